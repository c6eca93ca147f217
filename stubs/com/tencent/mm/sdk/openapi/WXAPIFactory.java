/*
 * Stand-in for WeChat, which is not part of this project. The API it makes keeps each request
 * sent in SENT, answers handleIntent from the intent's extras (a response when it carries an
 * error code, else a request of its command type), and reports the WeChat version in
 * supportedApi, one that shares to the timeline unless a test sets an older one.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class WXAPIFactory {
	public static final List<BaseReq> SENT = new ArrayList<BaseReq>();

	public static int supportedApi = 0x21020001;

	private static final String COMMAND_TYPE = "_wxapi_command_type";
	private static final String ERR_CODE = "_wxapi_baseresp_errcode";

	private WXAPIFactory() {
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				final int type = intent.getIntExtra(COMMAND_TYPE, 0);
				if (type == 0) {
					return false;
				}
				if (intent.hasExtra(ERR_CODE)) {
					BaseResp resp = new BaseResp();
					resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
					handler.onResp(resp);
				} else {
					handler.onReq(new BaseReq() {
						@Override
						public int getType() {
							return type;
						}
					});
				}
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				SENT.add(req);
				return true;
			}

			@Override
			public int getWXAppSupportAPI() {
				return supportedApi;
			}
		};
	}
}
