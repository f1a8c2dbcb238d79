/*
 * A network helper whose hooks all report no work: the network is disabled, the ad type is NONE,
 * nothing loads, is ready or shows. The base class flow therefore never gets an ad from it.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.app.Activity;

public final class AppBrainInterstitialHelper extends InterstitialHelperBase {

    @Override
    public final String getNetworkName() {
        return "appbrain";
    }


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

    /**
     * Nothing is ever held, so there is nothing to clear.
     */
    @Override
    protected final void releaseAd() {
    }
}
