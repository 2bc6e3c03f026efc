// Stand-in for the video recorder SDK's CameraType (the SDK is not available here).
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum CameraType {
	FRONT
}
