/*
 * Shows one category's items in a pull-to-refresh grid, loads them page by page, and opens a
 * player screen when an item is tapped. onCreateView wires up the grid, the loading view and the
 * no-data view, reads "cid" from the arguments and starts the first load. loadData sends a request
 * for the current category and page, and the result comes back to onHttpResponse or onHttpError.
 * The response handler parses a JSON array into items: page 1 replaces the list, later pages are
 * appended. pageIndex, hasMore and listItems are shared by the refresh listeners, the response
 * handlers and the item-click handler.
 */
package com.priritor.special.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dougou.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.special.activity.DougouPlayerActivity;
import com.priritor.special.models.DougouSubListInfo;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingView;
import com.veldania.priritor.ui.pulltorefresh.HeaderGridView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshHeaderViewGridView;

import shortvideo.CidRequest;

import adapter.DougouAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import http.HttpRequest;
import http.RequestManager;

public class DougouSubFragment extends BaseFragment {

  /**
   * Next page to request. It starts at 1, pull-down resets it to 1, and onHttpResponse advances it
   * only after a page of at least 10 items.
   */
  int pageIndex = 1;

  /**
   * Set from the size of the last page received and cleared on error; pull-up loads another page
   * only while this is true.
   */
  private boolean hasMore;

  /**
   * Category id from the "cid" argument, "0" when the bundle lacks that key; it stays null when
   * the fragment has no arguments.
   */
  private String categoryId;
  /**
   * Items from every page loaded so far. The same list goes to the adapter and, on tap, to the
   * player screen.
   */
  ArrayList<DougouSubListInfo> listItems = new ArrayList<DougouSubListInfo>();
  DougouAdapter adapter;

  LinearLayout noDataView;

  Handler handler;

  private PullToRefreshHeaderViewGridView pullRefreshGrid;
  private HeaderGridView gridView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_dougou_sub, container, false);

    loadingHelper = new LoadingView(getActivity(), view.findViewById(R.id.ll_data_loading));

    loadingHelper.setLoadingListener(new LoadingView.LoadingListener() {
      @Override
      public void clickRefresh() {
        loadData();
      }
    });

    noDataView = (LinearLayout) view.findViewById(R.id.ll_no_data);
    noDataView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // handler is the main-looper Handler assigned further down in onCreateView; a click can
        // only arrive after the view is returned, so it is set by then.
        handler.postDelayed(new Runnable() {

          @Override
          public void run() {
            noDataView.setVisibility(View.GONE);
            loadData();
          }

        }, 500);
      }
    });

    handler = new Handler(Looper.getMainLooper());
    pullRefreshGrid = (PullToRefreshHeaderViewGridView) view.findViewById(R.id.recyclerview);

    loadingHelper = new LoadingView(getActivity(), view.findViewById(R.id.ll_data_loading));

    loadingHelper.setLoadingListener(new LoadingView.LoadingListener() {
      @Override
      public void clickRefresh() {
        loadData();
      }
    });

    noDataView = (LinearLayout) view.findViewById(R.id.ll_no_data);
    noDataView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // 延迟 500ms 后隐藏无数据提示并重新加载
        handler.postDelayed(new Runnable() {

          @Override
          public void run() {
            noDataView.setVisibility(View.GONE);
            loadData();
          }

        }, 500);
      }
    });

    handler = new Handler(Looper.getMainLooper());
    pullRefreshGrid = (PullToRefreshHeaderViewGridView) view.findViewById(R.id.recyclerview);
    gridView = pullRefreshGrid.getRefreshableView();
    // BOTH turns on pull-down (reload from page 1) and pull-up (next page).
    pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
    adapter = new DougouAdapter(getContext());
    pullRefreshGrid.setAdapter(adapter);
    pullRefreshGrid
      .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HeaderGridView>() {
        // 下拉：从第一页重新加载
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
          if (adapter != null) {
            pageIndex = 1;
            loadData();
          }
        }

        // 上拉：加载下一页
        @Override
        public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
          if (adapter != null && hasMore) {
            loadData();
          } else {
            // With nothing more to load, the gesture is completed at once, so the refresh
            // indicator is dismissed without sending a request.
            pullRefreshGrid.onRefreshComplete();
          }
        }
      });
    pullRefreshGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The player gets the full list, the current page index and the tapped position, so it can
        // start at the tapped item.
        Intent it = new Intent(activity, DougouPlayerActivity.class);
        it.putExtra("cid",0);
        it.putExtra("dougouinfo",listItems);
        it.putExtra("page_index",pageIndex);
        it.putExtra("hasMore",true);
        it.putExtra("play_position",position);
        activity.startActivity(it);
      }
    });

    loadingHelper.showLoading();

    Bundle bundle = getArguments();
    if(null!=bundle){
      categoryId = bundle.getString("cid", "0");
    }
    // categoryId must be read from the arguments before this first request, because loadData sends
    // it as a parameter.
    loadData();
    return view;
  }

  final void loadData() {

    // Only the first page shows the full-screen loading view; later pages rely on the pull-up
    // indicator.
    if (!loadingHelper.isLoading && pageIndex == 1) {
      loadingHelper.showLoading();
    }

    // The fragment is passed as the listener, so the result arrives in onHttpResponse or
    // onHttpError below.
    CidRequest request = new CidRequest(100002, this);
    request.setParams(categoryId, pageIndex);
    RequestManager.getInstance().addRequest(request);
  }

  @Override
  public void onHttpResponse(HttpRequest request) {
    super.onHttpResponse(request);

    loadingHelper.hideLoading();
    pullRefreshGrid.onRefreshComplete();

    // 取出json
    HttpResponse resp = (HttpResponse) request.getResponse();

    // The body array is turned back into JSON text and parsed with Gson. TypeToken keeps the List
    // element type at runtime, so the elements become DougouSubListInfo objects.
    String json = resp.getBodyArray().toString();
    Gson gson = new Gson();

    Type type = new TypeToken<List<DougouSubListInfo>>() {
    }.getType();
    List<DougouSubListInfo> items = gson.fromJson(json, type);

    // On page 1 the old items are dropped, so a pull-down refresh replaces the list instead of
    // adding to it.
    if (pageIndex == 1) {
      listItems.clear();
    }
    // Example: page 1 returns 10 items, so hasMore becomes true and pageIndex becomes 2; page 2
    // then returns 4 items, so hasMore becomes false and pageIndex stays 2.
    if (items.size() < 10) {
      hasMore = false;
    } else {
      hasMore = true;
      pageIndex++;
    }
    listItems.addAll(items);

    // The no-data view depends on the combined list, not on this page alone, so an empty later
    // page keeps the earlier items visible.
    if (listItems.size() == 0) {
      noDataView.setVisibility(View.VISIBLE);
    } else {
      noDataView.setVisibility(View.GONE);
    }

    adapter.setData(listItems);

  }

  @Override
  public void onHttpError(HttpRequest request) {
    super.onHttpError(request);
    loadingHelper.hideLoading();
    // After an error, pull-up stops paging until a later response brings back a full page;
    // pull-down still works because it resets pageIndex.
    hasMore = false;
    pullRefreshGrid.onRefreshComplete();
    if (listItems.size() == 0) {
      noDataView.setVisibility(View.VISIBLE);
    } else {
      noDataView.setVisibility(View.GONE);
    }

  }
}
