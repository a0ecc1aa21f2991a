package com.google.android.libraries.places.api.model;

import java.util.List;

/** Stand-in for one address part: its name, short name and types ("country", "locality"...). */
public class AddressComponent {
    private String name;
    private String shortName;
    private List<String> types;

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public List<String> getTypes() {
        return types;
    }
}
