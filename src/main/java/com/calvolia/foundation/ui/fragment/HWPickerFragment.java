/*
 * Shows a list of FNUIEntity items for the user to pick from and sends the choice back to the
 * target fragment. dataToView clones the argument list into displayArrayList, and createRow binds
 * each entity to a row. Clicks on a row flip the entity's checked flag, icon clicks move
 * extraParam between entities, the PIN keypad writes detail4, and pay edits are stored in valueMap
 * under the entity's primary key. The previousItem, PreviousChecked and previousIcon fields carry
 * the last chosen row between clicks. onSubmission bundles the checked, unchecked and full lists
 * plus valueMap into an EOPicker, calls the target's onActivityResult and pops the back stack; in
 * single-selection mode every row or icon click ends in onSubmission.
 */
package com.calvolia.foundation.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.foundation.FNObject;
import com.android.foundation.R;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCheckedTextView;
import com.android.foundation.ui.component.FNCircularImageLayout;
import com.android.foundation.ui.component.FNCurrencyField;
import com.android.foundation.ui.component.FNFontViewField;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.ui.model.FNUIEntityHeader;
import com.android.foundation.util.FNFontUtil;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Picker / selection screen.
 *
 * <p>Operates in two modes:
 * <ul>
 *   <li><b>Single-select ({@code isSingleSelection = true}):</b> clicking an item
 *       commits and pops back. The footer is hidden.</li>
 *   <li><b>Multi-select:</b> clicking toggles items. The footer shows the submit button
 *       and, for confirmations, Cancel.</li>
 * </ul>
 *
 * <p>Supports optional features:
 * <ul>
 *   <li>Search ({@code isSearchEnable})</li>
 *   <li>Per-row icon ({@code isIconVisible} + {@code isIconClickable})</li>
 *   <li>Extra row with pay-rate inputs ({@code isExtraRowVisible})</li>
 *   <li>Image thumbnails ({@code UIEntity.detail2})</li>
 * </ul>
 *
 * @see EOPicker
 */
public class HWPickerFragment extends HWFragment {

    /**
     * Rebuilt by displayArray when alpha headers are on, holding FNUIEntityHeader letters mixed in
     * with the entities they precede.
     */
    public ArrayList<Object> objectsList = new ArrayList<Object>();
    /**
     * Argument list as received; it is read only in dataToView, where its items are cloned.
     */
    private ArrayList<FNUIEntity> fnuiEntityArrayList;
    /**
     * Cloned entities the list shows and edits; the selected, deleted and updated result lists all
     * come from this list.
     */
    public ArrayList<FNUIEntity> displayArrayList;
    public boolean isSingleSelection = true, isSearchEnable = false, isFastScroll = false, isIconVisible, showAlphaHeader = false, isCircular = true;
    /**
     * Stays null until the first pay edit; addToValueMap creates it lazily, and onSubmission
     * passes it to EOPicker as it is.
     */
    public Hashtable<Long, Object> valueMap;
    public FNButton saveBtn, cancelBtn;
    /**
     * With previousItem and previousIcon, it records the last chosen row so the next click can
     * undo its check or home icon; createRow seeds these from a checked row.
     */
    public FNCheckedTextView PreviousChecked;
    public FNFontViewField previousIcon;
    public FNUIEntity previousItem;
    public boolean isExtraRowVisible;
    public boolean isIconClickable;
    public EOPicker eoPicker;
    public long stdPay;
    public boolean isConfirmation;
    public String positiveBtnText;
    public String selectedObj;
    /**
     * Position of the first checked row createRow binds; -1 until one is seen.
     */
    private int selectedPosition = -1;

    /**
     * Result of the picker, passed back to the target fragment by {@link #onSubmission()}.
     */
    public class EOPicker extends FNObject {
        /**
         * Start empty so a picker built with the no-argument constructor returns empty lists and
         * not null.
         */
        ArrayList<FNUIEntity> selectedList = new ArrayList<FNUIEntity>();
        ArrayList<FNUIEntity> deletedList = new ArrayList<FNUIEntity>();
        ArrayList<FNUIEntity> updatedList = new ArrayList<FNUIEntity>();
        Hashtable<Long, Object> valueMap;

        public EOPicker() {
        }

        /**
         * Keeps the given references; the updated list from onSubmission is displayArrayList
         * itself.
         */
        public EOPicker(ArrayList<FNUIEntity> selectedList, ArrayList<FNUIEntity> deletedList, ArrayList<FNUIEntity> updatedList, Hashtable<Long, Object> valueMap) {
            this.selectedList = selectedList;
            this.deletedList = deletedList;
            this.updatedList = updatedList;
            this.valueMap = valueMap;
        }

        public ArrayList<FNUIEntity> getSelectedList() {
            return selectedList;
        }

        public ArrayList<FNUIEntity> getDeletedList() {
            return deletedList;
        }

        public ArrayList<FNUIEntity> getUpdatedList() {
            return updatedList;
        }

        /**
         * Returns null when no map exists or the key is absent, so callers can tell "no edit"
         * apart from zero.
         */
        public Long valueFromMap(Long key) {
            return valueMap != null && valueMap.containsKey(key) ? (Long) valueMap.get(key) : null;
        }
    }

    @Override
    protected void getArgs() {
        // Each flag falls back to the default given here when the argument is absent, so
        // isSingleSelection is true unless the caller says otherwise.
        fnuiEntityArrayList = getParcelableArrayList("displayArrayList");
        selectedObj = getArgsString("selectedObj");
        isSingleSelection = getArgsBoolean("isSingleSelection", true);
        isSearchEnable = getArgsBoolean("isSearchEnable", false);
        isFastScroll = getArgsBoolean("isFastScroll", false);
        isIconVisible = getArgsBoolean("isIconVisible", false);
        isExtraRowVisible = getArgsBoolean("isExtraRowVisible", false);
        isIconClickable = getArgsBoolean("isIconClickable", false);
        stdPay = getArgsLong("stdPay");
        showAlphaHeader = getArgsBoolean("showAlphaHeader", false);
        isConfirmation = getArgsBoolean("isConfirmation", false);
        positiveBtnText = getArgsString("positiveBtnText");
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    protected void loadView() {
        saveBtn = findViewById(R.id.submitButton);
        cancelBtn = findViewById(R.id.cancelButton);
    }

    @Override
    protected void setClickListeners() {
        saveBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        // The footer is hidden in single-selection mode because a click there submits at once and
        // no submit button is needed.
        findViewById(R.id.footerLayout).setVisibility(isSingleSelection ? View.GONE : View.VISIBLE);
        cancelBtn.setVisibility(isConfirmation ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void dataToView() {
        // Rebuilt on each call; if a clone throws, the loop stops there, earlier clones stay,
        // later items are left out and the error is only printed.
        displayArrayList = new ArrayList<>();
        try {
            for (FNUIEntity entity : fnuiEntityArrayList) {
                displayArrayList.add(entity.clone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With alpha headers the adapter gets the mixed header and entity list; otherwise it gets
        // the plain entities.
        if (showAlphaHeader) {
            loadAltaListView(R.layout.fn_picker_row_item, displayArray(), false, isSearchEnable, isFastScroll);
        } else {
            loadAltaListView(R.layout.fn_picker_row_item, getDisplayArrayList(), false, isSearchEnable, isFastScroll);
        }


        setListViewChoiceMode(isSingleSelection ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);

        setListViewDivider(android.R.color.transparent, 0);
        // Only whether positiveBtnText is empty matters: if empty, confirmation shows save and
        // anything else shows select; if it has text, the button shows ok.
        saveBtn.setText(isEmpty(positiveBtnText) ? isConfirmation ? R.string.save : R.string.select : R.string.ok);
    }

    public ArrayList<FNUIEntity> getDisplayArrayList() {
        // Never returns null, so the adapter gets an empty list when there is nothing to show.
        return !isEmpty(displayArrayList) ? displayArrayList : new ArrayList<FNUIEntity>();
    }

    @Override
    public void createHeader(View headerView, Object headerObj) {
        super.createHeader(headerView, headerObj);
        ListItemViewHolder listItemViewHolder = getListItemViewHolder(headerView);
        FNUIEntityHeader fnuiEntityHeader = (FNUIEntityHeader) headerObj;
        // With alpha headers the letter goes into rowHeader and listHeader is hidden; otherwise
        // listHeader shows listSectionHeader.
        listItemViewHolder.listHeader.setVisibility(showAlphaHeader ? View.GONE : View.VISIBLE);
        FNTextView textView = showAlphaHeader ? listItemViewHolder.rowHeader : listItemViewHolder.listSectionHeader;
        textView.setText(fnuiEntityHeader.getDetail1());
        textView.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
        headerView.findViewById(R.id.rowDivider).setVisibility(View.GONE);
    }

    @Override
    public void createRow(View rowView, Object obj, final int position) {
        final ListItemViewHolder listItemViewHolder = getListItemViewHolder(rowView);
        // The header container is hidden and the row parts are shown, since createHeader uses the
        // same view types with other parts visible.
        rowView.findViewById(R.id.headerContainer).setVisibility(View.GONE);
        rowView.findViewById(R.id.rowContainer).setVisibility(View.VISIBLE);
        rowView.findViewById(R.id.rowDivider).setVisibility(View.VISIBLE);
        final FNUIEntity displayObj = (FNUIEntity) obj;
        listItemViewHolder.selectionView.selectionType(isSingleSelection);
        FNUIUtil.setBackgroundRect(listItemViewHolder.sitePinNumber, android.R.color.white, R.color.light_gray_color, FNUIUtil.getDimensionInt(R.dimen._2dp), FNUIUtil.getDimensionInt(R.dimen._5dp));
        listItemViewHolder.extraIcon.setText(displayObj.getDetail3());
        // The PIN field appears only when icons are on and the entity's willExplore flag is set,
        // and it can be tapped only while the row is checked and the user flag from currentUser()
        // is off.
        listItemViewHolder.sitePinNumber.setVisibility(isIconVisible && displayObj.isWillExplore() ? View.VISIBLE : View.GONE);
        listItemViewHolder.sitePinNumber.setEnabled(displayObj.isChecked() && !currentUser().isCloverEnabled());
        checkAccessDetail(listItemViewHolder.sitePinNumber, "pinNumber");
        listItemViewHolder.sitePinNumber.setOnClickListener(new FNOnClickListener() {
            @Override
            public void execute(View v) {
                // The keypad opens with the current detail4 and uses weight as both the digit cap
                // and the minimum length.
                new HWEmpPinDialog(getHostActivity(), displayObj.getDetail4(), displayObj.getWeight()) {
                    @Override
                    public void value(String s) {
                        // A PIN shorter than weight is rejected and cleared; with weight 4, "12"
                        // has length 2 < 4, so detail4 becomes "". An empty entry goes to the else
                        // branch and stores "".
                        if (isAdded() && isNonEmptyStr(s) && s.length() < displayObj.getWeight()) {
                            FNUIUtil.showErrorIndicator(FNStringUtil.getStringForID(com.calvolia.foundation.R.string.pin_number_is_less_than_x_characters, displayObj.getWeight()));
                            listItemViewHolder.sitePinNumber.setText("");
                            displayObj.setDetail4("");
                        } else {
                            listItemViewHolder.sitePinNumber.setText(s);
                            displayObj.setDetail4(s);
                        }
                    }
                }.show();
            }
        });

        // Text is filled only while the field is visible, so hidden rows keep no stale PIN.
        if (listItemViewHolder.sitePinNumber.getVisibility() == View.VISIBLE) {
            listItemViewHolder.sitePinNumber.setText(displayObj.getDetail4());
        }

        listItemViewHolder.selectionView.setOnClickListener(new FNOnClickListener() {
            @Override
            public void execute(View v) {
                // Before a checked row that is not the home row is toggled, its PIN is cleared;
                // the home row keeps its PIN because onItemClicked refuses to uncheck it.
                if (displayObj.isChecked() && !displayObj.extraParamBoolValue()) {
                    displayObj.setDetail4("");
                }
                setCheckStatus(displayObj, v, position);
            }
        });
        // The hint colour follows the checked state, so the PIN slot looks active only on selected
        // rows.
        listItemViewHolder.sitePinNumber.setHintTextColor(FNUIUtil.getColor(displayObj.isChecked() ? R.color.status_submitted : R.color.gray));
        listItemViewHolder.extraIcon.setOnClickListener(new FNOnClickListener() {
            @Override
            public void execute(View v) {
                setIconStatus(displayObj, v, position);
            }
        });
        // The tag carries the primary key, which the watcher reads to file each edit in valueMap
        // under the right entity.
        listItemViewHolder.incPayField.setTag(displayObj.getPrimaryKey());
        listItemViewHolder.incPayField.setTextChangeListener(new AltaDecimalTextWatcher(listItemViewHolder.incPayField) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The total is recomputed from stdPay plus the increment now in the field; with
                // stdPay 1500 and an increment of 250, the string "1750" is formatted.
                listItemViewHolder.totalPayField.setText(FNUtil.formatCurrency(String.valueOf(stdPay + (Long) listItemViewHolder.incPayField.getValue()), true, false, true));
            }
        });
        // A non-null detail2 is used as a drawable resource id through intValue; isCircular
        // defaults to true, and then only the circular view is used.
        if (displayObj.getDetail2() == null) {
            listItemViewHolder.empImage.setVisibility(View.GONE);
        } else {
            if (isCircular) {
                listItemViewHolder.empImage.setVisibility(View.VISIBLE);
                listItemViewHolder.empImage.setImageResource(FNObjectUtil.intValue(displayObj.getDetail2()));
            } else {
                listItemViewHolder.empImage1.setVisibility(View.VISIBLE);
                listItemViewHolder.empImage.setVisibility(View.GONE);
                listItemViewHolder.empImage1.setImageResource(FNObjectUtil.intValue(displayObj.getDetail2()));
            }
        }
        // Unchecked rows use INVISIBLE, not GONE, so the icon keeps its space and rows stay
        // aligned; a selected icon marks the home entity (extraParam true).
        if (isIconVisible) {
            if (displayObj.isChecked()) {
                listItemViewHolder.extraIcon.setVisibility(View.VISIBLE);
                listItemViewHolder.extraIcon.setSelected(displayObj.extraParamBoolValue());
                listItemViewHolder.extraIcon.setTextColor(FNUIUtil.getColor(getContext(), displayObj.extraParamBoolValue() ? R.color.submitButtonColor : R.color.text_color));
            } else
                listItemViewHolder.extraIcon.setVisibility(View.INVISIBLE);
        }
        // Only checked rows show the pay inputs; unchecked rows reset the increment to 0 and the
        // standard pay text to "0".
        if (isExtraRowVisible) {
            if (displayObj.isChecked()) {
                listItemViewHolder.extraRowLayout.setVisibility(View.VISIBLE);
                listItemViewHolder.stdPayField.setText(FNUtil.formatCurrency(String.valueOf(stdPay), true));
                checkAccessDetail(listItemViewHolder.extraRowLayout, "empPayRate");
                checkAccessDetail(listItemViewHolder.incPayField, "empPayRate", rowView.findViewById(com.calvolia.foundation.R.id.incPayLbl));
                // If the access check left the pay row disabled, it is dimmed to half opacity.
                if (!listItemViewHolder.extraRowLayout.isEnabled())
                    listItemViewHolder.extraRowLayout.setAlpha(.5f);

                // A value the user edited in valueMap comes before the entity's own value: with no
                // map entry for key 7 and extraParamLongValue 300, the field shows 300.
                Long amount = valueFromMap(displayObj.getPrimaryKey());
                amount = amount != null ? amount : displayObj.extraParamLongValue();
                listItemViewHolder.incPayField.setValue(amount);
                // This total uses the same amount chosen above, so it matches the shown increment.
                listItemViewHolder.totalPayField.setText(FNUtil.formatCurrency(String.valueOf(stdPay + amount), true));
            } else {
                listItemViewHolder.extraRowLayout.setVisibility(View.GONE);
                listItemViewHolder.incPayField.setValue(0);
                listItemViewHolder.stdPayField.setText("0");
            }
        }

        listItemViewHolder.selectionView.setText(((FNUIEntity) obj).getDetail1());
        listItemViewHolder.selectionView.setChecked(displayObj.isChecked());
        // Records only the first checked position; later checked rows leave it as it is.
        if (selectedPosition < 0 && displayObj.isChecked())
            selectedPosition = position;
        // Seeds the previous-row fields from a checked row in single-select mode, or from the
        // checked home row when icons are on, so the first click can undo it.
        if ((isSingleSelection || (isIconVisible && displayObj.extraParamBoolValue())) && displayObj.isChecked() && previousItem == null && (PreviousChecked == null || previousIcon == null)) {
            previousItem = displayObj;
            PreviousChecked = listItemViewHolder.selectionView;
            previousIcon = listItemViewHolder.extraIcon;
        }
    }

    public Long valueFromMap(Long key) {
        return valueMap != null && valueMap.containsKey(key) ? (Long) valueMap.get(key) : null;
    }

    /**
     * Puts an uppercased first-letter header before each run of entities sharing a letter;
     * "apple", "Avocado", "banana" gives A, apple, Avocado, B, banana. Runs are found only by
     * comparing neighbours, so an order such as A, B, A gives three headers.
     */
    private ArrayList<Object> displayArray() {
        objectsList = new ArrayList<>();
        String firstLetter = null;
        for (FNUIEntity entity : displayArrayList) {
            // firstLetter starts null, so the first entity always opens a header.
            if (isEmptyStr(firstLetter) || !firstLetter.equals(entity.getDetail1().substring(0, 1).toUpperCase())) {
                FNUIEntityHeader entityHeader = new FNUIEntityHeader();
                entityHeader.setDetail1(entity.getDetail1().substring(0, 1).toUpperCase());
                firstLetter = entity.getDetail1().substring(0, 1).toUpperCase();
                objectsList.add(entityHeader);
            }
            objectsList.add(entity);
        }
        return objectsList;
    }

    @Override
    public void execute(View view) {
        if (view.getId() == R.id.submitButton) {
            onSubmission();
        } else if (view.getId() == R.id.cancelButton) {
            popBackStack();
        }
    }

    /**
     * The target must be set and must expect request code 101 and result code 102. The deleted
     * list holds every unchecked entity, whether or not it was checked before.
     */
    public void onSubmission() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        eoPicker = new EOPicker(getSelectedObject(), getDeletedObject(), getListObjects(), valueMap);
        bundle.putParcelable("eoPicker", eoPicker);
        intent.putExtras(bundle);
        getTargetFragment().onActivityResult(101, 102, intent);
        getFragmentManager().popBackStack();
    }

    /**
     * In single-select mode the earlier entity and its view are unchecked before the toggle. If
     * previousItem is the clicked entity, it is first set false and then toggled back to true, so
     * a repeat click keeps it selected before submitting.
     */
    private void setCheckStatus(FNUIEntity input, View view, int position) {
        if (isSingleSelection) {
            if (previousItem != null) {
                previousItem.setChecked(false);
                PreviousChecked.setChecked(false);
            }
            // The position indexes listViewItems(), which holds the headers too when alpha headers
            // are on.
            previousItem = (FNUIEntity) listViewItems().get(position);
            PreviousChecked = (FNCheckedTextView) view;
        }
        onItemClicked(input, (FNCheckedTextView) view, getListObjects());
        notifyListItemDateSetChanged();
        if (isSingleSelection)
            onSubmission();
    }

    /**
     * Moves the home marker: the earlier entity loses extraParam and its icon turns lightBlack.
     * Clicking the current home row clears it, and onIconClicked then sees false and sets it true
     * again, so it stays home.
     */
    private void setIconStatus(FNUIEntity input, View view, int position) {
        if (!isIconClickable)
            return;
        if (previousItem != null && previousIcon != null) {
            previousItem.extraParam = false;
            previousIcon.setTextColor(FNUIUtil.getColor(getContext(), R.color.lightBlack));
        }
        previousItem = (FNUIEntity) listViewItems().get(position);
        previousIcon = (FNFontViewField) view;
        onIconClicked(input, previousIcon, getListObjects());
        notifyListItemDateSetChanged();
        if (isSingleSelection)
            onSubmission();
    }

    /**
     * A checked home row cannot be unchecked while icons are on; the user sees an error and
     * nothing changes.
     */
    public void onItemClicked(FNUIEntity input, FNCheckedTextView view, List<FNUIEntity> value) {
        if (isIconVisible && input.extraParamBoolValue() && input.isChecked()) {
            showErrorIndicator(R.string.cannot_delete_home_site);
            return;
        }
        input.setChecked(!input.isChecked());
        view.setChecked(input.isChecked());
    }

    /**
     * When icons are visible, an entity already marked home stays marked; otherwise extraParam is
     * flipped.
     */
    public void onIconClicked(FNUIEntity input, FNFontViewField view, List<FNUIEntity> value) {
        if (isIconVisible && input.extraParamBoolValue())
            return;
        input.extraParam = !input.extraParamBoolValue();
    }

    private void addToValueMap(Long key, Object value) {
        if (valueMap == null) {
            valueMap = new Hashtable<Long, Object>();
        }
        valueMap.put(key, value);
    }

    /**
     * Collects the checked clones; with getDeletedObject it splits displayArrayList into two
     * complementary lists.
     */
    public ArrayList<FNUIEntity> getSelectedObject() {
        ArrayList<FNUIEntity> selectedObject = new ArrayList<>();
        for (FNUIEntity entity : displayArrayList) {
            if (entity.isChecked())
                selectedObject.add(entity);
        }
        return selectedObject;
    }

    /**
     * Clears selected result
     */
    public void clearCheckedObject() {
        for (FNUIEntity entity : displayArrayList) {
            if (entity.isChecked())
                entity.setChecked(false);
        }
    }

    public ArrayList<FNUIEntity> getDeletedObject() {
        ArrayList<FNUIEntity> deletedObj = new ArrayList<>();
        for (FNUIEntity entity : displayArrayList) {
            if (!entity.isChecked())
                deletedObj.add(entity);
        }
        return deletedObj;
    }

    public ArrayList<FNUIEntity> getListObjects() {
        return displayArrayList;
    }

    @Override
    public boolean isSearchEnable() {
        return isSearchEnable;
    }

    /**
     * The holder is cached in the view's tag, so the lookups in initListItems run once for each
     * view.
     */
    private ListItemViewHolder getListItemViewHolder(View rowView) {
        if (rowView.getTag() == null) {
            ListItemViewHolder listItemViewHolder = initListItems(rowView);
            rowView.setTag(listItemViewHolder);
            return listItemViewHolder;
        } else
            return (ListItemViewHolder) rowView.getTag();
    }

    private ListItemViewHolder initListItems(View rowView) {
        ListItemViewHolder listItemViewHolder = new ListItemViewHolder();
        listItemViewHolder.selectionView = rowView.findViewById(R.id.selectionView);
        listItemViewHolder.empImage = rowView.findViewById(R.id.ImageView01);
        listItemViewHolder.empImage1 = rowView.findViewById(R.id.ImageView0);
        listItemViewHolder.sitePinNumber = (FNTextView) rowView.findViewById(R.id.pinNumber);
        listItemViewHolder.extraIcon = rowView.findViewById(R.id.extraIcon);
        listItemViewHolder.stdPayField = rowView.findViewById(R.id.stdPayField);
        listItemViewHolder.totalPayField = rowView.findViewById(R.id.totalPayField);
        listItemViewHolder.incPayField = rowView.findViewById(R.id.incPayField);
        listItemViewHolder.extraRowLayout = rowView.findViewById(R.id.extraRowLayout);
        listItemViewHolder.totalPayFieldContainer = rowView.findViewById(R.id.totalPayContainer);
        listItemViewHolder.rowDivider = rowView.findViewById(R.id.rowDivider);
        listItemViewHolder.listHeader = rowView.findViewById(R.id.listHeader);
        listItemViewHolder.rowHeader = rowView.findViewById(R.id.rowHeader);
        listItemViewHolder.listSectionHeader = rowView.findViewById(R.id.listSectionHeader);
        return listItemViewHolder;
    }

    /**
     * Only afterTextChanged does work: it copies the field's value into valueMap under the primary
     * key stored in the field's tag.
     */
    private class AltaDecimalTextWatcher implements TextWatcher {
        FNCurrencyField view;

        public AltaDecimalTextWatcher(FNCurrencyField view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, final int start, final int before, final int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // The field's tag holds the entity's primary key
            addToValueMap((Long) view.getTag(), view.getValue());
        }
    }

    /**
     * Cached child views of one row, so binds skip repeated findViewById calls.
     */
    private class ListItemViewHolder {
        FNCheckedTextView selectionView;
        FNCurrencyField incPayField;
        FNTextView sitePinNumber;
        FNTextView totalPayField;
        FNTextView stdPayField;
        FNFontViewField extraIcon;
        FNCircularImageLayout empImage;
        FNImageView empImage1;
        View extraRowLayout;
        LinearLayout totalPayFieldContainer;
        View rowDivider;
        LinearLayout listHeader;
        FNTextView rowHeader;
        FNTextView listSectionHeader;
    }

    /**
     * Numeric keypad dialog for entering a PIN; callers override value(String) to receive the text
     * on submit.
     */
    class HWEmpPinDialog extends Dialog {
        FNTextView quantityValue;
        FNButton okButton;
        FNImageView backSpace;
        int maxLength;
        float buttonRadius;
        String value;

        /**
         * value seeds the display, and maxLength caps how many digits come before any decimal
         * point.
         */
        public HWEmpPinDialog(Context context, String value, int maxLength) {
            super(context);
            this.value = value;
            this.maxLength = maxLength;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.fn_keypad_dialog);
            setCanceledOnTouchOutside(false);
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            // Up to 700dp wide the dialog spans the screen minus 50dp (400dp at density 2 gives
            // 700px). Wider screens get three quarters, with integer division first: 801dp gives
            // 2403/4 = 600, then 1200px at density 2.
            int screenWidth = getContext().getApplicationContext().getResources().getConfiguration().screenWidthDp;
            float density = getContext().getResources().getDisplayMetrics().density;
            if (screenWidth <= 700) {
                getWindow().setLayout((int) ((screenWidth - 50) * density), ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                getWindow().setLayout((int) (screenWidth * 3 / 4 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            quantityValue = findViewById(R.id.quantityValue);
            backSpace = findViewById(R.id.backFromSearch);
            okButton = findViewById(R.id.submitButton);
            okButton.setText(FNStringUtil.getStringForID(R.string.text_done));
            backSpace.setImageResource(R.drawable.back_button_white);
            buttonRadius = FNUIUtil.getDimension(R.dimen._50dp);
            quantityValue.setText(value);
            // The backspace key shows only when there is text to delete.
            backSpace.setVisibility(getText(quantityValue).length() > 0 ? View.VISIBLE : View.INVISIBLE);
            quantityValue.requestFocus();
            findViewById(R.id.btn_cancel_layout).setVisibility(View.VISIBLE);
            FNUIUtil.setBackgroundRect(okButton, R.color.green_color, buttonRadius);

            findViewById(R.id.footerDivider).setVisibility(View.GONE);
            findViewById(R.id.button0).setOnClickListener(fnOnClickListener);
            findViewById(R.id.button1).setOnClickListener(fnOnClickListener);
            findViewById(R.id.button2).setOnClickListener(fnOnClickListener);
            findViewById(R.id.button3).setOnClickListener(fnOnClickListener);
            findViewById(R.id.button4).setOnClickListener(fnOnClickListener);
            findViewById(R.id.button5).setOnClickListener(fnOnClickListener);
            findViewById(R.id.button6).setOnClickListener(fnOnClickListener);
            findViewById(R.id.button7).setOnClickListener(fnOnClickListener);
            findViewById(R.id.button8).setOnClickListener(fnOnClickListener);
            findViewById(R.id.button9).setOnClickListener(fnOnClickListener);
            // With the decimal key hidden, only digits can be entered.
            findViewById(R.id.buttonDecimalPoint).setVisibility(View.GONE);
            findViewById(R.id.submitButton).setOnClickListener(fnOnClickListener);
            findViewById(R.id.cancelButton).setOnClickListener(fnOnClickListener);
            findViewById(R.id.backFromSearch).setOnClickListener(fnOnClickListener);
            findViewById(R.id.buttonClear).setOnClickListener(fnOnClickListener);

        }

        /**
         * Does nothing here; anonymous subclasses override it to take the submitted text.
         */
        public void value(String value) {
        }

        FNOnClickListener fnOnClickListener = new FNOnClickListener() {
            @Override
            public void execute(View v) {
                // Library resource ids are not constants, so no switch here
                int id = v.getId();
                if (id == R.id.button0 || id == R.id.button1 || id == R.id.button2 || id == R.id.button3
                        || id == R.id.button4 || id == R.id.button5 || id == R.id.button6 || id == R.id.button7
                        || id == R.id.button8 || id == R.id.button9) {
                    // Once the integer part reaches maxLength, further digits are ignored; with
                    // maxLength 4 and "1234", the part length 4 ≥ 4 blocks the key.
                    if (isInvalidInput())
                        return;
                    // The digit comes from the button's own label text.
                    handleNumber(Integer.parseInt(getText(v)));
                } else if (id == R.id.buttonDecimalPoint) {
                    if (isInvalidInput())
                        return;
                    handleDecimalValue();
                } else if (id == R.id.backFromSearch) {
                    backspace();
                } else if (id == R.id.cancelButton) {
                    dismiss();
                } else if (id == R.id.buttonClear) {
                    quantityValue.setText("");
                } else if (id == R.id.submitButton) {
                    // An empty display is passed on as "" and not null.
                    String text = !FNObjectUtil.isEmpty(FNObjectUtil.getTextFromView(quantityValue)) ? FNObjectUtil.getTextFromView(quantityValue) : "";
                    dismiss();
                    value(text);
                    dismiss();
                }

                // Runs after every key, so the backspace key's visibility tracks the text.
                backSpace.setVisibility(getText(quantityValue).length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        };

        /**
         * Only the part before the first point counts; for an empty display, split returns one
         * empty part of length 0, so entry is allowed.
         */
        private boolean isInvalidInput() {
            String[] s = getText(quantityValue).split("\\.");
            return s[0].length() >= maxLength;
        }

        private void handleNumber(int value) {
            quantityValue.append(String.valueOf(value));
        }

        private boolean isNonDecimalValue() {
            return !getText(quantityValue).matches("[0-9.]+");
        }

        private String getText(View view) {
            return FNObjectUtil.getTextFromView(view);
        }

        /**
         * Adds a point only when none is present yet.
         */
        private void handleDecimalValue() {
            if (!FNObjectUtil.isEmptyView(quantityValue) && getText(quantityValue).contains("."))
                return;
            quantityValue.append(".");
        }

        /**
         * Drops the last character; an empty display is left as it is.
         */
        private void backspace() {
            if (!FNObjectUtil.isEmptyView(quantityValue)) {
                String captured = FNObjectUtil.getTextFromView(quantityValue);
                String removed = captured.substring(0, captured.length() - 1);
                quantityValue.setText(removed);
            }
        }
    }
}
