/*
 * Both checks hinge on API level 5 (ECLAIR), so shouldShowFallback is true only below it, where
 * the error toast is shown instead.
 */
package com.garrevik.app.christmas.pets.wallpapers;

import android.app.Activity;
import android.os.Build;
import android.widget.Toast;

/**
 * What the platform offers for setting the wallpaper.
 */
public final class WallpaperHelper {

	/** @return true where WallpaperManager.setStream exists */
	public static boolean hasStreamSupport() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}

	/** @return true when the wallpaper can't be set directly from the photo */
	public static boolean shouldShowFallback() {
		return !hasStreamSupport();
	}

	public static void showFallback(Activity activity) {
		Toast.makeText(activity, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	}
}
