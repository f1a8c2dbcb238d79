/*
 * Shows a swipeable, full-screen gallery of photos bundled as app assets. File names, titles and
 * captions come from parallel string-array resources, and the nested pager adapter builds one
 * viewer fragment per index. The adapter also keeps weak references to live fragments, so caption
 * visibility can be pushed to them. Options and context menus send wallpaper and share actions to
 * the current pager position. Setting a wallpaper first asks for storage write permission, then
 * saves a public copy and offers a "set as" chooser, falling back to WallpaperManager. The
 * wallpaperPending flag links those paths to a receiver, registered in onCreate and unregistered
 * in onDestroy, that confirms the change with a toast.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the pager's page-change callbacks itself, so onCreate registers this activity as the
 * pager's listener.
 */
public class Photogallery_1584974527_c4ae50c7b7_Content extends AndromoActivity implements ViewPager.OnPageChangeListener {

    /**
     * Request code passed by both requestPermissions calls and matched in
     * onRequestPermissionsResult to apply the wallpaper after a grant.
     */
    private static final int PERMISSION_REQUEST_SAVE_WALLPAPER = 2;
    int currentIndex = -1;
    /**
     * When true, onCreate jumps the pager to the "index_position" intent extra.
     */
    private boolean applyIndexExtra = true;
    /**
     * Evaluated once per instance from the license check. When false, the wallpaper menu entries
     * are removed or never added, and applyWallpaper and attachAsWallpaper do nothing.
     */
    private boolean canSetWallpaper = !LicenseChecker.isRestricted();
    private boolean canShare = true;
    /**
     * With this false, onCreateOptionsMenu removes the captions toggle, and a fresh start shows
     * captions hidden.
     */
    private boolean captionsEnabled = false;
    /**
     * Set just before a direct WallpaperManager write and cleared by the receiver or on failure,
     * so only a change started here gets the success toast.
     */
    private boolean wallpaperPending = false;
    private boolean captionsVisible = captionsEnabled;
    /**
     * Request code read by the rationale dialog's callback; setWallpaperWithPermission sets it
     * before any request is made.
     */
    private int permissionRequest;
    /**
     * Obtained in onCreate and handed to every fragment the adapter creates.
     */
    private CaptionLoader captionLoader = null;
    /**
     * Both the pager and its adapter are created in onCreate; the menu, page and permission
     * handlers all read them and must not run earlier.
     */
    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;
    /**
     * A single instance per activity, so the object unregistered in onDestroy is the one
     * registered in onCreate.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangedReceiver();

    /**
     * Copies the photo asset at photoIndex into a "Skull Wallpaper" folder under the public
     * Pictures directory and returns the copy's file URI, or null if the index has no asset path.
     * When isWallpaper is true the copy is named "wallpaper" plus the asset's extension. For
     * example, with wallpaper.jpg and wallpaper1.jpg already present, asset "a.jpg" becomes
     * wallpaper2.jpg.
     */
    private Uri copyToPictures(int photoIndex, boolean isWallpaper) {
        Uri copyUri = null;
        String photoPath = getPhotoAssetPath(photoIndex);
        if (photoPath != "") {
            Uri photoUri = Uri.parse(photoPath);
            if (photoUri != null) {
                File externalCopyFile = null;
                String fileName = photoUri.getLastPathSegment();
                // The extension keeps its dot, so "b.png" gives ".png".
                String extension = fileName.substring(fileName.lastIndexOf("."));
                if (isWallpaper) {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = "wallpaper";
                    }
                } else {
                    if (fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    }
                }
                File picturesPath;
                // API 8 and later get the public Pictures directory from the platform; older
                // versions build the equivalent path under the external storage root by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Skull Wallpaper");
                } else {
                    picturesPath = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Skull Wallpaper");
                }

                if (!picturesPath.exists()) {
                    // mkdirs also creates any missing parent folders.
                    picturesPath.mkdirs();
                }

                String externalCopyUrl = picturesPath.getAbsolutePath();
                if (externalCopyUrl != null) {
                    externalCopyUrl = uniqueFileUri(externalCopyUrl, fileName, extension);
                }
                if (externalCopyUrl != null) {
                    copyUri = Uri.parse(externalCopyUrl);
                    if (copyUri != null) {
                        // getPath drops the file scheme, leaving a filesystem path for File.
                        externalCopyFile = new File(copyUri.getPath());
                    }
                }
                if (externalCopyFile != null) {
                    try {
                        // openFd needs the asset stored uncompressed in the APK; otherwise it
                        // throws an IOException, which lands in the catch below.
                        AssetFileDescriptor inFd = getResources().getAssets().openFd(photoPath);
                        copyAsset(inFd, externalCopyFile);
                        // The scan makes the copy visible to gallery apps and to the media-store
                        // lookup in getMediaUri.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, copyUri);
                        sendBroadcast(scanIntent);
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        // A partial copy is removed, so no broken file is offered as the wallpaper.
                        externalCopyFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return copyUri;
    }
    /**
     * Finds the media-store row whose DATA column equals the file's absolute path and builds its
     * content URI from the _ID, so id 42 gives EXTERNAL_CONTENT_URI/42. With no row but an
     * existing file, it inserts a row holding just the path and returns that URI. A missing file
     * gives null.
     */
    private static Uri getMediaUri(Context ctx, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=? ", new String[]{filePath}, null);
        Uri mediaUri;
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            mediaUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
            cursor.close();
            return mediaUri;
        }
        // The cursor is closed on both the found and not-found paths.
        if (cursor != null) {
            cursor.close();
        }
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, filePath);
            mediaUri = ctx.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return mediaUri;
        } else {
            return null;
        }
    }
    // Appends 1, 2, ... to the name until no file with that name exists in the directory.
    private static String uniqueFileUri(String directory, String imageName, String extension) {
        String fileName = imageName + extension;
        File imageFile = new File(directory, fileName);

        for(int i = 1; imageFile.exists(); ++i) {
            fileName = imageName + i + extension;
            imageFile = new File(directory, fileName);
        }

        return "file://" + directory + File.separator + fileName;
    }
    /**
     * Positions outside the adapter are ignored. instantiateItem returns the pager's existing
     * fragment for that position or creates one, and also refreshes the adapter's weak-reference
     * map.
     */
    private void updateFragment(int position, boolean captionsVisible, boolean immediate) {
        if (position >= 0 && position < this.pagerAdapter.getCount()) {
            PhotoViewerFragment fragment = (PhotoViewerFragment)this.pagerAdapter.instantiateItem(this.viewPager, position);
            if (fragment != null) {
                fragment.showCaption(captionsVisible, immediate);
            }
        }
    }
    /**
     * During a swipe, position is the left visible page and position + 1 the page coming in. Both
     * get the caption state without an immediate switch, and the last page's +1 falls outside the
     * range check.
     */
    public void onPageScrolled(int position, float percentage, int offsetPixels) {
        this.updateFragment(position, this.captionsVisible, false);
        this.updateFragment(position + 1, this.captionsVisible, false);
    }
    public void onPageScrollStateChanged(int state) {
    }

    public void onPageSelected(int position) {
        this.viewPager.d = null;
        // The newly selected page gets the current caption state.
        this.updateFragment(position, this.captionsVisible, false);
    }


    /**
     * Streams the asset into targetFile in 8 KB chunks. Failures are logged and rethrown so
     * copyToPictures can delete the partial file, and the finally block closes the input stream
     * before the output stream.
     */
    private static void copyAsset(AssetFileDescriptor asset, File targetFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8192];
            int length = 0;
            inputStream = new BufferedInputStream(asset.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));

            // read returns -1 at end of stream; each chunk writes only the bytes actually read.
            while((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            throw ioe;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                throw ioe;
            }

        }
    }
    /**
     * The same listener serves OK and Cancel, so the callback must check which button was pressed.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener actionHandler) {
        (new android.support.v7.app.AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, actionHandler).setNegativeButton(android.R.string.cancel, actionHandler).create().show();
    }
    /**
     * Copies the asset into the app's private files directory under the current time in
     * milliseconds plus the asset's extension, e.g. 12345.png. It then attaches that file to an
     * ACTION_SEND intent as a content URI with read permission granted. Returns null when sharing
     * is off, the index has no asset path, or any step throws.
     */
    private Intent createShareIntent(int i) {
        Intent shareIntent = null;
        if (canShare) {
            shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            String photoPath = this.getPhotoAssetPath(i);
            if (photoPath != "") {
                String photoExtension = photoPath.substring(photoPath.lastIndexOf("."));
                File filesDir = this.getFilesDir();
                String fileName = System.currentTimeMillis() + photoExtension;
                File photoFile = new File(filesDir, fileName);
                try {
                    try (InputStream is = this.getAssets().open(photoPath); FileOutputStream fileStream = new FileOutputStream(photoFile)) {
                        int length;
                        byte[] buffer = new byte[1024];

                        // The loop body is empty: the update clause writes each chunk, and copying
                        // stops once read returns 0 or -1.
                        for(; (length = is.read(buffer, 0, buffer.length)) > 0; fileStream.write(buffer, 0, length)) {
                        }
                    }
                    // A content URI from the file provider lets the receiving app read a file in
                    // private storage; the authority is the package name plus ".provider".
                    Uri photoUri = FileProviderWrapper.getUriForFile(this.getApplicationContext(), this.getPackageName() + ".provider", photoFile);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                } catch (Exception e) {
                    shareIntent = null;
                }
            } else {
                shareIntent = null;
            }
        }
        return shareIntent;
    }
    /**
     * Wraps the share intent in a chooser titled with the share_using string; a null share intent
     * gives null, which both callers check before starting it.
     */
    private Intent createShareChooser(int i) {
        Intent intent = null;
        if (canShare) {
            Intent shareIntent = this.createShareIntent(i);
            if (shareIntent != null) {
                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return intent;
    }
    /**
     * Maps a pager index to its asset path under the gallery folder, so index 2 with entry "c.jpg"
     * gives ".../gallery_0/c.jpg". An out-of-range index yields an empty string. The resource
     * array is read again on every call.
     */
    private String getPhotoAssetPath(int i) {
        String assetPath = "";
        String[] photoPaths = this.getResources().getStringArray(R.array.Photogallery_1584974527_c4ae50c7b7_photo_files);
        if (i >= 0 && i < photoPaths.length && photoPaths[i] != "") {
            assetPath = "Photogallery_1584974527_c4ae50c7b7/gallery_0/" + photoPaths[i];
        }

        return assetPath;
    }
    /**
     * Below API 9, and only when WallpaperSetupHelper reports no chooser support, writes the asset
     * straight to WallpaperManager. In every other case it goes through attachAsWallpaper. An
     * IOException clears the pending flag and shows a failure toast.
     */
    private void applyWallpaper(int photoIndex) {
        if (canSetWallpaper) {
            try {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSetupHelper.isChooserSupported()) {
                    String photoPath = getPhotoAssetPath(photoIndex);
                    if (photoPath != "") {
                        // Set before setStream so the wallpaper-changed broadcast that follows
                        // finds it true.
                        this.wallpaperPending = true;
                        try (InputStream is = getResources().getAssets().open(photoPath)) {
                            WallpaperManager wpm = WallpaperManager.getInstance(this);
                            wpm.setStream(is);
                        }
                        String activityName = this.getString(R.string.Photogallery_1584974527_c4ae50c7b7_activity_title);
                    }
                } else {
                    attachAsWallpaper(photoIndex);
                }
            } catch (IOException ioe) {
                wallpaperPending = false;
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Saves a public copy of the photo, finds its media-store URI and starts a "set as" chooser
     * for ACTION_ATTACH_DATA with read and write grants. If no activity can take it,
     * WallpaperSetupHelper handles that when it can; otherwise the asset is written directly
     * through WallpaperManager.
     */
    private void attachAsWallpaper(int photoIndex) {
        if (canSetWallpaper) {
            File externalCopyFile = null;
            String photoPath = this.getPhotoAssetPath(photoIndex);
            if (photoPath != "") {
                // canSetWallpaper is true inside this branch, so the copy is named as a wallpaper.
                Uri externalCopyUri = copyToPictures(photoIndex, canSetWallpaper);
                externalCopyFile = new File(externalCopyUri.getPath());
                Uri mediaUri = getMediaUri(this, externalCopyFile);
                if (mediaUri != null) {
                    String activityName;
                    try {
                        Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                        attachIntent.setDataAndType(mediaUri, "image/*");
                        attachIntent.putExtra("mimeType", "image/*");
                        attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        attachIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent attachDataIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                        // The chooser is started with FLAG_ACTIVITY_NEW_TASK, so the picked app
                        // runs in its own task.
                        attachDataIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activityName = this.getString(R.string.Photogallery_1584974527_c4ae50c7b7_activity_title);
                        this.startActivity(attachDataIntent);
                    } catch (ActivityNotFoundException ex) {
                        if (WallpaperSetupHelper.canHandleMissingChooser()) {
                            WallpaperSetupHelper.handleMissingChooser(this);
                        } else {
                            // No app can take the image: set it as wallpaper directly
                            try {
                                if (photoPath != "") {
                                    try {
                                        // Set before the write so the receiver can confirm the
                                        // change.
                                        this.wallpaperPending = true;
                                        try (InputStream is = this.getResources().getAssets().open(photoPath)) {
                                            WallpaperManager wpm = WallpaperManager.getInstance(this);
                                            wpm.setStream(is);
                                        }
                                        activityName = this.getString(R.string.Photogallery_1584974527_c4ae50c7b7_activity_title);
                                    } catch (IOException ioe) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex2) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Checks for WRITE_EXTERNAL_STORAGE before any wallpaper copy is made. Without the grant it
     * requests the permission, first showing a rationale dialog when the platform says one is due.
     * After a later grant, onRequestPermissionsResult applies the wallpaper using the same request
     * code.
     */
    private void setWallpaperWithPermission() {
        this.permissionRequest = PERMISSION_REQUEST_SAVE_WALLPAPER;
        // Only with the permission granted is the wallpaper applied right away.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                showConfirmDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Photogallery_1584974527_c4ae50c7b7_Content.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, permissionRequest);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, PERMISSION_REQUEST_SAVE_WALLPAPER);
            }
        } else {
            int currentPosition = this.viewPager.getCurrentItem();
            this.applyWallpaper(currentPosition);
        }

    }

    protected boolean isDetailActivity() {
        return true;
    }

    public String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    protected String getActivityType() {
        return "Photo";
    }

    protected String getActivityTitle() {
        return this.getString(R.string.Photogallery_1584974527_c4ae50c7b7_activity_title);
    }

    protected boolean isModeNone() {
        // Uses the static helper shared by all instances.
        return helper.isMode(this, "none");
    }
    protected void setContentLayout() {
        this.setContentView(R.layout.photo_main);
    }
    /**
     * Replaces the base theme's unpinned detail styles with their pinned counterparts and keeps
     * the background-image choice. Any other theme is returned unchanged.
     */
    protected int getThemeStyle() {
        int theme = super.getThemeStyle();
        if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
            theme = R.style.DetailOverrides_PinnedNoImage;
        }

        return theme;
    }

    /**
     * Runs the base class refresh first, then asks AdManager to refresh.
     */
    public void refreshContentAd() {
        super.refreshContentAd();
        this.findViewById(R.id.contentAdLayout);
        int contentAdType = AdConfig.ContentAd.layoutType;
        AdManager.refresh();
    }


    public void onBackPressed() {
        super.onBackPressed();
    }
    public boolean onContextItemSelected(MenuItem item) {
        int currentPosition = this.viewPager.getCurrentItem();
        // Out-of-range group ids fall through to the superclass, including the default case placed
        // ahead of the share case.
        if (currentPosition != -1) {
            switch(item.getGroupId()) {
                // Group FIRST is the wallpaper entry added in onCreateContextMenu and FIRST + 2 is
                // share; FIRST + 1 is consumed without any action.
                case Menu.FIRST:
                    if (canSetWallpaper) {
                        setWallpaperWithPermission();
                    }

                    return true;
                case Menu.FIRST + 1:
                    return true;
                default:
                    return super.onContextItemSelected(item);
                case Menu.FIRST + 2:
                    if (canShare) {
                        Intent shareChooser = this.createShareChooser(currentPosition);
                        if (shareChooser != null) {
                            startActivity(shareChooser);
                        }
                    }

                    return true;
            }
        } else {
            return super.onContextItemSelected(item);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setActivityTitle(R.string.Photogallery_1584974527_c4ae50c7b7_activity_title);
        // A restored instance takes the saved value, which defaults to true if the key is absent;
        // a fresh start uses captionsEnabled.
        this.captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        this.captionLoader = CaptionLoader.getInstance(this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the receiver only reacts while
        // wallpaperPending is set.
        this.registerReceiver(this.wallpaperReceiver, intentFilter);
        // The caption state above must be set before the adapter exists, because getItem passes it
        // to each new fragment.
        this.pagerAdapter = new PhotoPagerAdapter(this.getSupportFragmentManager());
        this.viewPager = this.findViewById(R.id.pager);
        // The 16 dp margin is scaled to the screen density in pixels.
        float pageMarginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, this.getResources().getDisplayMetrics());
        this.viewPager.setPageMargin((int)pageMarginPx);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        if (this.applyIndexExtra) {
            Bundle extras = this.getIntent().getExtras();
            int initialIndex = -1;
            if (extras != null) {
                initialIndex = extras.getInt("index_position", -1);
            }

            if (initialIndex != -1) {
                // Called after setAdapter so the index has pages to move to; false skips the
                // scroll animation.
                this.viewPager.setCurrentItem(initialIndex, false);
            }
        }
        this.findViewById(R.id.contentAdLayout);
        int contentAdType = AdConfig.ContentAd.layoutType;
        AdManager.refresh();
    }
    /**
     * The group ids used here are the ones onContextItemSelected switches on: FIRST for wallpaper
     * and FIRST + 2 for share.
     */
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (canSetWallpaper) {
            menu.add(Menu.FIRST, Menu.NONE, Menu.NONE, R.string.photo_context_menu_wallpaper);
        }

        if (canShare) {
            menu.add(Menu.FIRST + 2, Menu.NONE, Menu.NONE, R.string.photo_context_menu_share);
        }

    }
    /**
     * Removes the captions and wallpaper items when those features are off, and adds the share
     * item in code under R.id.share, which onOptionsItemSelected matches.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!canSetWallpaper) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (canShare) {
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
                // Keeps share on the action bar.
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (shareItem != null) {
                    shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    shareItem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }

        return super.onCreateOptionsMenu(menu);
    }
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        this.unregisterReceiver(this.wallpaperReceiver);
    }
    /**
     * The captions item flips the visibility and applies it to the current page at once, then to
     * the other live pages without an immediate switch. Wallpaper and share both act on the
     * current pager position.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.captions:
                this.captionsVisible = !this.captionsVisible;
                int currentPosition = this.viewPager.getCurrentItem();
                this.updateFragment(currentPosition, this.captionsVisible, true);

                // Only pages that are still alive are updated; new pages read the state when created
                for(int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                    Fragment pageFragment = null;
                    WeakReference<Fragment> reference = this.pagerAdapter.fragments.get(i);
                    if (reference != null) {
                        pageFragment = reference.get();
                    }
                    PhotoViewerFragment fragment = (PhotoViewerFragment)pageFragment;
                    if (i != currentPosition && fragment != null) {
                        fragment.showCaption(this.captionsVisible, false);
                    }
                }

                return true;
            case R.id.set_as_wallpaper:
                setWallpaperWithPermission();
                return true;
            case R.id.share:
                Intent shareChooser = this.createShareChooser(this.viewPager.getCurrentItem());
                if (shareChooser != null) {
                    this.startActivity(shareChooser);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    public void onPause() {
        super.onPause();
    }
    /**
     * The wallpaper goes to the page current when the result arrives, which can differ from the
     * page current when permission was asked. Other request codes pass to the superclass.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case PERMISSION_REQUEST_SAVE_WALLPAPER:
                // An empty result array means the request was cancelled.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(this.viewPager.getCurrentItem());
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
    /**
     * Reads the same "CaptionState" key as onCreate, defaulting to true, before the base class
     * restores the rest.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }
    public void onResume() {
        super.onResume();
    }
    /**
     * Stores caption visibility under "CaptionState" for onCreate and onRestoreInstanceState to
     * read back.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putBoolean("CaptionState", this.captionsVisible);
        }

    }
    public void onStart() {
        super.onStart();
    }
    public void onStop() {
        super.onStop();
    }


    /**
     * Static, so every instance shares it; isModeNone is its only use here.
     */
    private static AndromoActivity.ModeHelper helper = new AndromoActivity.ModeHelper();

    // Confirms a wallpaper change that this screen started.
    final class WallpaperChangedReceiver extends BroadcastReceiver {
        private WallpaperChangedReceiver() {
        }
        /**
         * A change started elsewhere leaves wallpaperPending false, so it produces no toast.
         * Clearing the flag after the toast means only the first change after a write is reported.
         */
        public void onReceive(Context context, Intent intent) {
            if (Photogallery_1584974527_c4ae50c7b7_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Photogallery_1584974527_c4ae50c7b7_Content.this.wallpaperPending = false;
            }

        }
    }



    /**
     * Being a state pager adapter, it destroys off-screen fragments and saves their state. The
     * fragments map holds weak references per position, so the activity can reach live fragments
     * without keeping them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public final int getCount() {
            // The page count equals the number of entries in the photo file array, which is read
            // again on each call.
            return Photogallery_1584974527_c4ae50c7b7_Content.this.getResources().getStringArray(R.array.Photogallery_1584974527_c4ae50c7b7_photo_files).length;
        }

        /**
         * Builds a viewer fragment from the i-th entries of three parallel arrays, so the title
         * and caption arrays must be at least as long as the file array. The caption visibility is
         * taken as it stands when the fragment is created.
         */
        public final Fragment getItem(int i) {
            PhotoViewerFragment frag = null;
            Resources res = Photogallery_1584974527_c4ae50c7b7_Content.this.getResources();
            if (res != null) {
                String[] photoPaths = res.getStringArray(R.array.Photogallery_1584974527_c4ae50c7b7_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Photogallery_1584974527_c4ae50c7b7_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Photogallery_1584974527_c4ae50c7b7_photo_captions);
                if (photoPaths != null && photoTitles != null && photoCaptions != null) {
                    frag = PhotoViewerFragment.newInstance("Photogallery_1584974527_c4ae50c7b7/gallery_0/" + photoPaths[i], photoTitles[i], photoCaptions[i], Photogallery_1584974527_c4ae50c7b7_Content.this.captionsVisible, captionLoader);
                }
            }

            return frag;
        }

        /**
         * Clears any earlier reference for the position and stores the current fragment. Both the
         * pager and updateFragment call this, so the map stays current after either.
         */
        public final Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);
            if (object != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment)object;
                WeakReference<Fragment> ref = this.fragments.get(position);
                if (ref != null) {
                    ref.clear();
                }

                this.fragments.put(position, new WeakReference<>(fragment));
            }

            return object;
        }

        /**
         * The map entry stays after its reference is cleared, so later lookups can yield a
         * reference whose get returns null; onOptionsItemSelected checks for that.
         */
        public final void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            WeakReference<Fragment> ref = this.fragments.get(position);
            if (ref != null) {
                ref.clear();
            }

        }
    }

}
