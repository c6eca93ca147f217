/*
 * Tests build one per try-with-resources block: the constructor starts serving and sets the proxy
 * properties, handle runs on the server's own thread for each request, and close undoes the
 * properties and stops serving. Because handlers and tests run on different threads, the recorded
 * map and lists use concurrent collections.
 */
package com.eldetia.coolkeyboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * A local HTTP server that the JDK's HTTP proxy settings point every outside host at. It answers
 * each path with the body put for it (404 for others) and keeps each request as
 * "METHOD full-uri" and its body.
 */
public class LocalServer implements AutoCloseable {
	public final Map<String, byte[]> bodies = new ConcurrentHashMap<String, byte[]>();
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	public final List<String> requestBodies = new CopyOnWriteArrayList<String>();
	private final HttpServer server;

	public LocalServer() throws IOException {
		// Port 0 lets the system choose a free port; url and the proxy port both read it back from
		// the bound address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private void handle(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			// The request body is read in full before anything is recorded or answered.
			in.transferTo(body);
		}
		requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
		requestBodies.add(body.toString("UTF-8"));
		byte[] answer = bodies.get(exchange.getRequestURI().getPath());
		// A length of -1 tells the server there is no body, which goes with the 404.
		exchange.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : answer.length);
		if (answer != null) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		}
		exchange.close();
	}

	@Override
	public void close() {
		// The properties are JVM-wide, so leaving them set would route later tests' requests to a
		// stopped port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/** Lets the Apache client follow the JDK's proxy settings, as HttpURLConnection does. */
	@Implements(AbstractHttpClient.class)
	public static class ShadowAbstractHttpClient {
		@RealObject
		AbstractHttpClient realClient;

		@Implementation
		protected HttpRoutePlanner createHttpRoutePlanner() {
			// The planner asks ProxySelector.getDefault() for each route, and that selector reads
			// the proxy properties the constructor set.
			return new ProxySelectorRoutePlanner(realClient.getConnectionManager().getSchemeRegistry(),
					ProxySelector.getDefault());
		}
	}
}
