package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

/** Stand-in for the Places fetch request: the place's id. */
public class FetchPlaceRequest {
    final String placeId;

    private FetchPlaceRequest(String placeId) {
        this.placeId = placeId;
    }

    /**
     * The field list is ignored: every place comes back whole, unlike the SDK.
     */
    public static Builder builder(String placeId, List<Place.Field> fields) {
        return new Builder(placeId);
    }

    /** Builds a fetch request. */
    public static class Builder {
        private final String placeId;

        Builder(String placeId) {
            this.placeId = placeId;
        }

        public Builder setSessionToken(AutocompleteSessionToken token) {
            return this;
        }

        public FetchPlaceRequest build() {
            return new FetchPlaceRequest(placeId);
        }
    }
}
