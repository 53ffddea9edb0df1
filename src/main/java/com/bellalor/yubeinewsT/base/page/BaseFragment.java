/*
 * Base for the app's fragments: creation stores the host activity and its fragment manager in
 * static fields that all fragments share, then the layout is inflated once and an optional title
 * bar is wired. Requests go through the host's request methods with the fragment itself as
 * callback, so results arrive in its onUpdateUI under their request number. Two reusable toasts
 * show messages, and MobclickAgent is told of page start and end under the class name.
 */
package com.bellalor.yubeinewsT.base.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalor.yubeinewsT.R;
import com.bellalor.yubeinewsT.base.callback.ActivityCallback;
import com.bellalor.yubeinewsT.net.synchttp.RequestParams;
import com.bellalor.yubeinewsT.util.ScreenManager;
import com.bellalor.yubeinewsT.util.Utils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements android.view.View.OnClickListener, ActivityCallback {

    /**
     * Each title bar view stays null when the layout lacks its id.
     */
    protected TextView tv_TitleName;// 显示标题

    protected View right = null;

    protected View left = null;

    protected TextView mRightText = null;

    protected TextView mLeftText = null;

    /**
     * Fragment管理器
     */
    public static FragmentManager fragmentManager;

    public static Fragment mPreFragment = null;

    public String mClassName = getClass().getSimpleName();

    public static Fragment mRootFrag = null;

    /**
     * Static, so it holds the host of whichever fragment ran initFragArgs last; both request
     * methods go through it.
     */
    public static BaseActivity mOwnActivity;

    private Toast mToast = null;

    //在指定位置显示的Toast
    private Toast positionToast = null;

    protected View rootView = null;

    @Override
    public void onClick(View v) {

    }

    /**
     * 数据回调
     */
    @Override
    public void onUpdateUI(int requestNo, Object result) {

    }

    /**
     * 实例化Fragment内部需要的对象
     */
    protected void initFragArgs() {
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        mOwnActivity = (BaseActivity) getActivity();

        // Taken from each new fragment's host, like mOwnActivity, so a destroyed or recreated
        // first host's manager is not used later.
        fragmentManager = mOwnActivity.getSupportFragmentManager();
    }

    protected void addScreen() {
        ScreenManager.get().pushScreenStack(this);
    }

    public void finishScreen() {
        ScreenManager.get().removeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so both static fields are set before the view is
        // built.
        initFragArgs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated only once per instance and kept when the fragment's view is
        // recreated.
        if (rootView == null) {

            rootView = loadViews(getViewId(), inflater);
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A kept view may still be in its old container, and adding a view that already has a
        // parent throws IllegalStateException, so it is detached first.
        if (parent != null) {

            parent.removeView(rootView);
        }
        return rootView;
    }

    private View loadViews(int id, LayoutInflater inflater) {

        View view = null;

        // A non-positive id inflates nothing and returns null.
        if (id > 0) {

            // With no parent, the layout root's layout_ attributes are not resolved against a
            // container.
            view = inflater.inflate(id, null);
            initView(id, view);
        }
        return view;
    }


    /**
     * 初始化标题栏控件
     *
     * @param id   传入的资源ID
     * @param view 布局可用控件
     */
    protected void initView(int id, View view) {

        left = view.findViewById(R.id.layout_left);
        mLeftText = (TextView) view.findViewById(R.id.text_left);
        // Only the left area gets a click listener, routed to this fragment's onClick.
        if (left != null) {
            left.setOnClickListener(this);
        }
        right = view.findViewById(R.id.layout_right);
        mRightText = (TextView) view.findViewById(R.id.text_right);

        tv_TitleName = (TextView) view.findViewById(R.id.text_center);
        if (tv_TitleName != null) {
            tv_TitleName.setText(getFragmentName());
        }
    }


    /**
     * http请求
     *
     * @param url     请求地址
     * @param reqNo   请求编号
     * @param request 请求参数
     */
    protected void httpRequest(String url, int reqNo, RequestParams request) {
        // Passing this as callback sends the reply to this fragment's onUpdateUI under reqNo.
        if (mOwnActivity != null) {
            mOwnActivity.httpClientRequest(url, this, reqNo, request);
        } else {
            tips("Activity实例获取失败!");
        }

    }

    /**
     * http请求
     *
     * @param url     请求地址
     * @param reqNo   请求编号
     * @param request 请求参数
     */
    protected void httpPostRequest(String url, int reqNo, RequestParams request) {
        if (mOwnActivity != null) {
            mOwnActivity.httpClientPostRequest(url, this, reqNo, request);
        } else {
            tips("Activity实例获取失败!");
        }
    }

    /**
     * 提示
     *
     * @param tipsMsg 内容
     */
    public void tips(CharSequence tipsMsg) {
        // One Toast is reused, so a new message replaces the shown text instead of queueing
        // another toast.
        if (mToast == null) {

            mToast = Toast.makeText(getActivity(), tipsMsg, Toast.LENGTH_LONG);

        } else {

            mToast.setText(tipsMsg);
            mToast.setDuration(Toast.LENGTH_LONG);
        }

        mToast.show();
    }

    /**
     * 在指定位置提示
     *
     * @param tipsMsg 内容
     * @param type    指定position（如：Gravity.CENTER）
     */
    public void tips(CharSequence tipsMsg, final int type) {
        if (positionToast == null) {
            positionToast = Toast.makeText(getActivity(), tipsMsg, Toast.LENGTH_SHORT);
            positionToast.setGravity(type, 0, 0);
        } else {
            positionToast.setText(tipsMsg);
            positionToast.setDuration(Toast.LENGTH_SHORT);
            // Gravity is reapplied on reuse so a new type takes effect; offsets are always 0.
            positionToast.setGravity(type, 0, 0);
        }
        positionToast.show();
    }


    /**
     * 加载进度条自动展示隐藏
     *
     * @param progressView 指定需要显示加载效果的View
     * @param isShow       该形参指定加载框的显示或隐藏（true：显示，false：隐藏）
     */
    public void setProgressShow(View progressView, boolean isShow) {
        if (isShow) {

            // INVISIBLE counts as not visible and becomes VISIBLE; hiding uses GONE, so the view
            // also gives up its layout space.
            if (progressView.getVisibility() != View.VISIBLE) {

                progressView.setVisibility(View.VISIBLE);
            }

        } else {

            if (progressView.getVisibility() == View.VISIBLE) {

                progressView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取请求接口的通用参数
     */

    public RequestParams getCommonParams() {

        return Utils.getCommonParams();
    }

    /**
     * 返回该页面的Title标题
     */
    public abstract String getFragmentName();

    /**
     * 返回该页面的布局ID
     */
    protected abstract int getViewId();


    @Override
    public void onResume() {
        super.onResume();
        // Same name as in onPause, so each page start pairs with its end.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

}
