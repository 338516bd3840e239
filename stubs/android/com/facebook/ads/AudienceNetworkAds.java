// Stand-in for the Audience Network ad SDK (no ad network here): its start-up call.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Empty here, unlike the SDK's start-up.
     */
    public static void initialize(Context context) {
    }
}
