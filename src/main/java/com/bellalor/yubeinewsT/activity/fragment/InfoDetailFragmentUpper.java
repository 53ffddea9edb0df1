/*
 * Detail page that reuses the parent's WebView setup with the info_detail layout and loads the
 * "url" argument. onCreate calls addScreen, and a click on layout_left calls finishScreen.
 */
package com.bellalor.yubeinewsT.activity.fragment;

import android.os.Bundle;
import android.view.View;

import com.bellalor.yubeinewsT.R;

/**
 * 资讯详情：标题栏下用WebView显示文章的 url，盖在资讯列表上。
 * 它进入 ScreenManager 的栈，标题栏的返回或返回键关闭它并重新显示列表。
 */
public class InfoDetailFragmentUpper extends CalendaWebFrag {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addScreen();
	}

	@Override
	public String getFragmentName() {
		return "资讯详情";
	}

	@Override
	protected int getViewId() {
		return R.layout.info_detail;
	}

	@Override
	protected String getUrl() {
		// Needs arguments holding a "url" key; getUrl runs from initView, so a fragment created
		// without arguments fails there.
		return getArguments().getString("url");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_left) {
			finishScreen();
		}
	}
}
