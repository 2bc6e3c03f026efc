/*
 * Pull-to-refresh container whose list is a two-column HeaderGridView. All pull and load-more
 * behavior comes from the base class.
 */
package com.veldania.priritor.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshHeaderViewGridView extends PullToRefreshBase<HeaderGridView> {

    public PullToRefreshHeaderViewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeaderGridView createRefreshableView(Context context) {
        HeaderGridView grid = new HeaderGridView(context);
        grid.setNumColumns(2);
        return grid;
    }
}
