/*
 * Checks three things. A dialog fragment tagged "custom-dialog" shows on the first
 * LevelLoadingActivity and not on a second one. Its rate button opens the package's market page
 * and removes the fragment. Back makes each of six screens finish.
 */
package com.rentarix.mods_with_helicopters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatingAndBackTest {

    @Test
    public void ratingDialogShowsOnTheFirstLevelLoadingOnlyAndRateOpensTheStorePage() {
        Activity first = Robolectric.buildActivity(LevelLoadingActivity.class).setup().get();
        // Idling runs posted work, such as a pending fragment transaction, before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rating =
                (DialogFragment) first.getFragmentManager().findFragmentByTag("custom-dialog");
        assertTrue(rating.getDialog().isShowing());
        // android.R.id.button1 is the id the rate button carries in this dialog.
        rating.getDialog().findViewById(android.R.id.button1).performClick();
        Intent store = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.rentarix.mods_with_helicopters", store.getDataString());
        shadowOf(Looper.getMainLooper()).idle();
        // The removal after dismissal is only committed once the looper runs again, so the lookup
        // must follow this idle.
        assertNull(first.getFragmentManager().findFragmentByTag("custom-dialog"));

        // The second launch runs in the same test, so anything stored during the first launch is
        // still present, and no dialog may appear this time.
        Activity second = Robolectric.buildActivity(LevelLoadingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(second.getFragmentManager().findFragmentByTag("custom-dialog"));
    }

    @Test
    public void backFinishesEachScreenThatPassesItToTheAdSdk() {
        Class<?>[] screens = {MainActivity.class, LevelSelectActivity.class, MainMenuActivity.class,
                MenuActivity.class, LoadingActivity2.class, ImageDetailActivity.class};
        for (Class<?> screen : screens) {
            Activity activity =
                    Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            activity.onBackPressed();
            // The screen's simple name is the failure message, naming the screen that did not
            // finish.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
