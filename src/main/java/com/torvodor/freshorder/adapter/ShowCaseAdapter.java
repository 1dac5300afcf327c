/*
 * Pages through an array of drawable resource ids, inflating a fresh image page for each position,
 * adding it to the pager container and removing it on destroy; the page view itself is the key
 * object, which is why isViewFromObject compares by identity.
 */
package com.torvodor.freshorder.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvodor.freshorder.R;

/**
 * 引导页图片: 每页一张图片(item_act_showcase布局)
 */
public class ShowCaseAdapter extends PagerAdapter {

	private Context _context;
	private int[] _resIds;

	public ShowCaseAdapter(Context context, int[] resIds) {
		_context = context;
		_resIds = resIds;
	}

	@Override
	public int getCount() {
		// A null array gives zero pages.
		return _resIds == null ? 0 : _resIds.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(_context).inflate(R.layout.item_act_showcase, container, false);
		ImageView image = (ImageView) view.findViewById(R.id.act_sc_itm_image);
		image.setImageResource(_resIds[position]);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
