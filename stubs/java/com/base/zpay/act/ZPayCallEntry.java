/*
 * Stand-in for the zpay payment SDK's entry point (billing service, not rebuilt): it never
 * takes a payment and answers every payment result as unpaid.
 */
package com.base.zpay.act;

import android.content.Intent;

import com.base.zpay.model.ZPayBckResult;

/**
 * 支付入口
 */
public class ZPayCallEntry {

	/**
	 * 读取支付界面返回的结果
	 */
	public ZPayBckResult getZPayResult(int requestCode, int resultCode, Intent data) {
		return new ZPayBckResult(ZPayBckResult.PAYSTATE_UNPAID);
	}
}
