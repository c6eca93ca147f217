package com.eldetia.coolkeyboard.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.eldetia.coolkeyboard.CoolKeyboardFree;
import com.eldetia.coolkeyboard.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A concrete class that sends message to WeChat
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	// WeChat API
	private IWXAPI api;

	// Target to be shared
	private int scene;

	// Content of the message to be sent to WeChat
	private String mContent;

	// Information to be included in message sharing
	private String songName;
	private String score;
	private String level;

	// To check its WeChat version supports share to moment
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// A missing "scene" extra defaults to 2, which matches no case below, so nothing is sent
		// and the activity only handles the incoming WeChat intent.
		scene = getIntent().getIntExtra("scene", 2);
		Log.i("Scene", "Scene = " + String.valueOf(scene));
		songName = getIntent().getStringExtra("songName");
		score = getIntent().getStringExtra("score");
		level = getIntent().getStringExtra("level");

		//handle intent from mainActivity
		api.handleIntent(getIntent(), this);

		// Share info to its friends or it moment according to its users' choice
		switch (scene) {
		// Both share methods finish the activity after sending.
		case SendMessageToWX.Req.WXSceneSession:
			sendToWXSceneSession(songName, score);
			break;
		case SendMessageToWX.Req.WXSceneTimeline:
			sendToWXSceneTimeline(songName, score);
			break;
		}

	}

	/**
	 * To send a message and its data to WeChat
	 * @param songName
	 * @param score
	 */
	public void sendToWXSceneSession(String songName, String score) {
		// The text shows only songName, and a null songName is printed as "null".
		mContent = String.format("刚用<酷键盘>弹了首歌《%s》,你敢来挑战么?",
				songName);

		// Copy a png file from assets folder to data folder so it can be used
	   	// create the same file in data folder
	   	File file = new File("/data/data/com.eldetia.coolkeyboard/icon.png");
	   	try (InputStream is = getAssets().open("icon.png");
	   			FileOutputStream fos = new FileOutputStream(file)) {
        	int lenght = is.available();
        	byte[] buffer = new byte[lenght];
        	is.read(buffer);
	        fos.write(buffer);

	    } catch (IOException e) {
		e.printStackTrace();
	    }

		// Initialize a WXAppExtendObject object. "file" contains image file.
		WXAppExtendObject appdata = new WXAppExtendObject();
		// This reads back the copy made above. If the copy failed, it reads whatever was already
		// at that path.
		appdata.fileData = WXUtil.readFromFile(
				"/data/data/com.eldetia.coolkeyboard/icon.png", 0, -1);
		appdata.extInfo = "this is ext info";

		// Initialize WXMediaMessage
		WXMediaMessage msg = new WXMediaMessage();
		// The thumbnail is taken from the same copied file, bounded to 150 by 150.
		msg.setThumbImage(WXUtil.extractThumbNail(
				"/data/data/com.eldetia.coolkeyboard/icon.png", 150, 150,
				true));
		msg.title = mContent;
		msg.description = null;
		msg.mediaObject = appdata;

		// Create a Req object
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The id is "appdata" plus the current milliseconds, for example "appdata1400000000000".
		req.transaction = buildTransaction("appdata");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		// sends out the Req object
		api.sendReq(req);

		Log.i("sendToWXSceneTimeline", "Sent");
		this.finish();
	}

	/**
	 * sends message and its data to moment
	 * @param songName
	 * @param score
	 */
	public void sendToWXSceneTimeline(String songName, String score) {
		// On a WeChat too old for the moment feed, only the toast is shown and nothing is copied
		// or sent.
		if (!checkTimelineSupport()) {
			Toast.makeText(this, "不支持分享到朋友圈，请更新微信版本",
					Toast.LENGTH_LONG).show();
			return;
		}
		mContent = String.format("刚用<酷键盘>弹了首歌《%s》,你敢来挑战么?",
				songName);

		// Copy a png file from assets folder to data folder so it can be used
	   	// create the same file in data folder
	   	File file = new File("/data/data/com.eldetia.coolkeyboard/icon.png");
	   	try (InputStream is = getAssets().open("icon.png");
	   			FileOutputStream fos = new FileOutputStream(file)) {
        	int lenght = is.available();
        	byte[] buffer = new byte[lenght];
        	is.read(buffer);
	        fos.write(buffer);

	   	 } catch (IOException e) {
			e.printStackTrace();
		 }

		WXAppExtendObject appdata = new WXAppExtendObject();
		appdata.fileData = WXUtil.readFromFile(
				"/data/data/com.eldetia.coolkeyboard/icon.png", 0, -1);
		appdata.extInfo = "this is ext info";

		WXMediaMessage msg = new WXMediaMessage();
		msg.setThumbImage(WXUtil.extractThumbNail(
				"/data/data/com.eldetia.coolkeyboard/icon.png", 150, 150,
				true));
		msg.title = mContent;
		msg.description = null;
		msg.mediaObject = appdata;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("appdata");
		req.message = msg;

		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);

		Log.i("sendToWXSceneTimeline", "Sent");
		this.finish();
	}

	/**
	 * A null type gives just the milliseconds. Two calls in the same millisecond get the same id.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * check timeline support or not
	 * @return
	 */
	boolean checkTimelineSupport() {
        // The version reported by the installed WeChat is compared against
        // TIMELINE_SUPPORTED_VERSION.
        int wxSdkVersion = api.getWXAppSupportAPI();
        return wxSdkVersion >= TIMELINE_SUPPORTED_VERSION;
	}


	@Override
	protected void onNewIntent(Intent intent) {
		Log.i("onNewIntent", "onNewIntent");
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent, not the one the
		// activity was created with.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	/**
	 * Handles requests from WeChat
	 */
	@Override
	public void onReq(BaseReq req) {
		// Types 3 and 4 are only logged. Every request type ends by opening CoolKeyboardFree and
		// closing this activity.
		switch (req.getType()) {
		case 3:
			Log.i("onReq", "COMMAND_GETMESSAGE_FROM_WX");
			break;
		case 4:
			Log.i("onReq", "COMMAND_SHOWMESSAGE_FROM_WX");
			break;
		default:
			break;
		}
		Log.i("onReq", "onReq");
		Intent i = new Intent();
		i.setClass(this, CoolKeyboardFree.class);
		startActivity(i);
		this.finish();
	}

	/**
	 * Shows the result of a request sent to WeChat
	 */
	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		Log.i("onResp", "onResp");
		// Any code other than the three listed falls back to errcode_unknown, so a toast is always
		// shown before finishing.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		this.finish();
	}
}
