// Stand-in for the video recorder SDK's recording parameters (the SDK is not available here):
// the builder keeps each value as a "name=value" line for the stand-in recorder screen.
package com.aliyun.svideo.sdk.external.struct.snap;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;

import java.util.Arrays;

public class AliyunSnapVideoParam {
	private final String text;

	AliyunSnapVideoParam(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}

	public static class Builder {
		private final StringBuilder sb = new StringBuilder();

		/**
		 * Setting the same value twice appends a second name=value line here, while the SDK's
		 * builder keeps only the last value set.
		 */
		private Builder put(String name, Object value) {
			sb.append(name).append('=').append(value).append('\n');
			return this;
		}

		public Builder setResolutionMode(int v) { return put("resolutionMode", v); }
		public Builder setRatioMode(int v) { return put("ratioMode", v); }
		public Builder setRecordMode(int v) { return put("recordMode", v); }
		public Builder setFilterList(String[] v) { return put("filterList", Arrays.toString(v)); }
		public Builder setBeautyLevel(int v) { return put("beautyLevel", v); }
		public Builder setBeautyStatus(boolean v) { return put("beautyStatus", v); }
		public Builder setCameraType(CameraType v) { return put("cameraType", v); }
		public Builder setFlashType(FlashType v) { return put("flashType", v); }
		public Builder setNeedClip(boolean v) { return put("needClip", v); }
		public Builder setMaxDuration(int v) { return put("maxDuration", v); }
		public Builder setMinDuration(int v) { return put("minDuration", v); }
		public Builder setVideoQuality(VideoQuality v) { return put("videoQuality", v); }
		public Builder setGop(int v) { return put("gop", v); }
		public Builder setVideoCodec(VideoCodecs v) { return put("videoCodec", v); }
		public Builder setFrameRate(int v) { return put("frameRate", v); }
		public Builder setCropMode(VideoDisplayMode v) { return put("cropMode", v); }
		public Builder setSortMode(int v) { return put("sortMode", v); }

		public AliyunSnapVideoParam build() {
			return new AliyunSnapVideoParam(sb.toString());
		}
	}
}
