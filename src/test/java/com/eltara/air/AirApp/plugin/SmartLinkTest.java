package com.eltara.air.AirApp.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.eltara.air.AirApp.MainActivity;
import com.eltara.air.AirApp.StartTest;
import com.hiflying.smartlink.v7.MulticastSmartLinker;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;

import mediatek.android.IoTManager.IoTManagerNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

/** Each smart-link plugin against a Wi-Fi module played on loopback by a DatagramSocket. */
@RunWith(RobolectricTestRunner.class)
public class SmartLinkTest {
	/**
	 * The answer both smart-link plugins are expected to give when no module replies.
	 */
	private static final String TIMEOUT = "error: 连接超时，请重试。";

	/** The module: receives one datagram, answers its sender with each reply, and gives what it received. */
	private static String receive(DatagramSocket module, String... replies) throws Exception {
		// A plugin that never sends fails the test after 10 s with a SocketTimeoutException
		// instead of hanging.
		module.setSoTimeout(10000);
		// Longer datagrams are cut at 512 bytes.
		DatagramPacket packet = new DatagramPacket(new byte[512], 512);
		module.receive(packet);
		for (String reply : replies) {
			byte[] data = reply.getBytes("UTF-8");
			// Sent to the sender's address, so the reply reaches the socket the plugin sent from.
			module.send(new DatagramPacket(data, data.length, packet.getSocketAddress()));
		}
		return new String(packet.getData(), 0, packet.getLength(), "UTF-8");
	}

	private static DatagramSocket module(int port) throws Exception {
		// Binding to a fixed port fails with a BindException when another socket holds it.
		return new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
	}

	@Test
	public void smartLinkPluginsAnswerTheModulesMacOrTimeOut() throws Exception {
		MainActivity main = StartTest.launch();
		// The old library waits 60 s for a module, SmartLinkSocketPlugin 30 s.
		String[] services = {"SmartLinkPlugin", "SmartLinkSocketPlugin"};
		int[] timeouts = {60, 30};
		for (int i = 0; i < services.length; i++) {
			// The socket is closed before the second, unanswered call of each round, so nothing
			// listens then.
			try (DatagramSocket module = module(MulticastSmartLinker.PORT)) {
				PageCall call = new PageCall(main, services[i], "smartlink", "home", "pw123");
				// The datagram is the SSID and password on two lines; the index in the MAC keeps
				// the two services' answers apart.
				assertEquals("home\npw123", receive(module, "ACCF23A1B2C" + i));
				assertEquals("ACCF23A1B2C" + i, call.answer());
			}
			PageCall unanswered = new PageCall(main, services[i], "smartlink", "home", "pw123");
			// Moves the main looper's clock past the plugin's timeout, so the posted timeout runs
			// without a real wait.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(timeouts[i]));
			// The service name labels a failing assertion.
			assertEquals(services[i], TIMEOUT, unanswered.answer());
		}
	}

	@Test
	public void hlkPluginTakesATimelyReplyAndSendsTheAuthMode() throws Exception {
		MainActivity main = StartTest.launch();
		WifiManager wifi = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 0x0100007f; // 127.0.0.1
		dhcp.netmask = 0xffffffff;
		shadowOf(wifi).setDhcpInfo(dhcp);
		WifiInfo connected = ShadowWifiInfo.newInstance();
		shadowOf(connected).setSSID("home");
		shadowOf(wifi).setConnectionInfo(connected);
		ScanResult accessPoint = new ScanResult();
		accessPoint.SSID = "home";
		// The scan result with the connected SSID supplies the capabilities that the expected auth
		// mode follows.
		shadowOf(wifi).setScanResults(Arrays.asList(accessPoint));

		try (DatagramSocket module = module(988); DatagramSocket iot = module(IoTManagerNative.PORT)) {
			accessPoint.capabilities = "[WPA2-PSK-CCMP][ESS]";
			PageCall call = new PageCall(main, "HLKSmartLinkPlugin", "smartlink", "home", "pw123");
			// The IoT port gets the SSID, the password and an auth mode, expected as 7 for
			// WPA2-PSK.
			assertEquals("home\npw123\n7", receive(iot));
			// Of the three replies the third is expected, its MAC upper-cased without colons, so
			// ac:cf:23:1a:2b:3c gives ACCF231A2B3C. The reply with S:70000 and the one without an
			// S field are passed over.
			assertEquals("hlk2", receive(module, "ac:cf:23:00:00:01 S:70000", "ac:cf:23:00:00:02", "ac:cf:23:1a:2b:3c S:60000"));
			assertEquals("ACCF231A2B3C", call.answer());

			// The shadow keeps this ScanResult object, so changing its capabilities changes what
			// the next call reads.
			accessPoint.capabilities = "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]";
			new PageCall(main, "HLKSmartLinkPlugin", "smartlink", "home", "pw123");
			// WPA and WPA2 together are expected as auth mode 9; this call's answer isn't awaited.
			assertEquals("home\npw123\n9", receive(iot));
		}
		wifi.setWifiEnabled(false);
		// With Wi-Fi off, the expected answer is an error asking for Wi-Fi to be turned on.
		assertEquals("error: 请打开Wi-Fi后重试。", new PageCall(main, "HLKSmartLinkPlugin", "smartlink", "home", "pw123").answer());
	}
}
