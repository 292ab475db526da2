/*
 * Drives a chain of at most six activities under Robolectric, starting from the launcher entry.
 * Each step builds an activity from the intent the previous one started, waits for it to start
 * another, draws its window into a bitmap and writes that out. start() holds the current intent
 * across steps, and waitForNext() reads the shadow's record of started activities to supply the
 * next one. The chain ends when nothing is started, when the started intent has no component, or
 * when its class lies outside the app's package.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): launches the app's launcher activity as the launcher would, follows it to each screen
 * it opens, prints the screens and saves a PNG of each under target/screens/. A screen that waits for the user
 * to go on (Get Started) gets its Start button pressed. Run by build/start.sh (with the local config server up),
 * not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRun {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // found.get(0) throws if no activity answers the launcher intent, and takes the first
        // match if several do; the same intent object is reused, now aimed at that class.
        Intent next = launch.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int step = 1; next != null && step <= 6; step++) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            Intent started = waitForNext(activity);
            View root = activity.getWindow().getDecorView();
            // A window that was never laid out reports width or height 0, which createBitmap
            // rejects; Math.max turns that into a 1x1 image instead.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, step + "-" + type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("START reached screen " + step + ": " + type.getName() + " -> " + png);
            View start = activity.findViewById(R.id.btnStartApp);
            // The button is pressed only if the screen did not move on by itself within the wait,
            // so a screen that forwards on its own is never clicked.
            if (started == null && start != null) {
                start.performClick();
                started = waitForNext(activity);
            }
            // A started intent for another package ends the run, because Class.forName and
            // buildActivity can only work with the app's own classes.
            next = started != null && started.getComponent() != null
                    && started.getComponent().getClassName().startsWith(app.getPackageName()) ? started : null;
        }
    }

    private static Intent waitForNext(Activity activity) throws InterruptedException {
        Intent started = null;
        for (int wait = 0; wait < 100 && started == null; wait++) { // up to 10 s for the screen to move on
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            // Sleeping as well as idling lets work on other threads move on in real time, which
            // advancing the paused looper's clock alone does not do.
            Thread.sleep(100);
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }
}
