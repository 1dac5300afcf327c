/*
 * Shows the logged-in user's profile and a menu of account actions, and offers a confirmed logout
 * that clears the stored session and opens the login screen. The view swallows all touches, and
 * injection fills the widget fields before init1 runs. init1 runs once when the activity is
 * created and again each time the fragment is shown. Each run restyles the rows, re-registers
 * their click listeners, refreshes the message badge from Constant.msgNum, and reloads name, login
 * name and avatar from Session.
 */
package com.torvodor.fpf.order.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import framework.utils.ViewUtils;
import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.order.common.TempletApplication;
import com.torvodor.fpf.order.login.LoginAct;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.dialog.ChooseDialog;
import com.torvodor.freshorder.fragment.BaseFragment;
import com.torvodor.freshorder.fragment.MyAboutAct;
import com.torvodor.freshorder.fragment.MyChangePasswordAct;
import com.torvodor.freshorder.fragment.MyChangeShopInfoAct;
import com.torvodor.freshorder.fragment.MyChangepPhonenumberAct;
import com.torvodor.freshorder.fragment.MyMessageAct;
import com.torvodor.freshorder.model.User;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.ui.GeneralButton;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.FileServiceUtil;

import framework.utils.ImageHelperUtils;

/**
 * 个人信息管理界面
 */
public class HomePersonalFragment extends BaseFragment{
	
	/**显示个人信息**/
	@ViewInject(R.id.frm_ps_img)private CustomView frm_ps_img;
	@ViewInject(R.id.frm_ps_txt_name)private TextView frm_ps_txt_name;
	@ViewInject(R.id.frm_ps_txt_phone)private TextView frm_ps_txt_phone;
	@ViewInject(R.id.gnrl_img_left)private ImageView gnrl_img_left;
	
	/**子菜单**/
	@ViewInject(R.id.frm_ps_gb9_mpwd)private GeneralButton frm_ps_gb9_mpwd;/** 修改密码 **/
	@ViewInject(R.id.frm_ps_gb9_mstore)private GeneralButton frm_ps_gb9_mstore;/** 修改店铺信息 **/
	@ViewInject(R.id.frm_ps_gb9_mphone)private GeneralButton frm_ps_gb9_mphone;/** 修改手机号码 **/
	@ViewInject(R.id.frm_ps_gb9_mymessage)private GeneralButton frm_ps_gb9_mymessage;/** 我的消息 **/
	@ViewInject(R.id.frm_ps_gb9_orderreturn)private GeneralButton frm_ps_gb9_orderreturn;/** 退货管理 **/
	@ViewInject(R.id.frm_ps_gb9_about)private GeneralButton frm_ps_gb9_about;/** 关于 **/
	@ViewInject(R.id.frm_ps_gb9_exit)private GeneralButton frm_ps_gb9_exit;/** 安全退出 **/
	
	/**
	 * Badge showing the unread message count; it is visible only while Constant.msgNum is above
	 * zero.
	 */
	@ViewInject(R.id.frm_ps_gb9_tv_msgnum)private TextView tv_msg_num; // 消息个数
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery attaches the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.frm_personal,container, false);
		//禁止点击穿透
		view.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        // Consuming every touch keeps taps on empty parts of this page from reaching views
		        // that lie underneath it.
		        return true;
		    }
		});
		// Fills the @ViewInject fields from the inflated view; init1 depends on this having run
		// first, which onActivityCreated guarantees.
		ViewUtils.inject(this, view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		init1();
		
	}
	 
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A hide/show switch does not recreate the view, so the badge and user info are refreshed
		// here each time the fragment becomes visible again.
		if (hidden == false) {
			init1();
		}
	}
	
	private void init1() {
		// Steps run in order: styling, then listeners, then user info. An exception at any step
		// stops the rest and is only logged, so earlier steps stay applied.
		try {
				
				// Every menu row gets the same treatment: no background, left text size 18 and the
				// same left text color.
				frm_ps_gb9_mpwd.setGeneralButtonBgNull();
				frm_ps_gb9_mpwd.setTxt_leftSzie(18);
				frm_ps_gb9_mpwd.setTxt_leftColor(0xff434542);
				
				frm_ps_gb9_mstore.setGeneralButtonBgNull();
				frm_ps_gb9_mstore.setTxt_leftColor(0xff434542);
				frm_ps_gb9_mstore.setTxt_leftSzie(18);
				
				frm_ps_gb9_mphone.setGeneralButtonBgNull();
				frm_ps_gb9_mphone.setTxt_leftColor(0xff434542);
				frm_ps_gb9_mphone.setTxt_leftSzie(18);
				
				
				frm_ps_gb9_mymessage.setGeneralButtonBgNull();
				frm_ps_gb9_mymessage.setTxt_leftColor(0xff434542);
				frm_ps_gb9_mymessage.setTxt_leftSzie(18);
				
				frm_ps_gb9_about.setGeneralButtonBgNull();
				// Zero or a negative count hides the badge; a count of 3 shows the text "3".
				if ( Constant.msgNum <= 0) {
					tv_msg_num.setVisibility(View.GONE);
				} else {
					tv_msg_num.setVisibility(View.VISIBLE);
					tv_msg_num.setText(Constant.msgNum+"");
				}
				
				frm_ps_gb9_about.setTxt_leftColor(0xff434542);
				frm_ps_gb9_about.setTxt_leftSzie(18);
				
				frm_ps_gb9_orderreturn.setGeneralButtonBgNull();
				frm_ps_gb9_orderreturn.setTxt_leftColor(0xff434542);
				frm_ps_gb9_orderreturn.setTxt_leftSzie(18);
				
				frm_ps_gb9_exit.setGeneralButtonBgNull();
				frm_ps_gb9_exit.setTxt_leftColor(0xff434542);
				frm_ps_gb9_exit.setTxt_leftSzie(18);
				// Only the exit row hides its right-side image.
				frm_ps_gb9_exit.setImg_rightShow(false);
				
				// Each listener below opens its screen as a new activity from the host activity; a
				// later init1 run replaces these listeners rather than adding more.
				frm_ps_gb9_mpwd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),MyChangePasswordAct.class);
						getActivity().startActivity(intent);
					}
				});
				
				frm_ps_gb9_mstore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),MyChangeShopInfoAct.class);
						getActivity().startActivity(intent);
					}
				});
				
				frm_ps_gb9_mphone.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),MyChangepPhonenumberAct.class);
						getActivity().startActivity(intent);
					}
				});
				
				frm_ps_gb9_mymessage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),MyMessageAct.class);
						getActivity().startActivity(intent);
					}
				});
				
				frm_ps_gb9_orderreturn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Return management opens as a fragment through HomeActivity, named by a
						// relative class path, not through an Intent.
						HomeActivity.goToFragment(getActivity(), ".fragment.ReturnOrderFragment", -1);
					}
				});
			frm_ps_gb9_about.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(getActivity(),MyAboutAct.class);
						getActivity().startActivity(intent);
					}
				});
				//安全退出
				frm_ps_gb9_exit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Logout asks for confirmation first; nothing is cleared until the dialog
						// reports a choice.
						ChooseDialog cd = new ChooseDialog(getActivity(),"您确定要退出当前账户吗？");
						cd.setOnClickChooseLister(new ChooseDialog.OnClickChoose() {
							@Override
							public void onClickChoose(int reuslt) {
								//0:确定
								if(reuslt==0) {
									// Only result 0, the confirm choice, logs out; any other
									// result leaves the session as it was.
									goToLogin();
									Constant.isFirst = true;
								}
							}
						});
						cd.show();
					}
				});
				
				Session.getInstance().getUser();
				// The name line shows the vendor name and the phone line shows the login name,
				// both taken from the Session user.
				frm_ps_txt_name.setText(Session.getInstance().getUser().getVenderName());
				frm_ps_txt_phone.setText(Session.getInstance().getUser().getLoginName());
				
				User user = Session.getInstance().getUser();
				// The avatar is requested at 103dp square, converted to pixels for the current
				// screen density.
				int w = CodeUtil.dip2px(TempletApplication.getInstance_2(), 103);
				int h = CodeUtil.dip2px(TempletApplication.getInstance_2(), 103);
				//头像
				String picUrl = FileServiceUtil.getImgUrl(user.getPicUrl(), null, 0);
				// The given drawable is the default image for the avatar view.
				ImageHelperUtils.getImageLoaderView(frm_ps_img, picUrl,w,h,com.torvodor.fpflib.R.drawable.skyline_icon_personal);
				
		} catch (Exception e) {
			LogUtil.e("BaseFragment", e,"初始化异常");
		}
		
	}
	/**
	 * <b>退出登录</b>:<p>
	 * 
	 * 清空用户信息，并跳转至登录界面<br/>
	 * 
	 */

	private void goToLogin() {
		//用户主动退出，需设置SESSION_USER为null
		PreferManagerUtil.setPreferString("SESSION_USER", null);
		// 显示登陆界面
		Intent intent = new Intent(getActivity(),LoginAct.class);
		// Opens the login screen from this fragment; the host activity is not finished here.
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports every key as handled, whatever its code.
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * This page sends no requests of its own, so responses are ignored.
	 */
	@Override
	public void onResponse(Object response) {
		
	}
}
