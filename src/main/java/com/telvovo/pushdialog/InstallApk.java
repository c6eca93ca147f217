package com.telvovo.pushdialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a recommended app: the app itself when its package is installed, else its link.
 */
public class InstallApk {
	private Context c;
	private String url;
	private String packageName;

	public InstallApk(Context c, String url, String packageName) {
		this.c = c;
		this.url = url;
		this.packageName = packageName;
	}

	public void go() {
		Intent intent = null;
		if (packageName != null) {
			intent = c.getPackageManager().getLaunchIntentForPackage(packageName);
		}
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
		// The context is the application's, so the activity needs a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(intent);
	}
}
