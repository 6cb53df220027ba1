/*
 * WorkManager worker that turns queued reminder work into a notification. Its input data names a
 * card id and an action. The card is reloaded from the repository, so the notification shows the
 * card's current state. Fields are injected in the constructor because WorkManager, not the app,
 * builds the worker.
 */
package cz.beldedor.cardexpiration.reminder;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cz.beldedor.cardexpiration.MyApp;
import cz.beldedor.cardexpiration.card.Card;
import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.stats.Logs;

import javax.inject.Inject;

/**
 * Shows the notification that ReminderScheduler scheduled for a card.
 */
public class ReminderWorker extends Worker {

    @Inject
    ReminderNotifier mReminderNotifier;
    @Inject
    CardRepository mDataProvider;

    public ReminderWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        MyApp.getComponent(context).inject(this);
    }

    @NonNull
    @Override
    public Result doWork() {
        String action = getInputData().getString("arg_action");
        // A missing id falls back to 0. If no card has that id, the null branch below ends the
        // work.
        Card card = mDataProvider.getCard(getInputData().getInt("arg_card_id", 0));
        if (card == null) {
            // The card was removed after its work was scheduled.
            Logs.reminderLogger.debug("No card for " + action);
            return Result.success();
        }
        // Any other action, including a missing one, shows nothing but still reports success, so
        // WorkManager does not retry it.
        if ("action_reminder".equals(action)) {
            mReminderNotifier.showReminderNotification(card);
        } else if ("action_expiration".equals(action)) {
            mReminderNotifier.showExpiredNotification(card);
        }
        return Result.success();
    }
}
