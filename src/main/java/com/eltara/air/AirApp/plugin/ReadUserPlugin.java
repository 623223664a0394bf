/*
 * Reads the saved user through Util.utilInstace on the Cordova thread pool and returns its userID
 * to JavaScript, or 0 when getUserInfo gives null.
 */
package com.eltara.air.AirApp.plugin;

import com.eltara.air.model.UserInfoData;
import com.eltara.air.util.Util;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class ReadUserPlugin extends CordovaPlugin {
	
	private CallbackContext cbContext;
	public static final String ACTION = "readUserInfo";
	@Override
	public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
		if (action.equals(ACTION)) {
			try {		
				cbContext=callbackContext;
				final Runnable runnable = new Runnable() {
					@Override
					public void run() {
						UserInfoData ui=Util.utilInstace.getUserInfo(cordova.getActivity());
						if(ui!=null) {
							callbackContext.success(ui.userID);
						}
						else {
							callbackContext.success(0);
						}
					}
				};
				// execute returns true at once; the pool thread answers the callback later.
				cordova.getThreadPool().execute(runnable);	
				
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
}
