/*
 * Handles taps on the suggestion screen's image grid. The "camera_default" entry calls setupWindow
 * on the activity, and any other entry opens it in ShowImageActivity.
 */
package com.seldadex.xidi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SuggestImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final Activity_mysuggest owner;

	SuggestImageItemClickListener(Activity_mysuggest activity) {
		this.owner = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// photoPaths and the grid positions must line up, since the tapped position indexes the
		// list directly.
		if(owner.photoPaths.get(position).equals("camera_default")) {
			owner.setupWindow();
		}else{
			// photoCount remembers which image was opened, so the activity can act on that entry
			// when the viewer returns.
			owner.photoCount = position;
			Intent intent = new Intent(owner.getApplicationContext(),ShowImageActivity.class);
			intent.putExtra("path", owner.photoPaths.get(position));
			// Request code 300 must match the code the activity checks when ShowImageActivity
			// finishes.
			owner.startActivityForResult(intent,300);
		}
	}
}
