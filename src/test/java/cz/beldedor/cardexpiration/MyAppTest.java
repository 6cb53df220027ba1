/*
 * Checks what MyApp's startup leaves behind: the reminder notification channel, the first-launch
 * and version records in AppPreferences, and an empty card list on the main screen. The second
 * test shows that start reschedules reminders only when the stored version code differs from the
 * current one. setUp installs a synchronous WorkManager first, because adding cards schedules work
 * and the app's startup does not install one here.
 */
package cz.beldedor.cardexpiration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.os.Build;
import android.view.View;

import androidx.work.WorkManager;

import com.lumiunited.aqarahome.play.R;

import cz.beldedor.cardexpiration.app.cardlist.MainActivity;
import cz.beldedor.cardexpiration.card.Card;
import cz.beldedor.cardexpiration.preference.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    private AppPreferences preferences;

    @Before
    public void setUp() {
        TestApp.installWorkManager(TestApp.app());
        preferences = new AppPreferences(TestApp.app());
    }

    @Test
    public void startPreparesTheAppAndOpensTheCardList() {
        NotificationManager notificationManager =
                TestApp.app().getSystemService(NotificationManager.class);
        assertNotNull(notificationManager.getNotificationChannel("cz.beldedor.cardexpiration.REMIND"));
        assertFalse(preferences.isFirstLaunch());
        // The app records its current version code, 1 here, and the SDK level it started on.
        assertEquals(1, preferences.getLastVersionCode());
        assertEquals(Build.VERSION.SDK_INT, preferences.getLastSdkVersion());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_list_empty).getVisibility());
    }

    @Test
    public void startReschedulesRemindersOnlyWhenTheVersionChanged() throws Exception {
        Card card = TestApp.card("Library", 30, Card.ReminderPeriod.WEEK);
        TestApp.repository().addCard(card);
        // addCard has already queued work for the card. Clearing all work lets the checks below
        // see only what onCreate queues.
        WorkManager.getInstance().cancelAllWork();

        // The stored version still equals the current one, so this start must queue nothing.
        TestApp.app().onCreate();
        assertTrue(TestApp.enqueued(card, "action_reminder").isEmpty());

        // With the stored version set to 0, the next start counts as a version change. The
        // reminder work and the expiration work each come back once, and the stored version goes
        // back to 1.
        preferences.setLastVersionCode(0);
        TestApp.app().onCreate();
        assertEquals(1, TestApp.enqueued(card, "action_reminder").size());
        assertEquals(1, TestApp.enqueued(card, "action_expiration").size());
        assertEquals(1, preferences.getLastVersionCode());
    }
}
