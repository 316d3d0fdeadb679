/*
 * Base for purchase screens that pay through Alipay. pay builds the order string, signs it with
 * RSA, URL-encodes the signature and appends it with the sign-type parameter. It then hands the
 * result to a background AliPayTask. The task's result comes back through PaymentResultHandler,
 * which calls the onPaymentSuccess hook that subclasses override and then finishes the activity.
 * handler is created in onCreate, so pay must not run before onCreate.
 */
package com.eg.laundry.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import payment.OrderBuilder;
import payment.PayResult;
import payment.RsaSigner;

import com.eg.laundry.activity.base.BaseActivityWithHeader;

import java.net.URLEncoder;

import task.AliPayTask;

public abstract class AlipayActivity extends BaseActivityWithHeader {
	/**
	 * Holds its activity explicitly and turns each payment result message into a toast plus, on
	 * success, the subclass hook.
	 */
	private static class PaymentResultHandler extends Handler {
		private AlipayActivity activity;
		
		public PaymentResultHandler(AlipayActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			PayResult result = new PayResult((String) msg.obj);
			result.parse();
			
			// Result status "9000" marks a successful payment.
			boolean paySuccess = result.getResultStatus().equals("9000");
			
			// Only messages with what == 1 are acted on; any other code is dropped.
			switch (msg.what) {
		        case 1: {
		    		Toast.makeText(this.activity, paySuccess ? "支付成功" : result.getMemo(), Toast.LENGTH_SHORT).show();
		    		if (paySuccess) {
		    			this.activity.onPaymentSuccess();
		    			this.activity.finish();
		    		}
		            break;
		        }
		        default:
		            break;
		    }
		}
	}

	protected PaymentResultHandler handler;
	private AliPayTask paymentTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.handler = new PaymentResultHandler(this);
	}

	/**
	 * Empty by default; subclasses override it to record a completed purchase before the activity
	 * finishes.
	 */
	protected void onPaymentSuccess(){}
	
	public void pay(String orderNo, String orderName, double payAmount, Integer payType) {
		try {
			String orderInfo = OrderBuilder.build(orderNo, orderName, payAmount, payType);
			// The signature is URL-encoded as UTF-8 and then wrapped in double quotes as
			// sign="...".
			String sign = URLEncoder.encode(RsaSigner.sign(orderInfo, "RSA_PRIVATE_KEY_PLACEHOLDER"), "UTF-8");
			sign = "sign=\"" + sign + "\"";
						
			final String payInfo = orderInfo + "&" + sign + "&" + OrderBuilder.getSignTypeParam();
			this.executePayment(payInfo);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.remote_call_failed, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void executePayment(String payInfo) {
		// Same guard as the other screens: a second pay call while a task is RUNNING does nothing.
		if (this.paymentTask == null || this.paymentTask.getStatus() != AsyncTask.Status.RUNNING) {
			this.paymentTask = new AliPayTask(this, this.handler, payInfo, null);
			this.paymentTask.execute();
		}
	}
}
