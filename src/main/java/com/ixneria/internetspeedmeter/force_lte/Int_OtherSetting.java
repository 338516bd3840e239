/*
 * Shows four settings shortcuts and a Bluetooth toggle, with a banner and an entry interstitial
 * when the splash screen's ad list has entries. Each shortcut uses one of the shared interstitials
 * from Int_ButtonActivitty. It opens its system settings page only when that ad is loaded;
 * otherwise it starts a load and the tap does nothing else. The toggle mirrors the default
 * Bluetooth adapter's state and turns the adapter on or off when the user flips it.
 */
package com.ixneria.internetspeedmeter.force_lte;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.Int_ButtonActivitty;
import com.ixneria.internetspeedmeter.Int_SplashScreenActivity;

public class Int_OtherSetting extends AppCompatActivity {
    ImageView brightnessButton;
    ImageView settingsButton;
    ImageView dateTimeButton;
    ImageView powerSavingButton;
    /**
     * Fetched once when the activity object is constructed. It is null on devices without
     * Bluetooth, which onCreate checks before using the toggle.
     */
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    ToggleButton bluetoothToggle;
    AdView adView;

    /**
     * Uses the third shared interstitial on entry: show it if loaded, otherwise start a load, and
     * print any exception.
     */
    public void showInterstitialAd() {
        //show Interstitial Ad
        try {
            if (Int_ButtonActivitty.interstitialAdThree != null && Int_ButtonActivitty.interstitialAdThree.isAdLoaded()) {
                Int_ButtonActivitty.interstitialAdThree.show();
            } else {
                if (!Int_ButtonActivitty.interstitialAdThree.isAdLoaded()) {
                    Int_ButtonActivitty.interstitialAdThree.loadAd();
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
        this.setContentView(R.layout.lte_othersetting);

        // With a null or empty ad list, no entry interstitial or banner is created and adView
        // stays null for onDestroy.
        if (Int_SplashScreenActivity.adList != null && Int_SplashScreenActivity.adList.size() > 0) {

            showInterstitialAd();

            //Show Banner Ad
            RelativeLayout adContainer = (RelativeLayout) this.findViewById(R.id.adViewContainer);
            // The banner uses the first ad entry's bannerId3 at the 90-high size.
            adView = new AdView(this, Int_SplashScreenActivity.adList.get(0).bannerId3, AdSize.BANNER_HEIGHT_90);
            adContainer.addView(adView);
            adView.loadAd();
        }

        brightnessButton = (ImageView) findViewById(R.id.btn_brightness);
        settingsButton = (ImageView) findViewById(R.id.btn_setting);
        dateTimeButton = (ImageView) findViewById(R.id.btn_datetime);

        powerSavingButton = (ImageView) findViewById(R.id.btn_powersaving);

        // Brightness opens display settings behind the first interstitial. A tap while that ad is
        // not loaded only starts loading it.
        brightnessButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                try {
                    if (Int_ButtonActivitty.interstitialAdOne != null && Int_ButtonActivitty.interstitialAdOne.isAdLoaded()) {
                        Int_ButtonActivitty.interstitialAdOne.show();
                        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                        startActivityForResult(intent, 0);
                    } else {
                        if (!Int_ButtonActivitty.interstitialAdOne.isAdLoaded()) {
                            Int_ButtonActivitty.interstitialAdOne.loadAd();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The general settings shortcut uses the second interstitial.
        settingsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                try {
                    if (Int_ButtonActivitty.interstitialAdTwo != null && Int_ButtonActivitty.interstitialAdTwo.isAdLoaded()) {
                        Int_ButtonActivitty.interstitialAdTwo.show();
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivityForResult(intent, 0);
                    } else {
                        if (!Int_ButtonActivitty.interstitialAdTwo.isAdLoaded()) {
                            Int_ButtonActivitty.interstitialAdTwo.loadAd();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Date and time settings use the fourth interstitial.
        dateTimeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                try {
                    if (Int_ButtonActivitty.interstitialAdFour != null && Int_ButtonActivitty.interstitialAdFour.isAdLoaded()) {
                        Int_ButtonActivitty.interstitialAdFour.show();
                        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                        startActivityForResult(intent, 0);
                    } else {
                        if (!Int_ButtonActivitty.interstitialAdFour.isAdLoaded()) {
                            Int_ButtonActivitty.interstitialAdFour.loadAd();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Battery saver settings use the fifth interstitial. Each shortcut's intent is started
        // with request code 0.
        powerSavingButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                try {
                    if (Int_ButtonActivitty.interstitialAdFive != null && Int_ButtonActivitty.interstitialAdFive.isAdLoaded()) {
                        Int_ButtonActivitty.interstitialAdFive.show();
                        Intent intent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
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


        bluetoothToggle = (ToggleButton) findViewById(R.id.toggleButton);
        // With no Bluetooth hardware there is no adapter: the toggle stays off and can't be used.
        if (bluetoothAdapter == null) {
            bluetoothToggle.setEnabled(false);
            // The early return comes after the shortcuts and ads are set up, so only the Bluetooth
            // part is skipped.
            return;
        }

        // The toggle is synced from the adapter before the listener is attached, so this first
        // setChecked does not call enable or disable.
        if (bluetoothAdapter.isEnabled()) {
            bluetoothToggle.setChecked(true);
        } else {
            bluetoothToggle.setChecked(false);
        }
        bluetoothToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each user flip calls enable or disable on the default adapter fetched again
                // here, not on the field.
                if (isChecked) {
                    BluetoothAdapter.getDefaultAdapter().enable();
                } else {
                    BluetoothAdapter.getDefaultAdapter().disable();
                }
            }
        });
        // After the listener is attached, the toggle's state is pushed to the adapter once more.
        // Since the toggle was just set from isEnabled, this requests the state the adapter
        // already reported.
        if (bluetoothToggle.isChecked()) {
            BluetoothAdapter.getDefaultAdapter().enable();
        } else {
            BluetoothAdapter.getDefaultAdapter().disable();
        }

    }

    /**
     * Same 600 ms debounce as the other screens. Each button gets its own instance and so its own
     * last-tap time.
     */
    public abstract class DebouncedClickListener implements View.OnClickListener {
        private long lastClickTime;

        @Override
        public final void onClick(View v) {
            // With lastClickTime at 0, the first tap's gap is the device uptime, so it passes once
            // the device has been up more than 600 ms. A tap 300 ms after one at 8000 ms gives a
            // gap of 300 and is dropped, but it still moves the stored time to 8300.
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
