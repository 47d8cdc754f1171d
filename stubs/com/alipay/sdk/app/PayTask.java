// Stand-in for the Alipay SDK's PayTask (the app's alipay package signs for it). There is no payment
// service here, so every payment answers unpaid (resultStatus 4000) unless a test has let the next
// payments through with allowPayments(n). The answer has the SDK's form: resultStatus={..};memo={..};result={..}
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static int allowed;

	/**
	 * The activity is ignored; the Alipay SDK shows its payment page over it.
	 */
	public PayTask(Activity activity) {
	}

	/** Pays an order; blocks like the SDK, so the app calls it off the main thread. */
	public String pay(String orderInfo) {
		boolean paid;
		synchronized (PayTask.class) {
			paid = allowed > 0;
			if (paid) {
				allowed--;
			}
		}
		return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}"
				: "resultStatus={4000};memo={订单支付失败};result={}";
	}

	/** For tests: the next n payments are paid (0: none). */
	public static synchronized void allowPayments(int n) {
		allowed = n;
	}
}
