/*
 * Stand-in for the Baidu push service's constants (the push service is not part of this
 * project).
 */
package com.baidu.android.pushservice;

public final class PushConstants {
	public static final int LOGIN_TYPE_API_KEY = 0;

	private PushConstants() {
	}
}
