/*
 * Shows a pull-to-refresh list of posts that loads from the server one page at a time. requestData
 * sends a PushPostListReq whose id picks the mode: 1002 and 1003 restart from page 0 and replace
 * the list, and 1004 appends the next page. onHttpResponse parses the body with Gson into
 * CirclePostInfo. It keeps blognum as the page for the next request and isMore in hasMore, then
 * updates the shared dataList and notifies the adapter. Stopping the scroll at the end of the list
 * sends 1004, and isRefreshing, isRequesting and hasMore guard against sending overlapping
 * requests.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dougou.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.business.models.BusinessDynamicCommunityItemData;
import com.priritor.platform.module.CirclePostInfo;
import com.veldania.priritor.adapter.baselistadapter.BlogListAdapter;
import com.veldania.priritor.adapter.baselistadapter.ListManager;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingView;
import com.veldania.priritor.ui.ToastUtil;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import et.PushPostListReq;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import http.HttpRequest;
import http.RequestManager;

public class BusinessTopLineActivity extends BaseActivity implements
		AbsListView.OnScrollListener, LoadingView.LoadingListener{

	PullToRefreshListView  refreshListView;
	BlogListAdapter adapter;
	private ListManager listManager;
	private CFootView footView;

	/**
	 * Backing list shared with the adapter. Responses change it in place and then notify the
	 * adapter, so it must stay the same instance.
	 */
	ArrayList<BusinessDynamicCommunityItemData> dataList;
	/**
	 * Paging cursor sent as the page parameter. It is reset to 0 for a refresh and replaced by the
	 * server's blognum after each response.
	 */
	private int blogNum;
    // Loading View
    protected LoadingView loadingView;
    
    /**
     * Position just past the last visible row. onScroll updates it, onScrollStateChanged compares
     * it with the adapter count, and pull-to-refresh resets it to 0.
     */
    int lastVisiblePosition = 0;
    int footState;

    /**
     * isRefreshing makes pullToRefresh return early while a full reload runs. isRequesting blocks
     * a second pull-down request until a 1002/1003 response or error clears it.
     */
    boolean isRefreshing;
    boolean isRequesting;    
    
    
	public static final int PAGE_SIZE = 10;
    protected boolean isPaused;
    protected int loadingState;
    
	public static final int FOOT_STATE_LOADING = 0;
	public static final int FOOT_STATE_DONE = 1;
	/**
	 * Whether the server reported more pages. It is cleared just before a load-more request is
	 * sent, so repeated idle scroll events send only one request.
	 */
	private boolean hasMore;

	/**
	 * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because Android requires
	 * that flag to start an activity from outside an activity.
	 */
	public static void invoke(Context context) {
		Intent intent = new Intent(context, BusinessTopLineActivity.class);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_top_line);
		// Created before the adapter, so the adapter holds this same list.
		dataList = new ArrayList<BusinessDynamicCommunityItemData>();
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
		backButton = findViewById(R.id.iv_back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
        adapter = new BlogListAdapter(BusinessTopLineActivity.this, dataList);
        refreshListView.setAdapter(adapter);
        listManager = new ListManager(BusinessTopLineActivity.this);
        listManager.bind(adapter, refreshListView.getRefreshableView());
        adapter.setListManager(listManager);
        refreshListView.setOnLoadListener(new PullToRefreshListView.OnLoadListener() {
            @Override
            public void loading() {
            }
        });
		// Footer for the end-of-list state. showFooterDone returns early when no footer is
		// attached, so this footer must be added for the done state to appear.
		footView = (CFootView) getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
		footView.init();
		refreshListView.getRefreshableView().addFooterView(footView);
        refreshListView.setOnScrollListener(this);
        
        // 设置下拉刷新监听器
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (adapter == null) return;
                lastVisiblePosition =0;
                isRefreshing = true;
                // 下拉刷新
                if (!RequestManager.isNetworkAvailable(context)) {
                	ToastUtil.showToast(context, R.string.cricle_manage_networkerror);
                	isRefreshing = false;
                	refreshListView.onRefreshComplete();
                } else {
                    if (!isRequesting) {
                        refreshListView.setScrollLoadEnabled(false);
                        isRequesting = true;
                        requestData(1003);
                    }
                }
            }
        });

        refreshListView.setOnMoreListener(new PullToRefreshBase.OnMoreListener<ListView>(){
            @Override
            public void onMoreItem() {
            	
            }
		});
        // 创建加载数据时的loading view
        loadingView = new LoadingView(this, findViewById(R.id.ll_data_loading));
        loadingView.setLoadingListener(this);
        // The first load uses the refresh id 1003, so its response replaces the list and then
        // hides the loading view or shows the empty state.
        loadingView.showLoading();
        isRefreshing = true;
        requestData(1003);
	}

	/**
	 * Returns early while a reload is already running; the force argument is not read.
	 */
	public void pullToRefresh(boolean force) {
        if (isRefreshing) return;
        isRefreshing = true;
        requestData(1002);
    }
	
	final void requestData(final int actionId){
        switch (actionId) {
        case 1002:
        case 1003:
        	// Refresh ids reset the cursor to page 0 and fall through into the shared send code,
        	// while 1004 keeps the cursor from the last response. Any other id sends nothing.
        	blogNum = 0;
        case 1004:
            // 下拉、上拉加载
        	PushPostListReq pushPostListReq = new PushPostListReq(actionId,this);
        	pushPostListReq.setPage(blogNum+"");
            RequestManager.getInstance().addRequest(pushPostListReq);
        	
            break;
        }
    }
	
    @Override
    public void onHttpStart(HttpRequest request) {

    }

    /**
     * 请求返回后的处理
     */
    @Override
    public void onHttpResponse(HttpRequest request) {
        // While paused, only the refresh animation is ended; the response data is dropped and no
        // flag changes.
        if (isPaused) {
        	refreshListView.onRefreshComplete();
            return;
        }
        int id = request.getRequestId();
        switch (id) {
            case 1002:
            case 1003:
            case 1004:            
                HttpResponse actualResponse = (HttpResponse) request.getResponse();
                Type type = new TypeToken<CirclePostInfo>() {}.getType();
                CirclePostInfo circlePostInfo = new Gson().fromJson(actualResponse.getBody(), type);
				// Example: a first load that returns blognum 10 and isMore 1 makes the next 1004
				// request ask for page "10", and reaching the end can load again. isMore 0 shows
				// the done footer and stops further loads.
				blogNum = circlePostInfo.getBlognum();
				int isMore = circlePostInfo.getIsMore();
				switch (id) {
				case 1002:
				case 1003:
					isRequesting = false;
					refreshListView.onRefreshComplete();
					List<BusinessDynamicCommunityItemData> topDataList = circlePostInfo.getBlogList();
					// A refresh replaces the whole list; an empty result shows the empty state
					// instead of hiding the loading view.
					dataList.clear();
					dataList.addAll(topDataList);
					if (isMore == 0) {
						showFooterDone();
						hasMore = false;
					} else {
						hasMore = true;
					}
					isRefreshing = false;
					if (dataList.size() == 0) {
						loadingView.showEmpty();
					} else {
						loadingView.hideLoading();
					}
					break;
				case 1004:
					List<BusinessDynamicCommunityItemData> dataLists = circlePostInfo.getBlogList();
					// Load-more only appends and leaves isRefreshing and the loading view
					// unchanged.
					dataList.addAll(dataLists);
					if (isMore == 0) {
						showFooterDone();
						hasMore = false;
					} else {
						hasMore = true;
					}
					break;
				}
				adapter.notifyDataSetChanged();                
                break;
        }
    }
    private void showFooterDone() {
        footState = FOOT_STATE_DONE;
        // footState is set before this check, so it changes even when there is no list or footer
        // to update.
        if (refreshListView == null || refreshListView.getRefreshableView().getFooterViewsCount() <= 0) return;
        footView.setVisibility(View.VISIBLE);
        footView.showDone();
    }

    /**
     * 加载失败后的处理
     */
    @Override
    public void onHttpError(HttpRequest request) {
        int id = request.getRequestId();
        switch (id) {
            // Refresh errors clear both guards and end the animation, then fall through so the
            // error view is shown for them just as for 1004.
            case 1002:
            case 1003:
                isRequesting = false;
                isRefreshing = false;
                refreshListView.onRefreshComplete();
            case 1004:
                loadingView.showError();
                break;
        }
    }
    
	@Override
	public void clickRefresh() {
        // A retry from the error view reloads from page 0 with id 1003 but does not set
        // isRefreshing.
        requestData(1003);
	}
	
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adapter == null) return;
        // Example: with 10 items, firstVisibleItem 3 and 8 visible rows give a lastVisiblePosition
        // of 11. That is at least 10, so an idle stop sends 1004 if hasMore is set.
        int itemsLastIndex = adapter.getCount();
        if (itemsLastIndex < 0) return;
        switch (scrollState) {
        case SCROLL_STATE_IDLE:
            // 停止滚动或滚动结束
            if (lastVisiblePosition >= itemsLastIndex && hasMore) {
                hasMore = false;
                requestData(1004);
            }
            break;
        case SCROLL_STATE_TOUCH_SCROLL:
        case SCROLL_STATE_FLING:
            break;
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
        lastVisiblePosition = firstVisibleItem + visibleItemCount;
    }
    
    private View backButton;
}
