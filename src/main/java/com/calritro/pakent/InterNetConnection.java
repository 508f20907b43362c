/*
 * Reports whether the device has any connected network by querying the system ConnectivityManager.
 */
package com.calritro.pakent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InterNetConnection {
	
	public Context context;
	public InterNetConnection(Context context) {
		this.context = context;
	}
	
	/**
	 * Checks Wi-Fi first, then mobile, then whatever network is active. The first connected one
	 * gives true; false results only when all three are absent or disconnected.
	 */
	public boolean hasConnection()
	{
		// This initial true is overwritten on every branch below.
		boolean has_connection = true;

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		if (wifiNetwork != null && wifiNetwork.isConnected()) { has_connection = true; }
		else
		{
			NetworkInfo mobNetWork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobNetWork != null && mobNetWork.isConnected()) { has_connection = true; }
			else
			{
				NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
				if (activeNetwork != null && activeNetwork.isConnected()) { has_connection = true; }
				else { has_connection = false; }
			}
		}
		return has_connection;
	}
}
