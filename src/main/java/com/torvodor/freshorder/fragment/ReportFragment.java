/*
 * Shows the statistics tab, whose only entry is a button that opens the order analysis screen. It
 * also keeps touches and key presses from passing beyond this fragment.
 */
package com.torvodor.freshorder.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.ui.GeneralButton;
import com.torvodor.freshorder.util.Base;

import framework.utils.ViewUtils;
import framework.utils.view.annotation.ViewInject;

/**
 * 统计页签: 列出可查看的统计报表
 */
public class ReportFragment extends BaseFragment {

	/** 订单分析 */
	@ViewInject(R.id.frm_report_gb_analysis)
	private GeneralButton frm_report_gb_analysis;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frm_report, container, false);
		// 禁止点击穿透
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Must run before the button field is used below, because the injection is what fills it
		// from the inflated view.
		ViewUtils.inject(this, view);
		Base.getInstance().initHeadView(this, view, "统计", true, true, null, null);
		frm_report_gb_analysis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), OrderAnalysisAct.class);
				// Starts the activity through the host activity, which must still be attached when
				// the button is tapped.
				getActivity().startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Claims every key, back included, so the host treats it as handled and default back
		// handling never runs while this tab is current.
		return true;
	}
}
