/*
 * Click handler that opens ReportErrorActivity from the fragment with startActivity, so no result
 * comes back to the fragment; each click starts a new launch, and the handler keeps no state
 * besides the fragment.
 */
package com.seldadex.xidi.fragment;

import android.content.Intent;
import android.view.View;

import com.eg.laundry.activity.ReportErrorActivity;

/**
 * 报告错误按钮点击监听器
 */
class ReportErrorClickListener implements View.OnClickListener {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     */
    ReportErrorClickListener(tab_xiyiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 启动报告错误activity
        Intent errorIntent = new Intent(fragment.getActivity(), ReportErrorActivity.class);
        fragment.startActivity(errorIntent);
    }
}
