/*
 * Stand-in for the StartApp ad SDK, which can't be had here: it shows no ads, so the splash and the
 * interstitials are never shown and back presses pass straight on to the activity.
 */
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.ads.splash.SplashConfig;

public class StartAppAd {

    public static void onBackPressed(Activity activity) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState,
                                  SplashConfig config) {
    }

    public static void disableSplash() {
    }

    public static void enableAutoInterstitial() {
    }

    public static void disableAutoInterstitial() {
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
    }
}
