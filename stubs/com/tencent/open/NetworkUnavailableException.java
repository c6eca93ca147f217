/*
 * Stand-in for the QQ open platform's no-network error (the QQ service is not part of this
 * project).
 */
package com.tencent.open;

public class NetworkUnavailableException extends Exception {
	public NetworkUnavailableException(String message) {
		super(message);
	}
}
