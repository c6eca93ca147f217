/*
 * Stand-in for the Baidu push service, which is not part of this project. It keeps what it was
 * asked: the key that work was started with, whether LBS is on, the notification builders by id,
 * and the tags that are set.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.SparseArray;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class PushManager {
	public static String apiKey;
	public static boolean lbsEnabled;
	public static final SparseArray<CustomPushNotificationBuilder> BUILDERS = new SparseArray<CustomPushNotificationBuilder>();
	public static final Set<String> TAGS = new LinkedHashSet<String>();

	private PushManager() {
	}

	public static void startWork(Context context, int loginType, String apiKey) {
		PushManager.apiKey = apiKey;
	}

	public static void enableLbs(Context context) {
		lbsEnabled = true;
	}

	public static void setNotificationBuilder(Context context, int id,
			CustomPushNotificationBuilder builder) {
		BUILDERS.put(id, builder);
	}

	public static void setTags(Context context, List<String> tags) {
		TAGS.addAll(tags);
	}

	public static void delTags(Context context, List<String> tags) {
		TAGS.removeAll(tags);
	}
}
