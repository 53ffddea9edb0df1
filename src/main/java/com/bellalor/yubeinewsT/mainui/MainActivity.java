/*
 * Main screen with four fragment tabs in a pager, driven by a top RadioGroup, and a bottom bar
 * with a download button. Each checked radio button maps to a fixed page index. Leaving the
 * live-info tab for the exclusive or calendar tab calls onPause on that fragment. Back presses go
 * through ScreenManager, and two presses within 800 ms exit the app.
 */
package com.bellalor.yubeinewsT.mainui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bellalor.yubeinewsT.R;
import com.bellalor.yubeinewsT.activity.fragment.CalendaWebFrag;
import com.bellalor.yubeinewsT.activity.fragment.ExclusiveFragment;
import com.bellalor.yubeinewsT.activity.fragment.ExpressFragment;
import com.bellalor.yubeinewsT.activity.fragment.InfoLiveFragment;
import com.bellalor.yubeinewsT.base.page.BaseActivity;
import com.bellalor.yubeinewsT.base.page.BaseFragment;
import com.bellalor.yubeinewsT.common.constant.Constants;
import com.bellalor.yubeinewsT.common.view.MyNoScrollViewPager;
import com.bellalor.yubeinewsT.statistics.service.StatisticsService;
import com.bellalor.yubeinewsT.util.ScreenManager;

public class MainActivity extends BaseActivity {


    private NewsPagerAdapter mAdapter;
    private MyNoScrollViewPager mViewPager;
    private View top;
    private RadioGroup rg_news_top;
    /**
     * The time of the last Back press that showed the exit tip, used to detect a second press.
     */
    private long firstTime = 0;
    /**
     * The array order defines the page indexes that MyCheckListener uses: express 0, exclusive 1,
     * live info 2, calendar 3.
     */
    private BaseFragment[] frag_array;

    /**
     * Kept as a field so the check listener can pause this exact instance when its tab is left.
     */
    private InfoLiveFragment infoLiveFragment = new InfoLiveFragment();

    private int pageIndex = 0;
    /**
     * The index selected before the current change. Only the value 2, the live-info tab, triggers
     * a pause.
     */
    private int previousChecked = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jyj_news);
        initPage();
        initView();
    }

    private void initPage() {
        frag_array = new BaseFragment[]{new ExpressFragment(), new ExclusiveFragment(), infoLiveFragment, new CalendaWebFrag()};
    }

    private void initView() {
        top = findViewById(R.id.jyj_news_top);
        rg_news_top = (RadioGroup) top.findViewById(R.id.rg_news_top);
        mViewPager = (MyNoScrollViewPager) findViewById(R.id.news_viewpager);
        mAdapter = new NewsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        rg_news_top.setOnCheckedChangeListener(new MyCheckListener());

        RelativeLayout bottom = (RelativeLayout)findViewById(R.id.bottom);
        Button download = (Button)findViewById(R.id.btn_download);

        // Returning true consumes every touch on the bottom bar, so touches don't reach views
        // behind it.
        bottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        download.setOnClickListener(this);

    }

    public boolean goBack() {
        return ScreenManager.get().backFragment();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                com.umeng.analytics.MobclickAgent.onEvent(this, "download");
                // The click is counted in both analytics services before the download page opens
                // with an ACTION_VIEW intent.
                StatisticsService.get().onEvent("click_yubeiApp_download");
                Uri uri = Uri.parse("http://static.news-app.example/activity/download.html");
                Intent download = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(download);
                break;
        }
    }

    @Override
    public void onUpdateUI(int taskId, Object data) {
        // The upload-task callback opens the same download page without recording the click
        // events.
        if(taskId == Constants.USERACTION_UPLOAD_TASK) {
            Uri uri = Uri.parse("http://static.news-app.example/activity/download.html");
            Intent download = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(download);
        }
    }

    class NewsPagerAdapter extends FragmentPagerAdapter {

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same instances created in initPage, so each tab keeps one fragment.
            return frag_array[position];
        }

        @Override
        public int getCount() {
            return frag_array.length;
        }

    }

    class MyCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int radioId) {

            // An unknown id falls to default, leaving pageIndex unchanged, so the pager re-selects
            // the current page.
            switch (radioId) {
                case R.id.rb_news_top_express:
                    pageIndex = 0;
                    previousChecked = pageIndex;
                    break;

                case R.id.rb_news_top_exclusive:
                    // Moving away from index 2 pauses the live fragment. Moving to express (case
                    // 0) does not.
                    if (previousChecked == 2) {
                        infoLiveFragment.onPause();
                    }
                    pageIndex = 1;
                    previousChecked = pageIndex;
                    break;

                case R.id.rb_news_top_video:
                    pageIndex = 2;
                    previousChecked = pageIndex;
                    break;

                case R.id.rb_news_top_calenda:
                    if (previousChecked == 2) {
                        infoLiveFragment.onPause();
                    }
                    pageIndex = 3;
                    previousChecked = pageIndex;
                    break;
                default:
                    break;
            }
            mViewPager.setCurrentItem(pageIndex);
        }
    }

    /**
     * Only a first, non-repeated Back press is consumed here. Other keys return false without
     * calling super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dealt = true;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) { // 单击返回
            // The exit tip and exit only happen when backFragment returns true. Otherwise Back is
            // still consumed and nothing else happens here.
            if (goBack()) {
                long secondTime = System.currentTimeMillis();
                // For example, a press 500 ms after the tip calls exitSystem. One 900 ms after
                // shows the tip again and resets firstTime.
                if (secondTime - firstTime > 800) {
                    tips("再按一次退出");
                    firstTime = secondTime;
                } else {
                    exitSystem();
                }
            }
        } else {
            dealt = false;
        }
        return dealt;
    }

}
