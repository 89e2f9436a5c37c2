/*
 * Drives three loading screens in a row, each started with the same three extras. For each screen
 * the test presses start, checks that start becomes disabled, and idles the main looper until a
 * next button appears. The status text must pass through two named phases and end at "100% OK".
 * Pressing next must re-enable start and forward the extras to the following screen. Every
 * SystemClock.sleep call goes through the ShortSleep shadow, so background work takes real but
 * shortened time while runScreen idles the main looper by hand.
 */
package com.rentarix.mods_with_helicopters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoadingChainTest.ShortSleep.class)
public class LoadingChainTest {

    /** Robolectric's sleep returns at once; this one waits a twentieth of the time for real. */
    @Implements(SystemClock.class)
    public static class ShortSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            // Advances Robolectric's paused clock by the full amount first, so uptime-based code
            // sees the whole delay. The real sleep below then lets other threads progress: 1000 ms
            // waits 50 ms for real, and anything under 40 ms waits 1 ms.
            ShadowPausedSystemClock.sleep(millis);
            try {
                Thread.sleep(Math.max(1, millis / 20));
            } catch (InterruptedException e) {
                // Thread.sleep clears the interrupt flag when it throws, so it is set again here
                // to keep the interrupt visible to the caller.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Builds an explicit intent with number "4", title "Helicopter skins" and type "3";
     * assertForwarded expects exactly these values on the next screen's intent.
     */
    private static Intent extras(Class<?> screen) {
        return new Intent().setClassName("com.rentarix.mods_with_helicopters", screen.getName())
                .putExtra("ulm52qz3bq", "4").putExtra("Dj6zzr6ym", "Helicopter skins")
                .putExtra("Dj6zzr6ymnum", "3");
    }

    /** Presses start, runs the main looper until the next button shows, and presses it. */
    private static Intent runScreen(Class<? extends Activity> screen, int startId,
                                    int firstPass, int secondPass) throws Exception {
        Activity activity = Robolectric.buildActivity(screen, extras(screen)).setup().get();
        TextView title = activity.findViewById(R.id.pvk7u2cee);
        assertTrue(title.getText().toString().endsWith(" Helicopter skins"));
        ImageView image = activity.findViewById(R.id.owye6mb8gbts);
        // The cast throws ClassCastException when the image is not a BitmapDrawable, so this line
        // also checks the drawable's type.
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());

        View next = activity.findViewById(R.id.gnjs5edejxtamp);
        TextView status = activity.findViewById(R.id.Hnvoppuefxv);
        activity.findViewById(startId).performClick();
        // Start must be disabled at once on click, before any looper idling has run.
        assertTrue(!activity.findViewById(startId).isEnabled());
        Set<String> seen = new HashSet<>();
        // Wall-clock limit of 60 s; if next never shows, the loop ends and the assertions below
        // fail, listing the phases seen so far.
        long end = System.currentTimeMillis() + 60_000;
        while (next.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Leading digits are stripped so that every percentage of one phase collapses into a
            // single set entry; for example, "100% OK" is stored as "% OK".
            seen.add(status.getText().toString().replaceAll("^\\d+", ""));
            // The real 1 ms pause gives background threads time to post their next update before
            // the looper is idled again.
            Thread.sleep(1);
        }
        // An expected phase text is the resource string, a space, and the title extra.
        String word1 = activity.getString(firstPass) + " Helicopter skins";
        String word2 = activity.getString(secondPass) + " Helicopter skins";
        // seen.toString() is the failure message, so a failing run prints every phase text that
        // was observed.
        assertTrue(seen.toString(), seen.contains(word1) && seen.contains(word2));
        assertEquals("100% OK", status.getText().toString());
        next.performClick();
        assertTrue(activity.findViewById(startId).isEnabled());
        // Robolectric only records the started intent; the caller checks its target and extras.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertForwarded(Intent intent, Class<?> next) {
        assertEquals(next.getName(), intent.getComponent().getClassName());
        assertEquals("4", intent.getStringExtra("ulm52qz3bq"));
        assertEquals("Helicopter skins", intent.getStringExtra("Dj6zzr6ym"));
        assertEquals("3", intent.getStringExtra("Dj6zzr6ymnum"));
    }

    @Test
    public void eachLoadingScreenRunsBothPassesThenOpensTheNext() throws Exception {
        // The calls follow the chain: each returned intent must name the screen that the next call
        // builds.
        assertForwarded(runScreen(LevelLoadingActivity.class, R.id.py9klbvsvx,
                R.string.qnzp7g5nmwjfrsatr, R.string.Nqyhytns13mdqc), LoadingActivity2.class);
        assertForwarded(runScreen(LoadingActivity2.class, R.id.dhdmx2jhnauklpamb,
                R.string.hq8biunszi, R.string.gg30mnzfz), LoadingActivity.class);
        assertForwarded(runScreen(LoadingActivity.class, R.id.Cl5hlsbyo34nv7n1,
                R.string.Nsunjdwkx1ntd2yn, R.string.Rfk9iz731ykfm), ImageDetailActivity.class);
    }
}
