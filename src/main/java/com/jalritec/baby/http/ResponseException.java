package com.jalritec.baby.http;

/**
 * Thrown when a response body cannot be read as the type asked for.
 */
public class ResponseException extends Exception {

	public ResponseException(Throwable cause) {
		super(cause);
	}
}
