/*
 * Keeps the latest selected ball so the tab view receives it whichever comes first: a selection
 * made before onCreateView is applied when the view is inflated, later ones go straight through.
 */
package com.veldania.priritor.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dougou.R;
import com.veldania.priritor.module.HomeBallBean;
import com.veldania.priritor.view.CPriritorTabDuanShiPin;

/** Hosts the short-video tab view and hands it the chosen ball. */
public class BaseTabFragment extends Fragment {

    private CPriritorTabDuanShiPin tabView;
    private HomeBallBean ball;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabView = (CPriritorTabDuanShiPin) inflater.inflate(R.layout.view_tab_duanshipin, container, false);
        // Without this check a ball chosen before the view existed would never reach it.
        if (ball != null) {
            tabView.onBallSelected(ball, this);
        }
        return tabView;
    }

    /** 选中球（分类）：视图已建好时立即加载，否则建好后加载 */
    public void selectBall(HomeBallBean ball) {
        this.ball = ball;
        if (tabView != null) {
            tabView.onBallSelected(ball, this);
        }
    }
}
