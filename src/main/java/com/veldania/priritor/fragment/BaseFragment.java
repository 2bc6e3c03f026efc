/*
 * Base fragment that caches the context and host activity in onAttach and implements HttpCallback
 * with empty handlers for subclasses to override.
 */
package com.veldania.priritor.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.veldania.priritor.ui.LoadingView;

import http.HttpCallback;
import http.HttpRequest;

public class BaseFragment extends Fragment implements HttpCallback {

    protected Context context;
    protected Activity activity;
    protected LoadingView loadingHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Both fields stay null until the fragment is attached.
        activity = getActivity();
    }

    @Override
    public void onHttpStart(HttpRequest request) {
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
    }

    @Override
    public void onHttpError(HttpRequest request) {
    }
}
