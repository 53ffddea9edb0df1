/*
 * Pager that turns its own pages. startAutoScroll posts a delayed message on a main-thread
 * Handler, and each handled message turns one page and posts the next turn after interval, so a
 * single pending message drives the loop. When setIndicator is true and a HeaderView is set, each
 * turn also moves that view's dots.
 */
package com.bellalor.yubeinewsT.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，最后一页之后回到第 0 页。
 */
public class AutoScrollViewPager extends ViewPager {

	private static final int SCROLL_WHAT = 0;

	public boolean titleState;
	private long interval = 5000;
	private boolean isAutoScroll = false;
	private boolean stopScrollWhenTouch = true;
	private boolean setIndicator = false;
	private HeaderView headView;

	private Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			scrollOnce();
			sendScrollMessage(interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	public void setSetIndicator(boolean setIndicator) {
		this.setIndicator = setIndicator;
	}

	public void setHeadVeiw(HeaderView headView) {
		this.headView = headView;
	}

	/**
	 * 开始自动轮播，第一次翻页在 delayMillis 毫秒后
	 */
	public void startAutoScroll(int delayMillis) {
		isAutoScroll = true;
		sendScrollMessage(delayMillis);
	}

	private void sendScrollMessage(long delay) {
		// Removing the queued message first keeps only one turn pending, so calling
		// startAutoScroll twice does not double the speed.
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, delay);
	}

	// 翻到下一页，并同步指示点
	private void scrollOnce() {
		// Wraps with modulo: with 4 pages, item 3 goes to (3 + 1) % 4 = 0. The adapter must be set
		// and hold at least one page.
		int next = (getCurrentItem() + 1) % getAdapter().getCount();
		setCurrentItem(next, true);
		if (setIndicator && headView != null) {
			headView.setIndicatorWhenPageChanged(next);
		}
	}
}
