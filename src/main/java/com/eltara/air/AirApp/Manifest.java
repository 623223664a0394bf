/*
 * Names the app's JPush message permission as a string constant.
 */
package com.eltara.air.AirApp;

public final class Manifest {
	public static final class permission {
	    public static final String JPUSH_MESSAGE ="com.eltara.air.AirApp.permission.JPUSH_MESSAGE" ;
	}
	
}
