package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.content.Context;

/**
 * The app holds one gallery, gallery_0.
 */
final class IndexHelper {
    /**
     * Always 0, whatever the context.
     */
    static int getDefaultIndex(Context context) {
        return 0;
    }
}
