/*
 * Carries a transaction's success flag and, for queries, the stored value deserialized into the
 * caller's class.
 */
package com.calvolia.foundation.provider;

import com.android.foundation.json.FNGson;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.HWObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

public class HWQueryResponse extends HWObject {
    public boolean success;

    /**
     * Being transient, the decoded object is left out when Gson serializes the response.
     */
    private transient Object dataObject;

    public <T> void deserializeObject(Class<T> className, Object val) {
        if (isEmpty(val) || className == null) return;

        if (val instanceof Collection) {
            // The element type is built from className, so collection elements are deserialized
            // as className.
            Type _type = TypeToken.getParameterized(ArrayList.class, className).getType();
            dataObject = FNGson.store().fromJson(_type, val);
        } else {
            dataObject = FNGson.store().fromJson(className, val);
        }
    }

    public <T> T dataObject() {
        // The cast is unchecked: asking for a type other than the one deserialized fails with
        // ClassCastException at the caller's assignment. Null comes back when nothing was
        // deserialized.
        return (T) dataObject;
    }
}
