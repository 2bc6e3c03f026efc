/*
 * Shows a web page in the app. invoke packs title and url into the intent, and onCreate reads them
 * back, puts the title in the title bar and loads the url into a WebView with JavaScript turned
 * on.
 */
package com.priritor.special.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dougou.R;
import com.veldania.priritor.im.ac.IMBaseActivity;

/** 网页页面（extra "url"，可选 "title"） */
public class DougouRecommondIntentActivity extends IMBaseActivity {

    /**
     * Both extras may be null; a null title shows as empty text.
     */
    public static void invoke(Context context, String title, String url) {
        Intent intent = new Intent(context, DougouRecommondIntentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // Non-Activity contexts need NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dougou_recommond_intent);
        setupTitleBar(R.id.web_title_bar);
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.web_view);
        // WebView has JavaScript off by default, so pages that rely on scripts need this.
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本页面内打开
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
