/*
 * Robolectric tests for the speed graph tab of Int_MainActivity. They seed the static speeds and
 * history in TrafficData, then open the activity on page 2 of its ViewPager. They read back the
 * fragment's speed texts, the chart data held by LineChart, and the photos the fragment parses
 * with PhotoResponseHandler and stores through PhotoStorage. Every activity opened is paused after
 * the test, and tests that feed photo answers by hand go offline first.
 */
package com.ixneria.internetspeedmeter.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import c.b.a.a.d.j;
import c.b.a.a.d.k;

import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.Int_MainActivity;
import com.ixneria.internetspeedmeter.Int_utils.PhotoStorage;
import com.ixneria.internetspeedmeter.Int_utils.TrafficData;
import com.ixneria.internetspeedmeter.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SpeedGraphFragmentTest extends TestSupport {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every controller a test opens, so that pauseGraphs can reach each one.
     */
    private final List<ActivityController<Int_MainActivity>> opened = new ArrayList<>();

    /** Opens the speed meter on its Graph tab. */
    private SpeedGraphFragment openGraph() {
        ActivityController<Int_MainActivity> controller = Robolectric.buildActivity(Int_MainActivity.class).setup();
        opened.add(controller);
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Idling lets the pager attach the page's fragment before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SpeedGraphFragment) {
                return (SpeedGraphFragment) fragment;
            }
        }
        throw new AssertionError("no graph");
    }

    /** Pausing stops each graph's update thread. */
    @After
    public void pauseGraphs() {
        for (ActivityController<Int_MainActivity> controller : opened) {
            controller.pause();
        }
    }

    private static String text(SpeedGraphFragment graph, int id) {
        return ((TextView) graph.getView().findViewById(id)).getText().toString();
    }

    private void offline() {
        // With no active network the fragment is expected not to fetch photos, so storage only
        // ever holds what the test feeds in.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void graphShowsTheMeasuredSpeedsAndKeepsThePhotoSetOnce() throws Exception {
        TrafficData.currentDownloadSpeed = 2048L;
        TrafficData.currentUploadSpeed = 500L;
        // Only the newest of the 300 slots is set. The chart keeps the last 60 samples in KB/s, so
        // this becomes entry 59 with y = 2048 / 1024 = 2.
        TrafficData.downloadHistory.set(299, 2048L);
        SpeedGraphFragment graph = openGraph();
        // Waits for the update thread: 2048 B/s shows as 2 KB/s, while 500 stays under 1024 and
        // keeps the B/s unit.
        idleUntil(() -> text(graph, R.id.text_download).equals("2 KB/s"));
        assertEquals("500 B/s", text(graph, R.id.text_upload));
        j data = graph.chart.getData();
        assertEquals(2, data.sets.size());
        List<c.b.a.a.d.i> download = ((k) data.sets.get(1)).entries;
        assertEquals(60, download.size());
        assertEquals(2f, download.get(59).y, 0f);

        // The fetch runs off the main thread. It has finished once PhotoStorage holds a non-empty
        // JSON string, which here yields three photos.
        idleUntil(() -> !PhotoStorage.getPhotosJson(app).isEmpty());
        assertEquals(3, graph.photos.size());
        assertEquals("com.example.weather", graph.photos.get(0).packagename);
        // A second graph is expected to read the stored JSON into cachedPhotos and not fetch
        // again, so its photos stay null; the sleep gives any fetch it did start time to land.
        SpeedGraphFragment later = openGraph();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, later.cachedPhotos.size());
        assertNull(later.photos);
    }

    @Test
    public void speedTextsUseTheBKbAndMbBands() {
        offline();
        SpeedGraphFragment graph = openGraph();
        // 1023 stays in bytes. 1024 is exactly 1 KB/s and 1536 is 1.5 KB/s. 1048575 is one byte
        // short of 1 MB, so it stays in KB and shows 1023.999 rounded to 1024. 1572864 is 1.5
        // MB/s.
        long[] speeds = {1023, 1024, 1536, 1048575, 1048576 * 3 / 2};
        String[] texts = {"1023 B/s", "1 KB/s", "1.5 KB/s", "1024 KB/s", "1.5 MB/s"};
        for (int n = 0; n < speeds.length; n++) {
            TrafficData.currentDownloadSpeed = speeds[n];
            TrafficData.currentUploadSpeed = speeds[n];
            graph.updateSpeedTexts();
            assertEquals(texts[n], text(graph, R.id.text_download));
            assertEquals(texts[n], text(graph, R.id.text_upload));
        }
    }

    @Test
    public void photoAnswerNotOkOrWithATitleWithoutUnderscoreKeepsNothingAndASinglePhotoIsKeptAndRead() {
        offline();
        SpeedGraphFragment graph = openGraph();
        // String.format fills the first %s with the stat value, then one title per photo.
        String photo = "{\"id\":\"1\",\"title\":\"%s\",\"url_o\":\"u\",\"description\":{\"_content\":\"c\"}}";
        String ok = "{\"stat\":\"%s\",\"photoset\":{\"photo\":[" + photo + "," + photo + "]}}";
        // Stat "fail" keeps nothing, even though both titles contain an underscore.
        graph.new PhotoResponseHandler().onSuccess(200, null, String.format(ok, "fail", "a_b", "c_d").getBytes());
        assertEquals("", PhotoStorage.getPhotosJson(app));
        // With stat ok, a single title without an underscore keeps nothing, not even the valid
        // first photo.
        graph.new PhotoResponseHandler().onSuccess(200, null, String.format(ok, "ok", "a_b", "nounderscore").getBytes());
        assertEquals("", PhotoStorage.getPhotosJson(app));
        // Dropping the second photo leaves a one-photo answer that is stored and parsed, and a
        // newly opened graph reads that single photo back from storage.
        graph.new PhotoResponseHandler().onSuccess(200, null, String.format(ok.replace("," + photo, ""), "ok", "a_b").getBytes());
        assertEquals(1, graph.photos.size());
        assertEquals(1, openGraph().cachedPhotos.size());
    }
}
