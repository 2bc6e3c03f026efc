/*
 * Checks the uploader against the test server. upload writes the name as a temp file's content,
 * uploads it with the given type, waits on the shared executor and takes what the callback queued.
 * key builds the expected URL from the host, a folder per type and today's date. The tests cover
 * the stored content, the thread of the callback, the type-to-folder mapping, and the error and
 * silent cases.
 */
package com.veldania.priritor.videorecord;

import static org.junit.Assert.*;

import android.os.Looper;

import com.dougou.AppTestBase;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.ExecutorHolder;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;

import standin.StandInServer;

public class OssUploaderTest extends AppTestBase {
    /**
     * A thread-safe queue, since the callback runs on a worker thread while the test reads from
     * its own.
     */
    final BlockingQueue<String> got = new LinkedBlockingQueue<String>();
    /**
     * Kept so a test can check the success callback ran off the main thread.
     */
    Thread on;

    /** What the callback answered once the worker is done: the URL, "error" or null (none). */
    String upload(String name, int type) throws Exception {
        File file = File.createTempFile("oss", null);
        Files.write(file.toPath(), name.getBytes());
        OssUploader.create(app).setUploadListener(new OssUploader.UploadCallback() {
            public void uploadSuccess(String url) {
                on = Thread.currentThread();
                got.add(url);
            }

            public void uploadError() {
                got.add("error");
            }
        }).upload(file.getPath(), name, type);
        // Waiting on an empty task holds the test until work queued earlier on this executor has
        // run, provided it runs tasks one at a time in order.
        ExecutorHolder.getExecutor().submit(new Runnable() {
            public void run() {
            }
        }).get();
        // poll does not wait: null means no callback was made.
        return got.poll();
    }

    String key(String kind, String name) {
        // For example kind video and name a.mp4 give host + dougou/anxun/video/ + today's
        // yyyy-MM-dd + /a.mp4.
        return UrlConfig.getCloudingHost() + "dougou/anxun/" + kind + "/"
                + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "/" + name;
    }

    @Test
    public void uploadStoresTheObjectAndAnswersItsUrl() throws Exception {
        String url = upload("a.mp4", 0);
        assertEquals(key("video", "a.mp4"), url);
        // Reading the URL back gives the uploaded content, which is the name itself.
        assertEquals("a.mp4", new Scanner(new URL(url).openStream()).next());
        assertNotSame(Looper.getMainLooper().getThread(), on);
    }

    @Test
    public void keyFollowsTheTypeAnEmptyNameAnswersNothingARefusalAnError() throws Exception {
        // Type 0 maps to video, 1 to audio, 2 to image, and 3 is expected to answer error.
        assertEquals(key("audio", "b.mp3"), upload("b.mp3", 1));
        assertEquals(key("image", "c.png"), upload("c.png", 2));
        assertEquals("error", upload("d.png", 3));
        // An empty name is expected to produce no callback at all.
        assertNull(upload("", 0));
        // Making the server's sts route throw makes the next upload expect error.
        server.route("sts", new StandInServer.Route() {
            public Object handle(Map<String, String> p) {
                throw new IllegalArgumentException();
            }
        });
        assertEquals("error", upload("e.mp4", 0));
    }
}
