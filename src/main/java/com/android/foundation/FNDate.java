package com.android.foundation;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNEnum;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

import java.util.Locale;

/**
 * A calendar day (year, month 1-12, day) without time of day. "Today" is the day in the
 * application's time zone on the server-corrected clock. Kept as three ints, so Gson and Parcel
 * carry it as is. It implements Parcelable itself rather than extending FNObject: the static
 * {@link #currentDate()} could not coexist with the instance currentDate() every FNObject inherits.
 */
public class FNDate implements Parcelable, Comparable<FNDate> {

    /**
     * Month runs 1-12 and day 1-31 as in Joda. Nothing is checked here; an impossible day only
     * fails, with a Joda exception, once toLocalDate() runs.
     */
    private int year;
    private int month;
    private int day;

    public FNDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * The day of the given instant in its own zone.
     */
    public FNDate(DateTime dateTime) {
        this(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth());
    }

    /**
     * The day of the given epoch milliseconds in the application's time zone.
     */
    public FNDate(long millis) {
        this(new DateTime(millis, FNDateUtil.timezone()));
    }

    public FNDate(Long millis) {
        // A null instant means now on the app clock.
        this(millis != null ? millis : FNDateUtil.currentTimeMillis());
    }

    private FNDate(LocalDate date) {
        this(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
    }

    public static FNDate currentDate() {
        return new FNDate(FNDateUtil.currentTimeMillis());
    }

    public LocalDate toLocalDate() {
        return new LocalDate(year, month, day);
    }

    public int year() {
        return year;
    }

    public int monthOfYear() {
        return month;
    }

    public int dayOfMonth() {
        return day;
    }

    /**
     * 0 for Sunday up to 6 for Saturday, the numbering of the week-start setting.
     */
    public int dayOfWeek() {
        // Joda numbers Monday 1 to Sunday 7. The remainder turns Sunday into 0 and leaves Monday
        // to Saturday at 1-6.
        return toLocalDate().getDayOfWeek() % 7;
    }

    public String dayName() {
        return format("EEEE");
    }

    public String monthName() {
        return format("MMMM");
    }

    public FNDate offSetDay(int days) {
        return new FNDate(toLocalDate().plusDays(days));
    }

    public FNDate startOfMonth() {
        return new FNDate(year, month, 1);
    }

    public FNDate endOfMonth() {
        // Takes the month's real length, so February of a leap year ends on day 29.
        return new FNDate(toLocalDate().dayOfMonth().withMaximumValue());
    }

    /**
     * Days from this date to the other one; negative when the other one is earlier.
     */
    public int daysBetween(FNDate other) {
        // Counts whole calendar days between local dates, so a DST change cannot add or lose a
        // day.
        return Days.daysBetween(toLocalDate(), other.toLocalDate()).getDays();
    }

    /**
     * The next period of the given type (DAILY, WEEKLY, MONTHLY or YEARLY); days for anything else.
     */
    public FNDate nextDateForIID(FNEnum iid) {
        return offsetForIID(iid, 1);
    }

    public FNDate prevDateForIID(FNEnum iid) {
        return offsetForIID(iid, -1);
    }

    private FNDate offsetForIID(FNEnum iid, int step) {
        LocalDate date = toLocalDate();
        switch (iidName(iid)) {
            case "WEEKLY":
                return new FNDate(date.plusWeeks(step));
            case "MONTHLY":
                // Joda keeps the day within the target month: day 31 plus one month into a 30-day
                // month gives day 30.
                return new FNDate(date.plusMonths(step));
            case "YEARLY":
                return new FNDate(date.plusYears(step));
            default:
                return new FNDate(date.plusDays(step));
        }
    }

    static String iidName(FNEnum iid) {
        // A null type counts as DAILY. Any name the switches do not list falls to their default
        // branch.
        return iid != null ? iid.name() : "DAILY";
    }

    /**
     * Header text for a period starting at this date: the day, the week range, the month or the
     * year.
     */
    public String dateString(FNEnum iid) {
        switch (iidName(iid)) {
            case "WEEKLY":
                // The seven days from this date through six days later, both ends shown.
                return toRowFormat() + " - " + offSetDay(6).toRowFormat();
            case "MONTHLY":
                return format("MMMM yyyy");
            case "YEARLY":
                return String.valueOf(year);
            default:
                return toHeaderFormat();
        }
    }

    public String toDateSelection() {
        return toCustFormat();
    }

    public String toRowFormat() {
        return FNDateUtil.defaultRowFormatter().format(toSqlDate());
    }

    public String toHeaderFormat() {
        return FNDateUtil.headerDateFormatter().format(toSqlDate());
    }

    public String toCustFormat() {
        return FNDateUtil.customerDateFormatter().format(toSqlDate());
    }

    public String toServerFormat() {
        return FNDateUtil.serverDateFormatter().format(toSqlDate());
    }

    public String format(String pattern) {
        return FNDateUtil.formatedDate(this, pattern);
    }

    /**
     * Midnight of this day in the device zone, the form java.text formatters and CalendarView read.
     */
    public java.sql.Date toSqlDate() {
        // Joda's toDate() uses the device's default zone, not FNDateUtil.timezone().
        return new java.sql.Date(toLocalDate().toDate().getTime());
    }

    public boolean after(FNDate other) {
        return other != null && compareTo(other) > 0;
    }

    public boolean before(FNDate other) {
        return other != null && compareTo(other) < 0;
    }

    @Override
    public int compareTo(FNDate other) {
        // A null argument throws here. after() and before() return false for null instead.
        return Integer.compare(key(), other.key());
    }

    private int key() {
        // Keys sort like dates while month and day stay in range: year 12, month 3, day 4 gives
        // 120304.
        return year * 10000 + month * 100 + day;
    }

    @Override
    public boolean equals(Object o) {
        // Equality, hashCode and compareTo all use key(), so they agree.
        return o instanceof FNDate && ((FNDate) o).key() == key();
    }

    @Override
    public int hashCode() {
        return key();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order year, month, day must match the three reads in CREATOR.
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
    }

    public static final Creator<FNDate> CREATOR = new Creator<FNDate>() {
        @Override
        public FNDate createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads come back in the order they
            // were written.
            return new FNDate(in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public FNDate[] newArray(int size) {
            return new FNDate[size];
        }
    };
}
