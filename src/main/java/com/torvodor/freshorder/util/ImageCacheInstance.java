/*
 * A singleton that holds a byte-sized LRU bitmap cache and a Volley ImageCache adapter over it.
 * initImageCache must run before getImageCache or getLruCache return anything but null, and it
 * sets maxSize before building the LRU cache because the cache reads it.
 */
package com.torvodor.freshorder.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class ImageCacheInstance {
	private static ImageCacheInstance imageCacheInstance;
	public static ImageCacheInstance getInstance() {
		// Lazily created and not synchronized.
		if (imageCacheInstance == null) {
			imageCacheInstance = new ImageCacheInstance();
		}
		return imageCacheInstance;
	}
	
	private int maxSize;
	private LruCache<String, Bitmap> lrucache;
	private ImageLoader.ImageCache imgCache;

	public void initImageCache() {
		// 8 * 1024 * 1024 = 8388608 bytes, which the log reports as 8.
		maxSize = 8 * 1024 * 1024;
		CodeUtil.dBug("mMemoryCache", "maxSize:"+maxSize/1024/1024+"m");
		//你可以根据屏幕的大小去指定，我设置的是8M
		initLruCache();
		imgCache = new ImageLoader.ImageCache() {

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				CodeUtil.dBug("mMemoryCache", "put:"+bitmap.toString());
				lrucache.put(url, bitmap);
			}

			@Override
			public Bitmap getBitmap(String url) {
				return lrucache.get(url);
			}
		};
	}

	
	
	public void initMemoryCache() {
		
	}
	
	public void clearMemoryCache() {
		
	}
	
	public ImageLoader.ImageCache getImageCache() {
		return imgCache;
	}
	
	
	/**
	 * Called alone before initImageCache, maxSize is still 0, and LruCache rejects a maximum size
	 * that is not positive.
	 */
	public void initLruCache() {
		lrucache = new LruCache<String, Bitmap>(maxSize) {

			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The cost is counted in bytes. For example, a bitmap 100 rows high with 400 bytes
				// per row counts as 40000 against the 8 MiB limit.
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
			
		};
	}
	public LruCache getLruCache() {
		return lrucache;
	}
	
}
