// Stand-in for Google Play Games services' Games: leaderboards kept in memory on this device.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.HashMap;
import java.util.Map;

public final class Games {
	public static final Api API = new Api("Games.API");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

	public static final class Leaderboards {
		private static final String TAG = "Leaderboards";
		public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

		private static final Map<String, Long> bestScores = new HashMap<String, Long>();

		/** Keeps the best score of each leaderboard; a signed-out client submits nothing. */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			if (!client.isConnected()) {
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			}
			Long best = bestScores.get(leaderboardId);
			// In this stub a higher score always wins, but Play Games leaderboards can rank lower
			// scores first.
			if (best == null || score > best) {
				bestScores.put(leaderboardId, score);
				best = score;
			}
			Log.i(TAG, "score " + score + " on " + leaderboardId + ", best " + best);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW_LEADERBOARDS);
		}
	}
}
