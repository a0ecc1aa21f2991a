package com.android.foundation.util;

import com.android.foundation.FNTimestamp;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;

import java.sql.Timestamp;
import java.util.Locale;

/**
 * Time parsing and formatting: server date-times, the user's time format (12 or 24 hours) and
 * "hours:minutes" durations.
 */
public class FNTimeUtil {

    private FNTimeUtil() {
    }

    public static void reset() {
        FNDateUtil.reset();
    }

    /** Now on the server-corrected clock, in the application's time zone. */
    public static FNTimestamp currentTime() {
        return new FNTimestamp(new DateTime(FNDateUtil.currentTimeMillis(), FNDateUtil.timezone()));
    }

    /**
     * The user's time pattern; without one, "HH:mm" or "hh:mm a" after isMillitaryTimeFormat.
     */
    public static String userTimeFormat() {
        String format = FNDateUtil.app() != null ? FNDateUtil.app().loggedInUserTimeFormat() : null;
        if (FNObjectUtil.isNonEmptyStr(format))
            return format;
        // With no application, or when isMillitaryTimeFormat is false, the 12-hour form is used.
        return FNDateUtil.app() != null && FNDateUtil.app().isMillitaryTimeFormat() ? "HH:mm" : "hh:mm a";
    }

    public static String userFormattedTime(Timestamp time) {
        return userFormattedTime(time, false);
    }

    /**
     * The time of day in the user's format; ignoreMinutes drops the minutes ("10 AM", "14").
     */
    public static String userFormattedTime(Timestamp time, boolean ignoreMinutes) {
        if (time == null)
            return null;
        String pattern = userTimeFormat();
        if (ignoreMinutes)
            pattern = pattern.replaceAll("[:.]?m+", "");
        return FNDateUtil.formatter(pattern).format(time);
    }

    /** Formats the timestamp's wall-clock time in its own zone. */
    public static String formatedTimeStamp(FNTimestamp timestamp, String pattern) {
        if (timestamp == null || timestamp.dateTime == null)
            return null;
        // Printed in the timestamp's own zone, not the application's; the default locale supplies
        // the AM/PM and month names.
        return DateTimeFormat.forPattern(FNDateUtil.orDefault(pattern, FNDateUtil.DEF_DATE_TIME_FORMAT))
                .withLocale(Locale.getDefault()).print(timestamp.dateTime);
    }

    /**
     * Parses a date-time the server sent, read in the application's time zone: its date-time
     * format, its date format, ISO 8601, or epoch milliseconds. Null for an empty or unreadable
     * string.
     */
    public static FNTimestamp getTimestamp(String dateTimeStr) {
        if (FNObjectUtil.isEmptyStr(dateTimeStr))
            return null;
        String text = dateTimeStr.trim();
        // Nine or more digits are read as epoch milliseconds; shorter digit strings go on to the
        // patterns.
        if (text.matches("-?\\d{9,}"))
            return new FNTimestamp(new DateTime(Long.parseLong(text), FNDateUtil.timezone()));
        // The date-time form is tried before the date form; a pattern that does not match the
        // whole text throws, and the next one is tried.
        for (String pattern : new String[]{FNDateUtil.serverDateTimeFormat(), FNDateUtil.serverDateFormat()}) {
            try {
                return new FNTimestamp(DateTimeFormat.forPattern(pattern).withZone(FNDateUtil.timezone()).parseDateTime(text));
            } catch (IllegalArgumentException ignored) {
                // try the next form
            }
        }
        try {
            // Last, ISO 8601 with an optional offset such as "Z" or "+05:30"; the result is shown
            // in the application's zone.
            return new FNTimestamp(ISODateTimeFormat.dateTimeParser().withZone(FNDateUtil.timezone()).parseDateTime(text));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Minutes as "hours:minutes", e.g. 2430 gives "40:30"; null gives "0:00". */
    public static String getDurationString(Integer minutes) {
        // The sign is dropped: -90 gives "1:30".
        int total = minutes != null ? Math.abs(minutes) : 0;
        // Locale.US keeps ASCII digits whatever the device locale.
        return String.format(Locale.US, "%d:%02d", total / 60, total % 60);
    }

    /** Total minutes of an "hours:minutes" text; 0 when it cannot be read. */
    public static int getMntsFromDurationStr(String duration) {
        if (FNObjectUtil.isEmptyStr(duration))
            return 0;
        String[] parts = duration.trim().split(":");
        try {
            int hours = Integer.parseInt(parts[0].trim());
            // Parts after the second are ignored: "1:30:15" gives 90; "2" alone is read as hours,
            // 120.
            int mins = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
            return hours * 60 + mins;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A minute of the day (0-1439) as a time in the user's format, e.g. 570 gives "09:30 AM". */
    public static String getTimeStrFromMnts(int minutesOfDay) {
        // Wraps into one day, negatives included: -30 gives 1410 (23:30), 1500 gives 60 (01:00).
        int minutes = ((minutesOfDay % 1440) + 1440) % 1440;
        return DateTimeFormat.forPattern(userTimeFormat()).withLocale(Locale.getDefault())
                .print(new LocalTime(minutes / 60, minutes % 60));
    }
}
