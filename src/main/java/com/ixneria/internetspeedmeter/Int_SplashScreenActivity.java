/*
 * Shows a fullscreen splash, posts the package name to an ad config service and races the reply
 * against a 5-second timer. onCreate fires the request, then schedules the timer. Whichever side
 * first takes the activity lock wins. If the timer wins, it sets timerExpired and opens
 * Int_ButtonActivitty. If a reply wins, it cancels the timer, sets responseHandled, and then shows
 * the splash interstitial, opens the main screen, or shows a no-network dialog. When the
 * interstitial is dismissed or fails, the main screen opens too. Parsed IDs go into the static
 * adList.
 */
package com.ixneria.internetspeedmeter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixneria.forcelte.internetspeedmeter.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Int_SplashScreenActivity extends AppCompatActivity {

    /**
     * Static, so entries outlive this activity. Each successful response replaces its entries, and
     * showInterstitialAd reads only index 0.
     */
    public static ArrayList<AdUnit> adList  = new ArrayList<>();
    /**
     * This stays null until startSplashTimer runs, which onCreate calls after fetchAdConfig. That
     * is why the callbacks null-check it before cancelling.
     */
    private Timer timer;
    /**
     * The timer task sets this under the activity lock once it commits to navigating, and a reply
     * that finds it true does nothing. onCreate and onResume reset it to false.
     */
    boolean timerExpired;
    /**
     * Set by a config response that cancelled the timer, so a timer task already running stops.
     * Both flags are checked and set under this activity's lock.
     */
    boolean responseHandled;
    private InterstitialAd interstitialAd;
    AsyncHttpClient httpClient = new AsyncHttpClient();
    /**
     * Keeps the last "success" value. Only 1 leads to parsing "data"; any other value leaves the
     * timer to open the main screen after 5 seconds.
     */
    int serverSuccess = 0;

    private void fetchAdConfig() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("packagename", "com.ixneria.forcelte.internetspeedmeter");
        // The request is a form POST with one field, packagename. The handler parses the JSON
        // reply and decides whether the splash ad, the main screen or a dialog comes next.
        httpClient.post("http://adconfig.example/adservice/get_config.php", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(
                    int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // If the request failed while a network is up, skip the ad and open the main
                // screen at once. With no network, a dialog is shown and OK finishes the activity.
                // As in onSuccess: cancel first, and return if the timer already opened the menu.
                synchronized (Int_SplashScreenActivity.this) {
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                    }
                    if (timerExpired)
                        return;
                    responseHandled = true;
                }
                if (Int_SplashScreenActivity.this.isNetworkAvailable()) {

                    Intent intent = new Intent(Int_SplashScreenActivity.this, Int_ButtonActivitty.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Int_SplashScreenActivity.this.startActivity(intent);
                    Int_SplashScreenActivity.this.finish();

                    return;
                }
                // Any exception from building or showing the dialog is swallowed, and the splash
                // then stays on screen.
                try {
                    AlertDialog alertDialog = new AlertDialog.Builder(Int_SplashScreenActivity.this).create();
                    alertDialog.setTitle("Internet...");
                    alertDialog.setMessage("Internet not available, Cross check your networkspeed connectivity and try again");
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Int_SplashScreenActivity.this.finish();
                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The reply is re-parsed from its text into a fresh JSONObject, and all reads
                    // below use that copy.
                    JSONObject mainJsonObject = new JSONObject(String.valueOf(response));
                    // getInt throws JSONException if "success" is missing or not numeric. That
                    // lands in the catch below before the timer is touched.
                    serverSuccess = mainJsonObject.getInt("success");
                    if (serverSuccess == 1) {
                        adList.clear();
                        JSONArray dataArray = mainJsonObject.getJSONArray("data");
                        // Each element becomes one AdUnit, in array order. For example, a
                        // two-element "data" array gives an adList of size 2, and the splash uses
                        // only the first element's fb_intersplashid.
                        for (int i = 0; i < dataArray.length(); i++) {

                            JSONObject arrayObj = dataArray.getJSONObject(i);
                            Log.i("ARRAY : ", arrayObj.toString());

                            // getString throws for any missing key. One incomplete element
                            // therefore ends parsing before the lock block, so no ad is shown and
                            // the timer still navigates.
                            String fb_bannerid1 = arrayObj.getString("fb_bannerid1");
                            String fb_bannerid2 = arrayObj.getString("fb_bannerid2");
                            String fb_bannerid3 = arrayObj.getString("fb_bannerid3");
                            String fb_bannerid4 = arrayObj.getString("fb_bannerid4");
                            String fb_intersplashid = arrayObj.getString("fb_intersplashid");//splash interstitial
                            String fb_interid1 = arrayObj.getString("fb_interid1");
                            String fb_interid2 = arrayObj.getString("fb_interid2");
                            String fb_interid3 = arrayObj.getString("fb_interid3");
                            String fb_interid4 = arrayObj.getString("fb_interid4");
                            String fb_interid5 = arrayObj.getString("fb_interid5");
                            String fb_nativeid1 = arrayObj.getString("fb_nativeid1");
                            String fb_nativeid2 = arrayObj.getString("fb_nativeid2");
                            String fb_nativeid3 = arrayObj.getString("fb_nativeid3");

                            AdUnit adUnit = new AdUnit();
                            adUnit.setBannerId1(fb_bannerid1);
                            adUnit.setBannerId2(fb_bannerid2);
                            adUnit.setBannerId3(fb_bannerid3);
                            adUnit.setBannerId4(fb_bannerid4);
                            adUnit.setSplashInterstitialId(fb_intersplashid);
                            adUnit.setInterstitialId1(fb_interid1);
                            adUnit.setInterstitialId2(fb_interid2);
                            adUnit.setInterstitialId3(fb_interid3);
                            adUnit.setInterstitialId4(fb_interid4);
                            adUnit.setInterstitialId5(fb_interid5);
                            adUnit.setNativeId1(fb_nativeid1);
                            adUnit.setNativeId2(fb_nativeid2);
                            adUnit.setNativeId3(fb_nativeid3);
                            adList.add(adUnit);
                        }

                        // An empty "data" array leaves no entry for showInterstitialAd, so the
                        // timer opens the main screen, as for success other than 1.
                        if (adList.isEmpty())
                            return;

                        synchronized (Int_SplashScreenActivity.this) {
                            if (timer != null) {
                                timer.cancel();
                                timer.purge();
                            }
                            if (timerExpired)
                                return;
                            responseHandled = true;
                        }

                        // Network state is checked again here. Without a network the ad is not
                        // loaded, and the dialog's OK finishes the activity without opening the
                        // main screen.
                        if (isNetworkAvailable()) {
                            showInterstitialAd();
                        } else {
                            try {
                                AlertDialog alertDialog = new AlertDialog.Builder(Int_SplashScreenActivity.this).create();
                                alertDialog.setTitle("Internet...");
                                alertDialog.setMessage("Internet not available, Cross check your networkspeed connectivity and try again");
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Int_SplashScreenActivity.this.finish();
                                    }
                                });
                                alertDialog.show();
                            } catch (Exception e) {
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Every JSONException is thrown before the timer is cancelled, so after this
                    // the scheduled task still opens the main screen.
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Loads the splash interstitial asynchronously. onAdLoaded shows it at once. Dismissal or a
     * load error opens Int_ButtonActivitty and finishes the splash. Displayed, click and
     * impression events are ignored.
     */
    public void showInterstitialAd() {
        // Requires adList to have at least one entry; onSuccess calls it only then.
        interstitialAd = new InterstitialAd(this, adList.get(0).splashInterstitialId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Intent intent = new Intent(Int_SplashScreenActivity.this, Int_ButtonActivitty.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Int_SplashScreenActivity.this.startActivity(intent);
                Int_SplashScreenActivity.this.finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Intent intent = new Intent(Int_SplashScreenActivity.this, Int_ButtonActivitty.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Int_SplashScreenActivity.this.startActivity(intent);
                Int_SplashScreenActivity.this.finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
               // By now the reply has cancelled the timer, so only the dismiss and error callbacks
               // below move the user on.
               interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Returns true only when an active network exists and reports both available and connected.
     * Any exception, such as getSystemService returning null, yields false.
     */
    public boolean isNetworkAvailable() {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    // Opens the main screen after 5 seconds unless the ad config arrives first and cancels the timer.
    public void startSplashTimer() {
        // This is a one-shot task that runs on the Timer's own thread, not the main thread.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Set before navigating so a config response arriving later returns early in
                // onSuccess. A response that cancelled the timer while this task started wins.
                synchronized (Int_SplashScreenActivity.this) {
                    if (responseHandled)
                        return;
                    timerExpired = true;
                }

                Intent intent = new Intent(Int_SplashScreenActivity.this, Int_ButtonActivitty.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
            }
        };
        timer = new Timer();
        // The delay is 5000 ms, so the main screen opens 5 seconds after onCreate unless a reply
        // cancels the timer first.
        timer.schedule(timerTask, 5000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.int_splashscreen);
        timerExpired = false;
        // The request goes out first and the timer starts second. Both are asynchronous, so
        // onCreate returns at once and the race begins.
        fetchAdConfig();
        startSplashTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This clears timerExpired on every resume, including the first one after onCreate.
        timerExpired = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash closed early opens nothing later, and the timer thread ends.
        if (timer != null)
            timer.cancel();
    }
}
