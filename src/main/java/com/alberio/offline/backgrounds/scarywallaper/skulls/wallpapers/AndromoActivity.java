package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: sets the theme, lets the screen set its content, then its ad layout,
 * and starts the ad network.
 */
public abstract class AndromoActivity extends FragmentActivity {
    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    public abstract String[] getActivityClasses();

    protected abstract void setContentLayout();

    protected boolean isRootActivity() {
        return false;
    }

    protected boolean isFeatureEnabled() {
        return true;
    }

    protected int getThemeStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    public void setupAdLayout() {
    }

    public void refreshContentAd() {
    }

    protected void setActivityTitle(int titleRes) {
        setTitle(titleRes);
    }

    /**
     * setTheme must come before super.onCreate so the window and the inflated views pick up the
     * theme. The content goes in before the ad layout, so setupAdLayout finds the content views in
     * place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentLayout();
        setupAdLayout();
        AppLovinInitializer.initAppLovin(this);
    }

    /**
     * onRestart runs only when the screen returns after onStop, never on first start, so the ad is
     * refreshed on each return.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        refreshContentAd();
    }

    /** Answers whether a named feature is on; "none" names no feature. */
    public static class FeatureHelper {
        /**
         * Any other name, null included, counts as enabled.
         */
        public boolean isEnabled(Context context, String feature) {
            return !"none".equals(feature);
        }
    }

    /** Answers whether a named mode is the screen's mode; the app runs in mode "none". */
    public static class ModeHelper {
        /**
         * Only the exact name "none" matches; null does not.
         */
        public boolean isMode(Context context, String mode) {
            return "none".equals(mode);
        }
    }
}
