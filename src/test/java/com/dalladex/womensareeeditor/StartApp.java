/*
 * Runs as a JUnit test so that Robolectric supplies Android. The launcher class is looked up from
 * the manifest's launch intent rather than named. Background work is held until focus and then run
 * on one thread, as in MainActivityTest, and after a fixed wait the window is rendered to a file.
 */
package com.dalladex.womensareeeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.AdServer;

/**
 * The start command (README): does the host's part, as Android would. It starts the stand-in ad
 * server on 127.0.0.1, builds the manifest's launcher activity, runs its looper for a few seconds
 * and writes what the screen shows to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AdServer server = AdServer.start("stubs/adserver/www");
        System.setProperty("adserver.url", server.baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class); // Android starts the manifest's providers; Robolectric does not
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent names the activity class, which is loaded by name and checked to be an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // On a device the network answers after the window has focus: hold the background work till then.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().windowFocusChanged(true).get();
        ExecutorService network = Executors.newSingleThreadExecutor();
        // From here on, tasks go straight to the thread, and the held ones follow in queue order.
        ShadowPausedAsyncTask.overrideExecutor(network);
        held.forEach(network::execute);
        // 60 steps of 100 ms give about 6 s of real time and 6 s of looper time for the network
        // replies to be shown.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Renders the whole decor view, so the file shows the full window.
        Bitmap shot = TestViews.render(activity.getWindow().getDecorView());
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + "; screen written to target/main-screen.png");
        // shutdown does not wait for running tasks before the server stops.
        network.shutdown();
        server.stop();
    }
}
