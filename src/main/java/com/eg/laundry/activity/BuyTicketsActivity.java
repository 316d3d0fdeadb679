/*
 * Ticket purchase screen with presets of 10, 30 or 50 tickets or a custom count. The price is
 * count × surcharge × base rate, both factors read from the session. Helper listeners keep
 * unitCount, payAmount and the need-pay text in step. submitPurchase snapshots the count and
 * amount. After payment succeeds, the snapshotted count is added to the session balance.
 */
package com.eg.laundry.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.config.LaundrySession;

import task.FetchBalanceTask;
import task.TaskCallback;

public class BuyTicketsActivity extends AlipayActivity {
	double unitCount;
	double payAmount;
	double selectedCount;
	double selectedAmount;
	LaundrySession settings;
	private FetchBalanceTask purchaseTask;
	private TaskCallback purchaseCallback = new BuyTicketsResultCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		InputMethodManager inputMethodManager = ((InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE));
		this.settings = LaundrySession.getInstance();
		
		View tenTickets = findViewById(R.id.rl_ten_tickets);
		View thirtyTickets = findViewById(R.id.rl_thirty_tickets);
		View fiftyTickets = findViewById(R.id.rl_fifty_tickets);
		View anyTickets = findViewById(R.id.ll_any_tickets);
		EditText countView = (EditText)findViewById(R.id.et_buy_ticket_count);
		TextView unitPrice = (TextView)findViewById(R.id.tv_unit_price);
		TextView discountView = (TextView)findViewById(R.id.tv_discount);
		TextView amountView = (TextView)findViewById(R.id.tv_need_pay);
		
		tenTickets.setSelected(true);
		this.unitCount = 10d;
		// Example: with surcharge 2 and base rate 0.9, 10 tickets give 10 × 2 × 0.9 = 18.0. The
		// same product fills the need-pay text below.
		this.payAmount = this.unitCount * settings.getSurcharge() * settings.getBaseRate();
		amountView.setText(String.valueOf(this.unitCount * settings.getSurcharge() * settings.getBaseRate()));
		
		BuyTicketsAmountListener amountListener = new BuyTicketsAmountListener(this, tenTickets, thirtyTickets, fiftyTickets, anyTickets, inputMethodManager, countView, amountView);
		tenTickets.setOnClickListener(amountListener);
		thirtyTickets.setOnClickListener(amountListener);
		fiftyTickets.setOnClickListener(amountListener);
		anyTickets.setOnClickListener(amountListener);
		countView.setOnClickListener(amountListener);
		
		unitPrice.setText(String.valueOf(this.settings.getSurcharge()));
		discountView.setText(String.valueOf(this.settings.getBaseRate()));

		countView.addTextChangedListener(new BuyTicketsAmountWatcher(this, countView, amountView));
		
		Button buyButton = (Button)findViewById(R.id.btn_buy);
		buyButton.setOnClickListener(new BuyTicketsSubmitListener(this));
	}
	
	
	final boolean validateInput() {
		String msg = null;
		// Only payAmount is checked; NaN, zero and negatives fail.
		if (!(this.payAmount > 0)) {
			msg = "请输入购买洗衣券数量";
		}
	
		if (msg != null) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
	}


	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.activity_buy_tickets, null);
	}

	final void submitPurchase() {
			// Guard against a second task while one is RUNNING.
			if (this.purchaseTask == null || this.purchaseTask.getStatus() != AsyncTask.Status.RUNNING) {
				// The snapshot makes onPaymentSuccess credit the count that was submitted, even if
				// the selection changes afterwards.
				this.selectedCount = this.unitCount;
				this.selectedAmount = this.payAmount;
				this.purchaseTask = new FetchBalanceTask(this.unitCount, this.payAmount, this.purchaseCallback);
				this.purchaseTask.execute();
			}
	}


	@Override
	protected void onPaymentSuccess() {
		super.onPaymentSuccess();
		// Balance grows by the ticket count, not the money paid: a balance of 5 after buying 10
		// becomes 15.
		this.settings.setBalance(this.settings.getBalance() + this.selectedCount);
	}
}
