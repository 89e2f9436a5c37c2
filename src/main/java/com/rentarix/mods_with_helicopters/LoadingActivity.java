/*
 * Shows one image from the app's assets under a title, then runs a timed two-phase progress
 * sequence before passing the same three intent extras on to ImageDetailActivity. onCreate reads
 * the extras, builds the asset path and wires Start to launch a background thread. That thread
 * counts the shared progress field up to MAX twice and posts each value to the UI thread through
 * uiHandler. When the second count ends, Continue appears; pressing it resets the screen and opens
 * the detail screen. The options menu offers an external web page and the consent dialog, which
 * records the choice through the StartApp SDK and shared preferences.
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

import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class LoadingActivity extends AppCompatActivity {
    /**
     * The three intent extras, kept so Continue can forward them unchanged; imageType followed by
     * imageCode also forms the asset file name.
     */
    String imageCode, titleText, imageType;
    private ProgressBar progressBar;
    /**
     * Shared between the counting thread, which increments it, and UI-thread runnables, which read
     * it and reset it to 0; volatile so each side sees the other's writes.
     */
    private volatile int progress = 0;
    /**
     * Created while the activity is constructed on the UI thread, so runnables posted from the
     * worker thread run there, where views may be changed.
     */
    private Handler uiHandler = new Handler();
    private Button startButton, continueButton;
    private TextView statusText, titleView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.zdkmkdk8k397qj, menu);
        return true;
    }

    /**
     * MainActivity uses the same file name and flag key, so a choice saved on this screen also
     * makes MainActivity's consent check skip the dialog.
     */
    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";

    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN =
            "gidipir_dlgwasshown";
    /**
     * Sends the choice to the ad SDK stamped with the current time, then sets the shown flag to
     * true whichever choice was made; commit writes synchronously, so the flag is stored before
     * the method returns.
     */
    private void saveConsent(boolean personalized) {
        StartAppSDK.setUserConsent(
                this,
                "pas",
                System.currentTimeMillis(),
                personalized);
        SharedPreferences dcPrefs =
                getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
        SharedPreferences.Editor dcPrefsEditor = dcPrefs.edit();
        dcPrefsEditor.putBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, true);
        dcPrefsEditor.commit();
    }

    /**
     * Full-screen dialog with two buttons: the first saves personalized consent, the second
     * non-personalized, each running the callback first when there is one and then dismissing. On
     * this screen it is opened only from the menu with null, so cancelling with back saves
     * nothing.
     */
    private void showConsentDialog(final Runnable callback) {
        View dialogView = getLayoutInflater().inflate(R.layout.rmnxj2rhm, null);
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar);
        dialog.setContentView(dialogView);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                if (callback != null) { callback.run(); saveConsent(false); }
            }
        });
        Button b;
        b = dialogView.findViewById(R.id.alfndlpnh);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) { callback.run(); }
                saveConsent(true);
                dialog.dismiss();
            }
        });
        b = dialogView.findViewById(R.id.Muo10xxpah);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) { callback.run(); }
                saveConsent(false);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Returns null when the asset can't be opened (the stack trace is printed) or can't be
     * decoded, and setImageBitmap(null) then leaves the image view empty.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String filePath)
    {
        AssetManager assetManager = context.getResources().getAssets();
        Bitmap bitmap = null;
        try
        {
            InputStream inputStream = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        }
        catch (IOException exception)
        {
            exception.printStackTrace();
        }
        return bitmap;
    }

    @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.f4xoopw3sba);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // A missing extra comes back null, and string concatenation then inserts the text
            // "null" into the title and the asset path.
            imageCode = getIntent().getStringExtra("ulm52qz3bq");
            titleText = getIntent().getStringExtra("Dj6zzr6ym");
            imageType = getIntent().getStringExtra("Dj6zzr6ymnum");

            titleView = findViewById(R.id.pvk7u2cee);
            titleView.setText(getString(R.string.Ls9gfgyoopdiudf) + " " +
                                                                   titleText);

            startButton = findViewById(R.id.Cl5hlsbyo34nv7n1);
            statusText = findViewById(R.id.Hnvoppuefxv);
            continueButton = findViewById(R.id.gnjs5edejxtamp);
            progressBar = findViewById(R.id.Isgrlwydo46kpcmk);
            // Continue stays hidden until the second counting phase finishes.
            continueButton.setVisibility(View.INVISIBLE);


            final ImageView content =
                    findViewById(R.id.owye6mb8gbts);
            content.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Example: type "1" and code "7" give BIGPATH followed by "17" and then ".jpg".
            Bitmap bigBm = loadBitmapFromAssets(this, BIGPATH + imageType +
                    imageCode + EXT);
            content.setImageBitmap(bigBm);
            content.setAdjustViewBounds(true);


            // Runs on the worker thread started by Start and does no work besides timing. Phase
            // one waits 817 ms and counts progress to MAX; after "100% OK" shows for about 1712
            // ms, phase two counts again; only posted runnables touch views.
            final Runnable loadingTask = new Runnable() { //"loading"
                @Override
                public void run() {

                    SystemClock.sleep(817);
                    while (progress<MAX) {
                      // Each posted runnable reads progress when it runs, not when it is posted,
                      // so a label can show a later value than the step that posted it.
                      ++progress;
                      Random rnd = new Random();
                      SystemClock.sleep(6);
                      // nextInt(159) gives 0 to 158, so with the fixed 6 ms each step sleeps 7 to
                      // 165 ms; over 100 steps phase one takes about 0.7 to 16.5 seconds.
                      SystemClock.sleep(rnd.nextInt(159) + 1);
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                statusText.setText("" + progress +
                                        getString(R.string.Nsunjdwkx1ntd2yn)
                                        + " " + titleText);
                            }
                        });
                    }
                    // Queued after the last progress update, so it overwrites that label. The
                    // progress reset happens here on the UI thread; the 1712 ms sleep below gives
                    // it time to run before the second loop reads progress.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            statusText.setText("100% OK");
                            progress = 0;
                        }
                    });
                        //show "OK"
                    SystemClock.sleep(1712);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    });
                    while (progress<MAX) {
                        ++progress;
                        Random rnd = new Random();
                        SystemClock.sleep(3);
                        // nextInt(127) gives 0 to 126; with the fixed 3 ms each step sleeps 4 to
                        // 130 ms.
                        SystemClock.sleep(rnd.nextInt(127) + 1);
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                statusText.setText("" + progress +
                                        getString(R.string.Rfk9iz731ykfm) + " "
                                        + titleText);
                            }
                        });
                    }
                    // Ends the sequence: progress goes back to 0 and Continue appears, while Start
                    // stays disabled until Continue re-enables it.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            statusText.setText("100% OK");
                            progress = 0;
                            continueButton.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            };


            // Start disables itself before launching the thread, so no second counting thread can
            // start until Continue enables it again.
            startButton.setOnClickListener(new View.OnClickListener() { //"Load" button
                public void onClick(View view1) {
                    startButton.setBackgroundResource(R.drawable.bnmbirk5gvws9g);
                    progressBar.setVisibility(View.VISIBLE);
                    startButton.setEnabled(false);
                    continueButton.setVisibility(View.INVISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                    new Thread(loadingTask).start();
                }
            });
            continueButton.setOnClickListener(new View.OnClickListener() { //"Continue" button
                public void onClick(View view) {
                    // Resets the screen to its first state before leaving, so coming back with
                    // back shows Start enabled and an empty status.
                    progress = 0;
                    startButton.setBackgroundResource(R.drawable.oqutpmoatjnbj6);
                    startButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                    continueButton.setVisibility(View.INVISIBLE);
                    statusText.setText("");
                    Intent thisIntent = new Intent(LoadingActivity.this,
                            ImageDetailActivity.class);
                    thisIntent.putExtra("ulm52qz3bq", imageCode);
                    thisIntent.putExtra("Dj6zzr6ym", titleText);
                    thisIntent.putExtra("Dj6zzr6ymnum", imageType);
                    startActivity(thisIntent);
                }
            });
        }


    /**
     * The counter runs to 100, so it reads as a percent and ends at "100% OK".
     */
    static final int MAX = 100;
    private static final String BIGPATH = "big/wno7mofykitzgj";
    private static final String EXT = ".jpg";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every branch returns true, marking the item as handled; errors from opening the page or
        // the dialog are swallowed.
        switch (item.getItemId()) {

            case R.id.fdrc8glm:
                Uri promoWebpage = Uri.parse(getString(R.string.Vwi5ongk));
                try {
                    Intent openMkt = new Intent(Intent.ACTION_VIEW,
                            promoWebpage);
                    startActivity(openMkt);
                } catch (Exception ignored) {}
                break;

            case R.id.Lpcwvxqiz:
                try {
                    showConsentDialog(null);
                } catch (Exception ignored) {}
                break;

            default: //none -- nothing to do
                break;
        }
        return true;
    }
}
