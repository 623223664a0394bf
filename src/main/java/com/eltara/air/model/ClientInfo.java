/*
 * Plain mutable holder for one client's id, vendor, product type, product name and IP address;
 * each field can be set directly or through its Set method.
 */
package com.eltara.air.model;

public class ClientInfo {
	public int ClientID;
	public String VendorName;
	public String ProductType;
	public String ProductName;
	public String IPAddress;
	
	public void SetID(int ID){
		ClientID = ID;
	}
	
	public void SetVendorName(String Vendor){
		VendorName = Vendor;
	}
	
	public void SetProductType(String Type){
		ProductType = Type;
	}
	
	public void SetProductName(String Name){
		ProductName = Name;
	}
	
	public void SetIPAddr(String IPAddr){
		IPAddress = IPAddr;
	}
}
