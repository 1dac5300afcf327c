/*
 * Bottom sheet that lists names such as vendors or brands in the order the caller gives. No row is
 * marked in advance. A tap closes the sheet and returns the tapped name to the listener, if one is
 * set.
 */
package com.torvodor.freshorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvodor.freshorder.R;

import java.util.ArrayList;

/**
 * 名称列表选择框(供应商、品牌): 按调用方给出的顺序列出, 点击一项即选中并关闭
 */
public class LetterSortDialog extends Dialog {

	private ArrayList<String> _datas;
	private OnItemSelectenerLister onItemSelLister;

	/**
	 * @param title 标题
	 * @param type 列表类别: 1供应商 2品牌
	 */
	public LetterSortDialog(Context context, int theme, ArrayList<String> data, String title, int type) {
		super(context, theme);
		// The caller's list is kept, not copied. The adapter and the click handler read this same
		// list, so row positions and returned names stay aligned.
		_datas = data;
		setContentView(R.layout.dlg_lettersort);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// 列表较长时最多占屏幕的三分之二
		params.height = context.getResources().getDisplayMetrics().heightPixels * 2 / 3;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		((TextView) findViewById(R.id.dlg_lettersort_title)).setText(title);

		ListView listview = (ListView) findViewById(R.id.dlg_lettersort_listview);
		// -1 leaves every row unmarked.
		listview.setAdapter(new ChooseItemAdapter(context, _datas, -1));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				if (onItemSelLister != null) {
					// The name is looked up by position in _datas, so a caller that changes the
					// list after showing the dialog changes what a tap returns.
					onItemSelLister.OnItemClick(_datas.get(position));
				}
			}
		});
	}

	public void setOnItemSelLister(OnItemSelectenerLister onItemSelLister) {
		this.onItemSelLister = onItemSelLister;
	}

	/**
	 * 选中回调, 参数为选中的名称
	 */
	public interface OnItemSelectenerLister {
		void OnItemClick(String sel);
	}
}
