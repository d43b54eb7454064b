/*
 * Settings holding a debug flag and a count, built by the nested Builder. build fixes the debug
 * flag once, from the global debug flags, the device hash checked against the test list, or
 * forceDebug. The constructor copies the count from the builder.
 */
package consent.form;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import messaging.DebugFlags;
import messaging.DeviceHash;

public class ConsentSettings {

    private final boolean debug;
    private final int count;

    ConsentSettings(boolean debug, Builder builder, SettingsMarker marker) {
        this.debug = debug;
        this.count = Builder.getCount(builder);
    }

    public static class Builder {

        private final Context context;
        private final List testDeviceHashes;
        private int count;
        private boolean forceDebug;

        public Builder(Context context) {
            this.testDeviceHashes = new ArrayList<>();
            this.count = 0;
            // Keeps the application context rather than the one passed in, so the builder does not
            // hold on to an Activity.
            this.context = context.getApplicationContext();
        }

        static int getCount(Builder builder) {
            return builder.count;
        }

        public ConsentSettings build() {
            // The checks short-circuit left to right, so the device hash is computed only when
            // DebugFlags reports false.
            boolean isDebug = DebugFlags.isEnabled(true) || testDeviceHashes.contains(DeviceHash.of(context))
                || forceDebug;
            return new ConsentSettings(isDebug, this, null);
        }

    }

    public int getCount() {
        return count;
    }

    public boolean isDebug() {
        return debug;
    }
}
