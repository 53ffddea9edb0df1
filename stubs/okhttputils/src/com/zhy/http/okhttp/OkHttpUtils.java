/*
 * Stand-in for com.zhy:okhttputils (not served): just the chain the app calls, handing on to okhttp3.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    /**
     * Starts a form POST.
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
