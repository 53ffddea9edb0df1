/*
 * Stand-in for com.zhy:okhttputils (not served): just the chain the app calls, handing on to okhttp3.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Collects tag, url and form fields of a POST.
 */
public class PostFormBuilder {

    private Object tag;
    private String url;
    private final FormBody.Builder form = new FormBody.Builder();

    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        form.add(key, val);
        return this;
    }

    public RequestCall build() {
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .post(form.build())
                .build();
        return new RequestCall(request);
    }
}
