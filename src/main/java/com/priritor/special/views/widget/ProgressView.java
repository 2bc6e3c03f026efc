/*
 * Thin playback bar over a translucent track. It shows either a filled part proportional to
 * progress or, while loading, a bright band growing from the center each second. The loading flag
 * chooses between them.
 */
package com.priritor.special.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.rtmp.TXVodPlayer;

/**
 * 视频播放进度条（加载中时显示从中间向两边扩展的亮条）
 */
public class ProgressView extends View {

	private final Paint paint = new Paint();
	private float progress; // 0-1
	private boolean loading;

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void reset() {
		progress = 0;
		loading = false;
		invalidate();
	}

	public void pause() {
		loading = false;
		invalidate();
	}

	public void startLoading() {
		loading = true;
		invalidate();
	}

	public void stopLoading() {
		loading = false;
		invalidate();
	}

	/** time: 当前播放时间(秒) */
	public void setProgress(float time, TXVodPlayer player) {
		float duration = player == null ? 0 : player.getDuration();
		// Clamped to 1, and 0 when duration is unknown: time 30 over duration 120 gives 0.25. time
		// and duration must be in the same unit.
		progress = duration > 0 ? Math.min(1f, time / duration) : 0;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		paint.setColor(0x33FFFFFF);
		canvas.drawRect(0, 0, w, h, paint);
		paint.setColor(Color.WHITE);
		if (loading) {
			float f = (SystemClock.uptimeMillis() % 1000) / 1000f;
			// At 500 ms into a second the band spans w/4 to 3w/4.
			canvas.drawRect(w * (1 - f) / 2, 0, w * (1 + f) / 2, h, paint);
			postInvalidateOnAnimation();
		} else {
			canvas.drawRect(0, 0, w * progress, h, paint);
		}
	}
}
