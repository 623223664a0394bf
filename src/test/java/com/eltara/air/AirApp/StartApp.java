/*
 * Reuses StartTest's launch, network and URL helpers but asserts nothing, so it passes whatever
 * the start shows.
 */
package com.eltara.air.AirApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start in Robolectric, run by `mvn test -Dtest=StartApp` (with -Doffline=true, without
 * a network): launches MainActivity through the manifest's launcher intent and prints what it
 * shows. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		// Boolean.getBoolean is true only when the system property offline equals true, in any
		// case.
		if (Boolean.getBoolean("offline")) {
			StartTest.setNetwork(null);
		}
		System.out.println("WebView loaded: " + StartTest.loadedUrl(StartTest.launch()));
		// With no toast in this run the text is null, so nothing more is printed.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
