/*
 * Singleton helper offering MD5 hashing, timestamp formatting, a tablet check, a digit check and
 * typed wrappers over one private SharedPreferences file. Each writer opens the file, puts one
 * string and commits it synchronously. Each reader returns a fixed default when its key is absent.
 * The user profile and the timer list are stored as Gson JSON and read back with the same types.
 */
package com.eltara.air.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltara.air.model.AdvanceTimerData;
import com.eltara.air.model.UserInfoData;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Singleton of helpers. All settings live in the "eltara" preferences file, private to the app.
 */
public class Util {
	public static final String PREFS_NAME = "eltara";
	public static final String USER_NAME = "user_name";
	public static final String USER_INFO = "user_info";
	public static final String LON_LAT = "lon_lat";
	public static final String CITY_CODE = "city_code";
	public static final String DEVICE_ID = "device_id";
	public static final String ALERT_LIST = "alert_list";

	/**
	 * Created eagerly when the class loads; the private constructor makes this the only instance.
	 */
	static public Util utilInstace = new Util();

	private Util(){

	}

	/**
	 * 获取MD5编码
	 * @param str
	 * @return
	 */
	public String MD5(String str) {
		MessageDigest md5 = null;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			return null;
		}

		// Encodes with the platform default charset, so non-ASCII text hashes whatever bytes that
		// charset yields.
		byte[] byteArray = md5.digest(str.getBytes());
		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			// Masking with 0xFF drops the sign, and OR-ing 0x100 forces three hex digits, so
			// substring(1,3) keeps a zero-padded pair. Byte 0x0A gives "10a", kept as "0a".
			md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i] | 0x100).substring(1, 3));
		}
		// The result is 32 uppercase hex digits; when no MD5 provider exists, the method returns
		// null instead.
		return md5StrBuff.toString().toUpperCase();
	}
	
	/**
	 * 获取当前时间
	 * @return
	 */
	public String getCurrentTime(){

		Calendar cl = Calendar.getInstance();
		// Local time from year to second with no separators, 14 digits for a four-digit year.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(cl.getTime());

	}
	
	/**
	 * Stores "0" under the given key. getIsFirstRun returns "1" until this has run for that same
	 * key, so the pair works as a per-key first-run flag.
	 */
	public void writeIsNotFirstRun(Context context, String name){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(name, "0");
				
		// Commit the edits!
		editor.commit();
	}
	
	public String getIsFirstRun(Context context, String name){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String isFirstString = settings.getString(name, "1");
		return isFirstString;
	}
	
	/**
	 * 获取当前时间
	 * @return
	 */
	public String getCurrentFormatTime(){
		// Local time in ISO 8601 style, with no zone and no milliseconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");//设置日期格式
		String currentDateandTime = sdf.format(new Date());
		return currentDateandTime;
	}
	
	/**
	 * 判断是否为平板设备
	 * @return
	 */
	public static boolean isTabletDevice(Context context) {   
	    // Below API 11 the device is reported as not a tablet. Only an XLARGE screen layout
	    // counts, and any reflection failure also yields false.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {   
	    // test screen size, use reflection because isLayoutSizeAtLeast is only available since 11   
	    Configuration con = context.getResources().getConfiguration();   
	    try {   
	        Method mIsLayoutSizeAtLeast = con.getClass().getMethod("isLayoutSizeAtLeast", int.class);   
	        Boolean r = (Boolean) mIsLayoutSizeAtLeast.invoke(con, Configuration.SCREENLAYOUT_SIZE_XLARGE);   
	        System.err.println("pad");
	        return r;
	        }  catch (Exception x) {   
	            x.printStackTrace(); 
	            System.err.println("not pad");
	    }   
	    } else {
	    System.err.println("not pad");
	    }
	    return false;   
	    }
	
	public static boolean isNumeric(String str){
	    // The * quantifier lets an empty string match, so "" counts as numeric. Signs and decimal
	    // points do not match.
	    Pattern pattern = Pattern.compile("[0-9]*");
	    Matcher isNum = pattern.matcher(str);
	    if( !isNum.matches() ){
	        return false; 
	    }
	    return true; 
	 }
	
	/*
	 * 记录城市代码
	 */
	public void writeCityCode(Context context, String cityCode){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(CITY_CODE, cityCode);
				
		// Commit the edits!
		editor.commit();
	}
	
	/*
	 * 得到城市代码
	 */
	public String getCityCode(Context context){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Default "1" when no city code has been stored.
		String city_code = "1";
		if(settings != null)
			city_code = settings.getString(CITY_CODE, "1");
		return city_code;
	}
	
	/*
	 * 得到经纬度
	 */
	public String[] getLongitudeLatitude(Context context){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Returns {"0","0"} until writeLongitude has stored a value. The stored string is split on
		// its comma, longitude first.
		String lon_lat[] = {"0", "0"};
		if(settings != null){
			String lon_lat_String = settings.getString(LON_LAT, "");
			if(lon_lat_String != null && lon_lat_String.length() != 0){
				lon_lat = lon_lat_String.split(",");
			}
		}
		return lon_lat;
	}
	
	/*
	 * 记录经纬度
	 */
	public void writeLongitude(Context context, String longitude, String latitude){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Joined with a comma, which getLongitudeLatitude splits on; a comma inside either part
		// would shift the pieces.
		String lon_lat = longitude + "," + latitude;
		editor.putString(LON_LAT, lon_lat);
				
		// Commit the edits!
		editor.commit();
	}
	
	/*
	 * write device ID into file.
	 */
	public void writeDeviceId(Context context, String deviceId){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(DEVICE_ID, deviceId);
				
		// Commit the edits!
		editor.commit();
	}

	/*
	 * read Device ID from file
	 */
	public String getDeviceId(Context context){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The null branch gives "0", while a missing key gives an empty string.
		if(settings == null)
			return "0";
		else
			return settings.getString(DEVICE_ID, "");
	}
	
	/*
	 * write username into file.
	 */
	public void writeUsername(Context context, String username){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(USER_NAME, username);
				
		// Commit the edits!
		editor.commit();
	}

	/*
	 * read username from file
	 */
	public String getUsername(Context context){
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if(settings == null)
			return null;
		else
			return settings.getString(USER_NAME, "");
	}
	
	
	/*
	 * 存储UserInfo
	 */
	 public void writeUserInfo(Context context, UserInfoData userinfo){
		 SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = settings.edit();

		 Gson gson = new Gson(); 
		 String json = gson.toJson(userinfo);
		 editor.putString(USER_INFO, json); 
		 // Commit the edits!
		 editor.commit();
	 }
	 
	 /*
	  * 读取UserInfo 
	  */
	 public UserInfoData getUserInfo(Context context){
		 UserInfoData userInfoData = null;
		 SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		 
		 if(settings != null){
			 Gson gson = new Gson(); 
			 String json = settings.getString(USER_INFO, "");
			 // The "" default means json is never null here. Gson turns an empty string into null,
			 // so a profile that was never saved reads back as null.
			 if(json != null){
				 userInfoData = gson.fromJson(json, UserInfoData.class);
			 }
		 }
		return userInfoData;
	 }
	 
	 /*
	 * 存储提醒列表
	 */
	 public void writeTempAlertList(Context context, ArrayList<AdvanceTimerData> alertlist){
		 SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor = settings.edit();

		 Gson gson = new Gson(); 
		 // Gson writes only the instance fields of each entry; the static CREATOR is skipped.
		 String json = gson.toJson(alertlist);
		 editor.putString(ALERT_LIST, json); 
		 // Commit the edits!
		 editor.commit();
	 }
	 
	 /*
	  * 读取提醒列表
	  */
	 public ArrayList<AdvanceTimerData> getTempAlertList(Context context){
		 ArrayList<AdvanceTimerData> alertlist = null;
		 SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		 
		 if(settings != null){
			 Gson gson = new Gson(); 
			 String json = settings.getString(ALERT_LIST, "");
			 if(json != null){
				 // The TypeToken keeps the element type, so entries come back as AdvanceTimerData
				 // rather than generic maps. A list that was never saved reads back as null.
				 alertlist = gson.fromJson(json, new TypeToken<ArrayList<AdvanceTimerData>>(){}.getType());
			 }
		 }
		return alertlist;
	 }
}
