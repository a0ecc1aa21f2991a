package com.android.foundation.ui.listener;

import android.app.AlertDialog;
import android.view.View;

import com.android.foundation.R;
import com.android.foundation.util.FNStringUtil;

/**
 * Click listener whose single abstract method is {@link #execute(View)}. A click first calls
 * {@link #preClick(View)}; when {@link #isConfirmationAction(View)} holds, execute runs only after
 * the user confirms {@link #confirmationMessage(View)} (by default a plain "are you sure" question).
 */
public interface FNOnClickListener extends View.OnClickListener {
    void execute(View view);

    default boolean isConfirmationAction(View view) {
        return false;
    }

    default String confirmationMessage(View view) {
        return FNStringUtil.getStringForID(R.string.sure_to_continue);
    }

    default void preClick(View view) {
    }

    @Override
    default void onClick(View view) {
        // preClick runs before the question is asked, so it also runs when the user then cancels.
        preClick(view);
        if (!isConfirmationAction(view)) {
            execute(view);
            return;
        }
        // execute runs only from the OK button; cancelling or dismissing the dialog drops the
        // click.
        new AlertDialog.Builder(view.getContext())
                .setMessage(confirmationMessage(view))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> execute(view))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
