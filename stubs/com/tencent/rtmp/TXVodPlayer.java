// Stand-in for the video player SDK's player (the SDK is not available here): it decodes nothing,
// keeps play/pause/seek/stop state and reports begin (2004), progress (2005) and end (2006) on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
	static final float DURATION = 15f; // every stand-in video lasts 15 s

	private final Handler handler = new Handler(Looper.getMainLooper());
	private TXVodPlayConfig config = new TXVodPlayConfig();
	private ITXVodPlayListener listener;
	private boolean autoPlay = true;
	private String url;
	private boolean playing;
	private boolean begun;
	private float time; // s

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!playing) {
				return;
			}
			if (!begun) {
				begun = true;
				event(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
			} else {
				time = Math.min(DURATION, time + config.progressInterval / 1000f);
				event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS);
			}
			if (time >= DURATION) {
				playing = false;
				event(TXLiveConstants.PLAY_EVT_PLAY_END);
			} else if (playing) {
				handler.removeCallbacks(this);
				handler.postDelayed(this, config.progressInterval);
			}
		}
	};

	public TXVodPlayer(Context context) {
	}

	private void event(int event) {
		if (listener != null) {
			Bundle b = new Bundle();
			b.putFloat("EVT_PLAY_PROGRESS", time);
			b.putFloat("EVT_PLAY_DURATION", DURATION);
			listener.onPlayEvent(this, event, b);
		}
	}

	public void setConfig(TXVodPlayConfig config) {
		this.config = config;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void setVodListener(ITXVodPlayListener listener) {
		this.listener = listener;
	}

	public void setPlayListener(ITXVodPlayListener listener) {
		this.listener = listener;
	}

	/**
	 * The view is ignored, so nothing is drawn in it, unlike the SDK's player, which renders the
	 * video into the view it is given.
	 */
	public void setPlayerView(TXCloudVideoView view) {
	}

	public int startPlay(String url) {
		stopPlay(false);
		this.url = url;
		if (autoPlay) {
			resume();
		}
		return 0;
	}

	public int stopPlay(boolean clearLastFrame) {
		handler.removeCallbacks(tick);
		playing = false;
		begun = false;
		url = null;
		time = 0;
		return 0;
	}

	public void pause() {
		handler.removeCallbacks(tick);
		playing = false;
	}

	public void resume() {
		if (url != null && !playing) {
			playing = true;
			handler.post(tick);
		}
	}

	public void seek(float seconds) {
		time = Math.max(0, Math.min(DURATION, seconds));
	}

	public boolean isPlaying() {
		return playing;
	}

	public float getCurrentPlaybackTime() {
		return time;
	}

	/**
	 * A fixed 15 for any URL, unlike the SDK's player, which reports the loaded video's own
	 * length.
	 */
	public float getDuration() {
		return DURATION;
	}
}
