package cz.beldedor.cardexpiration.date;

import cz.beldedor.cardexpiration.card.Card;
import cz.beldedor.cardexpiration.card.CardValidity;
import cz.beldedor.cardexpiration.reminder.ReminderScheduler;

import java.util.Calendar;

public class ExpirationCalculator {

    /**
     * @param date Date to compare to the current time
     * @return True if the date is after the current time
     */
    public static boolean isInFuture(Calendar date) {
        // Compares against the current instant, not today's midnight, so a date earlier today is
        // already in the past.
        return date.getTimeInMillis() > System.currentTimeMillis();
    }

    /**
     * @param cardExpirationDate Card expiration date to compare to current date
     * @param reminderPeriod     Expiration reminder period
     * @return true if (card_expiration_date + offset - current time) is bigger than the reminder period
     */
    public static boolean isRemindable(Calendar cardExpirationDate, Card.ReminderPeriod reminderPeriod) {
        // A duration of -1 has no reminder time. Callers must filter it out, as
        // ReminderScheduler.schedule does by checking NEVER first.
        if (reminderPeriod.getDurationMillis() == -1) {
            throw new RuntimeException("Checking if remindable for reminder '" + reminderPeriod + "' and time in milliseconds: '" + reminderPeriod.getDurationMillis() + "'");
        }
        long reminderTime = cardExpirationDate.getTimeInMillis() + ReminderScheduler.getReminderOffsetMillis();
        // The reminder fires at expiration + 12 h offset − period. Example: period 7 days and
        // expiration 10 days away gives 10d 12h − now > 7d, so true.
        return reminderTime - System.currentTimeMillis() > reminderPeriod.getDurationMillis();
    }

    /**
     * @return Days left to expiration.
     */
    public static int getDaysLeft(Card card) {
        Calendar today = DateUtils.getToday();
        // Float division and rounding absorb a 23- or 25-hour day across a DST change. The result
        // is negative once the card has expired.
        return Math.round(
                (card.getToDate().getTimeInMillis() - today.getTimeInMillis())
                        / (24 * 60 * 60 * 1000f)
        );
    }

    /**
     * @return Percent of the period from the valid-from date that has passed; the card must have
     * a valid-from date.
     */
    public static float getPercentElapsed(Card card) {
        return 100 - percentOfPeriod(card, getDaysLeft(card));
    }

    /**
     * @return Expired once the valid-to day is over, valid in future before the valid-from day.
     */
    public static CardValidity getValidity(Card card) {
        Calendar today = DateUtils.getToday();
        if (card.getToDate().before(today)) {
            return CardValidity.EXPIRED;
        }
        if (card.getFromDate() != null && card.getFromDate().after(today)) {
            return CardValidity.VALID_IN_FUTURE;
        }
        return CardValidity.CURRENTLY_VALID;
    }

    /**
     * @return Value in range 0 - 100 indicating how many percent of period is 'daysNumber' value.
     */
    public static float percentOfPeriod(Card card, int daysNumber) {
        Calendar fromDate = card.getFromDate();
        int interval = Math.round(
                (card.getToDate().getTimeInMillis() - fromDate.getTimeInMillis())
                        / (24 * 60 * 60 * 1000f)
        );
        // Result is clamped to 0..100. Example: a 365-day period with 73 days gives 20.
        float percent = daysNumber * 100f / interval;
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        return percent;
    }
}
