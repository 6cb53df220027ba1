/*
 * Posts and removes status-bar notifications for cards. One kind is a reminder that names the card
 * and its reminder period. The other is an expiration notice, worded for expiry today or for
 * earlier expiry. Both go through buildNotification, which opens the card detail screen on tap.
 * Both use the card id as the notification id, so this class keeps at most one notification per
 * card, and a newer one replaces the older.
 */
package cz.beldedor.cardexpiration.reminder;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.lumiunited.aqarahome.play.R;

import cz.beldedor.cardexpiration.app.detail.CardDetailActivity;
import cz.beldedor.cardexpiration.card.Card;
import cz.beldedor.cardexpiration.stats.NotificationHelper;
import cz.beldedor.cardexpiration.date.DateUtils;

import javax.inject.Inject;

public class ReminderNotifier {

    private final Context context;
    private final NotificationHelper customizer;
    private final NotificationManager notificationManager;

    @Inject
    public ReminderNotifier(Context context, NotificationHelper customizer) {
        this.context = context;
        this.customizer = customizer;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showReminderNotification(Card card) {
        final String title = context.getString(R.string.l_card_reminder_notification_title);
        final String subtitle = context.getString(
                R.string.l_card_reminder_notification_subtitle,
                card.getName(),
                context.getString(card.getReminderPeriod().getLabelResId()));
        // Reusing the card id lets cancelNotification and later posts address this same
        // notification.
        int notificationId = card.getId();
        notificationManager.notify(notificationId, buildNotification(card, title, subtitle));
    }

    public void cancelNotification(Card card) {
        notificationManager.cancel(card.getId());
    }

    private Notification buildNotification(Card card, String title, String subtitle) {
        NotificationCompat.Builder builder;
        // On Android 8 and later the notification is shown only if a channel with this id exists.
        builder = new NotificationCompat.Builder(
                context,
                "cz.beldedor.cardexpiration.REMIND"
        );
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(title);
        builder.setContentText(subtitle);
        builder.setTicker(subtitle);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(subtitle));
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        // Open detail on click
        Intent launchIntent = new Intent(context, CardDetailActivity.class);
        launchIntent.putExtra("arg_card_id", card.getId());
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(CardDetailActivity.class);
        stackBuilder.addNextIntent(launchIntent);
        // The card id as request code keeps the pending intents of different cards apart, since
        // extras alone do not distinguish them. FLAG_CANCEL_CURRENT replaces an older one for the
        // same card.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(card.getId(), PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        customizer.applyBrandColor(builder);
        customizer.applyDefaults(builder);
        return builder.build();
    }

    public void showExpiredNotification(Card card) {
        // Clears the card's reminder notification before the expiry notice is posted under the
        // same id.
        cancelNotification(card);
        // Compares against today's local midnight from DateUtils.getToday, so the today wording is
        // chosen only when the to-date is exactly that instant. For example, a to-date at today
        // 00:00 gives the today text, and any other value gives the expired text.
        final boolean isToday = DateUtils.getToday().getTimeInMillis() == card.getToDate().getTimeInMillis();
        final String title = card.getName();
        final String subtitle = context.getString(isToday
                ? R.string.l_card_expiring_today_notification_subtitle
                : R.string.l_card_has_expired_notification_subtitle);
        notificationManager.notify(card.getId(), buildNotification(card, title, subtitle));
    }
}
