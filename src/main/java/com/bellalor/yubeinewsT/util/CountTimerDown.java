/*
 * Passes the ticks and the finish of an Android CountDownTimer on to a TimeCallBack listener.
 * setCallback must be called before the timer starts, because onTick and onFinish call the
 * callback without a null check.
 */
package com.bellalor.yubeinewsT.util;

import android.os.CountDownTimer;

public class CountTimerDown extends CountDownTimer{

	public CountTimerDown(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}
	private TimeCallBack callback;
	public interface TimeCallBack{
		public void timeFinish();
		public void timeTick(long millisUntilFinished);
	}
	public void setCallback(TimeCallBack timeCallBack)
	{
		this.callback = timeCallBack;
	}
	@Override
	public void onFinish() {
		callback.timeFinish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		callback.timeTick(millisUntilFinished);
	}
}
