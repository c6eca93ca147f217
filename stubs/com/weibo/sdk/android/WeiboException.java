/*
 * Stand-in for the Weibo service's error (the Weibo service is not part of this project).
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
