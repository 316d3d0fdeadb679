/*
 * Sends an amount to another member's account and, when asked, lists incoming transfers. The
 * confirm button's listener gets the tip text, the button and the password row. The activity
 * offers validateAmount, validatePassword, loadBalance and submitTransfer for the transfer steps.
 * Every task reports to one shared TransferCallback. The incoming-transfer list is shown and
 * filled by a FetchMessagesTask only when the intent carries EXTRA_NEW_TRANSFERED_IN set to true.
 */
package com.eg.laundry.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eg.laundry.R;
import com.eg.laundry.activity.base.BaseActivityWithHeader;
import com.eg.laundry.widget.TransferInListAdapter;

import app.config.LaundrySession;
import task.CheckTokenTask;
import task.FetchMessagesTask;
import task.RechargeTask;
import task.TaskCallback;

public class TransferActivity extends BaseActivityWithHeader {

	EditText recipientNoInput;
	EditText recipientNameInput;
	EditText amountInput;
	TransferInListAdapter transferListAdapter;
	LaundrySession userSession;
	boolean isTransferring;
	/**
	 * Holds the amount last submitted. submitTransfer sets it just before its task starts.
	 */
	double amount;
	private EditText passwordInput;
	private EditText dynaPasswordInput;
	private CheckTokenTask balanceTask;
	private RechargeTask transferTask;
	private TaskCallback taskCallback = new TransferCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userSession = LaundrySession.getInstance();

		TextView transferTipView = (TextView) findViewById(R.id.tv_transfer_tip);
		recipientNoInput = (EditText) findViewById(R.id.et_userno);
		recipientNameInput = (EditText) findViewById(R.id.et_username);
		amountInput = (EditText) findViewById(R.id.et_amount);
		passwordInput = (EditText) findViewById(R.id.et_password);
		dynaPasswordInput = (EditText) findViewById(R.id.et_dyna_password);
		findViewById(R.id.tv_to_get_dyna_password).setOnClickListener(new TransferClickListener(TransferActivity.this));
		View transferPasswordView = findViewById(R.id.ll_transfer_password);
		Button button = (Button) findViewById(R.id.btn_transfer);
		button.setOnClickListener(new TransferConfirmListener(TransferActivity.this,
				transferTipView, button, transferPasswordView));


		// for receiver
		View newTransferedView = findViewById(R.id.ll_new_transfered_in);
		// A missing key and a false value both hide the incoming section. The adapter is only
		// created when the section is shown, so transferListAdapter stays null otherwise.
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("EXTRA_NEW_TRANSFERED_IN")) {
			if (extras.getBoolean("EXTRA_NEW_TRANSFERED_IN")) {
				newTransferedView.setVisibility(View.VISIBLE);
				transferListAdapter = new TransferInListAdapter(TransferActivity.this);
				((ListView) findViewById(R.id.lv_transfer_list)).setAdapter(transferListAdapter);

				FetchMessagesTask task = new FetchMessagesTask(taskCallback);
				task.execute();
				userSession.resetRetryCount();
			} else {
				newTransferedView.setVisibility(View.GONE);
			}
		} else {
			newTransferedView.setVisibility(View.GONE);
		}
	}

	/**
	 * Checks run in order: recipient number, recipient name, amount. Only the first failure is
	 * reported. The amount must be a whole number or end in exactly .5, and must not exceed the
	 * session balance. With a balance of 4: 3.5 passes, 3.25 is rejected as invalid, and 5 gets
	 * the low-balance message.
	 */
	final boolean validateAmount()
	{
		String error = null;

		if (TextUtils.isEmpty(recipientNoInput.getText().toString())) {
			error = "请填写转账目标会员号";
		} else {
			if (TextUtils.isEmpty(recipientNameInput.getText().toString())) {
				error = "请填写转账目标会员名称";
			} else {
				if (TextUtils.isEmpty(amountInput.getText().toString())) {
					error = "请输入转账的数量";
				} else {
					try {
						double amount = Double.parseDouble(amountInput.getText().toString());

						// The comparison with 0.5 is exact because halves are exact in binary. For
						// example, 2.5 - 2 is exactly 0.5.
						if ((amount - (int) amount) == 0.5 || (amount - (int) amount) == 0.0) {
							if (userSession.getBalance() < amount) {
								error = "你的余额不足，不能完成转账";
							}
						} else {
							error = "请输入有效的转账数量";
						}
					}
					catch (Exception e) {
						e.printStackTrace();
						error = "请输入有效的转账数量";
					}
				}
			}
		}

		if (error != null) {
			Toast.makeText(TransferActivity.this, error, Toast.LENGTH_SHORT).show();
			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Both passwords must be non-blank after trimming. The account password is checked first, so
	 * only its message shows when both are empty.
	 */
	final boolean validatePassword() {
		String error = null;

		if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
			error = "请输入用户密码";
		} else {
			if (TextUtils.isEmpty(dynaPasswordInput.getText().toString().trim())) {
				error = "请输入动态密码";
			}
		}
	    
		if (error != null) {
			Toast.makeText(TransferActivity.this, error, Toast.LENGTH_SHORT).show();
			return false;
		} else {
			return true;
		}
	}
	
	final void loadBalance()
	{
		// A new task is created for each call because an AsyncTask runs only once. The call is
		// skipped while the previous balance request is running.
		if(balanceTask != null) {
			if(balanceTask.getStatus() == AsyncTask.Status.RUNNING) {
				return;
			}
		}
		
		balanceTask = new CheckTokenTask(userSession.getUserName(), 0x02, taskCallback);
		balanceTask.execute();
	}

	final void submitTransfer()
	{
		if(transferTask != null) {
			if(transferTask.getStatus() == AsyncTask.Status.RUNNING) {
				return;
			}
		}
		
		// The amount is parsed again here, because validateAmount keeps its value only in a local
		// variable. Call this after validateAmount has passed, or parseDouble throws. Both
		// passwords are sent untrimmed.
		amount = Double.parseDouble(amountInput.getText().toString());
		transferTask = new RechargeTask(recipientNoInput.getText().toString(),
				recipientNameInput.getText().toString(), amount, 
				passwordInput.getText().toString(), dynaPasswordInput.getText().toString(), taskCallback);
		transferTask.execute();
	}
	
	@Override
	protected View createContentView() {
		return inflater.inflate(R.layout.activity_transfer, null);
	}
}
