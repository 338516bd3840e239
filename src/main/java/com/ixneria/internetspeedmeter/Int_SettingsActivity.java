/*
 * Shows the settings screen with a notification toggle, a data reset and, when the splash ad list
 * has entries, an interstitial and a native ad. onCreate builds the toolbar, handles the
 * interstitial, starts the native load with its container hidden, then reads the stored
 * notification flag to set the switch image and wires both rows. onAdLoaded reveals the container
 * and fills it through populateNativeAd. The reset row confirms in a dialog before emptying two
 * preference files, and the toolbar's up arrow finishes with RESULT_OK.
 */
package com.ixneria.internetspeedmeter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.Int_utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the native ad listener, so onAdLoaded and the empty callbacks at the end
 * receive the load results.
 */
public class Int_SettingsActivity extends AppCompatActivity implements NativeAdListener {
    AdChoicesView adChoicesView;
    NativeAd nativeAd;
    LinearLayout adChoicesContainer;
    LinearLayout adLayout;
    NativeAdLayout nativeAdContainer;
    Toolbar toolbar;
    /**
     * notificationRow toggles the stored notification flag; resetRow opens the reset dialog.
     */
    RelativeLayout notificationRow, resetRow;
    /**
     * Its background image mirrors the stored notification flag.
     */
    ImageView notificationSwitch;

    /**
     * Fills the inflated ad unit with the ad's texts, registers the icon, media and call-to-action
     * as click targets, and tags each component view. All seven looked-up ids must be in the
     * layout, or a null view throws on first use; the context argument is not read. Log lines
     * carry Int_ButtonActivitty's class name as their tag.
     */
    public static void populateNativeAd(NativeAd nativeAd, View view, Context context) {
        AdIconView nativeAdIcon = view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = view.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = view.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = view.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = view.findViewById(R.id.native_ad_social_context);

        // Playback and fullscreen events are only logged.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float v) {
                Log.i(Int_ButtonActivitty.class.toString(), "MediaViewEvent: Volume " + v);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i(Int_ButtonActivitty.class.toString(), "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i(Int_ButtonActivitty.class.toString(), "MediaViewEvent: Play");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i(Int_ButtonActivitty.class.toString(), "MediaViewEvent: Completed");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i(Int_ButtonActivitty.class.toString(), "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i(Int_ButtonActivitty.class.toString(), "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i(Int_ButtonActivitty.class.toString(), "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i(Int_ButtonActivitty.class.toString(), "MediaViewEvent: FullscreenForeground");
            }
        });

        TextView nativeAdSponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE keeps the button's space, so ads without a call to action keep the same
        // layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Title, body and labels are left out, so taps on them do not count as ad clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        // This binds the unit to the ad for impressions and clicks; onAdLoaded unregisters first
        // so a repeated load replaces the old binding.
        nativeAd.registerViewForInteraction(view, nativeAdMedia, nativeAdIcon, clickableViews);
        // Tags name which ad component each view shows; the media view and sponsored label get no
        // tag here.
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    /**
     * Uses interstitialAdFive: shows it if loaded, otherwise asks it to load for a later visit.
     * Any exception from either branch is printed and swallowed, so the settings screen still
     * opens.
     */
    public void showInterstitialAd() {
        try {
            if (Int_ButtonActivitty.interstitialAdFive != null && Int_ButtonActivitty.interstitialAdFive.isAdLoaded()) {
                Int_ButtonActivitty.interstitialAdFive.show();
            } else if (!Int_ButtonActivitty.interstitialAdFive.isAdLoaded()) {
                Int_ButtonActivitty.interstitialAdFive.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must only run with a non-empty splash ad list, since entry 0 is read unchecked. The unit is
     * inflated and added at once, but the container is set GONE, so nothing shows until onAdLoaded
     * makes it visible; as onError is empty, a failed load keeps it hidden.
     */
    public void loadNativeAd() {

        nativeAdContainer = findViewById(R.id.native_ad_container);

        LayoutInflater inflater = getLayoutInflater();
        // Add the Ad view into the ad container.
        adLayout = (LinearLayout) inflater.inflate(R.layout.layout_fbadunit, nativeAdContainer, false);
        nativeAdContainer.addView(adLayout);
        nativeAdContainer.setVisibility(View.GONE);
        // Request an ad.

        nativeAd = new NativeAd(getApplicationContext(), Int_SplashScreenActivity.adList.get(0).nativeId3);

        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Late callbacks for any ad other than the current one are dropped.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }

        // There is nothing to fill without the inflated unit.
        if (adLayout == null) {
            return;
        }
        // Unregister last ad
        nativeAd.unregisterView();
        // This is where the ad first becomes visible, after loadNativeAd hid the container.
        nativeAdContainer.setVisibility(View.VISIBLE);

        // An AdChoices failure is logged and the ad is still filled in; the view goes at index 0
        // of its container.
        try {
            adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
            adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
            adChoicesContainer.addView(adChoicesView, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Populate the Ad view with the ad data
        populateNativeAd(nativeAd, adLayout, getApplicationContext());
        // Both switch branches are empty, so the listener acts on nothing; it returns false so the
        // touch is not consumed and the ad's click handling still runs.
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
    protected void onDestroy() {
        // The native ad has this activity as its listener, so it goes with it.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.int_settingactivity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home button shows as an up arrow and is handled by the navigation listener below,
        // not by onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Setting");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_OK is set before finishing, for a caller that started this screen for a
                // result.
                Int_SettingsActivity.this.setResult(RESULT_OK);
                Int_SettingsActivity.this.finish();
            }
        });

        // Ads are only set up when the splash screen filled its list; the interstitial call comes
        // before the native load starts.
        if (Int_SplashScreenActivity.adList != null && Int_SplashScreenActivity.adList.size() > 0) {
            showInterstitialAd();
            loadNativeAd();
        }


        notificationRow = (RelativeLayout) findViewById(R.id.lout_notification);
        resetRow = (RelativeLayout) findViewById(R.id.lout_reset);
        notificationSwitch = (ImageView) findViewById(R.id.ivnotification);

        // The switch image is set from the stored flag once here; the click handler keeps it in
        // step afterwards.
        if (PreferenceUtils.getBoolean(getApplicationContext(), "notification")) {
            notificationSwitch.setBackgroundResource(R.drawable.iv_switch_on);
        } else {
            notificationSwitch.setBackgroundResource(R.drawable.iv_switch_off);
        }
        notificationRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click reads the stored value fresh, writes its opposite and swaps the image
                // to match, so flag and picture stay in step. For example, a stored true becomes
                // false and shows iv_switch_off.
                if (PreferenceUtils.getBoolean(getApplicationContext(), "notification")) {
                    PreferenceUtils.putBoolean(getApplicationContext(), "notification", false);
                    notificationSwitch.setBackgroundResource(R.drawable.iv_switch_off);
                } else {
                    PreferenceUtils.putBoolean(getApplicationContext(), "notification", true);
                    notificationSwitch.setBackgroundResource(R.drawable.iv_switch_on);
                }
            }
        });
        resetRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Int_SettingsActivity.this);
                builder.setMessage("All data will be removed!");
                // Not cancelable, so the dialog closes only through Yes or No, not by the back key
                // or a tap outside.
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both files are emptied completely, so every key in them is removed.
                        SharedPreferences todayData = getApplication().getSharedPreferences("todaydata", MODE_PRIVATE);
                        SharedPreferences monthData = getApplication().getSharedPreferences("monthdata", MODE_PRIVATE);
                        SharedPreferences.Editor todayEditor = todayData.edit();
                        SharedPreferences.Editor monthEditor = monthData.edit();
                        // clear() marks every key for removal, and apply() commits that in memory
                        // at once while writing to disk in the background.
                        todayEditor.clear();
                        monthEditor.clear();
                        todayEditor.apply();
                        monthEditor.apply();
                        Toast.makeText(getApplicationContext(), "Data Removed", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only dismisses the dialog; no data changes.
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                // The title is set on the built dialog rather than the builder and takes effect
                // before show.
                alertDialog.setTitle("Do you want to reset data?");
                alertDialog.show();
            }
        });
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

    @Override
    public void onError(Ad ad, AdError adError) {

    }
}
