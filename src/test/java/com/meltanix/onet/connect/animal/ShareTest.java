/*
 * Checks the share flows of SocialHelper, FacebookHelper and TwitterHelper in a launched activity.
 * Each launchInternal reads the image at the given path, copies it to screenshot.jpeg in the
 * public Pictures directory, and starts an image/jpeg ACTION_SEND for a result. Results come back
 * through the activity, are routed to a helper by request code, and reach native code through the
 * NativeCalls shadows.
 */
package com.meltanix.onet.connect.animal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import com.meltanix.NativeCalls;
import com.meltanix.NativeInterface.Socials.Facebook.FacebookHelper;
import com.meltanix.NativeInterface.Socials.SocialHelper;
import com.meltanix.NativeInterface.Socials.Twitter.TwitterHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {NativeCalls.ShadowSocialHelper.class, NativeCalls.ShadowFacebookHelper.class,
		NativeCalls.ShadowTwitterHelper.class})
public class ShareTest {
	private TemplateProject activity;
	// Every helper writes to this one file, so each check reads it right after the share it
	// follows; the next share overwrites it.
	private final File screenshot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "screenshot.jpeg");

	@Before
	public void launch() {
		NativeCalls.calls.clear();
		activity = Robolectric.buildActivity(TemplateProject.class).setup().get();
	}

	// Takes the next activity started for a result, so calling it once after each share consumes
	// that share's intent; a share that started nothing fails here on null.
	private void assertShared(String message, byte[] image, int requestCode) throws Exception {
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		assertEquals(Intent.ACTION_SEND, started.intent.getAction());
		assertEquals("image/jpeg", started.intent.getType());
		assertEquals(message, started.intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(screenshot), started.intent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertArrayEquals(image, Files.readAllBytes(screenshot.toPath()));
	}

	@Test
	public void eachHelperSharesTheMessageWithTheImageUnderItsRequestCode() throws Exception {
		File image = File.createTempFile("shot", ".jpeg");
		// Any bytes will do, since the check is only that they are copied byte for byte.
		byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
		Files.write(image.toPath(), bytes);

		SocialHelper.launchInternal("I scored 1200", image.getAbsolutePath());
		// Request codes are 22 for SocialHelper, 20 for Facebook and 21 for Twitter, the same
		// codes the results test sends back.
		assertShared("I scored 1200", bytes, 22);
		FacebookHelper.launchInternal("On Facebook", image.getAbsolutePath());
		assertShared("On Facebook", bytes, 20);
		TwitterHelper.launchInternal("On Twitter", image.getAbsolutePath());
		assertShared("On Twitter", bytes, 21);
	}

	@Test
	public void anImageIsReadFromTheAssetsWhenThePathIsRelative() throws Exception {
		// A relative path is looked up in the app's assets, as FileUtils.readFileToByte does, so
		// the expected bytes are read from that same asset.
		String asset = "images/android-logo-mask.png";
		byte[] bytes;
		try (InputStream in = activity.getAssets().open(asset)) {
			bytes = in.readAllBytes();
		}
		FacebookHelper.launchInternal("From the assets", asset);
		assertShared("From the assets", bytes, 20);
	}

	@Test
	public void aMissingImageStartsNothing() {
		// A missing absolute file and a missing relative asset both make the read throw
		// FileNotFoundException. Each helper must then start no activity and report no result to
		// native code.
		String missing = new File(activity.getCacheDir(), "missing.jpeg").getAbsolutePath();
		SocialHelper.launchInternal("no image", missing);
		FacebookHelper.launchInternal("no image", missing);
		TwitterHelper.launchInternal("no image", missing);
		FacebookHelper.launchInternal("no image", "no/such/asset.png");
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals("[]", NativeCalls.calls.toString());
	}

	@Test
	public void aResultReachesOnlyTheHelperThatAskedForIt() {
		// Results are routed by request code alone, each code reaching one helper. The result
		// reported is true even for RESULT_CANCELED, as code 21 shows.
		activity.onActivityResult(20, Activity.RESULT_OK, null);
		assertEquals("[Facebook.onLaunchInternalShareResult(true)]", NativeCalls.calls.toString());
		NativeCalls.calls.clear();
		activity.onActivityResult(21, Activity.RESULT_CANCELED, null);
		assertEquals("[Twitter.onLaunchInternalShareResult(true)]", NativeCalls.calls.toString());
		NativeCalls.calls.clear();
		activity.onActivityResult(22, Activity.RESULT_OK, null);
		assertEquals("[Social.onLaunchInternalShareResult(true)]", NativeCalls.calls.toString());
	}

	@Test
	public void fanPageOpensTheUrl() {
		FacebookHelper.launchFanPage("https://www.facebook.com/example.page");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://www.facebook.com/example.page"), started.getData());

		// checkActivities makes starting an unresolvable intent throw, and the added ResolveInfo
		// makes the chooser resolvable. With that in place, a string that is not a web URL must
		// open a chooser wrapping an intent whose data is that string.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), new ResolveInfo());
		shadowOf(activity.getApplication()).checkActivities(true);
		FacebookHelper.launchFanPage("facebook");
		started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, started.getAction());
		assertEquals(Uri.parse("facebook"), ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getData());
	}
}
