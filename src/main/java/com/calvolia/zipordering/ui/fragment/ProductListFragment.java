/*
 * Shows the products under one header, either a supplier or an order guide, and lets the user set
 * quantities, add the changes to the cart, apply suggested quantities, or view and re-add the last
 * order. getArgs reads the header and the mode. While no data is held, loadView sends the request
 * built by getRequest. onServerCommunicationComplete stores the returned BNEProductDetail, stamps
 * each product with the current orderType, then reruns dataToView and setAccessibility. Row
 * quantity fields write edits into each product. addToCart collects the changed products into an
 * update-cart request. bneProductDetail is the shared state, and methods that read productArray
 * directly assume it has loaded.
 */
package com.calvolia.zipordering.ui.fragment;

import android.view.View;

import androidx.cardview.widget.CardView;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNQuantityField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.bean.BNEProductDetail;
import com.calvolia.zipordering.entity.EOOrderingProduct;
import com.calvolia.zipordering.helper.OrderType;
import com.calvolia.zipordering.ui.dialog.ItemInfoDialog;
import com.calvolia.zipordering.ui.dialog.LastOrderDialog;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

public class ProductListFragment extends OrderFragment {


    protected String guideName;
    protected long headerPk;
    BNEProductDetail bneProductDetail;
    OrderType orderType;
    public View footerLayout;
    public FNButton addToCartBtn;
    public FNButton cancelBtn;

    @Override
    protected void getArgs() {
        // A false isSupplier argument makes this an order-guide list; true makes it a NORMAL
        // supplier list.
        orderType=!getArgsBoolean("isSupplier")?OrderType.ORDERGUIDE:OrderType.NORMAL;
        headerPk=getArgsLong("headerPk");;
        guideName=getArgsString("headerTxt");

    }

    CardView lastOrderLayout;
    @Override
    protected void loadView() {
        footerLayout=findViewById(R.id.footerLayout);
        addToCartBtn=findViewById(R.id.submitButton);
        cancelBtn=findViewById(R.id.cancelButton);
        lastOrderLayout=findViewById(R.id.cardViewLayout);
        ArrayList<EOOrderingProduct> allData=getAllProduct();
        // Until a response arrives getAllProduct returns an empty list, so the first load always
        // fetches; the list is still bound now and filled later by dataToView.
        if(isEmpty(allData)) makeServerCommunication(true);
        loadAltaListView(R.layout.row_product_list,allData,true,true);
    }

    @Override
    public <T> void loadAltaListView(int rowId, ArrayList<T> allData, boolean showListHeader, boolean disableChoices) {
        loadAltaListView(rowId,allData,showListHeader,disableChoices,false);
        setListViewDivider(android.R.color.transparent,0);
    }

    @Override
    protected void setClickListeners() {
        addToCartBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        lastOrderLayout.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        ArrayList<EOOrderingProduct> allProduct=getAllProduct();
        footerLayout.setVisibility(!isEmpty(allProduct)?View.VISIBLE:View.GONE);
        boolean isSubmitEnable=checkAccessDetail(addToCartBtn,"EOSiteFoodGroup_updateCartMob");
        // Visible only when products exist and either the access check returned false or the
        // button is still visible after it; e.g. products present, check true, button GONE leaves
        // it GONE.
        addToCartBtn.setVisibility(!isEmpty(allProduct)&&(!isSubmitEnable||addToCartBtn.getVisibility()==View.VISIBLE)?View.VISIBLE: View.GONE);
        // The cancel button acts as the suggest button, so it is hidden for order guides.
        cancelBtn.setVisibility(orderType!=OrderType.ORDERGUIDE&&!isEmpty(allProduct)?View.VISIBLE: View.GONE);
        // The last-order card appears only for non-guide lists whose loaded detail reports that a
        // last order exists.
        lastOrderLayout.setVisibility(orderType!=OrderType.ORDERGUIDE&&bneProductDetail!=null&&bneProductDetail.isLastOrderExist?View.VISIBLE:View.GONE);

    }

    @Override
    protected void dataToView() {
        addToCartBtn.setText(R.string.addtocart);
        cancelBtn.setText(R.string.suggest);
        cancelBtn.setBackgroundResource(R.drawable.suggest_button);
        loadCartIcon();
        ArrayList<EOOrderingProduct> allData=getAllProduct();
        // With no products the adapter and search are left untouched.
        if(isEmpty(allData)) return;
        setListViewAdapter(R.layout.row_product_list,allData);
        resetListViewSearch();
    }

    @Override
    public FNHttpRequest getRequest() {
        // orderType and headerPk feed the request, so arguments are read here if this runs before
        // getArgs.
        if(orderType==null)getArgs();
        FNHttpRequest request= FNHttpUtil.initPostRequest("EOSiteFoodGroup_orderingDataMob",
                new FNView("PAGE_LOAD","PAGE_LOAD"),
                application().actionURLs("EOSiteFoodGroup_orderingDataMob"));
        request.addToObjectHash("typeId",orderType!=OrderType.ORDERGUIDE?"SUPPLIER":"ORD_GUIDE");
        request.addToObjectHash("sendProductData",true);
        request.addToObjectHash("primaryKey",headerPk);
        request.setResultEntityType(BNEProductDetail.class);
        return request;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse response) {
        super.onServerCommunicationComplete(response);
        bneProductDetail=(BNEProductDetail) response.resultObject();
        // Each product carries the fragment's mode, which the rows and quantity logic read; null
        // entries are skipped.
        for(EOOrderingProduct product:getAllProduct()){
            if(product==null) continue;
            product.orderType=orderType;
        }
        // dataToView runs before setAccessibility so button and footer visibility reflect the new
        // products.
        dataToView();
        setAccessibility();
    }

    /**
     * Never returns null; gives an empty list before loading or when productArray is null.
     * Non-guide lists are re-sorted by name in place on every call.
     */
    protected ArrayList<EOOrderingProduct> getAllProduct() {
        ArrayList<EOOrderingProduct> containerArray=null;
        if(bneProductDetail!=null){
            if(orderType!=OrderType.ORDERGUIDE)FNListSort.sort(bneProductDetail.productArray,"name");

            if(bneProductDetail.productArray!=null) containerArray=bneProductDetail.productArray;
            else containerArray=new ArrayList<>();

        }else containerArray=new ArrayList<>();
        return containerArray;
    }

    @Override
    public void execute(View v) {
        // Both ids lead to the last-order flow; cardViewLayout is the view registered in
        // setClickListeners.
        if(v.getId()==R.id.submitButton)
            addToCart(v);
        else if(v.getId()==R.id.cancelButton)
            addToSuggest();
        else if(v.getId()==R.id.lastOrderLayout||v.getId()==R.id.cardViewLayout)
            lastOrderOfVendor();
    }

    /**
     * Asks the same ordering action with typeId LASTORDER. It shows a no-order message when none
     * comes back; otherwise it opens LastOrderDialog with the add button's enabled state and
     * visibility.
     */
    private void lastOrderOfVendor() {
        FNHttpRequest request= FNHttpUtil.initPostRequest("EOSiteFoodGroup_orderingDataMob",
                new FNView("PAGE_LOAD","PAGE_LOAD"),
                application().actionURLs("EOSiteFoodGroup_orderingDataMob"));
        request.addToObjectHash("typeId","LASTORDER");
        request.addToObjectHash("primaryKey",headerPk);
        request.setResultEntityType(BNEProductDetail.class);
        startHttpWorker((req,response)->{
            BNEProductDetail bneLastOrderData=(BNEProductDetail) response.resultObject();
            if(bneLastOrderData.lastOrder==null)
                FNUIUtil.showDialog(R.string.noOrder);
            else
                new LastOrderDialog(bneLastOrderData.lastOrder,addToCartBtn.isEnabled(),addToCartBtn.getVisibility()){
                    @Override
                    public void onConfirmation() {
                        // A last order with zero cases cannot be re-added, so an error indicator
                        // is shown instead.
                        if(bneLastOrderData.lastOrder.cases==0)
                            showErrorIndicator(R.string.minQuantityRequired);
                        else
                            addToCartLastOrder(bneLastOrderData.lastOrder.primaryKey);
                    }
                }.show();
        },request);
    }

    /**
     * The parameter shadows the headerPk field and carries the last order's primary key as
     * headerID.
     */
    private void addToCartLastOrder(long headerPk) {
        FNHttpRequest request= FNHttpUtil.initPostRequest("EODvlMain_addOrderToCartMob",
                new FNView("PAGE_LOAD","PAGE_LOAD"),
                application().actionURLs("EODvlMain_addOrderToCartMob"));
        request.addToQueryParamHash("headerID",headerPk);
        startHttpWorker(new IHttpCallback() {
            @Override
            public void onHttpSuccess(IHTTPReq iHTTPReq, FNHttpResponse response) {
                // After the last order is added, products switch back to NORMAL mode. The page
                // reloads only once the server message dialog is dismissed.
                orderType=OrderType.NORMAL;
                if(!isEmpty(bneProductDetail.productArray))
                    for(EOOrderingProduct vo:bneProductDetail.productArray)vo.orderType=orderType;
            }

            @Override
            public void onHttpMsgDlgDismiss(IHTTPReq iHTTPReq, FNHttpResponse response) {
                reloadPage();
            }
        },request);
    }

    /**
     * Suggesting requires an inventory subscription and a configured delivery calendar;
     * bneProductDetail must already be loaded.
     */
    private void addToSuggest() {
        if(!bneProductDetail.isZipInvSubscribed){
            FNUIUtil.showDialog(R.string.inventorySubscribed_msg);
        }else if(isEmpty(bneProductDetail.dvlCalArray)){
            FNUIUtil.showDialog(R.string.cal_not_configured_msg);
        }else{
            new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation){
                @Override
                public void onConfirmation() {
                    orderType=OrderType.SUGGESTED;
                    if(!isEmpty(bneProductDetail.productArray))
                        for(EOOrderingProduct vo:bneProductDetail.productArray){
                            // Clears each user edit and switches to SUGGESTED mode, then refreshes
                            // the rows so quantities are redrawn from currentValueOnUI.
                            vo.setChangedQnt(null);
                            vo.orderType=orderType;
                        }
                    notifyListItemDateSetChanged();
                }
            }.show(R.string.suggest_msg);
        }
    }

    @Override
    public void createRow(View rowView, Object obj, final int cnt) {
        super.createRow(rowView,obj,cnt);
        final EOOrderingProduct product=(EOOrderingProduct)obj;
        FNQuantityField quantityField=rowView.findViewById(R.id.quantityField);
        quantityField.setUPDownSize(R.dimen._30dp,R.dimen._15dp);
        quantityField.setTextDimen(R.dimen._18dp);
        quantityField.zeroElevationView();
        quantityField.setRoundOFFField(true);
        // Quantities are limited to three digits, so at most 999.
        quantityField.setMaxLength(3);
        FNImageView itemImage=rowView.findViewById(R.id.itemImage);
        FNTextView itemDescription=rowView.findViewById(R.id.itemDesccription);
        FNTextView effectivePrice=rowView.findViewById(R.id.effectivePrice);
        FNTextView companyName=rowView.findViewById(R.id.companyName);
        FNTextView caseDescription=rowView.findViewById(R.id.caseDescription);
        FNImageView btnInfo=rowView.findViewById(R.id.infoBtn);
        FNFontViewField icon_star=rowView.findViewById(R.id.icon_frequently_used);
        itemImage.setURL(product.objUrl,R.drawable.noimage);
        itemDescription.setText(product.name);
        caseDescription.setText(product.caseDescription);
        // The price is formatted as currency to 2 decimals with HALF_DOWN rounding, then shown per
        // case unit, e.g. "<price> / <case unit>".
        String price= FNUtil.formatCurrency(String.valueOf(product.price),false,true,false, RoundingMode.HALF_DOWN,2);
        effectivePrice.setText(price.concat(" / ").concat(getString(R.string.case_unit)));
        // Order guides mix vendors, so the vendor name prefixes the item number, e.g. "VendorName
        // | 123"; supplier lists show the number alone.
        final String idenNo =orderType!=OrderType.ORDERGUIDE?String.valueOf(product.idenNo): (product.vendorName.concat(" | ").concat(String.valueOf(product.idenNo)));
        companyName.setText(idenNo);
        quantityField.setOnValueChangeListener((f)->{updateOrderItemMap(product,f.intValue());});
        quantityField.setValue(product.currentValueOnUI());
        btnInfo.setOnClickListener((v)->{new ItemInfoDialog(product).show();});
        icon_star.setVisibility(product.isFreqUsed?View.VISIBLE:View.GONE);
    }

    protected void updateOrderItemMap(EOOrderingProduct product,int quantity){
        // A value of -1 from the field is stored as quantity 0.
        product.setChangedQnt(quantity==-1?0:quantity);
    }


    private void addToCart(View v){
        HashMap<String,Object> updatedDataMap=getUpdatedObjects();
        // Null means nothing changed; getUpdatedObjects has already shown the reason.
        if(updatedDataMap==null) return;
        FNHttpRequest request=FNHttpUtil.initPostRequest("EOSiteFoodGroup_updateCartMob",
                new FNView(v),
                application().actionURLs("EOSiteFoodGroup_updateCartMob"));
        request.addToObjectHash("eoCartDetailArray",updatedDataMap);
        // isDeleteNote is true when every product shows zero.
        request.addToObjectHash("isDeleteNote",isAllZero());
        request.setResultEntityType(EOOrderingProduct.class);
        request.setShowInfo(false);
        startHttpWorker((req,response)->{
            // The back screen is marked for reload both after success and right after the request
            // starts.
            willReloadBackScreen=true;
            new FNAlertDialog(){
                @Override
                public void onDefault() {
                    reloadPage();
                }
            }.show(R.string.itemsAddedCartSuccessfully);
        },request);

        willReloadBackScreen=true;
    }

    /**
     * Sorts each product into the first matching bucket: inserted, then updated, then deleted.
     * Inserted and updated rows send quantity fields, while deleted rows send only primaryKey.
     */
    private HashMap<String,Object> getUpdatedObjects() {
        ArrayList<HashMap> insertedList=new ArrayList<>();
        ArrayList<HashMap> updatedList=new ArrayList<>();
        ArrayList<HashMap> deletedList=new ArrayList<>();
        for(EOOrderingProduct order:bneProductDetail.productArray){
            if(order.isInserted()){
                insertedList.add(order.objectMapForKeys("primaryKey~upd~qnt~eoSiteVit~onHandQnt~suggestedQnt"));
                continue;
            }
            else if(order.isUpdated()){
                updatedList.add(order.objectMapForKeys("primaryKey~upd~qnt~eoSiteVit~onHandQnt~suggestedQnt"));
                continue;
            }
            else if(order.isDeleted()){
                deletedList.add(order.objectMapForKeys("primaryKey"));
            }
        }
        if(isEmpty(insertedList)&&isEmpty(updatedList)&&isEmpty(deletedList)){
            // With no changes, all-zero quantities mean nothing was entered; otherwise the current
            // quantities are taken as already in the cart.
            showErrorIndicator(isAllZero()?R.string.minQuantityRequired:R.string.itemAlreadyAddedInCart);
            return null;
        }
        HashMap<String,Object> requestMap=new HashMap<>();
        requestMap.put("insertedObject",insertedList);
        requestMap.put("updatedObject",updatedList);
        requestMap.put("deletedObject",deletedList);
        return requestMap;
    }

    /**
     * Returns true for an empty product list as well, since no quantity exceeds zero.
     */
    private boolean isAllZero() {
        for(EOOrderingProduct order:bneProductDetail.productArray){
            if(order.currentValueOnUI()>0)return false;
        }
        return true;
    }

    @Override
    public boolean isSearchEnable(){
        return true;
    }


    @Override
    protected int fragmentLayout() {
        return R.layout.fragment_product_list;
    }
}
