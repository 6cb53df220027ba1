package cz.beldedor.cardexpiration.date;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.lumiunited.aqarahome.play.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.DurationFieldType;
import org.joda.time.LocalDate;
import org.joda.time.Months;
import org.joda.time.Years;

/**
 * Calendar helpers. Every value uses the default time zone and locale unless a Calendar passed in
 * carries its own zone.
 */
public class DateUtils {

    /**
     * @return date with today's date (zero hours, zero milliseconds)
     */
    public static Calendar getToday() {
        // Calls made on the same day return equal millis, so callers can compare getTimeInMillis()
        // of two midnights with ==.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /**
     * @return date with given date and time set to zero
     */
    public static Calendar getDateOf(int day, int month, int year) {
        Calendar date = Calendar.getInstance();
        // The month argument is 1-based and Calendar months are 0-based, so 1 maps to
        // Calendar.JANUARY. Calendar is lenient by default, so month 13 rolls over into January of
        // the next year.
        date.set(year, month - 1, day, 0, 0, 0);
        date.set(Calendar.MILLISECOND, 0);
        return date;
    }

    /**
     * @return converts milliseconds to calendar
     */
    public static Calendar getDateFromMillis(long millis) {
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(millis);
        return date;
    }

    /**
     * @return date formatted in the given style for the default locale
     */
    public static String formatDate(int dateStyle, Calendar date) {
        // dateStyle is one of DateFormat.SHORT, MEDIUM, LONG or FULL.
        DateFormat dateFormat = SimpleDateFormat.getDateInstance(
                dateStyle,
                Locale.getDefault()
        );
        return dateFormat.format(date.getTime());
    }

    /**
     * @return Pair first: "X years and Y months" string left or since the given date
     * and second: true if given date is in the past (since), false if remaining
     */
    public static Pair<String, Boolean> describeRemaining(Context context, Calendar date) {
        String conjunction = " " + context.getResources().getString(R.string.l_and) + " ";

        String output = "";
        int[] parts = getDiffParts(date);
        int years = parts[0];
        int months = parts[1];
        int days = parts[2];
        boolean isBefore = parts[3] == 1;

        // Past dates take the *_7th_form plurals and remaining dates the plain ones.
        if (years > 0) {
            output += !isBefore
                    ? context.getResources().getQuantityString(R.plurals.l_years, years, years)
                    : context.getResources().getQuantityString(R.plurals.l_years_7th_form, years, years)
            ;
        }

        // Separators: "Y, M and D" when all three are present, "Y and M" or "M and D" for two
        // parts, and "Y and D" when months are zero.
        if (months > 0) {
            if (years > 0) {
                if (days > 0) {
                    output += ", ";
                } else {
                    output += conjunction;
                }
            }
            output += !isBefore
                    ? context.getResources().getQuantityString(R.plurals.l_months, months, months)
                    : context.getResources().getQuantityString(R.plurals.l_months_7th_form, months, months)
            ;
        }

        if (days > 0) {
            if (years > 0 || months > 0) {
                output += conjunction;
            }
            output += !isBefore
                    ? context.getResources().getQuantityString(R.plurals.l_days, days, days)
                    : context.getResources().getQuantityString(R.plurals.l_days_7th_form, days, days)
            ;
        }

        // When all three parts are zero (the date is today), the description is null, not an empty
        // string.
        String desc = TextUtils.isEmpty(output) ? null : output;

        return new Pair<>(desc, isBefore);
    }

    /**
     * @return ([years], [months], [days] since/remaining, since [1] remaining [0])
     */
    public static int[] getDiffParts(Calendar date) {
        // Get today's date
        Calendar todayDate = getToday();

        LocalDate start;
        LocalDate end;
        boolean isIntervalPast = false;

        // Convert 'java.util.Calendar' dates into the date model used for interval calculation
        if (date.before(todayDate)) {
            // Interval past
            isIntervalPast = true;
            start = toLocalDate(date);
            end = toLocalDate(todayDate);
        } else {
            // Interval future
            start = toLocalDate(todayDate);
            end = toLocalDate(date);
        }

        // Calculate years interval
        Years yearsInterval = Years.yearsBetween(start, end);
        // Parts are counted in order from a moving start: whole years, then months after shifting
        // by those years, then days after shifting by the months. So a date 1 year 2 months 5 days
        // ahead gives {1, 2, 5, 0}, not a total of months or days.
        int yearsDiff = yearsInterval.getYears();

        // Shift reference startDate
        if (yearsDiff > 0) {
            start = start.withFieldAdded(DurationFieldType.years(), yearsDiff);
        }

        // Calculate months interval
        Months monthsInterval = Months.monthsBetween(start, end);
        int monthsDiff = monthsInterval.getMonths();

        // Shift reference startDate
        if (monthsDiff > 0) {
            start = start.withFieldAdded(DurationFieldType.months(), monthsDiff);
        }

        // Finally, get the days since/remaining
        Days daysInterval = Days.daysBetween(start, end);
        int daysDiff = daysInterval.getDays();

        return new int[]{
                yearsDiff,
                monthsDiff,
                daysDiff,
                isIntervalPast ? 1 : 0,
        };
    }

    /**
     * @return ([days] or [months] or [years] since/remaining, full value [true] - [false], unit [1 days, 2 months, 3 years], since [true] remaining [false])
     */
    public static Object[] getProgressParts(Calendar fromDate) {
        // Only the largest non-zero unit is reported. Smaller parts only round it.
        int[] diffParts = getDiffParts(fromDate);
        int yearsDiff = diffParts[0];
        int monthsDiff = diffParts[1];
        int daysDiff = diffParts[2];

        int partsCount;
        float progressPart = 0;
        boolean isFullValue = false;

        if (yearsDiff > 0) {
            // Years
            partsCount = 3;
            // Years
            progressPart += yearsDiff;

            // isFullValue is decided before the rounding below, so 2 years 9 months reports 3 with
            // isFullValue false.
            if (monthsDiff == 0 && daysDiff == 0) {
                // Month and day part is empty
                isFullValue = true;
            }

            // 4.-8. months = + 0.5 years
            // 9.-11. months = + 1 year
            if (yearsDiff < 5) {
                // Rounding applies only under 5 years: 2y 9m gives 3, 2y 5m gives 2.5, and 6y 10m
                // stays 6.
                if (monthsDiff > 8) {
                    progressPart += 1;
                } else if (monthsDiff >= 4) {
                    progressPart += 0.5f;
                }
            }
        } else {
            if (monthsDiff > 0) {
                // Months
                partsCount = 2;
                // Months
                progressPart += monthsDiff;

                if (daysDiff == 0) {
                    // Day part is empty
                    isFullValue = true;
                }
                // 10.-20. days = + 0.5 month
                // 21.-31. days = + 1 month
                if (monthsDiff < 5) {
                    // Applies only under 5 months: 3m 25d gives 4, 3m 15d gives 3.5, and 3m 5d
                    // stays 3.
                    if (daysDiff > 20) {
                        progressPart += 1;
                    } else if (daysDiff >= 10) {
                        progressPart += 0.5f;
                    }
                }
            } else {
                // Days
                partsCount = 1;
                // Days
                progressPart += daysDiff;

                isFullValue = true;
            }
        }
        // Boxed types in order: Float, Boolean, Integer (1 days, 2 months, 3 years), Boolean.
        // Callers must cast accordingly.
        return new Object[]{
                progressPart,
                isFullValue,
                partsCount,
                diffParts[3] == 1, // True if the date is in the past (since), false if remaining
        };
    }

    /**
     * Uses the Calendar's own zone, so the resulting day matches the day the Calendar shows.
     */
    private static LocalDate toLocalDate(Calendar cal) {
        return new LocalDate(cal.getTimeInMillis(), DateTimeZone.forID(cal.getTimeZone().getID()));
    }

}
