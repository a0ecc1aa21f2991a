/*
 * Builds a compose or reply message screen from a BNEComposeEmail bean passed as an argument.
 * getArgs reads the bean. loadView binds the views and, through showHideView, shows either a
 * subject row (compose mode) or a card of up to five labelled lines, an extra line and a frequency
 * tag. Tapping the recipient field opens SelectRecipientFragment; its result returns in
 * onActivityResult, which rebuilds the bean's toArray and the recipient summary text. Send checks
 * the recipients and subject, copies the checkbox, body and subject into the bean and starts its
 * HTTP request; a successful response for the bean's action is handed back to the opening fragment
 * and the back stack is popped.
 */
package com.calvolia.foundation.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.android.foundation.factory.FNResponseUtilFactory;
import com.android.foundation.httpworker.FNHttpRequest;
import com.android.foundation.httpworker.FNHttpResponse;
import com.android.foundation.httpworker.IHTTPReq;
import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNButton;
import com.android.foundation.ui.component.FNCardView;
import com.android.foundation.ui.component.FNCheckBox;
import com.android.foundation.ui.component.FNEditText;
import com.android.foundation.ui.component.FNTag;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.ui.model.FNUIEntity;
import com.android.foundation.util.FNEnum;
import com.android.foundation.util.FNStringUtil;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNEComposeEmail;
import com.calvolia.foundation.entity.EOCustUser;
import com.calvolia.foundation.ui.base.HWFragment;

import java.util.ArrayList;
import java.util.List;

public class ComposeMailFragment extends HWFragment{
    private FNTextView recipientsDropDown;
    private FNTextView line1Lbl;
    private FNTextView line1Description;
    private FNTextView line2Lbl;
    private FNTextView line2Description;
    private FNTextView line3Lbl;
    private FNTextView line3Description;
    private FNTextView line4Lbl;
    private FNTextView line4Description;
    private FNTextView line5Lbl;
    private FNTextView line5Description;
    private View line1Layout;
    private View line2Layout;
    private View line3Layout;
    private View line4Layout;
    private View line5Layout;
    private View subjectLayout;
    private FNCardView subjectRowView;
    private FNCardView cardViewLayout;
    private FNEditText subjectTextView;
    /**
     * Coloured tag that shows freqTypeIID, with a colour picked by getColorCode.
     */
    FNTag fnTag;
    private FNTextView extraLineView;
    private View sendEmailLayout;
    private FNCheckBox isSendEmail;
    private FNEditText commentBox;
    private FNButton saveBttn;
    private BNEComposeEmail bneComposeEmail;
    /**
     * Last list returned by the recipient picker, kept so dataToView can redraw the summary when
     * the view is rebuilt; null until the picker first returns.
     */
    ArrayList<FNUIEntity> selectrecpArray;

    @Override
    protected void getArgs() {
        // The other methods use bneComposeEmail without a null check, so this argument must be
        // present before loadView runs.
        bneComposeEmail=(BNEComposeEmail) getParcelable("bneComposeEmail");
    }

    @Override
    protected int fragmentLayout() {
        return R.layout.compose_mail;
    }

    @Override
    protected void loadView() {
        recipientsDropDown=(FNTextView)findViewById(R.id.emailTo);
        commentBox=(FNEditText)findViewById(R.id.messageBody);
        saveBttn = (FNButton) findViewById(R.id.submitButton);
        line1Layout=findViewById(R.id.line1Layout);
        line2Layout=findViewById(R.id.line2Layout);
        line3Layout=findViewById(R.id.line3Layout);
        line4Layout=findViewById(R.id.line4Layout);
        line5Layout=findViewById(R.id.line5Layout);

        line1Lbl=(FNTextView)findViewById(R.id.line1Lbl);
        line1Description=(FNTextView)findViewById(R.id.line1Description);

        line2Lbl=(FNTextView)findViewById(R.id.line2Lbl);
        line2Description=(FNTextView)findViewById(R.id.line2Description);

        line3Lbl=(FNTextView)findViewById(R.id.line3Lbl);
        line3Description=(FNTextView)findViewById(R.id.line3Description);

        line4Lbl=(FNTextView)findViewById(R.id.line4Lbl);
        line4Description=(FNTextView)findViewById(R.id.line4Description);

        line5Lbl=(FNTextView)findViewById(R.id.line5Lbl);
        line5Description=(FNTextView)findViewById(R.id.line5Description);
        sendEmailLayout=findViewById(R.id.sendEmailLayout);
        extraLineView=(FNTextView)findViewById(R.id.extraLineView);
        isSendEmail=(FNCheckBox) findViewById(R.id.isSendEmail);
        subjectLayout=findViewById(R.id.subjectRow);
        subjectRowView=(FNCardView)findViewById(R.id.subjectRowView);
        cardViewLayout=(FNCardView)findViewById(R.id.cardViewLayout);
        subjectTextView = (FNEditText) findViewById(R.id.msgSubject);
        fnTag = (FNTag) findViewById(R.id.fnTag);
        // showHideView writes to the fields assigned above, so it must run after all the
        // findViewById calls.
        showHideView();
        saveBttn.setText(R.string.send);
        findViewById(R.id.cancelButton).setVisibility(View.GONE);
        // In reply mode the recipient is fixed: the field is disabled and shows the first
        // recipient's detail1, so recipientArray() must hold at least one entry. Otherwise, taps
        // reach execute and open the picker.
        if(!bneComposeEmail.isReplyTOEmail){
            recipientsDropDown.setEnabled(true);
            recipientsDropDown.setOnClickListener(this);
        }else{
            recipientsDropDown.setEnabled(false);
            recipientsDropDown.setText(bneComposeEmail.recipientArray().get(0).getDetail1());
        }
        if (isNonEmptyStr(bneComposeEmail.getSubject()))
            subjectTextView.setText(bneComposeEmail.getSubject());

        // A non-empty existing body is rendered as HTML in the replyMessageBody WebView; when the
        // body is empty, the WebView keeps its layout visibility.
        if (isNonEmptyStr(bneComposeEmail.getEmailBody())) {
            WebView webView = (WebView)findViewById(R.id.replyMessageBody);
            webView.setVisibility(View.VISIBLE);
            webView.setVerticalScrollBarEnabled(false);
            webView.loadDataWithBaseURL(null, bneComposeEmail.getEmailBody(), "text/html", "UTF-8", null);
        }
    }


    @Override
    protected void setClickListeners() {
        // Only the send button is wired here; the recipient field and send-email row get their
        // listeners conditionally in loadView and showHideView.
        saveBttn.setOnClickListener(this);
    }

    @Override
    protected void setAccessibility() {

    }

    @Override
    protected void dataToView() {
        // Restores the recipient summary from the last picker result after the view is rebuilt;
        // skipped when nothing has been picked yet.
        if(!isEmpty(selectrecpArray)){
            recipientsDropDown.setText(getSelectedItemDesc(selectrecpArray));
        }
    }

    /**
     * Two modes. Compose shows only the subject row and returns early, leaving the five detail
     * lines, extra line and tag untouched. Otherwise the subject row is hidden and the detail card
     * is filled. Each line replaces its label only when the bean's label is non-empty, so the
     * layout's default label stays otherwise.
     */
    private void showHideView(){

            // The send-email row flips the isSendEmail checkbox through execute; when the row is
            // hidden, the checkbox keeps its initial state, which sendEmailAjax still reads.
            if(bneComposeEmail.enableEmailFlag){
                sendEmailLayout.setVisibility(View.VISIBLE);
                sendEmailLayout.setOnClickListener(this);
            }else{
                sendEmailLayout.setVisibility(View.GONE);
            }


        if(bneComposeEmail.isComposeEmail){
            subjectLayout.setVisibility(View.VISIBLE);
            subjectRowView.setVisibility(View.VISIBLE);
            cardViewLayout.setVisibility(View.GONE);
            if (isNonEmptyStr(bneComposeEmail.getSubject()))
                subjectTextView.setText(bneComposeEmail.getSubject());
            return;
        }else{
            subjectLayout.setVisibility(View.GONE);
            subjectRowView.setVisibility(View.GONE);
            cardViewLayout.setVisibility(View.VISIBLE);
        }
        if(bneComposeEmail.isLine1Visible()){
            line1Layout.setVisibility(View.VISIBLE);
            if(isNonEmptyStr(bneComposeEmail.label1))
                line1Lbl.setText(bneComposeEmail.label1);
            line1Description.setText(bneComposeEmail.displayString1);
        }else{
            line1Layout.setVisibility(View.GONE);
        }
        if(bneComposeEmail.isLine2Visible()){
            line2Layout.setVisibility(View.VISIBLE);
            if(isNonEmptyStr(bneComposeEmail.label2))
                line2Lbl.setText(bneComposeEmail.label2);
            line2Description.setText(bneComposeEmail.displayString2);
        }else{
            line2Layout.setVisibility(View.GONE);
        }
        if(bneComposeEmail.isLine3Visible()){
            line3Layout.setVisibility(View.VISIBLE);
            if(isNonEmptyStr(bneComposeEmail.label3))
                line3Lbl.setText(bneComposeEmail.label3);
            line3Description.setText(bneComposeEmail.displayString3);
        }else{
            line3Layout.setVisibility(View.GONE);
        }
        if(bneComposeEmail.isLine4Visible()){
            line4Layout.setVisibility(View.VISIBLE);
            if(isNonEmptyStr(bneComposeEmail.label4))
                line4Lbl.setText(bneComposeEmail.label4);
            line4Description.setText(bneComposeEmail.displayString4);
        }else{
            line4Layout.setVisibility(View.GONE);
        }
        if(bneComposeEmail.isLine5Visible()){
            line5Layout.setVisibility(View.VISIBLE);
            if(isNonEmptyStr(bneComposeEmail.label5))
                line5Lbl.setText(bneComposeEmail.label5);
            line5Description.setText(bneComposeEmail.displayString5);
        }else{
            line5Layout.setVisibility(View.GONE);
        }
        if(bneComposeEmail.isExtraLineVisible()){
            extraLineView.setVisibility(View.VISIBLE);
            extraLineView.setText(bneComposeEmail.extraLine);
        }else{
            extraLineView.setVisibility(View.GONE);
        }
        if(bneComposeEmail.isTagVisible()){
            fnTag.setVisibility(View.VISIBLE);
            fnTag.setMessage(bneComposeEmail.freqTypeIID);
            fnTag.changeColor(getColorCode());
        }else{
            fnTag.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the frequency text case-insensitively: null or Daily gives blue, Weekly light
     * green, Monthly violet, and any other value blackMedium.
     */
    private int getColorCode(){
        if(bneComposeEmail.freqTypeIID==null){
            return R.color.blue_color;
        }
        else if(bneComposeEmail.freqTypeIID.equalsIgnoreCase("Daily")){
            return R.color.blue_color;
        }
        else if(bneComposeEmail.freqTypeIID.equalsIgnoreCase("Weekly")){
            return R.color.light_green_color;
        }
        else if(bneComposeEmail.freqTypeIID.equalsIgnoreCase("Monthly")){
            return R.color.violet_color;
        }
        else{
            return R.color.blackMedium;
        }
    }

    @Override
    public void execute(View view) {
        // Dispatches by view id, because one click handler serves the send button, the recipient
        // field and the send-email row.
        if (view.getId() == saveBttn.getId()) {
            sendEmail();
        }
        else if (view.getId() == recipientsDropDown.getId()) {
            openselectRecipientFragment();
        }
        else if(view.getId()==sendEmailLayout.getId()){
            // The whole row acts as the checkbox's hit area by flipping its state.
            isSendEmail.setChecked(!isSendEmail.isChecked());
        }
    }

    /**
     * Recomputes the group entries (all, managers, supervisors, crew) from the individual users: a
     * group is checked only if every user in it is checked, and a user may count toward several
     * groups. Example: two supervisors with one checked leaves ALL_SUPERVISOR unchecked; a group
     * with no users ends checked because its flag starts true. Group entries never affect the
     * flags.
     */
    private void checkIsAllChecked(List<FNUIEntity> cArray){
        FNUIEntity allEntity=null;
        FNUIEntity allManagerEntity=null;
        FNUIEntity allSupervisorEntity=null;
        FNUIEntity allCrewEntity=null;
        FNUIEntity entity=null;
        boolean allManagerSelected=true;
        boolean allSupervisorSelected=true;
        boolean allCrewSelected=true;
        boolean allSelected=true;
        for(int i=0;i<cArray.size();i++){
            entity=cArray.get(i);
            Object tag=entity.tag;
            if(tag instanceof FNEnum){
                FNEnum temp=(FNEnum)tag;
                switch (temp) {
                    case ALL_RECIPIENTS:
                        allEntity=entity;
                        break;
                    case ALL_MANAGER:
                        allManagerEntity=entity;
                        break;
                    case ALL_SUPERVISOR:
                        allSupervisorEntity=entity;
                        break;
                    case ALL_CREW:
                        allCrewEntity=entity;
                }
            }
            else if(tag instanceof EOCustUser){
                EOCustUser cUser=(EOCustUser)tag;
                if(cUser.isSupervisor){
                    // The ternary just yields the && result, so once any member is unchecked the
                    // flag stays false.
                    allSupervisorSelected=(allSupervisorSelected&&entity.isChecked()?true:false);
                }
                if(cUser.isManager()){
                    allManagerSelected=(allManagerSelected&&entity.isChecked()?true:false);
                }
                if(cUser.isCrew){
                    allCrewSelected=(allCrewSelected&&entity.isChecked()?true:false);
                }
                allSelected=(allSelected&&entity.isChecked()?true:false);
            }
        }
        if(allEntity!=null)
            allEntity.setChecked(allSelected);
        if(allManagerEntity!=null)
            allManagerEntity.setChecked(allManagerSelected);
        if(allSupervisorEntity!=null)
            allSupervisorEntity.setChecked(allSupervisorSelected);
        if(allCrewEntity != null)
            allCrewEntity.setChecked(allCrewSelected);
    }

    /**
     * Replaces the bean's recipients with every checked entry, group entries as well as users,
     * then shows the summary. A null or empty list leaves toArray empty, which sendEmail then
     * rejects.
     */
    private void addRecipients(List<FNUIEntity> cArray){
          // Reset first so repeated picker returns don't pile up duplicates.
          bneComposeEmail.toArray = new ArrayList<>();
        if(cArray!=null&&cArray.size()>0){
            for(FNUIEntity entity:cArray){
                if(entity.isChecked()){
                    bneComposeEmail.addRecipient(entity);
                }
            }
        }
        String name=getSelectedItemDesc(cArray).toString();
        recipientsDropDown.setText(name);
       }

    /**
     * Builds the comma-separated recipient summary. A checked ALL_RECIPIENTS entry returns the all
     * string at once, discarding earlier text. Group entries add their group string, and a checked
     * user is added only while its group string is not yet in the buffer, so a group must come
     * before its users to hide them. Example: [ALL_MANAGER, manager Ann, crew Bob], all checked,
     * gives the all_manager string followed by ",Bob". Null or empty input returns "".
     */
    private String getSelectedItemDesc(List<FNUIEntity> cArray){
        FNUIEntity entity=null;
        StringBuffer name=new StringBuffer();
        if(cArray!=null&&cArray.size()>0){
            String allRecpStr=FNStringUtil.getStringForID(R.string.all);
            String allManagerStr=FNStringUtil.getStringForID(R.string.all_manager);
            String allSupervisorStr=FNStringUtil.getStringForID(R.string.all_supervisor);
            String allCrewStr=FNStringUtil.getStringForID(R.string.all_crew);

            for(int i=0;i<cArray.size();i++){
                entity=cArray.get(i);
                if(entity.isChecked()){
                    if((entity.tag!=null)&&(entity.tag instanceof FNEnum)){
                       FNEnum tag=(FNEnum)entity.tag;
                        switch (tag) {
                            case ALL_RECIPIENTS:
                                return allRecpStr;
                            case ALL_MANAGER:
                                addToBuffer(name,allManagerStr);
                                break;
                            case ALL_SUPERVISOR:
                                addToBuffer(name,allSupervisorStr);
                                break;
                            case ALL_CREW:
                                addToBuffer(name,allCrewStr);
                        }
                    }
                    else if((entity.tag!=null)&&(entity.tag instanceof EOCustUser)){
                        EOCustUser eoCustUser=(EOCustUser)entity.tag;
                        // indexOf is a substring test. A user whose group string is already
                        // present falls through to the next role check, and a user matching no
                        // branch is left out.
                        if(eoCustUser.isManager()&&name.indexOf(allManagerStr)==-1){
                            addToBuffer(name,entity.getDetail1());
                        }
                        else if(eoCustUser.isSupervisor&&name.indexOf(allSupervisorStr)==-1){
                            addToBuffer(name,entity.getDetail1());
                        }
                        else if(eoCustUser.isCrew&&name.indexOf(allCrewStr)==-1){
                            addToBuffer(name,entity.getDetail1());
                        }
                        }
                    }
                }
        }
        return name.toString();
    }

    /**
     * Adds a comma, with no space, unless the buffer is empty or already ends with one.
     */
    private void addToBuffer(StringBuffer buffer,String name){
        if(buffer.length()>0&&!buffer.toString().endsWith(",")){
            buffer.append(",");
        }
        buffer.append(name);
    }

    /**
     * No recipients shows an error and stops. An empty subject asks for confirmation and sends
     * only if the user confirms. Otherwise the message is sent directly.
     */
    private void sendEmail() {
        if (isEmpty(bneComposeEmail.toArray) ) {
            showErrorIndicator(R.string.selectRecipient);
        } else if (isEmptyView(subjectTextView)){
            // Sending runs only from onConfirmation, so dismissing the dialog leaves the draft as
            // it is.
            FNAlertDialog dialog = new FNAlertDialog(FNAlertDialog.FNAlertDialogType.confirmation) {
                @Override
                public void onConfirmation() {
                    sendEmailAjax();
                }
            };
            dialog.show(R.string.sendMsgWithOutSubject);
        }else {
            sendEmailAjax();
        }
    }

    /**
     * Copies the current UI state into the bean just before bean.request builds the request from
     * it.
     */
    private void sendEmailAjax(){
        bneComposeEmail.isEmailOn=isSendEmail.isChecked();
        bneComposeEmail.setEmailBody(getTextFromView(commentBox), true);
        bneComposeEmail.setSubject(getTextFromView(subjectTextView));
        FNHttpRequest request=bneComposeEmail.request(saveBttn);
        // When replying, the original msgID is registered in the response util's map under this
        // request's action id.
        if(bneComposeEmail.msgID!=null)
        FNResponseUtilFactory.util().addToMap(request.actionId(), bneComposeEmail.msgID);
        // The response arrives through onHttpMsgDlgDismiss.
        startHttpWorker(this,request);
    }

    /**
     * Hands the HTTP response back under the extra "messageReponse" (the intent is null when there
     * is no response), then pops the back stack: to the named fragment's entry when
     * targetFragmentTag is set, else by one step. The fragment found by tag, or the target
     * fragment, must exist.
     */
    private void onMailSent(FNHttpResponse httpResponse) {
        Intent intent = null;
        if (httpResponse != null) {
            intent=new Intent().putExtra("messageReponse", httpResponse);
        }
        if (isNonEmptyStr(bneComposeEmail.targetFragmentTag)) {
            getHostActivity().findFragmentByTag(bneComposeEmail.targetFragmentTag).onActivityResult(101, 401, intent);
            getHostActivity().getSupportFragmentManager().popBackStack(bneComposeEmail.targetFragmentTag, 0);
        } else {
            getTargetFragment().onActivityResult(101, 401, intent);
            getHostActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Passes the recipient candidates and the bean itself to the picker; the selection comes back
     * through onActivityResult.
     */
    private void openselectRecipientFragment(){
        SelectRecipientFragment selectRecipientFragment = new SelectRecipientFragment();
        Bundle bundle=new Bundle();
        bundle.putString("headerTxt", getString(R.string.selectRecipient));
        bundle.putParcelableArrayList("eoCustChkListArrayList",bneComposeEmail.managersAndSup);
        bundle.putParcelable("bneComposeEmail",bneComposeEmail);
        updateFragment(selectRecipientFragment, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnBack) {
        super.onActivityResult(requestCode, resultCode, returnBack);
        selectrecpArray=returnBack.getExtras().getParcelableArrayList("selectrecpArray");
        addRecipients(selectrecpArray);

        String name=getSelectedItemDesc(selectrecpArray).toString();
        recipientsDropDown.setText(name);
    }

    @Override
    public void onHttpMsgDlgDismiss(IHTTPReq httpReq, FNHttpResponse response) {
        // Only a successful response to the bean's send action closes the screen; errors and other
        // requests get the default dialog handling.
        if (!response.isError() && httpReq.actionId().equals(bneComposeEmail.actionIID)) {
            onMailSent(response);
        } else {
            super.onHttpMsgDlgDismiss(httpReq, response);
        }
    }
}
