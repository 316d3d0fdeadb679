// Stand-in for the PhotoView library (com.photoview.library): a plain ImageView, no zooming.
package com.photoview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
