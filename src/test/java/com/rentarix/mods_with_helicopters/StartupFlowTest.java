/*
 * Runs MainActivity against a local HTTP server, a separate Java process started from
 * stubs/config-server that serves one text file per key from a temporary folder. Each test writes
 * the file's lines with serve, starts the activity with start, and checks the dialogs that follow.
 * A region of "1:DE" brings the consent dialog, while "0:US" does not. A promo AlertDialog appears
 * only for code "3" with a market link. The server runs for the whole class and @Before deletes
 * the entry, so each test starts with no entry; the network test needs no server answer.
 */
package com.rentarix.mods_with_helicopters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** MainActivity against the config server stand-in, started from stubs/ as the README starts it. */
@RunWith(RobolectricTestRunner.class)
public class StartupFlowTest {

    /**
     * Temporary folder the server reads entries from, passed as its only argument.
     */
    private static Path entries;
    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        entries = Files.createTempDirectory("entries");
        // Uses the same java executable as the test JVM, which runs ConfigServer.java directly as
        // a single source file.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/config-server/ConfigServer.java", entries.toString())
                .inheritIO().start();
        // Polls every 100 ms until a TCP connection to port 8642 succeeds, meaning the server
        // listens. It rethrows the last connection error after 60 s, or at once if the process has
        // exited.
        for (long end = System.currentTimeMillis() + 60_000; ; Thread.sleep(100)) {
            try (Socket ignored = new Socket("127.0.0.1", 8642)) {
                return;
            } catch (java.io.IOException notYet) {
                if (System.currentTimeMillis() > end || !server.isAlive()) throw notYet;
            }
        }
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.destroy();
        // Waits at most ten seconds for the process to exit after it is asked to stop.
        server.waitFor(10, TimeUnit.SECONDS);
    }

    @Before
    public void clearEntry() throws Exception {
        // Removing the entry keeps one test's answer from reaching the next; a test that serves
        // nothing gets the server's 404 answer.
        Files.deleteIfExists(entryFile());
    }

    private static Path entryFile() {
        Context app = RuntimeEnvironment.getApplication();
        // The file is named after R.string.Wjf9vc3yn9rzbdllt, and ConfigServer answers only a
        // request whose i parameter equals that name without ".txt".
        return entries.resolve(app.getString(R.string.Wjf9vc3yn9rzbdllt) + ".txt");
    }

    private static void serve(String... lines) throws Exception {
        // Each argument becomes one line, and Files.write replaces any earlier file, so a test may
        // serve twice.
        Files.write(entryFile(), List.of(lines));
    }

    /** Starts MainActivity and runs the main looper until the answer is handled and 300 ms past. */
    private static MainActivity start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // regionInfo stays null until the answer is handled, so the loop idles the main looper
        // every 5 ms and fails after 20 s.
        for (long end = System.currentTimeMillis() + 20_000; activity.regionInfo == null; ) {
            if (System.currentTimeMillis() > end) fail("the config answer never reached the screen");
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The extra 300 ms of looper time runs main-thread tasks delayed by up to that span.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        return activity;
    }

    private static void assertPromo(MainActivity activity, String title, String message, String url) {
        // Takes the most recent dialog, so the promo must be the last dialog shown.
        AlertDialog promo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        assertEquals(title, ((TextView) promo.findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(message,
                ((TextView) promo.findViewById(android.R.id.message)).getText().toString());
        promo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(url, open.getDataString());
    }

    @Test
    public void euAnswerAsksForConsentOnceThenGoesOnToTheSplashAndPromo() throws Exception {
        // The promo title comes from the fourth line, as the assertion shows; the third line's
        // value is not checked here.
        serve("3", "1:DE", "New", "New mods", "Three new mods are out.", "market://details?id=x");
        MainActivity first = start();
        Dialog consent = ShadowDialog.getLatestDialog();
        // So far only the consent dialog is shown; the promo follows after the answer and more
        // looper time.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        consent.findViewById(R.id.alfndlpnh).performClick();
        assertTrue(first.getSharedPreferences("gidipir_myprefs", Context.MODE_PRIVATE)
                .getBoolean("gidipir_dlgwasshown", false));
        assertTrue(first.getSharedPreferences(StartAppSDK.CONSENT_PREFS, Context.MODE_PRIVATE)
                .getBoolean("pas", false));
        // Gives the delayed steps after the consent answer time to run before the promo is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertPromo(first, "New mods", "Three new mods are out.", "market://details?id=x");

        MainActivity second = start();
        // getShownDialogs keeps the first launch's dialogs: its consent and promo plus the second
        // promo make 3, so consent is not asked again.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        assertPromo(second, "New mods", "Three new mods are out.", "market://details?id=x");
    }

    @Test
    public void nonEuAnswerGoesStraightToTheSplashAndPromo() throws Exception {
        serve("3", "0:US", "Sale", "Sale", "All mods are free today.", "market://details?id=y");
        MainActivity activity = start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertPromo(activity, "Sale", "All mods are free today.", "market://details?id=y");
    }

    @Test
    public void promoNeedsCodeThreeAndAMarketLink() throws Exception {
        serve("2", "0:US", "Sale", "Sale", "All mods are free today.", "market://details?id=y");
        // Code "2" here, and code "3" with an https link below, are still handled, but neither
        // start may show a dialog; both are checked by the assertion after the second start.
        assertEquals("0:US", start().regionInfo);
        serve("3", "0:US", "Sale", "Sale", "All mods are free today.", "https://example.org/");
        assertEquals("0:US", start().regionInfo);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void answerWithOnlyTheCodeLineGoesOnWithoutConsent() throws Exception {
        serve("2");
        // A one-line answer leaves regionInfo empty rather than null, so start returns, and no
        // consent dialog follows.
        assertEquals("", start().regionInfo);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void missingEntryKeepsTheDefaultsFromTheLocale() throws Exception {
        MainActivity activity = start();
        assertEquals("1:DE", activity.regionInfo);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.alfndlpnh) != null);
    }

    @Test
    public void noActiveNetworkShowsTheExitDialogWhoseOkFinishes() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the exit dialog is shown as soon as setup ends, with no looper
        // idling or server answer needed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.q0mvyh1mlp),
                ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
