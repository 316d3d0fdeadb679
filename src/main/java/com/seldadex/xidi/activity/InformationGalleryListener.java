/*
 * Handles the gallery choice of the avatar dialog: it closes the dialog and then opens the system
 * image picker for the owner activity, whose answer comes back under request code 2.
 */
package com.seldadex.xidi.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.seldadex.xidi.view.CustomAlertDialog;

class InformationGalleryListener implements View.OnClickListener {
	final Activity_myInformation owner;
	private final CustomAlertDialog dialog;

	InformationGalleryListener(Activity_myInformation activity, CustomAlertDialog dialog2) {
		this.owner = activity;
		this.dialog = dialog2;
	}

	@Override
	public void onClick(View v) {
		// The dialog is closed first, so it is not left on screen behind the picker.
		dialog.dismiss();
		// The picked image's uri comes back to onActivityResult under request 2, which crops it.
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		owner.startActivityForResult(intent, 2);
	}
}
