package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Stand-in for the support library's notification builder (shrunk name): hands each call on to the
 * framework's Notification.Builder.
 */
public class aj {

    private final Notification.Builder builder;

    public aj(Context context) {
        builder = new Notification.Builder(context);
    }

    /** The small icon. */
    public aj a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** The title. */
    public aj a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** The text. */
    public aj b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** Whether a tap dismisses the notification. */
    public aj a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** What a tap opens. */
    public aj a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public Notification a() {
        return builder.build();
    }
}
