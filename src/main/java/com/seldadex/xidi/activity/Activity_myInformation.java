/*
 * Shows the signed-in user's profile from stored preferences, lets the user edit nickname,
 * birthday, email, sex and avatar, and posts the result to the "sign_upd" endpoint. initViews
 * fills the form through ensureProgressDialog, and initData then turns the title button into the
 * save button and attaches the gender listener. The avatar takes this path: the camera or the
 * gallery, then the system crop activity, then saveCroppedImage, which writes a JPEG and sets
 * cropPath and hasAvatar. onSaveClick attaches that file only when both are set, and always sends
 * the current sex value.
 */
package com.seldadex.xidi.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseActivity;
import com.seldadex.xidi.util.ImageLoaderUtil;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import app.inject.ViewInjector;
import com.androidquery.AQuery;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//我的资料
public class Activity_myInformation extends BaseActivity {
	/**
	 * Request codes that onActivityResult switches on; camera and gallery results both lead into a
	 * crop request, whose result arrives under REQUEST_CROP.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 2;
	private static final int REQUEST_CROP = 3;
	@ViewInject(R.id.title_next)
	Button titleNext;  //保存
	@ViewInject(R.id.inf_head)
	LinearLayout headLayout;  //设置头像
	@ViewInject(R.id.inf_sex)
	RadioGroup sexGroup; //男女单选组
	@ViewInject(R.id.inf_headpic)
	ImageView headPic;  //头像ImageView
	@ViewInject(R.id.inf_birthday)
	TextView birthdayView; //生日
	@ViewInject(R.id.inf_male)
	RadioButton maleButton; //男单选按钮
	@ViewInject(R.id.inf_female)
	RadioButton femaleButton; //女单选按钮

	/**
	 * Filled only in onSaveClick, from the views as they stand at save time.
	 */
	String birthday, nickname, email;
	/**
	 * Empty until saveCroppedImage has written a cropped avatar; onSaveClick tests it with
	 * isEmptyString before attaching the file.
	 */
	private String cropPath = "";
	/**
	 * Starts as "男" and is switched to "女" when the stored sex is anything other than "男".
	 */
	String sex = "男";
	
	
	private String emptyText = "";

	@Override
	public void handleMessage2(Message msg) {
	}

	/**
	 * Set true once a cropped bitmap is shown, and cleared again if writing it to disk fails.
	 */
	boolean hasAvatar = false;
	/**
	 * Named once, when the activity object is built, as "IMG_" plus the current date and time plus
	 * ".jpg" in the external storage root; the REQUEST_CAMERA branch crops this file.
	 */
	File photoFile = new File(Environment.getExternalStorageDirectory(),
			setupWindow());

	@Override
	public void initViews() {
		initTitle(getString(R.string.grzl));
		setContentView(R.layout.activity_myinformation);
		// Injection must follow setContentView so the annotated views exist, and
		// ensureProgressDialog must follow injection because it touches maleButton and
		// femaleButton.
		ViewInjector.inject(this);
		ensureProgressDialog();
	}

	private void ensureProgressDialog() {
		new HashMap<String, String>().put("uid", getPrefString("uid"));
		
		//加载头像
		ImageLoaderUtil.displayImage(getPrefString("headpic"), headPic, R.drawable.default_head,
				R.drawable.default_head, 300, 300, appContext);
		//设置用户名，出生日期，邮箱
		apiHelper.find(R.id.inf_name).text(getPrefString("nick"));
		apiHelper.find(R.id.inf_birthday).text(getPrefString("birthday"));
		apiHelper.find(R.id.inf_email).text(getPrefString("email"));
		//设置性别
		if (getPrefString("sex").equals("男")) {
			maleButton.setChecked(true);
			femaleButton.setChecked(false);
		} else {
			// Any stored sex other than exactly "男", an empty value included, ends up here and
			// selects female.
			maleButton.setChecked(false);
			femaleButton.setChecked(true);
			sex = "女"; // the gender listener is set later, in initData
		}
	}

	@Override
	public void initData() {
		// Clears the button background so it shows only the save text set below.
		titleNext.setBackgroundDrawable(null);
		titleNext.setText(getString(R.string.bc));
		titleNext.setVisibility(View.VISIBLE);
		
		//性别单选组选择监听
		sexGroup.setOnCheckedChangeListener(new InformationGenderChangeListener(this));
	}

	// 跳转到修改密码
	@OnClick(2131362050)
	private void showPopupMenu(View view) {
		openActivity(Activity_resetPassward.class);
	}

	@OnClick(R.id.title_next)
	private void onSaveClick(View view) {
		showProgress(getString(R.string.zztj), true);

		Map<String, Object> params = new HashMap<String, Object>();
		// 获得个人信息修改后的数据
		birthday = apiHelper.find(R.id.inf_birthday).getText().toString();
		nickname = apiHelper.find(R.id.inf_name).getText().toString();
		email = apiHelper.find(R.id.inf_email).getText().toString();

		params.put("uid", getPrefString("uid"));
		// Optional fields are sent only when non-blank after trimming, but the untrimmed text is
		// what goes out. For example, an email of "  " is left out of the request, while " a@b "
		// is sent as " a@b ".
		if (!apiHelper.find(R.id.inf_birthday).getText().toString().trim().equals("")) {
			params.put("birthday", birthday);//生日
		}

		if (!apiHelper.find(R.id.inf_name).getText().toString().trim().equals("")) {
			params.put("nick", nickname);//昵称
		}
		if (!apiHelper.find(R.id.inf_email).getText().toString().trim().equals("")) {
			params.put("email", email);//邮箱
		}

		// sex is always sent; it holds the shown choice (the stored sex, then the gender listener).
		params.put("sex", sex);
		// 选中头像后
		try {
			// The avatar is attached under the key "avater" only when a crop has been written
			// (cropPath is non-empty) and hasAvatar is still true.
			File file = new File(cropPath);
			if (!isEmptyString(cropPath)) {
				if (hasAvatar) {
					params.put("avater", file);//头像文件
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// On an exception the toast shows the fileList() result and the exception text; the
			// request below is still sent, without the avatar.
			showToastAndCheckLogin(this.fileList().toString() + ","
					+ e.toString());
		}

		// 提交个人资料
		apiHelper.ajax(APPContext.indexUrl + "sign_upd", params, JSONObject.class,
				new InformationUpdateCallback(this));
	}

	// 弹出选择头像对话框
	@OnClick(R.id.inf_head)
	private void showAvatarDialog(View view) {
		// The positive button starts a camera capture and the negative button a gallery pick; each
		// listener receives this activity and the dialog.
		CustomAlertDialog avatardialog = new CustomAlertDialog(this)
				.inflateDialog();
		avatardialog.setTitle("头像设置")
				.setPositiveButton("拍照", new InformationPhotoCaptureListener(this,
						avatardialog))
				.setNegativeButton("相册", new InformationGalleryListener(this,
						avatardialog)).show();
	}

	// 处理从拍照或者相册里选择剪辑过后的结果数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The camera branch requires RESULT_OK, while the gallery and crop branches check only
		// that an intent came back, so a cancel that returns no intent does nothing.
		case REQUEST_CAMERA:
			// 拍照后裁剪图片
			if (resultCode == RESULT_OK) {
				// 150 is the side length in pixels of the square crop output.
				cropImage(Uri.fromFile(photoFile), 150);
			}
			break;
		case REQUEST_GALLERY:
			// 相册选择后裁剪图片
			if (data != null) {
				cropImage(data.getData(), 150);
			}
			break;
		case REQUEST_CROP:
			if (data != null) {
				saveCroppedImage(data);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 将拍照或者相册选择的图片进行裁剪，同时设置返回剪辑后的数据
	private void cropImage(Uri uri, int size) {
		// Asks for a 1:1 crop scaled to size by size. Because "return-data" is true, the result
		// bitmap comes back in the "data" extra, which saveCroppedImage reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}

	private void saveCroppedImage(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// The cropped bitmap is shown in the avatar view at once, before it is saved.
			Bitmap bitmap = extras.getParcelable("data");
			apiHelper.find(R.id.inf_headpic)
					.image(bitmap);
			hasAvatar = true;
			// Uses a fixed name, so each new crop overwrites the previous send.img.
			File file = new File(Environment.getExternalStorageDirectory(),
					"send.img");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Compresses to JPEG at quality 100 in memory, then writes the bytes in one call.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			byte[] b = out.toByteArray();

			try {
				FileOutputStream fout = new FileOutputStream(file);

				fout.write(b);
				fout.close();
			} catch (Exception e) {
				e.printStackTrace();
				hasAvatar = false;
				return;
			}
			try {
				FileInputStream fin = new FileInputStream(file);
				fin.available();
				fin.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// cropPath is set only after the write succeeded; on a write error the method returns
			// early with hasAvatar cleared.
			cropPath = file.getAbsolutePath();
		}

	}

	private String setupWindow() {
		// Produces a name of the form IMG_yyyyMMdd_HHmmss.jpg; the quoted 'IMG' is literal text in
		// the pattern.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat hDateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return hDateFormat.format(date) + ".jpg";
	}
	
	
	
	
	@OnClick(R.id.inf_birthday) //生日编辑框监听
	public void showDataPicker(View view) {
		//获取日历对象，20年前
		Calendar calendar = Calendar.getInstance();
		// The picker opens on today's month and day, twenty years back: if the current year is Y,
		// it opens at Y minus 20.
		int year = calendar.get(Calendar.YEAR) - 20;

		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		//日期选择器
		DatePickerDialog dialog = new DatePickerDialog(this,
				android.app.DatePickerDialog.THEME_HOLO_LIGHT, new InformationDateChangeListener(this),
				year, month, day);
		// Replaces the dialog's own buttons with listeners that receive this activity; the OK
		// listener also receives the dialog.
		dialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.queding), new InformationDateSetListener(this, dialog));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(R.string.cancel), new InformationDialogCancelListener(this));
		dialog.show();
	}
}
