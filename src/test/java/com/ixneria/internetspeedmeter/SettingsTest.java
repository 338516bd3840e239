/*
 * Drives Int_SettingsActivity through its rows and toolbar. The notification row must flip the
 * "notification" flag and swap the switch image to match. The reset row must ask in a dialog
 * before emptying the todaydata and monthdata files. The toolbar's arrow must finish the screen
 * with RESULT_OK.
 */
package com.ixneria.internetspeedmeter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.Int_utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsTest extends TestSupport {
    /**
     * JUnit makes a new test instance for each test, so every test gets a freshly set-up activity.
     */
    private final Int_SettingsActivity settings = Robolectric.buildActivity(Int_SettingsActivity.class).setup().get();

    private int switchImage() {
        // getCreatedFromResId gives the resource id the background drawable was loaded from, so
        // the check is on which image was set.
        return shadowOf(((ImageView) settings.findViewById(R.id.ivnotification)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void notificationRowFlipsTheSettingAndTheSwitch() {
        // The flag starts false, as any unwritten key does, so the switch must start in the off
        // image.
        assertEquals(R.drawable.iv_switch_off, switchImage());
        settings.findViewById(R.id.lout_notification).performClick();
        assertTrue(PreferenceUtils.getBoolean(settings, "notification"));
        assertEquals(R.drawable.iv_switch_on, switchImage());
        settings.findViewById(R.id.lout_notification).performClick();
        assertFalse(PreferenceUtils.getBoolean(settings, "notification"));
        assertEquals(R.drawable.iv_switch_off, switchImage());
    }

    @Test
    public void resetYesEmptiesBothFilesAndNoKeepsThem() {
        SharedPreferences todayData = settings.getSharedPreferences("todaydata", 0);
        SharedPreferences monthData = settings.getSharedPreferences("monthdata", 0);
        // commit() writes at once. One key in each file lets the counts below tell kept data from
        // emptied data.
        todayData.edit().putLong("wifi", 10).commit();
        monthData.edit().putLong("Jan 02, 2026_wifi", 10).commit();
        settings.findViewById(R.id.lout_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, todayData.getAll().size());
        assertEquals(1, monthData.getAll().size());
        settings.findViewById(R.id.lout_reset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(todayData.getAll().isEmpty());
        assertTrue(monthData.getAll().isEmpty());
    }

    @Test
    public void backArrowClosesWithResultOk() {
        Toolbar toolbar = settings.findViewById(R.id.toolbar);
        // The arrow is found by its ImageButton type among the toolbar's children rather than by
        // an id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }
}
