/*
 * Starts the activity under Robolectric at two landscape screen shapes and checks what onCreate
 * sets up: the static helpers and handlers, the push API key, the aspect-ratio flag, the pixel
 * scale and the layout sizes.
 */
package com.eldetia.coolkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.android.pushservice.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = ShadowCoolKeyboardFree.class)
public class CoolKeyboardFreeTest {

	@Test
	public void onCreateSetsUpHelpersHandlersScreenAndHiddenAds() {
		CoolKeyboardFree activity = Robolectric.buildActivity(CoolKeyboardFree.class).setup().get();
		assertNotNull(CoolKeyboardFree.httpRequestHelper);
		assertNotNull(activity.pushHelper);
		assertEquals("YOUR_BAIDU_PUSH_API_KEY", PushManager.apiKey);
		assertEquals(activity, CoolKeyboardFree.getContext());
		assertNotNull(CoolKeyboardFree.pushDialogHandler);
		// 1280 by 800 is a ratio of 1.6, below 16:9 (about 1.78), so the flag is set, and mdpi
		// gives a scale of 1.
		assertTrue(activity.isLessThan169);
		assertEquals(1.0f, activity.pixelScale, 0f);
		assertEquals(View.INVISIBLE, CoolKeyboardFree.mainSceneAd.getVisibility());
		assertEquals(View.INVISIBLE, CoolKeyboardFree.keyboardAd.getVisibility());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(3, content.getChildCount());
	}

	@Test
	@Config(qualifiers = "w1440dp-h720dp-land-hdpi")
	public void wideScreensScaleByHeightAndSizeTheScoreBoxFromIt() {
		CoolKeyboardFree activity = Robolectric.buildActivity(CoolKeyboardFree.class).setup().get();
		// The main looper is idled so pending layout has run before view sizes are read.
		ShadowLooper.idleMainLooper();
		// 1440 by 720 is a ratio of 2, wider than 16:9, and hdpi gives the 1.5 scale.
		assertTrue(!activity.isLessThan169);
		assertEquals(1.5f, activity.pixelScale, 0f);
		View scoreBox = (View) CoolKeyboardFree.keyboardAd.getParent().getParent().getParent();
		assertEquals(1224, scoreBox.getWidth());
		assertEquals(993, scoreBox.getHeight());
		// At density 1.5, 3 dp is 4.5 px, which the assertion expects to come out as 5.
		assertEquals(5.0f, activity.dip2px(3), 0f);
	}
}
