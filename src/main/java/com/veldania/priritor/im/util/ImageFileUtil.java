/*
 * Writes a bitmap to external public storage as a picture file, closing the stream through
 * try-with-resources.
 */
package com.veldania.priritor.im.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileUtil {
	/** 存为 PNG 到相册目录，返回路径，失败返回 null */
	public static String saveBitmap(Bitmap bitmap, String name) {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// If the directory cannot be created, opening the stream throws IOException and the method
		// returns null.
		dir.mkdirs();
		File file = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
