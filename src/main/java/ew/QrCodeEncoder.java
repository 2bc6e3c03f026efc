/*
 * Renders a string into a square black-and-white QR bitmap with ZXing and can stamp a logo over
 * its center. The writer returns a bit matrix at the requested pixel size, and each set bit
 * becomes a black pixel.
 */
package ew;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeEncoder {
	/** 生成 size x size 的二维码，logo 画在中间 */
	public static Bitmap encode(String content, int size, Bitmap logo) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // logo 遮住中间，用最高纠错
		hints.put(EncodeHintType.MARGIN, 1);
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
		// Row-major, one int per pixel: size 400 needs 160,000 ints.
		int[] pixels = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
		if (logo != null) {
			// The logo is scaled to a fifth of the side and centered. For size 400, side is 80 and
			// the logo covers 160 to 240 on both axes.
			int side = size / 5;
			int left = (size - side) / 2;
			new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + side, left + side), null);
		}
		return bitmap;
	}
}
