/*
 * Watches the shop's amount field. Each edit stores the raw text on the fragment; a non-empty
 * value clears the preset radio group and refreshes the price from the typed number.
 */
package com.seldadex.xidi.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class NumTextWatcher implements TextWatcher {
    final tab_shopFragment fragment;

    NumTextWatcher(tab_shopFragment fragment) {
        this.fragment = fragment;
    }

    public void afterTextChanged(Editable editable) {
        this.fragment.pendingOrder = editable.toString();
        this.fragment.logDebugError("aaa", this.fragment.pendingOrder);
        // When isEmptyString reports the text empty, the method returns before touching the radio
        // group or the price.
        if (this.fragment.isEmptyString(editable.toString()))
            return;
        int amount = 0;
        try {
            this.fragment.logDebugError("aaa", this.fragment.pendingOrder + " ~");
            // Text that is not an int, e.g. "12a" or a value beyond int range, leaves amount at 0,
            // and the price is then refreshed with 0.
            amount = Integer.parseInt(this.fragment.pendingOrder);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Unchecking the presets makes the typed amount the only selection; the radio listener
        // then sees id -1 and returns.
        this.fragment.numGroup.clearCheck();
        this.fragment.refreshPrice(amount);
    }

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        // beforeTextChanged and onTextChanged only log.
        this.fragment.logDebugError("hhh", sequence.toString() + " " + " " + start + " " + count + " " + after + " before");
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        this.fragment.logDebugError("hhh", sequence.toString() + " " + " " + before + " " + count + " on");
    }
}
