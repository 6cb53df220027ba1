/*
 * Creates the app's one high-importance notification channel and applies shared color, sound and
 * vibration settings to notification builders. createNotificationChannels is static and needs only
 * a Context, so it can run before any instance exists. The instance methods use the injected
 * Context to get the brand color and AppPreferences to decide which defaults to turn on.
 */
package cz.beldedor.cardexpiration.stats;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lumiunited.aqarahome.play.R;

import cz.beldedor.cardexpiration.preference.AppPreferences;

import javax.inject.Inject;

/**
 * Utility class for building notification and share some sound and color settings.
 */
public class NotificationHelper {

    private final Context context;
    private final AppPreferences settings;

    @Inject
    public NotificationHelper(Context context, AppPreferences settings) {
        this.context = context;
        this.settings = settings;
    }

    public static void createNotificationChannels(Context context) {
        // Notification channels exist only from API 26 on; older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Builders must post with this same id to use the channel. Creating a channel whose id
            // already exists does not add a duplicate, so calling this again is harmless.
            createChannel(nManager, "cz.beldedor.cardexpiration.REMIND", "REMIND");
        }
    }

    private static void createChannel(NotificationManager notificationManager,
                                      String notificationChannelId, String notificationChannelName) {

        NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, notificationChannelName,
                NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public void applyBrandColor(NotificationCompat.Builder builder) {
        // ResourceUtils chooses the themed getColor overload on API 23 and above.
        builder.setColor(ResourceUtils.getColorCompat(context, R.color.colorPrimary));
    }

    public void applyDefaults(NotificationCompat.Builder builder) {
        // Starting from 0 means no sound and no vibration when both settings are off. For example,
        // sound on and vibrate off gives DEFAULT_SOUND only.
        int defaults = 0;

        if (settings.isNotificationSound()) defaults |= Notification.DEFAULT_SOUND;
        if (settings.isNotificationVibrate()) defaults |= Notification.DEFAULT_VIBRATE;

        builder.setDefaults(defaults);
    }

}
