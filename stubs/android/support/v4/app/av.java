package android.support.v4.app;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the support library's task stack builder (shrunk name): hands each call on to the
 * framework's TaskStackBuilder.
 */
public class av {

    private final TaskStackBuilder builder;

    private av(Context context) {
        builder = TaskStackBuilder.create(context);
    }

    public static av a(Context context) {
        return new av(context);
    }

    /** Adds an activity's Intent, after its parents. */
    public av a(Intent intent) {
        builder.addNextIntentWithParentStack(intent);
        return this;
    }

    public PendingIntent a(int requestCode, int flags) {
        return builder.getPendingIntent(requestCode, flags);
    }
}
