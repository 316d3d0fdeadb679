/*
 * Keeps the card top-up amount choice in step. Exactly one of the three fixed options or the
 * custom option is marked selected, its value goes into the activity's amount, and the amount
 * label is refreshed. Fixed options hide the soft keyboard, while the custom option reads the
 * typed number.
 */
package com.eg.laundry.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

class BuyCardAmountListener implements View.OnClickListener{
	
	final BuyCardActivity activity;
	private final View option20;
	private final View option40;
	private final View option100;
	private final View optionCustom;
	private final InputMethodManager inputManager;
	private final EditText customInput;
	private final TextView amountText;
	
	BuyCardAmountListener(BuyCardActivity activity, View option20, View option40,
			View option100, View optionCustom, InputMethodManager inputManager,
			EditText customInput, TextView amountText){
		super();
		this.activity = activity;
		this.option20 = option20;
		this.option40 = option40;
		this.option100 = option100;
		this.optionCustom = optionCustom;
		this.inputManager = inputManager;
		this.customInput = customInput;
		this.amountText = amountText;
	}

	@Override
	public void onClick(View v) {
		if (v == option20){
			option20.setSelected(true);
			option40.setSelected(false);
			option100.setSelected(false);
			optionCustom.setSelected(false);
			activity.amount = 20.0;
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}else if (v == option40){
			option20.setSelected(false);
			option40.setSelected(true);
			option100.setSelected(false);
			optionCustom.setSelected(false);
			activity.amount = 40.0;
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}else if (v == option100){
			option20.setSelected(false);
			option40.setSelected(false);
			option100.setSelected(true);
			optionCustom.setSelected(false);
			activity.amount = 100.0;
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}else if ((v == optionCustom) || (v == customInput)){
			option20.setSelected(false);
			option40.setSelected(false);
			option100.setSelected(false);
			optionCustom.setSelected(true);
			if (!TextUtils.isEmpty(customInput.getText())){
				try{
					// Only whole numbers parse. Text such as 12.5, or a value beyond int range,
					// throws and resets the amount to 0.0, as empty text does.
					activity.amount = Integer.parseInt(customInput.getText().toString());
				}catch (Exception e){
					e.printStackTrace();
					activity.amount = 0.0;
				}
			}else{
				activity.amount = 0.0;
			}
		}
		// Runs for every click, including views that match no branch, which just show the current
		// amount again.
		amountText.setText(String.valueOf(activity.amount));
	}

}
