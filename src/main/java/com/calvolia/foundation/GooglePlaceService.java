/*
 * Wraps the Places SDK in a lazily created singleton that gives address autocomplete and place
 * lookup. filter() runs an Android Filter whose worker-thread performFiltering calls
 * performSearch, which blocks on the autocomplete task and turns predictions into
 * GooglePlacesResult rows; publishResults then passes the list to the callback stored by the
 * latest filter() call. init() creates the client and an autocomplete session token, and the token
 * is reused across searches until findPlace() or a failure marks it destroyed, so the next search
 * starts a fresh session. findPlace() fetches id, name, coordinates and address fields
 * asynchronously under the current token.
 */
package com.calvolia.foundation;

import android.widget.Filter;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.FNObject;
import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.util.FNObjectUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class GooglePlaceService
{
    /**
     * Created on the first service() call and reused afterwards; the constructor runs init() once
     * at that point.
     */
    private static GooglePlaceService service;
    private PlacesClient placesClient;
    private Filter searchFilter;
    private AutocompleteSessionToken token;
    /**
     * Starts true so the first init() creates a token; set back to true to force a new session on
     * the next search.
     */
    private boolean isTokenDestroyed = true;
    private IGooglePlaceCallback callback;

    private GooglePlaceService()
    {
        this.init();
    }

    public static GooglePlaceService service()
    {
        if (service == null)
        {
            service = new GooglePlaceService();
        }
        return service;
    }

    /**
     * initialize token
     */
    private void init()
    {
            /* initialize places client */
        try
        {
            // Client creation is tied to the SDK's first initialisation, using the application's
            // activity and API key.
            if (!Places.isInitialized())
            {
                HWApplication application = FNApplicationHelper.application(HWApplication.class);
                Places.initialize(application.getActivity(), application.placesAPIKey());
                placesClient = Places.createClient(application.getActivity());
            }

            // A live token is kept, so consecutive keystrokes share one autocomplete session until
            // it is marked destroyed.
            if (isTokenDestroyed)
            {
                   /* Create a new token for the autocomplete session. Pass this to FindAutocompletePredictionsRequest,
                    and once again when the user makes a selection (for example when calling fetchPlace()).
                  */
                token = AutocompleteSessionToken.newInstance();
                isTokenDestroyed = false;
            }
        }
        catch (Exception e)
        {
            FNExceptionUtil.logException(e, true);
            // Any setup failure leaves the flag true, so the next init() tries to create a token
            // again.
            isTokenDestroyed = true;
        }
    }

    /**
     * search place for given location
     *
     * @param searchStr search string
     * @return search results
     */
    private ArrayList<GooglePlacesResult> performSearch(String searchStr)
    {
        // Ensures a token exists before building the request, since findPlace() may have destroyed
        // the previous one.
        init();
        ArrayList<GooglePlacesResult> googlePlaceList = new ArrayList<>();
        try
        {
            FindAutocompletePredictionsRequest.Builder builder = FindAutocompletePredictionsRequest.builder();
            FindAutocompletePredictionsRequest request = builder.setLocationBias(null)
                    .setSessionToken(token).setQuery(searchStr).build();
            Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(request);
            // Blocks for up to 60 seconds; this is acceptable because performSearch runs on the
            // Filter's worker thread.
            Tasks.await(task, 60, TimeUnit.SECONDS);
            FindAutocompletePredictionsResponse response = null;
            // A failed or cancelled task leaves response null, and the method returns an empty
            // list.
            if (task.isSuccessful())
            {
                response = task.getResult();
            }
            if (response != null)
            {
                for (AutocompletePrediction prediction : response.getAutocompletePredictions())
                {
                    googlePlaceList.add(new GooglePlacesResult(prediction));
                }
            }
        }
        catch (ExecutionException | InterruptedException | TimeoutException e)
        {
            FNExceptionUtil.logException(e, true);
            // A timeout or interrupted wait drops the session, so the next search builds a new
            // token.
            isTokenDestroyed = true;
        }

        return googlePlaceList;
    }

    /**
     * get detail related to place
     *
     * @param placeId primary key of the place
     */
    public void findPlace(String placeId, OnCompleteListener<FetchPlaceResponse> onCompleteListener)
    {
        // Returns without a request when either the id or the listener is empty, and the token
        // stays as it was.
        if (FNObjectUtil.isEmptyStr(placeId) || FNObjectUtil.isEmpty(onCompleteListener))
        {
            return;
        }

        try
        {
            /* Specify the fields to return. */
            FetchPlaceRequest request = FetchPlaceRequest.builder(placeId,
                    Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS))
                    .setSessionToken(token)
                    .build();

            // Result is delivered asynchronously to the caller's listener; this method does not
            // wait for it.
            placesClient.fetchPlace(request).addOnCompleteListener(onCompleteListener);
        }
        catch (Exception e)
        {
            FNExceptionUtil.logException(e, true);
        }

        // Runs whether or not the request was sent: the selection ends the session, so the next
        // search gets a new token.
        isTokenDestroyed = true;
    }


    /********************************************************************************
     *                         	        Filter										*
     ********************************************************************************/

    /**
     * search list item
     *
     * @param query text input
     */
    public void filter(CharSequence query, IGooglePlaceCallback googlePlaceCallback)
    {
        try
        {
            // Built once on first use and reused for later queries.
            if (this.searchFilter == null)
            {
                this.initFilter();
            }
            // Stored in a shared field, so results of a query go to whichever callback was passed
            // most recently.
            callback = googlePlaceCallback;
            this.searchFilter.filter(query);
        }
        catch (Exception e)
        {
            FNExceptionUtil.logException(e, true);
        }
    }

    /* initialize search filter */
    private void initFilter()
    {
        searchFilter = new Filter()
        {
            /** search place  */
            // Invoked in a worker thread to filter the data according to the
            // constraint.
            @Override
            protected FilterResults performFiltering(CharSequence query)
            {
                FilterResults results = new FilterResults();
                // An empty query publishes results with null values and count 0, which the
                // callback sees as an empty list.
                if (FNObjectUtil.isEmpty(query))
                {
                    return results;
                }

                // performSearch never returns null; on failure it returns an empty list, handled
                // by the next check.
                List<GooglePlacesResult> odataSet = performSearch(query.toString());
                if (FNObjectUtil.isEmpty(odataSet))
                {
                    return results;
                }
                else
                {
                    results.values = odataSet;
                    results.count = odataSet.size();
                }

                return results;
            }


            /* add last divider to each item in list */
            @Override
            protected void publishResults(CharSequence query, FilterResults results)
            {
                if (callback == null)
                {
                    return;
                }

                ArrayList<GooglePlacesResult> placeResult;
                // Values are the list set in performFiltering; when none were set an empty list is
                // passed instead of null.
                if (!FNObjectUtil.isEmpty(results.values))
                {
                    placeResult = (ArrayList<GooglePlacesResult>) results.values;
                }
                else
                {
                    placeResult = new ArrayList<>();
                }

                if (!FNObjectUtil.isEmpty(placeResult))
                {
                    // Clears isLastItem on the final entry; all earlier entries keep the default
                    // true.
                    placeResult.get(placeResult.size() - 1).isLastItem = false;
                }

                callback.onPlaceSearchResult(placeResult);
            }
        };
    }

    /* generic callback to update UI with places */
    public interface IGooglePlaceCallback
    {
        /**
         * Always receives a non-null list, possibly empty.
         */
        void onPlaceSearchResult(ArrayList<GooglePlacesResult> placesList);
    }

    public static class GooglePlacesResult extends FNObject
    {
        /**
         * Copied from one autocomplete prediction; placeId is what findPlace() later takes.
         */
        public String placeId, primaryAddress, secondaryAddress, fullAddress;
        /* boolean to set last item divider on view */
        public boolean isLastItem = true;

        GooglePlacesResult()
        { }


        /**
         * Passing null as the style to the text getters returns plain text without highlighted
         * spans.
         */
        public GooglePlacesResult(AutocompletePrediction prediction)
        {
            this.placeId = prediction.getPlaceId();
            this.primaryAddress = prediction.getPrimaryText(null).toString();
            this.secondaryAddress = prediction.getSecondaryText(null).toString();
            this.fullAddress = prediction.getFullText(null).toString();
        }
    }
}
