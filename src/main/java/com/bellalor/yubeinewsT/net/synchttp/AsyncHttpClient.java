package com.bellalor.yubeinewsT.net.synchttp;

/**
 * 应用使用的异步http客户端（android-async-http 1.4.4）
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
