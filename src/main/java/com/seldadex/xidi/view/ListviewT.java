package com.seldadex.xidi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Machine list of the crew's console; the connect-by-number header is added to it as a header
 * view.
 */
public class ListviewT extends ListView {

    public ListviewT(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListviewT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListviewT(Context context) {
        super(context);
    }
}
