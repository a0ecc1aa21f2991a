/*
 * Summary popup that reports how many employees were added, updated and deleted. The three counts
 * are fixed at construction, and then FNAlertDialog's template calls fill the layout. loadHeader
 * rounds the container and stores dialogRadius, loadBody writes each count into its own tinted
 * view, and loadFooter rounds the footer and restyles the OK button.
 */
package com.calvolia.foundation.ui.dialog;

import android.view.View;

import com.android.foundation.ui.component.FNAlertDialog;
import com.android.foundation.ui.component.FNTextView;
import com.android.foundation.util.FNUIUtil;
import com.calvolia.foundation.R;

public class SyncEmpCloverDataDialog extends FNAlertDialog {

    private int addCount;
    private int delCount;
    private int updateCount;
    /**
     * Written in loadHeader and read in loadFooter, so the footer's rounding depends on the header
     * step running first.
     */
    private float dialogRadius;


    /**
     * The counts are stored unchanged and printed as given, so a delCount of -1 would appear as
     * "-1".
     */
    public SyncEmpCloverDataDialog(int addCount, int delCount, int updateCount) {
        this.addCount = addCount;
        this.delCount = delCount;
        this.updateCount = updateCount;

    }

    @Override
    protected int layoutID() {
        return R.layout.sync_emp_clover_dialog;
    }

    @Override
    protected void loadHeader() {
        dialogRadius = getDimension(R.dimen._10dp);
        FNUIUtil.setBackgroundRound(findViewById(R.id.DialogLayout), R.color.bg_color, new float[]{dialogRadius, dialogRadius, dialogRadius, dialogRadius, dialogRadius, dialogRadius, dialogRadius, dialogRadius});
    }

    @Override
    protected void loadBody() {
        FNTextView numberOfAddedEmp = findViewById(R.id.numberOfAddedEmp);
        FNTextView numberOfUpdatedEmp = findViewById(R.id.numberOfUpdatedEmp);
        FNTextView numberOfDeletedEmp = findViewById(R.id.numberOfDeletedEmp);

        FNUIUtil.setBackgroundRect(numberOfAddedEmp, R.color.lighterGrey, 0, 0, getDimension(R.dimen._5dp));
        FNUIUtil.setBackgroundRect(numberOfUpdatedEmp, R.color.lighterGrey, 0, 0, getDimension(R.dimen._5dp));
        FNUIUtil.setBackgroundRect(numberOfDeletedEmp, R.color.lighterGrey, 0, 0, getDimension(R.dimen._5dp));

        // Each count is written in decimal to its matching view, so an addCount of 12 shows "12".
        // The write order differs from the lookup order, but each pair matches.
        numberOfAddedEmp.setText(String.valueOf(addCount));
        numberOfDeletedEmp.setText(String.valueOf(delCount));
        numberOfUpdatedEmp.setText(String.valueOf(updateCount));

    }

    @Override
    protected void loadFooter() {
        FNUIUtil.setBackgroundRound(findViewById(R.id.pop_up_footer),
                android.R.color.white,
                new float[]{0, 0, 0, 0, dialogRadius, dialogRadius, dialogRadius, dialogRadius});
        super.loadFooter();
        float btnRadius = getDimension(R.dimen._50dp);
        // Applied after super.loadFooter, so this is the last background set on okButton.
        FNUIUtil.setBackgroundRect(okButton, R.color.new_green_color, btnRadius);
        findViewById(R.id.footerDivider).setVisibility(View.GONE);
    }
}
