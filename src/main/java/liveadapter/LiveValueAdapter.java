/*
 * Backs a live list with a caller-supplied list that it changes in place, inflating
 * item_live_value rows with title, info and cover. The marker on each row whose item is a
 * LiveListInfo blinks. One main-thread runnable flips every tracked marker between full and 0.2
 * alpha every 600 ms. The blinking runs between resume and pause, and release also forgets the
 * markers.
 */
package liveadapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dougou.R;
import com.veldania.priritor.im.util.ImageDefaults;
import com.veldania.priritor.im.util.PhotoUtils;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.LiveListInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/** 直播列表, 每项一行; 正在直播的行有闪烁的"直播"标记 */
public class LiveValueAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<BaseDelegatedMod> dataList;
    /**
     * Weak keys let markers of discarded rows be collected without explicit removal.
     */
    private final Set<View> markers = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared phase, so all markers blink in step.
     */
    private boolean blinkOn = true;
    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            blinkOn = !blinkOn;
            for (View v : markers) v.setAlpha(blinkOn ? 1f : 0.2f);
            // Reschedules itself, so it runs until pause removes it.
            handler.postDelayed(this, 600);
        }
    };

    public LiveValueAdapter(Context context, ArrayList<BaseDelegatedMod> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public List<BaseDelegatedMod> getDataList() {
        return dataList;
    }

    public void setData(List<BaseDelegatedMod> list) {
        dataList.clear();
        // The caller's list is cleared and refilled, so the list given to the constructor changes
        // too.
        addData(list);
    }

    public void addData(List<BaseDelegatedMod> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void pause() {
        handler.removeCallbacks(blink);
    }

    public void resume() {
        // Removing first stops a repeated resume from starting a second loop, which would flip
        // alpha twice per tick.
        handler.removeCallbacks(blink);
        handler.post(blink);
    }

    public void release() {
        pause();
        markers.clear();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public BaseDelegatedMod getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_value, parent, false);
            // Markers are registered only at inflation, and recycled rows reuse theirs. Hidden
            // markers of non-live rows still get alpha changes that are not seen.
            markers.add(convertView.findViewById(R.id.live_item_marker));
        }
        BaseDelegatedMod item = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.live_item_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.live_item_info)).setText(item.getInfo(context));
        PhotoUtils.displayImage(PhotoUtils.UriType.HTTP, item.getCover(),
                (ImageView) convertView.findViewById(R.id.live_item_cover), ImageDefaults.DEFAULT_OPTIONS);
        convertView.findViewById(R.id.live_item_marker)
                .setVisibility(item instanceof LiveListInfo ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
