/*
 * Tests the interstitial helpers against the started gallery screen: the load, show and close
 * cycle, a remote switch-off, helpers with no network, and stored consent. After each test the
 * remote network flags and the shared cachedInstance are emptied, so no state leaks into the next
 * test.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(Photogallery_1584974527_c4ae50c7b7.class).setup().get();
        // Idling the main looper runs the work the screen posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void clearRemoteConfig() {
        RemoteConfig.getInstance().enabledNetworks.clear();
        // cachedInstance is static, so without this reset a helper left by one test would be seen
        // by the next.
        InterstitialHelperBase.cachedInstance = null;
    }

    @Test
    public void appStartsWithoutAnAd() {
        assertNull(InterstitialHelperBase.cachedInstance);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void appLovinLoadsShowsAndClearsOnceClosed() {
        AppLovinInterstitialHelper helper = new AppLovinInterstitialHelper("key");
        assertTrue(helper.load(activity));
        assertSame(helper, InterstitialHelperBase.cachedInstance);
        // Readiness comes only from work posted to the main looper, so the ad is not ready
        // straight after load.
        assertFalse(helper.isAdReady());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.isAdReady());
        assertTrue(helper.show());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        // Once the dismissal is processed, the helper must be neither ready nor cached.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(helper.isAdReady());
        assertNull(InterstitialHelperBase.cachedInstance);
    }

    @Test
    public void aRemoteFalseKeepsAppLovinFromLoadingOrShowing() {
        AppLovinInterstitialHelper loaded = new AppLovinInterstitialHelper("key");
        loaded.load(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Turning the network off after the ad has loaded must block show as well as any new load.
        RemoteConfig.getInstance().enabledNetworks.put("applovin", false);
        assertFalse(loaded.show());
        assertFalse(new AppLovinInterstitialHelper("key").load(activity));
    }

    @Test
    public void helpersWithoutANetworkNeverLoadOrShow() {
        // None of these four helpers may load, show, or become cachedInstance.
        InterstitialHelperBase[] helpers = {new DisabledInterstitialHelper(), new NoOpInterstitialHelper(),
                new StubInterstitialHelper(), new AppBrainInterstitialHelper()};
        for (InterstitialHelperBase helper : helpers) {
            assertFalse(helper.load(activity));
            assertFalse(helper.show());
        }
        assertNull(InterstitialHelperBase.cachedInstance);
    }

    @Test
    public void consentIsStored() {
        AppLovinInterstitialHelper.setConsent(activity, false);
        // Each read uses the opposite default, so a missing key fails the assertion.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("applovin_consent", true));
        AppLovinInterstitialHelper.setConsent(activity, true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("applovin_consent", false));
    }
}
