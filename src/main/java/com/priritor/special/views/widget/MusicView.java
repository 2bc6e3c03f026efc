/*
 * While playing, draws a dot with a stem that moves up and left and fades over each 2 s cycle.
 * start and stop set the flag and request a redraw.
 */
package com.priritor.special.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 音乐动画：播放时音符向左上方飘出
 */
public class MusicView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean playing;

	public MusicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
	}

	public void start() {
		playing = true;
		invalidate();
	}

	public void stop() {
		playing = false;
		invalidate();
	}

	public boolean isPlaying() {
		return playing;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!playing) {
			return;
		}
		// f runs 0 to 1 over 2000 ms. At f=0 the note is at x=w-r, y=h-r with full alpha; at f=1
		// it is at x=r, y=3r and transparent.
		float f = (SystemClock.uptimeMillis() % 2000) / 2000f;
		float r = Math.min(getWidth(), getHeight()) / 10f;
		float x = (getWidth() - 2 * r) * (1 - f) + r;
		float y = (getHeight() - r) * (1 - f) + r * 3 * f;
		paint.setAlpha((int) (255 * (1 - f)));
		canvas.drawCircle(x, y, r, paint);
		canvas.drawRect(x + r * 0.6f, y - r * 3, x + r, y, paint);
		// The loop ends once stop clears playing, because onDraw then returns before posting.
		postInvalidateOnAnimation();
	}
}
