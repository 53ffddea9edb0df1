/*
 * Process-wide singleton for shared app data: web text-zoom percentages, a channel table parsed
 * lazily from the statistics.xml asset and keyed by channel code, a cached device id, and the
 * first-launch flag kept in the yubeizixun preferences. The channel table and the first-launch
 * flag reach the context through YuBeiNewsTApplication.getInstance(), so they need the application
 * to have set its instance first.
 */
package com.bellalor.yubeinewsT;

import android.content.Context;
import android.text.TextUtils;

import com.bellalor.yubeinewsT.service.SystemService;
import com.bellalor.yubeinewsT.statistics.bean.ChannelDataBean;
import com.bellalor.yubeinewsT.util.PreferencesUtil;
import com.bellalor.yubeinewsT.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 全局数据
 */
public class GlobalData {
    private static GlobalData instanse;

    private GlobalData() {
    }

    /**
     * Creates the single instance on first use, taking the class lock only while the field is
     * still null.
     */
    public static GlobalData get() {
        if (instanse == null) {
            synchronized (GlobalData.class) {
                if (instanse == null) {
                    instanse = new GlobalData();
                }
            }
        }
        return instanse;
    }

    public int mWebTextZoomMid = 120;

    public int mWebTextZoomSmall = 100;

    public int mWebTextZoomBig = 150;

    /**
     * Starts at the middle size of 120; the small (100) and big (150) fields are the other
     * choices.
     */
    public int mWebTextZoom = mWebTextZoomMid;

    private Map<String, ChannelDataBean> channelMap = new HashMap<String, ChannelDataBean>();

    private String deviceId;

    /**
     * 获取统计渠道表信息
     *
     * @return
     */
    public Map<String, ChannelDataBean> getChannelMap() {
        if (channelMap.isEmpty()) {
            synchronized (channelMap) {
                // Checked again inside the lock so that two threads that both saw an empty map do
                // not both parse the file. On an XML or IO error the trace is printed and the map
                // stays empty, so the next call tries the load again. A later entry with the same
                // code overwrites an earlier one.
                if (channelMap.isEmpty()) {
                    try {
                        InputStream in = YuBeiNewsTApplication.getInstance().getAssets().open("statistics.xml");
                        List<ChannelDataBean> tmp = Utils.parseStatisticsXml(in);
                        in.close();
                        for (ChannelDataBean bean : tmp)
                            channelMap.put(bean.getCode(), bean);
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return channelMap;
    }

    /**
     * 这个是获取手机唯一标识
     *
     * @param context
     * @return
     */
    public String getDeviceId(Context context) {
        // The id is cached after the first non-empty result; an empty or null answer is fetched
        // again on the next call.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SystemService.get().getDeviceId(context);
        }
        return deviceId;
    }

    /**
     * 是否为首次打开该应用
     */
    private boolean isFirstStart = true;

    public boolean isFirstStart() {
        // Reads the stored flag on each call and defaults to true when nothing is saved; once
        // saveIsFirstStart writes false, it returns false from then on.
        isFirstStart = PreferencesUtil.getSharedPreferencesBooleanValue("yubeizixun", "isFirstStart", true, YuBeiNewsTApplication.getInstance());
        return isFirstStart;
    }

    public void saveIsFirstStart() {
        PreferencesUtil.putSharedPreferencesValue("yubeizixun", "isFirstStart", false, YuBeiNewsTApplication.getInstance());
    }
}
