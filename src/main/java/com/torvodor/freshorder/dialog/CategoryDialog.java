/*
 * Bottom sheet for picking a goods category in two hops. The constructor builds the window and
 * list, then requests the top-level categories. Tapping one fetches its mid-level categories and
 * flattens their children into the list, and tapping one of those hands it to the subclass through
 * onChooseCat3. The fields cats and level record what the list currently shows, and both network
 * callbacks replace them through showCats, so the click handler always indexes the list shown most
 * recently.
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
import com.torvodor.freshorder.util.JsonStrSerial;
import com.torvodor.yoop.zdb.common.model.CategoryValue;
import com.torvodor.yoop.request.PlugHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品分类选择框: 先列出一级分类, 点击后列出其下的三级分类, 选中三级分类时回调onChooseCat3
 */
public abstract class CategoryDialog extends Dialog {

	private Context _context;
	private TextView txt_title;
	private ListView listview;
	private ChooseItemAdapter adapter;
	/** 当前列表中的分类 */
	private List<CategoryValue> cats = new ArrayList<CategoryValue>();
	/** 当前列表的级别: 1一级分类 3三级分类 */
	private int level = 1;

	public CategoryDialog(Context context, int theme) {
		super(context, theme);
		_context = context;
		setContentView(R.layout.dlg_category);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Height is two thirds of the screen; e.g. a 1920-pixel-high display gives 1920 * 2 / 3 =
		// 1280 pixels, with integer division dropping any fraction.
		params.height = context.getResources().getDisplayMetrics().heightPixels * 2 / 3;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		txt_title = (TextView) findViewById(R.id.dlg_category_title);
		listview = (ListView) findViewById(R.id.dlg_category_listview);
		// The adapter starts with an empty list and no marked row (-1); showCats swaps in names
		// later, so the list stays blank until the first response arrives.
		adapter = new ChooseItemAdapter(context, new ArrayList<String>(), -1);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes cats, which showCats turns into adapter names in the same
				// order, so the tapped row and the category stay aligned.
				CategoryValue cat = cats.get(position);
				if (level == 1) {
					requestCatLv3(cat);
				} else {
					onChooseCat3(cat);
				}
			}
		});
		// Called last, after the title, list and click handler exist, because its callback writes
		// into txt_title and the adapter.
		requestCatLv1();
	}

	/**
	 * 选中三级分类
	 */
	public abstract void onChooseCat3(CategoryValue catLV3);

	/**
	 * 三级分类列表时返回键回到一级分类
	 */
	@Override
	public void onBackPressed() {
		// Back from the level-3 list reloads level 1 from the server instead of closing; at level
		// 1 the dialog closes as usual.
		if (level == 3) {
			requestCatLv1();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 查询一级分类
	 */
	private void requestCatLv1() {
		new PlugHttpRequest(_context) {
			@Override
			protected void comRequest(JsonStrSerial respReuslt) {
				// If getList returns null, showCats substitutes an empty list.
				List<CategoryValue> lv1s = respReuslt.getList("rows", CategoryValue.class);
				showCats(1, "分类", lv1s);
			}
		}.requestParaObj("loadbigcategorylist", null);
	}

	/**
	 * 查询一级分类下的二、三级分类, 列出三级分类
	 */
	private void requestCatLv3(final CategoryValue catLV1) {
		Map<String, Object> paras = new HashMap<String, Object>();
		// The level-1 id is sent as a string under the key catId.
		paras.put("catId", String.valueOf(catLV1.getCatId()));
		new PlugHttpRequest(_context) {
			@Override
			protected void comRequest(JsonStrSerial respReuslt) {
				List<CategoryValue> lv2s = respReuslt.getList("rows", CategoryValue.class);
				List<CategoryValue> lv3s = new ArrayList<CategoryValue>();
				// Level-2 entries are never shown; only their children are concatenated, in server
				// order. A level-2 entry without children adds nothing, and an empty result still
				// switches to level 3 with an empty list.
				if (lv2s != null) {
					for (CategoryValue lv2 : lv2s) {
						if (lv2.getChilds() != null) {
							lv3s.addAll(lv2.getChilds());
						}
					}
				}
				// The tapped level-1 name becomes the title of the level-3 list.
				showCats(3, catLV1.getCatName(), lv3s);
			}
		}.requestParaObj("querymidcategorylist", paras);
	}

	private void showCats(int level, String title, List<CategoryValue> list) {
		this.level = level;
		// cats is replaced wholesale, never merged, so it always matches the names built just
		// below.
		cats = list == null ? new ArrayList<CategoryValue>() : list;
		txt_title.setText(title);
		List<String> names = new ArrayList<String>();
		for (CategoryValue cat : cats) {
			names.add(cat.getCatName());
		}
		// No row is marked after a reload.
		adapter.setData(names, -1);
	}
}
