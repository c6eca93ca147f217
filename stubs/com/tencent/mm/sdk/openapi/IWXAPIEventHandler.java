/*
 * Stand-in for the WeChat SDK's event handler (WeChat is not part of this project).
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
