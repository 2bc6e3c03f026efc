/*
 * A plain GridView subclass that offers only the one-argument constructor.
 */
package com.veldania.priritor.ui.pulltorefresh;

import android.content.Context;
import android.widget.GridView;

/** 网格列表（目前没有页面给它加头部） */
public class HeaderGridView extends GridView {

    public HeaderGridView(Context context) {
        super(context);
    }
}
