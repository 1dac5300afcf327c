/*
 * Singleton that turns queued commands into screen changes on the handler's thread.
 * sendTurnActivityCmd and sendTurnFragmentCmd enqueue into Controller. A worker then calls
 * executeComCmd, which wraps the command in a Message whose what is the transfer's _cmdKey. The
 * Handler dispatches what 0 to turnFragment and what 1 to turnActivity, always against
 * HomeActivity.getInstance_2(). Fragment commands use the container id stored by
 * setHandlerFragmentParam, which stays 0 until that method runs.
 */
package framework.utils.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torvodor.fresh.BaseActivity;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.fragment.BaseFragment;
import com.torvodor.freshorder.fragment.HomeGeneralFragment;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;

import framework.utils.exception.ConnectionException;
import framework.utils.exception.NetWorkException;

import java.io.IOException;
import java.util.Stack;

public class Operation {

	private static Operation _operation = null;

	public final static int CMD_HOME_TURN_FRAGMENT = 0;
	public final static int CMD_HOME_TURN_ACTIVITY = 1;

	public final static int CMD_LOGIN_TURN_FRAGMENT = 2;
	public final static int CMD_LOGIN_TURN_ACTIVITY = 3;
	
	public static final String BUNDLE_TURN_FRAGMENT_KEY = "bundle_turn_fragment_key";
	public static final String BUNDLE_TURN_ACTIVITY_KEY = "bundle_turn_activity_key";

	public static final int FORRESULT_HOME = 4;

	private Operation() {
	}

	public static synchronized Operation getInstance() {
		if (_operation == null) {
			_operation = new Operation();
		}
		return _operation;
	}

	public Message executeComCmd(Command cmd) throws ConnectionException, IOException, NetWorkException, Exception{
		return executeHome(cmd);
	}


	/**
	 * Only the _cmdKey and the command itself are carried; this body does no work, so it never
	 * throws the declared exceptions.
	 */
	public Message executeHome(Command cmd) throws IOException, ConnectionException, NetWorkException {
		Message msg = Message.obtain();
		msg.what = cmd.getTransfer()._cmdKey;
		msg.obj = cmd;
		return msg;
	}

	//************************************************************************************************ turnActivity
	public void sendTurnActivityCmd(Command cmd) {
		Controller.getInstance().addCommand(cmd);
	}

	/**
	 * Passes the whole Transfer under bundle_key and, when _param is a String, also under the
	 * extra "datas". Returns without action when the transfer is null, and does nothing when no
	 * target activity name is set.
	 */
	private void turnActivity(BaseActivity activity, Command cmd_bundle, int forresult, String bundle_key) {
		if (activity == null) {
			CodeUtil.dBug("turnActivity", "turnActivity activity is null");
			return;
		}
		Bundle arguments = new Bundle();
		Transfer t = cmd_bundle.getTransfer();
		if (t == null) {
			return;
		}
		String childname = t._target_activity_name;
		if (childname != null) {
			Class<?> classfragment = null;
			try {
				classfragment = Class.forName(childname);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			arguments.putParcelable(bundle_key, t);
			Intent intent = new Intent(activity, classfragment);
			intent.putExtras(arguments);
			if (t._param instanceof String) {// Activity以"datas"接收JSON参数
				intent.putExtra("datas", (String) t._param);
			}
			activity.startActivity(intent);
		}
	}

	//************************************************************************************************ turnFragment
	public void sendTurnFragmentCmd(Command cmd) {
		Controller.getInstance().addCommand(cmd);
	}

	//************************************************************************************************ turnFragment
	private int     	  _frm_content_id;
	private boolean           _isBackStack;
	/**
	 * A named class that extends Activity is opened through turnActivity instead, after its name
	 * is copied into _target_activity_name. Fragments are built by reflection, which needs a
	 * public no-argument constructor; reflection failures are printed and the screen does not
	 * change.
	 */
	private void turnFragment(BaseActivity activity, Command cmd,int frm_content_id,String bundle_key,boolean isBackStack) {
		if (activity == null || cmd == null) {
			CodeUtil.dBug("turnFragment", "(activity==null):"+(activity==null)+" (cmd==null):"+(cmd==null));
			return;
		}

		if (cmd.getTransfer() == null) {
			return;
		}

		String childname = cmd.getTransfer()._target_fragment_name;
		if (childname != null) {
			Class<?> classfragment = null;
			try {
				classfragment = Class.forName(childname);
				// 该名称的界面是Activity(如购物车ShoppingCartFragment)时, 照turnActivity打开它
				if (Activity.class.isAssignableFrom(classfragment)) {
					cmd.getTransfer()._target_activity_name = childname;
					turnActivity(activity, cmd, FORRESULT_HOME, BUNDLE_TURN_ACTIVITY_KEY);
					return;
				}

				BaseFragment newFragment = null;
				if (classfragment != null) {
					newFragment = (BaseFragment) classfragment.newInstance();
				}

				FragmentManager fm = activity.getSupportFragmentManager();
				FragmentTransaction frmTranst = fm.beginTransaction();
				Bundle arguments = new Bundle();

				arguments.putParcelable(bundle_key, cmd.getTransfer());
				if(newFragment != null) {	
					newFragment.setArguments(arguments);
				}
				//判断是否需要加入Stack
				BaseFragment oldFragment = activity.getLastFragment();
				// The new fragment is recorded as the last one before the branch, in the home case
				// too.
				activity.setLastFragment(newFragment);
				// Opening HomeGeneralFragment while another fragment is showing goes home through
				// Base rather than adding a transaction; the very first HomeGeneralFragment still
				// takes the replace path below.
				if(newFragment instanceof HomeGeneralFragment && oldFragment != null) {
					Base.getInstance().goHome(HomeActivity.getInstance_2());
					CodeUtil.dBug("turnFragment", "show HomeGeneralFragment");
				} else {
						Stack<BaseFragment> fragments = HomeActivity.getInstance_2().getStackFragments();
						fragments.push(newFragment);//加入Stack
						if (oldFragment != null) {// 添加新的Fragment并隐藏上一个
							// The stack push happens before the commit. commitAllowingStateLoss
							// lets the commit run even after the activity has saved its state, but
							// the change may be lost if that state is restored.
							frmTranst.add(frm_content_id, newFragment, childname).hide(oldFragment).commitAllowingStateLoss();
						} else {// 第一个Fragment(首页),FrameLayout替换为新的子fragment
							frmTranst.replace(frm_content_id, newFragment, childname).commitAllowingStateLoss();
						}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only the container id and back-stack flag are kept; the activity argument is not stored.
	 */
	public void setHandlerFragmentParam(BaseActivity activity, int frm_content_id,boolean isBackStack){
		_frm_content_id = frm_content_id;
		_isBackStack = isBackStack;
	}

	//************************************************************************************************Handler
	private Handler _handler = new Handler() {
		// Created with the no-argument Handler constructor, so it is bound to the Looper of the
		// thread that first calls Operation.getInstance.
		@Override
		public void handleMessage(Message msg) {
			// Keys other than 0 and 1, such as CMD_LOGIN_TURN_FRAGMENT (2), fall through and are
			// ignored.
			if( msg.what == 0 ) {
				Command cmd = (Command) msg.obj;
				Operation.getInstance().turnFragment(HomeActivity.getInstance_2(), cmd,_frm_content_id,BUNDLE_TURN_FRAGMENT_KEY,_isBackStack);

			} else if( msg.what == 1 ) {	
				Command cmd = (Command) msg.obj;
				Operation.getInstance().turnActivity(HomeActivity.getInstance_2(), cmd,1, BUNDLE_TURN_ACTIVITY_KEY);

			}
		}
	};

	public Handler getHandler(){
		return _handler;
	}
}
