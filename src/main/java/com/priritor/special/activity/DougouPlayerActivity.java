/*
 * Shows short videos as a vertically paged list and plays only the row the paging layout manager
 * has settled on, using a Tencent VOD player. The list starts from intent extras: a whole page, a
 * single item, or nothing, in which case the first page is fetched. Further pages are fetched as
 * the user scrolls near the end. Selecting a page runs playVideoAt, which points the shared view
 * fields at that row's holder and gets or reuses the row's detail; bindShopInfo and
 * startVideoPlayback then build a fresh player. pausePlayback, the isSwitching flag and
 * onPageRelease work together so a paused player is not stopped twice. Per-row like, delete, join,
 * share and record actions send requests whose callbacks update both the visible row and the
 * matching videoList entry.
 */
package com.priritor.special.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import proxy.AppProxy;

import com.aliyun.apsaravideo.recorder.AliyunVideoRecorder;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dougou.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priritor.platform.utils.PlatformUtils;
import com.priritor.special.activity.BaseAppCompat.BaseAppCompatActivity;
import com.priritor.special.activity.BaseAppCompat.StatusBarUtil;
import com.priritor.special.fragment.CommentFragment;
import com.priritor.special.models.DougouSelfGoodsInfo;
import com.priritor.special.models.DougouSubListInfo;
import com.priritor.special.models.ShortVideoInfo;
import com.priritor.special.models.SocialInfo;
import com.priritor.special.models.VideoInfoNumsBean;
import com.priritor.special.views.LoadingDialogUtil;
import com.priritor.special.views.widget.BallProgressBar;
import com.priritor.special.views.widget.MusicView;
import com.priritor.special.views.widget.MyLayoutManager;
import com.priritor.special.views.widget.NetworkStateUtil;
import com.priritor.special.views.widget.ProgressView;
import com.priritor.special.views.widget.RoundCornerTransform;
import com.priritor.special.views.widget.VideoScrollListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tuita.sdk.TuitaSdkUtil;
import com.veldania.priritor.MainApplication;
import com.veldania.priritor.activity.ShareActionListener;
import com.veldania.priritor.circle.ui.CircleNavigator;
import com.veldania.priritor.circle.view.KeyboardHeightWatcher;
import com.veldania.priritor.circle.view.KeyboardState;
import com.veldania.priritor.im.ac.IMShareActivity;
import com.veldania.priritor.im.module.ImShareVideoDetail;
import com.veldania.priritor.im.util.ImageDefaults;
import com.veldania.priritor.im.util.PhotoUtils;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.share.ShareChannelHelper;
import com.veldania.priritor.share.ShareDispatcher;
import com.veldania.priritor.share.ShareHelper;
import com.veldania.priritor.share.ShareImageHelper;
import com.veldania.priritor.share.ShareLauncher;
import com.veldania.priritor.ui.ToastUtil;
import com.veldania.priritor.utils.BitmapUtil;
import com.veldania.priritor.utils.FilterListProvider;
import com.veldania.priritor.utils.LoginChecker;
import com.veldania.priritor.utils.NetworkChecker;
import com.veldania.priritor.utils.RecorderConfigHolder;
import com.veldania.priritor.utils.StringUtil;

import social.AddSocialRequest;

import shortvideo.CidRequest;
import shortvideo.DeleteVideoRequest;
import shortvideo.ForwardCountRequest;
import shortvideo.SocialInfoRequest;
import shortvideo.VideoDetailRequest;
import shortvideo.VideoInfoNumsRequest;

import sharing.ShareContent;
import settings.AppSettings;

import imagecache.ImageCacheManager;

import io.LikeRequest;
import io.UnlikeRequest;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import http.HttpCallback;
import http.HttpRequest;
import http.RequestManager;

/**
 * <p>Description: 分页视屏播放 </p>
 */
public class DougouPlayerActivity extends BaseAppCompatActivity implements Handler.Callback, ShareActionListener {

    /**
     * 关联id的传参key
     */
	public static final  String	 			BUNDLE_KEY_CID 	  = "";
	/**
	 * 标记是否正在分享
	 */
	public static boolean  shareStatus  =false;

	public static final int DEVICE_COME_FROM = 3;

	/**
	 * 每页视频数目
	 */
	public static final int PAGE_COUNT = 10;

	/**
	 * 是否添加了社群
	 */
	public static boolean hasCommunity = false;

	/**
	 * Static, so the mobile-network toast in startVideoPlayback appears at most once per process,
	 * not once per activity instance.
	 */
	public static boolean IS_SHOW_4G_ACCESS = false;

	/**
	 * videoView, playView, coverView, progressView, ballProgressBar, musicRotation and musicView
	 * point into the current row's holder. playVideoAt reassigns them only when it finds that row
	 * laid out, and they stay null until then.
	 */
	TXCloudVideoView videoView;

	private int pausedPosition; // 暂停时的视频item位置

	/**
	 * 视频播放进度ProgressBar
	 */
	ProgressView progressView;

	/**
	 * Visible while a row loads; the PLAY_EVT_PLAY_BEGIN event hides it.
	 */
	BallProgressBar ballProgressBar;

	/**
	 * 点击后播放视频的信息
	 */
	DougouSubListInfo currentVideo;

	private boolean isPlayStarted;

	private int seekPosition;

	GestureDetector gestureDetector;

	/**
	 * Detail of the playing video, taken from videoInfoCache or from a fresh detail response;
	 * bindShopInfo and startVideoPlayback both read it, and the playback URL comes from here.
	 */
	ShortVideoInfo currentVideoInfo;

	/**
	 * Read once in onCreate; each row compares it with the video owner to decide whether the
	 * delete button shows and which delete mode is sent.
	 */
	private String userId;     //用户ＩＤ
	/**
	 * Search keyword from the intent; requestVideoList sends an empty string when it is null or
	 * empty.
	 */
	private String keyword;
	/**
	 * Set only on the fetch-first path of onCreate; the first list response clears it and plays
	 * row 0.
	 */
	private boolean needsInitialLoad; // 缺省是否初始化视频详情的标志
	/**
	 * Set by pausePlayback; onResume restarts playback only when this is set and a row is current,
	 * then clears it.
	 */
	private boolean resumePending; // 标记是否暂停视频播放
    private String cacheFolder;    //腾讯播放器缓存目录
	/**
	 * Cleared at every playback start; handleMessage checks it one second later to decide whether
	 * to show the loading state.
	 */
	private boolean isPlayerPrepared; //播放器是否准备
	/**
	 * Reset to false by startPlay; while true, pausePlay and resumePlay leave the player
	 * untouched.
	 */
	private boolean  pauseBlocked;


	/**
	 *播放进度
	 */
	private final int MSG_PROGRESS = 1000;

	/**
	 * 评论界面
	 */
	private CommentFragment 		   commentFragment; 

	/**
	 * Created lazily by showProcessDialog and dismissed by both callbacks of the delete request.
	 */
	private ProgressDialog progressDialog;       //提示框
	/**
	 * Registered once by setUpdateReciever; finish unregisters it and nulls it so onDestroy does
	 * not unregister it again.
	 */
	VideoUpdateBroadCastRecever updateReceiver;

	/**
	 * A new instance is made for every startVideoPlayback; release() stops and drops the previous
	 * one first.
	 */
	TXVodPlayer vodPlayer;
	/**
	 * Replaced on every startVideoPlayback; startPlay builds one only when it is still null.
	 */
	private TXVodPlayConfig playConfig; //腾讯播放器配置

	/**
	 * Its listener only mirrors the keyboard state into the static KeyboardState.keyboardShown.
	 */
	KeyboardHeightWatcher keyboardHeightWatcher; //监听键盘弹出和收起

	RecyclerView videoRecyclerView; //视频列表的recyclerView
	/**
	 * Shown together with the custom title bar whenever a list response or error leaves videoList
	 * empty.
	 */
	private LinearLayout emptyView;

	/**
	 * Reports page release and page selection through the VideoScrollListener set in onCreate,
	 * which drives all play and stop switching.
	 */
	private MyLayoutManager
		layoutManager; //实现翻页滚动的recyclerView的类

	private VideoListAdapter
			videoAdapter;

	/**
	 * Community alias from the intent, passed as the last parameter of every list request.
	 */
	private String orgAlias; //当前所属社群

	/**
	 * Cleared as soon as a load-more is scheduled so that later scroll callbacks do not queue
	 * duplicate requests. A full page response sets it again, and so does a failed list request.
	 */
	boolean hasMore; //数据是否还有

	/**
	 * Read from the intent under BUNDLE_KEY_CID; it is the first list-request parameter and is
	 * forwarded in the IM share.
	 */
	private String relationId;



	/**
	 * When non-empty, the first entry with this id in each fetched page is dropped before the page
	 * is appended.
	 */
	private String excludeVideoId; //在视频列表中剔除此视频id

	/**
	 * Set to the current video's id when a share channel is chosen in loadData; the forward
	 * broadcast reports this id, and the 100012 response bumps the count only while it matches
	 * currentVideo.
	 */
	public String shareId;

	/**
	 * Its callback is this activity, so MSG_PROGRESS reaches handleMessage. It also carries the
	 * delayed load-more runnable; finish clears everything queued on it.
	 */
	Handler handler;

	/**
	 * Cleared by startPlay and set when PLAY_EVT_PLAY_BEGIN arrives.
	 */
	boolean playStarted; // 标记是否开始播放

	/**
	 * Set by pausePlayback; the next onPageRelease consumes it and returns early, so the paused
	 * player is not stopped there but by release() when the next video starts.
	 */
	boolean isSwitching; // 暂停后标记，翻页时跳过一次停止处理

	ImageView playView;

	/**
	 * 旋转唱片
	 */
	ObjectAnimator musicRotation;

	/**
	 * 音乐动画
	 */
	MusicView musicView;

	/**
	 * 视频播放封面
	 */
	ImageView coverView;

	/**
	 * Next page to request; taken from the intent (values below 1 become 1) and advanced only when
	 * a full page comes back.
	 */
	private int pageIndex = 1;

	/**
	 * 当前播放的视频位置
	 */
	int currentIndex = -1;

	/**
	 * 首次播放结束的标志
	 */
	boolean firstFrameRendered;
	/**
	 * 手动暂停的标志
	 */
	boolean pausedByUser;
	/**
	 * 顶部栏
	 */
	private LinearLayout titleBarContent;

    /**
     * 视频集合
     */
    ArrayList<DougouSubListInfo> videoList = new ArrayList<>();

	/**
	 * 缓存页面数据
	 */
	HashMap<Integer, ShortVideoInfo> videoInfoCache = new HashMap<>();

	/**
	 * From the intent's DELETE extra; when true, every row shows the delete button regardless of
	 * owner or admin flag.
	 */
	private boolean canDelete = false; //是否能删除其他用户发布的视屏.

	private AppProxy appProxy;

	/**
	 * 视频列表适配器
	 */
	final class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		/**
		 * View type 1 is the trailing footer reported by getItemViewType; every other position
		 * inflates a full-screen video row.
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			RecyclerView.ViewHolder holder;
			switch (viewType) {
				case 1: // footer
					View view = LayoutInflater.from(context).inflate(R.layout.rcv_list_footer, parent, false);
					holder = new FooterViewHolder(view);
					break;
				default:
					View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_player, parent, false);
					holder = new VideoViewHolder(itemView);
					break;

			}
			return holder;
		}


		public VideoListAdapter() {

		}

		/**
		 * The footer sits one past the last video, so with 10 videos position 10 is the footer; it
		 * exists only when getItemCount added it.
		 */
		@Override
		public int getItemViewType(int position) {

			if (position == videoList.size()) {
				return 1;
			}
			return 0;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

			// The footer row only shows its spinner; the load-more itself is triggered by the
			// scroll listener in onCreate.
			if (holder instanceof FooterViewHolder) {
				((FooterViewHolder) holder).loadingBar.setVisibility(View.VISIBLE);
			} else {
				final DougouSubListInfo bean = videoList.get(position);

				// The clicking flag on the bean blocks repeated like taps while a request is
				// pending; each rebind clears it.
				bean.setClicking(false);

				final VideoViewHolder viewHolder = (VideoViewHolder) holder;

				// Rows that are not playing get their thumbnail back to full opacity; the playing
				// row's cover is faded out by the player on PLAY_EVT_PLAY_BEGIN instead.
				if (currentIndex != position) {
					viewHolder.thumbView.animate().alpha(1.0f).start();
				}


				Glide.with((Activity) context)
						.asBitmap()
						.load(bean.getImg_url())
						.apply(new RequestOptions()
								.centerCrop()
								.placeholder(R.drawable.default_gray))
						.into(viewHolder.thumbView);

				// Guests are paused and sent to login; logged-in users toggle like or unlike
				// depending on the bean's current flag.
				viewHolder.likeLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!LoginChecker.isLoggedIn()) {
							pausePlayback();
							PlatformUtils.gotoLogin(context, true);
							return;
						}
						if (bean.isClicking()) {
							return;
						}
						bean.setClicking(true);
						// An Is_like of "1" means already liked, so this sends an unlike. On error
						// the liked icon and flag are restored; on success the count drops by one,
						// for example "12" becomes "11".
						if ("1".equals(bean.getIs_like())) {
							UnlikeRequest request = new UnlikeRequest(40027, new HttpCallback() {
								@Override
								public void onHttpStart(HttpRequest httpRequest) {

								}

								@Override
								public void onHttpError(HttpRequest httpRequest) {
									bean.setIs_like("1");
									viewHolder.likeIcon.setImageResource(R.drawable.icon_praise_select);
									bean.setClicking(false);
								}

								@Override
								public void onHttpResponse(HttpRequest httpRequest) {
									bean.setIs_like("0");
									bean.setLike_num(adjustCount(bean.getLike_num(), false, true));
									viewHolder.likeNumText.setText(bean.getLike_num());
									viewHolder.likeIcon.setImageResource(R.drawable.btn_dianz);
									bean.setClicking(false);
								}
							});
							request.setParams("", "", bean.getVideo_id(), RecorderConfigHolder.getInstance().getToken(), 3, 1, 0L, bean.getTitle(), "", "", "", "", 0L, bean.getVideo_id());
							RequestManager.getInstance().addRequest(request);
						} else {
							// Like branch: on success the count rises by one through adjustCount,
							// so "9999" crosses into the scaled 10000-and-over format. On error
							// the unliked state is restored.
							LikeRequest request = new LikeRequest(40009, new HttpCallback() {
								@Override
								public void onHttpStart(HttpRequest httpRequest) {

								}

								@Override
								public void onHttpError(HttpRequest httpRequest) {
									bean.setIs_like("0");
									viewHolder.likeIcon.setImageResource(R.drawable.btn_dianz);
									bean.setClicking(false);
								}

								@Override
								public void onHttpResponse(HttpRequest httpRequest) {
									bean.setIs_like("1");
									bean.setLike_num(adjustCount(bean.getLike_num(), false, false));
									viewHolder.likeNumText.setText(bean.getLike_num());
									viewHolder.likeIcon.setImageResource(R.drawable.icon_praise_select);
									bean.setClicking(false);
								}
							});
							request.setParams("", "", bean.getVideo_id(), RecorderConfigHolder.getInstance().getToken(), 3, 1, 0L, bean.getTitle(), "", "", "", "", 0L, bean.getVideo_id());
							RequestManager.getInstance().addRequest(request);
						}
					}
				});
				// Pauses first, then opens the community selection screen with this video's alias
				// as source and the row's id as relation_id.
				viewHolder.selectUseText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						pausePlayback();
						Intent intent = new Intent(context, DougouScialSelectActivity.class);
						intent.putExtra("type", 1);
						intent.putExtra("source", bean.getVideo_alias());
						intent.putExtra("isMoreCheck", true);
						intent.putExtra("relation_id", bean.getId());
						startActivity(intent);
					}
				});
				// hasCommunity is static, set by the 100005 response and reset to false in
				// onCreate. Rows bound before that response keep their old visibility, except the
				// current row, which the response updates directly.
				if (hasCommunity) {
					viewHolder.selectUseText.setVisibility(View.VISIBLE);
				} else {
					viewHolder.selectUseText.setVisibility(View.GONE);
				}
				// Delete shows for the video's owner, for an org admin flag of "1", or when the
				// activity was opened with DELETE set.
				if (userId.equals(bean.getUserId()) || "1".equals(bean.getIs_vorgm_admin()) || canDelete) {
					viewHolder.deleteText.setVisibility(View.VISIBLE);
					viewHolder.deleteText.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// Non-cancelable confirmation; only the positive button sends the
							// delete request and shows the blocking progress dialog.
							new AlertDialog.Builder(context)
									.setMessage("")
									.setCancelable(false)
									.setPositiveButton("", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
											showProcessDialog();
											// On success the whole activity finishes rather than
											// removing the row; on error only the dialog closes
											// and a toast shows.
											DeleteVideoRequest request = new DeleteVideoRequest(100010, new HttpCallback() {
												@Override
												public void onHttpStart(HttpRequest httpRequest) {


												}

												@Override
												public void onHttpError(HttpRequest httpRequest) {
													progressDialog.dismiss();
													Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
												}

												@Override
												public void onHttpResponse(HttpRequest httpRequest) {
													progressDialog.dismiss();
													Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
													finish();
												}
											});
											// The second parameter is "1" when the viewer owns the
											// video and "2" when deleting through admin rights or
											// the DELETE extra.
											request.setParams(bean.getId(), userId.equals(bean.getUserId()) ? "1" : "2");
											RequestManager.getInstance().addRequest(request);
										}
									})
									.setNegativeButton("", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int id) {
											dialog.dismiss();
										}
									})
									.create().show();
						}
					});
				} else {
					viewHolder.deleteText.setVisibility(View.GONE);
				}
				// Pauses before the login check so the video stops either way, then opens the
				// Aliyun recorder. The same recorder settings are built in showTitleBar, so the
				// two must be changed together.
				viewHolder.publishText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						pausePlayback();
						if (!LoginChecker.isLoggedIn()) {
							PlatformUtils.gotoLogin(context, true);
							return;
						}
						MainAppCompatActivity.ISHOME = false;

						AliyunSnapVideoParam mOutputParam = new AliyunSnapVideoParam.Builder()
								//设置视频的分辨率
								.setResolutionMode(3)
								//设置视频的 宽、高比例
								.setRatioMode(2)
								//录制模式
								.setRecordMode(2)
								//开启滤镜功能
								.setFilterList(FilterListProvider.getFilterList(DougouPlayerActivity.this))

								//设置美颜级别
								.setBeautyLevel(80)
								//开启美颜功能
								.setBeautyStatus(true)
								.setCameraType(CameraType.FRONT)
								.setFlashType(FlashType.ON)
								.setNeedClip(true)
								//设置最大录制时长和最小录制时长(ms)
								.setMaxDuration(60000)
								.setMinDuration(1000)

								//视频质量
								.setVideoQuality(VideoQuality.HD)
								//视频GOP大小
								.setGop(5)
								//编码器
								.setVideoCodec(VideoCodecs.H264_SOFT_OPENH264)
								//帧率
								.setFrameRate(25)
								//裁剪模式
								.setCropMode(VideoDisplayMode.FILL)
								// 视频列表排序规则
								.setSortMode(0)
								.build();
						// Recording starts only when NetworkChecker reports no block; otherwise
						// the tap just leaves the video paused.
						if (!NetworkChecker.isBlocked()) {
							AliyunVideoRecorder.startRecord(DougouPlayerActivity.this, mOutputParam, RecorderConfigHolder.getInstance().getUserName(), AppSettings.getRecorderParam());
						}
					}

				});

				// Loads the community avatar with rounded corners and a white border colour,
				// separate from the row thumbnail loaded above.
				Glide.with((Activity) context)
						.asBitmap()
						.load(bean.getImageUrl())
						.apply(new RequestOptions()
								.centerCrop()
								.placeholder(R.drawable.default_gray)
								.transform(new RoundCornerTransform(2.0f, getResources().getColor(R.color.white))))
						.into(viewHolder.socialPhoto);


				// Pauses, then opens the circle page for the video's alias.
				viewHolder.socialPhoto.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						pausePlayback();
						CircleNavigator.openCircle(context, bean.getVideo_alias(), "");
					}
				});

				// Passing jump as true only formats the number, for example "15500" shows as
				// "1.5".
				viewHolder.likeNumText.setText(adjustCount(bean.getLike_num(), true, true));

				// Shows whichever CommentFragment loadFragment built last, which is the one for
				// currentVideo, not necessarily for the bean bound here.
				viewHolder.commentLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						commentFragment.show(getFragmentManager(), "comment");
					}
				});
				// Reports a forward for currentVideo tagged with the current index, then opens the
				// share sheet, whose choice arrives in loadData. The response only bumps the shown
				// count once shareId already equals that video's id.
				viewHolder.shareLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						{  // 上传转发统计

							ForwardCountRequest request = new ForwardCountRequest(100012, DougouPlayerActivity.this);
							request.setId(currentVideo.getId());
							request.putTag("", currentIndex);
							RequestManager.getInstance().addRequest(request); // 添加转发的统计
						}
						if (shareHelper == null) {
							shareHelper = new ShareHelper(DougouPlayerActivity.this, DougouPlayerActivity.this, "43");
						}
						shareHelper.show();
					}
				});

				// Back goes through finish, which also pauses playback and unregisters the
				// receivers.
				viewHolder.backButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						finish();
					}
				});

				viewHolder.commentNumText.setText(adjustCount(bean.getComm_num(), true, false));

				viewHolder.shareNumText.setText(adjustCount(bean.getForward_num(), true, false));

				// The display name goes through StringUtil.getDisplayName before the @ is
				// prefixed.
				String name = StringUtil.getDisplayName(bean.getNickName());

				viewHolder.userNameText.setText("@" + name);
				viewHolder.descText.setText(bean.getTitle());
				// Is_vorgm "1" means already joined, so the button is hidden but keeps its space.
				// Otherwise the plain background is set again because a recycled holder may carry
				// the joined look.
				if ("1".equals(bean.getIs_vorgm())) {
					viewHolder.addSocialButton.setVisibility(View.INVISIBLE);
				} else {
					viewHolder.addSocialButton.setBackgroundResource(R.drawable.btn_add);
					viewHolder.addSocialButton.setVisibility(View.VISIBLE);
					viewHolder.addSocialButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							if (!LoginChecker.isLoggedIn()) {
								pausePlayback();
								PlatformUtils.gotoLogin(DougouPlayerActivity.this, true);
								return;
							}
							// On success the button switches to the selected image and fades out
							// over two seconds, and the list entry is marked joined so later binds
							// hide it. Errors leave everything as it was.
							AddSocialRequest request = new AddSocialRequest(51007, new HttpCallback() {
								@Override
								public void onHttpStart(HttpRequest httpRequest) {

								}

								@Override
								public void onHttpError(HttpRequest httpRequest) {

								}

								@Override
								public void onHttpResponse(HttpRequest httpRequest) {
									viewHolder.addSocialButton.setBackgroundResource(R.drawable.btn_add_select);
									viewHolder.addSocialButton.animate()
											.alpha(0)
											.scaleX(1)
											.scaleY(1)
											.setDuration(2000)
											.start();
									// Uses the position captured at bind time; entries are only
									// ever appended, so it still names the same video.
									videoList.get(position).setIs_vorgm("1");
								}
							});
							request.setParams(bean.getVideo_alias(), RecorderConfigHolder.getInstance().getUserId(), "1", "0");
							RequestManager.getInstance().addRequest(request);
						}
					});
				}
				// Sets the like icon from the bean, which onPageSelected refreshes from the server
				// counts.
				if ("1".equals(bean.getIs_like())) {
					viewHolder.likeIcon.setImageResource(R.drawable.icon_praise_select);
				} else {
					viewHolder.likeIcon.setImageResource(R.drawable.btn_dianz);
				}
			}
		}

		/**
		 * The footer is added only with two or more videos, so a single-video launch has no
		 * footer; 10 videos give 11 items.
		 */
		@Override
		public int getItemCount() {
			int size = videoList.size();
			if (videoList.size() >= 2) {  //footer
				size += 1;
			}
			return size;
		}
	}

	/**
	 * item支持视频播放
	 */
	public final class VideoViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Views of one full-screen row; playVideoAt copies several of them into the activity's
		 * shared fields when the row becomes current.
		 */
		public  TXCloudVideoView videoView;
		public  ImageView  thumbView;
		public  ImageView  playView;
		public  ProgressView progressView;
		public  ImageView musicIcon;
		public ImageView backButton;
		public RecyclerView productList;
		public LinearLayout productContent;
		public TextView productTitle;
		public TextView userNameText;
		public TextView descText;
		public ImageView socialPhoto;
		public ImageView addSocialButton;
		public RelativeLayout likeLayout;
		public ImageView likeIcon;
		public TextView likeNumText;
		public RelativeLayout commentLayout;
		public TextView commentNumText;
		public RelativeLayout shareLayout;
		public TextView shareNumText;
		public MusicView musicView;
		public ImageView dougouIcon;
		public  ImageView dougouImage;
		public BallProgressBar loadingBar;
		public TextView deleteText;
		public TextView selectUseText;
		public TextView publishText;
		public LinearLayout productContainer;

		/**
		 * One rotation of the music disc every six seconds, linear and repeating without end;
		 * startVideoPlayback starts it and the pause paths pause it through the shared field.
		 */
		ObjectAnimator musicRotation;

		public VideoViewHolder(View rootView) {
			super(rootView);
			videoView = (TXCloudVideoView) itemView.findViewById(R.id.video_view);
			thumbView = (ImageView) itemView.findViewById(R.id.img_thumb);
			playView = (ImageView) itemView.findViewById(R.id.img_play);
			progressView = (ProgressView) itemView.findViewById(R.id.progress);
			musicIcon = (ImageView) itemView.findViewById(R.id.iv_music);
			backButton = (ImageView) itemView.findViewById(R.id.iv_go_back);
			productList = (RecyclerView) itemView.findViewById(R.id.rcv_recommend_product);
			productContent = (LinearLayout) itemView.findViewById(R.id.ll_shop_comment_content);
			productTitle = (TextView) itemView.findViewById(R.id.tv_product_title);
			userNameText = (TextView) itemView.findViewById(R.id.tv_user_name);
			descText = (TextView) itemView.findViewById(R.id.tv_desc);
			socialPhoto = (ImageView) itemView.findViewById(R.id.iv_social_photo);
			addSocialButton = (ImageView) itemView.findViewById(R.id.iv_add_social);
			likeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_click_like);
			likeIcon = (ImageView) itemView.findViewById(R.id.iv_like);
			likeNumText = (TextView) itemView.findViewById(R.id.tv_like_num);
			commentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_comment);
			commentNumText = (TextView) itemView.findViewById(R.id.tv_comment_num);
			shareLayout = (RelativeLayout) itemView.findViewById(R.id.rl_share);
			shareNumText = (TextView) itemView.findViewById(R.id.tv_share_num);
			loadingBar = (BallProgressBar) itemView.findViewById(R.id.item_progress_bar);
			// Starts visible on every new holder so the row shows loading until its player reports
			// PLAY_EVT_PLAY_BEGIN.
			loadingBar.setVisibility(View.VISIBLE);
			musicView = (MusicView) itemView.findViewById(R.id.musicView);

			dougouIcon = (ImageView) itemView.findViewById(R.id.icon_dougou);
			dougouImage = (ImageView) itemView.findViewById(R.id.dougou_image);

			// AppSettings.isDougou chooses whether the brand icon shows and which music-disc
			// drawable is used.
			if (AppSettings.isDougou()) {
				dougouIcon.setVisibility(View.VISIBLE);
				musicIcon.setBackgroundResource(R.drawable.music_dougou);
			} else {
				dougouIcon.setVisibility(View.GONE);
				musicIcon.setBackgroundResource(R.drawable.music_yunyue);
			}

			// The frame animation starts as soon as the holder is built and is set to loop.
			dougouImage.setBackgroundResource(R.drawable.dougou_anim);
			AnimationDrawable mAnimationDrawable = (AnimationDrawable) dougouImage.getBackground();
			mAnimationDrawable.start();
			mAnimationDrawable.setOneShot(false);

			deleteText = (TextView) itemView.findViewById(R.id.tv_delete);
			selectUseText = (TextView) itemView.findViewById(R.id.tv_select_use);
			publishText = (TextView) itemView.findViewById(R.id.tv_publish);
			productContainer = (LinearLayout) itemView.findViewById(R.id.ll_product_content);


			musicRotation = ObjectAnimator.ofFloat(musicIcon, "rotation", 0f, 360.0f);
			musicRotation.setInterpolator(new LinearInterpolator());
			musicRotation.setRepeatCount(ValueAnimator.INFINITE);
			musicRotation.setDuration(6000);

			// When music is hidden in settings, the disc is gone, but its rotation animator is
			// still created and started.
			if (AppSettings.isMusicHidden()) {
				musicIcon.setVisibility(View.GONE);
			}
		}
	}

	static final class FooterViewHolder extends RecyclerView.ViewHolder {

		BallProgressBar loadingBar;

		FooterViewHolder(View rootView) {
			super(rootView);
			loadingBar = (BallProgressBar) itemView.findViewById(R.id.ball_progress_bar);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Keeps the screen on for the whole time the player is in front.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_dougou_player);

		appProxy=MainApplication. getProxy(getApplicationContext());

		setWindowImmersiveState();

		titleBarContent = (LinearLayout) findViewById(R.id.title_bar_content);

		emptyView = (LinearLayout) findViewById(R.id.ll_no_data);

		// Messages posted here go to handleMessage on this activity.
		handler = new Handler(this);

		videoRecyclerView = (RecyclerView) findViewById(R.id.rv_page_scroll);

		layoutManager = new MyLayoutManager(this,LinearLayoutManager.VERTICAL,false);

		videoAdapter = new VideoListAdapter();

		videoRecyclerView.setLayoutManager(layoutManager);

		videoRecyclerView.setAdapter(videoAdapter);

		// Load-more trigger: with PAGE_COUNT 10 the margin is 10 / 2 - 1 = 4, so with 10 videos
		// any last visible position of 6 or more fires. Position 0 never fires, and the request
		// runs 100 ms later.
		videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			}

			@Override
			public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
				if (hasMore) {
					LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
					int lastVisiblePosition = manager.findLastVisibleItemPosition();
					int length = videoList.size();
					if (lastVisiblePosition > 0) {
						if (lastVisiblePosition >= length - (PAGE_COUNT / 2 - 1) && hasMore) {
							hasMore = false;
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									requestVideoList();
								}
							}, 100);
						}
					}
				}
			}
		});
		// Page callbacks drive playback: release stops the row being left, and selection starts
		// the new one and refreshes its counts.
		layoutManager.setOnPageListener(new VideoScrollListener() {
				/**
				 *
				 * @param isNextPosition true:next item from current; false:previous item
				 *                       from current
				 * @param position
				 */
				@Override
				public void onPageRelease(boolean isNextPosition, int position) {
					// Drops any pending loading message, then treats child 0 as the released row
					// when moving to the next item and child 1 when moving back.
					handler.removeMessages(MSG_PROGRESS);
					final int viewClickPosition = isNextPosition ? 0 : 1;
					// A pause just before the page change consumes this one release and skips the
					// stop, leaving the player to startVideoPlayback's release().
					if (isSwitching) {
						isSwitching = false;
						return;
					} 

					if (musicView != null) {
						musicView.stop();
					}

					View preView = videoRecyclerView.getChildAt(viewClickPosition);

					// Stops the player and puts the released row back to its idle look: progress
					// reset, thumbnail shown, play icon hidden.
					if (preView != null) {
						stopPlay();
						ImageView thumbView = (ImageView) preView.findViewById(R.id.img_thumb);
						ImageView playView = (ImageView) preView.findViewById(R.id.img_play);
						ProgressView progressView = (ProgressView) preView.findViewById(R.id.progress);
						progressView.reset();
						thumbView.animate().alpha(1.0f).start();
						playView.animate().alpha(0.0f).start();
					}
				}

				@Override
				public void onPageSelected(final int renderViewPosition, boolean bottom) {
					// Ignores the bottom signal and re-selection of the row that is already
					// current.
					if (bottom || renderViewPosition == currentIndex) {
						return;
					}

					playVideoAt(renderViewPosition);

					// Refreshes like, comment and forward counts for the selected row and writes
					// them into its videoList entry, so a row off screen shows them on its next
					// bind.
					VideoInfoNumsRequest infoNumsRequest = new VideoInfoNumsRequest(100013, new HttpCallback() {
						public void onHttpStart(HttpRequest httpRequest) {

						}

						public void onHttpError(HttpRequest httpRequest) {

						}

						public void onHttpResponse(HttpRequest httpRequest) {
							//更新点赞、评论、分享次数
							HttpResponse response = (HttpResponse) httpRequest.getResponse();
							VideoInfoNumsBean infoNumsBean = new Gson().fromJson(response.getBody(), new TypeToken<VideoInfoNumsBean>() {
							}.getType());
							VideoViewHolder viewHolder = (VideoViewHolder) videoRecyclerView.findViewHolderForLayoutPosition(renderViewPosition);
							// 已经翻走时这一行不在屏上：只更新数据，绑定时显示
							if (viewHolder != null) {
								if ("1".equals(infoNumsBean.getIs_like())) {
									viewHolder.likeIcon.setImageResource(R.drawable.icon_praise_select);
								} else {
									viewHolder.likeIcon.setImageResource(R.drawable.btn_dianz);
								}
								viewHolder.likeNumText.setText(adjustCount(infoNumsBean.getLike_num(), true, false));
								viewHolder.commentNumText.setText(adjustCount(infoNumsBean.getComm_num(), true, false));
								viewHolder.shareNumText.setText(adjustCount(infoNumsBean.getForward_num(), true, false));
							}

							DougouSubListInfo dougouSubListInfo = videoList.get(renderViewPosition);
							dougouSubListInfo.setLike_num(infoNumsBean.getLike_num());
							dougouSubListInfo.setComm_num(infoNumsBean.getComm_num());
							dougouSubListInfo.setForward_num(infoNumsBean.getForward_num());

							dougouSubListInfo.setIs_like(infoNumsBean.getIs_like());
						}
					});
					// playVideoAt has just set currentVideo to the selected row, so the counts are
					// requested for that video.
					infoNumsRequest.setId(currentVideo.getId());
					RequestManager.getInstance().addRequest(infoNumsRequest);
				}
			});

		userId = RecorderConfigHolder.getInstance().getUserId();

		keyword = getIntent().getStringExtra("keyword");

		commentFragment = new CommentFragment();

		relationId = getIntent().getStringExtra(BUNDLE_KEY_CID);

		canDelete = getIntent().getBooleanExtra("DELETE", false);

		// Single-video launch, as built by invoke.
		DougouSubListInfo infoLocal = (DougouSubListInfo) getIntent().getSerializableExtra("dougouinfoSingle");

		orgAlias = getIntent().getStringExtra("org_alias");

		// Index of the first video to play; with a passed list it must be inside that list,
		// because it is used directly with get.
		startPosition = getIntent().getIntExtra("play_position", 0);

		pageIndex = getIntent().getIntExtra("page_index", 1);

		if (pageIndex <= 0) {
			pageIndex = 1;
		}

		// Whether the caller's list has more pages; a single-item or fetch-first launch defaults
		// to false until a response says otherwise.
		hasMore = getIntent().getBooleanExtra("hasMore", false);


		/**
		 *  若传入集合不为null，直接播放
		 *
		 */
        ArrayList<DougouSubListInfo> infoList= (ArrayList<DougouSubListInfo>) getIntent().getSerializableExtra("dougouinfo");
        // A passed page is shown at startPosition and its comment fragment is built right away.
        if (null != infoList && infoList.size()>0) {

			videoList.addAll(infoList);

			videoRecyclerView.scrollToPosition(startPosition);

			videoAdapter.notifyDataSetChanged();

			currentVideo = infoList.get(startPosition);

			loadFragment(true);

		} else if (null != infoLocal) {

          /**
           * 若传入单个实体，时，直接处理
           */

			videoList.add(infoLocal);

			// The single-item path gives the comment fragment only the video URL; playVideoAt
			// replaces it with a full one once row 0 plays.
			currentVideo = infoLocal;

			videoAdapter.notifyDataSetChanged();

			Bundle bundle = new Bundle();
			bundle.putString("videoUrl", currentVideo.getVideo_id());
			commentFragment.setArguments(bundle);
		} else {
            // Nothing was passed, so the first page is fetched behind a loading dialog and row 0
            // plays from the response.
            needsInitialLoad = true;

			LoadingDialogUtil.show(this);

			requestVideoList();
		}
		// Plays after 100 ms so the RecyclerView has laid out the row; in the fetch-first path the
		// list is still empty and playVideoAt does nothing.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				playVideoAt(startPosition);
			}
		}, 100);

		// The community check runs a second after creation, and again after every list response.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				requestSocialInfo();
			}
		}, 1000);

		// Fetches counts for the starting row when the list already holds it; the starting row
		// does not pass through onPageSelected.
		if (videoList.size() > startPosition) {
			final int position = startPosition;
			if (null != currentVideo) {
				VideoInfoNumsRequest infoNumsRequest
						= new VideoInfoNumsRequest(100013, new HttpCallback() {

					public void onHttpStart(HttpRequest httpRequest) {

					}

					public void onHttpError(HttpRequest httpRequest) {

					}

					public void onHttpResponse(HttpRequest httpRequest) {
						HttpResponse response = (HttpResponse) httpRequest.getResponse();
						VideoInfoNumsBean infoNumsBean = new Gson().fromJson(response.getBody(), new TypeToken<VideoInfoNumsBean>() {
						}.getType());
						VideoViewHolder viewHolder = (VideoViewHolder) videoRecyclerView.findViewHolderForLayoutPosition(position);
						// 首次布局之前到达时还没有这一行：只更新数据，绑定时显示
						if (viewHolder != null) {
							if ("1".equals(infoNumsBean.getIs_like())) {
								viewHolder.likeIcon.setImageResource(R.drawable.icon_praise_select);
							} else {
								viewHolder.likeIcon.setImageResource(R.drawable.btn_dianz);
							}
							viewHolder.likeNumText.setText(adjustCount(infoNumsBean.getLike_num(), true, false));
							viewHolder.commentNumText.setText(adjustCount(infoNumsBean.getComm_num(), true, false));
							viewHolder.shareNumText.setText(adjustCount(infoNumsBean.getForward_num(), true, false));
						}

						DougouSubListInfo dougouSubListInfo = videoList.get(position);
						dougouSubListInfo.setLike_num(infoNumsBean.getLike_num());
						dougouSubListInfo.setComm_num(infoNumsBean.getComm_num());
						dougouSubListInfo.setForward_num(infoNumsBean.getForward_num());

						dougouSubListInfo.setIs_like(infoNumsBean.getIs_like());
					}
				});

				infoNumsRequest.setId(currentVideo.getId());

				RequestManager.getInstance().addRequest(infoNumsRequest);
			}
		}

		// Resets the static flag so a value left by an earlier instance does not show the select
		// button before this instance's response arrives.
		hasCommunity = false;

		IntentFilter filter = new IntentFilter();

		filter.addAction("FORWARD_SHORT_VIDEO");

		// FORWARD_SHORT_VIDEO broadcasts report a finished forward; finish or onDestroy
		// unregisters this receiver.
		registerReceiver(forwardReceiver, filter);

		setUpdateReciever();
		keyboardHeightWatcher = new KeyboardHeightWatcher(this);
		keyboardHeightWatcher.setKeyboardListener(new KeyboardHeightWatcher.KeyboardHeightListener() {
			@Override
			public void onKeyboardShow(int keyboardHeight) {
				KeyboardState.keyboardShown = true;
			}

			@Override
			public void onKeyboardHide(int keyboardHeight) {
				KeyboardState.keyboardShown = false;
			}
		});

	}

	/**
	 * 切换到指定位置的视频，获取视频详情后开始播放
	 */
	private void playVideoAt(final int renderViewPosition) {
		// Positions past the list are ignored, which covers the empty list during the first fetch.
		if (videoList.size() > renderViewPosition) {

			final DougouSubListInfo video = videoList.get(renderViewPosition);

			if (renderViewPosition != currentIndex) {    
				if(currentIndex!=renderViewPosition) {

				// currentIndex is set before any request goes out so that the detail callback can
				// tell whether the user has moved on.
				currentIndex = renderViewPosition;

				currentVideo=videoList.get(renderViewPosition);
				loadFragment(true);
				// If the row is not laid out yet, the shared view fields keep pointing at the
				// previous row.
				final VideoViewHolder holder = (VideoViewHolder) videoRecyclerView.findViewHolderForLayoutPosition(renderViewPosition);
				if (holder != null && holder.itemView != null) {
					videoView = holder.videoView;
					playView = holder.playView;
					coverView = holder.thumbView;
					progressView = holder.progressView;
					ballProgressBar = holder.loadingBar;
					musicRotation = holder.musicRotation;
					musicView = holder.musicView;
					coverView.animate().alpha(1.0f).start(); // make thumbnail visible
				
					// Rebuilt for each current row; a touch-down collapses the full product list
					// back to the summary line.
					gestureDetector = new GestureDetector(DougouPlayerActivity.this, new GestureDetector.SimpleOnGestureListener() {

						@Override
						public boolean onDown(MotionEvent e) {
							holder.productList.setVisibility(View.GONE);
							holder.productContent.setVisibility(View.VISIBLE);
							return true;
						}

						@Override
						public boolean onSingleTapUp(MotionEvent e) {
							return false;
						}

						@Override
						@SuppressLint("NewApi")
						public boolean onSingleTapConfirmed(MotionEvent e) {
							return true;
						}

						@Override
						public boolean onDoubleTap(MotionEvent e) {
								return true;
						}
					});
				}
				}

				// Looked up again for detail binding; it is null when the row has no layout yet.
				final VideoViewHolder viewHolder = (VideoViewHolder) videoRecyclerView.findViewHolderForLayoutPosition(renderViewPosition);

				//获取视频详情
				if (!videoInfoCache.containsKey(renderViewPosition)) {
					VideoDetailRequest request = new VideoDetailRequest(100008, new HttpCallback() {
						@Override
						public void onHttpStart(HttpRequest httpRequest) {

						}

						@Override
						public void onHttpError(HttpRequest httpRequest) {

						}

						@Override
						public void onHttpResponse(HttpRequest httpRequest) {
							HttpResponse response = (HttpResponse) httpRequest.getResponse();
							ShortVideoInfo info = new Gson().fromJson(response.getBody(), new TypeToken<ShortVideoInfo>() {
							}.getType());
							// Stored even when the user has already moved on, so coming back to
							// this row skips the request.
							videoInfoCache.put(renderViewPosition, info);
							// 已经翻到别的视频，或这一行还没布局时只缓存，不在当前页播放
							if (renderViewPosition == currentIndex && viewHolder != null) {
								currentVideoInfo = info;
								bindShopInfo(viewHolder);
							}
						}
					});
					request.setId(video.getId());
					RequestManager.getInstance().addRequest(request);
				} else {
					// Cached rows skip the request; bindShopInfo then starts playback at once.
					currentVideoInfo = videoInfoCache.get(renderViewPosition);
					bindShopInfo(viewHolder);
				}
			}
		}
	}

	//显示自定义的顶栏
	private void showTitleBar() {
		// Shown only when the list ends up empty, so the user still has a way to record from an
		// empty screen.
		titleBarContent.setVisibility(View.VISIBLE);
		titleBarContent.findViewById(R.id.iv_right_btn).setVisibility(View.GONE);
		((TextView)titleBarContent.findViewById(R.id.btn_right)).setText("");
		titleBarContent.findViewById(R.id.ll_right_btn).setVisibility(View.VISIBLE);
		titleBarContent.findViewById(R.id.ll_right_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				pausePlayback();
				if (!LoginChecker.isLoggedIn()) {
					PlatformUtils.gotoLogin(context, true);
					return;
				}
				MainAppCompatActivity.ISHOME = false;

				AliyunSnapVideoParam mOutputParam = new AliyunSnapVideoParam.Builder()
						//设置视频的分辨率
						.setResolutionMode(3)
						//设置视频的 宽、高比例
						.setRatioMode(2)
						//录制模式
						.setRecordMode(2)
						//开启滤镜功能
						.setFilterList(FilterListProvider.getFilterList(DougouPlayerActivity.this))

						//设置美颜级别
						.setBeautyLevel(80)
						//开启美颜功能
						.setBeautyStatus(true)
						.setCameraType(CameraType.FRONT)
						.setFlashType(FlashType.ON)
						.setNeedClip(true)
						//设置最大录制时长和最小录制时长(ms)
						.setMaxDuration(60000)
						.setMinDuration(1000)

						//视频质量
						.setVideoQuality(VideoQuality.HD)
						//视频GOP大小
						.setGop(5)
						//编码器
						.setVideoCodec(VideoCodecs.H264_SOFT_OPENH264)
						//帧率
						.setFrameRate(25)
						//裁剪模式
						.setCropMode(VideoDisplayMode.FILL)
						// 视频列表排序规则
						.setSortMode(0)
						.build();
				if (!NetworkChecker.isBlocked()) {
					AliyunVideoRecorder.startRecord(DougouPlayerActivity.this, mOutputParam, RecorderConfigHolder.getInstance().getUserName(), AppSettings.getRecorderParam());
				}
			}
		});

		// With the immersive window the content starts under the status bar, so the white spacer
		// is sized to the status bar height.
		int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
		View stateBar = findViewById(R.id.state_bar);
		stateBar.setVisibility(View.VISIBLE);
		stateBar.setBackgroundResource(R.color.white);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stateBar.getLayoutParams();
		layoutParams.height = statusBarHeight;
		stateBar.setLayoutParams(layoutParams);
	}

	/**
	 * The response comes back as request 100005 in onHttpResponse, where it sets hasCommunity.
	 */
	final void requestSocialInfo() {
		SocialInfoRequest request = new SocialInfoRequest(100005, this);
		request.setParams();
		RequestManager.getInstance().addRequest(request);
	}

	/**
	 * 传递单个视频信息，直接播放视频
	 * @param context
	 * @param videoID 视频的id
	 * @param image_url 视频封面图
	 * @param imageUrl 社群头像url
	 * @param title 标题
	 * @param comm_num 评论数
	 * @param like_num 点赞数
	 * @param forward_num 分享数
	 * @param video_alias 所属社群id
	 * @param is_vorgm 关注与否标志
	 * @param keyword 关键词,传空或null
	 * @param nickName 昵称
	 */
	public static void invoke(Context context, String videoID, String image_url, String imageUrl,
							  String title, String comm_num, String like_num, String forward_num,
							  String video_alias, String is_vorgm,String keyword, String nickName){

		// videoID fills both id and video_id; onCreate then takes its single-item path with no
		// paging and no footer.
		Intent intent=new Intent(context,DougouPlayerActivity.class);

		DougouSubListInfo dougouSubListInfo = new DougouSubListInfo();
		dougouSubListInfo.setId(videoID);
		dougouSubListInfo.setVideo_id(videoID);
		dougouSubListInfo.setImageUrl(imageUrl);
		dougouSubListInfo.setImg_url(image_url);
		dougouSubListInfo.setTitle(title);
		dougouSubListInfo.setComm_num(comm_num);
		dougouSubListInfo.setLike_num(like_num);
		dougouSubListInfo.setForward_num(forward_num);
		dougouSubListInfo.setVideo_alias(video_alias);
		dougouSubListInfo.setIs_vorgm(is_vorgm);
		dougouSubListInfo.setNickName(nickName);
		intent.putExtra("dougouinfoSingle", dougouSubListInfo);
		context.startActivity(intent);
	}
    /**
     * 显示商品信息
     * @param holder
     */
	private void bindShopInfo(final VideoViewHolder holder) {

		// Without shop info the product area and the animated shop icon are hidden. Otherwise only
		// the first item's title goes into the summary, and the full list is filled but stays
		// collapsed until the icon is tapped.
		if (currentVideoInfo.getShop_info()==null || currentVideoInfo.getShop_info().size()==0){
			holder.productContainer.setVisibility(View.GONE);
			holder.dougouImage.setVisibility(View.GONE);
		} else{
			DougouSelfGoodsInfo.GoodListBean goodsDetail = currentVideoInfo.getShop_info().get(0);
			holder.productTitle.setText(goodsDetail.getTitle());
			holder.productContainer.setVisibility(View.GONE);
			holder.dougouImage.setVisibility(View.VISIBLE);
			holder.productContent.setVisibility(View.VISIBLE);
			holder.productList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
			holder.productList.setNestedScrollingEnabled(true);
			holder.productList.setAdapter(new GoodsAdapter(currentVideoInfo.getShop_info()));
			// Tapping the shop icon expands the list and puts the play icon, progress bar and
			// music animations into their paused look.
			holder.dougouImage.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View view) {
                    if (currentVideoInfo.getShop_info().size()>0){
                        holder.productContent.setVisibility(View.GONE);
                        holder.productList.setVisibility(View.VISIBLE);
                    }
					playView.animate().alpha(.5f).scaleX(.4f).scaleY(.4f).start();
					progressView.pause();
					musicView.stop();
					// Animator.pause needs API 19, hence the KitKat check.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)musicRotation.pause();
				}
			});
		}

		// Every call, with or without products, ends by starting playback of currentVideoInfo.
		startVideoPlayback();//播放视频
	}

    /**
     * 加载评论界面
     * @param cutLengthOfVideo 视频是不是二维码去尾
     */
	private void loadFragment(boolean cutLengthOfVideo) {

		// A fresh fragment is built for each video so its arguments always match currentVideo;
		// cutLengthOfVideo is passed to setCutVideo.
		commentFragment = new CommentFragment();
		Bundle bundle = new Bundle();
		bundle.putString("videoUrl",currentVideo.getVideo_id());
		bundle.putString("videoTitle", currentVideo.getTitle());
		bundle.putString("videoId", currentVideo.getId());
		bundle.putString("getComm_num", currentVideo.getComm_num());

		commentFragment.setArguments(bundle);

		commentFragment.setCutVideo(cutLengthOfVideo);

	}
	/*
	 * 监听网络变化广播注册
	 */
	public void setUpdateReciever() {
		// Registers only once. The priority lets this receiver run early in an ordered broadcast,
		// which is what allows abortBroadcast in its onReceive to take effect.
		if (null == updateReceiver) {
			IntentFilter inf = new IntentFilter();
			inf.addAction("net_status_action");
			inf.setPriority(111120);
			updateReceiver = new VideoUpdateBroadCastRecever();
			registerReceiver(updateReceiver, inf);
		}
	}

	@Override
	public void onBackPressed() {

        // Back closes an open comment sheet first and only finishes when none is showing.
        if (commentFragment.isVisible()){
			commentFragment.close();
        } else{
            finish();
        }
	}
	/**
	 * shareImageUrl and shareThumb are filled by getNewsShareContent each time a share is built.
	 */
	private String shareImageUrl;
	private Bitmap shareThumb;
	/**
	 * 请求视频列表
	 */
	final void requestVideoList() {
		// The response arrives as request 100002 in onHttpResponse or onHttpError on this
		// activity.
		CidRequest request = new CidRequest(100002, this);
		request.setParams(relationId, pageIndex,
                StringUtil.isEmpty(keyword)?"" : keyword, orgAlias );
		RequestManager.getInstance().addRequest(request);

	}


	/**
	 * 视频列表请求成功
	 */
	@Override
	public void onHttpResponse(HttpRequest request) {

		// The loading dialog is dismissed for every response, not only for the list request.
		super.onHttpResponse(request);

		LoadingDialogUtil.dismiss();

		switch (request.getRequestId()) {
			case 100002:

				HttpResponse response = (HttpResponse) request.getResponse();

				List<DougouSubListInfo> infoList = new Gson().fromJson(response.getBodyArray(),
						new TypeToken<List<DougouSubListInfo>>() {
                }.getType());

				// The size check runs before the excluded video is removed, so a full page of 10
				// still advances pageIndex even if one entry is then dropped; 7 items end paging.
				if (infoList.size() < PAGE_COUNT) { //返回不足一页时没有更多数据
					hasMore = false;
				} else {
					pageIndex++;
					hasMore = true;
				}
				// The loop breaks right after the remove, so the for-each never advances over the
				// changed list.
				if (!TextUtils.isEmpty(excludeVideoId)) {
					for (DougouSubListInfo info : infoList) {
						if (excludeVideoId.equals(info.getId())) {
							infoList.remove(info);
							break;
						}
					}
				}
				videoList.addAll(infoList);

				// Insertion is announced from the old size, for example 10 existing plus 10 new
				// inserts positions 10 to 19. The check only skips when nothing was appended and
				// the current row is the last one.
				if (currentIndex < videoList.size() - 1) {
					videoAdapter.notifyItemRangeInserted(videoList.size() - infoList.size(), infoList.size());
				}
                // Plays row 0 after 100 ms so that the freshly inserted rows are laid out.
                if (needsInitialLoad) { // 初始化视频的详细信息
                    needsInitialLoad = false;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							playVideoAt(0);
						}
					}, 100);
				}
				if(videoList.size()==0)
                {
                	//数据为空时显示自定义的顶栏
					showTitleBar();
					emptyView.setVisibility(View.VISIBLE);
                }
                else
                {
                	//隐藏自定义的顶栏
                	titleBarContent.setVisibility(View.GONE);
					emptyView.setVisibility(View.GONE);
                }
				// Checks community membership again after every list response, since hasCommunity
				// also needs a non-empty list.
				requestSocialInfo();
				break;
			case 100005:
				HttpResponse socialResponse = (HttpResponse) request.getResponse();
				ArrayList<SocialInfo> socialList = new Gson().fromJson(socialResponse.getBodyArray(),
						new TypeToken<List<SocialInfo>>() {
						}.getType());
				// hasCommunity is true only when both the social list and videoList are non-empty.
				if (socialList != null && socialList.size() > 0 && videoList.size() > 0) {
					hasCommunity = true;
				} else {
					hasCommunity = false;
				}
				// Only the current row is updated here; other rows pick up the flag when they are
				// next bound.
				if (currentIndex >= 0) {
					VideoViewHolder holder = (VideoViewHolder) videoRecyclerView.findViewHolderForLayoutPosition(currentIndex);
					if (holder != null) {
						if (hasCommunity) {
							holder.selectUseText.setVisibility(View.VISIBLE);
						} else {
							holder.selectUseText.setVisibility(View.GONE);
						}
					}
				}
				break;
			case 100012: //更新分享数
				// The forward count is raised locally by one instead of being refetched, and only
				// while the reported share is for the current video.
				if (currentVideo.getId().equals(shareId)) {
					String forwardNumOld = currentVideo.getForward_num();
					String forwardNumNew = adjustCount(forwardNumOld, false, false);
					currentVideo.setForward_num(forwardNumNew);
					if (currentIndex >= 0) {
						// The tag holds the row index at send time, so the text changes only if
						// the user is still on that row.
						int index = (Integer) request.getTag("");
						if (currentIndex == index) {
							VideoViewHolder holder = (VideoViewHolder) videoRecyclerView.findViewHolderForLayoutPosition(currentIndex);
							if (holder != null) {
								holder.shareNumText.setText(adjustCount(currentVideo.getForward_num(), true, false));
							}
						}
					}
				}
				break;

			default:
		}
	}

	/**
	 * 格式化数字
	 * @param adjustString 需格式化的字符串
	 * @param jump 为true时只格式化，不加减
	 * @param isDecreasing 是增大还是减小1
	 * @return
	 */
	static String adjustCount(String adjustString, boolean jump, boolean isDecreasing) {
		// With jump true the number is only formatted; otherwise it is raised or lowered by one
		// first. Non-numeric or null input is logged and returned unchanged. Nothing clamps at
		// zero, so lowering "0" gives "-1".
		try {
			float num = Float.parseFloat(adjustString);
			if (jump) {
				adjustString = formatCount(num);
			} else {
				if (isDecreasing) { //是否需要减一
					num -= 1.0f;
				} else {
					num += 1.0f;
				}

				adjustString = formatCount(num);
			}
		} catch (Exception e) {
			Log.e("DougouPlayerActivity", "NumException:-" + adjustString);
		}
		return adjustString;
	}

	/**
	 * 根据num大小确定显示的格式
	 * @param num 需要格式化的数
	 * @return
	 */
	private static String formatCount(float num) {

		// Below 10000 the value is truncated to an integer, so 9999.9 shows as 9999. From 10000 up
		// it is divided by 10000 and cut to one decimal: 15500 becomes 1.5, and 10000 becomes 1.0,
		// which drops its trailing .0 to give 1.
		String count = "";
		if (num >= 10000f) {
			String scalNum = new BigDecimal(num).movePointLeft(4).setScale(1, BigDecimal.ROUND_DOWN).toPlainString();
			if (scalNum.endsWith(".0")) {
				scalNum = scalNum.replace(".0", "");
			}
			count += scalNum + "";
		} else {

			count += (int) num + "";
		}
		return count;
	}

	@Override
	public void onHttpError(HttpRequest request) {

		super.onHttpError(request);

		LoadingDialogUtil.dismiss();

		Log.e("ddd", "player info error");

		// Any failed list request, first page or later, re-enables load-more, so the next scroll
		// near the end retries the same pageIndex.
		if (request.getRequestId() == 100002) {
			hasMore = true; // 加载更多失败，下次滑到底时再请求
		}

        // The empty state is set again on every error so that a failed first fetch still shows the
        // title bar and the empty view.
        if(videoList.size()==0)
        {
			showTitleBar();
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
        	titleBarContent.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
        }
	}
	
	/**
	 * On each forward broadcast it clears shareStatus and reports a forward for shareId, tagged
	 * with the row index at that moment; the 100012 response then updates the count.
	 */
	BroadcastReceiver forwardReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			shareStatus = false;
			ForwardCountRequest request = new ForwardCountRequest(100012, DougouPlayerActivity.this);
			request.setId(shareId);
			request.putTag("", currentIndex);
			RequestManager.getInstance().addRequest(request); // 添加转发的统计
		}
	};	//分享的广播

	/**
	 * Created on the first share tap and reused afterwards, with this activity as both context and
	 * action listener.
	 */
	private ShareHelper shareHelper;


	/**
	 * 开始播放当前视频
	 */
	private void startVideoPlayback() {

		isPlayerPrepared = false;

		isPlayStarted = false;

		// Network type 1 skips both checks. Type 0 is treated as offline, as its toast says, and
		// returns before any player is built. Any other type shows a toast once per process.
		if (NetworkStateUtil.getNetworkType(this) != 1) {
			if (NetworkStateUtil.getNetworkType(this) == 0) {
				playView.animate().alpha(.5f).scaleX(.4f).scaleY(.4f).start();
				Toast.makeText(this, "当前无网络可用,请检查网络!", Toast.LENGTH_SHORT).show();//当前无网络可用,请检查网络!
				return;
			} else if (!IS_SHOW_4G_ACCESS) {
				IS_SHOW_4G_ACCESS = true;
				ToastUtil.showToast(this, "");
			}
		}

        // seekPosition and isPlayStarted are only reset and set here; no other code shown reads
        // them.
        seekPosition=-1;

		playView.animate().alpha(0).scaleX(1f).scaleY(1f).start();

		// The referer header must be in the shared HEADER map before the config below copies it
		// for this video's URL.
		setHead(currentVideoInfo.getVideo_url()); //每个视频添加的 header 部分

		videoView.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
		release(); // 先停止并释放上一个播放器（暂停后翻页时它没有停止）
		vodPlayer = new TXVodPlayer(context);

		playConfig = new TXVodPlayConfig();
		// Keeps up to 15 cached items and asks for progress events every 200 ms, which feed
		// progressView.
		playConfig.setMaxCacheItems(15);
		playConfig.setProgressInterval(200);
		playConfig.setHeaders(HEADER);
		vodPlayer.setConfig(playConfig);
		vodPlayer.setAutoPlay(true);

		vodPlayer.setVodListener(new ITXVodPlayListener() {
			@Override
			public void onPlayEvent(TXVodPlayer player, int event, final Bundle param) {
				switch (event) {
					// If the user paused before the first frame, the player pauses at once so
					// autoplay does not override that choice.
					case 2003: { //收到首帧
						if(pausedByUser) {
							if(vodPlayer!=null) {
								vodPlayer.pause();
							}
						}
					}
						break;
					// Cancels the pending loading message so handleMessage does not show loading
					// after playback has begun, and fades the cover out over 200 ms.
					case TXLiveConstants.PLAY_EVT_PLAY_BEGIN: {  //开始播放
						playStarted = true;
						coverView.animate().alpha(0.0f).setDuration(200).start();
						handler.removeMessages(MSG_PROGRESS);
						progressView.stopLoading();
						ballProgressBar.setVisibility(View.GONE);
						progressView.setProgress(0.0f, vodPlayer);
					}
						break;
					case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS: { //播放进度
						progressView.setProgress(vodPlayer.getCurrentPlaybackTime(), vodPlayer);
					}
					break;
					// Loops by seeking to 0 and resuming; firstFrameRendered marks that one full
					// pass has finished.
					case TXLiveConstants.PLAY_EVT_PLAY_END: {   //播放结束后从头循环播放
						if(vodPlayer!=null) {
							vodPlayer.seek(0);
							vodPlayer.resume();
						}
						if (!firstFrameRendered) {
							firstFrameRendered = true;
						}
					}
					break;
					case 2009: { //视频分辨率改变
						// The two event params carry the new width and height; a missing value
						// reads as 0, which onVideoSizeChanged ignores.
						int width = param.getInt("EVT_PARAM1", 0);
						int height = param.getInt("EVT_PARAM2", 0);
						onVideoSizeChanged(width, height);
					}
						break;
					default:
						break;
				}
			}

			@Override
			public void onNetStatus(TXVodPlayer player, Bundle status) {
			}
		});
		vodPlayer.setPlayerView(videoView);
		startPlay(currentVideoInfo.getVideo_url());

		// The disc rotation restarts for each new video; musicView starts only if it is not
		// already running.
		musicRotation.start();
		if (!musicView.isPlaying()) {
			musicView.start();
		}
		isPlayStarted = true;
		// One second later handleMessage checks isPlayerPrepared and may switch the progress bar
		// into its loading state.
		Message message = Message.obtain();
		message.what = MSG_PROGRESS;
		handler.sendMessageDelayed(message, 1000);
	}
	/**
	 * Static and shared by all instances; setHead overwrites the referer for each new video.
	 */
	public static final Map<String, String> HEADER = new HashMap();
	/**
	 * Takes the host from a URL whose host is four dot-separated numbers, without port or path.
	 * For a named host nothing matches and the referer is stored as null.
	 */
	public  void setHead(String m3u8_url){
		Pattern p=Pattern.compile("https?://((\\d{1,3}\\.){3}\\d{1,3})(:\\d+)?/");

		Matcher matcher = p.matcher(m3u8_url);
		String ipAddress=null;
		if(matcher.find()){//匹配
			ipAddress=matcher.group(1);
		}
		HEADER.put("referer",ipAddress);
	}
	/**
	 * 从后台返回时，若播放器已暂停则重新开始播放当前视频
	 */
	@Override
	protected void onResume() {

		super.onResume();

		// Resumes only after pausePlayback ran and a row is current. It rebuilds the player
		// through startVideoPlayback, so the video starts from the beginning; a null player means
		// nothing restarts.
		if (currentIndex >= 0 && resumePending) {

			resumePending = false;

			if (vodPlayer != null && !vodPlayer.isPlaying()) {
				startVideoPlayback();
			}
		}
	}

	/**
	 * 切换到后台时暂停播放
	 */
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Called when the user leaves by choice, for example with Home, so playback pauses and
		// onResume can later restart it.
		pausePlayback();
	}

	/**
	 * The holder is used without a null check, so currentIndex must point at a row that is laid
	 * out.
	 */
	public void initCommentData(String cNum) {
		VideoViewHolder holder = (VideoViewHolder) videoRecyclerView.findViewHolderForLayoutPosition(currentIndex);

		holder.commentNumText.setText(cNum);
	}

	@SuppressLint("NewApi")
	@Override
	public void finish() {


        // super.finish runs first and the cleanup after it sits inside a try whose exceptions are
        // ignored. onDestroy relies on the receivers being unregistered here.
        super.finish();
        try {
			pausePlayback();
            shareStatus =false;
            if(progressView!=null){
				progressView.reset();
			}
			// Drops pending progress messages and any queued load-more runnable.
			handler.removeCallbacksAndMessages(null);
            if(forwardReceiver != null)
                unregisterReceiver(forwardReceiver);
			if(updateReceiver != null) {
				unregisterReceiver(updateReceiver);
				updateReceiver =null;
			}
        } catch (Exception e){
        }

	}

	/**
	 * Used by onCreate for the first scroll, the first video and the first counts request.
	 */
	int	 startPosition; // 开始视频位置

	/**
	 * 退出视频，暂停播放
	 */
	@SuppressLint("NewApi")
	final void pausePlayback() {
		// Both flags are set even when no player exists yet. isSwitching makes the next page
		// release skip its stop, and resumePending lets onResume restart playback.
		resumePending = true;

		isSwitching = true;

		if(vodPlayer!=null) {
			playView.animate().alpha(.5f).scaleX(.4f).scaleY(.4f).start();
			vodPlayer.pause();

			progressView.pause();
			musicRotation.pause();
			musicView.stop();
			// Only the player-dependent effects sit inside this check; progressView is paused
			// again below in case there was no player.
			pausedPosition = currentIndex;
		}

		if (null != progressView) {
			progressView.pause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// When the activity is destroyed without finish, for example by the system, the receivers
		// are still registered and are removed here.
		super.onDestroy();
		release();
		if (!isFinishing()) { // finish() 已注销广播
			unregisterReceiver(forwardReceiver);
			if (updateReceiver != null) {
				unregisterReceiver(updateReceiver);
			}
		}
	}
	@Override
	public boolean handleMessage(Message msg) {

		// Only MSG_PROGRESS is handled, and only to show loading if the player is not yet
		// prepared; every message is reported as handled.
		if (null != msg && MSG_PROGRESS == msg.what) {
			if (!isPlayerPrepared) {
				if (null != progressView) {
					progressView.startLoading();
				}
			}
		}
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public void loadData(int type) {
        // Called by ShareHelper with the chosen channel. It needs an SD card and a network, then
        // pauses playback and records shareStatus and shareId before dispatching.
        if (!FilterListProvider.hasSdcard()) {
    		Toast.makeText(MainApplication.getInstance(), getString(R.string.sdcard_exist), Toast.LENGTH_SHORT).show();
    		return;
    	}
        if( !RequestManager.isNetworkAvailable(context)){
    		ToastUtil.makeText(context, getString(R.string.nonetworkerror), Toast.LENGTH_SHORT);
    		ToastUtil.show();
    		return;

    	}
        playView.animate().alpha(.5f).scaleX(.4f).scaleY(.4f).start();
        progressView.pause();
        musicRotation.pause();
        musicView.stop();
    	ShareContent shareContent = getNewsShareContent();
        pausePlayback();
		shareContent.setType(ShareContent.TYPE_VIDEO);
    	shareStatus = true;
    	shareId = currentVideo.getId();


    	// Types 1, 2 and 3 go to the channel helper or the dispatcher, where the second argument
    	// separates 2 from 3. Type 9 is the IM friend share, 11 and 12 are image and launcher
    	// shares, 14 opens the report screen, and any other type does nothing after pausing.
    	switch (type) {
    	case 1:

			ShareChannelHelper.share(this, shareContent);
			break;

    	case 2:

    		ShareDispatcher.getInstance().share(shareContent, false);
    		break;

    	case 3:
    		ShareDispatcher.getInstance().share(shareContent, true);
    		break;

    	case 9:// 搜一搜好友
    		if (!LoginChecker.isLoggedIn()) {
                PlatformUtils.gotoLogin(context, true);//未登录时跳转到登录页面
				break;
            }

            // The page number is (currentIndex + 1) divided by PAGE_COUNT, rounded up: index 9
            // gives 10, which is exact, so page 1; index 10 gives 11, so 11 / 10 + 1 = 2.
            IMShareActivity.startSYIMFriendActWithVideoDetail(this, new ImShareVideoDetail(AppSettings.getShareSource(), shareContent.getTitle(),
                    shareContent.getContent(), shareContent.getUrl(), currentVideo.getImg_url(), currentVideo.getImageUrl(), currentVideo.getVideo_id(),
                    currentVideo.getComm_num(), currentVideo.getLike_num(), currentVideo.getForward_num(), currentVideo.getVideo_alias(),
                    currentVideo.getIs_vorgm(), (currentIndex + 1) % PAGE_COUNT == 0 ?
                    (currentIndex + 1) / PAGE_COUNT + "" : (currentIndex + 1) / PAGE_COUNT + 1 + "", keyword, currentVideo.getId(), relationId, currentVideo.getNickName()));

    		break;



    	case 11:
    		ShareImageHelper.getInstance().share(this, shareContent);
    		break;
        case 12:
            ShareLauncher.getInstance().share(this, shareContent);
            break;
		case 14: // 举报
			DougouReportActivity.invoke(this,currentVideo.getId());
			break;
    	}


	}
	public ShareContent getNewsShareContent() {
		// Uses the cached bitmap if there is one. Otherwise it starts a load into a throwaway
		// ImageView and tries the disk cache; any exception there is printed and swallowed.
		shareImageUrl = currentVideo.getImg_url();
		if (!TextUtils.isEmpty(shareImageUrl)) {
			shareThumb = com.facebook.drawee.view.BitmapCacheLookup.getCachedBitmap(shareImageUrl);
			if (shareThumb == null) {
				PhotoUtils.displayImage(PhotoUtils.UriType.HTTP, shareImageUrl, new ImageView(this),
						ImageDefaults.DEFAULT_OPTIONS);
				try {
					File f = ImageCacheManager.getInstance().getDiskCache().get(shareImageUrl);
					String path = "";
					if (f != null) {
						path = f.getAbsolutePath();
					}
					shareThumb = BitmapUtil.decodeFile(path);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

        // The share link points at the video detail page and adds the app name as pfAppName.
        String BASE_SHARE_URL = UrlConfig.getCloudingHost() + "Interface/vdetail?id=";

		String url = BASE_SHARE_URL + currentVideo.getId() + "&pfAppName=" + TuitaSdkUtil.getAppName(MainApplication.getInstance());
		String userNickName = "";
		// When the user type is "0" the nickname is left out, so the prompt starts with the share
		// phrase itself.
		if(!"0".equals(RecorderConfigHolder.getInstance().getUserType())) {
			userNickName = RecorderConfigHolder.getInstance().getNickName();
		}

		String title = userNickName + "分享给你一条短视频，快来看看吧！";

		// With a video title, the title becomes the share title and the prompt becomes the
		// content; without one, both are the prompt.
		String content = currentVideo.getTitle(); // 标题是明文
		// 有视频标题时以标题作为分享标题，提示语作为内容
		if(!TextUtils.isEmpty(content))
		{
			String tempStr = title;
			title = content;
			content = tempStr;
		}
		else {
			content = title;
		}
		
		ShareContent shareContent = new ShareContent(title, url,shareThumb, content, shareImageUrl);
		shareContent.setShareUrl(url);
		return shareContent;
	}


	/**
	 * 返回成功时重新加载评论界面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 with RESULT_OK rebuilds the comment fragment, this time with
		// setCutVideo(false).
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			loadFragment(false);
		}
	}

	public void showProcessDialog() {
		// Built once and reused, and it cannot be dismissed by the user; only the delete callbacks
		// close it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}
	
	
	public void startPlay(String videoURL) {
		// Resets the per-video flags before starting; an empty or null URL starts nothing.
		playStarted = false;
		pauseBlocked = false;
		firstFrameRendered = false;
		if (!TextUtils.isEmpty(videoURL)) {
			if (null == playConfig) {
				playConfig = new TXVodPlayConfig();
				playConfig.setMaxCacheItems(15);
				playConfig.setProgressInterval(200);
                playConfig.setHeaders(HEADER);
			}
			if (videoURL.endsWith("")) {
				playConfig.setCacheFolderPath(null);
			} else {
				playConfig.setCacheFolderPath(cacheFolder);
			}
			vodPlayer.setConfig(playConfig);
			if(null != vodPlayer){
				vodPlayer.startPlay(videoURL);
			}
		}
	}

	public void stopPlay() {
		if(null != vodPlayer){
			vodPlayer.stopPlay(false);
		}
	}

	/**
	 * Rule from the inline comment: 1280 by 720 has a ratio of 1.78, so a 1080-wide view gets 1080
	 * / 1280 * 720 = 607. A portrait 720 by 1280 is exactly 0.5625, not above it, so it fills the
	 * parent. Layout is requested only when the height changes.
	 */
	public void onVideoSizeChanged(float videoWidth, float videoHeight) {
		if (null != videoView && videoWidth > 0 && videoHeight > 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)videoView.getLayoutParams();

			// 宽高比大于9:16时按宽度计算高度，否则高度铺满
			int height =(videoWidth / videoHeight ) > 0.5625f
                    ? (int)(videoView.getWidth() / videoWidth * videoHeight) : ViewGroup.LayoutParams.MATCH_PARENT;
			if (height != params.height) {
				params.height = height;
				videoView.requestLayout();
			}
		}
	}

	public void release() {
		// Stops the player and removes its listener, then always nulls the field so the next
		// startVideoPlayback builds a new player.
		if (vodPlayer != null) {
			vodPlayer.stopPlay(false);
			vodPlayer.setPlayListener(null);
		}
		vodPlayer = null;
	}

	public void pausePlay() {
		// The user-pause flag is kept even while pauses are blocked, so the first-frame event can
		// apply it once playback begins.
		pausedByUser = true;
		if ( !pauseBlocked && vodPlayer != null) {
			vodPlayer.pause();
		}
	}

	public void resumePlay() {
		// Resumes only a pause the user made, then always clears the flag.
		if(pausedByUser) {
			if (!pauseBlocked && vodPlayer != null) {
				vodPlayer.resume();
			}
		}
		pausedByUser = false;
	}

	final class GoodsAdapter extends RecyclerView.Adapter {

		/**
		 * The default empty list is replaced by the constructor with the shop info of the current
		 * video.
		 */
		private ArrayList<DougouSelfGoodsInfo.GoodListBean> goods = new ArrayList<>();

		public GoodsAdapter(ArrayList<DougouSelfGoodsInfo.GoodListBean> goods) {
			this.goods = goods;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
														  int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_dougou_show_product, parent, false);
			GoodsViewHolder holder = new GoodsViewHolder(view);
			return holder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
									 final int position) {
			final GoodsViewHolder goodsHolder = (GoodsViewHolder) holder;
			final DougouSelfGoodsInfo.GoodListBean goodsDetail = goods.get(position);

			Glide.with((Activity) context)
					.asBitmap()
					.load(goodsDetail.getThumb())
					.apply(new RequestOptions()
							.centerCrop()
							.placeholder(R.drawable.default_gray))
					.into(goodsHolder.photo);

			goodsHolder.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Pauses, then opens the recommendation page with the item's detail URL, or an
					// empty one when it has none.
					pausePlayback();
					String url = !TextUtils.isEmpty(goodsDetail.getDetailurl())
							? goodsDetail.getDetailurl()
							: "";
					Intent intent = new Intent(context, DougouRecommondIntentActivity.class);
					intent.putExtra("url", url);
					startActivity(intent);
				}
			});

			// The price is put into the tip_dougou_product_price string resource.
			goodsHolder.priceText.setText(getString(R.string.tip_dougou_product_price, goodsDetail.getMarketprice()));
			goodsHolder.nameText.setText(goodsDetail.getTitle());
		}

		@Override
		public int getItemCount() {
			return goods.size();
		}

		final class GoodsViewHolder extends RecyclerView.ViewHolder {
			private TextView nameText;
			private ImageView photo;
			private TextView priceText;
			private ImageView detailIcon;

			public GoodsViewHolder(View itemView) {
				super(itemView);
				nameText = (TextView) itemView.findViewById(R.id.tv_product_name);
				photo = (ImageView) itemView.findViewById(R.id.iv_product_photo);
				priceText = (TextView) itemView.findViewById(R.id.tv_product_price);
				detailIcon = (ImageView) itemView.findViewById(R.id.iv_go_detail);

			}
		}
	}
	public class VideoUpdateBroadCastRecever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// When the network status extra equals net_status_no ignoring case, it shows a toast
			// and aborts the broadcast, so receivers of lower priority do not get it.
			if (intent.getAction().equals("net_status_action")) {
				if (intent.getStringExtra("net_status")
						.equalsIgnoreCase("net_status_no")) {
					ToastUtil.showToast(context, "");
					abortBroadcast();
				}
			}
		}
	}
}
