/*
 * Stand-in for the WeChat SDK, which talks to the WeChat app. sendReq hands the message to
 * WeChat as an Intent for the package com.tencent.mm, started from the context given here, with
 * the app id, transaction, scene, title, description, page URL and thumbnail bytes as extras.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {
			private String registeredAppId = appId;

			// Only stores the id and always returns true, whereas the real SDK registers the app
			// with WeChat and can return false.
			public boolean registerApp(String appId) {
				registeredAppId = appId;
				return true;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.putExtra("appId", registeredAppId)
						.putExtra("transaction", req.transaction)
						.putExtra("scene", req.scene)
						.putExtra("title", req.message.title)
						.putExtra("description", req.message.description)
						.putExtra("thumbData", req.message.thumbData);
				if (req.message.mediaObject != null) {
					intent.putExtra("webpageUrl", req.message.mediaObject.webpageUrl);
				}
				try {
					context.startActivity(intent);
					return true;
				} catch (ActivityNotFoundException e) {
					return false;
				}
			}
		};
	}
}
