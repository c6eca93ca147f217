package com.eldetia.coolkeyboard.shop;

import android.content.Context;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.eldetia.coolkeyboard.CoolKeyboardFree;

/**
 * Sends the game's in-app purchases to Alipay and tells the game of each paid one.
 */
public class MyIAPManager {
	private static final String PAID = "resultStatus={9000}";

	private CoolKeyboardFree mActivity;
	private Context mContext;

	public MyIAPManager(CoolKeyboardFree activity, Context context) {
		mActivity = activity;
		mContext = context;
	}

	/**
	 * The order carries the same subject, body and price as com.eldetia.alipay.Products, and is
	 * handed to the payment service on the UI thread.
	 */
	public void setIAPInfo(final String description, final String price, final String type,
			final String unlockKey) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				String orderNo = String.valueOf(System.currentTimeMillis());
				String body = "type:" + type + ",detail:" + description + ",IMEI:" + CoolKeyboardFree.imei;
				String order = "out_trade_no=\"" + orderNo + "\"&subject=\"" + description
						+ "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"";
				String result = new AliPay(mActivity).pay(order);
				if (result.startsWith(PAID)) {
					mActivity.onPayCompleted(orderNo, type, price, unlockKey, description);
				} else {
					Toast.makeText(mContext, "支付未完成", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
