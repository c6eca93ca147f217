/*
 * Reverse-geocodes device locations into country, province and city names kept in this listener.
 * updateLocation feeds the last known network fix, or else the GPS fix, straight into
 * onLocationChanged, and onStart registers for network updates that arrive there too; onStop and
 * onDestroy unregister. Each successful lookup replaces all three names with those of the first
 * address, and the getters return empty strings until one succeeds.
 */
package com.eldetia.lbslocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.eldetia.coolkeyboard.CoolKeyboardFree;

import java.io.IOException;
import java.util.List;

/**
 * Keeps the country, province and city of the device's location for the game.
 */
public class LocationHelper implements LocationListener {
	private static final String TAG = "LocationHelper";
	/**
	 * Updates are asked for at most about once a minute and after a move of about one kilometre;
	 * both limits go to requestLocationUpdates in onStart.
	 */
	private static final long MIN_TIME_MS = 60000;
	private static final float MIN_DISTANCE_M = 1000;

	private CoolKeyboardFree mActivity;
	private Context mContext;
	private LocationManager locationManager;

	private String countryName = "";
	private String provinceName = "";
	private String cityName = "";

	public LocationHelper(CoolKeyboardFree activity, Context context) {
		mActivity = activity;
		mContext = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Takes the last known location, from the network or else from GPS.
	 */
	public void updateLocation() {
		Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null) {
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		if (location != null) {
			onLocationChanged(location);
		}
	}

	public void onStart() {
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_TIME_MS,
				MIN_DISTANCE_M, this);
	}

	public void onStop() {
		locationManager.removeUpdates(this);
	}

	public void onDestroy() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		try {
			// Only the best match is requested; an empty result or a geocoder I/O failure leaves
			// the previous names in place.
			List<Address> addresses = new Geocoder(mContext).getFromLocation(
					location.getLatitude(), location.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				Address address = addresses.get(0);
				countryName = address.getCountryName();
				provinceName = address.getAdminArea();
				cityName = address.getLocality();
			}
		} catch (IOException e) {
			Log.w(TAG, "geocoding failed", e);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	public String getCountryName() {
		return countryName;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityName() {
		return cityName;
	}
}
