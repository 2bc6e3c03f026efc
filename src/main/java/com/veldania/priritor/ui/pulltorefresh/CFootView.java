/*
 * List footer with a progress bar and a text line, switched between a loading message and a done
 * message.
 */
package com.veldania.priritor.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.priritor.R;

/** 列表底部：加载中 / 没有更多 */
public class CFootView extends LinearLayout {

    private View progress;
    private TextView text;

    public CFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called after the child views exist, because setLoading and showDone dereference
     * these fields.
     */
    public void init() {
        progress = findViewById(R.id.foot_progress);
        text = (TextView) findViewById(R.id.foot_text);
        setLoading();
    }

    public void setLoading() {
        progress.setVisibility(VISIBLE);
        text.setText(R.string.list_foot_loading);
    }

    public void showDone() {
        progress.setVisibility(GONE);
        text.setText(R.string.list_foot_done);
    }
}
