/*
 * Runs a Cocos2d-x game activity and connects it to Android ads, sound, HTTP, push, location,
 * purchase and social-sharing helpers. onCreate stores a static reference to itself, builds the
 * helpers, creates handlers on the main thread and then lays two hidden banner overlays over the
 * game view, sized from the screen's ratio to a 1280×720 design. The public static methods take no
 * activity instance; they reach it through static fields and mostly post messages so that views,
 * dialogs and new activities are touched from a handler's thread. Each share path stores song,
 * score and a derived level in static fields first, and the code that later starts the share reads
 * them.
 */
package com.eldetia.coolkeyboard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.telvovo.pushdialog.PushDialog;
import com.eldetia.coolkeyboard.shop.MyIAPManager;
import com.eldetia.coolkeyboard.wxapi.WXEntryActivity;
import com.eldetia.lbslocation.LocationHelper;
import com.eldetia.push.PushHelper;
import com.eldetia.sound.SoundEngine;
import com.eldetia.weibo.ShareActivity;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.Random;

import org.apache.http.conn.ConnectTimeoutException;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each onCreate overwrites the static context, handlers and helper references, so static calls act
 * on the instance that ran onCreate most recently.
 */
public class CoolKeyboardFree extends Cocos2dxActivity {

	/**
	 * True when the screen's width/height is not above 16/9, exactly 16:9 included; then width
	 * decides the scale.
	 */
	boolean isLessThan169 = false;
	
	/**
	 * Ratio of real pixels to the 1280×720 design; stays 0 until initScreen runs, so any layout
	 * sized from it before then collapses to zero.
	 */
	float pixelScale = 0;
	float screenHeight = 0;
	float screenWidth = 0;

	public static final String ADMOB_ID = "YOUR_ADMOB_ID";

	/**
	 * Static so the static UIHandler can toggle them; both are null until onCreate builds the
	 * overlays.
	 */
	public static AdView mainSceneAd;
	public static AdView keyboardAd;

	private static final String TAG = "COOL_Keyboard";

	private static MyIAPManager myIAPManager;

	private static SoundEngine soundEngine;

	public static HttpRequestHelper httpRequestHelper;

	/**
	 * Set first thing in onCreate; getContext returns null before that.
	 */
	public static Context STATIC_REF = null;

	/**
	 * Created in onCreate on the main thread; showPushDialog throws a NullPointerException if
	 * called before that.
	 */
	static Handler pushDialogHandler;

	/**
	 * Created when the class is initialised rather than in onCreate; a no-argument Handler
	 * delivers on the looper of the thread that creates it.
	 */
	public static UIHandler mHandler = new UIHandler();

	/**
	 * Message codes for the handlers. UIHandler has cases for codes 2 through 8; 0 and 1 fall to
	 * its default, and the Weibo and Tencent shares use their own handlers with empty messages.
	 */
	public interface HANDLER_EVENTS {
		public static final int SINA_WEIBO_SHARE = 0;
		public static final int TENCENT_WEIBO_SHARE = 1;
		public static final int SHOW_AD_MAINSCENE = 2;
		public static final int HIDE_AD_MAINSCENE = 3;
		public static final int SHOW_AD_SCORE_KEYBOARD = 4;
		public static final int HIDE_AD_SCORE_KEYBOARD = 5;
		public static final int ACTIVITY = 6;

		public static final int SHARE_WX_TIMELINE = 7;
		public static final int SHARE_WX_SESSION = 8;
	}

	public static String imei = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Assigned before initHelpers and the base onCreate, so anything they do through
		// getContext already sees this activity.
		STATIC_REF = this;

		// Runs before super.onCreate, so location, push, IAP, sound and the Weibo and Tencent
		// instances exist before the base class setup runs.
		initHelpers(savedInstanceState);

		super.onCreate(savedInstanceState);

		TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		imei = tManager.getDeviceId();
		Log.i("IMEI", "IMEI = " + imei);

		// These handlers are created on the main thread here; worker threads started by the static
		// share and save methods post to them so the UI work runs on that thread.
		pushDialogHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				PushDialog.showDialog(CoolKeyboardFree.this, getPackageName());
			}
		};

		handler_sina = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					CoolKeyboardFree.this.shareWithWeibo();
				} catch (Exception e) {
				}
			}
		};

		handler_tencent = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					CoolKeyboardFree.this.shareWithTencent();
				} catch (Exception e) {
				}
			}
		};

		handler_savePicture = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				savePicture();
			}
		};

		// Order matters: initScreen fills screenWidth, screenHeight and pixelScale, which both ad
		// layouts read; the main-scene layer is added first, so the score-keyboard layer lies
		// above it.
		initScreen();
		initAdForMainScene();
		initAdForScoreKeyboard();
	}

	public void initHelpers(Bundle savedInstanceState) {
		httpRequestHelper = new HttpRequestHelper(this, this);

		soundEngine = new SoundEngine(this, this);
		soundEngine.loadSoundEffects();

		pushHelper = new PushHelper(this, this);

		// Tags the push registration with the device language, for example "Language_en" for an
		// English locale.
		String str = "Language_" + Locale.getDefault().getLanguage();
		pushHelper.setTags(str);

		locationHelper = new LocationHelper(CoolKeyboardFree.this, this);
		locationHelper.updateLocation();

		myIAPManager = new MyIAPManager(this, this);
		
		// Both SDK instances are made here, so shareWithWeibo, shareWithTencent and
		// onActivityResult rely on onCreate having run.
		mWeibo = Weibo.getInstance(CONSUMER_KEY, REDIRECT_URL);
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "onResume");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.i(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "onDestory");
		// locationHelper is created in initHelpers during onCreate, so each lifecycle forward here
		// finds it set.
		locationHelper.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onStart() {		
		locationHelper.onStart();
		super.onStart();
	}

	@Override
	protected void onStop() {
		locationHelper.onStop();
		super.onStop();
	}

	static {
		// Loaded in the static initialiser so the native methods below can bind before any
		// instance calls them.
		System.loadLibrary("cocos2dcpp");
	}

	/**
	 * Measures the default display in pixels and derives pixelScale so 1280×720 design coordinates
	 * fit the screen with the whole design visible.
	 */
	public void initScreen() {
		WindowManager manage = getWindowManager();
		Display display = manage.getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		
		Log.i("Screen Size", "Width = " + screenWidth + " Height = " + screenHeight);
		
		// A 1920×1080 screen gives a ratio equal to 16/9, not greater, so width is used: 1920/1280
		// = 1.5. A 2560×1080 screen (about 2.37) uses height: 1080/720 = 1.5. A 1280×800 screen
		// (1.6) gives 1.0.
		if (screenWidth / screenHeight > 16.0f / 9.0f) {
			Log.i("Screen Scale", "大于16:9，左右有黑边");
			isLessThan169 = false;
		} else {
			Log.i("Screen Scale", "小于16:9，上下有黑边");
			isLessThan169 = true;
		}
		
		if(isLessThan169) {
			pixelScale = screenWidth / 1280;
		} else {
			pixelScale = screenHeight / 720;
		}
	}
	
	/**
	 * Builds a full-screen layer over the game, centres a box the size of the 816×662 design panel
	 * in it and pins a row to the box's bottom-right corner: a 110×120 spacer, then the banner at
	 * the right edge. With pixelScale 1.5 the box is 1224×993 px and the spacer 165×180 px; the
	 * int casts drop fractional pixels.
	 */
	public  void initAdForScoreKeyboard() {
		float standardBackgroundWidth = 816.0f;
		float standardBackgroundHeight = 662.0f;
		
		float standardBlankWidth = 110.0f;
		float standardBlankHeight = 120.0f;
		
		float backgroundLayoutWidth = standardBackgroundWidth * pixelScale;
		float backgroundLayoutHeight = standardBackgroundHeight * pixelScale;
		float blankLayoutWidth = standardBlankWidth * pixelScale;
		float blankLayoutHeight = standardBlankHeight * pixelScale;

		LinearLayout baseLayout = new LinearLayout(this);
		baseLayout.setGravity(Gravity.CENTER);
		baseLayout.setBackgroundColor(android.R.color.black);
		// addContentView stacks this layer over the views already present, including the game view
		// and the main-scene layer added before it.
		this.addContentView(baseLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout backgroundLayout = new LinearLayout(this);
		backgroundLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
		ViewGroup.LayoutParams backgroundLP = new ViewGroup.LayoutParams((int) backgroundLayoutWidth,
				(int) backgroundLayoutHeight);
		backgroundLayout.setLayoutParams(backgroundLP);
		baseLayout.addView(backgroundLayout);

		LinearLayout bottomLayout = new LinearLayout(this);
		bottomLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		bottomLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		backgroundLayout.addView(bottomLayout);

		LinearLayout blankLayout = new LinearLayout(this);
		blankLayout.setLayoutParams(new ViewGroup.LayoutParams((int) blankLayoutWidth, (int) blankLayoutHeight));
		bottomLayout.addView(blankLayout);

		LinearLayout adLayout = new LinearLayout(this);
		adLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		// The ad cell takes the spacer's height, so the banner is centred vertically in a strip
		// 120 design units tall.
		bottomLayout.addView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) blankLayoutHeight));

		keyboardAd = new AdView(this, AdSize.BANNER, ADMOB_ID);
		adLayout.addView(keyboardAd);
		// The ad is requested now but hidden; showAdInScoreLayer reveals it, and INVISIBLE keeps
		// its space in the layout while hidden.
		keyboardAd.loadAd(new AdRequest());
		keyboardAd.setVisibility(View.INVISIBLE);

	}
	
	/**
	 * Centres a box as wide as the screen and 720 design units tall and puts the banner at its
	 * bottom centre, so the banner sits on the design area's bottom edge rather than the screen's.
	 * On a 1280×800 screen pixelScale is 1, the box is 1280×720 and the banner ends 40 px above
	 * the screen's bottom.
	 */
	public void initAdForMainScene() {
		float landHeight = 720.0f;
		float backgroundLayoutWidth = screenWidth;
		float backgroundLayoutHeight = landHeight * pixelScale;
		
		LinearLayout baseLayout = new LinearLayout(this);
		baseLayout.setGravity(Gravity.CENTER);
		this.addContentView(baseLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		LinearLayout backgroundLayout = new LinearLayout(this);
		backgroundLayout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		backgroundLayout.setLayoutParams(new ViewGroup.LayoutParams((int) backgroundLayoutWidth, (int) backgroundLayoutHeight));
		baseLayout.addView(backgroundLayout);
		
		mainSceneAd = new AdView(this, AdSize.BANNER, ADMOB_ID);
		Log.i("Height", String.valueOf(AdSize.BANNER.getHeightInPixels(this)));
		backgroundLayout.addView(mainSceneAd);
		mainSceneAd.loadAd(new AdRequest());
		mainSceneAd.setVisibility(View.INVISIBLE);
	}
	

	/**
	 * Converts density-independent pixels to pixels, adding 0.5 so a later int cast rounds to
	 * nearest: at density 1.5, 25 dip gives 37.5 + 0.5 = 38.
	 */
	public float dip2px(float dipValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return dipValue * scale + 0.5f;
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The config chooser below asks for 5-6-5 red-green-blue bits, no alpha and a 16-bit depth
		// buffer besides the 8-bit stencil.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// CoolKeyboardFree should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	/**
	 * Implemented in the native library loaded in the static block.
	 */
	public native void onRequestComplete(String url, String response);

	public native void onRequestFailed();

	public native void onPayCompleted(String iapID, String productID,
			String price, String unlockKey, String mark);

	/**
	 * Returns the activity stored by onCreate, or null before the first onCreate.
	 */
	public static Context getContext() {
		return STATIC_REF;
	}

	
	public static void requestComplete(String url, String response) {
	}

	/**
	 * Needs onCreate to have built httpRequestHelper; the URL and callback name are handed to it
	 * as given.
	 */
	public static void startHttpGetRequest(String url, String callbackFuncName) {
		httpRequestHelper.startHttpGetRequest(url, callbackFuncName);
	}

	public static void startHttpPostRequest(String url, String data,
			String callbackFuncName) {
	}

	public static void startUserHttpGetRequest(String url,
			String callbackFuncName, String token_code,
			String token_verified_code) {
	}

	public static void startUserHttpPostRequest(String url, String data,
			String callbackFuncName, String token_code,
			String token_verified_code) {
	}

	/**
	 * The code only labels the message; the dialog handler ignores it and shows the push dialog
	 * for this package.
	 */
	public static void showPushDialog(int notificationMessageId) {
		Message msg = pushDialogHandler.obtainMessage(notificationMessageId);
		pushDialogHandler.sendMessage(msg);
	}

	/**
	 * Hands the purchase details to the IAP manager in its own argument order: description, price,
	 * type, unlock key.
	 */
	public static void unlockIdWithPrice(String userId, String unlockKey,
			String price, String description, String type) {
		myIAPManager.setIAPInfo(description, price, type, unlockKey);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the Tencent instance before the base class, so a login started from
		// this activity in shareWithTencent can report back to its listener.
		mTencent.onActivityResult(requestCode, resultCode, data);

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public static void playEffect(int soundIndex, float frequency) {
		soundEngine.playEffect(soundIndex, frequency);
	}

	/**
	 * Posts rather than touching the view, so the visibility change runs on mHandler's thread; all
	 * four ad toggles follow this pattern.
	 */
	public static void showAdInScoreLayer() {
		Message message = new Message();
		message.what = HANDLER_EVENTS.SHOW_AD_SCORE_KEYBOARD;
		mHandler.sendMessage(message);
	}

	public static void hideAdInScoreLayer() {
		Message message = new Message();
		message.what = HANDLER_EVENTS.HIDE_AD_SCORE_KEYBOARD;
		mHandler.sendMessage(message);
	}

	public static void showAdInMainScene() {
		Message message = new Message();
		message.what = HANDLER_EVENTS.SHOW_AD_MAINSCENE;
		mHandler.sendMessage(message);
	}

	public static void hideAdInMainScene() {
		Message message = new Message();
		message.what = HANDLER_EVENTS.HIDE_AD_MAINSCENE;
		mHandler.sendMessage(message);
	}

	/**
	 * The URL rides in msg.obj and is parsed only when the handler runs.
	 */
	public static void startActivityUrl(String url) {
		Message message = new Message();
		message.what = HANDLER_EVENTS.ACTIVITY;
		message.obj = url;
		mHandler.sendMessage(message);
	}

	/**
	 * Dispatches UI work posted by the static methods; it reaches views and the activity through
	 * static fields and getContext, so it needs onCreate to have run.
	 */
	public static class UIHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case HANDLER_EVENTS.SHOW_AD_SCORE_KEYBOARD: {
				keyboardAd.setVisibility(View.VISIBLE);
			}
				break;

			case HANDLER_EVENTS.HIDE_AD_SCORE_KEYBOARD: {
				keyboardAd.setVisibility(View.INVISIBLE);
			}
				break;

			case HANDLER_EVENTS.SHOW_AD_MAINSCENE: {
				mainSceneAd.setVisibility(View.VISIBLE);
			}
				break;

			case HANDLER_EVENTS.HIDE_AD_MAINSCENE: {
				mainSceneAd.setVisibility(View.INVISIBLE);
			}
				break;

			case HANDLER_EVENTS.ACTIVITY: {
				String url = (String) msg.obj;

				Intent intent_activity = new Intent(Intent.ACTION_VIEW,
						Uri.parse(url));
				// Names the stock browser activity explicitly; only where it is missing does the
				// system pick a viewer.
				intent_activity.setClassName("com.android.browser",
						"com.android.browser.BrowserActivity");

				// getContext is the activity itself, so no new-task flag is needed to start the
				// viewer.
				try {
					getContext().startActivity(intent_activity);
				} catch (ActivityNotFoundException e) {
					intent_activity.setComponent(null);
					getContext().startActivity(intent_activity);
				}
			}
				break;

			case HANDLER_EVENTS.SHARE_WX_TIMELINE: {
				Intent intent1 = new Intent();
				intent1.setClass(getContext(), WXEntryActivity.class);
				// Song, score and level come from the static fields set just before the post.
				intent1.putExtra("scene", SendMessageToWX.Req.WXSceneTimeline);
				intent1.putExtra("songName", songName);
				intent1.putExtra("score", score);
				intent1.putExtra("level", level);
				getContext().startActivity(intent1);
			}
				break;

			// Same as the timeline case except for the WXSceneSession scene value.
			case HANDLER_EVENTS.SHARE_WX_SESSION: {
				Intent intent = new Intent();
				intent.setClass(getContext(), WXEntryActivity.class);
				intent.putExtra("scene", SendMessageToWX.Req.WXSceneSession);
				intent.putExtra("songName", songName);
				intent.putExtra("score", score);
				intent.putExtra("level", level);
				getContext().startActivity(intent);
			}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Shared by every share path: written by the static share entry points and read when a handler
	 * or the auth callback builds the share intent. They start empty, so a share built before any
	 * entry point sends empty strings.
	 */
	private static String songName = "";
	private static String score = "";
	private static String level = "";

	private static LocationHelper locationHelper;

	/**
	 * Returns country, province and city in that order; callers read the array by position.
	 */
	public static String[] getLocationInfo() {
		String[] locationInfo = { locationHelper.getCountryName(),
				locationHelper.getProvinceName(), locationHelper.getCityName() };
		return locationInfo;
	}
	
	/****************shareWithWeibo**********************/
	
	PushHelper pushHelper;
	private Weibo mWeibo;
	private static final String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String REDIRECT_URL = "http://www.studio.example";
	/**
	 * Replaced on each valid Weibo authorisation; static, so the latest token is kept across
	 * activity instances.
	 */
	public static Oauth2AccessToken accessToken;
	private static Handler handler_sina;

	/**
	 * Level is score / 2000 + 1, capped at 10: 0 gives 1, 3999 gives 2, 18000 and above give 10.
	 * Integer division truncates toward zero, so scores above -2000 still give 1. The statics are
	 * written before the message is posted, so the later share sees these values.
	 */
	public static void shareWithWeibo(String songNameSinaTrans, int scoreSinaNum) {
		Log.i("SelectedSina", "SelectedSina");
		
		int level = scoreSinaNum / 2000 + 1;
		if (level > 10) {
			level = 10;
		}
		
		songName = songNameSinaTrans;
		score = String.valueOf(scoreSinaNum);
		CoolKeyboardFree.level = String.valueOf(level);
		Log.i("Share Weibo", "songName = " + songName + " score = " + score
				+ " level = " + CoolKeyboardFree.level);
		
		// The worker thread only posts an empty message; handler_sina, made on the main thread in
		// onCreate, then calls the instance shareWithWeibo there.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = new Message();
				handler_sina.sendMessage(message);
			}
		}).start();
	}
	
	/**
	 * Receives the Weibo OAuth result. A valid session opens ShareActivity with the token, its
	 * expiry and the stored song, score and level; an invalid session ends there, and errors,
	 * cancel and exceptions each show a long toast.
	 */
	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			accessToken = new Oauth2AccessToken(token, expires_in);
			if (accessToken.isSessionValid()) {

				Intent intent = new Intent(CoolKeyboardFree.this,
						ShareActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("com.weibo.android.accesstoken",
						accessToken.getToken());
				intent.putExtra("com.weibo.android.token.expires",
						accessToken.getExpiresTime());
				intent.putExtra("songName", songName);
				intent.putExtra("score", score);
				intent.putExtra("level", level);
				startActivity(intent);
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
			Toast.makeText(getApplicationContext(), "Auth error : " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "Auth cancel",
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(), "Auth exception : " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Runs on the main thread via handler_sina; authorize opens the Weibo login and reports
	 * through AuthDialogListener.
	 */
	public void shareWithWeibo() {
		mWeibo.authorize(CoolKeyboardFree.this, new AuthDialogListener());
	}
	
	/*****************shareWithTencent***********************/
	private static Handler handler_tencent;
	private Tencent mTencent;
	public String mAppid = "YOUR_QQ_APP_ID";
	public String mAccessToken;
	public String mOpenId;
	public Boolean tencentShare = false;
	private TextView mText;
	private Intent it = null;
	private static final String CALLBACK = "auth://tauth.qq.com/";
	
	/**
	 * Same level rule and static-field writes as the Weibo entry point; handler_tencent then calls
	 * the instance shareWithTencent on the main thread.
	 */
	public static void shareWithTencent(String songNameTrans, int scoreNum) {
		
		Log.i("SelectedSina", "SelectedSina");
		int level = scoreNum / 2000 + 1;
		if (level > 10) {
			level = 10;
		}
		
		songName = songNameTrans;
		score = String.valueOf(scoreNum);
		CoolKeyboardFree.level = String.valueOf(level);
		Log.i("Share Weibo", "songName = " + songName + " score = " + score
				+ " level = " + CoolKeyboardFree.level);
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = new Message();
				handler_tencent.sendMessage(message);
			}
		}).start();
		
	}
	
	/**
	 * Shares at once with a valid session; otherwise logs in with scope "all" and shares from the
	 * login's doComplete. If login fails or is cancelled, BaseUiListener only logs, so nothing is
	 * shared.
	 */
	public void shareWithTencent() {
		Log.i("handler_tencent", "handler_tencent");
		if (mTencent.isSessionValid() == false) {
			// share once the login has completed
			IUiListener listener = new BaseUiListener() {
				@Override
				protected void doComplete(JSONObject values) {
					addShareToQQ();
				}
			};
			mTencent.login(this, "all", listener);
		} else {
			addShareToQQ();
		}
	}
	
	/**
	 * Picks one of three comment templates at random and fills its two %s slots with the song name
	 * and level; the score is not part of the text.
	 */
	private void addShareToQQ() {
		Random random = new Random();
		String[] shareContent = new String[] {
				"看我用#酷键盘#弹了首《%s》,达到了%s级[钢琴师]的水平,谁要来跟我PK呢!立即下载",
				"#酷键盘#新版超好玩,看我轻松弹奏了一首《%s》,获得了%s级[钢琴师]的称号。立即下载",
				"看我用#酷键盘#弹的《%s》,苦练成了%s级[钢琴师],好有成就感啊!立即下载" };

		String shareString = shareContent[random.nextInt(shareContent.length)];
		shareString = String.format(shareString, songName, level);

		Log.i("Share", "Start Share");

		// Posts only when the session is valid and an open ID is known; otherwise the method
		// returns without sharing or feedback.
		if (mTencent.isSessionValid() && mTencent.getOpenId() != null) {
			Bundle params = new Bundle();
			params.putString("title", "应用分享");
			params.putString("url",
					"http://android.myapp.com/android/appdetail.jsp?appid=585862");
			params.putString("summary", "让普通人玩音乐");
			params.putString("images",
					"http://img.my.csdn.net/uploads/201401/22/1390351204_5680.png");
			params.putString("site", "酷键盘");
			params.putString("fromurl", "http://www.studio.example");

			params.putString("comment", shareString);
			// The request is asynchronous; of the listener's callbacks only onComplete has a body,
			// showing a short toast.
			mTencent.requestAsync("share/add_share", params, "POST",
					new IRequestListener() {

						@Override
						public void onConnectTimeoutException(
								ConnectTimeoutException arg0, Object arg1) {
						}

						@Override
						public void onHttpStatusException(
								HttpStatusException arg0, Object arg1) {
						}

						@Override
						public void onIOException(IOException arg0,
								Object arg1) {
						}

						@Override
						public void onJSONException(JSONException arg0,
								Object arg1) {
						}

						@Override
						public void onMalformedURLException(
								MalformedURLException arg0, Object arg1) {
						}

						@Override
						public void onNetworkUnavailableException(
								NetworkUnavailableException arg0,
								Object arg1) {
						}

						@Override
						public void onSocketTimeoutException(
								SocketTimeoutException arg0, Object arg1) {
						}

						@Override
						public void onUnknowException(Exception arg0,
								Object arg1) {
						}

						@Override
						public void onComplete(JSONObject arg0,
								Object arg1) {
							// runOnUiThread lets the toast be shown from the main thread whichever
							// thread the callback arrives on.
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getContext(), "分享成功",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					}, null);

		}
	}
	
	private String scope = "get_user_info," + "get_user_profile,"
			+ "add_share," + "add_topic," + "list_album," + "upload_pic,"
			+ "add_album";

	/**
	 * Base for login listeners: onComplete forwards to doComplete, which shareWithTencent
	 * overrides and which otherwise only logs the response.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(JSONObject response) {
			doComplete(response);
		}

		protected void doComplete(JSONObject values) {
			Log.i("doComplete", values.toString());
		}

		@Override
		public void onError(UiError e) {
			Log.i("onError:", "code:" + e.errorCode + ", msg:" + e.errorMessage
					+ ", detail:" + e.errorDetail);
		}

		@Override
		public void onCancel() {
			Log.i("onCancel", "");
		}
	}
	
	/*****************保存图片*****************/
	private static Handler handler_savePicture;
	/**
	 * The worker thread only posts to handler_savePicture, which runs savePicture on the main
	 * thread where the toasts are shown; it needs onCreate to have created that handler.
	 */
	public static void savePictureToSDCard(){
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message message = new Message();
				handler_savePicture.sendMessage(message);
			}
		}).start();
	}
	
	/**
	 * Copies a bundled asset image to a fixed file in the root of external storage, replacing any
	 * earlier copy; a missing card or an I/O failure shows a toast instead.
	 */
	public void savePicture(){
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			
			File file = new File(Environment.getExternalStorageDirectory().toString() + "/meetstudio.png");
			// try-with-resources closes both streams, also when the copy fails.
			try (InputStream is = getContext().getAssets().open("btn_i_tu.png");
					FileOutputStream fos = new FileOutputStream(file)) {
				// The buffer is sized from available() and filled by one read, then written in one
				// piece.
				int length = is.available();
				byte[] bytes = new byte[length];
				is.read(bytes);
				fos.write(bytes);
				Toast.makeText(getContext(), "图片保存成功，请到SD卡目录中查看", Toast.LENGTH_LONG).show();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getContext(), "图片保存失败", Toast.LENGTH_LONG).show();
			}
			
		} else {
			Toast.makeText(getContext(), "未找到SD卡，图片保存失败", Toast.LENGTH_LONG).show();
		}
		
	}

	/**
	 * Unlike the Weibo and Tencent entry points, posts straight to mHandler with no worker thread;
	 * the level rule is the same, for example 5000 gives 5000 / 2000 + 1 = 3.
	 */
	public static void shareToWXTimeline(String songNameTrans, int scoreNum){
		int level = scoreNum / 2000 + 1;
		if (level > 10) {
			level = 10;
		}
		
		songName = songNameTrans;
		score = String.valueOf(scoreNum);
		CoolKeyboardFree.level = String.valueOf(level);
		Log.i("Share Weibo", "songName = " + songName + " score = " + score
				+ " level = " + CoolKeyboardFree.level);
		
		Message message = new Message();
		message.what = HANDLER_EVENTS.SHARE_WX_TIMELINE;
		mHandler.sendMessage(message);
		
	}
	
	/**
	 * Same as shareToWXTimeline but posts SHARE_WX_SESSION, so WXEntryActivity receives the
	 * session scene.
	 */
	public static void shareToWXSession(String songNameTrans, int scoreNum){
		int level = scoreNum / 2000 + 1;
		if (level > 10) {
			level = 10;
		}
		
		songName = songNameTrans;
		score = String.valueOf(scoreNum);
		CoolKeyboardFree.level = String.valueOf(level);
		Log.i("Share Weibo", "songName = " + songName + " score = " + score
				+ " level = " + CoolKeyboardFree.level);
		
		Message message = new Message();
		message.what = HANDLER_EVENTS.SHARE_WX_SESSION;
		mHandler.sendMessage(message);
	}

}
