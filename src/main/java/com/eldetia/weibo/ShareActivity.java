/*
 * Builds a Weibo access token from the intent's token and expiry extras, fills the edit box with a
 * share message made from the songName and level extras, and wires the send and close buttons.
 * Sending posts the edited text through StatusesAPI; either outcome shows a toast and closes the
 * screen, while close just finishes.
 */
package com.eldetia.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.eldetia.coolkeyboard.R;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

/**
 * Shows the Weibo share text for the song and level, and posts it with the signed-in token.
 */
public class ShareActivity extends Activity implements View.OnClickListener {
	private static final String EXTRA_ACCESS_TOKEN = "com.weibo.android.accesstoken";
	private static final String EXTRA_EXPIRES_TIME = "com.weibo.android.token.expires";

	private Oauth2AccessToken mAccessToken;
	private EditText mEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibosdk_share_mblog_view);

		Intent in = getIntent();
		// The extra holds the time the token expires; the token takes the seconds left.
		long expiresTime = in.getLongExtra(EXTRA_EXPIRES_TIME, 0);
		// For example, an expiry 3,600,000 ms after now gives the string "3600"; a missing extra
		// defaults to 0 and so gives a negative count.
		mAccessToken = new Oauth2AccessToken(in.getStringExtra(EXTRA_ACCESS_TOKEN),
				String.valueOf((expiresTime - System.currentTimeMillis()) / 1000));

		mEdit = (EditText) findViewById(R.id.weibosdk_etEdit);
		// A missing extra is formatted by %s as the text null.
		mEdit.setText(String.format("看我用#酷键盘#弹了首《%s》,达到了%s级[钢琴师]的水平,谁要来跟我PK呢!",
				in.getStringExtra("songName"), in.getStringExtra("level")));

		findViewById(R.id.weibosdk_btnSend).setOnClickListener(this);
		findViewById(R.id.weibosdk_btnClose).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.weibosdk_btnSend) {
			new StatusesAPI(mAccessToken).update(mEdit.getText().toString(), null, null,
					new RequestListener() {
						@Override
						public void onComplete(String response) {
							done(R.string.weibosdk_send_sucess);
						}

						@Override
						public void onError(WeiboException e) {
							done(R.string.weibosdk_send_failed);
						}
					});
		} else if (v.getId() == R.id.weibosdk_btnClose) {
			finish();
		}
	}

	/**
	 * Going through runOnUiThread lets the request listener call this from whatever thread it runs
	 * on, since the toast and finish belong on the UI thread.
	 */
	private void done(final int message) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(ShareActivity.this, message, Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}
}
