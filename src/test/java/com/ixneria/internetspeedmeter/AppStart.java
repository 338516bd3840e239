/*
 * Walks the app's start-up under Robolectric one screen at a time. It builds the activity named by
 * the current intent and saves a screenshot of it. It then idles the main looper in 10 ms steps
 * until the app starts another activity, and that intent drives the next pass. Reaching the menu
 * ends the test and reports how many ad entries the splash loaded. Running past the 30-second
 * budget fails it.
 */
package com.ixneria.internetspeedmeter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): Robolectric hosts the app as a device would. With the stand-in servers up
 * (StubServerListener), it starts the launcher activity of the manifest (Robolectric has made Int_MyApp), and
 * starts each activity the app starts, until the menu is up, printing each screen and writing a
 * PNG of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // One deadline covers the whole walk, not each screen, so a slow screen uses up time the
        // later screens would have had.
        long end = System.currentTimeMillis() + 30000;
        while (intent != null) {
            // The started intent is passed along so the activity sees what a real start would give
            // it. setup() runs the lifecycle through resume.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("Screen: " + activity.getClass().getName());
            screenshot(activity);
            // Reaching the menu ends the walk; the splash that led here is what filled adList.
            if (activity instanceof Int_ButtonActivitty) {
                System.out.println("Ad entries from the config server: " + Int_SplashScreenActivity.adList.size());
                return;
            }
            // Cleared so the inner loop waits for a new start. If none comes before the deadline,
            // the outer loop ends with intent null and the error below is thrown.
            intent = null;
            while (intent == null && System.currentTimeMillis() < end) {
                // Idling runs posted main-thread work, and the sleep gives background threads,
                // such as a network request, time to post their results.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        throw new AssertionError("the menu did not come up");
    }

    static void screenshot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // This relies on setup() having laid out the decor. NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The folder comes from the screenshot.dir system property, which the test run must set.
        // Each screen overwrites its own PNG, named after its activity class.
        File dir = new File(System.getProperty("screenshot.dir"));
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
