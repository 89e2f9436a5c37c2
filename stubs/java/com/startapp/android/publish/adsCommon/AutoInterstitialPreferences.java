/* Stand-in for the StartApp ad SDK, which can't be had here: it only holds the interval. */
package com.startapp.android.publish.adsCommon;

public class AutoInterstitialPreferences {

    private int secondsBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        secondsBetweenAds = seconds;
        return this;
    }
}
