package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Sets a loaded image on its view only while the view's tag still holds the image's path, so a
 * recycled view keeps the image it now expects.
 */
public class ImageLoadCallback implements CaptionLoader.LoadCallback {
    private final ImageView imageView;
    private final String path;

    public ImageLoadCallback(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable bitmapDrawable) {
        // A view reused for another photo holds that photo's path, so this image is dropped.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(bitmapDrawable);
            // With the tag cleared, any later delivery for this path is ignored.
            imageView.setTag(null);
        }
    }
}
