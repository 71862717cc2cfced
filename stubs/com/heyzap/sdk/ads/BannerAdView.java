// Stand-in for the Heyzap ads SDK's BannerAdView: a plain coloured strip in place of a banner ad.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class BannerAdView extends View {
	private HeyzapAds.BannerListener listener = null;

	public BannerAdView(Activity activity) {
		super(activity);
		setBackgroundColor(Color.rgb(30, 90, 200));
		setMinimumWidth((int) (320 * activity.getResources().getDisplayMetrics().density));
		setMinimumHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
	}

	public void setBannerListener(HeyzapAds.BannerListener listener) {
		this.listener = listener;
	}

	public void load() {
		if (listener != null) {
			listener.onAdLoaded(this);
		}
	}

	public void destroy() {
		listener = null;
	}
}
