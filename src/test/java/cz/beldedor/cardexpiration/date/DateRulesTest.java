/*
 * Tests for the date arithmetic in DateUtils and ExpirationCalculator, and for the Play Store link
 * built by PlayStoreLauncher. Every date is built relative to today through fromToday, so the
 * expected values hold on whatever day the tests run. The difference, the remaining-time text and
 * the progress parts are all checked against the same kinds of offsets. The card checks move one
 * card's from and to dates between past and future.
 */
package cz.beldedor.cardexpiration.date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import cz.beldedor.cardexpiration.TestApp;
import cz.beldedor.cardexpiration.card.Card;
import cz.beldedor.cardexpiration.card.CardValidity;
import cz.beldedor.cardexpiration.stats.PlayStoreLauncher;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateRulesTest {

    /**
     * Years are added first, then months, then days. The order matters because Calendar clamps the
     * day when a month is shorter. For example, 31 January plus one month becomes the last day of
     * February before any days are added.
     */
    private static Calendar fromToday(int years, int months, int days) {
        Calendar date = DateUtils.getToday();
        date.add(Calendar.YEAR, years);
        date.add(Calendar.MONTH, months);
        date.add(Calendar.DAY_OF_MONTH, days);
        return date;
    }

    @Test
    public void differenceIsCountedInYearsThenMonthsThenDays() {
        // The fourth element is 0 for today or a future date and 1 for a past one. A past date
        // still reports positive parts, so three days ago gives 0, 0, 3, 1.
        assertArrayEquals(new int[]{1, 2, 5, 0}, DateUtils.getDiffParts(fromToday(1, 2, 5)));
        assertArrayEquals(new int[]{0, 0, 0, 0}, DateUtils.getDiffParts(DateUtils.getToday()));
        Calendar past = DateUtils.getToday();
        past.add(Calendar.DAY_OF_MONTH, -3);
        assertArrayEquals(new int[]{0, 0, 3, 1}, DateUtils.getDiffParts(past));
    }

    @Test
    public void remainingTimeJoinsItsPartsAndTellsPastFromFuture() {
        Context context = TestApp.app();
        // Zero parts are dropped and the last two remaining parts are joined with "and". That is
        // why one year, no months and five days reads "1 year and 5 days", with the singular used
        // for a count of one.
        assertEquals("1 year, 2 months and 5 days",
                DateUtils.describeRemaining(context, fromToday(1, 2, 5)).first);
        assertEquals("1 year and 5 days",
                DateUtils.describeRemaining(context, fromToday(1, 0, 5)).first);
        assertEquals("2 years and 1 month",
                DateUtils.describeRemaining(context, fromToday(2, 1, 0)).first);
        assertFalse(DateUtils.describeRemaining(context, fromToday(2, 1, 0)).second);
        // Today has nothing remaining, so the text is null rather than an empty phrase.
        assertNull(DateUtils.describeRemaining(context, DateUtils.getToday()).first);
        Calendar past = DateUtils.getToday();
        past.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("1 day", DateUtils.describeRemaining(context, past).first);
        // The second value is true only for a past date, so callers can tell an elapsed "1 day"
        // from one still to come.
        assertTrue(DateUtils.describeRemaining(context, past).second);
    }

    @Test
    public void progressKeepsTheLargestUnitAndRoundsItByTheNextOne() {
        // The third element names the largest unit: 3 for years, 2 for months, 1 for days. The
        // first element is that unit rounded by the next unit down. For example, 2 years 9 months
        // gives 3, 2 years 5 months gives 2.5, and 3 months 15 days gives 3.5.
        assertArrayEquals(new Object[]{3f, false, 3, false},
                DateUtils.getProgressParts(fromToday(2, 9, 0)));
        assertArrayEquals(new Object[]{2.5f, false, 3, false},
                DateUtils.getProgressParts(fromToday(2, 5, 0)));
        assertArrayEquals(new Object[]{6f, false, 3, false},
                DateUtils.getProgressParts(fromToday(6, 10, 0)));
        assertArrayEquals(new Object[]{3.5f, false, 2, false},
                DateUtils.getProgressParts(fromToday(0, 3, 15)));
        assertArrayEquals(new Object[]{4f, true, 2, false},
                DateUtils.getProgressParts(fromToday(0, 4, 0)));
        assertArrayEquals(new Object[]{5f, true, 1, false},
                DateUtils.getProgressParts(fromToday(0, 0, 5)));
    }

    @Test
    public void reminderMustFallAfterNow() {
        // The reminder date is the expiry minus the period. With WEEK and 10 days left it is 3
        // days ahead, so it is remindable. With 3 days left it would be 4 days in the past, so it
        // is not. With DAY and 2 days left it is 1 day ahead. NEVER throws, so callers must rule
        // that period out first.
        assertTrue(ExpirationCalculator.isRemindable(fromToday(0, 0, 10), Card.ReminderPeriod.WEEK));
        assertFalse(ExpirationCalculator.isRemindable(fromToday(0, 0, 3), Card.ReminderPeriod.WEEK));
        assertTrue(ExpirationCalculator.isRemindable(fromToday(0, 0, 2), Card.ReminderPeriod.DAY));
        assertThrows(RuntimeException.class,
                () -> ExpirationCalculator.isRemindable(fromToday(1, 0, 0), Card.ReminderPeriod.NEVER));
    }

    @Test
    public void validityAndElapsedPartFollowTheDates() {
        // From 90 days ago to 30 days ahead is a 120-day span with 90 days elapsed, so 90 / 120 =
        // 75 percent.
        Card card = TestApp.card("Library", 30, Card.ReminderPeriod.NEVER);
        card.setFromDate(fromToday(0, 0, -90));
        assertEquals(CardValidity.CURRENTLY_VALID, ExpirationCalculator.getValidity(card));
        assertEquals(30, ExpirationCalculator.getDaysLeft(card));
        assertEquals(75f, ExpirationCalculator.getPercentElapsed(card), 0.01f);

        // A from date in the future makes the card not yet valid, and nothing of it has elapsed.
        card.setFromDate(fromToday(0, 0, 5));
        assertEquals(CardValidity.VALID_IN_FUTURE, ExpirationCalculator.getValidity(card));
        assertEquals(0f, ExpirationCalculator.getPercentElapsed(card), 0.01f);

        // The from date is cleared first so the card never holds a from date later than its to
        // date while the expiry moves into the past.
        card.setFromDate(null);
        card.setToDate(fromToday(0, 0, -1));
        assertEquals(CardValidity.EXPIRED, ExpirationCalculator.getValidity(card));
        assertEquals(-1, ExpirationCalculator.getDaysLeft(card));
        card.setFromDate(fromToday(0, 0, -20));
        // The span from 20 days ago to 1 day ago is 19 days, yet 20 days have elapsed. The result
        // stays at 100 percent rather than about 105.
        assertEquals(100f, ExpirationCalculator.getPercentElapsed(card), 0.01f);
    }

    @Test
    public void playStoreLinkTakesOnlyTheGivenCampaignParts() {
        Context context = TestApp.app();
        // With every campaign part null, the link is the bare details URL. The context is the
        // application, not an activity, so the activity has to be started in a new task.
        PlayStoreLauncher.openPlayStore(context, "cz.beldedor.cardexpiration", null, null, null);
        Intent plain = shadowOf(TestApp.app()).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=cz.beldedor.cardexpiration",
                plain.getDataString());
        assertTrue((plain.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Only the source is given, so the referrer holds just utm_source, with its equals sign
        // URL-encoded as %3D.
        PlayStoreLauncher.openPlayStore(context, "cz.beldedor.cardexpiration", "app", null, null);
        assertTrue(shadowOf(TestApp.app()).getNextStartedActivity().getDataString()
                .endsWith("&referrer=utm_source%3Dapp"));
    }
}
