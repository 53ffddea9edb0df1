/*
 * Headline banner. It wraps the headline list as advertise items so the parent HeaderView can draw
 * them, and sends a click at a position back to the list fragment with the matching headline.
 */
package com.bellalor.yubeinewsT.common.view;

import android.content.Context;

import com.bellalor.yubeinewsT.activity.fragment.InfoListFragment;
import com.bellalor.yubeinewsT.bean.AdvertiseBean;
import com.bellalor.yubeinewsT.bean.AdvertiseModel;
import com.bellalor.yubeinewsT.bean.HeadLineBeam;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表的头条：和 HeaderView 一样显示图片和指示点，点击打开头条的详情
 */
public class CommendNewsView extends HeaderView {

	private List<HeadLineBeam> mHeadLines;
	private InfoListFragment mInfoListFragment;

	public CommendNewsView(Context context, List<HeadLineBeam> headLines,
			InfoListFragment infoListFragment) {
		// A new ArrayList<AdvertiseModel> is needed because a List<HeadLineBeam> is not a
		// List<AdvertiseModel>; the copy keeps the order, so position i names the same headline in
		// both lists.
		super(context, new AdvertiseBean(1, "", new ArrayList<AdvertiseModel>(headLines)),
				infoListFragment);
		mHeadLines = headLines;
		mInfoListFragment = infoListFragment;
	}

	@Override
	protected void toAdvertisiPage(int position) {
		mInfoListFragment.clickHeadToInfoDetail(mHeadLines.get(position));
	}
}
