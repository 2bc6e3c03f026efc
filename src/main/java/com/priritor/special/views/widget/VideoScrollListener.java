package com.priritor.special.views.widget;

/**
 * 翻页监听
 */
public interface VideoScrollListener {

	/** 离开的页：isNext 为 true 时向下翻页 */
	void onPageRelease(boolean isNext, int position);

	/** 选中的页：isBottom 为 true 时是最后一页 */
	void onPageSelected(int position, boolean isBottom);
}
