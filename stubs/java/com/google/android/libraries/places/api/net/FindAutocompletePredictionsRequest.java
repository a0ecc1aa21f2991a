package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;

/** Stand-in for the Places search request: the typed text. */
public class FindAutocompletePredictionsRequest {
    final String query;

    private FindAutocompletePredictionsRequest(String query) {
        this.query = query == null ? "" : query;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builds a search request. */
    public static class Builder {
        private String query;

        /**
         * Location bias is ignored; matching never depends on position here.
         */
        public Builder setLocationBias(Object bias) {
            return this;
        }

        public Builder setSessionToken(AutocompleteSessionToken token) {
            return this;
        }

        public Builder setQuery(String query) {
            this.query = query;
            return this;
        }

        public FindAutocompletePredictionsRequest build() {
            return new FindAutocompletePredictionsRequest(query);
        }
    }
}
