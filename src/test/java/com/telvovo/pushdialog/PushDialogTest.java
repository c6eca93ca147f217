/*
 * Exercises the recommended-apps dialog that CoolKeyboardFree.showPushDialog opens, with a
 * LocalServer serving bodies by path and recording each request as a "METHOD url" string. The
 * dialog shows a progress bar until the app list or an error arrives, then fills a GridView. Its
 * items load icons through ImageLoader and, when tapped, open the installed app or else its link.
 * instrumentedPackages names the Apache HTTP client package so Robolectric can apply
 * ShadowAbstractHttpClient there. Further tests cover the failure toasts, JSONPARAS field reading,
 * and ImageLoader's cache and handling of stale tasks.
 */
package com.telvovo.pushdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.eldetia.coolkeyboard.CoolKeyboardFree;
import com.eldetia.coolkeyboard.LocalServer;
import com.eldetia.coolkeyboard.ShadowCoolKeyboardFree;
import com.eldetia.coolkeyboard.Wait;
import com.gal.JSONPARAS;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", instrumentedPackages = "org.apache.http.impl.client",
		shadows = { ShadowCoolKeyboardFree.class, LocalServer.ShadowAbstractHttpClient.class })
public class PushDialogTest {
	// Two apps, Drums then Guitar. Each icon name becomes a /mobile/attachment/ path, and each
	// link is opened when its app is not installed.
	private static final String APPS = "{\"apps\":["
			+ "{\"id\":1,\"name\":\"Drums\",\"description\":\"Play drums\",\"icon\":\"drums.png\","
			+ "\"link\":\"http://apps.example/drums\",\"bundle_id\":\"com.example.drums\"},"
			+ "{\"id\":2,\"name\":\"Guitar\",\"description\":\"Play guitar\",\"icon\":\"guitar.png\","
			+ "\"link\":\"http://apps.example/guitar\",\"bundle_id\":\"com.example.guitar\"}]}";

	private Application app;

	@Before
	public void start() {
		Robolectric.buildActivity(CoolKeyboardFree.class).setup();
		app = RuntimeEnvironment.getApplication();
	}

	private ViewGroup showDialog() throws InterruptedException {
		CoolKeyboardFree.showPushDialog(1);
		// Runs anything the call posted to the main looper, so the latest dialog is the new one.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog's layout is the first child under android.R.id.content. Its child 1 is a
		// ProgressBar while loading and something else once the fetch is done.
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		Wait.until("the progress bar to go", () -> !(content.getChildAt(1) instanceof ProgressBar));
		return content;
	}

	@Test
	public void listsServedAppsWithIconsAndOpensThem() throws Exception {
		try (LocalServer server = new LocalServer()) {
			server.bodies.put("/mobile/app/commend", APPS.getBytes(StandardCharsets.UTF_8));
			server.bodies.put("/mobile/attachment/drums.png", asset("icon.png"));
			server.bodies.put("/mobile/attachment/guitar.png", asset("icon.png"));
			GridView grid = (GridView) showDialog().getChildAt(0);
			// The list request must carry os, i18n and the game's bundle id as query parameters.
			assertEquals("GET http://social.example/mobile/app/commend?os=android&i18n=1&bundleId=com.eldetia.coolkeyboard",
					server.requests.get(0));
			assertEquals(2, grid.getAdapter().getCount());
			// With no view to recycle, getView builds a new PushDialogItem for each position: 0 is
			// Drums and 1 is Guitar.
			PushDialogItem drums = (PushDialogItem) grid.getAdapter().getView(0, null, grid);
			PushDialogItem guitar = (PushDialogItem) grid.getAdapter().getView(1, null, grid);
			assertEquals("Drums", drums.mTextView.getText().toString());
			assertEquals("Play guitar", guitar.memo.getText().toString());
			// An exact class match is required, so a subclass of BitmapDrawable does not count as
			// the loaded icon.
			Wait.until("the icon", () -> drums.mImageView.getDrawable().getClass() == BitmapDrawable.class);
			assertTrue(server.requests.contains("GET http://social.example/mobile/attachment/drums.png"));

			// Guitar is installed, so tapping it opens the app; Drums is not, so its link opens.
			ComponentName guitarMain = new ComponentName("com.example.guitar", "com.example.guitar.Main");
			// A launcher activity registered for com.example.guitar makes that app appear
			// installed, so its item must open it.
			shadowOf(app.getPackageManager()).addActivityIfNotPresent(guitarMain);
			IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
			launcher.addCategory(Intent.CATEGORY_LAUNCHER);
			shadowOf(app.getPackageManager()).addIntentFilterForActivity(guitarMain, launcher);
			guitar.performClick();
			Intent opened = shadowOf(app).getNextStartedActivity();
			assertEquals(guitarMain, opened.getComponent());
			// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
			// that is not an activity.
			assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			drums.performClick();
			opened = shadowOf(app).getNextStartedActivity();
			// Drums has no installed package, so tapping it must view its link instead.
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals("http://apps.example/drums", opened.getDataString());
		}
	}

	@Test
	public void failedFetchAndNoNetworkToastAndLeaveAnEmptyList() throws Exception {
		try (LocalServer server = new LocalServer()) {
			// No body is registered for the list path, and the fetch is expected to fail with the
			// IO toast and an empty grid.
			GridView grid = (GridView) showDialog().getChildAt(0);
			assertEquals(app.getString(R.string.toast_IO_bad), ShadowToast.getTextOfLatestToast());
			assertEquals(0, grid.getAdapter().getCount());

			ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null active network means no connection. The dialog must then show the network
			// toast without sending any request.
			shadowOf(cm).setActiveNetworkInfo(null);
			// Clearing the requests here makes the isEmpty check below cover only the second
			// opening.
			server.requests.clear();
			showDialog();
			assertEquals(app.getString(R.string.toast_net_bad), ShadowToast.getTextOfLatestToast());
			assertTrue(server.requests.isEmpty());
		}
	}

	@Test
	public void appFieldsAreReadByTypeAndAbsentOnesKept() throws Exception {
		// The second object is empty, so its fields keep their defaults: null for name and false
		// for isPictureInResources. The 7 must come back as a Long, and a null array gives an
		// empty list rather than null.
		List<Info> infos = JSONPARAS.getViews(Info.class,
				new JSONArray("[{\"id\":7,\"name\":\"Harp\",\"isPictureInResources\":true},{}]"));
		assertEquals(2, infos.size());
		assertEquals(Long.valueOf(7), infos.get(0).id);
		assertTrue(infos.get(0).isPictureInResources);
		assertNull(infos.get(1).name);
		assertFalse(infos.get(1).isPictureInResources);
		assertTrue(JSONPARAS.getViews(Info.class, null).isEmpty());
	}

	@Test
	public void imageLoaderLoadsResourceIconsCancelsStaleTasksAndCaches() throws Exception {
		ImageLoader loader = new ImageLoader(app.getResources(), R.drawable.loadingimage);
		ImageView view = new ImageView(app);
		// The tag is a drawable resource id written as decimal text, and the loader decodes that
		// resource.
		view.setTag(String.valueOf(R.drawable.pic_apps_line));
		loader.loadImage(view, true);
		// Asking again for the same tag on the same view must return false, since that load is
		// still pending.
		assertFalse(ImageLoader.cancelPotentialWork(view.getTag(), view));
		String icon = String.valueOf(com.eldetia.coolkeyboard.R.drawable.icon);
		view.setTag(icon);
		loader.loadImage(view, true);
		Wait.until("the icon", () -> view.getDrawable().getClass() == BitmapDrawable.class);
		assertEquals(com.eldetia.coolkeyboard.R.drawable.icon,
				shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId());
		ImageView again = new ImageView(app);
		again.setTag(icon);
		loader.loadImage(again, true);
		// assertSame straight after loadImage means a cached icon is set at once, as the same
		// Bitmap object, with no new task.
		assertSame(((BitmapDrawable) view.getDrawable()).getBitmap(), ((BitmapDrawable) again.getDrawable()).getBitmap());

		// A recycled row's old task ends after the row has shown its new, cached icon.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// With the executor running tasks inline, this stale task's background work runs at once
		// while its result waits on the main looper. The tag is then switched back to the cached
		// icon. idle() delivers the stale result, which must not replace that icon.
		again.setTag(String.valueOf(R.drawable.pic_apps_line));
		loader.loadImage(again, true);
		again.setTag(icon);
		loader.loadImage(again, true);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertSame(((BitmapDrawable) view.getDrawable()).getBitmap(), ((BitmapDrawable) again.getDrawable()).getBitmap());
		// Loading the icon tag on the first view again must still give the one cached Bitmap.
		loader.loadImage(view, true);
		assertSame(((BitmapDrawable) again.getDrawable()).getBitmap(), ((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	// Reads the whole asset into memory so the server can answer icon requests with real PNG
	// bytes.
	private static byte[] asset(String name) throws Exception {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toByteArray();
		}
	}
}
