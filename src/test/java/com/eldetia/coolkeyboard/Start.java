/*
 * Builds the launcher activity under a 1280x800 landscape mdpi configuration and prints each
 * direct child of the content view with its name and size. Children that hold an AdView are
 * labeled by comparing that view with CoolKeyboardFree.mainSceneAd, and the print shows whether
 * the ad is visible. The test makes no assertions, so it fails only if a lifecycle step throws.
 */
package com.eldetia.coolkeyboard;

import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the app as Android would (application, then the launcher activity through create,
 * start and resume), prints the content view's layers, then stops and destroys it. Run with
 * mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class Start {

	@Test
	public void start() {
		System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
		ActivityController<CoolKeyboardFree> controller = Robolectric.buildActivity(CoolKeyboardFree.class)
				.create().start().resume().visible();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		System.out.println("CoolKeyboardFree resumed, pixel scale " + controller.get().pixelScale + ", layers:");
		for (int i = 0; i < content.getChildCount(); i++) {
			View layer = content.getChildAt(i);
			AdView ad = findAd(layer);
			String name = ad == null ? layer.getClass().getSimpleName()
					: ad == CoolKeyboardFree.mainSceneAd ? "main-scene ad layer" : "score ad layer";
			System.out.println("  " + i + ": " + name + " " + layer.getWidth() + "x" + layer.getHeight()
					+ (ad == null ? "" : ", ad " + (ad.getVisibility() == View.VISIBLE ? "shown" : "hidden")));
		}
		controller.pause().stop().destroy();
		System.out.println("CoolKeyboardFree stopped and destroyed");
	}

	/**
	 * Searches depth first and returns the first AdView it meets, so a layer holding two reports
	 * only the first. A view that is neither an AdView nor a ViewGroup gives null.
	 */
	private static AdView findAd(View view) {
		if (view instanceof AdView) {
			return (AdView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdView ad = findAd(((ViewGroup) view).getChildAt(i));
				if (ad != null) {
					return ad;
				}
			}
		}
		return null;
	}
}
