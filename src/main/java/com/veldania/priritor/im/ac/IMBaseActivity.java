/*
 * Base for IM screens that adds a title-bar helper whose back view finishes the activity.
 */
package com.veldania.priritor.im.ac;

import android.view.View;

import com.dougou.R;
import com.veldania.priritor.bases.BaseActivity;

public class IMBaseActivity extends BaseActivity {

    /** 标题栏：返回键 title_back 关闭页面 */
    protected void setupTitleBar(int titleId) {
        // Call after setContentView; if titleId or title_back is not found, the chained
        // findViewById or setOnClickListener fails on null.
        View back = findViewById(titleId).findViewById(R.id.title_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
