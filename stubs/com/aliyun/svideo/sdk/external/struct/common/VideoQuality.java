// Stand-in for the video recorder SDK's VideoQuality (the SDK is not available here).
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
	HD
}
