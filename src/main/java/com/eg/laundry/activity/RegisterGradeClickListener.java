/*
 * On click, opens GradeActivity from the register screen, with no extras and no result expected
 * back.
 */
package com.eg.laundry.activity;

import android.content.Intent;
import android.view.View;

class RegisterGradeClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterGradeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GradeActivity.class);
        activity.startActivity(intent);
    }
}
