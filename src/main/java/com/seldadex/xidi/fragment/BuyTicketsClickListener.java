/*
 * Click handler that opens BuyTicketsActivity from the fragment with request code 2, so the
 * fragment's onActivityResult receives the outcome under that code; the handler keeps no state
 * besides the fragment.
 */
package com.seldadex.xidi.fragment;

import android.content.Intent;
import android.view.View;

import com.eg.laundry.activity.BuyTicketsActivity;

/**
 * 购买洗衣券按钮点击监听器
 */
class BuyTicketsClickListener implements View.OnClickListener {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     */
    BuyTicketsClickListener(tab_xiyiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 启动activity购买洗衣券
        Intent ticketIntent = new Intent(fragment.getActivity(), BuyTicketsActivity.class);
        fragment.startActivityForResult(ticketIntent, 2);
    }
}
