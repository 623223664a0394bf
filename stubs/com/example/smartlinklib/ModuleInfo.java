/* Stand-in for the old smart-link library's module (see SmartLinkManipulator). */
package com.example.smartlinklib;

public class ModuleInfo {
	private final String mac;

	public ModuleInfo(String mac) {
		this.mac = mac;
	}

	public String getMac() {
		return mac;
	}
}
