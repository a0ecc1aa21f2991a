package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

/**
 * Stand-in for Google Places' entry point (the served Places SDK lacks the members the app
 * calls, and its server can't be reached): the client searches the places file
 * stubs/places/places.json on the class path.
 */
public class Places {
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    /**
     * No initialize check here, unlike Places.
     */
    public static PlacesClient createClient(Context context) {
        return new PlacesClient();
    }
}
