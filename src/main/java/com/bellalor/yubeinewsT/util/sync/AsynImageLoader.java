/*
 * Loads network images as Bitmaps on a fixed pool of three worker threads and keeps decoded
 * results in an LRU cache keyed by URL. A cache hit calls back at once on the caller's thread. A
 * miss queues a download, caches a non-null result and posts the callback to the main looper.
 */
package com.bellalor.yubeinewsT.util.sync;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片，加载过的图片按URL缓存
 */
public class AsynImageLoader {

	public interface ImageCallback {
		/**
		 * 在主线程回调，bitmap不为null
		 */
		void imageLoaded(Bitmap bitmap);
	}

	/**
	 * sizeOf is not overridden, so the cache counts entries rather than bytes: the 65th distinct
	 * URL evicts the least recently used bitmap.
	 */
	private final LruCache<String, Bitmap> caches = new LruCache<String, Bitmap>(64);

	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	/**
	 * 有缓存时立即回调，否则在后台下载，成功后在主线程回调；下载失败不回调
	 */
	public void loadBitmap(final String url, final ImageCallback callback) {
		Bitmap cached = caches.get(url);
		if (cached != null) {
			callback.imageLoaded(cached);
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Null covers both an IOException and a stream BitmapFactory cannot decode; in
				// either case nothing is cached and the callback never runs.
				final Bitmap bitmap = download(url);
				if (bitmap != null) {
					caches.put(url, bitmap);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.imageLoaded(bitmap);
						}
					});
				}
			}
		});
	}

	private Bitmap download(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(10 * 1000);
			InputStream in = conn.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
