/*
 * Constants computed at class load from the app host. ENDPOINT drops trailing slashes, while
 * STS_SERVER_URL appends "sts" to the unmodified host.
 */
package com.veldania.priritor.videorecord;

import com.veldania.priritor.net.UrlConfig;

/**
 * OSS 设置：与服务器同一地址
 */
public final class OssConfig {
    public static final String ENDPOINT = UrlConfig.getCloudingHost().replaceAll("/+$", "");
    public static final String STS_SERVER_URL = UrlConfig.getCloudingHost() + "sts";
    public static final String BUCKET_NAME = "dougou";
}
