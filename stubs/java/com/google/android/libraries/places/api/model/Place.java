package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/** Stand-in for a Places place, read from the places file. */
public class Place {
    private String id;
    private String name;
    private String address;
    private double lat;
    private double lng;
    private List<AddressComponent> components;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Coordinates missing from the file give LatLng(0, 0) here; the Places SDK returns null
     * instead.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    public AddressComponents getAddressComponents() {
        return components == null ? null : new AddressComponents(components);
    }

    /** The fields a fetch asks for. */
    public enum Field { ID, NAME, LAT_LNG, ADDRESS, ADDRESS_COMPONENTS }
}
