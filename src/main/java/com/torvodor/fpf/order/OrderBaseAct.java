/*
 * Acts as the base screen for order activities and checks on creation that a logged-in user is
 * stored. If no user is found, it sends the user to LoginAct, optionally closing the current
 * screen. It also holds a list of order beans that subclasses share through its getter and setter.
 * Its most recently constructed instance is kept in a static field.
 */
package com.torvodor.fpf.order;

import android.os.Bundle;
import android.view.View;

import com.torvodor.fpf.common.BaseAct;
import com.torvodor.fpf.order.login.LoginAct;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.analysis.request.OrderBean;
import com.torvodor.sys.entity.SysUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class OrderBaseAct extends BaseAct {
    /**
     * Overwritten by every constructor call, so it refers to the last created subclass instance,
     * not necessarily the visible one.
     */
    private static OrderBaseAct instance;
    private final String TAG = OrderBaseAct.class.getName();
    /**
     * Read only in onCreate after super.onCreate returns. A subclass must call
     * setIsNeedLogin(false) before calling super.onCreate to skip the check.
     */
    private boolean isNeedLogin = true;//需要登录
    protected boolean isLogin = true;
    private List<OrderBean> orderList=new ArrayList<OrderBean>();
    public OrderBaseAct() {
        instance = this;
    }

    public static OrderBaseAct getInstance() {
        return instance;
    }

	/**
	 * @return the orderList
	 */
	public List<OrderBean> getOrderList() {
		return orderList;
	}

	/**
	 * @param orderList the orderList to set
	 */
	public void setOrderList(List<OrderBean> orderList) {
		this.orderList = orderList;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing true means a missing user closes this screen as well as opening the login
        // screen.
        if (isNeedLogin) checkLogin(null, true);//检查登录
    }

    /**
     * 检查登录
     *
     * @return true为已经登录
     */
    public boolean checkLogin(Map<String, String> param, Boolean isFinishCurrentAct) {
        // A null flag is treated as false, so the current screen stays open.
        Boolean isCurActFinish = isFinishCurrentAct == null ? false : isFinishCurrentAct;
        // `user` is the field inherited from BaseAct. It is refreshed from the stored session on
        // every check.
        user = (SysUser) PreferManagerUtil.getPreferObj(
                "SESSION_USER", SysUser.class);
        if (user == null) {
            isLogin = false;
            // finish() does not stop this method, so the login screen is still launched after it.
            if (isCurActFinish) finish();
            if (param == null) param = new HashMap<String, String>();
            param.put("fromClassName", getClass().getName());
            param.put("isFinishCurrentAct", String.valueOf(isCurActFinish));
            // The login screen receives the calling class name and the finish flag, and is started
            // with request code 1201.
            goToActivity(LoginAct.class, param, 1201);
        } else {
            isLogin = true;
        }
        return isLogin;
    }

    @Override
    protected void setTorvoDorContentView(int layoutResID, int defaultTitleBarTransparentType) {
        super.setTorvoDorContentView(layoutResID, defaultTitleBarTransparentType);
    }

    @Override
    protected void setTorvoDorContentView(View view, int defaultTitleBarTransparentType) {
        super.setTorvoDorContentView(view, defaultTitleBarTransparentType);
    }

    /**
     * 是否需要登录
     *
     * @param isNeedLogin true表示需要登录
     */
    protected void setIsNeedLogin(boolean isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }
}
