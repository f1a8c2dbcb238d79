/*
 * Helpers shared by the Robolectric tests. They pump the main looper while loads finish, search a
 * view tree for an id, and drive long-press context menus through the latest alert dialog. They
 * also unwrap the intent behind a chooser and read streams and gallery assets into byte arrays.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the app's tests share: waiting for background loads, context menus, choosers and bytes. */
final class TestSupport {
    /**
     * Asset folder prefix that asset() puts before each file name.
     */
    static final String GALLERY = "Photogallery_1584974527_c4ae50c7b7/gallery_0/";

    /** Runs the main looper until done holds, giving background threads time between runs. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep and a looper idle, about five seconds in all; the
        // condition is checked before each round, so one that already holds costs nothing.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first search that includes root itself and returns matches in pre-order; an empty list
     * means no view carries the id.
     */
    static List<View> findAll(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** Long-presses the view and returns the titles of the context menu that opens. */
    static List<String> contextMenu(View view) {
        assertTrue(view.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is read from whichever alert dialog was shown last, so this relies on the
        // context menu appearing as one.
        ListAdapter items = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            titles.add(items.getItem(i).toString());
        }
        return titles;
    }

    /** Long-presses the view and picks the context menu's item with that title. */
    static void chooseFromContextMenu(View view, String title) {
        // contextMenu both opens the menu and gives titles in the dialog's row order, so the found
        // index is the row to click.
        int index = contextMenu(view).indexOf(title);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog.getListView()).performItemClick(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The intent inside the chooser that the activity started last. */
    static Intent chosen(Activity activity) {
        // Takes the next recorded start from Robolectric's shadow; the assertion fails if it was
        // not a chooser.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        return started.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static byte[] read(InputStream in) throws IOException {
        // Try-with-resources closes the caller's stream even when a read throws.
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * For example, asset("skull2.jpg") opens GALLERY followed by skull2.jpg from the test
     * application's assets.
     */
    static byte[] asset(String name) throws IOException {
        return read(RuntimeEnvironment.getApplication().getAssets().open(GALLERY + name));
    }
}
