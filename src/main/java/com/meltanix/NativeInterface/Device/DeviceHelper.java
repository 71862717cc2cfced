/*
 * Static device utilities that all act through the one activity stored by doOnCreate, so
 * doOnCreate must run before any method that touches _activity. They cover orientation locking, a
 * connectivity check, a lookup of installed packages, daily repeating local-notification alarms
 * keyed by a tag, and clipboard copy. The orientation flag, orientation value, token and UUID are
 * plain stored values that their setters write and their getters read back.
 */
package com.meltanix.NativeInterface.Device;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.meltanix.onet.connect.animal.LocalNotificationReceiver;

import java.util.Calendar;
import java.util.List;

public class DeviceHelper {
	/**
	 * Shared by every method that needs a context and null until doOnCreate, so calling those
	 * methods earlier dereferences null.
	 */
	private static Activity _activity = null;

	// ==========================================================================================
	// ====================================GETTER/SETTER
	// ==========================================================================



	
	private static boolean _deviceOrientationEnabled = true;
	public static boolean deviceOrientationEnabled() {
		return _deviceOrientationEnabled;
	}
	public static boolean isOrientationEnabled() {
		return _deviceOrientationEnabled;
	}
	
	
	
	
	/**
	 * An ActivityInfo orientation constant as passed to setDeviceOrientation; both getters return
	 * it unchanged.
	 */
	private static int _deviceCurrentOrientation = 0;

	public static int getDeviceOrientation() {
		return _deviceCurrentOrientation;
	}

	public static int deviceCurrentOrientation() {
		return _deviceCurrentOrientation;
	}

	
	
	
	
	/**
	 * Empty until setDeviceToken is called; this class only stores and returns it.
	 */
	private static String _deviceToken="";
	public static String getDeviceToken() {
		return _deviceToken;
	}
	
	
	private static String _deviceUUID="";
	public static String getDeviceUUID() {
		return _deviceUUID;
	}
	

	// LIFE CYCLE
	public static void doOnCreate(Activity activity) {
		_activity = activity;
	}


	
	
	/**
	 * Declared native, so its body lives in the loaded native library and no code in this class
	 * calls it.
	 */
	public static native void onOrientationChanged(int orientation);
	
	/**
	 * The flag is stored first, so the getters report the request. true hands rotation back to the
	 * user via SCREEN_ORIENTATION_USER, and false pins the current orientation through
	 * lockOrientation.
	 */
	public static void setOrientationEnable(boolean isEnable) {
		_deviceOrientationEnabled = isEnable;
		if (isEnable) {
			unlockOrientation(_activity);
		} else {
			lockOrientation(_activity);
		}
	}
	

	public static void setDeviceOrientation(int orientation) {
		_deviceCurrentOrientation = orientation;
		Log.d("Device", "setDeviceCurrentOrientation: " + orientation);
		// Only USER, PORTRAIT and LANDSCAPE reach the activity. Any other value is stored and
		// returned by the getters but never applied.
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_USER || orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            _activity.setRequestedOrientation(orientation);
		}
	}
	
	public static void setDeviceToken(String deviceToken){
		_deviceToken=deviceToken;
	}
	
	public static void setDeviceUUID(String UUID){
		_deviceUUID=UUID;
	}
	
	
	
	/**
	 * Returns true only when an active network exists and its type is Wi-Fi or mobile, so no
	 * active network or any other type gives false.
	 */
	public static boolean isOnline() {
		boolean isConnected = false;
		ConnectivityManager cm = (ConnectivityManager) _activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {
			int type = info.getType();
			switch (type) {
			case ConnectivityManager.TYPE_WIFI:
			case ConnectivityManager.TYPE_MOBILE:
				Log.d("myTag", "NetworkInfo:" + info.getTypeName());
				isConnected = true;
				break;
			}
		}
		return isConnected;
	}


	public static void lockOrientationLandscape(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	public static void lockOrientationPortrait(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * The lock follows only the configuration orientation: in both rotation groups portrait maps
	 * to PORTRAIT and landscape to LANDSCAPE. A phone held upside down in portrait (ROTATION_180)
	 * is therefore requested as plain PORTRAIT. With an undefined orientation nothing is
	 * requested.
	 */
	public static 		void lockOrientation(Activity activity) {
		int orientation = activity.getResources().getConfiguration().orientation;
		int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		switch (rotation) {
		case Surface.ROTATION_0:
		case Surface.ROTATION_90:
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			break;
		case Surface.ROTATION_180:
		case Surface.ROTATION_270:
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			break;
		}
	}


	public static void unlockOrientation(Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
	}
	
	
	/**
	 * Scans every installed application, so the cost grows with the number of installed packages,
	 * and the match on the package name is exact and case-sensitive.
	 */
	public static boolean checkAppInstalled(String strPackageName) {
		boolean isAppInstalled = false;
		final PackageManager pm = _activity.getPackageManager();
		List<ApplicationInfo> packages = pm
				.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(strPackageName)) {
				isAppInstalled = true;
				break;
			}
		}
		return isAppInstalled;
	}

	// SCHEDULE
	public static void schedule(String strMessage, int delayInSecond, int notificationTag) {
		// The PendingIntent is keyed by notificationTag, so scheduling a tag again updates its
		// extras and replaces that tag's alarm instead of adding a second one.
		PendingIntent sender = getPendingIntent(strMessage, notificationTag);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The first alarm fires delayInSecond after the current wall-clock time. For example, 3600
		// fires one hour from now and then once a day.
		calendar.add(Calendar.SECOND, delayInSecond);		
		AlarmManager am = (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP uses wall-clock time and wakes the device, and the alarm then repeats every
		// INTERVAL_DAY until unSchedule is called with the same tag.
		am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
	}

	// DELETE SCHEDULE
	public static void unSchedule(int notificationTag) {
		// PendingIntent matching ignores extras, so the null message still matches the intent that
		// schedule registered under the same tag, and cancel removes that alarm.
		PendingIntent sender = getPendingIntent(null, notificationTag);
		AlarmManager am = (AlarmManager) _activity.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	private static PendingIntent getPendingIntent(String strMessage, int notificationTag) {
		// The receiver gets the tag as notification_id and the text as message, and the tag is
		// also the request code that makes each tag's PendingIntent distinct.
		Intent intent = new Intent(_activity.getApplicationContext(), LocalNotificationReceiver.class);
		intent.putExtra("notification_id", notificationTag);
		intent.putExtra("message", strMessage);
		return PendingIntent.getBroadcast(_activity, notificationTag, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
		
	public static void copyToClipBoard(String strContent){
		// When the clipboard service is unavailable the copy is skipped silently, and otherwise
		// the content is stored as plain text with the label copy.
		ClipboardManager clipboard = (ClipboardManager) _activity.getSystemService(Context.CLIPBOARD_SERVICE);
		if(clipboard != null){
			ClipData clip = ClipData.newPlainText("copy", strContent);
			clipboard.setPrimaryClip(clip);
		}
		
	}
}
