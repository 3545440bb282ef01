/*
 * Stand-in for the ad service, which is not part of this project: it makes no network call
 * and leaves the ad container empty.
 */
package com.garrevik.app.christmas.pets.wallpapers;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {

	public static void loadAd(Activity activity, LinearLayout adContainer) {
	}
}
