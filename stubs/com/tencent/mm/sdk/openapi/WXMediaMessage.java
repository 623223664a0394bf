/* Stand-in for the WeChat SDK's message (see WXAPIFactory). */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.platformtools.Util;

public class WXMediaMessage {
	public String title;
	public String description;
	public byte[] thumbData;
	/**
	 * This stub accepts only a web page here, while the WeChat SDK types this field as any
	 * IMediaObject.
	 */
	public WXWebpageObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public void setThumbImage(Bitmap thumb) {
		thumbData = Util.bmpToByteArray(thumb, false);
	}
}
