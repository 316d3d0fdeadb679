package com.seldadex.xidi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The laundry app's full-height grid under the xidi name the layouts and adapters use.
 */
public class MyGridView extends com.eg.laundry.widget.MyGridView {

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }
}
