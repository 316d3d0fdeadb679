package com.seldadex.xidi.activity;

import android.content.Intent;
import android.os.Environment;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.adapter.PhotoGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择图片：列出手机存储 DCIM 和 Pictures 目录下的照片，最多选 maxSel 张。
 * 传入的 dataList 是已选的照片（含 "camera_default" 占位），已选的照片先勾上；
 * 点完成后返回新的 dataList：选中的照片再加上 "camera_default" 占位。
 */
public class ActivitySelectPhoto extends BaseActivity implements AdapterView.OnItemClickListener {
	private static final String PLACEHOLDER = "camera_default";

	GridView photoGrid;
	/** Every photo offered. */
	ArrayList<String> photoPaths = new ArrayList<String>();
	int maxSel;

	@Override
	public void initViews() {
		initTitle("选择图片");
		setContentView(R.layout.activity_select_photo);
		photoGrid = (GridView) findViewById(R.id.select_photo_grid);
	}

	@Override
	public void initData() {
		maxSel = getIntent().getIntExtra("maxSel", 4);
		File storage = Environment.getExternalStorageDirectory();
		findPhotos(new File(storage, Environment.DIRECTORY_DCIM));
		findPhotos(new File(storage, Environment.DIRECTORY_PICTURES));
		// Camera files are named by the time they were taken, so this puts the newest first.
		Collections.sort(photoPaths, Collections.reverseOrder());

		photoGrid.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE);
		photoGrid.setAdapter(new PhotoGridAdapter(this, photoPaths));
		photoGrid.setOnItemClickListener(this);
		ArrayList<String> chosen = getIntent().getStringArrayListExtra("dataList");
		if (chosen != null) {
			for (String path : chosen) {
				int position = photoPaths.indexOf(path);
				if (position >= 0) {
					photoGrid.setItemChecked(position, true);
				}
			}
		}
	}

	/**
	 * Adds the image files under dir, its subfolders included.
	 */
	private void findPhotos(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName().toLowerCase();
			if (file.isDirectory()) {
				findPhotos(file);
			} else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				photoPaths.add(file.getPath());
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid has already ticked the photo; one too many is unticked again.
		if (photoGrid.getCheckedItemCount() > maxSel) {
			photoGrid.setItemChecked(position, false);
			showToastAndCheckLogin("最多只能选择" + maxSel + "张图片");
		}
	}

	/**
	 * 完成：返回选中的照片和占位
	 */
	public void finishSelect(View v) {
		ArrayList<String> dataList = new ArrayList<String>();
		SparseBooleanArray checked = photoGrid.getCheckedItemPositions();
		for (int i = 0; i < photoPaths.size(); i++) {
			if (checked.get(i)) {
				dataList.add(photoPaths.get(i));
			}
		}
		dataList.add(PLACEHOLDER);
		setResult(RESULT_OK, new Intent().putExtra("dataList", dataList));
		finish();
	}

	@Override
	public void handleMessage2(Message msg) {
	}
}
