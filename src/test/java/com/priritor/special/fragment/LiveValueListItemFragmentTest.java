/*
 * Exercises the live list fragment through its adapter and pull list. open builds and hosts a
 * fresh fragment for cid 1, awaitIds waits until the adapter's ids joined by spaces match and
 * layout is done, tap sets the time of the last accepted click by reflection, and assertOpened
 * reads the url of the next started intent. The tests cover load-more and reload, the cursor a
 * load-more takes from the last item's kind, the two-second tap guard and the offline messages.
 */
package com.priritor.special.fragment;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.dougou.AppTestBase;
import com.dougou.R;
import com.google.gson.Gson;
import com.veldania.priritor.live.model.*;
import com.veldania.priritor.net.UrlConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LiveValueListItemFragmentTest extends AppTestBase {
    /**
     * First-page ids in adapter order, space-separated the way awaitIds joins them.
     */
    static final String PAGE1 = "L1 L2 L3 L4 L5 L6 L8 L9 L10";
    LiveValueListItemFragment f;
    ListView list;

    void open() {
        f = new LiveValueListItemFragment();
        Bundle b = new Bundle();
        b.putString("cid", "1");
        f.setArguments(b);
        host(f);
        list = f.pullListView.getRefreshableView();
    }

    void awaitIds(final String ids) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                String s = "";
                // An empty adapter gives an empty string, so awaitIds("") waits for no items.
                for (BaseDelegatedMod m : f.adapter.getDataList()) s += " " + m.getId();
                // Requiring no pending layout makes later taps and getChildAt see the rows of the
                // new data.
                return s.trim().equals(ids) && !list.isLayoutRequested();
            }
        });
    }

    /** Taps a row, the last accepted tap having been the given ms ago. */
    void tap(int position, long ago) throws Exception {
        Field t = LiveValueListItemFragment.class.getDeclaredField("lastClickTime");
        t.setAccessible(true);
        // setLong with a null target only works on a static field, so the value outlives a
        // fragment; now minus ago puts a tap just inside (1900) or at (2000) the two-second
        // window.
        t.setLong(null, System.currentTimeMillis() - ago);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    void assertOpened(String path) {
        assertEquals(UrlConfig.getCloudingHost() + path, nextStarted().getStringExtra("url"));
    }

    @Test
    public void listLoadsMoreReloadsOnPullAndOpensItemsAndBanners() throws Exception {
        open();
        awaitIds(PAGE1);
        // Position 0 is the banner header, so row n opens item Ln, here L1.
        tap(1, 2000);
        assertOpened("live/item?id=L1");
        // A pull up appends the next ten, L11 to L20, after page one.
        pull(list, -1500);
        awaitIds(PAGE1 + " L11 L12 L13 L14 L15 L16 L17 L18 L19 L20");
        // Scrolling back to the top makes the following 400 pull a pull down, which replaces the
        // list with page one.
        list.setSelection(0);
        settle();
        pull(f.pullListView, 400);
        awaitIds(PAGE1);
        // The header's own click, not an item click, opens the banner.
        list.getChildAt(0).performClick();
        assertOpened("live/banner?id=B1");
    }

    @Test
    public void moreTakesTheCursorFromTheLastItemsKindAndDropsDumpItems() throws Exception {
        open();
        awaitIds(PAGE1);
        for (Class<?> kind : new Class<?>[] {LiveListInfo.class, LiveStatInfo.class, LiveSeries.class,
                ForecastInfo.class, LiveDoubleInfo.class, DumpDataInfo.class}) {
            Object last = new Gson().fromJson("{id:X,sortInfo:{sort:990}}", kind);
            // The list is reduced to one item of the given kind, so the next load-more must take
            // its cursor from that item.
            f.adapter.setData(new ArrayList<BaseDelegatedMod>(Collections.singletonList((BaseDelegatedMod) last)));
            settle();
            pull(list, -300);
            // For the five model kinds the load-more gives L11 to L20 after X; for DumpDataInfo it
            // gives page one after X.
            awaitIds(kind == DumpDataInfo.class ? "X " + PAGE1 : "X L11 L12 L13 L14 L15 L16 L17 L18 L19 L20");
        }
    }

    @Test
    public void tapsOnTheFooterAndWithinTwoSecondsOfTheLastAcceptedOneOpenNothing() throws Exception {
        open();
        // Tapped before page one has loaded, position 0 opens nothing even with the guard clear.
        tap(0, 2000);
        assertNull(nextStarted());
        awaitIds(PAGE1);
        // 1900 ms after the last accepted tap falls inside the 2000 ms guard, so nothing opens;
        // the next tap at 2000 ms does.
        tap(2, 1900);
        assertNull(nextStarted());
        tap(3, 2000);
        assertOpened("live/item?id=L3");
    }

    @Test
    public void offlinePullDownToastsAndFirstLoadShowsTheNetError() throws Exception {
        open();
        awaitIds(PAGE1);
        offline();
        // Offline, a pull down on a loaded list is expected to raise the live_loading_error toast.
        pull(f.pullListView, 400);
        assertEquals(app.getString(R.string.live_loading_error), ShadowToast.getTextOfLatestToast());
        // A second fragment opened while still offline shows no items and its loading tip reads
        // loading_net_error.
        open();
        settle();
        awaitIds("");
        assertEquals(app.getString(R.string.loading_net_error),
                ((TextView) f.getView().findViewById(R.id.tv_loading_tip)).getText().toString());
    }
}
