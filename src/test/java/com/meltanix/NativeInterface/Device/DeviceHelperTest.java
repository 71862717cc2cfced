/*
 * Calls DeviceHelper's static methods in a launched TemplateProject and checks their effects
 * through Robolectric's shadows of the system services. The effects covered are scheduled alarms
 * and posted notifications, requested orientation, network state, installed packages and the
 * clipboard.
 */
package com.meltanix.NativeInterface.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.meltanix.onet.connect.animal.TemplateProject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystem;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {
	private TemplateProject activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(TemplateProject.class).setup().get();
	}

	@Test
	public void scheduleSetsADailyAlarmThatPostsTheNotificationAndUnScheduleCancelsIt() throws Exception {
		// Read before scheduling so the expected trigger time can be worked out; the 1000 ms
		// tolerance covers the time between this read and the helper's own.
		long now = ShadowSystem.currentTimeMillis();
		// schedule(message, seconds, id) with 3600 s must set a trigger 3,600,000 ms from now that
		// repeats every 86,400,000 ms, and the id is reused as the notification's id.
		DeviceHelper.schedule("Come back", 3600, 7);
		List<ScheduledAlarm> alarms = shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms();
		assertEquals(1, alarms.size());
		ScheduledAlarm alarm = alarms.get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(now + 3600000L, alarm.getTriggerAtMs(), 1000L);
		assertEquals(86400000L, alarm.getIntervalMs());

		// Fires the alarm's PendingIntent by hand. The broadcast reaches LocalNotificationReceiver
		// only after the main looper runs, and the receiver then posts notification 7 with the
		// message as its text and the app name as its title.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification notification = shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(7);
		assertEquals("Come back", shadowOf(notification).getContentText());
		assertEquals("Onet Connect Animal", shadowOf(notification).getContentTitle());

		// With alarms 7 and 8 both set, cancelling 7 must leave only 8, which its 60 s delay tells
		// apart.
		DeviceHelper.schedule("Play again", 60, 8);
		DeviceHelper.unSchedule(7);
		alarms = shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms();
		assertEquals(1, alarms.size());
		assertEquals(60000L, alarms.get(0).getTriggerAtMs() - now, 1000L);
	}

	@Test
	public void orientationIsPinnedToTheCurrentOneOrHandedBackToTheUser() {
		// When disabled, orientation is pinned to the current one: portrait by default, and
		// landscape once the qualifiers change. Enabling it hands the choice back with
		// SCREEN_ORIENTATION_USER.
		DeviceHelper.setOrientationEnable(false);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("land");
		DeviceHelper.setOrientationEnable(false);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

		DeviceHelper.setOrientationEnable(true);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, activity.getRequestedOrientation());
	}

	@Test
	public void onlineOnlyOnWifiOrMobile() {
		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		// Only wifi and mobile count as online: a connected ethernet network reads as offline, and
		// so does having no active network.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(DeviceHelper.isOnline());
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
		assertFalse(DeviceHelper.isOnline());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(DeviceHelper.isOnline());
	}

	@Test
	public void checkAppInstalledFindsOnlyInstalledPackages() {
		assertTrue(DeviceHelper.checkAppInstalled(activity.getPackageName()));
		assertFalse(DeviceHelper.checkAppInstalled("com.example.not.installed"));
	}

	@Test
	public void copyToClipBoardMakesTheTextThePrimaryClip() {
		DeviceHelper.copyToClipBoard("SCORE 1200");
		ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
		assertEquals("SCORE 1200", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}
}
