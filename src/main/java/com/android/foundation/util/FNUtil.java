/*
 * Static helpers for an Android app: validating and padding text, Base64 encoding and decoding,
 * dp-to-pixel conversion, phone, currency and number formatting, launching call, SMS, email,
 * calendar, picker and camera screens, starting and stopping services, and checking declared
 * permissions. Most members read shared state through FNApplicationHelper.application(), such as
 * the current activity, country code, currency code, phone format and store open index, so that
 * application object must be set up before they are called. Currency output is a chain:
 * formatCurrency parses and rounds with BigDecimal and then formats with currencyFormat().
 * formatCurrencyWithoutSymbol then cuts the currency-code prefix off with remCurrencyCode. The
 * resetDeviceData and startService overloads each funnel into one method that does the work.
 */
package com.android.foundation.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.FNTimestamp;
import com.android.foundation.R;
import com.android.foundation.factory.FNSplashScreenFactory;
import com.android.foundation.filepicker.FNFilePicker;
import com.android.foundation.filepicker.fragment.FNCameraFragment;
import com.android.foundation.logger.FNExceptionUtil;
import com.android.foundation.ui.activities.FNLoginActivity;
import com.android.foundation.ui.activities.FNSplashScreen;
import com.android.foundation.ui.base.FNActivity;
import com.android.foundation.ui.component.FNEmpNameComparator;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.model.FNUIEntityHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.apache.commons.text.StringEscapeUtils;

@SuppressWarnings("unused")
public final class FNUtil {
	/**
	 * Null or empty input is rejected by isNonEmptyStr before matches() runs; otherwise only ASCII
	 * letters pass, so "Ab" is true while "Ab1" and "é" are false.
	 */
	public static boolean isAlpha(String name) {
		return FNObjectUtil.isNonEmptyStr(name) && name.matches("[a-zA-Z]+");
	}

	/**
	 * matches() requires the whole string to fit the platform EMAIL_ADDRESS pattern, so a trailing
	 * space makes the address invalid.
	 */
	public static boolean isValidEmail(String email) {
		return FNObjectUtil.isNonEmptyStr(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Dispatches on the runtime type in a fixed order: Bitmap, then File, then
	 * ByteArrayOutputStream, and otherwise the toString() text encoded with the platform default
	 * charset. Base64.DEFAULT wraps output lines and ends with a newline. Null input and any
	 * exception thrown by a helper both return null.
	 */
	public static String encodeToBase64(Object arg) {
		if (arg == null) return null;
		try {
			if (arg instanceof Bitmap) return encodeImageToBase64((Bitmap) arg);
			if (arg instanceof File) return encodeFileToBase64((File) arg);
			if (arg instanceof ByteArrayOutputStream) return encodeStreamToBase64((ByteArrayOutputStream) arg);

			String encodedText = (arg instanceof String) ? (String) arg : arg.toString();
			return Base64.encodeToString(encodedText.getBytes(), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * PNG is lossless, so the quality argument of 100 does not change the bytes produced; the
	 * whole bitmap is buffered in memory before encoding.
	 */
	private static String encodeImageToBase64(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] byteArrayImage = baos.toByteArray();
		return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
	}

	/**
	 * Any exception from FNFileUtil.getFileBytes or the encoder is caught by encodeToBase64, which
	 * then returns null.
	 */
	private static String encodeFileToBase64(File file) {
		byte[] byteArrayImage = FNFileUtil.getFileBytes(file);
		return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
	}

	private static String encodeStreamToBase64(ByteArrayOutputStream baos) {
		byte[] byteArrayImage = baos.toByteArray();
		return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
	}

	/**
	 * Malformed Base64 makes Base64.decode throw; the input is then returned unchanged, so a
	 * caller gets back either decoded text or the original string without knowing which.
	 */
	public static String decodeToUTF8(String base64Str) {
		try {
			byte[] decodeBytes = Base64.decode(base64Str, Base64.DEFAULT);
			return new String(decodeBytes, StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return base64Str;
	}

	/**
	 * Has no try block, so invalid Base64 throws IllegalArgumentException to the caller, and bytes
	 * that are not an image make decodeByteArray return null.
	 */
	public static Bitmap decodeBase64(String base64Str) {
		byte[] decodedImgBytes = Base64.decode(base64Str, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedImgBytes, 0, decodedImgBytes.length);
	}

	/**
	 * Behaves like decodeToUTF8 except that the bytes are read with the platform default charset
	 * instead of UTF-8.
	 */
	public static String decodeStringFromBase64(String base64Str) {
		try {
			byte[] decodeBytes = Base64.decode(base64Str, Base64.DEFAULT);
			return new String(decodeBytes);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return base64Str;
	}

	/**
	 * For example, 15 dip at density 1.5 gives 22.5, which becomes 22.
	 */
	public static int getPixelFromDip(Context context, int dip) {
		// This multiplies by the density, turning a dp value into pixels; the result is truncated
		// to an int.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
			dip, context.getResources().getDisplayMetrics());
	}

	/**
	 * Uses densityDpi/160 instead of the density float and keeps the fraction, so 10dp at 480 dpi
	 * gives 30.0.
	 */
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return dp * (metrics.densityDpi / 160f);
	}

	/**
	 * Keeps digits and '+' and drops everything else, so "(12) 34-5" becomes "12345"; null or
	 * empty input returns "" rather than null. Character.isDigit also accepts non-ASCII digits.
	 */
	public static String stripSeparators(String phoneStr) {
		StringBuilder sb = new StringBuilder();
		if (FNObjectUtil.isEmptyStr(phoneStr)) return sb.toString();
		for (Character c : phoneStr.toCharArray()) {
			if (Character.isDigit(c) || c.toString().equals("+")) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Clears session data and opens the activity class supplied by FNSplashScreenFactory.
	 */
	public static void resetDeviceData() {
		resetDeviceData(true);
	}

	public static void resetDeviceData(boolean resetSessionData) {
		resetDeviceData(resetSessionData, FNSplashScreenFactory.factory().activityClass());
	}

	public static <T> void resetDeviceData(boolean resetSessionData, Class<T> activityClass) {
		resetDeviceData(resetSessionData, activityClass, true);
	}

	/**
	 * The current activity is read before anything is cleared, so the screen checks reflect what
	 * was on display when the method was called. A splash screen handles the reset itself through
	 * onErrorOccurred(null). A login screen only gets the data clearing and notification cancel.
	 * Any other screen is replaced by activityClass.
	 */
	public static <T> void resetDeviceData(boolean resetSessionData, Class<T> activityClass, boolean isError) {
		FNActivity activity = FNApplicationHelper.application().getActivity();
		boolean isLoginScreen = activity instanceof FNLoginActivity;
		boolean isSplashScreen = activity instanceof FNSplashScreen;
		if (resetSessionData) {
			//clear session data and shared preference data
			FNApplicationHelper.application().resetSessionData();
			FNApplicationHelper.application().removeSharedPrefData();
		}
		//cancel notifications
		FNApplicationHelper.application().cancelAllNotifications();
		//check which activity is active and perform reset data operation
		if (isSplashScreen) {
			((FNSplashScreen) activity).onErrorOccurred(null);
		} else if (!isLoginScreen) {
			// The started activity receives the isError flag under the key "isError".
			Bundle args = new Bundle();
			args.putBoolean("isError",isError);
			//start the given activity
			FNApplicationHelper.application().startActivity(activityClass, args, true);
		}
	}

	/**
	 * Removes only plain spaces; the picker launchers below use the result as their image
	 * directory name.
	 */
	public static String appNameWithoutSpace(Context context) {
		return appName(context).replaceAll(" ", "");
	}

	public static String appName(Context context) {
		return context.getString(R.string.app_name);
	}

	/**
	 * The resource name also serves as the fallback text, so a missing string resource shows its
	 * name.
	 */
	public static void setTextFromResourceName(String resourceName, TextView textView) {
		setTextFromResourceName(resourceName, textView, resourceName);
	}

	public static void setTextFromResourceName(String resourceName, TextView textView, String defaultText) {
		// Zero is never a valid Android resource ID, so a 0 result means no matching resource was
		// found.
		int resId = FNStringUtil.getIdForName(resourceName);
		if (resId != 0) {
			textView.setText(resId);
		} else {
			textView.setText(defaultText);
		}
	}

	/**
	 * Unescapes XML entities such as "&amp;" to "&" and "&#65;" to "A".
	 */
	public static String unicodeToString(String unicodeString) {
		return StringEscapeUtils.unescapeXml(unicodeString);
	}

	/**
	 * Walks the application's phone format: each letter in the pattern consumes one character of
	 * phoneNumber and each non-letter is copied literally. With format "(XXX) XXX-XXXX",
	 * "5551234567" becomes "(555) 123-4567". The loop stops once the input runs out, so "55512"
	 * gives "(555) 12". Characters beyond the pattern are appended unchanged after it, so
	 * "555123456789" gives "(555) 123-456789".
	 */
	public static String formatPhoneNumber(String phoneNumber) {
		if (FNObjectUtil.isEmptyStr(phoneNumber)) return phoneNumber;
		int startIndex = 0;
		int endIndex = 0;
		StringBuilder returnString = new StringBuilder();
		char[] charArray = FNApplicationHelper.application().phoneFormat().toCharArray();
		for (Character character : charArray) {
			if (startIndex < phoneNumber.length()) {
				if (Character.isLetter(character)) {
					endIndex = startIndex + 1;
					returnString.append(phoneNumber.substring(startIndex, endIndex));
					startIndex = endIndex;
				} else {
					returnString.append(phoneNumber.substring(startIndex, endIndex)).append(character);
				}
			} else {
				break;
			}
		}
		if (phoneNumber.length() > endIndex) {
			returnString.append(phoneNumber.substring(endIndex));
		}
		return returnString.toString();
	}

	/**
	 * Builds a new formatter on each call, so callers may change it freely. Currency.getInstance
	 * throws IllegalArgumentException when the application's country code is not a supported ISO
	 * country.
	 */
	public static java.text.NumberFormat currencyFormat() {
		Locale enUsLocale = new Locale("en", FNApplicationHelper.application().countryCode());
		Currency currency = Currency.getInstance(enUsLocale);
		DecimalFormat dollarFormat = (DecimalFormat) DecimalFormat.getCurrencyInstance(enUsLocale);
		dollarFormat.setCurrency(currency);

		// When a currency code is set, it replaces the symbol, so code "USD" prints "USD1.00"
		// instead of "$1.00"; remCurrencyCode relies on that prefix. getDecimalFormatSymbols
		// returns a copy, which is why the modified symbols are set back.
		String currencyCode = FNApplicationHelper.application().currencyCode();
		if (FNObjectUtil.isNonEmptyStr(currencyCode)) {
			DecimalFormatSymbols dfs = dollarFormat.getDecimalFormatSymbols();
			dfs.setCurrencySymbol(currencyCode);
			dollarFormat.setDecimalFormatSymbols(dfs);
		}

		return dollarFormat;
	}

	public static Number stringToCurrency(String floatString, boolean convertToCents) {
		// DECIMAL32 rounds to 7 significant digits using HALF_EVEN.
		return stringToCurrency(floatString, convertToCents, MathContext.DECIMAL32);
	}

	public static Number stringToCurrency(String floatString, boolean convertToCents, MathContext mathContext) {
		return toCurrency(FNObjectUtil.floatValue(floatString), convertToCents, mathContext);
	}

	public static Number toCurrency(Number number, boolean convertToCents) {
		return toCurrency(number, convertToCents, MathContext.DECIMAL32);
	}

	/**
	 * The value passes through floatValue() before BigDecimal. 12.34 becomes 12.34000015258789,
	 * times 100 rounds to 1234.000, and longValue gives 1234. Large amounts lose digits: 123456.78
	 * becomes 12345678.125 and rounds to 12345680 at 7 digits. Without convertToCents the number
	 * is returned untouched and unrounded.
	 */
	public static Number toCurrency(Number number, boolean convertToCents, MathContext mathContext) {
		if (convertToCents) {
			//convert to cents
			return BigDecimal.valueOf(number.floatValue())
				.multiply(BigDecimal.valueOf(100), mathContext).longValue();
		}

		return number;
	}

	public static String formatCurrency(
		String floatString, boolean convertToCents, boolean removeSign) {
		return formatCurrency(floatString, convertToCents, removeSign, false);
	}

	public static String formatCurrency(
		String floatString, boolean convertToCents, boolean removeSign, boolean allowEmpty) {
		return formatCurrency(floatString, convertToCents, removeSign, allowEmpty, RoundingMode.CEILING, 2);
	}

	/**
	 * Empty input counts as "0". The string is rounded to scale first, then divided by 100 when
	 * convertToCents is set. divide keeps the scale, so "1234" gives 12.34 and "0.5" gives 0.005,
	 * which rounds to 0.01 under CEILING. A parse failure is logged and leaves the amount at zero.
	 * The formatter then applies its own currency fraction digits.
	 */
	public static String formatCurrency(
		String floatString, boolean convertToCents, boolean removeSign, boolean allowEmpty,
		RoundingMode roundingMode, int scale) {
		if (FNObjectUtil.isEmptyStr(floatString)) floatString = "0";

		BigDecimal amount = new BigDecimal(0);
		try {
			//round to the given scale
			amount = new BigDecimal(floatString).setScale(scale, roundingMode);
			if (convertToCents) {
				//convert to dollars from cents
				amount = amount.divide(new BigDecimal(100), roundingMode);
			}
		} catch (Exception ex) {
			FNExceptionUtil.logException(ex);
		}

		// By default zero and negative amounts print as "". removeSign and allowEmpty only bypass
		// this check; neither removes a minus sign.
		if (!removeSign && !(amount.floatValue() > 0) && !allowEmpty) return "";

		return currencyFormat().format(amount);
	}

	/**
	 * The currency format parses only a leading prefix and ignores trailing text, returning a Long
	 * or Double. Text without the expected symbol, such as "12.5", fails that parse and falls back
	 * to Float.parseFloat. Empty text gives 0.0f, and text that neither parser accepts gives the
	 * Integer 0.
	 */
	public static Number currencyToNumber(String currencyString) {
		try {
			return currencyFormat().parse(currencyString);
		} catch (ParseException ex) {
			try {
				if (!FNObjectUtil.isNonEmptyStr(currencyString)) currencyString = "0";
				return Float.parseFloat(currencyString);
			} catch (Exception ft) {
				//do nothing
			}
		}

		return 0;
	}

	/**
	 * Drops as many leading characters as the currency code has, assuming the text starts with
	 * that code, so "USD12.34" becomes "12.34". Empty input, including the "" that formatCurrency
	 * returns for non-positive amounts, is returned as is. An empty code removes nothing.
	 */
	public static String remCurrencyCode(String currency) {
		return !FNObjectUtil.isEmptyStr(currency)
			? currency.substring(FNApplicationHelper.application().currencyCode().length())
			: currency;
	}

	/**
	 * Uses the defaults: the sign check is not bypassed, empty is not allowed, rounding is CEILING
	 * and the scale is 2.
	 */
	public static String formatCurrency(String floatString, boolean convertToCents) {
		return formatCurrency(floatString, convertToCents, false);
	}

	public static String formatCurrencyWithoutSymbol(String floatString, boolean convertToCents) {
		return formatCurrencyWithoutSymbol(floatString, convertToCents, false);
	}

	public static String formatCurrencyWithoutSymbol(String floatString, boolean convertToCents, boolean removeSign) {
		return formatCurrencyWithoutSymbol(floatString, convertToCents, removeSign, false);
	}

	public static String formatCurrencyWithoutSymbol(String floatString, boolean convertToCents,
													 boolean removeSign, boolean allowEmpty) {
		return formatCurrencyWithoutSymbol(floatString, convertToCents, removeSign, allowEmpty, RoundingMode.CEILING);
	}

	public static String formatCurrencyWithoutSymbol(String floatString, boolean convertToCents,
													 boolean removeSign, boolean allowEmpty, RoundingMode roundingMode) {
		return formatCurrencyWithoutSymbol(floatString, convertToCents, removeSign, allowEmpty, roundingMode, 2);
	}

	/**
	 * All formatCurrencyWithoutSymbol overloads end here, with CEILING rounding and a scale of 2
	 * unless they are given explicitly.
	 */
	public static String formatCurrencyWithoutSymbol(String floatString, boolean convertToCents,
													 boolean removeSign, boolean allowEmpty, RoundingMode roundingMode, int scale) {
		return remCurrencyCode(
			formatCurrency(floatString, convertToCents, removeSign, allowEmpty, roundingMode, scale)
		);
	}

	/**
	 * Each timestamp is copied into a new FNTimestamp before its millis are read. ACTION_INSERT
	 * opens the calendar app's new-event screen, prefilled with the times and title, so the user
	 * confirms the event there.
	 */
	public static void addCalendarEvent(Activity thisActivity,
										final FNTimestamp startDate, final FNTimestamp endDate, final String title) {
		long startMillis = new FNTimestamp(startDate.getTime()).getTime();
		long endMillis = new FNTimestamp(endDate.getTime()).getTime();
		Intent intent = new Intent(Intent.ACTION_INSERT)
			.setData(CalendarContract.Events.CONTENT_URI)
			.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
			.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
			.putExtra(CalendarContract.Events.TITLE, title);
		FNApplicationHelper.application().startActivity(intent, false, false);
	}

	/**
	 * A long's string form has no leading zeros or '+' prefix.
	 */
	public static void doCall(long phoneNo) {
		doCall(String.valueOf(phoneNo));
	}

	/**
	 * ACTION_CALL places the call immediately without the dialer confirming, which Android allows
	 * only with the CALL_PHONE permission. Empty numbers are ignored.
	 */
	public static void doCall(String phoneNo) {
		if (FNObjectUtil.isNonEmptyStr(phoneNo)) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));
			FNApplicationHelper.application().startActivity(intent, false, false);
		}
	}

	/**
	 * context is only null-checked; the intent is launched through the application helper, with
	 * FLAG_ACTIVITY_NEW_TASK set on it.
	 */
	public static void sendSMSMessage(Context context, String phoneNo) {
		if (context == null) return;

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phoneNo));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		FNApplicationHelper.application().startActivity(intent, false, false);
	}

	/**
	 * The mailto: URI with ACTION_SENDTO limits the chooser to apps that handle email addresses.
	 */
	public static void sendEmail(Context context, String emailAddress) {
		if (context == null) return;

		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailAddress));
		FNApplicationHelper.application().startActivity(intent, false, false);
	}

	/**
	 * Null or empty input returns "" instead of null. Only the first character changes, so "hELLO"
	 * becomes "HELLO".
	 */
	public static String capitalize(String str) {
		if (FNObjectUtil.isEmptyStr(str)) return "";

		char first = str.charAt(0);
		if (Character.isUpperCase(first)) {
			return str;
		} else {
			return Character.toUpperCase(first) + str.substring(1);
		}
	}

	/**
	 * A new CharBuffer is filled with '\0', so its text is index NUL characters, and each one is
	 * replaced. charToNthString('0', 3) gives "000" and index 0 gives "". The negative guard
	 * matters because allocate throws on negative capacity.
	 */
	public static String charToNthString(char expandChar, int index) {
		if (index < 0) return "";

		String tempStr = CharBuffer.allocate(index).toString();
		return tempStr.replace('\0', expandChar);
	}

	public static String preExpandString(String str, char expandChar, int length) {
		return expandString(str, expandChar, length, true);
	}

	public static String postExpandString(String str, char expandChar, int length) {
		return expandString(str, expandChar, length, false);
	}

	/**
	 * length is the target total length. "42" padded with '0' to 5 gives "00042" leading or
	 * "42000" trailing. Null or empty strings are returned unpadded, and longer strings are
	 * returned untruncated.
	 */
	private static String expandString(String str, char expandChar, int length, boolean leading) {
		if (FNObjectUtil.isEmptyStr(str)) return str;
		int expandTill = length - str.length();
		if (expandTill <= 0) return str;
		String expadStr = charToNthString(expandChar, expandTill);
		//expand the data based on leading contidion
		return leading
			? String.format("%1$s%2$s", expadStr, str)
			: String.format("%1$s%2$s", str, expadStr);
	}

	/**
	 * Only afterTextChanged does work, so the indicator is updated after each edit. Non-empty text
	 * shows a check icon in green or a delete icon in dark red, empty text hides the indicator
	 * with GONE, and a null indicator makes the watcher a no-op.
	 */
	public static TextWatcher validEmailChecker(final FNFontViewField validEmailIndicator) {
		return new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (validEmailIndicator == null) return;
				if (FNObjectUtil.isNonEmptyStr(s.toString())) {
					boolean isValid = FNUtil.isValidEmail(s.toString());
					//show valid image for valid email
					validEmailIndicator.setText(isValid ? R.string.icon_check_cricle : R.string.icon_delete_circle);
					validEmailIndicator.setTextColor(FNUIUtil.getColor(isValid ? R.color.green1 : R.color.darkRed));
					validEmailIndicator.setVisibility(View.VISIBLE);
				} else {
					validEmailIndicator.setVisibility(View.GONE);
				}
			}
		};
	}

	/**
	 * Every picker launcher in this class passes 510 to start() and uses the app name without
	 * spaces as its image directory.
	 */
	public static void startCamera(Activity context) {
		FNFilePicker.options(context)
			.addMedia(0)
			.returnAfterFirst(true)
			.single()
			.setCameraOnly(true)
			.imageDirectory(appNameWithoutSpace(context))
			.start(510);
	}

	public static void startImagePicker(Activity context) {
		startImagePicker(context, true);
	}

	public static void startImagePicker(Activity context, boolean singleSelection) {
		FNFilePicker.options(context)
			.addMedia(0)
			.addMedia(1)
			.returnAfterFirst(singleSelection)
			.single()
			.showCamera(false)
			.imageDirectory(appNameWithoutSpace(context))
			.start(510);
	}

	public static void startFilePicker(Activity context, int limit, long sizeLimit) {
		FNFilePicker.options(context)
			.addMedia(0)
			.addMedia(1)
			.addMedia(3)
			.addMedia(2)
			.addMedia(5)
			.returnAfterFirst(false)
			.limit(limit)
			.showCamera(false)
			.sizeLimit(sizeLimit)
			.imageDirectory(appNameWithoutSpace(context))
			.start(510);
	}

	public static void startMultiImagePicker(Activity context, int limit, long sizeLimit) {
		startMultiImagePicker(context, limit, sizeLimit, false, false);
	}

	public static void startMultiImagePicker(Activity context, int limit, long sizeLimit, boolean showCamera) {
		FNFilePicker.options(context)
			.addMedia(0)
			.addMedia(1)
			.returnAfterFirst(false)
			.showCamera(showCamera)
			.limit(limit)
			.sizeLimit(sizeLimit)
			.imageDirectory(appNameWithoutSpace(context))
			.start(510);
	}

	/**
	 * Media 0 is added only when neither showCamera nor cameraOnly is set, while media 1 is always
	 * added. For example, (false, false) adds both and (true, false) adds only 1. cameraOnly
	 * affects nothing else, and unlike the four-argument overload this path never calls single().
	 */
	public static void startMultiImagePicker(Activity context, int limit, long sizeLimit, boolean showCamera, boolean cameraOnly) {
		FNFilePicker.BottomDialog dialog = FNFilePicker.options(context);
		if (!cameraOnly && !showCamera) {
			dialog.addMedia(0);
		}
		dialog.addMedia(1)
			.returnAfterFirst(false)
			.showCamera(showCamera)
			.limit(limit)
			.sizeLimit(sizeLimit)
			.imageDirectory(appNameWithoutSpace(context))
			.start(510);
	}

	/**
	 * Any selectionMode other than ListView.CHOICE_MODE_SINGLE, including CHOICE_MODE_NONE, takes
	 * the multi() branch.
	 */
	public static void startImageDocumentPicker(Activity context, int limit, long sizeLimit, int selectionMode) {
		FNFilePicker dialog = FNFilePicker.options(context)
			.addMedia(0)
			.addMedia(1)
			.addMedia(5)
			.returnAfterFirst(false)
			.limit(limit)
			.showCamera(false)
			.sizeLimit(sizeLimit)
			.imageDirectory(appNameWithoutSpace(context));
		if (selectionMode == ListView.CHOICE_MODE_SINGLE) {
			dialog.single();
		} else {
			dialog.multi();
		}
		dialog.start(510);
	}

	/**
	 * Defaults to a limit of 10 and a maximum file size of 50 * 1024 * 1024 = 52,428,800 bytes.
	 */
	public static void startFNCamScanner(FNActivity activity) {
		startFNCamScanner(activity, 10, 50 * 1024 * 1024);
	}

	public static void startFNCamScanner(FNActivity activity, int limit, long maxFileSize) {
		startFNCamScanner(activity, limit, maxFileSize, true);
	}

	/**
	 * FNCameraFragment receives its settings under these bundle keys. It targets the activity's
	 * current page fragment with request code 101, and activity.updateFragment then shows it.
	 */
	public static void startFNCamScanner(FNActivity activity, int limit, long maxFileSize, boolean isPDFCreator) {
		Bundle args = new Bundle();
		args.putString("headerTxt", "Camera");
		args.putInt("limit", limit);
		args.putLong("sizeLimit", maxFileSize);
		args.putBoolean("isPDFCreator", isPDFCreator);
		FNCameraFragment fragment = new FNCameraFragment();
		fragment.setTargetFragment(activity.getPageFragment(), 101);
		activity.updateFragment(fragment, args);
	}

	public static ArrayList<Object> getSortedObjectArray(List<?> objectList) {
		return getSortedObjectArray(objectList, true);
	}

	public static ArrayList<Object> getSortedObjectArray(List<?> objectList, boolean hasHeader) {
		return getSortedObjectArray(objectList, hasHeader, "^[àçÉèêéô.,'`~-]*$");
	}

	/**
	 * An empty list returns a new empty list. Otherwise the caller's list is sorted in place with
	 * FNEmpNameComparator. With hasHeader false, that same list is returned through a cast, so it
	 * must really be an ArrayList.
	 */
	public static ArrayList<Object> getSortedObjectArray(List<?> objectList, boolean hasHeader, String specialCharacterRegex) {
		ArrayList<Object> dataArray = new ArrayList<>();
		if (FNObjectUtil.isEmpty(objectList)) return dataArray;

		objectList.sort(new FNEmpNameComparator());
		if (!hasHeader) return (ArrayList<Object>) objectList;

		String previousHead = null;
		for (Object object : objectList) {
			// Each object's toString() must be non-empty, because substring(0, 1) throws on "".
			// The first character is lowercased to test against the regex and uppercased for the
			// title, so "apple" and "Avocado" share header "A". Characters matching the regex go
			// under "#", and digits are not in the default regex, so they get their own header.
			String currentHead = object.toString().substring(0, 1).toLowerCase(Locale.US)
				.matches(specialCharacterRegex) ?
				"#" : object.toString().substring(0, 1).toUpperCase(Locale.US);
			// A header is added whenever the first character differs from the previous object's.
			if (FNObjectUtil.isEmptyStr(previousHead) || !previousHead.equals(currentHead)) {
				previousHead = currentHead;
				FNUIEntityHeader uiEntityHeader = new FNUIEntityHeader();
				uiEntityHeader.setTitle(previousHead);
				dataArray.add(uiEntityHeader);
			}
			dataArray.add(object);
		}
		return dataArray;
	}

	/**
	 * Uses the same "en" plus country locale as currencyFormat but in plain number style. A fresh
	 * instance is built each call, so the fraction-digit settings in formatNumber do not leak to
	 * other callers.
	 */
	public static java.text.NumberFormat numberFormat() {
		Locale enUsLocale = new Locale("en", FNApplicationHelper.application().countryCode());
		return java.text.NumberFormat.getNumberInstance(enUsLocale);
	}

	public static String formatNumber(String floatString, boolean removeSign, boolean allowEmpty) {
		return formatNumber(floatString, removeSign, allowEmpty, 2);
	}

	public static String formatNumber(String floatString, boolean removeSign, boolean allowEmpty, int scale) {
		return formatNumber(floatString, removeSign, allowEmpty, scale, RoundingMode.CEILING);
	}

	/**
	 * Follows the same empty-input, rounding and non-positive rules as formatCurrency but never
	 * converts cents. Minimum and maximum fraction digits are both pinned to scale, so with scale
	 * 2 "3" prints "3.00" and "1234.5" prints "1,234.50" in an en-US locale.
	 */
	public static String formatNumber(String floatString, boolean removeSign, boolean allowEmpty, int scale, RoundingMode roundingMode) {
		if (FNObjectUtil.isEmptyStr(floatString)) floatString = "0";

		//round to the given scale
		BigDecimal amount = new BigDecimal(0);
		try {
			amount = new BigDecimal(floatString).setScale(scale, roundingMode);
		} catch (Exception ex) {
			FNExceptionUtil.logException(ex);
		}

		if (!removeSign && !(amount.floatValue() > 0) && !allowEmpty) return "";

		java.text.NumberFormat numberFormat = numberFormat();
		numberFormat.setMinimumFractionDigits(scale);
		numberFormat.setMaximumFractionDigits(scale);
		return numberFormat.format(amount);
	}

	/**
	 * Reports only whether the device declares the camera-flash feature.
	 */
	public static boolean hasCameraFlashHardware(Context context) {
		return context.getPackageManager().hasSystemFeature(
			PackageManager.FEATURE_CAMERA_FLASH);
	}

	/**
	 * Replaces a leading minus with parentheses in accounting style, so -12.5 gives "(12.5)";
	 * other values are returned in their String.valueOf form.
	 */
	public static String encloseNegativeValue(Object arg) {
		if (FNObjectUtil.isEmpty(arg)) return "";
		String strValue = String.valueOf(arg);
		return !FNObjectUtil.isEmptyStr(strValue) && strValue.startsWith("-")
			? String.format("(%s)", strValue.substring(1)) : strValue;
	}

	public static boolean isOverNightShift(int topIndex) {
		return isOverNightShift(topIndex, null);
	}

	/**
	 * For example, with an end_index_increment of 4 and an open index of 36, finalValue is 96 - 4
	 * + 36 = 128, so a topIndex of 128 or more counts as overnight. A null storeOpenIndex falls
	 * back to the application's value.
	 */
	public static boolean isOverNightShift(int topIndex, Integer storeOpenIndex) {
		//Divide full day into 24hr bases
		//* Hours in a day * No of quarters in hr
		int finalValue = (24 * 4)
			//Remove excess periods added in scrollables
			- FNApplicationHelper.application().getResources().getInteger(R.integer.end_index_increment)
			//Current periods for opening hr
			+ (storeOpenIndex != null ? storeOpenIndex : FNApplicationHelper.application().storeOpenIndex());
		//Open time period crossed 12 A.M
		return topIndex >= finalValue;
	}

	/**
	 * Empty base returns null, and no segments returns the base unchanged. Each step joins the
	 * accumulated path and the next segment with one '/', after trimEnd and trimStart have handled
	 * the slashes at the join. So "base/" with "/a/" and "b" builds "/a", then "/a/b", then
	 * "base/a/b".
	 */
	public static String combineUrl(String basePath, String... paths) {
		if (FNObjectUtil.isEmpty(basePath)) return null;
		if (FNObjectUtil.isEmpty(paths)) return basePath;
		//Extract absolute path of the request
		String absolutePath = "";
		for (String path : paths) {
			absolutePath = String.format("%1$s/%2$s",
				FNObjectUtil.trimEnd(absolutePath, "/"), FNObjectUtil.trimStart(path, "/"));
		}
		//Combine the base url and the request path
		return String.format("%1$s/%2$s",
			FNObjectUtil.trimEnd(basePath, "/"), FNObjectUtil.trimStart(absolutePath, "/"));
	}

	/**
	 * Accepts either an Enter key event, from any source, or the IME Done action; a null event
	 * still passes when the action is Done.
	 */
	public static boolean isDoneOnEnter(KeyEvent event, int actionId) {
		return (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
			|| actionId == EditorInfo.IME_ACTION_DONE;
	}

	/**
	 * A missing or unreadable asset logs the IOException and returns empty Properties.
	 * Properties.load(InputStream) reads the file as ISO-8859-1.
	 */
	public static Properties getAssetProperties(String fileName) {
		Properties properties = new Properties();
		try {
			AssetManager assetManager = FNApplicationHelper.application().getAssets();
			InputStream inputStream = assetManager.open(fileName);
			properties.load(inputStream);
		} catch (IOException e) {
			FNExceptionUtil.logException(e);
		}
		return properties;
	}

	/**
	 * Compares fully qualified class names. Since Android O, getRunningServices reports only the
	 * caller's own services.
	 */
	public static boolean isServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) FNApplicationHelper.application()
			.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) return false;

		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	public static void startService(Context context, Class<?> serviceClass) {
		startService(context, serviceClass, null);
	}

	/**
	 * The action is set only when it is non-empty; the running check is repeated in the overload
	 * this calls.
	 */
	public static void startService(Context context, Class<?> serviceClass, String action) {
		if (isServiceRunning(serviceClass)) return;

		Intent serviceIntent = new Intent(context, serviceClass);
		if (FNObjectUtil.isNonEmptyStr(action)) {
			serviceIntent.setAction(action);
		}
		startService(context, serviceIntent, serviceClass);
	}

	/**
	 * On O and later, startForegroundService requires the service to call startForeground shortly
	 * after starting, or the system stops it with an error. Exceptions from either start call are
	 * logged, not thrown.
	 */
	public static void startService(Context context, Intent serviceIntent, Class<?> serviceClass) {
		if (isServiceRunning(serviceClass)) return;
		try {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				context.startForegroundService(serviceIntent);
			} else {
				context.startService(serviceIntent);
			}
		} catch (Exception ex) {
			FNExceptionUtil.logException(ex, true);
		}
	}

	/**
	 * Does nothing if the service is not running; any failure from stopService is logged.
	 */
	public static void stopService(Context context, Class<?> serviceClass) {
		if (!isServiceRunning(serviceClass)) return;

		try {
			context.stopService(new Intent(context, serviceClass));
		} catch (Exception ex) {
			FNExceptionUtil.logException(ex, true);
		}
	}

	/**
	 * Checks only the permissions requested in the package info from packageInfoForPermissions,
	 * not whether the user has granted them at runtime. Any exception yields false.
	 */
	public static boolean hasPermission(String permissionStr) {
		try {
			PackageInfo packageInfo = FNApplicationHelper.application().packageInfoForPermissions();
			if (packageInfo.requestedPermissions != null) {
				for (String permission : packageInfo.requestedPermissions) {
					if (permission.equals(permissionStr)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
