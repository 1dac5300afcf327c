/*
 * Shows the result of a submitted return. init parses the JSON string in the Transfer's _param,
 * written by the return-goods screen, into the return sheet number, vendor name, amount and
 * pay-type name, and displays them. It also clears HomeActivity's Oqb. Tapping the order-number
 * row opens ReturnOrderDetailsFragment for that sheet id.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvodor.fresh.BaseActivity;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.JsonStrSerial;
import com.torvodor.freshorder.util.business.ParaUtil;

import framework.utils.ViewUtils;
import framework.utils.controller.Command;
import framework.utils.controller.Operation;
import framework.utils.controller.Transfer;
import framework.utils.view.annotation.ViewInject;

/**
 * 功能描述:申请退货成功
 */
public class OrderReturnSucceedFragment extends BaseFragment {

	@ViewInject(R.id.frm_returnordersucceed_text_returnorderno)
	private TextView frm_returnordersucceed_text_returnorderno;

	@ViewInject(R.id.frm_returnordersucceed_text_vendername)
	private TextView frm_returnordersucceed_text_vendername;

	@ViewInject(R.id.frm_returnordersucceed_text_payvalue)
	private TextView frm_returnordersucceed_text_payvalue;

	@ViewInject(R.id.frm_returnordersucceed_text_returntype)
	private TextView frm_returnordersucceed_text_returntype;

	@ViewInject(R.id.frm_returnordersucceed_linlayout_orderno)
	private LinearLayout frm_returnordersucceed_linlayout_orderno;

	private Transfer transfer;
	/**
	 * Set from the "orders" parameter and read later by the order-number click listener; it stays
	 * 0 if _param is empty.
	 */
	private int sheetId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frm_rerurnordersucceed, container,false);

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Consuming every touch keeps events from reaching the views beneath this screen.
				return true;
			}
		});
		ViewUtils.inject(this, view);
		Base.getInstance().initHeadView(this, view, "申请退货", true, false, null,
				null);
		init();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		((BaseActivity) super.getActivity()).setCurrentFragment(this);
	}
	
	public void init() {

		Bundle bundle = getArguments();
		if (bundle != null) {

			transfer = bundle.getParcelable("bundle_turn_fragment_key");
			if (transfer != null) {
				// 标识销货单，清空
				HomeActivity.getInstance_2().setOqb(null);
				String datasStr = (String) transfer._param;
				if (datasStr != null && datasStr.length() > 0) {
					JsonStrSerial jsonStrSerial = new JsonStrSerial(datasStr);
					if (jsonStrSerial != null) {
					// Read and discarded; comeFrom is not used by this screen.
					jsonStrSerial.getParaStr("comeFrom");
					sheetId = jsonStrSerial.getParaInt("orders");
					String vendername = jsonStrSerial.getParaStr("venderName");
					// intValue unboxes, so the PayType parameter has to be present.
					int payType = jsonStrSerial.getParaInt("PayType").intValue();
					Double payvalue=jsonStrSerial.getParaDouble("payValue");
					frm_returnordersucceed_text_returnorderno.setText(sheetId+"");
					frm_returnordersucceed_text_vendername.setText(vendername);
					// Formatted with the same CodeUtil.DF formatter that the return screen uses
					// for its totals.
					frm_returnordersucceed_text_payvalue.setText(CodeUtil.DF.format(payvalue));
					// ParaUtil.getPayTypeName turns the numeric pay type into the text shown.
					frm_returnordersucceed_text_returntype.setText(ParaUtil.getPayTypeName(payType));
					}
				}
				
				
				// The listener is attached even when _param was empty; in that case it navigates
				// with sheetId 0.
				frm_returnordersucceed_linlayout_orderno.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
					Command cmd = new Command(0);
					cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME + ".fragment.ReturnOrderDetailsFragment";
					// The sheet id travels in _id, the same Transfer field the return-goods screen
					// read its own sheetId from.
					cmd.getTransfer()._id=sheetId;
					Operation.getInstance().setHandlerFragmentParam(HomeActivity.getInstance_2(), R.id.act_hm_main_content, true);
					Operation.getInstance().sendTurnFragmentCmd(cmd);
				}});

			}

		}
	}
}
