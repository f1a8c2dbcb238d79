// Stand-in for the AppLovin SDK's privacy settings (an ad service): no SDK is told the consent.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    /**
     * Empty here, unlike AppLovin, which stores consent.
     */
    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }
}
