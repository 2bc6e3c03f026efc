/*
 * Base activity that stores itself as its context in onCreate and implements HttpCallback with
 * empty handlers, so subclasses override only the HTTP events they handle.
 */
package com.veldania.priritor.bases;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import http.HttpCallback;
import http.HttpRequest;

public class BaseActivity extends Activity implements HttpCallback {

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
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
