/*
 * Base for ordering screens that share a cart badge in the host header. loadCartIcon inflates a
 * cart icon into the host activity's extraHeaderComp container, seeds its count from the logged-in
 * user and opens MyCartFragment on tap. changeSite reloads the icon. onServerCommunicationComplete
 * reads cart, unread-message and alert counts from the response extras, then updates the user
 * object, the header badge and the tab badge.
 */
package com.calvolia.zipordering.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.foundation.factory.FNUserFactory;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.fragment.FNFragmentLoader;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.ZOCurrentUser;

import java.util.HashMap;
import java.util.Map;

public abstract class OrderFragment extends HWFragment {

  /**
   * Null until loadCartIcon runs, and setCartItemCount skips the update while it is null.
   */
  protected FNTextView cartItemCountLbl;

  private final FNOnClickListener cartClickListener = (v) -> {
    Bundle args = new Bundle();
    args.putString("headerTxt", getString(R.string.MENU_MY_CART));
    updateFragment(new MyCartFragment(), args);
  };

  /**
   * Last ttlAlertCount taken from a response. setAlertCount pushes it to the tab badge.
   */
  public int alertCount;

  protected void loadCartIcon() {
    // Returns early when no activity is attached or the host layout lacks the header slot.
    if (getActivity() == null) {
      return;
    }

    View argExtraHeaderComp = getHostActivity().findViewById(R.id.extraHeaderComp);

    if (argExtraHeaderComp == null) {
      return;
    }

    LinearLayout extraHeaderComp = (LinearLayout) argExtraHeaderComp;

    // Hide the store selection when the user has a single site
    View storeSelection = getHostActivity().findViewById(R.id.storeSelection);
    if (storeSelection != null && currentUser().siteCount() == 1) {
      storeSelection.setVisibility(View.GONE);
    }

    extraHeaderComp.setVisibility(View.VISIBLE);

    // Clearing first keeps repeated calls, such as from changeSite, from adding a second cart
    // icon.
    extraHeaderComp.removeAllViews();

    // With attachToRoot set to true, inflate returns the root, extraHeaderComp itself, so the
    // lookups below search the whole container.
    ViewGroup layout =
        (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_cart_icon,
            extraHeaderComp, true);

    cartItemCountLbl = layout.findViewById(R.id.cartItemCountLbl);
    View cartBtnLayout = layout.findViewById(R.id.cartBtnLayout);
    // The cart button stays hidden while isWebPageConfigPending is true.
    cartBtnLayout.setVisibility(isWebPageConfigPending() ? View.GONE : View.VISIBLE);

    cartBtnLayout.setOnClickListener(cartClickListener);

    ZOCurrentUser user = (ZOCurrentUser) FNUserFactory.factory().getLoggedInUser();
    setCartItemCount(user != null ? user.ttlItemsInCart : 0);
  }

  protected void setCartItemCount(int itemCount) {

    if (cartItemCountLbl != null) {
      String cartItemCountStr;
      // Counts up to 9 are shown as-is and larger ones as "9+": for example, 12 gives "9+". Zero
      // hides the label.
      if (itemCount < 10) {
        cartItemCountStr = String.valueOf(itemCount);
      } else {
        cartItemCountStr = "9+";
      }

      cartItemCountLbl.setText(cartItemCountStr);

      cartItemCountLbl.setVisibility(itemCount > 0 ? View.VISIBLE : View.GONE);
    }
  }

  @Override
  public void changeSite(long siteId) {
    super.changeSite(siteId);
    loadCartIcon();
  }

  @Override
  public void onServerCommunicationComplete(FNHttpResponse response) {

    // OrderHistoryFragment responses carry the counts under top-level keys, while other subclasses
    // nest them under "data~", e.g. "data~ttlItemsInCart".
    String key = this instanceof OrderHistoryFragment ? "" : "data".concat("~");

    Integer itemCounts =
        response.extraObjectForKey(Integer.class, key.concat("ttlItemsInCart"));

    if (itemCounts != null) {
      ZOCurrentUser user = (ZOCurrentUser) FNUserFactory.factory().getLoggedInUser();

      if (user != null) {
        // Saved on the user so a later loadCartIcon shows the same count.
        user.ttlItemsInCart = itemCounts;
      }

      setCartItemCount(itemCounts);
    }

    Integer notificationCount =
        response.extraObjectForKey(Integer.class, key.concat("numOfUnReadMsgs"));

    if (notificationCount != null) {
      currentUser().numOfUnReadMsgs = notificationCount;
      getHostActivity().headerFragment().updateNotificationCount();
    }

    // The alert count is read only for non-history subclasses, and used only when the host's
    // dataContainer is an FNFragmentLoader, which setAlertCount casts to.
    if (!(this instanceof OrderHistoryFragment)) {
      Integer ttlAlertCount = response.extraObjectForKey(Integer.class,
          "data".concat("~")
              .concat("ttlAlertCount"));

      if (getHostActivity()
          .dataContainer() instanceof FNFragmentLoader && ttlAlertCount != null) {
        alertCount = ttlAlertCount;

        setAlertCount();
      }
    }
  }

  protected void setAlertCount() {
    // Only a positive count is sent, as a string under alertTabBadgeCount.
    if (alertCount > 0) {
      FNFragmentLoader loader = (FNFragmentLoader) getHostActivity().dataContainer();
      Map<String, String> map = new HashMap<>();
      map.put("alertTabBadgeCount", String.valueOf(alertCount));
      loader.populateBadgeCount(map);
    }
  }
}
