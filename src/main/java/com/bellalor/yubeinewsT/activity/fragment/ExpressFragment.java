/*
 * Shows a pull-to-refresh list of short news items from a remote endpoint, fed by three kinds of
 * request that share one response handler: a full reload of the newest page, a history page
 * anchored at the oldest shown id, and a background poll anchored at the newest shown id.
 * Responses return through onUpdateUI by task tag. List responses go through parseDate into
 * loadList, while poll responses only update a count banner. After every list change, mUpId and
 * mDownId are recomputed from the first and last adapter rows, and isDownRefresh decides whether a
 * list response appends or replaces. The adapter also records the first row of each date so it can
 * draw a date header there.
 */
package com.bellalor.yubeinewsT.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalor.yubeinewsT.R;
import com.bellalor.yubeinewsT.YuBeiNewsTApplication;
import com.bellalor.yubeinewsT.base.page.BaseFragment;
import com.bellalor.yubeinewsT.bean.ExpressNewBean;
import com.bellalor.yubeinewsT.bean.ExpressNewModel;
import com.bellalor.yubeinewsT.bean.ExpressNewReturnValueBean;
import com.bellalor.yubeinewsT.common.constant.Constants;
import com.bellalor.yubeinewsT.common.parse.BaseJsonParser;
import com.bellalor.yubeinewsT.common.parse.ExpressNewParse;
import com.bellalor.yubeinewsT.common.parse.ExpressNewReturnValueParse;
import com.bellalor.yubeinewsT.common.view.DropRefreshListView;
import com.bellalor.yubeinewsT.net.synchttp.RequestParams;
import com.bellalor.yubeinewsT.service.SystemService;
import com.bellalor.yubeinewsT.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快讯
 *
 */
public class ExpressFragment extends BaseFragment implements
		DropRefreshListView.RefrshListViewListener {

	/**
	 * express holds the latest parsed list response; mExpressNewBean keeps the first one, whose
	 * result list becomes the adapter's backing list.
	 */
	private ExpressNewBean express;
	private ExpressNewBean mExpressNewBean;
	private View progress;
	private ExpressAdapter mAdapter;
	private DropRefreshListView dlv_express;
	/**
	 * Id of the last (oldest) row, sent as startId for history pages; it stays 0 until the first
	 * list loads, and onLoadMore sends nothing while it is at most 1.
	 */
	private int mDownId = 0;
	private int mStartId = 0;
	private TextView mTitle;
	private TextView mNoData;
	/**
	 * mPositionTemp and mListTitle are the adapter's running date-scan state: the last date met
	 * and the position where it began. A full reload resets them to -1 and "".
	 */
	private int mPositionTemp = -1;
	private int mTempSize = -1;
	/**
	 * True only while a history request is pending. A response then appends rather than replaces,
	 * and a failure shows a tip instead of the reload panel.
	 */
	private boolean isDownRefresh = false;
	/**
	 * Lets the reload panel send a new request only after a network failure, not after an empty
	 * result.
	 */
	private boolean isClickable = false;
	private String mListTitle = "";
	/**
	 * Date text last shown in the floating header, so the TextView is only set when it changes.
	 */
	private String tempTitle = "";
	/**
	 * mListPosition and mListName are parallel lists holding the rows that start a new date and
	 * that date's text; both are created together with the adapter.
	 */
	private List<Integer> mListPosition;
	private List<String> mListName;
	private LinearLayout mTitle_ll;
	private RelativeLayout rl_list;
	private RelativeLayout rl_reLoad;
	private TextView tv_reLoad;
	private TextView tv_title_date;
	private LiveAutoCount mLiveAutoCount;

	/**
	 * Id of the first (newest) row; it is the poll's startId and the threshold for the "no new
	 * data" hint.
	 */
	private int mUpId = 0;
	/**
	 * Page size sent with every request.
	 */
	private int mHaveNumMSG = 20;

	@Override
	public String getFragmentName() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(int inflaterViewId, View contentView) {
		// Dropping the first response forces the next list response down loadList's branch that
		// builds a new adapter.
		if (mExpressNewBean != null) {
			mExpressNewBean = null;
		}
		progress = contentView.findViewById(R.id.progress_express);
		mNoData = (TextView) contentView
				.findViewById(R.id.rl_express_title_no_data);
		mTitle_ll = (LinearLayout) contentView
				.findViewById(R.id.rl_express_title_ll);
		mTitle = (TextView) contentView.findViewById(R.id.rl_express_title);
		rl_list = (RelativeLayout) contentView.findViewById(R.id.rl_express);
		rl_reLoad = (RelativeLayout) contentView
				.findViewById(R.id.rl_express_reLoad);
		tv_reLoad = (TextView) contentView.findViewById(R.id.tv_express_reLoad);
		rl_list.setVisibility(View.VISIBLE);
		rl_reLoad.setVisibility(View.GONE);
		// Clicks go to onClick below, which only acts while isClickable is set.
		rl_reLoad.setOnClickListener(this);
		dlv_express = (DropRefreshListView) contentView
				.findViewById(R.id.lv_express);
		dlv_express.setPullLoadEnable(true);
		dlv_express.setRefreshListViewListener(this);
		tv_title_date = (TextView) contentView.findViewById(R.id.rl_live_express_title_date);
		// Banner with the count of newer items; tapping it reloads the newest page and jumps to
		// the top, and with isDownRefresh false the response replaces the list.
		mTitle_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isDownRefresh = false;
				requestExpressList();
				mTitle_ll.setVisibility(View.GONE);
				dlv_express.setSelection(0);
			}
		});
		// The spinner is hidden again in onUpdateUI when any response arrives.
		setProgressShow(progress, true);
		requestExpressList();
	}

	@Override
	public void onUpdateUI(int tag, Object key) {
		setProgressShow(progress, false);
		if (key != null) {
			if (tag == Constants.LIVE_EXPRESS_TASK) {
				parseDate((String) key);
			}else if (tag == Constants.EXPRESS_AUTO_KEY) {
				parseAutoDate((String) key);
			}
		} else {
			if (isDownRefresh) {
				tips("网络问题，请求数据失败");
				onLoad();
			} else {
				if (tag == Constants.LIVE_EXPRESS_TASK) {
					onLoad();
					if (mAdapter == null || mAdapter.getCount()==0) {
						rl_list.setVisibility(View.GONE);
						rl_reLoad.setVisibility(View.VISIBLE);
						tv_reLoad.setText("点击重新加载");
						isClickable = true;
					}
				}
			}
		}
	}
	
	/**
	 * Handles a poll response. Retcode "1" with three newer items in result_list shows "3" in the
	 * banner, an empty result_list hides the banner, and any other retcode shows retmsg. A
	 * JSONException, for example from a missing "data" object, is printed and otherwise ignored.
	 */
	private void parseAutoDate(String key) {
		if (key!=null && !key.equals("") && !key.equals("{}")) {
			JSONObject jb = null;
			try {
				jb = new JSONObject(key);
				String mRetcode = jb.optString("retcode");
				JSONObject mData = jb.getJSONObject("data");
				if (mRetcode.equals("1") && mData!=null && !mData.equals("") && !mData.equals("{}")) {
					if(mData.getJSONArray("result_list").length()>0){
						mTitle.setText(String.valueOf(mData.getJSONArray("result_list").length()));
						mTitle_ll.setVisibility(View.VISIBLE);
					}else{
						mTitle_ll.setVisibility(View.GONE);
					}
				}else if (!mRetcode.equals("1")) {
						tips(jb.optString("retmsg"));
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
		}
	}

	/**
	 * Parses the same text twice: first as the envelope for retcode and retmsg, then as the list
	 * bean. A non-"1" retcode only shows retmsg, and a null bean shows the empty-state panel when
	 * no rows are shown.
	 */
	private void parseDate(String key) {
		BaseJsonParser jsonParser = new ExpressNewReturnValueParse();
		ExpressNewReturnValueBean valueBean = (ExpressNewReturnValueBean) jsonParser
				.parseJson(key);
		if (valueBean.getRetcode().equals("1")) {
			BaseJsonParser listParser = new ExpressNewParse();
			express = (ExpressNewBean) listParser.parseJson(key);
			if (express != null) {
				String direction = express.getDirection();
				// A history page whose last id equals mDownId is the same page again, so it is
				// dropped without touching the list; only the footer spinner stops. The check
				// reads the last element, so result_list must not be empty here.
				if (express.getResult_list()
						.get(express.getResult_list().size() - 1).getId() == mDownId
						&& direction.equals("history")) {
					onLoad();
				} else {
					dlv_express.setPullLoadEnable(true);
					// For a "latest" response, a first id no greater than mUpId means nothing is
					// newer than the top row. For example, with mUpId 520 a response starting at
					// 520 shows the hint and leaves the list alone.
					int id = express.getResult_list().get(0).getId();
					if (id<=mUpId && direction.equals("latest")) {
						mNoData.setVisibility(View.VISIBLE);
						// hide the "no new data" hint again after one second
						thread = new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									Thread.sleep(1000);
									// The Handler runs handleMessage on its own looper thread, so
									// the hint is hidden from there rather than from this sleeping
									// thread.
									mHandler.sendEmptyMessage(0);
								} catch (InterruptedException e) {
									throw new RuntimeException(e);
								}
							}
						});
						thread.start();
						onLoad();
					} else {
						loadList(express);
						onLoad();
					}
				}
			} else {
				// isClickable false makes the empty-state panel ignore taps, unlike the
				// network-failure panel.
				onLoad();
				if (mAdapter == null || mAdapter.getCount()==0) {
					rl_list.setVisibility(View.GONE);
					rl_reLoad.setVisibility(View.VISIBLE);
					tv_reLoad.setText("暂无数据");
					isClickable = false;
				}
			}
		}else{
			tips(valueBean.getRetmsg().toString());
			onLoad();
		}

	}

	/**
	 * The first call wraps the response's list directly as the adapter's list. Later calls either
	 * replace its contents for a full reload, resetting the date-header state so headers are
	 * rebuilt from row 0, or append a history page. Either way the end ids are recomputed
	 * afterwards.
	 */
	private void loadList(ExpressNewBean express) {
		rl_list.setVisibility(View.VISIBLE);
		rl_reLoad.setVisibility(View.GONE);
		if (mExpressNewBean != null && mAdapter != null) {
			if (!isDownRefresh) {
				mListPosition.clear();
				mListName.clear();
				mPositionTemp = -1;
				tempTitle = "";
				mListTitle = "";
				List<ExpressNewModel> models = express.getResult_list();
				mAdapter.replaceAll(models);
			} else {
				List<ExpressNewModel> models = express.getResult_list();
				mAdapter.addList(models);
			}
		} else {
			mExpressNewBean = express;
			mListPosition = new ArrayList<Integer>();
			mListName = new ArrayList<String>();
			mAdapter = new ExpressAdapter(mOwnActivity,
					mExpressNewBean.getResult_list());
			dlv_express.setAdapter(mAdapter);
		}
		// With rows whose ids run from 520 down to 501, mDownId becomes 501 and mUpId 520, so the
		// next history request starts at 501 and the poll at 520.
		mDownId = mAdapter.getList().get(mAdapter.getList().size() - 1).getId();
		mUpId = mAdapter.getList().get(0).getId();
		mAdapter.notifyDataSetChanged();
		// A new listener is set on every load; it drives the floating date header from the visible
		// rows.
		dlv_express.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				String substring;
				// Reads the row just above the first visible one, or row 0 at the top, and takes
				// characters 5 to 10 of its createdTime.
				if (firstVisibleItem==0) {
					 substring = mAdapter.getList().get(firstVisibleItem).getCreatedTime().substring(5, 11);
				}else{
					 substring = mAdapter.getList().get(firstVisibleItem-1).getCreatedTime().substring(5, 11);
				}
				if (!substring.equals(tempTitle)) {
					tempTitle = substring;
					tv_title_date.setText(tempTitle);
				}
				// The header shows only once the list is scrolled away from its top.
				if (getScrollY()>0) {
					tv_title_date.setVisibility(View.VISIBLE);
				} else {
					tv_title_date.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * Estimates pixels scrolled by treating every row as tall as the first visible child. At first
	 * visible position 3, with a child height of 100 and top -40, the result is 40 + 300 = 340;
	 * with no children it is 0.
	 */
	public int getScrollY() { 
		View c = dlv_express.getChildAt(0); 
		if (c == null) { 
			return 0; 
		} 
		int firstVisiblePosition =dlv_express.getFirstVisiblePosition(); 
		int top = c.getTop(); 
		return -top + firstVisiblePosition * c.getHeight(); 
	} 

	/**
	 * Called on every outcome so that neither the pull header nor the load-more footer keeps
	 * spinning.
	 */
	private void onLoad() {
		dlv_express.stopRefresh();
		dlv_express.stopLoadMore();
		dlv_express.setRefreshTime(Utils.getNowTime());
	}

	/**
	 * Always asks for the newest page from startId 0, whatever is shown, so the response replaces
	 * the list whenever isDownRefresh is false.
	 */
	private void requestExpressList() {
		RequestParams params = getCommonParams();
		params.add("userid", "0");
		params.add("access_token", "");
		params.add("startId", "0");
		params.add("direction", "latest");
		params.add("pagesize", String.valueOf(mHaveNumMSG));
		httpRequest("http://api.newsapp.example/api_v20/NewsCollection/app_flash",
				Constants.LIVE_EXPRESS_TASK, params);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_express_reLoad:
			if (isClickable) {
				setProgressShow(progress, true);
				requestExpressList();
			}
			break;
		}
	}

	@Override
	protected int getViewId() {
		return R.layout.express;
	}

	@Override
	public void onRefresh() {
		// The full reload below already includes any newer items, so the count banner is hidden.
		mTitle_ll.setVisibility(View.GONE);
		isDownRefresh = false;
		requestExpressList();
	}

	@Override
	public void onLoadMore() {
		// Pages backward from the oldest shown id. With mDownId at most 1, no request is sent and
		// the footer is set to state 3.
		if (mDownId>1) {
			isDownRefresh = true;
			RequestParams params = getCommonParams();
			params.add("userid", "0");
			params.add("access_token", "");
			params.add("startId", String.valueOf(mDownId));
			params.add("pagesize", String.valueOf(mHaveNumMSG));
			params.add("direction", "history");
			httpRequest("http://api.newsapp.example/api_v20/NewsCollection/app_flash",
					Constants.LIVE_EXPRESS_TASK, params);
		}else{
			onLoad();
			dlv_express.mFooterView.setState(3);
		}
	}

	@Override
	public void onResume() {
		// The timer is created once and reused, and start() restarts its countdown, so the first
		// poll comes five seconds after each resume.
		if (mLiveAutoCount == null) {
			mLiveAutoCount = new LiveAutoCount(5 * 1000, 1000);
		}
		mLiveAutoCount.start();
		super.onResume();
	}

	/**
	 * The poll stops while the screen is paused; onResume starts it again.
	 */
	@Override
	public void onPause() {
		mLiveAutoCount.cancel();
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	@Override
	public void onDestroyView() {
		// Cancelling here keeps onFinish from sending requests or restarting itself after the
		// views are gone.
		mLiveAutoCount.cancel();
		super.onDestroyView();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Hiding stops polling; showing again does not restart it here, only onResume does.
		if (hidden) {
			mLiveAutoCount.cancel();
		}
		super.onHiddenChanged(hidden);
	}
	
	/**
	 * Its list is the same object as the first response's result list. addList and replaceAll
	 * change it in place, and callers must then call notifyDataSetChanged.
	 */
	class ExpressAdapter extends BaseAdapter {

		private Context context;
		private LayoutInflater inflater;
		private List<ExpressNewModel> list;

		public ExpressAdapter(Context context, List<ExpressNewModel> list) {
			super();
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		public void setNewsModelList(List<ExpressNewModel> list) {
			this.list = list;
		}

		public List<ExpressNewModel> getList() {
			return list;
		}

		/**
		 * A null or empty page is ignored.
		 */
		public void addList(List<ExpressNewModel> news) {
			if (news != null && !news.isEmpty()) {
				list.addAll(news);
			}
		}

		/**
		 * Leaves the list unchanged when it is currently null or empty.
		 */
		public void replaceAll(List<ExpressNewModel> news) {
			if (list != null && !list.isEmpty()) {
				list.clear();
				list.addAll(news);
			}
		}

		@Override
		public int getCount() {
			return (list == null) ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return (list == null) ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and their child views cached in a ViewHolder stored as the
			// tag, so recycled views skip the lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater
						.inflate(R.layout.live_express_item, null);
				holder.ll_two = (LinearLayout) convertView
						.findViewById(R.id.ll_express_two_content);
				holder.ll_title = (TextView) convertView
						.findViewById(R.id.ll_express_two_content_title);
				holder.ll_qianzhi = (TextView) convertView
						.findViewById(R.id.ll_express_two_content_qianzhi);
				holder.ll_yuqi = (TextView) convertView
						.findViewById(R.id.ll_express_two_content_yuqi);
				holder.ll_gongbu = (TextView) convertView
						.findViewById(R.id.ll_express_two_content_gongbu);
				holder.ll_ivone = (ImageView) convertView
						.findViewById(R.id.ll_express_two_content_ivone);
				holder.ll_ivtwo = (ImageView) convertView
						.findViewById(R.id.ll_express_two_content_ivtwo);
				holder.ll_ivthree = (ImageView) convertView
						.findViewById(R.id.ll_express_two_content_ivthree);
				holder.ll_iv = (ImageView) convertView
						.findViewById(R.id.ll_express_two_content_iv);
				holder.tv_summary = (TextView) convertView
						.findViewById(R.id.tv_express_content);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_express_time);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.tv_express_date);
				holder.ll_line = (TextView) convertView
						.findViewById(R.id.rl_live_express_item_line);
				holder.ll_null = (TextView) convertView
						.findViewById(R.id.rl_live_express_item_null);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Type 2 rows show the multi-part layout with three value labels, an optional country
			// image and a star rating. Other rows show only the summary text, in red when isRed is
			// non-zero.
			if (list.get(position).getType() == 2) {
			
				holder.ll_two.setVisibility(View.VISIBLE);
				holder.tv_summary.setVisibility(View.GONE);
				holder.ll_title.setText(list.get(position).getContent());
				holder.ll_qianzhi.setText("前值:"
						+ list.get(position).getPreviousValue());
				holder.ll_yuqi.setText("预期:"
						+ list.get(position).getPredictedValue());
				holder.ll_gongbu.setText("公布:"
						+ list.get(position).getPublishedValue());
				if (Utils.notEmpty(list.get(position)
						.getCountry_image_url())) {
					Utils.downLoadImg(YuBeiNewsTApplication.mImgAsyn,
							holder.ll_iv, list.get(position)
									.getCountry_image_url(),
							R.drawable.circle_icon_default_day, context,
							Utils.dip2px(mOwnActivity, 60),
							Utils.dip2px(mOwnActivity, 60));
					holder.ll_iv.setVisibility(View.VISIBLE);
				}else{
					holder.ll_iv.setVisibility(View.GONE);
				}
				int importance = list.get(position).getImportance();
				// Importance 0 to 3 fills that many of the three stars, for example 2 gives two
				// selected stars and one normal; other values set no star backgrounds.
				switch (importance) {
				case 0:
					holder.ll_ivone.setBackground(mOwnActivity
							.getResources().getDrawable(
									R.drawable.day_icon_star_normal));
					holder.ll_ivtwo.setBackground(mOwnActivity
							.getResources().getDrawable(
									R.drawable.day_icon_star_normal));
					holder.ll_ivthree.setBackground(mOwnActivity
							.getResources().getDrawable(
									R.drawable.day_icon_star_normal));
					break;
				case 1:
					holder.ll_ivone.setBackground(mOwnActivity
							.getResources().getDrawable(
									R.drawable.day_icon_star_selected));
					holder.ll_ivtwo.setBackground(mOwnActivity
							.getResources().getDrawable(
									R.drawable.day_icon_star_normal));
					holder.ll_ivthree.setBackground(mOwnActivity
							.getResources().getDrawable(
									R.drawable.day_icon_star_normal));
					break;
				case 2:
					holder.ll_ivone.setBackground(mOwnActivity
							.getResources().getDrawable(
									R.drawable.day_icon_star_selected));
					holder.ll_ivtwo.setBackground(mOwnActivity
							.getResources().getDrawable(
									R.drawable.day_icon_star_selected));
					holder.ll_ivthree.setBackground(mOwnActivity
							.getResources().getDrawable(
									R.drawable.day_icon_star_normal));
					break;
				case 3:
					holder.ll_ivone.setBackground(mOwnActivity
							.getResources().getDrawable(
									R.drawable.day_icon_star_selected));
					holder.ll_ivtwo.setBackground(mOwnActivity
							.getResources().getDrawable(
									R.drawable.day_icon_star_selected));
					holder.ll_ivthree.setBackground(mOwnActivity
							.getResources().getDrawable(
									R.drawable.day_icon_star_selected));
					break;
				}
				holder.ll_title.setTextColor(mOwnActivity.getResources()
						.getColor(R.color.express_black));
				holder.tv_time.setTextColor(mOwnActivity.getResources()
						.getColor(R.color.express_black));
			} else {
				holder.ll_two.setVisibility(View.GONE);
				holder.tv_summary.setVisibility(View.VISIBLE);
				holder.tv_summary.setText(list.get(position).getContent());
				if (list.get(position).getIsRed() == 0) {
					holder.tv_summary.setTextColor(mOwnActivity
							.getResources().getColor(R.color.express_black));
					holder.tv_time.setTextColor(mOwnActivity.getResources()
							.getColor(R.color.express_black));
				} else {
					holder.tv_summary.setTextColor(mOwnActivity
							.getResources().getColor(R.color.express_red));
					holder.tv_time.setTextColor(mOwnActivity.getResources()
							.getColor(R.color.express_red));
				}
			}
			// The time label uses characters 11 to 15 of createdTime, and the date key uses
			// characters 5 to 9.
			holder.tv_time.setText(list.get(position).getCreatedTime()
					.substring(11, 16));
			String mDate = list.get(position).getCreatedTime().substring(5, 10);

			// remember the first position of each new date to show a date header there
			if (!mDate.equals(mListTitle) && mPositionTemp <= position) {
				mListTitle = mDate;
				mPositionTemp = position;
				if (!mListPosition.contains(position)) {
					mListPosition.add(position);
					mListName.add(mDate);
				}
			}
			// A row gets the date header only if its position is in mListPosition. Each mismatch
			// sets the plain line state and the match stops the loop, so recycled views are reset
			// either way.
			for (int i = 0; i < mListPosition.size(); i++) {

				if (mListPosition.get(i) != position) {
					holder.ll_line.setVisibility(View.VISIBLE);
					holder.tv_date.setVisibility(View.GONE);
					holder.ll_null.setVisibility(View.GONE);
				} else {
					holder.tv_date.setText(mListName.get(i));
					holder.tv_date.setVisibility(View.VISIBLE);
					holder.ll_null.setVisibility(View.INVISIBLE);
					holder.ll_line.setVisibility(View.INVISIBLE);
					break;
				}
			}

			return convertView;
		}

		class ViewHolder {
			private LinearLayout ll_two;
			private TextView ll_title;
			private TextView ll_gongbu;
			private TextView ll_qianzhi;
			private ImageView ll_ivone;
			private ImageView ll_ivtwo;
			private ImageView ll_ivthree;
			private ImageView ll_iv;
			private TextView ll_yuqi;
			private TextView tv_summary;
			private TextView tv_time;
			private TextView tv_date;
			private TextView ll_line;
			private TextView ll_null;
		}

	}

	/**
	 * Thread that hides the "no new data" hint after its delay; the handler clears it afterwards.
	 */
	private Thread thread;
	/**
	 * Any message hides the hint, whatever its what value.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			mNoData.setVisibility(View.GONE);
			thread = null;
		}
	};
	
	
	/**
	 * Polls for newer items every few seconds and restarts itself.
	 */
	class LiveAutoCount extends CountDownTimer{

		public LiveAutoCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Polls for items newer than mUpId only when the network is available, then restarts the
		 * timer either way, so polling repeats every five seconds until it is cancelled.
		 */
		@Override
		public void onFinish() {
			if(SystemService.get().isNetworkAvailable(getActivity())){
				RequestParams params = getCommonParams();
				params.add("userid", "0");
				params.add("access_token", "");
				params.add("startId", String.valueOf(mUpId));
				params.add("direction", "latest");
				params.add("pagesize", String.valueOf(mHaveNumMSG));
				httpRequest("http://api.newsapp.example/api_v20/NewsCollection/app_flash",
						Constants.EXPRESS_AUTO_KEY, params);
			}
			mLiveAutoCount.start();
		}

		/**
		 * Only the finish matters; the one-second ticks do nothing.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
		}
		
	}
}
