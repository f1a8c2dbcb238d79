package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Gives the content Uri of a file under the app's files dir.
 */
final class FileProviderWrapper {
    static Uri getUriForFile(Context context, String authority, File file) {
        // Throws IllegalArgumentException when the file lies outside the paths configured for that
        // authority.
        return FileProvider.getUriForFile(context, authority, file);
    }
}
