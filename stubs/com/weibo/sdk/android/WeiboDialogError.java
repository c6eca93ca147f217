/*
 * Stand-in for the Weibo sign-in dialog's error (the Weibo service is not part of this project).
 */
package com.weibo.sdk.android;

public class WeiboDialogError extends Exception {
	public WeiboDialogError(String message) {
		super(message);
	}
}
