package com.google.android.libraries.places.api.model;

import java.util.List;

/** Stand-in for a place's address parts. */
public class AddressComponents {
    private final List<AddressComponent> components;

    AddressComponents(List<AddressComponent> components) {
        this.components = components;
    }

    public List<AddressComponent> asList() {
        return components;
    }
}
