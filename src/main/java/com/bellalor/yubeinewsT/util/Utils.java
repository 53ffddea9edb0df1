/*
 * Static helpers shared across the app: reading the channel and version, building the user-agent
 * and common request parameters, parsing the channel XML table, converting dp to pixels, loading
 * images into views and formatting the current time.
 */
package com.bellalor.yubeinewsT.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Xml;
import android.widget.ImageView;

import com.bellalor.yubeinewsT.YuBeiNewsTApplication;
import com.bellalor.yubeinewsT.net.synchttp.RequestParams;
import com.bellalor.yubeinewsT.statistics.bean.ChannelDataBean;
import com.bellalor.yubeinewsT.statistics.utils.StatisticsUtils;
import com.bellalor.yubeinewsT.util.sync.AsynImageLoader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具
 */
public class Utils {

	/**
	 * 渠道名，取自清单的 UMENG_CHANNEL
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getString returns null when the meta-data has no UMENG_CHANNEL key.
			return info.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// An empty channel is returned when the package lookup fails.
			return "";
		}
	}

	/**
	 * 版本名，如 1.0.1
	 */
	public static String getVersion(Context context) {
		// Delegates to StatisticsUtils, so a failed package lookup surfaces as
		// IllegalStateException from there.
		return StatisticsUtils.get().getVersion(context);
	}

	public static String getUserAgentString(Context context) {
		// For package pkg, version 1.0.1, release 9 and model X this gives "pkg/1.0.1 (Android 9;
		// X)".
		return context.getPackageName() + "/" + getVersion(context) + " (Android "
				+ Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
	}

	/**
	 * 解析渠道表：&lt;channel code="渠道" position="位置编码"/&gt;
	 */
	public static List<ChannelDataBean> parseStatisticsXml(InputStream in)
			throws XmlPullParserException, IOException {
		List<ChannelDataBean> list = new ArrayList<ChannelDataBean>();
		XmlPullParser parser = Xml.newPullParser();
		// An explicit encoding makes the parser read UTF-8 regardless of any encoding declared in
		// the XML.
		parser.setInput(in, "UTF-8");
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			// Only channel start tags produce entries; other tags and text are skipped.
			if (type == XmlPullParser.START_TAG && "channel".equals(parser.getName())) {
				ChannelDataBean bean = new ChannelDataBean();
				bean.setCode(parser.getAttributeValue(null, "code"));
				bean.setPosition(parser.getAttributeValue(null, "position"));
				list.add(bean);
			}
		}
		// The stream is closed here after a full parse; when parsing throws, closing is left to
		// the caller.
		in.close();
		return list;
	}

	public static boolean notEmpty(String str) {
		// True for any non-null string with at least one character; whitespace counts as content.
		return !TextUtils.isEmpty(str);
	}

	/**
	 * 每个请求都带的参数：平台、版本和渠道
	 */
	public static RequestParams getCommonParams() {
		RequestParams params = new RequestParams();
		// The values come from static application fields at call time, so those fields must be set
		// before the first request.
		params.add("platform", "android");
		params.add("version", YuBeiNewsTApplication.APP_VERSION);
		params.add("channel", YuBeiNewsTApplication.mAppChannel);
		return params;
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.0 and so 5, where truncation alone would give 4.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 先显示默认图，图片下载后按 width x height 显示；View 已换给别的URL时不再设置
	 */
	public static void downLoadImg(AsynImageLoader loader, final ImageView imageView,
			final String url, int defaultResId, Context context, final int width, final int height) {
		// The tag is set before loadBitmap so it is already in place even if the callback runs at
		// once.
		imageView.setTag(url);
		// The default image replaces any picture a reused view still shows, until the download
		// arrives.
		imageView.setImageResource(defaultResId);
		loader.loadBitmap(url, new AsynImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap bitmap) {
				if (url.equals(imageView.getTag())) {
					// Scales to exactly width x height, ignoring aspect ratio, with filtering on;
					// both sizes must be positive.
					imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
				}
			}
		});
	}

	/**
	 * 当前时间，用于显示刷新时间
	 */
	public static String getNowTime() {
		// A new formatter on each call, giving month-day and 24-hour time in the default time
		// zone.
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}
}
