/*
 * Drives the short-video tab through a BaseTabFragment. select hands the tab a HomeBallBean parsed
 * from a cid, and open selects, hosts it, then finds the tab's view and grid. shows waits for n
 * laid-out items, and publish clicks the publish button and names the activity that started. Tests
 * cover a chosen ball's grid, the return to page one with only the new ball's items under quick
 * repeated choices, and what publish opens before sign-in, after it and offline.
 */
package com.veldania.priritor.view;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.GridView;

import com.dougou.AppTestBase;
import com.dougou.R;
import com.google.gson.Gson;
import com.priritor.special.models.DougouSubListInfo;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.module.HomeBallBean;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;

public class TabDuanShiPinTest extends AppTestBase {
    BaseTabFragment tab = new BaseTabFragment();
    CPriritorTabDuanShiPin view;
    GridView grid;

    void open(String cid) {
        select(cid);
        host(tab);
        // The tab's root view is expected to be the CPriritorTabDuanShiPin itself, hence the cast.
        view = (CPriritorTabDuanShiPin) tab.getView();
        grid = (GridView) ((PullToRefreshBase<?>) view.findViewById(R.id.recyclerview)).getRefreshableView();
    }

    void select(String cid) {
        // Gson reads leniently here, so the single-quoted JSON parses.
        tab.selectBall(new Gson().fromJson("{cid:'" + cid + "'}", HomeBallBean.class));
    }

    void shows(final int n) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getCount() == n && grid.getChildCount() > 0;
            }
        });
    }

    String publish() {
        view.findViewById(R.id.duanshipin_pub).performClick();
        return started();
    }

    String started() {
        Intent i = nextStarted();
        // null when nothing started, which lets publish report a tap that opened nothing.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void chosenBallShowsItsGridAndATapOpensThePlayer() throws Exception {
        open("3");
        shows(4);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("com.priritor.special.activity.DougouPlayerActivity", started());
    }

    @Test
    public void aNewBallStartsAtPageOneWithOnlyItsItems() throws Exception {
        open("1");
        shows(10);
        select("2");
        shows(6);
        // Ball 1 fills a page of ten and ball 2 has six; after switching, pageIndex is expected to
        // read 1.
        assertEquals(1, view.pageIndex);
        for (int round = 0; round < 5; round++) { // 快速连点两个球：后点的为准，首轮从整页的推荐起
            // Each round picks another ball and then ball 2 with no wait between, so an answer for
            // the first ball would show up as extra or foreign items.
            select(round == 0 ? "1" : "3");
            select("2");
            settle();
            Set<String> titles = new HashSet<>();
            for (int i = 0; i < grid.getCount(); i++) titles.add(((DougouSubListInfo) grid.getItemAtPosition(i)).getTitle());
            assertEquals(6, grid.getCount());
            assertEquals(6, titles.size());
            // Six distinct titles, all starting with Morning run, mean the grid holds only ball
            // 2's items, each once.
            for (String title : titles) assertTrue(title, title.startsWith("Morning run"));
        }
    }

    @Test
    public void publishSignsInThenRecordsButNotOffline() throws Exception {
        open("3");
        // Before sign-in, publishing opens the sign-in screen.
        assertEquals("signin.SignInActivity", publish());
        signIn("alice");
        // Once signed in, publishing opens the recorder activity.
        assertEquals("com.aliyun.apsaravideo.recorder.RecorderStandInActivity", publish());
        offline();
        // Offline, publishing starts nothing.
        assertNull(publish());
    }
}
