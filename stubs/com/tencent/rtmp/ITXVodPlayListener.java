// Stand-in for the video player SDK's play listener (the SDK is not available here).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
	void onPlayEvent(TXVodPlayer player, int event, Bundle param);

	void onNetStatus(TXVodPlayer player, Bundle status);
}
