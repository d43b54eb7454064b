/*
 * Creates the Tracker on the first request and returns that same instance afterwards. The method
 * is synchronized, so two threads asking at once still share one instance.
 */
package base;

import android.app.Application;

import com.google.android.gms.a.Tracker;

/**
 * The application: holds the analytics tracker that the activities send their events to.
 */
public class BaseApplication extends Application {

    private Tracker tracker;

    /**
     * The application's tracker, made on the first call.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = new Tracker();
        }
        return tracker;
    }
}
