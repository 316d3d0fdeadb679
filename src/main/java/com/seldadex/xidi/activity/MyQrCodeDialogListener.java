/*
 * Shows a fixed image from the app's drawables in a dialog each time the bound view is clicked. A
 * new dialog is built on every click, and touching outside closes it.
 */
package com.seldadex.xidi.activity;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.seldadex.xidi.R;

class MyQrCodeDialogListener implements View.OnClickListener {
	final Activity_my owner;

	MyQrCodeDialogListener(Activity_my activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		// The dialog is tied to the activity, while the layout is inflated through
		// owner.appContext.
		final Dialog imageDialog = new Dialog(owner, R.style.AlertDialogStyle);
		// A null parent is passed because the view is handed straight to setContentView.
		View showImageBox = LayoutInflater.from(owner.appContext).inflate(R.layout.show_image_dialog, null);

		imageDialog.setContentView(showImageBox);
		imageDialog.setCanceledOnTouchOutside(true);

		ImageView image = (ImageView) showImageBox.findViewById(R.id.iv_show_image);
		image.setImageResource(R.drawable.ewm);
		imageDialog.show();
	}
}
