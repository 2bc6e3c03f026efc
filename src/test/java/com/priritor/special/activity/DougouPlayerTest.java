/*
 * Robolectric tests for DougouPlayerActivity that read its package-visible fields such as
 * currentIndex, videoList, vodPlayer, videoInfoCache and hasMore directly. Most tests get the
 * player's intent the way the app does: grid hosts a DougouSubFragment for a cid, waits for its
 * grid and clicks a cell. play then builds the activity from that intent and waits until vodPlayer
 * is playing. Helpers reach the current row's VideoViewHolder, the share dialog's entries and the
 * comment dialog, and read server state over HTTP through get. hold queues a request that blocks
 * until released, so answers can be reordered.
 */
package com.priritor.special.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aliyun.apsaravideo.recorder.RecorderStandInActivity;
import com.dougou.AppTestBase;
import com.dougou.R;
import com.priritor.special.activity.DougouPlayerActivity.VideoViewHolder;
import com.priritor.special.fragment.DougouSubFragment;
import com.tencent.rtmp.TXVodPlayer;
import com.veldania.priritor.im.ac.IMShareActivity;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshHeaderViewGridView;

import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import http.HttpRequest;
import http.RequestManager;
import signin.SignInActivity;

public class DougouPlayerTest extends AppTestBase {

    @Test
    public void playsFromTheGridTurnsAPageAndLoadsMore() throws Exception {
        // Cell 2 of cid 1's grid opens the player at index 2, whose row shows @Bob.
        final DougouPlayerActivity p = play(grid("1", 2));
        assertEquals(2, p.currentIndex);
        assertEquals("@Bob", row(p).userNameText.getText().toString());
        // Scrolling to 3 must move currentIndex and restart playback there.
        p.videoRecyclerView.smoothScrollToPosition(3);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return p.currentIndex == 3 && p.vodPlayer.isPlaying();
            }
        });
        // After scrolling to 6, the list grows to 20 with hasMore still true, so a second page was
        // fetched.
        p.videoRecyclerView.smoothScrollToPosition(6);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return p.videoList.size() == 20 && p.hasMore;
            }
        });
        // An intent with no extras starts at index 0 with video 133 first.
        DougouPlayerActivity first = play(new Intent(app, DougouPlayerActivity.class));
        assertEquals(0, first.currentIndex);
        assertEquals("133", first.videoList.get(0).getId());
    }

    @Test
    public void singleVideoShowsGoodsAndSignedOutGoesToSignIn() throws Exception {
        // Opens the single video 113 through invoke from a throwaway activity. The fourth argument
        // 5% + t is checked as the share subject at the end, so % and + must come through
        // unchanged.
        DougouPlayerActivity.invoke(Robolectric.buildActivity(Activity.class).setup().get(), "113", "", "", "5% + t", "1", "1", "2", "org.tea", "0", null, "Alice");
        DougouPlayerActivity p = play(nextStarted());
        final VideoViewHolder h = row(p);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "Green tea 250g".equals(h.productTitle.getText().toString());
            }
        });
        // Tapping dougouImage shows the goods list; both the first product and socialPhoto open
        // org.tea's circle page.
        h.dougouImage.performClick();
        settle();
        h.productList.getChildAt(0).performClick();
        assertTrue(nextStarted().getStringExtra("url").endsWith("circle/page?alias=org.tea"));
        h.socialPhoto.performClick();
        assertTrue(nextStarted().getStringExtra("url").endsWith("circle/page?alias=org.tea"));
        // Signed out, like, follow and publish each lead to SignInActivity.
        for (View v : new View[]{h.likeLayout, h.addSocialButton, h.publishText}) {
            v.performClick();
            assertEquals(SignInActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        signIn("alice");
        // Each like tap toggles is_like on the server, read back through get for alice and video
        // 113.
        h.likeLayout.performClick();
        settle();
        assertTrue(get("shortvideo/nums?user_id=alice&id=113").contains("\"is_like\":\"1\""));
        h.likeLayout.performClick();
        settle();
        assertTrue(get("shortvideo/nums?user_id=alice&id=113").contains("\"is_like\":\"0\""));
        // Share entry 0 starts a chooser whose wrapped intent carries the text given to invoke as
        // its subject.
        entry(h, 0);
        assertEquals("5% + t", ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void answersForAPageLeftBehindOnlyFillItsData() throws Exception {
        final DougouPlayerActivity p = play(grid("1", 2));
        // second starts equal to first, so the finally block can count it down even if the second
        // hold is never reached.
        CountDownLatch first = hold(p), second = first;
        try {
            p.videoRecyclerView.smoothScrollToPosition(3);
            // The blocking request holds up the player's own requests, so at index 3 nothing plays
            // yet.
            await(at(p, 3, false));
            second = hold(p);
            p.videoRecyclerView.smoothScrollToPosition(4);
            await(at(p, 4, false));
            // Releasing the first latch lets index 3's answer arrive while 4 is current. It must
            // fill videoInfoCache for 3 but must not start playback.
            first.countDown();
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return p.videoInfoCache.containsKey(3);
                }
            });
            assertFalse(p.vodPlayer.isPlaying());
        } finally {
            // Counting a latch down at zero has no effect, and releasing both keeps a failed
            // assertion from leaving the worker blocked.
            first.countDown();
            second.countDown();
        }
        // Once 4's answer comes, playback starts and currentVideoInfo is the very object cached
        // for 4.
        await(at(p, 4, true));
        assertSame(p.videoInfoCache.get(4), p.currentVideoInfo);
    }

    @Test
    public void comingBackAfterLeavingPlaysAgainOnOnePlayer() throws Exception {
        // A controller is kept so the full leave, pause, stop, restart, start and resume sequence
        // can be driven.
        ActivityController<DougouPlayerActivity> c = Robolectric.buildActivity(DougouPlayerActivity.class, grid("2", 0)).setup();
        final DougouPlayerActivity p = c.get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return p.vodPlayer != null && p.vodPlayer.getCurrentPlaybackTime() > 0;
            }
        });
        // The player in use before leaving is kept; after coming back, playback resumes at index 0
        // and the old player must report time 0.
        TXVodPlayer left = p.vodPlayer;
        c.userLeaving().pause().stop().restart().start().resume();
        await(at(p, 0, true));
        assertEquals(0f, left.getCurrentPlaybackTime(), 0f);
    }

    @Test
    public void signedInRefreshesLikesUnlikesFollowsSelectsAndPublishes() throws Exception {
        Intent it = grid("2", 0);
        signIn("alice");
        DougouPlayerActivity p = play(it);
        final VideoViewHolder h = row(p);
        // Signed in as alice, video 129 shows 2 likes with is_like 1; each tap steps the count by
        // one and flips is_like on the server.
        await(shows(h.likeNumText, "2"));
        assertEquals("1", p.videoList.get(0).getIs_like());
        h.likeLayout.performClick();
        await(shows(h.likeNumText, "1"));
        assertTrue(get("shortvideo/nums?user_id=alice&id=129").contains("\"is_like\":\"0\""));
        h.likeLayout.performClick();
        await(shows(h.likeNumText, "2"));
        assertTrue(get("shortvideo/nums?user_id=alice&id=129").contains("\"is_like\":\"1\""));
        // Follow sets is_vorgm to 1 and adds org.run to alice's social list. selectUseText then
        // shows and passes relation_id 129 and source org.run.
        h.addSocialButton.performClick();
        settle();
        assertEquals("1", p.videoList.get(0).getIs_vorgm());
        assertTrue(get("social/mine?user_id=alice").contains("org.run"));
        assertEquals(View.VISIBLE, h.selectUseText.getVisibility());
        h.selectUseText.performClick();
        Intent select = nextStarted();
        assertEquals("129", select.getStringExtra("relation_id"));
        assertEquals("org.run", select.getStringExtra("source"));
        // Publishing while signed in opens RecorderStandInActivity.
        h.publishText.performClick();
        assertEquals(RecorderStandInActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void deletesOnlyWhatTheServerAllows() throws Exception {
        Intent it = grid("1", 0);
        signIn("alice");
        // Without the DELETE extra no delete entry shows. The same intent then gains DELETE and is
        // reused: alice's delete is refused and the player stays. bob's delete succeeds, the
        // player finishes and video 123 leaves cid 1's list.
        assertEquals(View.GONE, row(play(it)).deleteText.getVisibility());
        DougouPlayerActivity p = play(it.putExtra("DELETE", true));
        delete(p);
        assertFalse(p.isFinishing());
        signIn("bob");
        p = play(it);
        delete(p);
        assertTrue(p.isFinishing());
        assertFalse(get("shortvideo/list?cid=1&page=1").contains("\"123\""));
    }

    @Test
    public void commentsNeedSignInThenAddAndShowTheCount() throws Exception {
        DougouPlayerActivity p = play(grid("2", 0));
        VideoViewHolder h = row(p);
        // The comment dialog is found by its tag. A send while signed out goes to sign-in, and the
        // same typed text is sent after signIn, as Alice: nice later shows.
        h.commentLayout.performClick();
        settle();
        DialogFragment f = (DialogFragment) p.getFragmentManager().findFragmentByTag("comment");
        find(f.getView(), EditText.class).setText("nice");
        Button send = find(f.getView(), Button.class);
        send.performClick();
        assertEquals(SignInActivity.class.getName(), nextStarted().getComponent().getClassName());
        signIn("alice");
        send.performClick();
        // After one comment, the row counter reads 1 and the dialog's first TextView reads 1条评论.
        await(shows(h.commentNumText, "1"));
        assertEquals("1条评论", find(f.getView(), TextView.class).getText().toString());
        // Back first closes the dialog; after reopening, back closes it again, and only a back
        // with no dialog open finishes the player.
        p.onBackPressed();
        settle();
        h.commentLayout.performClick();
        settle();
        assertTrue(texts(f.getView()).contains("Alice: nice"));
        p.onBackPressed();
        settle();
        assertFalse(p.isFinishing());
        p.onBackPressed();
        assertTrue(p.isFinishing());
    }

    @Test
    public void sharePanelOpensEachChannelAndCountsTheForward() throws Exception {
        DougouPlayerActivity p = play(grid("2", 0));
        VideoViewHolder h = row(p);
        // Expected target for each of the seven share entries. Entries 3 and 6 are compared by
        // class name and the rest by action. Entry 3 leads to SignInActivity only while signed
        // out.
        String[] opens = {Intent.ACTION_CHOOSER, Intent.ACTION_CHOOSER, Intent.ACTION_CHOOSER,
                SignInActivity.class.getName(), Intent.ACTION_CHOOSER, Intent.ACTION_CHOOSER, DougouReportActivity.class.getName()};
        for (int i = 0; i < 7; i++) {
            entry(h, i);
            Intent next = nextStarted();
            assertEquals(opens[i], i == 3 || i == 6 ? next.getComponent().getClassName() : next.getAction());
            // The first share also counts a forward, taking shareNumText to 6.
            if (i == 0) await(shows(h.shareNumText, "6"));
        }
        signIn("alice");
        entry(h, 3);
        assertEquals(IMShareActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Offline, entry 0 starts nothing and toasts the network message instead.
        offline();
        entry(h, 0);
        assertNull(nextStarted());
        assertEquals("当前网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adjustCountFormatsAndSteps() {
        // Pins adjustCount. 9999 with both flags true stays 9999, while both false gives 1. With
        // only the first flag, 12345 gives 1.2 and 13000 gives 1.3. With only the second flag,
        // 100001 gives 10, and text that is not a number, like n, comes back as given.
        assertEquals("9999", DougouPlayerActivity.adjustCount("9999", true, true));
        assertEquals("1", DougouPlayerActivity.adjustCount("9999", false, false));
        assertEquals("1.2", DougouPlayerActivity.adjustCount("12345", true, false));
        assertEquals("1.3", DougouPlayerActivity.adjustCount("13000", true, false));
        assertEquals("10", DougouPlayerActivity.adjustCount("100001", false, true));
        assertEquals("n", DougouPlayerActivity.adjustCount("n", false, true));
    }

    @Test
    public void errorsShowTheEmptyPageAndOfflineToasts() throws Exception {
        Intent it = grid("3", 0);
        // Offline from the start, no player is created and the no-network toast shows; a
        // net_status_no broadcast adds exactly one more toast.
        offline();
        DougouPlayerActivity p = Robolectric.buildActivity(DougouPlayerActivity.class, it).setup().get();
        settle();
        assertNull(p.vodPlayer);
        assertEquals("当前无网络可用,请检查网络!", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        p.sendOrderedBroadcast(new Intent("net_status_action").putExtra("net_status", "net_status_no"), null);
        settle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // With the server down and no extras, ll_no_data shows, and its right button leads to
        // sign-in while signed out.
        server.stop();
        p = Robolectric.buildActivity(DougouPlayerActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_no_data).getVisibility());
        p.findViewById(R.id.ll_right_btn).performClick();
        assertEquals(SignInActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Passes cid to DougouSubFragment through its arguments and hosts it. It waits for the grid to
     * fill, clicks cell pos and returns the intent that click started.
     */
    Intent grid(String cid, int pos) throws Exception {
        DougouSubFragment f = new DougouSubFragment();
        Bundle b = new Bundle();
        b.putString("cid", cid);
        f.setArguments(b);
        final GridView g = ((PullToRefreshHeaderViewGridView) host(f).findViewById(R.id.recyclerview)).getRefreshableView();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return g.getCount() > 0;
            }
        });
        g.performItemClick(null, pos, 0);
        return nextStarted();
    }

    DougouPlayerActivity play(Intent it) throws Exception {
        final DougouPlayerActivity p = Robolectric.buildActivity(DougouPlayerActivity.class, it).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return p.vodPlayer != null && p.vodPlayer.isPlaying();
            }
        });
        return p;
    }

    /**
     * True when the player sits at index i with playback in the given state; vodPlayer must
     * already exist.
     */
    static Callable<Boolean> at(final DougouPlayerActivity p, final int i, final boolean playing) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return p.currentIndex == i && p.vodPlayer.isPlaying() == playing;
            }
        };
    }

    /** Holds the one request worker until the latch opens. */
    static CountDownLatch hold(DougouPlayerActivity p) {
        final CountDownLatch latch = new CountDownLatch(1);
        // A request with id 0 and the player as callback whose getParams waits on the latch; an
        // interrupt also lets it through.
        RequestManager.getInstance().addRequest(new HttpRequest(0, p) {
            public Map<String, String> getParams() {
                try {
                    latch.await();
                } catch (InterruptedException e) {
                }
                return super.getParams();
            }
        });
        return latch;
    }

    static VideoViewHolder row(DougouPlayerActivity p) {
        // Returns the holder laid out at currentIndex, or null when that row has no laid-out
        // holder.
        return (VideoViewHolder) p.videoRecyclerView.findViewHolderForLayoutPosition(p.currentIndex);
    }

    /**
     * Taps delete, then confirms with the alert's positive button and lets the answer arrive.
     */
    static void delete(DougouPlayerActivity p) throws Exception {
        row(p).deleteText.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    static void entry(VideoViewHolder h, int i) throws Exception {
        h.shareLayout.performClick();
        settle();
        // The share dialog's content is a ScrollView whose first child holds the entries in order.
        // Each entry is scrolled into view and must be fully visible before the click, so an entry
        // that cannot be fully shown fails the test.
        ScrollView s = (ScrollView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        View item = ((ViewGroup) s.getChildAt(0)).getChildAt(i);
        s.scrollTo(0, item.getTop());
        Rect shown = new Rect();
        assertTrue(item.getGlobalVisibleRect(shown) && shown.height() == item.getHeight());
        item.performClick();
        settle();
    }

    static Callable<Boolean> shows(final TextView v, final String s) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return s.equals(v.getText().toString());
            }
        };
    }

    static String get(String path) throws Exception {
        // The \A delimiter matches only at the start of input, so next returns the whole response
        // body.
        return new Scanner(new URL(UrlConfig.getCloudingHost() + path).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    static <T> T find(View v, Class<T> type) {
        // The same pre-order, depth-first search as HomeTest.findIn, returning null when nothing
        // matches.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }
}
