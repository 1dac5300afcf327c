/*
 * Drives an expandable settlement list. Each MicSettleOrderBean is a group row with pay date,
 * formatted pay value, selection checkbox and expand arrow, and each of its goods items is a child
 * row. Selection state lives in the beans: the group checkbox listener writes isSelect back, then
 * cheakAll syncs the external select-all CheckBox and statsData writes the summed pay value of the
 * selected groups into the external total TextView. Expansion is driven by hand through the
 * ExpandableListView passed in, with the arrow icon mirroring each group's state, and _status
 * decides whether group checkboxes are visible.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.model.MicSettleOrderBean;
import com.torvodor.freshorder.model.MicSettleOrderGoodsBean;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.FileServiceUtil;

import framework.utils.ImageHelperUtils;

import java.util.List;

public class WscAccountchecAdapter extends BaseExpandableListAdapter {
	private final String TAG = WscAccountchecAdapter.class.getSimpleName();
	private Context _context;
	private List<MicSettleOrderBean> _list_msob;
	private CheckBox _checkbox;
	private TextView _text_totelvalue;
	private ExpandableListView _exview;
	private int _status;

	/**
	 * The total TextView, select-all CheckBox and ExpandableListView belong to the hosting screen
	 * and are written directly from this adapter's listeners, so they must be non-null before rows
	 * are bound.
	 */
	public WscAccountchecAdapter(Context context,
			List<MicSettleOrderBean> list_msob, TextView txt_totelvalue,
			CheckBox checkbox, ExpandableListView eview, int status) {
		this._context = context;
		this._list_msob = list_msob;
		this._text_totelvalue = txt_totelvalue;
		this._checkbox = checkbox;
		this._exview = eview;
		this._status = status;
	}

	// 取得组的个数
	@Override
	public int getGroupCount() {
		return (_list_msob == null) ? 0 : _list_msob.size();
	}

	// 取得某组元素的个数
	@Override
	public int getChildrenCount(int groupPosition) {
		// Assumes both the group list and each bean's goods list are non-null.
		return _list_msob.get(groupPosition).getGoodsitem().size();
	}

	// 取得指定位置的组
	@Override
	public Object getGroup(int groupPosition) {
		return _list_msob.get(groupPosition);
	}

	// 取得指定位置的子节点
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return _list_msob.get(groupPosition).getGoodsitem().get(childPosition);
	}

	// 取得组的id
	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	// 取得子节点的id
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup arg3) {
		ViewHolderGroup holdergroup = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.wsc_group_accountcheck, null);
			holdergroup = new ViewHolderGroup();
			holdergroup.image_arrow = (ImageView) convertView
					.findViewById(R.id.group_wechatpackgoods_image_down_arrow);
			holdergroup.cb_select = (CheckBox) convertView
					.findViewById(R.id.group_accountcheck_checkbox);
			holdergroup.text_payDate = (TextView) convertView
					.findViewById(R.id.group_accountcheck_text_payDate);
			holdergroup.text_payValue = (TextView) convertView
					.findViewById(R.id.group_wechatpackgoods_text_payValue);
			holdergroup.linlayout_arrow = (LinearLayout) convertView
					.findViewById(R.id.group_wechatpackgoods_linlayout);
			// The group position is kept on the checkbox and arrow tags because the listeners
			// outlive this call; reused views get their tags refreshed in the else branch.
			holdergroup.cb_select.setTag(groupPosition);
			holdergroup.image_arrow.setTag(groupPosition);
			convertView.setTag(holdergroup);
		} else {
			holdergroup = (ViewHolderGroup) convertView.getTag();
			// 复用的视图需更新组位置, 供监听器读取
			holdergroup.cb_select.setTag(groupPosition);
			holdergroup.image_arrow.setTag(groupPosition);
		}
		final ViewHolderGroup group = holdergroup;
		// A new listener replaces the old one on every bind. Unchecking a group always clears
		// select-all, because cheakAll only acts when all or none are selected. For example, with
		// 3 groups, unchecking one leaves 2 selected, cheakAll leaves the master alone, and the
		// !arg1 branch clears it.
		holdergroup.cb_select
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
						int position = (Integer) group.cb_select.getTag();
						MicSettleOrderBean bean = _list_msob.get(position);
						bean.setSelect(arg1);
						cheakAll();
						notifyDataSetChanged();
						statsData();
						if (!arg1) {
							_checkbox.setChecked(false);
						}

					}
				});
		// The arrow and its surrounding layout run the same toggle, both reading the position from
		// the arrow's tag. An expanded group collapses and gets the down icon; a collapsed one
		// expands and gets the up icon.
		holdergroup.image_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				int position = (Integer) group.image_arrow.getTag();
				boolean b = _exview.isGroupExpanded(position);
				if (b) {
					group.image_arrow
							.setBackgroundResource(R.drawable.wsc_filter_down_black_icon);
					_exview.collapseGroup(position);
				} else {
					group.image_arrow
							.setBackgroundResource(R.drawable.wsc_filter_up_black_icon);
					_exview.expandGroup(position);
				}
			}
		});
		holdergroup.linlayout_arrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = (Integer) group.image_arrow.getTag();
				boolean b = _exview.isGroupExpanded(position);
				if (b) {
					group.image_arrow
							.setBackgroundResource(R.drawable.wsc_filter_down_black_icon);
					_exview.collapseGroup(position);
				} else {
					group.image_arrow
							.setBackgroundResource(R.drawable.wsc_filter_up_black_icon);
					_exview.expandGroup(position);
				}
			}
		});
		// The icon is restored from the list's real expanded state, since a recycled view may
		// still carry the icon of another group.
		if (_exview.isGroupExpanded(groupPosition)) {
			holdergroup.image_arrow
					.setBackgroundResource(R.drawable.wsc_filter_up_black_icon);
		} else {
			holdergroup.image_arrow
					.setBackgroundResource(R.drawable.wsc_filter_down_black_icon);
		}

		MicSettleOrderBean mob = _list_msob.get(groupPosition);
		if (mob != null) {
			holdergroup.text_payDate.setText(mob.getPayDate());
			holdergroup.text_payValue.setText("¥"
					+ CodeUtil.formatNum(mob.getPayValue()));
			// The listener is already attached here, so if the bean's state differs from the
			// recycled checkbox, restoring it runs the listener and recomputes select-all and the
			// total.
			holdergroup.cb_select.setChecked(mob.isSelect());
			// Any _status other than 1 or 2 leaves the checkbox visibility as the recycled view
			// had it.
			if (_status == 1) {
				holdergroup.cb_select.setVisibility(View.VISIBLE);
			} else if (_status == 2) {
				holdergroup.cb_select.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup arg4) {
		ViewHolderChile holderchile = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.wsc_item_accountcheck, null);
			holderchile = new ViewHolderChile();
			holderchile.image_picUrl = (CustomView) convertView
					.findViewById(R.id.item_accountcheck_image_goods);
			holderchile.text_goodsName = (TextView) convertView
					.findViewById(R.id.item_accountcheck_text_goodsName);
			holderchile.text_bulkSpec = (TextView) convertView
					.findViewById(R.id.item_accountcheck_text_bulkSpec);
			holderchile.text_bulkQty = (TextView) convertView
					.findViewById(R.id.item_accountcheck_text_bulkQty);
			holderchile.text_profitValue = (TextView) convertView
					.findViewById(R.id.item_accountcheck_text_profitValue);
			holderchile.text_payValue = (TextView) convertView
					.findViewById(R.id.item_accountcheck_text_payValue);
			convertView.setTag(holderchile);
		} else {
			holderchile = (ViewHolderChile) convertView.getTag();
		}
		// A null goods entry skips binding, and the recycled child keeps its old text.
		MicSettleOrderGoodsBean mogb = _list_msob.get(groupPosition)
				.getGoodsitem().get(childPosition);
		if (mogb != null) {
			String picUrl=FileServiceUtil.getImgUrl(mogb.getPicUrl(), null, 0);
			ImageHelperUtils.getImageLoaderView( holderchile.image_picUrl, picUrl, -1, -1, -1);
			holderchile.text_goodsName.setText(mogb.getGoodsName());
			holderchile.text_bulkSpec.setText("规格: " + mogb.getBulkSpec());
			// Quantity and unit are joined with no separator, e.g. a quantity of 3 shows as "提货数:
			// 3" followed directly by the unit text.
			holderchile.text_bulkQty.setText("提货数: " + mogb.getBulkQty()
					+ mogb.getBulkUnit());
			// Profit is printed raw, while the pay value goes through CodeUtil.formatNum.
			holderchile.text_profitValue.setText(" ¥" + mogb.getProfitValue());
			holderchile.text_payValue.setText(" ¥"
					+ CodeUtil.formatNum(mogb.getPayValue()));
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return false;
	}

	class ViewHolderGroup {
		public ImageView image_arrow;
		public TextView text_payDate;
		public TextView text_payValue;
		public CheckBox cb_select;
		public LinearLayout linlayout_arrow;
	}

	class ViewHolderChile {
		public CustomView image_picUrl;// 图片
		public TextView text_goodsName;// 名称
		public TextView text_bulkSpec;// 规格
		public TextView text_bulkQty;// 提货数
		public TextView text_bulkUnit;// 数量单位
		public TextView text_preferValue;// 优惠金额
		public TextView text_profitValue;// 利润金额
		public TextView text_payValue;// 结算金额
		public CheckBox cb_select;
	}

	public List<MicSettleOrderBean> getList() {
		return this._list_msob;
	}

	/**
	 * Swaps the backing list reference only; the rows change after notifyDataSetChanged is called.
	 */
	public void setList(List<MicSettleOrderBean> list_msob) {
		this._list_msob = list_msob;
	}

	/**
	 * Appends without notifying the list; call notifyDataSetChanged afterwards for the new group
	 * to be drawn.
	 */
	public void AddData(MicSettleOrderBean msob) {
		this._list_msob.add(msob);

	}

	/**
	 * Counts selected beans, checks select-all when every group is selected and unchecks it when
	 * none is. A mix leaves it unchanged, and an empty list does nothing.
	 */
	public void cheakAll() {
		if (_list_msob.size() > 0) {
			int checkqty = 0;
			for (int i = 0; i < _list_msob.size(); i++) {
				MicSettleOrderBean bean = _list_msob.get(i);
				if (bean.isSelect()) {
					checkqty++;
				}
			}
			if (checkqty == _list_msob.size()) {
				_checkbox.setChecked(true);
			} else if (checkqty == 0) {
				_checkbox.setChecked(false);
			}
		}

	}

	/**
	 * Sums getPayValue over the selected groups and writes it, formatted, into the external total
	 * view; e.g. selected groups of 12.5 and 7.5 give formatNum(20.0). An empty list leaves the
	 * text as it was, and with none selected the total shows formatNum(0).
	 */
	private void statsData() {
		if (_list_msob.size() > 0) {
			double totalvlue = 0;
			for (int i = 0; i < _list_msob.size(); i++) {
				MicSettleOrderBean bean = _list_msob.get(i);
				if (bean.isSelect()) {
					totalvlue += bean.getPayValue();
				}
			}

			_text_totelvalue.setText("结算金额:¥"
					+ CodeUtil.formatNum(totalvlue));

		}
	}

}
