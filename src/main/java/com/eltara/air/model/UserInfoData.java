/*
 * Field-only user profile that Util stores and reloads as JSON in its preferences file.
 */
package com.eltara.air.model;

public class UserInfoData {
	public int    userID;  
	public String userName;
	public String lastName;
	public String firstName;
	public String phone;
	public String email;
	public String sex;
	public String birthday;
	public String privacyLevel;
	public String country;
	public String profession;
	public String headLogo;
	public String points;
}
