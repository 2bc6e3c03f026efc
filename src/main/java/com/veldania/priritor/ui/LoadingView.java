/*
 * Drives one tip area through three states on a single root view: a spinner while loading, an
 * image and text for empty data, and an image and text for errors. hideLoading hides the root once
 * content is ready. Every visible state goes through the private show method, which sets both
 * flags and swaps the spinner and image. Tapping the root retries only in the error states.
 */
package com.veldania.priritor.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.priritor.R;

/** 页面的加载、空数据、出错提示（布局 view_data_loading） */
public class LoadingView {

    public interface LoadingListener {
        void clickRefresh();
    }

    /**
     * Public and read by callers. It is true only while the spinner state shows, and is cleared by
     * hideLoading and by every empty or error state.
     */
    public boolean isLoading;
    /**
     * Set only by showError and showNetError, and it gates tap-to-retry.
     */
    private boolean isError;
    private final View root, progress;
    private final ImageView image;
    private final TextView text;
    private LoadingListener listener;

    public LoadingView(Context context, View root) {
        this.root = root;
        progress = root.findViewById(R.id.pb_loading);
        image = (ImageView) root.findViewById(R.id.iv_loading_tip);
        text = (TextView) root.findViewById(R.id.tv_loading_tip);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 出错时点击重试
                if (isError && listener != null) {
                    // Showing the spinner first clears isError, so further taps do nothing until
                    // an error state is shown again.
                    showLoading();
                    listener.clickRefresh();
                }
            }
        });
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void showLoading() {
        show(true, 0, R.string.loading_tip, false);
    }

    public void startLoading() {
        showLoading();
    }

    public void hideLoading() {
        isLoading = false;
        root.setVisibility(View.GONE);
    }

    public void stopLoading() {
        hideLoading();
    }

    public void showEmpty() {
        show(false, R.drawable.loading_no_data_tip, R.string.loading_no_data, false);
    }

    public void showNoData() {
        showEmpty();
    }

    public void showError() {
        show(false, R.drawable.loading_net_error_tip, R.string.loading_error, true);
    }

    public void showNetError() {
        show(false, R.drawable.loading_net_error_tip, R.string.loading_net_error, true);
    }

    private void show(boolean loading, int imageRes, int textRes, boolean error) {
        isLoading = loading;
        isError = error;
        root.setVisibility(View.VISIBLE);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        image.setVisibility(loading ? View.GONE : View.VISIBLE);
        // For the loading state imageRes is 0, so the last image is kept, though it is hidden
        // anyway.
        if (!loading) image.setImageResource(imageRes);
        text.setText(textRes);
    }
}
