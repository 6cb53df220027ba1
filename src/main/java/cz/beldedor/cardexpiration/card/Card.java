/*
 * Holds one card's name, description, validity dates, reminder setting and color, mapped to the
 * "cards" table through ORMLite annotations (dates through CalendarPersister) and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, with -1 standing for a null date or reminder period. Identity is the
 * database id alone: equals and hashCode use only mId, and an id of 0 marks a card that has not
 * been stored yet. ReminderPeriod pairs each reminder choice with a length in milliseconds and two
 * string resources.
 */
package cz.beldedor.cardexpiration.card;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lumiunited.aqarahome.play.R;

import cz.beldedor.cardexpiration.date.DateUtils;
import cz.beldedor.cardexpiration.stats.ColorUtils;
import cz.beldedor.cardexpiration.dao.CalendarPersister;
import cz.beldedor.cardexpiration.dao.CardDaoImpl;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Represents a memberships/loyalty card with some details.
 */
@DatabaseTable(tableName = "cards", daoClass = CardDaoImpl.class)
public class Card implements Parcelable {

    /**
     * Defaults to true, so a card built with the no-argument constructor has the expiry reminder
     * on until a database row, parcel or setter changes it.
     */
    @DatabaseField(columnName = "on_exp_reminder")
    private boolean mOnExpReminder = true;
    /**
     * Stays 0 until ORMLite assigns an id on insert, which is what isNew checks;
     * allowGeneratedIdInsert lets a card that already has a non-zero id be inserted with that id
     * kept.
     */
    @DatabaseField(generatedId = true, columnName = "id", allowGeneratedIdInsert = true)
    private int mId;
    @DatabaseField(columnName = "name")
    private String mName;
    @DatabaseField(columnName = "description")
    private String mDescription;
    @DatabaseField(columnName = "from_date", persisterClass = CalendarPersister.class)
    private Calendar mFromDate;
    @DatabaseField(columnName = "to_date", persisterClass = CalendarPersister.class)
    private Calendar mToDate;
    @DatabaseField(columnName = "created_at", persisterClass = CalendarPersister.class)
    private Calendar mCreatedAt;
    /**
     * Stored by constant name, so reordering the constants leaves database rows readable, though
     * parcels still depend on the ordinal.
     */
    @DatabaseField(columnName = "reminder_period", dataType = DataType.ENUM_STRING)
    private ReminderPeriod mReminderPeriod;
    @DatabaseField(columnName = "color")
    private int mColor;

    /**
     * ORMLite needs a no-argument constructor to build instances when reading rows.
     */
    public Card() { }

    /**
     * The calendars are cloned, so changing a date on the copy does not change the source card.
     * From date may be null, but to date and created-at are cloned without a check, so the source
     * must have both set.
     */
    public Card(Card copy) {
        mId = copy.getId();
        mName = copy.getName();
        mDescription = copy.getDescription();
        mFromDate = copy.getFromDate() == null ? null : (Calendar) copy.getFromDate().clone();
        mToDate = (Calendar) copy.getToDate().clone();
        mCreatedAt = (Calendar) copy.getCreatedAt().clone();
        mReminderPeriod = copy.getReminderPeriod();
        mOnExpReminder = copy.isOnExpReminder();
        mColor = copy.getColor();
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public Calendar getToDate() {
        return mToDate;
    }

    public void setToDate(Calendar mToDate) {
        this.mToDate = mToDate;
    }

    public Calendar getFromDate() {
        return mFromDate;
    }

    public void setFromDate(Calendar mFromDate) {
        this.mFromDate = mFromDate;
    }

    public Calendar getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(Calendar mCreatedAt) {
        this.mCreatedAt = mCreatedAt;
    }

    public ReminderPeriod getReminderPeriod() {
        return mReminderPeriod;
    }

    public void setReminderPeriod(ReminderPeriod mReminderPeriod) {
        this.mReminderPeriod = mReminderPeriod;
    }

    public boolean isOnExpReminder() {
        return mOnExpReminder;
    }

    public void setOnExpReminder(boolean mOnExpReminder) {
        this.mOnExpReminder = mOnExpReminder;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int mColor) {
        this.mColor = mColor;
    }

    public boolean isNew() {
        // The database never assigns id 0, so 0 means the card has not been inserted.
        return mId == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The Parcel constructor reads these values back in exactly this order; adding a field
        // means changing both places the same way.
        out.writeInt(mId);
        out.writeString(mName);
        out.writeString(mDescription);
        // A null date is written as -1 and read back as null, so a card with no from date
        // round-trips as one.
        out.writeLong(mFromDate == null ? -1 : mFromDate.getTimeInMillis());
        out.writeLong(mToDate == null ? -1 : mToDate.getTimeInMillis());
        out.writeLong(mCreatedAt == null ? -1 : mCreatedAt.getTimeInMillis());
        // The ordinal is written, so the constant order must be the same for whoever writes the
        // parcel and whoever reads it.
        out.writeInt(mReminderPeriod == null ? -1 : mReminderPeriod.ordinal());
        out.writeByte(mOnExpReminder ? (byte) 1 : (byte) 0);
        out.writeInt(mColor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Card card = (Card) o;

        // Only the id is compared, so two unsaved cards (both id 0) count as equal, and so do two
        // cards with the same id even if their other fields differ.
        return mId == card.mId;
    }

    @Override
    public int hashCode() {
        return mId;
    }

    @Override
    public String toString() {
        // The color is shown without its alpha, e.g. 0xFF336699 prints as #336699.
        return "Card{" +
                "mId=" + mId +
                ", mName='" + mName + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mFromDate='" + (mFromDate == null ? null : (mFromDate.toString()) + "'") +
                ", mToDate='" + mToDate + '\'' +
                ", mReminderPeriod='" + mReminderPeriod + "'" +
                ", mOnExpReminder='" + mOnExpReminder + "'" +
                ", mCreatedAt='" + mCreatedAt + "'" +
                ", mColor='" + ColorUtils.toHexString(mColor) + "'" +
                '}';
    }

    /**
     * Dates are formatted in DateFormat.FULL style. mReminderPeriod must be non-null here, because
     * its toString is called directly.
     */
    public String toDetailedString() {
        return "Card{" +
                "mId=" + mId +
                "\n, mName='" + mName + '\'' +
                "\n, mDescription='" + mDescription + '\'' +
                "\n, mFromDate='" + (mFromDate == null ? null + "" : (DateUtils.formatDate(DateFormat.FULL, mFromDate)) + "'\n") +
                ", mToDate='" + DateUtils.formatDate(DateFormat.FULL, mToDate) + '\'' +
                "\n, mReminderPeriod='" + mReminderPeriod.toString() + "'" +
                "\n, mOnExpReminder='" + mOnExpReminder + "'" +
                ", mCreatedAt='" + DateUtils.formatDate(DateFormat.FULL, mCreatedAt) + "'" +
                ", mColor='" + ColorUtils.toHexString(mColor) + "'" +
                '}';
    }

    public enum ReminderPeriod {

        /**
         * NEVER carries -1 instead of a length. The other lengths are whole days: WEEK is 7 ×
         * 86,400,000 = 604,800,000 ms, and months count as 30 days each, so MONTHS_3 is 90 days.
         */
        NEVER(-1, R.string.l_never, R.string.l_never_before),
        DAY(TimeUnit.DAYS.toMillis(1), R.string.l_day, R.string.l_day_before),
        WEEK(TimeUnit.DAYS.toMillis(7), R.string.l_week, R.string.l_week_before),
        WEEKS_2(TimeUnit.DAYS.toMillis(14), R.string.l_week_2, R.string.l_week_2_before),
        MONTH(TimeUnit.DAYS.toMillis(30), R.string.l_month, R.string.l_month_before),
        MONTHS_3(TimeUnit.DAYS.toMillis(90), R.string.l_month_3, R.string.l_month_3_before),
        MONTHS_6(TimeUnit.DAYS.toMillis(180), R.string.l_month_6, R.string.l_month_6_before);

        private final long durationMillis;
        private final int labelResId;
        private final int beforeLabelResId;

        ReminderPeriod(long durationMillis, int labelResId, int beforeLabelResId) {
            this.durationMillis = durationMillis;
            this.labelResId = labelResId;
            this.beforeLabelResId = beforeLabelResId;
        }

        public int getLabelResId() {
            return labelResId;
        }

        public int getBeforeLabelResId() {
            return beforeLabelResId;
        }

        public long getDurationMillis() {
            return durationMillis;
        }
    }

    /**
     * Android uses this CREATOR to rebuild a Card from a parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {

        @Override
        public Card createFromParcel(Parcel parcel) {
            return new Card(parcel);
        }

        @Override
        public Card[] newArray(int size) {
            // A negative size gives an empty array instead of a NegativeArraySizeException.
            return new Card[Math.max(size, 0)];
        }
    };

    public Card(Parcel in) {
        mId = in.readInt();
        mName = in.readString();
        mDescription = in.readString();
        long fromMillis = in.readLong();
        mFromDate = fromMillis == -1 ? null : DateUtils.getDateFromMillis(fromMillis);
        long toMillis = in.readLong();
        mToDate = toMillis == -1 ? null : DateUtils.getDateFromMillis(toMillis);
        long createdAtMillis = in.readLong();
        mCreatedAt = createdAtMillis == -1 ? null : DateUtils.getDateFromMillis(createdAtMillis);
        int reminderOrdinal = in.readInt();
        // The ordinal indexes values() directly, so it must be -1 or within the enum's range.
        mReminderPeriod = reminderOrdinal == -1 ? null : ReminderPeriod.values()[reminderOrdinal];
        // Any byte other than 1 reads as false.
        mOnExpReminder = in.readByte() == 1;
        mColor = in.readInt();
    }
}
