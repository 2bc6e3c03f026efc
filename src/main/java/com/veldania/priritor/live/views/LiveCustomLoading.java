/*
 * Loading overlay built in code: a frame with the given background resource and a centred
 * indeterminate ProgressBar.
 */
package com.veldania.priritor.live.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** 居中转圈的加载视图 */
public class LiveCustomLoading extends FrameLayout {
    public LiveCustomLoading(Context context, int colorRes) {
        super(context);
        // colorRes is used as a resource id, so either a color or a drawable resource works.
        setBackgroundResource(colorRes);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
