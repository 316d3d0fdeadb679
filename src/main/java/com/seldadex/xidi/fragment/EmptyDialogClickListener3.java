/*
 * Dialog click listener for report_Fragment with an empty onClick, so pressing a button runs none
 * of its own code.
 */
package com.seldadex.xidi.fragment;

import android.content.DialogInterface;

class EmptyDialogClickListener3 implements DialogInterface.OnClickListener
{
    final report_Fragment fragment;

    EmptyDialogClickListener3(report_Fragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
