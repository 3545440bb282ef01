package com.garrevik.app.christmas.pets.wallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This is the main photo index page for the gallery.
 *
 * </p>Allows selecting different layouts for the gallery:
 *  <li>list
 *  <li>grid
 *
 * @see #layoutType
 *
 */
public class Gallery109901 extends AndromoActivity implements ItemClickListener {

	/**
	 * An adapter that maps a thumbnail from a photo asset into a view
	 * in the list.
	 */
	public static final class ThumbnailAdapter extends RecyclerView.Adapter {

		Resources resources;
		String[] photoFiles;
		int fileListResId = R.array.Gallery109901_photo_index_files;

		private final LayoutInflater inflater;

		private ThumbnailCache thumbnailCache = null;

		private int thumbSize;
		private ItemClickListener clickListener;

		/**
		 * A reusable holder for caching views that represent the thumbnail item.
		 *
		 * <p>This handles both the callback that starts the detail activity as well
		 * as the context menu.
		 *
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder 
		                                          implements View.OnClickListener,
		                                                     View.OnCreateContextMenuListener {

			ImageView thumbnailView = null;

			private ItemClickListener clickListener;

			public ThumbnailHolder(View itemView, int width, ItemClickListener listener) {
				super(itemView);
				this.clickListener = listener;

				itemView.setOnClickListener(this);
				
				// only enable context menu if there's a reason to show one
				if(wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				
				thumbnailView = itemView.findViewById(R.id.thumbnail);
				
				if(thumbnailView != null) {
					// Thumbnails are square, with the column width used for both sides.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
					thumbnailView.setLayoutParams(params);
				}
				
			}

			@Override
			public void onClick(View v) {
				if(clickListener != null) {
					int pos = getAdapterPosition();
					clickListener.openPhotoDetail(pos);
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
			                                ContextMenu.ContextMenuInfo menuInfo) {

				int index = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);

				// check for wallpaper support
				if(Gallery109901.wallpaperEnabled)
				{
					// Group id 1 marks the wallpaper action and the item id carries the position.
					// onContextItemSelected dispatches on both, so the group numbers must stay in
					// step.
					menu.add(1, index, 0, R.string.photo_context_menu_wallpaper);
				}

				// check for share support
				if(Gallery109901.shareEnabled)
				{
					menu.add(3, index, 0, R.string.photo_context_menu_share);
				}
			}


		};

		public ThumbnailAdapter(Context context, int width, ItemClickListener listener) {
			inflater = LayoutInflater.from(context);
			thumbnailCache = ThumbnailCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(fileListResId);
			thumbSize = width;
			clickListener = listener;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext())
									.inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(v, thumbSize, clickListener);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			ThumbnailHolder thumb = (ThumbnailHolder)holder;
			if(thumb == null) {
				return;
			}

			if(thumb.thumbnailView == null) {
				return;
			}

			// The adapter lists files from photo_index_files, but the context menu resolves
			// positions through photo_files in getPhotoAssetPath. Both arrays must list the same
			// photos in the same order.
			String assetName = "Gallery109901/gallery_0/" + photoFiles[position];
			ThumbnailLoadCallback callback = new ThumbnailLoadCallback(thumb.thumbnailView, assetName);
			// The tag records which asset this view is waiting for. It is cleared below when the
			// cached image is applied straight away, so a remaining tag means a load is still
			// outstanding.
			thumb.thumbnailView.setTag(assetName);
			BitmapDrawable cachedImage = thumbnailCache.load(assetName, callback);
			if(cachedImage != null)
			{
				thumb.thumbnailView.setImageDrawable(cachedImage);
				thumb.thumbnailView.setTag(null);
			}
		}

		@Override
		public int getItemCount() {
			return photoFiles.length;
		}

	}

	/**
	 * Broadcast receiver for the Wallpaper Changed broadcast.
	 */
	final class WallpaperChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// WALLPAPER_CHANGED arrives for any wallpaper change, so the toast shows only while a
			// change started here is pending. The flag is reset so it shows once.
			if(wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}

	};

	private static final int WALLPAPER_PERMISSION_REQUEST_CODE = 2;

	/* Configuration flags */
	private static boolean wallpaperEnabled = !WallpaperRestrictions.isWallpaperBlocked();
	private static boolean shareEnabled = true;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	ThumbnailAdapter adapter;

	private int columnWidth = 0;
	private int spanCount = 0;

	int startIndex = -1; // initial index where to start

	private int selectedIndex = -1;
	private int pendingPosition;    // position that is waiting for an image to copy, etc.
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();

	int permissionRequestCode;

	private int layoutType = 1;

	private static AndromoActivity.ParentNavigator parentNavigator = new AndromoActivity.ParentNavigator();

	/**
	 * Copies an asset photo to the user's Pictures directory.
	 *
	 * @param position 0-indexed position in the photo list
	 * @param forWallpaper set to true if the photo is being copied to set wallpaper
	 *
	 * @return a Uri pointing to the destination file, or null
	 */
	private Uri copyPhotoToPictures(int position, boolean forWallpaper) {

		String assetPath = getPhotoAssetPath(position);
		File output = null;
		Uri outUri = null;
		
		if(assetPath == "") {
			return null; // no asset path
		}

		// extract filename from path
		Uri inUri = Uri.parse(assetPath);
		
		if(inUri == null) {
			return null; // can't parse URI
		}

		String filename = inUri.getLastPathSegment();
		String extension = filename.substring(filename.lastIndexOf("."));
		
		// Wallpaper copies are always named "wallpaper" plus the asset's extension.
		// findUniqueFileName then numbers them, e.g. wallpaper.png, wallpaper1.png.
		if(forWallpaper) {
			if(filename == null || "".equals(filename)) {
				filename = "wallpaper";
				extension = ".jpg";
			} else {
				extension = filename.substring(filename.lastIndexOf("."));
				filename = "wallpaper";
			}
		} else {
			if(filename == null || "".equals(filename)) {
				filename = "image";
				extension = ".jpg";
			}
		}

		File outputDir;

		// getExternalStoragePublicDirectory exists from API 8 (FROYO). Older builds put together
		// the Pictures path by hand.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Christmas Pets Wallpapers");
		} else {
			outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Christmas Pets Wallpapers");
		}

		// mkdirs creates the app folder and any missing parents on first use.
		if(!outputDir.exists()) {
			outputDir.mkdirs();
		}
		
		String outPathStr = outputDir.getAbsolutePath();

		if(outPathStr != null) { 
			outPathStr = Gallery109901.findUniqueFileName(outPathStr, filename, extension);
		}
		
		if(outPathStr != null) {
		    outUri = Uri.parse(outPathStr);
		    if(outUri != null) {
		        output = new File(outUri.getPath());
		    }
		} 
		
		if(output != null) {

			try {
				AssetFileDescriptor photoFd = getResources().getAssets().openFd(assetPath);
				Gallery109901.copyAssetToFile(photoFd, output);
			
				// The media scanner is told about the new file so it shows up in galleries. This
				// is skipped when the copy throws.
				Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outUri);
				sendBroadcast(scanIntent);
			
			} catch (IOException e) {
				e.printStackTrace();
				outUri = null;
			}
		}
		
		return outUri;
	}

	/**
	 * Inserts an entry into the MediaStore (update gallery, etc)
	 *
	 * @param context the context used to access the content resolver
	 * @param imageFile the file to register in the media store
	 *
	 * @return the content Uri for the inserted file, or null on error
	 */
	private static Uri insertImageIntoMediaStore(Context context, File imageFile) {
	    String filePath = imageFile.getAbsolutePath();

	    Cursor cursor = context.getContentResolver().query(
	                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	                        new String[] { MediaStore.Images.Media._ID },
	                        MediaStore.Images.Media.DATA + "=? ",
	                        new String[] { filePath }, null);

	    // An existing row for the same path is reused, so saving the same file again does not add
	    // a duplicate entry. A new row is inserted only if the file exists; otherwise null is
	    // returned.
	    if (cursor != null && cursor.moveToFirst()) {
	        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	        cursor.close();
	        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));
	    } else if (imageFile.exists()) {
	        if (cursor != null) {
	            cursor.close();
	        }
	        ContentValues values = new ContentValues();
	        values.put(MediaStore.Images.Media.DATA, filePath);

	        return context.getContentResolver().insert(
	                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	    } else {
	        if (cursor != null) {
	            cursor.close();
	        }
	        return null;
	    }
	}

	/**
	 * Return a unique filename in a given directory, using the base name/extension
	 * as a template and appending a digit if necessary to ensure unique names.
	 *
	 * @param baseDir directory that the file will be placed in
	 * @param baseName the filename without extension
	 * @param ext extension including dot (e.g. '.jpg')
	 *
	 * @return a "file://" path to a unique filename
	 */
	private static String findUniqueFileName(String baseDir, String baseName, String ext) {
		
		int i = 1;
		
		String fileName = baseName + ext;

		File file = new File(baseDir, fileName);

		// Counting starts at 1 after the plain name is taken: photo.jpg, photo1.jpg, photo2.jpg.
		// The loop ends at the first name that does not exist yet.
		while(file.exists()){
			fileName = baseName + i + ext;
			i = i + 1;
			file = new File(baseDir, fileName);
		}

		return "file://" + baseDir + File.separator + fileName;
	}
	
	/**
	 * Copy an asset photo to a provided file.
	 *
	 * @param input the asset file
	 * @param output the destination file
	 *
	 * @throws IOException an I/O error was encountered during the process
	 */
	private static void copyAssetToFile(AssetFileDescriptor input, File output) throws IOException {
		BufferedInputStream inputStream = null;
		BufferedOutputStream outputStream = null;
		try {
			// The copy runs in 8 KB chunks until read returns -1 at end of stream.
			byte[] buffer = new byte[8192];
			inputStream = new BufferedInputStream(input.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(output));
				
			int count = 0;
			while((count = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, count);
			}
		} catch(IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Both streams are closed whatever happens, and an error while closing is also thrown
			// to the caller.
			try {
				if(inputStream != null) {
					inputStream.close();
				}
				
				if(outputStream != null) {
					outputStream.close();
				}
			} catch(IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * Returns the full asset path for the photo at the given position (zero-indexed)
	 * in the photo file list.  This is the path relative to the folder that
	 * the assets are stored in.
	 *
	 * <p>The resulting path can be opened with AssetManager.open().
	 *
	 * @param position zero-indexed position in the list
	 *
	 * @return Asset path to file, suitable for passing to AssetManager.open().
	 */
	private String getPhotoAssetPath(int position) {

		String[] photoFiles = getResources().getStringArray(R.array.Gallery109901_photo_files);

		String result = "";

		if(photoFiles[position] != "") {
			result = "Gallery109901/gallery_0/" + photoFiles[position];
		}

		return result;

	}
	
	/**
	 * Sets the selected image as the wallpaper.
	 *
	 * @param position zero-indexed position in the photo file list
	 */
	private void setAsWallpaper(int position) {
		if(wallpaperEnabled) {

			// On API 9 and above, or where stream support is reported, the user picks the handler
			// through a chooser. Otherwise the wallpaper is set directly from the asset stream.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.hasStreamSupport()) {
			    openWallpaperChooser(position);
			} else {
			    String assetPath = getPhotoAssetPath(position);

			    if(assetPath != "") {
				    try {
					    // Set before setStream so the broadcast caused by this call is recognised.
					    // It is reset on failure so a later unrelated change does not toast.
					    wallpaperPending = true;	
						InputStream wallpaperStream = getResources().getAssets().open(assetPath);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						try {
							wallpaperManager.setStream(wallpaperStream);
						} finally {
							wallpaperStream.close();
						}
					} catch(IOException e) {
					    wallpaperPending = false;
					    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}
	
	private void openWallpaperChooser(int position) {

		if(wallpaperEnabled) {
			String assetPath = getPhotoAssetPath(position);
			if(assetPath != "") {

				// This is always true here because of the enclosing check, so the copy is saved
				// under the "wallpaper" name.
				Uri fileUri = copyPhotoToPictures(position, wallpaperEnabled);
				// The chooser is given a MediaStore content Uri rather than the file Uri. If the
				// copy failed, or no entry can be found or inserted, nothing is launched.
				Uri contentUri = fileUri == null ? null : Gallery109901.insertImageIntoMediaStore(this, new File(fileUri.getPath()));

				if(contentUri != null) {
					Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					setAsIntent.setDataAndType(contentUri, "image/*");
					setAsIntent.putExtra("mimeType", "image/*");
					setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					
					Intent chooserIntent = Intent.createChooser(setAsIntent, getString(R.string.set_as_chooser_title));
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
					    startActivity(chooserIntent);
					} catch(ActivityNotFoundException e) {
					    
					    // No activity accepts ACTION_ATTACH_DATA. A fallback is shown if
					    // WallpaperHelper asks for one; otherwise the asset is set directly.
					    if(WallpaperHelper.shouldShowFallback()) {
					        WallpaperHelper.showFallback(this);
					    } else {
                            // no chooser available: set the wallpaper directly from the asset
                            try {
            					if(assetPath != "") {
								    try {
								        wallpaperPending = true;
								        InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        try {
                                            wallpaperManager.setStream(wallpaperStream);
                                        } finally {
                                            wallpaperStream.close();
                                        }
								    } catch(IOException e1) {
								        wallpaperPending = false;
								        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
								    }
				                }
                            } catch(NullPointerException e1) {
                            }
					    }
					}
				}
			}
		}
	}
	
    // Called by the view holder to launch the photo detail view when selecting a thumbnail
	@Override
	public final void openPhotoDetail(final int pos) {
		  try{
						// The detail activity is looked up by name; if the class cannot be found,
						// the tap does nothing.
						Class <?> activityClass = Class.forName("com.garrevik.app.christmas.pets.wallpapers.Gallery109901_Content");
				final Intent intent = new Intent(this, activityClass);
				// CLEAR_TOP clears any activities above an existing detail activity in this task
				// instead of stacking another one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("index_position", pos);
						ActivityLauncher.launch(this, intent);
		} 
    catch(ClassNotFoundException e)
    {
      
    }

	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery109901_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		 return parentNavigator.isReachable(this,
                                "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// The item id holds the adapter position that the holder passed to menu.add.
		// RecyclerView.NO_POSITION means the holder was not bound when the menu opened.
		int position = item.getItemId();
		if(position == RecyclerView.NO_POSITION) {
			return(super.onContextItemSelected(item));
		}

		// context menu dispatch
		switch(item.getGroupId()) {
			case 1:
				
				// set as wallpaper
				if(wallpaperEnabled) {
					
				    // The permission result arrives later in onRequestPermissionsResult, so the
				    // position is kept here for that callback. Both request paths end up with code
				    // 2.
				    permissionRequestCode = WALLPAPER_PERMISSION_REQUEST_CODE;
					pendingPosition = position;

					// copying the photo to Pictures needs permission to write files
					if(ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {

						// Should we show an explanation?
						if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

							String dialogMessage = getString(R.string.file_save_permission_request);

                            DialogInterface.OnClickListener listener;
							listener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // One listener serves both dialog buttons. Only the positive
                                    // button goes on to request the permission; the other just
                                    // dismisses the dialog.
                                    if(whichButton == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery109901.this,
	                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                                        permissionRequestCode);
                                    }
                                }
                            };

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);

                            builder.setMessage(dialogMessage)
                            .setPositiveButton(android.R.string.ok, listener)
                            .setNegativeButton(android.R.string.cancel, listener);
                            builder.create().show();
							
						} else {

							ActivityCompat.requestPermissions(this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    WALLPAPER_PERMISSION_REQUEST_CODE);
                        }
					} else {
						 this.setAsWallpaper(position);
					}
				}
	
				return(true);

			// No group 2 item is ever added, but the event is still consumed.
			case 2:
				return(true);
				
			case 3:
				
				if(shareEnabled) {
					
					Intent shareIntent = null;
					
					if(shareEnabled) {
						
						shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						
						String path = this.getPhotoAssetPath(position);
						
						if(path != "") {
							// Sharing streams the asset through a content Uri. Unlike the
							// wallpaper path, it makes no copy and asks for no storage permission.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.garrevik.app.christmas.pets.wallpapers.provider.FileAssetProvider/" + path));
							shareIntent = Intent.createChooser(shareIntent,
											   this.getString(R.string.share_using));

						} else {
							shareIntent = null;
						}

					} 
					
					if(shareIntent != null) {
						this.startActivity(shareIntent);
					}
				}
				return(true);
				
			default:
				return(super.onContextItemSelected(item));
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registered for the whole life of the activity and unregistered in onDestroy. This keeps
		// the receiver active while the user is away in the wallpaper chooser.
		IntentFilter intentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
		this.registerReceiver(wallpaperReceiver, intentFilter);

		// The start index is resolved only when no index is set yet.
		if(startIndex == -1) {
			startIndex = IndexResolver.resolve(this);
		}
			
		setToolbarTitle(R.string.Gallery109901_activity_title);

		recyclerView = findViewById(R.id.recycler);

		if(recyclerView != null) {
			WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// for grid view mode, calculate the column/row configuration
			this.columnWidth = Math.min(display.getWidth()/3, display.getHeight()/3);
			this.spanCount = display.getWidth() / columnWidth;

			// Round the column count up when the width does not divide evenly. In the 1920-wide
			// case, 5 < 5.33, so 6 columns are used instead of leaving a gap.
			if(this.spanCount < (double) display.getWidth() / columnWidth) {
				this.spanCount += 1;
			}

			// Recompute the width so the rounded span count fills the screen, e.g. 1920 / 6 = 320.
			// This width is also the thumbnail height in the holder.
			this.columnWidth = display.getWidth() / this.spanCount;

			// cards are equal size, so set fixed size
			recyclerView.setHasFixedSize(true);

			switch(layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}

			recyclerView.setLayoutManager(layoutManager);

			adapter = new ThumbnailAdapter(this, columnWidth, this);
			
			// Spacing between cells applies only to the grid layout.
			if(layoutType == 1) {
				// set spacing for grid view mode 
			    float spacing = 4.0f;
			    recyclerView.addItemDecoration(new GridSpacingDecoration(this, spacing));
			}
			
			recyclerView.setAdapter(adapter);
		}

		LinearLayout adContainerLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adContainerLayout);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

// called when the ad is reloaded
@Override
public void onDelayedAdLoad() {
	super.onDelayedAdLoad();
	LinearLayout adContainerLayout = findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adContainerLayout);
}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch(item.getItemId()) {
			
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[],
		                                   int[] grantResults)
	{

		switch (requestCode) {

			case WALLPAPER_PERMISSION_REQUEST_CODE: {

				// An empty result array means the request was interrupted, which is treated the
				// same as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					this.setAsWallpaper(pendingPosition);

				}

				return;

			}
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.photo_index_main);
	}

}
