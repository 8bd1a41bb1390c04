/*
 * Stand-in for the billing service's pay screen (com.alipay.sdk.pay.PayActivity): no payment is
 * made. It takes the "money" and "des" extras and finishes answering unpaid (RESULT_UNPAID); only
 * a test's own call to setPaidForTest(true) makes it answer 9000 (paid).
 */
package com.alipay.sdk.pay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class PayActivity extends Activity {
	public static final int RESULT_PAID = 9000, RESULT_UNPAID = 6001;
	private static boolean paid = false;

	public static void setPaidForTest(boolean value) {
		paid = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String money = getIntent().getStringExtra("money");
		String des = getIntent().getStringExtra("des");
		Log.i("PayActivity", "pay " + money + " for " + des + ": " + (paid ? "paid" : "unpaid"));
		setResult(paid ? RESULT_PAID : RESULT_UNPAID, getIntent());
		finish();
	}
}
