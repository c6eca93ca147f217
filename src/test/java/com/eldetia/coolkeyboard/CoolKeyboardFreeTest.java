package com.eldetia.coolkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi", shadows = ShadowCoolKeyboardFree.class)
public class CoolKeyboardFreeTest {

	@Test
	public void onCreateSetsUpHelpersScreenAndHiddenAds() {
		CoolKeyboardFree activity = Robolectric.buildActivity(CoolKeyboardFree.class).setup().get();
		assertNotNull(CoolKeyboardFree.httpRequestHelper);
		assertEquals(1.0f, activity.pixelScale, 0f);
		assertEquals(View.INVISIBLE, CoolKeyboardFree.mainSceneAd.getVisibility());
		assertEquals(View.INVISIBLE, CoolKeyboardFree.keyboardAd.getVisibility());
	}
}
