/*
 * Starts provisioning through the MulticastSmartLinker singleton and reports the linked module's
 * MAC, or a timeout, to JavaScript. Each call installs a new listener, which replaces the previous
 * one on the shared instance. onCompleted does nothing, so only onLinked or onTimeOut answer the
 * call.
 */
package com.eltara.air.AirApp.plugin;

import android.content.Context;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;
import com.eltara.air.AirApp.MainActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class SmartLinkSocketPlugin extends CordovaPlugin {
	public static final String ACTION = "smartlink";

	@Override
	public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {

		if (action.equals(ACTION)) {
			try {
				MulticastSmartLinker multiInstance = MulticastSmartLinker.getInstance();

				// The timeout period is set on the shared instance before start, so it applies to
				// this run.
				multiInstance.setTimeoutPeriod(30000);
				String ss = args.getString(0);
				String ps = args.getString(1);
				multiInstance.setOnSmartLinkListener(new OnSmartLinkListener() {
					@Override
					public void onLinked(SmartLinkedModule linkedModule) {
						callbackContext.success(linkedModule.getMac());
					}

					@Override
					public void onTimeOut() {
						callbackContext.error("连接超时，请重试。");
					}

					@Override
					public void onCompleted() {

					}
				});
				// Uses the static context held by MainActivity, not the ContextUtil instance the
				// other plugins use.
				Context context = MainActivity.context;
				// start takes the password before the SSID, the reverse of the argument order from
				// JavaScript.
				multiInstance.start(context, ps, ss);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
}
