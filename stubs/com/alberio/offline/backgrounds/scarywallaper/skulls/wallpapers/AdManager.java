// Stand-in for the content-ad manager (an ad service): no ad server, nothing is refreshed.
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

final class AdManager {
    static void refresh() {
    }
}
