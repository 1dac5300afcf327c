/*
 * Drives an auto-advancing image carousel: a ViewPager shows the image views through an inner
 * PagerAdapter, three dot views mark the selected page, and a scheduled background task advances
 * the index every two seconds. init wires the pager, adapter and page listener only when the image
 * list is non-empty. onStart starts the timer and onStop shuts it down. The background task only
 * changes currentItem and posts a message; the Handler applies that index to the pager, and the
 * page listener writes the selected position back to currentItem and swaps the dot backgrounds.
 */
package com.torvodor.freshorder.util.business;

import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.torvodor.fresh.BaseActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.util.CodeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ImageDisplay {
	private ViewPager viewPager; // android-support-v4中的滑动组件
	private List<ImageView> _imageViews; // 滑动的图片集合
	private View _view;
	private List<View> dots; // 图片标题正文的那些点
	private MyAdapter myAdpter;
	/**
	 * Shared by the timer thread, which advances it, and the page listener, which sets it to the
	 * selected page; starts at 0 to match the pager's first page.
	 */
	private int currentItem = 0; // 当前图片的索引号
	/**
	 * A new executor is created on every onStart, and onStop shuts down only the one stored here.
	 */
	private ScheduledExecutorService scheduledExecutorService;

	public ViewPager getViewPager() {
		return   viewPager;
	}
	
	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
	}


	/**
	 * The image list is assigned before init runs, because init skips all wiring when the list is
	 * null or empty.
	 */
	public ImageDisplay(View view,List<ImageView> imageViews){
		this._imageViews = imageViews;
		init(view);	
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}

	/**
	 * 初始化组件
	 */
	public void init(BaseActivity baseActivity) {
		// With no images nothing is set up, so viewPager and dots stay null.
		if( (this._imageViews != null) && (this._imageViews.size() > 0) ){
			dots = new ArrayList<View>();

			// Dot views are looked up by three fixed ids, so dot index N marks page N.
			dots.add( baseActivity.findViewById(R.id.v_dot0));
			dots.add( baseActivity.findViewById(R.id.v_dot1));
			dots.add( baseActivity.findViewById(R.id.v_dot2));
			viewPager = (ViewPager) baseActivity.findViewById(R.id.viewpager);
			myAdpter = new MyAdapter();
			viewPager.setAdapter( myAdpter);
			viewPager.setOnPageChangeListener(new MyPageChangeListener());
			// Unlike the View overload, this variant also notifies the adapter right after
			// attaching it.
			myAdpter.notifyDataSetChanged();
		}
	}

	public void init(View view) {
		if( (this._imageViews != null) && (this._imageViews.size() > 0) ){
			dots = new ArrayList<View>();

			dots.add( view.findViewById(R.id.v_dot0));
			dots.add( view.findViewById(R.id.v_dot1));
			dots.add( view.findViewById(R.id.v_dot2));
			viewPager = (ViewPager) view.findViewById(R.id.viewpager);
	
			myAdpter = new MyAdapter();
			viewPager.setAdapter( myAdpter);
			viewPager.setOnPageChangeListener(new MyPageChangeListener());
		}
	}
	
	
	public void onStart() {
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first advance comes after one second, then one every two seconds, all on the
		// executor's single thread.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 2, TimeUnit.SECONDS);
	}
	
	public void onStop() {
		if( scheduledExecutorService != null)
			scheduledExecutorService.shutdown();
	}
		
	public void clear(){
	      viewPager = null;
	     _imageViews  = null;
	     dots  = null;
	}

	/**
	 * 图片自动切换任务
	 *
	 */
	private class ScrollTask implements Runnable {
		public void run() {
			synchronized (viewPager) {
				// Wraps to 0 after the last image, e.g. with 3 images the index runs 0, 1, 2, 0.
				currentItem = (currentItem + 1) % _imageViews.size();
				// The pager is not touched from this thread; an empty message is sent, and the
				// handler reads currentItem when it runs.
				handler.obtainMessage().sendToTarget();
			}
		}
	}
	
	/**
	 * Built with the no-argument Handler constructor, so messages are handled on the looper of the
	 * thread that created this ImageDisplay.
	 */
	private Handler handler = new Handler() {
		@Override
		//Handler处理函数
		public void handleMessage(Message msg) {
			// Does nothing once clear has dropped the pager or when init found no images.
			if( viewPager != null ){
				viewPager.setCurrentItem(currentItem);
				if( myAdpter != null )
					myAdpter.notifyDataSetChanged();
			}

		}

	};

	/**
	 * ViewPager的监听器
	 * 当ViewPager中页面的状态发生改变时调用，切换小点的背景
	 *
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Starts at 0 so the first selection un-highlights dot 0.
		 */
		private int oldPosition = 0;

		public void onPageSelected(int position) {
			currentItem = position;
			// Moving from page 0 to page 2, for example, blurs dot 0 and focuses dot 2.
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_blur);
			dots.get(position).setBackgroundResource(R.drawable.dot_focus);
			oldPosition = position;
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	}

	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Reports 0 pages after clear, so the pager shows nothing.
			return _imageViews == null ? 0 : _imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are keyed by the ImageView itself, the same object instantiateItem returns.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			try {
				// With no list there is no page view to add or return.
				if (_imageViews == null) {
					return null;
				}
				((ViewPager) container).addView((View) _imageViews.get(position));
			} catch (Exception e) {
				e.printStackTrace();
				CodeUtil.dBug("ImageDisplay", e.toString());
			}
			// The returned view is the key that isViewFromObject compares against.
			return _imageViews.get(position);
		}


		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, and restoreState ignores what it is given.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}
	}
}
