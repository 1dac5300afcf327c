/*
 * Shows and edits the message notification settings, all kept through PreferManagerUtil: a master
 * receive switch, three per-type switches and a quiet-hours range. onCreate injects the views,
 * then initCheckBox loads the stored values into them. After that, each checkbox change goes
 * through onCheckedChanged. The master switch is routed to handleLinkEvent, which shows or hides
 * the other rows and stores the master flag. The time row opens SetTimeDialog and stores the
 * chosen hours. The clear button deletes all messages on the server first, then locally, then asks
 * the shared listener to refresh.
 */
package com.torvodor.fresh;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.ClearAllMsgBean;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.analysis.result.BaseResult;
import com.torvodor.freshorder.dialog.SetTimeDialog;
import com.torvodor.freshorder.message.client.RefreshMessageDataListener;
import com.torvodor.freshorder.message.sqlite.MessageService;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.Constant;

import framework.utils.ViewUtils;
import framework.utils.view.annotation.ViewInject;
import framework.utils.view.annotation.event.OnClick;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class SetMessageActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	@ViewInject(R.id.act_setmsg_top_bar_back)
	private ImageView act_setmsg_top_bar_back;

	@ViewInject(R.id.act_setmsg_no_acp)
	private RelativeLayout act_setmsg_no_acp;

	@ViewInject(R.id.act_setmsg_set_acp_time)
	private RelativeLayout act_setmsg_set_acp_time;

	@ViewInject(R.id.setmsg_acpmsg_icon)
	private CheckBox setmsg_acpmsg_icon;

	@ViewInject(R.id.act_setmsg_bill_state)
	private RelativeLayout act_setmsg_bill_state;

	@ViewInject(R.id.setmsg_bill_icon)
	private CheckBox setmsg_bill_icon;

	@ViewInject(R.id.act_setmsg_event_reminder)
	private RelativeLayout act_setmsg_event_reminder;

	@ViewInject(R.id.setmsg_event_reminder_icon)
	private CheckBox setmsg_event_reminder_icon;

	@ViewInject(R.id.act_setmsg_notice)
	private RelativeLayout act_setmsg_notice;

	@ViewInject(R.id.setmsg_event_notice_icon)
	private CheckBox setmsg_event_notice_icon;

	@ViewInject(R.id.act_setmsg_start_time)
	private TextView act_setmsg_start_time;

	@ViewInject(R.id.act_setmsg_end_time)
	private TextView act_setmsg_end_time;

	@ViewInject(R.id.btn_setmsg_clear_msg)
	private Button btn_setmsg_clear_msg;

	@ViewInject(R.id.act_divider_line_under_acpmsg)
	private ImageView act_divider_line_under_acpmsg;

	@ViewInject(R.id.act_divider_line_under_bill)
	private ImageView act_divider_line_under_bill;

	@ViewInject(R.id.act_divider_line_under_reminder)
	private ImageView act_divider_line_under_reminder;

	@ViewInject(R.id.act_divider_line_under_notice)
	private ImageView act_divider_line_under_notice;

	@ViewInject(R.id.act_divider_line_no_acp)
	private ImageView act_divider_line_no_acp;

	@ViewInject(R.id.act_divider_line_set_time)
	private ImageView act_divider_line_set_time;

	// 表示是否已经初始化过消息设置
	public static final String HAS_INIT = "has_init";

	// 默认开始时间(计划任务开始时间)--整型即可
	private static final String START_TIME = "22";

	// 默认结束时间(计划任务结束时间)--整型即可
	private static final String END_TIME = "8";

	// 清空消息后通知消息列表刷新
	private static RefreshMessageDataListener refreshMessageDataListener;

	/**
	 * Replaces any earlier listener, and the field is static, so one listener serves every
	 * instance; null is allowed because clearMsg checks for it before calling.
	 */
	public static void setRefreshMessageDataListener(RefreshMessageDataListener listener) {
		refreshMessageDataListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout is inflated without a parent and the same view is passed to ViewUtils.inject,
		// so the injected fields are looked up inside this view.
		View view = LayoutInflater.from(this).inflate(R.layout.activity_set_message, null);
		setContentView(view);
		// Must run before initCheckBox, because initCheckBox uses the injected fields.
		ViewUtils.inject(this, view);
		initCheckBox();

	}

	/***
	 * 初始化相关数值
	 */
	public static void initSettingParam() {
		// 是否接收一般短信
		PreferManagerUtil.setPreferString("is_accept_message", true);
		// 是否接收交易短信
		PreferManagerUtil.setPreferString("is_accept_bill_state", true);
		// 是否接收工程短信
		PreferManagerUtil.setPreferString("is_accept_event", false);
		// 是否接收提醒短信
		PreferManagerUtil.setPreferString("is_accept_NOTICE", false);
		// 是否接收短信开始时间
		PreferManagerUtil.setPreferString("is_accept_message_start_time", START_TIME);
		// 是否接收短信结束时间
		PreferManagerUtil.setPreferString("is_accept_message_end_time", END_TIME);
		// Stored last, so the flag is written only after every default above has been written.
		PreferManagerUtil.setPreferString(HAS_INIT, true);
	}

	/**
	 * 初始化CheckBox状态
	 */
	private void initCheckBox() {
		// The listeners are attached before the boxes are set. Each setChecked below that changes
		// a box's state therefore also runs onCheckedChanged, which writes the same value back to
		// the preferences.
		setmsg_acpmsg_icon.setOnCheckedChangeListener(this);
		setmsg_bill_icon.setOnCheckedChangeListener(this);
		setmsg_event_reminder_icon.setOnCheckedChangeListener(this);
		setmsg_event_notice_icon.setOnCheckedChangeListener(this);

		// Defaults to false if the settings were never initialised, so the per-type rows start
		// hidden.
		boolean is_accetp_message = PreferManagerUtil.getPreferBool("is_accept_message", false);
		setmsg_acpmsg_icon.setChecked(is_accetp_message);
		// The quiet-hours row is clickable only when the master switch is stored as on.
		act_setmsg_set_acp_time.setClickable(is_accetp_message);
		// Applies the show/hide state even when setChecked did not change the box; it also
		// rewrites is_accept_message with the value just read.
		handleLinkEvent(is_accetp_message);

		boolean is_accept_bill_state = PreferManagerUtil.getPreferBool("is_accept_bill_state", false);
		setmsg_bill_icon.setChecked(is_accept_bill_state);

		boolean is_accept_event = PreferManagerUtil.getPreferBool("is_accept_event", false);
		setmsg_event_reminder_icon.setChecked(is_accept_event);

		boolean is_accept_notice = PreferManagerUtil.getPreferBool("is_accept_NOTICE", false);
		setmsg_event_notice_icon.setChecked(is_accept_notice);

		// Hours are stored as bare strings and shown with ":00" added. With the defaults this
		// gives 22:00 to 8:00, a range that crosses midnight.
		String start_time = PreferManagerUtil.getPreferString("is_accept_message_start_time", START_TIME);
		act_setmsg_start_time.setText(start_time + ":00");

		String end_time = PreferManagerUtil.getPreferString("is_accept_message_end_time", END_TIME);
		act_setmsg_end_time.setText(end_time + ":00");

	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * 设置免扰时间
	 * 
	 * @param set_acp_time
	 */
	@OnClick(R.id.act_setmsg_set_acp_time)
	private void setTime(View set_acp_time) {

		// The dialog reports its choice through the callback; nothing is stored if it is closed
		// without confirming.
		SetTimeDialog dlg = new SetTimeDialog(this);
		dlg.setOnItemOKDateLister(new SetTimeDialog.OnItemOKDate() {

			@Override
			public void onItemOKDate(String start_time, String end_time) {
				act_setmsg_start_time.setText(start_time + ":00");
				act_setmsg_end_time.setText(end_time + ":00");
				// The dialog strings are stored exactly as returned, and initCheckBox later reads
				// them back with the same ":00" suffix.
				PreferManagerUtil.setPreferString("is_accept_message_start_time", start_time);
				PreferManagerUtil.setPreferString("is_accept_message_end_time", end_time);

			}
		});
		dlg.show();
	}

	@OnClick(R.id.act_setmsg_top_bar_back)
	private void goBack(View back) {

		super.finish();

	}

	/**
	 * 清除所有消息提醒
	 * 
	 * @param clear_msg
	 */
	@OnClick(R.id.btn_setmsg_clear_msg)
	private void clearMsg(View clear_msg) {

		// The progress dialog is closed in both the success and the error callbacks below, so each
		// request path ends it.
		Base.getInstance().showProgressDialog();

		ClearAllMsgBean request = new ClearAllMsgBean();
		// Both identifiers come from the logged-in user held by Session, so this needs a current
		// user.
		request.eid = Session.getInstance().getUser().getEid();
		request.userId = Session.getInstance().getUser().getUserId();
		// Builds the deleteallnotif command with the request bean serialised into its param part.
		String requestparam = Constant.createRequestParam("cmd=deleteallnotif&param=", request);
		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Response.Listener() {

			@Override
			public void onResponse(Object response) {
				Base.getInstance().closeProgressDialog();
				String json = (String) response;
				Gson mGson = new Gson();
				BaseResult cpresult = mGson.fromJson(json, new TypeToken<BaseResult>() {
				}.getType());
				// Local messages are deleted only after the server reports success, so a failed
				// request leaves the local list unchanged.
				if (cpresult.isSuccess()) {
					new MessageService(SetMessageActivity.this).deleteAllMessageInfo();
					// The refresh runs after the local delete, so the list reloads without the
					// cleared messages.
					if (refreshMessageDataListener != null) refreshMessageDataListener.refreshData();
					Toast.makeText(SetMessageActivity.this, R.string.clear_all_msg_success, Toast.LENGTH_SHORT).show();
				} else {
					// On a server-side failure the message text from the result is shown instead
					// of the success text.
					Toast.makeText(SetMessageActivity.this, cpresult.getMessage(), Toast.LENGTH_SHORT).show();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Base.getInstance().closeProgressDialog();
				Base.getInstance().onErrorResponse("login", error);
			}
		});
		// The request runs asynchronously on the shared queue; clearMsg returns before either
		// callback runs.
		Base.getInstance().getRequestQueue().add(sr);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		switch (buttonView.getId()) {
		// 是否选中接收短信
		case R.id.setmsg_acpmsg_icon:

			// The master switch is persisted inside handleLinkEvent, not here.
			if (buttonView.isChecked()) {
				handleLinkEvent(true);
			} else {
				handleLinkEvent(false);
			}
			break;
		// 是否选中接收交易信息
		case R.id.setmsg_bill_icon:

			// The three per-type switches store their flag directly, whatever the state of the
			// master switch.
			if (buttonView.isChecked()) {
				PreferManagerUtil.setPreferString("is_accept_bill_state", true);
			} else {
				PreferManagerUtil.setPreferString("is_accept_bill_state", false);
			}

			break;
		// 是否选中接收工作提醒
		case R.id.setmsg_event_reminder_icon:

			if (buttonView.isChecked()) {
				PreferManagerUtil.setPreferString("is_accept_event", true);
			} else {
				PreferManagerUtil.setPreferString("is_accept_event", false);
			}
			break;
		// 是否选中公告消息提醒
		case R.id.setmsg_event_notice_icon:

			if (buttonView.isChecked()) {
				PreferManagerUtil.setPreferString("is_accept_NOTICE", true);
			} else {
				PreferManagerUtil.setPreferString("is_accept_NOTICE", false);

			}
			break;
		}

	}

	/**
	 * 联动关闭与打开事件
	 * 
	 * @param selected
	 */
	private void handleLinkEvent(boolean selected) {
		// 除了接收所有短信打开关闭外的其他点击效果
		if (!selected) {
			// Only the master flag changes here. The per-type flags keep their stored values, so
			// the boxes show them again when the master is turned back on.
			PreferManagerUtil.setPreferString("is_accept_message", false);
			act_setmsg_set_acp_time.setVisibility(View.GONE);
			act_setmsg_bill_state.setVisibility(View.GONE);
			act_setmsg_event_reminder.setVisibility(View.GONE);
			act_setmsg_notice.setVisibility(View.GONE);
			// The do-not-disturb row and all six divider lines are hidden along with the per-type
			// rows.
			act_setmsg_no_acp.setVisibility(View.GONE);

			act_divider_line_under_acpmsg.setVisibility(View.GONE);
			act_divider_line_under_bill.setVisibility(View.GONE);
			act_divider_line_under_reminder.setVisibility(View.GONE);
			act_divider_line_under_notice.setVisibility(View.GONE);
			act_divider_line_no_acp.setVisibility(View.GONE);
			act_divider_line_set_time.setVisibility(View.GONE);

		} else {
			act_setmsg_set_acp_time.setVisibility(View.VISIBLE);
			act_setmsg_bill_state.setVisibility(View.VISIBLE);
			act_setmsg_event_reminder.setVisibility(View.VISIBLE);
			act_setmsg_notice.setVisibility(View.VISIBLE);
			act_setmsg_no_acp.setVisibility(View.VISIBLE);

			act_divider_line_under_acpmsg.setVisibility(View.VISIBLE);
			act_divider_line_under_bill.setVisibility(View.VISIBLE);
			act_divider_line_under_reminder.setVisibility(View.VISIBLE);
			act_divider_line_under_notice.setVisibility(View.VISIBLE);
			act_divider_line_no_acp.setVisibility(View.VISIBLE);
			act_divider_line_set_time.setVisibility(View.VISIBLE);

			// Shows every row and divider hidden in the other branch, then stores the master flag
			// as on.
			PreferManagerUtil.setPreferString("is_accept_message", true);

		}
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

}
