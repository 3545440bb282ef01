/*
 * Shows one photo full size. onCreate takes the position from the starting intent through
 * IndexResolver and looks up that entry of the R.array.Gallery109901_photo_files names. It then
 * decodes the asset under Gallery109901/gallery_0/ into R.id.photo. The up arrow depends on
 * ParentNavigator finding a loadable class in R.array.activity_000_classes.
 */
package com.garrevik.app.christmas.pets.wallpapers;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The photo detail page: shows one photo of the gallery full size.
 */
public class Gallery109901_Content extends AndromoActivity {

	/**
	 * Static and shared, since the navigator holds no state.
	 */
	private static AndromoActivity.ParentNavigator parentNavigator = new AndromoActivity.ParentNavigator();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Gallery109901_activity_title);

		String[] photoFiles = getResources().getStringArray(R.array.Gallery109901_photo_files);
		// A position past the end of the array throws ArrayIndexOutOfBoundsException, which the
		// IOException handler below doesn't catch.
		String assetPath = "Gallery109901/gallery_0/" + photoFiles[IndexResolver.resolve(this)];
		try {
			InputStream in = getAssets().open(assetPath);
			((ImageView)findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery109901_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Detail";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}

	@Override
	protected boolean isParentReachable() {
		return parentNavigator.isReachable(this, "material");
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_detail);
	}
}
