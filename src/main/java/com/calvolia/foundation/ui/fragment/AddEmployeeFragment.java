/*
 * Runs a screen that either creates an employee or edits the one passed in as eoEmpMain. In add
 * mode saving sends RIBAdminBean_createEmployee; in edit mode it sends EOEmpMain_updateEmployee.
 * Sites, positions and job codes are chosen in an HWPickerFragment, and each result comes back
 * through onActivityResult, which sorts it into per-key inserted, updated and deleted tables that
 * empRequestObj later serialises. Server replies arrive in onHttpSuccess and onHttpMsgDlgDismiss,
 * which dispatch on the action id. A reply that flags an existing or inactive employee asks for
 * confirmation, then resends the save as an update carrying that employee's key. A picked photo is
 * uploaded first and, for an existing employee, linked to the record by a second request.
 */
package com.calvolia.foundation.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.android.foundation.FNApplicationHelper;
import com.android.foundation.FNDate;
import com.android.foundation.entity.FNView;
import com.android.foundation.filepicker.FNFilePicker;
import com.android.foundation.filepicker.listener.FilePickerCallback;
import com.android.foundation.filepicker.model.MediaFile;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.adapter.PatternTextWatcher;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCurrencyField;
import com.android.foundation.ui.component.FNDropDown;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNHrsMinPicker;
import com.android.foundation.ui.component.FNSelectionPopup;
import com.android.foundation.ui.component.FNTextSwitch;
import com.android.foundation.ui.component.FNUserImage;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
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
import com.calvolia.foundation.entity.HWCountry;
import com.calvolia.foundation.factory.HWAjaxAccessDetailFactory;
import com.calvolia.foundation.ui.base.HWFragment;
import com.calvolia.foundation.ui.component.HWCellNumberField;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Handles adding or updating an employee.
 */
public class AddEmployeeFragment extends HWFragment {

    /**
     * resetPwdBtn is bound to the cancelButton view, so execute routes a click on it to
     * openResetPwdPage rather than cancelling anything.
     */
    private FNButton saveBtn, resetPwdBtn;
    private HWCellNumberField cellNoEditText;
    private FNEditText empFirstName, empLastName, emailAddressEditText, employeeID, dateOfBirthEt;
    private FNCurrencyField empPayRateEditText;
    private EOEmpMain eoEmpMain;
    private EOMetaData eoMetaData;
    private FNDropDown empTypeDropDown, siteDropDown, positionDropDown, maxHourBtn, custJobDropDown;
    /**
     * Option lists for the three pickers, null until first built by siteArray(), positionArray()
     * or jobCodeArray(). Each is replaced by the picker's updated list after a selection, so
     * checked state carries over to the next time that picker opens.
     */
    private ArrayList<FNUIEntity> siteArray, positionArray, custJobCodeArray;
    /**
     * Type chosen in the type popup. When non-empty it wins over eoEmpMain's stored job code in
     * loadView, dataToView and empRequestObj.
     */
    private FNUIEntity selectedEmpType;
    private EOImgDetail eoImgDetail;
    private FNUserImage profileImg;
    private CardView profileImgCard;

    /**
     * Change tables are keyed by primary key. Each trio is replaced when its picker opens, filled
     * when the picker returns, and read when the save request is built.
     */
    private Hashtable<Long, SelectedSite> insertedSiteObject = new Hashtable<>();
    private Hashtable<Long, SelectedSite> updatedSiteObject = new Hashtable<>();
    private Hashtable<Long, SelectedSite> deletedSiteObject = new Hashtable<>();

    private Hashtable<Long, SelectedPosition> insertedPositionObject = new Hashtable<>();
    private Hashtable<Long, SelectedPosition> updatedPositionObject  = new Hashtable<>();
    private Hashtable<Long, SelectedPosition> deletedPositionObject = new Hashtable<>();

    private Hashtable<Long, SelectedJobCode> insertedJobCodeObject = new Hashtable<>();
    private Hashtable<Long, SelectedJobCode> updatedJobCodeObject  = new Hashtable<>();
    private Hashtable<Long, SelectedJobCode> deletedJobCodeObject = new Hashtable<>();

    private FNTextSwitch isACASwitch;
    /**
     * Built once from eoMetaData, then overwritten with the popup's deletedArray each time the
     * type popup is dismissed.
     */
    private List<FNUIEntity> employeeList;
    private View empIdLblAsterisk;
    /**
     * payRate stays null until a position or job-code picker opens, which captures the pay field
     * into it. From then on it overrides minWage or the stored pay when the pay field is filled,
     * and a positive value decides whether picker increments are copied back.
     */
    private Long currentUserHomeSite,payRate;
    /**
     * Last create or update reply. When it marks an existing or inactive employee, confirming the
     * dialog passes it to empRequestObj for the resend.
     */
    private BNEExistingEmp existingEmp;
    /**
     * onActivityResult reads this to tell which picker produced a result, so it must still hold
     * the picker's id when the picker returns.
     */
    private int clickedId;
    /**
     * Set only while handling a save of the current user's own record;
     * onEmployeeAddedDialogDismiss then reloads app data instead of going back.
     */
    private boolean reloadMenus = false, forceLogut = false;
    /**
     * Pay shown for a new employee, and the base pay setEmpType restores when no record is being
     * edited.
     */
    private long minWage;

    /**
     * Fresh tables rather than cleared ones, so only the latest picker session's site changes are
     * sent.
     */
    private void initializeSiteHash() {
        insertedSiteObject = new Hashtable<>();
        deletedSiteObject = new Hashtable<>();
        updatedSiteObject = new Hashtable<>();
    }

    /**
     * Same reset for positions, run each time the position picker opens.
     */
    private void initializePositionHash() {
        insertedPositionObject = new Hashtable<>();
        deletedPositionObject = new Hashtable<>();
        updatedPositionObject  = new Hashtable<>();
    }

    /**
     * Same reset for job codes, run each time the job-code picker opens.
     */
    private void initializeJobCodeHash() {
        insertedJobCodeObject = new Hashtable<>();
        deletedJobCodeObject = new Hashtable<>();
        updatedJobCodeObject  = new Hashtable<>();
    }

    @Override
    protected void getArgs() {
        super.getArgs();
        // A null eoEmpMain means add mode. eoMetaData is dereferenced later without null checks in
        // both modes, so it must be supplied.
        eoEmpMain = getParcelable("eoEmpMain");
        eoMetaData = getParcelable("eoMetaData");
        // Defaults to 0 when absent; it is read only by showSitePopup's icon-click rule through
        // isSameHomeStore.
        currentUserHomeSite = getArguments().getLong("currentUserHomeSite", 0);
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.add_edit_emp;
    }

    @Override
    protected void loadView() {
        cellNoEditText = findViewById(R.id.empPhoneNo);
        empFirstName = findViewById(R.id.firstName);
        empLastName = findViewById(R.id.lastName);
        emailAddressEditText = findViewById(R.id.empEmailAddress);
        empPayRateEditText = findViewById(R.id.empPayRate);
        // Minimum pay comes from the selected site's labor laws, or 800 when the site has none.
        // The field shows payRate instead once a picker has captured it.
        EOSiteLbrLaws laws = selectedSite().laborLaws;
        minWage = (laws != null) ? laws.minWage() : 800;
        empPayRateEditText.setValue((payRate == null) ? minWage : payRate);
        empTypeDropDown = findViewById(R.id.employeeType);
        siteDropDown = findViewById(R.id.addSites);
        positionDropDown = findViewById(R.id.addPosition);
        profileImg = findViewById(R.id.profileImg);
        profileImgCard = findViewById(R.id.profileImgCard);
        saveBtn = findViewById(R.id.submitButton);
        resetPwdBtn = findViewById(R.id.cancelButton);
        findViewById(R.id.cancelButton).setVisibility(View.GONE);
        saveBtn.setVisibility(View.VISIBLE);
        resetPwdBtn.setVisibility(View.GONE);
        employeeID = findViewById(R.id.employeeID);
        empIdLblAsterisk = findViewById(R.id.empIdLblAsterisk);
        isACASwitch = findViewById(R.id.enableACASwitch);
        maxHourBtn = findViewById(R.id.maxHoursPerWeek);
        custJobDropDown = findViewById(R.id.addJobCode);
        dateOfBirthEt = findViewById(R.id.dateOfBirthEt);

        // The job-code row is only ever made visible here; no code path in this class hides it.
        if(currentUser().showMultiJobCode){
            findViewById(R.id.jobCodeContainer).setVisibility(View.VISIBLE);
        }

        boolean sameUser = false;
        if(eoEmpMain != null){
            // On first load selectedEmpType is empty, so it is seeded from the detail of the
            // employee's stored job code. A type the user already picked is kept if this runs
            // again.
            selectedEmpType = isEmpty(selectedEmpType) ?  eoMetaData.eoCustJobCodeForPk(eoEmpMain.eoCustJobCode).getMBDODADataDetail() : selectedEmpType;
            sameUser = currentUser().isSameUser(eoEmpMain);
        }

        // A user editing their own record can't change their email address.
        emailAddressEditText.setEnabled(!sameUser);
        // restrict if emp is owner
        if (eoEmpMain != null && eoEmpMain.isOwner)
            empTypeDropDown.setEnabled(false);

        // Names accept an empty value or any run of letters, digits, whitespace and a fixed set of
        // punctuation and accented letters. Employee IDs must be one or more ASCII letters or
        // digits, since the second pattern uses + where the first uses *.
        PatternTextWatcher patternTextWatcher = new PatternTextWatcher("^[\\sA-Za-z0-9\u00e9\u00f4\u00c9\u00e8\u00e0\u00ea\u00e7.,'`~-]*$");
        PatternTextWatcher patternTextWatcher1 = new PatternTextWatcher("^[a-zA-Z0-9]+$");

        empFirstName.addTextChangedListener(patternTextWatcher);
        empLastName.addTextChangedListener(patternTextWatcher);
        employeeID.addTextChangedListener(patternTextWatcher1);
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
        resetPwdBtn.setOnClickListener(this);
        dateOfBirthEt.setOnClickListener(this);
        // On any focus change of the phone field the keyboard is hidden when pay can't be edited.
        // Otherwise the next-focus target is set to the pay-rate field.
        cellNoEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if(!empPayRateEditText.isEnabled())
                FNUIUtil.hideKeyBoard(getActivity(), v);
            else{
                cellNoEditText.setNextFocusDownId(R.id.empPayRate);
            }
        });

        // Switching ACA on restores the stored weekly maximum only when it is positive. Switching
        // off, or on with nothing stored, clears the drop-down.
        isACASwitch.setOnSwitchChangeListener(checked -> {
            if (checked && eoEmpMain != null && eoEmpMain.maxHrsPerWk > 0) {
                maxHourBtn.setSelectedObject(eoEmpMain.maxHrsPerWk, FNTimeUtil.getDurationString(eoEmpMain.maxHrsPerWk));
            } else
                maxHourBtn.resetDropDown();
        });
    }

    @Override
    protected void setAccessibility() {
        // Only the asterisk depends on isEmpIdMand; isValid doesn't check the employee ID.
        empIdLblAsterisk.setVisibility(currentUser().isEmpIdMand ? View.VISIBLE :  View.GONE);

        // Everything below applies only when editing. Add mode keeps the enabled states set in
        // loadView.
        if (eoEmpMain == null)
            return;

        // The results for the reset button and the pay field are kept; the fallback visibility
        // rules at the end run only when these calls return false.
        checkAccessDetail(saveBtn, "EOEmpMain_updateEmployee");
        boolean resetPwdFlag = checkAccessDetail(resetPwdBtn, "HWSupportBean_resetPwdViaMgr");
        BNEAccessDetail accessDetail = HWAjaxAccessDetailFactory.factory().accessDetail("EOEmpMain_updateEmployee");
        boolean checkAccessPayRate = checkAccessDetail(empPayRateEditText, findViewById(R.id.payRateLbl));

        // When the update action exists but is disabled, every editable control is locked.
        // Otherwise each field follows its own access rule.
        if (accessDetail != null && !accessDetail.isEnable) {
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
        } else {
            // When isCloverEnabled() is true, name, type and email are locked without consulting
            // their access rules.
            if(currentUser().isCloverEnabled()){
                empFirstName.setEnabled(false);
                empLastName.setEnabled(false);
                empTypeDropDown.setEnabled(false);
                emailAddressEditText.setEnabled(false);
            }else{
                checkAccessDetail(empFirstName, findViewById(R.id.firstNameLbl));
                checkAccessDetail(empLastName, findViewById(R.id.lastNameLbl));
                checkAccessDetail(empTypeDropDown, findViewById(R.id.empTypeLbl));
                checkAccessDetail(emailAddressEditText, findViewById(R.id.emailAddressLbl));
            }

            checkAccessDetail(cellNoEditText, findViewById(R.id.phoneNoLbl));
            checkAccessDetail(profileImg, findViewById(R.id.profileImgCard));
            checkAccessDetail(employeeID, findViewById(R.id.employeeIdLbl));
            checkAccessDetail(isACASwitch, findViewById(R.id.acaLbl));
            checkAccessDetail(maxHourBtn, findViewById(R.id.maxHrsPerWeekLbl));
            checkAccessDetail(siteDropDown);
            checkAccessDetail(positionDropDown);
            checkAccessDetail(custJobDropDown);
        }
        // Fallback: the pay field and its label follow the record's showPayRate flag.
        if (!checkAccessPayRate) {
            empPayRateEditText.setVisibility(eoEmpMain.showPayRate ? View.VISIBLE : View.GONE);
            findViewById(R.id.payRateLbl).setVisibility(eoEmpMain.showPayRate ? View.VISIBLE : View.GONE);
        }

        // Fallback: the reset link shows only for another user's record that has an email and
        // canResetPwd set.
        if (!resetPwdFlag) {
            resetPwdBtn.setVisibility(isNonEmpty(eoEmpMain.emailID) && !currentUser().isSameUser(eoEmpMain) && eoEmpMain.canResetPwd ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    protected void dataToView() {
        // Add mode offers only the selected site. The type defaults to the first entry of
        // employeeList(), so that list must be non-empty here.
        if (eoEmpMain == null) {
            saveBtn.setText(R.string.add);
            ArrayList<FNUIEntity> list = new ArrayList<>();
            list.add(selectedSite().getDetail(null));
            siteDropDown.setSelectedObject(list, selectedSite().title);
            profileImg.setImageResource(R.drawable.add_image);
            FNUIEntity uiEntity = employeeList().get(0);
            selectedEmpType = uiEntity;
            empTypeDropDown.setSelectedObject(uiEntity, uiEntity.getDetail1());
        } else {
            FNUIUtil.setBackground(FNUIUtil.getDrawable(R.drawable.button_blue), resetPwdBtn);
            saveBtn.setText(R.string.update);
            resetPwdBtn.setText(R.string.send_link);
            // Edit mode fills every field from eoEmpMain. Names are trimmed, and a null name
            // becomes an empty string.
            profileImg.setURL(eoEmpMain.objUrl, eoEmpMain.getFormattedTitle());
            empFirstName.setText(eoEmpMain.firstName != null ? eoEmpMain.firstName.trim() : "");
            empLastName.setText(eoEmpMain.lastName != null ? eoEmpMain.lastName.trim() : "");

            // Each drop-down starts with the entries whose isChecked is true in its option list,
            // shown through getDisplayStr.
            ArrayList<FNUIEntity> selectedSites = getEmpSites();
            ArrayList<FNUIEntity> selectedPositions = getEmpPositions();
            ArrayList<FNUIEntity> selectedJobCode = getCustJobCode();

            siteDropDown.setSelectedObject(selectedSites, getDisplayStr(selectedSites));
            positionDropDown.setSelectedObject(selectedPositions, getDisplayStr(selectedPositions));
            custJobDropDown.setSelectedObject(selectedJobCode, getDisplayStr(selectedJobCode));

            if (!isEmpty(eoEmpMain.dob))
                dateOfBirthEt.setText(eoEmpMain.dob.toCustFormat());

            // Owner records lock name and email in addition to the type lock set in loadView.
            if(eoEmpMain.isOwner){
                empFirstName.setEnabled(false);
                empLastName.setEnabled(false);
                emailAddressEditText.setEnabled(false);
            }

            if ( isNonEmptyStr(eoEmpMain.employeeId) )
                employeeID.setText(eoEmpMain.employeeId);

            if (eoEmpMain.emailID != null)
                emailAddressEditText.setText(eoEmpMain.emailID);

            cellNoEditText.setValue(eoEmpMain.cellNumber);
            cellNoEditText.setSelectedCountry(eoEmpMain.country);
            cellNoEditText.setTextColor(R.color.text_color);

            // Pay editing follows the chosen type's isAdjViewDisabled. With no chosen type it is
            // disabled when the stored job code has includePayInLbrPer false.
            boolean isPayRateDisabled = isEmpty(selectedEmpType) ? ! eoMetaData.eoCustJobCodeForPk(eoEmpMain.eoCustJobCode).includePayInLbrPer : selectedEmpType.isAdjViewDisabled();
            empPayRateEditText.setEnabled(! isPayRateDisabled);
            // A pay value captured by an earlier picker opening takes precedence over the stored
            // payRate.
            empPayRateEditText.setValue((payRate == null) ? eoEmpMain.payRate : payRate);

            // With no type picked, the stored description serves as both the selected object and
            // its label.
            if (eoEmpMain.jobCodeDescription != null)
                empTypeDropDown.setSelectedObject(isEmpty(selectedEmpType) ? eoEmpMain.jobCodeDescription : selectedEmpType, isEmpty(selectedEmpType) ? eoEmpMain.jobCodeDescription : selectedEmpType.getDetail1());

            isACASwitch.setChecked(eoEmpMain.isMaxHrsPerWk);
            if (eoEmpMain.isMaxHrsPerWk)
                maxHourBtn.setSelectedObject(eoEmpMain.maxHrsPerWk, FNTimeUtil.getDurationString(eoEmpMain.maxHrsPerWk));

            // only an owner may update an owner's record
            if (eoEmpMain.isOwner && ! currentUser().isOwner())
                saveBtn.setEnabled(false);
        }
    }

    /**
     * Built once. Add mode offers only the selected site, edit mode every site in eoMetaData, each
     * detail built against eoEmpMain and sorted on detail1.
     */
    private ArrayList<FNUIEntity> siteArray() {
        if (siteArray == null) {
            siteArray = new ArrayList<>();
            if(eoEmpMain == null)
                siteArray.add(selectedSite().getDetail(null));
            else {
                for (EOSiteMain site : eoMetaData.siteArray)
                    siteArray.add(site.getDetail(eoEmpMain));
            }
            FNListSort.sort(siteArray, "detail1");
        }
        return siteArray;
    }
    private ArrayList<FNUIEntity> getEmpSites() {
        ArrayList<FNUIEntity> sites = new ArrayList<>();
        for (FNUIEntity site : siteArray())
            if (site.isChecked())
                sites.add(site);
        return sites;
    }

    /**
     * Appends each entry's detail1 plus ", " and cuts at the last comma. For example, entries A
     * and B build "A, B, " and return "A, B"; empty input returns "".
     */
    private String getDisplayStr(List<FNUIEntity> arrayList) {
        String str = "";
        if(isEmpty(arrayList))
            return "";
        for (FNUIEntity entity : arrayList)
            str = str.concat(entity.getDetail1()).concat(", ");
        return str.substring(0, str.lastIndexOf(","));
    }

    /**
     * Built once from eoMetaData's position list, each detail made against eoEmpMain, which is
     * null in add mode, then sorted on detail1.
     */
    private ArrayList<FNUIEntity> positionArray() {
        if (positionArray == null) {
            positionArray = new ArrayList<>();
            for (EOLkJobPosition position : eoMetaData.eoLkJobPositionList)
                positionArray.add(position.getDetail(eoEmpMain));
            FNListSort.sort(positionArray, "detail1");
        }
        return positionArray;
    }

    /**
     * Same lazy build for job titles, the options of the job-code picker.
     */
    private ArrayList<FNUIEntity> jobCodeArray() {
        if (custJobCodeArray == null) {
            custJobCodeArray = new ArrayList<>();
            for (EOCustJobTitle jobTitle : eoMetaData.eoCustJobTitleList)
                custJobCodeArray.add(jobTitle.getDetail(eoEmpMain));
            FNListSort.sort(custJobCodeArray, "detail1");
        }
        return custJobCodeArray;
    }

    private ArrayList<FNUIEntity> getEmpPositions() {
        ArrayList<FNUIEntity> positions = new ArrayList<>();
        for (FNUIEntity position : positionArray())
            if (position.isChecked())
                positions.add(position);
        return positions;
    }

    private ArrayList<FNUIEntity> getCustJobCode() {
        ArrayList<FNUIEntity> list = new ArrayList<>();
        for (FNUIEntity jobCode : jobCodeArray())
            if (jobCode.isChecked())
                list.add(jobCode);
        return list;
    }

    /**
     * Built once from eoMetaData, keyed on whatever selectedEmpType holds at that first call.
     */
    private List<FNUIEntity> employeeList() {
        if(employeeList == null)
            employeeList = eoMetaData.employeeTypeList(selectedEmpType);
        return employeeList;
    }

    @Override
    public void execute(View v) {
        // Recorded before dispatch so onActivityResult can later tell which picker returned.
        clickedId = v.getId();
        if (v.getId() == R.id.submitButton)
            saveChanges();
        else if (v.getId() == R.id.employeeType)
            showEmpTypePopup();
        else if (v.getId() == R.id.addPosition)
            showPositionPopup();
        else if (v.getId() == R.id.profileImg)
            FNUtil.startImagePicker(getHostActivity());
        else if (v.getId() == R.id.addSites)
            showSitePopup();
        else if (v.getId() == R.id.maxHoursPerWeek)
            showMaxHrPopUp();
        else if (v.getId() == R.id.addJobCode)
            showJobCodePopup();
        else if (v.getId() == R.id.cancelButton)
            openResetPwdPage();
        else if (v.getId() == R.id.dateOfBirthEt)
            showDatePicker();
    }
    /**
     * Opens at the stored date of birth or today. DatePickerDialog months are zero-based and
     * FNDate's are one-based, hence the -1 going in and +1 coming back: March is passed as 2,
     * returned as 2 and rebuilt as 3. The pick only sets the text field, which empRequestObj sends
     * as dob.
     */
    public void showDatePicker(){
        FNDate date = (isEmpty(eoEmpMain) || isEmpty(eoEmpMain.dob)) ? currentDate() : eoEmpMain.dob;
        DatePickerDialog dialog = new DatePickerDialog(FNApplicationHelper.application().getActivity(),  (view, year, monthOfYear, dayOfMonth) -> {
            FNDate dt = new FNDate(year, monthOfYear + 1, dayOfMonth);
            dateOfBirthEt.setText(dt.toCustFormat());
        }, date.year(), date.monthOfYear() - 1, date.dayOfMonth());
        dialog.setTitle(R.string.select_date_of_birth);
        dialog.show();
    }

    /**
     * Opens the reset page with the edited record and the send-link caption as its arguments.
     */
    public void openResetPwdPage() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("eoEmpMain", eoEmpMain);
        bundle.putString("headerTxt", FNStringUtil.getStringForID(R.string.send_link));
        HWResetPwdPage resetPwdPage = new HWResetPwdPage();
        resetPwdPage.setArguments(bundle);
        updateFragment(resetPwdPage, bundle);
    }

    /**
     * Requires the ACA switch to be on; otherwise it only shows an error. The picker starts at the
     * current selection, or 0 when none. Confirming stores the minutes from getMntsFromDurationStr
     * as the selected object and "hours:minutes" as the label.
     */
    private void showMaxHrPopUp() {
        if (isACASwitch.isChecked()) {
            Integer duration = 0;
            if (maxHourBtn.getSelectedObject() != null)
                duration = maxHourBtn.getSelectedObject(Integer.class);
            new FNHrsMinPicker(getActivity(), FNTimeUtil.getDurationString(duration)) {
                @Override
                public void onConfirmation() {
                    int mntStr = FNTimeUtil.getMntsFromDurationStr(getHours() + ":" + getMinutes());
                    maxHourBtn.setSelectedObject(mntStr, getHours() + ":" + getMinutes());
                }
            }.show();
        } else
            showErrorIndicator(R.string.enable_acatomax);
    }

    /**
     * Pay loses focus before the popup. On dismiss the popup's deletedArray replaces employeeList,
     * and setEmpType takes the first selected entry.
     */
    private void showEmpTypePopup() {
        empPayRateEditText.clearFocus();
        FNSelectionPopup popup = new FNSelectionPopup(getActivity(), employeeList(), true) {
            @Override
            public void onDismiss(List<FNUIEntity> selectedArray, List<FNUIEntity> unselectedArray, List<FNUIEntity> deletedArray) {
                employeeList = deletedArray;
                setEmpType(selectedArray);
            }
        };
        popup.setHeaderTitle(getString(R.string.selectEmployeeType));
        popup.show();
    }

    private void showPositionPopup() {

        // The change tables are reset even when the error path below opens no picker.
        initializePositionHash();

        if(positionArray().size() == 0){
            showErrorIndicator(R.string.noPositionConf);
        }else{
            // Captures the typed pay into payRate. The picker receives it as stdPay, and
            // onActivityResult copies increments only when it is positive. The extra increment row
            // needs a positive pay and enableIncrPayForPosition.
            payRate= empPayRateEditText.getValue().longValue();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("displayArrayList", positionArray());
            bundle.putBoolean("isSingleSelection", false);
            bundle.putLong("stdPay", FNObjectUtil.longValue(payRate));
            bundle.putBoolean("isExtraRowVisible", (FNObjectUtil.longValue(payRate) > 0 && ! isEmpty(currentUser()) && currentUser().enableIncrPayForPosition));
            bundle.putString("headerTxt", getString(R.string.selectPosition));
            HWPickerFragment fragment = new HWPickerFragment();
            fragment.setArguments(bundle);
            updateFragment(fragment, bundle);
        }
    }

    private void showJobCodePopup() {

        initializeJobCodeHash();

        if(isEmpty(jobCodeArray())){
            showErrorIndicator(R.string.noJobCodeConf);
        }else{
            // Same capture as for positions, but the increment row depends on
            // enableIncrPayForJobCode.
            payRate= empPayRateEditText.getValue().longValue();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("displayArrayList", jobCodeArray());
            bundle.putBoolean("isSingleSelection", false);
            bundle.putLong("stdPay", FNObjectUtil.longValue(payRate));
            bundle.putBoolean("isExtraRowVisible", (FNObjectUtil.longValue(payRate) > 0 && ! isEmpty(currentUser()) && currentUser().enableIncrPayForJobCode));
            bundle.putString("headerTxt", getString(R.string.select_job_code));
            HWPickerFragment fragment = new HWPickerFragment();
            fragment.setArguments(bundle);
            updateFragment(fragment, bundle);
        }
    }

    /**
     * Unlike the other pickers, this one always opens. Icons are clickable for owners, and for
     * managers when adding, or when editing someone else whose home store matches
     * currentUserHomeSite.
     */
    private void showSitePopup() {

        initializeSiteHash();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("displayArrayList", siteArray());
        bundle.putBoolean("isSingleSelection", false);
        bundle.putBoolean("isIconVisible", true);
        bundle.putBoolean("isIconClickable", currentUser().isOwner() || (currentUser().isManager() && (eoEmpMain == null || (!currentUser().isSameUser(eoEmpMain) && eoEmpMain.isSameHomeStore(currentUserHomeSite)))));
        bundle.putString("headerTxt", getString(R.string.selectSite));
        bundle.putString("positiveBtnText", getString(R.string.ok));
        HWPickerFragment fragment = new HWPickerFragment();
        fragment.setArguments(bundle);
        updateFragment(fragment, bundle);
    }

    /**
     * For each selected site, extraParam is the home-site flag and detail4 the pin. A site with no
     * record goes to inserted. An existing record goes to updated when its home flag differs, its
     * pin changed or it is inactive; inactive records are also sent with an empty
     * terminationReason.
     */
    private void populateInsertedEOEmpSite(List<FNUIEntity> list) {
        for (FNUIEntity uiEntity : list) {
            EOEmpSiteMain empSiteMain = null;
            if (eoEmpMain != null)
                empSiteMain = eoEmpMain.eoEmpSiteMainForPk(uiEntity.getPrimaryKey());
            if (empSiteMain == null) {
                SelectedSite selectedSite = new SelectedSite(uiEntity.getPrimaryKey(), uiEntity.extraParamBoolValue(), uiEntity.getDetail4());
                insertedSiteObject.put(uiEntity.primaryKey, selectedSite);
            }
            if (empSiteMain != null && (empSiteMain.isHomeSite != uiEntity.extraParamBoolValue() || !empSiteMain.isActive || empSiteMain.isPinChanged(uiEntity.getDetail4()))) {
                SelectedSite site = new SelectedSite(empSiteMain.eoSiteMain, empSiteMain.primaryKey, uiEntity.getDetail4());
                site.isHomeSite = uiEntity.extraParamBoolValue();
                if (!empSiteMain.isActive)
                    site.terminationReason = "";
                updatedSiteObject.put(uiEntity.primaryKey, site);
            }

        }
    }

    /**
     * Only active site records produce a deletion. Any pending insert or update for the same key
     * is dropped, so a key that appears in both picker lists ends up only as a deletion.
     */
    private void populateDeletedEOEmpSite(List<FNUIEntity> list) {
        for (FNUIEntity uiEntity : list) {
            EOEmpSiteMain empSiteMain = null;
            if (eoEmpMain != null)
                empSiteMain = eoEmpMain.activeEmpSiteForPk(uiEntity.getPrimaryKey());
            if (empSiteMain != null) {
                SelectedSite site = new SelectedSite(empSiteMain.eoSiteMain, empSiteMain.primaryKey, uiEntity.getDetail4());
                deletedSiteObject.put(uiEntity.primaryKey, site);
            }
            insertedSiteObject.remove(uiEntity.primaryKey);
            updatedSiteObject.remove(uiEntity.primaryKey);
        }
    }

    /**
     * New positions start at skill level 0 with the picker's increment. Existing ones go to
     * updated only when a picker value was set and differs from the stored one: stored 50 and
     * picked 75 sends 75, while a null extraParam sends nothing.
     */
    private void populateInsertedPosition(List<FNUIEntity> list) {
        for (FNUIEntity empPosition : list) {
            EOEmpPosition position = null;
            if (eoEmpMain != null)
                position = eoEmpMain.eoEmpPositionForPk(empPosition.getPrimaryKey());
            if (position == null) {
                SelectedPosition selPos = new SelectedPosition(0, empPosition.getPrimaryKey());
                selPos.payRateIncrement = empPosition.extraParamLongValue();
                insertedPositionObject.put(empPosition.primaryKey, selPos);
            }
            if (position != null && empPosition.extraParam != null && ! (position.payRateIncrement == empPosition.extraParamLongValue())) {
                SelectedPosition selPos = new SelectedPosition(position.skillLevel, position.eoLkJobPosition, position.primaryKey);
                selPos.payRateIncrement = empPosition.extraParamLongValue();
                updatedPositionObject.put(position.primaryKey, selPos);
            }
        }
    }

    /**
     * Only positions the employee already holds are deleted, and any pending insert or update
     * under that key is dropped.
     */
    private void populateDeletedPosition(List<FNUIEntity> list) {
        for (FNUIEntity empPosition : list) {
            EOEmpPosition position = null;
            if (eoEmpMain != null)
                position = eoEmpMain.eoEmpPositionForPk(empPosition.getPrimaryKey());
            if (position != null) {
                SelectedPosition deletedPos = new SelectedPosition(0, position.eoLkJobPosition, position.primaryKey);
                deletedPositionObject.put(position.primaryKey, deletedPos);
                insertedPositionObject.remove(position.primaryKey);
                updatedPositionObject.remove(position.primaryKey);
            }
        }
    }

    /**
     * Three cases. With no record at all, the code is inserted as active. A record found only
     * through existEOEmpJobCodeForPk is updated to active under its own key. An active record is
     * updated only when its increment differs from the picker value.
     */
    private void populateInsertedJobCode(List<FNUIEntity> jobCodeList) {
        for (FNUIEntity jobCode : jobCodeList) {
            EOEmpJobCode empJobCode = null;
            if (eoEmpMain != null)
                empJobCode = eoEmpMain.eoEmpJobCodeForPk(jobCode.getPrimaryKey());
            if (empJobCode == null) {
                if (isEmpty(eoEmpMain) || isEmpty(eoEmpMain.existEOEmpJobCodeForPk(jobCode.getPrimaryKey()))) {
                    SelectedJobCode jobCodeObj = new SelectedJobCode(jobCode.primaryKey.longValue(), true, jobCode.extraParamLongValue());
                    insertedJobCodeObject.put(jobCode.primaryKey, jobCodeObj);
                } else {
                    EOEmpJobCode objInActive = eoEmpMain.existEOEmpJobCodeForPk(jobCode.getPrimaryKey());
                    SelectedJobCode jobCodeObj = new SelectedJobCode(objInActive.eoCustJobTitle, true, jobCode.extraParamLongValue(), objInActive.primaryKey);
                    updatedJobCodeObject.put(objInActive.primaryKey, jobCodeObj);
                }
            }
            if (empJobCode != null && jobCode.extraParam != null && !(empJobCode.incrementedRate == jobCode.extraParamLongValue())) {
                SelectedJobCode jobCodeObj = new SelectedJobCode(empJobCode.eoCustJobTitle, true, jobCode.extraParamLongValue(), empJobCode.primaryKey);
                updatedJobCodeObject.put(empJobCode.primaryKey, jobCodeObj);
            }
        }
    }

    /**
     * Deselected job codes are not put in deletedJobCodeObject. Each goes to updated with the
     * active flag false and its current increment.
     */
    private void populateDeletedJobCode(List<FNUIEntity> jobCodeList) {
        for (FNUIEntity jobCode : jobCodeList) {
            EOEmpJobCode empJobCode = null;
            if (eoEmpMain != null)
                empJobCode = eoEmpMain.eoEmpJobCodeForPk(jobCode.getPrimaryKey());
            if (empJobCode != null) {
                SelectedJobCode jobCodeObj = new SelectedJobCode(empJobCode.eoCustJobTitle, false, empJobCode.incrementedRate, empJobCode.primaryKey);
                updatedJobCodeObject.put(empJobCode.primaryKey, jobCodeObj);
                insertedPositionObject.remove(empJobCode.primaryKey);
            }
        }
    }

    /**
     * An empty selection changes nothing. Types with isAdjViewDisabled lock pay at 0. Otherwise
     * pay resets to the stored pay, or minWage for a new employee, discarding any typed value.
     */
    public void setEmpType(List<FNUIEntity> list) {
        if (isEmpty(list))
            return;
        long basePay = (eoEmpMain != null) ? eoEmpMain.payRate : minWage;
        selectedEmpType = list.get(0);
        empTypeDropDown.setSelectedObject(selectedEmpType, selectedEmpType.getDetail1());
        empPayRateEditText.setEnabled(!selectedEmpType.isAdjViewDisabled());
        empPayRateEditText.setValue(selectedEmpType.isAdjViewDisabled() ? 0 : basePay);
        if (eoEmpMain != null)
            checkAccessDetail(empPayRateEditText, findViewById(R.id.payRateLbl));
    }

    /**
     * Checks stop at the first failure, which shows one message. They cover the first name, email
     * format if any, phone validity if any, and a non-zero weekly maximum when ACA is on. Last
     * name, employee ID and pay aren't checked.
     */
    public boolean isValid() {
        if (empFirstName != null && (empFirstName.getText() == null || empFirstName.getText().toString().trim().equalsIgnoreCase(""))) {
            showErrorIndicator(R.string.enterFirstName);
            return false;
        }

        if (!isEmptyView(emailAddressEditText) && !FNUtil.isValidEmail(getTextFromView(emailAddressEditText))) {
            showErrorIndicator(R.string.enterValidMail);
            return false;
        }

        if (isNonEmpty(cellNoEditText.getValue()) && !cellNoEditText.isValidPhoneNumber()) {
            showErrorIndicator(R.string.empty_phone_number);
            return false;
        }
        // A null selection and 0 both count as no weekly maximum.
        if (isACASwitch.isChecked() && (maxHourBtn.getSelectedObject(Integer.class) == null || maxHourBtn.getSelectedObject(Integer.class) == 0)) {
            showErrorIndicator(R.string.selectMaxHoursPerWeek);
            return false;
        }
        return true;
    }

    @Override
    public void saveChanges() {
        if (!isValid())
            return;
        // The action follows the mode. existingEmp is passed as null here, so the field fallbacks
        // in empRequestObj apply only to the confirmed resend.
        postAjaxToAddEmp(empRequestObj(eoEmpMain != null ? "EOEmpMain_updateEmployee" : "RIBAdminBean_createEmployee", null));
    }

    /**
     * Shared by create, update and the confirmed resend. On a resend several fields fall back to
     * the existing employee's server values when the form left them empty.
     */
    private FNHttpRequest empRequestObj(String empActionName, BNEExistingEmp existingEmp) {
        // headerID is the edited record's key, or the existing employee's key on a resend. A plain
        // create sends none.
        Long pkForQueryParam = null;
        if (eoEmpMain != null)
            pkForQueryParam = eoEmpMain.primaryKey;
        else if (existingEmp != null)
            pkForQueryParam = existingEmp.employee.primaryKey;
        FNHttpRequest request = FNHttpUtil.initPostRequest(empActionName, new FNView(saveBtn), application().actionURLs(empActionName));
        if (pkForQueryParam != null)
            request.addToQueryParamHash("headerID", pkForQueryParam);

        request.addToObjectHash("isMaxHrsPerWk", isACASwitch.isChecked());

        // On a resend the phone is sent only when typed, so an empty field leaves the existing
        // number alone. Any non-empty number carries its country code and ISD code.
        if (existingEmp == null || isNonEmptyStr(cellNoEditText.getValue())) {
            request.addToObjectHash("cellNumber", cellNoEditText.getValue());
            if (isNonEmptyStr(cellNoEditText.getValue())) {
                HWCountry selectedCountry = cellNoEditText.selectedCountry();
                request.addToObjectHash("country", selectedCountry.code);
                request.addToObjectHash("cntryISDCode", selectedCountry.countryCodeWithoutPlus());
            }
        }

        if (!isEmptyView( emailAddressEditText))
            request.addToObjectHash("emailID", getTextFromView(emailAddressEditText));
        else if (existingEmp != null && existingEmp.employee != null)
            request.addToObjectHash("emailID", existingEmp.employee.emailID);

        // On a resend with no chosen type, the first employee type is sent.
        if (selectedEmpType != null)
            request.addToObjectHash("eoCustJobCode", selectedEmpType.getPrimaryKey());
        else if (!isEmpty(existingEmp))
            request.addToObjectHash("eoCustJobCode", employeeList().get(0).getPrimaryKey());

        if(! isEmptyView(dateOfBirthEt))
            request.addToObjectHash("dob", getTextFromView(dateOfBirthEt));

        // A new employee with no site picked gets the selected site, as home site unless the reply
        // showed an existing employee. The first attempt has already filled the table, so a resend
        // reaches the second branch, which clears the home flag on every pending site.
        if(eoEmpMain == null && insertedSiteObject.size() == 0)
            insertedSiteObject.put(selectedSite().primaryKey, new SelectedSite(selectedSite().primaryKey, existingEmp == null || !existingEmp.isExistingEmp(), selectedSite().pinNumber));
        else if( existingEmp != null && existingEmp.isExistingEmp()){
            for(SelectedSite site : insertedSiteObject.values())
                site.isHomeSite = false;
        }

        // On a resend an empty ID field leaves the existing ID alone.
        if(existingEmp == null || ! isEmptyView(employeeID))
            request.addToObjectHash("employeeId", getTextFromView(employeeID));

        if (empFirstName != null && empFirstName.getText() != null)
            request.addToObjectHash("firstName", getTextFromView(empFirstName));
        else if (existingEmp != null)
            request.addToObjectHash("firstName", existingEmp.employee.getFirstName());
        request.addToObjectHash("lastName", getTextFromView(empLastName));
        request.addToObjectHash("payRate", empPayRateEditText.getValue());

        // Editing resends the record's own logo fields. A new employee carries the image uploaded
        // in onPhotoSaved, if any.
        if (eoEmpMain != null){
            if(eoEmpMain.objLogoUrl != null)
                request.addToObjectHash("objLogoUrl", eoEmpMain.objLogoUrl);
            if(eoEmpMain.objLogoDetail > 0)
                request.addToObjectHash("objLogoDetail", eoEmpMain.objLogoDetail);
        }else if (eoImgDetail != null) {
            request.addToObjectHash("objLogoUrl", eoImgDetail.url);
            request.addToObjectHash("objLogoDetail", eoImgDetail.primaryKey);
        }

        request.addToObjectHash("isMaxHrsPerWk", isACASwitch.isChecked());
        // The weekly maximum is sent as 0 whenever ACA is off.
        request.addToObjectHash("maxHrsPerWk", isACASwitch.isChecked() ? maxHourBtn.getSelectedObject(Integer.class) : Integer.valueOf(0));

        // The resend targets the existing employee's key. isRehire is true for an inactive
        // employee or one shared with rehire.
        if (existingEmp != null) {
            request.addToObjectHash("primaryKey", existingEmp.employee.primaryKey);
            request.addToObjectHash("isRehire", existingEmp.isInactiveEmp() || existingEmp.empSharedWithRehire());
            if (existingEmp.empSharedWithRehire())
                request.addToObjectHash("empSharedWithRehire", existingEmp.empSharedWithRehire());
        }

        // The three change tables are serialised here, so they hold only what the pickers produced
        // since each was last opened.
        request.addToObjectHash("eoEmpPositionArray", eoEmpPositionHash());
        request.addToObjectHash("eoEmpSiteMainArray", eoEmpSiteMainHash());
        request.addToObjectHash("eoEmpJobCodeArray", eoEmpJobCodeHash());
        request.setShowInfo(false);

        return request;
    }

    /**
     * Position increments are adjusted only when pay is 0 and new positions are pending. Then
     * pending inserts and updates are zeroed, or, when no updates are pending, each stored
     * position not being deleted is added as an update at 0. For example, pay 0 with one new
     * position at 50 and two stored ones sends three entries, all at 0.
     */
    private Hashtable<String, Object> eoEmpPositionHash() {
        Hashtable<String, Object> empPositionHash = new Hashtable<>();
        if(empPayRateEditText.getValue().longValue() == 0 && insertedPositionObject.size() > 0){
            for(SelectedPosition position : insertedPositionObject.values())
                position.payRateIncrement = 0;
            if(updatedPositionObject.size() > 0){
                for(SelectedPosition position : updatedPositionObject.values())
                    position.payRateIncrement = 0;
            }else if(eoEmpMain != null && eoEmpMain.eoEmpPositionArray.size() > 0){
                for(EOEmpPosition empPosition : eoEmpMain.eoEmpPositionArray){
                    if(deletedPositionObject == null || ! deletedPositionObject.containsKey(empPosition.primaryKey)) {
                        SelectedPosition selPos = new SelectedPosition(empPosition.skillLevel, empPosition.eoLkJobPosition, empPosition.primaryKey);
                        selPos.payRateIncrement = 0;
                        updatedPositionObject.put(empPosition.primaryKey, selPos);
                    }
                }
            }
        }
        // The values() views are sent as collections, so table keys never reach the server.
        empPositionHash.put("insertedObject", insertedPositionObject.values());
        empPositionHash.put("deletedObject", deletedPositionObject.values());
        empPositionHash.put("updatedObject", updatedPositionObject.values());

        return empPositionHash;
    }

    /**
     * Same zeroing rule as positions, with rateIncr, and drawing on activeEmpJobCodeArray when no
     * updates are pending.
     */
    private Hashtable<String, Object> eoEmpJobCodeHash() {
        Hashtable<String, Object> empJobCodeHash = new Hashtable<>();
        if(empPayRateEditText.getValue().longValue() == 0 && insertedJobCodeObject.size() > 0){
            for(SelectedJobCode jobCode : insertedJobCodeObject.values())
                jobCode.rateIncr = 0;
            if(updatedJobCodeObject.size() > 0){
                for(SelectedJobCode jobCode : updatedJobCodeObject.values())
                    jobCode.rateIncr = 0;
            }else if(eoEmpMain != null && eoEmpMain.activeEmpJobCodeArray.size() > 0){
                for(EOEmpJobCode empJobCode : eoEmpMain.activeEmpJobCodeArray){
                    if(deletedJobCodeObject == null || ! deletedJobCodeObject.containsKey(empJobCode.primaryKey)) {
                        SelectedJobCode jobCodeObj = new SelectedJobCode(empJobCode.eoCustJobTitle, true, empJobCode.incrementedRate, empJobCode.primaryKey);
                        jobCodeObj.rateIncr = 0;
                        updatedJobCodeObject.put(empJobCode.primaryKey, jobCodeObj);
                    }
                }
            }
        }

        empJobCodeHash.put("insertedObject", insertedJobCodeObject.values());
        empJobCodeHash.put("deletedObject", deletedJobCodeObject.values());
        empJobCodeHash.put("updatedObject", updatedJobCodeObject.values());

        return empJobCodeHash;
    }

    /**
     * Site changes are sent exactly as the picker produced them, with no pay-based adjustment.
     */
    private Hashtable<String, Object> eoEmpSiteMainHash() {
        Hashtable<String, Object> empSiteMainHash = new Hashtable<>();
        empSiteMainHash.put("insertedObject", insertedSiteObject.values());
        empSiteMainHash.put("deletedObject", deletedSiteObject.values());
        empSiteMainHash.put("updatedObject", updatedSiteObject.values());
        return empSiteMainHash;
    }

    /**
     * The reply is first parsed as BNEExistingEmp under "result". onEmployeeAdded re-parses it as
     * EOEmpMain under "data" for a normal save.
     */
    private void postAjaxToAddEmp(FNHttpRequest request) {
        request.setResultEntityType(BNEExistingEmp.class);
        request.setResultKey("result");
        startHttpWorker(this, request);
    }

    /**
     * Three outcomes. A new employee with a server message gets an info dialog that leads to
     * onEmployeeAddedDialogDismiss. An existing or inactive match gets a confirmation that resends
     * as an update. Otherwise the saved record replaces eoEmpMain.
     */
    private void onEmployeeAdded(FNHttpResponse taskResult) {
        existingEmp = (BNEExistingEmp) taskResult.resultObject();
        if (existingEmp != null && !existingEmp.isInactiveEmp() && !existingEmp.isExistingEmp() && isNonEmptyStr(taskResult.message())) {
            new FNAlertDialog() {
                @Override
                public void onDefault() {
                    onEmployeeAddedDialogDismiss();
                }
            }.show(taskResult.message());
        }
        if (existingEmp != null && (existingEmp.isExistingEmp() || existingEmp.isInactiveEmp())) {
            FNAlertDialog fnAlert = new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
                @Override
                public void onConfirmation() {
                    postAjaxToAddEmp(empRequestObj("EOEmpMain_updateEmployee", existingEmp));
                }
            };
            String message = null;
            if (taskResult.responseMsg != null && isNonEmptyStr(taskResult.responseMsg.getMessage()))
                message = taskResult.responseMsg.getMessage();
            // With no server message, the text is built locally: one wording for an employee
            // existing elsewhere, another for an inactive one, which names the current
            // organisation.
            if (isEmptyStr(message))
                message = existingEmp.isExistingEmp() ? getString(R.string.empWithID) + " " + existingEmp.employee.emailID + " " + getString(R.string.exist_inother_wantshare) :
                        String.format(getString(R.string.inactive_emp_exist), existingEmp.employee.emailID, currentUser().orgName);
            fnAlert.show(message);
        } else {
            // Re-reads the reply as the saved record. Only when the current user saved their own
            // record are the dismissal flags computed.
            taskResult.deserializeResult(EOEmpMain.class, "data");
            eoEmpMain = (EOEmpMain) taskResult.resultObject();
            if (currentUser().isSameUser(eoEmpMain)) {
                // A non-owner who no longer has an active record at the selected site gets
                // forceLogut, and the refresh below is skipped.
                forceLogut = (!currentUser().isOwner() && eoEmpMain.activeEmpSiteForPk(selectedSite().primaryKey) == null);
                if (!forceLogut) {
                    setPhoneNumber(eoEmpMain.cellNumber);
                    // Every site's flag is refreshed, but menus reload only when the selected
                    // site's flag flipped; true before and false after sets reloadMenus.
                    boolean isSelectedUserEmpExist = selectedSite().isSelectedUserEmpExist;
                    for (EOSiteMain sm : currentUser().sitesForCustApp)
                        sm.isSelectedUserEmpExist = eoEmpMain.activeEmpSiteForPk(sm.primaryKey) != null;
                    reloadMenus = !(isSelectedUserEmpExist == selectedSite().isSelectedUserEmpExist);
                }
            }
        }
    }

    /**
     * An empty number leaves the logged-in user's stored phone unchanged.
     */
    private void setPhoneNumber(String cellNumber) {
        if(isNonEmptyStr(cellNumber))
            application().getLoggedInUser().phoneNumber = cellNumber;
    }

    private void onEmployeeAddedDialogDismiss() {
        // reloadAppData receives forceLogut, so a forced logout and a plain menu reload share this
        // path.
        if (reloadMenus || forceLogut)
            getHostActivity().reloadAppData(forceLogut);
        else
            reloadBackScreen();
    }

    @Override
    public void updateOnResult(int requestCode, int resultCode, Intent data) {
        // 510: result of the image picker
        if (requestCode == 510 && resultCode == Activity.RESULT_OK)
            FNFilePicker.getPickedFiles(getContext(), data, new FilePickerCallback() {
                @Override
                public void onSuccess(ArrayList<MediaFile> mediaFiles) {
                    // Only the first picked file is uploaded, and onError takes no action.
                    savePhotoOnServer(mediaFiles.get(0));
                }

                @Override
                public void onError() {
                }
            });
    }

    /**
     * Replaces the record's image when objLogoDetail is non-zero; otherwise creates a new one. The
     * image key is also sent in the body as a string.
     */
    private void savePhotoOnServer(MediaFile file) {
        String actionName = (eoEmpMain != null && eoEmpMain.objLogoDetail != 0) ? "EOImgDetail_updateImage" : "EOImgDetail_createEO";
        Long headerID = (eoEmpMain != null && eoEmpMain.objLogoDetail != 0) ? eoEmpMain.objLogoDetail : null;
        FNHttpRequest request = FNHttpUtil.initPostRequest(actionName, new FNView(profileImg), application().actionURLs(actionName));
        if (headerID != null) {
            request.addToQueryParamHash("headerID", headerID);
            request.addToObjectHash("imgPk", "" + eoEmpMain.objLogoDetail);
        }
        request.addToObjectHash("detail", file.getEncodedString());
        request.addToObjectHash("entityName", "EOEmpMain");
        request.setResultEntityType(EOImgDetail.class);
        startHttpWorker(this, request);
    }

    /**
     * For an existing employee a second request links the image to the record. For a new one the
     * image is kept in eoImgDetail, and empRequestObj sends it with the create.
     */
    private void onPhotoSaved(EOImgDetail eoImgDetail) {
        this.eoImgDetail = eoImgDetail;
        if (eoEmpMain != null)
            updateEOEmpMain();
        else
            profileImg.setURL(eoImgDetail.imgUrl);
    }

    private void updateEOEmpMain() {

        FNHttpRequest request = FNHttpUtil.initPostRequest("EOEmpMain_updateImg", new FNView(profileImg), application().actionURLs("EOEmpMain_updateImg"));
        request.addToQueryParamHash("headerID", eoEmpMain.primaryKey);
        request.addToObjectHash("objLogoDetail", eoImgDetail.primaryKey);
        request.setResultEntityType(EOEmpMain.class);
        startHttpWorker(this, request);
    }

    /**
     * The parameter shadows the field, so this. marks the held record. Only its image key and URLs
     * change, and other loaded values stay as they were.
     */
    private void onEoEmpMainUpdated(EOEmpMain eoEmpMain) {

        this.eoEmpMain.objLogoDetail = eoImgDetail.primaryKey;
        this.eoEmpMain.objLogoUrl = eoEmpMain.objLogoUrl;
        this.eoEmpMain.objUrl = eoEmpMain.objUrl;
        profileImg.setURL(this.eoEmpMain.objUrl, this.eoEmpMain.getFormattedTitle(), R.drawable.avatar);

        // The slider image is refreshed only when the record is the current user's.
        if (currentUser().isSameUser(this.eoEmpMain))
            updateImageOnSlider(this.eoEmpMain.objUrl);

    }

    @Override
    public boolean onBackPressed() {
        // After any photo upload, back goes through reloadBackScreen instead of the default
        // handling.
        if (eoImgDetail != null)
            return reloadBackScreen();
        return super.onBackPressed();
    }

    /**
     * The picker's updated list replaces the matching option list so its checked flags persist.
     * Inserts are computed before deletions, so deletions take precedence. Picker increments are
     * copied into extraParam only when payRate is positive. The site drop-down stores the whole
     * picker result, while the other two store the selected list.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (data != null && data.getParcelableExtra("eoPicker") != null) {
            HWPickerFragment.EOPicker eoPicker = data.getParcelableExtra("eoPicker");
            if (eoPicker == null)
                return;
            if(clickedId == R.id.addPosition){
                positionArray = eoPicker.getUpdatedList();
                if (FNObjectUtil.longValue(payRate) > 0)
                    for (FNUIEntity entity : eoPicker.getSelectedList())
                        entity.extraParam = eoPicker.valueFromMap(entity.getPrimaryKey());
                populateInsertedPosition(eoPicker.getSelectedList());
                populateDeletedPosition(eoPicker.getDeletedList());
                positionDropDown.setSelectedObject(eoPicker.getSelectedList(), getDisplayStr(eoPicker.getSelectedList()));
            }else if (clickedId == R.id.addSites) {
                siteArray = eoPicker.getUpdatedList();
                populateInsertedEOEmpSite(eoPicker.getSelectedList());
                populateDeletedEOEmpSite(eoPicker.getDeletedList());
                siteDropDown.setSelectedObject(eoPicker, getDisplayStr(eoPicker.getSelectedList()));
            }else if(clickedId == R.id.addJobCode){
                custJobCodeArray = eoPicker.getUpdatedList();
                if (FNObjectUtil.longValue(payRate) > 0)
                    for (FNUIEntity entity : eoPicker.getSelectedList())
                        entity.extraParam = eoPicker.valueFromMap(entity.getPrimaryKey());
                populateInsertedJobCode(eoPicker.getSelectedList());
                populateDeletedJobCode(eoPicker.getDeletedList());
                custJobDropDown.setSelectedObject(eoPicker.getSelectedList(), getDisplayStr(eoPicker.getSelectedList()));
            }
        }
    }

    @Override
    public void onHttpSuccess(IHTTPReq httpReq, FNHttpResponse taskResult) {
        // Image creation and replacement share one handler. Create and update share the save
        // handler, including the confirmed resend.
        switch (httpReq.actionId()) {
            case "RIBAdminBean_createEmployee":
            case "EOEmpMain_updateEmployee":
                onEmployeeAdded(taskResult);
                break;
            case "RIBAdminBean_linkPartnerEmployee":
                getHostActivity().navigateToMenu("MENU_EMPLOYEES", true);
                break;
            case "EOImgDetail_updateImage":
            case "EOImgDetail_createEO":
                onPhotoSaved((EOImgDetail) taskResult.resultObject());
                break;
            case "EOEmpMain_updateImg":
                onEoEmpMainUpdated((EOEmpMain) taskResult.resultObject());
                break;
        }
    }

    @Override
    public void onHttpMsgDlgDismiss(IHTTPReq httpReq, FNHttpResponse taskResult) {
        // Only successful replies navigate from here; error replies get the base class's handling.
        if(!taskResult.isError()){
            switch (httpReq.actionId()) {
                case "RIBAdminBean_createEmployee":
                case "EOEmpMain_updateEmployee":
                    onEmployeeAddedDialogDismiss();
                    break;
                case "RIBAdminBean_linkPartnerEmployee":
                    reloadBackScreen();
                    break;
            }
        }else
            super.onHttpMsgDlgDismiss(httpReq, taskResult);

    }
}
