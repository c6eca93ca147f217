/*
 * Stand-in for the QQ sign-in listener (the QQ service is not part of this project).
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {
	void onComplete(JSONObject response);

	void onError(UiError e);

	void onCancel();
}
