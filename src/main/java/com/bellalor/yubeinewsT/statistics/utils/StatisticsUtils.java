/*
 * Lazily created singleton for app and device facts used in statistics: version code and version
 * name from this package's PackageInfo, the ANDROID_ID setting, and timestamp formatting. Both
 * version lookups share getPackageInfo, which queries the PackageManager on every call.
 */
package com.bellalor.yubeinewsT.statistics.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StatisticsUtils {

    private StatisticsUtils() {

    }

    private static StatisticsUtils instance = null;

    public static StatisticsUtils get() {
        if (instance == null) {
            synchronized (StatisticsUtils.class) {
                if (instance == null) {
                    instance = new StatisticsUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 本应用的包信息
     */
    private PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package name is expected to succeed, so a failure is
            // rethrown as an unchecked exception rather than a checked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return 版本号（versionCode）
     */
    public String getVersionCode(Context context) {
        // versionCode is an int, so a code of 12 comes back as "12".
        return String.valueOf(getPackageInfo(context).versionCode);
    }

    /**
     * @return 版本名（versionName）
     */
    public String getVersion(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * @return 设备标识（ANDROID_ID）
     */
    public String getDeviceId(Context context) {
        // Read directly from system settings each time; nothing is stored in this class.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 按指定格式格式化时间戳
     *
     * @param timestamp 毫秒时间戳
     * @param pattern   SimpleDateFormat 格式
     */
    public String formatTimestamp(long timestamp, String pattern) {
        // A new SimpleDateFormat on each call avoids sharing an instance, which is not
        // thread-safe. The device's default locale and time zone apply, so the same timestamp can
        // format differently on two devices.
        return new SimpleDateFormat(pattern).format(new Date(timestamp));
    }
}
