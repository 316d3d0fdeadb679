/*
 * Opens the birthday date picker for the first registration page. The dialog is created on the
 * first click only and cached on the page, so its starting date comes from the page's birthday at
 * that moment. Later clicks just show the same dialog again, which keeps whatever date was last
 * picked in it.
 */
package com.eg.laundry.fragment;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class BirthdayClickListener implements View.OnClickListener {
    final RegisterFirstPage page;
    private final TextView yearView;
    private final TextView monthView;
    private final TextView dayView;


    BirthdayClickListener(RegisterFirstPage firstPage, TextView yearView,
            TextView monthView, TextView dayView) {
        this.page = firstPage;
        this.yearView = yearView;
        this.monthView = monthView;
        this.dayView = dayView;
    }

    @Override
    public void onClick(View v) {
        // Calendar months are 0-based, which is also what DatePickerDialog expects, so the stored
        // birthday passes straight through.
        if (page.datePickerDialog == null) {
            // birthday stays null until a date is set, so the picker opens on today then.
            Calendar shown = page.birthday != null ? page.birthday : Calendar.getInstance();
            page.datePickerDialog = new DatePickerDialog(page.getActivity(),
                    new DateSetListener(this, yearView, monthView, dayView),
                    shown.get(Calendar.YEAR), shown
                            .get(Calendar.MONTH), shown
                            .get(Calendar.DAY_OF_MONTH));
        }
        // Each click reuses the cached dialog, so the date set in it is kept between openings.
        page.datePickerDialog.show();
    }
}
