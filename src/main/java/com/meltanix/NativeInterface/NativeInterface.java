package com.meltanix.NativeInterface;

import android.app.Activity;

import com.meltanix.NativeInterface.Ads.Heyzap.HeyzapHelper;
import com.meltanix.onet.connect.animal.TemplateProject;

/**
 * Keeps the activity recorded in doOnCreate for later calls. The other lifecycle hooks do nothing.
 */
public class NativeInterface {
	
	// Internal request codes
    public static final int FACEBOOK_LAUNCH_INTERNAL_REQUEST_CODE = 20;
    public static final int TWITTER_LAUNCH_INTERNAL_REQUEST_CODE = 21;
    public static final int SOCIAL_LAUNCH_INTERNAL_REQUEST_CODE = 22;
	
	private static Activity mActivity = null;
	
	public static void doOnCreate(Activity activity) {
		mActivity = activity;
	}

	public static void doOnStart(Activity activity) {

	}

	public static void doOnResume(Activity activity) {

	}

	public static void doOnPause(Activity activity) {

	}

	public static void doOnStop(Activity activity) {

	}

	public static void doOnDestroy(Activity activity) {

	}
	
	public static void showGame()
	{
		TemplateProject.closeSplashArt();
	}

	/**
	 * Does nothing until doOnCreate has stored an activity. After that it posts a runnable to the
	 * UI thread that shows the interstitial.
	 */
	public static void showExitAd () {
		if (mActivity != null) {
			mActivity.runOnUiThread(
					new Runnable() {
	        			public void run() {
		        			HeyzapHelper.showInterstitialAd();
		        		}
	        		}
			);
		}
	}

	
}
