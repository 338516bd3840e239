/*
 * Sets up the application process: installs multidex support before anything else runs, then
 * initialises the ad and analytics SDKs and logs one app event each time the process is created.
 */
package com.ixneria.internetspeedmeter;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class Int_MyApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Done in attachBaseContext so classes in secondary dex files can load before onCreate
        // runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AppEventsLogger.newLogger(this).logEvent("fb_mobile_level_achieved");
    }
}
