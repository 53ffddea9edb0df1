/*
 * Builds an advert banner: a fixed-height group holding an auto-scrolling pager and a row of dot
 * indicators. The constructor only inflates the layout and adds the dots. The pages are built
 * later, when loadHotImage posts SYNC_UPDATEDATA to mHandler, which runs syncLoadView on the
 * handler's thread. syncLoadView makes one placeholder ImageView per advert and passes each image
 * URL to GetBitMap together with mHandler and UPDATEDATA. Messages with that code carry a
 * BitMapMsg, so the handler refreshes the adapter and downloads the image into that view. A tap on
 * a page selects it and calls toAdvertisiPage, which is empty here.
 */
package com.bellalor.yubeinewsT.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bellalor.yubeinewsT.R;
import com.bellalor.yubeinewsT.YuBeiNewsTApplication;
import com.bellalor.yubeinewsT.bean.AdvertiseBean;
import com.bellalor.yubeinewsT.util.GetBitMap;
import com.bellalor.yubeinewsT.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class HeaderView extends LinearLayout {

	private LinearLayout mGrouplayout;
	private GuidePageAdapter vpAdapter;
	private AutoScrollViewPager mViewPager;
	private List<View> pageViews = new ArrayList<View>();
	private LinearLayout ll_indicator;
	private AdvertiseBean mAdvertiseBean;
	private Context mContext;
	/**
	 * Message codes that mHandler switches on: UPDATEDATA for a finished bitmap request,
	 * SYNC_UPDATEDATA to build the pages.
	 */
	private final int UPDATEDATA = 1;
	private final int SYNC_UPDATEDATA = 2;
	private Fragment mPreFrag;

	public HeaderView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 构造函数
	 *
	 * @param context
	 * @param advertiseBean
	 *            广告
	 * @param preFrag
	 */
	public HeaderView(Context context, AdvertiseBean advertiseBean,
					  Fragment preFrag) {
		super(context);
		mAdvertiseBean = advertiseBean;
		mPreFrag = preFrag;
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		// The banner height is two fifths of the screen width, so a 1080 px wide screen gives a
		// 432 px tall banner.
		LinearLayout.LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT,
				YuBeiNewsTApplication.screenWidth * 2 / 5);
		mGrouplayout = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.head_advert_group, null);
		addView(mGrouplayout, lp);
		setGravity(Gravity.BOTTOM);
		mViewPager = (AutoScrollViewPager) mGrouplayout
				.findViewById(R.id.viewflipper);
		ll_indicator = (LinearLayout) mGrouplayout
				.findViewById(R.id.indicator);
		initIndicator();
	}

	private void initIndicator() {
		// Dots are added only for two or more adverts, so a single advert or a null bean leaves
		// the indicator row empty.
		if (mAdvertiseBean != null
				&& mAdvertiseBean.getResult_list().size() > 1) {
			for (int i = 0; i < mAdvertiseBean.getResult_list().size(); i++) {
				ImageView iv_indicator = new ImageView(mContext);
				LinearLayout.LayoutParams lp = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The first dot starts as the current one. Each later dot gets a 5 dp left margin,
				// which spaces the dots out.
				if (i == 0) {
					iv_indicator.setImageResource(R.drawable.indicator_curent_day);
					lp.setMargins(0, 0, 0, 0);
				} else {
					iv_indicator.setImageResource(R.drawable.indicator_other_day);
					lp.setMargins(Utils.dip2px(mContext, 5), 0, 0, 0);
				}
				iv_indicator.setLayoutParams(lp);
				ll_indicator.addView(iv_indicator);
			}
		}
	}

	/**
	 * The pager position is matched to the dot's child index. If the position is past the last
	 * dot, every dot shows the "other" image.
	 */
	public void setIndicatorWhenPageChanged(int position) {
		for (int i = 0; i < ll_indicator.getChildCount(); i++) {
			ImageView iv_indicator = (ImageView) ll_indicator.getChildAt(i);
			if (i == position) {
				iv_indicator.setImageResource(R.drawable.indicator_curent_day);
			} else {
				iv_indicator.setImageResource(R.drawable.indicator_other_day);
			}
		}
	}

	/**
	 * This must run after mAdvertiseBean is set, because initImage reads its result list without a
	 * null check.
	 */
	private void syncLoadView() {
		vpAdapter = new GuidePageAdapter();

		initImage();

		mViewPager.setAdapter(vpAdapter);
		// Auto-scroll starts only when there is more than one page, with a 5000 ms interval. A
		// single page stays still.
		if (pageViews != null && pageViews.size() > 1) {

			mViewPager.titleState = false;
			mViewPager.setInterval(5000); // 5 秒自动切换
			mViewPager.startAutoScroll(1000);
			mViewPager.setStopScrollWhenTouch(false);
		}
		// The pager gets this view and an indicator flag, and the page listener keeps the dots in
		// step with the selected page, but only for multiple adverts, matching the condition that
		// created the dots.
		if (mAdvertiseBean != null
				&& mAdvertiseBean.getResult_list() != null
				&& mAdvertiseBean.getResult_list().size() > 1) {
			mViewPager.setSetIndicator(true);
			mViewPager.setHeadVeiw(this);
			mViewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {
							setIndicatorWhenPageChanged(position);
						}

						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

						}

						@Override
						public void onPageScrollStateChanged(int state) {

						}
					});
		}

	}

	public void loadHotImage() {
		mHandler.sendEmptyMessage(SYNC_UPDATEDATA);
	}

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			// The cast runs for every message. For SYNC_UPDATEDATA, sent with sendEmptyMessage,
			// obj is null and is not used.
			GetBitMap.BitMapMsg obj = (GetBitMap.BitMapMsg) msg.obj;

			switch (msg.what) {
				case UPDATEDATA:
					vpAdapter.notifyDataSetChanged();
					// The image is requested at screen width by two fifths of that width, the same
					// size as the banner set in initView.
					Utils.downLoadImg(YuBeiNewsTApplication.mImgAsyn,
							obj.mImgView, obj.path,
							R.drawable.banner_default_icon_day, mContext,
							YuBeiNewsTApplication.screenWidth,
							YuBeiNewsTApplication.screenWidth * 2 / 5);

					break;
				case SYNC_UPDATEDATA:
					syncLoadView();
					break;
			}
		}
	};

	private void initImage() {

		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		// An empty advert list leaves pageViews empty, so the adapter reports zero pages.
		if (!mAdvertiseBean.getResult_list().isEmpty()) {

			int count = mAdvertiseBean.getResult_list().size();

			for (int i = 0; i < count; i++) {
				ImageView iv = new ImageView(mContext);
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				iv.setLayoutParams(mParams);
				iv.setImageResource(R.drawable.banner_default_icon_day);
				// Each view shows the default banner until GetBitMap answers through mHandler with
				// UPDATEDATA and this view.
				GetBitMap.instance().add(mContext, mHandler,
						mAdvertiseBean.getResult_list().get(i)
								.getHeadline_image_url(), UPDATEDATA, iv);
				pageViews.add(iv);
			}
		}

	}

	private class GuidePageAdapter extends PagerAdapter {

		public GuidePageAdapter() {

		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// The bounds check keeps removeView from indexing past pageViews.
			if (position < pageViews.size()) {
				((ViewPager) container).removeView(pageViews.get(position));
			}

		}

		@Override
		public void finishUpdate(View container) {
			container.postInvalidate();
		}

		@Override
		public int getCount() {
			return pageViews != null ? pageViews.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);
			pageViews.get(position).setOnClickListener(
					new PageViewOnClickListener(position));
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are the views themselves, so instantiateItem returns the view and identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}

	public class PageViewOnClickListener implements View.OnClickListener {

		private int position;

		public PageViewOnClickListener(int position) {
			this.position = position;
		}

		public void onClick(View view) {
			// A tap first makes the tapped page current and then runs toAdvertisiPage with the
			// same position.
			if (position >= 0) {
				setCurView(position);
				toAdvertisiPage(position);

			}
		}
	}

	private void setCurView(int position) {
		if (position >= 0) {
			mViewPager.setCurrentItem(position);
		}
	}

	/**
	 * Empty here: subclasses override it to react to a tapped advert's position.
	 */
	protected void toAdvertisiPage(int position) {
	}

}
