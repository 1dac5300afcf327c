/*
 * Feeds an auto-complete box from the local goods table: each typed constraint becomes a substring
 * LIKE query on a background thread, rows are inflated from one layout, and the chosen row's
 * goodsName becomes the box text.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.torvodor.freshorder.R;

/**
 * 搜索框自动匹配: 按输入的文字在本地商品名称表(goods)中模糊查询
 */
public class GoodsNameFilterAdapter extends CursorAdapter {

	/** 最多显示的匹配条数 */
	private static final String LIMIT = "20";

	private SQLiteDatabase _db;

	public GoodsNameFilterAdapter(Context context, Cursor c, int flags, SQLiteDatabase db) {
		super(context, c, flags);
		_db = db;
	}

	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
		// A null constraint becomes an empty key, so the pattern "%%" matches every non-null name,
		// still capped at LIMIT rows sorted by goodsName; surrounding spaces are trimmed before
		// matching.
		String key = constraint == null ? "" : constraint.toString().trim();
		return _db.query("goods", new String[] { "_id", "goodsName" }, "goodsName like ?",
				new String[] { "%" + key + "%" }, null, null, "goodsName", LIMIT);
	}

	@Override
	public CharSequence convertToString(Cursor cursor) {
		// The returned text is what the input box shows once a suggestion is picked.
		return cursor.getString(cursor.getColumnIndex("goodsName"));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.frm_goods_name_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView tv_name = (TextView) view.findViewById(R.id.frm_goods_name_item_text);
		tv_name.setText(cursor.getString(cursor.getColumnIndex("goodsName")));
	}
}
