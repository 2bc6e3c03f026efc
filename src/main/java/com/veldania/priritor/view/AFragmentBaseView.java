/*
 * Abstract FrameLayout base for tab views. Each constructor keeps the context. onFinishInflate
 * calls initViews once XML inflation has created the children, so a view built only in code never
 * gets that call. The other abstract methods declare hooks for selection, refresh, showing and
 * hiding, activity results and teardown.
 */
package com.veldania.priritor.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.ydypt.fragment.MixedModuleFragment;

/** Base of the tab views: initViews() runs once the inflated children exist. */
public abstract class AFragmentBaseView extends FrameLayout {

    protected Context context;
    protected View currentView;

    public AFragmentBaseView(Context context) {
        super(context);
        this.context = context;
    }

    public AFragmentBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AFragmentBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public abstract void onBallSelected(Object o, BaseTabFragment baseTabFragment);

    public abstract void onModuleSelected(Object o, MixedModuleFragment mixedModuleFragment);

    public abstract void initViews();

    public abstract void refresh(boolean force);

    public abstract void destroy(boolean destroy);

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
