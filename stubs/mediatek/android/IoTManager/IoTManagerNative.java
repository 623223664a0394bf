/*
 * Stand-in for MediaTek's IoT smart-connection native library, whose Wi-Fi modules can't be
 * reached here. StartSmartConnection sends the SSID, password and auth mode once, as three lines,
 * over UDP to the host in the system property smartlink.host (default 127.0.0.1) on PORT.
 */
package mediatek.android.IoTManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class IoTManagerNative {
	public static final int PORT = 41998;

	private DatagramSocket socket;

	public synchronized void StartSmartConnection(String ssid, String password, byte authMode) throws IOException {
		StopSmartConnection();
		byte[] data = (ssid + "\n" + password + "\n" + authMode).getBytes("UTF-8");
		InetAddress host = InetAddress.getByName(System.getProperty("smartlink.host", "127.0.0.1"));
		socket = new DatagramSocket();
		// Sends one packet and returns, unlike MediaTek's native routine, which keeps transmitting
		// until StopSmartConnection is called.
		socket.send(new DatagramPacket(data, data.length, host, PORT));
	}

	public synchronized void StopSmartConnection() {
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}
}
