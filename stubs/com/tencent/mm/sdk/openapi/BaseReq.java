/*
 * Stand-in for the WeChat SDK's request (WeChat is not part of this project).
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;

	public abstract int getType();
}
