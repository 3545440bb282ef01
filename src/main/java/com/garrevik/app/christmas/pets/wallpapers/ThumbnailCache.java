/*
 * Decodes downsampled thumbnails of assets and keeps up to 64 of them in one process-wide LRU
 * cache reached through getInstance. On a hit, load returns the thumbnail at once. On a miss it
 * queues a decode on a single background thread, caches the result and posts it to the callback on
 * the main thread. A miss asked for twice before the first decode ends is decoded twice.
 */
package com.garrevik.app.christmas.pets.wallpapers;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's cache of scaled-down photo thumbnails, keyed by asset path.
 */
public final class ThumbnailCache {

	private static final int THUMBNAIL_SIZE = 256; // longest side wanted, in pixels

	private static ThumbnailCache instance;

	private final Resources resources;
	private final AssetManager assets;
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(64);
	private final ExecutorService loader = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ThumbnailCache(Context context) {
		resources = context.getResources();
		assets = context.getAssets();
	}

	public static synchronized ThumbnailCache getInstance(Context context) {
		if(instance == null) {
			// Keeping the application context means the singleton holds no activity.
			instance = new ThumbnailCache(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the cached thumbnail of an asset. When there is none, it is loaded in the
	 * background and handed to the callback on the main thread, and null is returned.
	 */
	public BitmapDrawable load(final String assetName, final ThumbnailLoadCallback callback) {
		BitmapDrawable cached = cache.get(assetName);
		if(cached != null) {
			return cached;
		}

		loader.execute(new Runnable() {
			public void run() {
				final BitmapDrawable image = decode(assetName);
				// A failed decode caches nothing and never calls back.
				if(image == null) {
					return;
				}
				cache.put(assetName, image);
				mainHandler.post(new Runnable() {
					public void run() {
						callback.onThumbnailLoaded(image);
					}
				});
			}
		});
		return null;
	}

	private BitmapDrawable decode(String assetName) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = assets.open(assetName);
			// This first pass fills only outWidth and outHeight; the stream is reopened afterwards
			// because this one has been read.
			BitmapFactory.decodeStream(in, null, options);
			in.close();

			options.inSampleSize = 1;
			// Doubles the sample size while the halved result would still reach 256 px. A 1000x800
			// photo stops at 2 (1000/4 = 250) and decodes to about 500x400. The longest side ends
			// between 256 and 511 unless the photo is already smaller.
			while(Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= THUMBNAIL_SIZE) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			in = assets.open(assetName);
			BitmapDrawable image = new BitmapDrawable(resources, BitmapFactory.decodeStream(in, null, options));
			in.close();
			return image.getBitmap() == null ? null : image;
		} catch(IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
