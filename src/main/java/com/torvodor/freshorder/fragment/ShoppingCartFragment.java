/*
 * Runs the shopping cart screen as an activity. After login it loads the cart grouped by supplier,
 * builds one block of goods rows per supplier, and shows the grand total. Every change (quantity,
 * deletion, promotion) goes through send, which adds the user to the request and calls the given
 * callback only on success. That callback then updates the local CartItem or VenderItem and
 * redraws only what changed. Per-supplier notes are kept in venderMsgs so they survive redraws,
 * and createOrder turns the current venders list plus those notes into one order per supplier.
 */
package com.torvodor.freshorder.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.proto.YoopRequest;
import com.lib.proto.YoopResponse;
import com.lidroid.xutils.BitmapUtils;
import com.torvodor.fpf.common.ParamResult;
import com.torvodor.fpf.common.TorvoDorType;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.proto.cart.request.DeleteShoppingCartRequest;
import com.torvodor.fpf.proto.cart.request.ModifyGoodsOrderCountRequest;
import com.torvodor.fpf.proto.cart.request.ModifyShopingCartPromotionRequest;
import com.torvodor.fpf.proto.cart.request.QueryPromotionListRequest;
import com.torvodor.fpf.proto.cart.request.QueryShoppingCartRequest;
import com.torvodor.fpf.proto.cart.response.QueryPromotionListResponse;
import com.torvodor.fpf.proto.cart.response.QueryShoppingCartResponse;
import com.torvodor.fpf.proto.cart.response.QueryShoppingCartResponse.CartItem;
import com.torvodor.fpf.proto.cart.response.QueryShoppingCartResponse.PromItem;
import com.torvodor.fpf.proto.cart.response.QueryShoppingCartResponse.VenderItem;
import com.torvodor.fpf.proto.order.request.CreateStoreOrderRequest;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.dialog.ChooseDialog;
import com.torvodor.freshorder.dialog.ChooseDialog.OnClickChoose;
import com.torvodor.freshorder.dialog.NumInputDialog;
import com.torvodor.freshorder.rpc.RPCEngine;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.BitmapHelp;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.FileServiceUtil;
import com.torvodor.yoop.pulltorefresh.ui.SimpleLVAdapter;

import framework.utils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车(Activity):按供应商列出购物车商品,修改件数与散装数量、删除、选择促销,
 * 按供应商各生成一张订单提交
 */
public class ShoppingCartFragment extends OrderBaseAct {

	/**
	 * Fully qualified class name, used only as the log tag.
	 */
	private final String TAG = ShoppingCartFragment.class.getName();
	/*** 供应商列表 */
	@ViewInject(R.id.ll_venders)
	private LinearLayout ll_venders;
	/*** 购物车为空时显示 */
	@ViewInject(R.id.empty_layout)
	private LinearLayout empty_layout;
	@ViewInject(R.id.btn_goToShop)
	private Button btn_goToShop;
	/*** 底部合计与提交 */
	@ViewInject(R.id.ll_bottom)
	private LinearLayout ll_bottom;
	@ViewInject(R.id.tv_totalValue)
	private TextView tv_totalValue;
	@ViewInject(R.id.btn_up)
	private Button btn_up;

	/**
	 * The cart as last returned by the server, edited locally after each successful change;
	 * showCart, showTotal and createOrder all read it.
	 */
	private List<VenderItem> venders = new ArrayList<VenderItem>();
	/*** 各供应商的留言 key:venderId */
	private Map<Integer, String> venderMsgs = new HashMap<Integer, String>();
	/**
	 * Set up in initUI before any row is drawn, because setGoodsView uses it for every goods
	 * image.
	 */
	private BitmapUtils bitmapUtils;
	/*** 来源菜单:-1表示返回时不跳转首页 */
	private String comFlag = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must be set before super.onCreate, which uses it to decide whether to send the user to
		// login.
		super.setIsNeedLogin(true);
		super.onCreate(savedInstanceState);
		// The layout has to be set before the annotated fields are used by init.
		super.setTorvoDorContentView(R.layout.frm_shoppingcart, -1);
		// 未登录时已转到登录页,登录后重新打开购物车
		if (isLogin) {
			// Skips all setup when not logged in, so nothing is queried without a user.
			init();
		}
	}

	private void init() {
		// Any exception during setup is only logged, leaving the screen partly built rather than
		// closing it.
		try {
			receiveData();
			initUI();
			queryCart();
		} catch (Exception e) {
			LogUtil.e(TAG, e, "初始化异常");
		}
	}

	/*
	 * 接收启动参数中的来源标识
	 */
	private void receiveData() {
		ParamResult pr = getActivityParams();
		String res = (String) pr.get(new TorvoDorType<String>() {
		});
		// An empty or missing flag keeps the default "0".
		if (res != null && res.length() > 0) {
			comFlag = res;
		}
	}

	private void initUI() {
		Base.getInstance().initHeadView(this, "购物车", false, false,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						goBack();
					}
				}, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						goHome();
					}
				});
		// Loading and failure placeholders and RGB_565 apply to every image shown through this
		// instance.
		bitmapUtils = BitmapHelp.getBitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.img_default_loading_bg_220x220);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.img_default_bg_220x220);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		btn_goToShop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goHome();
			}
		});
		btn_up.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createOrder();
			}
		});
	}

	/**
	 * 发送请求,带上当前用户;失败时提示服务器返回的信息
	 */
	private void send(YoopRequest request, final RPCEngine.YoopResponseListener listener) {
		// Every request goes out with the current user's eid and userId, so callers never set
		// them.
		request.setEid(user.getId().getEid());
		request.setUserId(user.getId().getUserId());
		RPCEngine.getInstance().sendRPCRequest(this, request,
				new RPCEngine.YoopResponseListener() {

					@Override
					public void onResponse(YoopResponse response) {
						// Callers' listeners run only on success; on failure the server message is
						// toasted and local state stays unchanged.
						if (response.isSuccess()) {
							listener.onResponse(response);
						} else {
							Toast.makeText(ShoppingCartFragment.this,
									response.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, Constant.URL);
	}

	// 查询购物车
	private void queryCart() {
		send(new QueryShoppingCartRequest(), new RPCEngine.YoopResponseListener() {

			@Override
			public void onResponse(YoopResponse response) {
				// Replaces the whole local cart with the server's, then redraws everything.
				venders = ((QueryShoppingCartResponse) response).getVenders();
				showCart();
			}
		});
	}

	/**
	 * 按供应商显示购物车,没有商品时显示空购物车
	 */
	private void showCart() {
		// Clears the old blocks first; otherwise each redraw would add duplicate supplier blocks.
		ll_venders.removeAllViews();
		for (VenderItem vender : venders) {
			ll_venders.addView(getVenderView(vender));
		}
		showTotal();
	}

	private View getVenderView(final VenderItem vender) {
		View view = getLayoutInflater().inflate(R.layout.frm_shoppingcart_vender_lv_row, null);
		((TextView) view.findViewById(R.id.tv_venderName)).setText(vender.getVenderName());
		// 预约订单:送货日期为首页设定的预约日期
		boolean isAdvance = PreferManagerUtil.getPreferBool("setOrder", false);
		// The advance-order row appears only when the "setOrder" preference is true; the same flag
		// selects the date in getDeliveryDate.
		view.findViewById(R.id.ll_advance_order).setVisibility(isAdvance ? View.VISIBLE : View.GONE);
		((TextView) view.findViewById(R.id.db_deliverDate)).setText("送货日期: " + getDeliveryDate(vender));
		EditText db_markmsg = (EditText) view.findViewById(R.id.db_markmsg);
		// Restores a note typed before a redraw, because each redraw inflates a fresh EditText.
		if (venderMsgs.containsKey(vender.getVenderId())) {
			db_markmsg.setText(venderMsgs.get(vender.getVenderId()));
		}
		db_markmsg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Stores the trimmed note on every edit, keyed by supplier id, so createOrder can
				// read it later.
				venderMsgs.put(vender.getVenderId(), s.toString().trim());
			}
		});
		LinearLayout ll_goods = (LinearLayout) view.findViewById(R.id.ll_goods);
		// Each goods row gets its listeners from setGoodsView and keeps references to its own
		// vender and item.
		for (CartItem item : vender.getGoods()) {
			View row = getLayoutInflater().inflate(R.layout.frm_shoppingcart_goods_lv_row, null);
			setGoodsView(row, vender, item);
			ll_goods.addView(row);
		}
		return view;
	}

	private String getDeliveryDate(VenderItem vender) {
		// In advance-order mode every supplier gets the saved chosen date, an empty string if none
		// is stored; otherwise each supplier's own delivery date is used.
		if (PreferManagerUtil.getPreferBool("setOrder", false)) {
			return PreferManagerUtil.getPreferString("chooseDate", "");
		}
		return vender.getDeliveryDate();
	}

	/**
	 * 商品行:图片、名称、价格、件数与散装数量、小计、促销和删除
	 */
	private void setGoodsView(final View row, final VenderItem vender, final CartItem item) {
		// Also called again on an existing row after a change, so it resets every text and
		// listener from the item's current fields.
		bitmapUtils.display((ImageView) row.findViewById(R.id.iv_goodsImg),
				FileServiceUtil.getImgUrl(item.getPicUrl(), null, 0));
		((TextView) row.findViewById(R.id.tv_goodsName)).setText(item.getGoodsName());
		((TextView) row.findViewById(R.id.tv_spec)).setText("规格: " + item.getSpec());
		((TextView) row.findViewById(R.id.tv_packPrice)).setText("件价: ¥"
				+ CodeUtil.formatNum(item.getPackPrice()) + "/" + item.getPackUnit());
		((TextView) row.findViewById(R.id.tv_bulkPrice)).setText("散价: ¥"
				+ CodeUtil.formatNum(item.getBulkPrice()) + "/" + item.getBulkUnit());
		// 2=只售包装,不能订散装
		int bulkVisible = item.getSalePack() == 2 ? View.GONE : View.VISIBLE;
		// Sale mode 2 hides both the bulk price and the bulk quantity controls; any other value
		// shows them.
		row.findViewById(R.id.tv_bulkPrice).setVisibility(bulkVisible);
		row.findViewById(R.id.ll_bulkQtyInpuArea).setVisibility(bulkVisible);
		((TextView) row.findViewById(R.id.et_packQty)).setText(String.valueOf(item.getPackQty()));
		((TextView) row.findViewById(R.id.tv_packUnit)).setText(item.getPackUnit());
		((TextView) row.findViewById(R.id.et_blukQty)).setText(String.valueOf(item.getBulkQty()));
		((TextView) row.findViewById(R.id.tv_bulkUnit)).setText(item.getBulkUnit());
		((TextView) row.findViewById(R.id.tv_payValue)).setText("¥" + CodeUtil.formatNum(getPayValue(item)));

		row.findViewById(R.id.iv_packMinus).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the proposed counts; the item itself changes only after the server
				// accepts them.
				modifyCount(row, vender, item, item.getPackQty() - 1, item.getBulkQty());
			}
		});
		row.findViewById(R.id.iv_packPlus).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				modifyCount(row, vender, item, item.getPackQty() + 1, item.getBulkQty());
			}
		});
		row.findViewById(R.id.et_packQty).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new NumInputDialog(ShoppingCartFragment.this, "数量") {

					@Override
					public void bckResult(Double changeVal) {
						colse();
						// The dialog value is truncated to an int, so 2.7 becomes 2.
						modifyCount(row, vender, item, changeVal.intValue(), item.getBulkQty());
					}
				}.show((double) item.getPackQty());
			}
		});
		row.findViewById(R.id.iv_blukMinus).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				modifyCount(row, vender, item, item.getPackQty(), item.getBulkQty() - 1);
			}
		});
		row.findViewById(R.id.iv_blukPlus).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				modifyCount(row, vender, item, item.getPackQty(), item.getBulkQty() + 1);
			}
		});
		row.findViewById(R.id.et_blukQty).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new NumInputDialog(ShoppingCartFragment.this, "数量") {

					@Override
					public void bckResult(Double changeVal) {
						colse();
						modifyCount(row, vender, item, item.getPackQty(), changeVal.intValue());
					}
				}.show((double) item.getBulkQty());
			}
		});

		// 促销:有可选促销时显示当前选择的促销
		Button btn_chooseProm = (Button) row.findViewById(R.id.btn_chooseProm);
		// With no promotions the button is hidden and gets no click listener.
		List<PromItem> proms = item.getPromotions();
		if (proms == null || proms.isEmpty()) {
			btn_chooseProm.setVisibility(View.GONE);
		} else {
			String promTitle = "选择促销";
			for (PromItem prom : proms) {
				// Keeps scanning after a match, so if two promotions share the id the last one's
				// title wins; with no match the button reads "选择促销".
				if (prom.getPromId() == item.getPromId()) {
					promTitle = prom.getPromTitle();
				}
			}
			btn_chooseProm.setText(promTitle);
			btn_chooseProm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					queryPromotion(row, vender, item);
				}
			});
		}

		row.findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChooseDialog cd = new ChooseDialog(ShoppingCartFragment.this, "您确定要删除吗？");
				cd.setOnClickChooseLister(new OnClickChoose() {

					@Override
					public void onClickChoose(int reuslt) {
						// Only choice 0 deletes; any other choice just closes the dialog.
						if (reuslt == 0) {
							deleteGoods(vender, item);
						}
					}
				});
				cd.show();
			}
		});
	}

	/**
	 * 小计:件数 x 件价 + 散装数量 x 散价
	 */
	private double getPayValue(CartItem item) {
		// Example: 2 packs at 30.0 plus 5 bulk units at 1.5 gives 60.0 + 7.5 = 67.5.
		return item.getPackQty() * item.getPackPrice() + item.getBulkQty() * item.getBulkPrice();
	}

	private void showTotal() {
		// Sums every row of every supplier from local state, so it matches the rows on screen
		// without a server call.
		double total = 0;
		for (VenderItem vender : venders) {
			for (CartItem item : vender.getGoods()) {
				total += getPayValue(item);
			}
		}
		tv_totalValue.setText("¥" + CodeUtil.formatNum(total));
		// Empty means no suppliers, so the empty view replaces the bottom bar and its submit
		// button.
		boolean isEmpty = venders.isEmpty();
		empty_layout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		ll_bottom.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
	}

	// 修改订货数量
	private void modifyCount(final View row, final VenderItem vender, final CartItem item,
			final int packQty, final int bulkQty) {
		// 数量不能小于0
		if (packQty < 0 || bulkQty < 0) {
			// Stops a minus tap at zero without a request, for example a pack count of 0 minus 1
			// gives -1 and is dropped.
			return;
		}
		ModifyGoodsOrderCountRequest request = new ModifyGoodsOrderCountRequest();
		request.setVenderId(vender.getVenderId());
		request.setGoodsId(item.getGoodsId());
		request.setPackQty(packQty);
		request.setBulkQty(bulkQty);
		send(request, new RPCEngine.YoopResponseListener() {

			@Override
			public void onResponse(YoopResponse response) {
				// Local counts change only after the server accepts them; then just this row and
				// the total are redrawn.
				item.setPackQty(packQty);
				item.setBulkQty(bulkQty);
				setGoodsView(row, vender, item);
				showTotal();
			}
		});
	}

	// 删除商品
	private void deleteGoods(final VenderItem vender, final CartItem item) {
		DeleteShoppingCartRequest.DeleteGoodsDTO goods = new DeleteShoppingCartRequest.DeleteGoodsDTO();
		goods.setVenderId(vender.getVenderId());
		goods.setGoodsId(item.getGoodsId());
		List<DeleteShoppingCartRequest.DeleteGoodsDTO> list = new ArrayList<DeleteShoppingCartRequest.DeleteGoodsDTO>();
		list.add(goods);
		DeleteShoppingCartRequest request = new DeleteShoppingCartRequest();
		request.setGoods(list);
		send(request, new RPCEngine.YoopResponseListener() {

			@Override
			public void onResponse(YoopResponse response) {
				// Removes the item locally, and removes its supplier too once that supplier has no
				// goods left.
				vender.getGoods().remove(item);
				if (vender.getGoods().isEmpty()) {
					venders.remove(vender);
				}
				// A full redraw is needed because a whole supplier block may have disappeared.
				showCart();
			}
		});
	}

	// 查询商品可选的促销
	private void queryPromotion(final View row, final VenderItem vender, final CartItem item) {
		QueryPromotionListRequest request = new QueryPromotionListRequest();
		request.setVenderId(vender.getVenderId());
		request.setGoodsId(item.getGoodsId());
		send(request, new RPCEngine.YoopResponseListener() {

			@Override
			public void onResponse(YoopResponse response) {
				// The promotions come from this query, not from the item's cached list.
				showPromotionDialog(row, vender, item, ((QueryPromotionListResponse) response).getRows());
			}
		});
	}

	/**
	 * 促销选择框,点击一行即选用该促销
	 */
	private void showPromotionDialog(final View row, final VenderItem vender, final CartItem item,
			List<QueryPromotionListResponse.PromItem> proms) {
		// Built new on each call; dlg is final so the row click can dismiss it.
		final Dialog dlg = new Dialog(this, R.style.DialogFilter);
		ListView lv_proms = new ListView(this);
		lv_proms.setBackgroundColor(getResources().getColor(R.color.white));
		SimpleLVAdapter promsAdapter = new SimpleLVAdapter(lv_proms) {

			@Override
			public View getCustView(int position, View view, ViewGroup parent) {
				if (view == null) {
					view = getLayoutInflater().inflate(R.layout.frm_shoppingcart_prom_lv_row, null);
				}
				QueryPromotionListResponse.PromItem prom = (QueryPromotionListResponse.PromItem) getItem(position);
				((TextView) view.findViewById(R.id.tv_promTitle)).setText(prom.getPromTitle());
				StringBuffer gifts = new StringBuffer();
				if (prom.getGifts() != null) {
					for (QueryPromotionListResponse.GiftItem gift : prom.getGifts()) {
						gifts.append("赠").append(gift.getGooodsName()).append(gift.getQty())
								.append(gift.getBulkUnit()).append(" ");
					}
				}
				((TextView) view.findViewById(R.id.tv_promGifts)).setText(gifts.toString().trim());
				return view;
			}

			@Override
			public void onItemSelect(View view, int position) {
				// Dismisses before sending the change, so the dialog closes whether or not the
				// server accepts it.
				super.onItemSelect(view, position);
				dlg.dismiss();
				modifyPromotion(row, vender, item,
						((QueryPromotionListResponse.PromItem) getItem(position)).getPromId());
			}
		};
		promsAdapter.setItems(proms);
		dlg.setContentView(lv_proms);
		dlg.show();
	}

	// 修改商品使用的促销
	private void modifyPromotion(final View row, final VenderItem vender, final CartItem item,
			final int promId) {
		ModifyShopingCartPromotionRequest request = new ModifyShopingCartPromotionRequest();
		request.setVenderId(vender.getVenderId());
		request.setGoodsId(item.getGoodsId());
		request.setPromId(promId);
		send(request, new RPCEngine.YoopResponseListener() {

			@Override
			public void onResponse(YoopResponse response) {
				// Only this row is redrawn; the total does not change, because getPayValue ignores
				// the promotion.
				item.setPromId(promId);
				setGoodsView(row, vender, item);
			}
		});
	}

	/**
	 * 提交订单:每个供应商一张订单
	 */
	private void createOrder() {
		// Builds one order per supplier from the local cart, using the same delivery date rule
		// that is shown on screen.
		List<CreateStoreOrderRequest.OrderDTO> orders = new ArrayList<CreateStoreOrderRequest.OrderDTO>();
		for (VenderItem vender : venders) {
			CreateStoreOrderRequest.OrderDTO order = new CreateStoreOrderRequest.OrderDTO();
			order.setVenderId(vender.getVenderId());
			order.setDeliveryDate(getDeliveryDate(vender));
			order.setPayType(vender.getPayType());
			// A supplier without a typed note is sent an empty string rather than null.
			String msg = venderMsgs.get(vender.getVenderId());
			order.setMessage(msg == null ? "" : msg);
			List<CreateStoreOrderRequest.GoodsDTO> goods = new ArrayList<CreateStoreOrderRequest.GoodsDTO>();
			for (CartItem item : vender.getGoods()) {
				CreateStoreOrderRequest.GoodsDTO g = new CreateStoreOrderRequest.GoodsDTO();
				g.setGoodsId(item.getGoodsId());
				g.setPackQty(item.getPackQty());
				// Sends the prices held locally, as loaded with the cart.
				g.setPackPrice(item.getPackPrice());
				g.setBulkQty(item.getBulkQty());
				g.setBulkPrice(item.getBulkPrice());
				g.setPromId(item.getPromId());
				goods.add(g);
			}
			order.setGoods(goods);
			orders.add(order);
		}
		CreateStoreOrderRequest request = new CreateStoreOrderRequest();
		// 0=购物车下单
		request.setSourceType(0);
		// Source type 0 was set just above, marking the orders as placed from the cart.
		request.setOrders(orders);
		send(request, new RPCEngine.YoopResponseListener() {

			@Override
			public void onResponse(YoopResponse response) {
				// Closes the cart before opening the completion screen, so going back from it does
				// not return here.
				finish();
				goToActivity(OrderCompleteAct.class, null, -1);
			}
		});
	}

	/**
	 * 返回:comFlag为-1时只关闭购物车,否则回到首页对应的菜单
	 */
	@Override
	public void goBack() {
		// The flag "-1" only closes the cart; any other value opens the home screen on that menu
		// index.
		if (!"-1".equals(comFlag)) {
			Map<String, String> param = new HashMap<String, String>();
			param.put("menuIndex", comFlag);
			goToActivity(HomeOrderAct.class, param, -1);
		}
		finish();
	}

	private void goHome() {
		Map<String, String> param = new HashMap<String, String>();
		// Menu index 0 is the index goHome always asks for, whatever the entry flag was.
		param.put("menuIndex", "0");
		goToActivity(HomeOrderAct.class, param, -1);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routes the back key through goBack so it obeys the same comFlag rule as the header
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getModuleId() {
		return 0;
	}
}
