/* Stand-in for the HiFlying smart-link library's linked module (see v7.MulticastSmartLinker). */
package com.hiflying.smartlink;

public class SmartLinkedModule {
	private final String mac;

	public SmartLinkedModule(String mac) {
		this.mac = mac;
	}

	public String getMac() {
		return mac;
	}
}
