// Stand-in for the content-ad settings (an ad service).
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

final class AdConfig {
    static final class ContentAd {
        static int layoutType;
    }
}
