/*
 * Forwards each Android activity lifecycle callback, and each activity result, to a fixed set of
 * helper classes through static calls, with NativeInterface always called last. Helpers differ in
 * which events they get: HeyzapHelper gets only create and destroy, FlurryHelper only create,
 * start and stop, and DeviceHelper only create. The social, Facebook, Twitter and leaderboard
 * helpers get every lifecycle event and every activity result.
 */
package com.meltanix.NativeInterface;

import android.app.Activity;
import android.content.Intent;

import com.meltanix.NativeInterface.Ads.Heyzap.HeyzapHelper;
import com.meltanix.NativeInterface.Analytics.Flurry.FlurryHelper;
import com.meltanix.NativeInterface.Device.DeviceHelper;
import com.meltanix.NativeInterface.LeaderBoard.LeaderBoardHelper;
import com.meltanix.NativeInterface.Socials.Facebook.FacebookHelper;
import com.meltanix.NativeInterface.Socials.SocialHelper;
import com.meltanix.NativeInterface.Socials.Twitter.TwitterHelper;

public class ActivityManager
{
	/**
	 * Must run before any helper method that needs the activity: HeyzapHelper and NativeInterface
	 * store it here, and their show and banner methods do nothing while that reference is null.
	 */
	public static void onCreate(Activity activity) {
		HeyzapHelper.doOnCreate(activity);
        DeviceHelper.doOnCreate(activity);
        FlurryHelper.doOnCreate(activity);
        SocialHelper.doOnCreate(activity);
        FacebookHelper.doOnCreate(activity);
        TwitterHelper.doOnCreate(activity);
        LeaderBoardHelper.doOnCreate(activity);
        
		// NativeInterface only stores the activity here; its other lifecycle methods are empty.
		NativeInterface.doOnCreate(activity);
	}

	public static void onStop(Activity activity) {
		FlurryHelper.doOnStop(activity);
        SocialHelper.doOnStop(activity);
        FacebookHelper.doOnStop(activity);
        TwitterHelper.doOnStop(activity);
        LeaderBoardHelper.doOnStop(activity);
        
		NativeInterface.doOnStop(activity);
	}

	public static void onStart(Activity activity) {
		FlurryHelper.doOnStart(activity);
        SocialHelper.doOnStart(activity);
        FacebookHelper.doOnStart(activity);
        TwitterHelper.doOnStart(activity);
        LeaderBoardHelper.doOnStart(activity);
        
		NativeInterface.doOnStart(activity);
	}

	/**
	 * Resume and pause reach neither HeyzapHelper nor FlurryHelper, so ads and analytics get no
	 * pause notice from this class.
	 */
	public static void onResume(Activity activity) {
        SocialHelper.doOnResume(activity);
        FacebookHelper.doOnResume(activity);
        TwitterHelper.doOnResume(activity);
        LeaderBoardHelper.doOnResume(activity);
        
		NativeInterface.doOnResume(activity);
	}

	public static void onPause(Activity activity) {
        SocialHelper.doOnPause(activity);
        FacebookHelper.doOnPause(activity);
        TwitterHelper.doOnPause(activity);
        LeaderBoardHelper.doOnPause(activity);

		NativeInterface.doOnPause(activity);
	}

	public static void onDestroy(Activity activity) {
		// Destroys and clears only the banner view; the stored activity reference in HeyzapHelper
		// is left in place.
		HeyzapHelper.doOnDestroy(activity);
        SocialHelper.doOnDestroy(activity);
        FacebookHelper.doOnDestroy(activity);
        TwitterHelper.doOnDestroy(activity);
        LeaderBoardHelper.doOnDestroy(activity);
        
		NativeInterface.doOnDestroy(activity);
	}
	
	/**
	 * Request codes are not filtered here, so every result reaches the three social helpers and
	 * the leaderboard. The internal launch codes are declared in NativeInterface.
	 */
	public static void doOnActivityResult(int requestCode, int resultCode, Intent data)
    {
        SocialHelper.onActivityResult(requestCode, resultCode, data);
        FacebookHelper.onActivityResult(requestCode, resultCode, data);
        TwitterHelper.onActivityResult(requestCode, resultCode, data);
        LeaderBoardHelper.doOnActivityResult(requestCode, resultCode, data);
    }

}
