/*
 * End-to-end tests of reminder scheduling and of what ReminderWorker posts. Cards are added
 * through the repository, which enqueues work for each card and action. The tests check each
 * request's initial delay, run the work, and inspect the posted notifications through
 * Robolectric's shadow NotificationManager. runExpirationWork enqueues expiration work directly,
 * for cards that get no scheduled work and for an id that no card has. The last two tests cover
 * the developer menu's short-reminder mode and rescheduling after a boot broadcast.
 */
package cz.beldedor.cardexpiration.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.lumiunited.aqarahome.play.R;

import cz.beldedor.cardexpiration.TestApp;
import cz.beldedor.cardexpiration.app.cardlist.MainActivity;
import cz.beldedor.cardexpiration.app.detail.CardDetailActivity;
import cz.beldedor.cardexpiration.card.Card;
import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.preference.DevPreferences;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private CardRepository repository;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        TestApp.installWorkManager(TestApp.app());
        repository = TestApp.repository();
        notificationManager = TestApp.app().getSystemService(NotificationManager.class);
    }

    @Test
    public void reminderShowsNameAndPeriodOnTheChannelAndOpensTheDetail() throws Exception {
        Card card = TestApp.card("Library", 30, Card.ReminderPeriod.WEEK);
        repository.addCard(card);
        long delay = TestApp.enqueued(card, "action_reminder").get(0).initialDelay;
        // The reminder is expected at the expiry minus seven days, plus twelve hours, measured
        // from now. The one-minute tolerance absorbs the time between scheduling and this line.
        long expected = card.getToDate().getTimeInMillis() - TimeUnit.DAYS.toMillis(7)
                + TimeUnit.HOURS.toMillis(12) - System.currentTimeMillis();
        assertTrue(Math.abs(expected - delay) < TimeUnit.MINUTES.toMillis(1));

        // runNow runs the request without waiting out its delay, so the notification can be
        // checked at once.
        TestApp.runNow(TestApp.enqueued(card, "action_reminder").get(0));

        // The notification is looked up by the card id, which is the id the removal test relies on
        // to find and cancel it.
        Notification notification = shadowOf(notificationManager).getNotification(card.getId());
        assertEquals("A card expires soon", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Library expires in 1 week",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notificationManager.getNotificationChannel(notification.getChannelId()));
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        // The detail intent is the last one saved in the content intent. It carries the card id
        // under arg_card_id.
        Intent detail = intents[intents.length - 1];
        assertEquals(CardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(card.getId(), detail.getIntExtra("arg_card_id", 0));
    }

    @Test
    public void expiryNoticeSaysTodayOrExpiredAndAMissingCardShowsNothing() throws Exception {
        // An offset of 0 expires today and -3 expired three days ago, so neither gets expiration
        // work scheduled.
        Card today = TestApp.card("Gym", 0, Card.ReminderPeriod.NEVER);
        Card past = TestApp.card("Pool", -3, Card.ReminderPeriod.NEVER);
        repository.addCard(today);
        repository.addCard(past);
        // Neither is in the future, so nothing is scheduled: run the work as the scheduler builds it.
        assertTrue(TestApp.enqueued(today, "action_expiration").isEmpty());

        runExpirationWork(today.getId());
        runExpirationWork(past.getId());
        // No card has id 12345. The work still has to succeed, and the count of 2 below shows that
        // it posts nothing.
        OneTimeWorkRequest missing = runExpirationWork(12345);

        assertEquals("The card is expiring today", shadowOf(notificationManager)
                .getNotification(today.getId()).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Gym", shadowOf(notificationManager)
                .getNotification(today.getId()).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The card has expired", shadowOf(notificationManager)
                .getNotification(past.getId()).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(2, shadowOf(notificationManager).size());
        assertEquals(WorkInfo.State.SUCCEEDED,
                WorkManager.getInstance().getWorkInfoById(missing.getId()).get().getState());
    }

    /**
     * The input keys arg_card_id and arg_action choose the card and the kind of notice. The
     * request has no delay, and it is returned so a test can read its final state.
     */
    private OneTimeWorkRequest runExpirationWork(int cardId) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ReminderWorker.class)
                .setInputData(new Data.Builder()
                        .putInt("arg_card_id", cardId)
                        .putString("arg_action", "action_expiration")
                        .build())
                .build();
        WorkManager.getInstance().enqueue(request);
        // The tests rely on idling the main looper to let the enqueued work run and post its
        // notification before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    @Test
    public void neverSchedulesOnlyTheExpiryNoticeAndItOnlyWhenWanted() throws Exception {
        // Three cases are set up. NEVER with the expiry notice on should get only expiration work.
        // NEVER with the notice off should get nothing. WEEK with 3 days left would put its
        // reminder in the past, so it gets no reminder.
        Card never = TestApp.card("Gym", 10, Card.ReminderPeriod.NEVER);
        Card quiet = TestApp.card("Pool", 10, Card.ReminderPeriod.NEVER);
        quiet.setOnExpReminder(false);
        Card tooLate = TestApp.card("Club", 3, Card.ReminderPeriod.WEEK);
        repository.addCard(never);
        repository.addCard(quiet);
        repository.addCard(tooLate);

        assertTrue(TestApp.enqueued(never, "action_reminder").isEmpty());
        long delay = TestApp.enqueued(never, "action_expiration").get(0).initialDelay;
        // The expiration delay is the plain time to the expiry date, with none of the twelve-hour
        // offset the reminder gets.
        assertTrue(Math.abs(never.getToDate().getTimeInMillis() - System.currentTimeMillis() - delay)
                < TimeUnit.MINUTES.toMillis(1));
        assertTrue(TestApp.enqueued(quiet, "action_expiration").isEmpty());
        assertTrue(TestApp.enqueued(tooLate, "action_reminder").isEmpty());
    }

    @Test
    public void shortRemindersFromTheMenuGiveTenAndTwentySeconds() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu item turns on short reminders in DevPreferences. From then on the delays are
        // fixed, whatever the 300 days to expiry.
        shadowOf(main).clickMenuItem(R.id.action_short_reminder);
        assertTrue(new DevPreferences(main).isShortReminder());

        Card card = TestApp.card("Library", 300, Card.ReminderPeriod.WEEK);
        repository.addCard(card);

        assertEquals(10000, TestApp.enqueued(card, "action_reminder").get(0).initialDelay);
        assertEquals(20000, TestApp.enqueued(card, "action_expiration").get(0).initialDelay);
    }

    @Test
    public void bootReschedulesTheRemindersOfEveryCard() throws Exception {
        Card library = TestApp.card("Library", 30, Card.ReminderPeriod.WEEK);
        Card gym = TestApp.card("Gym", 60, Card.ReminderPeriod.MONTH);
        repository.addCard(library);
        repository.addCard(gym);
        // All work is cancelled first, so any requests found after the broadcast can only come
        // from handling the boot broadcast.
        WorkManager.getInstance().cancelAllWork();

        TestApp.app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling lets the broadcast be delivered and its rescheduling run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        for (Card card : new Card[]{library, gym}) {
            // Exactly one of each per card shows that each card gets its reminder and its
            // expiration work back.
            assertEquals(1, TestApp.enqueued(card, "action_reminder").size());
            assertEquals(1, TestApp.enqueued(card, "action_expiration").size());
        }
    }
}
