/*
 * Stand-in for the LBS location service's proxy, which is not part of this project. It keeps
 * the status listener, so that a status code can be reported to it as the service would.
 */
package com.peptalk.client.lbs.android;

import android.content.Context;

public class LocationManagerProxy {
	public LbsStatusListener statusListener;

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context, String lbsKey) {
		return new LocationManagerProxy();
	}

	public void setLbsStatusListener(LbsStatusListener listener) {
		statusListener = listener;
	}

	public void destroy() {
		statusListener = null;
	}
}
