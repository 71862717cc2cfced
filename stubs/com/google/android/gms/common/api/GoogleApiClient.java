// Stand-in for Google Play Games services' GoogleApiClient: no server and no account; connect
// signs a local player in at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
	private static final String TAG = "GoogleApiClient";

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final ConnectionCallbacks callbacks;
		private final List<String> apis = new ArrayList<String>();

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			this.callbacks = callbacks;
		}

		public Builder addApi(Api api) {
			apis.add(api.toString());
			return this;
		}

		public Builder addScope(Scope scope) {
			apis.add(scope.toString());
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks, apis);
		}
	}

	private final ConnectionCallbacks callbacks;
	private final List<String> apis;
	private boolean connected = false;

	private GoogleApiClient(ConnectionCallbacks callbacks, List<String> apis) {
		this.callbacks = callbacks;
		this.apis = apis;
	}

	public void connect() {
		if (!connected) {
			connected = true;
			Log.i(TAG, "local player signed in for " + apis);
			// This stub calls onConnected inside connect, with a null hint, and never calls the
			// failure listener; Play services' connect returns at once and reports later.
			callbacks.onConnected(null);
		}
	}

	public void disconnect() {
		if (connected) {
			connected = false;
			Log.i(TAG, "local player signed out");
		}
	}

	public boolean isConnected() {
		return connected;
	}
}
