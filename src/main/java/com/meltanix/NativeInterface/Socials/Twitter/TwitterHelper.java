/*
 * Shares a message and a screenshot through a send intent for native code, using the Activity
 * stored by doOnCreate; launchInternal does nothing before that call. The screenshot is copied
 * into the public Pictures directory, the intent is started for a result, and onActivityResult
 * reports true to native code when the matching request code returns.
 */
package com.meltanix.NativeInterface.Socials.Twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.meltanix.NativeInterface.NativeInterface;
import com.meltanix.Utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Twitter counterpart of FacebookHelper. It uses the same screenshot file but its own request code.
 */
public class TwitterHelper {
	private static final String TAG = "TwitterHelper";

	/**
	 * Static and set only by doOnCreate; it is null until then.
	 */
	private static Activity mActivity = null;

	/**
	 * Implemented in native code and called only from onActivityResult below.
	 */
	public static native void onLaunchInternalShareResult(boolean res);

	public static void doOnCreate(Activity activity) {
		mActivity = activity;
	}

	public static void doOnStart(Activity activity) {
	}

	public static void doOnPause(Activity activity) {
	}

	public static void doOnResume(Activity activity) {
	}

	public static void doOnDestroy(Activity activity) {
	}

	public static void doOnStop(Activity activity) {
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// This must match the code passed in launchInternal, which differs from FacebookHelper's.
		// resultCode is ignored, so true is reported either way.
		if (requestCode == NativeInterface.TWITTER_LAUNCH_INTERNAL_REQUEST_CODE) {
			onLaunchInternalShareResult(true);
		}
	}

	public static void launchInternal(final String message,
			final String screenshot_path) {
		try {
			if (mActivity != null) {
				Intent shareIntent;
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setAction(Intent.ACTION_SEND);
				// Overwritten with image/jpeg before the intent is started, since a failed copy
				// returns early.
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, message);
				// Stays null if the read fails; the failure is only logged.
				byte[] data = null;
				try {
					data = FileUtils.readFileToByte(
							TwitterHelper.mActivity, screenshot_path);
				} catch (FileNotFoundException e) {
					Log.e(TAG, "FNFE:" + e.toString());
				} catch (IOException e) {
					Log.e(TAG, "IOE:" + e.toString());
				}

				// Copy the screenshot to public storage so the share target can read it
				File savePath = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				// A fixed name, so each share overwrites the last copy, including one written by
				// FacebookHelper.
				File saveFile = new File(savePath, "screenshot.jpeg");

				if (!savePath.exists()) {
					savePath.mkdir();
				}

				try {
					FileOutputStream stream = new FileOutputStream(saveFile);
					try {
						stream.write(data);
					} finally {
						// In finally, so the stream is closed even when write throws.
						stream.close();
					}
				} catch (IOException e) {
					Log.e(TAG, "IOE:" + e.toString());
					// Returning here means the share never starts and native code gets no result.
					return;
				}

				Uri uri = Uri.fromFile(saveFile);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				shareIntent.setType("image/jpeg");

				// The hosting activity must forward the result to onActivityResult for native code
				// to hear of it.
				TwitterHelper.mActivity.startActivityForResult(shareIntent, NativeInterface.TWITTER_LAUNCH_INTERNAL_REQUEST_CODE);
			}
		} catch (Exception e) {
			// Exceptions such as no app handling the intent are logged and swallowed, with no
			// native callback.
			Log.d(TAG, "got error: " + e.getMessage());
		}
	}
}
