package com.seldadex.xidi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The description text of a repair row; PhotoPreviewListener folds and unfolds it.
 */
public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
