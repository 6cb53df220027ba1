/*
 * Queues and cancels WorkManager jobs that later run ReminderWorker for a card. schedule may
 * enqueue a reminder job, due one reminder period before the to-date plus a 12-hour offset. It may
 * also enqueue an expiration job, due at the to-date. Each job carries the card id and an action
 * string and is tagged with both, and cancel removes work under both tags. A developer preference
 * shortens the delays to 10 and 20 seconds.
 */
package cz.beldedor.cardexpiration.reminder;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import cz.beldedor.cardexpiration.card.Card;
import cz.beldedor.cardexpiration.preference.DevPreferences;
import cz.beldedor.cardexpiration.date.ExpirationCalculator;
import cz.beldedor.cardexpiration.stats.Logs;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ReminderScheduler {

    private static final long testDelayMillis = TimeUnit.SECONDS.toMillis(10);
    private static final long reminderOffsetMillis = TimeUnit.HOURS.toMillis(12);
    private final DevPreferences settings;

    /**
     * Offset added to the scheduled reminder time of a card.
     *
     * @return offset in millis
     */
    public static long getReminderOffsetMillis() {
        return reminderOffsetMillis;
    }

    @Inject
    ReminderScheduler(DevPreferences settings) {
        this.settings = settings;
    }

    public void schedule(Card card) {
        // isRemindable holds exactly when the delay from getReminderDelay, outside test mode, is
        // positive, so this job is queued only for a reminder moment still ahead.
        if (card.getReminderPeriod() != Card.ReminderPeriod.NEVER
                && ExpirationCalculator.isRemindable(card.getToDate(), card.getReminderPeriod())) {
            enqueueAlarm(card, "action_reminder", getReminderDelay(card));
            Logs.reminderLogger.debug("Scheduling a 'TO DATE' alarm for card: " + card.toDetailedString());
        }
        // The two checks are independent, so a card may get both jobs, and repeated schedule calls
        // without cancel queue further jobs.
        if (card.isOnExpReminder() && ExpirationCalculator.isInFuture(card.getToDate())) {
            enqueueAlarm(card, "action_expiration", getExpirationDelay(card));
            Logs.reminderLogger.debug("Scheduling a 'ON EXPIRATION' alarm for card: " + card.toDetailedString());
        }
    }

    public void cancel(Card card) {
        cancelAlarms(card);
    }

    private void enqueueAlarm(Card card, String action, long delayMillis) {
        Data data = new Data.Builder()
                .putInt("arg_card_id", card.getId())
                .putString("arg_action", action)
                .build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(ReminderWorker.class)
                .setInputData(data)
                .addTag(buildTag(card, action))
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .build();
        WorkManager.getInstance().enqueue(workRequest);
    }

    private static String buildTag(Card card, String action) {
        // Example: card 5 with action_reminder gives job_reminder_tag_5_action_reminder.
        // cancelAlarms rebuilds the same strings, so both places depend on this format.
        return "job_reminder_tag_" + card.getId() + "_" + action;
    }

    private long getReminderDelay(Card card) {
        Card.ReminderPeriod reminderPeriod = card.getReminderPeriod();
        if (reminderPeriod.getDurationMillis() == -1) {
            throw new RuntimeException("Calculating reminder time offset for card with reminder '" + reminderPeriod + "' and time in milliseconds: '" + reminderPeriod.getDurationMillis() + "'");
        }
        if (settings.isShortReminder()) {
            return testDelayMillis;
        } else {
            // Example: a to-date 30 days away with a 7-day period gives 30 d − 7 d + 12 h, a delay
            // of 23.5 days.
            return card.getToDate().getTimeInMillis() - reminderPeriod.getDurationMillis() + getReminderOffsetMillis() - System.currentTimeMillis();
        }
    }

    /**
     * @param card card
     * @return delay until the expiration alarm, short in test mode
     */
    private long getExpirationDelay(Card card) {
        if (settings.isShortReminder()) {
            return testDelayMillis * 2;
        } else {
            // Counts to the to-date instant as stored; schedule only gets here after isInFuture
            // confirms this is positive.
            return card.getToDate().getTimeInMillis() - System.currentTimeMillis();
        }
    }

    private void cancelAlarms(Card card) {
        WorkManager.getInstance().cancelAllWorkByTag(buildTag(card, "action_reminder"));
        WorkManager.getInstance().cancelAllWorkByTag(buildTag(card, "action_expiration"));
        Logs.reminderLogger.debug("Canceling alarms for card: " + card.toDetailedString());
    }

}
