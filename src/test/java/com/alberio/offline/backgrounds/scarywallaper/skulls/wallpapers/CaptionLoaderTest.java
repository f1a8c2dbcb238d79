/*
 * Tests the shared image loader. An uncached request returns null and delivers later through its
 * callback, while a cached one returns the drawable at once. A missing asset never delivers, and a
 * request made from inside a delivery callback is still loaded.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaptionLoaderTest {
    @Test
    public void loadsInTheBackgroundThenServesFromTheCacheAndSkipsAMissingAsset() throws Exception {
        CaptionLoader loader = CaptionLoader.getInstance(RuntimeEnvironment.getApplication());
        List<BitmapDrawable> missing = new ArrayList<>();
        List<BitmapDrawable> loaded = new ArrayList<>();
        // Null means the image is not cached; it arrives, if at all, through the callback.
        assertNull(loader.loadDrawable(TestSupport.GALLERY + "missing.jpg", missing::add));
        assertNull(loader.loadDrawable(TestSupport.GALLERY + "skull1.jpg", loaded::add));
        TestSupport.waitFor(() -> !loaded.isEmpty());
        assertTrue("a missing asset was delivered", missing.isEmpty());
        // The throwing callback proves that a cache hit is answered synchronously, with no second
        // load.
        BitmapDrawable cached = loader.loadDrawable(TestSupport.GALLERY + "skull1.jpg", drawable -> {
            throw new AssertionError("a cached image was loaded again");
        });
        assertNotNull(cached);
        assertSame(loaded.get(0).getBitmap(), cached.getBitmap());
    }

    /** Each next request goes out from the callback, while the worker that delivered it is on its way out. */
    @Test
    public void aRequestRightAfterADeliveryIsStillLoaded() {
        // Repeated 100 times because the race between a finishing worker and a new request shows
        // up only sometimes.
        for (int round = 0; round < 100; round++) {
            CaptionLoader loader = CaptionLoader.getInstance(RuntimeEnvironment.getApplication());
            int[] delivered = {0};
            CaptionLoader.LoadCallback[] next = new CaptionLoader.LoadCallback[1];
            // Each delivery requests the next photo, skull2 through skull4, until four deliveries
            // have been counted.
            next[0] = drawable -> {
                if (++delivered[0] < 4) {
                    loader.loadDrawable(TestSupport.GALLERY + "skull" + (delivered[0] + 1) + ".jpg", next[0]);
                }
            };
            loader.loadDrawable(TestSupport.GALLERY + "skull1.jpg", next[0]);
            // A two-second deadline per round keeps a lost request from hanging the test.
            long deadline = System.nanoTime() + 2_000_000_000L;
            while (delivered[0] < 4 && System.nanoTime() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("round " + round, 4, delivered[0]);
        }
    }
}
