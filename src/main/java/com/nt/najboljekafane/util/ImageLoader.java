/*
 * Loads images for views such as grid cells. A cache hit is set at once; a miss is fetched on one
 * of three pool threads, decoded, cached, then posted to the main looper. The view's tag records
 * the URL it last asked for, so a recycled view that has since asked for another URL ignores the
 * earlier result.
 */
package com.nt.najboljekafane.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images off the UI thread into a memory cache, and sets each on its view while that
 * view (its tag) still wants that URL.
 */
public class ImageLoader {

	private Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private ExecutorService executor = Executors.newFixedThreadPool(3);
	private Handler handler;

	public ImageLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageView.setTag(url);
		// Clears the old picture so a recycled view shows nothing while it loads.
		imageView.setImageDrawable(null);
		if (memoryCache.containsKey(url)) {
			imageView.setImageBitmap(memoryCache.get(url));
			return;
		}
		executor.execute(new Runnable() {

			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					memoryCache.put(url, BitmapFactory.decodeStream(in));
				} catch (Exception e) {
					// A failed download caches nothing and leaves the view blank; a later call for
					// the same URL tries again.
					return;
				}
				handler.post(new Runnable() {

					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(memoryCache.get(url));
						}
					}
				});
			}
		});
	}
}
