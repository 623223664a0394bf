/*
 * Keeps the running Application in a static field for code without a Context; getInstance gives
 * null until onCreate has run.
 */
package com.eltara.air.util;

import android.app.Application;

/**
 * The app's Application. Plugins that run without an activity at hand reach the application
 * context through getInstance().
 */
public class ContextUtil extends Application {
	private static ContextUtil instance;

	public static ContextUtil getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
