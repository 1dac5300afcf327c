/*
 * Drives the quick-order grid: the header and every row carry a CHScrollView, all registered in
 * scrollViews so onScrollChanged can move them together. Each row view is built once with two
 * QtyWatchers that write typed quantities back into the shared StoreOrderGood, recompute that
 * line's discValue and refresh the footer from HomeActivity's quick-order model. getView sets
 * Hold.position to -1 while filling fields, so its own setText calls never count as user edits.
 * After clear() the list is empty and the header is dropped, so scroll syncing and stopEditing do
 * nothing until a new adapter is built.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.result.QuickOrderStoreGoodsResult.StoreOrderGood;
import com.torvodor.freshorder.ui.CHScrollView;
import com.torvodor.freshorder.util.CodeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速订货表格: 左侧商品名称固定, 右侧各列随标题行一起横向滚动;
 * 可直接填写包装数和定货单位数, 修改后重算本行金额和底部合计
 */
public class HScrollAdapter extends BaseAdapter {

	private Context _context;
	/** 标题行的横向滚动控件 */
	private CHScrollView _headerScroll;
	private TextView _tvVendRowGoodsRow;
	private TextView _tvTotalValue;
	/**
	 * Never null: setData and clear replace null with an empty list, so getCount is always safe.
	 */
	private List<StoreOrderGood> _list = new ArrayList<StoreOrderGood>();
	/** 标题行和各行的横向滚动控件, 滚动时保持一致 */
	private List<CHScrollView> scrollViews = new ArrayList<CHScrollView>();
	/** 选中行, -1为不选中 */
	private int selectRow = -1;
	private DeleteOrderGoodsLister deleteOrderGoodsLister;

	/**
	 * @param view 快速订货界面
	 * @param headerScroll 标题行的横向滚动控件
	 * @param tvVendRowGoodsRow 底部供应商数和商品数
	 * @param tvTotalValue 底部合计金额
	 */
	public HScrollAdapter(View view, CHScrollView headerScroll, TextView tvVendRowGoodsRow, TextView tvTotalValue) {
		_context = view.getContext();
		_headerScroll = headerScroll;
		_tvVendRowGoodsRow = tvVendRowGoodsRow;
		_tvTotalValue = tvTotalValue;
		// The header is the first entry of scrollViews, so rows and header follow each other's
		// scrolling.
		scrollViews.add(headerScroll);
	}

	/**
	 * 删除订货商品的监听
	 */
	public interface DeleteOrderGoodsLister {
		void deleteOrderGoods(StoreOrderGood goodsValue);
	}

	public void setDeleteOrderGoodsLister(DeleteOrderGoodsLister deleteOrderGoodsLister) {
		this.deleteOrderGoodsLister = deleteOrderGoodsLister;
	}

	public void setData(List<StoreOrderGood> list) {
		// Only swaps the reference; rows change after notifyDataSetChanged.
		_list = list == null ? new ArrayList<StoreOrderGood>() : list;
	}

	public void setSelectRow(int row) {
		// Repainting every visible row is what moves the highlight to the new row; -1 clears it.
		selectRow = row;
		notifyDataSetChanged();
	}

	/**
	 * 结束输入: 去掉输入框焦点并收起键盘
	 */
	public void stopEditing() {
		if (_headerScroll == null) {
			return;
		}
		// Searches the whole window from the header's root, so an EditText focused in any row is
		// found.
		View focus = _headerScroll.getRootView().findFocus();
		if (focus instanceof EditText) {
			focus.clearFocus();
			InputMethodManager imm = (InputMethodManager) _context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * 被拖动的滚动控件位置改变时, 其余各行滚动到相同位置
	 */
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The view returned by getmTouchView is left alone; every other registered view, header
		// included, is moved to (l, t). With no hFragment, all of them are moved.
		HorizontalScrollView touchView = CHScrollView.hFragment == null ? null : CHScrollView.hFragment.getmTouchView();
		for (CHScrollView scrollView : scrollViews) {
			if (scrollView != touchView) {
				scrollView.smoothScrollTo(l, t);
			}
		}
	}

	public void clear() {
		_list = new ArrayList<StoreOrderGood>();
		// Row views still hold their CHScrollViews, but once removed here they are no longer kept
		// in step.
		scrollViews.clear();
		_headerScroll = null;
	}

	@Override
	public int getCount() {
		return _list.size();
	}

	@Override
	public Object getItem(int position) {
		return _list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Hold tag;
		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(R.layout.item_quickorder, null);
			tag = new Hold();
			tag.txt_title = (TextView) convertView.findViewById(R.id.item_qodr_title);
			tag.scroll = (CHScrollView) convertView.findViewById(R.id.item_qodr_scroll);
			tag.txt_data = new TextView[] { (TextView) convertView.findViewById(R.id.item_qodr_data1),
					(TextView) convertView.findViewById(R.id.item_qodr_data2),
					(TextView) convertView.findViewById(R.id.item_qodr_data3),
					(TextView) convertView.findViewById(R.id.item_qodr_data4),
					(TextView) convertView.findViewById(R.id.item_qodr_data5) };
			tag.et_pack = (EditText) convertView.findViewById(R.id.item_qodr_et_0);
			tag.et_bulk = (EditText) convertView.findViewById(R.id.item_qodr_et_1);
			tag.txt_packUnit = (TextView) convertView.findViewById(R.id.item_qodr_txt_unit0);
			tag.txt_bulkUnit = (TextView) convertView.findViewById(R.id.item_qodr_txt_unit1);
			tag.txt_del = (TextView) convertView.findViewById(R.id.item_qodr_del);
			// Watchers are attached once per inflated row and read tag.position when they fire, so
			// a recycled row edits whichever item it currently shows.
			tag.et_pack.addTextChangedListener(new QtyWatcher(tag, true));
			tag.et_bulk.addTextChangedListener(new QtyWatcher(tag, false));
			tag.txt_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Does nothing while the row is being rebound (position -1) or when no
					// listener is set.
					if (tag.position >= 0 && deleteOrderGoodsLister != null) {
						deleteOrderGoodsLister.deleteOrderGoods(_list.get(tag.position));
					}
				}
			});
			// Only newly inflated rows join scrollViews; recycled rows are already in it, so the
			// list grows with the number of row views created, not with the item count.
			scrollViews.add(tag.scroll);
			// 新行与标题行的滚动位置一致
			if (_headerScroll != null) {
				final int x = _headerScroll.getScrollX();
				// Posted rather than scrolled at once, so the header's offset is applied on a
				// later main-thread pass after the new row is attached.
				tag.scroll.post(new Runnable() {
					@Override
					public void run() {
						tag.scroll.scrollTo(x, 0);
					}
				});
			}
			convertView.setTag(tag);
		} else {
			tag = (Hold) convertView.getTag();
		}
		StoreOrderGood good = _list.get(position);
		// 填值时不触发数量修改
		tag.position = -1;
		tag.txt_title.setText(good.goodsName);
		// 列: 规格, 单价(包装/定货单位), 数量, 金额; 供应商显示在商品名称下
		tag.txt_data[0].setText(good.spec);
		tag.txt_data[1].setText(CodeUtil.formatNum(toDouble(good.packPrice)) + "/" + good.packUnit);
		tag.txt_data[2].setText(CodeUtil.formatNum(toDouble(good.bulkPrice)) + "/" + good.bulkUnit);
		tag.txt_data[3].setText(CodeUtil.formatNum(toDouble(good.discValue)));
		tag.txt_data[4].setText(good.vendName);
		// Zero quantities show as empty boxes; with position still -1 the watcher calls this
		// triggers return early and leave the model untouched.
		tag.et_pack.setText(good.packQty > 0 ? String.valueOf(good.packQty) : "");
		tag.et_bulk.setText(good.bulkQty > 0 ? CodeUtil.formatNum(good.bulkQty, "####.##") : "");
		tag.txt_packUnit.setText(good.packUnit);
		tag.txt_bulkUnit.setText(good.bulkUnit);
		// Selected and unselected rows get different backgrounds, set on every bind so a recycled
		// view never keeps a stale highlight.
		convertView.setBackgroundColor(position == selectRow ? 0xfffff3e0 : 0xffffffff);
		tag.position = position;
		return convertView;
	}

	private double toDouble(Double value) {
		// Treats a missing price as 0 so arithmetic and formatting never unbox null.
		return value == null ? 0.00 : value;
	}

	/**
	 * 数量输入: 更新商品的订货数量和金额, 并刷新底部合计
	 */
	class QtyWatcher implements TextWatcher {
		Hold tag;
		boolean isPack;

		QtyWatcher(Hold tag, boolean isPack) {
			this.tag = tag;
			this.isPack = isPack;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Ignores text set while getView fills the row.
			if (tag.position < 0) {
				return;
			}
			StoreOrderGood good = _list.get(tag.position);
			try {
				if (isPack) {
					// An empty box means 0; text that fails to parse, such as a lone "." in the
					// bulk box, returns early and leaves the previous quantity and totals as they
					// were.
					good.packQty = s.length() == 0 ? 0 : Integer.parseInt(s.toString());
				} else {
					good.bulkQty = s.length() == 0 ? 0 : Double.parseDouble(s.toString());
				}
			} catch (NumberFormatException e) {
				return;
			}
			// Line amount = pack price x pack qty + bulk price x bulk qty; e.g. 50 x 2 + 3 x 1.5 =
			// 104.5. Null prices count as 0.
			good.discValue = toDouble(good.packPrice) * good.packQty + toDouble(good.bulkPrice) * good.bulkQty;
			tag.txt_data[3].setText(CodeUtil.formatNum(good.discValue));
			showTotal();
		}
	}

	private void showTotal() {
		// Totals come from the model, not this list: index 0 is shown as the vendor count, 1 as
		// the goods count, 2 as the amount; an empty array leaves the footer unchanged.
		double[] totelarr = HomeActivity.getInstance_2().getQuickOrderDataModel().comTotal();
		if (totelarr.length > 0) {
			_tvTotalValue.setText("合计:" + totelarr[2]);
			_tvVendRowGoodsRow.setText("供应商数:" + (int) totelarr[0] + " 商品数:" + (int) totelarr[1]);
		}
	}

	class Hold {
		/**
		 * -1 before the first bind and while a row is being filled; the watchers and the delete
		 * button do nothing then.
		 */
		int position = -1;
		TextView txt_title;
		CHScrollView scroll;
		TextView[] txt_data;
		EditText et_pack, et_bulk;
		TextView txt_packUnit, txt_bulkUnit, txt_del;
	}
}
