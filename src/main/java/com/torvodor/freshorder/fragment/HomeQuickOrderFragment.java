/*
 * A quick-order screen that shows the goods of a shared order model held by HomeActivity, filtered
 * by one vendor or by all vendors, and lets the user search by text or barcode, add or delete
 * goods, and move on to order collection. onCreateView injects the views, builds the adapter,
 * loads the goods for the all-vendors entry and then registers the listeners. The vendor picked
 * last is kept as the tag of vender_txt, and search, add, delete and refresh read it from there.
 * Each server call goes through the Volley queue with a "cmd=...&param=" body, is parsed with
 * Gson, and updates the shared model before the adapter is refreshed. Leaving with the back key or
 * destroying the fragment clears the shared model.
 */
package com.torvodor.freshorder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.fpf.order.common.TempletApplication;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.HScrollAdapter;
import com.torvodor.freshorder.analysis.request.AddStoreGoodsBean;
import com.torvodor.freshorder.analysis.request.OrderDetailsBean;
import com.torvodor.freshorder.analysis.request.QuickOrderDelStorGoodBean;
import com.torvodor.freshorder.analysis.request.QuickOrderQueryGoodsBean;
import com.torvodor.freshorder.analysis.request.QuickOrderStoreGoodsBean;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.analysis.result.BaseResult;
import com.torvodor.freshorder.analysis.result.QuickOrderCovendersResult;
import com.torvodor.freshorder.analysis.result.QuickOrderQueryGoodsResult;
import com.torvodor.freshorder.analysis.result.QuickOrderStoreGoodsResult;
import com.torvodor.freshorder.analysis.result.QuickOrderStoreGoodsResult.StoreOrderGood;
import com.torvodor.freshorder.dialog.BaseDialog;
import com.torvodor.freshorder.dialog.ChooseDialog;
import com.torvodor.freshorder.dialog.GuideDialog;
import com.torvodor.freshorder.dialog.HintInfoChooseDillog;
import com.torvodor.freshorder.dialog.ListViewDialog;
import com.torvodor.freshorder.dialog.TempletProgressDialog;
import com.torvodor.freshorder.dialog.bean.DialogParam;
import com.torvodor.freshorder.ui.CHScrollView;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.FirstStartUpUtil;
import com.torvodor.freshorder.util.GsonUtil;
import com.torvodor.freshorder.util.business.FillListUtil;

import framework.utils.ViewUtils;
import framework.utils.controller.Command;
import framework.utils.controller.Operation;
import framework.utils.controller.Transfer;
import framework.utils.view.annotation.ViewInject;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Most goods state lives in HomeActivity's quick order data model rather than in this fragment, so
 * the fragment mostly turns model contents into adapter data and sends server requests.
 */
public class HomeQuickOrderFragment extends BaseFragment {
	/**
	 * Passed to FirstStartUpUtil.firstStartUp to decide whether the guide dialog is shown, and
	 * used as the tag of debug logs, so changing the string changes which first-start check is
	 * made.
	 */
	public static String TAG = "HomeQuickOrderFragment";
	@ViewInject(R.id.header_img_return)
	ImageView header_img_return;
	@ViewInject(R.id.search_bar_left_lyt)
	LinearLayout search_left_lyt;
	/**
	 * Its text is the vendor name shown, and its tag holds the selected QuickOrderCovendersInfo;
	 * updateVenderData is the only place the tag is set, and the methods that read it do nothing
	 * while it is null.
	 */
	@ViewInject(R.id.search_bar_left_txt)
	TextView vender_txt;
	@ViewInject(R.id.search_bar_left_img)
	private ImageView search_bar_left_img;
	@ViewInject(R.id.search_bar_right_lyt)
	LinearLayout search_bar_right_lyt;
	@ViewInject(R.id.search_bar_txt_name)
	EditText search_et;
	@ViewInject(R.id.search_bar_right_scan)
	TextView search_bar_right_scan;
	@ViewInject(R.id.search_bar_img_icon)
	ImageView search_img;
	@ViewInject(R.id.item_scroll_title)
	CHScrollView headerScroll;// 标题部分的scroll view
	@ViewInject(R.id.scroll_list)
	ListView mListView;
	@ViewInject(R.id.frm_qodr_btn_next)
	TextView btn_next;
	@ViewInject(R.id.tv_footer_vendRow_goodsRow)
	private TextView footer_vendRow_goodsRow;
	@ViewInject(R.id.tv_totalValueLabe_totalValue)
	private TextView totalValueLabe_totalValue;
	/**
	 * Also holds the header scroll view and the two footer text views; clear() sets it to null,
	 * after which onScrollChanged skips it.
	 */
	public HScrollAdapter hsAdapter;
	/**
	 * Filled only by the first tap on the vendor area: an all-vendors entry at index 0 followed by
	 * the server list, so dialog row positions match indexes here. clear() sets it to null.
	 */
	public List<QuickOrderCovendersResult.QuickOrderCovendersInfo> venders = new ArrayList<QuickOrderCovendersResult.QuickOrderCovendersInfo>();
	@ViewInject(R.id.scroll_title_rlyt)
	RelativeLayout scroll_title_rlyt;
	/**
	 * Only stored and returned through setmTouchView and getmTouchView; this class itself only
	 * nulls it in clear().
	 */
	private HorizontalScrollView mTouchView;
	/**
	 * Shared by the goods-choice dialog and the vendor dialog; the listeners read this field, so
	 * they act on whichever dialog was created last.
	 */
	private ListViewDialog listdlg;
	private BaseDialog basedlg;

	/**
	 * Returns the live list, not a copy; the vendor request adds to it through this getter.
	 */
	public List<QuickOrderCovendersResult.QuickOrderCovendersInfo> getVenders() {
		return venders;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order matters: views must be injected before initUI reads the fields, and
		// initListener needs the adapter that initUI creates.
		View view = inflater.inflate(R.layout.frm_quickorder, container, false);
		ViewUtils.inject(this, view);
		initUI(view);
		initData();
		initListener(view);
		return view;
	}

	/**
	 * 初始数据
	 */
	private void initData() {
		// A pseudo vendor with ALL_VENDER_ID, so the first load shows the goods of every vendor;
		// updateItems and the model lookups treat this id specially.
		QuickOrderCovendersResult.QuickOrderCovendersInfo venderInfo = new QuickOrderCovendersResult.QuickOrderCovendersInfo();
		venderInfo.venderId = Constant.ALL_VENDER_ID;
		venderInfo.venderName = Constant.ALL_VENDER_NAME;
		initStoreGoodsData(venderInfo);
	}

	/**
	 * 初始标题
	 * 
	 * @param view
	 */
	private void initUI(View view) {
		// The adapter gets the header scroll and footer labels so it can keep them in step with
		// the rows.
		hsAdapter = new HScrollAdapter(view, headerScroll, footer_vendRow_goodsRow, totalValueLabe_totalValue);
		mListView.setAdapter(hsAdapter);
		mListView.requestFocus();
		// Registers this fragment in a static field of CHScrollView, so that class can reach the
		// current quick-order fragment.
		CHScrollView.hFragment = this;
		HomeActivity.getInstance_2().getBottomBar().setVisibility(View.GONE);
		Base.getInstance().initHeadView(this, view, "快速订货", false, true, null, null);
		layoutSearbar();
		// The guide dialog appears only when firstStartUp reports a first start for this TAG.
		if (FirstStartUpUtil.firstStartUp(TAG)) {
			GuideDialog dg = new GuideDialog(HomeActivity.getInstance_2(), R.layout.dlg_guide_homequickorderfragment);
			dg.show();
		}
		// comTotal returns the vendor count, the goods count and the total amount at indexes 0, 1
		// and 2; the length check skips the labels for an empty array. For {2, 5, 130.5} the
		// labels read "合计:130.5" and "供应商数:2 商品数:5", and the casts drop any fraction of the
		// counts.
		double[] totelarr = HomeActivity.getInstance_2().getQuickOrderDataModel().comTotal();
		if (totelarr.length > 0) {
			totalValueLabe_totalValue.setText("合计:" + totelarr[2]);
			footer_vendRow_goodsRow.setText("供应商数:" + (int) totelarr[0] + " 商品数:" + (int) totelarr[1]);
		}
	}

	private void initListener(View view) {
		// Returning true consumes touches that reach the root view, so taps on empty parts of the
		// screen are not passed on to views beneath the fragment.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent ev) {
				return true;
			}
		});
		search_bar_right_scan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HomeQuickOrderFragment.this.onScan();
			}
		});
		search_left_lyt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clears the highlighted row before the vendor list opens.
				hsAdapter.setSelectRow(-1);
				// The vendor list is fetched once and reused; if the request fails the list stays
				// empty, so the next tap asks the server again.
				if (getVenders() != null && getVenders().size() > 0) {
					displayVenders();
				} else {
					final TempletProgressDialog _progressDialog = new TempletProgressDialog(HomeActivity.getInstance_2(), R.layout.dlg_mangocity_loading2,
							R.style.FullHeightDialog);
					_progressDialog.show();
					QuickOrderStoreGoodsBean request = new QuickOrderStoreGoodsBean();
					request.eid = Session.getInstance().getUser().getEid();
					request.userId = Session.getInstance().getUser().getUserId();
					String requestparam = Constant.createRequestParam("cmd=querycovenders&param=", request);
					StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Listener() {
						@Override
						public void onResponse(Object response) {
							final String json = (String) response;
							QuickOrderCovendersResult result = new Gson().fromJson(json, new TypeToken<QuickOrderCovendersResult>() {
							}.getType());
							if (result.isSuccess()) {
								// The all-vendors entry goes first, so dialog position 0 selects
								// all goods and positions 1 onward map to result.venders in server
								// order.
								QuickOrderCovendersResult.QuickOrderCovendersInfo info0 = new QuickOrderCovendersResult.QuickOrderCovendersInfo();
								info0.venderId = Constant.ALL_VENDER_ID;
								info0.venderName = HomeActivity.getInstance_2().getResources().getString(R.string.s_vender);
								getVenders().add(info0);
								getVenders().addAll(result.venders);
								displayVenders();
								_progressDialog.cancel();
							} else {
								Toast toast = Toast.makeText(HomeQuickOrderFragment.this.getActivity(), "系统错误!!!", Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								_progressDialog.cancel();
							}
						}
					}, new ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Base.getInstance().onErrorResponse("login", error);
							_progressDialog.cancel();
						}
					});
					Base.getInstance().getRequestQueue().add(sr);
				}

			}
		});

		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ends any edit in progress in the adapter before the model is checked, so the
				// checks see the current rows.
				hsAdapter.stopEditing();
				// A true result means no goods have an ordered quantity, and submission stops
				// here.
				boolean bool = HomeActivity.getInstance_2().getQuickOrderDataModel().cheakOrderGoodsQty();
				if (bool) {
					Toast.makeText(HomeActivity.getInstance_2(), "您未订购商品, 不能提交订单", Toast.LENGTH_SHORT).show();
				} else {
					// checkOrderGooods returns "success" or a message describing the problem,
					// which is shown with the suffix.
					String checkInfo = HomeActivity.getInstance_2().getQuickOrderDataModel().checkOrderGooods();
					if (!"success".equals(checkInfo)) {
						Toast.makeText(HomeActivity.getInstance_2(), checkInfo + ", 不能提交订单", Toast.LENGTH_SHORT).show();
					} else {
						String checkPromotion = HomeActivity.getInstance_2().getQuickOrderDataModel().checkOrderGooodsPromotion();
						final List<QuickOrderStoreGoodsResult.StoreOrderGood> soglist = HomeActivity.getInstance_2().getQuickOrderDataModel()
								.checkOrderGooodsPromotionSatisfy();
						// Combines the promotion check and the list of goods whose promotion
						// conditions are not met into one message; result stays "success" only
						// when both pass. For example, checkPromotion "success" and two unmet
						// goods A and B give the header line, "A", "B" and then the continue
						// question.
						String result = "";
						if ("success".equals(checkPromotion) && soglist.size() == 0) {
							result = "success";
						} else if ("success".equals(checkPromotion) && soglist.size() != 0) {
							result = result + "以下商品有选择促销方案,但不满足优惠条件:\r\n";
							for (QuickOrderStoreGoodsResult.StoreOrderGood storeOrderGood : soglist) {
								result = result + storeOrderGood.goodsName + "\r\n";
							}
							result = result + "\r\n您确认是否继续?";
						} else if (!"success".equals(checkPromotion) && soglist.size() == 0) {
							result = result + checkPromotion + "\r\n" + "您是否确认继续?";
						} else if (!"success".equals(checkPromotion) && soglist.size() != 0) {
							result = result + checkPromotion;
							result = result + "\r\n" + "以下商品有选择促销方案,但不满足优惠条件:\r\n";
							for (QuickOrderStoreGoodsResult.StoreOrderGood storeOrderGood : soglist) {
								result = result + storeOrderGood.goodsName + "\r\n";
							}
							result = result + "\r\n您确认是否继续?";
						}

						// Navigates straight to OrderCollectFragment in the act_hm_main_content
						// container through a Command sent by Operation.
						if ("success".equals(result)) {
							Command cmd = new Command(0);
							cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME + ".fragment.OrderCollectFragment";
							Operation.getInstance().setHandlerFragmentParam(HomeActivity.getInstance_2(), R.id.act_hm_main_content, true);
							Operation.getInstance().sendTurnFragmentCmd(cmd);
						} else {
							HintInfoChooseDillog chooseDlg = new HintInfoChooseDillog(HomeQuickOrderFragment.this.getActivity(), result);
							chooseDlg.setOnClickChooseLister(new HintInfoChooseDillog.OnClickChooseHint() {
								@Override
								public void onClickChooseHint(int reuslt) {
									// Choice 0 confirms: the promotions of the unmet goods are
									// cleared in the model before navigating; any other choice
									// keeps the user on this screen.
									if (reuslt == 0) {
										HomeActivity.getInstance_2().getQuickOrderDataModel().clearPromotion(soglist);
										Command cmd = new Command(0);
										cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME + ".fragment.OrderCollectFragment";
										Operation.getInstance().setHandlerFragmentParam(HomeActivity.getInstance_2(), R.id.act_hm_main_content, true);
										Operation.getInstance().sendTurnFragmentCmd(cmd);
									}
								}
							});
							chooseDlg.show();
						}
					}
				}
			}
		});
		search_et.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				boolean result = false;
				// Only the search action is handled and consumed; other editor actions return
				// false so the default handling still runs.
				if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
					String name = search_et.getText().toString().trim();
					if ("".equals(name)) {
						Toast.makeText(HomeActivity.getInstance_2(), "请输入搜索条件", Toast.LENGTH_SHORT).show();
					} else {
						HomeQuickOrderFragment.this.search(name);
					}
					result = true;
				}
				return result;
			}
		});
		// The adapter reports a delete request; it is confirmed with the user and then sent to the
		// server by deleteOrderGood.
		hsAdapter.setDeleteOrderGoodsLister(new HScrollAdapter.DeleteOrderGoodsLister() {
			@Override
			public void deleteOrderGoods(QuickOrderStoreGoodsResult.StoreOrderGood goodsValue) {
				ChooseDialog chooseDlg = new ChooseDialog(HomeQuickOrderFragment.this.getActivity(), "您确定要删除吗？");
				chooseDlg.setOnClickChooseLister(new ChooseDialog.OnClickChoose() {
					@Override
					public void onClickChoose(int reuslt) {
						if (reuslt == 0) {
							HomeQuickOrderFragment.this.deleteOrderGood(goodsValue);
						}
					}
				});
				chooseDlg.show();
			}
		});
		// While a row is selected, the list takes focus before its child views; with nothing
		// selected, the child views, such as input fields, get focus first.
		mListView.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				mListView.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				mListView.setDescendantFocusability(ListView.FOCUS_BEFORE_DESCENDANTS);
			}
		});
			
	}

	/***
	 * 按条件查询当前供应商的商品
	 * 
	 * @param ssearch
	 */
	public void search(String ssearch) {
		// Searches only within the current vendor; with no vendor tag set yet, nothing is sent.
		QuickOrderCovendersResult.QuickOrderCovendersInfo venderInfo = (QuickOrderCovendersResult.QuickOrderCovendersInfo) vender_txt.getTag();
		if (venderInfo != null) {
			QuickOrderQueryGoodsBean request = new QuickOrderQueryGoodsBean();
			request.eid = Session.getInstance().getUser().getEid();
			request.userId = Session.getInstance().getUser().getUserId();
			request.vid = venderInfo.venderId;
			// The filter is left unset for a null or empty term; both callers pass a non-empty
			// term.
			if (ssearch != null && !ssearch.equalsIgnoreCase(""))
				request.filter = ssearch;
			// The progress dialog is closed at the start of both the response and the error
			// handler.
			Base.getInstance().showProgressDialog();
			String requestparam = Constant.createRequestParam("cmd=queryvendergoods&param=", request);
			StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Listener() {
				@Override
				public void onResponse(Object response) {
					// 查到一种商品直接加入清单, 查到多种时弹窗以供挑选
					try {
						Base.getInstance().closeProgressDialog();
						final String json = (String) response;
						final QuickOrderQueryGoodsResult reposneResult = GsonUtil.getInstance().fromJson(json, QuickOrderQueryGoodsResult.class);
						if (reposneResult.isSuccess()) {
							CodeUtil.dBug(TAG, "goods:" + (reposneResult.goods == null ? null : reposneResult.goods.size()) + "venders:"
									+ (reposneResult.venders == null ? null : reposneResult.venders.size()));
							// Four outcomes: several goods open a choice dialog, one good is added
							// at once, no goods but other vendors lists the vendors that sell it,
							// and otherwise a not-found dialog is shown.
							if (reposneResult.goods != null && reposneResult.goods.size() > 0) {
								if (reposneResult.goods.size() != 1) {
									DialogParam dlgparam = new DialogParam();
									dlgparam.direction = 3;
									dlgparam.title = "                  恭喜您！\n有以下商品符合条件，请选择:";
									ArrayList<QuickOrderStoreGoodsResult.StoreOrderGood> pbeans = new ArrayList<QuickOrderStoreGoodsResult.StoreOrderGood>();
									for (int i = 0; i < reposneResult.goods.size(); i++) {
										QuickOrderStoreGoodsResult.StoreOrderGood info = reposneResult.goods.get(i);
										pbeans.add(info);
										
									}
									listdlg = new ListViewDialog(HomeActivity.getInstance_2(), R.style.DialogFilter, true, true, dlgparam, pbeans,
											new AdapterView.OnItemClickListener() {

												@Override
												public void onItemClick(AdapterView<?> parent, View v, int postion, long arg3) {
													// 切换选中与未选中图标
													RelativeLayout rlyt = (RelativeLayout) v;
													ImageView iv = (ImageView) rlyt.findViewById(R.id.item_frm_pmt_img_sel);
													ImageView ivno = (ImageView) rlyt.findViewById(R.id.item_frm_pmt_img_selno);
													CodeUtil.dBug(TAG, "postion:" + postion + " " + reposneResult.goods.get(postion).register);
													// Goods marked register are already in the list and
													// cannot be chosen; other rows toggle between the
													// two icons and add or remove their position in
													// listdlg.arrysel.
													if (reposneResult.goods.get(postion).register){
														Toast.makeText(HomeActivity.getInstance_2(), "该商品已经在清单列表中，无需选择", Toast.LENGTH_SHORT).show();
													}
													else if (iv.getVisibility() == View.VISIBLE) {
														iv.setVisibility(View.GONE);
														ivno.setVisibility(View.VISIBLE);
														// The position is boxed first so remove takes the
														// object overload; on a List<Integer>, passing the
														// int would remove by index instead of by value.
														Integer IntegerPos = postion;
														listdlg.arrysel.remove(IntegerPos);

													} else if (iv.getVisibility() == View.GONE) {
														iv.setVisibility(View.VISIBLE);
														ivno.setVisibility(View.GONE);
														Integer Isel = postion;
														listdlg.arrysel.add(Isel);

													}
												}

											}, new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													// Confirm sends the chosen goods to the server
													// through selectMultiGoods before they reach the
													// model.
													List<QuickOrderStoreGoodsResult.StoreOrderGood> selectGoodsList = listdlg.getSelectGoods();
													HomeQuickOrderFragment.this.selectMultiGoods(selectGoodsList);
													listdlg.dismiss();

												}
											});
									listdlg.show();
								} else {
									// A single match is put into the local model only if it is not
									// there already, so no duplicate row is made, and it is not
									// sent to the server here; addGood then scrolls to it.
									QuickOrderStoreGoodsResult.StoreOrderGood good = reposneResult.goods.get(0);
									boolean isCached = HomeActivity.getInstance_2().getQuickOrderDataModel().isExists(good);
									if (!isCached) {
										HomeActivity.getInstance_2().getQuickOrderDataModel().insertOrderGoods(good);
									}
									addGood(good);
								}
							} else if (reposneResult.venders != null && reposneResult.venders.size() > 0) {
								DialogParam dlgparam = new DialogParam();
								dlgparam.direction = 4;
								dlgparam.title = "温馨提示";
								dlgparam.portions = DialogParam.PORTIONS_HALF_MORE;
								dlgparam.txt_content = "该批发商没有销售此商品!";
								// Null entries are skipped, so the dialog lists only the names of
								// vendors that are present.
								for (int i = 0; i < reposneResult.venders.size(); i++) {
									QuickOrderQueryGoodsResult.QuickOrderVenderGoodsOther qvgo = reposneResult.venders.get(i);
									if (qvgo != null)
										dlgparam.alist_content.add(qvgo.venderName);
								}
								basedlg = new BaseDialog(HomeActivity.getInstance_2(), R.style.DialogFilter, true, dlgparam, new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										basedlg.dismiss();
									}
								});
								basedlg.show();
							} else {
								Base.getInstance().showBaseDialog(HomeQuickOrderFragment.this.getActivity(), "抱歉，没有找到符合条件\n的商品，再试试吧~");
								Base.getInstance().closeProgressDialog();
							}

						}
						// Hides the keyboard whether or not the response was a success; an
						// exception thrown earlier in the block skips this.
						HomeActivity.getInstance_2().hiddenInputSoftKeybord(search_et);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Base.getInstance().closeProgressDialog();
					try {
						Base.getInstance().onErrorResponse("login", error);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			Base.getInstance().getRequestQueue().add(sr);

		}

	}

	public void onScan() {
		// The intent is limited to this app's own package, and request code 1000 is what
		// onActivityResult checks for.
		Intent intentScan = new Intent("com.phonegap.plugins.barcodescanner.SCAN");
		intentScan.addCategory(Intent.CATEGORY_DEFAULT);
		intentScan.setPackage(HomeActivity.getInstance_2().getApplicationContext().getPackageName());
		startActivityForResult(intentScan, 1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 1000) {
			if (resultCode == Activity.RESULT_OK) {
				String barcodeId = intent.getStringExtra("MULTI_BARCODEID");
				// Codes shorter than three characters are ignored: "12" is dropped and "123" is
				// searched.
				if (barcodeId != null && barcodeId.length() >= 3) {
					search(barcodeId);
				}

			}
		}
	}

	/**
	 * 供应商列表显示对话框
	 */
	public void displayVenders() {
		DialogParam dlgparam = new DialogParam();
		dlgparam.direction = 5;
		// Places the dialog below the title row: with a row top of 100 and a status bar height of
		// 25, y is 150.
		dlgparam.y = scroll_title_rlyt.getTop() + TempletApplication.STATUSBARHEIGHT * 2;
		for (int i = 0; i < getVenders().size(); i++) {
			QuickOrderCovendersResult.QuickOrderCovendersInfo info = getVenders().get(i);
			// Marks as preselected the vendor whose name matches the current label, ignoring case;
			// if several match, the last one wins.
			String curSel = vender_txt.getText().toString();
			if (info.venderName.equalsIgnoreCase(curSel))
				dlgparam.selPos = i;
			dlgparam.alist_content.add(info.venderName);
		}
		// The arrow points up while the list is open and is set back to down in the item handler.
		search_bar_left_img.setBackgroundDrawable(HomeActivity.getInstance_2().getResources().getDrawable(R.drawable.wsc_filter_up_black_icon));
		listdlg = new ListViewDialog(HomeActivity.getInstance_2(), R.style.DialogListView, false, false, dlgparam, null,
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int postion, long arg3) {
						// The position indexes getVenders directly, relying on the rows having
						// been added in list order by the loop above.
						QuickOrderCovendersResult.QuickOrderCovendersInfo venderInfo = getVenders().get(postion);
						search_bar_left_img.setBackgroundDrawable(HomeActivity.getInstance_2().getResources().getDrawable(R.drawable.skyline_icon_down));
						initStoreGoodsData(venderInfo);
						listdlg.dismiss();
					}
				}, null);
		listdlg.show();
	}

	/**
	 * 添加商品后刷新列表并定位到该商品
	 * 
	 * @param goodsValue
	 *            商品
	 */
	private void addGood(QuickOrderStoreGoodsResult.StoreOrderGood goodsValue) {
		// Refreshes the current vendor's rows, then scrolls to and highlights the good; if it is
		// not among those rows, -1 is passed on.
		QuickOrderCovendersResult.QuickOrderCovendersInfo venderInfo = (QuickOrderCovendersResult.QuickOrderCovendersInfo) vender_txt.getTag();
		if (venderInfo != null) {
			updateItems(venderInfo.venderId);
			int rowIndex = findViewStorePostion(goodsValue);
			setSelection(rowIndex);
			hsAdapter.setSelectRow(rowIndex);
		}
	}

	private void updateView() {
		QuickOrderCovendersResult.QuickOrderCovendersInfo venderInfo = (QuickOrderCovendersResult.QuickOrderCovendersInfo) vender_txt.getTag();
		if (venderInfo != null) {
			updateItems(venderInfo.venderId);
		}
	}

	/**
	 * 删除
	 * 
	 * @param goodsValue
	 *            商品
	 */
	private void deleletGood(QuickOrderStoreGoodsResult.StoreOrderGood goodsValue) {
		// The row is looked up again after the server confirmed, since the list may have changed
		// in the meantime; the good is removed from the model before the rows are refreshed.
		int pos = findViewStorePostion(goodsValue);
		if (pos == -1) {
			Base.getInstance().showBaseDialog(getActivity(), "删除的商品不存在!");
		} else {
			HomeActivity.getInstance_2().getQuickOrderDataModel().removeOrderGoods(goodsValue);
			QuickOrderCovendersResult.QuickOrderCovendersInfo venderInfo = (QuickOrderCovendersResult.QuickOrderCovendersInfo) vender_txt.getTag();
			if (venderInfo != null) {
				updateItems(venderInfo.venderId);
			}
		}
	}

	/**
	 * 查询到多条记录后 选中改多条记录插入本地缓存
	 * 
	 * @param selectGoodsList
	 *            商品列表
	 */
	public void selectMultiGoods(final List<QuickOrderStoreGoodsResult.StoreOrderGood> selectGoodsList) {
		// The progress dialog opens before the size check, so the empty branch has to close it.
		Base.getInstance().showProgressDialog();
		if (selectGoodsList != null && selectGoodsList.size() > 0) {
			AddStoreGoodsBean request = new AddStoreGoodsBean();
			request.eid = Session.getInstance().getUser().getEid();
			request.userId = Session.getInstance().getUser().getUserId();
			for (int i = 0; i < selectGoodsList.size(); i++) {
				AddStoreGoodsBean.AddGoodsInfo info = new AddStoreGoodsBean.AddGoodsInfo();
				QuickOrderStoreGoodsResult.StoreOrderGood tmp = selectGoodsList.get(i);
				// Each chosen good is sent as a pair of its vendor id and goods id.
				info.vid = tmp.vendId;
				info.goodsId = tmp.goodsId;
				request.goods.add(info);
			}
			String requestparam = Constant.createRequestParam("cmd=addstoregoods&param=", request);
			StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Listener<String>() {
				@Override
				public void onResponse(String response) {
					Base.getInstance().closeProgressDialog();
					final BaseResult bResult = new Gson().fromJson(response, new TypeToken<BaseResult>() {
					}.getType());
					if (bResult.isSuccess()) {
						// Goods enter the local model only after the server accepts them, and the
						// view then scrolls to the last good in the list.
						HomeActivity.getInstance_2().getQuickOrderDataModel().insertOrderGoodsList(selectGoodsList);
						// 插入之后
						// 1.新增之后缓存到内存，刷新选中供应商的视图
						// 2. 扫描到的商品位置，高亮
						updateView();
						int lastIndex = selectGoodsList.size() - 1;
						int rowIndex = findViewStorePostion(selectGoodsList.get(lastIndex));
						setSelection(rowIndex);
						hsAdapter.setSelectRow(rowIndex);

					} else {
						Base.getInstance().showBaseDialog(getActivity(), "增加商品失败");
					}
				}
			}, new ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Base.getInstance().onErrorResponse("login", error);
					Base.getInstance().closeProgressDialog();
				}
			});
			Base.getInstance().getRequestQueue().add(sr);
		} else {
			Base.getInstance().closeProgressDialog();
		}
	}

	/**
	 * 商品数据Adapter更新
	 * 
	 * @param venderId
	 */
	private void updateItems(int venderId) {
		// The all-vendors id uses the model's unfiltered list; any other id uses that vendor's
		// list.
		if (venderId == Constant.ALL_VENDER_ID) {
			List<QuickOrderStoreGoodsResult.StoreOrderGood> allGoodsList = HomeActivity.getInstance_2().getQuickOrderDataModel().getOrderGoodsList();
			hsAdapter.setData(allGoodsList);
			hsAdapter.notifyDataSetChanged();
		} else {
			List<QuickOrderStoreGoodsResult.StoreOrderGood> venderGoodsList = HomeActivity.getInstance_2().getQuickOrderDataModel()
					.getOrderGoodsList(venderId);
			hsAdapter.setData(venderGoodsList);
			hsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 移动到指定位置
	 * 
	 * @param pos
	 */
	private void setSelection(int pos) {
		if (mListView != null) {
			// smoothScrollToPosition exists from API level 8; older devices jump with
			// setSelection.
			if (Build.VERSION.SDK_INT >= 8) {
				mListView.smoothScrollToPosition(pos);
			} else {
				mListView.setSelection(pos);
			}
		}
	}

	/**
	 * 查找商品
	 * 
	 * @param good
	 * @return 商品所在行, 未找到为-1
	 */
	public int findViewStorePostion(QuickOrderStoreGoodsResult.StoreOrderGood good) {
		int pos = -1;
		// Linear scan over the adapter rows that returns the first row equal to the good by
		// StoreOrderGood.equals, or -1 if none matches.
		for (int rowIndex = 0; rowIndex < hsAdapter.getCount(); rowIndex++) {
			QuickOrderStoreGoodsResult.StoreOrderGood viewGoodsValue = (QuickOrderStoreGoodsResult.StoreOrderGood) hsAdapter.getItem(rowIndex);
			if (viewGoodsValue.equals(good)) {
				pos = rowIndex;
				break;
			}
		}
		return pos;
	}

	/**
	 * 供应商更改 , 重新加载商品
	 * 
	 * @param orderGoodsList
	 *            商品列表
	 */
	private void updateVenderData(QuickOrderCovendersResult.QuickOrderCovendersInfo venderInfo, List<QuickOrderStoreGoodsResult.StoreOrderGood> orderGoodsList) {
		// The only place the vendor tag is set, so searching, adding and refreshing work only
		// after a first load has finished.
		vender_txt.setText(venderInfo.venderName);
		vender_txt.setTag(venderInfo);
		hsAdapter.setData(orderGoodsList);
		hsAdapter.notifyDataSetChanged();
	}

	/**
	 * 供应商更改 , 重新加载商品
	 * 
	 * @param venderInfo
	 */
	public void initStoreGoodsData(final QuickOrderCovendersResult.QuickOrderCovendersInfo venderInfo) {
		// 优先从缓存中获取商品信息
		if (!HomeActivity.getInstance_2().getQuickOrderDataModel().isEmpty()) {
			// When the model already holds goods for this vendor, they are shown without a
			// request; an empty or null list falls through to the server.
			List<QuickOrderStoreGoodsResult.StoreOrderGood> orderGoodsList = HomeActivity.getInstance_2().getQuickOrderDataModel().getOrderGoodsList(venderInfo.venderId);
			if (orderGoodsList != null && !orderGoodsList.isEmpty()) {
				updateVenderData(venderInfo, orderGoodsList);
				CodeUtil.dBug(TAG, "从缓存加载数据");
				return;
			}
		}
		final TempletProgressDialog _progressDialog = new TempletProgressDialog(HomeActivity.getInstance_2(), R.layout.dlg_mangocity_loading2,
				R.style.FullHeightDialog);
		_progressDialog.show();
		QuickOrderStoreGoodsBean request = new QuickOrderStoreGoodsBean();
		request.eid = Session.getInstance().getUser().getEid();
		request.userId = Session.getInstance().getUser().getUserId();
		request.vid = venderInfo.venderId;
		final String requestparam = Constant.createRequestParam("cmd=querystoregoods&param=", request);
		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Listener() {
			@Override
			public void onResponse(Object response) {
				final String json = (String) response;
				QuickOrderStoreGoodsResult oftenStoreGoodsResult = new Gson().fromJson(json, new TypeToken<QuickOrderStoreGoodsResult>() {
				}.getType());
				if (oftenStoreGoodsResult != null) {
					if (oftenStoreGoodsResult.isSuccess()) {
						List<QuickOrderStoreGoodsResult.StoreOrderGood> orderGoodsList = oftenStoreGoodsResult.goods;
						// Server goods are added to the shared model first, so later cache lookups
						// and totals include them.
						HomeActivity.getInstance_2().getQuickOrderDataModel().addOrderGoodsList(orderGoodsList);
						updateVenderData(venderInfo, orderGoodsList);
						// Runs on every successful server load, not just the first, because the
						// fragment arguments it reads stay in place.
						reOrder();
						_progressDialog.cancel();
					} else {
						Toast toast = Toast.makeText(HomeQuickOrderFragment.this.getActivity(), "系统错误!!!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						_progressDialog.cancel();
					}
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				Base.getInstance().onErrorResponse("login", error);
				_progressDialog.cancel();
			}
		});
		Base.getInstance().getRequestQueue().add(sr);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared model, so a new quick-order screen starts without the old goods.
		HomeActivity.getInstance_2().cleanQuickOrderDataModel();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Makes this fragment the activity's current fragment each time it comes to the front.
		HomeActivity.getInstance_2().setCurrentFragment(this);
	}

	/**
	 * 删除商品请求
	 * 
	 * @param goodsValue
	 */
	public void deleteOrderGood(final QuickOrderStoreGoodsResult.StoreOrderGood goodsValue) {
		// Sends the delete only for a good that is currently shown; the response handler then
		// removes it locally through deleletGood.
		int pos = findViewStorePostion(goodsValue);
		if (pos == -1) {
			String tip = "删除商品位置错误！";
			Base.getInstance().showBaseDialog(HomeQuickOrderFragment.this.getActivity(), tip);
		} else {
			QuickOrderDelStorGoodBean request = new QuickOrderDelStorGoodBean();
			request.eid = Session.getInstance().getUser().getEid();
			request.userId = Session.getInstance().getUser().getUserId();
			request.vid = goodsValue.vendId;
			request.goodsid = goodsValue.goodsId;
			final String requestparam = Constant.createRequestParam("cmd=deletestoregoods&param=", request);
			StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Listener() {
				@Override
				public void onResponse(Object response) {
					final String json = (String) response;
					BaseResult result = new Gson().fromJson(json, new TypeToken<BaseResult>() {
					}.getType());
					if (result.isSuccess()) {
						deleletGood(goodsValue);
					} else {
						String tip = "删除商品错误！";
						Base.getInstance().showBaseDialog(HomeQuickOrderFragment.this.getActivity(), tip);
					}
				}
			}, new ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Base.getInstance().onErrorResponse("login", error);
				}
			});
			Base.getInstance().getRequestQueue().add(sr);
		}
	}

	/**
	 * Passes the scroll offsets on to the adapter, if it still exists, so it can align the rows.
	 */
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (hsAdapter != null)
			hsAdapter.onScrollChanged(l, t, oldl, oldt);
	}

	public HorizontalScrollView getmTouchView() {
		return mTouchView;
	}

	public void setmTouchView(HorizontalScrollView mTouchView) {
		this.mTouchView = mTouchView;
	}

	private void layoutSearbar() {
		// The cast needs RelativeLayout parameters, so both bars must sit in a RelativeLayout;
		// their outer margins are set to zero.
		LayoutParams params_search_left_lyt = (LayoutParams) search_left_lyt.getLayoutParams();
		params_search_left_lyt.leftMargin = 0;
		search_left_lyt.setLayoutParams(params_search_left_lyt);
		LayoutParams params_search_bar_right_lyt = (LayoutParams) search_bar_right_lyt.getLayoutParams();
		params_search_bar_right_lyt.rightMargin = 0;
		search_bar_right_lyt.setLayoutParams(params_search_bar_right_lyt);
	}

	// 根据订单再次下单
	private void reOrder() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			// The Transfer stored under "bundle_turn_fragment_key" carries a Map with "venderInfo"
			// and "odBean", the vendor and the details of an earlier order.
			final Transfer transfer = arguments.getParcelable("bundle_turn_fragment_key");
			if (transfer != null) {
				final Map param = (Map) transfer._param;
				if (param != null) {
					QuickOrderCovendersResult.QuickOrderCovendersInfo venderInfo = (QuickOrderCovendersResult.QuickOrderCovendersInfo) param.get("venderInfo");
					List<OrderDetailsBean> orderGoodsList = (List<OrderDetailsBean>) param.get("odBean");
					List<StoreOrderGood> venderGoodsList = HomeActivity.getInstance_2().getQuickOrderDataModel().getOrderGoodsList(venderInfo.venderId);
					// FillListUtil merges the earlier order details into the vendor's goods list
					// before it is sorted.
					venderGoodsList = FillListUtil.fillList(venderGoodsList, orderGoodsList);
					Collections.sort(venderGoodsList, new Comparator<StoreOrderGood>() {
						@Override
						public int compare(StoreOrderGood lhs, StoreOrderGood rhs) {
							// Sorts by total units in descending order: packs times units per pack
							// plus loose units, truncated to int. A with 2 packs of 12 plus 3
							// gives 27, and B with 0 packs plus 5 gives 5, so A comes first.
							int qty1 = (int) (lhs.packQty * lhs.packUnitQty + lhs.bulkQty);
							int qty2 = (int) (rhs.packQty * rhs.packUnitQty + rhs.bulkQty);
							return qty2 - qty1;
						}
					});
					updateVenderData(venderInfo, venderGoodsList);
					// The totals are recomputed after the fill, since quantities may have changed.
					double[] totelarr = HomeActivity.getInstance_2().getQuickOrderDataModel().comTotal();
					if (totelarr.length > 0) {
						totalValueLabe_totalValue.setText("合计:" + totelarr[2]);
						footer_vendRow_goodsRow.setText("供应商数:" + (int) totelarr[0] + " 商品数:" + (int) totelarr[1]);
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键: 清空快速订货数据并回到首页
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			HomeActivity.getInstance_2().cleanQuickOrderDataModel();
			Base.getInstance().goHome(HomeActivity.getInstance_2());
			CodeUtil.dBug(TAG, "onKeyDown");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void freeMemery() {
		clear();
	}

	/**
	 * Drops references to views, dialogs and data; afterwards getVenders returns null and
	 * onScrollChanged does nothing.
	 */
	public void clear() {
		if (headerScroll != null)
			headerScroll = null;
		if (hsAdapter != null) {
			hsAdapter.clear();
			hsAdapter = null;
		}
		mTouchView = null;
		listdlg = null;
		basedlg = null;
		venders = null;
	}
}
