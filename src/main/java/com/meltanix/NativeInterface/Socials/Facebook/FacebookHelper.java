/*
 * Bridges native code to Android share and view intents, using the Activity stored by doOnCreate;
 * launchInternal and launchFanPage do nothing until that call. launchInternal copies the
 * screenshot into the public Pictures directory and starts a send intent for a result. When the
 * hosting activity forwards the matching request code to onActivityResult, native code is told
 * through onLaunchInternalShareResult.
 */
package com.meltanix.NativeInterface.Socials.Facebook;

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

public class FacebookHelper {
	private static final String TAG = "FacebookHelper";

	/**
	 * Static and shared by every call; set only by doOnCreate.
	 */
	private static Activity mActivity = null;

	/**
	 * Implemented in native code and called only from onActivityResult.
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
		// This must match the code passed to startActivityForResult in launchInternal. resultCode is
		// not checked, so native code gets true whenever the share activity returns.
		if (requestCode == NativeInterface.FACEBOOK_LAUNCH_INTERNAL_REQUEST_CODE) {
			onLaunchInternalShareResult(true);
		}
	}

	public static void launchInternal(final String message,
			final String screenshot_path) {
		try {
			if (mActivity != null) {
				Intent shareIntent;
				// The text type is replaced with image/jpeg once the screenshot is attached, and
				// the intent is started only on that path.
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, message);
				// Read failures are only logged, and the copy step below still runs.
				byte[] data = null;
				try {
					data = FileUtils.readFileToByte(
							FacebookHelper.mActivity, screenshot_path);
				} catch (FileNotFoundException e) {
					Log.e(TAG, "FNFE:" + e.toString());
				} catch (IOException e) {
					Log.e(TAG, "IOE:" + e.toString());
				}

				// Copy the screenshot to public storage so the share target can read it
				File savePath = Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				// The name is fixed, so each share overwrites the previous copy, and TwitterHelper
				// writes the same file.
				File saveFile = new File(savePath, "screenshot.jpeg");

				// mkdir creates only the last directory level.
				if (!savePath.exists()) {
					savePath.mkdir();
				}

				try {
					FileOutputStream stream = new FileOutputStream(saveFile);
					try {
						stream.write(data);
					} finally {
						// Runs in finally so the stream is closed even if write throws.
						stream.close();
					}
				} catch (IOException e) {
					Log.e(TAG, "IOE:" + e.toString());
					// The share is skipped, so native code gets no callback for this attempt.
					return;
				}

				Uri uri = Uri.fromFile(saveFile);
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				shareIntent.setType("image/jpeg");

				// The result arrives only if the hosting activity passes it to the static
				// onActivityResult.
				FacebookHelper.mActivity.startActivityForResult(shareIntent, NativeInterface.FACEBOOK_LAUNCH_INTERNAL_REQUEST_CODE);
			}
		} catch (Exception e) {
			// Any other exception, such as no app handling the intent, is logged at debug level
			// and swallowed, with no native callback.
			Log.d(TAG, "got error: " + e.getMessage());
		}
	}
	
	public static void launchFanPage(String page_url) {
        if (mActivity != null) {
	        // Both branches open page_url with ACTION_VIEW. Only the "facebook" value has its
	        // launch failure caught, and then it is offered through the system chooser.
	        if (page_url.compareTo("facebook") != 0) {
		        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(page_url));
				mActivity.startActivity(i);
	        } else {
				try {
	        		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(page_url));
					mActivity.startActivity(i);
	        	} catch (Exception e) {
	        		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(page_url));
					mActivity.startActivity(Intent.createChooser(i, null));
	        	}
	        }
        }
	}
}
