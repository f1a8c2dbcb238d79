package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.app.Activity;

/**
 * Runs an interstitial network's hooks: loads when the network is enabled, shows when the ad is
 * ready, and releases the ad after a failed load or once it is closed.
 */
public abstract class InterstitialHelperBase {
    /** The helper whose ad is loading or waiting to be shown. */
    static InterstitialHelperBase cachedInstance;

    protected abstract boolean isNetworkEnabled();

    protected abstract boolean loadAd(Activity activity);

    protected abstract int getAdType();

    protected abstract boolean isAdReady();

    protected abstract boolean showAd();

    protected abstract void releaseAd();

    public String getNetworkName() {
        return "none";
    }

    /**
     * Unlike onAdClosed, this leaves cachedInstance as it is.
     */
    protected void resetAd() {
        releaseAd();
    }

    /**
     * loadAd is never called while the network is disabled. A successful load makes this the
     * cached helper, replacing any earlier one.
     */
    public final boolean load(Activity activity) {
        if (isNetworkEnabled() && loadAd(activity)) {
            cachedInstance = this;
            return true;
        }
        return false;
    }

    public final boolean show() {
        // showAd runs only once the ad is ready.
        return isAdReady() && showAd();
    }

    protected void onAdClosed() {
        release();
    }

    protected void onAdLoadFailed() {
        release();
    }

    private void release() {
        releaseAd();
        // Clears the cache only if no other helper has loaded since.
        if (cachedInstance == this) {
            cachedInstance = null;
        }
    }
}
