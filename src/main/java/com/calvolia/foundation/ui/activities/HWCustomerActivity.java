/*
 * Lists the customers available to the logged-in user as a grid of tiles, taken from the stored
 * login response. Picking a tile records that customer's key as the selected scPk and then
 * requests app info for it through the login service. The logout icon is marked as needing
 * confirmation, and once confirmed it calls HWUtil.doLogout. Back sends the task to the background
 * instead of closing this screen.
 */
package com.calvolia.foundation.ui.activities;

import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.android.foundation.factory.FNLoginServiceFactory;
import com.android.foundation.ui.adapter.FNListAdapter;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTileView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.entity.EOCustUser;
import com.calvolia.foundation.entity.EOLoginResponse;
import com.calvolia.foundation.ui.base.HWActivity;
import com.calvolia.foundation.util.HWUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HWCustomerActivity extends HWActivity implements FNListAdapter.FNListRowCreator {

  protected GridView gridView;
  private FNImageView logout;
  /**
   * Passed to the logout call as it is, so it may be null.
   */
  public Boolean willLogoutOnCalvolia;

  @Override
  protected void setMainLayout() {
    mainView = findViewById(R.id.customerLayout);
  }

  @Override
  protected void getArgs() {

  }

  @Override
  protected int layoutResID() {
    return R.layout.module_list_item;
  }

  @Override
  protected void initView() {
    super.initView();
    gridView = (GridView) findViewById(R.id.gridview);
    // This activity acts as the adapter's row creator, so createRow fills each customer_page_item
    // row.
    gridView.setAdapter(new FNListAdapter(this, this.getList(), this, R.layout.customer_page_item));

    logout = (FNImageView) findViewById(com.calvolia.foundation.R.id.logout);
    // The logout view is optional in the layout, so a click listener is attached only when it
    // exists.
    if (logout != null) logout.setOnClickListener(this);
  }

  @SuppressWarnings("unchecked")
  protected ArrayList<?> getList() {
    EOLoginResponse eoLoginResponse = loginResponse();
    // With no login response the grid is simply empty instead of failing.
    return (eoLoginResponse != null) ? eoLoginResponse.custUserArray : new ArrayList<>();
  }
  
  @Override
  public void onBackPressed() {
    // Back keeps this activity alive and only moves the app to the background.
    this.moveTaskToBack(true);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> void createRow(View rowView, T object) {
    final EOCustUser eoCustUser = (EOCustUser) object;
    FNTileView tileView = (FNTileView) rowView.findViewById(R.id.customerTile);
    // Each row needs an EOCustUser whose eoCustomer() is non-null, since its name and image URL
    // are read directly.
    tileView.setTitle(eoCustUser.eoCustomer().orgName);
    tileView.setImageUrl(eoCustUser.eoCustomer().imgUrl, eoCustUser.eoCustomer().orgName);
    tileView.hideCountField();
    tileView.setCardViewBg(android.R.color.white);
    tileView.setTitleColor(R.color.blue2);
    // The customer is kept on the row itself so that the single shared listener can tell which
    // tile was tapped.
    rowView.setTag(eoCustUser);
    rowView.setOnClickListener(customerClickListener);
  }

  @Override
  public <T> void createRow(View rowView, T object, int position) {
    createRow(rowView, object);
  }

  @Override
  public WeakReference<Fragment> currentFragmentRef() {
    return null;
  }

  @Override
  public boolean isConfirmationAction(View view) {
    return (view.getId() == R.id.logout);
  }

  @Override
  public String confirmationMessage(View view) {
    if (view.getId() == R.id.logout) {
      return FNStringUtil.getStringForID(R.string.sureTologout);
    }
    return null;
  }

  @Override
  public void execute(View view) {
    if (view.getId() == logout.getId()) {
      // willLogoutOnCalvolia is never set here, so it may be null when passed.
      HWUtil.doLogout(this, willLogoutOnCalvolia);
    }
  }

  /**
   * One listener serves every row. The selected scPk is stored before app info is requested, so
   * that request runs for the tapped customer.
   */
  private final FNOnClickListener customerClickListener = new FNOnClickListener() {

    @Override
    public void execute(View v) {
      EOCustUser eoCustUser = (EOCustUser) v.getTag();
      hwApplication().putScPk(eoCustUser.eoCustomer().primaryKey);
      FNLoginServiceFactory.factory().getAppInfo(true, eoCustUser);
    }
  };

}
