/*
 * Stand-in for the LBS location service's status listener (the LBS service is not part of this
 * project).
 */
package com.peptalk.client.lbs.android;

public interface LbsStatusListener {
	void onLbsStatusCodeChanged(int statusCode);

	void destroy();
}
