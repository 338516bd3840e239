/*
 * Checks the menu and the exit screen through their buttons, with helpers from TestSupport.
 * startedClass and nextStarted read the next activity the app started, and addAdEntry runs before
 * a menu is built for the ad case. The menu's two buttons and Back must start the speed meter, the
 * force LTE screen and the exit screen. On the exit screen, rate must open the store page, no must
 * close it alone, and yes or Back must lead to the menu.
 */
package com.ixneria.internetspeedmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.facebook.ads.InterstitialAd;
import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.force_lte.Int_HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuAndExitTest extends TestSupport {

    @Test
    public void menuButtonsOpenTheirScreensAndBackOpensTheExitScreen() {
        Int_ButtonActivitty menu = Robolectric.buildActivity(Int_ButtonActivitty.class).setup().get();
        // Each click is checked straight after it, so every startedClass call sees the single
        // start that click caused.
        menu.findViewById(R.id.btn_speedmeter).performClick();
        assertEquals(Int_MainActivity.class.getName(), startedClass());
        menu.findViewById(R.id.btn_forcelte).performClick();
        assertEquals(Int_HomeActivity.class.getName(), startedClass());
        menu.onBackPressed();
        assertEquals(Int_Exitdilog.class.getName(), startedClass());
    }

    @Test
    public void withAnAdEntryTheFiveInterstitialsAreMadeAndLoaded() {
        addAdEntry();
        Robolectric.buildActivity(Int_ButtonActivitty.class).setup();
        // Idling runs the queued main-thread work, so the loads begun in onCreate can report
        // loaded before the five fields are checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (InterstitialAd ad : new InterstitialAd[]{Int_ButtonActivitty.interstitialAdOne, Int_ButtonActivitty.interstitialAdTwo,
                Int_ButtonActivitty.interstitialAdThree, Int_ButtonActivitty.interstitialAdFour, Int_ButtonActivitty.interstitialAdFive}) {
            assertTrue(ad.isAdLoaded());
        }
    }

    @Test
    public void exitScreenButtonsAndBack() {
        Int_Exitdilog exit = Robolectric.buildActivity(Int_Exitdilog.class).setup().get();
        exit.findViewById(R.id.rate).performClick();
        // The rate button must start a view intent whose data is the app's store page.
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ixneria.forcelte.internetspeedmeter", rate.getDataString());
        exit.findViewById(R.id.no).performClick();
        assertTrue(exit.isFinishing());
        // No must only finish the screen; nothing may have been started after the rate intent was
        // taken.
        assertEquals(null, nextStarted());

        // Each case builds a new exit screen, since the previous one is already finishing.
        exit = Robolectric.buildActivity(Int_Exitdilog.class).setup().get();
        exit.findViewById(R.id.yes).performClick();
        assertEquals(Int_ButtonActivitty.class.getName(), startedClass());
        assertTrue(exit.isFinishing());

        exit = Robolectric.buildActivity(Int_Exitdilog.class).setup().get();
        exit.onBackPressed();
        // Back behaves like yes: it opens the menu and finishes.
        assertEquals(Int_ButtonActivitty.class.getName(), startedClass());
        assertTrue(exit.isFinishing());
    }
}
