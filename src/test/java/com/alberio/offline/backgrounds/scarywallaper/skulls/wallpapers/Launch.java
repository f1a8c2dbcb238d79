/*
 * Polls up to 200 times at 10 ms each, idling the main looper on every try, until the number of
 * touchable views whose thumbnail holds a BitmapDrawable reaches the adapter's item count. It
 * asserts nothing, so it passes however many thumbnails loaded.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would start its launcher screen, lets the thumbnails load, saves a
 * picture of the screen to target/launch.png and prints the title and the loaded thumbnails.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        Photogallery_1584974527_c4ae50c7b7 activity = Robolectric.buildActivity(Photogallery_1584974527_c4ae50c7b7.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        int loaded = 0;
        for (int tries = 0; tries < 200 && loaded < activity.adapter.getItemCount(); tries++) {
            // Sleeping gives background loads time to finish before the idle delivers their
            // results.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // The count restarts on each try because it is a fresh tally of what is showing now.
            loaded = 0;
            for (View view : screen.getTouchables()) {
                ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null && thumbnail.getDrawable() instanceof BitmapDrawable) {
                    loaded++;
                }
            }
        }
        // The bitmap takes the decor view's laid-out size, and drawing the view onto it captures
        // the screen.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and FileOutputStream fails if
        // target does not already exist there.
        File file = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Thumbnails showing a bitmap: " + loaded);
    }
}
