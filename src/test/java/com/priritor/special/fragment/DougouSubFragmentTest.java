/*
 * Drives the fragment through its hosted view. open passes a cid argument, hosts the fragment and
 * reaches the pull-to-refresh box and its grid. shows waits until the grid holds exactly n items
 * and has laid out views, and drag scrolls to a row, pulls by dy and waits for the new count. The
 * tests check that a tap starts the player with its position, and how paging moves pageIndex and
 * keeps ids distinct.
 */
package com.priritor.special.fragment;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.dougou.AppTestBase;
import com.dougou.R;
import com.priritor.special.models.DougouSubListInfo;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;

public class DougouSubFragmentTest extends AppTestBase {
    /**
     * JUnit builds a new test instance for each test method, so each test hosts a fresh fragment.
     */
    DougouSubFragment f = new DougouSubFragment();
    PullToRefreshBase<?> box;
    GridView grid;

    void open(String cid) {
        Bundle b = new Bundle();
        b.putString("cid", cid);
        f.setArguments(b);
        host(f);
        box = (PullToRefreshBase<?>) f.getView().findViewById(R.id.recyclerview);
        grid = (GridView) box.getRefreshableView();
    }

    void shows(final int n) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The child count also waits for layout, not just for data, so the tests'
                // getChildAt and item clicks find views.
                return grid.getCount() == n && grid.getChildCount() > 0;
            }
        });
    }

    @Test
    public void gridOfItsCidAndATapOpensThePlayer() throws Exception {
        open("2");
        shows(6);
        // The grid is unscrolled here, so child 4 is adapter position 4, which the intent must
        // carry as play_position.
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        Intent i = nextStarted();
        assertEquals("com.priritor.special.activity.DougouPlayerActivity", i.getComponent().getClassName());
        assertEquals(4, i.getIntExtra("play_position", -1));
    }

    @Test
    public void pagesOfTenPullUpForMorePullDownForPageOne() throws Exception {
        open("1");
        shows(10);
        assertEquals(2, f.pageIndex);
        drag(9, -300, 20);
        // One pull up from the last row of page one adds ten more (10 to 20) and pageIndex goes
        // from 2 to 3.
        assertEquals(3, f.pageIndex);
        drag(19, -300, 23);
        // The next pull adds only three (20 to 23), and pageIndex is expected to stay at 3.
        assertEquals(3, f.pageIndex);
        // A further pull at the end must leave 23, and settle lets any late answer land before
        // duplicates are counted.
        drag(22, -300, 23);
        settle();
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < grid.getCount(); i++) ids.add(((DougouSubListInfo) grid.getItemAtPosition(i)).getId());
        assertEquals(23, ids.size());
        assertEquals(23, grid.getCount());
        // A pull down at the top reloads page one: 10 items again and pageIndex back to 2.
        drag(0, 300, 10);
        assertEquals(2, f.pageIndex);
    }

    void drag(int to, int dy, int n) throws Exception {
        grid.setSelection(to);
        settle();
        pull(box, dy);
        shows(n);
    }
}
