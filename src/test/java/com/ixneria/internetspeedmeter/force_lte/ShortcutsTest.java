/*
 * Robolectric tests for the shortcut screens. Each settings button is expected to start an Android
 * settings screen by intent action, but only once the interstitial in its static slot on
 * Int_ButtonActivitty has loaded. A home-screen button drops a repeated tap within 600 ms. The
 * InterstitialAd used here loads only when the main looper is idled, and show() marks it unloaded
 * again, so each test steers timing by idling the looper. The Bluetooth toggle is checked against
 * the shadow adapter, including a device without Bluetooth.
 */
package com.ixneria.internetspeedmeter.force_lte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ToggleButton;

import com.facebook.ads.InterstitialAd;
import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.Int_ButtonActivitty;
import com.ixneria.internetspeedmeter.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;

public class ShortcutsTest extends TestSupport {

    @Before
    public void pastTheFirst600Ms() {
        // Advances the paused main-looper clock by a second, so a test's first tap already falls
        // outside the 600 ms window and is not dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static InterstitialAd loadedAd() {
        InterstitialAd ad = new InterstitialAd(RuntimeEnvironment.getApplication(), "id");
        // Loading completes only when the posted task runs, so after this idle the returned ad
        // already reports isAdLoaded() as true.
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    /** Taps the shortcut and tells which intent action it opened, or null. */
    private static String tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // 700 ms of idling runs any ad load the tap posted and moves the clock past the 600 ms
        // window, so two taps on one button in a row are both counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        android.content.Intent intent = nextStarted();
        return intent == null ? null : intent.getAction();
    }

    @Test
    public void homeButtonsOpenTheirScreensAndASecondTapWithin600MsIsDropped() {
        Int_HomeActivity home = Robolectric.buildActivity(Int_HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_networksetting).performClick();
        // startedClass pops the intent, so the later assertNull sees only what the second tap
        // started.
        assertEquals(Int_AppSettingActivity.class.getName(), startedClass());
        // 500 ms is still inside the 600 ms window, so the repeated tap must start nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        home.findViewById(R.id.btn_networksetting).performClick();
        assertNull(nextStarted());
        // This tap comes at the same moment as the dropped one yet still opens its screen, so the
        // window is expected to hold per button.
        home.findViewById(R.id.btn_othersetting).performClick();
        assertEquals(Int_OtherSetting.class.getName(), startedClass());
    }

    @Test
    public void networkShortcutsOpenOnlyOnceTheirInterstitialIsLoaded() {
        Int_AppSettingActivity screen = Robolectric.buildActivity(Int_AppSettingActivity.class).setup().get();
        // The ad is not loaded yet: the first tap is expected to open nothing and to leave the ad
        // loaded once the looper is idled.
        Int_ButtonActivitty.interstitialAdThree = new InterstitialAd(screen, "id");
        assertNull(tap(screen, R.id.btn_wifisetting));
        assertTrue(Int_ButtonActivitty.interstitialAdThree.isAdLoaded());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, tap(screen, R.id.btn_wifisetting));
        // Showing the ad on the second tap used it up, so a further tap would have to load it
        // again.
        assertFalse(Int_ButtonActivitty.interstitialAdThree.isAdLoaded());
        // Slots four and five get ads that are already loaded, so a single tap opens their
        // screens.
        Int_ButtonActivitty.interstitialAdFour = loadedAd();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, tap(screen, R.id.btn_developermode));
        Int_ButtonActivitty.interstitialAdFive = loadedAd();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, tap(screen, R.id.btn_dataroming));
    }

    @Test
    public void otherShortcutsOpenOnlyOnceTheirInterstitialIsLoaded() {
        Int_OtherSetting screen = Robolectric.buildActivity(Int_OtherSetting.class).setup().get();
        // Slot one backs brightness and starts unloaded, so, like Wi-Fi above, brightness needs
        // two taps.
        Int_ButtonActivitty.interstitialAdOne = new InterstitialAd(screen, "id");
        assertNull(tap(screen, R.id.btn_brightness));
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, tap(screen, R.id.btn_brightness));
        // Settings, date and power saving use slots two, four and five, each filled with a loaded
        // ad.
        Int_ButtonActivitty.interstitialAdTwo = loadedAd();
        assertEquals(Settings.ACTION_SETTINGS, tap(screen, R.id.btn_setting));
        Int_ButtonActivitty.interstitialAdFour = loadedAd();
        assertEquals(Settings.ACTION_DATE_SETTINGS, tap(screen, R.id.btn_datetime));
        Int_ButtonActivitty.interstitialAdFive = loadedAd();
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, tap(screen, R.id.btn_powersaving));
    }

    @Test
    public void bluetoothToggleTurnsTheAdapterOnAndOff() {
        Int_OtherSetting screen = Robolectric.buildActivity(Int_OtherSetting.class).setup().get();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        ToggleButton toggle = screen.findViewById(R.id.toggleButton);
        // The toggle is expected to mirror the adapter when the screen opens, and each click to
        // switch the adapter to match the new checked state.
        assertEquals(adapter.isEnabled(), toggle.isChecked());
        toggle.performClick();
        assertEquals(toggle.isChecked(), adapter.isEnabled());
        toggle.performClick();
        assertEquals(toggle.isChecked(), adapter.isEnabled());
    }

    @Test
    public void withoutBluetoothTheScreenOpensWithTheToggleOffAndDisabled() {
        // With Bluetooth unsupported in the shadow, getDefaultAdapter returns null, and the screen
        // must still open.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        ToggleButton toggle = Robolectric.buildActivity(Int_OtherSetting.class).setup().get().findViewById(R.id.toggleButton);
        assertFalse(toggle.isChecked());
        assertFalse(toggle.isEnabled());
    }
}
