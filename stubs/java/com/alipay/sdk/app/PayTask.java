// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): a billing stand-in that never pays.
// pay() answers a failed payment (resultStatus 4000) in the result string format that
// payment.PayResult parses.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static final String UNPAID_RESULT = "resultStatus={4000};memo={支付失败};result={}";

	public PayTask(Activity activity) {
	}

	public String pay(String payInfo) {
		return UNPAID_RESULT;
	}
}
