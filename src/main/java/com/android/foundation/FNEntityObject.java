package com.android.foundation;

/**
 * A server entity: an {@link FNObject} with the server's primary key.
 */
public class FNEntityObject extends FNObject {

    /**
     * 0 when the server sent no key, the default of a long.
     */
    public long primaryKey;

    public FNEntityObject() {
    }

    /** The key as the entity identifies itself; subclasses may narrow or compute it. */
    public Object primaryKey() {
        // The long is boxed to a Long.
        return primaryKey;
    }

    /** Text that describes the entity to a user, e.g. in a picker; null unless a subclass gives one. */
    public String entityTextDescription() {
        return null;
    }
}
