/*
 * Posted to the main handler when a request's path is already cached. It reads the bitmap from the
 * cache again when it runs and hands a new drawable to the callback.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Deliver task that can be run immediately because the resource is already available.
 */

final class DeliverCachedTask implements Runnable {
    final CaptionLoader captionLoader;
    final CaptionLoader.LoadRequest request;

    DeliverCachedTask(CaptionLoader captionLoader, CaptionLoader.LoadRequest loadRequest) {
        this.captionLoader = captionLoader;
        request = loadRequest;
    }

    @Override
    public final void run() {
        if (request.callback != null) {
            Bitmap bitmap = captionLoader.cache.get(request.path);
            // The soft reference may have been cleared since the task was posted; then no callback
            // is made.
            if (bitmap != null) {
                request.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
            }
        }
    }
}
