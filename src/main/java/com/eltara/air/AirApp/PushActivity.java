/*
 * Chooses its page on every resume rather than at creation. Offline, it shows a toast and the
 * bundled no-network page. Online, it loads the remote device list, or, when the launching intent
 * carries an openUrl extra, that path on the same host; the stored user's ID is then added as
 * userId. loadedOnline keeps the connectivity of the last load, so a resume reloads only when the
 * network came or went.
 */
package com.eltara.air.AirApp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.eltara.air.model.UserInfoData;
import com.eltara.air.util.Util;

import org.apache.cordova.CordovaActivity;

public class PushActivity extends CordovaActivity{
	/** Whether the page on show was loaded with a network; null before the first load. */
	private Boolean loadedOnline;

	/** Returns -1 when offline, 1 for wifi, 3 for the cmnet APN and 2 for other mobile connections. */
	public static int getAPNType(Context context) {
		int netType = -1;
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			Log.e("networkInfo.getExtraInfo()", "networkInfo.getExtraInfo() is " + networkInfo.getExtraInfo());
			if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {
				netType = 3;
			} else {
				netType = 2;
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = 1;
		}
		return netType;
	}

	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        super.init();
    }
    
    @Override
    protected void onResume() {
    	// Sets a 20000 ms page-load timeout before any load that this resume may start.
    	super.setIntegerProperty("loadUrlTimeoutValue", 20000);
    	boolean online = getAPNType(this) != -1;
    	// The page keeps its state on a resume unless the network came or went since it was loaded.
    	if (loadedOnline != null && loadedOnline == online) {
    		super.onResume();
    		return;
    	}
    	loadedOnline = online;
    	    	
        if(!online) {
            Toast toast = Toast.makeText(getApplicationContext(), "世界上最遥远的距离就是没有网络，请检查网络设置。", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();

            super.loadUrl("file:///android_asset/www/NoNetwork.html");
        } else {
			String urlString = "https://air-devices.example/api/mb/deviceList.do"; 
			String openUrl = getIntent().getStringExtra("openUrl");
			if(openUrl != null && !openUrl.isEmpty()){
				// An openUrl such as page.do?id=5 gives a URL that already has a query, so the
				// user ID below is joined with & instead of ?.
				urlString = "https://air-devices.example/" + openUrl;
			}
			
			try {
	        	
				// An exception from getUserInfo or loadUrl is only printed, so the page may stay
				// unloaded while loadedOnline already records this state.
				UserInfoData userInfo = Util.utilInstace.getUserInfo(this);
				if(userInfo == null){
					this.loadUrl(urlString);
				}else{
					if(urlString.contains("?"))
						this.loadUrl(urlString  +  "&userId="+userInfo.userID);
					else
						this.loadUrl(urlString  +  "?userId="+userInfo.userID);
				}  	
			} catch (Exception e) {
					e.printStackTrace();
			}
        }
    	// Reached on both branches, including after a failed load, so the superclass resume runs
    	// exactly once per call.
    	super.onResume();

	}
}
