// Stand-in for the video recorder SDK's FlashType (the SDK is not available here).
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum FlashType {
	ON
}
