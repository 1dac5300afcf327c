/*
 * Wraps a ListView or GridView between a header text view and a footer text view, which negative
 * padding keeps out of sight until pulled. A drag starts only when the list is at the matching
 * edge. The layout then scrolls by half the finger distance and moves through the reset, pull,
 * release and refreshing states. Releasing past the header height leaves the header or footer in
 * view and calls the listener. The caller must then call onRefreshComplete to scroll back and
 * reset.
 */
package com.torvodor.fpf.cusiui.grid.banes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torvodor.fpflib.R;

/**
 * 下拉刷新/上拉加载控件:列表在顶部时向下拉、在底部时向上拉,拉过头部高度后松开即回调
 * OnRefreshListener2,刷新完成后由onRefreshComplete收起
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	/** 拉动距离与手指移动距离之比 */
	private static final float FRICTION = 2.0f;
	/** 头部(尾部)高度,dp;拉过此高度松开即刷新 */
	private static final int HEADER_HEIGHT_DP = 60;

	/**
	 * States in order: reset; pull, scrolled less than the header height; release, scrolled at
	 * least the header height; refreshing, held in place after release until onRefreshComplete.
	 */
	private static final int STATE_RESET = 0;
	private static final int STATE_PULL_TO_REFRESH = 1;
	private static final int STATE_RELEASE_TO_REFRESH = 2;
	private static final int STATE_REFRESHING = 3;

	/**
	 * 刷新回调:下拉刷新及上拉加载
	 */
	public static interface OnRefreshListener2<V extends AbsListView> {
		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T mRefreshableView;
	private FrameLayout mRefreshableViewWrapper;
	private View mEmptyView;
	private TextView mHeaderView;
	private TextView mFooterView;
	/**
	 * Header and footer height in pixels, which is also the pull threshold. For example, 60 dp at
	 * density 1.33 gives 79.8 + 0.5 = 80.3, truncated to 80.
	 */
	private int mHeaderHeight;
	/**
	 * Least finger movement in pixels before a move can begin a drag.
	 */
	private int mTouchSlop;

	private OnRefreshListener2<T> mOnRefreshListener;
	private int mState = STATE_RESET;
	private boolean mIsBeingDragged = false;
	/** true为从顶部下拉,false为从底部上拉 */
	private boolean mPullDown;
	/**
	 * Y of the press; the pull distance is always measured from here.
	 */
	private float mInitialMotionY;
	/**
	 * Before a drag this is the reference for the slop test; during a drag it is the current
	 * finger position.
	 */
	private float mLastMotionY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * 创建被包装的列表,attrs为布局中写给本控件的属性
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);

		mHeaderView = createLoadingView(context);
		mFooterView = createLoadingView(context);
		// The subclass receives the same attrs that were given to this layout, so list settings
		// written in XML reach the inner view.
		mRefreshableView = createRefreshableView(context, attrs);
		// 布局属性(如android:id)也传给了列表,id只留给本控件
		mRefreshableView.setId(View.NO_ID);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
		// Height 0 with weight 1 lets the list take all the space left between the header and the
		// footer.
		addView(mRefreshableViewWrapper, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooterView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
		// 头部和尾部在可见区域之外,拉动时滚动进来
		setPadding(0, -mHeaderHeight, 0, -mHeaderHeight);
		updateLabels();
	}

	private TextView createLoadingView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	/** 被包装的ListView或GridView */
	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener = listener;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	/**
	 * 刷新结束,收起头部或尾部
	 */
	public final void onRefreshComplete() {
		// Also the path for a release short of the threshold. Clearing the state and drag flag
		// makes the next gesture start from reset.
		mState = STATE_RESET;
		mIsBeingDragged = false;
		scrollTo(0, 0);
		updateLabels();
	}

	/**
	 * 无记录时在列表位置显示给定的View(列表有数据时仍显示列表)
	 */
	public void emptyRecord(View emptyView) {
		// Any earlier empty view is removed first. The new one is detached from its old parent,
		// because a view can have only one parent.
		removeEmptyView();
		if (emptyView.getParent() instanceof ViewGroup) {
			((ViewGroup) emptyView.getParent()).removeView(emptyView);
		}
		mEmptyView = emptyView;
		mRefreshableViewWrapper.addView(emptyView, new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// setEmptyView makes the list switch between itself and this view according to whether the
		// adapter is empty.
		mRefreshableView.setEmptyView(emptyView);
	}

	/**
	 * 去掉无记录显示,显示列表
	 */
	public void displayGrid() {
		removeEmptyView();
		// The list is made visible again because the empty-view mechanism may have hidden it while
		// the adapter was empty.
		mRefreshableView.setVisibility(View.VISIBLE);
	}

	private void removeEmptyView() {
		if (mEmptyView != null) {
			mRefreshableView.setEmptyView(null);
			mRefreshableViewWrapper.removeView(mEmptyView);
			mEmptyView = null;
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// Up or cancel always ends interception. A down only records the start point and never
		// intercepts, so children still get taps.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsBeingDragged = false;
			return false;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			mInitialMotionY = mLastMotionY = event.getY();
			mIsBeingDragged = false;
		} else if (action == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
			startDragIfPulled(event.getY());
		}
		// Once a move counts as a drag this returns true, and the rest of the gesture goes to
		// onTouchEvent instead of the list.
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// 列表未接收的按下(如在无记录的View上),在可拉动时接收后续事件
			if (mState != STATE_REFRESHING && (isReadyForPullStart() || isReadyForPullEnd())) {
				mInitialMotionY = mLastMotionY = event.getY();
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				startDragIfPulled(event.getY());
			}
			// A drag can also begin here, for gestures whose down this view received itself.
			if (mIsBeingDragged) {
				mLastMotionY = event.getY();
				pullEvent();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release at or past the threshold starts refreshing; anything shorter collapses
			// back through onRefreshComplete.
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				if (mState == STATE_RELEASE_TO_REFRESH) {
					setRefreshing();
				} else {
					onRefreshComplete();
				}
				return true;
			}
			break;
		}
		return false;
	}

	/** 手指移动超过touchSlop,且列表在顶部(下拉)或底部(上拉)时开始拉动 */
	private void startDragIfPulled(float y) {
		// No new drag can start while a refresh is running.
		if (mState == STATE_REFRESHING) {
			return;
		}
		// Example: slop 16, mLastMotionY 100, y 120 gives a diff of 20, so a drag down begins if
		// the list is at the top. mLastMotionY moves to 120 even when no drag starts.
		float diff = y - mLastMotionY;
		if (Math.abs(diff) > mTouchSlop) {
			if (diff > 0 && isReadyForPullStart()) {
				mPullDown = true;
				mIsBeingDragged = true;
			} else if (diff < 0 && isReadyForPullEnd()) {
				mPullDown = false;
				mIsBeingDragged = true;
			}
			mLastMotionY = y;
		}
	}

	private void pullEvent() {
		// distance is negative when the finger moves down. A pull-down keeps only negative values
		// and a pull-up only positive ones, then divides by FRICTION. Example: a finger 300 px
		// down gives -150, which reaches release when the header is 120 px.
		float distance = mInitialMotionY - mLastMotionY;
		int scrollValue = Math.round((mPullDown ? Math.min(distance, 0) : Math.max(distance, 0)) / FRICTION);
		scrollTo(0, scrollValue);
		// A zero scroll leaves the state and labels as they were.
		if (scrollValue != 0) {
			mState = Math.abs(scrollValue) >= mHeaderHeight ? STATE_RELEASE_TO_REFRESH : STATE_PULL_TO_REFRESH;
			updateLabels();
		}
	}

	/** 停在头部(尾部)处并回调 */
	private void setRefreshing() {
		// Scrolls exactly one header height: negative for the header, positive for the footer, so
		// it stays fully in view while the listener works.
		mState = STATE_REFRESHING;
		scrollTo(0, mPullDown ? -mHeaderHeight : mHeaderHeight);
		updateLabels();
		// With no listener the view stays in the refreshing state until onRefreshComplete is
		// called.
		if (mOnRefreshListener != null) {
			if (mPullDown) {
				mOnRefreshListener.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	private void updateLabels() {
		// Both views get the text for the current state, whichever one is showing.
		if (mState == STATE_REFRESHING) {
			mHeaderView.setText(R.string.pull_to_refresh_refreshing_label);
			mFooterView.setText(R.string.pull_to_refresh_from_bottom_refreshing_label);
		} else if (mState == STATE_RELEASE_TO_REFRESH) {
			mHeaderView.setText(R.string.pull_to_refresh_release_label);
			mFooterView.setText(R.string.pull_to_refresh_from_bottom_release_label);
		} else {
			mHeaderView.setText(R.string.pull_to_refresh_pull_label);
			mFooterView.setText(R.string.pull_to_refresh_from_bottom_pull_label);
		}
	}

	/** 列表(或无记录的View)已在顶部 */
	private boolean isReadyForPullStart() {
		T view = mRefreshableView;
		ListAdapter adapter = view.getAdapter();
		// A hidden list, a null or empty adapter, or no laid-out children all count as being at
		// the edge, so the empty view can be pulled either way.
		if (view.getVisibility() != View.VISIBLE || adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
			return true;
		}
		// Otherwise the first item must be visible and its top must not be above the list's top
		// padding.
		return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
	}

	/** 列表(或无记录的View)已在底部 */
	private boolean isReadyForPullEnd() {
		T view = mRefreshableView;
		ListAdapter adapter = view.getAdapter();
		if (view.getVisibility() != View.VISIBLE || adapter == null || adapter.isEmpty() || view.getChildCount() == 0) {
			return true;
		}
		// The last adapter item must be visible, and its bottom must be no lower than the list
		// height minus the bottom padding.
		return view.getLastVisiblePosition() == adapter.getCount() - 1
				&& view.getChildAt(view.getChildCount() - 1).getBottom() <= view.getHeight() - view.getPaddingBottom();
	}
}
