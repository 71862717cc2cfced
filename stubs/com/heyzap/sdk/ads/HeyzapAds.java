// Stand-in for the Heyzap ads SDK: only the members HeyzapHelper calls. It serves no real ads.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class HeyzapAds {
	private static final String TAG = "HeyzapAds";

	private static boolean started = false;

	public interface OnStatusListener {
		void onShow(String tag);
		void onClick(String tag);
		void onHide(String tag);
		void onFailedToShow(String tag);
		void onAvailable(String tag);
		void onFailedToFetch(String tag);
		void onAudioStarted();
		void onAudioFinished();
	}

	public interface OnIncentiveResultListener {
		void onComplete(String tag);
		void onIncomplete(String tag);
	}

	public interface BannerListener {
		void onAdClicked(BannerAdView banner);
		void onAdLoaded(BannerAdView banner);
		void onAdError(BannerAdView banner, BannerError error);
	}

	public static class BannerError {
	}

	public static void start(String publisherId, Activity activity) {
		started = true;
		Log.i(TAG, "started for publisher " + publisherId);
	}

	public static boolean hasStarted() {
		return started;
	}

	/**
	 * This stub only logs and ignores the activity, but Heyzap's SDK opens its test screen.
	 */
	public static void startTestActivity(Activity activity) {
		Log.i(TAG, "test screen asked for");
	}
}
