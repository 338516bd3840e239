/*
 * Shows a screen with three buttons and, when the splash screen's shared ad list has entries, an
 * interstitial, a native ad and a banner. onCreate wires the buttons and, only for a non-empty ad
 * list, shows or requests the shared interstitial, inflates the native ad unit and starts its
 * load, and adds a 320x50 banner. The native load reports back through onAdLoaded, which fills the
 * inflated unit using populateNativeAd. The yes button and the back key both open
 * Int_ButtonActivitty without animation and close this screen, the no button only closes it, and
 * onDestroy releases both ads.
 */
package com.ixneria.internetspeedmeter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own NativeAdListener, so the native ad's callbacks arrive in onAdLoaded and the
 * empty handlers at the end of the class.
 */
public class Int_Exitdilog extends Activity implements NativeAdListener {
    protected static final String TAG = Int_Exitdilog.class.getSimpleName();
    Button yesButton;
    Button rateButton;
    Button noButton;
    /**
     * Stays null unless onCreate found ad entries, which is why onDestroy checks it before
     * destroying.
     */
    private AdView bannerAdView;
    /**
     * Set by loadNativeAd; onAdLoaded compares the loaded ad against it to ignore callbacks for
     * any other ad.
     */
    NativeAd nativeAd;
    LinearLayout adChoicesContainer;
    AdChoicesView adChoicesView;
    /**
     * The inflated ad unit; populateNativeAd looks up all of its child views inside it.
     */
    LinearLayout adLayout;
    NativeAdLayout nativeAdContainer;

    /**
     * Fills an inflated ad unit with the ad's text fields, registers it for clicks and tags its
     * component views. All seven looked-up ids must exist in the layout, or a null view throws on
     * its first use. The context argument is not read.
     */
    public static void populateNativeAd(NativeAd nativeAd, View view, Context context) {
        AdIconView nativeAdIcon = view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = view.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = view.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = view.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = view.findViewById(R.id.native_ad_social_context);

        // The media listener only logs playback and fullscreen events; it changes no state.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float v) {
                Log.i(Int_Exitdilog.class.toString(), "MediaViewEvent: Volume " + v);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i(Int_Exitdilog.class.toString(), "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i(Int_Exitdilog.class.toString(), "MediaViewEvent: Play");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i(Int_Exitdilog.class.toString(), "MediaViewEvent: Completed");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i(Int_Exitdilog.class.toString(), "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i(Int_Exitdilog.class.toString(), "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i(Int_Exitdilog.class.toString(), "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i(Int_Exitdilog.class.toString(), "MediaViewEvent: FullscreenForeground");
            }
        });

        TextView nativeAdSponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the unit does not shift when an
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the icon, media and call-to-action button are click targets; title, body and labels
        // are shown but do not start the ad's click.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        // Registration ties the whole unit to this ad for impressions and clicks, with the media
        // view and icon as the ad's media and icon targets.
        nativeAd.registerViewForInteraction(view, nativeAdMedia, nativeAdIcon, clickableViews);

        // Each tag marks which ad component a view shows; the media view and sponsored label get
        // no tag here.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    /**
     * Requires a non-null, non-empty splash ad list, since entry 0 is read without a check;
     * onCreate only calls it under that condition. The container is made visible before any ad
     * arrives, so the unfilled unit shows until onAdLoaded fills it. The load is asynchronous and
     * its result comes through this activity's listener methods.
     */
    public void loadNativeAd() {
        nativeAdContainer = findViewById(R.id.native_ad_container);

        LayoutInflater inflater = getLayoutInflater();
        // Add the Ad view into the ad container.
        adLayout = (LinearLayout) inflater.inflate(R.layout.layout_fbadunit, nativeAdContainer, false);
        // The unit was inflated with attachToRoot false, so it has to be added to the container
        // here.
        nativeAdContainer.addView(adLayout);
        nativeAdContainer.setVisibility(View.VISIBLE);
        // Request an ad.

        nativeAd = new NativeAd(getApplicationContext(), Int_SplashScreenActivity.adList.get(0).nativeId3);

        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Callbacks for an ad other than the current one, or arriving when nativeAd is null, are
        // ignored.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // Without the inflated unit there is nowhere to show the ad.
        if (adLayout == null) {
            return;
        }
        // Unregister last ad
        nativeAd.unregisterView();
        nativeAdContainer.setVisibility(View.VISIBLE);

        // An AdChoices failure is logged and skipped, so the rest of the ad is still filled in;
        // the view goes at index 0, ahead of any other children of its container.
        try {
            adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
            adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
            adChoicesContainer.addView(adChoicesView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Populate the Ad view with the ad data
        populateNativeAd(nativeAd, adLayout, getApplicationContext());
        // The listener only inspects ACTION_DOWN and both switch branches do nothing; returning
        // false leaves the touch unconsumed, so normal click handling still runs.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    switch (view.getId()) {
                        case R.id.native_ad_call_to_action:
                            break;

                        default:
                            break;
                    }
                }

                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the yes button: super is not called, so instead of simply closing, it
        // opens Int_ButtonActivitty without a transition and then finishes this screen.
        Intent intent = new Intent(Int_Exitdilog.this, Int_ButtonActivitty.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner and the native ad hold this activity, so they go with it.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.int_exitdilog);
        yesButton = (Button) findViewById(R.id.yes);
        rateButton = (Button) findViewById(R.id.rate);
        noButton = (Button) findViewById(R.id.no);
        // Ads are set up only when the splash screen filled its ad list; with a null or empty list
        // the screen still works with just the buttons. The interstitial is handled first, then
        // the native load starts, then the banner.
        if (Int_SplashScreenActivity.adList != null && Int_SplashScreenActivity.adList.size() > 0) {
            showInterstitialAd();
            loadNativeAd();
            RelativeLayout bannerAdContainer = (RelativeLayout) findViewById(R.id.bannerAdContainer);
            // The banner takes this activity as its context and the bannerId4 of the first ad
            // entry, at a fixed 320x50 size.
            bannerAdView = new AdView(Int_Exitdilog.this, Int_SplashScreenActivity.adList.get(0).bannerId4, AdSize.BANNER_320_50);
            bannerAdContainer.addView(bannerAdView);
            bannerAdView.loadAd();
        }
        // Yes leaves through Int_ButtonActivitty, the same route as the back key.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Int_Exitdilog.this, Int_ButtonActivitty.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        });
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rate opens the app's store page through an ACTION_VIEW intent and leaves this
                // screen open beneath it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixneria.forcelte.internetspeedmeter"));
                startActivity(intent);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only finishes this screen, returning to whatever activity is below it in the
                // task.
                finish();
            }
        });
    }

    /**
     * Shows the shared interstitialAdThree if it is loaded, otherwise starts loading it so a later
     * call can show it. Any exception from either branch is printed and swallowed, so an ad
     * problem does not stop onCreate.
     */
    public void showInterstitialAd() {
        try {
            if (Int_ButtonActivitty.interstitialAdThree != null && Int_ButtonActivitty.interstitialAdThree.isAdLoaded()) {
                Int_ButtonActivitty.interstitialAdThree.show();
            } else if (!Int_ButtonActivitty.interstitialAdThree.isAdLoaded()) {
                Int_ButtonActivitty.interstitialAdThree.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    /**
     * Load errors are not handled; the container stays visible with the unit as inflated.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }
}
