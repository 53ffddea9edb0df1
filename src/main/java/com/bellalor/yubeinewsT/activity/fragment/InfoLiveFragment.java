/*
 * Reuses the parent's WebView to show the financial video URL, and pauses that WebView whenever
 * this fragment pauses.
 */
package com.bellalor.yubeinewsT.activity.fragment;

import com.bellalor.yubeinewsT.GlobalAddress;

/**
 * 直播：财经视频网页。离开该页时 MainActivity 调用 onPause 暂停网页
 */
public class InfoLiveFragment extends CalendaWebFrag {

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	protected String getUrl() {
		return GlobalAddress.FINANCIAL_VIDEO_URL;
	}

	@Override
	public void onPause() {
		super.onPause();
		mWebView.onPause();
	}
}
