/*
 * Clears the stored user for the clearUserInfo action by writing a null user through the shared
 * Util instance and returning 1 on success. Any exception makes execute return false with no
 * callback.
 */
package com.eltara.air.AirApp.plugin;

import android.content.Context;

import com.eltara.air.util.ContextUtil;
import com.eltara.air.util.Util;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class ClearUserPlugin extends CordovaPlugin {

	public static final String ACTION = "clearUserInfo";
	       
    @Override    
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {   
        boolean result = true;    
        // Any other action returns true without invoking the callback.
        if (action.equals(ACTION)) {    
            try {      
            	
            	Context con = ContextUtil.getInstance();
				Util.utilInstace.writeUserInfo(con,null);
				
	            callbackContext.success(1);  
            } catch (Exception e) {        
                e.printStackTrace();
				result =false ;
            }    
        }    
        return result;    
    } 
}
