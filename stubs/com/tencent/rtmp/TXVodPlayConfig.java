// Stand-in for the video player SDK's play settings (the SDK is not available here).
package com.tencent.rtmp;

import java.util.Map;

public class TXVodPlayConfig {
	int progressInterval = 500; // ms between progress events

	public void setProgressInterval(int ms) {
		progressInterval = ms;
	}

	// the stand-in downloads and caches nothing
	public void setMaxCacheItems(int count) {
	}

	public void setHeaders(Map<String, String> headers) {
	}

	public void setCacheFolderPath(String path) {
	}
}
