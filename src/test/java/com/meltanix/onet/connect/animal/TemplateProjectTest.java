/*
 * Checks what TemplateProject does across its lifecycle: the views it builds, how lifecycle events
 * reach the helpers, how orientation changes are handled, and how the splash closes. Orientation
 * reports to native code are read from the DeviceHelper shadow in NativeCalls. Calls made from
 * another thread are checked only after the main looper idles.
 */
package com.meltanix.onet.connect.animal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltanix.NativeCalls;
import com.meltanix.NativeInterface.Ads.Heyzap.HeyzapHelper;
import com.meltanix.NativeInterface.Device.DeviceHelper;
import com.meltanix.NativeInterface.NativeInterface;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Launches the app: TemplateProject through create, start and resume, with Android's log on standard output. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeCalls.ShadowDeviceHelper.class)
public class TemplateProjectTest {
	private ActivityController<TemplateProject> controller;
	private TemplateProject activity;

	@Before
	public void launch() {
		// Set before the activity is built, so the launch's own log lines reach standard output
		// too.
		ShadowLog.stream = System.out;
		NativeCalls.calls.clear();
		controller = Robolectric.buildActivity(TemplateProject.class).setup();
		activity = controller.get();
	}

	/**
	 * The game's frame is the first child of android.R.id.content; it holds the Cocos2dx view and,
	 * until showGame runs, the splash image above it.
	 */
	private FrameLayout gameFrame() {
		FrameLayout content = activity.findViewById(android.R.id.content);
		return (FrameLayout) content.getChildAt(0);
	}

	@Test
	public void launchShowsTheSplashOverTheGameViewAndHandsTheActivityToTheHelpers() {
		FrameLayout frame = gameFrame();
		// Two children, in order: the game view below and the splash image on top.
		assertEquals(2, frame.getChildCount());
		assertTrue(frame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertTrue(frame.getChildAt(1) instanceof ImageView);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		assertTrue(DeviceHelper.isOnline());
	}

	@Test
	public void lifecycleReachesTheHelpersAndDestroyReleasesTheBannerAndEndsTheProcess() {
		HeyzapHelper.checkShowBanner(0);
		View bannerLayout = activity.findViewById(android.R.id.content).findViewWithTag("HEYZAP_BANNER_LAYOUT_TAG");
		assertNotNull(bannerLayout);

		controller.pause().stop();
		// Stopping signs out of Play Games, as the GoogleApiClient log shows.
		assertTrue(ShadowLog.getLogsForTag("GoogleApiClient").toString().contains("signed out"));
		controller.destroy();

		// The released banner is no longer the helper's to hide.
		HeyzapHelper.setBannerVisible(false);
		assertEquals(View.VISIBLE, bannerLayout.getVisibility());
		// Restored so the helper's hidden flag does not carry into later tests, where a newly
		// loaded banner would otherwise start hidden.
		HeyzapHelper.setBannerVisible(true);
		// Destroy also ends the process; Robolectric's ShadowProcess records this instead of
		// killing the test JVM.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void orientationChangeIsStoredRequestedAndReportedToNativeCode() {
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		// Landscape is stored as 0 and portrait as 1, the same numbers passed to native code in
		// onOrientationChanged, and each change also requests that orientation.
		assertEquals(0, DeviceHelper.getDeviceOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

		Configuration portrait = new Configuration(landscape);
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(portrait);
		assertEquals(1, DeviceHelper.getDeviceOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		assertEquals("[onOrientationChanged(0), onOrientationChanged(1)]", NativeCalls.calls.toString());
	}

	@Test
	public void showGameClosesTheSplashOnce() {
		FrameLayout frame = gameFrame();
		View game = frame.getChildAt(0);
		NativeInterface.showGame();
		// The check idles the looper first, so a removal posted to the main thread has run before
		// the children are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, frame.getChildCount());
		assertSame(game, frame.getChildAt(0));

		// A second call must not remove the game view, which is the only child left.
		NativeInterface.showGame();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, frame.getChildCount());
	}

	@Test
	public void showGameCalledTwiceFromTheEngineThreadClosesTheSplashOnce() throws InterruptedException {
		FrameLayout frame = gameFrame();
		// Both calls happen before the looper runs, so two removals may be queued; the frame must
		// still keep its game view.
		Thread engine = new Thread(() -> {
			NativeInterface.showGame();
			NativeInterface.showGame();
		});
		engine.start();
		engine.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, frame.getChildCount());
	}
}
