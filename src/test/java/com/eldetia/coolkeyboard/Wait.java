package com.eldetia.coolkeyboard;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until work started on other threads has come back to it. */
public final class Wait {
	private Wait() {
	}

	public static void until(String what, BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		fail("timed out waiting for " + what);
	}
}
