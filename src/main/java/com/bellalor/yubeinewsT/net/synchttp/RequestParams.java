package com.bellalor.yubeinewsT.net.synchttp;

/**
 * 请求参数（android-async-http 1.4.4）
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

    /**
     * 接口的参数都只有一个值，按 key=value 发送，而不是库的 key[] 数组形式
     */
    @Override
    public void add(String key, String value) {
        put(key, value);
    }
}
