/*
 * Lets the user pick communities to select a video into. onCreate sets the choice mode from the
 * isMoreCheck extra, wires the send button and fires a SocialInfoRequest with id 1. Its response
 * fills socialList and a list adapter of community names. On send, checked positions are mapped
 * back to aliases in socialList, joined by commas, and sent with relation_id, type and source in a
 * SelectUseRequest with id 2. That response shows a toast and closes the screen.
 */
package com.priritor.special.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dougou.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.models.SocialInfo;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.net.HttpResponse;

import java.util.ArrayList;
import java.util.List;

import http.HttpRequest;
import http.RequestManager;
import shortvideo.SelectUseRequest;
import shortvideo.SocialInfoRequest;

/**
 * 选用：把视频选用到自己所在的社群（isMoreCheck 为 true 时可多选）
 */
public class DougouScialSelectActivity extends BaseActivity {

	/**
	 * Starts empty, so a send before the first response finds nothing checked and returns.
	 * Response id 1 replaces the whole list.
	 */
	private List<SocialInfo> socialList = new ArrayList<>();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player_form);
		((TextView) findViewById(R.id.tv_form_title)).setText(R.string.select_social);
		listView = (ListView) findViewById(R.id.lv_form);
		final boolean isMoreCheck = getIntent().getBooleanExtra("isMoreCheck", false);
		listView.setChoiceMode(isMoreCheck ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
		findViewById(R.id.btn_form).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> aliases = new ArrayList<>();
				// Positions line up with socialList indices because the adapter's names are built
				// from it in the same order, e.g. checked position 2 yields socialList.get(2)'s
				// alias.
				SparseBooleanArray checked = listView.getCheckedItemPositions();
				for (int i = 0; i < socialList.size(); i++) {
					if (checked.get(i)) {
						aliases.add(socialList.get(i).getOrg_alias());
					}
				}
				if (aliases.isEmpty()) {
					return;
				}
				SelectUseRequest request = new SelectUseRequest(2, DougouScialSelectActivity.this);
				// type defaults to 1 when the intent lacks it and is sent as a string, e.g. "1".
				request.setParams(getIntent().getStringExtra("relation_id"), String.valueOf(getIntent().getIntExtra("type", 1)),
						getIntent().getStringExtra("source"), TextUtils.join(",", aliases));
				RequestManager.getInstance().addRequest(request);
			}
		});
		SocialInfoRequest request = new SocialInfoRequest(1, this);
		request.setParams();
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		// Id 1 is the community list; any other id is taken to be the select request.
		if (request.getRequestId() == 1) {
			socialList = new Gson().fromJson(((HttpResponse) request.getResponse()).getBodyArray(),
					new TypeToken<List<SocialInfo>>() {
					}.getType());
			List<String> names = new ArrayList<>();
			for (SocialInfo info : socialList) {
				names.add(info.getOrg_name());
			}
			listView.setAdapter(new ArrayAdapter<String>(this, listView.getChoiceMode() == ListView.CHOICE_MODE_MULTIPLE
					? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, names));
		} else {
			Toast.makeText(this, R.string.select_done, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onHttpError(HttpRequest request) {
		Toast.makeText(this, R.string.nonetworkerror, Toast.LENGTH_SHORT).show();
	}
}
