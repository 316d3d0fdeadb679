/*
 * Recharge-card purchase screen. The user picks a preset amount or types one and chooses a place
 * from the spinner. Helper listeners update amount, the need-pay text and selectedAddressIndex. On
 * submit, validateInput gates submitRecharge, which starts a FetchBalanceTask with the amount and
 * address index. The coupon fetch at startup and the recharge share rechargeCallback.
 */
package com.eg.laundry.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.config.LaundrySession;
import app.model.ResultStatus;

import java.util.List;

import task.FetchBalanceTask;
import task.FetchCouponsTask;
import task.TaskCallback;

public class BuyCardActivity extends AlipayActivity {
	/**
	 * Current recharge value; it starts at 20 to match the preselected option.
	 */
	double amount;
	/**
	 * Copy of amount taken when the recharge task starts; later changes to amount leave it
	 * unchanged.
	 */
	double payAmount;
	Spinner addressSpinner;
	
	private FetchBalanceTask rechargeTask;
	private TaskCallback rechargeCallback = new BuyCardCallback(this);
	
	/**
	 * -1 until a spinner item is chosen; validateInput rejects any negative index.
	 */
	int selectedAddressIndex = -1;
	List<ResultStatus> addresses;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		InputMethodManager inputMethodManager = ((InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE));
		View twentyYuan = findViewById(R.id.rl_twenty_yuan);
		View fortyYuan = findViewById(R.id.rl_forty_yuan);
		View hundredYuan = findViewById(R.id.rl_hundred_yuan);
		View howMuch = findViewById(R.id.ll_rechar_how_much);
		EditText amountView = (EditText)findViewById(R.id.et_recharge_how_much);
		TextView needPayView = (TextView)findViewById(R.id.tv_need_pay);
		
		// The default selection, amount and need-pay text are set together so the screen opens in
		// a consistent state.
		twentyYuan.setSelected(true);
		amount = 20;
		needPayView.setText(String.valueOf(amount));
				
		BuyCardAmountListener amountListener = new BuyCardAmountListener(this, twentyYuan, fortyYuan, hundredYuan, howMuch, inputMethodManager, amountView, needPayView);
		twentyYuan.setOnClickListener(amountListener);
		fortyYuan.setOnClickListener(amountListener);
		hundredYuan.setOnClickListener(amountListener);
		howMuch.setOnClickListener(amountListener);
		amountView.setOnClickListener(amountListener);
		
		
		amountView.addTextChangedListener(new BuyCardCountWatcher(this, amountView, needPayView));

		this.addressSpinner = (Spinner)findViewById(R.id.sp_recharge_address);
		this.addressSpinner.setOnItemSelectedListener(new BuyCardItemSelectListener(this));
		
		Button buyButton = (Button)findViewById(R.id.btn_buy);
		buyButton.setOnClickListener(new BuyCardSubmitListener(this));
		
		// Uses the college stored in the session singleton.
		new FetchCouponsTask(LaundrySession.getInstance().getCollege(), this.rechargeCallback).execute();
	}


	final boolean validateInput() {
		String errorMsg = null;
		// Written as a negated comparison so NaN fails as well as zero and negatives.
		if (!(this.amount > 0)) {
			errorMsg = "请输入充值数量";
		}
		else if (this.selectedAddressIndex < 0) {
			errorMsg = "选择充值地点";
		}

		if (errorMsg != null) {
			Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}



	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.activity_buy_card, null);
	}


	final void submitRecharge() {
		// Starts a task only when none is RUNNING, so repeated taps during a request are ignored.
		if (this.rechargeTask == null || this.rechargeTask.getStatus() != AsyncTask.Status.RUNNING) {
			this.payAmount = this.amount;
			this.rechargeTask = new FetchBalanceTask(this.amount, this.selectedAddressIndex, this.rechargeCallback);
			this.rechargeTask.execute();
		}
	}
}
