/*
 * Uses the same ECLAIR threshold as WallpaperHelper, so isWallpaperBlocked always equals
 * WallpaperHelper.shouldShowFallback.
 */
package com.garrevik.app.christmas.pets.wallpapers;

import android.os.Build;

/**
 * Tells whether this device can have its wallpaper set at all.
 */
public final class WallpaperRestrictions {

	/** @return true where the platform has no WallpaperManager (before Android 2.0) */
	public static boolean isWallpaperBlocked() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
	}
}
