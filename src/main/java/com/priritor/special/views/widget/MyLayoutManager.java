/*
 * Pairs a LinearLayoutManager with a PagerSnapHelper so scrolling settles on one page, and reports
 * paging to a VideoScrollListener. When scrolling goes idle it reports the snapped view's position
 * and whether it is the last item. When a child leaves the window it reports that position and the
 * last scroll direction, which scrollVerticallyBy records.
 */
package com.priritor.special.views.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 一次翻一页的 LinearLayoutManager
 */
public class MyLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

	private final PagerSnapHelper snapHelper = new PagerSnapHelper();
	private VideoScrollListener listener;
	private int drift; // 滑动方向

	public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	public void setOnPageListener(VideoScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAttachedToWindow(RecyclerView view) {
		super.onAttachedToWindow(view);
		// The snap helper and child listener are attached only here, so paging works only once the
		// RecyclerView is attached to a window.
		snapHelper.attachToRecyclerView(view);
		view.addOnChildAttachStateChangeListener(this);
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
		super.onDetachedFromWindow(view, recycler);
		view.removeOnChildAttachStateChangeListener(this);
	}

	@Override
	public void onScrollStateChanged(int state) {
		if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
			View view = snapHelper.findSnapView(this);
			if (view != null) {
				int position = getPosition(view);
				// With one item, position 0 equals count minus 1, so it is reported as the bottom.
				listener.onPageSelected(position, position == getItemCount() - 1);
			}
		}
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Only vertical scrolls update drift. Positive dy moves toward later items, so drift >= 0
		// is reported as isNext.
		drift = dy;
		return super.scrollVerticallyBy(dy, recycler, state);
	}

	@Override
	public void onChildViewAttachedToWindow(View view) {
	}

	@Override
	public void onChildViewDetachedFromWindow(View view) {
		if (listener != null) {
			listener.onPageRelease(drift >= 0, getPosition(view));
		}
	}
}
