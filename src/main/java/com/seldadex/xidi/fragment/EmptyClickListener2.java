package com.seldadex.xidi.fragment;

import android.view.View;

/**
 * 空点击监听器2
 * <p>
 * 用于处理一些不需要响应的点击事件
 * </p>
 */
class EmptyClickListener2 implements View.OnClickListener {

    /** 外部类对象引用 */
    final tab_xiyiFragment fragment;

    /**
     * 构造函数
     *
     * @param fragment 外部fragment
     */
    EmptyClickListener2(tab_xiyiFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Setting this listener makes the view clickable, while the tap itself does nothing.
     */
    @Override
    public void onClick(View v) {
    }
}
