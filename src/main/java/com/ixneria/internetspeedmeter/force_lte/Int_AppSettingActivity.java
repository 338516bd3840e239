/*
 * Shows four image buttons, each opening a system settings page, and gates them behind
 * interstitial ads held as static fields of Int_ButtonActivitty. On creation it shows an
 * interstitial and a banner, but only when the splash screen's ad list has entries, and then wires
 * the buttons through a debouncing listener. Each button uses its own interstitial. When that ad
 * is loaded, the ad is shown and the page launched. Otherwise a load starts and the tap does
 * nothing more, so the user must tap again once loading finishes.
 */
package com.ixneria.internetspeedmeter.force_lte;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.Int_ButtonActivitty;
import com.ixneria.internetspeedmeter.Int_SplashScreenActivity;

public class Int_AppSettingActivity extends AppCompatActivity {
    ImageView fourGButton;
    ImageView wifiButton;
    ImageView developerButton;
    ImageView roamingButton;
    AdView adView;

    /**
     * Shows the second shared interstitial if it is loaded, otherwise asks it to load so that a
     * later call can show it. Any exception is printed and swallowed, so the screen still opens.
     */
    public void showInterstitialAd() {
        //show Interstitial Ad
        try {
            if (Int_ButtonActivitty.interstitialAdTwo != null && Int_ButtonActivitty.interstitialAdTwo.isAdLoaded()) {
                Int_ButtonActivitty.interstitialAdTwo.show();
            } else {
                if (!Int_ButtonActivitty.interstitialAdTwo.isAdLoaded()) {
                    Int_ButtonActivitty.interstitialAdTwo.loadAd();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The banner holds this activity, so it goes with it.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.lte_appsetting);

        // Ads are set up only when the splash screen has produced at least one ad entry. With a
        // null or empty list, adView stays null, which onDestroy checks before destroying it.
        if(Int_SplashScreenActivity.adList!= null && Int_SplashScreenActivity.adList.size()>0){

            showInterstitialAd();

            //Show Banner Ad
            RelativeLayout adContainer = (RelativeLayout) this.findViewById(R.id.adViewContainer);
            // The banner id comes from the first ad entry's bannerId2, sized with the SDK's
            // 90-high banner format.
            adView = new AdView(this, Int_SplashScreenActivity.adList.get(0).bannerId2, AdSize.BANNER_HEIGHT_90);
            adContainer.addView(adView);
            adView.loadAd();
        }


        fourGButton = (ImageView) findViewById(R.id.btn_4glte);
        wifiButton = (ImageView) findViewById(R.id.btn_wifisetting);
        developerButton = (ImageView) findViewById(R.id.btn_developermode);
        roamingButton  = (ImageView) findViewById(R.id.btn_dataroming);

        // A tap that comes 600 ms or less after the previous tap is dropped, so a quick double tap
        // cannot show the ad and launch the page twice.
        fourGButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                //show Interstitial Ad
                try {
                    if (Int_ButtonActivitty.interstitialAdOne != null && Int_ButtonActivitty.interstitialAdOne.isAdLoaded()) {
                        Int_ButtonActivitty.interstitialAdOne.show();
                        // Runs an am start shell command through Runtime.exec to open the settings
                        // app's RadioInfo activity. The returned Process is neither read nor
                        // waited on, and an exception while starting it lands in the catch below.
                        String command = "am start --user 0 -n com.android.settings/.RadioInfo";
                        Runtime.getRuntime().exec(command);
                    } else {
                        // Reached when the ad is not yet loaded. This tap only starts a load, and
                        // the page opens on a later tap after loading completes.
                        if (!Int_ButtonActivitty.interstitialAdOne.isAdLoaded()) {
                            Int_ButtonActivitty.interstitialAdOne.loadAd();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        wifiButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                try {
                    // Wi-Fi settings are gated by the third interstitial and opened with a plain
                    // startActivity.
                    if (Int_ButtonActivitty.interstitialAdThree != null && Int_ButtonActivitty.interstitialAdThree.isAdLoaded()) {
                        Int_ButtonActivitty.interstitialAdThree.show();

                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                    } else {
                        if (!Int_ButtonActivitty.interstitialAdThree.isAdLoaded()) {
                            Int_ButtonActivitty.interstitialAdThree.loadAd();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        developerButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                try {
                    // Developer options are gated by the fourth interstitial, and the intent is
                    // started with request code 0.
                    if (Int_ButtonActivitty.interstitialAdFour != null && Int_ButtonActivitty.interstitialAdFour.isAdLoaded()) {
                        Int_ButtonActivitty.interstitialAdFour.show();

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                        startActivityForResult(intent, 0);
                    }else {
                        if (!Int_ButtonActivitty.interstitialAdFour.isAdLoaded()) {
                            Int_ButtonActivitty.interstitialAdFour.loadAd();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        roamingButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                try {
                    // Data roaming settings follow the same pattern with the fifth interstitial.
                    if (Int_ButtonActivitty.interstitialAdFive != null && Int_ButtonActivitty.interstitialAdFive.isAdLoaded()) {
                        Int_ButtonActivitty.interstitialAdFive.show();

                        Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                        startActivityForResult(intent, 0);
                    } else {
                        if (!Int_ButtonActivitty.interstitialAdFive.isAdLoaded()) {
                            Int_ButtonActivitty.interstitialAdFive.loadAd();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



    }

    /**
     * Passes a click on to onDebouncedClick only if it comes more than 600 ms after the previous
     * click on the same listener. Each button has its own instance, so buttons are debounced
     * independently.
     */
    public abstract class DebouncedClickListener implements View.OnClickListener {
        private long lastClickTime;

        @Override
        public final void onClick(View v) {
            // lastClickTime starts at 0, so the first tap's gap is the device uptime and it
            // passes. The time is stored even for dropped taps. Taps at 1000, 1400 and 2100 ms
            // give gaps of 1000, 400 and 700, so the second is dropped. A steady tap every 500 ms
            // never passes after the first.
            long currentTime = SystemClock.uptimeMillis();
            long elapsedTime = currentTime - lastClickTime;
            lastClickTime = currentTime;
            if (elapsedTime <= 600) {
                return;
            }
            onDebouncedClick(v);
        }

        public abstract void onDebouncedClick(View v);
    }

}
