/*
 * Robolectric tests for the photo viewer activity. Each test opens the viewer on a chosen page and
 * checks one area: the shown page, swiping, the caption toggle across recreation, sharing through
 * a chooser, or the wallpaper action under the licence check. The shown page is found through the
 * pager's scroll offset, and photos are compared with the gallery's asset files.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import static com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.TestSupport.asset;
import static com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.TestSupport.chosen;
import static com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.TestSupport.read;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Native graphics mode decodes bitmaps to real pixels, so Bitmap.sameAs below compares image
 * content.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    private static Photogallery_1584974527_c4ae50c7b7_Content open(ActivityController<Photogallery_1584974527_c4ae50c7b7_Content> controller) {
        return controller.setup().get();
    }

    private static ActivityController<Photogallery_1584974527_c4ae50c7b7_Content> viewer(int index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Photogallery_1584974527_c4ae50c7b7_Content.class);
        // The index_position extra picks the page the viewer opens on, counting from 0.
        return Robolectric.buildActivity(Photogallery_1584974527_c4ae50c7b7_Content.class, intent.putExtra("index_position", index));
    }

    /** The page view that the pager shows now. */
    private static View shownPage(Photogallery_1584974527_c4ae50c7b7_Content activity) {
        PhotoViewPager pager = activity.viewPager;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Pages are laid out at their position times the page width, so the shown page is the
            // one whose left edge equals the pager's scroll; children with no position get zero
            // width and never match.
            if (page.getLeft() == pager.getScrollX() && page.getWidth() > 0) {
                return page;
            }
        }
        throw new AssertionError("no page is shown");
    }

    private static void swipeLeft(View view) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // With a 480-pixel view the points are 432, 288 and 48, so the release lies 384 pixels
        // left of the press, past the quarter-width distance the pager needs to move one page
        // forward.
        float[] xs = {view.getWidth() * 0.9f, view.getWidth() * 0.6f, view.getWidth() * 0.1f};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < xs.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, actions[i], xs[i], y, 0));
        }
    }

    @Test
    public void pageShowsItsPhotoAndTitleAndASwipeMovesToTheNext() throws Exception {
        ActivityController<Photogallery_1584974527_c4ae50c7b7_Content> controller = viewer(1);
        Photogallery_1584974527_c4ae50c7b7_Content activity = open(controller);
        String[] titles = activity.getResources().getStringArray(R.array.Photogallery_1584974527_c4ae50c7b7_photo_titles);
        View page = shownPage(activity);
        assertEquals(titles[1], ((TextView) page.findViewById(R.id.title)).getText().toString());
        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The photo can arrive after setup, so the test waits for a drawable before comparing.
        TestSupport.waitFor(() -> photo.getDrawable() != null);
        // Page 1 shows skull2.jpg, since asset names count from 1 while pages count from 0.
        byte[] expected = asset("skull2.jpg");
        assertTrue(((android.graphics.drawable.BitmapDrawable) photo.getDrawable()).getBitmap()
                .sameAs(android.graphics.BitmapFactory.decodeByteArray(expected, 0, expected.length)));

        // d gets a fresh object so the check after the swipe can tell whether the page change set
        // it back to null.
        activity.viewPager.d = new Object();
        swipeLeft(activity.viewPager);
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertNull("the listener was not told", activity.viewPager.d);
        assertEquals(titles[2], ((TextView) shownPage(activity).findViewById(R.id.title)).getText().toString());

        // Captions start hidden; the captions item shows them, and the setting must survive
        // recreate(), which rebuilds the activity.
        assertEquals(View.GONE, shownPage(activity).findViewById(R.id.caption).getVisibility());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, shownPage(activity).findViewById(R.id.caption).getVisibility());
        activity = controller.recreate().get();
        assertEquals(View.VISIBLE, shownPage(activity).findViewById(R.id.caption).getVisibility());
    }

    @Test
    public void actionBarShareSendsAFileProviderCopyWithAReadGrant() throws Exception {
        Photogallery_1584974527_c4ae50c7b7_Content activity = open(viewer(3));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.share));
        Intent send = chosen(activity);
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The Uri must use the app's provider authority, and reading it back must give the asset's
        // exact bytes.
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
        assertArrayEquals(asset("skull4.jpg"), read(activity.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void wallpaperIsHiddenByTheLicenceCheck() {
        Photogallery_1584974527_c4ae50c7b7_Content activity = open(viewer(0));
        Menu menu = shadowOf(activity).getOptionsMenu();
        // LicenseChecker.isRestricted returns true here, so the wallpaper item must be missing
        // from the options menu and the long-press menu, which keeps only Share.
        assertNull(menu.findItem(R.id.set_as_wallpaper));
        assertEquals(Arrays.asList("Share"), TestSupport.contextMenu(shownPage(activity).findViewById(R.id.photo)));
    }
}
