/*
 * Drives InterNetConnection.hasConnection through the shadowed ConnectivityManager, switching on
 * one network source at a time.
 */
package com.calritro.pakent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class InterNetConnectionTest {
	@Test
	public void hasConnectionWhenWifiMobileOrTheActiveNetworkIsConnected() {
		Context context = RuntimeEnvironment.getApplication();
		InterNetConnection connection = new InterNetConnection(context);
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		// One connected NetworkInfo is reused for every source, the wifi slot included.
		NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// All three sources start cleared, so the first check sees no network at all.
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		cm.setActiveNetworkInfo(null);
		assertFalse(connection.hasConnection());

		cm.setActiveNetworkInfo(connected);
		assertTrue(connection.hasConnection());
		// Each step clears the source it set before, so each true result comes from exactly one
		// source: active network, then mobile, then wifi.
		cm.setActiveNetworkInfo(null);
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, connected);
		assertTrue(connection.hasConnection());
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected);
		assertTrue(connection.hasConnection());
	}
}
