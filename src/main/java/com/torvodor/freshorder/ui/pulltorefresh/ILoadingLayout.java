package com.torvodor.freshorder.ui.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Define an interface that for implementations to be able to be used as a Loading Layout.
 */
public interface ILoadingLayout {

	/**
	 * Text for the label that shows the last update.
	 */
	public void setLastUpdatedLabel(CharSequence label);
	
	/**
	 * Drawable shown while pulling and refreshing.
	 */
	public void setLoadingDrawable(Drawable drawable);
	
	public void setPullLabel(CharSequence label);
	
	public void setRefreshingLabel(CharSequence label);
	
	public void setReleaseLabel(CharSequence label);
	
	/**
	 * Typeface applied to the layout's labels.
	 */
	public void setTextTypeface(Typeface tf);

}
