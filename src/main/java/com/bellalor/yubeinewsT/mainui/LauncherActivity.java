/*
 * Splash screen with a tappable skip countdown that then opens MainActivity. onCreate records a
 * launch event, marks first startup once through GlobalData, and starts a 2100 ms countdown that
 * ticks every 700 ms. When the countdown finishes, or when the label is tapped, MainActivity opens
 * and this screen closes. A USERACTION_UPLOAD_TASK update restarts the countdown at 2500 ms.
 */
package com.bellalor.yubeinewsT.mainui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.bellalor.yubeinewsT.GlobalData;
import com.bellalor.yubeinewsT.R;
import com.bellalor.yubeinewsT.base.page.BaseActivity;
import com.bellalor.yubeinewsT.common.constant.Constants;
import com.bellalor.yubeinewsT.statistics.service.StatisticsService;
import com.bellalor.yubeinewsT.util.CountTimerDown;

public class LauncherActivity extends BaseActivity {

    private CountTimerDown ct;
    private TextView tv_launcher_time;
    /**
     * Sent to StatisticsService.onLaunch: "1" only on the run that saves the first-start flag,
     * otherwise "0".
     */
    private String isFirstStartup = "0";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jyj_launcher);
        tv_launcher_time = (TextView)findViewById(R.id.tv_launcher_time);
        tv_launcher_time.setVisibility(View.VISIBLE);
        tv_launcher_time.setOnClickListener(this);

        com.umeng.analytics.MobclickAgent.onEvent(this, "launch");
        if(GlobalData.get().isFirstStart()) {
            isFirstStartup = "1";
            GlobalData.get().saveIsFirstStart();
        }
        initTimer(2100, 700);
    }

    private void initTimer(long timerLong, final long timerInterval) {
        // The launch is reported on every call, so a restart from onUpdateUI reports it again.
        StatisticsService.get().onLaunch(isFirstStartup);

        // A countdown still running is replaced, so only one opens MainActivity.
        if(ct != null) {
            ct.cancel();
        }
        ct = new CountTimerDown(timerLong, timerInterval);
        ct.setCallback(new CountTimerDown.TimeCallBack() {

            @Override
            public void timeTick(long millisUntilFinished) {
                if(tv_launcher_time != null) {
                    // Integer division gives whole intervals left, for example 2100 / 700 = 3 and
                    // 1300 / 700 = 1.
                    tv_launcher_time.setText(millisUntilFinished/timerInterval + "秒跳过");
                }
            }

            @Override
            public void timeFinish() {
                startActivity(new Intent(LauncherActivity.this, MainActivity.class));
                finishScreen();
            }
        });
        ct.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_launcher_time:
                if(ct != null) {
                    // Cancelling before opening MainActivity stops timeFinish from opening it a
                    // second time.
                    ct.cancel();
                }
                startActivity(new Intent(this, MainActivity.class));
                finishScreen();
                break;
        }
    }

    @Override
    public void onUpdateUI(int taskId, Object data) {
        if(taskId == Constants.USERACTION_UPLOAD_TASK) {
            initTimer(2500, 700);
        }
    }

    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("LauncherActivity");
    }

    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("LauncherActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the launcher, for example with Back, stops the countdown.
        if(ct != null) {
            ct.cancel();
        }
    }
}
