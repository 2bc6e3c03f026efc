/*
 * Builds the home screen from two string arrays. Each home_balls entry gives a label and a cid,
 * and the cid is wrapped into a HomeBallBean through Gson. home_tabs gives the tab labels. A click
 * stores the item's own index in ballIndex or tabIndex and calls show. show recolors both rows and
 * swaps the fragment in fl_home_container, handing the chosen ball's cid to it.
 */
package com.priritor.special.activity;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dougou.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.priritor.special.fragment.DougouSubFragment;
import com.priritor.special.fragment.LiveValueListItemFragment;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.module.HomeBallBean;

import java.util.ArrayList;

/** 首页：一排球（分类）和三个标签（短视频、视频列表、直播），选中的球的 cid 交给当前标签 */
public class MainAppCompatActivity extends Activity {

    public static boolean ISHOME = true;

    private final ArrayList<HomeBallBean> balls = new ArrayList<>();
    private LinearLayout ballRow, tabRow;
    private int ballIndex, tabIndex;
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ballRow = (LinearLayout) findViewById(R.id.ll_home_balls);
        tabRow = (LinearLayout) findViewById(R.id.ll_home_tabs);
        Gson gson = new Gson();
        for (String item : getResources().getStringArray(R.array.home_balls)) {
            // Entries must look like "label|cid". The pipe is escaped because split takes a regex,
            // and an entry without it throws at parts[1].
            String[] parts = item.split("\\|");
            JsonObject json = new JsonObject();
            json.addProperty("cid", parts[1]);
            balls.add(gson.fromJson(json, HomeBallBean.class));
            addItem(ballRow, parts[0], true);
        }
        for (String name : getResources().getStringArray(R.array.home_tabs)) {
            addItem(tabRow, name, false);
        }
        show();
    }

    private void addItem(final LinearLayout row, String name, final boolean isBall) {
        // Read before addView, so the first item gets 0 and the second 1, matching the balls list
        // and tab positions.
        final int index = row.getChildCount();
        TextView item = new TextView(this);
        item.setText(name);
        item.setGravity(Gravity.CENTER);
        item.setPadding(24, 24, 24, 24);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBall) {
                    ballIndex = index;
                } else {
                    tabIndex = index;
                }
                show();
            }
        });
        row.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /** 显示选中的标签，并把选中的球交给它 */
    private void show() {
        mark(ballRow, ballIndex);
        mark(tabRow, tabIndex);
        // Needs at least one ball; an empty home_balls array makes get(0) throw.
        HomeBallBean ball = balls.get(ballIndex);
        // Returns without a transaction, so changing the ball on tab 0 updates the shown fragment
        // in place.
        if (tabIndex == 0 && current instanceof BaseTabFragment) {
            ((BaseTabFragment) current).selectBall(ball);
            return;
        }
        if (tabIndex == 0) {
            BaseTabFragment tab = new BaseTabFragment();
            tab.selectBall(ball);
            current = tab;
        } else {
            // Any tab index other than 0 or 1 gets LiveValueListItemFragment.
            current = tabIndex == 1 ? new DougouSubFragment() : new LiveValueListItemFragment();
            Bundle args = new Bundle();
            args.putString("cid", ball.getCid());
            current.setArguments(args);
        }
        getFragmentManager().beginTransaction().replace(R.id.fl_home_container, current).commit();
    }

    private void mark(LinearLayout row, int selected) {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView item = (TextView) row.getChildAt(i);
            item.setSelected(i == selected);
            item.setTextColor(i == selected ? Color.RED : Color.DKGRAY);
        }
    }
}
