/*
 * A signup-wizard page where the user finds their business through Google Places autocomplete and
 * picks the first day of the week. On page load getRequest fetches the country list, and
 * onServerCommunicationComplete indexes it by code. Typing past the threshold runs a place filter,
 * and the results fill the dropdown through createRow. Tapping a row fetches the Place and hands
 * it to checkPlaceAvailability, which builds an EOGlkCountry and stores it as the text field's
 * tag. That tag is the selection state: isErrorOnPage requires it, and requestQuery turns it into
 * the customer and site maps it posts. onAjaxComplete then stores the returned user with the
 * chosen week offset.
 */
package com.calvolia.foundation.ui.fragment;

import android.location.Address;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.android.foundation.FNAppConfigLoadTask;
import com.android.foundation.entity.FNView;
import com.android.foundation.factory.FNUserFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.ui.adapter.FNListAdapter;
import com.android.foundation.ui.component.FNAutocompleteTextView;
import com.android.foundation.ui.component.FNDropDownG;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.GooglePlaceService;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNELookup;
import com.calvolia.foundation.entity.EOCurrentUser;
import com.calvolia.foundation.entity.EOGlkCountry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class HWGlbWizardPage extends HWWizardPage implements GooglePlaceService.IGooglePlaceCallback
{
    private FNDropDownG weekDropDown;
    private FNAutocompleteTextView storeSelectionView;
    private FNFontViewField clear;
    /**
     * The map starts empty and is replaced when the country list arrives. Until then every lookup
     * in checkPlaceAvailability misses and a fresh EOGlkCountry is used.
     */
    private HashMap<String, EOGlkCountry> countriesMapByCode = new HashMap<>();
    private View infoLayout;
    private FNTextView infoView1, infoView2, userNameView;
    private BNELookup bneLookup;
    /**
     * The watcher keeps the tag in step with the text. Editing the text away from the selected
     * place's name drops the selection and may start a new search.
     */
    private final TextWatcher searchTxtWatcher = new TextWatcher()
    {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // The cursor is placed at the end of the text, or at 0 when the text is empty.
            storeSelectionView.setSelection(isNonEmptyStr(s.toString()) ? s.length() : 0);
            EOGlkCountry countryEO = (EOGlkCountry)storeSelectionView.getTag();
            if(countryEO != null)
            {
                final String shownText = getTextFromView(storeSelectionView);
                // Text equal to the selected storeName, ignoring case, counts as unchanged, so the
                // selection is kept and no search runs.
                if(shownText.equalsIgnoreCase( countryEO.storeName))
                    return;
            }

            storeSelectionView.setTag(null);
            clear.setVisibility((count > 0 || isNonEmptyStr(s.toString())) ? View.VISIBLE : View.GONE);
            // Searches run only at or past the threshold set in setClickListeners. For example,
            // with a threshold of 3, typing "Caf" triggers a filter and "Ca" does not.
            if(s.length() >= storeSelectionView.getThreshold())
                GooglePlaceService.service().filter(s,HWGlbWizardPage.this);
        }
    };

    @Override
    protected int fragmentLayout() {
        return R.layout.wizard_global;
    }

    @Override
    protected void loadView() {
        weekDropDown = findViewById(R.id.startOfWeekDropDown);
        infoView1 = findViewById(R.id.infoTextView1);
        infoView2 = findViewById(R.id.infoTextView2);
        infoLayout = findViewById(R.id.infoLayout);
        storeSelectionView = findViewById(R.id.storeSelectionView);
        clear = findViewById(R.id.clear);
        userNameView = findViewById(R.id.userName);
        
        
        
    }

    protected void setClickListeners()
    {
        weekDropDown.setOnClickListener(this);
        clear.setOnClickListener(this);
        // The threshold is set before the watcher is attached, so the first keystroke already uses
        // the configured value.
        storeSelectionView.setThreshold(loginResponse().charCountForPlaceSearch());
        storeSelectionView.addTextChangedListener(searchTxtWatcher);
        // The listener returns false, so the view's default editor-action handling still runs
        // after the keyboard is hidden.
        storeSelectionView.setOnEditorActionListener((v, actionId, event) -> {
            if(isDoneOnEnter(event, actionId))
                FNUIUtil.hideSoftKeyboard(getHostActivity());
            return false;
        });
    }

    @Override
    protected void setAccessibility()
    {
        // The info layout is shown only if at least one of the two texts is non-empty, and each
        // text view is made visible only for its own non-empty text, which is parsed as HTML.
        if(menuComp != null && (isNonEmptyStr(menuComp.getInfoText1()) || isNonEmptyStr(menuComp.getInfoText2())))
        {
            infoLayout.setVisibility(View.VISIBLE);
            if(isNonEmptyStr(menuComp.getInfoText1()))
            {
                infoView1.setVisibility(View.VISIBLE);
                infoView1.setText(FNUIUtil.fromHtml(menuComp.getInfoText1()));
            }
            if(isNonEmptyStr(menuComp.getInfoText2()))
            {
                infoView2.setVisibility(View.VISIBLE);
                infoView2.setText(FNUIUtil.fromHtml(menuComp.getInfoText2()));
            }

        }
    }

    @Override
    protected void dataToView()
    {
        FNUIUtil.setBackgroundRect(findViewById(R.id.storeSelectionContainer),android.R.color.white,getDimension(R.dimen._10dp));
        // assetFileName is null when useLocalSSOConfig() is true and the lookup file name
        // otherwise; the lookup file name is always passed as the third argument.
        String assetFileName = application().useLocalSSOConfig() ? null : hwApplication().lookupFile();

        new FNAppConfigLoadTask<BNELookup>(bne -> {
            // An empty result leaves bneLookup as it was; otherwise the loaded lookup is kept and
            // init() is called on it.
            if(isEmpty(bne)) return;
            bneLookup = bne;
            bneLookup.init();
        }, true,false).loadConfig(assetFileName,BNELookup.class,hwApplication().lookupFile());

        weekDropDown.setItems(fnuiEntityArrayList());
        // If there is no current user, the greeting uses the generic "user" string instead of a
        // title.
        String userName = !isEmpty(currentUser()) ? currentUser().getTitle() : getString(R.string.user);
        userNameView.setText(FNStringUtil.getStringForID(R.string.hi_user,userName));
    }


    @Override
    public void onServerCommunicationComplete(FNHttpResponse resp)
    {
        // The response list becomes a map keyed by each entry's "code" field, replacing the whole
        // map.
        countriesMapByCode = (HashMap<String, EOGlkCountry>) FNObjectUtil.arrayToKeyValue((List) resp.resultObject(), "code");

    }

    @Override
    public boolean isErrorOnPage()
    {
        // Typed text alone is not enough: the tag is set only by checkPlaceAvailability. The
        // business check runs before the week check, so at most one error shows at a time.
        if (isEmpty(storeSelectionView.getTag()))
        {
            showErrorIndicator(R.string.please_select_valid_business_name);
            return true;
        }

        if(weekDropDown.getSelectedItem() == null)
        {
            showErrorIndicator(R.string.error_start_of_week);
            return true;
        }

        return false;
    }


    @Override
    public void execute(View subView)
    {
        if(subView.getId() == R.id.clear)
        {
            // Both the text and the selection are cleared, and the keyboard is reopened on the
            // field for a new search.
            storeSelectionView.setText(null);
            storeSelectionView.setTag(null);
            FNUIUtil.showKeyBoard(getActivity(), storeSelectionView);
        }
    }



    @Override
    public FNHttpRequest requestQuery(View subView) {
        // The tag is dereferenced without a null check, so this relies on isErrorOnPage having
        // already confirmed a selection.
        EOGlkCountry countryEO = (EOGlkCountry)storeSelectionView.getTag();
        final String actionID = "RIBWizardBean_updateCustomerAndAddSite";
        FNHttpRequest request = FNHttpUtil.initPostRequest(actionID, new FNView(subView), application().actionURLs(actionID));
        request.setResultEntityType(FNUserFactory.factory().userClass());
        // The keys are joined with "~" and name the four format fields copied from the country
        // entry.
        Map<String,Object> orgKeyValues = countryEO.objectMapForKeys("dateFormat~shortFormat~timeFormat~tempFormat");
        // For a logged-in user titled "X", orgName becomes "X's Organization".
        orgKeyValues.put("orgName",hwApplication().getLoggedInUser().getTitle()+"'s Organization");
        // lbrStartOfDay gets the chosen day's index in R.array.daynames, or 0 when no day is
        // selected.
        orgKeyValues.put("lbrStartOfDay",weekStartOffset());
        orgKeyValues.put("country",countryEO.code);
        orgKeyValues.put("city",countryEO.city);
        orgKeyValues.put("zipCode",countryEO.zipCode);
        orgKeyValues.put("addressLine1",countryEO.storeAddress);
        orgKeyValues.put("ctryName",countryEO.name);
        orgKeyValues.put("state",countryEO.state);

        // The site map repeats the address fields and also sends storeAddress as both addressLine1
        // and geoAddrees, plus the place ID and coordinates.
        Map<String,Object> siteMap = new HashMap<>();
        siteMap.put("textDescription",countryEO.storeName);
        siteMap.put("zipCode",countryEO.zipCode);
        siteMap.put("timezone",countryEO.defaultTimezone);
        siteMap.put("city",countryEO.city);
        siteMap.put("siteLatitude",countryEO.storeLatitude);
        siteMap.put("siteLongitude",countryEO.storeLongitude);
        siteMap.put("addressLine1",countryEO.storeAddress);
        siteMap.put("state",countryEO.state);
        siteMap.put("geoAddrees",countryEO.storeAddress);
        siteMap.put("geoPlaceId",countryEO.placeID);
        request.addToObjectHash("eoCustomer",orgKeyValues);
        request.addToObjectHash("eoSiteMain",siteMap);
        request.addToObjectHash("wIndex", 1);
       return request;
    }
    
    

    @Override
    public FNHttpRequest getRequest()
    {
    	 // The result type is ArrayList<EOGlkCountry>, which is what onServerCommunicationComplete
    	 // casts to a List before indexing.
    	 FNHttpRequest request = FNHttpUtil.initPostRequest("RIBWizardBean_getGlbCountries", new FNView("PAGE_LOAD", "PAGE_LOAD"), application().actionURLs("RIBWizardBean_getGlbCountries"));
         request.setResultEntityType(new TypeToken<ArrayList<EOGlkCountry>>() {}.getType());
         return request;
    }

    private int weekStartOffset()
    {
        // The tag is the loop index set in fnuiEntityArrayList, so picking the third day in the
        // array gives 2.
        return weekDropDown.getSelectedItem() != null ? (int) weekDropDown.getSelectedItem().tag : 0;
    }


    @Override
    public void onAjaxComplete(FNHttpResponse resp,View subView)
    {
        // A skip response is ignored. Any other response must carry an EOCurrentUser, which gets
        // the week offset before becoming the logged-in user.
        if(subView.getId() == R.id.skip_button) return;
        EOCurrentUser currentUser = (EOCurrentUser)resp.resultObject();
        currentUser.weekStartOffset = weekStartOffset();
        hwApplication().setLoggedInUser(currentUser,false);
    }

    @Override
    public void onPlaceSearchResult(ArrayList<GooglePlaceService.GooglePlacesResult> mResults)
    {
        // Each result set gets a new adapter, with this page as the row builder through createRow.
        HWGlbWizardPage.this.storeSelectionView.setAdapter(new FNListAdapter(getHostActivity(),mResults,HWGlbWizardPage.this, R.layout.site_search_item));
        EOGlkCountry countryEO = (EOGlkCountry)storeSelectionView.getTag();
        // The dropdown is closed when there are no results or the text already matches the
        // selected place, and shown otherwise.
        if(isEmpty(mResults)  || (countryEO != null && getTextFromView(storeSelectionView).equalsIgnoreCase( countryEO.storeName)))
        {
            storeSelectionView.dismissDropDown();
        }
        else
        {
           storeSelectionView.showDropDown();
        }
    }

    @Override
    public boolean showSkip()
    {
        return false;
    }

    public void checkPlaceAvailability(Place place)
    {
        if(isEmpty(place))return;;
        // The Address serves only as a holder for the parts read from the place's address
        // components.
        Address address = new Address(Locale.US);
        AddressComponents addressComponents = place.getAddressComponents();
        if(addressComponents != null)
            for (AddressComponent component : addressComponents.asList()) {
                // Only each component's first type is examined; types other than the four cases
                // are ignored. A locality fills both locality and subLocality.
                String type = component.getTypes().get(0);
                switch (type) {
                    case "country":
                        address.setCountryName(component.getName());
                        address.setCountryCode(component.getShortName());
                        Log.d("AddressComponent", component.getName());
                        break;
                    case "locality":
                        address.setLocality(component.getName());
                        address.setSubLocality(component.getName());
                        Log.d("AddressComponent", component.getName());
                        break;
                    case "administrative_area_level_1":
                        address.setAdminArea(component.getName());
                        Log.d("AddressComponent", component.getName());
                        break;
                    case "postal_code":
                        address.setPostalCode(component.getName());
                        Log.d("AddressComponent", component.getName());
                        break;
                }
            }

        String addressCountryCode = address.getCountryCode();
        // A missing or empty country code skips the map lookup. For a code present in the map, the
        // entry stored there is the object filled in below, so the cached entry itself is changed.
        EOGlkCountry countryEOFromAddress = !isNonEmptyStr(addressCountryCode) ? null : countriesMapByCode.get(addressCountryCode);
        // unlisted country codes fall back to the generic "others" entry
        if(countryEOFromAddress == null && isNonEmptyStr(addressCountryCode)) countryEOFromAddress = countriesMapByCode.get("others");
        // When neither the code nor "others" matches, for example before the country list has
        // loaded, a new empty entry is used.
        if(countryEOFromAddress == null) countryEOFromAddress = new EOGlkCountry();
        // Address parts overwrite the entry's fields only when non-empty, so missing parts keep
        // the country entry's values.
        if(isNonEmpty(address.getPostalCode())) countryEOFromAddress.zipCode = address.getPostalCode();

        if (address.getLocality()!=null && isNonEmpty(address.getLocality()))
            countryEOFromAddress.city = address.getLocality();
        if(isNonEmpty(address.getAdminArea())) countryEOFromAddress.state = address.getAdminArea();
        if(isNonEmpty(address.getCountryName())) countryEOFromAddress.country = address.getCountryName();
        if(address.getAdminArea()!=null && isNonEmpty(address.getAdminArea()))
        {
            // A non-empty state timezone replaces the country's defaultTimezone; otherwise the
            // existing default stays.
            String stateTimezone = countryEOFromAddress.getStateTimeZone(address.getAdminArea());
            countryEOFromAddress.defaultTimezone = isNonEmptyStr(stateTimezone)  ? stateTimezone : countryEOFromAddress.defaultTimezone;
            countryEOFromAddress.country = address.getCountryName();
        }
        // Coordinates are copied only when the place has a LatLng.
        LatLng latLng = place.getLatLng();
        if(latLng != null)
        {
            countryEOFromAddress.storeLatitude = latLng.latitude;
            countryEOFromAddress.storeLongitude = latLng.longitude;
        }
        if(isNonEmpty(place.getName()))
            countryEOFromAddress.storeName=place.getName();
        if(isNonEmpty(place.getAddress()))
            countryEOFromAddress.storeAddress=place.getAddress();

        if(isNonEmpty(place.getId()))
            countryEOFromAddress.placeID=place.getId();

        // Setting the tag is what makes the selection valid for isErrorOnPage and requestQuery.
        storeSelectionView.setTag(countryEOFromAddress);
        // If the text already shows the place name, the dropdown opened by the search is closed.
        if(getTextFromView(storeSelectionView).equalsIgnoreCase(countryEOFromAddress.storeName)) {
            storeSelectionView.dismissDropDown();
        }
    }
    @Override
    public boolean showBack()
    {
        return false;
    }

    @Override
    public void createRow(View view,Object record,int position)
    {
        GooglePlaceService.GooglePlacesResult googlePlacesResult = (GooglePlaceService.GooglePlacesResult)record;
        FNTextView storeName = view.findViewById(R.id.storeName);
        FNTextView storeAddress = view.findViewById(R.id.storeAddress);
        View rowDivider = view.findViewById(R.id.rowDivider);
        storeName.setText(googlePlacesResult.primaryAddress);
        storeAddress.setText(googlePlacesResult.secondaryAddress);
        // The divider's visibility follows the result's isLastItem flag: visible when it is true,
        // gone otherwise.
        rowDivider.setVisibility(googlePlacesResult.isLastItem ? View.VISIBLE : View.GONE);
        view.setOnClickListener((FNOnClickListener)v -> {
            FNUIUtil.hideSoftKeyboard(getHostActivity());
            // The place is fetched asynchronously. Clearing the tag and adapter before setting the
            // name lets checkPlaceAvailability set the final tag after the text change.
            GooglePlaceService.service().findPlace(googlePlacesResult.placeId,task -> {
                Place place = task.getResult().getPlace();
                storeSelectionView.setTag(null);
                storeSelectionView.setAdapter(null);
                storeSelectionView.setText(place.getName());
                checkPlaceAvailability(place);
            });
        });
    }
    
  

    private ArrayList<FNUIEntity> fnuiEntityArrayList()
    {
        ArrayList<FNUIEntity> weekDays = new ArrayList<>();
        String[] daysArray = getResources().getStringArray(R.array.daynames);
        for(int i = 0; i < daysArray.length; i++)
        {
            FNUIEntity uiEntity  = new FNUIEntity();
            uiEntity.setDetail1(daysArray[i]);
            // The tag is the day's index in R.array.daynames, which weekStartOffset reads back as
            // an int.
            uiEntity.tag = i;
            weekDays.add(uiEntity);
        }
        return weekDays;
    }

	@Override
	public boolean setWizardIndexOnNext() {
		return false;
	}
    
  
}
