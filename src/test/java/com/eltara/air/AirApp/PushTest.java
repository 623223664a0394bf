/*
 * Tests the path from a JPush broadcast to the page shown. open() sends a notification-opened
 * broadcast and runs the main looper so MyReceiver can start PushActivity, then builds that
 * activity from the started intent and reads the URL its web view loaded. The saved user's id,
 * written through Util, and the network state, set through StartTest, decide the URL.
 */
package com.eltara.air.AirApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.eltara.air.model.UserInfoData;
import com.eltara.air.util.MyReceiver;
import com.eltara.air.util.Util;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** Opens a notification with the given extra, and gives the URL that the started PushActivity loads. */
	private String open(String extra) {
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extra));
		// Delivery runs on the main looper, which Robolectric advances only when told; without
		// this no activity would have started yet.
		shadowOf(Looper.getMainLooper()).idle();
		// Gives null when nothing was started, and the next line then throws.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PushActivity.class.getName(), started.getComponent().getClassName());
		// Built from the very intent MyReceiver made, so PushActivity sees the same extra.
		return StartTest.loadedUrl(Robolectric.buildActivity(PushActivity.class, started).setup().get());
	}

	@Test
	public void openedNotificationLoadsItsPageWithTheSavedUser() {
		UserInfoData user = new UserInfoData();
		user.userID = 5;
		Util.utilInstace.writeUserInfo(app, user);
		// A relative openUrl goes after the server base and, having a query already, gets
		// &userId=5; an extra without openUrl falls back to deviceList.do with ?userId=5.
		assertEquals("https://air-devices.example/api/mb/alarm.do?id=3&userId=5", open("{\"openUrl\":\"api/mb/alarm.do?id=3\"}"));
		assertEquals("https://air-devices.example/api/mb/deviceList.do?userId=5", open("{\"title\":\"t\"}"));
	}

	@Test
	public void openedNotificationOfflineShowsTheNoNetworkPage() {
		StartTest.setNetwork(null);
		// Without an active network the offline page and its toast are expected, whatever the
		// extra.
		assertEquals("file:///android_asset/www/NoNetwork.html", open(""));
		assertEquals("世界上最遥远的距离就是没有网络，请检查网络设置。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resumingKeepsThePageUntilTheNetworkGoes() {
		ActivityController<PushActivity> push = Robolectric.buildActivity(PushActivity.class).setup();
		((CordovaWebView) push.get().findViewById(100)).loadUrl("https://air-devices.example/api/mb/detail.do");
		shadowOf(Looper.getMainLooper()).idle();
		// A pause and resume while online must leave the loaded page as it is.
		push.pause().resume();
		assertEquals("https://air-devices.example/api/mb/detail.do", StartTest.loadedUrl(push.get()));
		StartTest.setNetwork(null);
		// The same cycle after the network is gone switches to the offline page.
		push.pause().resume();
		assertEquals("file:///android_asset/www/NoNetwork.html", StartTest.loadedUrl(push.get()));
	}

	@Test
	public void otherPushActionsStartNothing() {
		Intent received = new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"openUrl\":\"a.do\"}");
		// A received, not opened, notification is handed straight to MyReceiver, and no activity
		// may start from it.
		new MyReceiver().onReceive(app, received);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
