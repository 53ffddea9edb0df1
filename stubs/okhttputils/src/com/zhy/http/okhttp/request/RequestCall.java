/*
 * Stand-in for com.zhy:okhttputils (not served): just the chain the app calls, handing on to okhttp3.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a built request on the shared client and reports to the callback on the main thread
 * (id 0). A non-2xx answer is reported through onError.
 */
public class RequestCall {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Only onResponse and onError are ever called, each posted to the main looper with id 0. The
     * library's execute also calls the callback's onBefore and onAfter around the request, which
     * this stub does not do.
     */
    public void execute(final StringCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                postError(mainHandler, callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        postError(mainHandler, callback, call, new IOException("HTTP " + r.code()));
                        return;
                    }
                    final String body = r.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body, 0);
                        }
                    });
                } catch (IOException e) {
                    postError(mainHandler, callback, call, e);
                }
            }
        });
    }

    private static void postError(Handler mainHandler, final StringCallback callback, final Call call, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
