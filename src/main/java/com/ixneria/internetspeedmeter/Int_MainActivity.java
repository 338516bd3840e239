/*
 * Hosts the main screen: Speed Test, History and Graph pages in a ViewPager linked to a TabLayout,
 * under a custom toolbar. onCreate first handles the shared interstitial and a banner when the
 * splash ad list has entries, then starts DataService if its static flag is not set and sends a
 * broadcast, before building the toolbar and tabs. The options menu leads to Int_SettingsActivity,
 * and onDestroy releases the banner.
 */
package com.ixneria.internetspeedmeter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.Int_service.DataService;
import com.ixneria.internetspeedmeter.fragments.HistoryFragment;
import com.ixneria.internetspeedmeter.fragments.SpeedGraphFragment;
import com.ixneria.internetspeedmeter.fragments.SpeedTestFragment;

public class Int_MainActivity extends AppCompatActivity {
    Toolbar toolbar;
    TabPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Null unless onCreate found ad entries, which is why onDestroy checks it.
     */
    AdView adView;

    /**
     * Uses interstitialAdFour: shows it when loaded, else requests a load for a later visit;
     * exceptions from either branch are printed and swallowed.
     */
    public void showInterstitialAd() {
        try {
            if (Int_ButtonActivitty.interstitialAdFour != null && Int_ButtonActivitty.interstitialAdFour.isAdLoaded()) {
                Int_ButtonActivitty.interstitialAdFour.show();
            } else if (!Int_ButtonActivitty.interstitialAdFour.isAdLoaded()) {
                Int_ButtonActivitty.interstitialAdFour.loadAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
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
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.int_mainactivity);
        if (Int_SplashScreenActivity.adList != null && Int_SplashScreenActivity.adList.size() > 0) {
            showInterstitialAd();
            RelativeLayout bannerAdContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            adView = new AdView(this, Int_SplashScreenActivity.adList.get(0).bannerId4, AdSize.BANNER_320_50);
            bannerAdContainer.addView(adView);
            adView.loadAd();
        }
        // The service is started only when its static isRunning flag is false; when the flag is
        // set no start request is sent.
        if (!DataService.isRunning) {
            startService(new Intent(this, DataService.class));
        }

        // An implicit broadcast with this action string reaches whatever receivers are registered
        // for it; it carries no extras.
        Intent intent = new Intent();
        intent.setAction("com.ixneria.internetspeedmeter");
        sendBroadcast(intent);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.tv_tital)).setText(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The adapter is attached only if the layout contains the pager.
        if (viewPager != null) {
            viewPager.setAdapter(pagerAdapter);
        }

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // setupWithViewPager builds one tab per page, named by the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; every selection still passes to super, whose
        // result is returned.
        if (item.getItemId() == R.id.menu_setting)
            startActivity(new Intent(this, Int_SettingsActivity.class));
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fixed three-page adapter: getCount() returns 3 and getItem() covers exactly positions 0 to 2, so adding a
     * page means changing all three methods together.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Speed Test";
                case 1:
                    return "History";
                case 2:
                    return "Graph";
            }
            return super.getPageTitle(position);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new SpeedTestFragment();
                case 1:
                    return new HistoryFragment();
                case 2:
                    return new SpeedGraphFragment();
            }
            return null;
        }
    }
}
