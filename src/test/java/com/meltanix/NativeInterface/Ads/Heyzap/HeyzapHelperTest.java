/*
 * Drives HeyzapHelper inside a launched TemplateProject and checks two outputs: the log tagged
 * HeyzapAds, and the calls into native code that the HeyzapHelper shadow records. An ad has to be
 * fetched under a tag before it can be shown. Showing it reports a shown call and a hidden call
 * under that tag, and the empty tag is reported as default. The banner cases find their views by
 * tag inside the activity's content frame.
 */
package com.meltanix.NativeInterface.Ads.Heyzap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltanix.NativeCalls;
import com.meltanix.NativeInterface.NativeInterface;
import com.meltanix.onet.connect.animal.TemplateProject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeCalls.ShadowHeyzapHelper.class)
public class HeyzapHelperTest {
	private TemplateProject activity;

	@Before
	public void launch() {
		// Emptied before the activity is built, so the list holds only records from this test's
		// launch and calls, none from earlier tests.
		NativeCalls.calls.clear();
		activity = Robolectric.buildActivity(TemplateProject.class).setup().get();
	}

	private String heyzapLog() {
		// Each entry's toString includes its message, so contains() can match a phrase anywhere in
		// the tag's log.
		return ShadowLog.getLogsForTag("HeyzapAds").toString();
	}

	@Test
	public void startStartsTheSdkOnceAndAsksForTheTestScreen() {
		// As the test's name says, the SDK starts only once: the log must name
		// YOUR_HEYZAP_PUBLISHER_ID and must never mention the id passed here.
		HeyzapHelper.start("another_publisher");
		assertTrue(heyzapLog().contains("started for publisher YOUR_HEYZAP_PUBLISHER_ID"));
		assertFalse(heyzapLog().contains("another_publisher"));

		HeyzapHelper.startTestScreen();
		assertTrue(heyzapLog().contains("test screen asked for"));
	}

	@Test
	public void fetchedInterstitialsAreShownUnderTheirTagAndTheDefaultOne() {
		assertFalse(HeyzapHelper.canShowInterstitial("menu"));
		HeyzapHelper.fetchInterstitialAd("menu");
		assertTrue(HeyzapHelper.canShowInterstitial("menu"));
		// Showing uses up the fetched ad, so the tag cannot show again until it is fetched again.
		HeyzapHelper.showInterstitialAd("menu");
		assertFalse(HeyzapHelper.canShowInterstitial("menu"));

		// The empty tag is reported to native code as default, as the expected list below shows.
		HeyzapHelper.fetchInterstitialAd("");
		assertTrue(HeyzapHelper.canShowInterstitial(""));
		HeyzapHelper.showInterstitialAd("");
		assertEquals("[onInterstitialAdShowed(menu), onInterstitialAdHided(menu), "
				+ "onInterstitialAdShowed(default), onInterstitialAdHided(default)]", NativeCalls.calls.toString());
	}

	@Test
	public void aVideoAdFetchedUnderATagIsShown() {
		HeyzapHelper.fetchVideoAd("level");
		HeyzapHelper.showVideoAd("level");
		assertEquals("[onInterstitialAdShowed(level), onInterstitialAdHided(level)]", NativeCalls.calls.toString());

		NativeCalls.calls.clear();
		HeyzapHelper.fetchVideoAd("");
		// Without a tag, showVideoAd shows what was fetched under the empty tag and reports it as
		// default.
		HeyzapHelper.showVideoAd();
		assertEquals("[onInterstitialAdShowed(default), onInterstitialAdHided(default)]", NativeCalls.calls.toString());
	}

	@Test
	public void aRewardedVideoWatchedReportsItsResultToNativeCode() {
		assertFalse(HeyzapHelper.canShowRewardedVideoAd("coins"));
		HeyzapHelper.fetchIncentiveAd("coins");
		assertTrue(HeyzapHelper.canShowRewardedVideoAd("coins"));
		HeyzapHelper.showRewardedVideoAd("coins");
		// The check uses contains rather than equals, so it holds whether or not shown and hidden
		// calls are also recorded for a rewarded ad.
		assertTrue(NativeCalls.calls.contains("onIncentivizedAdResult(coins, true)"));
	}

	@Test
	public void adsThatWereNeverFetchedAreNotShown() {
		// Showing under a tag that was never fetched must report nothing to native code, not even
		// a hidden call.
		HeyzapHelper.showInterstitialAd("never");
		HeyzapHelper.showVideoAd("never");
		HeyzapHelper.showRewardedVideoAd("never");
		assertEquals("[]", NativeCalls.calls.toString());
	}

	@Test
	public void exitAdShowsAnInterstitial() {
		HeyzapHelper.fetchInterstitialAd("");
		// The exit ad uses the interstitial fetched under the empty tag.
		NativeInterface.showExitAd();
		assertEquals("[onInterstitialAdShowed(default), onInterstitialAdHided(default)]", NativeCalls.calls.toString());
	}

	@Test
	public void bannerIsLaidOverTheGameMovedHiddenAndRemoved() {
		FrameLayout content = activity.findViewById(android.R.id.content);
		// checkShowBanner(1) places the banner at the top and 0 places it at the bottom; the
		// gravity is set on the banner view's params inside the layout tagged
		// HEYZAP_BANNER_LAYOUT_TAG.
		HeyzapHelper.checkShowBanner(1);
		LinearLayout bannerLayout = content.findViewWithTag("HEYZAP_BANNER_LAYOUT_TAG");
		View banner = bannerLayout.getChildAt(0);
		assertEquals(Gravity.CENTER | Gravity.TOP, ((LinearLayout.LayoutParams) banner.getLayoutParams()).gravity);

		HeyzapHelper.checkShowBanner(0);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((LinearLayout.LayoutParams) banner.getLayoutParams()).gravity);
		// Visibility is set on the wrapping layout, not on the banner view.
		HeyzapHelper.setBannerVisible(false);
		assertEquals(View.GONE, bannerLayout.getVisibility());
		HeyzapHelper.setBannerVisible(true);
		assertEquals(View.VISIBLE, bannerLayout.getVisibility());

		// After removal the banner view must be gone from the tree.
		HeyzapHelper.removeHeyzapBannerAd();
		assertNull(content.findViewWithTag("HEYZAP_BANNER_AD_VIEW_TAG"));

		// A banner loaded again after a removal must still be hidden through its new parent
		// layout.
		HeyzapHelper.checkShowBanner(1);
		HeyzapHelper.loadHeyzapBannerAd(1);
		View again = content.findViewWithTag("HEYZAP_BANNER_AD_VIEW_TAG");
		HeyzapHelper.setBannerVisible(false);
		assertEquals(View.GONE, ((View) again.getParent()).getVisibility());
		HeyzapHelper.removeHeyzapBannerAd();
		assertNull(content.findViewWithTag("HEYZAP_BANNER_AD_VIEW_TAG"));
	}

	@Test
	public void aBannerHiddenBeforeItLoadedStaysHidden() {
		// Hiding before any banner exists is remembered, so the layout created by the later load
		// must start GONE. Visibility is read first, and the helper is reset before the assertion,
		// so a failed check does not leave a hidden flag for later tests.
		HeyzapHelper.setBannerVisible(false);
		HeyzapHelper.loadHeyzapBannerAd(0);
		FrameLayout content = activity.findViewById(android.R.id.content);
		int visibility = content.findViewWithTag("HEYZAP_BANNER_LAYOUT_TAG").getVisibility();
		HeyzapHelper.setBannerVisible(true);
		HeyzapHelper.removeHeyzapBannerAd();
		assertEquals(View.GONE, visibility);
	}

	@Test
	public void aBannerRemovedAndShownAgainFromTheGameThreadBeforeTheUiRunsIsRemoved() throws InterruptedException {
		HeyzapHelper.checkShowBanner(1);
		// Calls from another thread, the way the game makes them: remove, then show again, both
		// before the main looper runs. The test expects no banner once the looper idles, so a show
		// queued right after a removal must not bring the banner back.
		Thread game = new Thread(() -> {
			HeyzapHelper.removeHeyzapBannerAd();
			HeyzapHelper.checkShowBanner(0);
		});
		game.start();
		game.join();
		// Runs the UI work the game thread posted; without this, the check would see the tree as
		// it was before that work.
		shadowOf(Looper.getMainLooper()).idle();
		FrameLayout content = activity.findViewById(android.R.id.content);
		assertNull(content.findViewWithTag("HEYZAP_BANNER_AD_VIEW_TAG"));
	}
}
