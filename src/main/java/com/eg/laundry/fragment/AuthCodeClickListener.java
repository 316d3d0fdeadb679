/*
 * Forwards each click on its view to the page's auth-code request, which decides whether to send
 * anything.
 */
package com.eg.laundry.fragment;

import android.view.View;

class AuthCodeClickListener implements View.OnClickListener{
        final RegisterSecondPage page;

        AuthCodeClickListener(RegisterSecondPage secondPage) {
            this.page = secondPage;
        }

        @Override
        public void onClick(View v) {
            this.page.requestAuthCode();
        }
    }
