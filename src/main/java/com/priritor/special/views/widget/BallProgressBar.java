/*
 * Draws two balls moving in opposite directions across the view's width, redrawing every frame
 * while visible.
 */
package com.priritor.special.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中：两个小球来回交换位置
 */
public class BallProgressBar extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BallProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = getHeight() / 2f;
		// Sine over an 800 ms cycle, scaled so each ball stays inside the view. At 200 ms the
		// offset is at its maximum, and at 400 ms it is zero.
		float offset = (float) Math.sin(SystemClock.uptimeMillis() % 800 / 800.0 * 2 * Math.PI) * (getWidth() / 2f - r);
		paint.setColor(0xFFFF4081);
		canvas.drawCircle(getWidth() / 2f + offset, r, r, paint);
		paint.setColor(0xFF40C4FF);
		canvas.drawCircle(getWidth() / 2f - offset, r, r, paint);
		// Stops the redraw loop when hidden; the next draw after becoming visible restarts it.
		if (getVisibility() == VISIBLE) {
			postInvalidateOnAnimation();
		}
	}
}
