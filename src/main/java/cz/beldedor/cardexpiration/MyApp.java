/*
 * Creates the dependency graph when the process starts and injects the application's own
 * preferences and card repository from it. It then sets up the notification channels and records
 * the first launch. Screens, the receiver and the worker reach the same graph through
 * getComponent. When the stored version code or platform SDK level differs from the running one,
 * every reminder is scheduled again and both values are saved, so the rescheduling runs once per
 * change.
 */
package cz.beldedor.cardexpiration;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.preference.AppPreferences;
import cz.beldedor.cardexpiration.stats.NotificationHelper;

import javax.inject.Inject;

/**
 * Builds the app's component, which activities, fragments, the receiver and the worker inject
 * themselves from.
 */
public class MyApp extends Application {

    @Inject
    AppPreferences mAppSettings;
    @Inject
    CardRepository mDataProvider;

    private AppComponent component;

    /**
     * Casts the application context, so this works from any Context of the process. The field
     * stays null until onCreate has built the component.
     */
    public static AppComponent getComponent(Context context) {
        return ((MyApp) context.getApplicationContext()).component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        // Injection must come before the preference and repository calls below, which would
        // otherwise hit null fields.
        component.inject(this);
        NotificationHelper.createNotificationChannels(this);
        mAppSettings.markFirstLaunch();

        // Scheduled work may be lost with an update of the app or of Android: schedule it again.
        int versionCode = getVersionCode();
        if (mAppSettings.getLastVersionCode() != versionCode
                || mAppSettings.getLastSdkVersion() != Build.VERSION.SDK_INT) {
            mDataProvider.rescheduleAllReminders();
            mAppSettings.setLastVersionCode(versionCode);
            mAppSettings.saveSdkVersion();
        }
    }

    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing entry for the running package becomes an unchecked exception rather than a
            // fallback code.
            throw new IllegalStateException(e);
        }
    }
}
