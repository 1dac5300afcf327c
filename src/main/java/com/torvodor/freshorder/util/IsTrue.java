/*
 * A no-argument callback with no result.
 */
package com.torvodor.freshorder.util;

/**
 * 回调接口
 */
public interface IsTrue {
	public void isTrue();
}
