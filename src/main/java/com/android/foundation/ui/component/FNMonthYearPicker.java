package com.android.foundation.ui.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.foundation.FNDate;
import com.android.foundation.databinding.MonthYearPickerBinding;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Month and year picker (layout month_year_picker) opened with a "date" argument. OK sends the
 * first day of the picked month as the "date" extra to the target fragment's onActivityResult
 * (with the target request code and RESULT_OK).
 */
public class FNMonthYearPicker extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MonthYearPickerBinding binding = MonthYearPickerBinding.inflate(requireActivity().getLayoutInflater());
        FNDate date = getArguments() != null ? getArguments().getParcelable("date") : null;
        Calendar now = Calendar.getInstance();
        int year = date != null ? date.year() : now.get(Calendar.YEAR);
        // Months run 1 to 12 here, so the 0-based Calendar.MONTH gets 1 added.
        int month = date != null ? date.monthOfYear() : now.get(Calendar.MONTH) + 1;
        binding.pickerMonth.setMinValue(1);
        binding.pickerMonth.setMaxValue(12);
        String[] months = new String[12];
        // getShortMonths returns 13 entries, and the last is empty. The picker needs exactly max -
        // min + 1 = 12 labels, so only 12 are copied.
        System.arraycopy(new DateFormatSymbols().getShortMonths(), 0, months, 0, 12);
        binding.pickerMonth.setDisplayedValues(months);
        binding.pickerMonth.setValue(month);
        int currentYear = now.get(Calendar.YEAR);
        // The range is 20 years either side of today, widened to include the given year. For
        // example, a date 30 years back gives a range from that year to 20 years ahead.
        binding.pickerYear.setMinValue(Math.min(year, currentYear - 20));
        binding.pickerYear.setMaxValue(Math.max(year, currentYear + 20));
        binding.pickerYear.setValue(year);
        return new AlertDialog.Builder(requireActivity())
                .setView(binding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Fragment target = getTargetFragment();
                    if (target != null) {
                        Intent data = new Intent();
                        // Always the first day of the month. With no target fragment, OK sends
                        // nothing, and Cancel never sends anything.
                        data.putExtra("date", new FNDate(binding.pickerYear.getValue(), binding.pickerMonth.getValue(), 1));
                        target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
