package com.eg.laundry.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows the drying time typed in the confirm dialog in its countdown line.
 */
class DurationTextWatcher implements TextWatcher {
    private final TextView countdownView;

    DurationTextWatcher(MainActivity activity, TextView countdownView) {
        this.countdownView = countdownView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty or non-numeric entry leaves the line as it was; the confirm button checks the range.
        try {
            int minutes = Integer.parseInt(s.toString());
            countdownView.setText("烘干时间" + "\t" + minutes + ":00");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
