/*
 * Stand-in for a class of Android 16 that Robolectric 4.18.1's WallpaperManager shadow names in
 * its method signatures but that the SDK 35 Android jar lacks: without it WallpaperManager can't
 * load under Robolectric. Nothing calls it.
 */
package android.app.wallpaper;

/**
 * Declares no members, so the type exists only to be named.
 */
public final class WallpaperDescription {
}
