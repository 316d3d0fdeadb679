/*
 * Starts BuyTicketsActivity for a result under request code 2 when a view is clicked.
 * BuyTicketsDialogListener uses the same code, so both paths end in the same MainActivity result
 * handling.
 */
package com.eg.laundry.activity;

import android.content.Intent;
import android.view.View;

class BuyTicketsClickListener implements View.OnClickListener {
    final MainActivity activity;

    BuyTicketsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BuyTicketsActivity.class);
        activity.startActivityForResult(intent, 2);
    }
}
