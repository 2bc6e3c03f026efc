/*
 * Pull-to-refresh container around a plain ListView that adds a second load-more callback.
 */
package com.veldania.priritor.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public interface OnLoadListener {
        void loading();
    }

    private OnLoadListener loadListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        return new ListView(context);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    @Override
    protected void onScrollToEnd() {
        // When scrolling stops at the bottom, the base more-listener runs first and then this load
        // listener. Both fire if both are set.
        super.onScrollToEnd();
        if (loadListener != null) loadListener.loading();
    }
}
