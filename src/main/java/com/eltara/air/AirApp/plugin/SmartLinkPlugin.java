/*
 * Starts provisioning through the SmartLinkManipulator singleton with the SSID and password from
 * JavaScript, and hands events back through a SmartLinkCallback.
 */
package com.eltara.air.AirApp.plugin;

import android.content.Context;

import com.example.smartlinklib.SmartLinkManipulator;
import com.eltara.air.util.ContextUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class SmartLinkPlugin extends CordovaPlugin {
	
	/**
	 * One callback per plugin instance. Each call replaces its context, so events from an earlier
	 * start go to the newest call.
	 */
	private SmartLinkCallback callback=new SmartLinkCallback();
	public static final String ACTION = "smartlink";
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		if (action.equals(ACTION)) {
			try {		
				Context con=ContextUtil.getInstance();
				SmartLinkManipulator sm=SmartLinkManipulator.getInstence(con);
				String ss=args.getString(0);
				String ps=args.getString(1);
				// The credentials are set before Startconnection; args[0] is the SSID and args[1]
				// the password.
				sm.setConnection(ss, ps);
				callback.setCallbackContext(callbackContext);
				sm.Startconnection(callback);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
}
