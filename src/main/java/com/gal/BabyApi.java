/*
 * Wraps a background GET with a connectivity check and delivers the outcome on the main thread,
 * plus a helper that appends an attachment name to a fixed base URL.
 */
package com.gal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.jalritec.baby.http.DownloadPublication;
import com.jalritec.baby.http.Response;
import com.jalritec.baby.http.httpJOSONRequester;

import org.apache.http.client.methods.HttpGet;

public class BabyApi {
	private static final String ATTACHMENT_URL = "http://social.example/mobile/attachment/";

	/**
	 * Fetches url in the background and tells the listener on the UI thread how it went; with
	 * no active network only onNetWorksError and onFinaly are called.
	 */
	public static void excuteInfo(Context context, final String url,
			final DownloadPublication.myOnsendInfomationListener listener) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Without an active, connected network the listener is called at once on the caller's
		// thread and no request is made.
		if (network == null || !network.isConnected()) {
			listener.onNetWorksError();
			listener.onFinaly();
			return;
		}
		final Handler uiHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				Response response = null;
				try {
					response = new httpJOSONRequester().getResponse(new HttpGet(url));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A final copy is needed for the posted Runnable; an exception above leaves it
				// null, which becomes onSendFaild.
				final Response result = response;
				uiHandler.post(new Runnable() {
					public void run() {
						if (result != null) {
							listener.onSendSuccess(result);
						} else {
							listener.onSendFaild();
						}
						listener.onFinaly();
					}
				});
			}
		}).start();
	}

	/**
	 * Plain concatenation: an icon of "a.png" yields the base URL followed by a.png, with no
	 * encoding.
	 */
	public static String CreateAttachmentUrl(String icon) {
		return ATTACHMENT_URL + icon;
	}
}
