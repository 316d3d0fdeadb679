package com.eg.laundry.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps the activity's amount in step with the count field and shows it in totalView as the user
 * types.
 */
class BuyCardCountWatcher implements TextWatcher {
	private final EditText countInput;
	private final TextView totalView;
	final BuyCardActivity activity;

	BuyCardCountWatcher(BuyCardActivity activity, EditText countInput,
			TextView totalView) {
		this.activity = activity;
		this.countInput = countInput;
		this.totalView = totalView;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// If the text does not parse, such as an empty field, amount is set to 0
		// and that value is shown.
		try {
			activity.amount = Integer.parseInt(countInput.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
			activity.amount = 0;
		}
		totalView.setText(String.valueOf(activity.amount));
	}
}
