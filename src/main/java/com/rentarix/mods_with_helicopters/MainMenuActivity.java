/*
 * Shows a portrait-locked menu of five entries, each with an image button and a text button that
 * start LevelLoadingActivity with the same three string extras: the entry number "1" to "5", the
 * category title from resources and the image type "2". The extra keys match the ones
 * ImageDetailActivity reads to build its title and asset file name. The options menu offers a
 * consent dialog, which passes the answer to StartAppSDK and sets a flag in shared preferences,
 * and a link opened through an ACTION_VIEW intent. A back press is passed to StartAppAd before the
 * default back handling runs.
 */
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

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainMenuActivity extends AppCompatActivity {
    /**
     * The same preferences file name is declared in InfoActivity and ImageDetailActivity, so the
     * consent flag written from any of these screens lands in one shared file.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    /**
     * This flag is only ever written as true, once any consent answer is stored; this class does
     * not read it.
     */
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated main_menu be displayed; the same menu resource is used
        // by the other two activities.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // The StartAppAd hook runs before super.onBackPressed(), which is the call that closes
        // this screen.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    // Stores the consent answer and marks the consent dialog as shown
    private void setConsentAndMarkShown(boolean _consent) {
        // The answer is stamped with the current time in milliseconds; "pas" is passed as it
        // stands as the consent type.
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), _consent);
        SharedPreferences prefs = getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
        // commit() writes synchronously on the calling thread, here the UI thread, and its boolean
        // result is ignored.
        prefs.edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }
    /**
     * The worker runs before the answer is stored. The only caller here passes null, so nothing
     * runs and a cancelled dialog stores no answer.
     */
    private void showConsentDialog(final Runnable worker)  // param is a function to run after dialog will be closed
    {
        // Inflate the layout for the dialog
        final View dialogView = this.getLayoutInflater().inflate(R.layout.consent_dialog, null);

        // Create the dialog
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar); // style for full screen Dialog
        // The full-screen light theme without a title bar lets consent_dialog fill the whole
        // screen.
        dialog.setContentView(dialogView);

        // Set the default cancel action
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // Run worker and memorize the answer only when a worker is given
                if (worker != null) {
                    // Reached when the dialog is cancelled, for example by Back, without pressing
                    // a button; the cancel is recorded as a decline only when a worker exists.
                    worker.run();
                    setConsentAndMarkShown(false);
                }
            }
        });

        // Set the button actions
        dialogView.findViewById(R.id.consent_accept).setOnClickListener(new View.OnClickListener() {
            // Accept runs the worker, stores true, then dismisses; storing before dismiss means
            // the answer is saved even though the window is gone right after.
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

        // Decline mirrors accept but stores false. dismiss() does not trigger the cancel listener,
        // so a button press never stores a second answer.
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
        // super.onCreate must run first so the AppCompat setup is ready before setContentView.
        super.onCreate(savedInstanceState);

        // Set screen layout
        setContentView(R.layout.activity_main_menu);

        // Lock the screen in portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Each entry opens the next screen with its number, the category title and the image type
        // !!! NOTE: extras:
        // ulm52qz3bq - entry number (values: 1 to 5)
        // Dj6zzr6ym - category title
        // Dj6zzr6ymnum - image type (value: 2)

        findViewById(R.id.image_button_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each entry launches a new LevelLoadingActivity instance; tapping twice quickly
                // starts two.
                Intent intent = new Intent(MainMenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq", "1");
                intent.putExtra("Dj6zzr6ym", MainMenuActivity.this.getString(R.string.category_title));
                // The image type is sent as the string "2", not an int, because
                // ImageDetailActivity reads it with getStringExtra, where an int extra would come
                // back null.
                intent.putExtra("Dj6zzr6ymnum", "2");
                MainMenuActivity.this.startActivity(intent);
            }
        });
        // The text is clickable too
        findViewById(R.id.text_button_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Identical to the image button's handler for the same entry; changing an entry's
                // extras means editing both listeners.
                Intent intent = new Intent(MainMenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq", "1");
                intent.putExtra("Dj6zzr6ym", MainMenuActivity.this.getString(R.string.category_title));
                intent.putExtra("Dj6zzr6ymnum", "2");
                MainMenuActivity.this.startActivity(intent);
            }
        });

        // Entries 2 to 5 differ from entry 1 only in the number extra; title and image type are
        // the same for all five.
        findViewById(R.id.image_button_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq", "2");
                intent.putExtra("Dj6zzr6ym", MainMenuActivity.this.getString(R.string.category_title));
                intent.putExtra("Dj6zzr6ymnum", "2");
                MainMenuActivity.this.startActivity(intent);
            }
        });
        // The text is clickable too
        findViewById(R.id.text_button_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq", "2");
                intent.putExtra("Dj6zzr6ym", MainMenuActivity.this.getString(R.string.category_title));
                intent.putExtra("Dj6zzr6ymnum", "2");
                MainMenuActivity.this.startActivity(intent);
            }
        });

        findViewById(R.id.image_button_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq", "3");
                intent.putExtra("Dj6zzr6ym", MainMenuActivity.this.getString(R.string.category_title));
                intent.putExtra("Dj6zzr6ymnum", "2");
                MainMenuActivity.this.startActivity(intent);
            }
        });
        // The text is clickable too
        findViewById(R.id.text_button_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq", "3");
                intent.putExtra("Dj6zzr6ym", MainMenuActivity.this.getString(R.string.category_title));
                intent.putExtra("Dj6zzr6ymnum", "2");
                MainMenuActivity.this.startActivity(intent);
            }
        });

        findViewById(R.id.image_button_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq", "4");
                intent.putExtra("Dj6zzr6ym", MainMenuActivity.this.getString(R.string.category_title));
                intent.putExtra("Dj6zzr6ymnum", "2");
                MainMenuActivity.this.startActivity(intent);
            }
        });
        // The text is clickable too
        findViewById(R.id.text_button_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq", "4");
                intent.putExtra("Dj6zzr6ym", MainMenuActivity.this.getString(R.string.category_title));
                intent.putExtra("Dj6zzr6ymnum", "2");
                MainMenuActivity.this.startActivity(intent);
            }
        });

        findViewById(R.id.image_button_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq", "5");
                intent.putExtra("Dj6zzr6ym", MainMenuActivity.this.getString(R.string.category_title));
                intent.putExtra("Dj6zzr6ymnum", "2");
                MainMenuActivity.this.startActivity(intent);
            }
        });
        // The text is clickable too
        findViewById(R.id.text_button_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq", "5");
                intent.putExtra("Dj6zzr6ym", MainMenuActivity.this.getString(R.string.category_title));
                intent.putExtra("Dj6zzr6ymnum", "2");
                MainMenuActivity.this.startActivity(intent);
            }
        });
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
                    // With a null worker, only the buttons store an answer. Any exception raised
                    // while building or showing the dialog is swallowed, so the menu tap then does
                    // nothing visible.
                    showConsentDialog(null);
                } catch (Exception e) {
                    // Do nothing...
                }
                return true;
            }
            case R.id.menu_open_link: {
                // The URL comes from a string resource; Uri.parse sits outside the try, but only
                // the launch below is guarded.
                Uri uri = Uri.parse(getString(R.string.menu_link_url));
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the URI; it is caught and ignored, so the tap does nothing.
                    startActivity(intent);
                } catch (Exception e) {
                    // Do nothing...
                }
                return true;
            }
            default:
                // Every item, including unknown ones, is reported as handled, so
                // super.onOptionsItemSelected is never called.
                return true;
        }
    }
}
