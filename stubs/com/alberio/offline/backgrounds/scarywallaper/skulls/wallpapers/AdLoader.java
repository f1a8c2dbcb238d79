// Stand-in for the content-ad loader (an ad service): no ad server, nothing is loaded.
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

final class AdLoader {
    static void load() {
    }
}
