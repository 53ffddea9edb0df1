/*
 * Touch handling drives both gestures: the header grows while the first row shows, and an upward
 * pull is counted while the last row shows; on release a pull past the threshold starts a refresh
 * or a load. The listener begins the work and the caller ends it with stopRefresh or stopLoadMore,
 * and until then the busy flags refuse another refresh or load.
 */
package com.bellalor.yubeinewsT.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表。头部在构造时加入（getHeaderViewsCount() 为 1），
 * 底部在第一次 setPullLoadEnable(true) 时加入。
 */
public class DropRefreshListView extends ListView {

	public interface RefrshListViewListener {
		void onRefresh();
		void onLoadMore();
	}

	private RefrshListViewListener mListener;
	// 头部：高度随下拉变化的容器，内含状态文字和刷新时间
	private LinearLayout mHeaderView;
	private TextView mHeaderState;
	private TextView mHeaderTime;
	public FooterView mFooterView;

	private boolean mEnablePullLoad = false;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	private float mLastY = -1;
	private int mFooterPull = 0; // 上拉距离（手指距离的一半）
	private int mThreshold; // 松开触发的距离，60dp

	public DropRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// 60dp in pixels: at density 2.0 this is 120 px, and since the header grows by half the
		// finger move, a refresh needs more than 240 px of drag.
		mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		// 头部：内容竖直排列、底部对齐，只露出下拉的高度。列表不按0高度量头部，所以量的是外层里的内容
		mHeaderView = new LinearLayout(context);
		mHeaderView.setOrientation(LinearLayout.VERTICAL);
		mHeaderView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		mHeaderView.setPadding(0, 0, 0, mThreshold / 6);
		mHeaderState = new TextView(context);
		mHeaderState.setTextColor(Color.DKGRAY);
		mHeaderTime = new TextView(context);
		mHeaderTime.setTextColor(Color.GRAY);
		mHeaderTime.setTextSize(12);
		mHeaderView.addView(mHeaderState);
		mHeaderView.addView(mHeaderTime);
		setHeaderState(0);
		LinearLayout header = new LinearLayout(context);
		header.addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header);

		mFooterView = new FooterView(context);
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setRefreshListViewListener(RefrshListViewListener listener) {
		mListener = listener;
	}

	/**
	 * 打开或关闭加载更多；底部只加入一次，关闭时隐藏其内容
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable && getFooterViewsCount() == 0) {
			addFooterView(mFooterView);
		}
		setFooterViewVisibale(enable ? View.VISIBLE : View.GONE);
	}

	/** 没有更多数据时隐藏底部的内容 */
	public void setFooterViewVisibale(int visibility) {
		// The text's padding gives the row its height, so GONE collapses the row while the footer
		// view stays attached.
		mFooterView.mText.setVisibility(visibility);
	}

	public void stopRefresh() {
		// Only a running refresh is ended, so a stray call does not collapse a header that the
		// user is still dragging.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// Cleared first so that setHeaderHeight puts back the pull label instead of leaving
			// the refreshing one.
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterView.setState(0);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText("最后更新：" + time);
	}

	private void setHeaderState(int state) {
		mHeaderState.setText(state == 2 ? "正在刷新..." : state == 1 ? "松开刷新" : "下拉刷新");
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
		// Clamped at 0 because an upward move can make the sum negative: height 30 and dy -80 give
		// 30 - 40 = -10, which is stored as 0.
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
		if (!mPullRefreshing) {
			setHeaderState(lp.height > mThreshold ? 1 : 0);
		}
	}

	private void startLoadMore() {
		// These checks stop a tap and a pull from starting two loads, and keep loading apart from
		// refreshing.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		mFooterView.setState(2);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 按下可能被子项消费，所以第一次移动时也记录起点
		if (mLastY == -1 || ev.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int headerHeight = mHeaderView.getLayoutParams().height;
			// The header takes the move when the list is at its top, no load is running and no
			// footer pull is under way; headerHeight > 0 lets an upward move shrink an open
			// header.
			if (getFirstVisiblePosition() == 0 && !mPullLoading
					&& mFooterPull == 0 && (headerHeight > 0 || dy > 0)) {
				// 列表在顶部：头部露出手指距离的一半
				setHeaderHeight(headerHeight + (int) (dy / 2));
				setSelection(0);
			} else if (mEnablePullLoad && !mPullLoading
					&& getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || dy < 0)) {
				// 最后一项可见时继续上拉
				mFooterPull = Math.max(0, mFooterPull - (int) (dy / 2));
				// Upward moves have a negative dy, so subtracting half adds to the pull: moves of
				// -100 and then -150 give 50 and then 125, which passes a 120 px threshold and
				// shows the release label.
				if (mFooterPull > mThreshold) {
					mFooterView.setState(1);
				} else if (mFooterView.mState == 1) {
					// Goes back to state 0 only from the release label, so the loading and end
					// labels are left alone.
					mFooterView.setState(0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mHeaderView.getLayoutParams().height > 0) {
				if (!mPullRefreshing && !mPullLoading
						&& mHeaderView.getLayoutParams().height > mThreshold) {
					mPullRefreshing = true;
					setHeaderState(2);
					if (mListener != null) {
						mListener.onRefresh();
					}
				}
				// 刷新中保持打开，否则收起
				setHeaderHeight(mPullRefreshing ? mThreshold : 0);
			}
			if (mFooterPull > mThreshold) {
				startLoadMore();
			}
			// Reset on every release, because a nonzero footer pull would block the header during
			// the next gesture.
			mFooterPull = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 底部：0 查看更多，1 松开载入更多，2 正在加载，3 已经到底了
	 */
	public static class FooterView extends LinearLayout {

		/**
		 * Indexed by state, so setState with a value outside 0 to 3 throws
		 * ArrayIndexOutOfBoundsException.
		 */
		private static final String[] TEXTS = { "查看更多", "松开载入更多", "正在加载...", "已经到底了" };
		private TextView mText;
		private int mState = 0;

		public FooterView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			setClickable(true);
			mText = new TextView(context);
			mText.setTextColor(Color.DKGRAY);
			mText.setGravity(Gravity.CENTER);
			int pad = (int) (15 * getResources().getDisplayMetrics().density);
			mText.setPadding(0, pad, 0, pad);
			addView(mText, new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			setState(0);
		}

		public void setState(int state) {
			mState = state;
			mText.setText(TEXTS[state]);
		}
	}
}
