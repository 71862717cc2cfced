// Stand-in for Google Play Games services: the result codes of the Games screens.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
	/** The player signed out in a Games screen; the client has to connect again. */
	public static final int RESULT_RECONNECT_REQUIRED = 10001;
}
