package com.meltanix.NativeInterface.LeaderBoard.GooglePlayServices;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.meltanix.onet.connect.animal.R;

/**
 * Signs the player in to Play Games and submits leaderboard scores. A score reported while
 * signed out is kept in the FrogDefaultOutbox and submitted to the world ranking on the next
 * sign-in.
 */
public class GooglePlayServicesManager {
	private static final String TAG = "GooglePlayServicesManager";

	/** The request code of the sign-in resolution and of the leaderboards screen. */
	public static int requestCode = 9001;

	public interface GooglePlayServicesManagerListener {
		void isSignedIn(boolean in);
	}

	private static GooglePlayServicesManagerListener mListener = null;
	private static Activity mActivity = null;
	private static GoogleApiClient mGoogleApiClient = null;
	private static final FrogDefaultOutbox mOutbox = new FrogDefaultOutbox();

	private static final GoogleApiClient.ConnectionCallbacks mConnectionCallbacks = new GoogleApiClient.ConnectionCallbacks() {
		@Override
		public void onConnected(Bundle connectionHint) {
			Log.d(TAG, "onConnected");
			notifySignedIn(true);
			if (!mOutbox.isEmpty()) {
				Games.Leaderboards.submitScore(mGoogleApiClient,
						mActivity.getString(R.string.leaderboard_world_ranking_1),
						mOutbox.getLeaderboard_world_ranking());
				// A negative value empties the outbox.
				mOutbox.saveLocal(mActivity, -1L);
			}
		}

		@Override
		public void onConnectionSuspended(int cause) {
			Log.d(TAG, "onConnectionSuspended: " + cause);
		}
	};

	private static final GoogleApiClient.OnConnectionFailedListener mConnectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
		@Override
		public void onConnectionFailed(ConnectionResult result) {
			if (result.hasResolution()) {
				try {
					result.startResolutionForResult(mActivity, requestCode);
				} catch (IntentSender.SendIntentException e) {
					Log.e(TAG, "resolution failed: " + e);
					notifySignedIn(false);
				}
			} else {
				notifySignedIn(false);
			}
		}
	};

	private static void notifySignedIn(boolean in) {
		if (mListener != null) {
			mListener.isSignedIn(in);
		}
	}

	private static boolean isSignedIn() {
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public static void setGooglePlayServicesManagerListener(GooglePlayServicesManagerListener listener) {
		mListener = listener;
	}

	public static void doOnCreate(Activity activity) {
		mActivity = activity;
		mGoogleApiClient = new GoogleApiClient.Builder(activity, mConnectionCallbacks, mConnectionFailedListener)
				.addApi(Games.API)
				.addScope(Games.SCOPE_GAMES)
				.build();
		mOutbox.loadLocal(activity);
	}

	public static void doOnStart(Activity activity) {
		signIn();
	}

	public static void doOnStop(Activity activity) {
		if (mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
		}
	}

	public static void doOnDestroy(Activity activity) {
		mGoogleApiClient = null;
	}

	public static void signIn() {
		if (mGoogleApiClient != null) {
			mGoogleApiClient.connect();
		}
	}

	public static void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		if (mGoogleApiClient == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			mGoogleApiClient.connect();
		} else if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
			// The player signed out in the Games screens.
			mGoogleApiClient.disconnect();
			notifySignedIn(false);
		} else if (!mGoogleApiClient.isConnected()) {
			// The leaderboards screen returns on the same code while signed in.
			notifySignedIn(false);
		}
	}

	public static void showLeaderboards(Activity activity) {
		if (isSignedIn()) {
			activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGoogleApiClient), requestCode);
		} else {
			signIn();
		}
	}

	/** Signed out, the score is kept in the outbox when it beats the one it holds. */
	public static void pushAcomplishements(Activity activity, long score, String leaderboardId) {
		if (isSignedIn()) {
			Games.Leaderboards.submitScore(mGoogleApiClient, leaderboardId, score);
		} else if (score > mOutbox.getLeaderboard_world_ranking()) {
			mOutbox.saveLocal(activity, score);
		}
	}
}
