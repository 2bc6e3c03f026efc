/*
 * Report screen for one video. It reuses the player form layout, hides its list and shows a text
 * field. On send, the trimmed reason and the videoId extra go out as a ReportRequest with id 1.
 * This activity is the callback: success shows a confirmation and closes the screen, and failure
 * shows a network-error toast and stays open.
 */
package com.priritor.special.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dougou.R;
import com.veldania.priritor.bases.BaseActivity;

import http.HttpRequest;
import http.RequestManager;
import shortvideo.ReportRequest;

/**
 * 举报视频：填写原因后提交
 */
public class DougouReportActivity extends BaseActivity {

	public static void invoke(Context context, String videoId) {
		Intent intent = new Intent(context, DougouReportActivity.class);
		intent.putExtra("videoId", videoId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player_form);
		((TextView) findViewById(R.id.tv_form_title)).setText(R.string.share_report);
		findViewById(R.id.lv_form).setVisibility(View.GONE);
		final EditText reasonEdit = (EditText) findViewById(R.id.et_form);
		reasonEdit.setVisibility(View.VISIBLE);
		Button sendButton = (Button) findViewById(R.id.btn_form);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String reason = reasonEdit.getText().toString().trim();
				// Blank or whitespace-only input sends nothing and gives no feedback.
				if (reason.length() == 0) {
					return;
				}
				// Results for this request arrive at onHttpResponse or onHttpError below.
				ReportRequest request = new ReportRequest(1, DougouReportActivity.this);
				request.setParams(getIntent().getStringExtra("videoId"), reason);
				RequestManager.getInstance().addRequest(request);
			}
		});
	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		// Any response counts as success and ends the screen, whatever the request id.
		Toast.makeText(this, R.string.report_done, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onHttpError(HttpRequest request) {
		Toast.makeText(this, R.string.nonetworkerror, Toast.LENGTH_SHORT).show();
	}
}
