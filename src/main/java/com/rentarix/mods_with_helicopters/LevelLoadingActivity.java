/*
 * Shows a level's preview before play: onCreate reads three string extras (image index, title,
 * image kind), loads the matching JPEG from assets and wires a start button and a play button.
 * Start launches a worker thread that runs two simulated progress passes and posts each text
 * update back to the UI thread through the shared handler. The shared volatile progress counter is
 * reset to 0 between passes and again when play is pressed. When the second pass ends the play
 * button appears, and pressing it forwards the same three extras to LoadingActivity2. The options
 * menu opens an ad-consent dialog or a web page, and a rating dialog is shown until its flag is
 * stored.
 */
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
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidsx.rateme.RateMeDialog;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class LevelLoadingActivity extends AppCompatActivity {

    /**
     * Extras received from the caller and passed on unchanged to LoadingActivity2; imageKind and
     * imageIndex also build the asset file name.
     */
    String levelTitle;
    String imageIndex;
    String imageKind;
    private TextView titleView;
    private ProgressBar progressBar;

    /**
     * Created during field initialisation on the main thread, so runnables posted to it run on the
     * UI thread, the only thread allowed to change the views.
     */
    private Handler handler = new Handler();


    private TextView progressText;
    /**
     * Incremented by the worker thread and reset by UI-thread callbacks; volatile makes each write
     * visible across both threads.
     */
    private volatile int progress = 0;
    private Button startButton;
    private Button playButton;



    // Consent dialog preferences
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    /**
     * Key under which saveConsent records that the consent dialog has been answered.
     */
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";

    // Rating dialog preferences
    public static final String MYPREFS_RATINGTOUS = "ratingtous_pref";
    /**
     * Key of the flag that keeps the rating dialog from being shown again once it has been shown.
     */
    private static final String SHARED_MYPREFS_RATINGTOUSSHOWED = "ratingtous_d_showed";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.zdkmkdk8k397qj, menu);
        return true;
    }

    /**
     * Both cases swallow exceptions, so a failing dialog or no app able to open the page leaves
     * the click silently ignored; every item, handled or not, is reported as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Uri page;
        Intent browserIntent;
        int id = item.getItemId();
        switch (id){
            case R.id.Lpcwvxqiz:
                try{
                    // Null callback: the dialog only records the choice, and cancelling it records
                    // nothing.
                    showConsentDialog(null);
                }
                catch (Exception e ){
                    // ignored
                }
                break;
            case R.id.fdrc8glm:
                // The address comes from a string resource and is opened by whatever app handles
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
     * Passes the choice and the current time to StartAppSDK, then marks the dialog as answered;
     * commit writes synchronously, so the flag is stored before the method returns.
     */
    private void saveConsent(boolean consent){
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), consent );
        getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE).edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }

    /**
     * Builds a full-screen light, no-title dialog from a layout; each button runs the optional
     * callback first, then saves its choice and dismisses.
     */
    private void showConsentDialog(final Runnable callback){
        View dialogView = getLayoutInflater().inflate(R.layout.rmnxj2rhm, null);

        final Dialog cDialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        cDialog.setContentView(dialogView);
        cDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling saves consent as false only when a callback was given; with null
                // nothing is recorded.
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

    /**
     * Returns the decoded bitmap, or null when the asset cannot be opened (the IOException is
     * printed) or BitmapFactory cannot decode the data.
     */
    public static Bitmap loadAssetBitmap(Context context, String fileName){
        // Get access to the asset
        AssetManager assetMgr =context.getResources().getAssets();
        // We'll store the image we read out here.
        Bitmap bitmap = null;


        // This might go wrong.
        try {

            // Get a handle to the file itself.
            InputStream tmp = assetMgr.open(fileName);
            // Decode it into a bitmap in the default way.
            bitmap= BitmapFactory.decodeStream(tmp);
            tmp.close();
        } catch (IOException ioe) {
            // If something went wrong, show us!
            ioe.printStackTrace();
        }
        // Give it back to the caller!
        return bitmap;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hwcfizeixkx2);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        imageIndex = getIntent().getStringExtra("ulm52qz3bq");
        levelTitle = getIntent().getStringExtra("Dj6zzr6ym");
        imageKind = getIntent().getStringExtra("Dj6zzr6ymnum");
        titleView = findViewById(R.id.pvk7u2cee);
        titleView.setText(getString(R.string.dew9ljlpb) + " " + levelTitle);
        startButton = findViewById(R.id.py9klbvsvx);
        progressText = findViewById(R.id.Hnvoppuefxv);
        playButton = findViewById(R.id.gnjs5edejxtamp);
        progressBar = findViewById(R.id.Isgrlwydo46kpcmk);
        playButton.setVisibility(View.INVISIBLE);
        ImageView bigImage = findViewById(R.id.owye6mb8gbts);
        bigImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With imageKind "1" and imageIndex "2" the path becomes big/wno7mofykitzgj12.jpg; a
        // missing extra is concatenated as the text null.
        bigImage.setImageBitmap(loadAssetBitmap(this, "big/wno7mofykitzgj"+imageKind+imageIndex+".jpg"));
        bigImage.setAdjustViewBounds(true);

        // Simulated two-stage progress, updated on the UI thread through the handler
        final Runnable progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread, so these sleeps never block the UI; the first pass
                // starts after 0.703 s.
                SystemClock.sleep(703);
                // Each first-pass step waits 7 ms plus 1 to 351 ms, so the 100 steps take between
                // 0.8 s and 35.8 s.
                while (progress<100) {
                    progress++;
                    Random random = new Random();
                    SystemClock.sleep(7);
                    SystemClock.sleep(random.nextInt(351)+1);
                    // Views may only be changed on the UI thread, so each update is posted; the
                    // posted code reads progress when it runs, not when it was posted.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(progress)+getString(R.string.qnzp7g5nmwjfrsatr)+" "+levelTitle);
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        progressText.setText("100% OK");
                        // Resetting to 0 is what lets the second loop below count up from the
                        // start again.
                        progress = 0;
                    }
                });
                SystemClock.sleep(1682);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);

                    }
                });
                // Second pass: 4 ms plus 1 to 176 ms per step, so the 100 steps take between 0.5 s
                // and 18 s.
                while (progress<100){
                    progress++;
                    Random random = new Random();
                    SystemClock.sleep(4);
                    SystemClock.sleep(random.nextInt(176)+1);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressText.setText(String.valueOf(progress)+getString(R.string.Nqyhytns13mdqc)+" "+levelTitle);
                        }
                    });
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText("100% OK");
                        progress= 0;
                        // Play becomes visible only here, after both passes have reached 100.
                        playButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);

                    }
                });
            }
        };

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start button stays disabled for the whole run, so no second worker thread
                // can be started until play re-enables it.
                startButton.setBackgroundResource(R.drawable.bnmbirk5gvws9g);
                progressBar.setVisibility(View.VISIBLE);
                startButton.setEnabled(false);
                playButton.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.VISIBLE);
                new Thread(progressRunnable).start();
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the pre-start state so that coming back to this screen allows a new
                // run, then hands the same three extras to LoadingActivity2.
                progress = 0;
                startButton.setBackgroundResource(R.drawable.oqutpmoatjnbj6);
                startButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                Intent intent = new Intent(LevelLoadingActivity.this, LoadingActivity2.class);
                intent.putExtra("ulm52qz3bq", imageIndex);
                intent.putExtra("Dj6zzr6ym", levelTitle);
                intent.putExtra("Dj6zzr6ymnum", imageKind);
                startActivity(intent);
            }
        });


        // Show the rating dialog only once
        final SharedPreferences ratingPrefs = getSharedPreferences(MYPREFS_RATINGTOUS, MODE_PRIVATE);
        // Shown only while the flag is false; the flag is committed right after show() is called,
        // so even a dialog closed without rating is not shown again.
        if (!ratingPrefs.getBoolean(SHARED_MYPREFS_RATINGTOUSSHOWED, false)) {
            new RateMeDialog.Builder(this.getPackageName(), getString(R.string.app_name))
                    .setIconCloseColorFilter(getResources().getColor(R.color.h8qgchsidok))
                    .setBodyTextColor(getResources().getColor(R.color.E486ppzhhj))
                    .showAppIcon(R.mipmap.ic_launcher)
                    .setRateButtonBackgroundColor(getResources().getColor(R.color.zyufeixlzbqyqinlp))
                    .setDefaultNumberOfStars(5)
                    .setBodyBackgroundColor(getResources().getColor(R.color.h8qgchsidok))
                    .setRateButtonTextColor(getResources().getColor(R.color.E486ppzhhj))
                    .setHeaderBackgroundColor(getResources().getColor(R.color.I9yfgdm6lv))
                    .setRateButtonPressedBackgroundColor(getResources().getColor(R.color.zyufeixlzbqyqinlp))
                    .build()
                    .show(getFragmentManager(),"custom-dialog");
            ratingPrefs.edit().putBoolean(SHARED_MYPREFS_RATINGTOUSSHOWED, true).commit();
        }

        // Enable automatic interstitial ads
        StartAppAd.enableAutoInterstitial();
    }
}
