/*
 * Checks the Alipay purchase flow from the game's unlock call: an unpaid result shows a toast and
 * reaches nothing in the game, a paid one delivers onPayCompleted with the order details, and
 * every product's body ends with the device IMEI.
 */
package com.eldetia.coolkeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.alipay.android.app.sdk.AliPay;
import com.eldetia.alipay.Products;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCoolKeyboardFree.class)
public class PurchaseTest {

	@Before
	public void start() {
		ShadowCoolKeyboardFree.CALLS.clear();
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is set before building the activity, as the IMEI checks below expect it in
		// the order bodies.
		shadowOf(phone).setDeviceId("860000000000042");
		Robolectric.buildActivity(CoolKeyboardFree.class).setup();
	}

	@After
	public void unpaid() {
		// AliPay.paid is static, so it is reset to keep a paid result from leaking into other
		// tests.
		AliPay.paid = false;
	}

	@Test
	public void unpaidOrderTellsTheUserAndNotTheGame() {
		CoolKeyboardFree.unlockIdWithPrice("user", "songs_all", "68.00", "Unlock all songs", "keyboardfree");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowCoolKeyboardFree.CALLS.isEmpty());
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidOrderReachesTheGame() {
		AliPay.paid = true;
		CoolKeyboardFree.unlockIdWithPrice("user", "songs_all", "68.00", "Unlock all songs", "keyboardfree");
		shadowOf(Looper.getMainLooper()).idle();
		List<String> call = ShadowCoolKeyboardFree.CALLS.get(0);
		// The call lists onPayCompleted, order number, type, price, unlock key and description, so
		// the unlock arguments come back reordered: keyboardfree as the type and songs_all as the
		// unlock key.
		assertEquals(List.of("onPayCompleted", "keyboardfree", "68.00", "songs_all", "Unlock all songs"),
				List.of(call.get(0), call.get(2), call.get(3), call.get(4), call.get(5)));
		// The order number is the current time in milliseconds, so only its digits are checked.
		assertTrue(call.get(1).matches("\\d+"));
	}

	@Test
	public void productsCarryTheDeviceImei() {
		List<Products.ProductDetail> products = new Products().retrieveProductInfo();
		assertEquals(15, products.size());
		for (Products.ProductDetail product : products) {
			assertTrue(product.body, product.body.endsWith(",IMEI:860000000000042"));
		}
	}
}
