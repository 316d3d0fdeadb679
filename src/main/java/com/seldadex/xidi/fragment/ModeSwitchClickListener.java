/*
 * Click handler whose only step is passing 2 to onCommandPicked on the fragment's listener field;
 * it keeps no state beyond the fragment.
 */
package com.seldadex.xidi.fragment;

import android.view.View;

/**
 * 模式切换按钮点击监听器
 */
class ModeSwitchClickListener implements View.OnClickListener {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     */
    ModeSwitchClickListener(tab_xiyiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 切换至第2页
        fragment.listener.onCommandPicked(2);
    }
}
