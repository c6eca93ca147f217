/*
 * Stand-in for the QQ open platform's HTTP status error (the QQ service is not part of this
 * project).
 */
package com.tencent.open;

public class HttpStatusException extends Exception {
	public HttpStatusException(String message) {
		super(message);
	}
}
