/*
 * Base for the Robolectric tests. Before each test it wipes the static state that the app's
 * screens and service share: ad slots, service flags and traffic figures. Tests then drive the app
 * through helpers: a throwaway local HTTP server, a loop that pumps the paused main looper until a
 * condition holds, an ad entry to seed, and reads of the activity that was started last.
 */
package com.ixneria.internetspeedmeter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixneria.internetspeedmeter.Int_service.DataService;
import com.ixneria.internetspeedmeter.Int_utils.TrafficData;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests: the app's static state starts empty in each test. StubServerListener has
 * brought up the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

    @Before
    public void resetStatics() {
        // These statics can outlive a single test in the same JVM, so without this reset an
        // interstitial loaded by one test, or a stale speed, would carry into the next.
        Int_SplashScreenActivity.adList.clear();
        Int_ButtonActivitty.interstitialAdOne = null;
        Int_ButtonActivitty.interstitialAdTwo = null;
        Int_ButtonActivitty.interstitialAdThree = null;
        Int_ButtonActivitty.interstitialAdFour = null;
        Int_ButtonActivitty.interstitialAdFive = null;
        DataService.isRunning = false;
        DataService.graphActive = false;
        // The histories are refilled with 300 zero samples rather than emptied, so code that reads
        // fixed positions, such as index 299 in SpeedGraphFragmentTest, still finds them.
        TrafficData.downloadHistory = new ArrayList<>(Collections.nCopies(300, 0L));
        TrafficData.uploadHistory = new ArrayList<>(Collections.nCopies(300, 0L));
        TrafficData.currentDownloadSpeed = 0L;
        TrafficData.currentUploadSpeed = 0L;
    }

    /** A server on a free local port that answers every request with this status and body. */
    public static int answering(int status, String body) throws Exception {
        // Port 0 lets the OS pick a free port, and a backlog of 0 takes the system default; the
        // chosen port is read back after start.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The declared length is the string's char count, which equals the written byte count
            // only for single-byte text such as ASCII.
            exchange.sendResponseHeaders(status, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        return server.getAddress().getPort();
    }

    public static void idleUntil(BooleanSupplier condition) throws Exception {
        // Polls for up to 15 seconds. Each round runs every due main-looper task, then sleeps 10
        // ms so background threads can post their results, and the final assert fails the test if
        // time ran out.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void addAdEntry() {
        AdUnit adUnit = new AdUnit();
        adUnit.setInterstitialId1("i1");
        Int_SplashScreenActivity.adList.add(adUnit);
    }

    public static Intent nextStarted() {
        // Each call removes the intent from Robolectric's queue, so the next call sees the
        // following started activity, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String startedClass() {
        Intent intent = nextStarted();
        // Null when nothing was started; otherwise the target's class name, which tests compare
        // with Class.getName().
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
