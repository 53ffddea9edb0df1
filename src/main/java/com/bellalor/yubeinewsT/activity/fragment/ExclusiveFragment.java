/*
 * Hosts the info list on this page. On the first onActivityCreated it creates an InfoListFragment,
 * stores it as mRootFrag and adds it to the realtabcontent container through the activity's
 * fragment manager.
 */
package com.bellalor.yubeinewsT.activity.fragment;

import android.os.Bundle;

import com.bellalor.yubeinewsT.R;
import com.bellalor.yubeinewsT.base.page.BaseFragment;

/**
 * 独家：在本页的 realtabcontent 中显示资讯列表，资讯详情也在这里打开
 */
public class ExclusiveFragment extends BaseFragment {

	private InfoListFragment mInfoListFragment;

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	protected int getViewId() {
		return R.layout.exclusive;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 视图重建时列表仍在缓存的视图中，只添加一次
		if (mInfoListFragment == null) {
			mInfoListFragment = new InfoListFragment();
			// 详情打开时隐藏、关闭时重新显示的就是这个列表
			mRootFrag = mInfoListFragment;
			// Allowing state loss means this commit does not throw if the activity has already
			// saved its state.
			getActivity().getSupportFragmentManager().beginTransaction()
					.add(R.id.realtabcontent, mInfoListFragment)
					.commitAllowingStateLoss();
		}
	}
}
