/*
 * Opens Activity_help when the ad image is tapped, passing the dialog's helpUrl as the "url" extra
 * and an empty "title" extra.
 */
package com.seldadex.xidi.view;

import android.content.Intent;
import android.view.View;

import com.seldadex.xidi.activity.Activity_help;

class AdClickListener implements View.OnClickListener{

    final AdDialog adDialog;

    AdClickListener(AdDialog adDialog){
        this.adDialog=adDialog;
    }

    @Override
    public void onClick(View v) {
        adDialog.context.startActivity(new Intent(adDialog.context, Activity_help.class).putExtra("url",adDialog.helpUrl).putExtra("title",""));
    }
}
