/*
 * Fills a Menu through each screen's own onCreateOptionsMenu and then calls onOptionsItemSelected
 * for one item. Two kinds of item are checked. A consent item shows a dialog whose accept or
 * decline button does three things: it stores a shown flag in gidipir_myprefs, and it writes the
 * answer and a timestamp into the StartAppSDK consent preferences. A link item starts ACTION_VIEW
 * for the R.string.Vwi5ongk address.
 */
package com.rentarix.mods_with_helicopters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    /** Builds the screen's options menu with its own code and selects the item. */
    private static Activity select(Class<? extends Activity> screen, int item) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // PopupMenu is used only to obtain an empty Menu instance that the activity's code then
        // fills.
        Menu menu = new PopupMenu(activity, new View(activity)).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(item));
        return activity;
    }

    private static boolean consentAfter(Class<? extends Activity> screen, int item, int button) {
        Context app = RuntimeEnvironment.getApplication();
        // Both preference files are cleared first, so each call starts with no shown flag and no
        // stored answer; otherwise an earlier call's values would satisfy the checks below.
        app.getSharedPreferences("gidipir_myprefs", Context.MODE_PRIVATE).edit().clear().commit();
        app.getSharedPreferences(StartAppSDK.CONSENT_PREFS, Context.MODE_PRIVATE).edit().clear()
                .commit();
        Activity activity = select(screen, item);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.getSharedPreferences("gidipir_myprefs", Context.MODE_PRIVATE)
                .getBoolean("gidipir_dlgwasshown", false));
        SharedPreferences sdk =
                activity.getSharedPreferences(StartAppSDK.CONSENT_PREFS, Context.MODE_PRIVATE);
        // Because the file was cleared above, a pas_time above zero proves the answer was written
        // during this call.
        assertTrue(sdk.getLong("pas_time", 0) > 0);
        // Returns the stored answer, so the caller can tell accept (true) from decline (false).
        return sdk.getBoolean("pas", false);
    }

    @Test
    public void consentItemPassesTheAnswerToTheAdSdkAndStoresTheShownFlag() {
        // Each pair covers one of the two id sets: the short ids and the
        // menu_consent/consent_accept/consent_decline ids. Accept must give true and decline must
        // give false.
        assertTrue(consentAfter(LevelSelectActivity.class, R.id.Lpcwvxqiz, R.id.alfndlpnh));
        assertFalse(consentAfter(LoadingActivity.class, R.id.Lpcwvxqiz, R.id.Muo10xxpah));
        assertTrue(consentAfter(InfoActivity.class, R.id.menu_consent, R.id.consent_accept));
        assertFalse(consentAfter(ImageDetailActivity.class, R.id.menu_consent, R.id.consent_decline));
    }

    @Test
    public void linkItemOpensTheLink() {
        for (Activity activity : new Activity[] {select(MenuActivity.class, R.id.fdrc8glm),
                select(MainMenuActivity.class, R.id.menu_open_link)}) {
            // Both activities were selected while the array was built, so their intents are
            // already recorded when the loop reads them.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(activity.getString(R.string.Vwi5ongk), intent.getDataString());
        }
    }
}
