/*
 * Checks under Robolectric that the package's launch intent, as resolved from the manifest, names
 * MainActivity, and that the started activity shows six buttons as visible.
 */
package com.rentarix.mods_with_helicopters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensMainActivityWithItsSixButtons() {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // component lookup below would then throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        for (int id : new int[] {R.id.eiuxmcn8phhqr5, R.id.Qesvyxrgnh, R.id.Mqktn2jgpk67vzxw,
                R.id.w5hcpf3wzvr4, R.id.Jeulnomwbsjqim, R.id.Bxehipbbat}) {
            Button button = activity.findViewById(id);
            // findViewById returns null for an id that is absent from the layout, so a missing
            // button fails here with a NullPointerException rather than an assertion message.
            assertTrue(button.getVisibility() == View.VISIBLE);
        }
    }
}
