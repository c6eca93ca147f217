package com.jalritec.baby.http;

public class DownloadPublication {

	/**
	 * Told how a request ended: onSendSuccess with the response, or onSendFaild, or
	 * onNetWorksError when there is no network; onFinaly comes last in every case.
	 */
	public interface myOnsendInfomationListener {
		void onSendSuccess(Object obj);

		void onSendFaild();

		void onNetWorksError();

		void onFinaly();
	}
}
