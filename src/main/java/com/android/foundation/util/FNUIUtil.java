/*
 * Turns ints that may be resource ids or raw values into colours and pixels by testing their top
 * byte, and builds rounded GradientDrawable backgrounds from them. Message helpers prefer a dialog
 * or banner on the current activity and fall back to a toast on the application context when no
 * usable activity is there. Every method reads the application held by FNApplicationHelper, and
 * the activity-bound ones read the activity that application reports as current at call time.
 */
package com.android.foundation.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.R;
import com.android.foundation.databinding.ErrorIndicatorBinding;
import com.android.foundation.resource.FNResources;

/**
 * UI helpers: colours, dimensions and drawables from resources, rounded backgrounds, message
 * dialogs, the error banner, toasts and the soft keyboard.
 * <p>
 * Colour arguments of the background helpers accept either a colour resource id (R.color.x) or a
 * colour value (FNUIUtil.getColor(...)): an int that names an existing colour resource is resolved,
 * any other int is used as the colour itself.
 */
public final class FNUIUtil {
    /**
     * How long an error banner stays before the delayed removal takes it down, in milliseconds.
     */
    private static final long ERROR_INDICATOR_MILLIS = 4000;

    private FNUIUtil() {
    }

    private static Context context() {
        return FNApplicationHelper.application();
    }

    private static Activity activity() {
        // The activity reported by the application at this moment, which may be null; each caller
        // checks before using it.
        return FNApplicationHelper.application().getActivity();
    }

    private static boolean isResourceId(int value) {
        // The unsigned shift yields the top byte, 0 to 255, which in an Android resource id is the
        // package: 0x7f for the app's own resources, 0x01 for the framework's. A signed shift
        // would give negative numbers for opaque colours such as 0xFF336699.
        int pkg = value >>> 24;
        return pkg == 0x7f || pkg == 0x01;
    }

    /** Resolves a colour resource id, or returns the argument when it is a colour value. */
    public static int resolveColor(int colorOrRes) {
        return color(colorOrRes);
    }

    /**
     * R.color ids (top byte 0x7f) are looked up; 0xFF336699 has top byte 0xFF and comes back
     * unchanged. A colour whose alpha byte is 0x7f or 0x01 is first tried as a resource and
     * returned as itself when the lookup throws.
     */
    private static int color(int colorOrRes) {
        if (isResourceId(colorOrRes)) {
            try {
                return ContextCompat.getColor(context(), colorOrRes);
            } catch (Resources.NotFoundException e) {
                return colorOrRes;
            }
        }
        return colorOrRes;
    }

    /** Resolves a dimension resource id to pixels, or returns the argument as pixels. */
    public static float resolveDimension(int dimenOrPx) {
        return dimen(dimenOrPx);
    }

    /**
     * A plain pixel count such as 8 has top byte 0 and comes back as 8.0; a dimension resource id
     * is converted to pixels for the current display.
     */
    private static float dimen(int dimenOrPx) {
        if (isResourceId(dimenOrPx)) {
            try {
                return context().getResources().getDimension(dimenOrPx);
            } catch (Resources.NotFoundException e) {
                return dimenOrPx;
            }
        }
        return dimenOrPx;
    }

    /** The colour of a resource id; 0 when the id is not a colour. */
    public static int getColor(int colorRes) {
        return getColor(context(), colorRes);
    }

    /**
     * A null context falls back to the application. The 0 returned for an unknown id is fully
     * transparent black, so callers cannot tell it apart from a real transparent colour.
     */
    public static int getColor(Context context, int colorRes) {
        try {
            return ContextCompat.getColor(context == null ? context() : context, colorRes);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    /** Colour resource of page headers and tab indicators. */
    public static int headerColor() {
        return R.color.appTheamColor;
    }

    /**
     * Throws Resources.NotFoundException for an unknown id; the float result is not rounded.
     */
    public static float getDimension(int dimenRes) {
        return context().getResources().getDimension(dimenRes);
    }

    public static int getDimensionInt(int dimenRes) {
        // Rounded to whole pixels, and a non-zero size never rounds down to 0.
        return context().getResources().getDimensionPixelSize(dimenRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        // 0 is never a valid resource id, so it is answered without asking the resources.
        if (drawableRes == 0)
            return null;
        try {
            return ContextCompat.getDrawable(context(), drawableRes);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** The drawable with that resource name, or null. */
    public static Drawable getDrawable(String name) {
        // Whatever id the name lookup yields goes through getDrawable(int), so 0 or an unknown id
        // gives null.
        return getDrawable(FNResources.drawable.get(name));
    }

    public static Spanned fromHtml(String html) {
        // Null becomes "" so Html.fromHtml always gets text; the legacy mode puts blank lines
        // between block elements.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static GradientDrawable getRectShape(int color, int strokeColor, int strokeWidth, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color(color));
        // With width 0 or less no border is drawn and strokeColor is never resolved.
        if (strokeWidth > 0)
            shape.setStroke(strokeWidth, color(strokeColor));
        shape.setCornerRadius(radius);
        return shape;
    }

    private static GradientDrawable roundShape(int color, int strokeColor, int strokeWidth, float[] radii) {
        // Built with radius 0 because setCornerRadii replaces any single radius with the eight
        // per-corner values.
        GradientDrawable shape = getRectShape(color, strokeColor, strokeWidth, 0);
        shape.setCornerRadii(radii);
        return shape;
    }

    /** Normal colour, colour while pressed, and border colour, with rounded corners. */
    public static StateListDrawable getStateListDrawable(int normalColor, int pressedColor, int strokeColor, float radius) {
        // One dp of border in pixels, at least 1: at density 3.0 the border is 3 px.
        int stroke = Math.max(1, Math.round(dimenPx(1)));
        StateListDrawable states = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, and the empty state set matches
        // every state. The pressed entry must therefore come first, or the pressed colour would
        // never show.
        states.addState(new int[]{android.R.attr.state_pressed}, getRectShape(pressedColor, strokeColor, stroke, radius));
        states.addState(new int[]{}, getRectShape(normalColor, strokeColor, stroke, radius));
        return states;
    }

    private static float dimenPx(float dp) {
        return dp * context().getResources().getDisplayMetrics().density;
    }

    public static void setBackground(Drawable drawable, View view) {
        if (view != null)
            view.setBackground(drawable);
    }

    public static void setBackground(int drawableRes, View view) {
        setBackground(getDrawable(drawableRes), view);
    }

    public static void setBackgroundRect(View view, int color, float radius) {
        setBackgroundRect(view, color, 0, 0, radius);
    }

    /** The radius may be pixels or a dimension resource id. */
    public static void setBackgroundRect(View view, int color, int radius) {
        // Passing an int radius sends it through dimen, so 8 means 8 px and an R.dimen id means
        // that dimension in pixels.
        setBackgroundRect(view, color, 0, 0, dimen(radius));
    }

    public static void setBackgroundRect(View view, int color, int strokeColor, int strokeWidth, float radius) {
        setBackground(getRectShape(color, strokeColor, strokeWidth, radius), view);
    }

    public static void setBackgroundRound(View view, int color, float radius) {
        // A single radius rounds all four corners alike, exactly as setBackgroundRect does.
        setBackgroundRect(view, color, radius);
    }

    /** radii: 8 values, a pair (x, y) per corner from top-left clockwise. */
    public static void setBackgroundRound(View view, int color, float[] radii) {
        setBackgroundRound(view, color, 0, 0, radii);
    }

    public static void setBackgroundRound(View view, int color, int strokeColor, int strokeWidth, float radius) {
        setBackgroundRect(view, color, strokeColor, strokeWidth, radius);
    }

    public static void setBackgroundRound(View view, int color, int strokeColor, int strokeWidth, float[] radii) {
        setBackground(roundShape(color, strokeColor, strokeWidth, radii), view);
    }

    public static void setBackgroundRound(View view, int color, float r1, float r2, float r3, float r4,
                                          float r5, float r6, float r7, float r8) {
        setBackgroundRound(view, color, new float[]{r1, r2, r3, r4, r5, r6, r7, r8});
    }

    public static void setBackgroundRound(View view, int color, int strokeColor, int strokeWidth, float r1, float r2,
                                          float r3, float r4, float r5, float r6, float r7, float r8) {
        setBackgroundRound(view, color, strokeColor, strokeWidth, new float[]{r1, r2, r3, r4, r5, r6, r7, r8});
    }

    public static void showDialog(int messageRes) {
        showDialog(context().getString(messageRes));
    }

    public static void showDialog(String message) {
        showDialog(activity(), message);
    }

    /** A message box with an OK button, on the given context or else the current activity. */
    public static void showDialog(Context context, String message) {
        // A non-activity context such as the application cannot host a dialog window, so only an
        // Activity argument is used and anything else gives way to the current activity.
        Context target = context instanceof Activity ? context : activity();
        // A finishing activity cannot show a dialog, so the message goes to a toast instead.
        if (target == null || (target instanceof Activity && ((Activity) target).isFinishing())) {
            showToast(message);
            return;
        }
        new AlertDialog.Builder(target)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showToast(String message) {
        // Uses the application context, so it works with no activity on screen.
        Toast.makeText(context(), message, Toast.LENGTH_LONG).show();
    }

    public static void showErrorIndicator(int messageRes) {
        showErrorIndicator(context().getString(messageRes));
    }

    public static void showErrorIndicator(String message) {
        showErrorIndicator(message, null);
    }

    /**
     * Shows a dismissable error banner for a few seconds: below the given header view when there is
     * one, else at the top of the current activity's content.
     */
    public static void showErrorIndicator(String message, View headerView) {
        Activity activity = activity();
        if (activity == null) {
            showToast(message);
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            showToast(message);
            return;
        }
        // A new banner takes the place of one still showing, so two never lie over one another.
        View shown = content.findViewWithTag(ErrorIndicatorBinding.class);
        if (shown != null)
            content.removeView(shown);
        ErrorIndicatorBinding binding = ErrorIndicatorBinding.inflate(LayoutInflater.from(activity), content, false);
        binding.errorMsg.setText(message);
        View banner = binding.getRoot();
        banner.setTag(ErrorIndicatorBinding.class);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        // isShown is true only when the header and all its ancestors are visible. getBottom is
        // measured in the header's parent, so the banner sits under the header's bottom edge in
        // that parent's coordinates.
        if (headerView != null && headerView.isShown())
            params.topMargin = headerView.getBottom();
        content.addView(banner, params);
        // The close button and the timer run this same removal; closing early does not cancel the
        // timer.
        Runnable remove = () -> content.removeView(banner);
        binding.closeErrorIndicator.setOnClickListener(v -> remove.run());
        // Posting to the main looper removes the banner on the UI thread after four seconds,
        // whichever thread showed it.
        new Handler(Looper.getMainLooper()).postDelayed(remove, ERROR_INDICATOR_MILLIS);
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null)
            return;
        View focus = activity.getCurrentFocus();
        // When nothing has focus, the decor view's window token still identifies the window whose
        // keyboard is hidden.
        hideKeyBoard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyBoard(Activity activity, View view) {
        if (activity == null || view == null)
            return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyBoardFromDialog(Activity activity, Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null)
            return;
        View focus = dialog.getCurrentFocus();
        // A dialog has its own window, so the token comes from the dialog's focus or decor view
        // rather than the activity's.
        hideKeyBoard(activity, focus != null ? focus : dialog.getWindow().getDecorView());
    }

    public static void showKeyBoard(Activity activity, View view) {
        if (activity == null || view == null)
            return;
        // The view takes focus first because the input method only shows for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as one the system may decline when no hardware keyboard
        // rule allows it.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Blocks touches on the current activity's window, e.g. while a request runs. */
    public static void disableTouch() {
        Activity activity = activity();
        // The flag makes the window ignore touches until enableTouch clears it. Both calls look up
        // the current activity afresh, so they must see the same activity to pair up.
        if (activity != null)
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public static void enableTouch() {
        Activity activity = activity();
        if (activity != null)
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
