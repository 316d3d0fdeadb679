/*
 * Click listener for account_one_Fragment with an empty onClick, so clicking a view that uses it
 * has no effect.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
    final account_one_Fragment fragment;

    EmptyClickListener(account_one_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
