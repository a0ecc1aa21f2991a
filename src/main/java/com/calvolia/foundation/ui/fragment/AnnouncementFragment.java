/*
 * Shows one business day's notes as a single list and, for users who are not crew, lets them add
 * manager notes or broadcast messages, delete rows and toggle whether time off is disallowed.
 * getArgs reads the arguments, loadView binds the views and builds the list from any data passed
 * in, getRequest and onServerCommunicationComplete load the day from the server, and
 * checkViewVisibility then decides which controls show. Crew users receive a list of day objects
 * and see only their broadcasts; other users receive one day object holding both manager notes and
 * broadcasts. Each add, delete or toggle posts a request, updates bneNotesData, rebuilds the
 * adapter and, on the detail page, sets willReloadBackScreen. Two primary-key maps cache note
 * lookups and are cleared whenever new day data arrives.
 */
package com.calvolia.foundation.ui.fragment;

import android.util.LongSparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.FNDate;
import com.android.foundation.entity.FNView;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.FNHttpUtil;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.httpworker.IHttpCallback;
import com.android.foundation.sorting.FNListSort;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNImageView;
import com.android.foundation.ui.component.FNTextSwitch;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNMenuItem;
import com.android.foundation.util.FNObjectUtil;
import com.android.foundation.util.FNStringUtil;
import com.android.foundation.util.FNUIUtil;
import com.google.gson.reflect.TypeToken;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNENotesData;
import com.calvolia.foundation.bean.BNENotesDetail;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;

/**
 * Responsible to show the BNE Day Notes ( Manager Notes and Broadcast Messages)
 * and provides option to add Manager Notes and Broadcast Messages to the BNE
 * Day.
 *
 */

public class AnnouncementFragment extends HWFragment {

    /**
     * isViewOnly hides the add, delete and toggle controls and is forced to true for crew in
     * loadView; isDetailPage is decided from the last clicked menu and controls whether changes
     * set willReloadBackScreen.
     */
    private boolean isSiteVisible, isViewOnly, isDetailPage;
    private BNENotesData bneNotesData; // used for
    // cust user
    private View addAnnouncementLayout, addMgrNoteButton;
    private FNTextSwitch isDisallowTimeOff;
    private LinearLayout dateCompLayout;
    private View disallowTimeOffLayout;
    /**
     * Filled only for crew users, from arguments or the server; only the broadcastNotes of each
     * entry are listed.
     */
    private ArrayList<BNENotesData> bneCrewNotesDataList;// used for crew user

    private FNEditText commentInputView;

    private boolean isDateHeaderReadOnly;

    @Override
    protected void getArgs() {
        isDateHeaderReadOnly = getArgsBoolean("isDateHeaderReadOnly");
        // With a read-only header, the date comes from the "busiDate" argument; otherwise the date
        // already selected is kept.
        setSelectedDate(isDateHeaderReadOnly ? (FNDate) getParcelable("busiDate") : getSelectedDate());
        bneNotesData = (BNENotesData) getParcelable("bneNotesData");
        bneCrewNotesDataList = getParcelableArrayList("bneCrewNotesDataList");
        isViewOnly = getArgsBoolean("isViewOnly");
        isSiteVisible = getArgsBoolean("isSiteVisible");
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.announcement;
    }

    @Override
    protected void loadView() {
        dateCompLayout = findViewById(R.id.dateCompContainer);
        addDateRangeComp(dateCompLayout, getString(R.string.calendar), false, !isDateHeaderReadOnly);
        addAnnouncementLayout = findViewById(R.id.addAnnouncementLayout);
        isDisallowTimeOff = findViewById(R.id.disallowTImeoffSwitch);
        disallowTimeOffLayout = findViewById(R.id.disallowTimeOffLayout);

        // Crew users are always view-only, whatever the argument said; this must run before
        // loadAltaListView, whose editable flag reads isViewOnly.
        isViewOnly = isViewOnly || currentUser().isCrew();
        loadAddLayout();
        loadAltaListView();
        if (!isEmpty(bneNotesData))
            isDisallowTimeOff.setChecked(bneNotesData.isTimeOffDisallowed);

        FNMenuItem fnMenuItem = application().lastClickedMenu;
        // A null last menu also counts as the detail page; only a menu whose id equals the
        // broadcast menu string makes this false.
        isDetailPage = fnMenuItem == null || !fnMenuItem.getId().equals(getString(R.string.RES_MENU_BROADCAST));
    }

    @Override
    protected void setClickListeners() {
        // Nothing is sent without day data, and nothing is sent when the new value equals the
        // stored one. This is why setChecked calls made with the stored value, as in
        // checkViewVisibility or after a server reply, do not send a request again.
        isDisallowTimeOff.setOnSwitchChangeListener(newValue -> {
            if (isEmpty(bneNotesData))
                return;

            if (bneNotesData.isTimeOffDisallowed != newValue) {
                String actionId = "EOSiteDay_updateObject";
                FNHttpRequest fnHttpRequest = FNHttpUtil.initPostRequest(actionId,
                        new FNView(isDisallowTimeOff),
                        application().actionURLs(actionId));

                fnHttpRequest.addToQueryParamHash("headerID", bneNotesData.primaryKey);
                fnHttpRequest.addToObjectHash("isTimeOffDisallowed", newValue);
                fnHttpRequest.setResultEntityType(BNENotesData.class);
                // The reply is parsed as one BNENotesData from the result key built from "data"
                // and "dayNotes", the same key addNote uses.
                fnHttpRequest.setResultKey("data" + "~" + "dayNotes");
                startHttpWorker((ihr, response) -> onTimeOffDisallowed((BNENotesData) response.resultObject()), fnHttpRequest);
            }
        });

        // Both buttons are bound in loadAddLayout, which loadView calls, so these listeners depend
        // on loadView having run first.
        this.addMgrNoteButton.setOnClickListener(this);
        this.addBroadcastBtn.setOnClickListener(this);
    }

    private void onTimeOffDisallowed(BNENotesData bneNotesData) {
        if (isDetailPage)
            willReloadBackScreen = true;
        // The stored data is replaced before setChecked, so the switch listener sees the new value
        // as equal to the stored one and sends no second update.
        this.bneNotesData = bneNotesData;
        isDisallowTimeOff.setChecked(bneNotesData.isTimeOffDisallowed);
    }

    @Override
    protected void setAccessibility() {
        checkViewVisibility();
    }

    @Override
    protected void dataToView() {
        // List work runs only when some day data is present, whether from the arguments or from
        // the server.
        if (bneNotesData != null || bneCrewNotesDataList != null) {
            loadAltaListView();
            scrollMyListViewToBottom();
            setListViewDivider(android.R.color.transparent, 0);
        }
    }

    // visibility check START
    private boolean isAddNoteLayoutVisible() {
        // The add layout shows only for editable users with day data, and only when at least one
        // of the two add buttons would be visible.
        return !isViewOnly && bneNotesData != null &&
                (bneNotesData.isAddBroadcastVisible(getSelectedDate()) || bneNotesData.isAddManagerNoteVisible());
    }

    /**
     * The toggle shows only for today and future days, since a selected date that is before
     * currentDate() hides it.
     */
    private boolean isDisallowTimeOffVisible() {
        return bneNotesData != null
                && hwApplication().isZipSchedules() && !isViewOnly
                && !getSelectedDate().before(currentDate());
    }

    private void checkViewVisibility() {
        dateCompLayout.setVisibility(isDateHeaderReadOnly ? View.GONE : View.VISIBLE);
        disallowTimeOffLayout.setVisibility(isDisallowTimeOffVisible() ? View.VISIBLE : View.GONE);
        addAnnouncementLayout.setVisibility(isAddNoteLayoutVisible() ? View.VISIBLE : View.GONE);
        // Past this return bneNotesData is non-null, because isAddNoteLayoutVisible requires it.
        if (!isAddNoteLayoutVisible())
            return;
        isDisallowTimeOff.setChecked(bneNotesData.isTimeOffDisallowed);
        addBroadcastBtn.setVisibility(bneNotesData.isAddBroadcastVisible(getSelectedDate()) ? View.VISIBLE : View.GONE);
        addMgrNoteButton.setVisibility(bneNotesData.isAddManagerNoteVisible()? View.VISIBLE : View.GONE);
    }
    // visibility check END

    @Override
    public FNHttpRequest getRequest() {
        // Crew users call a different action and get back a list of day objects instead of one.
        String actionId = currentUser().isCrew() ? "EOCustUser_notesForDate"
                : "EOSiteMain_notesForDate";
        FNHttpRequest fnHttpRequest = FNHttpUtil.initPostRequest(actionId,
                new FNView("PAGE_LOAD", "PAGE_LOAD"),
                application().actionURLs(actionId));
        fnHttpRequest.addToObjectHash("busiDate", getSelectedDate().toServerFormat());

        if (currentUser().isCrew()) {
            fnHttpRequest.setResultEntityType(new TypeToken<ArrayList<BNENotesData>>() {
            }.getType());
        } else
            fnHttpRequest.setResultEntityType(BNENotesData.class);
        return fnHttpRequest;
    }

    @Override
    public void onServerCommunicationComplete(FNHttpResponse fnHttpResponse) {
        // The cached primary-key maps belong to the old note lists, so they are cleared before the
        // new day data replaces them.
        noteDetailHash = null;
        broadcastDetailHash = null;
        if (currentUser().isCrew())
            bneCrewNotesDataList = (ArrayList<BNENotesData>) fnHttpResponse.resultObject();
        else
            this.bneNotesData = (BNENotesData) fnHttpResponse.resultObject();
        dataToView();
        setAccessibility();
    }

    @Override
    public void createHeader(View headerView, Object fnListRow) {
    }

    @Override
    public int getListViewResId() {
        return R.id.notesList;
    }

    /**
     * Load the ListView with Notes details
     */
    private void loadAltaListView() {
        // Crew users get the merged broadcasts of every entry. The third argument is true only for
        // users who are neither crew nor view-only.
        super.loadAltaListView(R.layout.announcement_row,
                currentUser().isCrew() ? crewNotesArray() : notesArray(null), !currentUser().isCrew() && !isViewOnly,
                false);
        scrollMyListViewToBottom();
    }

    private void loadAddLayout() {
        addMgrNoteButton = findViewById(R.id.addMgrNoteButton);
        addBroadcastBtn = findViewById(R.id.addBroadcastBttn);
        commentInputView = findViewById(R.id.commentInputView);
        FNUIUtil.setBackgroundRect(addMgrNoteButton, FNUIUtil.getColor(R.color.status_submitted),
                getDimension(R.dimen._50dp));
        FNUIUtil.setBackgroundRect(addBroadcastBtn, FNUIUtil.getColor(R.color.orange_color),
                getDimension(R.dimen._50dp));
    }

    @Override
    public void execute(View v) {
        if (v.getId() == R.id.addMgrNoteButton)
            addNote("MANAGER_NOTES", v);
        else if (v.getId() == R.id.addBroadcastBttn)
            addNote("BROADCAST_MSG", v);
    }

    /**
     * Prepare the List of Notes details
     */
    private ArrayList<BNENotesDetail> notesArray(BNENotesDetail deletedNote) {
        // Returns an empty list when there is no day data. When a deleted note is given, it is
        // first removed from bneNotesData itself, so the removal also holds for later rebuilds.
        // Example: two manager notes and three broadcasts give five rows for a manager and three
        // for crew, sorted by createdAt.
        ArrayList<BNENotesDetail> fnListRows = new ArrayList<>();
        if (bneNotesData == null)
            return fnListRows;
        if (deletedNote != null)
            deleteNoteDetail(deletedNote);
        if (!currentUser().isCrew())
            fnListRows.addAll(bneNotesData.managerNotes);
        fnListRows.addAll(bneNotesData.broadcastNotes);
        FNListSort.sort(fnListRows, "createdAt");
        return fnListRows;
    }

    private ArrayList<BNENotesDetail> crewNotesArray() {
        ArrayList<BNENotesDetail> fnListRows = new ArrayList<>();
        // A null or empty list of crew data gives an empty row list.
        if (bneCrewNotesDataList == null || bneCrewNotesDataList.size() == 0)
            return fnListRows;
        for (BNENotesData fnListRow : bneCrewNotesDataList) {
            fnListRows.addAll(fnListRow.broadcastNotes);
        }
        FNListSort.sort(fnListRows, "createdAt");
        return fnListRows;
    }

    @Override
    public void createRow(View convertView, Object fnListRow) {
        final BNENotesDetail notesDetail = (BNENotesDetail) fnListRow;
        FNImageView announcementIcon = convertView.findViewById(R.id.announcementIcon);
        FNTextView noteView = convertView.findViewById(R.id.noteView);
        FNTextView noteAddedByView = convertView.findViewById(R.id.noteAddedByView);
        View deleteBttnLayout = convertView.findViewById(R.id.deleteBttnLayout);

        announcementIcon.setImageResource(notesDetail.iconId());

        convertView.findViewById(R.id.rowColor)
                .setBackgroundColor(FNUIUtil.getColor(
                        notesDetail.isManagerNote() ? R.color.status_submitted : R.color.orange_color));
        noteView.setText(notesDetail.note);
        noteAddedByView.setText(notesDetail.noteAddedBySiteWise(isSiteVisible || currentUser().isCrew()));

        // Manager Notes can be deleted on any day, Broadcast Msgs only for today
        // and future days.
        if (!isViewOnly && notesDetail.canDelete && (notesDetail.isManagerNote() || !bneNotesData.busiDate.before(currentDate()))) {
            // Visibility is set in both branches because list row views may be reused and would
            // otherwise keep the previous row's state.
            deleteBttnLayout.setVisibility(View.VISIBLE);
            deleteBttnLayout.setOnClickListener(new FNOnClickListener() {
                @Override
                public void execute(final View v) {
                    // The pending note is kept in a field so onNoteDeleted can remove it; only the
                    // most recent delete is tracked.
                    AnnouncementFragment.this.deletedNote = notesDetail;
                    String actionId = "EOSiteDayNoteDetail_deleteObject";
                    FNHttpRequest fnHttpRequest = FNHttpUtil.initPostRequest(actionId,
                            new FNView(v), application().actionURLs(actionId));
                    fnHttpRequest.addToQueryParamHash("headerID", notesDetail.primaryKey);
                    startHttpWorker(new IHttpCallback() {
                        @Override
                        public void onHttpSuccess(IHTTPReq httpRequest, FNHttpResponse fnHttpResponse) {
                            // When the response carries a message, the refresh is left to
                            // onHttpMsgDlgDismiss, so each path ends in one onNoteDeleted call.
                            if (!isEmptyStr(fnHttpResponse.message()))
                                return;
                            onNoteDeleted();
                        }

                        @Override
                        public void onHttpMsgDlgDismiss(IHTTPReq httpRequest, FNHttpResponse fnHttpResponse) {
                            onNoteDeleted();
                        }
                    }, fnHttpRequest);
                }

                @Override
                public String confirmationMessage(View v) {
                    return FNStringUtil.getStringForID(notesDetail.isManagerNote()
                            ? R.string.are_you_sure_want_to_delete_manager_notes
                            : R.string.are_you_sure_want_to_delete_broadcast_msg);
                }

                @Override
                public boolean isConfirmationAction(View v) {
                    // Every delete asks first, with the text from confirmationMessage chosen by
                    // note type.
                    return true;
                }
            });
        } else
            deleteBttnLayout.setVisibility(View.GONE);

    }

    private BNENotesDetail deletedNote;

    /**
     * The list is rebuilt locally by removing deletedNote from bneNotesData, not by reloading the
     * day from the server.
     */
    private void onNoteDeleted() {
        if (isDetailPage)
            willReloadBackScreen = true;
        this.setListViewAdapter(R.layout.announcement_row, this.notesArray(deletedNote), false);
        scrollMyListViewToBottom();
    }

    /**
     * Called when Add Manager Note or Add Broadcast Message button is clicked
     */
    private void addNote(String typeID, View addNoteBttn) {
        // With empty input, a type-specific error shows and no request is sent.
        if (isEmptyView(commentInputView)) {
            showErrorIndicator(typeID.equals("MANAGER_NOTES") ? R.string.please_add_note : R.string.please_add_broadcast);
            return;
        }
        String actionId = "EOSiteDay_addNotes";
        FNHttpRequest fnHttpRequest = FNHttpUtil.initPostRequest(actionId,
                new FNView(addNoteBttn),
                application().actionURLs(actionId));

        fnHttpRequest.addToQueryParamHash("headerID", bneNotesData.primaryKey);
        fnHttpRequest.addToObjectHash("note", getTextFromView(commentInputView));
        fnHttpRequest.addToObjectHash("typeID", typeID);
        fnHttpRequest.setResultEntityType(BNENotesData.class);
        fnHttpRequest.setResultKey("data" + "~" + "dayNotes");
        startHttpWorker((ihr, response) -> onNoteAdded((BNENotesData) response.resultObject()), fnHttpRequest);
    }

    /**
     * The server reply replaces the whole day object, so the caches are cleared and the input is
     * emptied before the list is rebuilt from it.
     */
    private void onNoteAdded(BNENotesData returnedBNEDay) {
        if (isDetailPage)
            willReloadBackScreen = true;
        noteDetailHash = null;
        broadcastDetailHash = null;
        commentInputView.setText("");
        this.bneNotesData = returnedBNEDay;
        setListViewAdapter(R.layout.announcement_row, notesArray(null), false);
        scrollMyListViewToBottom();
    }

    /**
     * Looks up the note by primary key in the cache for its type and removes it from the matching
     * list only when the key is found. The removal uses the list's remove(Object), which matches
     * by equals against the passed note.
     */
    public void deleteNoteDetail(BNENotesDetail deletedNoteDetail) {
        // notesArray() will enter into this method to deleteNoteDetail deleted
        // item
        BNENotesDetail notesDetail = deletedNoteDetail.typeID.equals("MANAGER_NOTES")
                ? noteDetailForPk(deletedNoteDetail.primaryKey)
                : broadcastForPk(deletedNoteDetail.primaryKey);
        if (notesDetail != null) { // this will check and deleteNoteDetail bneNotesData
            if (notesDetail.typeID.equals("MANAGER_NOTES"))
                bneNotesData.managerNotes.remove(deletedNoteDetail);
            else
                bneNotesData.broadcastNotes.remove(deletedNoteDetail);
        }
    }

    /**
     * Maps primary key to manager note for the current bneNotesData; reset to null whenever new
     * day data arrives.
     */
    private LongSparseArray<BNENotesDetail> noteDetailHash;

    /**
     * Get a Manager note having the matching PK
     */
    public BNENotesDetail noteDetailForPk(long primaryKey) {
        // Built lazily from the current manager notes and reused until new day data clears it.
        if (noteDetailHash == null)
            noteDetailHash = FNObjectUtil.arrayToLongSparseArray(bneNotesData.managerNotes, "primaryKey");
        // Returns null when no manager note has this key.
        return noteDetailHash.get(primaryKey);
    }

    private LongSparseArray<BNENotesDetail> broadcastDetailHash;

    /**
     * Get a Broadcast note having the matching PK
     */
    public BNENotesDetail broadcastForPk(long primarykey) {
        // Built lazily from the current broadcasts and reused until new day data clears it.
        if (broadcastDetailHash == null)
            broadcastDetailHash = FNObjectUtil.arrayToLongSparseArray(bneNotesData.broadcastNotes, "primaryKey");
        // Returns null when no broadcast has this key.
        return broadcastDetailHash.get(primarykey);
    }

    /**
     * Called for scroll placed at the bottom of the ListView
     */
    private void scrollMyListViewToBottom() {
        // Positions the list at the last row, index count minus one; with no rows the position
        // passed is -1.
        setListItemPosition(getListViewAdapter().getCount() - 1);
    }

    private View addBroadcastBtn;


    @Override
    public boolean isGlobalDateSelection() {
        return false;
    }


}
