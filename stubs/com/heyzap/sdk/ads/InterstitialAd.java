// Stand-in for the Heyzap ads SDK's InterstitialAd: only the members HeyzapHelper calls.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class InterstitialAd {
	private static final AdInventory ads = new AdInventory();

	public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
		ads.statusListener = listener;
	}

	public static void fetch() {
		ads.fetch(AdInventory.DEFAULT_TAG);
	}

	public static void fetch(String tag) {
		// This stub marks the ad ready at once and never calls onAvailable.
		ads.fetch(tag);
	}

	public static boolean isAvailable() {
		return ads.isAvailable(AdInventory.DEFAULT_TAG);
	}

	public static boolean isAvailable(String tag) {
		return ads.isAvailable(tag);
	}

	public static void display(Activity activity) {
		ads.display(AdInventory.DEFAULT_TAG);
	}

	public static void display(Activity activity, String tag) {
		ads.display(tag);
	}
}
