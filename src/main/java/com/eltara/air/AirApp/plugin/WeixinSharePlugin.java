/*
 * Cordova plugin handler that shares a web page link to WeChat through the WeChat SDK. On the
 * "weixinShare" action it registers the app id with the SDK and builds a media message from the
 * JavaScript arguments. It attaches a thumbnail, either downloaded and scaled or read from a
 * bundled logo, and sends the request. Any exception is printed and makes execute return false
 * without answering the callback.
 */
package com.eltara.air.AirApp.plugin;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class WeixinSharePlugin extends CordovaPlugin {

	private static final String ACTION="weixinShare";
	public static final String weixinAppId = "YOUR_WEIXIN_APP_ID";



	/**
	 * Arguments by index: 0 scene flag, 1 title, 2 description, 3 page path appended to a fixed
	 * site prefix, 4 thumbnail URL. A missing index throws and lands in the catch. Any other
	 * action returns true and leaves the callback untouched.
	 */
	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {

		
		try{
		if(ACTION.equals(action)){


				IWXAPI wxApi = WXAPIFactory.createWXAPI(cordova.getActivity(), weixinAppId);
				wxApi.registerApp(weixinAppId);

				WXMediaMessage msg = new WXMediaMessage();

				String target = args.getString(3);
				// With an empty path the message carries no media object, only the title,
				// description and thumbnail.
				if(target!=null && !target.isEmpty()){
					WXWebpageObject webpage = new WXWebpageObject();

					webpage.webpageUrl="http://www.airshare.example/"+target;
					msg = new WXMediaMessage(webpage);
				}
				msg.title = args.getString(1);
				msg.description = args.getString(2);
				String image = args.getString(4);
				if(image!=null && !image.isEmpty())
				{
					URL myFileUrl = new URL(image);
					HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					Bitmap thumb = BitmapFactory.decodeStream(is);
					is.close();
					conn.disconnect();
					// The thumbnail is scaled to a fixed 150 by 150. The source is recycled only
					// when scaling produced a different object, so the bitmap still in use is
					// never freed.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
					if (thumbBmp != thumb) {
						thumb.recycle();
					}
					msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
				}else {
					// With no image URL, the thumbnail falls back to a logo image read from the
					// classpath.
					InputStream is = this.getClass().getResourceAsStream("/res/drawable-xhdpi/logo96.png");
					Bitmap thumb = BitmapFactory.decodeStream(is);
					is.close();
					msg.setThumbImage(thumb);
				}

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current millisecond time serves as the transaction id for this request.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				// "0" sends to a one-to-one chat; any other value posts to the timeline.
				req.scene = "0".equals(args.getString(0))? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
				wxApi.sendReq(req);
				
				callbackContext.success("");
			}
		}catch(Exception e){
			e.printStackTrace();
            return false;
		}
		return true;
	}

}
