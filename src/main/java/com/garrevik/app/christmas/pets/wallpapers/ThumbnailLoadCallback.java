/*
 * Guards against views reused for another asset: the thumbnail is applied only while the view's
 * tag still equals the asset name it was requested for. The tag is then cleared to mark the view
 * as filled.
 */
package com.garrevik.app.christmas.pets.wallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a thumbnail loaded in the background into its view, unless the view has since been
 * bound to another asset.
 */
public class ThumbnailLoadCallback {

	private final ImageView view;
	private final String assetName;

	public ThumbnailLoadCallback(ImageView view, String assetName) {
		this.view = view;
		this.assetName = assetName;
	}

	/** Called on the main thread with the loaded thumbnail. */
	public void onThumbnailLoaded(BitmapDrawable image) {
		if(assetName.equals(view.getTag())) {
			view.setImageDrawable(image);
			view.setTag(null);
		}
	}
}
