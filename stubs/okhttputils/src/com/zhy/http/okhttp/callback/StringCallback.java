/*
 * Stand-in for com.zhy:okhttputils (not served): just the chain the app calls, handing on to okhttp3.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Receives the outcome of a request on the main thread.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
