/*
 * Drives each plugin of a launched MainActivity through PageCall and checks its answers and side
 * effects. The tests cover the saved user and its JPush alias, the per-screen first-run flags,
 * overlapping calls on the activity's thread pool, CallActivityPlugin's activity results, and the
 * WeChat share intent built with a thumbnail served by a local HttpServer.
 */
package com.eltara.air.AirApp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.eltara.air.AirApp.MainActivity;
import com.eltara.air.AirApp.OtherActivity;
import com.eltara.air.AirApp.StartTest;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

	@Test
	public void userIsWrittenReadAndCleared() throws Exception {
		MainActivity main = StartTest.launch();
		// Saving answers 2.35 and registers the id as the JPush alias, which the stub writes to
		// the log.
		assertEquals("2.35", new PageCall(main, "SaveUserPlugin", "writeUserInfo", 42).answer());
		assertTrue(ShadowLog.getLogsForTag("JPush").toString().contains("alias 42"));
		assertEquals("42", new PageCall(main, "ReadUserPlugin", "readUserInfo").answer());
		// A fresh launch picks the saved id up in its start URL.
		assertEquals("file:///android_asset/www/deviceList.htm?userId=42", StartTest.loadedUrl(StartTest.launch()));

		// Clearing answers 1, and a read afterwards gives 0, the same as a user saved with id 0.
		assertEquals("1", new PageCall(main, "ClearUserPlugin", "clearUserInfo").answer());
		assertEquals("0", new PageCall(main, "ReadUserPlugin", "readUserInfo").answer());
		assertEquals("2.35", new PageCall(main, "SaveUserPlugin", "writeUserInfo", 0).answer());
		assertEquals("0", new PageCall(main, "ReadUserPlugin", "readUserInfo").answer());
		// A string id is refused by execute, so no answer is awaited.
		assertFalse(new PageCall(main, "SaveUserPlugin", "writeUserInfo", "li").accepted);
	}

	@Test
	public void firstRunFlagsAreKeptPerScreen() throws Exception {
		MainActivity main = StartTest.launch();
		assertEquals("1", new PageCall(main, "IsFirstRunPlugin", "ListGetIsFirstRun").answer());
		assertEquals("0", new PageCall(main, "IsFirstRunPlugin", "ListSetIsNotFirstRun").answer());
		// The List flag stays cleared once set, while the Show flag, never written, still reads 1.
		assertEquals("0", new PageCall(main, "IsFirstRunPlugin", "ListGetIsFirstRun").answer());
		assertEquals("1", new PageCall(main, "IsFirstRunPlugin", "ShowGetIsFirstRun").answer());
	}

	@Test
	public void overlappingCallsEachGetTheirOwnAnswer() throws Exception {
		MainActivity main = StartTest.launch();
		// The pool's tasks wait until all four calls are made, as when a page makes them in quick succession.
		CountDownLatch made = new CountDownLatch(1);
		((ThreadPoolExecutor) main.getThreadPool()).setThreadFactory(task -> new Thread(() -> {
			try {
				made.await();
				task.run();
			} catch (InterruptedException e) {
				// Restores the interrupt flag and lets the thread end without running its task.
				Thread.currentThread().interrupt();
			}
		}));
		PageCall[] calls = {new PageCall(main, "IsFirstRunPlugin", "ListSetIsNotFirstRun"),
				new PageCall(main, "IsFirstRunPlugin", "ShowGetIsFirstRun"),
				new PageCall(main, "ReadUserPlugin", "readUserInfo"), new PageCall(main, "ReadUserPlugin", "readUserInfo")};
		// Frees every waiting worker at once, so the four tasks overlap.
		made.countDown();
		String[] answers = new String[calls.length];
		for (int i = 0; i < calls.length; i++) {
			answers[i] = calls[i].answer();
		}
		// Each PageCall is its own CallbackContext, so an answer can't reach another call. The set
		// answers 0, Show's unwritten flag gives 1, and both reads give 0 with no user saved.
		assertEquals("[0, 1, 0, 0]", Arrays.toString(answers));
	}

	@Test
	public void callStartsTheActivityAndAnswersItsResult() throws Exception {
		MainActivity main = StartTest.launch();
		PageCall call = new PageCall(main, "CallActivityPlugin", "call", OtherActivity.class.getName());
		// The plugin starts the named class for a result from the main activity.
		Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(OtherActivity.class.getName(), started.getComponent().getClassName());
		// Delivers the result to main's onActivityResult; the plugin answers with its result
		// extra.
		shadowOf(main).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("result", "done"));
		assertEquals("done", call.answer());
		call = new PageCall(main, "CallActivityPlugin", "call", OtherActivity.class.getName());
		// With no data intent the answer is a null message, shown as null.
		shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
		assertEquals("null", call.answer());
		call = new PageCall(main, "CallActivityPlugin", "call", OtherActivity.class.getName());
		// A cancelled result is answered as an error with message 0.
		shadowOf(main).receiveResult(started, Activity.RESULT_CANCELED, null);
		assertEquals("error: 0", call.answer());

		// A class name that doesn't resolve is refused by execute.
		assertFalse(new PageCall(main, "CallActivityPlugin", "call", "com.eltara.air.AirApp.NoSuchActivity").accepted);
	}

	@Test
	public void weixinShareHandsTheMessageToWeChat() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into the URL below.
		HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		images.createContext("/thumb.png", exchange -> {
			// Serves the logo PNG from the test resources at /thumb.png.
			byte[] png = getClass().getResourceAsStream("/res/drawable-xhdpi/logo96.png").readAllBytes();
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(png);
			}
		});
		images.start();
		try {
			MainActivity main = StartTest.launch();
			String url = "http://127.0.0.1:" + images.getAddress().getPort() + "/thumb.png";
			// The arguments are scene, title, description, page path and image URL. The page path
			// is joined to the share site's base, and the downloaded image is expected as a
			// 150x150 thumbnail.
			assertEquals("", new PageCall(main, "WeixinSharePlugin", "weixinShare", "0", "Air", "Clean air", "share/1.htm", url).answer());
			Intent wechat = shadowOf(main).getNextStartedActivity();
			assertEquals("com.tencent.mm", wechat.getPackage());
			assertEquals("Air", wechat.getStringExtra("title"));
			assertEquals("Clean air", wechat.getStringExtra("description"));
			assertEquals("http://www.airshare.example/share/1.htm", wechat.getStringExtra("webpageUrl"));
			assertEquals(0, wechat.getIntExtra("scene", -1));
			assertEquals("150x150", size(wechat.getByteArrayExtra("thumbData")));

			// An empty image URL still gives a thumbnail, a 96x96 one, and scene 1 reaches the
			// intent as the int 1.
			new PageCall(main, "WeixinSharePlugin", "weixinShare", "1", "Air", "Clean air", "share/1.htm", "").answer();
			wechat = shadowOf(main).getNextStartedActivity();
			assertEquals(1, wechat.getIntExtra("scene", -1));
			assertEquals("96x96", size(wechat.getByteArrayExtra("thumbData")));

			// With the image URL missing, execute refuses the call.
			assertFalse(new PageCall(main, "WeixinSharePlugin", "weixinShare", "0", "Air", "Clean air", "share/1.htm").accepted);
		} finally {
			// stop(0) closes the server without waiting for running exchanges.
			images.stop(0);
		}
	}

	/** The PNG's width and height. */
	private static String size(byte[] png) {
		// Bytes 1 to 3 of every PNG signature are the letters PNG, so this fails fast on data that
		// isn't PNG before decoding.
		assertEquals("PNG", new String(png, 1, 3));
		Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}
}
