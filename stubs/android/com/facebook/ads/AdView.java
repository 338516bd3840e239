// Stand-in for the Audience Network ad SDK (no ad network here): a banner, which keeps its height free and shows no creative.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (adSize.height * context.getResources().getDisplayMetrics().density)));
    }

    /**
     * Loads nothing here, unlike the SDK banner.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
