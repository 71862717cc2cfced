/*
 * Robolectric shadows replace the static methods through which the helpers report to the game's
 * native code, so a test can see those reports. Each shadow appends a readable record of its call
 * to one shared list, so a test that uses several shadows sees all the calls in the order they
 * were made. A test names the shadows it needs in @Config and clears the list before each case,
 * because the static list otherwise keeps records from earlier tests.
 */
package com.meltanix;

import com.meltanix.NativeInterface.Ads.Heyzap.HeyzapHelper;
import com.meltanix.NativeInterface.Device.DeviceHelper;
import com.meltanix.NativeInterface.Socials.Facebook.FacebookHelper;
import com.meltanix.NativeInterface.Socials.SocialHelper;
import com.meltanix.NativeInterface.Socials.Twitter.TwitterHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Test-only shadows that record the calls the helpers make into the game's native code. */
public class NativeCalls {
	/**
	 * Records take the form method(arg, ...), with the arguments as Java prints them. This lets a
	 * test compare the whole list's toString with one expected string, such as
	 * [onInterstitialAdShowed(menu), onInterstitialAdHided(menu)].
	 */
	public static final List<String> calls = new ArrayList<String>();

	@Implements(DeviceHelper.class)
	public static class ShadowDeviceHelper {
		@Implementation
		protected static void onOrientationChanged(int orientation) {
			calls.add("onOrientationChanged(" + orientation + ")");
		}
	}

	@Implements(HeyzapHelper.class)
	public static class ShadowHeyzapHelper {
		@Implementation
		protected static void onInterstitialAdShowed(String tag) {
			calls.add("onInterstitialAdShowed(" + tag + ")");
		}

		@Implementation
		protected static void onInterstitialAdHided(String tag) {
			calls.add("onInterstitialAdHided(" + tag + ")");
		}

		@Implementation
		protected static void onIncentivizedAdResult(String tag, boolean completed) {
			calls.add("onIncentivizedAdResult(" + tag + ", " + completed + ")");
		}
	}

	@Implements(SocialHelper.class)
	public static class ShadowSocialHelper {
		/**
		 * The three share shadows record methods of the same name, so each record carries its
		 * helper as a prefix; otherwise ShareTest could not tell which helper got a result.
		 */
		@Implementation
		protected static void onLaunchInternalShareResult(boolean result) {
			calls.add("Social.onLaunchInternalShareResult(" + result + ")");
		}
	}

	@Implements(FacebookHelper.class)
	public static class ShadowFacebookHelper {
		@Implementation
		protected static void onLaunchInternalShareResult(boolean result) {
			calls.add("Facebook.onLaunchInternalShareResult(" + result + ")");
		}
	}

	@Implements(TwitterHelper.class)
	public static class ShadowTwitterHelper {
		@Implementation
		protected static void onLaunchInternalShareResult(boolean result) {
			calls.add("Twitter.onLaunchInternalShareResult(" + result + ")");
		}
	}
}
