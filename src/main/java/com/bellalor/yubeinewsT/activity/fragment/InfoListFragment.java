/*
 * Shows one news channel as a paged list, picked by the infoClass string, which initAttrs turns
 * into a category_id and channel_id pair for every request. initView sets up the views and asks
 * for page 0, and each response comes back through onUpdateUI, which parses it into an InfoModel.
 * A first page rebuilds the headline header and fills InfoAdapter, while a later page is appended
 * to it. The isRefreshing and isDownRefresh flags tell onUpdateUI which request a response
 * answers. Tapping a row or a headline opens InfoDetailFragmentUpper over the root fragment on the
 * back stack.
 */
package com.bellalor.yubeinewsT.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellalor.yubeinewsT.R;
import com.bellalor.yubeinewsT.YuBeiNewsTApplication;
import com.bellalor.yubeinewsT.base.page.BaseFragment;
import com.bellalor.yubeinewsT.bean.HeadLineBeam;
import com.bellalor.yubeinewsT.bean.InfoModel;
import com.bellalor.yubeinewsT.bean.NewsModel;
import com.bellalor.yubeinewsT.bean.PageInfoBean;
import com.bellalor.yubeinewsT.common.constant.Constants;
import com.bellalor.yubeinewsT.common.parse.BaseJsonParser;
import com.bellalor.yubeinewsT.common.parse.InfoModelParser;
import com.bellalor.yubeinewsT.common.view.CommendNewsView;
import com.bellalor.yubeinewsT.common.view.DropRefreshListView;
import com.bellalor.yubeinewsT.mainui.MainActivity;
import com.bellalor.yubeinewsT.net.synchttp.RequestParams;
import com.bellalor.yubeinewsT.util.Utils;

import java.util.List;

/**
 * 资讯列表
 */
public class InfoListFragment extends BaseFragment implements
		DropRefreshListView.RefrshListViewListener, View.OnTouchListener {

	private RelativeLayout rl_reLoad;
	private TextView tv_reLoad;
	private InfoAdapter adapter;
	private InfoModel model;
	private DropRefreshListView listViewInfo;
	private RelativeLayout rl_list;
	private PageInfoBean pageInfoBean;
	// 标记加载更多
	private boolean isDownRefresh = false;
	/**
	 * Cleared when the server answers with no parsable data, so the "暂无数据" panel ignores taps; set
	 * again after a network failure so "点击重新加载" can retry.
	 */
	private boolean isClickable = true;
	/**
	 * Set by onRefresh so onUpdateUI drops the old header and, on failure or empty data, keeps the
	 * current list instead of showing the reload panel.
	 */
	private boolean isRefreshing = false;
	private boolean isCacheLoad = false;
	private CommendNewsView headview;
	private String infoClass = "head";
	static int infoAlone = 0;
	private View progress, top;
	// 请求参数
	private String category_id, channel_id;
	private List<HeadLineBeam> listHeadLineBeams;

	public void setInfoClass(String infoClass) {
		this.infoClass = infoClass;
	}

	public String getInfoClass() {
		return this.infoClass;
	}

	public void onCreate(Bundle SavedInstanceState) {
		super.onCreate(SavedInstanceState);

	}

	/**
	 * Maps infoClass to its id pair, so "gold" gives category_id "1" and channel_id "2". An empty
	 * name falls back to "head", and a name matching no branch leaves both ids as they were. It
	 * must run before any request is built.
	 */
	private void initAttrs() {
		if (!Utils.notEmpty(infoClass)) {
			infoClass = "head";
		}
		if (infoClass.equals("head")) {
			category_id = "1";
			channel_id = "1";
		} else if (infoClass.equals("gold")) {
			category_id = "1";
			channel_id = "2";
		} else if (infoClass.equals("oil")) {
			category_id = "1";
			channel_id = "3";
		} else if (infoClass.equals("bank")) {
			category_id = "1";
			channel_id = "5";
		} else if (infoClass.equals("foreign")) {
			category_id = "1";
			channel_id = "6";
		} else if (infoClass.equals("report")) {
			category_id = "2";
			channel_id = "9";
		} else if (infoClass.equals("collect")) {
			category_id = "7";
			channel_id = "21";
		} else if (infoClass.equals("graphic")) {
			category_id = "9";
			channel_id = "24";

		} else if (infoClass.equals("place")) {
			category_id = "1";
			channel_id = "25";

		} else if (infoClass.equals("gonggao")) {
			category_id = "8";
			channel_id = "22";
		} else if (infoClass.equals("jieping")) {
			category_id = "10";
			channel_id = "31";
		} else if (infoClass.equals("special")) {
			category_id = "10";
			channel_id = "29";

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);

	}

	@Override
	protected void initView(int id, View view) {
		super.initView(id, view);
		progress = view.findViewById(R.id.progress_info);
		initAttrs();
		top = view.findViewById(R.id.info_list_top);
		top.setVisibility(View.GONE);
		rl_list = (RelativeLayout) view.findViewById(R.id.rl_info_list_listview);
		rl_list.setVisibility(View.VISIBLE);
		rl_reLoad = (RelativeLayout) view.findViewById(R.id.rl_info_reLoad);
		rl_reLoad.setVisibility(View.GONE);
		listViewInfo = (DropRefreshListView) view
				.findViewById(R.id.lv_info_list);
		listViewInfo.setPullLoadEnable(true);
		listViewInfo.setRefreshListViewListener(this);
		tv_reLoad = (TextView) view.findViewById(R.id.tv_info_reLoad);
		rl_reLoad.setOnClickListener(this);
		setProgressShow(progress, true);
		requestInfoList();

	}

	/**
	 * Always asks for page 0 with 10 items, for the first load, a reload tap and a pull refresh
	 * alike. client_id is left out only for "gonggao", and the response arrives in onUpdateUI
	 * under INFO_TASK.
	 */
	private void requestInfoList() {
		// 请求服务器数据
		RequestParams params = getCommonParams();
		params.add("page_index", "0");
		params.add("page_size", "10");
		params.add("userid", "0");
		params.add("access_token", "");
		params.add("category_id", category_id);
		params.add("channel_id", channel_id);
		if (!infoClass.equals("gonggao")) {
			params.add("client_id", YuBeiNewsTApplication.PHONE_UNIQUE_MARK);
		}
		httpRequest("http://api.newsapp.example/news_api_v20/NewsCollection/article_list",
				Constants.INFO_TASK, params);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_left:
			((MainActivity) mOwnActivity).goBack();
			break;
		case R.id.rl_info_reLoad:
			if (isClickable) {
				requestInfoList();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onUpdateUI(int taskId, Object data) {
		setProgressShow(progress, false);
		if (data != null) {
			if (taskId == Constants.INFO_TASK) {
				BaseJsonParser jsonParser = new InfoModelParser();
				InfoModel infoModel = (InfoModel) jsonParser
						.parseJson((String) data);
				if (infoModel != null) {

					// The old header is removed here so loadList, which adds headview only when
					// exactly one header is attached, can attach the rebuilt one.
					if (isRefreshing) {
						if (headview != null) {
							listViewInfo.removeHeaderView(headview);
						}
						isRefreshing = false;
					}
					pageInfoBean = infoModel.getPage_info();
					if (!"gonggao".equals(infoClass)) {
						// 公告没有头条
						listHeadLineBeams = infoModel.getHeadline_list();
						// A load-more page keeps the attached header; only a first page builds a new one.
						if (!isDownRefresh && listHeadLineBeams != null
								&& !listHeadLineBeams.isEmpty()) {
							headview = new CommendNewsView(mOwnActivity,
									listHeadLineBeams, this);
							headview.loadHotImage();
						}
					}
					loadList(infoModel);
					
					onLoad();

				} else {
					// Parsing gave nothing: a load-more just reports "无更多数据", while a first load
					// with no model yet shows the empty panel and disables its tap.
					if (isDownRefresh) {
						tips("无更多数据");
						onLoad();
					} else if (isRefreshing) {
						// A pull refresh that finds nothing keeps the current list.
						isRefreshing = false;
						onLoad();
					} else {
						if (model == null) {
							rl_list.setVisibility(View.GONE);
							rl_reLoad.setVisibility(View.VISIBLE);
							tv_reLoad.setText("暂无数据");
							isClickable = false;
						}

					}

				}
			}

		} else {
			// A failed load-more only stops the footer. Otherwise a tip is shown, a failed refresh
			// keeps the list, and a first load with no model shows the tap-to-reload panel.
			if (isDownRefresh) {
				onLoad();
			} else {

				if (!isCacheLoad && !isDownRefresh && !isRefreshing) {
					tips("网络问题，请求数据失败");
				}

				if (isRefreshing) {
					isRefreshing = false;
					onLoad();
				}

				else {
					if (model == null) {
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
	 * 结束刷新和加载更多
	 */
	private void onLoad() {
		listViewInfo.stopRefresh();
		listViewInfo.stopLoadMore();
		listViewInfo.setRefreshTime(Utils.getNowTime());
	}

	/**
	 * The first result creates the adapter around that model's result list. Later first-page
	 * results replace the items in place, and load-more results append them and keep the newest
	 * model. The footer hides when this response has fewer than 10 items, so 7 items hide it and
	 * 10 keep it.
	 */
	private void loadList(InfoModel infoModel) {
		rl_list.setVisibility(View.VISIBLE);
		rl_reLoad.setVisibility(View.GONE);
		if (listViewInfo.getHeaderViewsCount() == 1 && headview != null) {

			listViewInfo.addHeaderView(headview);
		}

		if (model == null || adapter == null) {
			model = infoModel;
			adapter = new InfoAdapter(model.getResult_list(), mOwnActivity);
			listViewInfo.setAdapter(adapter);
		} else {
			if (!isDownRefresh) {
				adapter.replaceAll(infoModel.getResult_list());
			} else {
				model = infoModel;
				adapter.addList(infoModel.getResult_list());
			}

			adapter.notifyDataSetChanged();
		}
		// 如果没有那么多数据了那么不显示加载更多
		if (infoModel.getResult_list().size() < 10)
			listViewInfo.setFooterViewVisibale(View.GONE);
		else
			listViewInfo.setFooterViewVisibale(View.VISIBLE);
	}

	/**
	 * 点击头条打开资讯详情
	 * @param beam
	 */
	public void clickHeadToInfoDetail(HeadLineBeam beam) {
		FragmentTransaction ft = mOwnActivity.getSupportFragmentManager()
				.beginTransaction();
		if (beam.getArticle_type().equals("0")) {
			InfoDetailFragmentUpper frag = new InfoDetailFragmentUpper();
			Bundle bundle = new Bundle();
			bundle.putString("category_id", category_id);
			bundle.putString("channel_id", channel_id);
			bundle.putString("article_id",String.valueOf(beam.getArticle_id()));
			bundle.putString("url", beam.getLink());
			bundle.putString("share_url", beam.getShare_link());
			frag.setArguments(bundle);
			ft.add(R.id.realtabcontent, frag);
			ft.hide(mRootFrag);
			ft.show(frag);
			ft.addToBackStack(null);
			ft.commitAllowingStateLoss();
		} else if (beam.getArticle_type().equals("1")) {
		}

	}


	@Override
	protected int getViewId() {
		return R.layout.info_list;
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		infoAlone = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			return true;
		case MotionEvent.ACTION_UP:

			return true;
		}
		return true;
	}

	/**
	 * Keeps the list it was given rather than a copy. addList and replaceAll therefore change the
	 * first model's result list as well.
	 */
	class InfoAdapter extends BaseAdapter {

		private List<NewsModel> list;
		private Context context;
		private LayoutInflater inflate;

		public InfoAdapter(List<NewsModel> list, Context context) {
			super();
			this.list = list;
			this.context = context;
			inflate = LayoutInflater.from(context);
		}

		public List<NewsModel> getList() {
			return list;
		}

		/**
		 * Appends nothing when the current list is null or empty, so pages after an empty first
		 * page are not shown.
		 */
		public void addList(List<NewsModel> news) {
			if (list != null && !list.isEmpty()) {
				list.addAll(news);
			}

		}

		/**
		 * Clears and refills in place only when the current list is non-empty, and otherwise
		 * leaves it unchanged.
		 */
		public void replaceAll(List<NewsModel> news) {
			if (list != null && !list.isEmpty()) {
				list.clear();
				list.addAll(news);

			}
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();

		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row through its ViewHolder tag, so findViewById runs only when a
			// row is first inflated.
			final NewsModel model = list.get(position);

			ViewHolder holder;

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflate.inflate(R.layout.info_item, null);
				holder.rl_info_item = (RelativeLayout) convertView
						.findViewById(R.id.rl_info_item);
				holder.iv_head = (ImageView) convertView
						.findViewById(R.id.img_info_head);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_info_title);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_info_time);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (getItem(position) != null) {
				fillData(holder, model);
			}
			return convertView;
		}

		public void fillData(ViewHolder holder, final NewsModel model) {
			if (Utils.notEmpty(model.getImage_url())) {

				Utils.downLoadImg(YuBeiNewsTApplication.mImgAsyn, holder.iv_head,
						model.getImage_url(),
						R.drawable.list_item_default_icon_day, context,
						Utils.dip2px(BaseFragment.mOwnActivity, 80), Utils
								.dip2px(BaseFragment.mOwnActivity, 60));

				holder.iv_head.setVisibility(View.VISIBLE);

			} else {
				holder.iv_head.setVisibility(View.GONE);

			}
			holder.tv_title.setText(model.getTitle());
			// Splitting on non-digits turns a time such as Y-M-D h:m:s into six groups, shown as
			// month月day日 hour:minute. Five groups or fewer show the raw time string.
			String[] strarray = model.getTime().split("\\D");
			if (strarray.length > 5) {
				holder.tv_time.setText(strarray[1] + "月" + strarray[2] + "日 "
						+ strarray[3] + ":" + strarray[4]);

			} else {
				holder.tv_time.setText(model.getTime());
			}
			// Entries under "collect" come from several channels, so they pass their own category
			// and channel ids. Every other list passes this fragment's pair.
			holder.rl_info_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					FragmentTransaction ft = BaseFragment.mOwnActivity
							.getSupportFragmentManager().beginTransaction();

					InfoDetailFragmentUpper frag = new InfoDetailFragmentUpper();
					Bundle bundle = new Bundle();
					if (infoClass.equals("collect")) {
						bundle.putString("category_id",
								String.valueOf(model.getCategory_id()));
						bundle.putString("channel_id",
								String.valueOf(model.getChannel_id()));
					} else {
						bundle.putString("category_id", category_id);
						bundle.putString("channel_id", channel_id);
					}

					bundle.putString("url", model.getLink());
					bundle.putString("share_url", model.getShare_link());
					bundle.putString("article_id",String.valueOf(model.getArticle_id()));
					frag.setArguments(bundle);
					ft.add(R.id.realtabcontent, frag);
					ft.hide(mRootFrag);
					ft.show(frag);
					ft.addToBackStack(null);
					ft.commitAllowingStateLoss();

				}
			});
		}

		class ViewHolder {

			private ImageView iv_head;
			private TextView tv_title;
			private TextView tv_time;
			private RelativeLayout rl_info_item;

		}

	}

	@Override
	public String getFragmentName() {

		return null;
	}

	@Override
	public void onRefresh() {
		// Clearing isDownRefresh makes the response replace the list and rebuild the header rather
		// than append.
		isRefreshing = true;
		isDownRefresh = false;
		requestInfoList();
	}

	@Override
	public void onLoadMore() {
		if (pageInfoBean != null
				&& pageInfoBean.getPage_total() <= (pageInfoBean
						.getPage_index() + 1)) {
			tips("已全部加载完毕");
			onLoad();
		} else {
			isDownRefresh = true;
			int pageindex = 0;
			if (pageInfoBean != null) {
				pageindex = pageInfoBean.getPage_index() + 1;

			}

			RequestParams params = getCommonParams();
			params.add("page_index", String.valueOf(pageindex));
			params.add("page_size", "10");
			params.add("userid", "0");
			params.add("access_token", "");
			if (!infoClass.equals("gonggao")) {
				params.add("client_id", YuBeiNewsTApplication.PHONE_UNIQUE_MARK);
			}
			params.add("category_id", category_id);
			params.add("channel_id", channel_id);
			
			httpRequest("http://api.newsapp.example/news_api_v20/NewsCollection/article_list",
					Constants.INFO_TASK, params);
		}

	}

}
