/*
 * Stand-in for the Alipay payment service, which is not part of this project. Every order is
 * answered unpaid (result status 6001); only a test's own call may set paid, after which orders
 * are answered paid (9000).
 */
package com.alipay.android.app.sdk;

import android.app.Activity;

public class AliPay {
	public static boolean paid = false;

	public AliPay(Activity activity) {
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={not paid};result={}";
	}
}
