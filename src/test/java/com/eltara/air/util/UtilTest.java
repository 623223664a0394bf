/*
 * Exercises the Util singleton against Robolectric's application. Each setting is written and read
 * back, and its value before any write is checked; then the digest, number check, timestamp and
 * tablet helpers are tested.
 */
package com.eltara.air.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.eltara.air.model.AdvanceTimerData;
import com.eltara.air.model.UserInfoData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	private final Util util = Util.utilInstace;
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void settingsReadBackWhatWasWrittenAndTheirDefaults() {
		// With no user saved yet, the result is null.
		assertNull(util.getUserInfo(context));
		UserInfoData user = new UserInfoData();
		user.userID = 12;
		user.userName = "li";
		util.writeUserInfo(context, user);
		assertEquals("li", util.getUserInfo(context).userName);
		// Writing null clears the user.
		util.writeUserInfo(context, null);
		assertNull(util.getUserInfo(context));

		// The city code defaults to 1, longitude and latitude to 0 and 0, and a screen's first-run
		// flag to 1.
		assertEquals("1", util.getCityCode(context));
		util.writeCityCode(context, "101010100");
		assertEquals("101010100", util.getCityCode(context));

		assertArrayEquals(new String[] {"0", "0"}, util.getLongitudeLatitude(context));
		util.writeLongitude(context, "116.4", "39.9");
		assertArrayEquals(new String[] {"116.4", "39.9"}, util.getLongitudeLatitude(context));

		util.writeDeviceId(context, "dev-3");
		assertEquals("dev-3", util.getDeviceId(context));
		util.writeUsername(context, "wang");
		assertEquals("wang", util.getUsername(context));

		assertEquals("1", util.getIsFirstRun(context, "page"));
		util.writeIsNotFirstRun(context, "page");
		// Once written, the flag for that screen reads 0.
		assertEquals("0", util.getIsFirstRun(context, "page"));

		assertNull(util.getTempAlertList(context));
		AdvanceTimerData timer = new AdvanceTimerData();
		timer.deviceId = "dev-3";
		timer.hourSt = 7;
		ArrayList<AdvanceTimerData> alerts = new ArrayList<AdvanceTimerData>();
		alerts.add(timer);
		// The list is stored and restored with its elements' fields.
		util.writeTempAlertList(context, alerts);
		AdvanceTimerData back = util.getTempAlertList(context).get(0);
		assertEquals("dev-3", back.deviceId);
		assertEquals(7, back.hourSt);
	}

	@Test
	public void helpersDigestCheckNumbersTimeAndScreen() {
		// The well-known MD5 of empty input, expected in upper case.
		assertEquals("D41D8CD98F00B204E9800998ECF8427E", util.MD5(""));
		// An empty string counts as numeric.
		assertTrue(Util.isNumeric(""));
		assertFalse(Util.isNumeric("12a"));
		// The current time is expected as exactly 14 digits.
		assertTrue(util.getCurrentTime().matches("\\d{14}"));

		assertFalse(Util.isTabletDevice(context));
		// The xlarge screen qualifier makes the device a tablet; the application is fetched again
		// so the new configuration is used.
		RuntimeEnvironment.setQualifiers("xlarge");
		assertTrue(Util.isTabletDevice(RuntimeEnvironment.getApplication()));
	}
}
