// Stand-in for the Heyzap ads SDK's IncentivizedAd: only the members HeyzapHelper calls. Every ad
// shown is watched to the end.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class IncentivizedAd {
	private static final AdInventory ads = new AdInventory();
	private static HeyzapAds.OnIncentiveResultListener resultListener = null;

	public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
		ads.statusListener = listener;
	}

	public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener listener) {
		resultListener = listener;
	}

	public static void fetch() {
		ads.fetch(AdInventory.DEFAULT_TAG);
	}

	public static void fetch(String tag) {
		ads.fetch(tag);
	}

	public static boolean isAvailable() {
		return ads.isAvailable(AdInventory.DEFAULT_TAG);
	}

	public static boolean isAvailable(String tag) {
		return ads.isAvailable(tag);
	}

	public static void display(Activity activity) {
		display(activity, AdInventory.DEFAULT_TAG);
	}

	public static void display(Activity activity, String tag) {
		// In this stub every shown ad reports onComplete at once, but Heyzap's SDK reports
		// onIncomplete when the player skips.
		if (ads.display(tag) && resultListener != null) {
			resultListener.onComplete(tag);
		}
	}
}
