package com.torvodor.freshorder.analysis.result;

/**
 * 业务员电话
 *
 */

public class MPhoneResult extends BaseResult {
}
