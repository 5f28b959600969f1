package com.my.staticadd.introduction.lazyloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads and decodes images off the main thread and hands each bitmap (null when it fails) to
 * its listener on the main thread; with cache set, the image is kept in memory for the next load.
 */
public class ImageLoader {

	public static interface IOnBitmapDoneListner {
		public void onComplete(Bitmap mBitmap);
	}

	/**
	 * Shared by every loader for the life of the process; nothing is ever removed.
	 */
	private static final Map<String, Bitmap> CACHE = new HashMap<String, Bitmap>();

	public ImageLoader(Context context) {
	}

	public void startLazyLoading(final String url, ImageView view, final boolean cache,
			final IOnBitmapDoneListner listener) {
		// startLazyLoading must be called on the main thread, as AsyncTask.execute requires.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				// A cached image is returned even when cache is false.
				synchronized (CACHE) {
					if (CACHE.containsKey(url)) {
						return CACHE.get(url);
					}
				}
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
				}
				// Failures are never cached, so the next load tries again. Two loads of one
				// address at once both download.
				if (bitmap != null && cache) {
					synchronized (CACHE) {
						CACHE.put(url, bitmap);
					}
				}
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				listener.onComplete(bitmap);
			}
		}.execute();
	}
}
