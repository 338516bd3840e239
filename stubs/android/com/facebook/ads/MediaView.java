// Stand-in for the Audience Network ad SDK (no ad network here): the native ad's media view.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is ignored here; the SDK reports playback to it.
     */
    public void setListener(MediaViewListener listener) {
    }
}
