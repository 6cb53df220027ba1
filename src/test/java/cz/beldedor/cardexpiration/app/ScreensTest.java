/*
 * Drives the app's screens under Robolectric and checks what they show and do: the card list, the
 * add and edit form, the detail screen, deletion, settings, the rate and crash-test menu items,
 * and the analytics screen hits. Each test starts with a synchronous WorkManager and uses the
 * repository the app built, so cards added through it reach screens that are already open. Helpers
 * open activities fully set up from an intent. Dates are picked relative to today, so the expected
 * day counts hold on whatever day the tests run.
 */
package cz.beldedor.cardexpiration.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.lumiunited.aqarahome.play.R;

import cz.beldedor.cardexpiration.TestApp;
import cz.beldedor.cardexpiration.app.cardlist.MainActivity;
import cz.beldedor.cardexpiration.app.detail.CardDetailActivity;
import cz.beldedor.cardexpiration.app.newcard.NewCardActivity;
import cz.beldedor.cardexpiration.app.settings.SettingsActivity;
import cz.beldedor.cardexpiration.card.Card;
import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.date.DateUtils;
import cz.beldedor.cardexpiration.preference.AppPreferences;
import cz.beldedor.cardexpiration.stats.CrashTestException;
import cz.beldedor.cardexpiration.stats.NotificationHelper;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * This is the app's own repository, so the screens and the test share the same data and the
     * same bus events.
     */
    private CardRepository repository;

    @Before
    public void setUp() {
        // WorkManager must be installed before any addCard, because adding a card schedules its
        // reminders.
        TestApp.installWorkManager(TestApp.app());
        repository = TestApp.repository();
    }

    private static MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Lays the list out at 1000 by 2000 pixels before reading a row, because rows exist as child
     * views only after layout. getChildAt returns only laid-out rows, so rowIndex must fall within
     * that area.
     */
    private static String text(Activity activity, int rowIndex, int viewId) {
        ListView list = activity.findViewById(R.id.card_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return ((TextView) list.getChildAt(rowIndex).findViewById(viewId)).getText().toString();
    }

    private static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The detail screen finds its card by the arg_card_id extra.
     */
    private static Activity openDetail(Card card) {
        return open(CardDetailActivity.class,
                new Intent().putExtra("arg_card_id", card.getId()));
    }

    @Test
    public void listShowsTheHintOrEveryCardAndOpensItsDetail() {
        MainActivity main = openMain();
        ListView list = main.findViewById(R.id.card_list);
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_list_empty).getVisibility());

        Card library = TestApp.card("Library", 3, Card.ReminderPeriod.NEVER);
        library.setColor(0xFFE53935);
        repository.addCard(library);
        // The list is already open, so the checks below show it picking up both new cards without
        // being reopened.
        repository.addCard(TestApp.card("Gym", -2, Card.ReminderPeriod.NEVER));

        assertEquals(View.GONE, main.findViewById(R.id.card_list_empty).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Library", text(main, 0, R.id.card_name));
        // Library runs to today plus 3, so it is Valid with 3 days left. Gym ended at today minus
        // 2, so it is Expired and the count runs backwards.
        assertEquals("Valid", text(main, 0, R.id.card_validity));
        assertEquals("3 days left", text(main, 0, R.id.card_remaining));
        assertEquals(0xFFE53935, ((android.graphics.drawable.ColorDrawable) list.getChildAt(0)
                .findViewById(R.id.card_color).getBackground()).getColor());
        assertEquals("Expired", text(main, 1, R.id.card_validity));
        assertEquals("Expired 2 days ago", text(main, 1, R.id.card_remaining));

        // Clicking row 0 starts the detail screen with that card's id as the extra.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(CardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(library.getId(), detail.getIntExtra("arg_card_id", 0));
    }

    /**
     * Clicks the field to open the date picker, sets the date to today plus daysFromToday and
     * confirms it. It then idles the main looper so the field holds the chosen date before the
     * caller continues.
     */
    private static void pickToDate(Activity form, int daysFromToday) {
        form.findViewById(R.id.card_to_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar date = DateUtils.getToday();
        date.add(Calendar.DAY_OF_MONTH, daysFromToday);
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cardAddedOnTheFormIsListed() {
        MainActivity main = openMain();
        shadowOf(main).clickMenuItem(R.id.action_add);
        // Robolectric only records the started intent, so the form is opened here from that
        // intent.
        Activity form = open(NewCardActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals("Add card", form.getTitle().toString());

        ((EditText) form.findViewById(R.id.card_name)).setText("Library");
        pickToDate(form, 20);
        ((Spinner) form.findViewById(R.id.card_reminder)).setSelection(Card.ReminderPeriod.WEEK.ordinal());
        // One click on the color view moves the choice to index 1 of card_colors, as the assertion
        // below checks.
        form.findViewById(R.id.card_color).performClick();
        form.findViewById(R.id.card_save).performClick();

        assertTrue(form.isFinishing());
        Card card = repository.getCards().get(0);
        assertEquals(Card.ReminderPeriod.WEEK, card.getReminderPeriod());
        assertEquals(form.getResources().getIntArray(R.array.card_colors)[1], card.getColor());
        // No from date was picked, so the card is saved with a null from date.
        assertNull(card.getFromDate());
        assertEquals("Library", text(main, 0, R.id.card_name));
        // The to date was picked as today plus 20, so the list counts 20 days.
        assertEquals("20 days left", text(main, 0, R.id.card_remaining));
    }

    @Test
    public void formRefusesAMissingNameOrDateAndAPeriodBeforeToday() {
        Activity form = open(NewCardActivity.class, new Intent());
        // Saving an empty form puts an error on both the name and the to date, and saves nothing.
        form.findViewById(R.id.card_save).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.card_name)).getError());
        assertNotNull(((TextView) form.findViewById(R.id.card_to_date)).getError());

        ((EditText) form.findViewById(R.id.card_name)).setText("Library");
        pickToDate(form, 3);
        Spinner reminder = form.findViewById(R.id.card_reminder);
        // The card ends in 3 days, so WEEK is disabled in both the drop-down row view and the
        // adapter, while DAY stays enabled.
        assertFalse(reminder.getAdapter().getView(Card.ReminderPeriod.WEEK.ordinal(), null, reminder)
                .isEnabled());
        assertTrue(reminder.getAdapter().getView(Card.ReminderPeriod.DAY.ordinal(), null, reminder)
                .isEnabled());
        ListAdapter periods = (ListAdapter) reminder.getAdapter();
        assertFalse(periods.isEnabled(Card.ReminderPeriod.WEEK.ordinal()));
        assertTrue(periods.isEnabled(Card.ReminderPeriod.DAY.ordinal()));
        // Selecting WEEK anyway must stop the save: the form stays open and the repository stays
        // empty.
        reminder.setSelection(Card.ReminderPeriod.WEEK.ordinal());
        form.findViewById(R.id.card_save).performClick();

        assertFalse(form.isFinishing());
        assertTrue(repository.getCards().isEmpty());
    }

    @Test
    public void detailShowsTheCard() {
        Card card = TestApp.card("Library", 10, Card.ReminderPeriod.WEEK);
        Calendar fromDate = DateUtils.getToday();
        // The card runs from today minus 30 to today plus 10, 40 days in all. 30 of them have
        // passed, and 30 / 40 gives the 75 % checked below.
        fromDate.add(Calendar.DAY_OF_MONTH, -30);
        card.setFromDate(fromDate);
        card.setDescription("Reading room");
        repository.addCard(card);

        Activity detail = openDetail(card);

        assertEquals("Library", text(detail, R.id.detail_name));
        assertEquals("Reading room", text(detail, R.id.detail_description));
        assertEquals("Valid", text(detail, R.id.detail_validity));
        assertEquals("10 days left", text(detail, R.id.detail_remaining));
        assertEquals("Days left: 10", text(detail, R.id.detail_days_left));
        assertEquals("Elapsed: 75 %", text(detail, R.id.detail_percent));
        assertEquals("1 week before", text(detail, R.id.detail_reminder));
        // Only the separator between the two dates is checked, not the date format.
        assertTrue(text(detail, R.id.detail_dates).contains(" - "));
    }

    @Test
    public void editedCardShowsInDetailAndList() {
        Card card = TestApp.card("Library", 10, Card.ReminderPeriod.NEVER);
        repository.addCard(card);
        MainActivity main = openMain();
        // The list is opened before the detail, so both are live when the edit is saved, and both
        // must show the new name.
        Activity detail = openDetail(card);

        shadowOf(detail).clickMenuItem(R.id.action_edit);
        Activity form = open(NewCardActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("Edit card", form.getTitle().toString());
        assertEquals("Library", text(form, R.id.card_name));
        ((EditText) form.findViewById(R.id.card_name)).setText("City library");
        pickToDate(form, 40);
        form.findViewById(R.id.card_save).performClick();

        // Editing changes the same card instead of adding a second one.
        assertEquals(1, repository.getCards().size());
        assertEquals("City library", text(detail, R.id.detail_name));
        // The new to date was picked as today plus 40.
        assertEquals("Days left: 40", text(detail, R.id.detail_days_left));
        assertEquals("City library", text(main, 0, R.id.card_name));
    }

    @Test
    public void deletedCardClosesTheDetailAndLeavesTheList() {
        Card card = TestApp.card("Library", 10, Card.ReminderPeriod.NEVER);
        repository.addCard(card);
        MainActivity main = openMain();
        Activity detail = openDetail(card);

        shadowOf(detail).clickMenuItem(R.id.action_delete);

        // Deleting finishes the detail screen, and the list that is still open falls back to the
        // empty hint.
        assertTrue(detail.isFinishing());
        assertTrue(repository.getCards().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.card_list_empty).getVisibility());
    }

    @Test
    public void settingsDecideTheSoundAndVibrationOfTheNextNotification() {
        MainActivity main = openMain();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Activity settings = open(SettingsActivity.class, shadowOf(main).getNextStartedActivity());
        CheckBox sound = settings.findViewById(R.id.settings_sound);
        assertTrue(sound.isChecked());
        // Sound starts checked, so this click turns it off.
        sound.performClick();

        // From Android 8 a notification on a channel takes the channel's sound and vibration, so
        // the defaults show on one built without a channel, as before Android 8.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(settings);
        // applyDefaults on a fresh builder shows what the next notification would get: with sound
        // off, only vibration is left in its defaults.
        new NotificationHelper(settings, new AppPreferences(settings)).applyDefaults(builder);
        assertEquals(Notification.DEFAULT_VIBRATE, builder.build().defaults);
    }

    @Test
    public void rateOpensThePlayStoreAndCrashTestCrashes() {
        MainActivity main = openMain();
        shadowOf(main).clickMenuItem(R.id.action_rate);
        // Rate starts a VIEW intent at the app's store page, with referrer parameters naming the
        // menu as the source.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=cz.beldedor.cardexpiration"
                        + "&referrer=utm_source%3Dapp%26utm_medium%3Dmenu%26utm_campaign%3Drate",
                store.getDataString());

        // The crash-test item throws CrashTestException straight out of the menu click.
        assertThrows(CrashTestException.class,
                () -> shadowOf(main).clickMenuItem(R.id.action_crash_test));
    }

    @Test
    public void screensReportTheirViewsAndForceTheOverflowMenu() {
        ViewConfiguration configuration = ViewConfiguration.get(TestApp.app());
        // Pretends the device has a hardware menu key. Opening the main screen must clear this
        // flag, as the assertion below checks.
        ReflectionHelpers.setField(configuration, "sHasPermanentMenuKey", true);
        openMain();

        assertFalse((Boolean) ReflectionHelpers.getField(configuration, "sHasPermanentMenuKey"));
        // Both the activity and its list fragment must report a screen view, found in the
        // tracker's log lines under the GAv4 tag.
        assertTrue(hit("MainActivity"));
        assertTrue(hit("CardListFragment"));
    }

    /**
     * A screen-view hit is recognised in the log by its cd parameter holding the screen name
     * together with t=screenview.
     */
    private static boolean hit(String screen) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            if (item.msg.contains("&cd=" + screen) && item.msg.contains("&t=screenview")) {
                return true;
            }
        }
        return false;
    }
}
