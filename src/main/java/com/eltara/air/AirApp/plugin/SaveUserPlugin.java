/*
 * Stores a user ID from JavaScript and registers it as the JPush alias, with the work done on the
 * Cordova thread pool. Only IDs above 0 are written and sent. Zero or a negative ID skips both,
 * but every call that reaches the pool still answers success with the same fixed string.
 */
package com.eltara.air.AirApp.plugin;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.eltara.air.model.UserInfoData;
import com.eltara.air.util.ContextUtil;
import com.eltara.air.util.Util;

import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class SaveUserPlugin extends CordovaPlugin {
	
	private CallbackContext cbContext;
	public static final String ACTION = "writeUserInfo";
	private int uid;
	@Override
	public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
		if (action.equals(ACTION)) {
			try {		
				// Read before the runnable is built, so a bad argument makes execute return false
				// instead of failing on the pool thread.
				final int uid=args.getInt(0);
				cbContext=callbackContext;
				final Runnable runnable = new Runnable() {
					@Override
					public void run() {
						Context con=ContextUtil.getInstance();
						UserInfoData ui=new UserInfoData();
						if(uid>0) {
							ui.userID=uid;
							Util.utilInstace.writeUserInfo(con,ui);
							// The alias is the ID in decimal, e.g. 42 becomes "42", and tags are
							// passed as null. The registration result arrives later in
							// mAliasCallback and doesn't change the reply.
							JPushInterface.setAliasAndTags(ContextUtil.getInstance(), String.valueOf(uid), null, mAliasCallback);
							
						}
						
						callbackContext.success("2.35");
					}
				};
				cordova.getThreadPool().execute(runnable);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
	/**
	 * Only logs JPush's outcome: code 0 as success and 6002 as a timeout, both at info level, and
	 * any other code at error level.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs ;
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					Log.i("JPush", logs);
					break;
				case 6002:
					logs = "Failed to set alias and tags due to timeout.";
					Log.i("JPush", logs);
					break;
				default:
					logs = "Failed with errorCode = " + code;
					Log.e("JPush", logs);
					break;
			}
		}
	};
}
