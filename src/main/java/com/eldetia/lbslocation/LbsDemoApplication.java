/*
 * Creates the LBS location proxy when the application starts and registers the application as its
 * status listener. Each status code the proxy then reports is turned into a readable text kept in
 * the public status field.
 */
package com.eldetia.lbslocation;

import android.app.Application;

import com.peptalk.client.lbs.android.LbsStatusListener;
import com.peptalk.client.lbs.android.LocationManagerProxy;

/**
 * Application that sets up the LBS SDK location proxy and tracks its status.
 */
public class LbsDemoApplication extends Application implements LbsStatusListener{
	/** LBS SDK Proxy */
	public LocationManagerProxy locationManager;
	/** 状态码文本 */
	public String status;


	@Override
	public void onCreate() {
		String demoLbsKey = "YOUR_LBS_KEY";
		locationManager = LocationManagerProxy.getInstance(getApplicationContext(), demoLbsKey);
		// The listener is set before super.onCreate, so any status reported from then on lands in
		// status.
		locationManager.setLbsStatusListener(this);
		super.onCreate();
	}

	@Override
	public void destroy(){
		locationManager.destroy();
	}

	@Override
	public void onLbsStatusCodeChanged(int statusCode) {
		// Codes without a case, such as -1 or 5, give UNKNOWN; status stays null until the first
		// callback arrives.
		switch(statusCode){
		case -3:
			status = "CLIENT_NETWORK_UNREACHABLE";
			break;
		case -2:
			status = "CLIENT_LOCATION_RESULT_PARSE_EXCEPTION";
			break;
		case -11:
			status = "SERVER_ERROR_1";
			break;
		case -12:
			status = "SERVER_ERROR_2";
			break;
		case -13:
			status = "SERVER_ERROR_3";
			break;
		case -14:
			status = "SERVER_ERROR_4";
			break;
		case 0:
			status = "SUCCESS";
			break;
		default:
			status = "UNKNOWN";
			break;
		}
	}
}
