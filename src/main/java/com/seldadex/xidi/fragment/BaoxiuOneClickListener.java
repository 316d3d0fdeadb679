/*
 * Click handler that starts Activity_baoxiu_rember through baoxiu_one_Fragment, using the
 * fragment's hosting activity as the Intent's context.
 */
package com.seldadex.xidi.fragment;

import android.content.Intent;
import android.view.View;

import com.seldadex.xidi.activity.Activity_baoxiu_rember;

class BaoxiuOneClickListener implements View.OnClickListener {
    final baoxiu_one_Fragment fragment;

    BaoxiuOneClickListener(baoxiu_one_Fragment baoxiuOneFragment) {
        this.fragment = baoxiuOneFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), Activity_baoxiu_rember.class));
    }
}
