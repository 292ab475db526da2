/*
 * Checks the trending-apps screens against the lists in the config file shipped under
 * stubs/server. setUp starts a ConfigServer on a free local port, points AdManager at it for icon
 * downloads, and copies the file's "Trending_Apps" and "Popup_Ads" arrays into a saved AdConfig.
 * tearDown stops the server and clears the static config. GetStartedActivity lists the apps and
 * opens Home marked as coming from it. TradingAppActivity shows downloaded icons, opens a store
 * listing for a row and asks before closing; when opened with KEY_DIRECT_OPEN it shows a one-item
 * list and a back button.
 */
package com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.trandinapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Activity.HomeActivity;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdConfig;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.Ads.manage.AdManager;
import com.pelberel.keypadlockscreen.photo.keypad.locker.lockscreenpasscode.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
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
public class TrendingAppsTest {
    /**
     * One server per test, started in setUp and stopped in tearDown, so ports never collide across
     * tests.
     */
    private HttpServer server;

    /** The shipped config's app lists installed as the splash would, icons served by a local config server. */
    @Before
    public void setUp() throws Exception {
        // Drains start-up work before the config is replaced, so that work cannot overwrite the
        // config saved below.
        shadowOf(Looper.getMainLooper()).idle();
        // A relative path, so the tests must run with the module root as working directory.
        File shipped = new File("stubs/server");
        // Port 0 lets the system pick any free port; the real port is read back from getAddress()
        // below.
        server = ConfigServer.start(0, shipped);
        Context app = RuntimeEnvironment.getApplication();
        // The base URL ends in a slash so that relative icon paths from the config are appended to
        // it.
        AdManager.initAds(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // The config file is named after the application's package, for example
        // config/<package>.json, and is read as UTF-8.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(new File(shipped,
                "config/" + app.getPackageName() + ".json").toPath()), StandardCharsets.UTF_8));
        AdConfig config = new AdConfig();
        config.setTrendingApps(json.getJSONArray("Trending_Apps"));
        config.setPopupAds(json.getJSONArray("Popup_Ads"));
        // Saved the way the splash saves it, so the screens read the lists through AdManager just
        // as they do in the app.
        AdManager.saveAdConfig(config, app);
    }

    @After
    public void tearDown() {
        server.stop(0);
        AdManager.adConfig = null;
    }

    /**
     * A RecyclerView creates no row views until it is measured and laid out; without this,
     * findViewHolderForAdapterPosition returns null.
     */
    private static View row(RecyclerView list, int position) {
        // 1080x1920 px is tall enough for rows 0 and 1 to be bound, which is all the tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void getStartedListsTheTrendingAppsAndStartOpensHome() {
        GetStartedActivity activity = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The shipped Trending_Apps list has six entries, each shown as one row.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("Calculator", ((TextView) row(list, 1).findViewById(R.id.txtAppTitle)).getText().toString());

        activity.findViewById(R.id.btnStartApp).performClick();
        // Lets the click's posted work start Home before the started-activity queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The flag that tells Home it was opened from this screen.
        assertTrue(next.getBooleanExtra(AdManager.KEY_FROM_GET_STARTED, false));
    }

    @Test
    public void trendingAppsShowServedIconsOpenTheStoreAndCloseAsksToExit() throws Exception {
        TradingAppActivity activity = Robolectric.buildActivity(TradingAppActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.btnBack).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(6, list.getAdapter().getItemCount());
        ImageView icon = row(list, 0).findViewById(R.id.imgAppLogo);
        // The icon arrives from the local server on another thread; the loop waits up to 100 × 50
        // ms, 5 s, idling the looper each time so the posted image is applied.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(icon.getDrawable());

        // row() lays the list out again and returns the bound row 0, whose click opens its store
        // page.
        row(list, 0).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Row 0's app opens the market details page for its package id.
        assertEquals("market://details?id=com.example.flashlight", store.getDataString());

        activity.findViewById(R.id.btnClose).performClick();
        // Close does not finish the screen at once; it shows a dialog instead.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void openedDirectlyItShowsTheDirectListAndGoesBack() {
        // KEY_DIRECT_OPEN switches the screen to its direct layout: the back button instead of
        // close, and the direct list.
        Intent direct = new Intent(RuntimeEnvironment.getApplication(), TradingAppActivity.class).putExtra(AdManager.KEY_DIRECT_OPEN, true);
        TradingAppActivity activity = Robolectric.buildActivity(TradingAppActivity.class, direct).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.btnClose).getVisibility());
        // The direct list holds a single app.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
