/*
 * Launches MainActivity as the launcher does and checks the start page, the offline page and
 * getAPNType. It also holds the static helpers the other tests call: launch, loadedUrl for the web
 * view with id 100, and setNetwork for the active network the app sees.
 */
package com.eltara.air.AirApp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltara.air.model.UserInfoData;
import com.eltara.air.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Starts the launcher activity as the home screen does. */
	public static MainActivity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Gives null if the manifest has no launcher activity for the package, and the next line
		// then throws.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<?> activity = Class.forName(launcher.getComponent().getClassName());
		// asSubclass throws ClassCastException unless the launcher activity is MainActivity or a
		// subclass.
		return Robolectric.buildActivity(activity.asSubclass(MainActivity.class), launcher).setup().get();
	}

	/** The URL that the activity's CordovaWebView loaded last. */
	public static String loadedUrl(Activity activity) {
		// Gives null when the view has loaded nothing.
		return shadowOf((WebView) activity.findViewById(100)).getLastLoadedUrl();
	}

	public static void setNetwork(NetworkInfo info) {
		Context app = RuntimeEnvironment.getApplication();
		// Null leaves no active network, which the tests expect the app to treat as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	@Test
	public void startLoadsTheDeviceListWithTheSavedUser() throws Exception {
		MainActivity main = launch();
		// No user is saved yet, so the start URL carries no userId.
		assertEquals("file:///android_asset/www/deviceList.htm", loadedUrl(main));
		// AndroidBug5497Workaround fits the content to the visible frame on a global layout.
		View content = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		// Runs the listener AndroidBug5497Workaround hooked. The expected height is the root's,
		// the branch taken when the visible frame falls short of the root by no more than a
		// quarter.
		content.getViewTreeObserver().dispatchOnGlobalLayout();
		assertEquals(content.getRootView().getHeight(), content.getLayoutParams().height);

		UserInfoData user = new UserInfoData();
		user.userID = 7;
		Util.utilInstace.writeUserInfo(RuntimeEnvironment.getApplication(), user);
		// A fresh launch reads the saved user and adds ?userId=7.
		assertEquals("file:///android_asset/www/deviceList.htm?userId=7", loadedUrl(launch()));
	}

	@Test
	public void startOfflineShowsTheNoNetworkPage() throws Exception {
		setNetwork(null);
		assertEquals("file:///android_asset/www/NoNetwork.html", loadedUrl(launch()));
		assertEquals("世界上最遥远的距离就是没有网络，请检查网络设置。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void apnTypeTellsWifiCmnetAndOtherMobile() {
		Context app = RuntimeEnvironment.getApplication();
		setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Wi-Fi is expected as 1, mobile as 2, and mobile whose extra info is CMNET as 3.
		assertEquals(1, MainActivity.getAPNType(app));
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		setNetwork(mobile);
		assertEquals(2, MainActivity.getAPNType(app));
		// The shadow holds this very NetworkInfo, so changing it needs no second setNetwork.
		shadowOf(mobile).setExtraInfo("CMNET");
		assertEquals(3, MainActivity.getAPNType(app));
	}
}
