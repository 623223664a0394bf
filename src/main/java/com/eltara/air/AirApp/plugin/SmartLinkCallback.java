/*
 * Passes SmartLinkManipulator connection events to one Cordova callback: a found module's MAC
 * becomes success, a timeout becomes an error, and onConnectOk only logs. setCallbackContext must
 * be called before the manipulator fires any event, since the handlers use the field directly.
 */
package com.eltara.air.AirApp.plugin;

import com.example.smartlinklib.ModuleInfo;
import com.example.smartlinklib.SmartLinkManipulator;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.cordova.CallbackContext;

public class SmartLinkCallback implements SmartLinkManipulator.ConnectCallBack {
	
	public CallbackContext callbackContext;
	public String mac;
	public void setCallbackContext(CallbackContext cbc)
	{
		this.callbackContext=cbc;
	}

	/**
	 * Formats log timestamps from hours down to milliseconds; all three handlers share one
	 * instance.
	 */
	SimpleDateFormat sdf=new SimpleDateFormat("HH:mm:ss.SSS");
	
	@Override
	public void onConnect(ModuleInfo module) {
		callbackContext.success(module.getMac());
		System.out.println("onConnect:"+sdf.format(new Date()));
	}
	
	@Override
	public void onConnectTimeOut() {
		callbackContext.error("连接超时，请重试。");
		System.out.println("onConnectTimeOut:"+sdf.format(new Date()));
	}
	
	

	@Override
	public void onConnectOk() {
		System.out.println("onConnectOk:"+sdf.format(new Date()));
	}

}
