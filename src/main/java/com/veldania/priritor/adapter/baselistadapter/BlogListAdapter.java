/*
 * Fills one list row per community item with its image, its title, and an info line made from the
 * organisation name and add time.
 */
package com.veldania.priritor.adapter.baselistadapter;

import android.content.Context;
import android.view.View;

import com.dougou.R;
import com.priritor.business.models.BusinessDynamicCommunityItemData;

import java.util.ArrayList;

/** 头条列表：每条一行 */
public class BlogListAdapter extends ListBaseAdapter<BusinessDynamicCommunityItemData> {

    private ListManager listManager;

    public BlogListAdapter(Context context, ArrayList<BusinessDynamicCommunityItemData> dataList) {
        super(context, dataList, R.layout.item_list_row);
    }

    public void setListManager(ListManager listManager) {
        this.listManager = listManager;
    }

    @Override
    protected void bindView(View view, BusinessDynamicCommunityItemData item) {
        // Fields are joined with two spaces, e.g. org "News" and time "09:30" give "News  09:30";
        // a null field prints as "null".
        bindRow(view, item.getImage(), item.getTitle(), item.getOrg_name() + "  " + item.getAdd_time());
    }
}
