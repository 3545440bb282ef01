/*
 * Robolectric tests that drive the gallery as a user would. launch() starts whatever activity the
 * manifest names as launcher and waits until every thumbnail is shown. Each test then taps,
 * long-presses or picks dialog entries and checks the intents started, the files written and the
 * pixels shown. Photos are told apart by the colour at their centre, compared with COLOURS by
 * position.
 */
package com.garrevik.app.christmas.pets.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make Bitmap decoding and drawing produce real pixels, which assertColour and the
 * screenshot rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery109901Test {

	/**
	 * Expected RGB at the centre of each photo, indexed by gallery position.
	 */
	private static final int[] COLOURS = { 0xC62828, 0x2E7D32, 0x1565C0, 0xEF6C00, 0x6A1B9A, 0x00838F };
	private static final int WALLPAPER = 0, SHARE = 1; // context menu entries
	private static final String[] STORAGE = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

	private final Application app = RuntimeEnvironment.getApplication();

	/** Starts the activity that the manifest marks as the launcher and waits for its thumbnails. */
	private Gallery109901 launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the launcher activity isn't a Gallery109901,
		// failing the test before any screen starts.
		Class<? extends Gallery109901> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Gallery109901.class);
		Gallery109901 gallery = Robolectric.buildActivity(launcher, intent).setup().get();
		// Thumbnails are decoded on ThumbnailCache's background thread, so this polls every 10 ms
		// for at most about 5 seconds (500 rounds).
		for(int i = 0; i < 500 && !allThumbnailsShown(gallery); i++) {
			Thread.sleep(10);
		}
		assertTrue("thumbnails loaded", allThumbnailsShown(gallery));
		return gallery;
	}

	private static boolean allThumbnailsShown(Gallery109901 gallery) {
		// Running the main looper delivers the callbacks the background decodes have posted;
		// without it no thumbnail would reach its view.
		shadowOf(Looper.getMainLooper()).idle();
		for(int i = 0; i < gallery.adapter.getItemCount(); i++) {
			RecyclerView.ViewHolder holder = gallery.recyclerView.findViewHolderForAdapterPosition(i);
			// A cell counts as done only when its holder exists, its tag has been cleared and its
			// view has a drawable.
			if(holder == null || thumbnail(holder).getTag() != null || thumbnail(holder).getDrawable() == null) {
				return false;
			}
		}
		return true;
	}

	private static ImageView thumbnail(RecyclerView.ViewHolder holder) {
		return ((Gallery109901.ThumbnailAdapter.ThumbnailHolder)holder).thumbnailView;
	}

	private static View cell(Gallery109901 gallery, int position) {
		return gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView;
	}

	private static void assertColour(int expected, Bitmap bitmap) {
		int actual = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		// Checks blue, green and red in turn, each within 3 of the expected byte to allow for JPEG
		// loss; for 0xC62828 the wanted bytes are 0x28, 0x28 and 0xC6.
		for(int shift = 0; shift <= 16; shift += 8) {
			assertEquals("colour " + Integer.toHexString(actual), (expected >> shift) & 0xFF, (actual >> shift) & 0xFF, 3);
		}
	}

	private static AlertDialog longPress(Gallery109901 gallery, int position) {
		cell(gallery, position).performLongClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void choose(Gallery109901 gallery, int position, int entry) {
		shadowOf(longPress(gallery, position)).clickOnItem(entry);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private byte[] asset(int position) throws Exception {
		// Position 0 maps to photo_1.jpg, position 5 to photo_6.jpg.
		InputStream in = app.getAssets().open("Gallery109901/gallery_0/photo_" + (position + 1) + ".jpg");
		return in.readAllBytes();
	}

	private static File wallpaperFolder() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Christmas Pets Wallpapers");
	}

	/** Also the start command: saves what the launcher screen shows to target/screen.png. */
	@Test
	public void opensGalleryFromLauncher() throws Exception {
		Gallery109901 gallery = launch();

		assertEquals("Christmas Pets", gallery.getSupportActionBar().getTitle());
		assertEquals(6, gallery.adapter.getItemCount());
		for(int i = 0; i < 6; i++) {
			assertColour(COLOURS[i], ((BitmapDrawable)thumbnail(gallery.recyclerView.findViewHolderForAdapterPosition(i)).getDrawable()).getBitmap());
		}

		// a cell bound again takes the cached thumbnail at once
		RecyclerView.ViewHolder again = gallery.adapter.createViewHolder(gallery.recyclerView, 0);
		gallery.adapter.bindViewHolder(again, 2);
		// A null tag right after binding shows the drawable came from the cache at once, with no
		// background load queued.
		assertNull(thumbnail(again).getTag());
		assertColour(COLOURS[2], ((BitmapDrawable)thumbnail(again).getDrawable()).getBitmap());

		View screen = gallery.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, so the target folder must exist there or
		// opening the stream fails.
		try(FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void tapOpensPhotoAndUpReturns() throws Exception {
		Gallery109901 gallery = launch();
		assertEquals(0, gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

		for(int position : new int[] { 1, 4 }) {
			cell(gallery, position).performClick();
			Intent started = shadowOf(gallery).getNextStartedActivity();
			assertEquals(Gallery109901_Content.class.getName(), started.getComponent().getClassName());
			// The tapped position travels as the index_position extra that IndexResolver reads on
			// the detail screen.
			assertEquals(position, started.getIntExtra("index_position", -1));

			Gallery109901_Content detail = Robolectric.buildActivity(Gallery109901_Content.class, started).setup().get();
			assertColour(COLOURS[position], ((BitmapDrawable)((ImageView)detail.findViewById(R.id.photo)).getDrawable()).getBitmap());
			assertTrue((detail.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
			// Up must finish the detail screen, as AndromoActivity.onOptionsItemSelected does for
			// android.R.id.home.
			shadowOf(detail).clickMenuItem(android.R.id.home);
			assertTrue(detail.isFinishing());
		}
	}

	@Test
	public void longPressOffersWallpaperAndShare() throws Exception {
		AlertDialog menu = longPress(launch(), 0);
		assertEquals("Photo", shadowOf(menu).getTitle());
		assertEquals("Set as wallpaper", menu.getListView().getAdapter().getItem(WALLPAPER).toString());
		assertEquals("Share", menu.getListView().getAdapter().getItem(SHARE).toString());
	}

	@Test
	public void setAsWallpaperCopiesPhotoAndOpensChooser() throws Exception {
		shadowOf(app).grantPermissions(STORAGE);
		Gallery109901 gallery = launch();

		for(int position : new int[] { 1, 3 }) {
			choose(gallery, position, WALLPAPER);
			Intent chooser = shadowOf(gallery).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
			assertEquals("image/*", setAs.getType());
			assertTrue(setAs.getData().toString().startsWith("content://media/"));
		}
		// Two copies in one run must not overwrite each other: the first photo is expected as
		// wallpaper.jpg, the second as wallpaper1.jpg.
		assertArrayEquals(asset(1), Files.readAllBytes(new File(wallpaperFolder(), "wallpaper.jpg").toPath()));
		assertArrayEquals(asset(3), Files.readAllBytes(new File(wallpaperFolder(), "wallpaper1.jpg").toPath()));
	}

	@Test
	public void wallpaperAsksForStoragePermissionFirst() throws Exception {
		Gallery109901 gallery = launch();
		choose(gallery, 2, WALLPAPER);
		assertArrayEquals(STORAGE, shadowOf(gallery).getLastRequestedPermission().requestedPermissions);
		shadowOf(gallery).getNextStartedActivity(); // the platform's permission dialog

		// Code 2 is the request code the rationale test also checks; a denial must start nothing.
		gallery.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_DENIED });
		assertNull(shadowOf(gallery).getNextStartedActivity());

		shadowOf(app).grantPermissions(STORAGE);
		gallery.onRequestPermissionsResult(2, STORAGE, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
		// The photo chosen before the prompt, position 2, must be the one copied once permission
		// arrives.
		assertArrayEquals(asset(2), Files.readAllBytes(new File(wallpaperFolder(), "wallpaper.jpg").toPath()));
	}

	@Test
	public void rationaleDialogAsksOnlyFromPositiveButton() throws Exception {
		Gallery109901 gallery = launch();
		// With a rationale wanted, choosing the entry is expected to show the gallery's
		// explanation dialog instead of requesting at once.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);

		choose(gallery, 0, WALLPAPER);
		((android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the positive button may lead to a permission request.
		assertNull(shadowOf(gallery).getLastRequestedPermission());

		choose(gallery, 0, WALLPAPER);
		((android.support.v7.app.AlertDialog)ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
	}

	@Test
	public void withoutChooserWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
		shadowOf(app).grantPermissions(STORAGE);
		// Robolectric then fails startActivity for intents no activity handles, so the chooser
		// can't open and the wallpaper is expected to be set through WallpaperManager.
		shadowOf(app).checkActivities(true);
		Gallery109901 gallery = launch();

		// A wallpaper change the app didn't cause must not show a toast.
		app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());

		choose(gallery, 4, WALLPAPER);
		// The shadow WallpaperManager keeps the bitmap it was given, so its centre colour proves
		// which photo was set.
		assertColour(COLOURS[4], shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
		// Two change broadcasts after one set must still produce a single success toast.
		for(int i = 0; i < 2; i++) {
			app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareStreamsThePhotoThroughTheProvider() throws Exception {
		Gallery109901 gallery = launch();

		for(int position : new int[] { 0, 5 }) {
			choose(gallery, position, SHARE);
			Intent chooser = shadowOf(gallery).getNextStartedActivity();
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
			// The shared stream must be typed image/jpeg and match the asset byte for byte.
			assertEquals("image/jpeg", app.getContentResolver().getType(stream));
			assertArrayEquals(asset(position), app.getContentResolver().openInputStream(stream).readAllBytes());
		}

		try {
			// An asset name that doesn't exist must surface as FileNotFoundException through the
			// content resolver.
			app.getContentResolver().openInputStream(Uri.parse("content://com.garrevik.app.christmas.pets.wallpapers.provider.FileAssetProvider/Gallery109901/gallery_0/none.jpg"));
			fail("unknown asset opened");
		} catch(FileNotFoundException expected) {
		}
	}
}
