/*
 * Reads the whole entity as UTF-8 text in the constructor, so the stream is consumed once and
 * toString returns the raw body; asJSONObject parses that text anew on each call and wraps a parse
 * failure in ResponseException.
 */
package com.jalritec.baby.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of an HTTP response, read at once as UTF-8 text.
 */
public class Response {
	private final String body;

	public Response(HttpResponse response) throws IOException {
		body = EntityUtils.toString(response.getEntity(), "UTF-8");
	}

	public JSONObject asJSONObject() throws ResponseException {
		try {
			return new JSONObject(body);
		} catch (JSONException e) {
			throw new ResponseException(e);
		}
	}

	@Override
	public String toString() {
		return body;
	}
}
