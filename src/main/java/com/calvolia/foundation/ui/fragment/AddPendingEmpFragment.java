/*
 * Shows an employee add/edit form filled from a passed-in employee record and metadata, and saves
 * it as one "RIBAdminBean_linkPartnerEmployee" request. Sites, positions and job codes are chosen
 * in an HWPickerFragment. The click handler records which control opened the picker, and
 * onActivityResult uses that id to route the picker result. Each result is compared with the
 * employee's existing rows and stored in inserted, updated and deleted hashtables, which
 * empRequestObj packs into the request. A profile photo is uploaded separately and its saved image
 * record is then sent with the employee. After a successful save the app navigates to the
 * employees menu.
 */
package com.calvolia.foundation.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.FNDate;
import com.android.foundation.entity.FNView;
import com.android.foundation.factory.FNMenuFactory;
import com.android.foundation.filepicker.FNFilePicker;
import com.android.foundation.filepicker.listener.FilePickerCallback;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.adapter.PatternTextWatcher;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCurrencyField;
import com.android.foundation.ui.component.FNDropDown;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNHrsMinPicker;
import com.android.foundation.ui.component.FNSelectionPopup;
import com.android.foundation.ui.component.FNTextSwitch;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNTimeUtil;
import com.android.foundation.util.FNUIUtil;
import com.android.foundation.util.FNUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNEAccessDetail;
import com.calvolia.foundation.bean.BNEExistingEmp;
import com.calvolia.foundation.entity.EOCustJobTitle;
import com.calvolia.foundation.entity.EOEmpJobCode;
import com.calvolia.foundation.entity.EOEmpMain;
import com.calvolia.foundation.entity.EOEmpPosition;
import com.calvolia.foundation.entity.EOEmpSiteMain;
import com.calvolia.foundation.entity.EOImgDetail;
import com.calvolia.foundation.entity.EOLkJobPosition;
import com.calvolia.foundation.entity.EOMetaData;
import com.calvolia.foundation.entity.EOSiteLbrLaws;
import com.calvolia.foundation.entity.EOSiteMain;
import com.calvolia.foundation.factory.HWAjaxAccessDetailFactory;
import com.calvolia.foundation.ui.activities.HWMainActivity;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.foundation.ui.component.HWCellNumberField;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Fragment state is shared across callbacks. The picker caches and diff tables survive between
 * picker openings, and the last clicked view id links a picker result back to the control that
 * opened it.
 */
public class AddPendingEmpFragment extends HWFragment {

    private HWCellNumberField cellNoEditText;

    private FNButton saveBtn;

    private EOEmpMain eoEmpMain;

    /**
     * minWage is the default pay for a new employee, taken from site labor laws in loadView.
     * payRate is a snapshot of the pay field, taken when a position or job code picker opens, and
     * it decides whether picked increments are kept.
     */
    private long minWage, payRate;

    /**
     * Employee type row picked in the type popup. When it is empty, dataToView and empRequestObj
     * fall back to the employee's own job code or to the first entry of employeeList().
     */
    private FNUIEntity selectedEmpType;

    private FNTextSwitch isACASwitch;

    /**
     * Built lazily by employeeList(). Replaced by the popup's available list each time the type
     * popup is dismissed.
     */
    private List<FNUIEntity> employeeList;

    private FNDropDown empTypeDropDown, siteDropDown, positionDropDown, custJobDropDown, maxHourBtn;

    private FNUserImage profileImg;

    /**
     * True when an existing employee is being updated. It switches the button text, the source of
     * the site list, the access checks, and whether empPK is sent.
     */
    private boolean isMergeEmp;

    private EOMetaData eoMetaData;

    /**
     * When set, describes an existing employee the request links to. empRequestObj then sends its
     * primary key and rehire flags, and sends some fields only when they are filled.
     */
    private BNEExistingEmp existingEmp;

    /**
     * Set only after a photo upload succeeds. Its presence adds the new image to the save request
     * and changes how onBackPressed behaves.
     */
    private EOImgDetail eoImgDetail;

    /**
     * Lazy caches of picker rows. onActivityResult replaces each one with the picker's updated
     * list, so checked state carries over to the next opening.
     */
    private ArrayList<FNUIEntity> positionArray, siteArray, custJobCodeArray;

    private CardView profileImgCard;

    private FNEditText emailAddressEditText, empFirstName, empLastName, employeeID, dateOfBirthEt;

    private FNCurrencyField empPayRateEditText;

    /**
     * Id of the last view handled by the click handler. onActivityResult reads it to tell which
     * picker returned.
     */
    private int clickedId;

    private LinearLayout employeeFeeds;

    private FNTextView employeeFeedsCount;

    /**
     * Read from the arguments and 0 when absent. showSitePopup compares it with the employee's
     * home store.
     */
    private Long currentUserHomeSite;

    /**
     * Site changes to send, keyed by site primary key. initializeSiteHash replaces all three
     * tables whenever the site picker opens.
     */
    private Hashtable<Long, SelectedSite> insertedSiteObject = new Hashtable<>();

    private Hashtable<Long, SelectedSite> updatedSiteObject = new Hashtable<>();

    private Hashtable<Long, SelectedSite> deletedSiteObject = new Hashtable<>();

    /**
     * Position changes to send. Inserts are keyed by the position row's key; updates and deletes
     * are keyed by the employee-position key. initializePositionHash resets all three tables.
     */
    private Hashtable<Long, SelectedPosition> insertedPositionObject = new Hashtable<>();

    private Hashtable<Long, SelectedPosition> updatedPositionObject = new Hashtable<>();

    private Hashtable<Long, SelectedPosition> deletedPositionObject = new Hashtable<>();

    /**
     * Job code changes to send. Removed job codes go into the updated table as inactive rows, not
     * into the deleted table.
     */
    private Hashtable<Long, SelectedJobCode> insertedJobCodeObject = new Hashtable<>();

    private Hashtable<Long, SelectedJobCode> updatedJobCodeObject = new Hashtable<>();

    private Hashtable<Long, SelectedJobCode> deletedJobCodeObject = new Hashtable<>();

    private boolean reloadMenus = false, forceLogut = false;

    @Override
    protected void getArgs() {
        super.getArgs();
        eoEmpMain = (EOEmpMain) getParcelable("eoEmpMain");
        eoMetaData = (EOMetaData) getParcelable("eoMetaData");
        // Falls back to 0 both when there is no arguments bundle and when the key is missing from
        // it.
        currentUserHomeSite = getArguments() != null ? getArguments().getLong("currentUserHomeSite", 0L) : 0L;
        isMergeEmp = getArgsBoolean("isMergeEmp");
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.add_edit_emp;
    }

    @Override
    protected void loadView() {
        cellNoEditText = (HWCellNumberField) findViewById(R.id.empPhoneNo);
        empFirstName = (FNEditText) findViewById(R.id.firstName);
        empLastName = (FNEditText) findViewById(R.id.lastName);
        emailAddressEditText = (FNEditText) findViewById(R.id.empEmailAddress);
        empPayRateEditText = (FNCurrencyField) findViewById(R.id.empPayRate);
        // Pay starts at the selected site's minimum wage, or 800 when that site has no labor laws.
        // dataToView overwrites it later with the employee's own pay rate.
        EOSiteLbrLaws eoSiteLbrLaws = selectedSite().laborLaws;
        if (eoSiteLbrLaws != null) {
            minWage = eoSiteLbrLaws.minWage();
        } else {
            minWage = 800;
        }
        empPayRateEditText.setValue(minWage);
        dateOfBirthEt = (FNEditText) findViewById(R.id.dateOfBirthEt);
        empTypeDropDown = (FNDropDown) findViewById(R.id.employeeType);
        siteDropDown = (FNDropDown) findViewById(R.id.addSites);
        positionDropDown = (FNDropDown) findViewById(R.id.addPosition);
        profileImg = (FNUserImage) findViewById(R.id.profileImg);
        profileImgCard = (CardView) findViewById(R.id.profileImgCard);
        saveBtn = (FNButton) findViewById(R.id.submitButton);
        saveBtn.setVisibility(View.VISIBLE);
        findViewById(R.id.cancelButton).setVisibility(View.GONE);
        employeeID = (FNEditText) findViewById(R.id.employeeID);
        isACASwitch = (FNTextSwitch) findViewById(R.id.enableACASwitch);
        maxHourBtn = (FNDropDown) findViewById(R.id.maxHoursPerWeek);
        custJobDropDown = (FNDropDown) findViewById(R.id.addJobCode);
        // Stays false when there is no employee, so the email field stays editable when adding.
        boolean isSameUser = false;
        if (currentUser().showMultiJobCode) {
            findViewById(R.id.jobCodeContainer).setVisibility(View.VISIBLE);
        }
        if (eoEmpMain!= null){
            // A type already picked is kept. Otherwise the type is resolved from metadata using
            // the employee's job code key. This needs eoMetaData whenever an employee is passed.
            selectedEmpType = isEmpty(selectedEmpType) ? eoMetaData.eoCustJobCodeForPk(eoEmpMain.eoCustJobCode).getMBDODADataDetail() : selectedEmpType;
            isSameUser = currentUser().isSameUser(eoEmpMain);
        }
        // A user editing their own record cannot change their email.
        emailAddressEditText.setEnabled(!isSameUser);

        // Owner records keep their employee type fixed.
        if (eoEmpMain != null && eoEmpMain.isOwner) {
            empTypeDropDown.setEnabled(false);
        }

        // One watcher instance serves both name fields. Its pattern allows letters, digits,
        // whitespace, a few accented Latin letters, and the punctuation . , ' ` ~ -.
        PatternTextWatcher nameWatcher = new PatternTextWatcher("^[\\sA-Za-z0-9\u00e9\u00f4\u00c9\u00e8\u00e0\u00ea\u00e7.,'`~-]*$");
        empFirstName.addTextChangedListener(nameWatcher);
        empLastName.addTextChangedListener(nameWatcher);

        employeeFeeds = (LinearLayout) findViewById(R.id.employeeFeedsView);
        employeeFeedsCount = (FNTextView) findViewById(R.id.employeeFeedsCount);
        cellNoEditText.setHint(R.string.phoneNumber);

    }

    @Override
    protected void setClickListeners() {
        saveBtn.setOnClickListener(this);
        empTypeDropDown.setOnClickListener(this);
        positionDropDown.setOnClickListener(this);
        custJobDropDown.setOnClickListener(this);
        profileImg.setOnClickListener(this);
        siteDropDown.setOnClickListener(this);
        maxHourBtn.setOnClickListener(this);
        dateOfBirthEt.setOnClickListener(this);
        // The focus flag is ignored, so this runs on both gaining and losing focus. With pay
        // locked the keyboard is hidden; otherwise the next-down focus moves to the pay field.
        cellNoEditText.setOnFocusChangeListener((view, b) -> {
            if (!empPayRateEditText.isEnabled()) {
                FNUIUtil.hideKeyBoard(getActivity(), view);
            } else {
                cellNoEditText.setNextFocusDownId(R.id.empPayRate);
            }
        });
        // Turning the switch on restores the employee's stored weekly maximum when it is positive.
        // Turning it off, or having nothing stored, clears the dropdown.
        isACASwitch.setOnSwitchChangeListener(isChecked -> {
            if (isChecked && eoEmpMain != null && eoEmpMain.maxHrsPerWk > 0) {
                maxHourBtn.setSelectedObject(eoEmpMain.maxHrsPerWk, FNTimeUtil.getDurationString(eoEmpMain.maxHrsPerWk));
            } else {
                maxHourBtn.resetDropDown();
            }
        });
        employeeFeeds.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
        // The feeds row is always shown but can be tapped only when the employee has feed entries.
        // The load-more view follows the same condition.
        employeeFeeds.setVisibility(View.VISIBLE);
        employeeFeeds.setEnabled(!isEmpty(eoEmpMain) && !isEmpty(eoEmpMain.employeeFeedList()));
        findViewById(R.id.loadMoreView).setVisibility(!isEmpty(eoEmpMain) && !isEmpty(eoEmpMain.employeeFeedList()) ? View.VISIBLE : View.GONE);
        // Per-field access checks apply only when updating an existing employee. When adding,
        // every field keeps the state set by loadView and dataToView.
        if (eoEmpMain != null && isMergeEmp) {
            checkAccessDetail(saveBtn, "EOEmpMain_updateEmployee");
            BNEAccessDetail accessDetail = HWAjaxAccessDetailFactory.factory().accessDetail("EOEmpMain_updateEmployee");
            // The pay field is checked before the branch below. Its boolean result later decides
            // whether the employee's showPayRate flag controls the field's visibility.
            boolean isPairRateViewDisabled = checkAccessDetail(empPayRateEditText, findViewById(R.id.payRateLbl));
            // If there is no access detail for the update action, or it is enabled, each field is
            // checked on its own. If it exists but is disabled, every editable field is turned off
            // at once.
            if (accessDetail == null || accessDetail.isEnable) {
                checkAccessDetail(cellNoEditText,findViewById(R.id.phoneNoLbl));
                checkAccessDetail(empFirstName,findViewById(R.id.firstNameLbl));
                checkAccessDetail(empLastName,findViewById(R.id.lastNameLbl));
                checkAccessDetail(empTypeDropDown, findViewById(R.id.empTypeLbl));
                checkAccessDetail(profileImg, findViewById(R.id.profileImgCard));
                checkAccessDetail(employeeID, findViewById(R.id.employeeIdLbl));
                checkAccessDetail(isACASwitch, findViewById(R.id.acaLbl));
                checkAccessDetail(maxHourBtn, findViewById(R.id.maxHrsPerWeekLbl));
                checkAccessDetail(emailAddressEditText, findViewById(R.id.emailAddressLbl));
                checkAccessDetail(siteDropDown);
                checkAccessDetail(positionDropDown);
                checkAccessDetail(custJobDropDown);
            } else {
                cellNoEditText.setEnabled(false);
                empFirstName.setEnabled(false);
                empLastName.setEnabled(false);
                empPayRateEditText.setEnabled(false);
                empTypeDropDown.setEnabled(false);
                profileImg.setEnabled(false);
                employeeID.setEnabled(false);
                isACASwitch.setEnabled(false);
                maxHourBtn.setEnabled(false);
                emailAddressEditText.setEnabled(false);
                siteDropDown.setEnabled(false);
                positionDropDown.setEnabled(false);
                custJobDropDown.setEnabled(false);
            }
            // When the access check above returns false, the pay field and its label are shown
            // only if the employee record allows pay to be displayed.
            if (!isPairRateViewDisabled) {
                empPayRateEditText.setVisibility(eoEmpMain.showPayRate ? View.VISIBLE : View.GONE);
                findViewById(R.id.payRateLbl).setVisibility(eoEmpMain.showPayRate ? View.VISIBLE : View.GONE);
            }
        }

    }


    @Override
    protected void dataToView() {
        saveBtn.setText(isMergeEmp ? R.string.update : R.string.add);
        profileImg.setURL(eoEmpMain.objUrl, eoEmpMain.getFormattedTitle());
        empFirstName.setText(eoEmpMain.firstName != null ? eoEmpMain.firstName.trim() : "");
        empLastName.setText(eoEmpMain.lastName != null ? eoEmpMain.lastName.trim() : "");
        // The date of birth is written only as formatted text. empRequestObj later reads that text
        // back, not a date object.
        if (!isEmpty(eoEmpMain.dob)){
            dateOfBirthEt.setText(eoEmpMain.dob.toCustFormat());
        }
        ArrayList<FNUIEntity> selectedSites = getEmpSites();
        ArrayList<FNUIEntity> selectedPositions = getEmpPositions();
        ArrayList<FNUIEntity> selectedJobCodes = getCustJobCode();

        // When adding, only the current selected site is shown, matching the one-row list
        // siteArray builds in that case. When updating, every site the employee is checked on is
        // shown.
        if (!isMergeEmp) {
            ArrayList<FNUIEntity> homeSite = new ArrayList<>();
            homeSite.add(selectedSite().getDetail(null));
            siteDropDown.setSelectedObject(homeSite, selectedSite().title);
        } else {
            siteDropDown.setSelectedObject(selectedSites, getDisplayStr(selectedSites));
        }
        positionDropDown.setSelectedObject(selectedPositions, getDisplayStr(selectedPositions));
        custJobDropDown.setSelectedObject(selectedJobCodes, getDisplayStr(selectedJobCodes));
        // Owner records keep their name and email read-only, on top of the other owner rules.
        if (eoEmpMain.isOwner) {
            empFirstName.setEnabled(false);
            empLastName.setEnabled(false);
            emailAddressEditText.setEnabled(false);
        }
        if (isNonEmptyStr(eoEmpMain.employeeId)) {
            employeeID.setText(eoEmpMain.employeeId);
        }
        if (eoEmpMain.emailID!=null) {
            emailAddressEditText.setText(eoEmpMain.emailID);
        }
        cellNoEditText.setValue(eoEmpMain.cellNumber());
        cellNoEditText.setSelectedCountry(eoEmpMain.country);
        cellNoEditText.setTextColor(R.color.text_color);
        // With no type picked, pay is editable when the metadata job code includes pay in labor
        // percentage. Otherwise pay is editable unless the picked type disables the adjustment
        // view.
        empPayRateEditText.setEnabled(isEmpty(selectedEmpType) ? eoMetaData.eoCustJobCodeForPk(eoEmpMain.eoCustJobCode).includePayInLbrPer : !selectedEmpType.isAdjViewDisabled());
        empPayRateEditText.setValue(eoEmpMain.payRate);
        // With no type picked, the job code description string is used as both the selected object
        // and the label.
        if (eoEmpMain.jobCodeDescription != null)
            empTypeDropDown.setSelectedObject(isEmpty(selectedEmpType) ? eoEmpMain.jobCodeDescription : selectedEmpType, isEmpty(selectedEmpType) ? eoEmpMain.jobCodeDescription : selectedEmpType.getDetail1());
        isACASwitch.setChecked(eoEmpMain.isMaxHrsPerWk);
        if (eoEmpMain.isMaxHrsPerWk) {
            maxHourBtn.setSelectedObject(eoEmpMain.maxHrsPerWk, FNTimeUtil.getDurationString(eoEmpMain.maxHrsPerWk));
        }
        // Only an owner may save changes to an owner record.
        if (eoEmpMain.isOwner && !currentUser().isOwner()) {
            saveBtn.setEnabled(false);
        }
        // Shows "0" when the feed list is empty or missing.
        employeeFeedsCount.setText(!isEmpty(eoEmpMain.employeeFeedList()) ? String.valueOf(eoEmpMain.employeeFeedList().size()) : "0");

    }


    /**
     * When updating, builds one row per metadata site, each evaluated against the employee so that
     * its checked state can reflect the employee's sites. When adding, builds a single row for the
     * selected site. The list is sorted by detail1 and cached until a picker result replaces it.
     */
    private ArrayList<FNUIEntity> siteArray(){
        if (siteArray == null) {
            siteArray = new ArrayList<>();
            if (eoEmpMain != null && isMergeEmp) {
                for (EOSiteMain eoSiteMain : eoMetaData.siteArray) {
                    FNUIEntity eoEntity = eoSiteMain.getDetail(eoEmpMain);
                    siteArray.add(eoEntity);
                }
            } else {
                siteArray.add(selectedSite().getDetail(null));
            }
            FNListSort.sort(siteArray, "detail1");
        }
        return siteArray;
    }

    /**
     * Returns only the checked rows of the cached site list, in their sorted order.
     */
    private ArrayList<FNUIEntity> getEmpSites() {
        ArrayList<FNUIEntity> selectedDisplayList = new ArrayList<>();
        for (FNUIEntity uiEntity : siteArray()) {
            if (uiEntity.isChecked()) {
                selectedDisplayList.add(uiEntity);
            }
        }
        return selectedDisplayList;
    }

    /**
     * Joins labels with ", " and then cuts at the last comma, which is always the trailing
     * separator. Example: labels "A" and "B" give "A, B, ", the last comma is at index 4, and the
     * result is "A, B". An empty list gives "".
     */
    private String getDisplayStr(List<FNUIEntity> selectedList) {
        String name = "";
        if (isEmpty(selectedList)) {
            return name;
        }
        for (FNUIEntity uiEntity : selectedList) {
            String concatenatedString = name.concat(uiEntity.getDetail1()).concat(", ");
            name = concatenatedString;
        }
        return name.substring(0, name.lastIndexOf(","));
    }


    /**
     * Same lazy build as siteArray, but from the metadata position list. Each row is evaluated
     * against eoEmpMain, which may be null when adding.
     */
    private ArrayList<FNUIEntity> positionArray() {

        if (this.positionArray == null) {
            this.positionArray = new ArrayList<>();
            for (EOLkJobPosition eoLkJobPosition : eoMetaData.eoLkJobPositionList) {
                FNUIEntity eoEntity = eoLkJobPosition.getDetail(eoEmpMain);
                this.positionArray.add(eoEntity);
            }
            FNListSort.sort(this.positionArray, "detail1");
        }
        return this.positionArray;
    }

    /**
     * Lazy, sorted and cached list of customer job titles, built the same way as the position
     * list.
     */
    private ArrayList<FNUIEntity> jobCodeArray() {
        if (this.custJobCodeArray == null) {
            this.custJobCodeArray = new ArrayList<>();
            for (EOCustJobTitle eoCustJobTitle : eoMetaData.eoCustJobTitleList) {
                FNUIEntity eoEntity = eoCustJobTitle.getDetail(eoEmpMain);
                this.custJobCodeArray.add(eoEntity);
            }
            FNListSort.sort(this.custJobCodeArray, "detail1");
        }
        return this.custJobCodeArray;
    }

    /**
     * Filters the cached position rows to the checked ones. This runs after the cache is built, so
     * the first call also builds it.
     */
    private ArrayList<FNUIEntity> getEmpPositions() {
        ArrayList<FNUIEntity> selectedDisplayList = new ArrayList<>();
        for (FNUIEntity uiEntity : positionArray()) {
            if (uiEntity.isChecked()) {
                selectedDisplayList.add(uiEntity);
            }
        }
        return selectedDisplayList;
    }

    /**
     * Filters the cached job code rows to the checked ones.
     */
    private ArrayList<FNUIEntity> getCustJobCode() {
        ArrayList<FNUIEntity> selectedDisplayList = new ArrayList<>();
        for (FNUIEntity uiEntity : jobCodeArray()) {
            if (uiEntity.isChecked()) {
                selectedDisplayList.add(uiEntity);
            }
        }
        return selectedDisplayList;
    }



    /**
     * Built once from whatever type was selected at the first call. Later type changes reach it
     * only through the popup's dismiss callback.
     */
    private List<FNUIEntity> employeeList() {
        if (employeeList == null) {
            employeeList = eoMetaData.employeeTypeList(selectedEmpType);
        }
        return employeeList;
    }



    @Override
    public void execute(View v) {
        // The id is stored before dispatch so that a later onActivityResult can tell which picker
        // produced the result.
        clickedId = v.getId();
        if (v.getId() == R.id.submitButton) {
            saveChanges();
        } else if (v.getId() == R.id.employeeType) {
            showEmpTypePopup();
        } else if (v.getId() == R.id.addPosition) {
            showPositionPopup();
        } else if (v.getId() == R.id.profileImg) {
            FNUtil.startImagePicker(getHostActivity());
        } else if (v.getId() == R.id.addSites) {
            showSitePopup();
        } else if (v.getId() == R.id.maxHoursPerWeek) {
            showMaxHrPopUp();
        } else if (v.getId() == R.id.addJobCode) {
            showJobCodePopup();
        } else if (v.getId() == R.id.employeeFeedsView) {
            openEmployeeFeeds();
        } else if (v.getId() == R.id.dateOfBirthEt) {
            showDatePicker();
        }

    }

    public void showDatePicker() {
        // Opens on the employee's date of birth, or on today when there is none.
        FNDate date = !isEmpty(eoEmpMain) && !isEmpty(eoEmpMain.dob) ? eoEmpMain.dob : currentDate();
        DatePickerDialog dialog = new DatePickerDialog(FNApplicationHelper.application().getActivity(),
                (view, year, monthOfYear, dayOfMonth) -> {
                    FNDate selectedDate = new FNDate(year, monthOfYear + 1, dayOfMonth);
                    dateOfBirthEt.setText(selectedDate.toCustFormat());
                }, date.year(), date.monthOfYear() - 1, date.dayOfMonth());
        dialog.setTitle(R.string.selectDate);
        dialog.show();
    }

    private void showMaxHrPopUp() {
        // Max hours can be picked only while the ACA switch is on; otherwise an error message is
        // shown.
        if (isACASwitch.isChecked()) {
            Integer obj = 0;
            if (maxHourBtn.getSelectedObject() != null) {
                obj = maxHourBtn.getSelectedObject(Integer.class);
            }
            // Seeds the picker with the current selection, or with 0 when nothing is selected.
            FNHrsMinPicker hrsMinPicker = new FNHrsMinPicker(getActivity(), FNTimeUtil.getDurationString(obj)) {
                @Override
                public void onConfirmation() {
                    // Stores the value derived from the "hours:minutes" string as the selected
                    // object and shows that string as the label. Example: 40 and 30 give the label
                    // "40:30".
                    maxHourBtn.setSelectedObject(FNTimeUtil.getMntsFromDurationStr(getHours() + ":" + getMinutes()), getHours() + ":" + getMinutes());
                }
            };
            hrsMinPicker.show();
        } else {
            showErrorIndicator(R.string.enable_acatomax);
        }
    }

    private void showEmpTypePopup() {
        // Focus is cleared from the pay field before the popup opens.
        empPayRateEditText.clearFocus();
        FNSelectionPopup popup = new FNSelectionPopup(getActivity(), employeeList(), true){
            @Override
            public void onDismiss(List<FNUIEntity> selectedList, List<FNUIEntity> deleteList, List<FNUIEntity> availableList) {
                // The popup's available list replaces the cached type list. Only the first
                // selected entry is applied, in setEmpType.
                employeeList = availableList;
                setEmpType(selectedList);

            }
        };

        popup.setHeaderTitle(getString(R.string.selectEmployeeType));
        popup.show();
    }

    /**
     * Each position picker opening starts a fresh diff, so only the latest picker result is sent.
     */
    private void initializePositionHash(){
        insertedPositionObject = new Hashtable<>();
        deletedPositionObject = new Hashtable<>();
        updatedPositionObject = new Hashtable<>();
    }

    private void initializeJobCodeHash(){
        insertedJobCodeObject = new Hashtable<>();
        deletedJobCodeObject = new Hashtable<>();
        updatedJobCodeObject = new Hashtable<>();
    }

    /**
     * Stops with a message when no positions are configured. Otherwise it snapshots the pay value
     * that onActivityResult uses to decide whether increments are kept.
     */
    private void showPositionPopup() {
        initializePositionHash();
        if (positionArray().size() == 0) {
            showErrorIndicator(R.string.noPositionConf);
            return;
        }
        payRate = empPayRateEditText.getValue().longValue();
        Bundle args = new Bundle();
        args.putParcelableArrayList("displayArrayList", positionArray());
        args.putBoolean("isSingleSelection", false);
        args.putLong("stdPay", payRate);
        // The extra increment row appears only when pay is above 0 and the user has incremental
        // pay for positions enabled.
        args.putBoolean("isExtraRowVisible", payRate > 0 && !isEmpty(currentUser()) && currentUser().enableIncrPayForPosition);
        args.putString("headerTxt", getString(R.string.selectPosition));
        HWPickerFragment fragment = new HWPickerFragment();
        fragment.setArguments(args);
        updateFragment(fragment, args);
    }

    /**
     * Mirrors showPositionPopup for job codes, using the job code cache, its own error message,
     * and the job-code incremental pay setting.
     */
    private void showJobCodePopup() {
        initializeJobCodeHash();
        if (jobCodeArray().size() == 0) {
            showErrorIndicator(R.string.noJobCodeConf);
            return;
        }
        payRate = empPayRateEditText.getValue().longValue();
        Bundle args = new Bundle();
        args.putParcelableArrayList("displayArrayList", jobCodeArray());
        args.putBoolean("isSingleSelection", false);
        args.putLong("stdPay", payRate);
        // Same gate as for positions, but driven by the job-code setting.
        args.putBoolean("isExtraRowVisible", payRate > 0 && !isEmpty(currentUser()) && currentUser().enableIncrPayForJobCode);
        args.putString("headerTxt", getString(R.string.select_job_code));
        HWPickerFragment fragment = new HWPickerFragment();
        fragment.setArguments(args);
        updateFragment(fragment, args);
    }

    private void initializeSiteHash() {
        insertedSiteObject = new Hashtable<>();
        deletedSiteObject = new Hashtable<>();
        updatedSiteObject = new Hashtable<>();
    }

    /**
     * Resets the site diff, then opens the multi-select site picker over the cached site rows.
     */
    private void showSitePopup() {
        initializeSiteHash();
        Bundle args = new Bundle();
        args.putParcelableArrayList("displayArrayList", siteArray());
        args.putBoolean("isSingleSelection", false);
        args.putBoolean("isIconVisible", true);
        // Icons can be clicked by owners. Managers can click them when adding an employee, or when
        // editing someone else who shares the home store passed in the arguments.
        args.putBoolean("isIconClickable", currentUser().isOwner() || (currentUser().isManager() && (eoEmpMain == null || (!currentUser().isSameUser(eoEmpMain) && eoEmpMain.isSameHomeStore(currentUserHomeSite)))));
        args.putString("headerTxt", getString(R.string.selectSite));
        args.putString("positiveBtnText", getString(R.string.ok));
        HWPickerFragment fragment = new HWPickerFragment();
        fragment.setArguments(args);
        updateFragment(fragment, args);
    }

    /**
     * Builds the site diff from the picker's selected rows. extraParam holds the home-site flag
     * and detail4 holds the pin.
     */
    private void populateInsertedEOEmpSite(List<FNUIEntity> selectedList) {
        for (FNUIEntity uiEntity : selectedList) {
            EOEmpSiteMain eoEmpSiteMain = eoEmpMain != null ? eoEmpMain.eoEmpSiteMainForPk(uiEntity.getPrimaryKey()) : null;
            // A site with no link to this employee becomes an insert that carries the picked home
            // flag and pin.
            if (eoEmpSiteMain == null) {
                SelectedSite selectedSite = new SelectedSite(uiEntity.getPrimaryKey(), uiEntity.extraParamBoolValue(), uiEntity.getDetail4());
                insertedSiteObject.put(uiEntity.primaryKey, selectedSite);
            } else if (eoEmpSiteMain.isHomeSite != uiEntity.extraParamBoolValue() || !eoEmpSiteMain.isActive || eoEmpSiteMain.isPinChanged(uiEntity.getDetail4())) {
                SelectedSite selectedSite = new SelectedSite(eoEmpSiteMain.eoSiteMain, eoEmpSiteMain.primaryKey, uiEntity.getDetail4());
                selectedSite.isHomeSite = uiEntity.extraParamBoolValue();
                if (!eoEmpSiteMain.isActive) {
                    // Reactivating an inactive link sends an empty termination reason.
                    selectedSite.terminationReason = "";
                }
                updatedSiteObject.put(uiEntity.primaryKey, selectedSite);
            }
        }
    }

    /**
     * Only active links produce delete rows. Every deselected key is still dropped from the insert
     * and update tables, so a site picked and then removed in the same session is not sent.
     */
    private void populateDeletedEOEmpSite(List<FNUIEntity> deletedList) {
        for (FNUIEntity uiEntity : deletedList) {
            EOEmpSiteMain activeEOEmpSiteMain = eoEmpMain != null ? eoEmpMain.activeEmpSiteForPk(uiEntity.getPrimaryKey()) : null;
            if (activeEOEmpSiteMain != null) {
                deletedSiteObject.put(uiEntity.primaryKey, new SelectedSite(activeEOEmpSiteMain.eoSiteMain, activeEOEmpSiteMain.primaryKey, uiEntity.getDetail4()));
            }
            insertedSiteObject.remove(uiEntity.primaryKey);
            updatedSiteObject.remove(uiEntity.primaryKey);
        }
    }

    /**
     * Reconciles picked positions with the employee's existing positions, using extraParam as the
     * pay increment.
     */
    private void populateInsertedPosition(List<FNUIEntity> selectedList) {
        for (FNUIEntity uiEntity : selectedList) {
            EOEmpPosition eoEmpPosition = eoEmpMain != null ? eoEmpMain.eoEmpPositionForPk(uiEntity.getPrimaryKey()) : null;
            if (eoEmpPosition == null) {
                // New positions are sent with skill level 0 and the picked increment.
                SelectedPosition selectedPosition = new SelectedPosition(0, uiEntity.getPrimaryKey());
                selectedPosition.payRateIncrement = uiEntity.extraParamLongValue();
                insertedPositionObject.put(uiEntity.primaryKey, selectedPosition);
            }
            // extraParam is filled only when pay was above 0 at picker time. Without it, existing
            // positions are left unchanged.
            if (eoEmpPosition != null && uiEntity.extraParam != null) {
                if (eoEmpPosition.payRateIncrement != uiEntity.extraParamLongValue()) {
                    SelectedPosition selectedPosition = new SelectedPosition(eoEmpPosition.skillLevel, eoEmpPosition.eoLkJobPosition, eoEmpPosition.primaryKey);
                    selectedPosition.payRateIncrement = uiEntity.extraParamLongValue();
                    updatedPositionObject.put(eoEmpPosition.primaryKey, selectedPosition);
                }
            }
        }
    }

    /**
     * Unknown positions are skipped. Known ones become deletes, keyed by the employee-position
     * key, and are dropped from the other two tables.
     */
    private void populateDeletedPosition(List<FNUIEntity> deletedList) {
        for (FNUIEntity uiEntity : deletedList) {
            EOEmpPosition eoEmpPosition = eoEmpMain != null ? eoEmpMain.eoEmpPositionForPk(uiEntity.getPrimaryKey()) : null;
            if (eoEmpPosition != null) {
                deletedPositionObject.put(eoEmpPosition.primaryKey, new SelectedPosition(0, eoEmpPosition.eoLkJobPosition, eoEmpPosition.primaryKey));
                insertedPositionObject.remove(eoEmpPosition.primaryKey);
                updatedPositionObject.remove(eoEmpPosition.primaryKey);
            }
        }
    }

    /**
     * Reconciles picked job codes with the employee's current and previous job codes. New rows are
     * sent as active with the picked rate increment.
     */
    private void populateInsertedJobCode(List<FNUIEntity> selectedList) {
        for (FNUIEntity uiEntity : selectedList) {
            EOEmpJobCode eoEmpJobCode = eoEmpMain != null ? eoEmpMain.eoEmpJobCodeForPk(uiEntity.getPrimaryKey()) : null;
            if (eoEmpJobCode == null) {
                // A previously removed job code is reactivated instead of inserted again
                if(!isEmpty(eoEmpMain) && !isEmpty(eoEmpMain.existEOEmpJobCodeForPk(uiEntity.getPrimaryKey()))){
                    EOEmpJobCode existingEoEmpJobCode = eoEmpMain.existEOEmpJobCodeForPk(uiEntity.getPrimaryKey());
                    SelectedJobCode selectedJobCode = new SelectedJobCode(existingEoEmpJobCode.eoCustJobTitle, true, uiEntity.extraParamLongValue(), existingEoEmpJobCode.primaryKey);
                    updatedJobCodeObject.put(existingEoEmpJobCode.primaryKey, selectedJobCode);
                }else {
                    SelectedJobCode selectedJobCode = new SelectedJobCode(uiEntity.primaryKey, true, uiEntity.extraParamLongValue());
                    insertedJobCodeObject.put(uiEntity.primaryKey, selectedJobCode);
                }
            }
            // An active job code is updated only when its stored rate increment differs from the
            // picked one.
            if (eoEmpJobCode != null && uiEntity.extraParam != null) {
                if (eoEmpJobCode.incrementedRate != uiEntity.extraParamLongValue()) {
                    SelectedJobCode selectedJobCode = new SelectedJobCode(eoEmpJobCode.eoCustJobTitle, true, uiEntity.extraParamLongValue(), eoEmpJobCode.primaryKey);
                    updatedJobCodeObject.put(eoEmpJobCode.primaryKey, selectedJobCode);
                }
            }
        }
    }

    /**
     * Removal keeps the stored increment and drops any pending insert under the same key.
     */
    private void populateDeletedJobCode(List<FNUIEntity> deletedList) {
        for (FNUIEntity uiEntity : deletedList) {
            EOEmpJobCode eoEmpJobCode = eoEmpMain != null ? eoEmpMain.eoEmpJobCodeForPk(uiEntity.getPrimaryKey()) : null;
            if (eoEmpJobCode != null) {
                // Removed job codes are sent as inactive updates
                updatedJobCodeObject.put(eoEmpJobCode.primaryKey, new SelectedJobCode(eoEmpJobCode.eoCustJobTitle, false, eoEmpJobCode.incrementedRate, eoEmpJobCode.primaryKey));
                insertedJobCodeObject.remove(eoEmpJobCode.primaryKey);
            }
        }
    }

    /**
     * Ignores an empty selection. Only the first selected entry becomes the type.
     */
    public void setEmpType(List<FNUIEntity> selectedList) {
        if (isEmpty(selectedList)) {
            return;
        }
        // Editing keeps the employee's own pay rate; adding starts from minWage.
        long payRate = eoEmpMain != null ? eoEmpMain.payRate : minWage;
        selectedEmpType = selectedList.get(0);
        empTypeDropDown.setSelectedObject(selectedEmpType, selectedEmpType.getDetail1());
        empPayRateEditText.setEnabled(!selectedEmpType.isAdjViewDisabled());
        // Types that disable the adjustment view lock the pay field and force pay to 0.
        empPayRateEditText.setValue(selectedEmpType.isAdjViewDisabled() ? 0 : payRate);
        if (eoEmpMain != null) {
            // Re-applies the pay-field access check so that enabling the field above cannot bypass
            // it when editing.
            checkAccessDetail(empPayRateEditText, findViewById(R.id.payRateLbl));
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows its message. A first name is
     * required, and whitespace alone fails.
     */
    public boolean isValid() {
        if (empFirstName != null && (empFirstName.getText() == null || empFirstName.getText().toString().trim().equalsIgnoreCase(""))){
            showErrorIndicator(R.string.enterFirstName);
            return false;
        }
        // Email and phone are optional, but when present they must be valid.
        if (!isEmptyView(emailAddressEditText) && !FNUtil.isValidEmail(getTextFromView(emailAddressEditText))) {
            showErrorIndicator(R.string.enterValidMail);
            return false;
         }
        if (isNonEmpty(cellNoEditText.getValue()) && !cellNoEditText.isValidPhoneNumber()) {
            showErrorIndicator(R.string.empty_phone_number);
            return false;
        }
        // With the ACA switch on, a missing or zero weekly maximum fails validation.
        if ( isACASwitch.isChecked() && (maxHourBtn.getSelectedObject(Integer.class) == null || maxHourBtn.getSelectedObject(Integer.class) == 0) ){
            showErrorIndicator(R.string.selectMaxHoursPerWeek);
            return false;
        }
        return true;
    }

    @Override
    public void saveChanges() {

        if (!isValid()) {
            return;
        }
        postAjaxToAddEmp(empRequestObj());
    }

    /**
     * Collects every form value and the three diff tables into one post request. The site
     * fallbacks below may add entries to the site insert table before it is packed.
     */
    private FNHttpRequest empRequestObj() {
        FNHttpRequest requestObj = FNHttpUtil.initPostRequest("RIBAdminBean_linkPartnerEmployee", new FNView(saveBtn), application().actionURLs("RIBAdminBean_linkPartnerEmployee"));
        // The phone number is always sent for a plain add. When linking an existing employee it is
        // sent only if one was typed.
        if (existingEmp == null || isNonEmptyStr(cellNoEditText.getValue())){
            requestObj.addToObjectHash("cellNumber", cellNoEditText.getValue());
        }
        requestObj.addToObjectHash("emailID", getTextFromView(emailAddressEditText));
        if (selectedEmpType != null){
            requestObj.addToObjectHash("eoCustJobCode", selectedEmpType.getPrimaryKey());
        } else if(!isEmpty(existingEmp)){
            requestObj.addToObjectHash("eoCustJobCode",employeeList().get(0).getPrimaryKey());
        }
        // Adding with no site picked inserts the selected site. It is the home site unless an
        // existing employee is being linked.
        if (eoEmpMain == null && insertedSiteObject.size() == 0) {
            insertedSiteObject.put(selectedSite().primaryKey, new SelectedSite(selectedSite().primaryKey,existingEmp == null || !existingEmp.isExistingEmp(),selectedSite().pinNumber));
        } else if (existingEmp != null && existingEmp.isExistingEmp()) {
            for (SelectedSite selectedSite : insertedSiteObject.values()) {
                selectedSite.isHomeSite = false;
            }
        }
        // The employee id is sent whenever there is no existing employee, even if empty. Otherwise
        // it is sent only when filled.
        if (existingEmp == null || !isEmptyView(employeeID)) {
            requestObj.addToObjectHash("employeeId", getTextFromView(employeeID));
        }
        if (empFirstName != null && empFirstName.getText() != null) {
            requestObj.addToObjectHash("firstName", getTextFromView(empFirstName));
        } else if (existingEmp != null) {
            requestObj.addToObjectHash("firstName", existingEmp.employee.getFirstName());
        }
        requestObj.addToObjectHash("lastName", getTextFromView(empLastName));
        requestObj.addToObjectHash("payRate", empPayRateEditText.getValue());
        if(!isEmptyView(dateOfBirthEt)){
            requestObj.addToObjectHash("dob",getTextFromView(dateOfBirthEt));
        }
        // A freshly uploaded image takes priority. Otherwise the employee's existing logo URL and
        // a positive logo detail key are sent.
        if (eoImgDetail != null) {
            requestObj.addToObjectHash("objLogoUrl", eoImgDetail.url);
            requestObj.addToObjectHash("objLogoDetail", eoImgDetail.primaryKey);
        } else if (eoEmpMain != null) {
            if (eoEmpMain.objLogoUrl != null) {
                requestObj.addToObjectHash("objLogoUrl", eoEmpMain.objLogoUrl);
            }
            if (eoEmpMain.objLogoDetail > 0) {
                requestObj.addToObjectHash("objLogoDetail", eoEmpMain.objLogoDetail);
            }
        }
        requestObj.addToObjectHash("isMaxHrsPerWk", isACASwitch.isChecked());
        // When the switch is off, the weekly maximum is sent as 0.
        requestObj.addToObjectHash("maxHrsPerWk", isACASwitch.isChecked() ? maxHourBtn.getSelectedObject(Integer.class) : Integer.valueOf(0));
        if (existingEmp != null) {
            requestObj.addToObjectHash("primaryKey", existingEmp.employee.primaryKey);
            // Marked as a rehire when the existing employee is inactive or shared with rehire.
            requestObj.addToObjectHash("isRehire", existingEmp.isInactiveEmp() || existingEmp.empSharedWithRehire());
            if (existingEmp.empSharedWithRehire()) {
                requestObj.addToObjectHash("empSharedWithRehire", existingEmp.empSharedWithRehire());
            }
        }
        // Second fallback, for the edit path: an empty insert table still gets the selected site,
        // so at least one site insert is always sent.
        if (isEmpty(insertedSiteObject)) {
            insertedSiteObject.put(selectedSite().primaryKey, new SelectedSite(selectedSite().primaryKey, existingEmp == null || !existingEmp.isExistingEmp(), selectedSite().pinNumber));
        }
        requestObj.addToObjectHash("partnerID", eoEmpMain.partnerEmpID);
        requestObj.addToObjectHash("partnerType", eoEmpMain.partnerType);
        // The employee key is added only for updates, matching the isUpdate flag.
        requestObj.addToObjectHash("isUpdate", isMergeEmp);

        if (isMergeEmp) {
            requestObj.addToObjectHash("empPK", eoEmpMain.primaryKey);
        }

        requestObj.addToObjectHash("eoEmpPositionArray",eoEmpPositionHash());
        requestObj.addToObjectHash("eoEmpSiteMainArray",eoEmpSiteMainHash());
        requestObj.addToObjectHash("eoEmpJobCodeArray",eoEmpJobCodeHash());
        return requestObj;

    }

    /**
     * Packs the position diff. Each table's values() is a live view, so the adjustments below show
     * up in what is sent.
     */
    private Hashtable<String,Object> eoEmpPositionHash(){
        Hashtable<String,Object> eoEmpPositionHashTable = new Hashtable<>();
        // Without a pay rate, no position may carry a pay increment
        if(empPayRateEditText.getValue().longValue() == 0 && insertedPositionObject.size() > 0) {
            for (SelectedPosition selectedPosition : insertedPositionObject.values()) {
                selectedPosition.payRateIncrement = 0;
            }
            if(updatedPositionObject.size() > 0) {
                for (SelectedPosition selectedPosition : updatedPositionObject.values()) {
                    selectedPosition.payRateIncrement = 0;
                }
            } else {
                if (eoEmpMain != null && eoEmpMain.eoEmpPositionArray.size() > 0) {
                    for (EOEmpPosition eoEmpPosition : eoEmpMain.eoEmpPositionArray) {
                        if (deletedPositionObject != null && deletedPositionObject.containsKey(eoEmpPosition.primaryKey)) {
                            continue;
                        }
                        SelectedPosition selectedPosition = new SelectedPosition(eoEmpPosition.skillLevel, eoEmpPosition.eoLkJobPosition, eoEmpPosition.primaryKey);
                        selectedPosition.payRateIncrement = 0;
                        updatedPositionObject.put(eoEmpPosition.primaryKey, selectedPosition);
                    }
                }
            }
        }
        eoEmpPositionHashTable.put("insertedObject",insertedPositionObject.values());
        eoEmpPositionHashTable.put("deletedObject",deletedPositionObject.values());
        eoEmpPositionHashTable.put("updatedObject",updatedPositionObject.values());
        return eoEmpPositionHashTable;
    }

    /**
     * Same zeroing rule as eoEmpPositionHash, but it walks only the employee's active job codes
     * and clears rateIncr.
     */
    private Hashtable<String,Object> eoEmpJobCodeHash(){
        Hashtable<String,Object> eoEmpJobCodeHashTable = new Hashtable<>();
        // Without a pay rate, no job code may carry a rate increment
        if(empPayRateEditText.getValue().longValue() == 0 && insertedJobCodeObject.size() > 0) {
            for (SelectedJobCode selectedJobCode : insertedJobCodeObject.values()) {
                selectedJobCode.rateIncr = 0;
            }
            if(updatedJobCodeObject.size() > 0) {
                for (SelectedJobCode selectedJobCode : updatedJobCodeObject.values()) {
                    selectedJobCode.rateIncr = 0;
                }
            } else {
                if (eoEmpMain != null && eoEmpMain.activeEmpJobCodeArray.size() > 0) {
                    for (EOEmpJobCode eoEmpJobCode : eoEmpMain.activeEmpJobCodeArray) {
                        if (deletedJobCodeObject != null && deletedJobCodeObject.containsKey(eoEmpJobCode.primaryKey)) {
                            continue;
                        }
                        SelectedJobCode selectedJobCode = new SelectedJobCode(eoEmpJobCode.eoCustJobTitle, true, eoEmpJobCode.incrementedRate, eoEmpJobCode.primaryKey);
                        selectedJobCode.rateIncr = 0;
                        updatedJobCodeObject.put(eoEmpJobCode.primaryKey, selectedJobCode);
                    }
                }
            }
        }
        eoEmpJobCodeHashTable.put("insertedObject",insertedJobCodeObject.values());
        eoEmpJobCodeHashTable.put("deletedObject",deletedJobCodeObject.values());
        eoEmpJobCodeHashTable.put("updatedObject",updatedJobCodeObject.values());
        return eoEmpJobCodeHashTable;
    }

    /**
     * Site rows need no adjustment, so the three tables are packed as they are.
     */
    private Hashtable<String,Object> eoEmpSiteMainHash(){
        Hashtable<String,Object> eoEmpSiteMainHashTable = new Hashtable<>();
        eoEmpSiteMainHashTable.put("insertedObject",insertedSiteObject.values());
        eoEmpSiteMainHashTable.put("deletedObject",deletedSiteObject.values());
        eoEmpSiteMainHashTable.put("updatedObject",updatedSiteObject.values());
        return eoEmpSiteMainHashTable;
    }

    /**
     * The response is read from its "result" key as a BNEExistingEmp, and the fragment itself
     * receives the HTTP callbacks.
     */
    private void postAjaxToAddEmp(FNHttpRequest requestObj) {
        requestObj.setResultEntityType(BNEExistingEmp.class);
        requestObj.setResultKey("result");
        startHttpWorker(this, requestObj);
    }

    @Override
    public void updateOnResult(int requestCode, int resultCode, Intent data) {
        // 510 is the image-picker request code. Only the first picked file is uploaded.
        if (requestCode == 510 && resultCode == Activity.RESULT_OK) {
            FNFilePicker.getPickedFiles(getContext(), data, new FilePickerCallback() {
                @Override
                public void onSuccess(ArrayList<MediaFile> imagePaths) {
                    // Errors from the file picker leave the form unchanged.
                    savePhotoOnServer(imagePaths.get(0));
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * Updates the employee's image when a logo key exists; otherwise creates a new image record.
     * The response comes back through onHttpSuccess as an EOImgDetail.
     */
    private void savePhotoOnServer(MediaFile mediaFile) {
        String saveActionId = eoEmpMain != null && eoEmpMain.objLogoDetail != 0 ? "EOImgDetail_updateImage" : "EOImgDetail_createEO";
        Long newImgPK = eoEmpMain != null && eoEmpMain.objLogoDetail != 0 ? eoEmpMain.objLogoDetail : null;
        FNHttpRequest requestObj = FNHttpUtil.initPostRequest(saveActionId, new FNView(profileImg), application().actionURLs(saveActionId));
        // Only the update action carries the existing image key, both as the headerID query
        // parameter and as imgPk.
        if (newImgPK != null) {
            requestObj.addToQueryParamHash("headerID", newImgPK);
            requestObj.addToObjectHash("imgPk", "" + eoEmpMain.objLogoDetail);
        }
        requestObj.addToObjectHash("detail", mediaFile.getEncodedString());
        requestObj.addToObjectHash("entityName", "EOEmpMain");
        requestObj.setResultEntityType(EOImgDetail.class);
        startHttpWorker(this, requestObj);
    }

    /**
     * Stores the saved image for the next employee request and shows it right away.
     */
    private void onPhotoSaved(EOImgDetail eoImgDetail) {
        this.eoImgDetail = eoImgDetail;
        profileImg.setURL(eoImgDetail.imgUrl);
    }

    /**
     * Needs an employee record. Passes the employee's feed list to the feeds screen under
     * "displayList".
     */
    public void openEmployeeFeeds(){
        Bundle args = new Bundle();
        args.putString("headerTxt","Employee Feed");
        args.putParcelableArrayList("displayList", eoEmpMain.employeeFeedList());
        updateFragment(new EmployeeFeedsFragment(), args);
    }


    @Override
    public boolean onBackPressed() {
        if (eoImgDetail != null) {
            return reloadBackScreen();
        }
        return super.onBackPressed();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && data.getParcelableExtra("eoPicker") != null) {
            HWPickerFragment.EOPicker eoPicker = data.getParcelableExtra("eoPicker");
            if (clickedId == R.id.addPosition) {
                positionArray = eoPicker.getUpdatedList();
                // Picked increments are copied into extraParam only when pay was above 0 at
                // opening. Otherwise extraParam stays as the picker left it, and existing rows
                // keep their stored increments.
                if (payRate > 0) {
                    for (FNUIEntity uiEntity : eoPicker.getSelectedList()) {
                        uiEntity.extraParam = eoPicker.valueFromMap(uiEntity.getPrimaryKey());
                    }
                }
                // Inserts are recorded before deletes, so a row deselected in this result is
                // dropped from the pending tables.
                populateInsertedPosition(eoPicker.getSelectedList());
                populateDeletedPosition(eoPicker.getDeletedList());
                positionDropDown.setSelectedObject(eoPicker.getSelectedList(), getDisplayStr(eoPicker.getSelectedList()));
            } else if (clickedId == R.id.addSites) {
                siteArray = eoPicker.getUpdatedList();
                populateInsertedEOEmpSite(eoPicker.getSelectedList());
                populateDeletedEOEmpSite(eoPicker.getDeletedList());
                // Unlike the other dropdowns, the site dropdown keeps the whole picker result as
                // its selected object.
                siteDropDown.setSelectedObject(eoPicker, getDisplayStr(eoPicker.getSelectedList()));
            } else if (clickedId == R.id.addJobCode) {
                custJobCodeArray = eoPicker.getUpdatedList();
                if (payRate > 0) {
                    for (FNUIEntity uiEntity : eoPicker.getSelectedList()) {
                        uiEntity.extraParam = eoPicker.valueFromMap(uiEntity.getPrimaryKey());
                    }
                }
                populateInsertedJobCode(eoPicker.getSelectedList());
                populateDeletedJobCode(eoPicker.getDeletedList());
                custJobDropDown.setSelectedObject(eoPicker.getSelectedList(), getDisplayStr(eoPicker.getSelectedList()));
            }

        }
    }

    @Override
    public void onHttpSuccess(IHTTPReq request, FNHttpResponse response) {
        String actionId = request.actionId();
        switch (actionId) {
            case "EOImgDetail_createEO":
            case "EOImgDetail_updateImage":
                onPhotoSaved((EOImgDetail) response.resultObject());
                break;
            default:
                super.onHttpSuccess(request, response);
        }
    }

    @Override
    public void onHttpMsgDlgDismiss(IHTTPReq request, FNHttpResponse response) {
        if (!response.isError()) {
            if ("RIBAdminBean_linkPartnerEmployee".equals(request.actionId())) {
                ((HWMainActivity) getHostActivity()).navigateToMenu(FNMenuFactory.factory().menuOrSettingForId("MENU_EMPLOYEES"), true, 1);
            } else {
                super.onHttpMsgDlgDismiss(request, response);
            }
        } else {
            super.onHttpMsgDlgDismiss(request, response);
        }
    }


}
