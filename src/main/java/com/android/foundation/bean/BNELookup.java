package com.android.foundation.bean;

import com.android.foundation.FNObject;
import com.android.foundation.entity.FNCountry;
import com.android.foundation.entity.FNTimezone;
import com.android.foundation.util.FNObjectUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class BNELookup extends FNObject {


	/**
	 * List fromBean timezone data
	 */
	public ArrayList<FNTimezone> timezone = new ArrayList<>();

	/**
	 * List fromBean All countries
	 */
	public ArrayList<FNCountry> country = new ArrayList<>();
	
	/**
	 * Countries keyed by lower-case name
	 */
	private Map<String, FNCountry> countryMap;
	
	/**
	 * Countries keyed by lower-case code
	 */
	private Map<String, FNCountry> countryCodeMap;
	
	/**
	 * Time zones keyed by name
	 */
	private Map<String, FNTimezone> timezoneMap;

	@Override
	public void init(){
		// The key names are passed through to FNObjectUtil.arrayToKeyValue, and the lookups below
		// expect lower-cased name and code keys.
		countryMap = FNObjectUtil.arrayToKeyValue(country,"nameToLowerCase");
		countryCodeMap = FNObjectUtil.arrayToKeyValue(country, "codeToLowerCase");
		timezoneMap = FNObjectUtil.arrayToKeyValue(timezone, "tzName");
	}
	
	public String timezoneIdForName(String timezoneName)
	{
		// Maps the legacy "Asia/Calcutta" ID to "Asia/Kolkata" before the lookup, so devices that
		// still report the old ID match the list.
		if(FNObjectUtil.isNonEmptyStr(timezoneName) && timezoneName.equalsIgnoreCase("Asia/Calcutta"))
			timezoneName = "Asia/Kolkata";
		// Falls back to the literal "CST" when the name is unknown or no time zones are loaded.
		return (getTimezoneMap()!=null && getTimezoneMap().containsKey(timezoneName)) ?getTimezoneMap().get(timezoneName).id : "CST";
	}

	public String defaultTimezoneId(){
		return timezoneIdForName(Calendar.getInstance().getTimeZone().getID());
	}
	
	public FNCountry getCountry(String cName)
	{
		// Lower-cases with the English locale so the result does not depend on the device locale.
		// A null cName throws here.
		String tmpName = cName.toLowerCase(Locale.ENGLISH);
		// An unknown name gives FNCountry.otherCountry(cName) rather than null.
		return (getCountryMap()!=null && getCountryMap().containsKey(tmpName) ?getCountryMap().get(tmpName) : FNCountry.otherCountry(cName));
	}
	
	public FNCountry getCountryForCode(String cCode)
	{
		String tmpCode = cCode.toLowerCase(Locale.ENGLISH);
		return (getCountryCodeMap()!=null && getCountryCodeMap().containsKey(tmpCode) ?getCountryCodeMap().get(tmpCode)  : FNCountry.otherCountry(cCode));
	}
	
	public FNCountry getDefaultCountry()
	{
		// Looks the country up by its display name in the default locale, so on non-English
		// devices this may fall back to otherCountry.
		return getCountry(Locale.getDefault().getDisplayCountry());
	}

	/**
	 * @return a map fromBean country list against country name
	 */
	public Map<String, FNCountry> getCountryMap() {
		// The maps are built lazily. While the country list is empty, init() runs again on every
		// call, and all three maps are rebuilt together.
		if(isEmpty(countryMap))
			init();
		return countryMap;
	}

	/**
	 * @return a map fromBean country list against country code
	 */
	public Map<String, FNCountry> getCountryCodeMap() {
		if(isEmpty(countryCodeMap))
			init();
		return countryCodeMap;
	}

	/**
	 * @return a map of time zones against time zone name
	 */
	public Map<String, FNTimezone> getTimezoneMap() {
		if(isEmpty(timezoneMap))
			init();
		return timezoneMap;
	}
}
