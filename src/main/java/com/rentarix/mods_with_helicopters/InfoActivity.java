package com.rentarix.mods_with_helicopters;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Info screen with the same options menu and consent dialog as the other activities.
 */
public class InfoActivity extends AppCompatActivity {
    /**
     * Must match the preferences name in MainMenuActivity and ImageDetailActivity. All three share
     * one file and one shown flag.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    // Stores the consent answer and marks the consent dialog as shown
    private void setConsentAndMarkShown(boolean _consent) {
        // The answer is stamped with the current time in milliseconds.
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), _consent);
        SharedPreferences prefs = getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
        prefs.edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }
    private void showConsentDialog(final Runnable worker)  // param is a function to run after dialog will be closed
    {
        // Inflate the layout for the dialog
        final View dialogView = this.getLayoutInflater().inflate(R.layout.consent_dialog, null);

        // Create the dialog
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar); // style for full screen Dialog
        dialog.setContentView(dialogView);

        // Set the default cancel action
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            // With a null worker, a cancel records nothing, so the shown flag stays unset.
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Run worker and memorize the answer only when a worker is given
                if (worker != null) {
                    worker.run();
                    setConsentAndMarkShown(false);
                }
            }
        });

        // Set the button actions
        dialogView.findViewById(R.id.consent_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Run worker (if any)
                if (worker != null)
                    worker.run();

                // Memorize the user answer
                setConsentAndMarkShown(true);

                // Dismiss/kill the dialog window
                dialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.consent_decline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Run worker (if any)
                if (worker != null)
                    worker.run();

                // Memorize the user answer
                setConsentAndMarkShown(false);

                // Dismiss/kill the dialog window
                dialog.dismiss();
            }
        });

        // Show the dialog
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set screen layout
        setContentView(R.layout.activity_info);

        // Lock the screen in portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // Enable menu handling
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Handle each particular menu item
            case R.id.menu_consent: {
                // Call the consent dialog
                try {
                    // Only failures while building or showing the dialog are caught. The item is
                    // reported as handled either way.
                    showConsentDialog(null);
                } catch (Exception e) {
                    // Do nothing...
                }
                return true;
            }
            case R.id.menu_open_link: {
                // Uri.parse is outside the try. A failure to start a viewer, such as no matching
                // app, is swallowed.
                Uri uri = Uri.parse(getString(R.string.menu_link_url));
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    // Do nothing...
                }
                return true;
            }
            default:
                // Every item, known or not, is reported as handled.
                return true;
        }
    }
}
