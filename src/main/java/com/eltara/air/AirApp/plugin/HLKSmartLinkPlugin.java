/*
 * Runs a smart-connection Wi-Fi provisioning session through IoTManagerNative with the SSID and
 * password from JavaScript, then finds the device on the local subnet over UDP and returns its
 * MAC. execute picks an auth mode for the joined network, starts the native session and calls
 * M30UDPBroast1. That method sends one broadcast probe and starts two threads that share one
 * MulticastSocket: mSendData resends the probe and SearchModule receives replies and posts them to
 * handler. handler accepts a reply with an S: value of at most 60000 and a MAC, and then shuts
 * everything down; otherwise either thread stops after 60 seconds.
 */
package com.eltara.air.AirApp.plugin;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;

import com.eltara.air.util.ContextUtil;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mediatek.android.IoTManager.IoTManagerNative;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class HLKSmartLinkPlugin extends CordovaPlugin {

	
	/**
	 * Auth mode byte passed to StartSmartConnection. getAuthMode sets it, and it keeps its last
	 * value (0 on first use) when Wi-Fi is off or the joined network isn't in the scan list.
	 */
	private byte mAuthMode;
	/**
	 * Context of the latest execute call. Both worker threads and handler report through it, so a
	 * second call receives the result of a search that is already running.
	 */
	private CallbackContext callbackContext; 
	
	public static final String ACTION = "smartlink";
	Context con = ContextUtil.getInstance();
	/**
	 * Codes 0 to 9 for the auth modes. getAuthMode assigns only some of them: Shared, AutoSwitch
	 * and WPANone are never chosen.
	 */
	private byte AuthModeOpen       = 0;
	private byte AuthModeShared     = 1;
	private byte AuthModeAutoSwitch = 2;
	private byte AuthModeWPA        = 3;
	private byte AuthModeWPAPSK     = 4;
	private byte AuthModeWPANone    = 5;
	private byte AuthModeWPA2       = 6;
	private byte AuthModeWPA2PSK    = 7;
	private byte AuthModeWPA1WPA2   = 8;
	private byte AuthModeWPA1PSKWPA2PSK = 9;
	    
    private DatagramPacket dataPacket;
    private byte[] DataReceive;

    private String udpresult;

    private final static int MAX_DATA_PACKET_LENGTH = 40;
    private byte[] buffer = new byte[MAX_DATA_PACKET_LENGTH];
    
    
    /**
     * Start of the 60-second window that both threads measure against, in epoch milliseconds.
     */
    private long startTime;

    /**
     * Shared stop flag. Either thread sets it on timeout and handler sets it on success; each loop
     * checks it before its next step, and execute clears it.
     */
    private volatile boolean isSearchTimeout=false;
    private DatagramPacket pack = null;
	
    /**
     * One socket shared by the send thread, the receive thread and handler. Whichever stops first
     * closes it and sets it to null, which also makes a blocked receive throw and end
     * SearchModule.
     */
    private volatile MulticastSocket ms;
    private IoTManagerNative IoTManager = new IoTManagerNative();
    /**
     * Non-null while the matching thread runs, so a repeat call doesn't start a second sender or
     * receiver. Each thread sets its own field back to null on exit.
     */
    Thread mSearchModule;
    Thread mSendData;
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		this.callbackContext=callbackContext; 

		// Expects args[0] as the SSID and args[1] as the password. Other actions fall through and
		// still return true.
		if (action.equals(ACTION)) {
			try {	
				String ss=args.getString(0);
				String ps=args.getString(1);
				// Runs before StartSmartConnection so that mAuthMode reflects the current network.
				getAuthMode();
				IoTManager.StartSmartConnection(ss, ps, mAuthMode);
	        	// Cleared after the native start so that a flag left by an earlier timeout or
	        	// success doesn't stop the new threads at once.
	        	isSearchTimeout=false;
				M30UDPBroast1();	
			} catch (Exception e) {
				e.printStackTrace();
				// Failures such as a missing argument return false without calling the callback.
				return false;
			}
		}
		return true;
	}
	/**
	 * Looks up the joined network in the latest scan results by SSID and maps its capabilities to
	 * a mode. The first match that advertises WEP, WPA or EAP decides; a match with none of these
	 * sets open and the search goes on.
	 */
	private void getAuthMode()
    {
    	String mConnectedSsid;
    	int iLen;
    	WifiManager mWifiManager = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);	
		
		if(!mWifiManager.isWifiEnabled())
			return;
	
		WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
		mConnectedSsid =wifiInfo.getSSID();
		iLen =mConnectedSsid.length();
		// getSSID can wrap the name in double quotes, e.g. "Home" becomes Home, so it compares
		// equal to ScanResult.SSID.
		if(mConnectedSsid.startsWith("\"") && mConnectedSsid.endsWith("\""))
			mConnectedSsid = mConnectedSsid.substring(1,iLen-1);
		
		List<ScanResult> ScanResultlist= mWifiManager.getScanResults();
		int len = ScanResultlist.size();
		for(int i=0;i<len;i++)
		{
			ScanResult AccessPoint = ScanResultlist.get(i);
			if (AccessPoint.SSID.equals(mConnectedSsid))
			{
				boolean bWpa = AccessPoint.capabilities.contains("WPA-PSK");
				boolean bWpa2 = AccessPoint.capabilities.contains("WPA2-PSK");
				boolean bWpaEap = AccessPoint.capabilities.contains("WPA-EAP");
				boolean bWpa2Eap = AccessPoint.capabilities.contains("WPA2-EAP");
				// WEP is checked first and mapped to the open code. Combined flags win over single
				// ones, e.g. [WPA-PSK-CCMP][WPA2-PSK-CCMP] gives 9, and PSK wins over EAP.
				if (AccessPoint.capabilities.contains("WEP") ) 
				{
					mAuthMode = AuthModeOpen;
					break;
				} 
				else if(bWpa && bWpa2)
				{
					mAuthMode = AuthModeWPA1PSKWPA2PSK;
					break;
				}
				else if(bWpa2)
				{
					mAuthMode = AuthModeWPA2PSK;
					break;
				}
				else if(bWpa)
				{
					mAuthMode = AuthModeWPAPSK;
					break;
				}
				else if(bWpaEap && bWpa2Eap)
				{
					mAuthMode = AuthModeWPA1WPA2;
					break;
				}
				else if(bWpa2Eap)
				{
					mAuthMode = AuthModeWPA2;
					break;
				}
				else if(bWpaEap)
				{
					mAuthMode = AuthModeWPA;
					break;
				}
				else
					 mAuthMode = AuthModeOpen;
			} 
		}
    }
    
    /**
     * Sends one probe to the subnet broadcast address and starts the resend and receive threads.
     * If Wi-Fi is off, it reports an error and starts nothing.
     */
    public void M30UDPBroast1() {
        WifiManager wifimanager = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
        if (!wifimanager.isWifiEnabled()) {
            callbackContext.error("请打开Wi-Fi后重试。");
            return;
        }
        
        DhcpInfo dhcpinfo = wifimanager.getDhcpInfo();
        int broadcast = (dhcpinfo.gateway & dhcpinfo.netmask) | ~dhcpinfo.netmask;
        String ip = Formatter.formatIpAddress(broadcast);

        try {
            // Reuses the socket from an earlier run if it isn't closed yet. If creation fails, ms
            // stays null and both threads skip send and receive.
            if (ms == null)
                ms = new MulticastSocket();
        } catch (Exception e) {
            e.printStackTrace();
        }

        dataPacket = new DatagramPacket(buffer, MAX_DATA_PACKET_LENGTH);

        byte[] data = "hlk2".getBytes();
        dataPacket.setData(data);
        dataPacket.setLength(data.length);

        InetAddress broadcastAddr;
        try {
            broadcastAddr = InetAddress.getByName(ip);
            // Sent to port 988 on the broadcast address. mSendData resends this same packet
            // object.
            dataPacket = new DatagramPacket(data, data.length, broadcastAddr, 988);
            new Thread() {
                public void run() {
                    try {
                        ms.send(dataPacket);
                        System.out.println(dataPacket);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
            mSendData();
            SearchModule();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Starts the resend thread unless one is running. It sends dataPacket once a second and after
     * 60 s stops the native session, sets the flag, reports a timeout and closes the socket. A
     * send exception, e.g. from a socket closed by the receiver or by handler, also ends the loop.
     */
    public void mSendData(){
        System.out.println("发送开始...");
        if(mSendData==null) {
             // Set before SearchModule starts its thread, which reads it at once.
             startTime = new Date().getTime();
             mSendData=new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        if (isSearchTimeout) {
                            break;
                        }
                        if(new Date().getTime() - startTime > 60*1000)
                        {
                        	IoTManager.StopSmartConnection();
							isSearchTimeout=true;
							System.out.println("发送超时");
							callbackContext.error("连接超时，请重试。");
							if(ms!=null)
							{
								ms.close();
								ms=null;
							}
							break;
                        }
                        udpresult=new String(
                                dataPacket.getData(),
                                dataPacket.getOffset(),
                                dataPacket.getLength());
                        try {
                            if(ms!=null) {
                                ms.send(dataPacket);
                            }
                            Thread.sleep(1000);
                        } catch (Exception e) {
                            break;
                        }
                    }
                    // Clears the field so a later call can start a new sender. The socket is
                    // closed here as well when the loop ended through the flag or an exception.
                    mSendData=null;
                    if(ms!=null) {
                        ms.close();
                        ms=null;
                    }
                    System.out.println("发送数据结束");
                }
            });
             mSendData.start();
        }

    }
    /**
     * Starts the receive thread unless one is running. It reads startTime, which mSendData sets,
     * so mSendData must run first.
     */
    public void SearchModule(){
        System.out.println("搜索开始...");
        if(mSearchModule==null) {
            mSearchModule= new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        if (isSearchTimeout) {
                            break;
                        }
                        if (new Date().getTime() - startTime <= 60*1000) {
                            // A fresh 512-byte buffer for each reply, so the next receive doesn't
                            // overwrite the text posted to handler.
                            DataReceive = new byte[512];
                            pack = new DatagramPacket(DataReceive,
                                    DataReceive.length);
                            try {
                                if(ms!=null)
                                {
                                	// Blocks until a reply arrives or the socket is closed; the
                                	// exception from a closed socket ends the loop.
                                	ms.receive(pack);
                                }
                                    
                            } catch (Exception e) {
                                break;
                            }
                            udpresult = new String(pack.getData(),
                                    pack.getOffset(), pack.getLength());
                            Message mes = new Message();
                            mes.what = 1;
                            // Joins the reply text and the sender address with '+'. handler only
                            // looks for the S: field and the MAC pattern in it.
                            mes.obj = udpresult + "+" + pack.getAddress();
                            handler.sendMessage(mes);

                            udpresult = null;
                            pack = null;
                            DataReceive = null;
                        } else {
                            // The receive-side timeout does the same shutdown as the sender's, so
                            // whichever thread notices first reports the error.
                            IoTManager.StopSmartConnection();
                            isSearchTimeout = true;
                            System.out.println("搜索超时");
                            callbackContext.error("连接超时，请重试。");
                            if (ms != null) {
                                ms.close();
                                ms=null;
                            }
                            break;
                        }

                    }
                    if (ms != null) {
                        ms.close();
                        ms=null;
                    }
                    mSearchModule=null;
                    System.out.println("搜索结束");
                }
            });
            mSearchModule.start();
        }

    }
    /**
     * Six colon-separated pairs of word characters, e.g. ac:cf:23:01:02:03.
     */
    Pattern macPattern = Pattern.compile("(\\w\\w:\\w\\w:\\w\\w:\\w\\w:\\w\\w:\\w\\w)");
    Pattern timePattern = Pattern.compile("(S:\\d*)");
    /**
     * new Handler() binds to the looper of the thread that builds the plugin, so replies are
     * judged there and not on SearchModule's thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String str = (String) msg.obj;
            System.out.println(str);
            switch (msg.what) {
                case 1:
                    try {
                        boolean ok = true;
                        // Replies without S: are ignored.
                        if(str.indexOf("S:")==-1)
                        {
                            ok=false;
                        }
                        if (ok) {
                            Matcher matcher = timePattern.matcher(str);
                            while (matcher.find()) {
                                // Drops the S: prefix, so S:1500 gives 1500 and is accepted, while
                                // S:70000 rejects the reply. S: with no digits makes parseInt
                                // throw, and the catch drops the reply.
                                String time = matcher.group().substring(2);
                                int ms = Integer.parseInt(time);
                                if (ms > 60000) {
                                    ok = false;
                                }
                            }
                        }
                        if (ok) {
                            Matcher macMatcher = macPattern.matcher(str);
                            while (macMatcher.find()) {
                                // Strips the colons and uppercases, e.g. ac:cf:23:01:02:03 becomes
                                // ACCF23010203, which is what JavaScript receives.
                                String mac = macMatcher.group().replaceAll(":", "").toUpperCase();
                                // Success stops the native session, flags both threads and closes
                                // the socket so the blocked receive ends. Each further MAC in the
                                // same reply calls success again.
                                callbackContext.success(mac);
                                IoTManager.StopSmartConnection();
                                isSearchTimeout=true;
                                if(ms!=null)
                                {
                                    ms.close();
                                    ms=null;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
