/*
 * Submits the registration only after every field check in validateInputs passes.
 */
package com.eg.laundry.fragment;

import android.view.View;

class RegisterClickListener implements View.OnClickListener{
        final RegisterSecondPage page;

        RegisterClickListener(RegisterSecondPage page) {
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            if (page.validateInputs()) {
                page.submitRegistration();
            }
        }
    }
