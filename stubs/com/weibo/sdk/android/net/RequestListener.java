/*
 * Stand-in for the Weibo API's request listener (the Weibo service is not part of this project).
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onError(WeiboException e);
}
