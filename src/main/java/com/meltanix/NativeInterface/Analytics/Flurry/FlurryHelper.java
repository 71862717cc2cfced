/*
 * Wraps the Flurry analytics agent in static calls driven by the host activity's lifecycle.
 * doOnCreate stores the activity that startSession needs; startSession records the key and builds
 * the agent on the UI thread. doOnStart opens a session only after a non-empty key has been
 * recorded, while doOnStop and reportEvent call the agent whatever the state.
 */
package com.meltanix.NativeInterface.Analytics.Flurry;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;

public class FlurryHelper {
	private static final String TAG = "FlurryHelper";
	
	/**
	 * Set by doOnCreate; startSession does nothing while it is null.
	 */
	private static Activity mActivity = null;
	/**
	 * Stays empty until startSession accepts a non-empty key, and doOnStart checks it to decide
	 * whether to open a session.
	 */
	private static String FLURRY_API_KEY = "";
	
	
	public static void doOnCreate(Activity activity) {
		Log.v(TAG,"Flurry doOnCreate");
		mActivity = activity;
	}
	
	public static void doOnStart(Activity activity) {
    	Log.v(TAG, "doOnStart()");
    	if (!FLURRY_API_KEY.isEmpty()) {
    		FlurryAgent.onStartSession(activity);
    	}
    }
    
    public static void doOnStop(Activity activity){
    	Log.v(TAG, "doOnStop()");
        FlurryAgent.onEndSession(activity);
    }
    
	public static void reportEvent(String event) {
		Log.v(TAG, "reportFlurryWithEvent:" + event);
    	FlurryAgent.logEvent(event);
	}
	
	public static void startSession(final String flurry_api_key){
		// A null activity or an empty key leaves both the stored key and the agent untouched.
		if (mActivity != null && !flurry_api_key.isEmpty()){
			FLURRY_API_KEY = flurry_api_key;
			
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Built on the UI thread of the stored activity, so the agent starts after
					// this method returns and not on the caller's thread.
					new FlurryAgent.Builder()
				    .withListener(new FlurryAgentListener() {
				        @Override
				        public void onSessionStarted() {
				            Log.v(TAG, "onSessionStarted");
				        }
				    })
				    .withLogEnabled(true)
				    .build(mActivity, flurry_api_key);
				}
			});
		}
	}	
}
