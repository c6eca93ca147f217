/*
 * Drives the four share paths of CoolKeyboardFree (Weibo, QQ, WeChat timeline and WeChat chat)
 * from the static share calls through the activities or SDK calls they start. It checks the text
 * each one sends, which must hold the title in 《》 and, for score 5000, the level 3级, and the
 * toasts shown. The SDK classes keep what was sent in static lists: start() clears them before
 * each test, and currentWeChat() afterwards restores the WeChat version one test lowers. Waits go
 * through Wait.until, which idles the main looper until background work has come back. The last
 * test checks WXUtil's file reads and thumbnail sizes.
 */
package com.eldetia.coolkeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;

import com.eldetia.coolkeyboard.wxapi.WXEntryActivity;
import com.eldetia.coolkeyboard.wxapi.WXUtil;
import com.eldetia.weibo.ShareActivity;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.api.StatusesAPI;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCoolKeyboardFree.class)
public class ShareTest {
	private CoolKeyboardFree activity;
	private ShadowApplication app;

	@Before
	public void start() {
		// A fresh activity per test gives each test its own queue of started activities for
		// nextStarted to read.
		activity = Robolectric.buildActivity(CoolKeyboardFree.class).setup().get();
		app = shadowOf(RuntimeEnvironment.getApplication());
		StatusesAPI.POSTED.clear();
		Tencent.SENT.clear();
		WXAPIFactory.SENT.clear();
	}

	@After
	public void currentWeChat() {
		// Puts back the value WXAPIFactory starts with. supportedApi is static, so without this
		// the lowered value set in wechatSharesGoToTheTimelineAndToAChat would leak into later
		// tests.
		WXAPIFactory.supportedApi = 0x21020001;
	}

	private Intent nextStarted() throws InterruptedException {
		Intent[] started = new Intent[1];
		// The share may start its activity only after work on another thread, so the queue is
		// polled. The one-element array carries the intent out of the lambda, which can only
		// capture effectively final locals. Each poll removes the intent it returns from the
		// queue.
		Wait.until("an activity to start", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void weiboSharePostsTheSongAndLevelWithTheToken() throws Exception {
		CoolKeyboardFree.shareWithWeibo("Canon", 5000);
		Intent intent = nextStarted();
		assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra("com.weibo.android.accesstoken").startsWith("standin-"));

		// Building ShareActivity from the very intent the game started hands it the access-token
		// extra, as a real launch would.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		String text = ((EditText) share.findViewById(R.id.weibosdk_etEdit)).getText().toString();
		assertTrue(text, text.contains("《Canon》") && text.contains("3级"));
		share.findViewById(R.id.weibosdk_btnSend).performClick();
		// The edit box text is what StatusesAPI records as posted. POSTED was cleared in start(),
		// so index 0 is this post.
		assertEquals(text, StatusesAPI.POSTED.get(0));
		assertEquals(share.getString(R.string.weibosdk_send_sucess), ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}

	@Test
	public void weiboAuthFailuresToastAndExpiredTokensShareNothing() {
		// activity.new is required because AuthDialogListener is an inner class bound to an
		// activity instance.
		CoolKeyboardFree.AuthDialogListener listener = activity.new AuthDialogListener();
		listener.onError(new WeiboDialogError("denied"));
		assertEquals("Auth error : denied", ShadowToast.getTextOfLatestToast());
		listener.onCancel();
		assertEquals("Auth cancel", ShadowToast.getTextOfLatestToast());
		Bundle expired = new Bundle();
		expired.putString("access_token", "t");
		// An expires_in of 0 gives a token that has already expired, so onComplete must start no
		// activity.
		expired.putString("expires_in", "0");
		listener.onComplete(expired);
		assertNull(app.getNextStartedActivity());
	}

	@Test
	public void qqShareLogsInAndSendsTheSongAndLevel() throws Exception {
		CoolKeyboardFree.shareWithTencent("Canon", 5000);
		Wait.until("the QQ share", () -> !Tencent.SENT.isEmpty());
		// Each Tencent.SENT entry is an array: element 0 is the API path and element 1 the
		// parameter Bundle.
		assertEquals("share/add_share", Tencent.SENT.get(0)[0]);
		String comment = ((Bundle) Tencent.SENT.get(0)[1]).getString("comment");
		assertTrue(comment, comment.contains("《Canon》") && comment.contains("3级"));
		// The success toast comes back through the main looper after the share finishes, so it is
		// waited for as well.
		Wait.until("the toast", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	private SendMessageToWX.Req wechatShare(boolean timeline) throws Exception {
		if (timeline) {
			CoolKeyboardFree.shareToWXTimeline("Canon", 5000);
		} else {
			CoolKeyboardFree.shareToWXSession("Canon", 5000);
		}
		Intent intent = nextStarted();
		assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
		// Only create() runs; the request is expected to have been sent by then.
		Robolectric.buildActivity(WXEntryActivity.class, intent).create();
		// Returns null when nothing was sent, which is how the refused timeline share is detected
		// below.
		return WXAPIFactory.SENT.isEmpty() ? null : (SendMessageToWX.Req) WXAPIFactory.SENT.get(0);
	}

	@Test
	public void wechatSharesGoToTheTimelineAndToAChat() throws Exception {
		SendMessageToWX.Req req = wechatShare(true);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertTrue(req.message.title, req.message.title.contains("《Canon》"));
		WXAPIFactory.SENT.clear();
		assertEquals(SendMessageToWX.Req.WXSceneSession, wechatShare(false).scene);

		WXAPIFactory.SENT.clear();
		// With this value, one below the default, a timeline share must send nothing and show the
		// update-WeChat toast.
		WXAPIFactory.supportedApi = 0x21020000;
		assertNull(wechatShare(true));
		assertEquals("不支持分享到朋友圈，请更新微信版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wechatEntryAnswersResponsesAndRequests() {
		// Command type 2 with an error-code extra makes WXAPIFactory's API call onResp. The later
		// intent with type 4 and no error code becomes onReq instead.
		Intent response = new Intent().putExtra("_wxapi_command_type", 2)
				.putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, response).create().get();
		assertEquals(entry.getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		// Parallel arrays: each error code paired with the string resource its toast must show.
		int[] codes = { BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_COMM };
		int[] texts = { R.string.errcode_success, R.string.errcode_deny, R.string.errcode_unknown };
		for (int i = 0; i < codes.length; i++) {
			BaseResp resp = new BaseResp();
			resp.errCode = codes[i];
			entry.onResp(resp);
			assertEquals(entry.getString(texts[i]), ShadowToast.getTextOfLatestToast());
		}

		Intent request = new Intent().putExtra("_wxapi_command_type", 4);
		Activity shown = Robolectric.buildActivity(WXEntryActivity.class, request).create().get();
		// A request coming from WeChat must open the game's main activity, and the entry activity
		// then finishes.
		assertEquals(CoolKeyboardFree.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
		assertTrue(shown.isFinishing());
	}

	@Test
	public void wxUtilReadsFilesAndFitsOrCropsThumbnails() throws Exception {
		File file = File.createTempFile("data", ".bin");
		Files.write(file.toPath(), new byte[] { 1, 2, 3, 4, 5 });
		// On the bytes 1 to 5, offset 1 with length 2 gives {2,3}. Length -1 reads to the end, so
		// offset 2 gives {3,4,5}. Offset 4 with length 2 runs past the five bytes and must give
		// null, as must a missing file.
		assertArrayEquals(new byte[] { 2, 3 }, WXUtil.readFromFile(file.getPath(), 1, 2));
		assertArrayEquals(new byte[] { 3, 4, 5 }, WXUtil.readFromFile(file.getPath(), 2, -1));
		assertNull(WXUtil.readFromFile(file.getPath(), 4, 2));
		assertNull(WXUtil.readFromFile(file.getPath() + ".missing", 0, -1));

		File png = File.createTempFile("wide", ".png");
		ImageIO.write(new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB), "png", png);
		// A 300x100 image asked for at 150x150: cropping fills the square, giving 150x150. Fitting
		// keeps the 3:1 ratio, so a width of 150 gives a height of 50.
		Bitmap cropped = WXUtil.extractThumbNail(png.getPath(), 150, 150, true);
		assertEquals(150, cropped.getWidth());
		assertEquals(150, cropped.getHeight());
		Bitmap fitted = WXUtil.extractThumbNail(png.getPath(), 150, 150, false);
		assertEquals(150, fitted.getWidth());
		assertEquals(50, fitted.getHeight());
	}
}
