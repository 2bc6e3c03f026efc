/*
 * Robolectric base class for the screen tests. Before each test it takes the application and
 * starts StandInServer on the port of UrlConfig's cloud host. It also signs the recorder config
 * out and marks external storage mounted, and after each test it stops whatever server the field
 * holds. Server answers arrive through the paused main looper, so subclasses drive it with await,
 * which polls a condition, or settle, which runs a fixed time. Further helpers go offline, sign a
 * user in, drag a view, read the next started activity, host a fragment and gather visible texts.
 */
package com.dougou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.utils.RecorderConfigHolder;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInServer;

/** Starts the stand-in server on loopback at the app's host setting for each test, signed out and online. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;
    protected StandInServer server;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        // Only the port of the app's own configured host is used, so the server listens where the
        // app sends its requests.
        server = StandInServer.start(Uri.parse(UrlConfig.getCloudingHost()).getPort());
        // Every test begins signed out; tests that need a user call signIn.
        RecorderConfigHolder.getInstance().signOut();
        // Mounted storage lets code that writes to the public Pictures directory run, as
        // savesTheQrCardToTheGallery needs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        // A test that restarts the server must store the new instance in this field, or it will
        // not be stopped here.
        server.stop();
    }

    /** Runs the main looper until the answers have come and the condition holds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        // Polls for up to 10 s of wall time. Each round advances the main looper by 20 ms so
        // posted callbacks run, checks the condition, then sleeps 20 ms so request threads can
        // progress. Even a condition that is already true costs one idle step.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Lets the answers in flight arrive. */
    protected static void settle() throws Exception {
        // Runs a fixed 15 rounds of 20 ms looper time plus a 20 ms sleep, about 300 ms in all,
        // with no condition. It is used where nothing observable marks completion.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    protected void offline() {
        // With no active network info, ConnectivityManager reports no connection to the code under
        // test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected void signIn(String user) {
        RecorderConfigHolder.getInstance().signIn(user);
    }

    /** A finger drag of dy pixels on a pull-to-refresh view (down is positive). */
    protected static void pull(View view, float dy) {
        // All events share down time t and come 50 ms apart; the move is split in two. On a view
        // 800 px tall with dy = 300, y goes 400, 550, 700.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Hosts a fragment in an activity as the app does, with its arguments. */
    protected Activity host(Fragment fragment) {
        // A plain Activity is created, started and resumed. The fragment is then added to
        // android.R.id.content with commitNow, so its views exist when host returns.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Every text shown under a view. */
    protected static String texts(View view) {
        // A TextView, which includes EditText and Button, adds its text and a newline even when
        // hidden. A ViewGroup is searched only while VISIBLE, and any other view adds nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) sb.append(texts(group.getChildAt(i)));
        }
        return sb.toString();
    }
}
