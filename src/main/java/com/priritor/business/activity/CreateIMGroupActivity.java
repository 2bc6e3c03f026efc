/*
 * A form for creating a chat group: the user picks one join-type row, sets two toggles, enters a
 * name and submits a GroupCreateRequest with id 35007. org_alias, admin_username and role come
 * from the Intent that invoke builds. selectJoinType keeps selectedIndex in step with the row
 * icons, and onClick copies the toggles into option1 and option2 just before sending. The activity
 * closes when the 35007 response arrives.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dougou.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.veldania.priritor.im.ac.IMBaseActivity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.ToastUtil;
import com.veldania.priritor.utils.RecorderConfigHolder;
import com.veldania.priritor.utils.StringUtil;
import com.veldania.priritor.ydypt.utils.YdyptUtil;

import et.GroupCreateRequest;

import http.HttpRequest;
import http.RequestManager;

public class CreateIMGroupActivity extends IMBaseActivity implements
		View.OnClickListener {

	public static final String TAG = "groupjoinresult";

	/**
	 * Static, so the two-second click window is shared by every instance of this screen.
	 */
	private static long lastClickTime;
	private LinearLayout rootLayout;
	private Button submitButton;
	private RelativeLayout layoutJoin1;
	private RelativeLayout layoutJoin2;
	private RelativeLayout layoutJoin4;
	/**
	 * selectedIndex is the chosen row number minus one. option1 and option2 are 0 or 1, taken from
	 * the toggles at submit time.
	 */
	private int selectedIndex = 0, option1 = 0, option2 = 0;
	private TextView titleView;
	private ToggleButton toggleBusiness1;
	private ToggleButton toggleBusiness2;
	private EditText groupNameEdit;
	private String orgAlias, adminUsername;
	private int role;

	public static void invoke(Context context, String org_alias,
			String admin_username, int mRole) {
		Intent intent = new Intent(context, CreateIMGroupActivity.class);
		intent.putExtra("org_alias", org_alias);
		intent.putExtra("admin_username", admin_username);
		intent.putExtra("role", mRole);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businesscreategroup);
		Intent intent = getIntent();
		if (intent != null) {
			orgAlias = intent.getStringExtra("org_alias");
			adminUsername = intent.getStringExtra("admin_username");
			role = intent.getIntExtra("role", 0);
		}

		rootLayout = (LinearLayout) findViewById(R.id.ll_join_root);
		layoutJoin1 = (RelativeLayout) findViewById(R.id.rl_bussiness_join1);
		layoutJoin2 = (RelativeLayout) findViewById(R.id.rl_bussiness_join2);
		layoutJoin4 = (RelativeLayout) findViewById(R.id.rl_bussiness_join4);
		groupNameEdit = (EditText) findViewById(R.id.et_business_groupname);

		TextView tv = (TextView) findViewById(R.id.tv_business_groupname);
		tv.setText(Html.fromHtml(""));

		submitButton = (Button) findViewById(R.id.bt_create_submit);

		layoutJoin1.setOnClickListener(this);
		layoutJoin2.setOnClickListener(this);
		layoutJoin4.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText("");

		toggleBusiness1 = (ToggleButton) findViewById(R.id.tb_business_1);
		toggleBusiness2 = (ToggleButton) findViewById(R.id.tb_business_2);
		// option2 is still 0 at this point, so the second toggle starts unchecked.
		toggleBusiness2.setChecked(option2 == 1);
		this.setupTitleBar(R.id.title);
		YdyptUtil.applyTitleStyle(titleView);
		// Marks the first row as selected when the screen opens, which gives selectedIndex 0.
		selectJoinType(selectedIndex + 1);

		RelativeLayout ck2 = (RelativeLayout) findViewById(R.id.rl_business_ck2);
		// Role 0 hides the rl_business_ck2 row.
		if (role == 0) {
			ck2.setVisibility(View.GONE);
		}

	}

	/**
	 * 是否快速点击
	 */
	public static boolean isFastDoubleClick() {
		// Returns true within 2000 ms of the last accepted click, and only accepted clicks move
		// lastClickTime. Example: after a click accepted at t, a click at t+1500 is rejected and
		// one at t+2500 is accepted. The first call passes because lastClickTime starts at 0.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (timeD < 2000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_bussiness_join1:
			selectJoinType(1);
			break;
		case R.id.rl_bussiness_join2:
			selectJoinType(2);
			break;
		case R.id.rl_bussiness_join4:
			selectJoinType(4);
			break;

		case R.id.bt_create_submit:
			// The network check runs before the click throttle, so an offline tap does not use up
			// the two-second window.
			if (!RequestManager.isNetworkAvailable(this)) {
				ToastUtil.show(this,
						getString(R.string.user_login_networkerror),
						Toast.LENGTH_SHORT);
				ToastUtil.cancel();
				return;
			}
			if (!isFastDoubleClick()) {
				if (toggleBusiness1.isChecked()) {
					option1 = 1;
				} else {
					option1 = 0;
				}
				if (toggleBusiness2.isChecked()) {
					option2 = 1;
				} else {
					option2 = 0;
				}
				// Parameters go in this order: user id, org alias, option1, option2, selectedIndex
				// and group name. The three clickable rows give selectedIndex 0, 1 and 3.
				GroupCreateRequest request = new GroupCreateRequest(
						35007, this);
				request.setParams(RecorderConfigHolder.getInstance()
						.getUserInfo().userId()
						+ "",
						orgAlias,
						option1 + "",
						option2 + "",
						selectedIndex + "",
						groupNameEdit.getText().toString());
				RequestManager.getInstance().addRequest(request);

			}
			break;
		default:
			break;
		}
	}

	private void selectJoinType(int index) {
		for (int i = 1; i < 5; i++) {
			// For i = 1 to 4 the rows are rootLayout children 3 to 6, and each row's second child
			// is its check icon, so the layout must keep this order. Row 3 has no click handler
			// here, but its icon is still reset.
			RelativeLayout rl = (RelativeLayout) rootLayout.getChildAt(i + 2);
			if (i == index) {
				((ImageView) rl.getChildAt(1))
						.setImageResource(R.drawable.ydypt_checkpay_selected_icon);
			} else {
				((ImageView) rl.getChildAt(1))
						.setImageResource(R.drawable.ydypt_checkpay_normal_icon);
			}
		}
		selectedIndex = index - 1;
	}

	@Override
	public void onHttpResponse(HttpRequest request) {
		super.onHttpResponse(request);
		HttpResponse response = (HttpResponse) request.getResponse();
		JsonObject json = response.getBody();
		// msg is read before the id switch, so every response that reaches this method is expected
		// to carry a msg field.
		JsonElement msgElement = json.get("msg");
		String msg = msgElement.getAsString();
		switch (request.getRequestId()) {
		case 35007:
			if (StringUtil.isNotNull(msg) && msg.equals("")) {
				ToastUtil.show(this, "", Toast.LENGTH_SHORT);
				ToastUtil.cancel();
			}
			// The screen closes on any 35007 response, whatever msg says.
			finish();
			break;

		default:
			break;
		}
	}
}
