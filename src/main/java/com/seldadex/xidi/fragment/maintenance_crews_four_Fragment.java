/*
 * Progress upload form for maintenance crews. Four values must all be non-empty before they are
 * posted to progress_upload with the stored uid through MaintenanceSubmitCallback: a number, a
 * service time shown in timeText, a fault and a service description. The root view is inflated and
 * injected once and then returned on later onCreateView calls. Date picks go to DateSetListener,
 * and taps on the search text go to MaintenanceSearchClickListener.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.inject.ViewInjector;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseFragment;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class maintenance_crews_four_Fragment extends BaseFragment {
	@ViewInject(R.id.maintance_search)
	TextView searchText;

	@ViewInject(R.id.ms_num)
	EditText numInput;
	@ViewInject(R.id.ms_content)
	EditText contentInput;
	@ViewInject(R.id.ms_detail)
	EditText detailInput;

	@ViewInject(R.id.ms_upload)
	Button uploadButton;
	@ViewInject(R.id.ms_time)
	TextView timeText;
	private View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Inflation, injection and listener setup happen only on the first call; later calls reuse
		// the same view along with any text already typed in it.
		if(rootView==null){
			rootView=inflater.inflate(R.layout.activity_maintenance4, null);
			ViewInjector.a(this, rootView);

			ensureLoadingDialog();
		}

		// A reused view may still sit in the container from an earlier call. Android throws if a
		// view that already has a parent is added again, so it is detached first.
		ViewGroup mParent = (ViewGroup) rootView.getParent();

		if (mParent != null) {
			mParent.removeView(rootView);
		}
		
		return rootView;
	}
	
	private void ensureLoadingDialog() {
		searchText.setOnClickListener(new MaintenanceSearchClickListener(this));
	}
	@OnClick(R.id.ms_fragment4_date)
	public void onPickDateClick(View view) {
		// The picker opens on the current date; Calendar.MONTH is zero-based, which matches what
		// DatePickerDialog takes.
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog dialog = new DatePickerDialog(getActivity(),
				DatePickerDialog.THEME_HOLO_LIGHT, new DateSetListener(this), year,
				month, day);
		// The dialog's negative button is replaced with one labelled as written here and handled
		// by EmptyDialogClickListener2.
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "cancle", new EmptyDialogClickListener2(this));
		dialog.show();
	}

	@OnClick(R.id.ms_upload)
	public void onUploadClick(View view) {
		// The parameters are built before the emptiness check but are sent only when all four
		// values are non-empty.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", getPreference("uid"));
		params.put("washsn", getEditTextValue(numInput));
		params.put("servetime", getTextViewValue(timeText));
		params.put("fault", getEditTextValue(contentInput));
		params.put("servebody", getEditTextValue(detailInput));

		if (isEmptyString(getEditTextValue(numInput))
				|| isEmptyString(getTextViewValue(timeText))
				|| isEmptyString(getEditTextValue(contentInput))
				|| isEmptyString(getEditTextValue(detailInput))) {
			showToastAndCheckLogin(getStringSafe(R.string.qtxwzxx));
		} else {
			// The loading dialog is shown before the request is queued, so it covers the whole
			// round trip.
			showLoadingDialogById(R.string.zztj);
			HttpHelper.ajax(APPContext.indexUrl
					+ "progress_upload", params,
					JSONObject.class,
					new MaintenanceSubmitCallback(this));
		}

	}


}
