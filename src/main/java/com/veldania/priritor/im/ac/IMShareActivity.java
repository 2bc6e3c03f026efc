/*
 * Loads the friend list with request id 1 on create, shows each friend's nick name as a row, and
 * on a row tap sends the video card as JSON to that friend's user_id with request id 2.
 * onHttpResponse tells the two apart by request id; a finished send shows a toast and closes the
 * screen.
 */
package com.veldania.priritor.im.ac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dougou.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.im.module.ImShareVideoDetail;
import com.veldania.priritor.net.HttpResponse;

import et.ImFriendsRequest;
import et.ImShareRequest;
import http.HttpRequest;
import http.RequestManager;

/**
 * 选一位好友，把短视频卡片发给他
 */
public class IMShareActivity extends BaseActivity {

	private ImShareVideoDetail detail;
	/**
	 * Replaced by the response array; its order matches the adapter rows, which the tap handler
	 * relies on.
	 */
	private JsonArray friends = new JsonArray();
	private ArrayAdapter<String> adapter;

	/**
	 * The detail travels as a Serializable extra named "detail", read back in onCreate.
	 */
	public static void startSYIMFriendActWithVideoDetail(Activity activity, ImShareVideoDetail detail) {
		Intent intent = new Intent(activity, IMShareActivity.class);
		intent.putExtra("detail", detail);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player_form);
		detail = (ImShareVideoDetail) getIntent().getSerializableExtra("detail");
		((TextView) findViewById(R.id.tv_form_title)).setText(R.string.share_choose_friend);
		findViewById(R.id.btn_form).setVisibility(View.GONE);
		ListView listView = (ListView) findViewById(R.id.lv_form);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImShareRequest request = new ImShareRequest(2, IMShareActivity.this);
				// Position indexes friends directly, e.g. the third row sends to friends.get(2)'s
				// user_id.
				request.setParams(friends.get(position).getAsJsonObject().get("user_id").getAsString(), new Gson().toJson(detail));
				RequestManager.getInstance().addRequest(request);
			}
		});
		ImFriendsRequest request = new ImFriendsRequest(1, this);
		request.setParams();
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		// Any id other than 1 counts as a completed send.
		if (request.getRequestId() == 1) {
			friends = ((HttpResponse) request.getResponse()).getBodyArray();
			for (JsonElement friend : friends) {
				adapter.add(friend.getAsJsonObject().get("nick_name").getAsString());
			}
		} else {
			Toast.makeText(this, R.string.share_sent, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onHttpError(HttpRequest request) {
		// One toast serves both requests, and the screen stays open.
		Toast.makeText(this, R.string.nonetworkerror, Toast.LENGTH_SHORT).show();
	}
}
