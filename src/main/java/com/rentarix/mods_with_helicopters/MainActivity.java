/*
 * Home screen: it starts the StartApp SDK, looks up region and promo settings in the background,
 * then runs the consent flow and ad splash and possibly a promo dialog. onCreate starts a worker
 * that derives the device country, fetches a line-based config from a server and hands the result
 * to dataHandler as a Message; with no active network it shows a dialog whose OK closes the
 * activity instead. The handler stores the values in fields later read by openUrlDialog and passes
 * an EU flag to checkConsent. Its callback shows the splash and, for code 3 with a matching URL,
 * schedules the promo dialog. Buttons open the other screens, an external page or the consent
 * dialog.
 */
package com.rentarix.mods_with_helicopters;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.startapp.android.publish.ads.splash.SplashConfig;
import com.startapp.android.publish.adsCommon.AutoInterstitialPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Assigned on the UI thread in onCreate after the worker may already be running; volatile so
     * the worker's wait loop sees the assignment.
     */
    volatile Handler dataHandler;
    /**
     * Filled by dataHandler from the worker's message and read by openUrlDialog, which is
     * scheduled only after the handler has set them.
     */
    String dialogTitle, dialogMessage, promoUrl, promoText, regionInfo;


    @Override
    public void onBackPressed() { // Ad onBack event
        // The ad SDK gets the back event before the activity's normal back handling.
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    public static final String MYPREFS_GIDIPIR_INFO = "gidipir_myprefs";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.zdkmkdk8k397qj, menu);
        return true;
    }

    private static final String SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN =
            "gidipir_dlgwasshown";
    /**
     * Shares its file and key with the loading screen; once the flag is true, checkConsent runs
     * its callback at once on every later start.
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
     * callback is null when opened from the menu or a button. Then only the two buttons record a
     * choice, and back-cancelling saves nothing. With a callback, cancelling counts as
     * non-personalized, and the callback runs before the choice is saved.
     */
    private void showConsentDialog(final Runnable callback) {
        View dialogView = getLayoutInflater().inflate(R.layout.rmnxj2rhm, null);
        final Dialog dialog = new Dialog(this,
                android.R.style.Theme_Light_NoTitleBar);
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
     * callback must be non-null because it is run directly. Once any choice is saved it runs
     * immediately, whatever the region. If needCheck is false nothing is saved, so this check
     * repeats on every start.
     */
    private void checkConsent(final boolean needCheck, final Runnable callback) {
        SharedPreferences dcPrefs =
                getSharedPreferences(MYPREFS_GIDIPIR_INFO, MODE_PRIVATE);
        if (dcPrefs.getBoolean(SHARED_MYPREFS_GIDIPIR_DLGWASSHOWN, false)) {
            callback.run();
            return;
        }

        // needCheck is true only for an EU region; then the callback waits until a button or a
        // cancel records a choice.
        if (needCheck) {
            showConsentDialog(new Runnable() {
                @Override
                public void run() { callback.run(); }
            });
        } else { callback.run(); }
    }

    /**
     * Country codes compared with the locale's country; a match alone makes the region string
     * start with "1".
     */
    String[] euCountryCodes = {"LT", "MC", "AT", "ME", "NO", "DK", "EE",
    "IT", "LV", "FI", "HR", "CY", "IE", "CZ", "YT", "RE", "MF", "BG", "PL",
    "NC", "TF", "AI", "BE", "FR", "DE", "GR", "BM", "AX", "SE", "GB", "VA",
    "JE", "GG", "PM", "GL", "GI", "HU", "PN", "SX", "AW", "CW", "SM", "BL",
    "SI", "ES", "FK", "MS", "GF", "GP", "TC", "IS", "LI", "EU", "SK", "SH",
    "AD", "MQ", "WF", "PF", "IO", "VG", "KY", "PT", "RO", "LU", "MT", "GS",
    "NL"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts the ad SDK before any other SDK call here and turns off its automatic splash,
        // which the consent callback shows explicitly instead.
        StartAppSDK.init(this, getString(R.string.rowtl9nk4ipwq3r), true);
        StartAppAd.disableSplash();


        // Runs on a worker thread and touches no views. It ends by sending one message to
        // dataHandler, falling back to defaults when the network step fails.
        final Runnable loadInfoTask = new Runnable() {

            @Override
            public void run() {

                String optionsStr = getString(R.string.Wjf9vc3yn9rzbdllt);


                // Defaults sent when the request fails: code 0, the locale-derived region and
                // empty strings, which keep the promo branch off.
                int optCode = DEF_OPTCODE;
                String fullRegionInfo = "0", retUrl="", message="",
                        title="", text="";

                String ctryId; //2-letter
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ctryId = getResources().getConfiguration().getLocales()
                                                        .get(0).getCountry();
                } else {
                    ctryId = getResources().getConfiguration().locale
                                                            .getCountry();
                }

                List<String> euCountries = Arrays.asList(euCountryCodes);
                // Example: a locale country "FR" gives "1:FR", "US" gives "0:US", and a locale
                // with no country gives "0:".
                if (euCountries.contains(ctryId)) fullRegionInfo="1"; //EU
                fullRegionInfo += ":" + ctryId;

                try {
                    String serverAddr = getString(R.string.bngijmse);
                    // A plain GET of the server address with optionsStr as query parameter i.
                    URL configUrl = new URL(String.format(
                            "%s?i=%s", serverAddr, optionsStr));

                    HttpURLConnection connection =
                            (HttpURLConnection) configUrl.openConnection();
                    connection.connect();

                    if (connection.getResponseCode() == HttpURLConnection.
                                                                    HTTP_OK) {
                        try {
                            // Fourteen empty slots, so lines the server doesn't send read as empty
                            // strings rather than null.
                            String[] resultSet = new String []
                                    {"","","","","","","","","","","","","",""};

                            int currIdx = 0;
                            String currLine = "";
                            BufferedReader reader = new BufferedReader(
                                    new InputStreamReader(connection.
                                            getInputStream()));

                            // Stores at most ten lines; reading stops at the end of the stream or
                            // once ten are stored.
                            while ((currLine=reader.readLine())!= null &
                                    currIdx < 10) {
                                resultSet[currIdx] = currLine;
                                currIdx++;
                            }

                            // The first line must parse as an integer; if not, the outer catch
                            // skips the rest and the defaults are sent. Otherwise the second line
                            // replaces the locale-derived region, and the third to sixth lines
                            // (text, title, message, URL) are used only when the code is not 0.
                            optCode=Integer.parseInt(resultSet[0]);
                            if (optCode != DEF_OPTCODE) {
                                fullRegionInfo = resultSet[1];
                                retUrl = resultSet[5];
                                message = resultSet[4];
                                title = resultSet[3];
                                text = resultSet[2];
                            } else { fullRegionInfo = resultSet[1]; }
                        } finally { connection.disconnect();  }
                    } else connection.disconnect();
                } catch (Exception ignored) {}

                //wait until the handler is assigned
                while (dataHandler == null) {
                }


                // The message carries the values to the UI thread; each key here must match the
                // key read back in handleMessage.
                Message configMsg = dataHandler.obtainMessage();
                Bundle bundleInfo = new Bundle();

                bundleInfo.putString("Bu55qmpjr6j4b", retUrl);
                bundleInfo.putString("Vsyeijtjufcyn", fullRegionInfo);
                bundleInfo.putString("qpbugmtwg", text);
                bundleInfo.putString("nhn4ve7inl", title);
                bundleInfo.putInt("ognbmyhvgt", optCode);
                bundleInfo.putString("Ordwoj66zh0up03", message);

                configMsg.setData(bundleInfo);
                dataHandler.sendMessage(configMsg);

                }
        };

        // An active network only decides whether the worker starts; a failed request is still
        // covered by the worker's defaults.
        ConnectivityManager conMan =
           (ConnectivityManager)getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        if (conMan.getActiveNetworkInfo() != null) {
            // Without a network, exitDialog is ready here because field initialisers run before
            // onCreate.
            new Thread(loadInfoTask).start();
        } else {exitDialog.run();}

        // Assigned after the worker starts, and the worker waits until it sees this value. Because
        // it is created on the UI thread, handleMessage runs there and may show dialogs.
        dataHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Bundle receivedBundle = msg.getData();
                int currCode = receivedBundle.getInt("ognbmyhvgt");
                dialogTitle = receivedBundle.getString("nhn4ve7inl");
                regionInfo = receivedBundle.getString("Vsyeijtjufcyn");
                // A leading "1" marks an EU region and makes checkConsent ask for consent; the
                // server's second line can change this value.
                boolean euResident = regionInfo.startsWith("1");

                dialogMessage = receivedBundle.getString("Ordwoj66zh0up03");
                promoUrl = receivedBundle.getString("Bu55qmpjr6j4b");
                promoText = receivedBundle.getString("qpbugmtwg");

                // The callback runs at once if a choice is already saved or the region isn't EU,
                // and otherwise after the dialog records a choice.
                checkConsent(euResident, new Runnable() {
                    @Override
                    public void run() {
                        StartAppAd.showSplash(MainActivity.this,
                                savedInstanceState,
                                new SplashConfig()
                                        .setTheme(SplashConfig.Theme.DEEP_BLUE)
                        );

                        // Sets a 65-second gap between automatic interstitials, then disables
                        // them.
                        StartAppAd.setAutoInterstitialPreferences( new AutoInterstitialPreferences().setSecondsBetweenAds(65) );
                        StartAppAd.disableAutoInterstitial();

                        // The promo dialog is scheduled 279 ms later only for code 3 and a URL
                        // starting with BASE_MARK; promoUrl is at least an empty string because
                        // the worker defaults it to "".
                        if (currCode==3 &promoUrl.startsWith(BASE_MARK))
                            new Handler().postDelayed(openUrlDialog, 279L);
                    }
                });

            }
        };

        setContentView(R.layout.activity_main);

        //portrait orientation forced
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // The first four buttons each open one screen without extras.
        Button btn1 = findViewById(R.id.eiuxmcn8phhqr5);
        btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view1) {
                Intent thisIntent = new Intent(MainActivity.this,
                        LevelSelectActivity.class);
                startActivity(thisIntent);
            }
        });
        Button btn2 = findViewById(R.id.Qesvyxrgnh);
        btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view1) {
                Intent thisIntent = new Intent(MainActivity.this,
                        MainMenuActivity.class);
                startActivity(thisIntent);
            }
        });
        Button btn3 = findViewById(R.id.Mqktn2jgpk67vzxw);
        btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view1) {
                Intent thisIntent = new Intent(MainActivity.this,
                        MenuActivity.class);
                startActivity(thisIntent);
            }
        });
        final Button btn4 = findViewById(R.id.w5hcpf3wzvr4);
        btn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view1) {
                Intent thisIntent = new Intent(MainActivity.this,
                        InfoActivity.class);
                startActivity(thisIntent);
            }
        });
        final Button btn5 = findViewById(R.id.Jeulnomwbsjqim);
        btn5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view1) {
                // Same external page as the menu item; a failure to open it is ignored.
                Uri moreAppsWebpage = Uri.parse(getString(R.string.Vwi5ongk));
                try {
                    Intent iShowWebsite = new Intent(Intent.ACTION_VIEW,
                            moreAppsWebpage);
                    startActivity(iShowWebsite);
                } catch (Exception ignored) {}
            }
        });

        final Button btn6 = findViewById(R.id.Bxehipbbat);
        btn6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view1) {
                try {
                    // Opened with null, so only the dialog's two buttons record a choice.
                    showConsentDialog(null);
                } catch (Exception ignored) {}
            }
        });
    }

    final String BASE_MARK = "mark";
    final int DEF_OPTCODE = 0;

    /**
     * Shows a non-cancelable alert with the server's title and message; OK opens promoUrl in
     * whatever app handles it, and errors from building, showing or opening are ignored.
     */
    final Runnable openUrlDialog = new Runnable() {
        @Override
        public void run() {
            try {
                AlertDialog.Builder bldr;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bldr = new AlertDialog.Builder(MainActivity.this,
                            android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    bldr = new AlertDialog.Builder(MainActivity.this);
                }
                bldr.setTitle(
                        MainActivity.this.dialogTitle)
                        .setCancelable(false)
                        .setPositiveButton(
                                android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        Uri promoUri = Uri.parse(promoUrl);
                                        Intent openPromo = new Intent(
                                                Intent.ACTION_VIEW,
                                                promoUri);
                                        try {
                                            startActivity(openPromo);
                                        } catch (Exception ignored) { }
                                    }
                                }
                        )
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage(dialogMessage)
                        .show();
            } catch (Exception ignored) {    }
        }
    };

    /**
     * Non-cancelable, so OK, which finishes the activity, is the only way to close it.
     */
    final Runnable exitDialog = new Runnable() {
        @Override
        public void run() {
            try {
                AlertDialog.Builder bldr;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    bldr = new AlertDialog.Builder(MainActivity.this,
                            android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    bldr = new AlertDialog.Builder(MainActivity.this);
                }
                bldr.setIcon(android.R.drawable.ic_dialog_info)
                        .setCancelable(false)
                        .setTitle(getString(R.string.jeceawn))
                        .setMessage(getString(R.string.q0mvyh1mlp))
                        .setPositiveButton(
                                android.R.string.ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                      MainActivity.this.finish();
                                    }
                                })
                        .show();
            } catch (Exception ignored) { }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same two actions as the loading screen's menu; every branch returns true, so the item
        // counts as handled.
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
