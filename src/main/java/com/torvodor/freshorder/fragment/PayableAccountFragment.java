/*
 * Shows the payable-accounts screen with two drop-down filter bars, one for payment state and one
 * for date range, each opening a list popup below itself. onCreateView injects the views,
 * registers a touch listener with the host BaseActivity that closes the popup on touches outside
 * the two labels, sets up the header, fills the option lists and then wires the bar clicks. Only
 * the popupWindow field tracks the open popup: opening dims the activity window and every
 * dismissal restores it. setDate turns a chosen date label, or "begin-end" text, into
 * _beginDt/_endDt, and onPause closes the popup and unregisters the touch listener.
 */
package com.torvodor.freshorder.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torvodor.fresh.BaseActivity;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.PopWindowAdapter;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.DateUtil;

import framework.utils.ViewUtils;
import framework.utils.util.LogUtils;
import framework.utils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 应付账款界面
 * 
 */
public class PayableAccountFragment extends BaseFragment {
	private final String TAG = PayableAccountFragment.class.getName();
	@ViewInject(R.id.frm_payable_state)
	private LinearLayout ll_payable_state;
	@ViewInject(R.id.frm_payable_date)
	private LinearLayout ll_payable_date;
	@ViewInject(R.id.tv_payable_state)
	private TextView tv_payable_state;
	@ViewInject(R.id.tv_payable_date)
	private TextView tv_payable_date;

	// 弹出框
	private PopupWindow popupWindow;
	/**
	 * Five date labels built by getData; setDate recognizes each of them, and positions 0 to 4 are
	 * what index2 stores.
	 */
	private List<String> dateList;
	private List<String> stateList;
	private PopWindowAdapter pwAdapter;
	/**
	 * Registered with the activity in onCreateView and unregistered in onPause, so the same
	 * instance must be kept in between.
	 */
	private BaseActivity.MyOnTouchListener motListener;
	/**
	 * Selected position in stateList; the three-argument openPopupWindow highlights it and its
	 * item click updates it.
	 */
	private int index1 = 0;
	/**
	 * Selected position in dateList; it is passed as count to the four-argument openPopupWindow
	 * and updated by that popup's item click.
	 */
	private int index2 = 0;
	/**
	 * setDate fills both bounds as yyyy/MM/dd text, and "全部" resets them to empty, meaning no
	 * bound.
	 */
	private String _beginDt = "";// 开始时间
	private String _endDt = "";// 截止时间

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frm_payable_account, container,
				false);
		ViewUtils.inject(this, view);
		// A touch anywhere while neither label is pressed closes the popup, so tapping outside the
		// bars dismisses the list.
		motListener = new BaseActivity.MyOnTouchListener() {
			@Override
			public boolean onTouch(MotionEvent ev) {
				if (!tv_payable_state.isPressed() && !tv_payable_date.isPressed()) {
					closePopupWindow();
				}
				return true;
			}
		};
		((BaseActivity) getActivity()).registerMyOnTouchListener(motListener);
		// The lists are filled before the click listeners are set, so stateList and dateList exist
		// before any popup can open.
		init(view);
		getData();
		initListener();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void init(View view) {
		// Header and footer failures are only logged, so onCreateView still returns the view.
		try {
			// 隐藏底部导航栏
			HomeActivity.getInstance_2().displayFooterBar(false);
			// 设置头部数据
			Base.getInstance().initHeadView(this, view, "应付账款", false, false,
					null, null);
		} catch (Exception e) {
			LogUtils.e(TAG, e);
		}
	}
	
	private void initListener() {
		ll_payable_state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking isShowing as well as null covers a popup dismissed by an outside touch,
				// which leaves the field non-null. When a popup is showing, including the date
				// popup, this click only closes it and does not switch lists.
				if (popupWindow != null && popupWindow.isShowing()) {
					tv_payable_date.setTextColor(getResources().getColor(
							R.color.color_686868));
					tv_payable_date
							.setCompoundDrawablesWithIntrinsicBounds(0, 0,
									R.drawable.wsc_wechatorder_down_ico, 0);
					tv_payable_state.setTextColor(getResources().getColor(
							R.color.color_686868));
					tv_payable_state
							.setCompoundDrawablesWithIntrinsicBounds(0, 0,
									R.drawable.wsc_wechatorder_down_ico, 0);
					popupWindow.dismiss();
					// Clearing the field makes the next click take the open branch.
					popupWindow = null;
				} else {
					// Opens the state list, highlighting index1, then marks this bar active with
					// red text and an up arrow.
					openPopupWindow(tv_payable_state, v, stateList);
					tv_payable_state.setTextColor(getResources().getColor(
							R.color.text_color_ea1c1c));
					tv_payable_state.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.wsc_wechatorder_red_up_ico, 0);
				}
			}
		});

		ll_payable_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					tv_payable_state.setTextColor(getResources().getColor(
							R.color.color_686868));
					tv_payable_state
							.setCompoundDrawablesWithIntrinsicBounds(0, 0,
									R.drawable.wsc_wechatorder_down_ico, 0);
					tv_payable_date.setTextColor(getResources().getColor(
							R.color.color_686868));
					tv_payable_date
							.setCompoundDrawablesWithIntrinsicBounds(0, 0,
									R.drawable.wsc_wechatorder_down_ico, 0);
					popupWindow.dismiss();
					popupWindow = null;
				} else {
					// The date bar uses the overload that highlights index2 rather than index1.
					openPopupWindow(tv_payable_date, v, dateList, index2);
					tv_payable_date.setTextColor(getResources().getColor(
							R.color.text_color_ea1c1c));
					tv_payable_date.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.wsc_wechatorder_red_up_ico, 0);
				}
			}
		});
	}

	/**
	 * 打开弹出框
	 * 
	 * @param tv
	 *            :弹出文字
	 * @param v
	 *            ：点击控件位置
	 * @param list
	 *            ：需要加载的数据
	 */
	private void openPopupWindow(final TextView tv, View v,
			final List<String> list) {
		// Builds a full-width list popup under the clicked bar v, with the state selection index1
		// highlighted.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.poupwindow_title, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_option_list);
		pwAdapter = new PopWindowAdapter(getActivity(), list);
		pwAdapter.setmSelect(index1);
		listView.setAdapter(pwAdapter);
		popupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.showAsDropDown(v);
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		popupWindow.setFocusable(false);
		// With outside touches allowed and a background drawable set, a touch outside closes the
		// popup without calling closePopupWindow.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(-1));
		// The window is dimmed to 60% opacity, and the dismiss listener below restores it to 1 on
		// every dismissal path.
		backgroundAlpha(0.6f);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For example, tapping position 2 stores index1 = 2, shows list.get(2) on the bar
				// and in a toast, then closes the popup, which resets both bars' colours and
				// arrows.
				index1 = position;
				pwAdapter.onItemSelect(view, position);
				tv.setText(list.get(position));
				Toast.makeText(HomeActivity.getInstance_2(), list.get(position),
						Toast.LENGTH_SHORT).show();
				pwAdapter.notifyDataSetChanged();
				closePopupWindow();
			}
		});
	}

	/**
	 * Same popup as above, but it highlights count and records the tapped item in index2, so the
	 * date selection is kept apart from the state selection.
	 */
	private void openPopupWindow(final TextView tv, View v,
			final List<String> list, int count) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.poupwindow_title, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_option_list);
		pwAdapter = new PopWindowAdapter(getActivity(), list);
		pwAdapter.setmSelect(count);
		listView.setAdapter(pwAdapter);
		popupWindow = new PopupWindow(view,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.showAsDropDown(v);
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(-1));
		backgroundAlpha(0.6f);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				index2 = position;
				pwAdapter.onItemSelect(view, position);
				tv.setText(list.get(position));
				Toast.makeText(HomeActivity.getInstance_2(), list.get(position),
						Toast.LENGTH_SHORT).show();
				pwAdapter.notifyDataSetChanged();
				closePopupWindow();
			}
		});
	}

	// 得到状态和时间控件的数据
	private void getData() {
		
		// Order matters, because index1 and index2 hold positions in these lists; reordering
		// entries changes which item is highlighted.
		stateList  = new ArrayList<String>();
		String state = "全部";
		stateList.add(state);
		state = "未付";
		stateList.add(state);
		state = "已付";
		stateList.add(state);
		
		dateList = new ArrayList<String>();
		String date = "全部";
		dateList.add(date);
		date = "本日";
		dateList.add(date);
		date = "本周";
		dateList.add(date);
		date = "本月";
		dateList.add(date);
		date = "本年";
		dateList.add(date);
	}

	// 设置时间控件数据
	public void setDate(String datetext) {
		// Null or empty text leaves the previous bounds unchanged.
		if (datetext != null && !"".equals(datetext)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			if (datetext.equals("全部")) {
				_beginDt = "";
				_endDt = "";
			} else if (datetext.equals("本日")) {
				// For today both bounds are the same formatted day.
				_beginDt = sdf.format(new Date());
				_endDt = sdf.format(new Date());
			} else if (datetext.equals("本周")) {
				_beginDt = sdf.format(DateUtil.getFirstDayOfWeek());
				_endDt = sdf.format(DateUtil.getLastDayOfWeek());
			} else if (datetext.equals("本月")) {
				_beginDt = sdf.format(DateUtil.getFirstdayofMonth());
				_endDt = sdf.format(DateUtil.getLastdayofMonth());
			} else if (datetext.equals("本年")) {
				_beginDt = sdf.format(DateUtil.getFirstdayofYear());
				_endDt = sdf.format(DateUtil.getLastdayofYear());
			} else {
				// Any other text must have the form begin-end; for "A-B", _beginDt is "A" and
				// _endDt is "B".
				String[] temp = datetext.split("-");
				_beginDt = temp[0];
				_endDt = temp[1];
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closing here also restores window opacity before the listener registered in onCreateView
		// is removed.
		closePopupWindow();
		((BaseActivity) getActivity())
				.unregisterMyOnTouchListener(motListener);
	}
	
	/**
	 * Changes the opacity of the whole activity window by writing back its layout attributes.
	 */
	public void backgroundAlpha(float bgAlpha) {
		Window window = getActivity().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.alpha = bgAlpha;
		window.setAttributes(lp);
	}

	/**
	 * Does nothing when no popup is tracked. Otherwise it resets both bars to grey with a down
	 * arrow, then dismisses, which fires the opacity restore, and clears the field.
	 */
	public void closePopupWindow() {
		if (popupWindow != null) {
			tv_payable_date.setTextColor(getResources().getColor(
					R.color.color_686868));
			tv_payable_date.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.wsc_wechatorder_down_ico, 0);
			tv_payable_state.setTextColor(getResources().getColor(
					R.color.color_686868));
			tv_payable_state.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.wsc_wechatorder_down_ico, 0);
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
}
