package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.BitmapDrawable;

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
        assertNull(loader.loadDrawable(TestSupport.GALLERY + "missing.jpg", missing::add));
        assertNull(loader.loadDrawable(TestSupport.GALLERY + "skull1.jpg", loaded::add));
        TestSupport.waitFor(() -> !loaded.isEmpty());
        assertTrue("a missing asset was delivered", missing.isEmpty());
        BitmapDrawable cached = loader.loadDrawable(TestSupport.GALLERY + "skull1.jpg", drawable -> {
            throw new AssertionError("a cached image was loaded again");
        });
        assertNotNull(cached);
        assertSame(loaded.get(0).getBitmap(), cached.getBitmap());
    }
}
