/*
 * Starts PushActivity when the user opens a JPush notification, passing along the notification
 * extras plus an openUrl extra. The URL comes from "openUrl" in the push's JSON extra and falls
 * back to a device list API path. Other actions do nothing, and every exception is printed and
 * swallowed.
 */
package com.eltara.air.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.eltara.air.AirApp.PushActivity;

import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(final Context context, Intent intent) {
		try{

			final String REMOND_LINK_URL = "api/mb/deviceList.do";


			Bundle bundle = intent.getExtras();
			String data = bundle.getString(JPushInterface.EXTRA_EXTRA);

			JSONObject dataJson = null;
			
			if (null != data && !data.isEmpty()) {
				// Malformed JSON throws here and jumps to the outer catch, so no activity is
				// started.
				dataJson = new JSONObject(data);
				
				Object openUrl = null;
				if (dataJson != null && dataJson.length() > 0) {

					try {
						// A missing key throws here, which leaves openUrl null so the default path
						// applies.
						openUrl = dataJson.get("openUrl");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}


	
	
				if (openUrl == null || "".equals(openUrl)) {
					openUrl = REMOND_LINK_URL;
				}
	
				if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
					Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
					Intent i = new Intent(context, PushActivity.class);
					i.putExtras(bundle);
					// A receiver's context needs NEW_TASK to start an activity; CLEAR_TOP clears
					// any activities above an existing PushActivity.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("openUrl", openUrl.toString());
					context.startActivity(i);
				}
			}else{
				if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
					Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
					Intent i = new Intent(context, PushActivity.class);
					i.putExtras(bundle);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("openUrl", REMOND_LINK_URL);
					context.startActivity(i);
				}

			}

		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
