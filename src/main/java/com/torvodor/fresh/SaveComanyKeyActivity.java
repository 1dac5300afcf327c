/*
 * Settings screen for the company key and the server addresses. onCreate inflates frm_setting,
 * injects views and click handlers, then init shows the stored user's key and the server URL. A
 * long press on frm_setting_lyt_long, or a long volume-down press, calls reSetKey, which opens the
 * address fields for editing and sets the `is` flag. Save calls saveReSetKey, which stores
 * anything only when that flag is set, then closes the screen. Tapping the address text five times
 * fetches a server list, and picking an entry rewrites the URL preferences and Constant.URL at
 * once.
 */
package com.torvodor.fresh;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.fpf.order.common.Config;
import com.torvodor.fpf.order.common.TempletApplication;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.SetAddressAdapter;
import com.torvodor.freshorder.model.ServerAddress;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.sys.entity.SysUser;

import framework.utils.ViewUtils;
import framework.utils.view.annotation.ViewInject;
import framework.utils.view.annotation.event.OnClick;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.List;

public class SaveComanyKeyActivity extends BaseActivity {

	@ViewInject(R.id.header_tv_title)
	private TextView header_tv_title;// 中间标题栏内容
	@ViewInject(R.id.frm_setting_edittext_key)
	private EditText frm_setting_edittext_key;// key
	@ViewInject(R.id.frm_setting_edittext_address)
	private AutoCompleteTextView frm_setting_edittext_address;// 服务地址
	@ViewInject(R.id.frm_setting_edittext_address_wsc)
	private AutoCompleteTextView frm_setting_edittext_address_wsc;// 服务地址wsc
	@ViewInject(R.id.frm_setting_lyt_address_wsc)
	private LinearLayout frm_setting_lyt_address_wsc;
	@ViewInject(R.id.frm_setting_lyt_key)
	private LinearLayout frm_setting_lyt_key;
	@ViewInject(R.id.frm_setting_lyt_long)
	private LinearLayout frm_setting_lyt_long;

	@ViewInject(R.id.tv_server_address)
	private TextView tv_server_adderss;// 服务地址显示
	@ViewInject(R.id.header_img_home)
	private ImageView header_img_home;
	@ViewInject(R.id.header_img_return)
	private ImageView header_img_return;

	private String key = "";
	private boolean is = false;

    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	LayoutInflater inflater = LayoutInflater.from(SaveComanyKeyActivity.this);
        View layout = inflater.inflate(R.layout.frm_setting,null);
        setContentView(layout);
        // Injection must follow setContentView and come before init, because init reads the
        // injected fields.
        ViewUtils.inject(this, layout);
    	init();
    }
    
    private void init() {
		header_tv_title.setText("设置");
		header_img_home.setVisibility(View.GONE);
		SysUser user = (SysUser)PreferManagerUtil.getPreferObj("SESSION_USER", SysUser.class);
		// The key is the eid of the stored SESSION_USER, or an empty string when no user is
		// stored.
		key =  (user == null)?"":String.valueOf(user.getId().getEid());
		frm_setting_edittext_key.setText(key);

		// 从配置文件中读取连接服务器连接
		Constant.URL = PreferManagerUtil.getPreferString(
				"SERVER_URL_KEY", Constant.URL);
		// 自动为服务器地址加上jsonSrv路径 并设置默认值
		Constant.URL += (Constant.URL.indexOf("jsonsrv") == -1) ? "/jsonsrv"
				: "";
		// Constant.URL has just been reloaded from SERVER_URL_KEY and gets "/jsonsrv" only when
		// "jsonsrv" is absent: a stored "x" becomes "x/jsonsrv", while "x/jsonsrv" is left
		// unchanged. Every init rewrites this static value.
		frm_setting_edittext_address.setText(Constant.URL);
		tv_server_adderss.setText(Constant.URL);
		
		// 长按是初始化服务地址
		frm_setting_lyt_long.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				reSetKey();
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});
	}
    
	/**
	 * 长按重新设置服务器
	 */
	public void reSetKey() {
		is = true;
		// Both fields start from stored preferences; a missing value, or an exception while
		// reading, leaves the field empty.
		String switcher_server = "";
		String wsc_server_address = "";
		try {
			switcher_server = PreferManagerUtil.getPreferString(
					FileServiceUtil.SP_SWITCHER_SERVER, "");
			wsc_server_address = PreferManagerUtil.getPreferString(
					Constant.SP_WSC_Server_Address, "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		frm_setting_edittext_address.setText(switcher_server);
		frm_setting_edittext_address_wsc.setText(wsc_server_address);

		// Edit mode hides the key row, shows the second address row and unlocks the first address
		// field.
		frm_setting_lyt_key.setVisibility(View.GONE);
		frm_setting_lyt_address_wsc.setVisibility(View.VISIBLE);
		frm_setting_edittext_address.setEnabled(true);
		// 绑定自动填充
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, TempletApplication
						.getInstance_2().getSetkeys());
		// Both dropdowns offer the same getSetkeys list.
		frm_setting_edittext_address.setAdapter(adapter);
		frm_setting_edittext_address
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView tv = (TextView) view;
						// Choosing a suggestion stores it at once, without waiting for Save, with
						// an empty string for the other address, and then clears all stored login
						// info.
						FileServiceUtil.saveAccessInfoUrl_ByMobilenoUrl(
								tv.getText().toString(), "");
						FileServiceUtil.delAllAccessInfo(SaveComanyKeyActivity.this); // 清空所有已登录的用户信息
					}
				});

		// 绑定自动填充（WSC）
		ArrayAdapter<String> adapter_wsc = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, TempletApplication
						.getInstance_2().getSetkeys());
		frm_setting_edittext_address_wsc.setAdapter(adapter_wsc);
		frm_setting_edittext_address_wsc
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						TextView tv = (TextView) view;
						String wsc = tv.getText().toString();
						// This mirrors the first dropdown: an empty first address and the chosen
						// second address, followed by clearing the logins.
						FileServiceUtil.saveAccessInfoUrl_ByMobilenoUrl("", wsc);
						FileServiceUtil.delAllAccessInfo(SaveComanyKeyActivity.this); // 清空所有已登录的用户信息
					}
				});
	}

	/**
	 * 保存重新设置的key
	 * 
	 */
	public void saveReSetKey() {
		// Runs only if reSetKey has run since the last save. The flag is reset here, so a second
		// save does nothing. Both field values go into static config and into storage, and stored
		// logins are cleared.
		if (is == true) {
			is = false;
			String Server_Address = frm_setting_edittext_address.getText().toString();
			Config.URL_HTTP_FILE = Server_Address;
			Constant.WSC_Server_Address = frm_setting_edittext_address_wsc
					.getText().toString();

			FileServiceUtil.saveAccessInfoUrl_ByMobilenoUrl(Server_Address,
					Constant.WSC_Server_Address);

			FileServiceUtil.delAllAccessInfo(this); // 清空所有已登录的用户信息
		}
	}

	@OnClick(R.id.header_img_return)
	public void goBack(View view) {
		finish();
	}

	@OnClick(R.id.header_img_home)
	public void goHome(View view) {
		Intent intent = new Intent(SaveComanyKeyActivity.this,
				HomeActivity.class);
		startActivity(intent);
		finish();
	}

	@OnClick(R.id.btnSave)
	public void save(View view) {// 保存
		// The screen closes either way; outside edit mode nothing is stored.
		saveReSetKey();
		finish();
	}

	public void saveKeyToSharedPreferences() {
	}

	int count = 1;

	@OnClick(R.id.tv_server_address)
	public void setServerAddress(View v) {
		// count starts at 1, and each of the first four taps raises it, to 5. The fifth tap and
		// every later tap fetch the list, because count is never reset.
		if (count >= 5) {
			getServerAddress();
		} else {
			count++;
		}
	}

	// 获取URL部分
	public void getServerAddress() {
		// The list URL comes from the SERVER_LIST_URL preference, with Config.SERVER_LIST_URL as
		// the fallback. Both callbacks close the progress dialog before doing anything else.
		StringRequest sr = Base.getInstance().getStringGetRequest(
				PreferManagerUtil.getPreferString("SERVER_LIST_URL", Config.SERVER_LIST_URL), new Response.Listener() {

					@Override
					public void onResponse(Object response) {
						Base.getInstance().closeProgressDialog();
						String saResult = (String) response;
						// The body is parsed as a JSON array of ServerAddress. The list is kept
						// final because the item click listener below indexes into it.
						final List<ServerAddress> list = new Gson().fromJson(
								saResult,
								new TypeToken<List<ServerAddress>>() {
								}.getType());
						// A fresh adapter is built on each fetch, and the list becomes visible
						// through server_address_ll.
						saAdapter = new SetAddressAdapter(
								SaveComanyKeyActivity.this, list);
						address_list.setAdapter(saAdapter);
						server_address_ll.setVisibility(View.VISIBLE);
						address_list
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										saAdapter.onItemSelect(view, position);
										ServerAddress sa = list.get(position);

										frm_setting_edittext_address.setText(sa
												.getUrl());

										// 显示URL
										tv_server_adderss.setText(sa.getUrl());

										saAdapter.notifyDataSetChanged();
										// PREFERENCE_SERVER_URL gets the trimmed text plus
										// "jsonsrv" with no slash added, so "x/" is stored as
										// "x/jsonsrv". SERVER_URL_KEY keeps the raw URL, which the
										// next init extends with "/jsonsrv".
										PreferManagerUtil
												.setPreferString(
														"PREFERENCE_SERVER_URL",
														frm_setting_edittext_address
																.getText()
																.toString()
																.trim()
																+ "jsonsrv");
										// 启动时与 HttpEngine 读的是服务器根地址
										PreferManagerUtil.setPreferString("SERVER_URL_KEY", sa.getUrl());
										PreferManagerUtil
												.setPreferString(
														"PREFERENCE_MESSSAGE_CENTER_IP",
														sa.getMessageCenterIp());

										// 刷新客户端路径
										Constant.URL = PreferManagerUtil.getPreferString(
												"PREFERENCE_SERVER_URL",
												Constant.URL);
									}
								});
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Base.getInstance().closeProgressDialog();
						// Network errors go through the shared handler, tagged with TAG.
						Base.getInstance().onErrorResponse(TAG, error);
					}
				});
		// Nothing is sent until the request is added to Base's queue; both callbacks run later.
		Base.getInstance().getRequestQueue().add(sr);

	}

	@ViewInject(R.id.address_list)
	private ListView address_list;// 地址列表

	private SetAddressAdapter saAdapter;

	private List<ServerAddress> sa_list;

	@ViewInject(R.id.server_address_ll)
	private LinearLayout server_address_ll;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean handled = true;
		// A long volume-down press is reported as handled and enters edit mode; every other key
		// goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			reSetKey();
		} else {
			handled = super.onKeyLongPress(keyCode, event);
		}
		return handled;
	}
}
