/*
 * Abstract ContentProvider base holding a per-thread transaction flag that no code here reads.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();
}
