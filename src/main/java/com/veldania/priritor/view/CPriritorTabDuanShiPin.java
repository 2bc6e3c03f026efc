/*
 * Shows a paged grid of short-video entries for the selected category. From this grid the user can
 * pull to reload or load more, open an item in a full-screen player, or start recording a new
 * video. Selecting a ball stores its cid and resets to page 1, and loadData then sends a request
 * for cid and pageIndex. The response callback parses the JSON body, clears the list for page 1,
 * appends the page and hands the whole list to the adapter. pageIndex and hasMore advance only on
 * full pages of 10, which is what gates pull-up loading. initViews must run before any selection
 * or response, because it creates the loading view, empty view, handler, refresh view and adapter
 * that these callbacks use.
 */
package com.veldania.priritor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aliyun.apsaravideo.recorder.AliyunVideoRecorder;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.platform.utils.PlatformUtils;
import com.priritor.special.activity.DougouPlayerActivity;
import com.priritor.special.models.DougouSubListInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.fragment.BaseTabFragment;
import com.veldania.priritor.module.HomeBallBean;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.LoadingView;
import com.veldania.priritor.ui.pulltorefresh.HeaderGridView;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshBase;
import com.veldania.priritor.ui.pulltorefresh.PullToRefreshHeaderViewGridView;
import com.veldania.priritor.utils.AppContextHolder;
import com.veldania.priritor.utils.FilterListProvider;
import com.veldania.priritor.utils.LoginChecker;
import com.veldania.priritor.utils.NetworkChecker;
import com.veldania.priritor.utils.RecorderConfigHolder;
import com.veldania.priritor.ydypt.fragment.MixedModuleFragment;

import shortvideo.CidRequest;

import adapter.DougouAdapter;

import java.util.ArrayList;
import java.util.List;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

import settings.AppSettings;

@SuppressLint("NewApi")
public class CPriritorTabDuanShiPin extends AFragmentBaseView implements AbsListView.OnScrollListener, LoadingView.LoadingListener, HttpCallback {

    private HeaderGridView gridView;
    private PullToRefreshHeaderViewGridView pullToRefreshView;
    private ImageView publishButton;
    DougouAdapter adapter;
    LinearLayout emptyView;
    /**
     * Next page to request; it starts at 1, is reset to 1 on a new selection or pull-down, and
     * advances only after a full page.
     */
    int pageIndex = 1;
    /**
     * Holds the items of every page loaded for the current cid; the same list is passed to the
     * adapter and to the player.
     */
    ArrayList<DougouSubListInfo> dataList = new ArrayList<>();
    protected LoadingView loadingView;
    Handler handler;
    private HomeBallBean ball;
    private String cid;
    /**
     * True only after the last answer had at least 10 items; an error clears it.
     */
    private boolean hasMore;

    public CPriritorTabDuanShiPin(Context context) {
        super(context);
    }

    public CPriritorTabDuanShiPin(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CPriritorTabDuanShiPin(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }


    @Override
    public void onBallSelected(Object o, BaseTabFragment baseTabFragment) {
        // o must be a HomeBallBean, or the cast throws.
        ball = (HomeBallBean) o;
        loadingView.startLoading();
        // Restarting at page 1 makes the answer replace the previous category's items.
        pageIndex = 1;
        cid = ball.getCid();
        loadData();
    }

    /**
     * 加载数据
     */
    void loadData(){
        // The request carries the current cid and pageIndex, so callers set those first; the
        // answer arrives in onHttpResponse or onHttpError.
        CidRequest cidRequest = new CidRequest(12001, this);
        cidRequest.setParams(cid, pageIndex);
        RequestManager.getInstance().doRequest(cidRequest);
    }

    @Override
    public void onModuleSelected(Object o, MixedModuleFragment mixedModuleFragment) {

    }

    @Override
    public void clickRefresh() {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onHttpResponse(HttpRequest httpRequest) {
        // Loading and the refresh indicator end before parsing, whatever the body contains.
        loadingView.stopLoading();
        pullToRefreshView.onRefreshComplete();
        HttpResponse response = (HttpResponse) httpRequest.getResponse();
        Gson gson = new Gson();
        List<DougouSubListInfo> beans = gson.fromJson(response.getBodyArray(), new TypeToken<List<DougouSubListInfo>>() {}.getType());
        // An answer for page 1 (the page this request asked for) clears the list before appending,
        // so a pull-down or a new ball replaces the list instead of adding to it.
        int page = Integer.parseInt(httpRequest.getParams().get("page"));
        if(page == 1)
            dataList.clear();
        // 每页10条，不足一页说明没有更多
        if (beans.size() < 10){
            hasMore = false;
        }else {
            hasMore = true;
            // The next page comes from the page this answer was for, not from the field. Example:
            // page 2 with 10 items sets pageIndex to 3, while page 2 with 7 items leaves pageIndex
            // unchanged and stops further pull-ups.
            pageIndex = page + 1;
        }
        dataList.addAll(beans);
        // The no-data state depends on the merged list, so an empty later page keeps the earlier
        // items on screen.
        if(dataList.size() == 0) {
            loadingView.showNoData();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            loadingView.stopLoading();
            emptyView.setVisibility(View.GONE);
        }
        // The adapter always gets the whole accumulated list, not only the new page.
        adapter.setData(dataList);
    }

    @Override
    public void onHttpError(HttpRequest httpRequest) {
        loadingView.stopLoading();
        pullToRefreshView.onRefreshComplete();
        // Items already loaded stay on screen; after an error, pull-up only ends the refresh until
        // a pull-down or new selection returns a full page.
        hasMore = false;
        if(dataList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpStart(HttpRequest httpRequest) {

    }


    @Override
    public void initViews() {
        currentView = this;
        loadingView = new LoadingView(AppContextHolder.getAppContext(), findViewById(R.id.ll_data_loading));
        // Retry reloads with the current cid and pageIndex and does not reset the page.
        loadingView.setLoadingListener(new LoadingView.LoadingListener() {
            @Override
            public void clickRefresh() {
                loadData();
            }
        });
        publishButton = (ImageView) findViewById(R.id.duanshipin_pub);
        publishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recording needs a logged-in user; otherwise the login screen opens and nothing
                // is recorded.
                if (!LoginChecker.isLoggedIn()) {
                    PlatformUtils.gotoLogin(context, true);
                    return;
                }
                AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder().setResolutionMode(3)//分辨率模式
                                .setRatioMode(2)//画面比例模式
                                .setRecordMode(2)//录制模式
                                .setFilterList(FilterListProvider.getFilterList(getContext()))//滤镜资源列表
                                .setBeautyLevel(80)//美颜等级
                                .setBeautyStatus(true)//美颜状态
                                .setCameraType(CameraType.FRONT)//前置摄像头
                                .setFlashType(FlashType.ON)//闪光灯类型
                                .setNeedClip(true)//设置录制时候是否需要剪切
                                .setMaxDuration(60000)//设置录制最大时长 ms
                                .setMinDuration(1000)//设置录制最小时长 ms
                                .setVideoQuality(VideoQuality.HD) //设置视频录制质量
                                .setGop(5) //设置I帧间隔
                                .setVideoCodec(VideoCodecs.H264_SOFT_OPENH264) //视频编码格式
                                .setFrameRate(25)//设置帧率
                                .setCropMode(VideoDisplayMode.FILL) //设置裁剪模式
                                .setSortMode(0)
                                .build();
                // A true result from NetworkChecker.isBlocked() stops the flow before the recorder
                // starts.
                if (NetworkChecker.isBlocked()) return;

                // 启动拍摄
                AliyunVideoRecorder.startRecord(getContext(), recordParam, RecorderConfigHolder.getInstance().getUserName(), AppSettings.getRecorderParam());
            }
        });

        emptyView = (LinearLayout) findViewById(R.id.ll_no_data);
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty view hides it and reloads after 500 ms on the main thread;
                // handler is created below, but still inside initViews and before any tap can
                // arrive.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emptyView.setVisibility(View.GONE);
                        loadData();
                    }
                }, 500L);
            }
        });

        handler = new Handler(Looper.getMainLooper());
        // 下拉刷新列表
        pullToRefreshView = (PullToRefreshHeaderViewGridView) findViewById(R.id.recyclerview);
        gridView = pullToRefreshView.getRefreshableView();
        // BOTH enables pull-down to reload and pull-up to load the next page.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new DougouAdapter(getContext());
        pullToRefreshView.setAdapter(adapter);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<HeaderGridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                if(null != adapter) {
                    // The page-1 answer clears the list, so a pull-down replaces the items rather
                    // than adding to them.
                    pageIndex = 1;
                    loadData();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
                // Pull-up requests a page only when the last page was full; otherwise it just ends
                // the refresh so the indicator does not stay shown.
                if(null != adapter && hasMore) {
                    loadData();
                } else {
                    pullToRefreshView.onRefreshComplete();
                }
            }
        });
        pullToRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 跳转到全屏播放器
                Intent intent = new Intent(context, DougouPlayerActivity.class);
                intent.putExtra("cid", 0);
                // The whole loaded list goes in its Serializable form, so its item type must be
                // serializable at runtime; the player also gets the next page index and the tapped
                // position.
                intent.putExtra("dougouinfo", dataList);
                intent.putExtra("page_index",pageIndex);
                intent.putExtra("hasMore",true);
                intent.putExtra("play_position", position);
                context.startActivity(intent);

            }
        });

    }

    @Override
    public void refresh(boolean force) {

    }

    @Override
    public void destroy(boolean destroy) {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
