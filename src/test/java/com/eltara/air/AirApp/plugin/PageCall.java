/*
 * Lets a test call a Cordova plugin as a page would. The constructor runs the plugin's execute at
 * once on the test thread and keeps its return value. The plugin's answer, possibly sent later
 * from another thread, lands in sendPluginResult, and answer() reads it back as text.
 */
package com.eltara.air.AirApp.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.Arrays;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * A page's cordova.exec: the plugin is got by its service name from the PluginManager of the
 * activity's CordovaWebView, and its answer is read from this CallbackContext.
 */
class PageCall extends CallbackContext {
	final boolean accepted;
	/**
	 * Volatile because plugins may answer from pool threads while the test thread polls in
	 * answer().
	 */
	private volatile PluginResult result;

	PageCall(Activity activity, String service, String action, Object... args) throws JSONException {
		super("page", (CordovaWebView) activity.findViewById(100));
		CordovaWebView webView = (CordovaWebView) activity.findViewById(100);
		// Each argument becomes one JSON array element with its own type, so 42 stays a number and
		// "li" a string; accepted is what execute returned.
		accepted = webView.pluginManager.getPlugin(service).execute(action, new JSONArray(Arrays.asList(args)), this);
	}

	@Override
	public void sendPluginResult(PluginResult pluginResult) {
		// A later result replaces an earlier one, so answer() reports the last.
		result = pluginResult;
	}

	/** Waits up to 10 s for the answer, running the main thread's queue meanwhile. */
	String answer() throws InterruptedException {
		// 500 rounds of 20 ms make the 10 s. Idling each round runs work that plugins post to the
		// main thread, which Robolectric runs only when told.
		for (int i = 0; result == null && i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		if (result == null) {
			return "no answer";
		}
		// The status is an int, hence the comparison with the ordinal.
		boolean ok = result.getStatus() == PluginResult.Status.OK.ordinal();
		// Strings come back bare, a null message as null, and anything else as getMessage's text,
		// so a number 0 gives 0 and a cancelled call gives error: 0.
		String text = result.getMessageType() == PluginResult.MESSAGE_TYPE_STRING ? result.getStrMessage()
				: result.getMessageType() == PluginResult.MESSAGE_TYPE_NULL ? "null" : result.getMessage();
		return (ok ? "" : "error: ") + text;
	}
}
