/*
 * Shows a paged, filterable list of stored messages, lets the user mark one or all of them as
 * read, and opens the order, return or notice a message points to. onCreate sets the layout, then
 * init wires the header, the list listeners and the first page, in that order; the listeners rely
 * on the MessageService and adapter that initData creates. The page counter, _endPage and the two
 * filter fields are shared state: doSearch and pullDown reset them to page 0, and pullUp advances
 * them. After read state changes, the unread count is re-read, an in-app broadcast is sent and the
 * launcher badge is set or removed.
 */
package com.torvodor.freshorder.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.badger.ShortcutBadger;
import com.torvodor.fpf.cusiui.ToastShow;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.fresh.SetMessageActivity;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.MessageAdapter;
import com.torvodor.freshorder.dialog.ChooseDialog;
import com.torvodor.freshorder.dialog.ChooseDialog.OnClickChoose;
import com.torvodor.freshorder.dialog.ListViewDialog;
import com.torvodor.freshorder.dialog.bean.DialogParam;
import com.torvodor.freshorder.message.client.RefreshMessageDataListener;
import com.torvodor.freshorder.message.sqlite.MessageInfo;
import com.torvodor.freshorder.message.sqlite.MessageService;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshBase;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshBase.OnRefreshListener2;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshListView;
import com.torvodor.fpf.cusiui.grid.banes.GridEmptyValue;
import com.torvodor.yoop.pulltorefresh.ui.SelectItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMessageAct extends OrderBaseAct
		implements RefreshMessageDataListener {

	/**
	 * Tag passed to LogUtil when init fails.
	 */
	private static final String TAG = MyMessageAct.class.getName();

	@ViewInject(R.id.plv_msglist)
	private PullToRefreshListView plv_list;

	@ViewInject(R.id.header_img_home)
	private ImageView header_img_home;

	@ViewInject(R.id.frm_msg_img_msg)
	private ImageView frm_msg_img_msg;

	@ViewInject(R.id.frm_msg_lyt_msg)
	private LinearLayout frm_msg_lyt_msg;

	@ViewInject(R.id.tv_selectMessType)
	private TextView tv_selectMessType;

	@ViewInject(R.id.tv_allMessMarkRead)
	private TextView tv_allMessMarkRead;

	@ViewInject(R.id.templet)
	private LinearLayout templet;

	private View emptyRecordLayout;
	/**
	 * Holds the empty-state view most recently inflated by getNoReceordView; each call replaces
	 * it.
	 */
	private View view;
	private ListView actualListView;

	private MessageService _ms;
	private MessageAdapter _ma;

	private Integer status;
	/**
	 * Parsed value of the last chosen filter entry, switched on to set the two filter fields.
	 */
	private Integer type;

	/**
	 * Rows of the first page for the current filters; item clicks index into it by list position.
	 */
	private List<MessageInfo> _msgList = null;

	/**
	 * Zero-based page index passed with _pagesize to getPageMessageInfo.
	 */
	private int _pageno = 0;
	private int _pagesize = 10;
	/**
	 * Set once a pull-up query returns nothing, so later pull-ups only show the toast until
	 * pullDown or doSearch clears it.
	 */
	private boolean _endPage = false;
	/**
	 * Both filters start at -1, the same values the first dialog entry sets.
	 */
	private int _msgtype = -1;
	private int _msstatus = -1;
	private int unReadMess;

	ListViewDialog listdlg;

	/**
	 * Empty-state settings; getNoReceordView substitutes defaults for fields that are not positive
	 * or are null.
	 */
	private GridEmptyValue gridEmptyValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before init because initUI reads the view fields.
		super.setTorvoDorContentView(R.layout.frm_mymessage, -1);
		init();
	}

	/**
	 * An exception from any step is logged, and the steps after it are skipped.
	 */
	private void init() {
		try {
			initUI();
			initListener();
			initData();
		} catch (Exception e) {
			LogUtil.e(TAG, e, "初始化异常");
		}
	}

	private void initUI() {
		// The first listener opens HomeOrderAct with menuIndex "4", as the back key does; the
		// second opens message settings.
		Base.getInstance().initHeadView(this, "消息中心", false, false,
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Map<String,String> param = new HashMap<String,String>();
						param.put("menuIndex", "4");
						goToActivity(HomeOrderAct.class,param,-1);
					}
				}, new OnClickListener() {
					@Override
					public void onClick(View v) {
						goToMessageSet();
					}
				});

		header_img_home.setBackgroundResource(R.drawable.skyline_login_setting_new);
		actualListView = plv_list.getRefreshableView();
		tv_allMessMarkRead.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				askAllMessMarkRead();
			}
		});
		frm_msg_lyt_msg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showMsgTypes();
			}
		});
	}

	private void initListener() {
		// Pull-down reloads page 0; pull-up asks for the next page.
		plv_list.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullDown();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullUp();
			}
		});

		plv_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MessageInfo info = _msgList.get(position);
				if (info != null) {
					// Only on a successful mark are the count, badge and row updated and the
					// detail opened; on failure a toast is shown and nothing changes.
					boolean b = _ms.singleMessageInfoMarkRead(info.getMsid());
					if (!b) {
						ToastShow.showToast(MyMessageAct.this, "消息标记为已读失败!",
								2000);
					} else {
						// The count is re-read after the mark, so if the store now reports 0 the
						// badge is removed rather than set to 0.
						int qty = _ms.getUnreadMessageInfoCount();
						Constant.msgNum = qty;
						Intent i = new Intent();
						// setPackage keeps the broadcast within this app's package.
						i.setAction("com.torvodor.freshorder.MSG.INSIDE");
						i.setPackage("com.torvodor.freshorder");
						sendBroadcast(i);
						if (qty<=0) {
							ShortcutBadger.removeCount(MyMessageAct.this);
						}else {
							ShortcutBadger.applyCount(MyMessageAct.this, qty);
						}
						// The local copy is set to status 1 so the row redraws as read without a
						// new query.
						_msgList.get(position).setMsstatus(1);
						_ma.setData(_msgList, 0);
						updateAdapter();
						goToHistorySheetDetail(info);
					}
				}

			}
		});
	}

	/**
	 * Loads page 0 with the current filters and picks the list or the empty-state view before the
	 * adapter is attached.
	 */
	private void initData() {
		_ms = new MessageService(this);
		_msgList = new ArrayList<MessageInfo>();
		_msgList = _ms.getPageMessageInfo(_pageno, _pagesize, _msgtype,
				_msstatus);

		_ma = new MessageAdapter(this, _msgList);
		if (_msgList.size() > 0) {
			plv_list.displayGrid();
		} else {
			try {
				gridEmptyValue = new GridEmptyValue(-1,
						R.drawable.skyline_result_null, "没有找到符合条件的消息");
				plv_list.emptyRecord(getNoReceordView());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		plv_list.setAdapter(_ma);
	}

	// 更多------消息类型下拉列表
	private void showMsgTypes() {
		// The added entry sits at index 0 ahead of the three from getTypeList, so dialog positions
		// line up with datas indexes.
		final List<SelectItem> datas = getTypeList();
		datas.add(0, new SelectItem("-1", "所有消息"));

		final DialogParam dlgparam = new DialogParam();
		dlgparam.direction = 5;
		dlgparam.y = templet.getBottom();
		// Preselects the entry whose text matches the current label; if none matches, selPos keeps
		// its default.
		for (int i = 0; i < datas.size(); i++) {
			String title = datas.get(i).getText();
			if (title != null && title.equals(tv_selectMessType.getText().toString())) {
				dlgparam.selPos = i;
			}
			dlgparam.alist_content.add(datas.get(i).getText());
		}

		listdlg = new ListViewDialog(this, R.style.DialogListView, false,
				false, dlgparam, null, new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v,
						int postion, long arg3) {

					// Example: value "50" gives type 50, so _msgtype 0 and _msstatus -1; "1" gives
					// _msgtype -1 and _msstatus 0; "10" gives _msgtype 1; other values leave both
					// filters as they were.
					type = strToInt(datas.get(postion).getValue());
					tv_selectMessType.setText(datas.get(postion).getText());
					
					dlgparam.selPos = postion; // 此处赋值真正的选中项,记录在dlgparam中
					
					switch (type) {
					case -1:
						_msgtype = -1;
						_msstatus = -1;
						break;
					case 50:
						_msgtype = 0;
						_msstatus = -1;
						break;
					case 10:
						_msgtype = 1;
						_msstatus = -1;
						break;
					case 1:
						_msgtype = -1;
						_msstatus = 0;
						break;
					default:
						break;
					}
					// The list is reloaded before dismiss; dismissing fires the listener that
					// turns the arrow back down.
					doSearch();
					listdlg.dismiss();
				}
			}, null);
		
		listdlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				frm_msg_img_msg.setBackgroundResource(R.drawable.skyline_icon_down_new);
			}
		});
			
		listdlg.show();
		// The arrow points up while the dialog is open, and onDismiss restores it.
		frm_msg_img_msg.setBackgroundResource(R.drawable.skyline_icon_up_new);
	}
	
	/**
	 * 前往消息类型设置页面
	 */
	private void goToMessageSet() {
		SetMessageActivity
				.setRefreshMessageDataListener(MyMessageAct.this);
		Intent mess = new Intent(this, SetMessageActivity.class);
		startActivity(mess);
	}

	/**
	 * A new list is built on each call, so the entry showMsgTypes inserts does not carry over to
	 * later calls.
	 */
	private List<SelectItem> getTypeList() {
		List<SelectItem> datas = new ArrayList<SelectItem>();
		datas.add(new SelectItem("10", "公告消息"));
		datas.add(new SelectItem("50", "单据状态"));
		datas.add(new SelectItem("1", "未读消息"));
		return datas;
	}

	/**
	 * Reverse lookup from a numeric value to its label; a value with no entry comes back as its
	 * digits, e.g. 99 gives "99".
	 */
	private String getTypeName(int type) {
		List<SelectItem> datas = getTypeList();
		for (SelectItem item : datas) {
			Integer value = strToInt(item.getValue());
			if (value != null && value.intValue() == type) {
				return item.getText();
			}
		}
		return String.valueOf(type);
	}
	
	/**
	 * 询问是否设置所有消息为已读
	 */
	private void askAllMessMarkRead() {
		ChooseDialog cd = new ChooseDialog(this, "您确定设置所有消息为已读吗？");
		cd.setOnClickChooseLister(new OnClickChoose() {
			@Override
			public void onClickChoose(int reuslt) {
				// Result 0 runs the bulk mark; any other result does nothing.
				switch (reuslt) {
				case 0:
					allMessMarkRead();
					break;
				}

			}
		});
		cd.show();
	}
	
	/**
	 * 将消息批量标记为已读
	 */
	private void allMessMarkRead() {
		Map<String, String> param = new HashMap<String, String>();
		
		// On success the list is reloaded through doSearch, then the count, broadcast and badge
		// follow as for a single click.
		boolean b = _ms.allMessageInfoMarkRead();

		if (!b) {
			ToastShow.showToast(MyMessageAct.this, "消息全部标为已读失败!", 2000);
		}else {
			doSearch();
			int qty = _ms.getUnreadMessageInfoCount();
			Intent i = new Intent();
			i.setAction("com.torvodor.freshorder.MSG.INSIDE");
			i.setPackage("com.torvodor.freshorder");
			sendBroadcast(i);
			if (qty<=0) {
				ShortcutBadger.removeCount(this);
			}else {
				ShortcutBadger.applyCount(this, qty);
			}
		}
			
	}

	/**
	 * Returns null for null or empty text, and also when Long.valueOf throws, e.g. "42" gives 42
	 * and "12a" gives null.
	 */
	private Long strToLong(String text) {
		Long result = null;
		try {
			if (text != null && !"".equals(text)) {
				result = Long.valueOf(text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same rules as strToLong; text outside the int range also gives null.
	 */
	private Integer strToInt(String text) {
		Integer result = null;
		try {
			if (text != null && !"".equals(text)) {
				result = Integer.parseInt(text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	/**
	 * Reloads from page 0 with the current filters. SetMessageActivity also calls this through
	 * refreshData after the listener is registered in goToMessageSet.
	 */
	private void pullDown() {
		_pageno = 0;
		_msgList = _ms.getPageMessageInfo(_pageno, _pagesize, _msgtype,
				_msstatus);
		_ma.setData(_msgList, _pageno);
		// Clearing _endPage lets pull-up load pages again after it has reached the end.
		_endPage = false;
		updateAdapter();
		// Stops the pull indicator of the refresh widget.
		plv_list.onRefreshComplete();
	}

	private void pullUp() {
		if (!_endPage) {
			// The page number rises before the query, so the first pull-up after a reload asks for
			// page 1.
			_pageno++;

			List<MessageInfo> msgList = _ms.getPageMessageInfo(_pageno,
					_pagesize, _msgtype, _msstatus);

			// On a null or empty result, _pageno keeps its raised value until pullDown or doSearch
			// resets it.
			if (msgList != null && msgList.size() > 0) {
				// Only the new rows and their page number go to the adapter; _msgList keeps the
				// rows of page 0.
				_ma.setData(msgList, _pageno);
			} else {
				_endPage = true;
				ToastShow.showToast(MyMessageAct.this, "已经是最后一页了!", 2000);
			}

			updateAdapter();
			plv_list.onRefreshComplete();
		} else {
			// onRefreshComplete is still called so the indicator stops even though no query runs.
			plv_list.onRefreshComplete();
			ToastShow.showToast(MyMessageAct.this, "已经是最后一页了!", 2000);
		}
	}

	private void updateAdapter() {
		// Skips the notify until initData has created both the list and the adapter.
		if (_msgList != null && _ma != null) {
			_ma.notifyDataSetChanged();
		}
	}

	/**
	 * Same reload as pullDown, but it also switches between the list and the empty-state view, so
	 * a filter with no matches shows the prompt.
	 */
	private void doSearch() {
		_pageno = 0;
		_msgList = _ms.getPageMessageInfo(_pageno, _pagesize, _msgtype,
				_msstatus);
		_endPage = false;
		_ma.setData(_msgList, _pageno);
		if (_msgList.size() > 0) {
			plv_list.displayGrid();
		} else {
			try {
				gridEmptyValue = new GridEmptyValue(-1,
				R.drawable.skyline_result_null, "没有找到符合条件的消息");
		
				plv_list.emptyRecord(getNoReceordView());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		updateAdapter();
		plv_list.onRefreshComplete();
	}

	/**
	 * Each of layout, image and prompt falls back to a default when it is not positive or is null;
	 * with the values set in doSearch, layout -1 becomes plug_norecord1 while the given image and
	 * prompt are kept.
	 */
	private View getNoReceordView() throws Exception {
		if (null == gridEmptyValue) {
			gridEmptyValue = new GridEmptyValue(-1, -1, null);
		}
		int layouRId = gridEmptyValue.getLayouRId() <= 0 ? R.layout.plug_norecord1
				: gridEmptyValue.getLayouRId();
		int imgRId = gridEmptyValue.getImgRId() <= 0 ? R.drawable.plug_norecrod1
				: gridEmptyValue.getImgRId();
		String promptMess = gridEmptyValue.getPromptMess() == null ? getResources()
				.getString(R.string.grid_norecord)
				: gridEmptyValue.getPromptMess();
		view = getLayoutInflater().inflate(layouRId, null);
		ImageView iv_norecord = (ImageView) view.findViewById(R.id.iv_norecord);
		iv_norecord.setImageResource(imgRId);
		TextView tv_norecord = (TextView) view.findViewById(R.id.tv_norecord);
		tv_norecord.setText(promptMess);
		// MATCH_PARENT makes the empty-state view fill the list area.
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return view;
	}
	
	private void goToHistorySheetDetail(MessageInfo info) {
		// msgtype 0 opens a sheet chosen by sheettype (0 order, 1 return, others a toast); msgtype
		// 1 opens NoticeDetailAct with the whole message; other types do nothing.
		if (info.getMsgtype() == 0) {
			if (info.getSheettype() == 0) {
				// strToLong returns null for a missing or non-numeric sheet id, which
				// goToHistoryOrderDetail handles.
				goToHistoryOrderDetail(strToLong(info.getSheetId()));
			} else if (info.getSheettype() == 1) {
				goToHistoryReturnOrderDetail(strToLong(info.getSheetId()));
			} else {
				ToastShow.showToast(this,
						"未定义单据类型,不处理" + info.getSheetId(), 0);
			}

		} else if (info.getMsgtype() == 1) {
			goToActivity(NoticeDetailAct.class, info, -1);
		}
	}

	private void goToHistoryOrderDetail(Long entryId) {
		if (entryId == null) {
			ToastShow.showToast(this, "单号不存在,无法查看订货详情", 0);
			return;
		}
		OrderDetailsFragment.goToOrderDetails(this, entryId);
	}

	private void goToHistoryReturnOrderDetail(Long entryId) {
		if (entryId == null) {
			ToastShow.showToast(this, "单号不存在,无法查看退货详情", 0);
			return;
		}
		// The target fragment is named by a class-name string relative to the package.
		HomeActivity.goToFragment(this, ".fragment.ReturnOrderDetailsFragment", entryId);
	}

	@Override
	public void onResume() {
		// The badge and broadcast are refreshed each time the screen resumes, e.g. after returning
		// from a detail screen, and the arrow icon is reset to down.
		int qty = _ms.getUnreadMessageInfoCount();
		Intent i = new Intent();
		i.setAction("com.torvodor.freshorder.MSG.INSIDE");
		i.setPackage("com.torvodor.freshorder");
		sendBroadcast(i);
		if (qty<=0) {
			ShortcutBadger.removeCount(this);
		}else {
			ShortcutBadger.applyCount(this, qty);
		}
		frm_msg_img_msg.setBackgroundResource(R.drawable.skyline_icon_down_new);
		super.onResume();
	}
	
	@Override
	protected int getModuleId() {
		return 0;
	}

	@Override
	public void refreshData() {
		pullDown();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens HomeOrderAct with menuIndex "4" and consumes the event; other keys return
		// false without reaching super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Map<String,String> param = new HashMap<String,String>();
			param.put("menuIndex", "4");
			goToActivity(HomeOrderAct.class,param,-1);
			return true;
		} else {
			return false;
		}
	}

}
