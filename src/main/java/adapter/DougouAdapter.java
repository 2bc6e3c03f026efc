/*
 * Adapts short-video list entries to grid cells. The base adapter starts with an empty list and
 * the item_dougou_grid layout, and each entry's cover URL, title and like count are passed to
 * bindRow.
 */
package adapter;

import android.content.Context;
import android.view.View;

import com.dougou.R;
import com.priritor.special.models.DougouSubListInfo;
import com.veldania.priritor.adapter.baselistadapter.ListBaseAdapter;

import java.util.ArrayList;

/** 短视频网格：封面、标题、点赞数 */
public class DougouAdapter extends ListBaseAdapter<DougouSubListInfo> {

    public DougouAdapter(Context context) {
        super(context, new ArrayList<DougouSubListInfo>(), R.layout.item_dougou_grid);
    }

    @Override
    protected void bindView(View view, DougouSubListInfo info) {
        bindRow(view, info.getImg_url(), info.getTitle(), info.getLike_num());
    }
}
