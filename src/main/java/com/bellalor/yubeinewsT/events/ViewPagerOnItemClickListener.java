package com.bellalor.yubeinewsT.events;

/**
 * Implementers receive the index of the tapped pager item.
 */
public interface ViewPagerOnItemClickListener {
	/**
	 * ViewPager 的 Item点击的事件
	 * @param item
	 */
	void onItemClickListerViewPager(int item);
}
