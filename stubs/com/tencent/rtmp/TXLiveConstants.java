// Stand-in for the video player SDK's constants (the SDK is not available here).
package com.tencent.rtmp;

public class TXLiveConstants {
	public static final int RENDER_MODE_FULL_FILL_SCREEN = 0;
	public static final int PLAY_EVT_PLAY_BEGIN = 2004;
	public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
	public static final int PLAY_EVT_PLAY_END = 2006;
}
