// Stand-in for the AppLovin SDK's interstitial dialog (an ad service): shows a plain dialog in
// place of the ad, and reports it displayed, then hidden once it is closed.
package com.applovin.adview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinInterstitialAdDialog {
    private final Context context;
    private AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog(Context context) {
        this.context = context;
    }

    /**
     * Ignored here; the SDK reports loads to this listener.
     */
    public void setAdLoadListener(AppLovinAdLoadListener listener) {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void showAndRender(final AppLovinAd ad) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage("Ad")
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (displayListener != null) {
                    displayListener.adHidden(ad);
                }
            }
        });
        dialog.show();
        if (displayListener != null) {
            displayListener.adDisplayed(ad);
        }
    }
}
