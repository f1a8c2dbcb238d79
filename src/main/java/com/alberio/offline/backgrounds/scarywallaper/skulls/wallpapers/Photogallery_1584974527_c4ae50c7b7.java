/*
 * Shows the bundled gallery photos as a grid of square thumbnails and lets the user open a photo,
 * set it as wallpaper or share it. A tap on a thumbnail goes through onPhotoClick to a separate
 * content activity. A long press opens a context menu, handled in onContextItemSelected, whose
 * wallpaper entry may first wait for a storage permission and then goes to applyWallpaper.
 * applyWallpaper either streams the asset straight into WallpaperManager or copies it to the
 * public Pictures folder, registers it with MediaStore and offers it through a "set as" chooser.
 * pendingItemId carries the chosen photo across the asynchronous permission request, and
 * wallpaperPending tells the receiver registered in onCreate when to announce success.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
import java.io.OutputStream;

public class Photogallery_1584974527_c4ae50c7b7 extends AndromoActivity implements OnPhotoClickListener {
  /**
   * Evaluated once, when the class loads. It gates the wallpaper menu entry and both wallpaper
   * methods, and the static nested view holder reads it as well.
   */
  private static boolean wallpaperEnabled = !LicenseChecker.isRestricted();
  /**
   * Together with wallpaperEnabled, this decides whether each thumbnail gets a context menu at
   * all.
   */
  private static boolean shareEnabled = true; 
  private static AndromoActivity.FeatureHelper helper = new AndromoActivity.FeatureHelper();
  PhotoAdapter adapter;
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  @Override

  protected String getActivityType() {
    return "Photo Index";
  }
  @Override
  protected String getActivityTitle() {
    return getString(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.string.Photogallery_1584974527_c4ae50c7b7_activity_title);
  }
  @Override
  protected boolean isRootActivity() {
    return false;
  }
  @Override
  public String[] getActivityClasses() {
    return getResources().getStringArray(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.array.activity_000_classes);
  }
  /**
   * -1 is a sentinel that onCreate replaces with IndexHelper's default index.
   */
  int galleryIndex = -1;
  
  private int savedIndex = -1;
  @Override
  protected boolean isFeatureEnabled() {
    return helper.isEnabled(this, "none");
  }

  
  /**
   * Set to true just before a direct setStream call and cleared when that call fails.
   * WallpaperChangedReceiver shows its success toast only while this is true.
   */
  private boolean wallpaperPending = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();
  
  private int thumbSize = 0;
  private int columnCount = 0;
  /**
   * 1 selects a GridLayoutManager plus spacing decoration in onCreate; 0 or any other value gives
   * a plain vertical list.
   */
  private int layoutType = 1;
  @Override
  protected void setContentLayout() {
    setContentView(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.layout.photo_index_main);
  }
  @Override
  public void setupAdLayout() {
    super.setupAdLayout();
    AdLoader.load();
    findViewById(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.id.contentAdLayout);
  }
  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
  @Override
  public boolean onContextItemSelected(android.view.MenuItem menuItem) {
    // The item id is the adapter position stored by onCreateContextMenu, and -1 marks an item with
    // no position. The group id selects the action: Menu.FIRST sets the wallpaper and Menu.FIRST +
    // 2 shares.
    int idx = menuItem.getItemId();
    if (idx != -1) {
      switch (menuItem.getGroupId()) {
        case Menu.FIRST:
          if (wallpaperEnabled) {
            // Saved in fields because the permission answer arrives later, in
            // onRequestPermissionsResult, which must resume with the same photo.
            pendingRequestCode = 2;
            pendingItemId = idx;
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
              // When a rationale is due, the request is made only after the user presses OK in the
              // dialog. Cancel just closes it, and the wallpaper is not applied.
              if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                String rationale = getString(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.string.file_save_permission_request);
                DialogInterface.OnClickListener permissionListener = new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                      ActivityCompat.requestPermissions(Photogallery_1584974527_c4ae50c7b7.this, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, pendingRequestCode);
                    }
                  }
                };
                new AlertDialog.Builder(this).setMessage(rationale).setPositiveButton(android.R.string.ok, permissionListener).setNegativeButton(android.R.string.cancel, permissionListener).create().show();
                return true;
              }
              // Request code 2 must match pendingRequestCode and the case 2 branch of
              // onRequestPermissionsResult.
              ActivityCompat.requestPermissions(this, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
              return true;
            }
            applyWallpaper(pendingItemId);
          }
          return true;
        // This group is consumed without doing anything.
        case Menu.FIRST + 1:
          return true;
        case Menu.FIRST + 2:
          if (shareEnabled) {
            Intent photoIntent = new Intent(Intent.ACTION_SEND);                
            photoIntent.setType("image/jpeg");
            // The asset path is appended to the app's FileAssetProvider content URI, so a
            // receiving app reads the image through that provider rather than from a file.
            String assetPath = getPhotoPath(idx);
            if (assetPath != "") {                  
              photoIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.provider.FileAssetProvider/".concat(String.valueOf(assetPath))));
              Intent chooserIntent = Intent.createChooser(photoIntent, getString(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.string.share_using));
              if (chooserIntent != null) {
                startActivity(chooserIntent);
                return true;
              }
            }
          }
          return true;
      }
      // Any other group id is left to the superclass.
      return super.onContextItemSelected(menuItem);
    }
    else {
      return super.onContextItemSelected(menuItem);
    }
  }
  /**
   * Returns the MediaStore content URI for a file path, inserting a row when none exists; returns
   * null when the file is absent.
   */
  private static Uri queryOrInsertMediaUri(Context context, File imageFile) {
    String imageFilePath = imageFile.getAbsolutePath();
    ContentResolver resolver = context.getContentResolver();
    // Looks up the image row whose DATA column equals the absolute path. For example, an _ID of 42
    // yields EXTERNAL_CONTENT_URI with "/42" appended.
    Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.MediaColumns._ID }, MediaStore.MediaColumns.DATA + "=? ", new String[] {imageFilePath}, null);
    if (cursor != null && cursor.moveToFirst()) {
      int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
      int id = cursor.getInt(idIndex);
      cursor.close();
      return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }
    else {
      // The cursor is closed on both branches before returning.
      if (cursor != null) {
        cursor.close();
      }
      // A row is inserted only for a file that exists on disk, and the method returns whatever
      // insert returns.
      if (imageFile.exists()) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, imageFilePath);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      }
    }
    return null;
  }
  private Uri saveImageToGallery(int photoNumber, boolean isWallpaper) {
    String assetPath = getPhotoPath(photoNumber);
    if (assetPath != "") {
      Uri assetPathUri = Uri.parse(assetPath);
      Uri wallpaperUri = null;
      if (assetPathUri != null) {
        String fileName;
        // For an asset path ending in "gallery_0/skull.png" this gives "skull.png", and fileExt
        // keeps the dot, giving ".png".
        String fileBase = assetPathUri.getLastPathSegment();          
        String fileExt = fileBase.substring(fileBase.lastIndexOf("."));
        // Wallpaper copies are always named "wallpaper" plus the extension. Other copies use the
        // whole last segment as the name, and the extension is appended after it.
        if (isWallpaper) {
          fileName = "wallpaper";
          if (fileBase == null || "".equals(fileBase)) {
            fileExt = ".jpg";
          }
          else {
            fileExt = fileBase.substring(fileBase.lastIndexOf("."));
          }
        }
        else {
          fileName = "image";
          if (fileBase == null || "".equals(fileBase)) {
            fileExt = ".jpg";
          }
          else {
            fileName = fileBase;
          }
        }
        File pictureDir = null;
        // FROYO added getExternalStoragePublicDirectory; older devices build the same path by
        // hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
          pictureDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Skull Wallpaper");
        }
        else {  
          pictureDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Skull Wallpaper");
        }
        // mkdirs creates the Skull Wallpaper folder and any missing parents; its result is not
        // checked.
        if (!pictureDir.exists()) {
          pictureDir.mkdirs();
        }
        String uniqURI = pictureDir.getAbsolutePath();
        if (uniqURI != null) {
          // Picks the first name in the folder that does not yet exist, so earlier copies are
          // never overwritten.
          uniqURI = uniqueFileUri(uniqURI, fileName, fileExt);
        }
        if (uniqURI != null) {
          wallpaperUri = Uri.parse(uniqURI);    
        }
        File imageFile = null;
        if (wallpaperUri != null) {
          imageFile = new File(wallpaperUri.getPath());
        }
        if (imageFile != null) {
          try {
            AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
            copyAsset(afd, imageFile);
            // The scan broadcast makes the new file visible to gallery apps and lets MediaStore
            // pick it up.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri));
          } catch (IOException e1) {
            e1.printStackTrace();
            // A partial copy is removed, so no broken file is offered as the wallpaper.
            imageFile.delete();
            Toast.makeText(this, com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          } 
        }
        return wallpaperUri;
      }
    }
    return null;
  }
  /**
   * Before GINGERBREAD, and when WallpaperSetupHelper reports no chooser support, the asset is
   * streamed straight into WallpaperManager. In every other case setAsWallpaper runs the
   * save-and-chooser path.
   */
  private void applyWallpaper(int photoNumber) {
    if (wallpaperEnabled) {
      // Older devices without the setup helper get the wallpaper set directly
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSetupHelper.isChooserSupported()) {
        String assetPath = getPhotoPath(photoNumber);
        if (assetPath != "") {
          try {
            // The flag is set before setStream so that the ACTION_WALLPAPER_CHANGED broadcast this
            // triggers finds it set and shows the success toast.
            wallpaperPending = true;
            // try-with-resources closes the asset stream whether or not setStream throws.
            try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
              WallpaperManager.getInstance(this).setStream(inputStream);
            }
            getString(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.string.Photogallery_1584974527_c4ae50c7b7_activity_title);
            return;
          } catch (IOException ioException) {
            wallpaperPending = false;
            Toast.makeText(this, com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            return;
          }
        }
        return;
      }
      setAsWallpaper(photoNumber);
    }
  }
  /**
   * Saves a copy, resolves its MediaStore URI and sends ACTION_ATTACH_DATA through a chooser so
   * the user picks the app that applies it. If no activity can take the intent,
   * WallpaperSetupHelper handles it when it can. Otherwise the asset is streamed into
   * WallpaperManager directly, as in applyWallpaper.
   */
  private void setAsWallpaper(int photoNumber) {
    if (wallpaperEnabled) {
      String assetPath = getPhotoPath(photoNumber);
      if (assetPath != "") { 
        Uri wallpaperUri = saveImageToGallery(photoNumber, wallpaperEnabled);
        Uri mediaUri = queryOrInsertMediaUri(this, new File(wallpaperUri.getPath()));
        if (mediaUri != null) {
          Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
          setIntent.setDataAndType(mediaUri, "image/*");
          setIntent.putExtra("mimeType", "image/*");
          // The grant flags let whichever app the user picks open the content URI.
          setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          setIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
          final Intent chooserIntent = Intent.createChooser(setIntent, getString(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.string.set_as_chooser_title));
          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          String activityTitle = getString(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.string.Photogallery_1584974527_c4ae50c7b7_activity_title); 
          try {
            Photogallery_1584974527_c4ae50c7b7.this.startActivity(chooserIntent);
          }
          catch (ActivityNotFoundException anfe) {
            if (WallpaperSetupHelper.canHandleMissingChooser()) {
              WallpaperSetupHelper.handleMissingChooser(this);
            }
            else {
              try
              { if (assetPath != "") {
                try {
                  // The flag is raised before setStream for the same reason as in applyWallpaper,
                  // so the broadcast receiver reports success.
                  wallpaperPending = true;
                  try (InputStream inputStream = getResources().getAssets().open(assetPath)) {
                    WallpaperManager wm = WallpaperManager.getInstance(this);
                    wm.setStream(inputStream);
                  }
                  String successMessage = getString(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.string.Photogallery_1584974527_c4ae50c7b7_activity_title);
                }  catch (IOException ioException) {
                    wallpaperPending = false;
                    Toast.makeText(this, com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return; 
                } 
              } }
              catch (NullPointerException npe) {
                return;
              } 
            }
          } 
        } 
      } 
    } 
  } 
  private static String uniqueFileUri(String dir, final String fileNameWithoutExt, final String ext) {
    String fileName = fileNameWithoutExt + ext;
    File testFile = new File(dir, fileName);
    int i = 0;
    while (testFile.exists()) {
      i += 1;
      fileName = fileNameWithoutExt + i + ext;
      testFile = new File(dir, fileName);
    }
    return "file://" + dir + File.separator + fileName;
  }
  /**
   * Copies in 8 KB chunks until read returns -1. Both streams are closed in the finally block, and
   * closing the buffered output stream flushes its last bytes. Any IOException is printed and
   * rethrown so saveImageToGallery can delete the file and show a toast.
   */
  private static void copyAsset(AssetFileDescriptor assetFileDescriptor, File destinationFile) throws IOException {
    byte[] buffer = new byte[8192];
    int read;
    InputStream in = null;
    OutputStream out = null;
    try {
      in = new BufferedInputStream(assetFileDescriptor.createInputStream());
      out = new BufferedOutputStream(new FileOutputStream(destinationFile));
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
          }
    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    }
    finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }
  /**
   * Maps an adapter position to "<gallery folder>/gallery_0/<name>", taking the name from the
   * photo_files array. An empty entry yields "", which every caller checks before using the path.
   */
  private String getPhotoPath(final int photoNumber) {
    Resources resources = getResources();
    String[] images = resources.getStringArray(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.array.Photogallery_1584974527_c4ae50c7b7_photo_files);
    if (images[photoNumber] != "") {
      String assetPath = "Photogallery_1584974527_c4ae50c7b7" + "/gallery_" + 0 + "/" + images[photoNumber];
      return assetPath;
    }
    return "";
  }
  /**
   * Both fields are written in onContextItemSelected and read back after the permission result.
   */
  int pendingRequestCode;
  private int pendingItemId;
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }
  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    return super.onOptionsItemSelected(item);
  }
  /**
   * Registered in onCreate for ACTION_WALLPAPER_CHANGED. It clears wallpaperPending after its
   * toast, so later wallpaper changes stay silent until the flag is set again.
   */
  class WallpaperChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (wallpaperPending) {
        Toast.makeText(context, com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }
  @Override
  public void onPause() {
    super.onPause();
  }
  @Override
  public void onResume() {
    super.onResume();
    
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registerReceiver call in onCreate.
    unregisterReceiver(wallpaperReceiver);
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Registering before any wallpaper can be set ensures the success broadcast is not missed.
    registerReceiver(wallpaperReceiver, intentFilter);
    int defaultIndex = -1;
    if (galleryIndex == defaultIndex) {
      galleryIndex = IndexHelper.getDefaultIndex(this);
    }
    int titleRes = com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.string.Photogallery_1584974527_c4ae50c7b7_activity_title;
    setActivityTitle(titleRes);
    recyclerView = findViewById(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.id.recycler);
    if (recyclerView != null) {
      WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      // The thumbnail starts at a third of the shorter screen side. On a 1000x1600 display it is
      // min(333, 533) = 333, and 1000 / 333 = 3 columns.
      thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      columnCount = display.getWidth() / thumbSize;
      // round the column count up when the width does not divide evenly
      if (columnCount < (double) display.getWidth() / thumbSize) {
        columnCount += 1;
      }
      // Recomputed so the columns fill the width: 1000 / 4 = 250 pixels per thumbnail in the first
      // example.
      thumbSize = display.getWidth() / columnCount;
      recyclerView.setHasFixedSize(true);
      switch (layoutType) {
        // The default label falls through to case 0, so any unknown layoutType gives a linear
        // list.
        default:
        case 0:
          layoutManager = new LinearLayoutManager(this);        
          break;            
        
        case 1:
          layoutManager = new GridLayoutManager(this, columnCount);
          break;
      }
      recyclerView.setLayoutManager(layoutManager);
      // The activity is passed as the click listener, so thumbnail taps come back to onPhotoClick.
      adapter = new PhotoAdapter(this, thumbSize, this);
      if (layoutType == 1) {
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
      }
      recyclerView.setAdapter(adapter); 
    }
    findViewById(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.id.contentAdLayout);
    AdLoader.load();
  }
  /**
   * Binds each position to a thumbnail of the asset at the same position in the photo_index_files
   * array. The activity treats the positions it gets back through clicks and context menus as
   * indices into the photo_files array.
   */
  public static final class PhotoAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private int thumbSize;
    private OnPhotoClickListener clickListener;  
    private CaptionLoader captionLoader = null;
    int arrayRes = com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.array.Photogallery_1584974527_c4ae50c7b7_photo_index_files;
    Resources resources;
    String[] fileNames;
    /**
     * RecyclerView adapter that shows a thumbnail grid of the gallery's photos.
     * The asset file names are read from a string array resource.
     * @param context
     * @param thumbSize
     */
    public PhotoAdapter(Context context, int thumbSize, OnPhotoClickListener clickListener) {
      inflater = LayoutInflater.from(context);
      captionLoader = CaptionLoader.getInstance(context);
      resources = context.getResources();
      fileNames = resources.getStringArray(arrayRes);
      this.thumbSize = thumbSize;
      this.clickListener = clickListener;
    }
    @Override
    public ThumbnailViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
      View view = LayoutInflater.from(viewGroup.getContext()).inflate(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.layout.index_grid_entry, viewGroup, false);
      ThumbnailViewHolder viewHolder = new ThumbnailViewHolder(view, thumbSize, clickListener);
      return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ThumbnailViewHolder thumbnailHolder = (ThumbnailViewHolder) holder;
      if (thumbnailHolder != null) {        
        if (thumbnailHolder.thumbnail != null) {
          // The view is tagged with the asset path it should show. If captionLoader already has a
          // drawable, it is set at once and the tag is cleared; otherwise the tag stays, and the
          // view and path go to ImageLoadCallback.
          String assetPath = "Photogallery_1584974527_c4ae50c7b7" + "/gallery_" + 0 + "/" + fileNames[position];
          ImageLoadCallback imageLoadCallback = new ImageLoadCallback(thumbnailHolder.thumbnail, assetPath);
          thumbnailHolder.thumbnail.setTag(assetPath);                
          BitmapDrawable drawable = captionLoader.loadDrawable(assetPath, imageLoadCallback);            
          if (drawable != null) {
            thumbnailHolder.thumbnail.setImageDrawable(drawable);
            thumbnailHolder.thumbnail.setTag(null);
          }
        }
      }      
    }    
    @Override
    public int getItemCount() {
      // The item count is taken from the file-name array, so there is one thumbnail per array
      // entry.
      return (fileNames.length);
    }
    public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
      private OnPhotoClickListener listener;
      ImageView thumbnail = null;

      public ThumbnailViewHolder(View itemView, int thumbSize, OnPhotoClickListener clickListener) {
        super(itemView);
        listener = clickListener;
        itemView.setOnClickListener(this);
        // Without this listener a long press shows no menu, so onContextItemSelected is never
        // reached.
        if ((wallpaperEnabled) || (shareEnabled)) {          
          itemView.setOnCreateContextMenuListener(this);
        }
        thumbnail = itemView.findViewById(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.id.thumbnail);
        LinearLayout.LayoutParams thumbLayoutParams = null;
        if (thumbnail != null) {
          // The view is made square at the size computed in onCreate.
          thumbLayoutParams = new LinearLayout.LayoutParams(thumbSize, thumbSize);
          thumbnail.setLayoutParams(thumbLayoutParams);
        }
      }
      @Override
      public void onClick(View v) {
        if (listener != null) {
          int position = getAdapterPosition();
          listener.onPhotoClick(position);
        }
      }

      @Override
      public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The position is stored as each menu item's id, which is how onContextItemSelected knows
        // which photo was pressed.
        int pos = getAdapterPosition();

        menu.setHeaderTitle(com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
          menu.add(Menu.FIRST, pos, Menu.NONE, com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
          menu.add(Menu.FIRST + 2, pos, Menu.NONE, com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.R.string.photo_context_menu_share);
        }
      }
    }       
  }
  @Override
  public void onPhotoClick(int galleryIndex) {
    // The content activity is found by class name at run time. If that class cannot be loaded, the
    // tap does nothing.
    Class<? extends Object> contentClass = null;
    final String contentClassName = "com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.Photogallery_1584974527_c4ae50c7b7_Content";
    try {
      contentClass = Class.forName(contentClassName);
      Intent intent = new Intent(this, contentClass);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // The content activity receives the tapped position under the "index_position" key, and
      // CLEAR_TOP reuses an existing instance that is already in the task.
      intent.putExtra("index_position", galleryIndex);
      ActivityStarter.start(this, intent);
    } catch (ClassNotFoundException cnfe) {
    }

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
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
      case 2:
        // Only request code 2 resumes the wallpaper, using the photo saved in pendingItemId. If
        // the permission is denied or the result arrays are empty, nothing happens.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          applyWallpaper(pendingItemId);
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }
}
