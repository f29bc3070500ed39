/*
 * Answers connectivity questions from Android system services, each method independently. detect
 * asks whether an active network exists and is available, checkWifi reports only whether the Wi-Fi
 * radio is not disabled, and checkNet reports whether the mobile or Wi-Fi network is connected or
 * connecting.
 */
package com.nornetia.gameplus.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * @rule 网络检测类
 */
public class NetworkDetector {
    
    public static boolean detect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        
        if (cm == null) {
        	return false;
        }
        
        NetworkInfo ni = cm.getActiveNetworkInfo();
        
        // No active network gives null and therefore false.
        return ni != null && ni.isAvailable();
    }
    
    public static boolean checkWifi(Context context) {
    	// Any state but disabled counts, including enabling, disabling and unknown, so true does
    	// not mean a Wi-Fi connection exists.
    	return ( (WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getWifiState()!=WifiManager.WIFI_STATE_DISABLED;
    }
    
    public static boolean checkNet(Context context) {
    	ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	
        NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A device with no mobile network type yields null here, which matches neither CONNECTED
        // nor CONNECTING.
        NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
        
        NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
        
        // A network still in CONNECTING state counts as reachable.
        return mobile == NetworkInfo.State.CONNECTED||mobile == NetworkInfo.State.CONNECTING||wifi == NetworkInfo.State.CONNECTED||wifi == NetworkInfo.State.CONNECTING;
    }
}
