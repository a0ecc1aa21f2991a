/*
 * Loads the country list from the countries.json asset once, when the singleton is first
 * requested. It serves that list sorted by name, filtered to whitelisted entries and indexed by
 * code. The constructor builds all three structures from the same list, and every lookup reads
 * from them.
 */
package com.calvolia.foundation.factory;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.util.FNFileUtil;
import com.android.foundation.util.FNObjectUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.entity.HWCountry;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.stream.Collectors;

public class HWCountryFactory {
    private static HWCountryFactory INSTANCE;
    private ArrayList<HWCountry> countries = new ArrayList<>();
    private ArrayList<HWCountry> whitelistedCountries = new ArrayList<>();
    /**
     * The fields start empty, so when the asset cannot be read, allCountries and
     * whitelistedCountries return empty lists and every code lookup returns null.
     */
    private HashMap<String, HWCountry> countriesByCode = new HashMap<>();

    private HWCountryFactory() {
        String fileName = "countries.json";
        Type _type = new TypeToken<ArrayList<HWCountry>>() {
        }.getType();

        ArrayList<HWCountry> list = FNFileUtil.assetFileToObject(fileName, _type);
        if (list == null) return;

        FNListSort.sort(list, "name");
        countries = list;
        // Filtering after sorting keeps the whitelisted list in name order as well.
        whitelistedCountries = list.stream().filter(eoCountry -> eoCountry.isWhiteListed).collect(Collectors.toCollection(ArrayList::new));
        countriesByCode = FNObjectUtil.arrayToKeyValue(countries, "code");
    }

    public static HWCountryFactory factory() {
        if (INSTANCE == null) INSTANCE = new HWCountryFactory();
        return INSTANCE;
    }

    /**
     * Returns the internal list itself, so a change made by one caller is seen by every later
     * caller.
     */
    public ArrayList<HWCountry> allCountries() {
        return countries;
    }

    public ArrayList<HWCountry> whitelistedCountries() {
        return whitelistedCountries;
    }

    public HWCountry countryForCode(String code) {
        return countriesByCode.get(code);
    }

    public boolean isWhitelisted(String countryCode) {
        HWCountry eoCountry = countryForCode(countryCode);
        return eoCountry != null && eoCountry.isWhiteListed;
    }

    /**
     * Null when the application's country code is not in the asset.
     */
    public HWCountry defaultCountry() {
        return countryForCode(FNApplicationHelper.application().countryCode());
    }
}
