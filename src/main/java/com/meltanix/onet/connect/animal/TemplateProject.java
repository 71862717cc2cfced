/*
 * Runs the game as a Cocos2d-x activity. It picks a fullscreen theme by API level, lays a splash
 * view over the engine's frame layout, and passes each lifecycle event and activity result on to
 * ActivityManager. The activity, the splash view and the layout are kept in static fields so
 * static callers such as closeSplashArt can reach them, and these fields are only set once
 * onCreate has run. Orientation changes are turned into landscape or portrait codes for
 * DeviceHelper, and onDestroy ends the process after teardown.
 */
package com.meltanix.onet.connect.animal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.meltanix.NativeInterface.ActivityManager;
import com.meltanix.NativeInterface.Device.DeviceHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class TemplateProject extends Cocos2dxActivity {

  private static String TAG = "TemplateProject";
  private static Activity mActivity = null;
  private static View splashart = null;
  private static FrameLayout layoutReference = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme is chosen before super.onCreate because a theme has to be in place before the
    // window's views are created.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      this.setTheme(android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
        // Remove title bar
        this.setTheme(android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
      } else {
        // Remove title bar
        this.setTheme(android.R.style.Theme_Light_NoTitleBar_Fullscreen);
      }
    }

    super.onCreate(savedInstanceState);

    // This is read after super.onCreate, so the inherited frame layout already holds the engine's
    // views.
    layoutReference = mFrameLayout;
    // The splash is inflated with no parent and added last, so it draws on top of the game view
    // until closeSplashArt removes it.
    splashart = getLayoutInflater().inflate(R.layout.splash, null);
    layoutReference.addView(splashart);

    mActivity = this;
    ActivityManager.onCreate(mActivity);

    // While this activity is in front, the hardware volume keys change the music stream.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
  }

  @Override
  public Cocos2dxGLSurfaceView onCreateView() {
    return new Cocos2dxGLSurfaceView(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The manager is told after the superclass on resume and start, and before the superclass on
    // pause, stop and destroy.
    ActivityManager.onResume(mActivity);
  }

  @Override
  protected void onPause() {
    ActivityManager.onPause(mActivity);
    super.onPause();
  }

  @Override
  protected void onStart() {
    super.onStart();
    ActivityManager.onStart(mActivity);
  }

  @Override
  protected void onStop() {
    ActivityManager.onStop(mActivity);
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    ActivityManager.onDestroy(mActivity);
    super.onDestroy();

    // Teardown is finished first, then the process is ended, so the static fields do not carry
    // over into a later launch.
    Cocos2dxHelper.terminateProcess();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // The screen orientation as DeviceHelper and native code take it, landscape 0 and portrait 1;
    // -1 for any other orientation skips the DeviceHelper calls.
    int changeID = -1;
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      changeID = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      changeID = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
    super.onConfigurationChanged(newConfig);
    if (-1 != changeID) {
      Log.d(TAG,
              "onConfigurationChanged--------> " + ((changeID == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) ? "portrait" : "landscape"));
      DeviceHelper.setDeviceOrientation(changeID);
      DeviceHelper.onOrientationChanged(changeID);
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The stored intent is replaced, so later getIntent calls return the newest intent rather than
    // the one that launched the activity.
    setIntent(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ActivityManager.doOnActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void setRequestedOrientation(int requestedOrientation) {
    super.setRequestedOrientation(requestedOrientation);
  }

  /**
   * May be called from any thread; the view is removed on the UI thread. Once the removal has run,
   * layoutReference is null, and later calls and removals still queued do nothing.
   */
  public static void closeSplashArt() {
    if (layoutReference != null) {
      mActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (layoutReference == null) {
            return;
          }
          layoutReference.removeView(splashart);
          splashart = null;
          layoutReference = null;
        }
      });
    }
  }

  /**
   * Returns false only when no activity handles the intent; any other exception from startActivity
   * propagates.
   */
  private static boolean MyStartActivity(Activity activity, Intent aIntent) {
    boolean bSuccess = false;
    try {
      activity.startActivity(aIntent);
      bSuccess = true;
    } catch (ActivityNotFoundException ex) {
      bSuccess = false;
    }
    return bSuccess;
  }

}
