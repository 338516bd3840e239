/*
 * Serves as the menu between the splash and the exit screen. Each of its two buttons starts one
 * screen, and Back swaps the menu for the exit screen. On creation it reads entry 0 of the
 * splash's static ad list, builds five interstitials from that entry's ids and starts all five
 * loads. The static fields are replaced on every creation that finds an entry. When the list is
 * null or empty, the fields keep whatever an earlier menu left, or stay null.
 */
package com.ixneria.internetspeedmeter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.force_lte.Int_HomeActivity;

/**
 * Menu screen: opens the speed meter and force LTE. It makes and loads the five interstitials the
 * other screens share, when the splash left an ad entry.
 */
public class Int_ButtonActivitty extends AppCompatActivity {
    /**
     * Null until a menu is created with an ad entry. Each such creation replaces all five ads, so
     * anything holding an older reference keeps the older ad.
     */
    public static InterstitialAd interstitialAdOne;
    public static InterstitialAd interstitialAdTwo;
    public static InterstitialAd interstitialAdThree;
    public static InterstitialAd interstitialAdFour;
    public static InterstitialAd interstitialAdFive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.int_buttonactivity);
        // Both checks are needed: adList may be null, and an empty list has no entry 0. Only the
        // first entry is ever read, so further entries are ignored.
        if (Int_SplashScreenActivity.adList != null && Int_SplashScreenActivity.adList.size() > 0) {
            AdUnit adUnit = Int_SplashScreenActivity.adList.get(0);
            interstitialAdOne = new InterstitialAd(this, adUnit.interstitialId1);
            interstitialAdTwo = new InterstitialAd(this, adUnit.interstitialId2);
            interstitialAdThree = new InterstitialAd(this, adUnit.interstitialId3);
            interstitialAdFour = new InterstitialAd(this, adUnit.interstitialId4);
            interstitialAdFive = new InterstitialAd(this, adUnit.interstitialId5);
            // Loads start only after all five ads exist. Nothing here waits for them or checks
            // whether they succeeded.
            interstitialAdOne.loadAd();
            interstitialAdTwo.loadAd();
            interstitialAdThree.loadAd();
            interstitialAdFour.loadAd();
            interstitialAdFive.loadAd();
        }
        findViewById(R.id.btn_speedmeter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Int_ButtonActivitty.this, Int_MainActivity.class));
            }
        });
        findViewById(R.id.btn_forcelte).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Int_ButtonActivitty.this, Int_HomeActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the exit screen, whose yes and back lead here again.
        startActivity(new Intent(this, Int_Exitdilog.class));
        // finish() takes the menu off the back stack, so a later return from the exit screen
        // creates a new menu and rebuilds the five ads.
        finish();
    }
}
