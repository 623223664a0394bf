/* Stand-in for the HiFlying smart-link library's listener (see v7.MulticastSmartLinker). */
package com.hiflying.smartlink;

public interface OnSmartLinkListener {
	void onLinked(SmartLinkedModule module);

	void onTimeOut();

	void onCompleted();
}
