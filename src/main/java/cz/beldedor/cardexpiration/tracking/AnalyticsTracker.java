/*
 * Wraps one Google Analytics tracker. Each screen view first sets the tracker's current screen
 * name, then sends a screen-view hit, which takes that name, and logs the name at debug level.
 */
package cz.beldedor.cardexpiration.tracking;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import cz.beldedor.cardexpiration.stats.Logs;

import javax.inject.Inject;

/**
 * Reports the app's screens to Google Analytics.
 */
public class AnalyticsTracker {

    private final Tracker tracker;

    @Inject
    public AnalyticsTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackScreenView(String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        Logs.trackingLogger.debug("Screen view: " + screenName);
    }
}
