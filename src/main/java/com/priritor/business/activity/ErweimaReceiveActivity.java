/*
 * Shows a payment QR code for a group and lets the user save it to the gallery, switch a spoken
 * payment reminder on or off, and open the receive-settings or history web pages. onCreate reads
 * the group id, name and logo from the Intent and asks the server for the price with a
 * VipInfoRequest, id 50001. The response stores vipPrice and draws the QR code from a URL that
 * carries the group id, the price, the encoded logo and name, and the user id. Saving builds the
 * same URL again. A TextToSpeech engine is created in onCreate, set up in onInit and shut down in
 * onDestroy.
 */
package com.priritor.business.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dougou.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.WriterException;
import com.priritor.business.models.BusinessMineInfoBean;
import com.priritor.platform.utils.PlatformUtils;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.im.util.ImageFileUtil;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;
import com.veldania.priritor.service.GalleryScanService;
import com.veldania.priritor.utils.LoginChecker;
import com.veldania.priritor.utils.PrefsUtil;
import com.veldania.priritor.utils.RecorderConfigHolder;
import com.veldania.priritor.ydypt.utils.YdyptUtil;

import er.ReceiveOrgAdapter;

import et.VipInfoRequest;

import ew.QrCodeEncoder;

import java.util.ArrayList;
import java.util.Locale;

import http.HttpRequest;
import http.RequestManager;

public class ErweimaReceiveActivity extends BaseActivity implements
		TextToSpeech.OnInitListener, View.OnClickListener{

	/**
	 * Built in a field initializer with this activity, before onCreate runs.
	 */
	private ReceiveOrgAdapter adapter = new ReceiveOrgAdapter(this);
	private TextView titleView;
	private ListView listView;
	private LinearLayout codeLayout;
	TextToSpeech tts;
	boolean ttsEnabled;
	protected PrefsUtil prefs = PrefsUtil.getInstance();
	/**
	 * Null until the 50001 response arrives; saving to the gallery does nothing until then.
	 */
	private String vipPrice;
	/**群ID*/
	String orgId;
	String logoUrl;
	String communityName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_erweima_receive);
		
		Intent intent = getIntent();
		communityName = intent.getStringExtra("name");//群名
		logoUrl = intent.getStringExtra("image");//群logo
		orgId = intent.getStringExtra("orgs_id");//群号
		titleView = (TextView) findViewById(R.id.activity_bar_title);
		titleView.setText("");
		((TextView) findViewById(R.id.tv_receiveset)).setOnClickListener(this);
		((ImageView) findViewById(R.id.tts_switch)).setOnClickListener(this);
		codeLayout = (LinearLayout) findViewById(R.id.ll_persional_code);
		
		((TextView)findViewById(R.id.tv_savetogallery)).setOnClickListener(this);
		((RelativeLayout)findViewById(R.id.rl_commmunity_history)).setOnClickListener(this);
		YdyptUtil.applyTitleBar(findViewById(R.id.title));
		YdyptUtil.applyTitleStyle(titleView);
		
		// Voice reminder preference, which defaults to on when nothing has been stored.
		ttsEnabled = PrefsUtil.getBoolean("TTSSTATE", true);
		
		listView = (ListView) findViewById(R.id.mine_listview);
        listView.setAdapter(adapter);
        
        ArrayList<BusinessMineInfoBean.Org> orgs = new ArrayList<BusinessMineInfoBean.Org>();
        
        // The list gets a single Org entry built here with the default share image; no server data
        // fills it.
        BusinessMineInfoBean businessMineInfoBean = new BusinessMineInfoBean();
        BusinessMineInfoBean.Org org0 = businessMineInfoBean.new Org();
        org0.setOrgName(""); 
        org0.setOrg_logo(UrlConfig.getDefShareImage());
        org0.setMember("123");
        orgs.add(org0);
        
        adapter.setData(orgs);
        
        // The engine calls onInit back later, and tts is configured only in that callback.
        if (tts == null) {
        	tts = new TextToSpeech(this, this);
        }
        
        // orgId is sent as the org_alias parameter of the price request.
        getVIPInfo(orgId);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tts_switch:
			final Dialog dialog = new Dialog(this, R.style.BottomDialog);
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_menu_content_normal, null);
			dialog.setContentView(view);
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			layoutParams.width = getResources().getDisplayMetrics().widthPixels;
			view.setLayoutParams(layoutParams);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			
			view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			final TextView switchText = ((TextView) view.findViewById(R.id.tv_switch_tts));
			
			// The label follows the current state and flips with each tap. The choice is stored
			// under TTSSTATE, so the next launch reads it.
			if (ttsEnabled) {
				switchText.setText("");
			} else {
				switchText.setText("\u5f00\u542f\u6536\u6b3e\u5230\u8d26\u8bed\u97f3\u63d0\u9192");
			}
			
			switchText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ttsEnabled) {
						ttsEnabled = false;
						prefs.putBoolean("TTSSTATE", false);
						switchText.setText("\u5f00\u542f\u6536\u6b3e\u5230\u8d26\u8bed\u97f3\u63d0\u9192");
					} else {
						ttsEnabled = true;
						prefs.putBoolean("TTSSTATE", true);
						switchText.setText("");
					}
				}
			});
			// This replaces the quit listener set above, so tapping quit dismisses the dialog.
			view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			break;
		case R.id.tv_receiveset:
			// Logged-in users get the web page with their user name and id in the query; everyone
			// else goes to login.
			if (LoginChecker.isLoggedIn()) {
				LoginChecker.openWebPage(
					this,
					"",
					UrlConfig.receiveSet+"?org_alias=com.shangmai&username="+ RecorderConfigHolder.getInstance().getUserInfo().userName() + "&userid="+RecorderConfigHolder.getInstance().getUserInfo().userId(),
					"interactWeb", 1);
			} else {
				PlatformUtils.gotoLogin(this, true);
			}
			break;
		case R.id.tv_savetogallery:
			//保存图片到图库
			if (vipPrice == null) break; // 价格还没取到，码里没有价格
			try {
				// The card is inflated without a parent and never shown. It is measured with
				// UNSPECIFIED specs and laid out at its natural size by hand so that its drawing
				// cache can hold a bitmap.
				View cardView = LayoutInflater.from(this).inflate(R.layout.erweima_receive_img, null);
				ImageView save_code_pic = (ImageView) cardView.findViewById(R.id.iv_two_dimen_code_pic);
				
				StringBuilder sb = new StringBuilder();
				sb.append("http://pay.example/?ctype=qrcode_pay&org_alias=").append(orgId).append("&price=").append(vipPrice)
				.append("&icon=").append(Uri.encode(logoUrl)).append("&name=").append(Uri.encode(communityName)).append("&userid=").append(RecorderConfigHolder.getInstance().getUserInfo().userId());
				// Same payment URL as in onHttpResponse, encoded at 500 pixels with the app logo.
				Bitmap codeBitmap = QrCodeEncoder.encode(sb.toString(),  500, BitmapFactory.decodeResource(getResources(), R.drawable.logo));
				save_code_pic.setImageBitmap(codeBitmap);
				TextView tv = (TextView) cardView.findViewById(R.id.tv_community_name);
				tv.setText(communityName);

				int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
			    cardView.measure(w, h);
			    cardView.layout(0, 0, cardView.getMeasuredWidth(),cardView.getMeasuredHeight());
			    cardView.buildDrawingCache();
			    Bitmap bitmap = cardView.getDrawingCache();
			    cardView.setDrawingCacheEnabled(false);
				if (bitmap != null) {
					GalleryScanService scanService = new GalleryScanService(this);
					String[] paths = new String[1];
					// The file name is the current time in milliseconds, so each save makes a new
					// file. The saved path is then passed to the gallery scanner so the image
					// shows in the gallery.
					String imageName = System.currentTimeMillis() + ".png";
					String path = ImageFileUtil.saveBitmap(bitmap, imageName);
					paths[0] = path;
					scanService.scan(paths);
				} else {
					Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
				}
				// Frees the cached bitmap once the image is saved.
				cardView.destroyDrawingCache();
			} catch (WriterException e) {
				e.printStackTrace();
			}
			break;
		case R.id.rl_commmunity_history:
			if (LoginChecker.isLoggedIn()) {
				LoginChecker.openWebPage(
						this,
						"",
						UrlConfig.receiveHistory+"?org_alias=com.shangmai&username="+ RecorderConfigHolder.getInstance().getUserInfo().userName() + "&userid="+RecorderConfigHolder.getInstance().getUserInfo().userId(),
						"interactWeb", 1);
			} else {
				PlatformUtils.gotoLogin(this, true);
			}
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stops speech, releases the engine and clears tts before the activity is destroyed.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
			tts = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onInit(int status) {
	    if (status == TextToSpeech.SUCCESS) {
	        // Language, pitch 1.4 and rate 1.2 are set only after a successful init. A missing or
	        // unsupported Chinese voice only shows a toast.
	        int result = tts.setLanguage(Locale.CHINA);
	        tts.setPitch(1.4f);// 设置音调，值越大声音越尖（女生），值越小则变成男声,1.0是常规
	        tts.setSpeechRate(1.2f);//设定语速 ，默认1.0正常语速
	        if (result == TextToSpeech.LANG_MISSING_DATA
	                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
	        	Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
	        }
	    }
	 
	}
	
	/**
	 * Sends the price lookup with the session key; the reply comes back to onHttpResponse under id
	 * 50001.
	 */
	public void getVIPInfo(String org_alias) {
		VipInfoRequest vipInfoRequest = new VipInfoRequest(50001, this);
		vipInfoRequest.setParams(org_alias, RecorderConfigHolder.getInstance().getSessionKey());
		RequestManager.getInstance().addRequest(vipInfoRequest);
	}
	
	@Override
	public void onHttpResponse(HttpRequest request) {
		super.onHttpResponse(request);
		switch (request.getRequestId()) {
		case 50001:
			HttpResponse actualResponse = (HttpResponse) request.getResponse();
			JsonObject jsonObject = actualResponse.getBody();
			JsonElement element = jsonObject.get("vipPrice");
			// Expects a vipPrice field, whose string form goes into the QR URL unchanged.
			vipPrice = element.getAsString();
			
			// The code view on screen in the activity layout, separate from the one in the saved
			// card.
			ImageView iv_two_dimen_code_pic = (ImageView) findViewById(R.id.iv_two_dimen_code_pic);
			StringBuilder sb = new StringBuilder();
			sb.append("http://pay.example/?ctype=qrcode_pay&org_alias=").append(orgId).append("&price=").append(vipPrice)
			.append("&icon=").append(Uri.encode(logoUrl)).append("&name=").append(Uri.encode(communityName)).append("&userid=").append(RecorderConfigHolder.getInstance().getUserInfo().userId());
			try {
				// An encoding error leaves the previous image in place and is only logged.
				Bitmap codeBitmap = QrCodeEncoder.encode(sb.toString(),  500, BitmapFactory.decodeResource(getResources(), R.drawable.logo));
				iv_two_dimen_code_pic.setImageBitmap(codeBitmap);
			} catch (WriterException e) {
				e.printStackTrace();
			}
			
			break;
		}
	}
	
}
