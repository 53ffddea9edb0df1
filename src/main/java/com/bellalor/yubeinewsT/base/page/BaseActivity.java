/*
 * Base for the app's activities: creation drops the title bar, turns off MobclickAgent's automatic
 * activity timing and registers the activity with ActivityManager, and each start tints the system
 * bars. GET and POST requests go through the application's client. Each outcome reaches an
 * ActivityCallback with the caller's request number: the response text for a 200 reply shaped like
 * a JSON object or array, and null otherwise. One loading dialog is reused and then released in
 * onDestroy, and StatisticsService is told of program finish when the app leaves the foreground or
 * exits.
 */
package com.bellalor.yubeinewsT.base.page;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalor.yubeinewsT.R;
import com.bellalor.yubeinewsT.YuBeiNewsTApplication;
import com.bellalor.yubeinewsT.base.callback.ActivityCallback;
import com.bellalor.yubeinewsT.net.synchttp.AsyncHttpResponseHandler;
import com.bellalor.yubeinewsT.net.synchttp.RequestParams;
import com.bellalor.yubeinewsT.statistics.service.StatisticsService;
import com.bellalor.yubeinewsT.util.ActivityManager;
import com.bellalor.yubeinewsT.util.Utils;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends FragmentActivity implements ActivityCallback, View.OnClickListener {

    private Dialog loadingDialog;
    private SystemBarTintManager tintManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must therefore call setContentView only after super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 在setContentView()方法前调用
        // The fragments report pages themselves with onPageStart and onPageEnd.
        MobclickAgent.openActivityDurationTrack(false);
        addActivity(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 添加到Activity堆栈
     */
    protected void addActivity(Activity activity) {
        ActivityManager.get().pushScreenStack(this);
    }

    /**
     * 注销当前Activity
     */
    public void finishScreen() {
        // onKeyDown routes the back key here, so changing this changes back behavior.
        ActivityManager.get().finish();
    }

    @Override
    public void onUpdateUI(int requestNo, Object result) {

    }


    /**
     * http请求
     *
     * @param url     请求地址
     * @param call    回调接口
     * @param reqNo   请求编号
     * @param request 请求参数
     */
    protected void httpClientPostRequest(String url, final ActivityCallback call, final int reqNo, RequestParams request) {

        // 设置http请求超时时长
        YuBeiNewsTApplication.getInstance().getClient().setTimeout(25 * 1000);
        // The timeout is set to 25 * 1000 on the application's client before every request, and
        // reqNo and call are captured for the handler.
        YuBeiNewsTApplication.getInstance().getClient().post(url, request, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                // Only the POST path shows this toast; GET failures reach the callback silently,
                // and both pass null.
                BaseActivity.this.tips("请求失败");
                call.onUpdateUI(reqNo, null);
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                // Any other status, even another 2xx, gives null just like a failure, so null
                // tells the caller only that no usable body came back.
                if (statusCode == 200) {

                    // This is a shape check, not parsing: {"a":1} and [1,2] pass, while ok, an
                    // empty body or a lone { give null, since a lone { does not end with }.
                    if (Utils.notEmpty(content) && ((content.startsWith("{") && content.endsWith("}")) || (content.startsWith("[") && content.endsWith("]")))) {
                        call.onUpdateUI(reqNo, content);
                    } else {
                        call.onUpdateUI(reqNo, null);
                    }
                } else {
                    call.onUpdateUI(reqNo, null);
                }

            }

        });
    }

    /**
     * http请求
     *
     * @param url     请求地址
     * @param call    回调接口
     * @param reqNo   请求编号
     * @param request 请求参数
     */
    protected void httpClientRequest(String url, final ActivityCallback call, final int reqNo, RequestParams request) {

        // 设置http请求超时时长
        YuBeiNewsTApplication.getInstance().getClient().setTimeout(25 * 1000);
        // Same checks as the POST variant, sent as GET.
        YuBeiNewsTApplication.getInstance().getClient().get(url, request, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                call.onUpdateUI(reqNo, null);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (statusCode == 200) {
                    if (Utils.notEmpty(content) && ((content.startsWith("{") && content.endsWith("}")) || (content.startsWith("[") && content.endsWith("]")))) {
                        call.onUpdateUI(reqNo, content);
                    } else {
                        call.onUpdateUI(reqNo, null);
                    }
                } else {
                    call.onUpdateUI(reqNo, null);
                }
            }

        });
    }

    public void tips(CharSequence tipsMsg) {
        Toast.makeText(this, tipsMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 结束所有Activity，并结束应用进程。
     */
    public void exitSystem() {
        // Statistics go first because killProcess ends the process and nothing after it runs.
        StatisticsService.get().onProgramFinish();
        ActivityManager.get().finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private boolean isAppInForeground() {
        // Since Android 5.0 the running tasks list only this app's own, so the importance of the
        // app's own process tells whether it is still in front.
        android.app.ActivityManager.RunningAppProcessInfo process = new android.app.ActivityManager.RunningAppProcessInfo();
        android.app.ActivityManager.getMyMemoryState(process);
        return process.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping one activity because another of the app's own comes up leaves the process in
        // front, so only leaving the app, for example via Home, reports finish.
        if(!isAppInForeground()){
            StatisticsService.get().onProgramFinish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog along with the activity; a later showProgressDialog builds a new
        // one.
        dismissProgressDialog();
    }


    @Override
    protected void onStart() {
        super.onStart();
        setSystemBarState();
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String msg) {
        // The dialog is built once and reused; later calls change only its text, and touches
        // outside do not cancel it.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.progress_dialog);
            loadingDialog.setContentView(R.layout.loading_process_dialog_anim);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        // The layout must contain a TextView with id text_hold, or else text is null and setText
        // throws.
        TextView text = (TextView) loadingDialog.getWindow().findViewById(R.id.text_hold);
        text.setText(msg);
        loadingDialog.show();
    }

    /**
     * 隐藏Dialog
     */
    public void hideProgressDialog() {
        // Keeps the instance for reuse, and does nothing if no dialog exists or it is already
        // hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 释放loadingDialog
     */
    private void dismissProgressDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    public void setSystemBarState() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19; below that only the tint manager is set
        // up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        // A new manager is made on every onStart, so getTintManager returns null before the first
        // start.
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(getResources().getColor(R.color.background_top));

    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // OR sets only this bit and AND with its complement clears only it, keeping the other
            // flags; nothing changes until setAttributes writes them back.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public SystemBarTintManager getTintManager() {
        return tintManager;
    }

    /**
     * 点击返回后结束当前Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Returning true consumes the back key, so super's default back handling never runs for
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishScreen();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
