package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The display's size in pixels.
 */
final class DisplaySizeHelper {
    /** The display's longer side in pixels. */
    static int getPixelSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The longer side stays the same in portrait and landscape.
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}
