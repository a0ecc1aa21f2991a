/*
 * Bottom sheet that lists a vendor's frequently used products with editable quantities and signals
 * when the user is done. The vendor arrives as a parcelable argument in onCreateView.
 * onViewCreated then binds the done button and fills the list, and createRecyclerRow binds each
 * product row. Quantity edits are written onto the listed product objects rather than returned
 * through the listener, which only receives the done button's view after the sheet is dismissed.
 */
package com.calvolia.zipordering.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.foundation.ui.adapter.FNRecyclerAdapter;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNQuantityField;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUtil;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOOrderingProduct;
import com.calvolia.zipordering.entity.EOSiteVendor;

import java.math.RoundingMode;

public class FreqUsedItemsSheet extends BottomSheetDialogFragment implements FNRecyclerAdapter.FNRecyclerRowCreator<EOOrderingProduct> {
    public static final String TAG = FreqUsedItemsSheet.class.getSimpleName();
    public static final String ARG_SITE_VENDOR = "eoSiteVendor";

    private RecyclerView recyclerView;
    private FNButton btnDone;
    private EOSiteVendor eoSiteVendor;
    private FreqUsedItemsSheetListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (null != args) {
            // Without arguments eoSiteVendor stays null, yet dataToView reads its list, so the
            // sheet must be created with ARG_SITE_VENDOR set.
            eoSiteVendor = args.getParcelable(ARG_SITE_VENDOR);
        }
        return inflater.inflate(R.layout.fragment_freq_used_items, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recycler_view);
        btnDone = view.findViewById(R.id.btn_done);

        // Views are looked up first because both calls use recyclerView and btnDone.
        setListeners();
        dataToView();

        super.onViewCreated(view, savedInstanceState);
    }


    private void setListeners() {
        btnDone.setOnClickListener((FNOnClickListener) this::onDone);

    }

    private void dataToView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row is inflated from row_product_list and bound by this sheet's createRecyclerRow.
        recyclerView.setAdapter(new FNRecyclerAdapter<>(getContext(), eoSiteVendor.freqUsedVitArray, this, R.layout.row_product_list));
    }


    @Override
    public void createRecyclerRow(View view, EOOrderingProduct inObject, int position) {
        FNImageView imgView = view.findViewById(R.id.itemImage);
        FNTextView txtDetail = view.findViewById(R.id.itemDesccription);
        FNTextView price = view.findViewById(R.id.effectivePrice);
        FNTextView skuNumber = view.findViewById(R.id.companyName);
        FNQuantityField quantity = view.findViewById(R.id.quantityField);
        FNTextView caseDescription = view.findViewById(R.id.caseDescription);
        FNTextView vendorMaxQntAlert = view.findViewById(R.id.maxQntAlertView);
        FNTextView suggestedQntMsg = view.findViewById(R.id.lbl_suggested_quantity);


        // Compact quantity stepper limited to three characters, with round-off enabled and a
        // confirmation message for removing the item.
        quantity.setUPDownSize(R.dimen._30dp, R.dimen._15dp);
        quantity.setTextDimen(R.dimen._18dp);
        quantity.zeroElevationView();
        quantity.setRoundOFFField(true);
        quantity.setMaxLength(3);
        quantity.setDeleteMsgID(R.string.remove_item_from_cart);

        imgView.setURL(inObject.objUrl, R.drawable.noimage);
        txtDetail.setText(inObject.name);
        // The unit suffix falls back to "case" when caseDesc is empty, e.g. price 12.5 with no
        // caseDesc shows the two-decimal, half-down formatted amount followed by " / case".
        String caseDesc = " / ".concat(FNObjectUtil.isNonEmptyStr(inObject.caseDesc) ? inObject.caseDesc : "case");
        price.setText(FNUtil.formatCurrency(String.valueOf(inObject.price), false, true, false, RoundingMode.HALF_DOWN, 2).concat(caseDesc));
        skuNumber.setText(inObject.idenNo);
        caseDescription.setText(inObject.caseDescription);
        view.findViewById(R.id.infoBtn).setVisibility(View.GONE);

        // The warning shows only when a positive maximum exists and the quantity exceeds it;
        // maxOrderQnt 0 turns the check off, e.g. maximum 5 shows it at quantity 6 but not at 5.
        vendorMaxQntAlert.setVisibility((inObject.maxOrderQnt > 0 && inObject.getQnt() > inObject.maxOrderQnt) ? View.VISIBLE : View.GONE);
        vendorMaxQntAlert.setText(getString(R.string.maxQntAlertMsg, FNObjectUtil.stringValue(inObject.maxOrderQnt), FNObjectUtil.isNonEmptyStr(inObject.caseDesc) ? inObject.caseDesc : "case"));
        quantity.setValue(inObject.getQnt());
        // Each change goes straight to this row's product through updateOrderItemMap.
        quantity.setOnValueChangeListener(vo -> updateOrderItemMap(inObject, vo.intValue()));

        suggestedQntMsg.setVisibility(View.VISIBLE);
        suggestedQntMsg.setText(FNStringUtil.getStringForID(R.string.suggested_quantity,inObject.suggestedQnt));

    }

    /**
     * A value of -1 is stored as 0; any other value is stored unchanged.
     */
    protected void updateOrderItemMap(EOOrderingProduct vitItem, int value) {
        vitItem.setChangedQnt(value == -1 ? 0 : value);
    }


    public void setListener(FreqUsedItemsSheetListener listener) {
        this.listener = listener;
    }

    /**
     * Dismisses first, then notifies the listener if one was set; with none, the sheet just
     * closes.
     */
    private void onDone(View view) {
        dismiss();
        if (listener != null) {
            listener.onDone(view);
        }
    }

    /**
     * Callback receiving the done button's view once the sheet has been dismissed.
     */
    public interface FreqUsedItemsSheetListener {
        void onDone(View view);
    }
}
