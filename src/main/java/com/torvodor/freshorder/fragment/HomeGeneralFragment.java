/*
 * Shows a two-pane category browser: a left list of top-level categories loaded from
 * "loadbigcategorylist", and a right panel filled either with recommended sections or with the
 * second-level sections of the picked category, each holding its third-level categories in rows of
 * three cells. Every panel update starts with an HTTP request whose anonymous comRequest callback
 * builds the views when the response arrives, so the panel content follows the selection only
 * after the response. The left list gets a synthetic first entry that stands for the recommended
 * view. Tapping any third-level cell hands the chosen category to the supplier query result screen
 * through the Operation command mechanism.
 */
package com.torvodor.freshorder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.ui.CustomView;
import com.torvodor.freshorder.ui.PlugSearchBar;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.freshorder.util.GsonUtil;
import com.torvodor.freshorder.util.JsonStrSerial;
import com.torvodor.freshorder.util.business.LoginUtil;
import com.torvodor.yoop.pulltorefresh.ui.SimpleLVAdapter;
import com.torvodor.yoop.request.PlugHttpRequest;
import com.torvodor.yoop.zdb.common.model.CategoryValue;
import com.torvodor.yoop.zdb.common.model.RecommandCategoryValue;

import framework.utils.ImageHelperUtils;
import framework.utils.ViewUtils;
import framework.utils.controller.Command;
import framework.utils.controller.Operation;
import framework.utils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 分类
 * </p>
 * 
 */
public class HomeGeneralFragment extends BaseFragment implements View.OnTouchListener {

	@ViewInject(R.id.frm_cgy_include_search)
	private RelativeLayout rlyt_search;
	@ViewInject(R.id.search_bar_left_lyt)
	private LinearLayout search_bar_left_lyt; // 搜索框左侧layout
	@ViewInject(R.id.search_bar_img_icon)
	private ImageView search_bar_img_icon; // 搜索框搜索图标
	@ViewInject(R.id.search_bar_right_img)
	private ImageView search_bar_right_img; // 搜索框缩放图标
	@ViewInject(R.id.search_bar_txt_name)
	private EditText search_bar_txt_name;
	@ViewInject(R.id.search_bar_right_scan)
	private TextView search_bar_right_scan;
	/**
	 * Built in init; scan results reach it through onActivityResult.
	 */
	private PlugSearchBar plugSearchBar;
	@ViewInject(R.id.header_img_return)
	private ImageView header_img_return;

	@ViewInject(R.id.frm_cgy_left_lv)
	private ListView left_lv;
	/**
	 * Right panel; it is cleared in onResume, when position 0 is selected, and by doSetCatLv23Grid
	 * before new sections are added.
	 */
	@ViewInject(R.id.ll_catsLv23)
	private LinearLayout ll_catsLv23;

	/**
	 * Recreated on every level-1 response; its selected position decides the row backgrounds in
	 * getViewLv1.
	 */
	private SimpleLVAdapter catLv1Adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frm_category, container, false);
		// Together with onTouch returning true, every touch reaching the root view is consumed.
		view.setOnTouchListener(this);
		// Injection must come before init, which uses the injected search bar views.
		ViewUtils.inject(this, view);
		init(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("HomeGeneralFragment---->onResume");
		// doSetCatLv1Grid appends the two recommended sections instead of replacing them, so
		// without this clear each resume would stack another copy.
		ll_catsLv23.removeAllViews();
		requestCatLv1();
		HomeActivity.getInstance_2().setCurrentFragment(this);
	}

	private void init(View view) {
		// The search bar wires the icon, zoom image, text field and scan button together; scan
		// results come back through onActivityResult.
		plugSearchBar = new PlugSearchBar(this, search_bar_img_icon, search_bar_right_img, search_bar_txt_name,
				search_bar_right_scan, 2);
		Base.getInstance().initHeadView(this, view, "分类商品", false, false, null, null);
		HomeActivity.getInstance_2().displayFooterBar(true);
		search_bar_left_lyt.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		plugSearchBar.onAfterScan(requestCode, resultCode, intent);
	}

	private void onChooseCat3(CategoryValue catLV3) {
		Command cmd = new Command(0);
		// Opens the supplier query result screen, passing the chosen category together with a
		// "comeFrom" marker of "category", serialized as JSON.
		cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME + ".fragment.SupplierQeueryResultAct";
		// The category goes both as the whole item and as separate catId (as a string) and catName
		// entries.
		Map<String, Object> datas = new HashMap<String, Object>();
		datas.put("comeFrom", "category");
		datas.put("item", catLV3);
		datas.put("catId", String.valueOf(catLV3.getCatId()));
		datas.put("catName", catLV3.getCatName());
		cmd.getTransfer()._param = GsonUtil.getInstance().toJson(datas);
		// The handler must be set before sendTurnFragmentCmd so the new screen is placed into the
		// act_hm_main_content container of HomeActivity.
		Operation.getInstance().setHandlerFragmentParam(HomeActivity.getInstance_2(), R.id.act_hm_main_content, true);
		Operation.getInstance().sendTurnFragmentCmd(cmd);
	}

	/**
	 * Holds the most recent level-1 request; a new one replaces it on every onResume.
	 */
	private PlugHttpRequest requestCatLv1;

	private void requestCatLv1() {
		requestCatLv1 = new PlugHttpRequest(HomeActivity.getInstance_2()) {
			@Override
			protected void comRequest(JsonStrSerial respReuslt) {
				List<CategoryValue> lv1s = respReuslt.getList("rows", CategoryValue.class);
				// The placeholder has only a name and no id, which is why onItemSelect handles
				// position 0 without a query. With 5 rows returned, the adapter holds 6 items and
				// the real categories sit at positions 1 to 5.
				CategoryValue cv = new CategoryValue();
				cv.setCatName("推荐分类");
				lv1s.add(0, cv);
				doSetCatLv1Grid(lv1s);
			}
		};
		// Must run after the field is assigned, because searchCat1 reads requestCatLv1.
		searchCat1();
	}

	private void searchCat1() {
		String path = "loadbigcategorylist";
		requestCatLv1.requestParaObj(path, null);
	}

	private void doSetCatLv1Grid(List<CategoryValue> catLev1s) {
		if (catLev1s == null || catLev1s.isEmpty()) {
			return;
		}

		/**
		 * 初始化第一项固定推荐分类数据
		 */
		LoginUtil.CheckLogin();

		// Before any tap, the panel shows the recommended sections that belong to the placeholder
		// entry.
		ll_catsLv23.addView(getOffenCategory());
		ll_catsLv23.addView(getHotCategory());

		catLv1Adapter = new SimpleLVAdapter(left_lv) {
			@Override
			public View getCustView(int position, View view, ViewGroup parent) {
				return getViewLv1(position, view, parent);
			}

			@Override
			public void onItemSelect(View view, int position) {
				super.onItemSelect(view, position);
				// Invalidating makes every row redraw, so getViewLv1 repaints the backgrounds for
				// the new selected position.
				notifyDataSetInvalidated();

				if (position == 0) {// 推荐分类
					// Cleared here because the recommended sections replace whatever level-2
					// sections were shown; the other branch clears only when its response arrives.
					ll_catsLv23.removeAllViews();
					LoginUtil.CheckLogin();
					ll_catsLv23.addView(getOffenCategory());
					ll_catsLv23.addView(getHotCategory());
				} else {
					CategoryValue catLv1 = (CategoryValue) catLv1Adapter.getItem(position);
					requestCatLv23(catLv1);
				}
			};
		};
		catLv1Adapter.setItems(catLev1s);
	}

	private View getViewLv1(int position, View view, ViewGroup parent) {
		// Reuses the recycled row and inflates only when none is given.
		if (view == null) {
			view = HomeActivity.getInstance_2().getLayoutInflater().inflate(R.layout.item_category_txt, null);
		}
		if (position == catLv1Adapter.getSelectPosition()) {
			view.setBackgroundResource(R.color.white);
		} else {
			view.setBackgroundResource(R.color.cat1_bg);
		}
		CategoryValue catLV1 = (CategoryValue) catLv1Adapter.getItem(position);
		((TextView) view.findViewById(R.id.item_cgy_txt)).setText(catLV1.getCatName());
		return view;
	}

	/**
	 * 热门分类
	 */

	public View getHotCategory() {
		// Returns the section at once with an empty grid; the response callback fills it later.
		View viewCat2 = HomeActivity.getInstance_2().getLayoutInflater().inflate(R.layout.frm_category_lv_cat2, null);
		((TextView) viewCat2.findViewById(R.id.tv_catLv2Name)).setText("热门分类");
		final LinearLayout ll_custGridCat3_root = (LinearLayout) viewCat2.findViewById(R.id.ll_custGridCat3);
		{
			String path = "queryrecommend";
			// Sent without parameters, unlike getOffenCategory, and reads the
			// "recGreatDemandCategories" list from the same path.
			requestRecommandCat = new PlugHttpRequest(HomeActivity.getInstance_2()) {
				@Override
				protected void comRequest(JsonStrSerial respReuslt) {
					List<RecommandCategoryValue> lv3List = respReuslt.getList("recGreatDemandCategories",
							RecommandCategoryValue.class);
					List<CategoryValue> cList = new ArrayList<CategoryValue>();
					if (!lv3List.isEmpty()) {
						for (RecommandCategoryValue ocv : lv3List) {
							CategoryValue cv = new CategoryValue();
							cv.setCatId(ocv.getCatId());
							cv.setCatName(ocv.getCatName());
							// bigPic becomes picUrl, which intCa3tCell turns into the image
							// address.
							cv.setPicUrl(ocv.getBigPic());
							cList.add(cv);
						}
					}
					// An empty list adds no rows, leaving only the section title.
					cycleAddCat3View(ll_custGridCat3_root, cList);
				}
			};
			requestRecommandCat.requestParaObj(path, null);

		}
		return viewCat2;
	}

	/**
	 * 常用分类
	 */

	public View getOffenCategory() {
		View viewCat2 = HomeActivity.getInstance_2().getLayoutInflater().inflate(R.layout.frm_category_lv_cat2, null);
		((TextView) viewCat2.findViewById(R.id.tv_catLv2Name)).setText("常用分类");
		final LinearLayout ll_custGridCat3_root = (LinearLayout) viewCat2.findViewById(R.id.ll_custGridCat3);
		// When not logged in no request is sent, so the section shows only its title.
		boolean isLogin = LoginUtil.CheckLogin();
		if (isLogin) {
			String path = "queryrecommend";
			Map<String, Object> paras = new HashMap<String, Object>();
			// The logged-in user's eid and userId select that user's often-used categories.
			paras.put("eid", Session.getInstance().getUser().getEid());
			paras.put("userId", Session.getInstance().getUser().getUserId());
			// Shares requestRecommandCat with getHotCategory, so the field ends up holding
			// whichever request was created last; each callback captures its own
			// ll_custGridCat3_root, so each response lands in its own section.
			requestRecommandCat = new PlugHttpRequest(HomeActivity.getInstance_2()) {
				@Override
				protected void comRequest(JsonStrSerial respReuslt) {
					List<RecommandCategoryValue> lv3List = respReuslt.getList("recOftenCategories",
							RecommandCategoryValue.class);
					List<CategoryValue> cList = new ArrayList<CategoryValue>();
					if (!lv3List.isEmpty()) {
						for (RecommandCategoryValue ocv : lv3List) {
							CategoryValue cv = new CategoryValue();
							cv.setCatId(ocv.getCatId());
							cv.setCatName(ocv.getCatName());
							cv.setPicUrl(ocv.getBigPic());
							cList.add(cv);
						}
					}
					cycleAddCat3View(ll_custGridCat3_root, cList);
				}
			};
			requestRecommandCat.requestParaObj(path, paras);
		}
		return viewCat2;
	}

	private PlugHttpRequest requestCatLv23;

	private void requestCatLv23(CategoryValue cat) {
		String path = "querymidcategorylist";
		Map<String, Object> paras = new HashMap<String, Object>();
		paras.put("catId", String.valueOf(cat.getCatId()));
		requestCatLv23 = new PlugHttpRequest(HomeActivity.getInstance_2()) {
			@Override
			protected void comRequest(JsonStrSerial respReuslt) {
				List<CategoryValue> catLv2s = respReuslt.getList("rows", CategoryValue.class);
				doSetCatLv23Grid(catLv2s);
			}
		};
		requestCatLv23.requestParaObj(path, paras);
	}

	private PlugHttpRequest requestRecommandCat;

	private void doSetCatLv23Grid(List<CategoryValue> catLv2s) {
		// Cleared even when the response is empty, which leaves the panel blank.
		ll_catsLv23.removeAllViews();
		if (catLv2s == null || catLv2s.isEmpty()) {
			return;
		}
		for (CategoryValue cat2 : catLv2s) {
			ll_catsLv23.addView(getViewLv2(cat2));
		}
	}

	private View getViewLv2(CategoryValue catLV2) {
		View viewCat2 = HomeActivity.getInstance_2().getLayoutInflater().inflate(R.layout.frm_category_lv_cat2, null);
		((TextView) viewCat2.findViewById(R.id.tv_catLv2Name)).setText(catLV2.getCatName());
		initCat3Grid(catLV2, viewCat2);
		return viewCat2;
	}

	private void initCat3Grid(CategoryValue catLV2, View catLv2View) {
		LinearLayout ll_custGridCat3_root = (LinearLayout) catLv2View.findViewById(R.id.ll_custGridCat3);
		ll_custGridCat3_root.removeAllViews();
		// Third-level categories come embedded in the level-2 items of the "querymidcategorylist"
		// response; no request is made per section.
		List<CategoryValue> catLV3s = catLV2.getChilds();
		if (catLV3s == null || catLV3s.isEmpty())
			return;
		cycleAddCat3View(ll_custGridCat3_root, catLV3s);
	}

	private void cycleAddCat3View(LinearLayout ll_custGridCat3_root, List<CategoryValue> leafCat3s) {
		// The row is inflated before the empty check, so an empty list still costs one inflation.
		View frm_category_gv_cat3 = HomeActivity.getInstance_2().getLayoutInflater()
				.inflate(R.layout.frm_category_gv_cat3, null);
		if (leafCat3s == null || leafCat3s.isEmpty()) {
			return;
		}
		// Fills up to three cells per row, removes those items from the front of the list and
		// recurses on the rest. With 7 items: the first row takes 3 (4 left), the second takes 3
		// (1 left), the third fills only cell 1 and leaves cells 2 and 3 untouched, giving 3 rows.
		// The passed list is emptied in place, including a level-2 item's getChilds() list.
		int delCount = 0;
		if (leafCat3s.size() >= 1) {
			intCa3tCell((LinearLayout) frm_category_gv_cat3.findViewById(R.id.ll_catCell1), leafCat3s.get(0));
			delCount++;
		}
		if (leafCat3s.size() >= 2) {
			intCa3tCell((LinearLayout) frm_category_gv_cat3.findViewById(R.id.ll_catCell2), leafCat3s.get(1));
			delCount++;
		}
		if (leafCat3s.size() >= 3) {
			intCa3tCell((LinearLayout) frm_category_gv_cat3.findViewById(R.id.ll_catCell3), leafCat3s.get(2));
			delCount++;
		}
		for (int i = 0; i < delCount; i++) {
			leafCat3s.remove(0);
		}
		ll_custGridCat3_root.addView(frm_category_gv_cat3);
		if (leafCat3s.size() > 0) {
			cycleAddCat3View(ll_custGridCat3_root, leafCat3s);
		}
	}

	private void intCa3tCell(LinearLayout cat3LL, final CategoryValue cat) {
		// Only cells that receive an item are made visible here; unfilled cells keep whatever
		// visibility the row layout gives them.
		cat3LL.setVisibility(View.VISIBLE);
		// Views are looked up by tag inside the given cell, since the three cells of a row share
		// the same tags.
		final CustomView catImg = (CustomView) cat3LL.findViewWithTag("tag_catImg");
		String picUrl = FileServiceUtil.getImgUrl(cat.getPicUrl(), null, 0);
		ImageHelperUtils.getImageLoaderView(catImg, picUrl, -1, -1, -1);
		TextView tag_catName = (TextView) cat3LL.findViewWithTag("tag_catName");
		tag_catName.setText(cat.getCatName());
		// Both the image and the name open the supplier query result screen for the same category.
		catImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onChooseCat3(cat);
			}
		});
		tag_catName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onChooseCat3(cat);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to the home screen instead of popping this fragment.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Base.getInstance().goHome(HomeActivity.getInstance_2());
		}
		// Returns true for every key, so all key presses count as handled here.
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes each touch on the root view so it is not passed on further.
		return true;
	}

}
