/*
 * Glide bitmap transformation. It center-crops to the target size, paints the crop through a
 * shader into a rounded rectangle, then strokes a border in borderColor just inside the edge. The
 * cache key, equals and hashCode each combine ID, radius and borderColor, so results are shared
 * only between transforms with the same settings.
 */
package com.priritor.special.views.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 居中裁剪后画圆角，并加一圈该颜色的边框
 */
public class RoundCornerTransform extends BitmapTransformation {

	private static final String ID = "com.priritor.special.views.widget.RoundCornerTransform";

	private final float radius; // 圆角半径(dp)，边框宽为其一半
	private final int borderColor;

	public RoundCornerTransform(float radius, int borderColor) {
		this.radius = radius;
		this.borderColor = borderColor;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
		// radius is in dp and is converted with the system display density, e.g. 8 dp at density 3
		// gives r = 24 px.
		float r = radius * Resources.getSystem().getDisplayMetrics().density;
		Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		result.setHasAlpha(true);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setShader(null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(r / 2);
		paint.setColor(borderColor);
		// The stroke is r/2 wide and centered on the path, so insetting by r/4 keeps it fully
		// inside the bitmap: r = 24 gives a 12 px stroke and a 6 px inset.
		rect.inset(r / 4, r / 4);
		canvas.drawRoundRect(rect, r, r, paint);
		return result;
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update((ID + radius + borderColor).getBytes(CHARSET));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RoundCornerTransform && ((RoundCornerTransform) o).radius == radius
				&& ((RoundCornerTransform) o).borderColor == borderColor;
	}

	@Override
	public int hashCode() {
		return (ID + radius + borderColor).hashCode();
	}
}
