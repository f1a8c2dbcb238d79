// Stand-in for the licence service: no licence server can be had, so it always refuses.
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

final class LicenseChecker {
    static boolean isRestricted() {
        return true;
    }
}
