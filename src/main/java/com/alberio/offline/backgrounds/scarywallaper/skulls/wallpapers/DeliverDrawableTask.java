/*
 * Runs on the main thread through the loader's handler. It passes the drawable decoded on the
 * worker thread to the request's callback and skips requests without one.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.graphics.drawable.BitmapDrawable;

/**
 * Delivers a freshly decoded drawable to the request's callback.
 */

final class DeliverDrawableTask implements Runnable {
    final CaptionLoader.LoadWorker worker;
    final CaptionLoader.LoadRequest request;
    /**
     * Built on the worker thread from the bitmap just put in the cache.
     */
    final BitmapDrawable drawable;

    DeliverDrawableTask(CaptionLoader.LoadWorker loadWorker, CaptionLoader.LoadRequest loadRequest, BitmapDrawable bitmapDrawable) {
        worker = loadWorker;
        request = loadRequest;
        drawable = bitmapDrawable;
    }

    @Override
    public final void run() {
        if (request.callback != null) {
            request.callback.onBitmapLoaded(drawable);
        }
    }
}
