package com.seldadex.xidi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An input whose text the screen can wipe (search_one_Fragment, on an empty search).
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void clearText() {
		setText("");
	}
}
