/*
 * Shows a preview image and a title for a category passed in through the launching intent. On the
 * start button it runs a simulated two-stage progress on a background thread, and when both stages
 * finish it reveals a button that opens LoadingActivity with the same three extras. The worker
 * thread and the main thread share the volatile progress counter: the worker increments it and
 * sleeps, then posts runnables through the handler that read it and update the views. The options
 * menu either opens a consent dialog, whose answer goes to the StartApp SDK and into private
 * preferences, or opens a web page named by a string resource.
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

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class LoadingActivity2 extends AppCompatActivity {
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Written by the worker thread and by runnables on the main thread; volatile so that each side
     * sees the other's writes. Within one stage it runs from 0 to 100.
     */
    private volatile int progress = 0;
    private Button startButton;
    private Button nextButton;
    private TextView titleView;
    /**
     * Created during construction on the main thread, so every post runs on the main looper, where
     * the views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Set to true whenever any consent answer is saved, so it records that the dialog was
     * answered, not which answer was given.
     */
    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN = "gidipir_dlgwasshown";
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";
    String subtitle;
    String categoryId;
    String imageType;


    @Override
    public boolean onCreateOptionsMenu(Menu menu) { //main menu xml
        getMenuInflater().inflate(R.menu.zdkmkdk8k397qj, menu);
        return true;


    }

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    private void saveConsent(
            boolean userConsent) { //set if personal data is processed or not
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), userConsent);
        SharedPreferences prefs = getSharedPreferences(MYPREFS_GIDIPIR_INFO,
                MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the dialog is dismissed.
        prefs.edit().putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true).commit();
    }

    /**
     * The only caller passes null. With a null callback only accept and decline do anything;
     * cancelling the dialog saves nothing and leaves the flag unset.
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
    /**
     * Returns null if the asset cannot be opened (the IOException is printed) or if BitmapFactory
     * cannot decode it; setImageBitmap(null) then shows no image.
     */
    public static Bitmap loadAssetBitmap(Context context, String filename)
    { // load bitmap from assets folder
        AssetManager am = context.getResources().getAssets();
        Bitmap bitmap = null;

        try {
            InputStream is = am.open(filename);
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
        setContentView(R.layout.ek0aorw6eb);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        categoryId = intent.getStringExtra("ulm52qz3bq");
        subtitle=intent.getStringExtra("Dj6zzr6ym");
        imageType=intent.getStringExtra("Dj6zzr6ymnum");
        titleView=findViewById(R.id.pvk7u2cee);
        // If the subtitle extra is absent, getStringExtra returns null and the concatenation shows
        // the text "null".
        titleView.setText(getString(R.string.tijdxe8idfs7xn9)+" "+subtitle);

        startButton = findViewById(R.id.dhdmx2jhnauklpamb); // start progress
        progressText = findViewById(R.id.Hnvoppuefxv);// progress
        nextButton=findViewById(R.id.gnjs5edejxtamp);
        progressBar = findViewById(R.id.Isgrlwydo46kpcmk); //progress bar
        nextButton.setVisibility(View.INVISIBLE);

        ImageView view = this.findViewById(R.id.owye6mb8gbts); //show preview image
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The asset name joins imageType and then categoryId; for example, imageType "3" and
        // categoryId "1" give big/wno7mofykitzgj31.jpg.
        Bitmap bMap= loadAssetBitmap(this,"big/wno7mofykitzgj"+imageType +categoryId+ ".jpg");
        view.setImageBitmap(bMap);
        view.setAdjustViewBounds(true);




        final Runnable loadingTask = new Runnable() { //simulated two-stage progress
            @Override
            public void run() {
                //first stage
                SystemClock.sleep(817);
                // Each step sleeps 7 ms plus 1 to 322 ms from nextInt(322)+1, so 100 steps take
                // between 0.8 s and 32.9 s after the 817 ms pause.
                while (progress<100) {
                    progress++;
                    Random rand = new Random();

                    SystemClock.sleep(7);

                    SystemClock.sleep(rand.nextInt(322) + 1);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {


                            // progress is read when this runnable runs, not when it was posted, so
                            // the number shown can be ahead of the step that posted it.
                            progressText.setText(String.valueOf(progress)+getString(R.string.hq8biunszi)+" "+subtitle);



                        }
                    });

                }
                // Resets progress to 0 on the main thread, after the last first-stage text update
                // posted before it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        progressText.setText("100% OK");
                        progress=0;
                    }
                });

                //second stage
                SystemClock.sleep(1728);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                });



                // This loop starts from 0 only if the reset posted above has run on the main
                // thread during the 1728 ms sleep; otherwise progress is still 100 and the loop is
                // skipped. Each step takes 5 to 168 ms, so 100 steps last 0.5 to 16.8 s.
                while (progress<100) {
                    progress++;
                    Random rand = new Random();

                    SystemClock.sleep(4);

                    SystemClock.sleep(rand.nextInt(164)+1);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {


                            progressText.setText(String.valueOf(progress)+getString(R.string.gg30mnzfz)+" "+subtitle);
                        }
                    });

                }
                // This is the only place the next button becomes visible, so it can be tapped only
                // after both stages end.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText("100% OK");
                        progress=0;
                        nextButton.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);

                    }
                });

            }
        };

        startButton.setOnClickListener(new View.OnClickListener() { //start progress
            @Override
            public void onClick(View v) {
                startButton.setBackgroundResource(R.drawable.bnmbirk5gvws9g);
                progressBar.setVisibility(View.VISIBLE);
                // Disabling start means only one worker thread runs at a time; the button stays
                // disabled until the next-button handler enables it again.
                startButton.setEnabled(false);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setVisibility(View.VISIBLE);

                new Thread(loadingTask).start();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() { //open next screen
            @Override
            public void onClick(View v) {
                // Restores the state from before the run, so that returning to this activity
                // allows another run from 0.
                progress = 0;
                startButton.setBackgroundResource(R.drawable.oqutpmoatjnbj6);
                startButton.setEnabled(true);
                progressBar.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                progressText.setText("");
                Intent intent = new Intent(LoadingActivity2.this, LoadingActivity.class);
                intent.putExtra("ulm52qz3bq",categoryId);
                intent.putExtra("Dj6zzr6ym",subtitle);
                intent.putExtra("Dj6zzr6ymnum",imageType);

                startActivity(intent);


            }
        });
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) { //menu onclick event
        int id = item.getItemId();

        // Any exception from showing the dialog is swallowed, and so is any from starting the
        // browser, such as ActivityNotFoundException when no app handles the URI.
        if (id == R.id.Lpcwvxqiz) {
            try {
                showConsentDialog(null);
            } catch (Exception ex) {

            }
        }

        else if (id == R.id.fdrc8glm) {
            Uri webpage = Uri.parse(getString(R.string.Vwi5ongk));

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            } catch (Exception ex) {

            }
        }

        // Returns true for every item, including unknown ids, so no selection is passed on to the
        // superclass.
        return true;
    }
}
