/*
 * Keeps a context and, after bind, one adapter and ListView pair; each bind call replaces the
 * previous pair.
 */
package com.veldania.priritor.adapter.baselistadapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListView;

/** 把列表和它的适配器绑在一起 */
public class ListManager {

    private final Context context;
    private BaseAdapter adapter;
    private ListView listView;

    public ListManager(Context context) {
        this.context = context;
    }

    public void bind(BaseAdapter adapter, ListView listView) {
        this.adapter = adapter;
        this.listView = listView;
    }
}
