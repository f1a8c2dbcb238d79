/*
 * Starts the given intent from the given activity, a single call passed straight through.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
final class ActivityStarter {
    static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
