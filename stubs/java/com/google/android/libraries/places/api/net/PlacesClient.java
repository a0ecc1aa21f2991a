package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Places client: finds the places whose name or address holds the typed text,
 * and fetches one place by id, from stubs/places/places.json.
 */
public class PlacesClient {
    private static List<Place> places;

    /**
     * Results come as already-completed tasks, not from the Places service: a case-insensitive
     * substring match on name or address, so an empty query returns every place.
     */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.query.toLowerCase(Locale.US);
        List<AutocompletePrediction> found = new ArrayList<>();
        for (Place place : places()) {
            if (place.getName().toLowerCase(Locale.US).contains(query) || place.getAddress().toLowerCase(Locale.US).contains(query))
                found.add(new AutocompletePrediction(place));
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(found));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Place place : places()) {
            if (place.getId().equals(request.placeId))
                return Tasks.forResult(new FetchPlaceResponse(place));
        }
        return Tasks.forException(new IllegalArgumentException("No place with id " + request.placeId));
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            try (Reader reader = new InputStreamReader(PlacesClient.class.getResourceAsStream("/stubs/places/places.json"), StandardCharsets.UTF_8)) {
                places = new Gson().fromJson(reader, new TypeToken<List<Place>>() { }.getType());
            } catch (Exception e) {
                throw new IllegalStateException("places file missing", e);
            }
        }
        return places;
    }
}
