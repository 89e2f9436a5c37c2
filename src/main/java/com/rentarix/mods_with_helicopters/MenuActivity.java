/*
 * Shows a menu of five categories, each offered both as an image button and as a plain button.
 * Each tap starts LevelLoadingActivity with a category number from "1" to "5" under the key
 * ulm52qz3bq, a shared subtitle from a string resource, and the fixed image type "3". These are
 * the same extra keys that LoadingActivity2 reads and passes on. The options menu, back handling
 * and consent dialog work as in LoadingActivity2: the consent answer goes to the StartApp SDK and
 * a shown flag goes into the same private preferences file.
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
import android.widget.Button;
import android.widget.ImageButton;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MenuActivity extends AppCompatActivity {
    /**
     * The same file and key names as in LoadingActivity2, so both activities read and write one
     * preferences entry.
     */
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.zdkmkdk8k397qj,menu);
        return true;
    }


    @Override
    public void onBackPressed() {
        // The ad SDK sees the back press before super.onBackPressed finishes the activity.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    private void saveConsent(boolean userConsent) { //set if personal data is processed or not
        StartAppSDK.setUserConsent(this, "pas",System.currentTimeMillis(), userConsent);
        SharedPreferences prefs = getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
        // Any answer, accept or decline, sets this flag to true; commit stores it synchronously.
        prefs.edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }

     /**
      * The only caller passes null, so cancelling does nothing; only the accept and decline
      * buttons record consent and close the dialog.
      */
     private void showConsentDialog(Runnable callback) {
        View contentView = getLayoutInflater().inflate(R.layout.rmnxj2rhm, null);
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(contentView);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.run();
                    saveConsent(false);
                }
            }
        });

        Button accept = contentView.findViewById(R.id.alfndlpnh);
        accept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) callback.run();
                saveConsent(true);
                dialog.dismiss();
            }
        });
        Button decline = contentView.findViewById(R.id.Muo10xxpah);
        decline.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (callback != null) callback.run();
                saveConsent(false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oty5rsudkpfspfc);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The ten listeners differ only in the category id. Each image button and the plain button
        // after it send the same id; for example, day_sea and day_sea2 both send "1".
        ImageButton day_sea = findViewById(R.id.zjplhp85etal);
        day_sea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( MenuActivity.this, LevelLoadingActivity.class);
                // Category id, read by LoadingActivity2 under this key as categoryId.
                intent.putExtra("ulm52qz3bq","1");
                // Every category sends the same subtitle resource, so the titles of later screens
                // do not tell the categories apart.
                intent.putExtra("Dj6zzr6ym",getString(R.string.D4jhqmq6zo422ky));
                // Every entry here sends image type "3". LoadingActivity2 builds its asset name
                // from type then category, so "3" and "1" become big/wno7mofykitzgj31.jpg.
                intent.putExtra("Dj6zzr6ymnum","3");
                startActivity(intent);
            }
        });



        Button day_sea2 = findViewById(R.id.nsskcep);
        day_sea2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( MenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq","1");
                intent.putExtra("Dj6zzr6ym",getString(R.string.D4jhqmq6zo422ky));
                intent.putExtra("Dj6zzr6ymnum","3");
                startActivity(intent);
            }

        });

        // Category "2"; the plain button day_city2 below sends the same extras.
        ImageButton day_city = findViewById(R.id.Ewmekgkq7g);
        day_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( MenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq","2");
                intent.putExtra("Dj6zzr6ym",getString(R.string.D4jhqmq6zo422ky));
                intent.putExtra("Dj6zzr6ymnum","3");
                startActivity(intent);
            }
        });

        Button day_city2 = findViewById(R.id.apkzczq3);
        day_city2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( MenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq","2");
                intent.putExtra("Dj6zzr6ym",getString(R.string.D4jhqmq6zo422ky));
                intent.putExtra("Dj6zzr6ymnum","3");
                startActivity(intent);
            }

        });

        // Category "3", paired with day_ice2.
        ImageButton day_ice = findViewById(R.id.Ddhd7q92nemdnpjja);
        day_ice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( MenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq","3");
                intent.putExtra("Dj6zzr6ym",getString(R.string.D4jhqmq6zo422ky));
                intent.putExtra("Dj6zzr6ymnum","3");
                startActivity(intent);
            }
        });

        Button day_ice2 = findViewById(R.id.Lvfoc51);
        day_ice2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( MenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq","3");
                intent.putExtra("Dj6zzr6ym",getString(R.string.D4jhqmq6zo422ky));
                intent.putExtra("Dj6zzr6ymnum","3");
                startActivity(intent);
            }

        });

        // Category "4", paired with day_valley2.
        ImageButton day_valley = findViewById(R.id.lt1jni0ac);
        day_valley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( MenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq","4");
                intent.putExtra("Dj6zzr6ym",getString(R.string.D4jhqmq6zo422ky));
                intent.putExtra("Dj6zzr6ymnum","3");
                startActivity(intent);
            }
        });

        Button day_valley2 = findViewById(R.id.bu2itroc);
        day_valley2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( MenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq","4");
                intent.putExtra("Dj6zzr6ym",getString(R.string.D4jhqmq6zo422ky));
                intent.putExtra("Dj6zzr6ymnum","3");
                startActivity(intent);
            }

        });

        // Category "5", the highest id sent from this menu, paired with day_night2.
        ImageButton day_night = findViewById(R.id.walmqfownjtdvodib);
        day_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( MenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq","5");
                intent.putExtra("Dj6zzr6ym",getString(R.string.D4jhqmq6zo422ky));
                intent.putExtra("Dj6zzr6ymnum","3");
                startActivity(intent);
            }
        });

        Button day_night2 = findViewById(R.id.itrbcpma30);
        day_night2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( MenuActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq","5");
                intent.putExtra("Dj6zzr6ym",getString(R.string.D4jhqmq6zo422ky));
                intent.putExtra("Dj6zzr6ymnum","3");
                startActivity(intent);
            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { //menu onclick event
        int id = item.getItemId();
        // Exceptions while showing the consent dialog are swallowed, so a failing layout or view
        // lookup leaves the menu with no visible effect.
        if (id == R.id.Lpcwvxqiz) {
            try {
                showConsentDialog(null);
            }
            catch (Exception ex){

            }
        }
        else if (id == R.id.fdrc8glm) {
            // The address comes from a string resource; if no app can open it, the exception from
            // startActivity is swallowed below.
            Uri webpage = Uri.parse(getString(R.string.Vwi5ongk));
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            }
            catch (Exception ex) {

            }
        }
        // Returns true for every item, including unknown ids, so no selection reaches the
        // superclass handler.
        return true;
    }
}
