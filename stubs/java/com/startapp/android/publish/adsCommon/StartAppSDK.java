/*
 * Stand-in for the StartApp ad SDK, which can't be had here: it shows no ads. It keeps the consent
 * answer the app gives it in its own preferences file, so a run can see what the app passed.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /** Preferences file that holds each consent answer under its consent type. */
    public static final String CONSENT_PREFS = "startapp_consent";

    public static void init(Context context, String appId, boolean returnAds) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp,
                                      boolean enabled) {
        // The timestamp is stored under the consent type plus "_time", and commit writes both at
        // once, before returning.
        context.getSharedPreferences(CONSENT_PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(consentType, enabled)
                .putLong(consentType + "_time", timestamp)
                .commit();
    }
}
