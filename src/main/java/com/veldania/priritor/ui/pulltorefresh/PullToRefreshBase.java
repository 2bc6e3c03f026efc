/*
 * Wraps a list in a vertical layout, with a progress bar above and one below, and turns drags and
 * scroll-to-end into callbacks. The subclass creates the list, which must be an AbsListView
 * because it is cast for adapter, clicks and scrolling. On ACTION_MOVE the container decides
 * whether to take the gesture from the list. On ACTION_UP it decides whether the drag was long
 * enough to refresh. No new pull starts until onRefreshComplete hides both bars.
 */
package com.veldania.priritor.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;

/** 下拉刷新容器：下拉头在列表之外，列表（T）在代码里创建 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements AbsListView.OnScrollListener {

    /**
     * PULL_FROM_START allows only a downward pull at the top. BOTH also allows an upward pull at
     * the bottom, which shows the footer and calls onPullUpToRefresh.
     */
    public enum Mode { PULL_FROM_START, BOTH }

    public interface OnRefreshListener<V extends View> {
        /**
         * All three methods default to empty. A downward refresh calls onRefresh and then
         * onPullDownToRefresh.
         */
        default void onRefresh(PullToRefreshBase<V> refreshView) {}
        default void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {}
        default void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {}
    }

    public interface OnMoreListener<V extends View> {
        void onMoreItem();
    }

    private final T refreshableView;
    private final View header, footer;
    /**
     * touchSlop only decides interception. threshold is 60 dp in pixels (180 px at density 3) and
     * is the drag needed on release to refresh.
     */
    private final int touchSlop, threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> refreshListener;
    private OnMoreListener<T> moreListener;
    private AbsListView.OnScrollListener scrollListener;
    private boolean refreshing, scrollLoadEnabled = true;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = new ProgressBar(context);
        footer = new ProgressBar(context);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        // Called before subclass fields are initialized, so implementations must not rely on their
        // own instance fields.
        refreshableView = createRefreshableView(context);
        addView(header);
        // Height 0 with weight 1 gives the list all the space the two bars leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer);
        // The container takes the list's single scroll-listener slot. Outside listeners are stored
        // by setOnScrollListener and forwarded to, so load-more keeps working.
        list().setOnScrollListener(this);
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    private AbsListView list() {
        return (AbsListView) refreshableView;
    }

    public void setAdapter(ListAdapter adapter) {
        list().setAdapter(adapter);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setOnMoreListener(OnMoreListener<T> listener) {
        moreListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        list().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    /** 显示下拉头并通知刷新 */
    public void setRefreshing() {
        startRefresh(true);
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private void startRefresh(boolean down) {
        refreshing = true;
        (down ? header : footer).setVisibility(VISIBLE);
        if (refreshListener == null) return;
        if (down) {
            refreshListener.onRefresh(this);
            refreshListener.onPullDownToRefresh(this);
        } else {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    // 第一项完整可见
    private boolean isAtTop() {
        AbsListView lv = list();
        View first = lv.getChildAt(0);
        // An empty list counts as at the top. Otherwise item 0 must be on screen with its top at
        // or below the top padding. With padding 8, a top of 5 is partly scrolled off and gives
        // false.
        return first == null || lv.getFirstVisiblePosition() == 0 && first.getTop() >= lv.getPaddingTop();
    }

    // 最后一项完整可见
    private boolean isAtBottom() {
        AbsListView lv = list();
        View last = lv.getChildAt(lv.getChildCount() - 1);
        // Same rule at the end: the last adapter item must be on screen with its bottom within the
        // height minus the bottom padding.
        return last == null || lv.getLastVisiblePosition() == lv.getCount() - 1
                && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
    }

    private boolean canPull(float dy, float min) {
        // dy > 0 means a downward drag, and && binds tighter than ||. With slop 24 at the top, dy
        // 30 passes. An upward drag also needs mode BOTH and the list at the bottom.
        return !refreshing && (dy > min && isAtTop() || mode == Mode.BOTH && -dy > min && isAtBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            // The list keeps the down event. Only a later passing move makes this container take
            // the gesture, after which ACTION_UP reaches onTouchEvent.
            return false;
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && canPull(ev.getY() - downY, touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            // At density 3 a 100 px drag is under the threshold and does nothing. The sign of dy
            // picks header or footer.
            if (canPull(dy, threshold)) startRefresh(dy > 0);
        }
        return true;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling comes to rest at the bottom, and it is not gated by
        // refreshing.
        if (scrollState == SCROLL_STATE_IDLE && scrollLoadEnabled && isAtBottom()) onScrollToEnd();
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /** 滚到底部：加载更多 */
    protected void onScrollToEnd() {
        if (moreListener != null) moreListener.onMoreItem();
    }
}
