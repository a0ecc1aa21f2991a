/*
 * Wraps a Joda DateTime to give date arithmetic, comparison, epoch-second conversion and display
 * strings. Offset, zone and day methods each return a new FNTimestamp built through the DateTime
 * constructor, so the receiver and its cached strings stay as they were. Display methods go
 * through toSqlTimestamp, which turns the wall-clock fields of this instance's zone into a
 * java.sql.Timestamp that the FNDateUtil and FNTimeUtil formatters then render. Four of them keep
 * the rendered text in a per-instance field after the first call.
 */
package com.android.foundation;

import com.android.foundation.util.FNDateUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNTimeUtil;

import java.sql.Timestamp;
import java.util.Date;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class FNTimestamp extends FNObject implements Comparable<FNTimestamp> {
    public DateTime dateTime;
    /**
     * Instant zero in UTC. fromEpochSeconds adds to it, and getEpochSeconds subtracts its millis,
     * which are 0.
     */
    private static final FNTimestamp EPOCH_BASE =
            new FNTimestamp(new DateTime(1970, 1, 1, 0, 0, 0, 0, DateTimeZone.UTC));
    /**
     * Set only by fromEpochSeconds; offsets and zone changes produce new instances where it is
     * false.
     */
    public boolean isEpochTime;

    /**
     * Lazily filled caches of the formatted strings; each is computed on the first use of its
     * method and returned unchanged afterwards.
     */
    private String rowFormat;
    private String headerFormat;
    private String customerFormat;
    private String serverFormat;

    public FNTimestamp() {
        // Current instant in the device default zone.
        this.dateTime = DateTime.now();
    }

    public FNTimestamp(DateTimeZone timeZone) {
        this.dateTime = new DateTime(timeZone);
    }

    /**
     * Keeps the given instant and expresses it in the default zone.
     */
    public FNTimestamp(Date date) {
        this.dateTime = new DateTime(date);
    }

    public FNTimestamp(long date) {
        this.dateTime = new DateTime(date);
    }


    public FNTimestamp(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public static FNTimestamp fromEpochSeconds(long epochSeconds) {
        // Adds the seconds to the UTC epoch, so 90 gives 1970-01-01T00:01:30.000Z, and the result
        // stays in UTC.
        FNTimestamp epochTime = new FNTimestamp(EPOCH_BASE.dateTime).offsetSeconds(FNObjectUtil.intValue(epochSeconds));
        epochTime.isEpochTime = true;
        return epochTime;
    }

    public static FNTimestamp currentTime() {
        return new FNTimestamp();
    }

    public static FNTimestamp currentTimeUTC() {
        return new FNTimestamp(DateTimeZone.UTC);
    }

    // the value of java.sql.Timestamp is always in UTC.
    public static Timestamp currentTimestampUTC() {
        return new Timestamp(currentTimeUTC().withZoneRetainFields(DateTimeZone.getDefault()).getTime());
    }

    public static Timestamp currentTimeStamp() {
        return currentTime().toSqlTimestamp();
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    public FNTimestamp offsetDay(int days) {
        return new FNTimestamp(this.dateTime.plusDays(days));
    }

    public FNTimestamp offsetWeek(int weeks) {
        return new FNTimestamp(this.dateTime.plusWeeks(weeks));
    }

    public FNTimestamp offsetMonth(int months) {
        return new FNTimestamp(this.dateTime.plusMonths(months));
    }

    public FNTimestamp offsetYear(int years) {
        return new FNTimestamp(this.dateTime.plusYears(years));
    }

    public FNTimestamp offsetMinutes(int minutes) {
        return new FNTimestamp(this.dateTime.plusMinutes(minutes));
    }

    public FNTimestamp offsetMillis(int millis) {
        return new FNTimestamp(this.dateTime.plusMillis(millis));
    }

    public FNTimestamp offsetSeconds(int seconds) {
        return new FNTimestamp(this.dateTime.plusSeconds(seconds));
    }

    public FNTimestamp offsetHours(int hours) {
        return new FNTimestamp(this.dateTime.plusHours(hours));
    }

    @Override
    public int compareTo(FNTimestamp another) {
        // Orders by instant only, so two timestamps at the same moment in different zones compare
        // as 0.
        return this.dateTime.compareTo(another.dateTime);
    }

    /**
     * Keeps the wall-clock fields rather than the instant: for 14:00 in a UTC+8 zone on a device
     * whose default is UTC, the fields are reinterpreted as 14:00 UTC, so formatters using the
     * default zone print 14:00 rather than 06:00.
     */
    public Timestamp toSqlTimestamp() {
        // java.sql.Timestamp is always created with default TimeZone,
        // so we need to revert the process
        return new Timestamp(withZoneRetainFields(DateTimeZone.getDefault()).getTime());
    }

    public Date toDate() {
        return this.dateTime.toDate();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof FNTimestamp) {
            // Joda equality also compares the chronology, including the zone, so equals can be
            // false where same returns true; a null dateTime is never equal to anything.
            if (this.dateTime != null && this.dateTime.equals(((FNTimestamp) o).dateTime)) {
                return true;
            }
        }
        return false;
    }

    public boolean before(FNTimestamp another) {
        // The null check comes first because compareTo reads another.dateTime and would throw on
        // null; a null argument gives false in all three checks.
        return another != null && this.compareTo(another) < 0;
    }

    public boolean after(FNTimestamp another) {
        return another != null && this.compareTo(another) > 0;
    }

    public boolean same(FNTimestamp another) {
        return another != null && this.compareTo(another) == 0;
    }

    @Override
    public int hashCode() {
        return this.dateTime != null ? this.dateTime.hashCode() : super.hashCode();
    }

    public long getEpochSeconds() {
        // Integer division truncates toward zero: 1999 ms gives 1, and -1500 ms gives -1.
        return (this.getTime() - EPOCH_BASE.getTime()) / 1000L;
    }

    public long getTime() {
        return this.dateTime.getMillis();
    }

    public int getMinuteOfDay() {
        return this.dateTime.getMinuteOfDay();
    }

    public int getSecondOfMinute() {
        return this.dateTime.getSecondOfMinute();
    }

    public int getHoursOfDay() {
        return this.dateTime.getHourOfDay();
    }

    public FNTimestamp busiDate() {
        // Moves to the start of the local day, giving 00:00 in this instance's zone;
        // 13:45:10.250 becomes 00:00:00.000 of the same day.
        DateTime midOfDay = this.dateTime.withTimeAtStartOfDay();
        return new FNTimestamp(midOfDay);
    }

    public FNTimestamp withZoneRetainFields(DateTimeZone newZone) {
        // Keeps the year-to-millisecond fields and changes the zone, which moves the instant;
        // withZone does the opposite.
        return new FNTimestamp(this.dateTime.withZoneRetainFields(newZone));
    }

    public FNTimestamp offSetMinutesWithZoneRetainFields(DateTimeZone newZone, int minutes) {
        // The fields are reinterpreted in the new zone first, then the minutes are added.
        return withZoneRetainFields(newZone).offsetMinutes(minutes);
    }

    public String toRowFormat() {
        // Rendered once per instance: the date from the row formatter, a comma and a space, then
        // the user-formatted time.
        if (this.rowFormat == null) {
            Timestamp sTime = this.toSqlTimestamp();
            this.rowFormat = FNDateUtil.defaultRowFormatter().format(sTime) + ", " + FNTimeUtil.userFormattedTime(sTime);
        }
        return this.rowFormat;
    }

    public String toHeaderFormat() {
        if (this.headerFormat == null) {
            Timestamp sTime = this.toSqlTimestamp();
            this.headerFormat = FNDateUtil.headerDateFormatter().format(sTime) + ", " + FNTimeUtil.userFormattedTime(sTime);
        }
        return this.headerFormat;
    }

    public String toCustomerFormat() {
        return toCustomerFormat(false);
    }

    public String toCustomerFormat(boolean ignoreMinutes) {
        if (this.customerFormat == null) {
            Timestamp sTime = this.toSqlTimestamp();
            // Date and time are joined by a single space here, unlike the comma used in the row
            // and header formats.
            this.customerFormat = FNDateUtil.customerDateFormatter().format(sTime) + " " + FNTimeUtil.userFormattedTime(sTime, ignoreMinutes);
        }
        return this.customerFormat;
    }

    public String timeString() {
        return FNTimeUtil.userFormattedTime(this.toSqlTimestamp());
    }

    public String timeString(boolean ignoreMinutes) {
        return FNTimeUtil.userFormattedTime(this.toSqlTimestamp(), ignoreMinutes);
    }

    public String toDateFormat() {
        return FNDateUtil.mailFormatter().format(this.toSqlTimestamp());
    }

    public String toServerFormat() {
        if (this.serverFormat == null) {
            // The pattern comes from the application's integration setting and is looked up on the
            // first call only.
            this.serverFormat = FNTimeUtil.formatedTimeStamp(this, FNApplicationHelper.application().intgDateTimeFormat());
        }
        return this.serverFormat;
    }

    @Override
    public String toString() {
        return this.dateTime.toString();
    }

    public FNTimestamp withZone(String tzIdentifier) {
        // A null or empty id falls back to the default zone; an id that TimeZone does not
        // recognise resolves to GMT.
        DateTimeZone tz = FNObjectUtil.isNonEmptyStr(tzIdentifier) ? DateTimeZone.forTimeZone(TimeZone.getTimeZone(tzIdentifier)) : DateTimeZone.getDefault();
        return new FNTimestamp(this.dateTime.withZone(tz));
    }

    public FNTimestamp withZone(DateTimeZone tz) {
        return new FNTimestamp(this.dateTime.withZone(tz));
    }

    public int getYear() {
        return this.dateTime.getYear();
    }

    public int getMonth() {
        return this.dateTime.getMonthOfYear();
    }

    public int getDay() {
        return this.dateTime.getDayOfMonth();
    }

    public FNDate toFnDate() {
        // Year, month and day are read in this instance's zone, so the same instant can give a
        // different date after withZone.
        return new FNDate(this.getYear(), this.getMonth(), this.getDay());
    }
}
