/*
 * Base screen for the app: onCreate sets the subclass's layout and, when the toolbar is enabled,
 * makes the R.id.toolbar view the action bar. The up arrow shows only when isParentReachable says
 * so. Subclasses usually answer that through ParentNavigator, which tries to load each class named
 * by getParentClassNamesArray. Tapping up finishes the screen, returning to whatever screen
 * started it.
 */
package com.garrevik.app.christmas.pets.wallpapers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: sets the screen's layout, makes its toolbar the action bar
 * and shows the up arrow when a parent screen can be reached.
 */
public abstract class AndromoActivity extends AppCompatActivity {

	/**
	 * Tells whether an activity has a parent screen to go up to.
	 */
	public static class ParentNavigator {

		/**
		 * @param activity the activity whose parents are looked up
		 * @param style the toolbar style in use
		 *
		 * @return true when the activity's parent list names an existing class other than its own
		 */
		public boolean isReachable(AndromoActivity activity, String style) {
			// Stops at the first name that loads; an empty array gives false.
			for(String name : activity.getParentClassNamesArray()) {
				// The screen's own class is passed over, so it never counts as its own parent.
				if(name.equals(activity.getClass().getName())) {
					continue;
				}
				try {
					// A name not on the classpath throws ClassNotFoundException and is skipped.
					Class.forName(name);
					return true;
				} catch(ClassNotFoundException e) {
				}
			}
			return false;
		}
	}

	/** Sets this screen's layout. */
	protected abstract void setContentView();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract String getActivityTypeForAnalytics();

	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	/** @return the class names of the screens that up leads to */
	public abstract String[] getParentClassNamesArray();

	protected boolean isDetailActivity() {
		return false;
	}

	protected abstract boolean isParentReachable();

	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the toolbar lookup, which needs the layout in place to find R.id.toolbar.
		setContentView();

		if(isToolbarEnabled()) {
			setSupportActionBar(findViewById(R.id.toolbar));
			getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void setToolbarTitle(int titleResId) {
		setTitle(titleResId);
	}

	/** Hook called when the ad is reloaded. */
	public void onDelayedAdLoad() {
	}
}
