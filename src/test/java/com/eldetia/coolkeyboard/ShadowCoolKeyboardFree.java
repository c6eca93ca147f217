/*
 * Replaces the game activity's native callbacks in Robolectric runs with recorders. Each of the
 * three callbacks appends a list to the shared CALLS list, holding its own name followed by its
 * string arguments, so tests can check what the game would have received and in what order.
 */
package com.eldetia.coolkeyboard;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stands where the native game receives its callbacks: each call is kept as its name and
 * arguments.
 */
@Implements(CoolKeyboardFree.class)
public class ShadowCoolKeyboardFree extends ShadowActivity {
	/**
	 * CopyOnWriteArrayList lets other threads append while a test reads the list. Nothing in this
	 * class clears it. List.of throws NullPointerException on a null element, so a callback given
	 * a null argument throws instead of recording.
	 */
	public static final List<List<String>> CALLS = new CopyOnWriteArrayList<List<String>>();

	@Implementation
	protected void onRequestComplete(String url, String response) {
		CALLS.add(List.of("onRequestComplete", url, response));
	}

	@Implementation
	protected void onRequestFailed() {
		CALLS.add(List.of("onRequestFailed"));
	}

	@Implementation
	protected void onPayCompleted(String iapID, String productID, String price, String unlockKey, String mark) {
		CALLS.add(List.of("onPayCompleted", iapID, productID, price, unlockKey, mark));
	}
}
