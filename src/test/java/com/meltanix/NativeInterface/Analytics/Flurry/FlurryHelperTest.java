package com.meltanix.NativeInterface.Analytics.Flurry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;
import com.meltanix.onet.connect.animal.TemplateProject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.flurry", shadows = FlurryHelperTest.ShadowFlurryAgent.class)
public class FlurryHelperTest {

	/** Records the events logged; Flurry keeps them in its own encoded files. */
	@Implements(FlurryAgent.class)
	public static class ShadowFlurryAgent {
		static final List<String> events = new ArrayList<String>();

		@Implementation
		protected static FlurryEventRecordStatus logEvent(String name) {
			events.add(name);
			return FlurryEventRecordStatus.kFlurryEventRecorded;
		}
	}

	/**
	 * Flurry works on its own threads and ends a session 10 s of real time after the last
	 * activity stopped: lets the clock run until the condition holds, at most about tries / 20 s.
	 */
	private static boolean eventually(int tries, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}

	@Test
	public void aSessionStartsWithTheKeyLogsEventsAndEndsOnStop() throws InterruptedException {
		ActivityController<TemplateProject> controller = Robolectric.buildActivity(TemplateProject.class).setup();

		// An empty key builds nothing, so the next start starts no session.
		FlurryHelper.startSession("");
		controller.pause().stop().restart();
		assertFalse(eventually(20, FlurryAgent::isSessionActive));

		FlurryHelper.startSession("FLURRY_TEST_KEY");
		controller.stop().restart();
		assertTrue(eventually(100, () -> ShadowLog.getLogsForTag("FlurryHelper").toString().contains("onSessionStarted")));
		assertTrue(FlurryAgent.isSessionActive());

		FlurryHelper.reportEvent("level_cleared");
		assertEquals("[level_cleared]", ShadowFlurryAgent.events.toString());

		controller.stop();
		assertTrue(eventually(300, () -> !FlurryAgent.isSessionActive()));
	}
}
