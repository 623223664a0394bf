/*
 * Stand-in for the old smart-link library, whose Wi-Fi modules can't be reached here. It hands
 * the SSID and password on to the HiFlying stand-in (MulticastSmartLinker), which sends them to
 * this machine, and reports the module's MAC, or a timeout after 60 s without an answer.
 */
package com.example.smartlinklib;

import android.content.Context;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;

import java.io.IOException;

public class SmartLinkManipulator {
	private static SmartLinkManipulator instance;
	private final Context context;
	private String ssid;
	private String password;

	private SmartLinkManipulator(Context context) {
		this.context = context;
	}

	public static synchronized SmartLinkManipulator getInstence(Context context) {
		if (instance == null) {
			instance = new SmartLinkManipulator(context);
		}
		return instance;
	}

	public void setConnection(String ssid, String password) {
		this.ssid = ssid;
		this.password = password;
	}

	public void Startconnection(final ConnectCallBack callback) throws IOException {
		MulticastSmartLinker linker = MulticastSmartLinker.getInstance();
		linker.setTimeoutPeriod(60000);
		linker.setOnSmartLinkListener(new OnSmartLinkListener() {
			public void onLinked(SmartLinkedModule module) {
				callback.onConnectOk();
				callback.onConnect(new ModuleInfo(module.getMac()));
			}

			public void onTimeOut() {
				callback.onConnectTimeOut();
			}

			public void onCompleted() {
			}
		});
		linker.start(context, password, ssid);
	}

	public interface ConnectCallBack {
		void onConnect(ModuleInfo module);

		void onConnectTimeOut();

		void onConnectOk();
	}
}
