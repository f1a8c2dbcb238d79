/*
 * A network helper that does nothing: it is never enabled, loads, readies or shows nothing,
 * reports ad type NONE, and holds nothing to release.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.app.Activity;

public final class NoOpInterstitialHelper extends InterstitialHelperBase {
    @Override
    protected final boolean isNetworkEnabled() {
        return false;
    }

    @Override
    protected final boolean loadAd(Activity activity) {
        return false;
    }

    @Override
    protected final int getAdType() {
        return AdType.NONE;
    }

    @Override
    protected final boolean isAdReady() {
        return false;
    }

    @Override
    protected final boolean showAd() {
        return false;
    }

    @Override
    protected final void releaseAd() {
    }
}
