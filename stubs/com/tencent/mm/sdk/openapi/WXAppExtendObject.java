/*
 * Stand-in for the WeChat SDK's app-data object (WeChat is not part of this project).
 */
package com.tencent.mm.sdk.openapi;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
	public byte[] fileData;
}
