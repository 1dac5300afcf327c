package com.torvodor.freshorder.ui.pulltorefresh;

import android.view.View;

/**
 *  Methods to set the empty view of a pull-to-refresh view.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Sets the empty view directly on the underlying view, as opposed to setEmptyView.
	 */
	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);

}
