/*
 * Wraps the AppLovin SDK as one interstitial network under the shared helper base. loadAd creates
 * a dialog and asks the ad service for the next interstitial. The SDK later calls adReceived,
 * which stores the ad, or failedToReceiveAd, which clears state and reports failure. isAdReady and
 * showAd need both the dialog and the ad, while hiding, failing, releasing and resetting all clear
 * them.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialHelper extends InterstitialHelperBase implements AppLovinAdDisplayListener, AppLovinAdLoadListener {


    private String appKey = null;

    private AppLovinAd loadedAd;

    /**
     * Non-null from a successful create in loadAd until the ad is hidden, fails to load, or is
     * released or reset.
     */
    private AppLovinInterstitialAdDialog interstitialDialog;

    @Override
    public final String getNetworkName() {
        return "applovin";
    }

    public AppLovinInterstitialHelper(String code) {
        appKey = code;
        new StringBuilder("AppLovinInterstitialHelper - applovin interstitial app key ").append(this.appKey);

    }


    static void initSdk(Context context) {
        if (context == null) {
            return;
        }

        AppLovinSdk.initializeSdk(context);
    }


    /**
     * Saves the choice in default shared preferences under applovin_consent and passes it to the
     * SDK only when it changes; a null context does nothing.
     */
    static void setConsent(Context context, boolean hasConsent) {
        if (context == null) {
            return;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // True when nothing is stored yet or the stored value differs, e.g. stored true and
        // hasConsent false; the getBoolean default never matters because contains is checked
        // first.
        boolean shouldUpdate =
                !preferences.contains("applovin_consent") || preferences.getBoolean("applovin_consent", true) != hasConsent;
        if (shouldUpdate) {
            AppLovinPrivacySettings.setHasUserConsent(hasConsent, context);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("applovin_consent", hasConsent).apply();
        }
    }

    private void checkAppKey() {
        "".equals(appKey);
    }

    @Override
    protected final boolean isNetworkEnabled() {
        // A missing entry counts as enabled, so only an explicit false turns the network off.
        Boolean enabled = RemoteConfig.getInstance().enabledNetworks.get("applovin");
        return enabled == null || enabled;
    }

    @Override
    public final void adDisplayed(AppLovinAd appLovinAd) {

    }

    /**
     * State and the base's cached instance are cleared before onAdClosed runs, so anything reached
     * from that callback sees no stale ad.
     */
    @Override
    public final void adHidden(AppLovinAd appLovinAd) {
        interstitialDialog = null;
        loadedAd = null;
        InterstitialHelperBase.cachedInstance = null;

        onAdClosed();
    }

    @Override
    public final void adReceived(AppLovinAd appLovinAd) {
        loadedAd = appLovinAd;
        checkAppKey();
    }

    @Override
    protected final boolean loadAd(Activity activity) {
        // Returns true as soon as a dialog exists; the ad arrives later through adReceived or
        // failedToReceiveAd, so callers must check isAdReady before showing.
        boolean created = false;
        if (activity != null && isNetworkEnabled()) {
            AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(activity);
            interstitialDialog = AppLovinInterstitialAd.create(appLovinSdk, activity);
            if (interstitialDialog != null) {
                interstitialDialog.setAdLoadListener(this);
                interstitialDialog.setAdDisplayListener(this);
                // Both listeners are attached before the load starts, so the result callbacks
                // reach this object.
                appLovinSdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
            }
            if (interstitialDialog != null) {
                created = true;
            }
        }
        return created;
    }

    @Override
    protected final int getAdType() {
        return AdType.APPLOVIN;
    }

    @Override
    protected final boolean isAdReady() {
        return interstitialDialog != null && loadedAd != null;
    }

    @Override
    protected final boolean showAd() {
        // A disabled network returns false without logging; the two warnings cover a missing
        // dialog or a missing ad.
        if (isNetworkEnabled()) {
            if (interstitialDialog != null) {
                if (loadedAd != null) {
                    interstitialDialog.showAndRender(loadedAd);
                    return true;
                } else {
                    Log.w("AppLovinInterstitialHelper ", "AppLovin interstitial not shown - loadedAd is null.");
                }
            } else {
                Log.w("AppLovinInterstitialHelper ", "AppLovin interstitial not shown - mInterstitial is null.");
            }
        }

        return false;
    }

    @Override
    protected final void releaseAd() {
        interstitialDialog = null;
        loadedAd = null;
    }

    @Override
    public final void failedToReceiveAd(int errorCode) {
        checkAppKey();
        interstitialDialog = null;
        loadedAd = null;

        onAdLoadFailed();
    }

    @Override
    protected final void resetAd() {
        interstitialDialog = null;
        loadedAd = null;
    }
}
