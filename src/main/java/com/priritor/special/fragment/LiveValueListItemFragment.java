/*
 * Shows one category's live list in a pull-to-refresh ListView, with an optional rotating-image
 * header, a paging footer and an image for empty or offline states. onViewCreated wires the
 * listeners, reads the "cid" argument and sends the first request, id 1008. Pull-down sends a
 * forced 1008. Scrolling to the end sends 10010, which pages from the sort info of the last item.
 * onHttpResponse ignores responses for another category; otherwise it replaces the adapter data
 * for 1008/1009 or appends it for 10010, filtering out DumpDataInfo entries first. requestIdle and
 * hasMore are shared by the scroll listener, sendRequest and both response handlers, and they keep
 * the scroll listener from starting a page load while a request is in flight.
 */
package com.priritor.special.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.dougou.R;
import com.google.gson.JsonObject;
import com.veldania.priritor.fragment.BaseFragment;
import com.veldania.priritor.live.model.BaseDelegatedMod;
import com.veldania.priritor.live.model.DumpDataInfo;
import com.veldania.priritor.live.model.ForecastInfo;
import com.veldania.priritor.live.model.LiveDoubleInfo;
import com.veldania.priritor.live.model.LiveListInfo;
import com.veldania.priritor.live.model.LiveSeries;
import com.veldania.priritor.live.model.LiveStatInfo;
import com.veldania.priritor.live.model.LiveValueBean;
import com.veldania.priritor.live.model.RollImgList;
import com.veldania.priritor.live.net.LiveBaseRequest;
import com.veldania.priritor.live.net.LiveHttpListener;
import com.veldania.priritor.live.net.req.LiveValueListReq;
import com.veldania.priritor.live.utils.DensityUtils;
import com.veldania.priritor.live.utils.LiveEventUtils;
import com.veldania.priritor.live.utils.LiveJumpUtils;
import com.veldania.priritor.live.utils.NetUtils;
import com.veldania.priritor.live.utils.SpUtils;
import com.veldania.priritor.live.views.LiveCustomLoading;
import com.veldania.priritor.ui.LoadingView;
import com.veldania.priritor.ui.ToastUtil;
import com.veldania.priritor.ui.pulltorefresh.CFootView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshListView;

import liveadapter.LiveValueAdapter;

import livehttp.LiveRequestManager;

import liveview.RollImgView;

import java.util.ArrayList;
import java.util.List;

public class LiveValueListItemFragment extends BaseFragment implements
        View.OnClickListener,
        AbsListView.OnScrollListener, LiveHttpListener,
        LoadingView.LoadingListener, RollImgView.OnRollImgClickListener{
    /**
     * Static, so the 2-second rapid-click window is shared by every instance of this fragment.
     */
    private static long lastClickTime;
    PullToRefreshListView pullListView;
    /**
     * 0 while a page is loading, 1 when there is nothing more; a tap on the footer row reloads
     * only in mode 1.
     */
    int footerMode;
    LiveValueAdapter adapter;
    private LiveCustomLoading loadingView;
    ImageView emptyImage;
    private CFootView footView;
    private LiveValueBean.CreateButtonBean createButton;
    private boolean hasMore;
    /**
     * Index one past the last visible row. onScroll updates it and onScrollStateChanged compares
     * it with the item count.
     */
    private int lastVisibleIndex = 0;
    /**
     * sendRequest sets this to false. onHttpError sets it back to true, and so does the response
     * handling for ids 1008, 1009 and 10010 when it reaches the end of its block.
     */
    private boolean requestIdle = true;
    protected LoadingView loadingHelper;
    /**
     * Parsed from the "cid" string argument; it stays 0 when the argument is missing or not a
     * number.
     */
    private int categoryId = 0;
    private RollImgView rollImgView;
    /**
     * Registered for "ACTION_CHANGE_STATE" in onViewCreated only when the network is available,
     * and unregistered in onDestroy.
     */
    BroadcastReceiver changeStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // contentView is cast to FrameLayout below, so the root of this layout must be a
        // FrameLayout.
        View contentView = View.inflate(context, R.layout.fragment_value_item_list, null);

        pullListView = (PullToRefreshListView) contentView.findViewById(R.id.live_listview);

        emptyImage = new ImageView(context);
        emptyImage.setImageResource(R.drawable.loading_no_data_tip);
        // A top padding of 50dp, converted to pixels for the screen density, pushes the tip image
        // down from the top edge.
        emptyImage.setPadding(0, DensityUtils.dip2px(context, 50), 0, 0);
        emptyImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When offline, the net-error image is shown and the list is cleared; reloadList
                // still runs after that in either case.
                if (!NetUtils.isNetworkConnected(context)) {
                    pullListView.onRefreshComplete();
                    emptyImage.setImageResource(R.drawable.loading_net_error_tip);
                    emptyImage.setVisibility(View.VISIBLE);
                    setListData(null);
                }
                reloadList(true);
            }
        });
        emptyImage.setVisibility(View.GONE);
        ((FrameLayout) contentView).addView(emptyImage, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The footer is inflated once and reused. The response handlers remove it from the
        // ListView, and showFooterLoading adds it back.
        footView = (CFootView)getLayoutInflater().inflate(R.layout.list_refresh_footer, null);
        footView.init();
        loadingHelper = new LoadingView(context,contentView.findViewById(R.id.ll_data_loading));
        loadingView = new LiveCustomLoading(getActivity(), R.color.transparent);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(params);
        ((FrameLayout) contentView).addView(loadingView);
        loadingView.setVisibility(View.GONE);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        // No footer is attached yet, so this only sets footerMode to 1 before the footer is added
        // on the next line.
        showFooterNoMore();
        pullListView.getRefreshableView().addFooterView(footView);
        pullListView.setOnScrollListener(this);
        this.pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (adapter != null) {
                    if (!NetUtils.isNetworkConnected(context)) {
                        ToastUtil.showToast(context, R.string.live_loading_error);
                        pullListView.onRefreshComplete();
                    } else {
                        // A pull-down always sends a forced first-page request; offline, it only
                        // shows a toast and ends the gesture.
                        sendRequest(1008, true);
                    }
                }
            }
        });
        this.pullListView.setOnMoreListener(new PullToRefreshBase.OnMoreListener<ListView>() {

            @Override
            public void onMoreItem() {

            }
        });
        this.pullListView.setOnLoadListener(new PullToRefreshListView.OnLoadListener() {

            @Override
            public void loading() {

            }
        });
        this.pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Positions include header rows, such as the rotating-image header, so the header
                // count is subtracted to index the adapter. Example: with one header, a tap at
                // position 3 is adapter item 2, and a value at or past the adapter count is the
                // footer row.
                int relPosition = position - pullListView.getRefreshableView().getHeaderViewsCount();
                if (isRapidClick()) {
                    return;
                }

                if (relPosition >= adapter.getCount()) {
                    // A tap on the footer reloads only when it is in "no more" mode; while a page
                    // is loading, the tap is ignored.
                    if (footerMode == 1) {
                        reloadList(true);
                    }
                } else {
                    BaseDelegatedMod item = adapter
                            .getDataList()
                            .get(position
                                    - pullListView
                                    .getRefreshableView()
                                    .getHeaderViewsCount());
                    if(item instanceof ForecastInfo){
                        LiveEventUtils.onForecastClick(getActivity());
                    }
                    LiveJumpUtils.openLiveItem(context, item);

                }
            }

        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            String cid = bundle.getString("cid", "0");
            // A cid that is not a number is logged, and categoryId keeps its default of 0.
            try {
                categoryId = Integer.parseInt(cid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadingHelper.showLoading();
        loadingHelper.setLoadingListener(this);

        // The adapter is created with an empty list before any request, so the scroll and response
        // callbacks find a non-null adapter.
        adapter = new LiveValueAdapter(context, new ArrayList<>());
        pullListView.setAdapter(adapter);
        // 无网络时跳过请求
        if (!NetUtils.isNetworkAvailable(context)) {
            // Offline, the loading view shows the network error, no request is sent and the
            // broadcast receiver is not registered.
            loadingHelper.showNetError();
        } else {
            sendRequest(1008, false);
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(
                            changeStateReceiver,
                            new IntentFilter("ACTION_CHANGE_STATE"));
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pausing and resuming the adapter follows the fragment's onPause and onResume.
        if (adapter != null) adapter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(adapter!=null) adapter.resume();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void sendRequest(int pullType, boolean isForceRequest) {
        // Marked busy first, so the scroll listener won't start another page until a response or
        // error handler clears the flag.
        requestIdle = false;
        LiveValueListReq req = new LiveValueListReq(pullType, this);
        req.setCategoryId(categoryId);

        if(isForceRequest){
            // A random number below 100, sent as a string, so each forced request carries a
            // different parameter. The time of the forced refresh is saved under
            // "SP_VALUE_TIME_NAME".
            req.setRandom(String.valueOf(Math.random()*100));
            // 记录强制刷新的时间
            long time = System.currentTimeMillis();
            SpUtils.putLong(getActivity(),"SP_VALUE_TIME_NAME", time);
        }
        JsonObject sortInfo = null;
        // 1008 and 1009 leave sortInfo null, which requests the first page. 10010 takes sortInfo
        // from the last loaded item. Any other id returns without sending anything.
        switch (pullType) {
            case 1008:
            case 1009:
                break;
            case 10010:
                // 加载更多时以最后一项的排序信息作为分页依据
                showFooterLoading();
                List<BaseDelegatedMod> baseModList = adapter.getDataList();
                // With an empty list, or a last item of none of the listed types, sortInfo stays
                // null and the request is still sent.
                if (baseModList != null && baseModList.size() > 0) {
                    BaseDelegatedMod itemMod = baseModList.get(baseModList.size() - 1);
                    if (itemMod instanceof LiveListInfo) {
                        sortInfo = ((LiveListInfo) itemMod).getSortInfo();
                    } else if (itemMod instanceof LiveStatInfo) {
                        sortInfo = ((LiveStatInfo) itemMod).getSortInfo();
                    } else if (itemMod instanceof LiveSeries) {
                        sortInfo = ((LiveSeries) itemMod).getSortInfo();
                    } else if(itemMod instanceof ForecastInfo) {
                        sortInfo = ((ForecastInfo) itemMod).getSortInfo();
                    } else if(itemMod instanceof LiveDoubleInfo){
                        sortInfo = ((LiveDoubleInfo) itemMod).getSortInfo();
                    }
                } else {
                    break;
                }
                break;
            default:
                return;
        }
        req.setParams(sortInfo, categoryId, "");

        LiveRequestManager.getInstance().addRequest(context, req);
    }

    private void showEmptyView() {
        emptyImage.setImageResource(R.drawable.loading_no_data_tip);
        emptyImage.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true for a click within 2000 ms of the last accepted click; only accepted clicks
     * update lastClickTime. Example: clicks at t=0, 1500 and 2100 ms give false, true, false,
     * because 2100 − 0 is not below 2000.
     */
    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 2000) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 判断是否已经滑动到末尾,如果是,则加载更多
        if (adapter != null) {
            int itemsLastIndex = adapter.getCount();
            // Paging starts when scrolling stops with the last visible row at or past the item
            // count, no request in flight and more to load. The count check keeps an empty list
            // from paging.
            if (itemsLastIndex >= 0
                    && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                    && lastVisibleIndex >= itemsLastIndex && requestIdle && hasMore) {
                // A second check on the item count, so an empty adapter never starts a page load
                // from scrolling.
                if (adapter.getCount() > 0) {
                    requestIdle = false;
                    showFooterLoading();
                    sendRequest(10010, false);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Example: with first visible row 5 and 8 rows visible, this is 13; a page load can start
        // at idle if the adapter holds 13 items or fewer.
        lastVisibleIndex = firstVisibleItem + visibleItemCount;
    }

    public final void reloadList(boolean isShowCircle) {
        // Starts the pull-to-refresh state from code, which runs the pull-down listener registered
        // in onViewCreated.
        pullListView.setRefreshing();
    }

    /**
     * A scratch copy used by removeDumpData, so entries can be removed from the real list while
     * the copy is being iterated.
     */
    ArrayList dumpDataList = new ArrayList();

    @SuppressWarnings("rawtypes")
    private void setListData(List listData) {
        // null is treated as an empty list, so the adapter is cleared instead of receiving null.
        if (null == listData)
            listData = new ArrayList();
        removeDumpData(listData);
        adapter.setData(listData);
    }

    /**
     * Removes DumpDataInfo entries from listData in place. The loop iterates the copy in
     * dumpDataList, which avoids a ConcurrentModificationException on listData.
     */
    private void removeDumpData(List listData) {
        dumpDataList.clear();
        dumpDataList.addAll(listData);

        for (Object o : dumpDataList) {
            if (o instanceof DumpDataInfo) {
                listData.remove(o);
            }
        }
    }

    private void showFooterLoading() {
        // The footer shows its loading state and is added back if a response handler removed it.
        footerMode = 0;
        if (pullListView != null) {
            footView.setLoading();
            footView.setVisibility(View.VISIBLE);
            ListView listView = pullListView.getRefreshableView();
            if (listView.getFooterViewsCount() == 0) {
                listView.addFooterView(footView);
            }
        }
    }

    private void showFooterNoMore() {
        footerMode = 1;
        if (pullListView != null) {
            // Once a response has removed the footer, this only sets footerMode; it does not add
            // the footer back.
            if (pullListView.getRefreshableView().getFooterViewsCount() > 0) {
                footView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void clickRefresh() {
        // A retry from the loading view is ignored while a request is still in flight.
        if (requestIdle) {
            sendRequest(1008, false);
        }
    }

    @Override
    public void onHttpResponse(LiveBaseRequest request) {
        // The footer is removed before the category check, so a response that is ignored below
        // still clears it.
        loadingView.setVisibility(View.GONE);
        if(pullListView.getRefreshableView().getFooterViewsCount() > 0){
            pullListView.getRefreshableView().removeFooterView(footView);
        }
        pullListView.onRefreshComplete();
        // A response whose request carried a different category id is ignored, leaving the list
        // unchanged.
        if (request instanceof LiveValueListReq
                && ((LiveValueListReq) request).getCategoryId() != categoryId) {
            return;
        }
        switch (request.getRequestId()) {
            case 1008:
                // An offline 1008 shows the error and returns. Otherwise there is no break, so it
                // falls through into the handling it shares with 1009 and 10010.
                if (!NetUtils.isNetworkAvailable(context)) {
                    pullListView.onRefreshComplete();
                    loadingHelper.showNetError();
                    requestIdle = true;
                    return;
                }
            case 1009:
            case 10010:
                LiveValueBean liveValueBean = request.getResponse();
                createButton = liveValueBean.getCreateButton();
                int pullType = request.getRequestId();
                boolean hasMore = request.getResponse().isHasMore();
                liveValueBean.getLiveCategroyList();
                //直播的list列表(直播presenter具体是哪个类型不一样，统统存在list中)
                List<BaseDelegatedMod> liveList = liveValueBean.getLiveList();
                liveValueBean.getForeshowCount();
                showRollImg(liveValueBean.getRollImgList());
                liveValueBean.getForeshowViewList();

                // The field is taken from the local of the same name read from this response, so
                // the scroll listener sees the latest value.
                this.hasMore = hasMore;
                // The labeled block lets the offline 1008 branch jump past the list update and
                // past the requestIdle reset at its end.
                handleResult:
                {
                    switch (pullType) {
                        case 1008:
                            if (!NetUtils.isNetworkAvailable(context)) {
                                loadingHelper.showNetError();
                                pullListView.onRefreshComplete();
                                break handleResult;
                            }

                            if (!hasMore)
                                showFooterNoMore();
                            setListData(liveList);
                            List<BaseDelegatedMod> list = adapter.getDataList();
                            if (list == null || list.size() == 0) {
                                showEmptyView();
                            } else {
                                loadingHelper.hideLoading();

                                emptyImage.setVisibility(View.GONE);
                            }
                            break;
                        case 1009:
                            if (!hasMore)
                                showFooterNoMore();
                            setListData(liveList);
                            break;
                        case 10010:
                            // Pages are appended only after DumpDataInfo entries are filtered out;
                            // an empty page adds nothing.
                            if (!hasMore)
                                showFooterNoMore();
                            if (liveList.size() > 0) {
                                removeDumpData(liveList);
                                adapter.addData(liveList);
                            }
                            break;
                    }
                    if (adapter.getCount() == 0) {
                        showEmptyView();
                    } else {
                        loadingHelper.hideLoading();
                        emptyImage.setVisibility(View.GONE);
                    }
                    requestIdle = true;
                }

                pullListView.onRefreshComplete();
                loadingHelper.hideLoading();
                adapter.notifyDataSetChanged();
                break;
        }

        // Runs after every response that passed the category check, whatever its request id, so
        // the empty image always matches the adapter.
        if (adapter.getCount() == 0) {
            showEmptyView();
        } else {
            emptyImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpError(LiveBaseRequest request) {
        loadingView.setVisibility(View.GONE);
        if(pullListView.getRefreshableView().getFooterViewsCount() > 0){
            pullListView.getRefreshableView().removeFooterView(footView);
        }
        // Any error clears the busy flag, so scrolling and retry can send requests again.
        requestIdle = true;
        switch (request.getRequestId()) {
            case 1008:
                if (!NetUtils.isNetworkAvailable(context)) {
                    loadingHelper.showNetError();

                    pullListView.onRefreshComplete();
                    return;
                }
                break;
            case 10010:
                if (!NetUtils.isNetworkAvailable(context)) {
                    pullListView.onRefreshComplete();
                    // An offline page load sets the footer to "no more" mode and stops.
                    showFooterNoMore();
                    return;
                }
                break;
            default:
                break;
        }
        pullListView.onRefreshComplete();
        // The empty image is hidden only when there is data; with an empty list it stays as it
        // was.
        if (adapter.getCount() != 0) {
            emptyImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(
                    changeStateReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the adapter created in onViewCreated when the fragment detaches.
        adapter.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void showRollImg(List<RollImgList> rollImgs) {
        // 有轮播图时作为列表唯一的头部显示
        if (rollImgs == null || rollImgs.isEmpty()) return;
        // The header is created and added only once; later responses only update its images.
        // Adding it shifts item positions, which the item-click handler accounts for.
        if (rollImgView == null) {
            rollImgView = new RollImgView(context);
            rollImgView.setOnRollImgClickListener(this);
            pullListView.getRefreshableView().addHeaderView(rollImgView);
        }
        rollImgView.setData(rollImgs);
    }

    @Override
    public void onRollImgClick(RollImgList item, int position) {
        // A null item is ignored; any other item opens through LiveJumpUtils.
        if (item != null)
            LiveJumpUtils.openRollImg(context, item);
    }
}
