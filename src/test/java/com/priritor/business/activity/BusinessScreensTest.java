/*
 * Robolectric tests for three screens: BusinessTopLineActivity's pull-to-refresh headline list,
 * CreateIMGroupActivity's join-type and option form, and ErweimaReceiveActivity's QR card. Each
 * screen is opened through its invoke method or an explicit intent and kept in field a, which the
 * helpers v, click and tip read. Headline tests also keep the activity in btl and its
 * pull-to-refresh view in box. Paging is driven with real touch drags and checked through
 * btl.dataList and the loading overlay. Server answers are changed per test by replacing routes.
 */
package com.priritor.business.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dougou.AppTestBase;
import com.dougou.R;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.utils.PrefsUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class BusinessScreensTest extends AppTestBase {
    /**
     * Holds the activity most recently started by start; every view lookup goes through it, so
     * helpers act on the newest screen.
     */
    Activity a;

    Activity start(Class<? extends Activity> c, Intent i) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // 触屏，如手机
        return a = Robolectric.buildActivity(c, i).setup().get();
    }

    View v(int id) {
        return a.findViewById(id);
    }

    /**
     * Clicks a view and describes the activity it started as class name plus the url extra. A
     * start without url therefore ends in the text null, as the sign-in checks expect; the result
     * is null when nothing started.
     */
    String click(int id) {
        v(id).performClick();
        Intent i = nextStarted();
        return i == null ? null : i.getComponent().getClassName() + i.getStringExtra("url");
    }

    BusinessTopLineActivity btl;
    PullToRefreshBase<?> box;

    void openBtl() {
        // invoke is given the application; the test takes the intent it started via nextStarted
        // and builds the activity from it, so the extras are the ones invoke sets.
        BusinessTopLineActivity.invoke(app);
        btl = (BusinessTopLineActivity) start(BusinessTopLineActivity.class, nextStarted());
        box = (PullToRefreshBase<?>) v(R.id.pull_to_refresh_list);
    }

    void rows(final int n) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The wait ends when the list holds exactly n rows and the loading overlay is
                // hidden; settle then lets the footer and rows catch up.
                return btl.dataList.size() == n && !v(R.id.ll_data_loading).isShown();
            }
        });
        settle();
    }

    void toEnd(int n) throws Exception {
        // A 3000 px upward drag carries the list to its end, which is what loads the next page
        // here.
        pull(box, -3000);
        rows(n);
    }

    /**
     * Scrolling to row 0 first puts the list at its top, so the 300 px downward pull acts as a
     * refresh rather than a scroll.
     */
    void down() throws Exception {
        ((ListView) box.getRefreshableView()).setSelection(0);
        settle();
        pull(box, 300);
        settle();
    }

    String tip() {
        return ((TextView) v(R.id.tv_loading_tip)).getText().toString();
    }

    /**
     * With the default route, the first page brings 10 rows, one of them titled Business headline
     * 25; the back button finishes the activity.
     */
    @Test
    public void headlinesFirstPageAndBack() throws Exception {
        openBtl();
        rows(10);
        assertTrue(texts(box).contains("Business headline 25"));
        v(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * Traces the default route's 25 headlines in pages of 10. The list goes 10, then 20, then a
     * refresh drops it back to 10, then 20 and 25, where the footer shows list_foot_done. Another
     * drag at 25 adds nothing, and a pull-down still reloads page one.
     */
    @Test
    public void moreOnScrollUntilNoMoreAndEveryPullDownReloads() throws Exception {
        openBtl();
        rows(10);
        toEnd(20);
        down();
        rows(10);
        toEnd(20);
        toEnd(25);
        assertEquals(a.getString(R.string.list_foot_done), ((TextView) v(R.id.foot_text)).getText().toString());
        toEnd(25);
        down();
        rows(10);
    }

    @Test
    public void errorThenRetryThenEmpty() throws Exception {
        // With the server stopped, the first load fails and tv_loading_tip shows loading_error;
        // tapping ll_data_loading retries once a server is back.
        server.stop();
        openBtl();
        settle();
        assertEquals(a.getString(R.string.loading_error), tip());
        // Overwriting the field makes stopServer stop this new instance.
        server = StandInServer.start(Uri.parse(UrlConfig.getCloudingHost()).getPort());
        v(R.id.ll_data_loading).performClick();
        rows(10);
        server.route("business/headlines", new StandInServer.Route() {
            public Object handle(Map<String, String> p) {
                // Zero blogs with isMore 0 turns the next pull-down into the loading_no_data
                // state.
                return new JsonParser().parse("{blognum:0,isMore:0,blogList:[]}");
            }
        });
        down();
        assertEquals(a.getString(R.string.loading_no_data), tip());
    }

    /**
     * Opens the group form for org.tea and user bob with the given role; role 0 hides option two,
     * as the join test checks.
     */
    void openCig(int role) {
        CreateIMGroupActivity.invoke(app, "org.tea", "bob", role);
        start(CreateIMGroupActivity.class, nextStarted());
    }

    int checkOf(int row) {
        // Row r sits at child r + 2 of ll_join_root, and its second child is the check icon. The
        // resource the drawable came from tells selected from normal.
        ImageView check = (ImageView) ((ViewGroup) ((ViewGroup) v(R.id.ll_join_root)).getChildAt(row + 2)).getChildAt(1);
        return shadowOf(check.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void submitCreatesTheGroupOnTheServerAndFinishes() throws Exception {
        // Reflection reads the existing im/group/create handler from StandInServer's private
        // routes map and wraps it. The group is still created, and the parameters are copied into
        // a TreeMap whose sorted keys make the final string compare stable.
        Field f = StandInServer.class.getDeclaredField("routes");
        f.setAccessible(true);
        final StandInServer.Route real = ((Map<String, StandInServer.Route>) f.get(server)).get("im/group/create");
        final Map<String, String> sent = new TreeMap<>();
        server.route("im/group/create", new StandInServer.Route() {
            public Object handle(Map<String, String> p) throws Exception {
                Object group = real.handle(p);
                sent.putAll(p);
                return group;
            }
        });
        signIn("bob");
        openCig(1);
        // Join row 2 and toggle 1 give join_type 1 and option1 1 with option2 left 0, as the
        // expected parameters show.
        v(R.id.rl_bussiness_join2).performClick();
        v(R.id.tb_business_1).performClick();
        ((EditText) v(R.id.et_business_groupname)).setText("Tea talk");
        v(R.id.bt_create_submit).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return a.isFinishing();
            }
        });
        // user_id comes from signIn, org_alias and the role from openCig, the name from the text
        // field.
        assertEquals("{join_type=1, name=Tea talk, option1=1, option2=0, org_alias=org.tea, user_id=bob}", sent.toString());
    }

    @Test
    public void joinRowsMoveTheCheckRoleZeroHidesOptionTwoOfflineToasts() {
        // With role 0, the option-two row is GONE and row 1 starts checked. Clicking row 4 moves
        // the single check there, and submitting offline toasts user_login_networkerror.
        openCig(0);
        assertEquals(View.GONE, v(R.id.rl_business_ck2).getVisibility());
        assertEquals(R.drawable.ydypt_checkpay_selected_icon, checkOf(1));
        v(R.id.rl_bussiness_join4).performClick();
        assertEquals(R.drawable.ydypt_checkpay_normal_icon, checkOf(1));
        assertEquals(R.drawable.ydypt_checkpay_selected_icon, checkOf(4));
        offline();
        v(R.id.bt_create_submit).performClick();
        assertEquals(a.getString(R.string.user_login_networkerror), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The intent carries name, logo and org id but no price; the price in the QR text must come
     * from the server.
     */
    void openErw() {
        start(ErweimaReceiveActivity.class, new Intent(app, ErweimaReceiveActivity.class)
                .putExtra("name", "Tea Club").putExtra("image", "logo.png").putExtra("orgs_id", "org.tea"));
    }

    @Test
    public void vipPriceFetchedAndQrDrawn() throws Exception {
        openErw();
        final ImageView qr = (ImageView) v(R.id.iv_two_dimen_code_pic);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return qr.getDrawable() != null;
            }
        });
        // 250000 = 500 × 500, so the QR bitmap is read as a 500 px square. ZXing decodes it, and
        // the text must carry the org id and price 9.90.
        int[] px = new int[250000];
        ((BitmapDrawable) qr.getDrawable()).getBitmap().getPixels(px, 0, 500, 0, 0, 500, 500);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(500, 500, px)))).getText();
        assertTrue(text, text.contains("org.tea&price=9.90"));
    }

    /**
     * Under NATIVE graphics tts_switch is drawn onto a white bitmap and its centre pixel sampled.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void voiceSwitchDialogTurnsTheReminderOffAndOn() {
        openErw();
        View tts = v(R.id.tts_switch);
        Bitmap shown = Bitmap.createBitmap(tts.getWidth(), tts.getHeight(), Bitmap.Config.ARGB_8888);
        shown.eraseColor(Color.WHITE);
        tts.draw(new Canvas(shown));
        assertNotEquals(Color.WHITE, shown.getPixel(tts.getWidth() / 2, tts.getHeight() / 2)); // 白底上看得见
        tts.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TextView sw = (TextView) d.findViewById(R.id.tv_switch_tts);
        // Each tap on tv_switch_tts flips TTSSTATE: the first turns it off, the second back on.
        // The opposite defaults in the two reads mean a missing key cannot pass either check.
        sw.performClick();
        assertFalse(PrefsUtil.getBoolean("TTSSTATE", true));
        sw.performClick();
        assertTrue(PrefsUtil.getBoolean("TTSSTATE", false));
        // tv_quit must close the dialog.
        d.findViewById(R.id.tv_quit).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void savesTheQrCardToTheGallery() throws Exception {
        openErw();
        settle(); // 价格到了才有码
        // Exactly one file must land in the public Pictures directory, and its path must be passed
        // to the media scanner.
        v(R.id.tv_savetogallery).performClick();
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
    }

    @Test
    public void receivePagesNeedSignIn() {
        openErw();
        // Signed out, both entries start SignInActivity with no url. Signed in as alice, they open
        // DougouRecommondIntentActivity at receive/set and receive/history on the configured host.
        // The query has org_alias com.shangmai and alice as both username and userid.
        assertEquals("signin.SignInActivitynull", click(R.id.tv_receiveset));
        assertEquals("signin.SignInActivitynull", click(R.id.rl_commmunity_history));
        signIn("alice");
        String web = "com.priritor.special.activity.DougouRecommondIntentActivity" + UrlConfig.getCloudingHost() + "receive/";
        String q = "?org_alias=com.shangmai&username=alice&userid=alice";
        assertEquals(web + "set" + q, click(R.id.tv_receiveset));
        assertEquals(web + "history" + q, click(R.id.rl_commmunity_history));
    }
}
