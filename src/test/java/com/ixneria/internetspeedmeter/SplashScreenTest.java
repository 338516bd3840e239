/*
 * Checks how the splash screen turns its config answer into ad entries and a move to the menu.
 * openWithAnswer points the splash's HTTP client at a local server that gives a chosen status and
 * body. The first case builds the splash without it and expects one entry back. The cases cover a
 * good answer, a failed request with and without a network, answers that add nothing, and closing
 * early. The sleeps afterwards check that no later start follows.
 */
package com.ixneria.internetspeedmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.reflect.Field;
import java.util.Timer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashScreenTest extends TestSupport {
    private Int_SplashScreenActivity splash;
    private ActivityController<Int_SplashScreenActivity> controller;

    /** Builds the splash with its config request sent to a local server with this answer. */
    private void openWithAnswer(int status, String body) throws Exception {
        controller = Robolectric.buildActivity(Int_SplashScreenActivity.class);
        splash = controller.get();
        // setup() runs the lifecycle that sends the request, so the proxy has to be set between
        // get() and setup().
        splash.httpClient.setProxy("localhost", answering(status, body));
        controller.setup();
    }

    @After
    public void stopTimer() throws Exception {
        // The timer field is private, so reflection reaches it. Cancelling it keeps a pending task
        // from starting activities during later tests.
        Field timer = Int_SplashScreenActivity.class.getDeclaredField("timer");
        timer.setAccessible(true);
        ((Timer) timer.get(splash)).cancel();
    }

    @Test
    public void configAnswerFillsTheAdListThenTheSplashAdLeadsToTheMenu() throws Exception {
        splash = Robolectric.buildActivity(Int_SplashScreenActivity.class).setup().get();
        // The answer arrives off the main thread, so the test waits until the splash is finishing.
        idleUntil(() -> splash.isFinishing());
        assertEquals(1, Int_SplashScreenActivity.adList.size());
        assertEquals("100000000000001_300000000000001", Int_SplashScreenActivity.adList.get(0).interstitialId1);
        // timerExpired still false shows the menu came through the ad path, not the timer.
        assertFalse(splash.timerExpired);
        assertEquals(Int_ButtonActivitty.class.getName(), startedClass());
    }

    @Test
    public void failedRequestWithANetworkOpensTheMenuAtOnceAndOnlyOnce() throws Exception {
        openWithAnswer(503, "server error");
        idleUntil(() -> splash.isFinishing());
        assertEquals(Int_ButtonActivitty.class.getName(), startedClass());
        // Six seconds of waiting must bring no second start, so nothing opens the menu twice.
        Thread.sleep(6000);
        assertNull(startedClass());
    }

    @Test
    public void failedRequestWithoutANetworkShowsTheDialogWhoseOkClosesTheSplashAndNothingOpensLater() throws Exception {
        ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a failed request must show a dialog instead of opening the menu.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        openWithAnswer(503, "server error");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Internet...", shadowOf(dialog).getTitle());
        // Ok must only close the splash, and the sleep below confirms nothing opens the menu
        // afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        Thread.sleep(6000);
        assertNull(startedClass());
    }

    @Test
    public void answerWithAMissingKeyNoDataOrSuccessOtherThanOneAddsNothingAndTheTimerOpensTheMenu() throws Exception {
        // The three answers are an entry missing its keys, an empty data array, and a success
        // value of 0. Each must leave the list empty and let the timer open the menu.
        for (String answer : new String[]{"{\"success\":1,\"data\":[{\"fb_bannerid1\":\"b1\"}]}", "{\"success\":1,\"data\":[]}", "{\"success\":0,\"data\":[]}"}) {
            // Each pass replaces splash and controller, so the @After method cancels only the last
            // pass's timer.
            openWithAnswer(200, answer);
            idleUntil(() -> splash.isFinishing());
            assertTrue(Int_SplashScreenActivity.adList.isEmpty());
            assertTrue(splash.timerExpired);
            assertEquals(Int_ButtonActivitty.class.getName(), startedClass());
        }
    }

    @Test
    public void splashClosedBeforeTheTimerOpensNothingLater() throws Exception {
        openWithAnswer(200, "{\"success\":0}");
        // Pausing, stopping and destroying the splash early must stop anything from opening the
        // menu later.
        controller.pause().stop().destroy();
        Thread.sleep(6000);
        assertNull(startedClass());
    }
}
