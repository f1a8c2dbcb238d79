/*
 * Stands in for a network that never serves ads: every check and load reports false, the ad type
 * is NONE, and release has nothing to clear.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.app.Activity;

public final class DisabledInterstitialHelper extends InterstitialHelperBase {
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
