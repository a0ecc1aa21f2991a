package com.android.foundation.sorting;

import com.android.foundation.util.FNObjectUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts a list in place, ascending, by one or more keys: each key is a field or no-argument method
 * name (private ones too) or a dotted path of them, e.g. "name", "getSortingStatus",
 * "eoEmpMain.getFormattedTitle" (see {@link FNObjectUtil#valueForKeyPath}). Later keys break ties
 * of earlier ones. Texts compare without regard to case, other values by their natural order;
 * null values come last. The sort is stable.
 */
public final class FNListSort {

    private FNListSort() {
    }

    public static <T> void sort(List<T> list, String... keys) {
        // Null or one-element lists, and no keys, leave the list untouched.
        if (list == null || list.size() < 2 || keys == null || keys.length == 0) return;
        Collections.sort(list, comparator(keys));
    }

    public static <T> Comparator<T> comparator(final String... keys) {
        return (a, b) -> {
            for (String key : keys) {
                int result = compareValues(FNObjectUtil.valueForKeyPath(a, key), FNObjectUtil.valueForKeyPath(b, key));
                if (result != 0) return result;
            }
            return 0;
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compareValues(Object a, Object b) {
        if (a == b) return 0;
        // Nulls sort after every value, whichever side they are on.
        if (a == null) return 1;
        if (b == null) return -1;
        if (a instanceof CharSequence && b instanceof CharSequence) {
            int result = a.toString().compareToIgnoreCase(b.toString());
            // Texts equal but for case fall back to case-sensitive order, so "A" sorts before "a"
            // rather than tying.
            return result != 0 ? result : a.toString().compareTo(b.toString());
        }
        if (a instanceof Number && b instanceof Number) {
            // Mixed number types compare by double value, e.g. Integer 2 sorts before Double 2.5.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        // Values of unrelated types compare by their text, ignoring case.
        return a.toString().compareToIgnoreCase(b.toString());
    }
}
