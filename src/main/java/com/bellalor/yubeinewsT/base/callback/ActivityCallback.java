/*
 * Lets a screen receive a request's result, keyed by its request number.
 */
package com.bellalor.yubeinewsT.base.callback;

/**
 * 对界面进行回调
 */
public interface ActivityCallback {

    public void onUpdateUI(int requestNo, Object result);
}
