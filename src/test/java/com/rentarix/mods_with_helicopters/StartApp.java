/*
 * Launches whatever class the manifest's launcher names and polls up to ten seconds for
 * MainActivity's regionInfo to be filled. It then draws the decor view into an ARGB_8888 bitmap
 * and writes it as a full-quality PNG.
 */
package com.rentarix.mods_with_helicopters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in Robolectric, its host here, as the README says: the manifest's launcher, then
 * the config answer, then a screenshot of the screen it shows in target/screenshot.png. Left out
 * of the test run; run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup().get();
        for (long end = System.currentTimeMillis() + 10_000;
             ((MainActivity) activity).regionInfo == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            // Idling after each short sleep runs whatever other threads have posted to the main
            // thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has not been laid out to a non-zero size; the
        // native graphics mode set on the class makes draw produce real pixels.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getLocalClassName()
                + "; screenshot in target/screenshot.png");
    }
}
