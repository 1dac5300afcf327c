/*
 * Stand-in for the zpay payment SDK's entry point (billing service, not rebuilt): it never
 * takes a payment and answers every payment result as unpaid. Only a test's own call to
 * setPayStateForTest may make it answer otherwise.
 */
package com.base.zpay.act;

import android.content.Intent;

import com.base.zpay.model.ZPayBckResult;

/**
 * 支付入口
 */
public class ZPayCallEntry {

	private int payState = ZPayBckResult.PAYSTATE_UNPAID;

	/**
	 * 读取支付界面返回的结果
	 */
	public ZPayBckResult getZPayResult(int requestCode, int resultCode, Intent data) {
		return new ZPayBckResult(payState);
	}

	/** 仅供测试设置返回的支付状态 */
	public void setPayStateForTest(int payState) {
		this.payState = payState;
	}
}
