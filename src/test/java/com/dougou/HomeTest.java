/*
 * Launch test for the home screen. It checks that the launcher intent names MainAppCompatActivity,
 * builds that activity and walks the first three tabs of ll_home_tabs, waiting each time for the
 * content in fl_home_container to fill. Tabs 0 and 1 must show a GridView with exactly 10 items,
 * and tab 2 a ListView whose adapter holds more than 5. find and findIn search the container
 * depth-first for the first view of a type, and StartExample reuses find.
 */
package com.dougou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.priritor.special.activity.MainAppCompatActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTestBase {

    @Test
    public void launcherShowsTheVideoTabThenTheGridAndTheLiveList() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainAppCompatActivity.class.getName(), launch.getComponent().getClassName());
        final Activity home = Robolectric.buildActivity(MainAppCompatActivity.class, launch).setup().get();
        final ViewGroup tabs = (ViewGroup) home.findViewById(R.id.ll_home_tabs);
        await(new Callable<Boolean>() {
            public Boolean call() {
                // The lookup runs on every poll, so a grid created after the first check is still
                // found.
                GridView grid = find(home, GridView.class);
                return grid != null && grid.getCount() == 10;
            }
        });
        tabs.getChildAt(1).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = find(home, GridView.class);
                return grid != null && grid.getCount() == 10;
            }
        });
        tabs.getChildAt(2).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = find(home, ListView.class);
                return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 5;
            }
        });
        // Only checks that some text is on screen after the third tab.
        assertTrue(texts(home.getWindow().getDecorView()).length() > 0);
    }

    static <T> T find(Activity activity, Class<T> type) {
        return findIn(activity.findViewById(R.id.fl_home_container), type);
    }

    static <T> T findIn(android.view.View view, Class<T> type) {
        // Pre-order search: the view is tested before its children, so a matching container wins
        // over matching descendants. A null start view or no match gives null.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = findIn(g.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
