/*
 * Checks that CoolKeyboardFree turns device locations into country, province and city for the
 * game. The last known GPS fix is resolved during create(), fixes that arrive between start and
 * stop replace it, and fixes after stop leave it unchanged. ShadowAnyGeocoder makes every Geocoder
 * return the list set by geocodeTo, so each step controls what a location resolves to with no
 * network. The second test checks that LbsDemoApplication registers as the LBS status listener,
 * names status codes, and is dropped by destroy().
 */
package com.eldetia.lbslocation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.eldetia.coolkeyboard.CoolKeyboardFree;

import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.ShadowAnyGeocoder.class)
public class LocationTest {

	private static Location location(String provider, double latitude, double longitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	/** Every Geocoder answers with the address set here. */
	@Implements(Geocoder.class)
	public static class ShadowAnyGeocoder {
		/**
		 * Static, so every shadow instance returns what the test set last. It stays null until
		 * geocodeTo runs.
		 */
		static List<Address> addresses;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// The coordinates are ignored: any location resolves to the same addresses.
			return addresses;
		}
	}

	private static void geocodeTo(String country, String province, String city) {
		Address address = new Address(Locale.CHINA);
		address.setCountryName(country);
		address.setAdminArea(province);
		address.setLocality(city);
		ShadowAnyGeocoder.addresses = List.of(address);
	}

	@Test
	public void gameGetsTheLocationFoundAtStartAndUpdatedAfter() {
		Context app = RuntimeEnvironment.getApplication();
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(LocationManager.GPS_PROVIDER, 31.2, 121.5));
		geocodeTo("中国", "上海市", "上海");

		ActivityController<CoolKeyboardFree> controller = Robolectric.buildActivity(CoolKeyboardFree.class).create();
		// Only create() has run, so these values must come from the last known GPS fix.
		assertArrayEquals(new String[] { "中国", "上海市", "上海" }, CoolKeyboardFree.getLocationInfo());

		controller.start();
		geocodeTo("中国", "北京市", "北京");
		shadowOf(manager).simulateLocation(location(LocationManager.NETWORK_PROVIDER, 39.9, 116.4));
		// Delivering the simulated fix is queued on the main looper, and idle() runs it before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertArrayEquals(new String[] { "中国", "北京市", "北京" }, CoolKeyboardFree.getLocationInfo());

		controller.stop();
		geocodeTo("中国", "广东省", "广州");
		shadowOf(manager).simulateLocation(location(LocationManager.NETWORK_PROVIDER, 23.1, 113.3));
		shadowOf(Looper.getMainLooper()).idle();
		// After stop() the Guangzhou fix must be ignored, so the city stays 北京.
		assertEquals("北京", CoolKeyboardFree.getLocationInfo()[2]);
	}

	@Test
	public void applicationRegistersWithLbsAndLabelsItsStatus() {
		LbsDemoApplication app = (LbsDemoApplication) RuntimeEnvironment.getApplication();
		assertSame(app, app.locationManager.statusListener);
		// -3 must be labeled CLIENT_NETWORK_UNREACHABLE, and a code with no name, such as 42,
		// UNKNOWN.
		app.locationManager.statusListener.onLbsStatusCodeChanged(-3);
		assertEquals("CLIENT_NETWORK_UNREACHABLE", app.status);
		app.locationManager.statusListener.onLbsStatusCodeChanged(42);
		assertEquals("UNKNOWN", app.status);
		app.destroy();
		// destroy() must clear the listener held by the proxy.
		assertNull(app.locationManager.statusListener);
	}
}
