/*
 * Checks LeaderBoardHelper and GooglePlayServicesManager through the launched activity. Submitted
 * scores are read back from the log tagged Leaderboards in the form "score N on id", and the
 * outbox is read from what FrogDefaultOutbox stores. Stopping the activity is how a test reaches
 * the signed-out state, and restarting it signs in again.
 */
package com.meltanix.onet.connect.animal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.games.GamesActivityResultCodes;
import com.meltanix.NativeInterface.LeaderBoard.GooglePlayServices.FrogDefaultOutbox;
import com.meltanix.NativeInterface.LeaderBoard.GooglePlayServices.GooglePlayServicesManager;
import com.meltanix.NativeInterface.LeaderBoard.LeaderBoardHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {
	private ActivityController<TemplateProject> controller;
	private TemplateProject activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(TemplateProject.class).setup();
		activity = controller.get();
	}

	private static String scores() {
		return ShadowLog.getLogsForTag("Leaderboards").toString();
	}

	private long outbox() {
		// A fresh outbox reloaded from storage reads what saveLocal last stored, independent of
		// the manager's own instance.
		FrogDefaultOutbox outbox = new FrogDefaultOutbox();
		outbox.loadLocal(activity);
		return outbox.getLeaderboard_world_ranking();
	}

	@Test
	public void startSignsInAndTellsTheListener() {
		List<Boolean> signedIn = new ArrayList<Boolean>();
		// The listener is set after launch, so it sees only the one sign-in made by start; the
		// activity is stopped first so that start has a disconnected client to connect.
		GooglePlayServicesManager.setGooglePlayServicesManagerListener(signedIn::add);
		controller.pause().stop();
		LeaderBoardHelper.start();
		assertEquals("[true]", signedIn.toString());
		LeaderBoardHelper.reportScore(900, "board_start");
		assertTrue(scores().contains("score 900 on board_start"));
	}

	@Test
	public void aScoreIsSubmittedWhenSignedIn() {
		LeaderBoardHelper.reportScore(1200, "board_signed_in");
		assertTrue(scores().contains("score 1200 on board_signed_in"));
	}

	@Test
	public void aScoreReportedWhileSignedOutIsKeptAndSentOnTheNextSignIn() {
		controller.pause().stop();
		// While signed out, 500 is kept. 300 does not beat the 500 the outbox holds, so it is
		// dropped, and neither score reaches the log.
		LeaderBoardHelper.reportScore(500, "board_signed_out");
		LeaderBoardHelper.reportScore(300, "board_signed_out");
		assertEquals("[]", scores());
		assertEquals(500L, outbox());

		// The restart signs in, and onConnected submits the kept 500 to the board named by
		// R.string.leaderboard_world_ranking_1. The log shows that board as
		// leaderboard_world_ranking_placeholder, and -1 is stored to empty the outbox.
		controller.restart();
		assertTrue(scores().contains("score 500 on leaderboard_world_ranking_placeholder"));
		assertTrue(outbox() < 0);
	}

	@Test
	public void showStartsTheLeaderboardsScreenWhenSignedInAndSignsInWhenNot() {
		// The player is signed in after launch, so show starts the leaderboards screen for a
		// result under requestCode.
		LeaderBoardHelper.show();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GooglePlayServicesManager.requestCode, started.requestCode);
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", started.intent.getAction());

		controller.pause().stop();
		// The log is cleared so the sign-in message checked next comes from this show and not from
		// launch.
		ShadowLog.reset();
		LeaderBoardHelper.show();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertTrue(ShadowLog.getLogsForTag("GoogleApiClient").toString().contains("signed in"));
	}

	@Test
	public void signingOutInTheGamesScreensSendsTheNextScoreToTheOutbox() {
		// doOnActivityResult does not read the request code, yet 700 must still be submitted; so
		// RESULT_RECONNECT_REQUIRED under any code other than requestCode must leave the player
		// signed in.
		activity.onActivityResult(GooglePlayServicesManager.requestCode + 1, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		LeaderBoardHelper.reportScore(700, "board_reconnect");
		assertTrue(scores().contains("score 700 on board_reconnect"));

		// Under requestCode the same result disconnects, so 800 goes to the outbox instead of the
		// board.
		activity.onActivityResult(GooglePlayServicesManager.requestCode, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		LeaderBoardHelper.reportScore(800, "board_reconnect");
		assertFalse(scores().contains("score 800"));
		assertEquals(800L, outbox());

		// RESULT_OK reconnects, and onConnected then submits the kept 800 to the world ranking
		// board.
		activity.onActivityResult(GooglePlayServicesManager.requestCode, Activity.RESULT_OK, null);
		assertTrue(scores().contains("score 800 on leaderboard_world_ranking_placeholder"));
	}
}
