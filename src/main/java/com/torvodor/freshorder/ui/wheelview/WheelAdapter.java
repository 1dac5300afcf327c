package com.torvodor.freshorder.ui.wheelview;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	/** Wheel adapter item count */
	public int getItemsCount();
	
	/**
	 * Returns wheel layout item by its index
	 * @param index the item index
	 * @return the wheel item text or null
	 */
	public String getItem(int index);
	
	/**
	 * Returns maximum length of the wheel item
	 * @return the maximum length of wheel item text
	 */
	public int getMaximumLength();
}
