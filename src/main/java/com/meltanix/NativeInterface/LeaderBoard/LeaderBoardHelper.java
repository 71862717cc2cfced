/*
 * Forwards the activity lifecycle and activity results to GooglePlayServicesManager, and moves
 * sign-in, leaderboard display and score submission onto the UI thread. doOnCreate must run first
 * because it stores the activity, and start, show and reportScore silently do nothing while that
 * activity is null. The listener registered here ignores the sign-in state it receives.
 */
package com.meltanix.NativeInterface.LeaderBoard;

import android.app.Activity;
import android.content.Intent;

import com.meltanix.NativeInterface.LeaderBoard.GooglePlayServices.GooglePlayServicesManager;

public class LeaderBoardHelper {
	@SuppressWarnings("unused")
	private static final String TAG = "LeaderBoardHelper";
	private static Activity mActivity = null;
	
	/**
	 * Changes in sign-in state arrive here and are dropped.
	 */
	private static GooglePlayServicesManager.GooglePlayServicesManagerListener mListener = new GooglePlayServicesManager.GooglePlayServicesManagerListener() {
        @Override
        public void isSignedIn(boolean in) {

        }
    };
    
	/**
	 * Registers the listener before the manager's own doOnCreate runs, and stores the activity
	 * that the later UI-thread calls use.
	 */
	public static void doOnCreate(Activity activity) {
		mActivity = activity;
		GooglePlayServicesManager.setGooglePlayServicesManagerListener(mListener);
		GooglePlayServicesManager.doOnCreate(activity);
	}
	
	public static void doOnStart(Activity activity) {
		GooglePlayServicesManager.doOnStart(activity);
	}	
	
	/**
	 * Pause and resume are not forwarded, so the manager sees only create, start, stop and
	 * destroy.
	 */
	public static void doOnPause(Activity activity) {
	}
	
	public static void doOnResume(Activity activity) {
	}
	
	public static void doOnDestroy(Activity activity) {
		GooglePlayServicesManager.doOnDestroy(activity);
	}
	
	public static void doOnStop(Activity activity) {
		GooglePlayServicesManager.doOnStop(activity);
	}
	
	public static void doOnActivityResult(
			int requestCode, int resultCode, Intent data) {
		// Results with any other request code are not passed to the manager, so other helpers can
		// share the same onActivityResult.
		if (GooglePlayServicesManager.requestCode == requestCode) {
			GooglePlayServicesManager.doOnActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Sign-in is only queued on the UI thread, so it has not begun when this returns.
	 */
	public static void start() {
		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GooglePlayServicesManager.signIn();
				}
			});
		}
	}
		
	public static void show() {
		if (mActivity != null) {
			mActivity.runOnUiThread(new Runnable() {		
				@Override
				public void run() {	 
					GooglePlayServicesManager.showLeaderboards(mActivity);
				}
			});
		}	
	}
	
	/**
	 * score and leaderboard_id are final so the Runnable can capture them, and the submission runs
	 * later on the UI thread.
	 */
	public static void reportScore(final long score, final String leaderboard_id) {
		if (mActivity != null) {	
			mActivity.runOnUiThread(new Runnable() {		
				@Override
				public void run() {	
					GooglePlayServicesManager.pushAcomplishements(mActivity, score, leaderboard_id);
				}
			});
		}	
	}
	
}
