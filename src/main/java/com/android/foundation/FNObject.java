package com.android.foundation;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.foundation.helper.IApplicationHelper;
import com.android.foundation.helper.IObjectHelper;
import com.android.foundation.json.FNGson;
import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.util.FNObjectUtil;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Root of the app's models. It turns itself into the maps requests send ({@link #objectMap()},
 * {@link #objectMapForKeys(String)}), reads values by key path, and travels in Bundles as a
 * Parcelable: the parcel holds the class name and the object's JSON, and the one {@link #CREATOR}
 * here rebuilds any subclass from them.
 */
public class FNObject implements Parcelable, Cloneable, IObjectHelper, IApplicationHelper {

    public FNObject() {
    }

    /** Hook run by owners once the object is filled (e.g. after parsing) to build derived data. */
    public void init() {
    }

    /**
     * Every sendable value of this object by name: the fields of its classes (not static, not
     * transient, not {@link FNTransient}; a Gson serialized name replaces the field name) and the
     * values of its {@link FNClassPpt} methods. Null values are left out; a nested FNObject becomes
     * its own objectMap, and collections and maps are converted element by element.
     */
    public HashMap<String, Object> objectMap() {
        // The identity set holds the objects on the current path. A cycle back to one of them
        // yields nothing instead of recursing forever. Identity is used so that equal but distinct
        // objects are each written.
        return objectMap(Collections.newSetFromMap(new IdentityHashMap<>()));
    }

    /**
     * The values of the keys, separated by "~", e.g. "primaryKey~qnt~eoSiteVit". A dotted key reads
     * into a member and nests the result: "eoSiteVit.primaryKey~eoSiteVit.qnt" gives
     * {eoSiteVit:{primaryKey:…, qnt:…}} (over a collection, a list of such maps). Null values are
     * left out; values are converted as in {@link #objectMap()}.
     */
    public HashMap<String, Object> objectMapForKeys(String keys) {
        // Keeps entries in the order the keys were given.
        HashMap<String, Object> map = new LinkedHashMap<>();
        if (keys == null) return map;
        for (String key : keys.split("~")) {
            // Blank pieces, such as those between two tildes, are skipped; each key is trimmed
            // first.
            if (!key.trim().isEmpty()) putKeyPath(map, this, key.trim());
        }
        return map;
    }

    /**
     * Value at a key path (see {@link FNObjectUtil#valueForKeyPath}). Two forms compute over a
     * list: "@Avg_path" is the average of the numbers at path, and "index_s~e~path" is the part of
     * the list at path from index s to index e, both included.
     */
    public Object valueForKeyPath(String keyPath) {
        if (keyPath == null) return null;
        if (keyPath.startsWith("@Avg_")) {
            // The rest of the path goes back through this method, so it may itself use "index_".
            // Anything that is not a collection is returned unchanged. Non-numbers are skipped,
            // and a list with no numbers averages to 0.0.
            Object value = valueForKeyPath(keyPath.substring(5));
            if (!(value instanceof Collection)) return value;
            double sum = 0;
            int count = 0;
            for (Object element : (Collection<?>) value) {
                if (element instanceof Number) {
                    sum += ((Number) element).doubleValue();
                    count++;
                }
            }
            return count == 0 ? 0.0 : sum / count;
        }
        if (keyPath.startsWith("index_")) {
            // The limit of 3 keeps any further "~" inside the path. "index_3~9~items" on five
            // items gives the items at 3 and 4. Bounds that are not numbers make parseInt throw.
            String[] parts = keyPath.substring(6).split("~", 3);
            Object value = FNObjectUtil.valueForKeyPath(this, parts.length == 3 ? parts[2] : null);
            if (parts.length < 3 || !(value instanceof List)) return value;
            List<?> list = (List<?>) value;
            int start = Math.max(0, Integer.parseInt(parts[0].trim()));
            // Bounds are clamped to the list; a start past the end gives an empty list.
            int end = Math.min(list.size() - 1, Integer.parseInt(parts[1].trim()));
            // The slice is copied so the result does not stay tied to the source list.
            return start > end ? new ArrayList<>() : new ArrayList<>(list.subList(start, end + 1));
        }
        return FNObjectUtil.valueForKeyPath(this, keyPath);
    }

    /** A shallow copy: fields are copied, the objects they refer to are shared. */
    @Override
    public FNObject clone() throws CloneNotSupportedException {
        return (FNObject) super.clone();
    }

    /* ----------------------------- maps ------------------------------ */

    private HashMap<String, Object> objectMap(Set<Object> visiting) {
        HashMap<String, Object> map = new LinkedHashMap<>();
        // The object is already on the path, which means a cycle.
        if (!visiting.add(this)) return map;
        try {
            List<Class<?>> classes = new ArrayList<>();
            // Superclasses come first, so their fields lead the map. A same-named field further
            // down replaces the value but keeps the earlier position.
            for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) classes.add(0, c);
            for (Class<?> c : classes) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || field.isAnnotationPresent(FNTransient.class)) continue;
                    field.setAccessible(true);
                    SerializedName serialized = field.getAnnotation(SerializedName.class);
                    putValue(map, serialized != null ? serialized.value() : field.getName(), field.get(this), visiting);
                }
                for (Method method : c.getDeclaredMethods()) {
                    // Only methods without parameters can be invoked.
                    if (!method.isAnnotationPresent(FNClassPpt.class) || method.getParameterTypes().length != 0) continue;
                    method.setAccessible(true);
                    putValue(map, method.getName(), method.invoke(this), visiting);
                }
            }
        } catch (Exception e) {
            // A reflection failure is logged and the entries gathered so far are returned.
            FNExceptionUtil.logException(e);
        } finally {
            // Removed in finally so the same object met again on a separate branch, not a cycle,
            // is still written.
            visiting.remove(this);
        }
        return map;
    }

    private static void putValue(Map<String, Object> map, String key, Object value, Set<Object> visiting) {
        Object converted = mapValue(value, visiting);
        if (converted != null) map.put(key, converted);
    }

    /** A value as a request carries it: FNObjects as maps, collections/arrays as lists, maps converted. */
    private static Object mapValue(Object value, Set<Object> visiting) {
        if (value instanceof FNObject) {
            // An object already on the path gives null, so its key is left out.
            return visiting.contains(value) ? null : ((FNObject) value).objectMap(visiting);
        }
        if (value instanceof Collection || value instanceof Object[]) {
            // Only object arrays are converted; primitive arrays are neither Collection nor
            // Object[] and pass through as they are.
            Collection<?> source = value instanceof Collection ? (Collection<?>) value : java.util.Arrays.asList((Object[]) value);
            ArrayList<Object> list = new ArrayList<>();
            for (Object element : source) {
                Object converted = mapValue(element, visiting);
                // Null elements and cycle back-references are dropped, so the list can be shorter
                // than its source.
                if (converted != null) list.add(converted);
            }
            return list;
        }
        if (value instanceof Map) {
            LinkedHashMap<Object, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object converted = mapValue(entry.getValue(), visiting);
                // Map keys are kept as they are; only the values are converted.
                if (converted != null) map.put(entry.getKey(), converted);
            }
            return map;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static void putKeyPath(Map<String, Object> map, Object source, String keyPath) {
        int dot = keyPath.indexOf('.');
        String head = dot < 0 ? keyPath : keyPath.substring(0, dot);
        Object value = FNObjectUtil.valueForKey(source, head);
        String name = outputName(source, head);
        if (dot < 0) {
            Object converted = mapValue(value, Collections.newSetFromMap(new IdentityHashMap<>()));
            if (converted != null) map.put(name, converted);
            return;
        }
        // A null member ends the path with no entry.
        if (value == null) return;
        String rest = keyPath.substring(dot + 1);
        Object existing = map.get(name);
        if (value instanceof Collection) {
            // An existing list is reused so that a second key on the same collection fills the
            // same per-element maps by index. This relies on the collection iterating in the same
            // order each time.
            List<Object> list = existing instanceof List ? (List<Object>) existing : new ArrayList<>();
            int i = 0;
            for (Object element : (Collection<?>) value) {
                if (i == list.size()) list.add(new LinkedHashMap<String, Object>());
                Object sub = list.get(i++);
                if (sub instanceof Map) putKeyPath((Map<String, Object>) sub, element, rest);
            }
            map.put(name, list);
        } else {
            // Reused for the same reason, so "a.x~a.y" gives a single "a" map.
            Map<String, Object> sub = existing instanceof Map ? (Map<String, Object>) existing : new LinkedHashMap<>();
            putKeyPath(sub, value, rest);
            map.put(name, sub);
        }
    }

    /** The name a field is sent under: its Gson serialized name when it has one, else the key. */
    private static String outputName(Object source, String key) {
        // A map has no fields, so its keys are sent as given.
        if (source == null || source instanceof Map) return key;
        for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                // The nearest class that declares the field decides, subclass before superclass.
                SerializedName serialized = c.getDeclaredField(key).getAnnotation(SerializedName.class);
                return serialized != null ? serialized.value() : key;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return key;
    }

    /* ---------------------------- Parcelable ----------------------------- */

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The class name goes first; CREATOR reads name and then JSON in this order.
        dest.writeString(getClass().getName());
        // Only what FNGson.store() writes comes back after unparcelling.
        dest.writeString(FNGson.store().toJson(this));
    }

    /** Rebuilds any FNObject subclass from the class name and JSON {@link #writeToParcel} wrote. */
    public static final Creator<FNObject> CREATOR = new Creator<FNObject>() {
        @Override
        public FNObject createFromParcel(Parcel in) {
            String className = in.readString();
            String json = in.readString();
            try {
                // FNObject's class loader, so that the app's model classes resolve.
                Class<?> objectClass = Class.forName(className, true, FNObject.class.getClassLoader());
                return FNGson.store().fromJson(objectClass, json);
            } catch (Exception e) {
                FNExceptionUtil.logException(e);
                // A failure is logged and the receiver gets null.
                return null;
            }
        }

        @Override
        public FNObject[] newArray(int size) {
            return new FNObject[size];
        }
    };
}
