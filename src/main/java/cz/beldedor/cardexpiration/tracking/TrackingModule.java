/*
 * Provides the component's single Google Analytics tracker. The property id is read from the
 * string resource ga_tracking_id, and the Application is the context GoogleAnalytics.getInstance
 * is given.
 */
package cz.beldedor.cardexpiration.tracking;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lumiunited.aqarahome.play.R;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class TrackingModule {

    /**
     * Singleton, so every screen reports through one tracker.
     */
    @Provides
    @Singleton
    public Tracker provideGoogleTracker(Application application) {
        return GoogleAnalytics.getInstance(application)
                .newTracker(application.getString(R.string.ga_tracking_id));
    }
}
