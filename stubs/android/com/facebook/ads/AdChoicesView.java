// Stand-in for the Audience Network ad SDK (no ad network here): the ad's choices badge.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
        // Zero-sized here, unlike the SDK's visible badge.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
    }
}
