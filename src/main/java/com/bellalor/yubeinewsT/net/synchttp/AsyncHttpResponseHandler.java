package com.bellalor.yubeinewsT.net.synchttp;

/**
 * 异步http请求的回调（android-async-http 1.4.4），在创建它的线程上回调
 */
public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
