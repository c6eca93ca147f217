/*
 * Stand-in for the QQ sign-in and share service, which is not part of this project. login signs
 * a stand-in user in at once with a token that expires; requestAsync keeps what was sent in
 * SENT and answers its listener with a success.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	/** Each request sent: the graph path, the parameters and the HTTP method. */
	public static final List<Object[]> SENT = new ArrayList<Object[]>();

	private static final long EXPIRES_IN_SECONDS = 7776000;

	private final String appId;
	private String openId;
	private String accessToken;
	private long expiresAt;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < expiresAt;
	}

	public String getOpenId() {
		return openId;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		openId = "standin-openid-" + appId;
		accessToken = "standin-token-" + System.currentTimeMillis();
		expiresAt = System.currentTimeMillis() + EXPIRES_IN_SECONDS * 1000;
		try {
			JSONObject response = new JSONObject();
			response.put("ret", 0);
			response.put("openid", openId);
			response.put("access_token", accessToken);
			response.put("expires_in", EXPIRES_IN_SECONDS);
			listener.onComplete(response);
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
		}
		return 0;
	}

	public void requestAsync(String graphPath, Bundle params, String httpMethod,
			IRequestListener listener, Object state) {
		SENT.add(new Object[] { graphPath, params, httpMethod });
		try {
			listener.onComplete(new JSONObject().put("ret", 0), state);
		} catch (JSONException e) {
			listener.onJSONException(e, state);
		}
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// login answers at once, so no result comes back through an activity.
		return false;
	}
}
