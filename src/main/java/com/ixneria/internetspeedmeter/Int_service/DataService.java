/*
 * Runs a loop on the main looper that turns growth of the device-wide TrafficStats byte counters
 * into per-second speeds. It publishes those speeds through TrafficData's static fields and adds
 * each tick's bytes to day counters filed under the active network type. onCreate takes the
 * baseline counters and posts the first tick; every tick posts the next until onDestroy removes
 * it. isRunning mirrors that window. graphActive, set from outside, decides whether a tick also
 * shifts the graph histories.
 */
package com.ixneria.internetspeedmeter.Int_service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.Int_utils.PreferenceUtils;
import com.ixneria.internetspeedmeter.Int_utils.TrafficData;
import com.ixneria.internetspeedmeter.Int_utils.UsageRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Measures the traffic once a second: the current speeds, the graph histories while the graph is
 * shown, today's use in "todaydata" and a record a day in "monthdata" (keys date_wifi and
 * date_mobile), and the speed notification while the "notification" setting is on.
 */
public class DataService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy. SpeedMeterTest shows the receiver starting nothing
     * while it is true.
     */
    public static boolean isRunning = false;
    /**
     * The service never changes this itself. While it is false, the histories stay frozen even
     * though the speeds keep updating.
     */
    public static boolean graphActive = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Counter readings from the previous tick. Subtracting them from the next reading gives the
     * bytes moved in that second.
     */
    private long lastRxBytes;
    private long lastTxBytes;

    private final Runnable measure = new Runnable() {
        @Override
        public void run() {
            long rxBytes = TrafficStats.getTotalRxBytes();
            long txBytes = TrafficStats.getTotalTxBytes();
            // Ticks are about a second apart, so the raw difference serves as bytes per second.
            // For example, counters going from 10000 to 13000 give a download speed of 3000.
            TrafficData.currentDownloadSpeed = rxBytes - lastRxBytes;
            TrafficData.currentUploadSpeed = txBytes - lastTxBytes;
            lastRxBytes = rxBytes;
            lastTxBytes = txBytes;
            if (graphActive) {
                // Appending and then removing index 0 keeps each history at exactly 300 entries,
                // oldest first, so the newest value always sits at index 299.
                TrafficData.downloadHistory.add(TrafficData.currentDownloadSpeed);
                TrafficData.downloadHistory.remove(0);
                TrafficData.uploadHistory.add(TrafficData.currentUploadSpeed);
                TrafficData.uploadHistory.remove(0);
            }
            // Both directions are summed into one usage figure; saveUsage decides whether it
            // counts as Wi-Fi or mobile.
            saveUsage(TrafficData.currentDownloadSpeed + TrafficData.currentUploadSpeed);
            updateNotification();
            // Each tick posts the next, so removing the single pending post stops the loop. The
            // delay counts from the end of the work, so ticks are at least a second apart.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        isRunning = true;
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastTxBytes = TrafficStats.getTotalTxBytes();
        // The first tick comes a second after the baseline, so its speed covers only that second
        // rather than all traffic since boot.
        handler.postDelayed(measure, 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Starting does no work here; only onCreate starts the loop, so repeated start calls never
        // add a second chain of ticks.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        handler.removeCallbacks(measure);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void saveUsage(long bytes) {
        // Any non-Wi-Fi network is counted as mobile, and so is having no active network at all.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        String type = activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        // This string is both the day stamp in todaydata and the key prefix in monthdata.
        // HistoryFragment parses it back with the same pattern, so all three must stay in step.
        String date = new SimpleDateFormat("MMM dd, yyyy").format(new Date());
        SharedPreferences todayData = getSharedPreferences("todaydata", MODE_PRIVATE);
        // On the first tick of a new day, or when no date is stored yet, todaydata is wiped and
        // restamped. That way the wifi and mobile totals start again from zero.
        if (!date.equals(todayData.getString("date", ""))) {
            todayData.edit().clear().putString("date", date).apply();
        }
        // For example, a mobile tick of 3000 down plus 500 up raises todaydata's mobile value from
        // 0 to 3500.
        todayData.edit().putLong(type, todayData.getLong(type, 0) + bytes).apply();
        SharedPreferences monthData = getSharedPreferences("monthdata", MODE_PRIVATE);
        // The key is the date, an underscore and the type. HistoryFragment cuts at the last
        // underscore to get the date back.
        String key = date + "_" + type;
        monthData.edit().putLong(key, monthData.getLong(key, 0) + bytes).apply();
    }

    private void updateNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The setting is read on every tick, so a toggle takes effect within a second.
        // Notification id 1 is used for both cancel and notify, so there is never more than one.
        if (!PreferenceUtils.getBoolean(this, "notification")) {
            notificationManager.cancel(1);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an existing id adds no second channel, which is why this can
            // run on every tick.
            notificationManager.createNotificationChannel(new NotificationChannel("speed", "Speed", NotificationManager.IMPORTANCE_LOW));
        }
        // The text reuses UsageRecord.size, so 2048 bytes shows as "Download 2 KB/s". setOngoing
        // keeps the notification from being swiped away.
        notificationManager.notify(1, new NotificationCompat.Builder(this, "speed")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Download " + UsageRecord.size(TrafficData.currentDownloadSpeed) + "/s")
                .setContentText("Upload " + UsageRecord.size(TrafficData.currentUploadSpeed) + "/s")
                .setOngoing(true)
                .build());
    }
}
