package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.app.Activity;
import android.content.Intent;

/**
 * How a wallpaper is set: through the set-as chooser, and what runs when no app answers it.
 */
final class WallpaperSetupHelper {
    /** The ATTACH_DATA chooser route is supported. */
    static boolean isChooserSupported() {
        return true;
    }

    /** No fallback takes over a missing chooser: the screens then set the wallpaper themselves. */
    static boolean canHandleMissingChooser() {
        return false;
    }

    /** The fallback: the system's wallpaper picker. */
    static void handleMissingChooser(Activity activity) {
        // startActivity throws ActivityNotFoundException if no app handles ACTION_SET_WALLPAPER.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
