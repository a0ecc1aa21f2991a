/*
 * Shows one order's header, item lines, taxes and payment state, and lets the user retry a failed
 * payment. Data arrives in up to two requests. When no EOOrderHistory header came in the
 * arguments, getRequest first fetches it by orderPk. Once a header exists, it fetches the
 * BNEOrderDetail bean with item lines, taxes, payment and credit memo data.
 * onServerCommunicationComplete stores each result; dataToView then fills text and totals, and
 * setAccessibility decides which sections show. Tax amounts can be edited in place: edits live in
 * updatedTaxMap and every total is recomputed from it. Payment retry is a confirm-then-submit pair
 * of requests.
 */
package com.calvolia.zipordering.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.resource.FNResources;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCircularImageLayout;
import com.android.foundation.ui.component.FNCurrencyField;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNListView;
import com.android.foundation.ui.component.FNSwipeLayout;
import com.android.foundation.ui.component.FNTag;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.bean.BNEOrderDetail;
import com.calvolia.zipordering.entity.EOOrderDetail;
import com.calvolia.zipordering.entity.EOOrderHistory;
import com.calvolia.zipordering.entity.EOVendorCharge;
import com.calvolia.zipordering.helper.OrderStatus;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen fragment for one order; builds its view from the arguments and the two server responses
 * described above.
 */
public class OrderDetailFragment extends HWFragment {

    /**
     * Count of exception items from the arguments; it is the text of the exception badge, and only
     * a value above zero makes that badge visible.
     */
    private int numberOfOrderException;
    /**
     * Only read when no eoOrderMain was passed in, to fetch the header.
     */
    private Long orderPk;
    /**
     * Null until passed in or fetched. getRequest picks its request by whether this is empty, and
     * dataToView and setAccessibility return early while it is.
     */
    private EOOrderHistory eoOrderMain;
    /**
     * Starts empty so that loadView triggers a fetch. It is replaced wholesale by the server's
     * dvlDetails list and sorted by item name on each loadListData call.
     */
    private ArrayList<EOOrderDetail> eoOrderDetailArray = new ArrayList<>();

    private View orderNoteLayout,orderDetailFooterLayout;
    private FNTag orderStatusDetail;
    private FNTextView orderNumber,deliveryDate,orderSuppliersName,supplierState,totalAmountOFItem,subTotal,totalCases,toggleText,deliveryDateLbl,orderExceptionNumber;
    private FNTextView paymentStatus,paymentRefID,orderDetail,finalizeDetail,orderNotesLbl;
    private LinearLayout orderExceptionLayout;
    private  View showHideDetails;
    private FNFontViewField toggleIcon;
    private FNButton retryPayButton;

    /**
     * Detail bean holding submitted and finalize text, payment status and reference, taxArray,
     * credit memo and the retry flag; null until the detail request completes.
     */
    private BNEOrderDetail bneOrderDetail;

    /**
     * Edited tax amounts keyed by charge primary key. An entry exists only while the entered value
     * differs from the charge's original unitPrice, and the totals read it in place of the
     * original. The charges in taxArray themselves are left unchanged.
     */
    private HashMap<Long, EOVendorCharge> updatedTaxMap = new HashMap<>();

    @Override
    protected void getArgs() {
        orderPk = getArgsLong("orderPk");
        eoOrderMain =  (EOOrderHistory)getParcelable("eoOrderMain");
        numberOfOrderException = getArgsInt("exceptionItems");
    }

    @Override
    protected void loadView() {
        // An empty detail list means the order is not loaded yet, so a request starts here.
        // getRequest decides whether that is the header fetch or the detail fetch.
        if(isEmpty(eoOrderDetailArray))
            makeServerCommunication(true);

        orderStatusDetail = (FNTag) findViewById(R.id.order_status);
        orderNumber = (FNTextView) findViewById(R.id.order_number);
        deliveryDate = (FNTextView) findViewById(R.id.deliveryDate);
        orderSuppliersName = (FNTextView) findViewById(R.id.supplier_name);
        supplierState = (FNTextView) findViewById(R.id.supplier_state);
        totalAmountOFItem = (FNTextView) findViewById(R.id.totalAmountOFItem);
        subTotal = (FNTextView) findViewById(R.id.subTotal);
        totalCases = (FNTextView) findViewById(R.id.total_cases);
        orderNoteLayout = findViewById(R.id.orderNoteLayout);
        orderDetailFooterLayout = findViewById(R.id.orderDetailFooterLayout);
        orderNotesLbl = (FNTextView) findViewById(R.id.order_notes);
        orderDetail = (FNTextView) findViewById(R.id.orderDetail);
        finalizeDetail = (FNTextView) findViewById(R.id.finalizeDetail);
        showHideDetails = findViewById(R.id.showHideDetails);
        toggleText = (FNTextView) findViewById(R.id.toggleTxt);
        toggleIcon = (FNFontViewField) findViewById(R.id.toggleIcon);
        deliveryDateLbl = (FNTextView) findViewById(R.id.deliveryDateLbl);


        paymentStatus = (FNTextView) findViewById(R.id.payment_status);
        paymentRefID = (FNTextView) findViewById(R.id.payment_refID);
        retryPayButton = (FNButton) findViewById(R.id.retryPayButton);
        orderExceptionLayout = (LinearLayout) findViewById(R.id.order_exception_layout);
        orderExceptionNumber = (FNTextView) findViewById(R.id.order_exception_number);
    }

    @Override
    protected void setClickListeners() {
        showHideDetails.setOnClickListener(this);
        retryPayButton.setOnClickListener(this);
        orderExceptionLayout.setOnClickListener(this);
    }

    @Override
    protected void dataToView() {
        // The background styling comes before the early return, so the boxes are drawn even while
        // the header is still loading.
        FNUIUtil.setBackgroundRect(findViewById(R.id.orderDetail), R.color.button_bg,
                R.color.status_submitted, FNUIUtil.getDimensionInt(R.dimen._2dp), FNUIUtil.getDimensionInt(R.dimen._5dp));
        FNUIUtil.setBackgroundRect(findViewById(R.id.finalizeDetail), R.color.lightGreen1,
                R.color.new_green_color, FNUIUtil.getDimensionInt(R.dimen._2dp), FNUIUtil.getDimensionInt(R.dimen._5dp));
        FNUIUtil.setBackgroundRect(findViewById(R.id.showHideDetails), android.R.color.white,
                R.color.light_gray_color, FNUIUtil.getDimensionInt(R.dimen._1dp), getDimension(R.dimen._50dp));
        if(isEmpty(eoOrderMain)) return;

        deliveryDateLbl.setText(FNStringUtil.getStringForID(R.string.delivery_date));
        deliveryDate.setText(eoOrderMain.getDeliveryDate().toHeaderFormat());
        orderStatusDetail.setMessage( eoOrderMain.status().getStatusDescription() );
        orderStatusDetail.changeColor(eoOrderMain.changeStatusColor());

        orderNumber.setText( String.valueOf(eoOrderMain.primaryKey));
        orderSuppliersName.setText( eoOrderMain.eoSiteVendor.name);
        supplierState.setText( eoOrderMain.eoSiteVendor.getState());
        orderNotesLbl.setText( eoOrderMain.getMessage());
        orderExceptionNumber.setText( String.valueOf(numberOfOrderException));

        FNUIUtil.setBackgroundRect(orderNotesLbl, R.color.light_gray_color, getDimension(R.dimen._5dp));

        // Submitted, finalize and payment texts exist only once the detail response has arrived.
        if(!isEmpty(bneOrderDetail)) {
            orderDetail.setText(bneOrderDetail.submittedDetail());
            finalizeDetail.setText(bneOrderDetail.finalizeDetail());

            paymentStatus.setText(bneOrderDetail.paymentStatus());
            paymentRefID.setText(bneOrderDetail.paymentRefID());
        }

        // Tax rows and totals need the item lines; with none, those sections are left unfilled.
        if(isEmpty(eoOrderDetailArray)) return;

        loadTaxCalculationData();
        loadListData();
    }

    private void loadTaxCalculationData() {
        LinearLayout taxCalculationLayout = (LinearLayout) findViewById(R.id.taxCalculationLayout);
        // Clearing first lets dataToView run more than once without stacking duplicate tax rows.
        taxCalculationLayout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Makes one row per tax charge. Index i also builds a per-row id name such as
        // currencyType0 or currencyType1, so each currency field gets its own id.
        for(int size = FNObjectUtil.size(bneOrderDetail.taxArray), i=0; i< size; i++) {
            final EOVendorCharge eoVendorCharge = bneOrderDetail.taxArray.get(i);
            final LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.tax_calculate_layout, taxCalculationLayout, false);
            final FNCurrencyField taxField = (FNCurrencyField) linearLayout.findViewById(R.id.taxAmount);
            FNTextView taxType = (FNTextView) linearLayout.findViewById(R.id.taxType);
            taxType.setText( eoVendorCharge.itemName.concat(": ") );
            taxField.setValue(Long.valueOf(eoVendorCharge.price()));
            String fieldName = "currencyType" + i;
            // A tax can be edited only while the order is not FINALIZED.
            taxField.setEnabled(eoOrderMain.status() != OrderStatus.FINALIZED);

            taxField.setCurrencyFieldId(FNResources.id.get(fieldName));
            taxField.setTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    // Worked case: a charge with unitPrice 1.50 edited to 2.00 creates or updates
                    // an override of 2.00. Typing 1.50 again removes the override, so the totals
                    // fall back to the original. Either way loadListData recomputes the totals at
                    // once.
                    double unitPrice = taxField.getValue(false).doubleValue();
                    if(eoVendorCharge.unitPrice == unitPrice) {
                        updatedTaxMap.remove( eoVendorCharge.primaryKey );
                        loadListData();

                    } else {
                        EOVendorCharge eoUnitCharge = updatedTaxMap.get(eoVendorCharge.primaryKey);
                        // A new override copies the charge's key and original price, then the
                        // price is overwritten below. Reusing the entry on later keystrokes keeps
                        // one entry per charge.
                        if(eoUnitCharge == null) {
                            eoUnitCharge = new EOVendorCharge();
                            eoUnitCharge.primaryKey = eoVendorCharge.primaryKey;
                            eoUnitCharge.unitPrice = eoVendorCharge.unitPrice;
                            updatedTaxMap.put(eoVendorCharge.primaryKey, eoUnitCharge);
                        }
                        eoUnitCharge.unitPrice = unitPrice;
                        loadListData();
                    }
                }
            });
            taxCalculationLayout.addView(linearLayout);
        }
    }

    private void loadListData() {
        // Totals are re-read from the item lines and updatedTaxMap on every call, which is how a
        // tax edit shows up immediately.
        totalCases.setText(FNStringUtil.getStringForID(R.string.total_cases, FNObjectUtil.to2Decimal(totalItems(),1.0)));
        totalAmountOFItem.setText(FNStringUtil.getStringForID(R.string.total_Amount).concat(": ")
                .concat(FNUtil.formatCurrency(String.valueOf(totalBillAmountWithTax()),false,true,false,RoundingMode.HALF_DOWN,2)));
        subTotal.setText( FNUtil.formatCurrency(String.valueOf(totalSubBillAmount()),false,true,false,RoundingMode.HALF_DOWN,2) );

        // Sorts the shared eoOrderDetailArray in place before it is handed to the list.
        FNListSort.sort(eoOrderDetailArray, "itemName");
        FNListView listView = (FNListView) findViewById(R.id.altaListView);
        // Reserves the 90dp dimension once per row, e.g. four items give four times that height,
        // so the list has room for every row.
        listView.setMinimumHeight(getDimensionInt(R.dimen._90dp)*FNObjectUtil.size(eoOrderDetailArray));
        loadAltaListView(R.layout.row_order_details, eoOrderDetailArray,true,false);
        setListViewDivider(android.R.color.transparent, 0);
    }

    @Override
    protected void setAccessibility() {
        if(isEmpty(eoOrderMain)) return;

        // The payment block needs both a status and a reference ID; if either is empty, it is
        // hidden.
        findViewById(R.id.payStatusContainer).setVisibility( !isEmpty(bneOrderDetail) && isNonEmptyStr(bneOrderDetail.paymentStatus()) && isNonEmptyStr(bneOrderDetail.paymentRefID()) ? View.VISIBLE : View.GONE);
        // Retry is offered only when the header says payment failed and the detail bean also
        // allows a retry; both must hold.
        boolean isVisible =  eoOrderMain.paymentStatus() == OrderStatus.PAYMENT_STATUS_FAILED && !isEmpty(bneOrderDetail) && bneOrderDetail.canRetryPay;
        retryPayButton.setVisibility(isVisible ? View.VISIBLE : View.GONE );

        orderNoteLayout.setVisibility(View.VISIBLE);
        // Both the notes box and the show/hide toggle follow whether orderDesc has text.
        final boolean showOrderComments = isNonEmptyStr(eoOrderMain.orderDesc);
        orderNoteLayout.setVisibility(showOrderComments ? View.VISIBLE : View.GONE);
        orderDetailFooterLayout.setVisibility(View.VISIBLE);

        finalizeDetail.setVisibility( eoOrderMain.isCompleted() ? View.VISIBLE : View.GONE);
        // The toggle appears only when there is something to reveal: finalize details for
        // completed orders, or order comments.
        showHideDetails.setVisibility( eoOrderMain.isCompleted() || showOrderComments ? View.VISIBLE : View.GONE);
        // Same test as isAddTaxEnabled: the tax section stays hidden until taxes arrive.
        findViewById(R.id.taxCalculationContainer).setVisibility( !isEmpty(bneOrderDetail) && !isEmpty(bneOrderDetail.taxArray) ? View.VISIBLE : View.GONE);

        orderExceptionLayout.setVisibility( numberOfOrderException>0 ? View.VISIBLE : View.GONE );
    }

    private boolean isAddTaxEnabled() {
        return !isEmpty(bneOrderDetail) && !isEmpty(bneOrderDetail.taxArray);
    }

    /**
     * Sums the tax charges, using the edited amount from updatedTaxMap where one exists. It
     * returns 0 when there is no detail bean or no taxes.
     */
    public double totalTax() {
        double totalTaxPrice = 0;
        if(isEmpty(bneOrderDetail) || isEmpty(bneOrderDetail.taxArray))
            return totalTaxPrice;

        for(EOVendorCharge eoVendorCharge: bneOrderDetail.taxArray) {
            EOVendorCharge eoUnitCharge = updatedTaxMap.get(eoVendorCharge.primaryKey);
            totalTaxPrice += (eoUnitCharge == null) ? eoVendorCharge.unitPrice : eoUnitCharge.unitPrice;
        }
        return totalTaxPrice;
    }

    /**
     * Sums orderedQnt over all lines, and returns 0 for an empty list; e.g. lines of 2, 3 and 1
     * cases give 6.
     */
    public int totalItems() {
        if(isEmpty(eoOrderDetailArray))
            return 0;
        int total = 0;
        for(EOOrderDetail detail : eoOrderDetailArray)
            total += detail.orderedQnt;
        return total;
    }

    /**
     * Pre-tax sum of unitPrice × orderedQnt per line. Example: 2 × 10.00 plus 1 × 5.50 gives
     * 25.50.
     */
    public double totalSubBillAmount() {
        if(eoOrderDetailArray == null ) return 0;
        double totalSubBillAmount = 0;
        for(EOOrderDetail detail : eoOrderDetailArray)
            totalSubBillAmount += detail.unitPrice * detail.orderedQnt;
        return totalSubBillAmount;
    }

    /**
     * Subtotal plus each tax charge, with edited amounts replacing the originals. Continuing the
     * subtotal example, taxes 1.20 and 0.80 with the second edited to 1.00 give 25.50 + 1.20 +
     * 1.00 = 27.70.
     */
    public double totalBillAmountWithTax() {
        if( isEmpty(bneOrderDetail) || isEmpty(bneOrderDetail.taxArray) ) {
            return totalSubBillAmount();
        } else {
            double totalCost = totalSubBillAmount();
            for(EOVendorCharge eoVendorCharge: bneOrderDetail.taxArray) {
                EOVendorCharge eoUnitCharge = updatedTaxMap.get(eoVendorCharge.primaryKey);
                totalCost += (eoUnitCharge == null) ? eoVendorCharge.unitPrice : eoUnitCharge.unitPrice;
            }
            return totalCost;
        }
    }

    @Override
    public FNHttpRequest getRequest() {
        // No header yet: fetch the EODvlMain entity by orderPk and parse it as EOOrderHistory.
        if(isEmpty(eoOrderMain)) {

            FNHttpRequest request =  FNHttpUtil.initPostRequest("FNPageLoadBean_entityData", new FNView("PAGE_LOAD","PAGE_LOAD"),
                    application().actionURLs("FNPageLoadBean_entityData"));
            request.addToQueryParamHash("headerID", orderPk);
            request.addToQueryParamHash("entityName", "EODvlMain");
            request.addToQueryParamHash("serialID", "");
            request.addToQueryParamHash("langId", hwApplication().languageCode());
            request.setResultEntityType(EOOrderHistory.class);

            return request;

        } else {

            // Header known: fetch the detail bean for this order's primary key.
            FNHttpRequest request =  FNHttpUtil.initPostRequest( "EODvlMain_dvlDetail", new FNView("PAGE_LOAD","PAGE_LOAD"),
                    application().actionURLs("EODvlMain_dvlDetail"));

            request.addToQueryParamHash("headerID", eoOrderMain.primaryKey);
            request.setResultEntityType(BNEOrderDetail.class);

            return request;
        }
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse httpResponse) {
        // This branch mirrors getRequest: if a header is already present, this response is the
        // detail bean.
        if(!isEmpty(eoOrderMain)) {
            bneOrderDetail = (BNEOrderDetail) httpResponse.resultObject();
            eoOrderDetailArray = bneOrderDetail.dvlDetails;
            // An existing credit memo on the header is updated in place, primary key and amount
            // only, rather than replaced, so its other fields are kept.
            if( !isEmpty(bneOrderDetail) && !isEmpty(bneOrderDetail.eoCreditMemo)) {
                if(isEmpty(eoOrderMain.eoCreditMemo))
                    eoOrderMain.eoCreditMemo = bneOrderDetail.eoCreditMemo;
                else {
                    eoOrderMain.eoCreditMemo.primaryKey = bneOrderDetail.eoCreditMemo.primaryKey;
                    eoOrderMain.eoCreditMemo.creditAmount = bneOrderDetail.eoCreditMemo.creditAmount;
                }
            }

            // With no item lines, the view is not refreshed.
            if(isEmpty(eoOrderDetailArray)) return;

            dataToView();
            setAccessibility();
        } else {
            // Storing the header makes the next getRequest take the detail branch. The detail list
            // is still empty, which is the condition loadView checks before fetching.
            eoOrderMain = (EOOrderHistory) httpResponse.resultObject();
            reloadPage();
        }
    }

    /**
     * Fills one row from an EOOrderDetail; the exception icon shows only for lines flagged
     * isAckException.
     */
    @Override
    public void createRow(View convertView, Object object) {
        final EOOrderDetail eoOrderDetail = (EOOrderDetail) object;
        LinearLayout rowContainer = (LinearLayout) convertView.findViewById(R.id.rowContainer);

        FNSwipeLayout swipeLayout = (FNSwipeLayout) convertView.findViewById(R.id.swipe_layout);
        // Drag is locked so rows cannot be swiped open.
        swipeLayout.setLockDrag(true);

        FNCircularImageLayout orderDetailImage = (FNCircularImageLayout) convertView.findViewById(R.id.orderDetailImage);
        FNTextView productName = (FNTextView) convertView.findViewById(R.id.productName);
        FNTextView productPerUnitPrice = (FNTextView) convertView.findViewById(R.id.productPerUnitPrice);
        FNTextView orderedQuantity = (FNTextView) convertView.findViewById(R.id.orderedQuantity);
        FNTextView totalProductPrice = (FNTextView) convertView.findViewById(R.id.totalProductPrice);
        FNTextView itemSKUNumbers = (FNTextView) convertView.findViewById(R.id.itemSKUNumbers);
        FNImageView order_exception_icon = (FNImageView) convertView.findViewById(R.id.order_exception_icon);
        convertView.findViewById(R.id.explore);


        productName.setText(eoOrderDetail.itemName);
        orderDetailImage.setImageUrl(eoOrderDetail.objUrl);
        orderedQuantity.setText("x " + eoOrderDetail.orderedQnt);
        productPerUnitPrice.setText( FNUtil.formatCurrency(String.valueOf(eoOrderDetail.unitPrice), false,true,false,RoundingMode.HALF_DOWN,2 ) + " / " + getString( R.string.case_unit));
        // The line total uses the same unitPrice × orderedQnt as totalSubBillAmount, so before
        // rounding the rows add up to the subtotal.
        totalProductPrice.setText( FNUtil.formatCurrency(String.valueOf((eoOrderDetail.unitPrice * eoOrderDetail.orderedQnt)),false,true,false,RoundingMode.HALF_DOWN,2 ) );
        itemSKUNumbers.setText(eoOrderDetail.idenNo);
        order_exception_icon.setVisibility( eoOrderDetail.isAckException ? View.VISIBLE : View.GONE );

        // Tapping a row opens that item's description screen.
        rowContainer.setOnClickListener((FNOnClickListener) v -> changeOrderDetailDescriptionFragment(eoOrderDetail));

    }

    /**
     * Passes the item and its header, and sets the host's page fragment as the target with request
     * code 101 so a result can be routed back to it.
     */
    private void changeOrderDetailDescriptionFragment(final EOOrderDetail eoOrderDetail) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("eoOrderDetail", eoOrderDetail);
        bundle.putParcelable("eoOrderMain", eoOrderMain);
        bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.item_details));
        OrderDetailDescription orderDetailDescription = new OrderDetailDescription();
        orderDetailDescription.setTargetFragment(getHostActivity().getPageFragment(), 101);
        updateFragment(orderDetailDescription, bundle);
    }

    @Override
    public void execute(View view) {
        // Dispatches by view id for the three views registered in setClickListeners.
        if(view.getId() == R.id.showHideDetails) {
            final LinearLayout linearLayout = (LinearLayout)findViewById(R.id.extraInfoLayout);
            // GONE means collapsed, and any other state is collapsed on tap. collapse leaves the
            // view GONE on its last frame, so the next tap expands it.
            if (linearLayout.getVisibility() == View.GONE) {
                expand(linearLayout);
            } else {
                collapse(linearLayout);
            }
        } else if (view.getId() == R.id.retryPayButton) {
            retryPaymentAction(view);
        } else if (view.getId() == R.id.order_exception_layout) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("eoOrderMain", eoOrderMain);
            bundle.putString("headerTxt", "Exception(s)" );
            updateFragment(new OrderExceptionDetailFragment(), bundle);
        }
    }


    public void expand(final View v) {
        // Measures at the parent's exact width with unbounded height to learn the natural content
        // height before layout.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // targetHeight is in pixels, and the duration divides it by density; e.g. 300px at density
        // 2 gives 150 ms.
        final int targetHeight = v.getMeasuredHeight();

        // Starts at 1px and visible, so the animation grows it from almost nothing.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        toggleText.setText(R.string.hideDetails);
        toggleIcon.setText(R.string.icon_angle_up);

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The last frame switches to WRAP_CONTENT so the layout can still resize to its
                // content after the animation.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    public void collapse(final View v) {
        // Starts from the current measured height. The height is not restored afterwards; expand
        // sets it back to 1 before growing.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The final frame hides the view and swaps the toggle label and icon back. Earlier
                // frames shrink the height linearly, e.g. 200px at the halfway point is 100px.
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                    toggleText.setText(R.string.showDetails);
                    toggleIcon.setText(R.string.icon_angledown);

                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // 1dp/ms
        a.setDuration((int)(initialHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }

    /**
     * First of two steps: this request asks the server about a retry and receives a message.
     * confirmPayment submits only after the user confirms that message.
     */
    private void retryPaymentAction(final View view) {
        FNHttpRequest req =  FNHttpUtil.initPostRequest("EODvlMain_confirmMobRetry", new FNView(view),
                application().actionURLs("EODvlMain_confirmMobRetry"));


        req.addToQueryParamHash("headerID", eoOrderMain.primaryKey);
        req.setShowInfo(false);
        startHttpWorker(new IHttpCallback(){

            @Override
            public void onHttpSuccess(IHTTPReq iReq, FNHttpResponse iRes) {

                // No dialog is shown unless the response is not an error and carries a message;
                // cancelling does nothing.
                if(iRes.isError() || !isNonEmptyStr(iRes.message())) return;

                FNAlertDialog dialog = new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {

                    @Override
                    public void onConfirmation() {
                        confirmPayment(view);
                    }

                    @Override
                    public void onCancelConfirmation() {

                    }
                };
                dialog.show(iRes.message());
            }
        }, req);


    }

    private void confirmPayment(final View view) {
        FNHttpRequest req =  FNHttpUtil.initPostRequest("EODvlMain_retryPaymentMob", new FNView(view),
                application().actionURLs("EODvlMain_retryPaymentMob"));
        req.addToQueryParamHash("headerID", eoOrderMain.primaryKey);

        startHttpWorker(new IHttpCallback(){

            @Override
            public void onHttpSuccess(IHTTPReq iReq, FNHttpResponse iRes) {

            }

            // Navigation happens when the response's message dialog is dismissed rather than on
            // success, and is skipped on error.
            @Override
            public void onHttpMsgDlgDismiss(IHTTPReq iReq, FNHttpResponse iRes) {
                if( iRes.isError() ) return;
                moveToOrderHistory();
            }

        }, req);
    }



    private void moveToOrderHistory() {
        // Leaves the order screen through the host activity's menu redirect.
        getHostActivity().redirectToMenu(1, true);
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.order_detail_fragment;
    }
}
