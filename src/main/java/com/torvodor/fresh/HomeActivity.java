package com.torvodor.fresh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.base.zpay.act.ZPayCallEntry;
import com.base.zpay.model.ZPayBckResult;
import com.torvodor.fpf.order.common.TempletApplication;
import com.torvodor.fpf.order.home.HomePersonalFragment;
import com.torvodor.fpf.order.login.LoginAct;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.OrderBean;
import com.torvodor.freshorder.analysis.request.OrderQueryBean;
import com.torvodor.freshorder.analysis.request.ReturnOrderBean;
import com.torvodor.freshorder.analysis.result.CreateStoreOrderResult;
import com.torvodor.freshorder.analysis.result.RegisteShopMsgResult;
import com.torvodor.freshorder.dialog.ChooseDialog;
import com.torvodor.freshorder.dialog.LoginDialog;
import com.torvodor.freshorder.dialog.bean.DialogParam;
import com.torvodor.freshorder.fragment.BaseFragment;
import com.torvodor.freshorder.fragment.HomeGeneralFragment;
import com.torvodor.freshorder.fragment.HomeOrderFragment;
import com.torvodor.freshorder.fragment.OrderCompleteFragment;
import com.torvodor.freshorder.fragment.OrderReturnSucceedFragment;
import com.torvodor.freshorder.fragment.ReportFragment;
import com.torvodor.freshorder.fragment.ReturnOrderDetailsFragment;
import com.torvodor.freshorder.message.sqlite.MessageService;
import com.torvodor.freshorder.model.QuickOrderDataModel;
import com.torvodor.freshorder.service.MessageBinder;
import com.torvodor.freshorder.ui.BottomBar;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.DownInstallAPK;
import com.torvodor.freshorder.util.JsonStrSerial;
import com.torvodor.freshorder.util.StringUtil;
import com.torvodor.freshorder.util.business.LoginUtil;
import com.torvodor.micromall.proto.wsc.order.response.QueryMicOrderListResponse;
import com.torvodor.yoop.request.PlugHttpRequest;

import framework.utils.ViewUtils;
import framework.utils.controller.Command;
import framework.utils.controller.Controller;
import framework.utils.controller.Operation;
import framework.utils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 入口Activity
 * 底部Fragment标签管理
 */
public class HomeActivity extends BaseActivity implements BottomBar.OnItemChangedListener {

	private static HomeActivity instance;

	public static String ACTION_INSIDE_RECEIVER = "com.torvodor.yoop.zdb.MSG.INSIDE";

	public String TAG = "HomeActivity";

	@ViewInject(R.id.act_hm_main_content)
	private FrameLayout act_hm_main_content;

	@ViewInject(R.id.act_hm_main_bottom_bar)
	BottomBar bottomBar;

	int currentIndex = -1;

	boolean mExit = false;
	long startExit = 0l;
	long endExit = 0l;

	MessageBinder msgBinder;
	public MessageReceiver mMessageReceiver;
	
	private LoginDialog loginDlg;
	public String fragmentname;
	
	public ZPayCallEntry zpayCallEntry;  

	public long orderno=-1;

	public static BaseActivity getInstance(){
		return getInstance_2();
	}
	public HomeActivity(){
		instance=this;
	}
	public static HomeActivity getInstance_2(){
		return instance;
	}
	/**
	 * 打开本Activity并转到fragment包下的指定Fragment, 如".fragment.OrderReturnGoodsFragment", orderno为传给它的单号
	 */
	public static void goToFragment(Context context, String fragmentname, long orderno) {
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("fragmentname", fragmentname);
		intent.putExtra("orderno", orderno);
		context.startActivity(intent);
	}
	public BottomBar getBottomBar() {
		return bottomBar;
	}
	public void setBottomBar(BottomBar bottomBar) {
		this.bottomBar = bottomBar;
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// state is deliberately not saved
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	private void init() {
		try {
			ViewUtils.inject(this);
			displayFooterBar(true);
			TempletApplication.STATUSBARHEIGHT=CodeUtil.getStatusHeight(this);
			autoLogin();
			LoginUtil.CheckLogin();
			gotoPage(0, R.id.frm_bbtm_tv_txt0);
			// 从订单详情、我的转来时, 在首页之上打开指定的Fragment
			if (getIntent().getStringExtra("fragmentname") != null) {
				Command cmd = new Command(0);
				cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME + getIntent().getStringExtra("fragmentname");
				cmd.getTransfer()._id = getIntent().getLongExtra("orderno", -1);
				turnCmd = cmd;
			}
		} catch (Exception e) {
			CodeUtil.dBug(TAG, e+"初始化异常");
		}

	}


	/** Intent指定的Fragment: 命令由多个线程取出, 同时交出的命令先后不定, 故首页放好后再交出 */
	private Command turnCmd;

	@Override
	public void setLastFragment(BaseFragment lastFragment) {
		super.setLastFragment(lastFragment);
		if (turnCmd != null) {
			Operation.getInstance().sendTurnFragmentCmd(turnCmd);
			turnCmd = null;
		}
	}

	private void autoLogin(){
		SharedPreferences spf = HomeActivity.getInstance_2().getSharedPreferences(
				"user", Context.MODE_PRIVATE);

		String username = spf.getString("username", "");

		String eid = spf.getString("eid", "");

		String password=spf.getString("password", "");
		if (username.equalsIgnoreCase("")||eid.equalsIgnoreCase("")||password.equalsIgnoreCase("")) {

		} else {
			if (!StringUtil.isBlank(eid) && eid.length() > 0 && StringUtil.isInteger(eid))
				Integer.valueOf(eid);
			LoginUtil.doAutoLogin(this,username,password,eid);
		}
	}
	public void displayFooterBar(boolean showFlag) {
		if (bottomBar != null) {
			bottomBar.setOnItemChangedListener(this);
			bottomBar.setVisibility(showFlag ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		instance = this;// 从goToFragment打开的另一个HomeActivity回到本页时, Fragment切换仍在本页

		mExit = false;
	}

	public void fragmentnameToHomeGeneral(){

		fragmentname=".fragment.HomeGeneralFragment";
		
	}
	
	public void dealLogin(){ 
		DialogParam dlgparam = new DialogParam();
		dlgparam.direction = 4;
		dlgparam.title="系统登录";
		dlgparam.portions = DialogParam.PORTIONS_WIDTH;
		dlgparam.txt_content = "";
		dlgparam.type = 1;
		loginDlg= new LoginDialog(HomeActivity.getInstance_2(), R.style.DialogFilter,
				true, dlgparam, null);
		
		loginDlg.setInfoLister(new LoginDialog.LoginInfoLister(){

			@Override
			public void login(int result) {
				if(result==1){
					Command cmd = new Command(0);
					cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME
							+ fragmentname; 
					cmd.getTransfer()._stateCode = "HomeActivity";
					Operation.getInstance().setHandlerFragmentParam(
							HomeActivity.getInstance_2(),
							R.id.act_hm_main_content, true);
					Operation.getInstance().sendTurnFragmentCmd(cmd);
				}
			}
			
		});
		
		loginDlg.show(); 
	}
	
	@Override
	public void onItemChanged(int index, int id) {
		mExit = false;
		if (index != currentIndex) {
			if(id!=R.id.frm_bbtm_tv_txt0&&!LoginUtil.CheckLogin()){
				CodeUtil.dBug("HomeActivity", "未登录");
				switch (id) {
				case R.id.frm_bbtm_tv_txt0: 
					fragmentname=".fragment.HomeGeneralFragment";
					break;
				case R.id.frm_bbtm_tv_txt1: 
					fragmentname=".fragment.HomeOrderFragment";
					dealLogin(); 
					break;
				case R.id.frm_bbtm_tv_txt3: 
					fragmentname=".fragment.ShoppingCartFragment";
					dealLogin(); 
					break;
				case R.id.frm_bbtm_tv_txt2: 
					fragmentname=".fragment.ReportFragment";
					dealLogin(); 
					break;
				case R.id.frm_bbtm_tv_txt4: 
					fragmentname=".fragment.HomePersonalFragment";

					Command cmd4 = new Command(0);
					cmd4.getTransfer()._target_fragment_name = LoginAct.class.getName();
					Operation.getInstance().setHandlerFragmentParam(
							this, R.id.act_hm_main_content, true);
					Operation.getInstance().sendTurnFragmentCmd(cmd4);
					break;
				default:
					break;
				}
				currentIndex = index;
			} else {
				String toFragment = Constant.PACKAGENAME;
				switch (id) {
				case R.id.frm_bbtm_tv_txt0:
					toFragment += ".fragment.HomeGeneralFragment";
					break;
				case R.id.frm_bbtm_tv_txt1:
					toFragment += ".fragment.HomeOrderFragment";
					break;
				case R.id.frm_bbtm_tv_txt3:
					toFragment += ".fragment.ShoppingCartFragment";
					break;
				case R.id.frm_bbtm_tv_txt2:
					toFragment += ".fragment.ReportFragment";
					break;
				case R.id.frm_bbtm_tv_txt4: 
					toFragment = HomePersonalFragment.class.getName();
					break;
				}

				Command cmd = new Command(0);
				cmd.getTransfer()._target_fragment_name = toFragment;
				Operation.getInstance().setHandlerFragmentParam(
						this, R.id.act_hm_main_content, true);
				Operation.getInstance().sendTurnFragmentCmd(cmd);


				currentIndex = index;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isHomeExit()) {
				ret = HomeExit();
			} else {
					showBackFragment();
					ret = true;
			}
		} else
			ret = super.onKeyDown(keyCode, event);
		return ret;
	}

	public boolean isHomeExit() {
		String curFragmentstr = null;
		if (getCurrentFragment() != null)
			curFragmentstr = getCurrentFragment().getClass().getSimpleName();
		boolean isst=isShowHomeGeneral();
		CodeUtil.dBug("key_back","curFragment:"+curFragmentstr+" isShownHomeGeneral:"
				+isst);
		return isst||super.getCurrentFragment() == null;
	}

	public boolean HomeExit() {
		if (mExit) {
			endExit = System.currentTimeMillis();
			if (endExit - startExit <= 3000) {
				super.finish();
			} else {
				startExit = 0l;
				endExit = 0l;
				mExit = false;
			}
			CodeUtil.dBug("key_back","mExit");
		} else {
			if (currentIndex == 0) {
				if(isShowHomeGeneral()){
					startExit = System.currentTimeMillis();
					Toast.makeText(this, "再按一次退出！", Toast.LENGTH_SHORT).show();
					mExit = true;
					CodeUtil.dBug("key_back","再按一次退出！");
				}else {
					Base.getInstance().goHome(this);
					CodeUtil.dBug("key_back","gotoPageHome");
				}
			} else {
				Base.getInstance().goHome(this); 
				CodeUtil.dBug("key_back","gotoPageHome");
			}
		}
		return true;
	}

	public void showBackFragment(){
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction frmTranst = fm.beginTransaction();
		Stack<BaseFragment> stackfragments=getStackFragments();
		int fragmentsize=stackfragments.size();
		int lastPostion=fragmentsize-1;
		BaseFragment oldFragment=null;
		
		if(fragmentsize>0&&fragmentsize>lastPostion){
			oldFragment=stackfragments.get(lastPostion);
			}else{
				Base.getInstance().clearAllFragment();
			}
		if(oldFragment==null||lastPostion<1){
			Base.getInstance().clearAllFragment();
			displayFooterBar(true);
			return;
		}
		BaseFragment cacheFragment = stackfragments.get(lastPostion-1);
		if (goodDetailsBackSupplierQeueryResult(cacheFragment));
		else if(loginBackHome(cacheFragment))
			return;
		else if(backOrderCompleteFragment(oldFragment));
		else if(backOrderRetunSucceedFragment(oldFragment));
		else if(orderCompleteToDetailBackList(oldFragment));
		else if(returnSucceedToDetailBackList(oldFragment));
		else {
		frmTranst.hide(oldFragment).show(cacheFragment);
		displayHomeBottomBar(cacheFragment);
		stackfragments.remove(oldFragment);
		frmTranst.remove(oldFragment);
		frmTranst.commitAllowingStateLoss();
		}
		 
	}
	public boolean isShowHomeGeneral(){
		boolean is=false;
		
		Stack<BaseFragment> stackfragments=getStackFragments();
		int fragmentsize=stackfragments.size();
		if(stackfragments.size()==1){
			BaseFragment bfrm=stackfragments.get(0);
			is=bfrm instanceof HomeGeneralFragment;
		}
		
		return is;
	}
	public boolean orderCompleteToDetailBackList(BaseFragment dst){
		
		boolean is=false;
		Stack<BaseFragment> stackfragments = getStackFragments();
		int size=stackfragments.size();
		return is;
	}
	public boolean returnSucceedToDetailBackList(BaseFragment dst){
		boolean is=false;
		Stack<BaseFragment> stackfragments = getStackFragments();
		int size=stackfragments.size();
		if(stackfragments==null&&size<1)
			return is;
		int pre=size-1-1;
		if(dst instanceof ReturnOrderDetailsFragment)
			if(stackfragments.contains(dst)){
				if(pre>0){
					
					BaseFragment prefrm=stackfragments.get(pre);
					if(prefrm!=null&&prefrm instanceof OrderReturnSucceedFragment){
						Base.getInstance().clearAllFragment();
						Base.getInstance().hideAllFragment();
						
						Command cmd = new Command(0);
						cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME
								+ ".fragment.ReturnOrderFragment";
						Operation.getInstance()
								.setHandlerFragmentParam(getInstance_2(),R.id.act_hm_main_content, false);
						Operation.getInstance().sendTurnFragmentCmd(cmd);
						is=true;
					}
				}
			}
		return is;
	}
	
	public boolean loginBackHome(BaseFragment curFragment){
		boolean is=false;
		return is;
		
	}
	public boolean backOrderCompleteFragment(BaseFragment dst){
		boolean is=false;
		if(dst instanceof OrderCompleteFragment){
			Base.getInstance().goHome(this);
			is=true;
		}
		
		return is;
	}
	public boolean backOrderRetunSucceedFragment(BaseFragment dst){
		boolean is=false;
		if(dst instanceof OrderReturnSucceedFragment){
			Base.getInstance().goHome(this);
			is=true;
		}
		
		return is;
	}
	public boolean goodDetailsBackSupplierQeueryResult(BaseFragment dst){
		boolean is=false;
		Stack<BaseFragment> stackfragments = getStackFragments();
		int size=stackfragments.size();
		if(stackfragments!=null||size>=1){
			BaseFragment fragment=stackfragments.get(size-1);
		}
		return is;
	}
	public void displayHomeBottomBar(BaseFragment curFragment) {
		if (curFragment instanceof HomeGeneralFragment) {
			HomeActivity.getInstance_2().displayFooterBar(true);
			HomeActivity.getInstance_2().gotoPage(0);
			Base.getInstance().clearAllFragment();
		} else if (curFragment instanceof HomeOrderFragment) {
			HomeActivity.getInstance_2().displayFooterBar(true);
			HomeActivity.getInstance_2().gotoPage(1);
		} else if (curFragment instanceof ReportFragment) {
			HomeActivity.getInstance_2().displayFooterBar(true);
			HomeActivity.getInstance_2().gotoPage(2);
		} else if (curFragment instanceof HomePersonalFragment) {
			HomeActivity.getInstance_2().displayFooterBar(true);
			HomeActivity.getInstance_2().gotoPage(4);
		}
	}

	public void gotoPage(int tag, int id) {
		bottomBar.setSelectedState(tag);
		onItemChanged(tag, id);
	}

	public void gotoPage(int tag) {
		int id = -1;
		switch (tag) {
			case 0:
				id = R.id.frm_bbtm_tv_txt0;
				break;
			case 1:
				id = R.id.frm_bbtm_tv_txt1;
				break;
			case 2:
				id = R.id.frm_bbtm_tv_txt2;
				break;
			case 3:
				id = R.id.frm_bbtm_tv_txt3;
				break;
			case 4:
				id = R.id.frm_bbtm_tv_txt4; //我的
				break;
		}

		gotoPage(tag, id);
	}

	/**
	 * 生成订单快照
	 */
	private QuickOrderDataModel quickOrderDataModel = null;
	public List<CreateStoreOrderResult.CreateStoreOrderInfo> createStoreOrderInfoList = new ArrayList<CreateStoreOrderResult.CreateStoreOrderInfo>();
	String mobilePhone;
	RegisteShopMsgResult.RegisteShopInfo registeShopInfo;
	/**
	 * 传值对象OrderQueryBean
	 * */
	private OrderQueryBean oqb;
	
	/**
	 * 传值list<OrderBean>
	 * */
	private List<OrderBean> orderList= new ArrayList<OrderBean>();
	
	/**
	 * 传值List<ReturnOrderBean>
	 * */
	private List<ReturnOrderBean> returnOrderList= new ArrayList<ReturnOrderBean>();
	
	/**
	 * 普通传值对象
	 * */
	private List generalValueList = null;
	
	/**
	 * 微店订单
	 * */
	private List<QueryMicOrderListResponse.MicOrderDTO> wechatOrderList= new ArrayList<QueryMicOrderListResponse.MicOrderDTO>();
	public QuickOrderDataModel getQuickOrderDataModel() {
		if(quickOrderDataModel==null)quickOrderDataModel = new QuickOrderDataModel();
		return quickOrderDataModel;
	}
	public void cleanQuickOrderDataModel(){
		if(quickOrderDataModel!=null){
			if(quickOrderDataModel.getOrderGoodsList()!=null)
				quickOrderDataModel.getOrderGoodsList().clear();
			quickOrderDataModel=null;
		}
	}

	public List<CreateStoreOrderResult.CreateStoreOrderInfo> getCreateStoreOrderInfoList() {
		return createStoreOrderInfoList;
	}

	public void setCreateStoreOrderInfoList(List<CreateStoreOrderResult.CreateStoreOrderInfo> createStoreOrderInfoList) {
		this.createStoreOrderInfoList = createStoreOrderInfoList;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	
	public RegisteShopMsgResult.RegisteShopInfo getRegisteShopInfo() {
		return registeShopInfo;
	}
	public void setRegisteShopInfo(RegisteShopMsgResult.RegisteShopInfo registeShopInfo) {
		this.registeShopInfo = registeShopInfo;
	}

	
	public OrderQueryBean getOqb() {
		return oqb;
	}

	/**
	 * 设置OrderQueryBean对象
	 * @param oqb
	 */
	public void setOqb(OrderQueryBean oqb) {
		this.oqb = oqb;
	}

	public List<OrderBean> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<OrderBean> orderList) {
		this.orderList = orderList;
	}
	public void clearOrderList(){
		if(this.orderList!=null&&orderList.size()>0){
			for(int i=0;i<orderList.size();i++){
				orderList.remove(i);
			}
		}
		orderList=null;
	}

	public List<ReturnOrderBean> getReturnOrderList() {
		return returnOrderList;
	}

	public void setReturnOrderList(List<ReturnOrderBean> returnOrderList) {
		this.returnOrderList = returnOrderList;
	}
	public void clearReturnOrderList(){
		if(this.returnOrderList!=null&&returnOrderList.size()>0){
			for(int i=0;i<returnOrderList.size();i++){
				returnOrderList.remove(i);
			}
		}
		returnOrderList=null;
	}
	public List getGeneralValueList() {
		return generalValueList;
	}

	public void setGeneralValueList(List generalValueList) {
		this.generalValueList = generalValueList;
	}
	
	public void clearGeneralValueList(){
		if(this.generalValueList!=null&&generalValueList.size()>0){
			for(int i=0;i<generalValueList.size();i++){
				generalValueList.remove(i);
			}
		}
		generalValueList=null;
	}
	public List<QueryMicOrderListResponse.MicOrderDTO> getWechatOrderList() {
		return wechatOrderList;
	}

	public void setWechatOrderList(List<QueryMicOrderListResponse.MicOrderDTO> wechatOrderList) {
		this.wechatOrderList = wechatOrderList;
	}
	public void clearWechatOrderList(){
		if(this.wechatOrderList!=null&&wechatOrderList.size()>0){
			for(int i=0;i<wechatOrderList.size();i++){
				wechatOrderList.remove(i);
			}
		}
		wechatOrderList=null;
	}
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_INSIDE_RECEIVER)) {
				try {
					MessageService ms = new MessageService(HomeActivity
							.getInstance_2());
					int qty = ms.getUnreadMessageInfoCount();
					HomeActivity.getInstance_2().getBottomBar();
					BottomBar.setMsgnum(qty);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void initMessageSet() {
	}
	public void hiddenInputSoftKeybord(View view){
		
		InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void checkVersion() throws Exception {
		final String version = getPackageManager().getPackageInfo(
				getPackageName(), 0).versionName;

		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("device", 1);
		paras.put("version", version);
		
		new PlugHttpRequest(this, false, -1) {

			@Override
			protected void comRequest(JsonStrSerial respReuslt) throws Exception {
				Integer retCode = respReuslt.getParaInt("retCode");
				if (retCode != null && retCode == 0) {
					String serverVersion = respReuslt.getParaStr("version");
					if (serverVersion != null && !"".equals(serverVersion)) {
						if (!serverVersion.equals(version)) {
							String downUrl = respReuslt.getParaStr("fileurl");
							onAfterGetVersion(serverVersion, downUrl);
						}
					} else {
						Toast.makeText(HomeActivity.this, "获取版本号为空",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(HomeActivity.this, "获取版本号失败",
							Toast.LENGTH_SHORT).show();
				}

			}
		}.requestParaObj("checkversion", paras);
	}

	private void onAfterGetVersion(final String serverVersion,
			final String downUrl) throws Exception {
		final ChooseDialog cd = new ChooseDialog(this, "新版智店宝 "
				+ serverVersion, "马上更新", "以后再说");
		cd.setOnClickChooseLister(new ChooseDialog.OnClickChoose() {

			@Override
			public void onClickChoose(int reuslt) {
				if (reuslt == 0) {
					try {
						beginDownApk(serverVersion, downUrl);
					} catch (Exception e) {
						CodeUtil.dBug(TAG, e+"下载异常");
					}
				}
			}
		});
		cd.show();
	}

	private void beginDownApk(final String serverVersion,
			final String downUrl) throws Exception {

		DownInstallAPK downInstallAPK = new DownInstallAPK(this, "智店宝新版本下载中...",
				downUrl);
		downInstallAPK.beginDown();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Controller.getInstance().destroyAllThread();
	}
	
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_INSIDE_RECEIVER);

		registerReceiver(mMessageReceiver, filter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ZPayCallEntry payCallEntry = HomeActivity.getInstance_2().zpayCallEntry;

		if (payCallEntry != null) {
			ZPayBckResult payResult = payCallEntry.getZPayResult(requestCode,
					resultCode, data);

			if (payResult != null) {
				int payState = payResult.getPayState();

				 Stack<BaseFragment> stackfragments = getStackFragments();
				
					int fragmentsize = stackfragments.size();
					int lastPostion = fragmentsize - 1;

					BaseFragment lastFragment = stackfragments.get(lastPostion);
			}
		}
	}
}
