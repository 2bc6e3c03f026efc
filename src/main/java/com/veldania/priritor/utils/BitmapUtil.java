/*
 * Decodes the image file at a path into a Bitmap with BitmapFactory.
 */
package com.veldania.priritor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
