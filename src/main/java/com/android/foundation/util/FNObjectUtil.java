package com.android.foundation.util;

import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.android.foundation.logger.FNExceptionUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Static helpers for emptiness checks, number and text conversion, and for reading a value from an
 * object by key: the key names a field, a no-argument method or a Map entry (see {@link #valueForKey}).
 */
public final class FNObjectUtil {

    private FNObjectUtil() {
    }

    /* ----------------------------- emptiness ----------------------------- */

    public static boolean isEmptyStr(CharSequence text) {
        // Whitespace-only text counts as empty: "  " is empty, " a " is not.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isNonEmptyStr(CharSequence text) {
        return !isEmptyStr(text);
    }

    /**
     * True for null, a blank text, an empty collection, map, array or sparse array. Any other
     * object (a number, a Boolean false, a view) counts as non-empty.
     */
    public static boolean isEmpty(Object object) {
        if (object == null) return true;
        if (object instanceof CharSequence) return isEmptyStr((CharSequence) object);
        if (object instanceof Collection) return ((Collection<?>) object).isEmpty();
        if (object instanceof Map) return ((Map<?, ?>) object).isEmpty();
        // Array.getLength reads primitive arrays too, so an int[0] is empty as well.
        if (object.getClass().isArray()) return Array.getLength(object) == 0;
        if (object instanceof LongSparseArray) return ((LongSparseArray<?>) object).size() == 0;
        if (object instanceof SparseArray) return ((SparseArray<?>) object).size() == 0;
        return false;
    }

    public static boolean isNonEmpty(Object object) {
        return !isEmpty(object);
    }

    /** Element count of a collection, map or array; 0 for null or any other object. */
    public static int size(Object object) {
        // Unlike isEmpty, text and sparse arrays count as 0 here.
        if (object instanceof Collection) return ((Collection<?>) object).size();
        if (object instanceof Map) return ((Map<?, ?>) object).size();
        if (object != null && object.getClass().isArray()) return Array.getLength(object);
        return 0;
    }

    /* ------------------------------- views ------------------------------- */

    /** The trimmed text of a TextView; "" for null or any other object. */
    public static String getTextFromView(Object view) {
        if (!(view instanceof TextView)) return "";
        CharSequence text = ((TextView) view).getText();
        return text == null ? "" : text.toString().trim();
    }

    public static boolean isEmptyView(View view) {
        return isEmptyStr(getTextFromView(view));
    }

    /* ------------------------------- text -------------------------------- */

    /** Joins the non-empty parts with the separator: join(", ", "a", null, "b") gives "a, b". */
    public static String join(String separator, Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts == null) return "";
        for (Object part : parts) {
            // Empty parts add no separator either, so join("-", "", "a", " ") gives "a".
            if (isEmpty(part)) continue;
            if (sb.length() > 0) sb.append(separator);
            // Parts are written with toString, so a Double 3.0 appears as "3.0", not as
            // stringValue would write it.
            sb.append(part);
        }
        return sb.toString();
    }

    public static String join(char separator, Object... parts) {
        return join(String.valueOf(separator), parts);
    }

    /** Text of a value; a floating number loses trailing zeros (3.0 gives "3"); null gives "". */
    public static String stringValue(Object value) {
        if (value == null) return "";
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) return String.valueOf(d);
            // Goes through toString, not the double, so a Float 0.1f gives "0.1" and not its long
            // binary expansion; 1.0E10 gives "10000000000".
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        }
        return value.toString();
    }

    /**
     * value × factor rounded half up to at most two decimals, without trailing zeros:
     * to2Decimal(2.5 * 4, 1) gives "10", to2Decimal(1.255, 1) gives "1.26".
     */
    public static String to2Decimal(Number value, Number factor) {
        double d = doubleValue(value) * (factor == null ? 1 : factor.doubleValue());
        // Unlike stringValue, NaN and infinite results give "0" rather than their names.
        if (Double.isNaN(d) || Double.isInfinite(d)) return "0";
        // BigDecimal.valueOf starts from the double's shortest text, so 1.255 is rounded as
        // written, not as the slightly smaller binary value.
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String trimStart(String text, String prefix) {
        // An empty affix is returned unchanged, because startsWith("") is always true and would
        // loop forever.
        if (text == null || isEmpty(prefix)) return text;
        while (text.startsWith(prefix)) text = text.substring(prefix.length());
        return text;
    }

    public static String trimEnd(String text, String suffix) {
        if (text == null || isEmpty(suffix)) return text;
        while (text.endsWith(suffix)) text = text.substring(0, text.length() - suffix.length());
        return text;
    }

    /** True when the text is an optionally signed decimal number, e.g. a phone number. */
    public static boolean isNumber(String text) {
        // Digits are needed on both sides of a point, so ".5" and "5." fail, and grouping commas
        // are not accepted as they are in doubleValue.
        return text != null && text.trim().matches("[-+]?\\d+(\\.\\d+)?");
    }

    /* ----------------------------- numbers ------------------------------- */

    /** Number of a Number, a numeric text or a Boolean (1/0); 0 for anything else. */
    public static double doubleValue(Object value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
        if (value instanceof CharSequence) {
            try {
                // Commas are dropped as grouping marks: "1,234.5" reads 1234.5, and "1,5" reads
                // 15, not 1.5.
                return Double.parseDouble(value.toString().trim().replace(",", ""));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static long longValue(Object value) {
        // A Number keeps its own conversion, so a Long above 2^53 is not rounded through double;
        // text is truncated toward zero, "12.9" gives 12.
        return value instanceof Number ? ((Number) value).longValue() : (long) doubleValue(value);
    }

    public static int intValue(Object value) {
        // On the text path a too-large value is clamped by the double-to-int cast: "3e10" gives
        // Integer.MAX_VALUE.
        return value instanceof Number ? ((Number) value).intValue() : (int) doubleValue(value);
    }

    public static Number floatValue(String value) {
        return (float) doubleValue(value);
    }

    /** A Boolean as is, "true"/"1" texts and non-zero numbers as true; null and others false. */
    public static boolean boolValue(Object value) {
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).doubleValue() != 0;
        if (value instanceof CharSequence) {
            String s = value.toString().trim();
            // "yes" in any case counts as true too; "1.0" is false, since only the exact text "1"
            // counts.
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("yes") || s.equals("1");
        }
        return false;
    }

    /* ------------------------------ objects ------------------------------ */

    /** Converts a value (for example a Map read from JSON) to the class, through JSON when needed. */
    @SuppressWarnings("unchecked")
    public static <T> T castTo(Object value, Class<T> aClass) {
        // A value already of the class is returned as is, not copied; null stays null.
        if (value == null || aClass.isInstance(value)) return (T) value;
        return com.android.foundation.json.FNGson.store().fromJson(aClass, value);
    }

    /** A new instance of the class (or of the class named), or null when it cannot be made. */
    @SuppressWarnings("unchecked")
    public static <T> T objectForClass(Object classOrName) {
        try {
            // A name must be fully qualified for Class.forName; a non-Class, non-String object is
            // looked up by its String.valueOf text.
            Class<?> cls = classOrName instanceof Class ? (Class<?>) classOrName : Class.forName(String.valueOf(classOrName));
            java.lang.reflect.Constructor<?> constructor = cls.getDeclaredConstructor();
            // Lets a private no-argument constructor be used; a class without one fails, is logged
            // and gives null.
            constructor.setAccessible(true);
            return (T) constructor.newInstance();
        } catch (Exception e) {
            FNExceptionUtil.logException(e);
            return null;
        }
    }

    /**
     * Value of one key of an object: a Map entry; otherwise its getter (getKey/isKey), which may
     * give the value on screen (EOOrderingProduct.getQnt), then a field with that name (or with that
     * Gson serialized name), then a no-argument method with that name. Private members of the class
     * and its superclasses are found too. Null when the object has no such member.
     */
    public static Object valueForKey(Object object, String key) {
        if (object == null || key == null) return null;
        // Map keys are matched exactly, with no getter convention; a missing entry and a null
        // value both give null.
        if (object instanceof Map) return ((Map<?, ?>) object).get(key);
        try {
            Method method = null;
            // An empty key skips the getter lookup, which would fail on charAt(0), and goes on to
            // the field and method checks.
            if (key.length() > 0) {
                // The key "qnt" tries getQnt first, then isQnt.
                String cap = Character.toUpperCase(key.charAt(0)) + key.substring(1);
                method = findMethod(object.getClass(), "get" + cap);
                if (method == null) method = findMethod(object.getClass(), "is" + cap);
            }
            // A getter wins over a field of the same name, so a computed or formatted getter hides
            // the stored value.
            if (method != null) return method.invoke(object);
            Field field = findField(object.getClass(), key);
            if (field != null) return field.get(object);
            // Last, a method named exactly as the key, so a path can call "getFormattedTitle"
            // directly.
            method = findMethod(object.getClass(), key);
            return method != null ? method.invoke(object) : null;
        } catch (Exception e) {
            // An exception thrown inside the invoked getter is logged and gives null, just like a
            // missing member.
            FNExceptionUtil.logException(e);
            return null;
        }
    }

    /**
     * Value of a dotted path, "eoEmpMain.getFormattedTitle": each step reads {@link #valueForKey}
     * of the previous value; a step over a collection gives the list of its elements' values.
     */
    public static Object valueForKeyPath(Object object, String keyPath) {
        if (keyPath == null) return null;
        Object value = object;
        for (String key : keyPath.split("\\.")) {
            // A null part way along ends the walk with null rather than throwing.
            if (value == null) return null;
            // Only the current collection fans out; a collection inside it is not flattened, and a
            // null element yields a null entry, keeping the list aligned with its input.
            if (value instanceof Collection) {
                ArrayList<Object> values = new ArrayList<>();
                for (Object element : (Collection<?>) value) values.add(valueForKey(element, key));
                value = values;
            } else {
                value = valueForKey(value, key);
            }
        }
        return value;
    }

    static Field findField(Class<?> cls, String name) {
        // Stops below Object; the first match from the most derived class wins, so a subclass
        // member hides one of its superclass.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are never matched, only instance state.
                if (Modifier.isStatic(field.getModifiers())) continue;
                com.google.gson.annotations.SerializedName serialized = field.getAnnotation(com.google.gson.annotations.SerializedName.class);
                // A key may be the Java field name or its Gson serialized name, so keys taken from
                // JSON names work too.
                if (field.getName().equals(name) || (serialized != null && serialized.value().equals(name))) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    static Method findMethod(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                // Only methods declared with no parameters are found; overloads that take
                // arguments are not.
                Method method = c.getDeclaredMethod(name);
                // A void method with this name ends the search with null; superclasses are not
                // searched further.
                if (method.getReturnType() == void.class) return null;
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    /* ----------------------------- indexing ------------------------------ */

    /** Map from each element's key value (as is, e.g. a Long or a String) to the element; input order kept. */
    @SuppressWarnings("unchecked")
    public static <K, T> HashMap<K, T> arrayToKeyValue(Collection<T> list, String key) {
        // The LinkedHashMap keeps input order; a repeated key takes the later element but stays at
        // its first position.
        HashMap<K, T> map = new LinkedHashMap<>();
        if (list == null) return map;
        for (T element : list) {
            // An element whose key value is null is stored under the null key.
            if (element != null) map.put((K) valueForKeyPath(element, key), element);
        }
        return map;
    }

    /** Groups the elements by their key value; groups and their elements keep the input order. */
    @SuppressWarnings("unchecked")
    public static <K, T> HashMap<K, ArrayList<T>> arrayToKeyValueList(Collection<T> list, String key) {
        HashMap<K, ArrayList<T>> map = new LinkedHashMap<>();
        if (list == null) return map;
        for (T element : list) {
            if (element == null) continue;
            // Elements whose key value is null form one group under the null key.
            K k = (K) valueForKeyPath(element, key);
            ArrayList<T> group = map.get(k);
            if (group == null) map.put(k, group = new ArrayList<>());
            group.add(element);
        }
        return map;
    }

    public static <T> LongSparseArray<T> arrayToLongSparseArray(Collection<T> list, String key) {
        return arrayToLongSparseArray(list, key, null);
    }

    /**
     * Index by the element's numeric key value. With a filterKey, only elements whose filterKey
     * value is true (see {@link #boolValue}) are taken, e.g. ("primaryKey", "isActive").
     */
    public static <T> LongSparseArray<T> arrayToLongSparseArray(Collection<T> list, String key, String filterKey) {
        LongSparseArray<T> array = new LongSparseArray<>();
        if (list == null) return array;
        for (T element : list) {
            if (element == null) continue;
            // The filter is checked before the key, so filtered-out elements never have their key
            // read.
            if (filterKey != null && !boolValue(valueForKeyPath(element, filterKey))) continue;
            Object k = valueForKeyPath(element, key);
            // Keys pass through longValue, so "12" and 12L share one index; null keys are skipped,
            // and a repeated key keeps the last element.
            if (k != null) array.put(longValue(k), element);
        }
        return array;
    }

    /** Groups the elements by their numeric key value, keeping the input order in each group. */
    public static <T> LongSparseArray<ArrayList<T>> arrayToLongSparseArrayList(Collection<T> list, String key) {
        LongSparseArray<ArrayList<T>> array = new LongSparseArray<>();
        if (list == null) return array;
        for (T element : list) {
            if (element == null) continue;
            Object k = valueForKeyPath(element, key);
            if (k == null) continue;
            // The sparse array is ordered by key, not by input; only each group list keeps input
            // order.
            ArrayList<T> group = array.get(longValue(k));
            if (group == null) array.put(longValue(k), group = new ArrayList<>());
            group.add(element);
        }
        return array;
    }
}
