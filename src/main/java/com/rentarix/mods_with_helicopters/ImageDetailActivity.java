package com.rentarix.mods_with_helicopters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one asset image, chosen by the entry number and image type passed in the intent extras.
 */
public class ImageDetailActivity extends AppCompatActivity {
    /**
     * Same preferences name as in the other activities, so they share the stored shown flag.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    private TextView titleView;
    String imageGroup;
    String titleText;
    String imageType;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Called before super, since super.onBackPressed() may finish the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    // Stores the consent answer and marks the consent dialog as shown
    private void setConsentAndMarkShown(boolean _consent) {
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

    /**
     * Returns null when the asset cannot be opened or read, and also when the data does not decode
     * as an image. Callers must accept a null bitmap.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetName) {
        AssetManager am = context.getResources().getAssets();
        InputStream is;
        Bitmap bitmap = null;
        try {
            is = am.open(assetName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set screen layout
        setContentView(R.layout.activity_image_detail);

        // Lock the screen in portrait mode
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Handle incoming Intent with picture number and its title
        // !!! NOTE: extras:
        // ulm52qz3bq - str - image number
        // Dj6zzr6ym - str - title shown on this screen
        // Dj6zzr6ymnum - str - image type, part of the asset file name
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, and that null flows into the title and
        // asset path below.
        imageGroup = intent.getStringExtra("ulm52qz3bq");
        titleText = intent.getStringExtra("Dj6zzr6ym");
        imageType = intent.getStringExtra("Dj6zzr6ymnum");

        // Attach title
        titleView = findViewById(R.id.title_text);
        // String concatenation turns a null title into the text "null". The prefix and suffix come
        // from resources and are joined with single spaces.
        titleView.setText(getString(R.string.title_prefix) + " " + titleText + " " + getString(R.string.title_suffix));

        // Attach image
        ImageView image = findViewById(R.id.detail_image);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The path is the fixed prefix, then type, then number. For example, type "2" and number
        // "3" give "big/wno7mofykitzgj23.jpg". With no separator, type "2" with number "13" and
        // type "21" with number "3" give the same name. A missing file leaves the image view
        // empty.
        image.setImageBitmap(loadAssetBitmap(this, ("big/wno7mofykitzgj" + imageType + imageGroup + ".jpg")));
        image.setAdjustViewBounds(true);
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
                    // With a null worker, only the accept and decline buttons record an answer.
                    // Exceptions here are swallowed.
                    showConsentDialog(null);
                } catch (Exception e) {
                    // Do nothing...
                }
                return true;
            }
            case R.id.menu_open_link: {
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
                // Unknown items are reported as handled too.
                return true;
        }
    }
}
