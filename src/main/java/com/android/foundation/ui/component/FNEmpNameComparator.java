package com.android.foundation.ui.component;

import java.util.Comparator;

/**
 * Orders people (or any objects) by their display name, toString(), without regard to case;
 * null comes last.
 */
public class FNEmpNameComparator implements Comparator<Object> {

    @Override
    public int compare(Object a, Object b) {
        if (a == b) return 0;
        if (a == null) return 1;
        if (b == null) return -1;
        String nameA = String.valueOf(a);
        String nameB = String.valueOf(b);
        int result = nameA.compareToIgnoreCase(nameB);
        return result != 0 ? result : nameA.compareTo(nameB);
    }
}
