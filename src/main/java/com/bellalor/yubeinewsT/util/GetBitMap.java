/*
 * Eagerly created singleton that starts a download through the application's shared image loader.
 * When a bitmap arrives, it sends a message carrying the view and URL, not the bitmap, to the
 * given Handler, so the result is handled on that Handler's thread.
 */
package com.bellalor.yubeinewsT.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.bellalor.yubeinewsT.YuBeiNewsTApplication;
import com.bellalor.yubeinewsT.util.sync.AsynImageLoader;

/**
 * 预先下载图片，下载完成后把 BitMapMsg 发给调用方的 Handler
 */
public class GetBitMap {

	private static GetBitMap mInstance = new GetBitMap();

	private GetBitMap() {
	}

	public static GetBitMap instance() {
		return mInstance;
	}

	/**
	 * 下载完成的消息，obj 为 BitMapMsg
	 */
	public static class BitMapMsg {
		public ImageView mImgView;
		public String path;

		public BitMapMsg(ImageView imgView, String path) {
			this.mImgView = imgView;
			this.path = path;
		}
	}

	/**
	 * @param context 上下文
	 * @param handler 接收消息的Handler
	 * @param path    图片URL
	 * @param what    消息编号
	 * @param imgView 显示图片的View
	 */
	public void add(Context context, final Handler handler, final String path, final int what,
			final ImageView imgView) {
		YuBeiNewsTApplication.mImgAsyn.loadBitmap(path, new AsynImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Bitmap bitmap) {
				// The receiver tells requests apart by what and reads the view and path from obj;
				// the bitmap itself does not travel in the message.
				handler.obtainMessage(what, new BitMapMsg(imgView, path)).sendToTarget();
			}
		});
	}
}
