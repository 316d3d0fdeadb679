/*
 * Item click handler for baoxiu_one_Fragment's photo grid. The "camera_default" placeholder entry
 * opens the photo selector. Any other entry starts ShowImageActivity with that entry's path,
 * through the host activity, under request code 22.
 */
package com.seldadex.xidi.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.seldadex.xidi.activity.ShowImageActivity;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final baoxiu_one_Fragment fragment;

	PhotoItemClickListener(baoxiu_one_Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
		// The clicked position indexes photoPaths directly, so the grid's items must line up one
		// for one with that list.
		if (fragment.photoPaths.get(which).equals("camera_default")) {
			fragment.openPhotoSelector();// 添加图片
		} else {
			fragment.getActivity()
					.startActivityForResult(
							new Intent(fragment.getActivity()
									.getApplicationContext(),
									ShowImageActivity.class)
									.putExtra("path",
											fragment.photoPaths
													.get(which)),
							22);
		}
	}

}
