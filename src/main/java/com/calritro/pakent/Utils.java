/*
 * Requests an interstitial ad for an activity and shows it from onAdLoaded once it arrives.
 */
package com.calritro.pakent;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Utils {
	public static void showInterstitialAd(Activity activity) {
		final InterstitialAd interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}
		});
		// Loading runs asynchronously, so show() runs only after the listener hears the ad loaded;
		// the emulator is marked a test device.
		interstitial.loadAd(new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.build());
	}
}
