package com.torvodor.fpf.order.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import framework.utils.view.annotation.ViewInject;
import framework.utils.view.annotation.event.OnClick;
import com.torvodor.fpf.badger.ShortcutBadger;
import com.torvodor.fpf.common.ParamResult;
import com.torvodor.fpf.network.HttpEngine;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.order.common.TempletApplication;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.fpf.util.StringUtil;
import com.torvodor.fresh.SetMessageActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.dialog.ChooseDialog;
import com.torvodor.freshorder.fragment.CustomerReceiptAct;
import com.torvodor.freshorder.fragment.HomeOrderFragment;
import com.torvodor.freshorder.fragment.MyMessageAct;
import com.torvodor.freshorder.fragment.ReportFragment;
import com.torvodor.freshorder.fragment.ShoppingCartFragment;
import com.torvodor.freshorder.message.sqlite.MessageService;
import com.torvodor.freshorder.model.GoodsNameValue;
import com.torvodor.freshorder.ui.BottomBar;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.DBHelper;
import com.torvodor.freshorder.util.DownInstallAPK;
import com.torvodor.freshorder.util.JsonStrSerial;
import com.torvodor.freshorder.util.business.CheckUserUtil;
import com.torvodor.freshorder.util.business.MessageSetUtil;
import com.torvodor.yoop.request.PlugHttpRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页菜单：主页、订单、统计、购物车、个人中心
 * <br>
 * 功能描述:HomeOrderAct
 * <br>
 * 使用说明:导航页面(底部页签点击事件)，用Fragment进行底部信息的切换
 */
public class HomeOrderAct extends OrderBaseAct {

	private final String TAG = HomeOrderAct.class.getName();

	// 5个页签的索引编号
	public static final int MENU_INDEX_HOME = 0;
	public static final int MENU_INDEX_ORDERS = 1;
	public static final int MENU_INDEX_RPT = 2;
	public static final int MENU_INDEX_SHOPCART = 3;
	public static final int MENU_INDEX_PERSOIN = 4;

	private long startExit = 0, endExit = 0;
	private boolean mExit = false;

	// Fragment视图
	private CategoryFragment categoryFragment;
	private HomeOrderFragment homeOrderFragment;
	private ReportFragment reportFragment;
	private HomePersonalFragment homePersonalFragment;

	// Fragment管理器
	private FragmentManager fManager;

	// 底部页签视图
	@ViewInject(R.id.frm_bbtm_tv_txt0)
	private TextView frm_bbtm_tv_txt0;
	@ViewInject(R.id.frm_bbtm_tv_txt1)
	private TextView frm_bbtm_tv_txt1;
	@ViewInject(R.id.frm_bbtm_tv_txt2)
	private TextView frm_bbtm_tv_txt2;
	@ViewInject(R.id.frm_bbtm_tv_txt3)
	private TextView frm_bbtm_tv_txt3;
	@ViewInject(R.id.frm_bbtm_tv_txt4)
	private TextView frm_bbtm_tv_txt4;
	@ViewInject(R.id.frm_bbtm_tv_txt5)
	private TextView frm_bbtm_tv_txt5;

	private DBHelper helper;

	// 当前选中的页签编号
	private int currentIndex = -1;

	private boolean isRun = false;

	@ViewInject(R.id.frm_bbtm_tv_txt4_msgnum)
	private TextView tv_msg_num;

	// 消息
	private MessageService _ms;

	// 推送系统
	public static String ACTION_INSIDE_RECEIVER = "com.torvodor.freshorder.MSG.INSIDE";
	public MessageReceiver mMessageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setIsNeedLogin(false);
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);

		}
		super.setTorvoDorContentView(R.layout.act_homeorder, -1);

		init();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		super.setIntent(intent);
		initMenuPara();

		// 获取图片
		getPicData();
	}

	/**
	 * 界面初始化
	 */
	private void init() {

		// 获取当前商品总数
		getAllGoodsCount();

		// 消息
		_ms = new MessageService(this);
		// 获取手机状态栏高度
		TempletApplication.STATUSBARHEIGHT = CodeUtil.getStatusHeight(this);
		BottomBar.setMsgnum(0);

		registerMessageReceiver();
		try {
			Intent intent = new Intent(
					TempletApplication.getInstance_2(),
					Class.forName(TempletApplication.pushServiceClassName));
			 startService(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			fManager = getSupportFragmentManager();
			initMenuPara();
			// 版本升级
			checkVersion();
			// 初始化消息设置
			initMessageSet();
			CheckUserUtil.checkUserLogin(this);
			if (CheckUserUtil.checkFlag == true) {
				// 注册消息
				MessageSetUtil.sendMessageYoopRPCRequest(this);
				TempletApplication.getInstance_2().bindMessageService();
				// 重新加载未读数
				int qty = _ms.getUnreadMessageInfoCount();
				Constant.msgNum = qty;
				if (qty <= 0) {
					tv_msg_num.setVisibility(View.GONE);
					// 清空应用标记数
					ShortcutBadger.removeCount(this);
				} else {
					tv_msg_num.setVisibility(View.VISIBLE);
					tv_msg_num.setText(qty+"");
					// 设置角标数字
					ShortcutBadger.applyCount(this, qty);
				}
			}
			// 获取图片
			getPicData();
		} catch (Exception e) {
			LogUtil.e(TAG, e, "\u521d\u59cb\u5316\u5f02\u5e38");
		}
	}

	private void getPicData() {
		String path = Constant.URL + "bas/getPicture.do"
				+ "?session_pre=fpf" + "&active=doList";
		if (path.contains("jsonsrv")) {
			path = path.replace("jsonsrv", "");
		}
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("pageSize", 500);
		para.put("pageNum", 1);

		Map<String, String> param = new HashMap<String, String>();
		param.put("param", JsonUtil.javaBeanToJson(para));
		HttpEngine.sendNativeRequest(this, path, param,
				new HttpEngine.ResponseListener<String>() {
					@Override
					public void onResponse(String jsonres) {
						try {
							JSONObject json = new JSONObject(jsonres);
							JSONArray dataArray = json.getJSONArray("rows");
							for (int i = 0; i < dataArray.length(); i++) {
								JSONObject json2 = dataArray.getJSONObject(i); // 遍历
								PreferManagerUtil.setPreferString(
										json2.getString("picIndex"),
										json2.getString("picUrl"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * 接收消息提醒的跳转参数，跳转后清空
	 */
	private void receiveData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String flag = bundle.getString("flag");
			if (flag != null && flag.length() > 0 && !flag.equalsIgnoreCase("")) {
				if (flag.equalsIgnoreCase("message")) {
					goToActivity(MyMessageAct.class, null, -1);
					// 转会后,将Bundle对象清空.
					getIntent().replaceExtras(new Bundle());
				}
			}
		}
	}

	/**
	 * 初始化消息设置
	 */
	private void initMessageSet() {
		boolean init_flag = false;
		init_flag = PreferManagerUtil.getPreferBool("has_init", false);
		if (!init_flag) {
			SetMessageActivity.initSettingParam();
		}
	}

	/**
	 * 初始化Activity参数
	 */
	private void initMenuPara() {
		try {
			ParamResult param = getActivityParams();
			if (param.getRetCode() == 0) {
				Map<String, String> _param = param.get(null);
				if (_param != null && !_param.isEmpty()) {
					String menuIndex = _param.get("menuIndex");
					chooseMenu(StringUtil.strToInteger(menuIndex, 0));
					return;
				}
			}
			// 默认选择
			chooseMenu(0);
		} catch (Exception e) {
			LogUtil.e(TAG, e, "\u521d\u59cb\u5316\u83dc\u5355\u5f02\u5e38");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		receiveData();
		if (this._ms == null) {
			this._ms = new MessageService(this);
		}
		if (currentIndex == 4) {
			chooseMenu(currentIndex);
		}

	}

	// ************************************底部导航点事件************************************/
	@OnClick(R.id.frm_bbtm_tv_txt0)
	public void bottomMenuChoose0(View v) {
		chooseMenu(MENU_INDEX_HOME);
	}

	@OnClick(R.id.frm_bbtm_tv_txt1)
	public void bottomMenuChoose1(View v) {
		chooseMenu(MENU_INDEX_ORDERS);
	}

	@OnClick(R.id.frm_bbtm_tv_txt2)
	public void bottomMenuChoose2(View v) {
		chooseMenu(MENU_INDEX_RPT);
	}

	@OnClick(R.id.frm_bbtm_tv_txt3)
	public void bottomMenuChoose3(View v) {
		LogUtil.dBug(TAG, currentIndex + "");
		goToActivity(ShoppingCartFragment.class, currentIndex + "", -1);

		resetMenuState();
		frm_bbtm_tv_txt3.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.skyline_btmbar_shoppingcart_press, 0, 0);
		frm_bbtm_tv_txt3.setTextColor(this.getResources().getColor(
				com.torvodor.fpflib.R.color.color_red_ea1c1c));
	}

	@OnClick(R.id.frm_bbtm_tv_txt4)
	public void bottomMenuChoose4(View v) {
		chooseMenu(MENU_INDEX_PERSOIN);
	}

	@OnClick(R.id.frm_bbtm_tv_txt5)
	public void bottomMenuChoose5(View v) {
		goToActivity(CustomerReceiptAct.class, currentIndex + "", -1);

		// 受客户回执

		resetMenuState();
		frm_bbtm_tv_txt5.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.fresh_order_receipt_red_new, 0, 0);
		frm_bbtm_tv_txt5.setTextColor(this.getResources().getColor(
				com.torvodor.fpflib.R.color.color_red_ea1c1c));
	}

	/**
	 * 动态注册推送广播
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_INSIDE_RECEIVER);
		registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * 获取所有商品名称
	 */
	private void getAllGoodsName() {
		helper = new DBHelper(this);
		String path = Constant.URL + "?cmd=getallgoodsname";
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("pageSize", 500);
		para.put("pageNum", 1);

		Map<String, String> param = new HashMap<String, String>();
		param.put("param", JsonUtil.javaBeanToJson(para));
		HttpEngine.sendNativeRequest(this, path, param,
				new HttpEngine.ResponseListener<String>() {

					@Override
					public void onResponse(String t) {
						try {
							JSONObject jsonObject = new JSONObject(t);
							int retcode = jsonObject.getInt("retCode");
							if (retcode == 0) {

								String res = jsonObject
										.getString("goodsNameList");

								List<GoodsNameValue> list = JsonUtil
										.jsonToJaveListBean(res,
												GoodsNameValue.class);
								if (list != null && !list.isEmpty()) {
									PreferManagerUtil.setPreferString("count",
											list.size());
									helper.deleteAllData();
									for (GoodsNameValue gnv : list) {
										helper.saveData(gnv.getGoodsName());
									}
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 刷新当前用户可以查看的商品总数
	 */
	private void getAllGoodsCount() {
		String path = Constant.URL + "?cmd=getallgoodscount";
		Map<String, Object> para = new HashMap<String, Object>();
		para.put("pageSize", 500);
		para.put("pageNum", 1);

		Map<String, String> param = new HashMap<String, String>();
		param.put("param", JsonUtil.javaBeanToJson(para));
		HttpEngine.sendNativeRequest(this, path, param,
				new HttpEngine.ResponseListener<String>() {

					@Override
					public void onResponse(String t) {
						try {
							JSONObject jsonObject = new JSONObject(t);
							int retcode = jsonObject.getInt("retCode");
							if (retcode == 0) {
								int count = jsonObject.getInt("count");
								int gCount = PreferManagerUtil.getPreferInt(
										"count", 0);
								if (gCount == 0) {
									getAllGoodsName();
								} else {
									if (count != gCount) {
										getAllGoodsName();
									}
								}

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 菜单选择:0-主页,1-订单,2-统计,3-购物车,4-个人中心
	 */
	public void chooseMenu(int menuIndex) {
		// 检查用户是否登录
		CheckUserUtil.checkUserLogin(HomeOrderAct.this.getApplicationContext());

		// 需要登录校验的菜单
		if (menuIndex != MENU_INDEX_HOME) {
			// 需要登录校验的:返回True代表登录成功，不需要再进行登录了
			Map<String, String> param = new HashMap<String, String>();
			param.put("menuIndex", String.valueOf(menuIndex));
			if (!super.checkLogin(param, false)) {
				return;
			}
		}

		resetMenuState();
		switch (menuIndex) {
		case MENU_INDEX_HOME:
			this.frm_bbtm_tv_txt0
					.setCompoundDrawablesWithIntrinsicBounds(0,
							com.torvodor.fpflib.R.drawable.skyline_btmbar_home_press, 0, 0);
			this.frm_bbtm_tv_txt0
					.setTextColor(getResources().getColor(com.torvodor.fpflib.R.color.color_red_ea1c1c));
			break;
		case MENU_INDEX_ORDERS:// 订单
			this.frm_bbtm_tv_txt1
					.setCompoundDrawablesWithIntrinsicBounds(0,
							com.torvodor.fpflib.R.drawable.skyline_btmbar_order_press, 0, 0);
			this.frm_bbtm_tv_txt1
					.setTextColor(getResources().getColor(com.torvodor.fpflib.R.color.color_red_ea1c1c));
			break;
		case MENU_INDEX_RPT:// 报表
			this.frm_bbtm_tv_txt2
					.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.skyline_btmbar_report_press, 0, 0);
			this.frm_bbtm_tv_txt2
					.setTextColor(getResources().getColor(com.torvodor.fpflib.R.color.color_red_ea1c1c));
			break;
		case MENU_INDEX_SHOPCART:// 购物车
			this.frm_bbtm_tv_txt3
					.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.skyline_btmbar_shoppingcart_press, 0, 0);
			this.frm_bbtm_tv_txt3
					.setTextColor(getResources().getColor(com.torvodor.fpflib.R.color.color_red_ea1c1c));
			break;
		case MENU_INDEX_PERSOIN:// 个人中心
			this.frm_bbtm_tv_txt4
					.setCompoundDrawablesWithIntrinsicBounds(0,
							com.torvodor.fpflib.R.drawable.skyline_btmbar_personal_press, 0, 0);
			this.frm_bbtm_tv_txt4
					.setTextColor(getResources().getColor(com.torvodor.fpflib.R.color.color_red_ea1c1c));
			break;
		case 5:// 受客户回执
			this.frm_bbtm_tv_txt5.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.fresh_order_receipt_red_new, 0, 0);
			this.frm_bbtm_tv_txt5.setTextColor(getResources().getColor(
					com.torvodor.fpflib.R.color.color_red_ea1c1c));

			break;
		}

		// 改变界面
		doChangeFramState(menuIndex);
	}

	/**
	 * 重置菜单状态
	 */
	private void resetMenuState() {
		this.frm_bbtm_tv_txt0
				.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.nav_home_gray, 0, 0);
		this.frm_bbtm_tv_txt0.setTextColor(getResources().getColor(
				com.torvodor.fpflib.R.color.color_686868));

		this.frm_bbtm_tv_txt1
				.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.nav_order_gray, 0, 0);
		this.frm_bbtm_tv_txt1.setTextColor(getResources().getColor(
				com.torvodor.fpflib.R.color.color_686868));

		this.frm_bbtm_tv_txt2
				.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.nav_report_gray, 0, 0);
		this.frm_bbtm_tv_txt2.setTextColor(getResources().getColor(
				com.torvodor.fpflib.R.color.color_686868));

		this.frm_bbtm_tv_txt3
				.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.nav_cart_gray, 0, 0);
		this.frm_bbtm_tv_txt3.setTextColor(getResources().getColor(
				com.torvodor.fpflib.R.color.color_686868));

		this.frm_bbtm_tv_txt4
				.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.nav_personal_gray, 0, 0);
		this.frm_bbtm_tv_txt4.setTextColor(getResources().getColor(
				com.torvodor.fpflib.R.color.color_686868));

		// 受客户回执
		this.frm_bbtm_tv_txt5.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.fresh_order_receipt_new, 0, 0);
		this.frm_bbtm_tv_txt5.setTextColor(getResources().getColor(
				com.torvodor.fpflib.R.color.color_686868));
	}

	@Override
	public void listenBackResults(int requestCode, ParamResult backResult) {
		super.listenBackResults(requestCode, backResult);

		if (requestCode == 1201
				&& backResult.getRetCode() == 0) {
			Integer menuIndex = backResult.getIntByKey("menuIndex", null);
			if (menuIndex != null) {
				chooseMenu(menuIndex);
			}
		}
	}

	// ********************************导航菜单事件处理*********************************/

	/**
	 * 改变Fragment状态
	 * 
	 * @param index
	 */
	private void doChangeFramState(int index) {
		FragmentTransaction transaction = fManager.beginTransaction();
		resetFramState(transaction);
		switch (index) {
		case MENU_INDEX_HOME:// 主页
			if (categoryFragment == null) {
				categoryFragment = new CategoryFragment();
				transaction.add(R.id.content, categoryFragment);
			} else {
				transaction.show(categoryFragment);
			}
			currentIndex = MENU_INDEX_HOME;
			break;
		case MENU_INDEX_ORDERS:// 订单
			if (homeOrderFragment == null) {
				homeOrderFragment = new HomeOrderFragment();
				transaction.add(R.id.content, homeOrderFragment);
			} else {
				transaction.show(homeOrderFragment);
			}
			currentIndex = MENU_INDEX_ORDERS;
			break;
		case MENU_INDEX_RPT:// 统计
			if (reportFragment == null) {
				reportFragment = new ReportFragment();
				transaction.add(R.id.content, reportFragment);
			} else {
				transaction.show(reportFragment);
			}
			currentIndex = MENU_INDEX_RPT;
			break;
		case MENU_INDEX_SHOPCART:// 购物车
			goToActivity(ShoppingCartFragment.class, Math.max(currentIndex, MENU_INDEX_HOME) + "", -1);
			currentIndex = MENU_INDEX_SHOPCART;
			break;
		case MENU_INDEX_PERSOIN:// 个人中心
			if (homePersonalFragment == null) {
				homePersonalFragment = new HomePersonalFragment();
				transaction.add(R.id.content, homePersonalFragment);
			} else {
				transaction.show(homePersonalFragment);
			}
			currentIndex = MENU_INDEX_PERSOIN;
			break;
		}
		transaction.commit();
	}

	/**
	 * 隐藏Fragment
	 * 
	 * @param transaction
	 */
	private void resetFramState(FragmentTransaction transaction) {
		if (categoryFragment != null) {
			transaction.hide(categoryFragment);
		}
		if (homeOrderFragment != null) {
			transaction.hide(homeOrderFragment);
		}
		if (reportFragment != null) {
			transaction.hide(reportFragment);
		}
		if (homePersonalFragment != null) {
			transaction.hide(homePersonalFragment);
		}
	}

	// ********************************功能逻辑*********************************/

	/**
	 * 返回键处理：首页3秒内连按两次退出，其他页签返回首页
	 */
	public boolean HomeExit() {

		if (mExit) {
			endExit = System.currentTimeMillis();
			if (endExit - startExit <= 3 * 1000) {
				finish();
				try {
					Intent intent = new Intent(
							TempletApplication.getInstance_2(),
							Class.forName(TempletApplication.pushServiceClassName));
					stopService(intent);
					System.out.println("\u6d88\u606f\u670d\u52a1\u505c\u6b62!");
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
					System.out.println("\u670d\u52a1\u670d\u52a1\u505c\u6b62\u5931\u8d25!");
				}
				Constant.isFirst = true;
			} else {
				startExit = endExit = 0;
				mExit = false;
			}
			LogUtil.dBug("key_back", "mExit");
		} else if (currentIndex == MENU_INDEX_HOME) {
			startExit = System.currentTimeMillis();
			Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\uff01", Toast.LENGTH_SHORT).show();
			mExit = true;
			LogUtil.dBug("key_back", "\u518d\u6309\u4e00\u6b21\u9000\u51fa\uff01");
		} else {
			chooseMenu(MENU_INDEX_HOME);
			LogUtil.dBug("key_back", "gotoPageHome");
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != mMessageReceiver) {
			unregisterReceiver(mMessageReceiver);
		}

		((TempletApplication) getApplication()).unbindMessageService();
	}

	/**
	 * 校验版本升级
	 * 
	 * @throws Exception
	 */
	private void checkVersion() throws Exception {
		// 1 获取当前版本

		final String version = getPackageManager().getPackageInfo(
				getPackageName(), 0).versionName;

		Map<String, Object> paras = new HashMap<String, Object>();

		paras.put("device", 1);
		paras.put("version", version);

		// 2web服务器 和客户端版本比较
		new PlugHttpRequest(this, false, -1) {

			@Override
			protected void comRequest(JsonStrSerial respReuslt) throws Exception {

				Integer retCode = respReuslt.getParaInt("retCode");
				if (retCode != null && retCode == 0) {
					final String serverVersion = respReuslt
							.getParaStr("version");
					if (serverVersion == null || "".equals(serverVersion)) {
						Toast.makeText(HomeOrderAct.this, "\u83b7\u53d6\u7248\u672c\u53f7\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
						return;
					}
					// 2.如果 比较不相同请求是否进行版本升级
					if (!serverVersion.equals(version)) {
						String downUrl = respReuslt.getParaStr("fileurl");
						onAfterGetVersion(serverVersion, downUrl);

					}
				} else {
					Toast.makeText(HomeOrderAct.this, "\u83b7\u53d6\u7248\u672c\u53f7\u5931\u8d25",Toast.LENGTH_SHORT).show();
				}
			}
		}.requestParaObj("checkversion", paras);

	}

	/**
	 * 获取版本号后处理
	 * 
	 * @param serverVersion
	 * @param downUrl
	 * @throws Exception
	 */
	private void onAfterGetVersion(final String serverVersion,
			final String downUrl) throws Exception {

		final ChooseDialog cd = new ChooseDialog(this, "\u6700\u65b0\u7248\u672c "
				+ serverVersion, "\u9a6c\u4e0a\u66f4\u65b0", "\u4ee5\u540e\u518d\u8bf4");
		cd.setOnClickChooseLister(new ChooseDialog.OnClickChoose() {

			@Override
			public void onClickChoose(int reuslt) {
				if (reuslt == 0) {
					try {
						beginDownApk(serverVersion, downUrl);
					} catch (Exception e) {
						LogUtil.dBug(TAG, e + "\u4e0b\u8f7d\u5f02\u5e38");
					}
				}
			}
		});
		cd.show();

	}

	private void beginDownApk(String serverVersion, String downUrl)
			throws Exception {
		DownInstallAPK downInstallAPK = new DownInstallAPK(this, "\u6700\u65b0\u7248\u672c\u4e0b\u8f7d\u4e2d...",
				downUrl);
		downInstallAPK.beginDown();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK ? HomeExit() : super
				.onKeyDown(keyCode, event);
	}

	// *******************************继承类实现*******************************/

	@Override
	protected int getModuleId() {
		return 0;
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_INSIDE_RECEIVER)) {
				try {
					int qty = _ms.getUnreadMessageInfoCount();
					Constant.msgNum = qty;
					if (qty <= 0) {
						tv_msg_num.setVisibility(View.GONE);
						// 清空应用标记数
						ShortcutBadger.removeCount(HomeOrderAct.this);
					} else {
						tv_msg_num.setVisibility(View.VISIBLE);
						tv_msg_num.setText(qty+"");
						// 设置角标数字
						ShortcutBadger.applyCount(HomeOrderAct.this, qty);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
}
