/*
 * Contract for views that accept an empty-state view, publicly and internally.
 */
package com.torvodor.fpf.cusiui.grid.banes;

import android.view.View;

public interface EmptyViewMethodAccessor {
	public void setEmptyView(View emptyview);

	public void setEmptyViewInternal(View emptyview);
}
