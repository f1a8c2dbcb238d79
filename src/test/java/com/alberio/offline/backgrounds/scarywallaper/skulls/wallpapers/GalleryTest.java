/*
 * End-to-end tests of the gallery screen. Setup launches it through the package's launcher intent
 * and collects every thumbnail view. The tests cover thumbnails matching their assets, opening the
 * viewer at the tapped photo, sharing through the asset provider, and a context item with no
 * position. They also cover the wallpaper flow: hidden by default, copied to a numbered file under
 * Pictures, offered through ATTACH_DATA, set directly when no app answers, and resumed once
 * storage permission is granted. The private wallpaperEnabled flag is set by reflection and reset
 * after each test.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import static com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.TestSupport.GALLERY;
import static com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.TestSupport.asset;
import static com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.TestSupport.chooseFromContextMenu;
import static com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.TestSupport.chosen;
import static com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.TestSupport.contextMenu;
import static com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.TestSupport.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Photogallery_1584974527_c4ae50c7b7 activity;
    private List<View> thumbnails;

    @Before
    public void launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        activity = (Photogallery_1584974527_c4ae50c7b7) Robolectric.buildActivity(Photogallery_1584974527_c4ae50c7b7.class, launcher).setup().get();
        // Confirms that the launcher intent resolves to this screen, so the manifest entry is
        // checked too.
        assertEquals(launcher.getComponent(), activity.getComponentName());
        thumbnails = TestSupport.findAll(activity.getWindow().getDecorView(), R.id.thumbnail);
    }

    @After
    public void restoreLicenceFlag() throws Exception {
        setWallpaperEnabled(false);
    }

    private View item(int index) {
        // Clicks and context menus go to the thumbnail's parent, the grid item.
        return (View) thumbnails.get(index).getParent();
    }

    @Test
    public void gridShowsEachPhotoAsItsOwnThumbnail() throws Exception {
        String[] files = app.getResources().getStringArray(R.array.Photogallery_1584974527_c4ae50c7b7_photo_index_files);
        assertEquals(files.length, thumbnails.size());
        // Thumbnails load in the background, so the test waits until each one shows a
        // BitmapDrawable before comparing.
        TestSupport.waitFor(() -> thumbnails.stream().allMatch(t -> ((ImageView) t).getDrawable() instanceof BitmapDrawable));
        for (int i = 0; i < files.length; i++) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) thumbnails.get(i)).getDrawable()).getBitmap();
            byte[] photo = asset(files[i]);
            // sameAs compares pixels, so each cell must show its own file's image at its full
            // decoded size.
            assertTrue(files[i], shown.sameAs(BitmapFactory.decodeByteArray(photo, 0, photo.length)));
        }
    }

    @Test
    public void tapOpensTheViewerAtThatPhoto() {
        item(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Photogallery_1584974527_c4ae50c7b7_Content.class.getName(), started.getComponent().getClassName());
        Photogallery_1584974527_c4ae50c7b7_Content viewer = Robolectric.buildActivity(Photogallery_1584974527_c4ae50c7b7_Content.class, started).setup().get();
        // Item 2 was tapped, so the viewer opens on page 2; started without that intent, it opens
        // on page 0.
        assertEquals(2, viewer.viewPager.getCurrentItem());
        viewer = Robolectric.buildActivity(Photogallery_1584974527_c4ae50c7b7_Content.class).setup().get();
        assertEquals(0, viewer.viewPager.getCurrentItem());
    }

    @Test
    public void shareStreamsThePhotoThroughTheAssetProvider() throws Exception {
        chooseFromContextMenu(item(1), "Share");
        Intent send = chosen(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri is the provider authority followed by the asset path, and reading it must return
        // the asset's exact bytes.
        assertEquals("content://" + app.getPackageName() + ".provider.FileAssetProvider/" + GALLERY + "skull2.jpg", stream.toString());
        assertArrayEquals(asset("skull2.jpg"), read(app.getContentResolver().openInputStream(stream)));
        try {
            // The appended name makes a path with no asset behind it, which must fail with
            // FileNotFoundException rather than return data.
            app.getContentResolver().openInputStream(Uri.withAppendedPath(stream, "missing.jpg"));
            fail("a missing asset was served");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void contextItemWithoutAPositionStartsNothing() {
        // The -1 id carries no photo position, so selecting this item must start nothing.
        RoboMenuItem share = new RoboMenuItem(-1);
        share.setGroupId(Menu.FIRST + 2);
        activity.onContextItemSelected(share);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wallpaperIsHiddenByTheLicenceCheck() {
        // With the flag left false, Share is the only context-menu entry.
        assertEquals(Arrays.asList("Share"), contextMenu(item(0)));
    }

    @Test
    public void wallpaperIsCopiedNumberedOfferedThenSetDirectly() throws Exception {
        setWallpaperEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        chooseFromContextMenu(item(1), "Set as wallpaper");
        // The first copy is named wallpaper.jpg and the next one wallpaper1.jpg, so an earlier
        // copy is not overwritten.
        assertArrayEquals(asset("skull2.jpg"), read(new FileInputStream(copy("wallpaper.jpg"))));
        Intent attach = chosen(activity);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertNotNull(attach.getData());

        // With activity checking on, the ATTACH_DATA intent finds no handler, so the screen must
        // set the wallpaper itself through WallpaperManager.
        shadowOf(app).checkActivities(true);
        chooseFromContextMenu(item(2), "Set as wallpaper");
        assertArrayEquals(asset("skull3.jpg"), read(new FileInputStream(copy("wallpaper1.jpg"))));
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The toast follows the wallpaper-changed broadcast, which is delivered once the main
        // looper idles.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperAsksForStorageThenResumesTheSamePhoto() throws Exception {
        setWallpaperEnabled(true);
        chooseFromContextMenu(item(3), "Set as wallpaper");
        // Without storage permission nothing is copied, and a permission request with code 2 is
        // made instead.
        assertFalse(copy("wallpaper.jpg").exists());
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Replaying a granted result with code 2 must copy the photo chosen before the request,
        // skull4, rather than a default.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
        assertArrayEquals(asset("skull4.jpg"), read(new FileInputStream(copy("wallpaper.jpg"))));
    }

    private static File copy(String name) {
        // Copies land in Pictures/Skull Wallpaper on public external storage.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Skull Wallpaper/" + name);
    }

    /** Puts the test behind the licence check through the screen's own flag. */
    private static void setWallpaperEnabled(boolean enabled) throws Exception {
        // The flag is static, so it is set on no instance and outlasts the activity;
        // restoreLicenceFlag puts it back to false.
        Field flag = Photogallery_1584974527_c4ae50c7b7.class.getDeclaredField("wallpaperEnabled");
        flag.setAccessible(true);
        flag.setBoolean(null, enabled);
    }
}
