/*
 * Shows the home screen: two buttons that open Int_AppSettingActivity and Int_OtherSetting, plus a
 * banner, a native ad and an interstitial. When the splash screen's ad list has entries, onCreate
 * shows the first shared interstitial, starts a native ad load with this activity as the listener,
 * and loads a banner. The native container stays hidden until onAdLoaded confirms the loaded ad is
 * the current one. The static bindNativeAd then fills the inflated unit from the ad's metadata and
 * registers it for clicks. onDestroy releases the banner and the native ad.
 */
package com.ixneria.internetspeedmeter.force_lte;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.Int_ButtonActivitty;
import com.ixneria.internetspeedmeter.Int_SplashScreenActivity;

import java.util.ArrayList;
import java.util.List;

public class Int_HomeActivity extends AppCompatActivity implements NativeAdListener {
    ImageView networkSettingButton;
    ImageView otherSettingButton;
    /**
     * The inflated layout_fbadunit view that bindNativeAd fills. It is set in loadNativeAd and
     * checked for null in onAdLoaded.
     */
    LinearLayout nativeAdView;
    NativeAd nativeAd;
    LinearLayout adChoicesContainer;
    AdChoicesView adChoicesView;
    NativeAdLayout nativeAdContainer;
    AdView adView;

    /**
     * Looks up the unit's views by id, so adUnit must come from a layout holding every native_ad_*
     * id used here; a missing id gives null and the next setter throws. It sets the text from the
     * ad, registers the unit for interaction, and then tags each view with its role for the SDK.
     */
    public static void bindNativeAd(final NativeAd nativeAd, View adUnit, Context context) {
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adUnit.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adUnit.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adUnit.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = adUnit.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = adUnit.findViewById(R.id.native_ad_sponsored_label);

        // The media listener only logs playback events under Int_ButtonActivitty's class name and
        // does not change the UI.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float v) {
                Log.i(Int_ButtonActivitty.class.toString(),"MediaViewEvent: Volume " + v);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i(Int_ButtonActivitty.class.toString(),"MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i(Int_ButtonActivitty.class.toString(),"MediaViewEvent: Play");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i(Int_ButtonActivitty.class.toString(),"MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i(Int_ButtonActivitty.class.toString(),"MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i(Int_ButtonActivitty.class.toString(),"MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i(Int_ButtonActivitty.class.toString(),"MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i(Int_ButtonActivitty.class.toString(),"MediaViewEvent: Completed");
            }
        });

        TextView nativeAdSocialContext = adUnit.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adUnit.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        // The title view shows the advertiser name, not a headline.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);

        // Only the icon, media and call-to-action views in clickableViews are passed as clickable.
        // The title, body and social context views are left out of that list.
        nativeAd.registerViewForInteraction(
                adUnit, nativeAdMedia, nativeAdIcon, clickableViews);

        // Optionally tag the views
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    /**
     * Same pattern as the other screens but with the first shared interstitial: show it when
     * loaded, otherwise start a load, and print any exception.
     */
    public void showInterstitialAd() {
        //show Interstitial Ad
        try {
            if (Int_ButtonActivitty.interstitialAdOne != null && Int_ButtonActivitty.interstitialAdOne.isAdLoaded()) {
                Int_ButtonActivitty.interstitialAdOne.show();
            } else {
                if (!Int_ButtonActivitty.interstitialAdOne.isAdLoaded()) {
                    Int_ButtonActivitty.interstitialAdOne.loadAd();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run after setContentView, since it looks up native_ad_container in this activity's
     * layout. The unit is inflated against the container for its layout params but attached by
     * hand. The container is hidden until onAdLoaded shows it, so a failed load leaves nothing on
     * screen.
     */
    public void loadNativeAd() {

        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);

        nativeAdView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_fbadunit, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);

        nativeAdContainer.setVisibility(View.GONE);

        // The ad is built with the application context and the first ad entry's nativeId2, and
        // this activity receives its callbacks.
        nativeAd = new NativeAd(this.getApplicationContext(), Int_SplashScreenActivity.adList.get(0).nativeId2);

        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }
    /**
     * Load errors are ignored, which leaves the native container GONE.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (this.nativeAd == null || this.nativeAd != ad || this.nativeAdView == null) {
            return;
        }

        // If no ad has been loaded or if the ad is not for this section, do nothing

        // Unregister last ad
        this.nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer.setVisibility(View.VISIBLE);
        // The AdChoices view is inserted at index 0 of its container. If this throws, the
        // exception is printed and binding continues, so the ad still shows without it.
        try {
            adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
            adChoicesView = new AdChoicesView(this.getApplicationContext(), this.nativeAd, true);
            adChoicesContainer.addView(adChoicesView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Create native UI using the ad metadata.

        bindNativeAd(nativeAd, nativeAdView, this.getApplicationContext());

        // Touch listener on the ad; it never consumes the event
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && view.getId() == R.id.native_ad_call_to_action) {

                }
                return false;
            }
        });

    }

    /**
     * The click, impression and media-download callbacks are required by NativeAdListener and do
     * nothing here.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner and the native ad hold this activity, so they go with it.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.lte_homeactivity);

        // Ads are set up before the buttons are wired. With a null or empty ad list none of the
        // three ads is created, adView and nativeAd stay null for onDestroy, and the buttons still
        // work.
        if(Int_SplashScreenActivity.adList!= null && Int_SplashScreenActivity.adList.size()>0){

            showInterstitialAd();

            loadNativeAd();

            //Show Banner Ad
            RelativeLayout adContainer = (RelativeLayout) this.findViewById(R.id.adViewContainer);
            // This screen's banner uses bannerId1 at the 320x50 size.
            adView = new AdView(this, Int_SplashScreenActivity.adList.get(0).bannerId1, AdSize.BANNER_320_50);
            adContainer.addView(adView);
            adView.loadAd();
        }

         networkSettingButton = (ImageView) findViewById(R.id.btn_networksetting);
         otherSettingButton = (ImageView) findViewById(R.id.btn_othersetting);

        // Opens the network settings screen without an ad gate; debouncing keeps a quick double
        // tap from starting it twice.
        networkSettingButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                Intent intent = new Intent(Int_HomeActivity.this, Int_AppSettingActivity.class);
                Int_HomeActivity.this.startActivity(intent);

            }
        });

        // Opens the other-settings screen the same way.
        otherSettingButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                Intent intent = new Intent(Int_HomeActivity.this, Int_OtherSetting.class);
                Int_HomeActivity.this.startActivity(intent);
            }
        });

    }

    /**
     * Same 600 ms debounce as the other screens. The timestamp is updated on every tap, and only a
     * tap more than 600 ms after the previous one reaches onDebouncedClick.
     */
    public abstract class DebouncedClickListener implements View.OnClickListener {
        private long lastClickTime;

        @Override
        public final void onClick(View v) {
            long currentTime = SystemClock.uptimeMillis();
            long elapsedTime = currentTime - lastClickTime;
            lastClickTime = currentTime;
            // Example: taps at 5000 and 5600 ms give a gap of 600, which is dropped because the
            // test is inclusive. A tap at 5601 ms would pass.
            if (elapsedTime <= 600) {
                return;
            }
            onDebouncedClick(v);
        }

        public abstract void onDebouncedClick(View v);
    }
}
