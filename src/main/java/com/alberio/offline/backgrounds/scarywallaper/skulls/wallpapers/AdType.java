package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

/**
 * Which network an interstitial helper shows ads from.
 */
final class AdType {
    /**
     * A helper reports NONE when it has no network to show ads from.
     */
    static final int NONE = 0;
    static final int APPLOVIN = 1;
}
