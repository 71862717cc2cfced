package com.meltanix.Utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

	/**
	 * Reads a whole file. An absolute path names a file on the device; any other path names a
	 * file in the app's assets, where the game's resources live. A missing file throws
	 * FileNotFoundException.
	 */
	public static byte[] readFileToByte(Context context, String path) throws FileNotFoundException, IOException {
		InputStream in = new File(path).isAbsolute() ? new FileInputStream(path) : context.getAssets().open(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
