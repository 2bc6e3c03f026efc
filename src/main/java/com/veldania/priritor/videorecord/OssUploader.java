/*
 * Uploads a local file to an object storage bucket and reports the result through a callback. The
 * constructor builds the client settings and then creates the storage client on a shared executor,
 * so the oss field stays null until that task has run. upload builds a dated object key from the
 * object type and a CRC64-checked put request, then submits it on the same executor, where it
 * blocks until the asynchronous put finishes. On success the listener gets the public URL of the
 * stored object; a missing client, a failed put or a thrown exception ends in uploadError.
 */
package com.veldania.priritor.videorecord;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.veldania.priritor.utils.ExecutorHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件上传管理类
 */
public final class OssUploader {

    private Context context;
    private String filePath, objectName, objectKey;
    /**
     * Written by the executor task started in the constructor and read by upload's executor task;
     * it is null until client creation has run.
     */
    public OSS oss;
    OSSCredentialProvider credentialProvider;
    private int objectType;
    private UploadCallback uploadListener;

    private OssUploader(Context context) {
        super();
        this.context = context;
        // The provider fetches temporary credentials from the configured token server whenever the
        // client needs them.
        credentialProvider = new OSSAuthCredentialsProvider(OssConfig.STS_SERVER_URL);
        // 客户端配置
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时 15秒
        conf.setSocketTimeout(15 * 1000); // Socket超时 15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        conf.setHttpDnsEnable(true);
        conf.setUserAgentMark("customUserAgent");
        // Client creation runs off the calling thread, so create can return before oss is set.
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                oss = new OSSClient(context, OssConfig.ENDPOINT, credentialProvider, conf);
            }
        });
    }

    /**
     * Each call builds a separate uploader with its own client and configuration.
     */
    public static OssUploader create(Context context) {
        return new OssUploader(context);
    }

    /**
     * Returns this so it can be chained after create; it needs to be set before upload, because
     * every result path calls the listener.
     */
    public OssUploader setUploadListener(UploadCallback uploadListener) {
        this.uploadListener = uploadListener;
        return this;
    }

    public void upload(String filePath, String fileName, int objectType) {
        this.filePath = filePath;
        this.objectName = fileName;
        this.objectType = objectType;

        // 设置objectKey
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        long time = System.currentTimeMillis();
        // The date folder follows the device's default time zone, so the same instant can land in
        // different folders on different devices.
        String newTime = df.format(new Date(time));
        if (objectType == 0) {
            // Example: objectType 0 and fileName clip.mp4 give the key
            // anxun/video/<yyyy-MM-dd>/clip.mp4; types 1 and 2 use the audio and image folders.
            objectKey = "anxun/video/" + newTime + "/" + objectName;
        } else if (objectType == 1) {
            objectKey = "anxun/audio/" + newTime + "/" + objectName;
        } else if (objectType == 2) {
            //照片
            objectKey = "anxun/image/" + newTime + "/" + objectName;
        } else {
            objectKey = null;
        }

        // A null or empty file name returns without calling the listener, after the fields and the
        // key have already been overwritten.
        if (objectName == null || objectName.equals("")) {
            return;
        }
        // 构造上传请求
        final PutObjectRequest putObjectRequest = new PutObjectRequest(OssConfig.BUCKET_NAME, objectKey, this.filePath);
        // 开启CRC64校验
        putObjectRequest.setCRC64(OSSRequest.CRC64Config.YES);


        // 添加上传的进度监听
        putObjectRequest.setProgressCallback(new OSSProgressCallback() {
            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                // Progress is only logged; the listener is not told about it.
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // If client creation has not run yet, the upload reports an error instead of
                    // waiting for the client.
                    if (oss == null) {
                        uploadListener.uploadError();
                        return;
                    }
                    OSSAsyncTask task = oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            String object = request.getObjectKey();
                            // The URL is built from the bucket and the key echoed back in the
                            // request.
                            String realUrl = oss.presignPublicObjectURL(OssConfig.BUCKET_NAME, object);
                            uploadListener.uploadSuccess(realUrl);
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            uploadListener.uploadError();
                        }
                    });
                    // Blocks this executor thread until the asynchronous put completes.
                    task.waitUntilFinished();
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadListener.uploadError();
                }
            }
        });
    }

    /**
     * Success carries the public URL; an error carries no cause.
     */
    public interface UploadCallback {
        void uploadSuccess(String url);

        void uploadError();
    }
}
