/*
 * Keeps static per-network enable flags and slot indices, and starts the AppLovin SDK only when
 * the AppLovin flag is set. initAppLovin is the entry point and forwards the context to
 * AppLovinInterstitialHelper.initSdk.
 */
package com.alberio.offline.backgrounds.scarywallaper.skulls.wallpapers;

import android.content.Context;

import java.util.Random;

public final class AppLovinInitializer {
    private static boolean firstNetworkEnabled;
    private static boolean secondNetworkEnabled;
    private static boolean thirdNetworkEnabled;
    private static boolean fourthNetworkEnabled;
    private static boolean appLovinEnabled;
    private static boolean sixthNetworkEnabled;
    private static boolean seventhNetworkEnabled;
    private static boolean eighthNetworkEnabled;
    private static boolean ninthNetworkEnabled;

    /**
     * Computed once, at class initialisation, from the flags as they stand at that moment; later
     * changes to any flag do not update it.
     */
    private static final boolean anyNetworkEnabled = firstNetworkEnabled || secondNetworkEnabled || thirdNetworkEnabled
            || fourthNetworkEnabled || appLovinEnabled || sixthNetworkEnabled || seventhNetworkEnabled || eighthNetworkEnabled;

    /**
     * Each slot starts at -1.
     */
    private static int firstSlot = -1;
    private static int secondSlot = -1;
    private static int thirdSlot = -1;
    private static int fourthSlot = -1;
    private static int fifthSlot = -1;
    private static int sixthSlot = -1;
    private static int seventhSlot = -1;
    private static int eighthSlot = -1;
    private static int ninthSlot = -1;

    private static Random random = new Random();

    /**
     * A null context is passed straight through, and initSdk returns early on null.
     */
    static void initAppLovin(Context context) {
        if (appLovinEnabled) {
            AppLovinInterstitialHelper.initSdk(context);
        }
    }
}
