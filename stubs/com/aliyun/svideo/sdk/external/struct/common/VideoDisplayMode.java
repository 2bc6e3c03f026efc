// Stand-in for the video recorder SDK's VideoDisplayMode (the SDK is not available here).
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
	FILL
}
