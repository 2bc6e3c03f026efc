/*
 * Callback from the share panel carrying the numeric type code of the tapped option.
 */
package com.veldania.priritor.activity;

/**
 * 分享面板选中某一分享方式
 */
public interface ShareActionListener {

	void loadData(int type);
}
