/*
 * Runs the splash screen against a real local HTTP config server, then checks which screen it
 * opens and what it leaves in AdManager. The LocalSplash subclass overrides stringFromJNI so the
 * splash fetches from the test server's URL. splash() starts the server on a free port, points
 * LocalSplash at it, builds the activity and polls the main looper until a next screen is started.
 * Each test picks what the server serves: the shipped stub directory, an empty temporary folder,
 * or an edited copy of the shipped config. AdManager.adConfig is static state shared between
 * tests, so it is cleared after each one.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.trandinapp.GetStartedActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class AppGetStartedActivityTest {
    /**
     * Relative path, so it is resolved against the working directory the tests run from; the
     * shipped stub config is read from under it.
     */
    static final File SHIPPED = new File("stubs/server");
    static final String PKG = "com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode";

    /** The splash, with this test's config server in place of native-lib's fixed base URL. */
    public static class LocalSplash extends AppGetStartedActivity {
        /**
         * Static because Robolectric creates the activity itself, so splash() must set it before
         * the activity is built.
         */
        static String baseUrl;

        @Override
        public String stringFromJNI() {
            return baseUrl;
        }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void settleStartUp() {
        shadowOf(Looper.getMainLooper()).idle(); // the app's start-up work, e.g. an app-open load, done first
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        // Cleared so a config loaded by one test is not seen by the next; offlineOnlyTellsSo
        // expects it to be null.
        AdManager.adConfig = null;
    }

    /** Runs the splash against a config server serving dir; the screen it opens (null if none within 10 s). */
    private Intent splash(File dir) throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back from
        // getAddress().
        server = ConfigServer.start(0, dir);
        LocalSplash.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        LocalSplash splash = Robolectric.buildActivity(LocalSplash.class).setup().get();
        Intent next = null;
        // Polls up to 200 times at 50 ms each, about 10 s in all; each round sleeps so the fetch
        // can finish off the main thread, then runs whatever it posted back to the main looper.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void onlineSavesTheServersConfigAndOpensGetStarted() throws Exception {
        // Set to 2 first, so the later assertion of 0 shows that the server's config overwrote it.
        AdManager.saveIntPref(app, "FullscreenAdPosition", 2);
        Intent next = splash(SHIPPED);
        assertEquals(GetStartedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(6, AdManager.adConfig.getTradingAppData().length());
        assertEquals("1", AdManager.adConfig.getGiftEnabled());
        assertEquals(0, AdManager.getInt(app, "FullscreenAdPosition", -1));
        assertEquals("Keep your phone safe: set your keypad lock", AdManager.getNotificationText(app));
    }

    @Test
    public void unknownPackageFallsBackToTheBundledDefaults() throws Exception {
        Intent next = splash(folder.getRoot()); // no config here: the server answers 404
        assertEquals(GetStartedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g,f,u", AdManager.adConfig.getAdsSequence());
        assertEquals(0, AdManager.adConfig.getTradingAppData().length());
    }

    @Test
    public void inReviewResetsTheConfigAndGoesHome() throws Exception {
        File config = new File(SHIPPED, "config/" + PKG + ".json");
        // The replacement only takes effect if the shipped JSON has exactly this spacing;
        // otherwise the copy keeps value 0 and the splash goes to GetStartedActivity instead of
        // HomeActivity.
        String json = new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8)
                .replace("\"is_inreview\": {\"value\": 0}", "\"is_inreview\": {\"value\": 2}");
        // The edited copy goes under config/<package>.json, the same path it has in the shipped
        // directory.
        new File(folder.getRoot(), "config").mkdirs();
        Files.write(new File(folder.getRoot(), "config/" + PKG + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        Intent next = splash(folder.getRoot());
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", AdManager.adConfig.getAppOpen());
    }

    @Test
    public void offlineOnlyTellsSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the splash treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(splash(SHIPPED));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(AdManager.adConfig);
    }
}
