/*
 * Runs Heyzap ads for one activity held in a static field: doOnCreate stores it, starts the SDK
 * and registers listeners that pass show, hide, audio and incentive-result events to native
 * methods. The display, banner and test-screen methods post work to the UI thread through that
 * activity and do nothing while it is null. The banner is a single BannerAdView in a static field,
 * wrapped in a tagged LinearLayout added to the activity's content FrameLayout; later calls find
 * that container by tag to move, hide or remove it. mCanShowBanner keeps the last visibility
 * request, so a banner that finishes loading while hidden is hidden again. Methods taking a tag
 * use the untagged SDK call when the tag is empty.
 */
package com.meltanix.NativeInterface.Ads.Heyzap;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltanix.onet.connect.animal.TemplateProject;
import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;
import com.heyzap.sdk.ads.VideoAd;

public class HeyzapHelper {
	
	private static final String TAG = "HeyZapHelper";
	
	// Heyzap Helper Banner Position
	private static final int HeyzapBannerPosition_BOTTOM = 0;
	/**
	 * Both layout paths test only for TOP, so any banner_position other than 1 puts the banner at
	 * the bottom.
	 */
	private static final int HeyzapBannerPosition_TOP = 1;
	
	// Heyzap Helper Banner Layout TAG
	private static final String HEYZAP_BANNER_LAYOUT_TAG = "HEYZAP_BANNER_LAYOUT_TAG";
	/**
	 * The layout tag is the only way remove, hide and reload find the container again, so it must
	 * not be reused by other views in the content view.
	 */
	private static final String HEYZAP_BANNER_AD_VIEW_TAG = "HEYZAP_BANNER_AD_VIEW_TAG";
	
	/**
	 * Set only in doOnCreate and never cleared here; mBannerAdView null means no banner exists,
	 * and mCanShowBanner starts true so banners show by default.
	 */
	private static Activity mActivity = null;
	private static BannerAdView mBannerAdView = null;
	private static boolean mCanShowBanner = true;
	
	/**
	 * Implemented in native code; show, hide and audio events are passed straight from the SDK
	 * callback thread, while incentive results are posted to the GL thread first.
	 */
	public static native void onInterstitialAdShowed(String tag);
	public static native void onInterstitialAdHided(String tag);
	
	public static native void onAudioStarted();
	public static native void onAudioFinished();
	
	public static native void onIncentivizedAdResult(String tag, boolean completed);
	
	private static void setupCallbacks() {
		// One listener instance is shared by interstitial, video and incentivized ads, so the
		// native side can tell them apart only by tag.
		final HeyzapAds.OnStatusListener heyzap_ads_status_listener = new HeyzapAds.OnStatusListener() {
			
			@Override
			public void onShow(String tag) {
				HeyzapHelper.onInterstitialAdShowed(tag);
			}
			
			@Override
			public void onHide(String tag) {
				//call back to c++ for hide ad.
				HeyzapHelper.onInterstitialAdHided(tag);
			}
			
			// Failures, clicks and availability produce no native callback.
			@Override
			public void onFailedToShow(String tag) {
				
			}
			
			@Override
			public void onFailedToFetch(String tag) {
				
			}
			
			@Override
			public void onClick(String tag) {
	        	
			}
			
			@Override
			public void onAvailable(String tag) {
				
			}

			@Override
			public void onAudioStarted() {
				HeyzapHelper.onAudioStarted();
			}

			@Override
			public void onAudioFinished() {
				HeyzapHelper.onAudioFinished();
			}
			
		};
		
		InterstitialAd.setOnStatusListener(heyzap_ads_status_listener);
		VideoAd.setOnStatusListener(heyzap_ads_status_listener);
		IncentivizedAd.setOnStatusListener(heyzap_ads_status_listener);
		
		// The cast requires the stored activity to be a TemplateProject, or a ClassCastException
		// is thrown; results arriving while mActivity is null are dropped.
		HeyzapAds.OnIncentiveResultListener heyzap_incentivized_ad_result_listener = new HeyzapAds.OnIncentiveResultListener() {
			@Override
			public void onComplete(final String tag) {
				//Complete
				if (mActivity != null) {
					((TemplateProject)mActivity).runOnGLThread(new Runnable() {
						@Override
						public void run() {
							HeyzapHelper.onIncentivizedAdResult(tag, true);
						}
					});
				}
			}
			@Override
			public void onIncomplete(final String tag) {
				//Not Complete
				if(mActivity != null) {
					((TemplateProject)mActivity).runOnGLThread(new Runnable() {
						@Override
						public void run() {
							HeyzapHelper.onIncentivizedAdResult(tag, false);
						}
					});
				}
			}
		};
        
		IncentivizedAd.setOnIncentiveResultListener(heyzap_incentivized_ad_result_listener);
	}
	
	public static void doOnCreate(Activity activity) {
        // Stored before start and setupCallbacks so every listener and show method finds the
        // activity.
        mActivity = activity;
        
		//Start HeyZap
		HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", activity);
		
		HeyzapHelper.setupCallbacks();
	}
	
	public static void doOnDestroy(Activity activity) {
		if (mBannerAdView != null) {
			mBannerAdView.destroy();
			mBannerAdView = null;
		}
	}
	
	/**
	 * Displays with no tag and no availability check, unlike showVideoAd.
	 */
	public static void showInterstitialAd() {
		if (mActivity != null) {
			mActivity.runOnUiThread(
				new Runnable() { 
        			public void run() {
		        		InterstitialAd.display(mActivity);
		        	}
        		}
        	);
		}
	}
	
	public static void showVideoAd() {
		if (mActivity != null) {
        	mActivity.runOnUiThread(
        		new Runnable() { 
        			public void run() {
        				// Availability is checked on the UI thread when the runnable runs, not
        				// when it was posted.
        				if (VideoAd.isAvailable()) {
	        		    	VideoAd.display(mActivity);
        				}
		        	}
        		}
        	);
		}
	}
	
	/**
	 * Example: a first call with 1 builds a top banner; a later call with 0 only re-lays the
	 * existing banner out at the bottom instead of reloading it.
	 */
	public static void checkShowBanner(int banner_position) {
		if (mBannerAdView == null) {
			loadHeyzapBannerAd(banner_position);
		}
		else {
			setBannerPosition(banner_position);
		}		
	}
	
	public static void loadHeyzapBannerAd(final int banner_position) {
		
		// Does nothing until the SDK reports it has started.
		if (mActivity != null && HeyzapAds.hasStarted()) {
			
			//create new banner add view
			mActivity.runOnUiThread(
					
				new Runnable() {
					
					public void run() {
						
						// When a banner already exists, its tagged container is removed from the
						// content view, taking the banner with it, and the banner is destroyed
						// before the new one is built.
						if (mBannerAdView != null) {
							FrameLayout mainLayout = (FrameLayout) mActivity.findViewById(android.R.id.content);
				            if (mainLayout != null) {
				            	LinearLayout heyzapBannerLayout = (LinearLayout) mainLayout.findViewWithTag(HEYZAP_BANNER_LAYOUT_TAG);
				            	if (heyzapBannerLayout != null) {
				            		mainLayout.removeView(heyzapBannerLayout);
				            		mBannerAdView.destroy();
				            		mBannerAdView = null;
				            	}
				            }	
						}
						
						mBannerAdView = null;
						mBannerAdView = new BannerAdView(mActivity);			        				
        				
        					mBannerAdView.setTag(HEYZAP_BANNER_AD_VIEW_TAG);
        				
    	    				LinearLayout heyzapBannerLayout = new LinearLayout(mActivity);
    	    				if(heyzapBannerLayout != null)
    	    				{
    	    					// Gravity goes on the banner's params inside the container; the
    	    					// container itself is added to the FrameLayout with default
    	    					// params.
    	    					LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	    					if (banner_position == HeyzapBannerPosition_TOP) {
    	    						layoutParam.gravity = Gravity.CENTER | Gravity.TOP;
    	    					}
    	    					else {//HeyzapBannerPosition_BOTTOM
    	    						layoutParam.gravity = Gravity.BOTTOM | Gravity.CENTER;
    	    					}
    	    					heyzapBannerLayout.addView(mBannerAdView, layoutParam);
    	    					// This tag lets removeHeyzapBannerAd, setBannerVisible and the
    	    					// next reload locate the container.
    	    					heyzapBannerLayout.setTag(HEYZAP_BANNER_LAYOUT_TAG);
    	    				}
    	    				
    	    				//Add the banner layout to the content view of the current activity.
    	    		        FrameLayout mainLayout = (FrameLayout) mActivity.findViewById(android.R.id.content);
    	    		        mainLayout.addView(heyzapBannerLayout);
    	    		        
    	    					// The listener is attached before load so an onAdLoaded for this
    	    					// banner is not missed.
    	    					if (mBannerAdView != null) {
    	    						//Setup listener
    	    						HeyzapAds.BannerListener listener = new HeyzapAds.BannerListener() {
    	    							
    	    							@Override
    	    							public void onAdLoaded(BannerAdView banner) {
    	    								// Applies a hide requested before the ad finished
    	    								// loading; setBannerVisible(false) stores false again,
    	    								// which keeps later loads hidden too.
    	    								if(!mCanShowBanner) {
    	    									setBannerVisible(false);
    	    								}
    	    							}
    	    							
    	    							@Override
    	    							public void onAdError(BannerAdView banner, HeyzapAds.BannerError error) {
    	    								
    	    							}
    	    							
    	    							@Override
    	    							public void onAdClicked(BannerAdView banner) {
    	    								
    	    							}
    	    						};
    	    						
    	    						// Set the listener before loading
    	    						mBannerAdView.setBannerListener(listener);
    	    						
    	    						//Load Banner
    	    						mBannerAdView.load();
    	    					}
					}
				}
			);
			
		}
		
	}
	
	/**
	 * Removes the banner's tagged container from the content view, taking the banner with it,
	 * and destroys the banner on the UI thread. Until that runnable runs, mBannerAdView
	 * is still non-null.
	 */
	public static void removeHeyzapBannerAd () {
		
		if (mActivity != null && mBannerAdView != null) {
        	mActivity.runOnUiThread(
        			new Runnable() {
                		public void run() {
                			FrameLayout mainLayout = (FrameLayout) mActivity.findViewById(android.R.id.content);
            	            if (mainLayout != null) {
            	            	LinearLayout heyzapBannerLayout = (LinearLayout) mainLayout.findViewWithTag(HEYZAP_BANNER_LAYOUT_TAG);
            	            	if (heyzapBannerLayout != null) {
            	            		mainLayout.removeView(heyzapBannerLayout);
            	            		mBannerAdView.destroy();
            	            		mBannerAdView = null;
            	            	}
            	            }	
                		}
            		}
                );
		}
		
	}
	
	/**
	 * Replaces the banner's own layout params using the same TOP/bottom mapping as
	 * loadHeyzapBannerAd, if a removal queued before it has not released the banner.
	 */
	public static void setBannerPosition(final int banner_position) {
		
		//update banner position
		if (mActivity != null && mBannerAdView != null) {
        	// mBannerAdView is checked again inside the runnable because a removal posted earlier
        	// may have cleared it before this runs.
        	mActivity.runOnUiThread(
        			new Runnable() {
                		public void run() {
                			LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        				if (banner_position == HeyzapBannerPosition_TOP) {
	        					layoutParam.gravity = Gravity.CENTER | Gravity.TOP;
	    					}
	    					else {//HeyzapBannerPosition_BOTTOM
	    						layoutParam.gravity = Gravity.BOTTOM | Gravity.CENTER;
	    					}
	        				
	        				if (mBannerAdView != null) {
	        					mBannerAdView.setLayoutParams(layoutParam);
	        				}
                		}
            		}
                );
		}	
		
	}
	
	/**
	 * doOnCreate already starts the SDK, so once hasStarted reports true this call does nothing.
	 */
	public static void start(final String publisher_id) {
		if (mActivity != null) {
			if (!HeyzapAds.hasStarted()) {
				mActivity.runOnUiThread(
        			new Runnable() {
                		public void run() {
                			//Start HeyZap
                			HeyzapAds.start(publisher_id, mActivity);
                		}
            		}
                );
			}
		}
	}
	
	public static void startTestScreen() {
	    if (mActivity != null) {
	    	// The test activity is only opened after the SDK has started.
	    	if (HeyzapAds.hasStarted())
	    	{
	    		mActivity.runOnUiThread(
	        			new Runnable() {
	                		public void run() {
	                			    //Start HeyZap Test Screen
	        				    	HeyzapAds.startTestActivity(mActivity);
	                		}
	            		}
	                );
	    	}
	    }
	}
	
	public static void setBannerVisible(final boolean visible) {
		// Stored even when no banner exists, so a banner loaded later picks it up in onAdLoaded.
		mCanShowBanner = visible;
		//set banner visible
		if (mActivity != null && mBannerAdView != null) {
			// GONE rather than INVISIBLE, so the hidden container takes no layout space;
			// visibility is set on the container, not on the banner view.
			final int visible_flag = visible ? android.view.View.VISIBLE : android.view.View.GONE;
        	mActivity.runOnUiThread(
        			new Runnable() {
                		public void run() {
                			FrameLayout mainLayout = (FrameLayout) mActivity.findViewById(android.R.id.content);
        					if (mainLayout != null) {
        						LinearLayout heyzapBannerLayout = (LinearLayout) mainLayout.findViewWithTag(HEYZAP_BANNER_LAYOUT_TAG);
        						if (heyzapBannerLayout != null) {
            						heyzapBannerLayout.setVisibility(visible_flag);
        						}
        					}
                		}
            		}
                );
		}
	}
	
	/**
	 * The tag must be non-null, since isEmpty on null throws NullPointerException; the same rule
	 * holds for every tag-taking method below.
	 */
	public static void fetchInterstitialAd(final String tag) {
		if(tag.isEmpty()) {
			InterstitialAd.fetch();
		}
		else {
			InterstitialAd.fetch(tag);
		}
	}
	
	public static void fetchIncentiveAd(final String tag) {
		if(tag.isEmpty()) {
			IncentivizedAd.fetch();
		}
		else {
			IncentivizedAd.fetch(tag);
		}
	}
	
	public static void fetchVideoAd(final String tag) {
		if(tag.isEmpty()) {
			VideoAd.fetch();
		}
		else {
			VideoAd.fetch(tag);
		}
	}
	
	/**
	 * An empty tag displays without checking availability; a non-empty tag displays only if
	 * available, and that check runs on the caller's thread before posting.
	 */
	public static void showInterstitialAd(final String tag) {
		if (mActivity != null) {
			if(tag.isEmpty()) {
				mActivity.runOnUiThread(
						new Runnable() { 
		        			public void run() {
				        		InterstitialAd.display(mActivity);
				        	}
		        		}
		        	);
			}
			else if(InterstitialAd.isAvailable(tag)) {
				mActivity.runOnUiThread(
						new Runnable() { 
		        			public void run() {
				        		InterstitialAd.display(mActivity, tag);
				        	}
		        		}
		        	);
			}
		}
	}
	
	/**
	 * Same tag handling as showInterstitialAd, applied to video ads.
	 */
	public static void showVideoAd(final String tag) {
		if (mActivity != null) {
			if(tag.isEmpty()) {
				mActivity.runOnUiThread(
						new Runnable() { 
		        			public void run() {
				        		//call show video ad here
		        					VideoAd.display(mActivity);
				        	}
		        		}
		        	);
			}
			else if(VideoAd.isAvailable(tag)) {
				mActivity.runOnUiThread(
						new Runnable() { 
		        			public void run() {
				        		//call show video ad here
		        					VideoAd.display(mActivity, tag);
				        	}
		        		}
		        	);
			}
		}
	}
	
	/**
	 * Same tag handling as showInterstitialAd; the outcome arrives through the incentive result
	 * listener on the GL thread.
	 */
	public static void showRewardedVideoAd(final String tag) {
		if (mActivity != null) {
			if(tag.isEmpty()) {
				mActivity.runOnUiThread(
						new Runnable() { 
		        			public void run() {
		        				IncentivizedAd.display(mActivity);
				        	}
		        		}
		        	);
			}
			else if(IncentivizedAd.isAvailable(tag)){
				mActivity.runOnUiThread(
						new Runnable() { 
		        			public void run() {
		        				IncentivizedAd.display(mActivity, tag);
				        	}
		        		}
		        	);
			}
		}	
	}
	
	/**
	 * Answers on the caller's thread with the SDK's current availability; nothing is fetched here.
	 */
	public static boolean canShowInterstitial(final String tag) {
		if(tag.isEmpty()) {
			return InterstitialAd.isAvailable();
		}
		else {
			return InterstitialAd.isAvailable(tag);
		}
	}
	
	public static boolean canShowRewardedVideoAd(final String tag) {
		if(tag.isEmpty()) {
			return IncentivizedAd.isAvailable();
		}
		else {
			return IncentivizedAd.isAvailable(tag);
		}
	}
	
}
