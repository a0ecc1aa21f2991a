/*
 * Shows a checklist of email recipients taken from the compose-email bean and returns the marked
 * list to the fragment that opened it. The list mixes group rows, which have primary key 0 and an
 * FNEnum tag (all, managers, supervisors, crew), with user rows, which have an EOCustUser tag.
 * Ticking a group row spreads its state to the matching users through setAllChecked. Ticking a
 * user row makes checkIsAllChecked work out each group row again from its members. When done is
 * pressed, addRecipient sends the same entity list with its check flags to the target fragment and
 * pops this fragment off the back stack.
 */
package com.calvolia.foundation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.listener.FNOnClickListener;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNFontUtil;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.foundation.HWEntityObject;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNEComposeEmail;
import com.calvolia.foundation.entity.EOCustUser;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectRecipientFragment extends HWFragment {

    BNEComposeEmail bneComposeEmail;
    ArrayList<FNUIEntity> recipientArray;
    FNButton doneButton;
    HWEntityObject object;

    private ArrayList<EOCustUser> eoCustUsers = new ArrayList<EOCustUser>();

    @Override
    protected void getArgs() {
        // Both keys must match the ones used by the fragment that builds the arguments.
        eoCustUsers = getParcelableArrayList("eoCustChkListArrayList");
        bneComposeEmail = (BNEComposeEmail) getParcelable("bneComposeEmail");
        // The argument is true only when the bean is present and its showAllOption is set, so the
        // group rows are asked for only in that case.
        recipientArray = bneComposeEmail.recipientArray(!hideAllFromRecipentList());
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.fnlistview_layout;
    }

    @Override
    protected void loadView() {
        // Each row of recipientArray is bound through createRow using the select_recipient layout.
        loadAltaListView(R.layout.select_recipient, recipientArray, false, false);
        findViewById(R.id.footerLayout).setVisibility(View.VISIBLE);
        // Only the submit button is shown in the footer, and it acts as the done button.
        findViewById(R.id.cancelButton).setVisibility(View.GONE);
        doneButton = (FNButton) findViewById(R.id.submitButton);
    }

    /**
     * Returns true when there is no bean or the bean turns off the "all" option, and false only
     * when showAllOption is true.
     */
    private boolean hideAllFromRecipentList() {
        if (bneComposeEmail == null || bneComposeEmail.showAllOption == false)
            return true;
        return false;
    }

    @Override
    protected void setClickListeners() {
        doneButton.setOnClickListener(this);
        // The cancel button is hidden in loadView, so in practice only the done button can fire
        // execute.
        findViewById(R.id.cancelButton).setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {
    }
    @Override
    protected void dataToView() {
        doneButton.setText(R.string.text_done);
    }

    @Override
    public void createRow(final View containerView, Object rowItem, int index) {

        final FNUIEntity uiEntity = (FNUIEntity) rowItem;
        FNCheckBox FNCheckBoxView = (FNCheckBox) containerView.findViewById(R.id.checkbox);
        FNTextView employeNmaeView = (FNTextView) containerView.findViewById(R.id.employeNmaeView);
        employeNmaeView.setTypeFace(FNFontUtil.FontType.FONT_SEMIBOLD);
        FNCheckBoxView.setVisibility(View.VISIBLE);

        // detach the listener so restoring the state does not toggle the entity
        FNCheckBoxView.setOnCheckedChangeListener(null);
        // The box is set from the entity every time the row is bound, so after
        // notifyListItemDateSetChanged every row shows the model's current state, including group
        // changes made elsewhere.
        FNCheckBoxView.setChecked(uiEntity.isChecked());
        employeNmaeView.setText(uiEntity.getDetail1());

        // A tap anywhere on the row sets the box to the opposite of the entity's state, which
        // fires the checked-change listener below, so a row tap acts like a tap on the box.
        containerView.setOnClickListener(new FNOnClickListener() {
            @Override
            public void execute(View view) {
                FNCheckBoxView.setChecked(!uiEntity.isChecked());
            }
        });


        FNCheckBoxView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The entity is flipped rather than set to isChecked. The two stay in step because the
            // box was set from the entity just before this listener was attached.
            uiEntity.setChecked(!uiEntity.isChecked());

            // Primary key 0 marks a group row, which pushes its state down to its members. Any
            // other row makes the group rows get worked out again from their members.
            if(uiEntity.getPrimaryKey() == 0){
                setAllChecked(recipientArray, uiEntity);
            }else{
                checkIsAllChecked(recipientArray);
            }
            // Redraws the list so the other rows whose flags changed pick up their new state.
            notifyListItemDateSetChanged();
        });


    }


    @Override
    public void execute(View clickedView) {
        if(clickedView.getId() == doneButton.getId()) {
            addRecipient();
        }
    }

    public void addRecipient(){
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        // The entity objects are passed with their check flags, and the receiver reads them under
        // the "selectrecpArray" key.
        bundle.putParcelableArrayList("selectrecpArray",recipientArray);
        data.putExtras(bundle);
        // The result is handed straight to the target fragment's onActivityResult with request
        // code 101 and result code 102. The back stack is popped afterwards so control returns
        // there.
        getTargetFragment().onActivityResult(101, 102, data);
        getFragmentManager().popBackStack();
    }

    /**
     * Items select when click on all
     */
    private void setAllChecked(ArrayList<FNUIEntity> recipientArray, FNUIEntity uiEntity) {
        // A group row without a tag has no kind to act on, so nothing changes.
        if(uiEntity.tag == null){
            return;
        }

        FNEnum recpType = (FNEnum) uiEntity.tag;
        switch (recpType) {
            // Every row, including the other group rows, takes this row's state, so nothing needs
            // to be worked out again here.
            case ALL_RECIPIENTS:
                for (FNUIEntity recp : recipientArray) {
                    recp.setChecked(uiEntity.isChecked());
                }
                break;
            case ALL_MANAGER:
                for (FNUIEntity recp : recipientArray) {
                    // Only user rows, which have a positive key and an EOCustUser tag, are
                    // touched. Group rows and other rows are skipped.
                    if (recp.getPrimaryKey() > 0 && recp.tag != null && recp.tag instanceof EOCustUser) {
                        EOCustUser eoCustUser = (EOCustUser) recp.tag;
                        if (eoCustUser.isManager()) {
                            recp.setChecked(uiEntity.isChecked());
                        }
                    }
                }
                // One user can belong to more than one group, so the other group rows and the
                // "all" row are worked out again. For example, ticking all managers when every
                // supervisor and crew member is already ticked also ticks "all".
                checkIsAllChecked(recipientArray);
                break;
            case ALL_SUPERVISOR:
                for (FNUIEntity recp : recipientArray) {
                    if (recp.getPrimaryKey() > 0 && recp.tag != null && recp.tag instanceof EOCustUser) {
                        EOCustUser eoCustUser = (EOCustUser) recp.tag;
                        if (eoCustUser != null && eoCustUser.isSupervisor) {
                            recp.setChecked(uiEntity.isChecked());
                        }
                    }
                }
                checkIsAllChecked(recipientArray);
                break;
            case ALL_CREW:
                for (FNUIEntity recp : recipientArray) {
                    if (recp.getPrimaryKey() > 0 && recp.tag != null && recp.tag instanceof EOCustUser) {
                        EOCustUser eoCustUser = (EOCustUser) recp.tag;
                        if (eoCustUser != null && eoCustUser.isCrew) {
                            recp.setChecked(uiEntity.isChecked());
                        }
                    }
                }
                checkIsAllChecked(recipientArray);
                break;
        }
        return;
    }


    /**
     * Items select when click on each & every items
     */
    private void checkIsAllChecked(List<FNUIEntity> recipientArray) {


        // Each flag starts true and drops to false at the first unticked member of its group. A
        // group with no members in the list stays true, so its row ends up ticked.
        boolean isAllRecipientChecked = true, isAllManagerChecked = true, isAllSupervisorChecked = true, isAllCrewChecked = true;
        FNUIEntity allRecipientUIEntity = null, allManagerUIEntity = null, allSupervisorUIEntity = null, allCrewUIEntity = null;

        // One pass both finds the group rows by their FNEnum tag and checks every user row. Rows
        // whose tag is neither type are ignored.
        for (FNUIEntity uiEntity : recipientArray) {
            final Object recipient = uiEntity.tag;

            if (recipient instanceof FNEnum) {
                FNEnum recpType = (FNEnum) recipient;

                switch (recpType) {
                    case ALL_RECIPIENTS:
                        allRecipientUIEntity = uiEntity;
                        break;
                    case ALL_MANAGER:
                        allManagerUIEntity = uiEntity;
                        break;
                    case ALL_SUPERVISOR:
                        allSupervisorUIEntity = uiEntity;
                        break;
                    case ALL_CREW:
                        allCrewUIEntity = uiEntity;
                        break;
                }
            } else if (recipient instanceof EOCustUser) {
                EOCustUser eoCustUser = (EOCustUser) recipient;

                // A user counts toward every group whose flag it has, so one unticked supervisor
                // who is also crew clears both the supervisor and crew flags.
                if (eoCustUser.isSupervisor) {
                    if (isAllSupervisorChecked && uiEntity.isChecked()) {
                        isAllSupervisorChecked = true;
                    } else {
                        isAllSupervisorChecked = false;
                    }
                }

                if (eoCustUser.isManager()) {
                    if (isAllManagerChecked && uiEntity.isChecked()) {
                        isAllManagerChecked = true;
                    } else {
                        isAllManagerChecked = false;
                    }
                }

                if (eoCustUser.isCrew) {
                    if (isAllCrewChecked && uiEntity.isChecked()) {
                        isAllCrewChecked = true;
                    } else {
                        isAllCrewChecked = false;
                    }
                }

                // The "all" flag looks at every user row whatever its groups. With three users, a
                // ticked manager and two unticked crew, only "all managers" stays true.
                if (isAllRecipientChecked && uiEntity.isChecked()) {
                    isAllRecipientChecked = true;
                } else {
                    isAllRecipientChecked = false;
                }
            }
        }

        // Only the group rows found in the list are updated, because any of them may be missing.
        if (allRecipientUIEntity != null) {
            allRecipientUIEntity.setChecked(isAllRecipientChecked);
        }

        if (allManagerUIEntity != null) {
            allManagerUIEntity.setChecked(isAllManagerChecked);
        }

        if (allSupervisorUIEntity != null) {
            allSupervisorUIEntity.setChecked(isAllSupervisorChecked);
        }

        if (allCrewUIEntity != null) {
            allCrewUIEntity.setChecked(isAllCrewChecked);
        }

    }
    private String getSelectedItemDesc(List<FNUIEntity> recipientArray) {
        StringBuffer selectRecipientBuf = new StringBuffer();
        if (recipientArray != null && recipientArray.size() > 0) {
            final String allTitle = FNStringUtil.getStringForID(R.string.all);
            final String allManagerTitle = FNStringUtil.getStringForID(R.string.all_manager);
            final String allSupervisorTitle = FNStringUtil.getStringForID(R.string.all_supervisor);
            final String allCrewTitle = FNStringUtil.getStringForID(R.string.all_crew);

            for (int i = 0; i < recipientArray.size(); i++) {
                FNUIEntity uiEntity = recipientArray.get(i);

                if (uiEntity.isChecked()) {

                    if (uiEntity.tag != null && uiEntity.tag instanceof FNEnum) {
                        FNEnum recpType = (FNEnum) uiEntity.tag;

                        switch (recpType) {
                            case ALL_RECIPIENTS:
                                return allTitle;
                            case ALL_MANAGER:
                                addToBuffer(selectRecipientBuf, allManagerTitle);
                                break;
                            case ALL_SUPERVISOR:
                                addToBuffer(selectRecipientBuf, allSupervisorTitle);
                                break;
                            case ALL_CREW:
                                addToBuffer(selectRecipientBuf, allCrewTitle);
                                break;
                        }
                    } else if (uiEntity != null && uiEntity.tag instanceof EOCustUser) {
                        EOCustUser eoCustUser = (EOCustUser) uiEntity.tag;

                        if (eoCustUser.isManager() && selectRecipientBuf.indexOf(allManagerTitle) == -1) {
                            addToBuffer(selectRecipientBuf, uiEntity.getDetail1());
                        } else if (eoCustUser.isSupervisor && selectRecipientBuf.indexOf(allSupervisorTitle) == -1) {
                            addToBuffer(selectRecipientBuf, uiEntity.getDetail1());
                        } else if (eoCustUser.isCrew && selectRecipientBuf.indexOf(allCrewTitle) == -1) {
                            addToBuffer(selectRecipientBuf, uiEntity.getDetail1());
                        }
                    }
                }
            }
        }

        return selectRecipientBuf.toString();

    }

    private void addToBuffer(StringBuffer selectRecipientBuf, String Title) {
        if (selectRecipientBuf.length() > 0 && !selectRecipientBuf.toString().endsWith(",")) {
            selectRecipientBuf.append(",");
        }
        selectRecipientBuf.append(Title);
    }
}
