/*
 * Lists five levels, each reachable from a pair of views, an ImageButton and a Button, whose click
 * handlers start LevelLoadingActivity with the same three extras. The extras are the level index
 * "1" to "5" under ulm52qz3bq, one shared title string resource under Dj6zzr6ym, and image kind
 * "1" under Dj6zzr6ymnum; LevelLoadingActivity joins kind and index into its asset file name and
 * shows the title. The options menu and consent dialog repeat the logic in LevelLoadingActivity
 * and use the same preference file and key, so answering on either screen sets the same flag. Back
 * presses are handed to StartAppAd before the normal handling.
 */
package com.rentarix.mods_with_helicopters;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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

public class LevelSelectActivity extends AppCompatActivity {

    // Consent dialog preferences
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    /**
     * Same file and key as in LevelLoadingActivity, so both screens write one shared flag.
     */
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.zdkmkdk8k397qj, menu);
        return true;
    }

    /**
     * Returns true for every item; exceptions from the dialog or from starting the page viewer are
     * swallowed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Uri page;
        Intent browserIntent;
        int id = item.getItemId();
        switch (id){
            case R.id.Lpcwvxqiz:
                try{
                    // Null callback: only the button choice is recorded, and cancelling the dialog
                    // records nothing.
                    showConsentDialog(null);
                }
                catch (Exception e ){
                    // ignored
                }
                break;
            case R.id.fdrc8glm:
                // The page address comes from a string resource and opens in whatever app handles
                // ACTION_VIEW for it.
                page = Uri.parse(getString(R.string.Vwi5ongk));
                try {
                    browserIntent = new Intent(Intent.ACTION_VIEW,page);
                    startActivity(browserIntent);
                }
                catch (Exception e){
                    // ignored
                }
                break;
        }

        return true;
    }

    /**
     * Records the choice and a timestamp with StartAppSDK, then commits the answered flag
     * synchronously.
     */
    private void saveConsent(boolean consent){
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), consent );
        getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }

    /**
     * Any button press runs the callback first, then saves its choice and dismisses; the dialog
     * fills the screen using the light no-title theme.
     */
    private void showConsentDialog(final Runnable callback){
        View dialogView = getLayoutInflater().inflate(R.layout.rmnxj2rhm, null);

        final Dialog cDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        cDialog.setContentView(dialogView);
        cDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Consent is saved as false on cancel only when a callback exists.
                if (callback != null){
                    callback.run();
                    saveConsent(false);
                }
            }
        });

        Button callYes = dialogView.findViewById(R.id.alfndlpnh);
        callYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callback != null){
                    callback.run();
                }
                saveConsent(true);
                cDialog.dismiss();
            }
        });

        Button callNo = dialogView.findViewById(R.id.Muo10xxpah);
        callNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null){
                    callback.run();
                }
                saveConsent(false);
                cDialog.dismiss();
            }
        });

        cDialog.show();
    }

    @Override
    public void onBackPressed(){
            // StartAppAd gets the back event first; super.onBackPressed then closes this screen as
            // usual.
            StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pf9qfdo1ctek42);
        // Portrait is fixed in code here, as it is on the loading screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
//ImageButton
        ImageButton levelImages1 = findViewById(R.id.zjplhp85etal);
        levelImages1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, LevelLoadingActivity.class);
                // Index "1" with kind "1" makes LevelLoadingActivity load
                // big/wno7mofykitzgj11.jpg.
                intent.putExtra("ulm52qz3bq", "1");
                // Every level gets the same title string, so only the index tells the levels apart
                // on the next screen.
                intent.putExtra("Dj6zzr6ym", getString(R.string.Tcvqqceghbjmbc));
                intent.putExtra("Dj6zzr6ymnum", "1");

                // The new activity is stacked on top of this one, so back returns to the list.
                startActivity(intent);
            }
        });
//Button
        Button levelImages2 = findViewById(R.id.nsskcep);
        levelImages2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq", "1");
                intent.putExtra("Dj6zzr6ym", getString(R.string.Tcvqqceghbjmbc));
                intent.putExtra("Dj6zzr6ymnum", "1");
                startActivity(intent);
            }
        });
//ImageButton
        ImageButton levelImages3 = findViewById(R.id.Ewmekgkq7g);
        levelImages3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, LevelLoadingActivity.class);
                // Index "2" here; the index rises by one for each pair of views, up to "5".
                intent.putExtra("ulm52qz3bq", "2");
                intent.putExtra("Dj6zzr6ym", getString(R.string.Tcvqqceghbjmbc));
                intent.putExtra("Dj6zzr6ymnum", "1");
                startActivity(intent);
            }
        });
//Button
        Button levelImages4 = findViewById(R.id.apkzczq3);
        levelImages4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq", "2");
                intent.putExtra("Dj6zzr6ym", getString(R.string.Tcvqqceghbjmbc));
                intent.putExtra("Dj6zzr6ymnum", "1");
                startActivity(intent);
            }
        });
//ImageButton
        ImageButton levelImages5 = findViewById(R.id.Ddhd7q92nemdnpjja);
        levelImages5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, LevelLoadingActivity.class);
                // Third level, image big/wno7mofykitzgj13.jpg.
                intent.putExtra("ulm52qz3bq", "3");
                intent.putExtra("Dj6zzr6ym", getString(R.string.Tcvqqceghbjmbc));
                intent.putExtra("Dj6zzr6ymnum", "1");
                startActivity(intent);
            }
        });
//Button
        Button levelImages6 = findViewById(R.id.Lvfoc51);
        levelImages6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq", "3");
                intent.putExtra("Dj6zzr6ym", getString(R.string.Tcvqqceghbjmbc));
                intent.putExtra("Dj6zzr6ymnum", "1");
                startActivity(intent);
            }
        });
//ImageButton
        ImageButton levelImages7 = findViewById(R.id.lt1jni0ac);
        levelImages7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, LevelLoadingActivity.class);
                // Fourth level, image big/wno7mofykitzgj14.jpg.
                intent.putExtra("ulm52qz3bq", "4");
                intent.putExtra("Dj6zzr6ym", getString(R.string.Tcvqqceghbjmbc));
                intent.putExtra("Dj6zzr6ymnum", "1");
                startActivity(intent);
            }
        });
//Button
        Button levelImages8 = findViewById(R.id.bu2itroc);
        levelImages8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq", "4");
                intent.putExtra("Dj6zzr6ym", getString(R.string.Tcvqqceghbjmbc));
                intent.putExtra("Dj6zzr6ymnum", "1");
                startActivity(intent);
            }
        });
//ImageButton
        ImageButton levelImages9 = findViewById(R.id.walmqfownjtdvodib);
        // Last pair, index "5"; adding a level takes another pair of views, listeners and a
        // matching image under big/.
        levelImages9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, LevelLoadingActivity.class);
                intent.putExtra("ulm52qz3bq", "5");
                intent.putExtra("Dj6zzr6ym", getString(R.string.Tcvqqceghbjmbc));
                intent.putExtra("Dj6zzr6ymnum", "1");
                startActivity(intent);
            }
        });
//Button
        Button levelImages10 = findViewById(R.id.itrbcpma30);
        levelImages10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LevelSelectActivity.this, LevelLoadingActivity.class);
                // Kind stays "1" for every level, so only the final digit of the asset name
                // changes between levels.
                intent.putExtra("ulm52qz3bq", "5");
                intent.putExtra("Dj6zzr6ym", getString(R.string.Tcvqqceghbjmbc));
                intent.putExtra("Dj6zzr6ymnum", "1");
                startActivity(intent);
            }
        });

    }
}
