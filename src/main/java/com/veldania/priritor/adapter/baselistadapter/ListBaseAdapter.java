/*
 * Base ListView adapter over a replaceable list: getView inflates the layout only when no recycled
 * view is given, then hands the view and item to the subclass's bindView, which may call bindRow
 * to fill an image and two text views by fixed ids. Item ids are simply positions.
 */
package com.veldania.priritor.adapter.baselistadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dougou.R;
import com.veldania.priritor.im.util.ImageDefaults;
import com.veldania.priritor.im.util.PhotoUtils;

import java.util.List;

/** 列表适配器：每项一格，格子里是图片、标题和一行说明（ids iv_row_image / tv_row_title / tv_row_info） */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected List<T> dataList;
    private final int layoutId;

    protected ListBaseAdapter(Context context, List<T> dataList, int layoutId) {
        this.context = context;
        // Kept by reference, so edits to the caller's list appear only after notifyDataSetChanged.
        this.dataList = dataList;
        this.layoutId = layoutId;
    }

    public void setData(List<T> list) {
        dataList = list;
        // The new list must not be null, since getCount and getView call methods on it.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view keeps its old content, so bindView has to set every field it shows.
        if (view == null) view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        bindView(view, dataList.get(position));
        return view;
    }

    protected abstract void bindView(View view, T item);

    protected static void bindRow(View view, String image, String title, String info) {
        // Assumes the layout has all three ids; a missing one yields null and the cast or setText
        // call fails.
        PhotoUtils.displayImage(PhotoUtils.UriType.HTTP, image,
                (ImageView) view.findViewById(R.id.iv_row_image), ImageDefaults.DEFAULT_OPTIONS);
        ((TextView) view.findViewById(R.id.tv_row_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_row_info)).setText(info);
    }
}
