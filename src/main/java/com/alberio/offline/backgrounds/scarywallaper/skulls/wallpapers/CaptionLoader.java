package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Bitmap loader helper which loads images from assets asynchronously and keeps
 * them in a memory cache for faster performance.
 */
public class CaptionLoader {
    private static final String classNameTag = "com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers.r";

    /**
     * Created on the thread that builds the loader, so callbacks are posted to that thread's
     * looper, which is the UI thread when built there.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Filled by loadDrawable() and emptied by the worker thread, both while holding the list's lock.
     */
    private final ArrayList<LoadRequest> pendingRequests;
    private final LoadWorker workerTask = new LoadWorker();
    final BitmapCache cache;
    /**
     * Held weakly so the loader does not keep the context alive; once it is collected, queued
     * requests are dropped without a callback.
     */
    private WeakReference<Context> contextRef = null;
    private Thread workerThread = new Thread(workerTask);

    private CaptionLoader(BitmapCache bitmapCache, Context context) {
        cache = bitmapCache;
        pendingRequests = new ArrayList<>();
        contextRef = new WeakReference<>(context);
    }

    public static CaptionLoader getInstance(Context context) {
        return new CaptionLoader(new MemoryBitmapCache(), context);
    }

    /**
     * Returns null when the image has to be loaded, and the callback then receives it later; when
     * the cache serves the image the callback is not called at all.
     */
    public final BitmapDrawable loadDrawable(String imagePath, LoadCallback callback) {

        // return the bitmap right away if it is in the cache
        //
        // if not, it will load the image from assets in a background thread
        // and will call the callback in the UI thread when it is complete
        // new image will be added to cache too (which can be immediately used)
        //
        if ((cache.contains(imagePath))) {
            Bitmap bitmap = cache.get(imagePath);
            // The soft reference may have been cleared by the collector even though the key is
            // still present, so the request falls through to a fresh load.
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }

        // data is not in the cache, queue a load request and start the
        // worker thread if it is not running
        LoadRequest loadRequest = new LoadRequest(imagePath, callback);
        synchronized (pendingRequests) {
            pendingRequests.add(loadRequest);

            // if thread is not running, start it in background; a worker that found the queue
            // empty may still be on its way out, so a first request starts one more after it
            if (workerThread.getState() == Thread.State.NEW) {
                workerThread.start();
            } else if (workerThread.getState() == Thread.State.TERMINATED || pendingRequests.size() == 1) {
                workerThread = new Thread(workerTask);
                workerThread.start();
            }
        }

        return null;
    }

    // image loaded callback
    public interface LoadCallback {
        void onBitmapLoaded(BitmapDrawable bitmapDrawable);
    }

    // parameters/data for each loading request
    final class LoadRequest {
        final String path;
        final LoadCallback callback;

        public LoadRequest(String imagePath, LoadCallback loadCallback) {
            path = imagePath;
            callback = loadCallback;
        }
    }

    // background worker that processes the pending load requests
    final class LoadWorker implements Runnable {
        @Override
        public final void run() {
            // Locks the shared LoadWorker, so two worker threads never drain the queue at the same
            // time.
            synchronized (this) {
                while (true) {
                    LoadRequest loadRequest;
                    synchronized (pendingRequests) {
                        if (pendingRequests.isEmpty()) {
                            return;
                        }
                        loadRequest = pendingRequests.remove(0);
                    }
                    if (loadRequest == null) {
                        return;
                    }

                    // First, check if the cache contains the data, it may have been
                    // loaded by an earlier request
                    //
                    if (cache.contains(loadRequest.path)) {
                        Bitmap bitmap = cache.get(loadRequest.path);

                        if (bitmap != null) {
                            mainHandler.post(new DeliverCachedTask(CaptionLoader.this, loadRequest));
                            continue;
                        }
                    }

                    // if we got here, we did not use the cache, load the image
                    // cache it and call back with the drawable
                    Context context = null;
                    if (contextRef != null) {
                        context = contextRef.get();
                    }
                    if (context != null) {
                        // open the image from the assets
                        try {
                            InputStream is = context.getResources().getAssets().open(loadRequest.path);

                            try {
                                // The decode size is set only once, and only when the display size
                                // is positive; otherwise it is tried again on the next request.
                                if (!BitmapDecoder.isSizeSet()) {
                                    int pixelSize = DisplaySizeHelper.getPixelSize();

                                    // this must always be true before calling the bitmap loader
                                    // it only needs to be set once
                                    if (pixelSize > 0) {
                                        BitmapDecoder.height = pixelSize;
                                        BitmapDecoder.width = pixelSize;
                                    }
                                }

                                Bitmap bitmap = BitmapDecoder.decodeStream(is, BitmapDecoder.getWidth(), BitmapDecoder.getHeight());
                                // A bitmap that fails to decode is neither cached nor delivered,
                                // so its callback never fires.
                                if (bitmap != null) {
                                    cache.put(loadRequest.path, bitmap);

                                    // wrap the bitmap in a drawable
                                    BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);

                                    // keep the request (holds the callback to be called) and deliver
                                    // it on the UI thread
                                    mainHandler.post(new DeliverDrawableTask(this, loadRequest, drawable));
                                }
                            } finally {
                                is.close();
                            }
                        } catch (IOException e) {
                            // file not found, ignore
                        }

                    }
                }
            }
        }
    }

    /**
     * Cache of decoded bitmaps keyed by asset path.
     */

    protected static interface BitmapCache {
        Bitmap get(String path);

        void put(String path, Bitmap bitmap);

        boolean contains(String path);
    }

    /**
     * Values are soft references, so under memory pressure entries may come back as null while
     * contains still returns true. The worker thread puts while the UI thread reads, so each call
     * holds the cache's lock.
     */
    protected static final class MemoryBitmapCache implements BitmapCache {
        private final HashMap<String, SoftReference<Bitmap>> entries;

        public MemoryBitmapCache() {
            entries = new HashMap<>();
        }

        @Override
        public final synchronized Bitmap get(String path) {
            SoftReference<Bitmap> reference = entries.get(path);
            // Throws NullPointerException for a path that was never put; callers check contains
            // first.
            return reference.get();
        }

        @Override
        public final synchronized boolean contains(String path) {
            return entries.containsKey(path);
        }

        @Override
        public final synchronized void put(String path, Bitmap bitmap) {
            entries.put(path, new SoftReference<Bitmap>(bitmap));
        }
    }
}
