/*
 * A fixed-height banner that shows one RollImgList item at a time: the image is cropped to fill
 * the frame and the title is centred over it. setData resets the index to the first item and draws
 * it. The view itself is the Runnable: it is posted on attach, and each run steps the index,
 * redraws and posts itself again. removeCallbacks on detach ends that loop. A click reports the
 * item on screen and its index to the registered listener.
 */
package liveview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.im.util.ImageDefaults;
import com.veldania.priritor.im.util.PhotoUtils;
import com.veldania.priritor.live.model.RollImgList;
import com.veldania.priritor.live.utils.DensityUtils;

import java.util.List;

/** 轮播图: 每 3 秒换一张, 点击交给 OnRollImgClickListener */
public class RollImgView extends FrameLayout implements View.OnClickListener, Runnable {

    public interface OnRollImgClickListener {
        void onRollImgClick(RollImgList item, int position);
    }

    private final ImageView image;
    private final TextView title;
    private List<RollImgList> data;
    private int current;
    private OnRollImgClickListener listener;

    public RollImgView(Context context) {
        super(context);
        // Width fills the parent and height is 140 dp converted to pixels; AbsListView params let
        // a list-type parent host the view directly.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, 140)));
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        setOnClickListener(this);
    }

    public void setOnRollImgClickListener(OnRollImgClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list must be non-empty, because show reads index 0 at once; an empty list throws
     * IndexOutOfBoundsException.
     */
    public void setData(List<RollImgList> data) {
        this.data = data;
        current = 0;
        show();
    }

    private void show() {
        RollImgList item = data.get(current);
        title.setText(item.getTitle());
        PhotoUtils.displayImage(PhotoUtils.UriType.HTTP, item.getImg(), image, ImageDefaults.DEFAULT_OPTIONS);
    }

    @Override
    public void run() {
        // setData must have run before the first tick, since this reads data.size(). With 4 items,
        // index 3 wraps to (3 + 1) % 4 = 0.
        current = (current + 1) % data.size();
        show();
        postDelayed(this, 3000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach schedules one tick; without the matching removeCallbacks, ticks would keep
        // reposting on a detached view.
        postDelayed(this, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener the click does nothing; otherwise it passes the item that the latest
        // show drew.
        if (listener != null) listener.onRollImgClick(data.get(current), current);
    }
}
