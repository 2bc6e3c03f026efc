// Stand-in for the video recorder SDK's camera screen (no camera here): shows the parameters as text.
package com.aliyun.apsaravideo.recorder;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class RecorderStandInActivity extends Activity {
	static final String EXTRA_TEXT = "params";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra(EXTRA_TEXT));
		setContentView(text);
	}
}
