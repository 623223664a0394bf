/*
 * Gives JavaScript four actions that read or clear a first-run flag for two screens, list and
 * show, through Util.utilInstace. Each action does its work on the Cordova thread pool and answers
 * the callback from there. The check actions return the string from getIsFirstRun, and the save
 * actions always answer "0".
 */
package com.eltara.air.AirApp.plugin;

import android.content.Context;

import com.eltara.air.util.ContextUtil;
import com.eltara.air.util.Util;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class IsFirstRunPlugin extends CordovaPlugin {
	
	private CallbackContext cbContext;
	
	/**
	 * Each save action writes under the name of its check action, so List_CHECK_ACTION and
	 * Show_CHECK_ACTION are the keys actually read and written.
	 */
	public static final String List_CHECK_ACTION = "ListGetIsFirstRun";
	public static final String List_SAVE_ACTION = "ListSetIsNotFirstRun";
	public static final String Show_CHECK_ACTION = "ShowGetIsFirstRun";
	public static final String Show_SAVE_ACTION = "ShowSetIsNotFirstRun";
	@Override
	public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
		if (action.equals(List_CHECK_ACTION)) {
			try {		
				// Each runnable answers its own call, even when another call comes before it runs.
				cbContext=callbackContext;
				final Runnable runnable = new Runnable() {
					@Override
					public void run() {
						Context con=ContextUtil.getInstance();
						String ret=Util.utilInstace.getIsFirstRun(con,List_CHECK_ACTION);
						callbackContext.success(ret);
					}
				};
				// Runs on the pool, so execute returns true before the result is known.
				cordova.getThreadPool().execute(runnable);
				
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		else if (action.equals(List_SAVE_ACTION)) {
			try {		
				cbContext=callbackContext;
				final Runnable runnable = new Runnable() {
					@Override
					public void run() {
						Context con=ContextUtil.getInstance();
						Util.utilInstace.writeIsNotFirstRun(con,List_CHECK_ACTION);
						callbackContext.success("0");
					}
				};
				cordova.getThreadPool().execute(runnable);	
				
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		else if (action.equals(Show_CHECK_ACTION)) {
			try {		
				cbContext=callbackContext;
				final Runnable runnable = new Runnable() {
					@Override
					public void run() {
						Context con=ContextUtil.getInstance();
						String ret=Util.utilInstace.getIsFirstRun(con,Show_CHECK_ACTION);
						callbackContext.success(ret);
						
					}
				};
				cordova.getThreadPool().execute(runnable);
				
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		else if (action.equals(Show_SAVE_ACTION)) {
			try {		
				cbContext=callbackContext;
				final Runnable runnable = new Runnable() {
					@Override
					public void run() {
						Context con=ContextUtil.getInstance();
						Util.utilInstace.writeIsNotFirstRun(con,Show_CHECK_ACTION);
						callbackContext.success("0");
					}
				};
				cordova.getThreadPool().execute(runnable);
				
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		// Unrecognised actions also return true, and their callback is never answered.
		return true;
	}
}
