/*
 * Stand-in for the Weibo status API, which is not part of this project: update keeps each post
 * in POSTED and answers its listener, refusing a token that has expired.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StatusesAPI {
	/** The text of each post sent. */
	public static final List<String> POSTED = new ArrayList<String>();

	private final Oauth2AccessToken accessToken;

	public StatusesAPI(Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		if (!accessToken.isSessionValid()) {
			listener.onError(new WeiboException("expired_token"));
			return;
		}
		POSTED.add(content);
		listener.onComplete("{\"text\":" + JSONObject.quote(content) + "}");
	}
}
