/*
 * Adapts a list of SupplierValue records to ListView rows that show a supplier image, vendor name
 * and goods count. getView reuses recycled rows through a ContactItemView holder kept in the view
 * tag. It builds the image address with FileServiceUtil and hands the loading to ImageHelperUtils.
 * getCount treats a null list as empty, while getItem and getView index the list directly.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.yoop.zdb.common.model.SupplierValue;

import framework.utils.ImageHelperUtils;

import java.util.List;

public class SupplierAdapter extends BaseAdapter {

	public static String TAG = SupplierAdapter.class.getSimpleName();
	Context _context;
	List<SupplierValue> _svalue;
	int _showtype;

	public SupplierAdapter(Context context, List<SupplierValue> arrsv) {
		_context = context;
		_svalue = arrsv;
	}

	@Override
	public int getCount() {
		return (_svalue == null) ? 0 : _svalue.size();
	}

	@Override
	public Object getItem(int position) {
		return _svalue.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ContactItemView cv;

		if (convertView == null) {
			convertView = LayoutInflater.from(_context).inflate(
					R.layout.item_frm_supplier, null);
			cv = new ContactItemView();
			cv.image_picName = (CustomView) convertView
					.findViewById(R.id.item_frm_suppier_image);
			cv.txt_Name = (TextView) convertView
					.findViewById(R.id.item_frm_suppier_text);
			cv.txt_qty = (TextView) convertView
					.findViewById(R.id.item_frm_suppier_qty);
			convertView.setTag(cv);
		} else {
			cv = (ContactItemView) convertView.getTag();
		}

		// A null entry skips binding, so the row keeps whatever the recycled view last showed.
		SupplierValue sv = _svalue.get(position);
		if (sv != null) {
			
			// The stored picture path is turned into an image address first, then given to the
			// loader together with this row's CustomView.
			String picUrl=FileServiceUtil.getImgUrl(sv.getPicUrl(), null, 0);
			ImageHelperUtils.getImageLoaderView(cv.image_picName, picUrl, -1, -1, -1);
			
			cv.txt_Name.setText(sv.getVenderName());
			cv.txt_qty.setText(String.valueOf(sv.getGoodsCount()));
		}
		// Logs once for every bound row, not once per list.
		Log.d(TAG, "数据加载完毕");
		return convertView;
	}

	class ContactItemView {
		public CustomView image_picName;
		public TextView txt_Name;
		public TextView txt_qty;

	}

}
