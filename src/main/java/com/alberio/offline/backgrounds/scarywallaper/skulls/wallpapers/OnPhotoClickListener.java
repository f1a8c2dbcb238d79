package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

/**
 * Told which photo of the grid was tapped.
 */
public interface OnPhotoClickListener {
    /**
     * galleryIndex is the tapped photo's position, counted from zero.
     */
    void onPhotoClick(int galleryIndex);
}
