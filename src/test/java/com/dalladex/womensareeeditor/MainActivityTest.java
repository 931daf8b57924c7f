/*
 * Tests MainActivity's point total, rewarded-ad flow and back handling offline, and the
 * cross-promotion content it fetches from the server named by the "adserver.url" system property.
 * startOffline discards all AsyncTask work, so only stored preferences matter. startWithNetwork
 * holds that work until the window has focus and then runs it on one background thread, and
 * runUntil pumps the main looper so results posted back reach the views. tearDown clears the
 * property and stops the thread and server so nothing carries into the next test.
 */
package com.dalladex.womensareeeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.AdServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set only by the network tests and left null otherwise, which tearDown checks.
     */
    private AdServer server;
    private ExecutorService network;

    @After
    public void tearDown() {
        System.clearProperty("adserver.url");
        if (network != null) {
            // shutdownNow interrupts any request still running so its thread does not outlive the
            // test.
            network.shutdownNow();
        }
        if (server != null) {
            server.stop();
        }
    }

    /** Builds MainActivity with its background work dropped (no network in the points tests). */
    private MainActivity startOffline() {
        // An executor that drops every task, so no background work, and none of its results, ever
        // runs.
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** As the start command: background work is held until the window has focus, then run. */
    private MainActivity startWithNetwork() {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        // setup() runs the lifecycle to resumed; the tasks queued so far wait in held until the
        // focus change.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        network = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(network);
        // The held tasks go to the single thread in the order they were queued, and later ones go
        // there directly.
        held.forEach(network::execute);
        return activity;
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper in 100 ms steps while the network thread works, until done or steps run out. */
    private static void runUntil(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            // The real sleep gives the network thread time; idleFor then advances the paused
            // looper's clock by 100 ms and runs what became due, including posted results, so 300
            // steps sleep at least 9 s in total.
            Thread.sleep(30);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int visibility(MainActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static int iconCentre(int n) {
        try {
            // The expected icons are read from the same files the server serves, relative to the
            // working directory; a read failure fails the test.
            byte[] png = Files.readAllBytes(Paths.get("stubs/adserver/www/icons/app" + n + ".png"));
            return centre(BitmapFactory.decodeByteArray(png, 0, png.length));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Centre pixel of an image view's bitmap, or 0 when it shows no bitmap. */
    private static int shownCentre(View view) {
        Drawable d = ((ImageView) view).getDrawable();
        return d instanceof BitmapDrawable ? centre(((BitmapDrawable) d).getBitmap()) : 0;
    }

    private static String nextView(MainActivity a) {
        // getNextStartedActivity removes the intent it returns, so each call checks the intent of
        // the latest unchecked click.
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        return next.getDataString();
    }

    /**
     * Stored values are shown at start; back then closes congrats, then the coins panel, then
     * toasts once, and finishes only on the second press after that.
     */
    @Test
    public void startShowsStoredPointsAndBackClosesCongratsThenCoinsThenExits() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Written before the activity is built, so these are the values it reads when created.
        prefs.edit().putInt("check", 166).putInt("Points", 30).commit();
        MainActivity a = startOffline();
        assertEquals("30", text(a, R.id.total_points));
        assertEquals("30", text(a, R.id.pointsTextView));
        assertEquals(View.INVISIBLE, visibility(a, R.id.coins_layout));

        a.findViewById(R.id.rewardAd).performClick();
        a.findViewById(R.id.watchAgainButton).performClick();
        assertEquals(View.VISIBLE, visibility(a, R.id.congrats_layout));

        a.onBackPressed();
        assertEquals(View.INVISIBLE, visibility(a, R.id.congrats_layout));
        assertEquals(View.VISIBLE, visibility(a, R.id.coins_layout));
        a.onBackPressed();
        assertEquals(View.INVISIBLE, visibility(a, R.id.coins_layout));
        a.onBackPressed();
        assertEquals("Please tap again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * From empty preferences one watch adds 10: 0 + 10 is stored and shown in both point labels.
     */
    @Test
    public void watchingRewardedAdAddsTenPointsStoredAndShown() {
        MainActivity a = startOffline();
        assertEquals("0", text(a, R.id.total_points));

        a.findViewById(R.id.rewardAd).performClick();
        assertEquals(View.VISIBLE, visibility(a, R.id.coins_layout));
        a.findViewById(R.id.watchAgainButton).performClick();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        assertEquals(10, prefs.getInt("Points", 0));
        assertEquals("10", text(a, R.id.total_points));
        assertEquals("10", text(a, R.id.pointsTextView));
        assertEquals(View.VISIBLE, visibility(a, R.id.congrats_layout));
    }

    @Test
    public void crossPromotionFromServerFillsSlotsAndGridAndLinksOpenTheirIntents() throws Exception {
        // AdServer serves the files in this folder, and its address goes into the property before
        // the activity starts, so every request reaches it.
        server = AdServer.start("stubs/adserver/www");
        System.setProperty("adserver.url", server.baseUrl());
        // Picasso loads the icons and needs its content provider set up by hand under Robolectric.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity a = startWithNetwork();
        GridView grid = a.findViewById(R.id.gridView1);
        int[] slotIds = {R.id.moreapp_button1, R.id.moreapp_button2, R.id.moreapp_button3};
        // Waits for the last results to land (grid children, the first grid icon and the third
        // slot icon) for at most 300 steps.
        runUntil(() -> grid.getChildCount() > 1
                && shownCentre(grid.getChildAt(0).findViewById(R.id.imageView22)) == iconCentre(4)
                && shownCentre(a.findViewById(slotIds[2])) == iconCentre(3), 300);

        // App slots: FirstScreenAd.json's names and icons.
        assertEquals(View.VISIBLE, visibility(a, R.id.rel_moreApps));
        assertEquals("Photo Frames", text(a, R.id.moreapp_text1));
        assertEquals("Collage Maker", text(a, R.id.moreapp_text2));
        assertEquals("Name Art", text(a, R.id.moreapp_text3));
        // Slot i shows app(i + 1).png, compared by centre pixel.
        for (int i = 0; i < 3; i++) {
            assertEquals("icon of slot " + (i + 1), iconCentre(i + 1), shownCentre(a.findViewById(slotIds[i])));
        }
        // A slot's icon opens the store page of the apkid served for that slot.
        String[] apkIds = {"com.example.photoframes", "com.example.collagemaker", "com.example.nameart"};
        for (int i = 0; i < 3; i++) {
            // Each click starts one VIEW intent, which nextView takes before the next click.
            a.findViewById(slotIds[i]).performClick();
            assertEquals("market://details?id=" + apkIds[i], nextView(a));
        }

        // Grid: exitad_new.xml's four apps; a click opens the store page of that app.
        assertEquals(4, grid.getAdapter().getCount());
        View first = grid.getChildAt(0);
        assertEquals("Suit Photo", ((TextView) first.findViewById(R.id.textView22)).getText().toString());
        assertEquals(iconCentre(4), shownCentre(first.findViewById(R.id.imageView22)));
        // Position 1 is the grid's second app.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("market://details?id=com.example.beardeditor", nextView(a));

        // Each remaining button is checked by the single VIEW intent its click starts.
        a.findViewById(R.id.privacy_policy).performClick();
        assertEquals("http://203.0.113.10/privacypolicynew.php", nextView(a));
        a.findViewById(R.id.top_app1).performClick();
        assertEquals("market://details?id=com.example.power.photo.backgrounderaser.to.video", nextView(a));
        a.findViewById(R.id.top_app2).performClick();
        assertEquals("market://details?id=com.example.smarty", nextView(a));
        a.findViewById(R.id.top_app3).performClick();
        assertEquals("market://details?id=com.example.passportphotomaker", nextView(a));
        a.findViewById(R.id.rel_moreApps).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en", nextView(a));
        a.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.example.womensareeeditor", nextView(a));
    }

    @Test
    public void serverDownLeavesSlotsEmptyAndMoreAppsHidden() throws Exception {
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so every request is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("adserver.url", "http://127.0.0.1:" + closedPort);
        MainActivity a = startWithNetwork();
        // Run the looper for 5 s, then let every request finish and report.
        runUntil(() -> false, 50);
        // shutdown lets queued requests finish; once they end, idle delivers their results to the
        // main thread before the checks.
        network.shutdown();
        assertTrue(network.awaitTermination(10, TimeUnit.SECONDS));
        idle();

        // Failed requests leave the first slot's label empty, the more-apps row hidden and the
        // grid with no adapter.
        assertEquals("", text(a, R.id.moreapp_text1));
        assertEquals(View.INVISIBLE, visibility(a, R.id.rel_moreApps));
        assertNull(((GridView) a.findViewById(R.id.gridView1)).getAdapter());
    }
}
