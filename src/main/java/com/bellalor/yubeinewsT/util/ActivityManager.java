/*
 * Keeps a stack of open activities in a lazily created singleton, so the app can finish the top
 * screen or every tracked screen. Each activity is pushed at most once, and finish() and
 * finishAll() pop entries and call Activity.finish on them.
 */
package com.bellalor.yubeinewsT.util;

import android.app.Activity;

import java.util.Stack;

public class ActivityManager {

	private ActivityManager() {

	}

	private static ActivityManager mInstance = null;

	public static ActivityManager get() {
		if (mInstance == null) {
			synchronized (ActivityManager.class) {
				if (mInstance == null) {
					mInstance = new ActivityManager();
				}
			}
		}
		return mInstance;
	}

	private Stack<Activity> screenStack = new Stack<Activity>();

	/**
	 * 获取栈顶界面
	 */
	public Activity peekScreenStack() {
		return screenStack.isEmpty() ? null : screenStack.peek();
	}

	/**
	 * 界面出栈,删除并获取栈顶元素
	 */
	public Activity popScreenStack() {
		return screenStack.isEmpty() ? null : screenStack.pop();
	}

	/**
	 * 入栈，将元素压入栈顶
	 * 
	 * @param activity
	 */
	public void pushScreenStack(Activity activity) {
		// contains compares with equals, so pushing an activity already on the stack leaves its
		// position unchanged.
		if (!screenStack.contains(activity))
			screenStack.push(activity);
	}

	/**
	 * 移除栈顶界面
	 */
	public Activity finish() {
		Activity activity = peekScreenStack();
		if (activity != null) {
			popScreenStack().finish();
		}
		// Returns the finished activity, or null when the stack was empty.
		return activity;
	}
	/**
	 * 移除所有界面
	 */
	public void finishAll() {
		if (!isEmpty()) {
			// Finishes activities from the most recently pushed down to the first.
			while (peekScreenStack() != null) {
				popScreenStack().finish();
			}
		}
	}

	/**
	 * 是否栈为空
	 */
	public boolean isEmpty() {
		return screenStack.empty();
	}
}
