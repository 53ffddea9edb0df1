/*
 * Shows a web page in a WebView inside the web_page layout. initView finds the view, enables
 * JavaScript, keeps link clicks inside the WebView and loads getUrl(); subclasses override getUrl
 * or the layout to show other pages.
 */
package com.bellalor.yubeinewsT.activity.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellalor.yubeinewsT.GlobalAddress;
import com.bellalor.yubeinewsT.R;
import com.bellalor.yubeinewsT.base.page.BaseFragment;

/**
 * 财经日历：用WebView显示网页，页内的链接也在WebView中打开
 */
public class CalendaWebFrag extends BaseFragment {

	protected WebView mWebView;

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	protected int getViewId() {
		return R.layout.web_page;
	}

	@Override
	protected void initView(int id, View view) {
		super.initView(id, view);
		mWebView = (WebView) view.findViewById(R.id.web_view);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Without a client set, a link click would be handed to another app rather than loaded
		// here.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(getUrl());
	}

	/**
	 * 要显示的网页地址
	 */
	protected String getUrl() {
		return GlobalAddress.FINANCIAL_CALENDAR_URL;
	}
}
