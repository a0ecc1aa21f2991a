package com.android.foundation.util;

import com.android.foundation.FNApplication;
import com.android.foundation.FNApplicationHelper;
import com.android.foundation.FNDate;
import com.android.foundation.ui.helper.FNClockTask;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Date parsing and formatting with the formats the application and the logged-in user give.
 * Formatters are cached per pattern until {@link #reset()} (login, language change) and handed
 * out as copies, so callers on any thread get their own instance.
 */
public class FNDateUtil {

    static final String DEF_DATE_FORMAT = "MM/dd/yyyy";
    static final String DEF_DATE_TIME_FORMAT = "MM/dd/yyyy HH:mm:ss";
    private static final String ROW_FORMAT = "MMM dd, yyyy";
    private static final String MAIL_FORMAT = "EEE, MMM dd, yyyy";
    private static final Map<String, SimpleDateFormat> formatters = new HashMap<>();

    private FNDateUtil() {
    }

    /** Forgets the cached formatters, so the next use picks up new formats or locale. */
    public static synchronized void reset() {
        formatters.clear();
    }

    static synchronized SimpleDateFormat formatter(String pattern) {
        SimpleDateFormat format = formatters.get(pattern);
        if (format == null) {
            // The locale is fixed when the pattern is first cached; reset() is needed for a new
            // locale to take effect.
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            formatters.put(pattern, format);
        }
        // A clone per call, since SimpleDateFormat is not thread-safe and callers may change its
        // zone or pattern.
        return (SimpleDateFormat) format.clone();
    }

    static FNApplication app() {
        return FNApplicationHelper.application();
    }

    static String orDefault(String format, String def) {
        return FNObjectUtil.isNonEmptyStr(format) ? format : def;
    }

    /** The application's time zone, or the device zone while there is no application. */
    public static DateTimeZone timezone() {
        DateTimeZone zone = app() != null ? app().timezone() : null;
        return zone != null ? zone : DateTimeZone.getDefault();
    }

    /** The current time on the server-corrected clock. */
    public static long currentTimeMillis() {
        return FNClockTask.getInstance().currentTimeMillis();
    }

    public static String serverDateFormat() {
        return orDefault(app() != null ? app().intgDateFormat() : null, DEF_DATE_FORMAT);
    }

    public static String serverDateTimeFormat() {
        return orDefault(app() != null ? app().intgDateTimeFormat() : null, DEF_DATE_TIME_FORMAT);
    }

    public static SimpleDateFormat serverDateFormatter() {
        return formatter(serverDateFormat());
    }

    public static SimpleDateFormat customerDateFormatter() {
        // The user's format first, then the server date format, then MM/dd/yyyy.
        return formatter(orDefault(app() != null ? app().loggedInUserDateFormat() : null, serverDateFormat()));
    }

    public static SimpleDateFormat headerDateFormatter() {
        return formatter(orDefault(app() != null ? app().headerDateFormat() : null, MAIL_FORMAT));
    }

    public static SimpleDateFormat defaultRowFormatter() {
        return formatter(ROW_FORMAT);
    }

    public static SimpleDateFormat mailFormatter() {
        return formatter(MAIL_FORMAT);
    }

    public static String formatedDate(FNDate date, String pattern) {
        return date != null ? formatter(pattern).format(date.toSqlDate()) : null;
    }

    /**
     * Parses a date the server sent: its date format, its date-time format, then ISO forms.
     * Returns null for an empty or unreadable string.
     */
    public static FNDate getDate(String dateStr) {
        if (FNObjectUtil.isEmptyStr(dateStr))
            return null;
        String text = dateStr.trim();
        // Tried in order; the first pattern that reads the whole text wins.
        for (String pattern : new String[]{serverDateFormat(), serverDateTimeFormat(), "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss"}) {
            try {
                // A malformed pattern from the application also throws IllegalArgumentException
                // and is simply skipped.
                LocalDate date = DateTimeFormat.forPattern(pattern).parseLocalDate(text);
                // Only the day is kept; any time parsed by the date-time pattern is dropped.
                return new FNDate(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());
            } catch (IllegalArgumentException ignored) {
                // try the next form
            }
        }
        return null;
    }

    /** The first day of the period of the given type that holds today. */
    public static FNDate dateForIID(FNEnum iid) {
        return dateForIID(FNDate.currentDate(), iid);
    }

    /**
     * The first day of the period of the given type that holds the date: the date itself for
     * DAILY, the week start (per weekStartOffset) for WEEKLY, the 1st for MONTHLY, Jan 1 for YEARLY.
     */
    public static FNDate dateForIID(FNDate date, FNEnum iid) {
        if (date == null)
            date = FNDate.currentDate();
        // A null type counts as DAILY; any other constant, such as a role, returns the date
        // unchanged.
        switch (iid != null ? iid.name() : "DAILY") {
            case "WEEKLY":
                return weekStart(date);
            case "MONTHLY":
                return date.startOfMonth();
            case "YEARLY":
                return new FNDate(date.year(), 1, 1);
            default:
                return date;
        }
    }

    /** The first day of the current week. */
    public static FNDate currentWeek() {
        return weekStart(FNDate.currentDate());
    }

    private static FNDate weekStart(FNDate date) {
        // With no application the offset is 0.
        int startDay = app() != null ? app().weekStartOffset() : 0;
        // Days back to the week start, assuming dayOfWeek and the offset share one numbering. Day
        // 3 with start 1 gives (3-1+7)%7 = 2; day 0 with start 1 gives 6. The +7 keeps it
        // non-negative, and start 8 acts as 1.
        return date.offSetDay(-((date.dayOfWeek() - startDay % 7 + 7) % 7));
    }

    /**
     * A Java time zone id for a site's zone text: an id as is, with spaces read as "_" (the form
     * timezoneString shows), or the last word of a "(GMT-05:00) America/New_York" style label.
     */
    public static String timeZoneId(String fullTimeZone) {
        if (FNObjectUtil.isEmptyStr(fullTimeZone))
            return TimeZone.getDefault().getID();
        String text = fullTimeZone.trim();
        String[] words = text.split("\\s+");
        // Tried in order: the text, the text with spaces as underscores ("America/New York"
        // becomes "America/New_York"), then its last word.
        for (String id : new String[]{text, text.replaceAll("\\s+", "_"), words[words.length - 1]}) {
            if (DateTimeZone.getAvailableIDs().contains(id))
                return id;
        }
        // An unknown zone text is returned unchanged, not replaced by the device zone.
        return text;
    }
}
