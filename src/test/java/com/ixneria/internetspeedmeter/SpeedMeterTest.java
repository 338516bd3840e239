/*
 * Covers the speed meter end to end: the main screen's three tabs and settings item, DataService's
 * per-second measuring, usage files and notification, the receiver that starts the service, and
 * what the Speed Test and History tabs show. Traffic counters and network state are set through
 * Robolectric shadows. The main looper is advanced with idleFor, so each second of DataService's
 * loop, and of the Speed Test refresh, runs on demand.
 */
package com.ixneria.internetspeedmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.Int_service.DataReceiver;
import com.ixneria.internetspeedmeter.Int_service.DataService;
import com.ixneria.internetspeedmeter.Int_utils.PreferenceUtils;
import com.ixneria.internetspeedmeter.Int_utils.TrafficData;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;

public class SpeedMeterTest extends TestSupport {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(Int_MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Whether DataService was started since the last call (the analytics SDK starts services of its own). */
    private boolean dataServiceStarted() {
        boolean started = false;
        // Drains every queued started-service intent, so a second call sees only starts made after
        // the first. Intents without a component are skipped.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            started |= intent.getComponent() != null && intent.getComponent().getClassName().equals(DataService.class.getName());
        }
        return started;
    }

    @Test
    public void speedMeterHasItsTabsStartsMeasuringAndOpensSettings() {
        Int_MainActivity main = Robolectric.buildActivity(Int_MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Speed Test", tabs.getTabAt(0).getText());
        assertEquals("History", tabs.getTabAt(1).getText());
        assertEquals("Graph", tabs.getTabAt(2).getText());
        // Opening the main screen must have started DataService.
        assertTrue(dataServiceStarted());
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The settings item is handed straight to onOptionsItemSelected instead of being clicked
        // in the overflow menu.
        main.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.menu_setting));
        assertEquals(Int_SettingsActivity.class.getName(), startedClass());
    }

    @Test
    public void measuringFollowsTrafficStatsSecondBySecond() {
        // create() alone runs onCreate, which takes the baseline counters and posts the first
        // tick.
        ServiceController<DataService> service = Robolectric.buildService(DataService.class).create();
        assertTrue(DataService.isRunning);
        // Turned on before the first tick so the histories shift with it.
        DataService.graphActive = true;
        // These readings equal the baseline DataService took in onCreate, so the new values below
        // are set relative to it.
        int rx = (int) TrafficStats.getTotalRxBytes();
        int tx = (int) TrafficStats.getTotalTxBytes();
        ShadowTrafficStats.setTotalRxBytes(rx + 3000);
        ShadowTrafficStats.setTotalTxBytes(tx + 500);
        // One second of looper time runs exactly one tick, which sees 3000 bytes down and 500 up
        // since the baseline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3000L, (long) TrafficData.currentDownloadSpeed);
        assertEquals(500L, (long) TrafficData.currentUploadSpeed);
        assertEquals(300, TrafficData.downloadHistory.size());
        // The newest value lands at index 299 while the size stays 300.
        assertEquals(3000L, (long) TrafficData.downloadHistory.get(299));
        assertEquals(500L, (long) TrafficData.uploadHistory.get(299));

        ConnectivityManager connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here the active network is Wi-Fi. The first tick was counted as mobile, as the
        // usage checks below confirm.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Only download grows, by 1000, so the second tick gives 1000 down and 0 up.
        ShadowTrafficStats.setTotalRxBytes(rx + 4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1000L, (long) TrafficData.currentDownloadSpeed);
        assertEquals(0L, (long) TrafficData.currentUploadSpeed);
        // The first tick's value has moved one place towards the front.
        assertEquals(3000L, (long) TrafficData.downloadHistory.get(298));

        String today = new SimpleDateFormat("MMM dd, yyyy").format(new Date());
        SharedPreferences todayData = app.getSharedPreferences("todaydata", 0);
        SharedPreferences monthData = app.getSharedPreferences("monthdata", 0);
        // Mobile holds the first tick (3000 + 500) and Wi-Fi the second (1000 + 0), in today's
        // file and in the month file alike.
        assertEquals(3500L, todayData.getLong("mobile", 0));
        assertEquals(1000L, todayData.getLong("wifi", 0));
        assertEquals(3500L, monthData.getLong(today + "_mobile", 0));
        assertEquals(1000L, monthData.getLong(today + "_wifi", 0));

        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service reads the setting on every tick, so the next second posts the notification
        // and the second after cancels it.
        PreferenceUtils.putBoolean(app, "notification", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, shadowOf(notificationManager).size());
        PreferenceUtils.putBoolean(app, "notification", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, shadowOf(notificationManager).size());
        // destroy() runs onDestroy, which removes the pending tick and clears isRunning.
        service.destroy();
        assertFalse(DataService.isRunning);
    }

    @Test
    public void receiverStartsTheServiceOnlyWhenItIsNotRunning() {
        // Sent as a real broadcast, so the receiver must be registered for this action for the
        // service to start.
        app.sendBroadcast(new Intent("com.ixneria.internetspeedmeter"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dataServiceStarted());
        // Marking the service as running, then calling the receiver directly, must start nothing.
        DataService.isRunning = true;
        new DataReceiver().onReceive(app, new Intent("com.ixneria.internetspeedmeter"));
        assertFalse(dataServiceStarted());
    }

    @Test
    public void speedTestTabShowsTheSpeedsAndTodaysUse() {
        // Set before the activity is built, so the first refresh in onResume shows these values.
        TrafficData.currentDownloadSpeed = 2048L;
        TrafficData.currentUploadSpeed = 512L;
        app.getSharedPreferences("todaydata", 0).edit().putLong("wifi", 1536).putLong("mobile", 1048576).commit();
        Int_MainActivity main = Robolectric.buildActivity(Int_MainActivity.class).setup().get();
        // 2048 bytes is exactly 2 KB, while 512 stays in bytes.
        assertEquals("Download: 2 KB/s", text(main, R.id.tv_download));
        assertEquals("Upload: 512 B/s", text(main, R.id.tv_upload));
        // 1536 shows as 1.5 KB and 1048576 as exactly 1 MB. The total, 1050112 bytes, rounds to 1
        // MB at two decimals.
        assertEquals("Today Wi-Fi: 1.5 KB", text(main, R.id.tv_wifi));
        assertEquals("Today Mobile: 1 MB", text(main, R.id.tv_mobile));
        assertEquals("Today Total: 1 MB", text(main, R.id.tv_total));
        TrafficData.currentDownloadSpeed = 3 * 1048576L;
        // A second later the refresh chain runs again and picks up the new speed of 3145728 bytes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Download: 3 MB/s", text(main, R.id.tv_download));
    }

    @Test
    public void historyTabShowsACardADayNewestFirst() {
        app.getSharedPreferences("monthdata", 0).edit().putLong("Dec 31, 2025_wifi", 2048).putLong("Jan 02, 2026_mobile", 1024)
                .putLong("Jan 02, 2026_wifi", 1024).commit();
        Int_MainActivity main = Robolectric.buildActivity(Int_MainActivity.class).setup().get();
        RecyclerView history = main.findViewById(R.id.recyclerView);
        // Three keys over two distinct dates give two cards, the later date first.
        assertEquals(2, history.getChildCount());
        assertEquals("Jan 02, 2026", ((TextView) history.getChildAt(0).findViewById(R.id.id_date)).getText().toString());
        // The later day's 1024 Wi-Fi plus 1024 mobile makes 2048 bytes, shown as 2 KB.
        assertEquals("Total: 2 KB", ((TextView) history.getChildAt(0).findViewById(R.id.total)).getText().toString());
        assertEquals("Dec 31, 2025", ((TextView) history.getChildAt(1).findViewById(R.id.id_date)).getText().toString());
    }
}
