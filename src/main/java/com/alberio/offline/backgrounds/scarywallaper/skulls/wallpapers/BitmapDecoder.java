/*
 * Reads the whole image stream into memory and decodes only its bounds. It then decodes again at
 * the largest power-of-two sample size that keeps both sides at or above the requested size.
 * isSizeSet reports whether both static dimensions are positive.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images sampled down to about the requested size.
 */
final class BitmapDecoder {
    static int width;
    static int height;

    static boolean isSizeSet() {
        return width > 0 && height > 0;
    }

    static int getWidth() {
        return width;
    }

    static int getHeight() {
        return height;
    }

    static Bitmap decodeStream(InputStream is, int reqWidth, int reqHeight) throws IOException {
        // The bytes are buffered because they are decoded twice, and an InputStream cannot in
        // general be rewound.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = is.read(buffer)) != -1) {
            bytes.write(buffer, 0, read);
        }
        byte[] data = bytes.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // Example: a 4000x3000 image asked for 1000x700 goes to 2 (2000x1500), then 4 (1000x750),
        // and stops before 8 (500 < 1000). A non-positive request keeps 1.
        while (reqWidth > 0 && reqHeight > 0
                && options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
