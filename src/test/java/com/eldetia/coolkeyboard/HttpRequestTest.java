/*
 * Exercises the HTTP path against LocalServer: startHttpGetRequest reporting to the game through
 * the shadow's recorded calls, and httpJOSONRequester doing GETs, JSON POSTs and a multipart
 * upload. Robolectric only shadows instrumented classes, so the Apache client package is
 * instrumented to let the proxy-following shadow apply.
 */
package com.eldetia.coolkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jalritec.baby.http.ResponseException;
import com.jalritec.baby.http.httpJOSONRequester;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", instrumentedPackages = "org.apache.http.impl.client",
		shadows = { ShadowCoolKeyboardFree.class, LocalServer.ShadowAbstractHttpClient.class })
public class HttpRequestTest {

	@Before
	public void start() {
		// CALLS is static and outlives each test, so it is cleared before the activity is built.
		ShadowCoolKeyboardFree.CALLS.clear();
		Robolectric.buildActivity(CoolKeyboardFree.class).setup();
	}

	@Test
	public void getDeliversBodyToGameOrFails() throws Exception {
		try (LocalServer server = new LocalServer()) {
			server.bodies.put("/songs", "{\"songs\":[1,2]}".getBytes(StandardCharsets.UTF_8));
			CoolKeyboardFree.startHttpGetRequest(server.url("/songs"), "onSongs");
			assertEquals(List.of("onRequestComplete", server.url("/songs"), "{\"songs\":[1,2]}"), awaitCall());
			ShadowCoolKeyboardFree.CALLS.clear();
			CoolKeyboardFree.startHttpGetRequest(server.url("/missing"), "onSongs");
			// The server answers an unknown path with 404, which the helper reports as a failure.
			assertEquals(List.of("onRequestFailed"), awaitCall());
		}
	}

	@Test
	public void requesterGetsPostsJsonAndUploadsFiles() throws Exception {
		try (LocalServer server = new LocalServer()) {
			server.bodies.put("/a", "{\"ok\":1}".getBytes(StandardCharsets.UTF_8));
			server.bodies.put("/growth/mobile/json/post/1/", "stored".getBytes(StandardCharsets.UTF_8));
			httpJOSONRequester requester = new httpJOSONRequester();
			assertEquals(1, requester.getResponse(new HttpGet(server.url("/a"))).asJSONObject().getInt("ok"));
			// A 404 gives a null response rather than an exception.
			assertNull(requester.getResponse(new HttpGet(server.url("/none"))));

			// Requests are recorded in order, so this POST is entry 2 after the two GETs; its body
			// arrives with the escaped slash turned into a plain one.
			assertEquals("{\"ok\":1}", requester.getResponse(new HttpPost(server.url("/a")), "{\"url\":\"a\\/b\"}").toString());
			assertEquals("{\"url\":\"a/b\"}", server.requestBodies.get(2));
			try {
				requester.getResponse(new HttpPost(server.url("/growth/mobile/json/post/1/")), "{}").asJSONObject();
				fail("a body that is not JSON");
			} catch (ResponseException expected) {
			}

			// uploadFile posts to a fixed outside host that reaches this server only through the
			// proxy settings, which is why the recorded request keeps the absolute URI; it is
			// entry 4, after the failing JSON POST.
			File file = File.createTempFile("score", ".txt");
			Files.writeString(file.toPath(), "5000");
			requester.uploadFile("score.txt", file.getPath());
			assertEquals("POST http://203.0.113.120:8080/growth/mobile/json/post/1/", server.requests.get(4));
			String upload = server.requestBodies.get(4);
			// The file goes in the multipart part file1 under the given name, followed by the
			// closing boundary.
			assertTrue(upload, upload.contains("name=\"file1\";filename=\"score.txt\"\r\n\r\n5000\r\n--*****--"));
		}
	}

	static List<String> awaitCall() throws InterruptedException {
		Wait.until("a call to the game", () -> !ShadowCoolKeyboardFree.CALLS.isEmpty());
		return ShadowCoolKeyboardFree.CALLS.get(0);
	}
}
