/*
 * Runs each GET on a new thread through httpJOSONRequester and reports to the activity from that
 * same thread: onRequestComplete with the url and the body text when a response arrives, and
 * onRequestFailed otherwise.
 */
package com.eldetia.coolkeyboard;

import android.content.Context;
import android.util.Log;

import com.jalritec.baby.http.Response;
import com.jalritec.baby.http.httpJOSONRequester;

import org.apache.http.client.methods.HttpGet;

/**
 * Runs the game's HTTP requests off the UI thread and hands the results to the native game.
 */
public class HttpRequestHelper {
	private static final String TAG = "HttpRequestHelper";

	private CoolKeyboardFree mActivity;
	private Context mContext;

	public HttpRequestHelper(CoolKeyboardFree activity, Context context) {
		mActivity = activity;
		mContext = context;
	}

	public void startHttpGetRequest(final String url, String callbackFuncName) {
		new Thread(new Runnable() {
			public void run() {
				Response response = null;
				try {
					response = new httpJOSONRequester().getResponse(new HttpGet(url));
				} catch (Exception e) {
					Log.w(TAG, "GET " + url + " failed", e);
				}
				// A thrown request leaves response null, so it is reported as a failure just like
				// a request that yields no response.
				if (response != null) {
					mActivity.onRequestComplete(url, response.toString());
				} else {
					mActivity.onRequestFailed();
				}
			}
		}).start();
	}
}
