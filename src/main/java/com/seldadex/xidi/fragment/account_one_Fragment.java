/*
 * Shows a transfer form with name, account and amount fields, refilled on each resume from the
 * "f_name" and "f_num" preferences. Submitting requires the account and amount fields and then
 * opens a password dialog whose confirm button gets a PasswordVerifyClickListener. submitAccount
 * posts the form with the stored uid to the "add_account" endpoint, and AccountTransferCallback
 * closes the loading dialog and reports the result.
 */
package com.seldadex.xidi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.seldadex.xidi.R;
import com.seldadex.xidi.activity.base.APPContext;
import com.seldadex.xidi.activity.base.BaseFragment;
import com.seldadex.xidi.view.CustomAlertDialog;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class account_one_Fragment extends BaseFragment	{
	/**
	 * Inflated once and kept, so the same view and its injected fields are reused when the
	 * fragment is shown again.
	 */
	private View rootView;
	@ViewInject(R.id.account_name) EditText nameField;
	@ViewInject(R.id.account_account) EditText accountField;
	@ViewInject(R.id.account_num) EditText numField;
	@ViewInject(R.id.account_submit) Button submitButton;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(rootView == null){
			rootView = inflater.inflate(R.layout.activity_account_transfer, container, false);
			app.inject.ViewInjector.inject(this, rootView);
			ensureLoadingDialog();
		}
		// A cached view can still be attached to its previous container; removing it first avoids
		// the IllegalStateException thrown when adding a child that already has a parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
 
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so text typed into these two fields is replaced by the stored
		// values each time the fragment returns.
		nameField.setText(getPreference("f_name"));
		accountField.setText(getPreference("f_num"));
	}
	
	
	
	private void ensureLoadingDialog() {
	}
	
	
	@OnClick(R.id.account_submit)
	public void onSubmitClick(View view) {
		// The name field is not checked, so an empty name is sent as "nick".
		if (isEditTextEmpty(accountField) || isEditTextEmpty(numField)) {
			showToastAndCheckLogin(getStringSafe(R.string.qtxwzxx));
		} else {
			showPasswordDialog();
		}
	}
	
	
	/**
	 * Package-private, so other classes in this package can call it.
	 */
	final void submitAccount() {
		showLoadingDialogIfHidden(getStringSafe(R.string.zztj));
		
		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("uid", getPreference("uid"));
		requestParams.put("phone", getEditTextValue(accountField));
		requestParams.put("nick", getEditTextValue(nameField));
		requestParams.put("sum", getEditTextValue(numField));
		
		aQuery.ajax(APPContext.indexUrl + "add_account", requestParams, JSONObject.class,
				new AccountTransferCallback(this));
	}
	
	
	private void showPasswordDialog() {
		// The password input type hides typed characters, and the cancel button gets an
		// EmptyClickListener.
		CustomAlertDialog inputDialog = new CustomAlertDialog(getActivity()).inflateDialog();
		
		inputDialog
				.setInputType2(
						InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
				.setTitle(getStringSafe(R.string.yzmm))
				.setInputHint(getStringSafe(R.string.srmm))
				.setPositiveButton(getStringSafe(R.string.qr),
						new PasswordVerifyClickListener(this, inputDialog))
				.setNegativeButton(getStringSafe(R.string.qx),
						new EmptyClickListener(this)).show();
	}
	
}
