/*
 * Lets the web page open a native activity by class name. The call action takes a fully qualified
 * class name from the first argument and starts that activity for a result. onActivityResult then
 * returns the result extra to the same JavaScript callback, or the result code as an error.
 */
package com.eltara.air.AirApp.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class CallActivityPlugin extends CordovaPlugin{

	public static final String ACTION = "call";    
	private CallbackContext callbackContext;  
	    
	@Override    
	public boolean execute(String action, JSONArray args,final CallbackContext callbackContext) throws JSONException {   
	      boolean result = true;
	      if (action.equals(ACTION)) {    
	            try {      
	            // Kept so onActivityResult can answer the same JavaScript call.
	            this.callbackContext = callbackContext;   
		        Intent it =new Intent().setClass(this.cordova.getActivity(), Class.forName(args.getString(0)));
		        cordova.startActivityForResult(this, it, 1);//Plugin中启动Activity时需要使用cordova-based framework 
	            } catch (Exception e) {        
	                e.printStackTrace();    
	                // An unknown class name or a missing argument makes execute return false.
	                result = false;
	            }    
	      }    
	      return result;    
	  }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {   
	    switch (resultCode) {   
	      case Activity.RESULT_OK:
	        // RESULT_OK with no intent or no extras still succeeds, passing null.
	        Bundle bundle = data == null ? null : data.getExtras();   
	        String str = bundle == null ? null : bundle.getString("result");
	        this.callbackContext.success(str);  
	        break;    
	      default:
	        this.callbackContext.error(resultCode);
    	}    
	} 
}
