package com.bellalor.yubeinewsT.net.synchttp;

/**
 * 请求参数（android-async-http 1.4.4）
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
