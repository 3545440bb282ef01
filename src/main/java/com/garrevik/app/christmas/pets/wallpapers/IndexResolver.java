/*
 * Lets the detail screen find its photo; an intent without the extra selects position 0.
 */
package com.garrevik.app.christmas.pets.wallpapers;

import android.app.Activity;

/**
 * Reads the photo position that an activity was started with.
 */
public final class IndexResolver {

	/** @return the "index_position" extra of the activity's intent, 0 when absent */
	public static int resolve(Activity activity) {
		return activity.getIntent().getIntExtra("index_position", 0);
	}
}
