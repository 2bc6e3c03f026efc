/*
 * Bottom dialog listing a video's comments and posting new ones. onCreateView builds the views in
 * code, reads videoId and the initial count from arguments, and loads page 1. Results reach
 * onHttpResponse as id 1, a page of comments appended to the adapter, or id 2, a posted comment.
 * Paging state is page and hasMore: a full page sets hasMore, and reaching the list end clears it
 * before the next load.
 */
package com.priritor.special.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dougou.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.priritor.platform.utils.PlatformUtils;
import com.priritor.special.activity.DougouPlayerActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.utils.LoginChecker;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;
import shortvideo.CommentAddRequest;
import shortvideo.CommentListRequest;

/**
 * 评论界面：视频的评论列表和发表评论
 */
public class CommentFragment extends DialogFragment implements HttpCallback {

	private static final int PAGE_SIZE = 20;

	private boolean cutVideo; // 视频是不是二维码去尾
	private String videoId;
	private int page = 1;
	private boolean hasMore;
	private TextView countText;
	private EditText input;
	private ArrayAdapter<String> adapter;

	public void setCutVideo(boolean cutVideo) {
		this.cutVideo = cutVideo;
	}

	public void close() {
		dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		Context context = getActivity();
		videoId = getArguments().getString("videoId");
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		countText = new TextView(context);
		countText.setText(getString(R.string.comment_count, getArguments().getString("getComm_num")));
		root.addView(countText);
		ListView listView = new ListView(context);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (hasMore && firstVisibleItem + visibleItemCount >= totalItemCount) { // 滑到底加载下一页
					// Cleared before loading, so repeated onScroll calls while the request is in
					// flight do not queue duplicates. Only a full page response sets it again.
					hasMore = false;
					loadComments();
				}
			}
		});
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(context);
		input = new EditText(context);
		input.setHint(R.string.comment_hint);
		bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button send = new Button(context);
		send.setText(R.string.comment_send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = input.getText().toString().trim();
				if (content.length() == 0) {
					return;
				}
				// Logged-out users are sent to sign-in, and their text stays in the field.
				if (!LoginChecker.isLoggedIn()) {
					PlatformUtils.gotoLogin(getActivity(), true);
					return;
				}
				CommentAddRequest request = new CommentAddRequest(2, CommentFragment.this);
				request.setParams(videoId, content);
				RequestManager.getInstance().addRequest(request);
			}
		});
		bar.addView(send);
		root.addView(bar);
		// Reset because the view, and with it the adapter, can be rebuilt; the first page
		// requested is 1.
		page = 1;
		loadComments();
		return root;
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		window.setGravity(Gravity.BOTTOM);
		// Full width and two thirds of screen height, e.g. 1920 px tall gives 1280 px.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels * 2 / 3);
	}

	private void loadComments() {
		CommentListRequest request = new CommentListRequest(1, this);
		request.setParams(videoId, page);
		RequestManager.getInstance().addRequest(request);
	}

	@Override
	public void onHttpStart(HttpRequest request) {
	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		// Responses can arrive after the fragment is detached; getString and the activity cast
		// below need an attached activity.
		if (getActivity() == null) {
			return;
		}
		HttpResponse response = (HttpResponse) request.getResponse();
		if (request.getRequestId() == 1) {
			JsonArray list = response.getBodyArray();
			for (JsonElement element : list) {
				JsonObject item = element.getAsJsonObject();
				adapter.add(item.get("user_name").getAsString() + ": " + item.get("content").getAsString());
			}
			// A short page marks the end: 12 items gives false and 20 gives true. An exact final
			// page of 20 costs one more, empty request.
			hasMore = list.size() >= PAGE_SIZE;
			page++;
		} else { // 发表成功：更新评论数并重新加载
			String count = response.getBody().get("comm_num").getAsString();
			countText.setText(getString(R.string.comment_count, count));
			input.setText("");
			adapter.clear();
			page = 1;
			// Reloads from page 1 after clearing so the new comment shows up. The host must be
			// DougouPlayerActivity because of the cast on the next line.
			loadComments();
			((DougouPlayerActivity) getActivity()).initCommentData(count);
		}
	}

	@Override
	public void onHttpError(HttpRequest request) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), R.string.nonetworkerror, Toast.LENGTH_SHORT).show();
		}
	}
}
