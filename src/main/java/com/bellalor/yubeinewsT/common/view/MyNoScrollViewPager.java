/*
 * Returning false from both touch methods means the pager neither intercepts nor handles touches,
 * so children still receive them but swiping does nothing; pages change only from code.
 */
package com.bellalor.yubeinewsT.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手指滑动的 ViewPager，只通过 setCurrentItem 切换页面
 */
public class MyNoScrollViewPager extends ViewPager {

	public MyNoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
}
