/*
 * Wraps the Baidu push service for the keyboard activity. Construction runs onCreate, which starts
 * the service with location enabled only when Utils.hasBind reports no binding, and installs a
 * custom notification style; initWithApiKey then starts the service again with no binding check.
 * Tag updates turn a tag string into a list before handing it to the push manager, and onDestroy
 * saves back the cached log text that onCreate loaded.
 */
package com.eldetia.push;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.eldetia.coolkeyboard.CoolKeyboardFree;

import java.util.List;

public class PushHelper {

	private static final String BAIDU_PUSH_API_KEY = "YOUR_BAIDU_PUSH_API_KEY";

	private CoolKeyboardFree mActivity;

	private Context mContext;

	public PushHelper(CoolKeyboardFree activity, Context context) {
		mActivity = activity;
		mContext = context;
		// Order matters: the binding check and notification setup in onCreate run before
		// initWithApiKey starts the service.
		onCreate();
		initWithApiKey();
	}

	public void onCreate() {
		Utils.logStringCache = Utils.getLogText(mActivity.getApplicationContext());

		Resources resource = mActivity.getResources();

		// Layout and view ids are looked up by name under this package; getIdentifier returns 0
		// for a name it cannot find.
		String pkgName = "com.eldetia.coolkeyboard";

		// Push: 这里默认允许开启定位
		if (!Utils.hasBind(mActivity.getApplicationContext())) {
			// Runs only when no binding is stored, so enableLbs is switched on only for an unbound
			// install.
			PushManager.startWork(mActivity.getApplicationContext(),
					PushConstants.LOGIN_TYPE_API_KEY,
					BAIDU_PUSH_API_KEY);

			PushManager.enableLbs(mActivity.getApplicationContext());
		}

		// Push: 自定义通知栏样式
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				mActivity.getApplicationContext(),
				resource.getIdentifier("notification_custom_builder",
						"layout", pkgName),
				resource.getIdentifier("notification_icon", "id", pkgName),
				resource.getIdentifier("notification_title", "id", pkgName),
				resource.getIdentifier("notification_text", "id", pkgName));

		// Push: 设置自定义的通知样式
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
				| Notification.DEFAULT_VIBRATE);
		cBuilder.setStatusbarIcon(mActivity.getApplicationInfo().icon);
		cBuilder.setLayoutDrawable(resource.getIdentifier(
				"simple_notification_icon", "drawable", pkgName));
		// Registers the custom builder under notification id 1.
		PushManager.setNotificationBuilder(mActivity, 1, cBuilder);
	}

	public void pushStartWork() {
		PushManager.startWork(mContext, PushConstants.LOGIN_TYPE_API_KEY,
				BAIDU_PUSH_API_KEY);
	}

	/**
	 * Opens the push service's rich-media list by class name, as a new task.
	 */
	public void openRichMediaList() {
		Intent sendIntent = new Intent();

		// 跳转到指定的类，需要指定全路径
		sendIntent.setClassName(mActivity.getBaseContext(),
				"com.baidu.android.pushservice.richmedia.MediaListActivity");

		// 此处的FLAG设置表示启动的Activity的登记模式，详情查看Android SDK文档
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.startActivity(sendIntent);
	}

	public void deleteTags(String tagString) {
		List<String> tags = Utils.getTagsList(tagString);
		PushManager.delTags(mActivity.getApplicationContext(), tags);
	}

	public void setTags(String tagString) {
		List<String> tags = Utils.getTagsList(tagString);
		PushManager.setTags(mActivity.getApplicationContext(), tags);
	}

	/**
	 * Called from the constructor after onCreate, so on an unbound install startWork runs twice.
	 */
	public void initWithApiKey() {
		Log.i("Push", "Push Start!");
		// initWithApiKey
		PushManager.startWork(mActivity.getApplicationContext(),
				PushConstants.LOGIN_TYPE_API_KEY, BAIDU_PUSH_API_KEY);
	}

	/**
	 * Writes the in-memory log cache back through Utils so the next onCreate can reload it.
	 */
	public void onDestroy() {
		Utils.setLogText(mActivity.getApplicationContext(), Utils.logStringCache);
	}

}
