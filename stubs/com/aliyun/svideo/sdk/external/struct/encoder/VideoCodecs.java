// Stand-in for the video recorder SDK's VideoCodecs (the SDK is not available here).
package com.aliyun.svideo.sdk.external.struct.encoder;

public enum VideoCodecs {
	H264_SOFT_OPENH264
}
