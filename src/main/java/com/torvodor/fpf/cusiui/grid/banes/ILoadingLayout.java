/*
 * Contract for a loading indicator layout whose pull, refreshing, release and last-updated labels,
 * text typeface and loading drawable can each be set by callers.
 */
package com.torvodor.fpf.cusiui.grid.banes;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/*
 * 加载时的布局
 * */
public interface ILoadingLayout {

	public void setPullLabel(CharSequence pullLabel);

	public void setRefreshingLabel(CharSequence refreshingLabel);

	public void setReleaseLabel(CharSequence releaseLabel);

	public void setTextTypeface(Typeface tf);

	public void setLoadingDrawable(Drawable imageDrawable);

	public void setLastUpdatedLabel(CharSequence label);
}
