// Stand-in for the AppLovin SDK's ad (an ad service): a plain ad with no content.
package com.applovin.sdk;

public class AppLovinAd {
}
