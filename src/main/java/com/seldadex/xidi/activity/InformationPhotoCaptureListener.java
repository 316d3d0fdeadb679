/*
 * Dismisses the photo source dialog and starts the system camera, which writes the picture to the
 * owning activity's photoFile.
 */
package com.seldadex.xidi.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class InformationPhotoCaptureListener implements View.OnClickListener {
	final Activity_myInformation owner;
	private final CustomAlertDialog dialog;

	InformationPhotoCaptureListener(Activity_myInformation activity, CustomAlertDialog dialog2) {
		this.owner = activity;
		this.dialog = dialog2;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		
		// EXTRA_OUTPUT makes the camera save the full image to this file instead of returning a
		// thumbnail, so photoFile must be set before this click.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(owner.photoFile));
		// Request code 1 must match the code the owning activity checks in its result handler to
		// pick up the captured photo.
		owner.startActivityForResult(intent, 1);
	}
}
