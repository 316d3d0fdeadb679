package com.seldadex.xidi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The laundry app's full-height list under the xidi name the layouts and screens use.
 */
public class MyListView extends com.eg.laundry.widget.MyListView {

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context) {
        super(context);
    }
}
