package com.garrevik.app.christmas.pets.wallpapers;

/**
 * Receives taps on the gallery's thumbnails.
 */
public interface ItemClickListener {

	/** @param pos zero-indexed position of the tapped photo */
	void openPhotoDetail(int pos);
}
