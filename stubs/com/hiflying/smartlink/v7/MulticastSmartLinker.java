/*
 * Stand-in for the HiFlying smart-link library, whose Wi-Fi modules can't be reached here. It
 * sends the SSID and password, as the two lines "ssid\npassword", over UDP to the host in the
 * system property smartlink.host (default 127.0.0.1) on PORT, once a second, until a module
 * answers with its MAC or the timeout period ends. The listener is called on the main thread.
 */
package com.hiflying.smartlink.v7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public class MulticastSmartLinker {
	public static final int PORT = 41999;

	private static MulticastSmartLinker instance;
	private int timeoutPeriod = 60000;
	private OnSmartLinkListener listener;

	public static synchronized MulticastSmartLinker getInstance() {
		if (instance == null) {
			instance = new MulticastSmartLinker();
		}
		return instance;
	}

	public void setTimeoutPeriod(int timeoutPeriod) {
		this.timeoutPeriod = timeoutPeriod;
	}

	public void setOnSmartLinkListener(OnSmartLinkListener listener) {
		this.listener = listener;
	}

	public void start(Context context, String password, String ssid) throws IOException {
		final OnSmartLinkListener listener = this.listener;
		final Handler handler = new Handler(Looper.getMainLooper());
		final AtomicBoolean finished = new AtomicBoolean();
		final InetAddress host = InetAddress.getByName(System.getProperty("smartlink.host", "127.0.0.1"));
		final byte[] data = (ssid + "\n" + password).getBytes("UTF-8");
		final DatagramSocket socket = new DatagramSocket();
		socket.setSoTimeout(1000);

		final Runnable timeout = new Runnable() {
			public void run() {
				if (finished.compareAndSet(false, true)) {
					socket.close();
					listener.onTimeOut();
					listener.onCompleted();
				}
			}
		};
		handler.postDelayed(timeout, timeoutPeriod);

		new Thread() {
			public void run() {
				byte[] buffer = new byte[256];
				try {
					while (!finished.get()) {
						socket.send(new DatagramPacket(data, data.length, host, PORT));
						DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
						try {
							socket.receive(reply);
						} catch (SocketTimeoutException e) {
							continue;
						}
						final String mac = new String(reply.getData(), 0, reply.getLength(), "UTF-8").trim();
						if (finished.compareAndSet(false, true)) {
							socket.close();
							handler.post(new Runnable() {
								public void run() {
									handler.removeCallbacks(timeout);
									listener.onLinked(new SmartLinkedModule(mac));
									listener.onCompleted();
								}
							});
						}
					}
				} catch (IOException e) {
					// The timeout closed the socket.
				}
			}
		}.start();
	}
}
