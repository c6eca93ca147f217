/*
 * Drives the static entry points the native game calls on a freshly built activity: key sound
 * effects, ad visibility, opening URLs, push tags and notifications, and saving a picture to
 * external storage. Most of these post work to the main looper or to background threads, so each
 * check first idles the looper or waits for a visible result.
 */
package com.eldetia.coolkeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.eldetia.push.Utils;
import com.eldetia.sound.SoundEngine;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCoolKeyboardFree.class)
public class GameCallsTest {
	private CoolKeyboardFree activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(CoolKeyboardFree.class).setup().get();
	}

	@Test
	public void keysPlayTheirEffectAtTheMusicVolume() throws Exception {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		// The expected playback volume is the music stream's level as a fraction of its maximum; a
		// level of 5 out of a maximum of 15, for example, would be about 0.333.
		float volume = 5f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Sounds load in the background, so the test waits for a log entry under the InitSound tag
		// before playing any.
		Wait.until("the sounds to load", () -> !ShadowLog.getLogsForTag("InitSound").isEmpty());
		// The SoundPool is a private static field of SoundEngine, read by reflection to reach its
		// shadow.
		Field sp = SoundEngine.class.getDeclaredField("sp");
		sp.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool) sp.get(null));
		// Key indices map to effect resources one higher: key 0 plays effect_1 and key 87 plays
		// effect_88.
		CoolKeyboardFree.playEffect(0, 1.0f);
		CoolKeyboardFree.playEffect(87, 1.5f);
		Wait.until("both keys", () -> pool.wasResourcePlayed(R.raw.effect_1) && pool.wasResourcePlayed(R.raw.effect_88));
		ShadowSoundPool.Playback played = pool.getResourcePlaybacks(R.raw.effect_88).get(0);
		assertEquals(volume, played.leftVolume, 1e-6f);
		assertEquals(1.5f, played.rate, 0f);
		// Indices 88 and -1 fall outside keys 0 to 87; the counts below show neither added a
		// playback after a short wait.
		CoolKeyboardFree.playEffect(88, 1f);
		CoolKeyboardFree.playEffect(-1, 1f);
		Thread.sleep(200);
		assertEquals(1, pool.getResourcePlaybacks(R.raw.effect_1).size());
		assertEquals(1, pool.getResourcePlaybacks(R.raw.effect_88).size());
	}

	@Test
	public void adsShowAndHideAndUrlsOpenInTheBrowser() {
		// Ad changes are posted to the main looper, so it is idled before visibility is read.
		CoolKeyboardFree.showAdInMainScene();
		CoolKeyboardFree.showAdInScoreLayer();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, CoolKeyboardFree.mainSceneAd.getVisibility());
		assertEquals(View.VISIBLE, CoolKeyboardFree.keyboardAd.getVisibility());
		CoolKeyboardFree.hideAdInScoreLayer();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, CoolKeyboardFree.keyboardAd.getVisibility());
		assertEquals(View.VISIBLE, CoolKeyboardFree.mainSceneAd.getVisibility());
		CoolKeyboardFree.hideAdInMainScene();

		// The hideAdInMainScene call above takes effect with this idle; the first launch names the
		// stock browser activity explicitly.
		CoolKeyboardFree.startActivityUrl("http://example.org/x");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, CoolKeyboardFree.mainSceneAd.getVisibility());
		Intent browse = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://example.org/x", browse.getDataString());
		assertEquals("com.android.browser.BrowserActivity", browse.getComponent().getClassName());

		// Without the stock browser, the url opens in whatever viewer the device has.
		ComponentName viewer = new ComponentName("com.example.viewer", "com.example.viewer.View");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, web);
		// With activity checking on, an intent that resolves to nothing cannot start, so the test
		// expects the URL to be sent again with no component, which the viewer registered above
		// can handle.
		shadowOf(activity.getApplication()).checkActivities(true);
		CoolKeyboardFree.startActivityUrl("http://example.org/y");
		shadowOf(Looper.getMainLooper()).idle();
		browse = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://example.org/y", browse.getDataString());
		assertEquals(null, browse.getComponent());
	}

	@Test
	public void pushRegistersTagsAndBuilderAndKeepsItsLog() {
		assertTrue(PushManager.TAGS.contains("Language_" + Locale.getDefault().getLanguage()));
		assertTrue(PushManager.lbsEnabled);
		// Builder 1 is expected to carry the custom notification layout, the ids of its icon,
		// title and text views, and the small icon drawable.
		CustomPushNotificationBuilder builder = PushManager.BUILDERS.get(1);
		assertArrayEquals(new int[] { R.layout.notification_custom_builder, R.id.notification_icon,
				R.id.notification_title, R.id.notification_text, R.drawable.simple_notification_icon },
				new int[] { builder.layoutId, builder.iconId, builder.titleId, builder.textId, builder.layoutDrawable });

		// Tags are split on commas and trimmed, so the blank middle entry is dropped.
		activity.pushHelper.setTags("a, ,b");
		assertTrue(PushManager.TAGS.containsAll(List.of("a", "b")) && !PushManager.TAGS.contains(""));
		activity.pushHelper.deleteTags("a,b");
		assertTrue(!PushManager.TAGS.contains("a") && !PushManager.TAGS.contains("b"));

		activity.pushHelper.openRichMediaList();
		assertEquals("com.baidu.android.pushservice.richmedia.MediaListActivity",
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// onDestroy is expected to store the cached log text in preferences, where getLogText
		// reads it back.
		Utils.logStringCache = "bound 1";
		activity.pushHelper.onDestroy();
		assertEquals("bound 1", Utils.getLogText(activity));
	}

	@Test
	public void pictureIsSavedToTheSdCardOnlyWhenMounted() throws Exception {
		// A mounted card gets a byte-for-byte copy of the btn_i_tu.png asset as meetstudio.png in
		// the storage root plus a success toast; an unmounted one gets only the failure toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CoolKeyboardFree.savePictureToSDCard();
		Wait.until("the toast", () -> "图片保存成功，请到SD卡目录中查看".equals(ShadowToast.getTextOfLatestToast()));
		File saved = new File(Environment.getExternalStorageDirectory(), "meetstudio.png");
		try (InputStream asset = activity.getAssets().open("btn_i_tu.png")) {
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved.toPath()));
		}

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		CoolKeyboardFree.savePictureToSDCard();
		Wait.until("the toast", () -> "未找到SD卡，图片保存失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
