/*
 * Shares a message together with an image through the system ACTION_SEND flow and reports the
 * outcome to native code. launchInternal reads the image bytes from resourcesPath, saves them as
 * screenshot.jpeg in the public Pictures directory, attaches that file and starts the share
 * activity for a result. onActivityResult then calls the native onLaunchInternalShareResult. Only
 * doOnCreate does anything among the lifecycle methods, and without it launchInternal returns at
 * once.
 */
package com.meltanix.NativeInterface.Socials;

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

public class SocialHelper {
	private static final String TAG = "SocialHelper";
	private static Activity mActivity = null;

	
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

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code used by launchInternal. The result is reported as true whatever
		// resultCode says.
		if (requestCode == NativeInterface.SOCIAL_LAUNCH_INTERNAL_REQUEST_CODE) {
			onLaunchInternalShareResult(true);
		}
	}

	public static void launchInternal(String message, String resourcesPath){		    	
		if (mActivity!=null) {	
			
			
			try {
				final Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setAction(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT, message);
								

				// When reading fails, data stays null, the write below then throws, and the outer
				// catch logs it, so no share starts and native code is not told.
				byte[] data = null;
				// Read the image bytes by file path
				try {
					data = FileUtils.readFileToByte(mActivity, resourcesPath);
				} catch (FileNotFoundException e) {
					Log.e(TAG , "FNFE:" + e.toString());
				} catch (IOException e) {
					Log.e(TAG , "IOE:" + e.toString());
				}
				
									
				// A fixed file name means each share overwrites the previous screenshot.jpeg, and
				// mkdir creates only the last level of the path.
				File savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
				File saveFile = new File(savePath, "screenshot.jpeg");
				   if (!savePath.exists()) {
					   savePath.mkdir();
				   }
				
				   try{
					   FileOutputStream fos = new FileOutputStream(saveFile);
					   try {
						   fos.write(data);
					   } finally {
						   fos.close();
					   }
				   }catch (IOException e){
					   Log.e(TAG , "IOE:" + e.toString());
					   // A failed write ends the share here without notifying native code.
					   return;
				   }
				   				   
				   // EXTRA_TEXT set above is kept, and the type changes from text/plain to
				   // image/jpeg now that a file is attached.
				   Uri uri = Uri.fromFile(saveFile);
				   shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				   shareIntent.setType("image/jpeg");
				   				      
				   // The request code is matched in onActivityResult.
				   mActivity.startActivityForResult(shareIntent, NativeInterface.SOCIAL_LAUNCH_INTERNAL_REQUEST_CODE);
		    } catch (Exception e) {
		        // Any other failure while building or starting the share is only logged.
		        Log.d(TAG, "got error: " + e.getMessage());	        
		    }	
		   }
		  }	
		
	/**
	 * Implemented in the native library, and in this class it is called only from
	 * onActivityResult.
	 */
	public native static void onLaunchInternalShareResult(boolean result);
				
}
