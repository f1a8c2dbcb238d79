package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo viewer's pager, as its layout inflates it.
 */
public class PhotoViewPager extends ViewPager {
    /** Cleared by the viewer on each page selection. */
    Object d;

    /**
     * Layout inflation calls this two-argument constructor, so it must stay public.
     */
    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
