/*
 * Detergent purchase screen. It shows the session's monthly fee as the unit price and offers past
 * dormitory entries as suggestions. A watcher on the quantity field updates the need-pay text.
 * validateInput checks amount, dormitory and room before submitPurchase starts a FetchBalanceTask
 * with those values. amount and unitPrice are not assigned in this class.
 */
package com.eg.laundry.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.config.LaundrySession;
import app.util.InputHistoryStore;

import task.FetchBalanceTask;
import task.TaskCallback;

public class BuyDetergentActivity extends AlipayActivity {
	double amount;
	double payAmount;
	EditText quantityInput;
	AutoCompleteTextView dormitoryInput;
	private EditText roomNumberInput;
	LaundrySession settings;
	int selectedQuantity;
	private FetchBalanceTask purchaseTask;
	private TaskCallback purchaseCallback = new BuyDetergentResultCallback(this);
	int unitPrice;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TextView unitPriceView = (TextView)findViewById(R.id.tv_unit_price);
		this.settings = LaundrySession.getInstance();
		unitPriceView.setText(String.valueOf(this.settings.getMonthlyFee()));
		this.quantityInput = (EditText)findViewById(R.id.et_quantity);
		TextView needPayView = (TextView)findViewById(R.id.tv_need_pay);
		this.dormitoryInput = (AutoCompleteTextView)findViewById(R.id.actv_dormitory);
		// When there is no history, no adapter is set and the field works as plain text input.
		String[] items = InputHistoryStore.getHistory(this);
		if (items != null) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, items);
			this.dormitoryInput.setAdapter(adapter);
		}
		
		this.dormitoryInput.setOnFocusChangeListener(new BuyDetergentFocusListener(this));
		this.dormitoryInput.setOnClickListener(new BuyDetergentDropdownListener(this));
		
		this.roomNumberInput = (EditText)findViewById(R.id.et_room_number);
		this.quantityInput.addTextChangedListener(new BuyDetergentPriceWatcher(this, needPayView));
		Button buyButton = (Button)findViewById(R.id.btn_buy);
		buyButton.setOnClickListener(new BuyDetergentSubmitListener(this));
	}

	
	final boolean validateInput() {
		String msg = null;
		// Negated comparison: NaN, zero and negative amounts all fail.
		if (!(this.amount > 0)) {
			msg = "请输入购买洗衣液数量";
		}
		else if (TextUtils.isEmpty(this.dormitoryInput.getText())) {
			msg = "请填写宿舍楼";
		}
		else if (TextUtils.isEmpty(this.roomNumberInput.getText())) {
			msg = "请填写送配房间号";
		}
		if (msg != null) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}


	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.activity_buy_recommand, null);
	}

	
	final void submitPurchase() {
		// Guard against starting a second task while one is RUNNING.
		if (this.purchaseTask == null || this.purchaseTask.getStatus() != AsyncTask.Status.RUNNING) {
			// Snapshots amount into payAmount and unitPrice into selectedQuantity at submit time.
			this.payAmount = this.amount;
			this.selectedQuantity = this.unitPrice;
			this.purchaseTask = new FetchBalanceTask(this.unitPrice, this.amount, this.dormitoryInput.getText().toString(), this.roomNumberInput.getText().toString(), this.purchaseCallback);
			this.purchaseTask.execute();
		}
	}
}
