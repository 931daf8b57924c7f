/*
 * Drives ImageEdit and StickerActivity under Robolectric. Each test writes a grey 100 x 100 PNG
 * into the app's private folder, starts the screen with that folder as an extra, then acts on it
 * and checks pixels, image matrices and visibilities. It acts through clicks, taps routed through
 * the window, or multi-finger events built by TestViews. Work the screens post is run by idling
 * the main looper, and waitFor polls when real time must pass for another thread. The round-trip
 * test joins the two screens by hand: it catches the intent ImageEdit started for a result, builds
 * StickerActivity from it and feeds that screen's result back.
 */
package com.dalladex.womensareeeditor;

import static com.dalladex.womensareeeditor.TestViews.SECOND_DOWN;
import static com.dalladex.womensareeeditor.TestViews.click;
import static com.dalladex.womensareeeditor.TestViews.fingers;
import static com.dalladex.womensareeeditor.TestViews.shown;
import static com.dalladex.womensareeeditor.TestViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** ImageEdit's sticker round trip, and StickerActivity's grids and sticker tools. */
@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {

    /**
     * The grey every test photo is filled with; a pixel still equal to it proves that no sticker
     * was drawn there.
     */
    private static final int PHOTO = Color.rgb(128, 128, 128);
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * getDir creates the folder when it is missing; extras that come back from the screens are
     * compared with its absolute path.
     */
    private final File dir = context.getDir("SareePhotoEditor", Context.MODE_PRIVATE);

    /**
     * Opens the activity as its caller does: a grey 100 x 100 photo saved where ChooseOption saves
     * it (shown 320 x 320 here), its folder in the given extra.
     */
    private <T extends Activity> T open(Class<T> type, String extra) throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "temp_img_gallery.png"))) {
            // PNG is lossless and ignores the quality value, so the file decodes back to exactly
            // PHOTO, which the exact-colour asserts rely on.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The extra's key depends on the screen: the tests open ImageEdit with "image_Uri" and
        // StickerActivity with "zoomToSticker".
        Intent intent = new Intent(context, type).putExtra(extra, dir.getAbsolutePath());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // setup() has taken the activity through create, start and resume and made it visible.
        // This idle runs what was posted meanwhile, such as the stub ad loads, which post their
        // callbacks to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the work handed to a worker thread has come back. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 20 ms, about 4 s of real time, before the test fails.
        for (int i = 0; i < 200; i++) {
            // Sleeping gives the other thread real time to finish; idling then runs what it posted
            // back, and only after that is done checked.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        fail("timed out");
    }

    /** A touch at (x, y) in the view, sent through its window as a finger's would be. */
    private static void touchThroughWindow(View view, int action, float x, float y) {
        // Window coordinates are the view's offset plus (x, y), so the root hit-tests the event
        // like a real touch and hands it to whatever view is on top there, not necessarily this
        // one.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        TestViews.touch(view.getRootView(), action, at[0] + x, at[1] + y);
    }

    private static void tap(View view, float x, float y) {
        touchThroughWindow(view, MotionEvent.ACTION_DOWN, x, y);
        touchThroughWindow(view, MotionEvent.ACTION_UP, x, y);
        // Advancing the clock 200 ms lets the click a view posts on ACTION_UP, and other delayed
        // work, run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    // The first hair sticker's colour. A new sticker is drawn at scale 0.4 from (209, 54), so the
    // middle of the 96 px sticker is at (228, 73).
    private final int hairColour = BitmapFactory.decodeResource(context.getResources(), R.drawable.hair_1).getPixel(48, 48);
    /**
     * 0.4 × 48 = 19.2, so the middle is 209 + 19.2 and 54 + 19.2, taken down to whole pixels.
     */
    private static final int STICKER_X = 228, STICKER_Y = 73;

    @Test
    public void stickerButtonOpensStickersAndTheSavedResultIsReloaded() throws Exception {
        // Committed synchronously before ImageEdit is built, so the value is in place by its
        // onCreate.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("TempValue", "Saree").commit();
        ImageEdit edit = open(ImageEdit.class, "image_Uri");
        // Kept by reference: the cancelled result below must leave this very bitmap shown, not a
        // reload of it.
        Bitmap before = shown(edit, R.id.imgView1);

        click(edit, R.id.stickerButton);
        ShadowActivity shadowEdit = shadowOf(edit);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // The request goes into a one-element array because a lambda can only capture effectively
        // final locals. getNextStartedActivityForResult removes what it returns, so the first
        // non-null one must be kept.
        waitFor(() -> (request[0] = shadowEdit.getNextStartedActivityForResult()) != null);
        assertEquals(StickerActivity.class.getName(), request[0].intent.getComponent().getClassName());
        // The folder travels on under StickerActivity's own key.
        assertEquals(dir.getAbsolutePath(), request[0].intent.getStringExtra("zoomToSticker"));

        // Built from the captured intent itself, so StickerActivity gets exactly the extras
        // ImageEdit sent.
        StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class, request[0].intent).setup().get();
        click(stickers, R.id.hairButton);
        ((GridView) stickers.findViewById(R.id.hairGridView)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        click(stickers, R.id.saveButton);
        // Saving finishes the screen only after handed-off work comes back, hence the wait on
        // isFinishing.
        waitFor(stickers::isFinishing);
        // The code is 10, not RESULT_OK; the cancelled result below checks that a different code
        // leaves the photo alone.
        assertEquals(10, shadowOf(stickers).getResultCode());
        Intent result = shadowOf(stickers).getResultIntent();
        // The returned "tempuri" extra again holds the folder path.
        assertEquals(dir.getAbsolutePath(), result.getStringExtra("tempuri"));

        // Any other result (back from StickerActivity gives none) leaves the photo as it was.
        shadowEdit.receiveResult(request[0].intent, Activity.RESULT_CANCELED, null);
        assertSame(before, shown(edit, R.id.imgView1));
        shadowEdit.receiveResult(request[0].intent, 10, result);
        Bitmap reloaded = shown(edit, R.id.imgView1);
        // The reloaded picture is 320 px wide, the size sticker coordinates are measured in, so
        // STICKER_X and STICKER_Y index it directly.
        assertEquals(320, reloaded.getWidth());
        assertEquals(hairColour, reloaded.getPixel(STICKER_X, STICKER_Y));
        // (20, 20) lies far from the sticker drawn at (209, 54), so it must still be grey.
        assertEquals(PHOTO, reloaded.getPixel(20, 20));
    }

    @Test
    public void eachCategoryOpensItsGridWithAllItsStickers() throws Exception {
        StickerActivity activity = open(StickerActivity.class, "zoomToSticker");
        // Each row: the category button, its grid and the number of stickers it must offer.
        int[][] categories = {
                {R.id.hairButton, R.id.hairGridView, 30},
                {R.id.ornamentButton, R.id.ornamentGridView, 42},
                {R.id.lipsButton, R.id.lipsGridView, 21},
                {R.id.glassButton, R.id.glassGridView, 30},
                {R.id.eyesButton, R.id.eyesGridView, 24},
                {R.id.eyesbrowButton, R.id.eyesbrowGridView, 21},
                {R.id.cheekButton, R.id.cheeksGridView, 12}};
        // Holds the grids; visible while any grid is open, hidden when a grid is closed by its own
        // button.
        View top = activity.findViewById(R.id.topMostLayout);
        GridView previous = null;
        for (int[] category : categories) {
            GridView grid = activity.findViewById(category[1]);
            // Opens the next category; the previous grid, already closed by its pick, must stay
            // hidden.
            activity.findViewById(category[0]).performClick();
            assertEquals(View.VISIBLE, grid.getVisibility());
            assertEquals(View.VISIBLE, top.getVisibility());
            if (previous != null) {
                assertEquals(View.INVISIBLE, previous.getVisibility());
            }
            int count = grid.getAdapter().getCount();
            assertEquals(category[2], count);
            // The last thumbnail and the last sticker both exist.
            View cell = grid.getAdapter().getView(count - 1, null, grid);
            assertNotNull(((ImageView) cell.findViewById(R.id.imageView1)).getDrawable());
            // No view is passed (null), so picking must work from the position alone; the grid
            // closes after a pick.
            grid.performItemClick(null, count - 1, count - 1);
            assertNotNull(shown(activity, R.id.stickerImageView));
            assertEquals(View.INVISIBLE, grid.getVisibility());
            previous = grid;
        }
        // A category's own button closes its open grid.
        click(activity, R.id.lipsButton);
        // The first click opened the lips grid; this second one closes it, and the top layout with
        // it.
        click(activity, R.id.lipsButton);
        assertEquals(View.INVISIBLE, shows(activity, R.id.lipsGridView));
        assertEquals(View.INVISIBLE, top.getVisibility());
    }

    @Test
    public void startHandsTheInterstitialItLoadsToTheOtherScreens() throws Exception {
        // Cleared first, so a non-null value afterwards can only come from this start. The stub
        // load's callback is posted to the main looper and runs in open's idle.
        MyApplicationClass.interstitialAd_admob = null;
        open(StickerActivity.class, "zoomToSticker");
        assertNotNull(MyApplicationClass.interstitialAd_admob);
    }

    @Test
    public void pinchOutsideTheStickerZoomsThePhoto() throws Exception {
        StickerActivity activity = open(StickerActivity.class, "zoomToSticker");
        // Two fingers on the bar above the photo, which no view takes, spread from 300 to 450 px.
        View window = activity.getWindow().getDecorView();
        int[] bar = new int[2];
        activity.findViewById(R.id.bannerAd3).getLocationInWindow(bar);
        float y = bar[1] + 10;
        fingers(window, MotionEvent.ACTION_DOWN, 60, y);
        // SECOND_DOWN carries pointer index 1: the second finger lands at 260, 200 px from the
        // first.
        fingers(window, SECOND_DOWN, 60, y, 260, y);
        // After this move the fingers are 300 px apart and after the next 450 px. The expected
        // scale is therefore 450 / 300 = 1.5, and the 200 px spacing at landing must not count.
        fingers(window, MotionEvent.ACTION_MOVE, 10, y, 310, y);
        fingers(window, MotionEvent.ACTION_MOVE, -65, y, 385, y);
        float[] m = new float[9];
        ((ImageView) activity.findViewById(R.id.bottom)).getImageMatrix().getValues(m);
        // MSCALE_X of the photo view's image matrix; 0.01 allows for float rounding.
        assertEquals(1.5, m[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void pickDoneRotateFadeFlipCancelAndReset() throws Exception {
        StickerActivity activity = open(StickerActivity.class, "zoomToSticker");
        GridView hair = activity.findViewById(R.id.hairGridView);
        ImageView sticker = activity.findViewById(R.id.stickerImageView);
        click(activity, R.id.hairButton);
        hair.performItemClick(null, 0, 0);
        // Picking shows the drawable itself, pixel-equal to a fresh decode of hair_1.
        assertTrue(shown(activity, R.id.stickerImageView)
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.hair_1)));
        // While a sticker is being placed, its tool bar replaces the main button row.
        assertEquals(View.VISIBLE, shows(activity, R.id.setStickerLayout));
        assertEquals(View.INVISIBLE, shows(activity, R.id.buttonLayout1));

        // Done merges the sticker into the picture and clears it.
        shadowOf(Looper.getMainLooper()).idle();
        // Done bakes the sticker into the photo view's bitmap; the checks use the spot the
        // round-trip test checks in the saved result.
        click(activity, R.id.DoneButton);
        Bitmap merged = shown(activity, R.id.bottom);
        assertEquals(hairColour, merged.getPixel(STICKER_X, STICKER_Y));
        assertEquals(PHOTO, merged.getPixel(20, 20));
        assertNull(shown(activity, R.id.stickerImageView));
        assertEquals(View.VISIBLE, shows(activity, R.id.buttonLayout1));

        // The second sticker is picked, dragged and turned with touches sent through the window,
        // so nothing may cover the photo, the sticker or the bars once the grid has closed.
        tap(activity.findViewById(R.id.hairButton), 16, 16);
        // getChildAt indexes the cells the grid has on screen; with the grid at its top, child 2
        // is the third sticker, hair_3.
        tap(hair.getChildAt(2), 20, 20);
        Bitmap picked = shown(activity, R.id.stickerImageView);
        assertTrue(picked.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.hair_3)));
        int[] photoAt = new int[2];
        activity.findViewById(R.id.bottom).getLocationInWindow(photoAt);
        // The whole window is drawn, and the photo's pixel 20 px in from its corner must still be
        // grey, so no leftover grid or layer covers it.
        assertEquals(PHOTO, TestViews.render(sticker.getRootView()).getPixel(photoAt[0] + 20, photoAt[1] + 20));

        float[] m = new float[9];
        // Presses at the new sticker's middle; the matrix is read after the down, so only the
        // moves count.
        touchThroughWindow(sticker, MotionEvent.ACTION_DOWN, STICKER_X, STICKER_Y);
        sticker.getImageMatrix().getValues(m);
        float x = m[Matrix.MTRANS_X], y = m[Matrix.MTRANS_Y];
        touchThroughWindow(sticker, MotionEvent.ACTION_MOVE, STICKER_X + 15, STICKER_Y + 10);
        touchThroughWindow(sticker, MotionEvent.ACTION_MOVE, STICKER_X + 30, STICKER_Y + 20);
        touchThroughWindow(sticker, MotionEvent.ACTION_UP, STICKER_X + 30, STICKER_Y + 20);
        sticker.getImageMatrix().getValues(m);
        // Two moves of (15, 10) add up to (30, 20), and the translation must follow the finger
        // exactly.
        assertEquals(x + 30, m[Matrix.MTRANS_X], 0.01);
        assertEquals(y + 20, m[Matrix.MTRANS_Y], 0.01);

        // The Rotate bar turns the sticker about its own middle, which stays where the drag left
        // it, at each angle (within 3 px: a touch leaves the sticker turned by 1 degree about
        // another point).
        float[] middle = {picked.getWidth() / 2f, picked.getHeight() / 2f};
        // turned keeps the middle in bitmap coordinates, while middle is mapped once to where the
        // dragged sticker shows it.
        float[] turned = middle.clone();
        sticker.getImageMatrix().mapPoints(middle);
        SeekBar rotate = activity.findViewById(R.id.seekbar_rotate);
        // Taps at a quarter and at three quarters of the bar's width give two different angles.
        for (float at : new float[]{1 / 4f, 3 / 4f}) {
            tap(rotate, rotate.getWidth() * at, rotate.getHeight() / 2f);
            assertTrue(rotate.getProgress() > 0);
            sticker.getImageMatrix().getValues(m);
            // For scale s turned by θ, the matrix holds s·cos θ in MSCALE_X and s·sin θ in
            // MSKEW_Y, so atan2 recovers θ between -180 and 180 degrees.
            double angle = Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X]));
            // Adding 360 and taking the remainder maps that to 0..360 (-90 becomes 270), so the
            // bar's progress reads directly as the angle.
            assertEquals(rotate.getProgress(), (angle + 360) % 360, 0.01);
            // hypot of the two gives s back, which must stay 0.4: turning does not change size.
            assertEquals(0.4, Math.hypot(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y]), 0.001);
            float[] now = turned.clone();
            sticker.getImageMatrix().mapPoints(now);
            assertEquals(middle[0], now[0], 3);
            assertEquals(middle[1], now[1], 3);
        }

        SeekBar fade = activity.findViewById(R.id.FadeSeekBar);
        tap(fade, fade.getWidth() / 4f, fade.getHeight() / 2f);
        assertTrue(fade.getProgress() < 255);
        // Progress maps to alpha as progress / 2 + 125 in integer maths; 64 gives 32 + 125 = 157,
        // and 255 gives 127 + 125 = 252.
        assertEquals(fade.getProgress() / 2 + 125, sticker.getImageAlpha());

        // Flip shows a mirrored copy, flipping again the picked sticker itself. (The placeholder
        // art is mirror-symmetric, so the copy has the same pixels.)
        click(activity, R.id.flipButton);
        // Flipping makes a new bitmap rather than changing the picked one.
        assertNotSame(picked, shown(activity, R.id.stickerImageView));
        Matrix flip = new Matrix();
        flip.preScale(-1, 1);
        // preScale(-1, 1) mirrors left to right; createBitmap applies that matrix with filtering
        // on.
        Bitmap mirror = Bitmap.createBitmap(picked, 0, 0, picked.getWidth(), picked.getHeight(), flip, true);
        assertTrue(shown(activity, R.id.stickerImageView).sameAs(mirror));
        click(activity, R.id.flipButton);
        // The second flip shows the picked bitmap object again, not a mirror of the mirror.
        assertSame(picked, shown(activity, R.id.stickerImageView));

        // Cancel drops the sticker without merging it and restores the fade.
        click(activity, R.id.cancelButton);
        assertNull(shown(activity, R.id.stickerImageView));
        // 252 is the alpha of a full fade bar: 255 / 2 + 125 in integer maths.
        assertEquals(252, sticker.getImageAlpha());
        assertEquals(View.INVISIBLE, shows(activity, R.id.setStickerLayout));
        // The photo view keeps the very bitmap Done produced.
        assertSame(merged, shown(activity, R.id.bottom));

        // Reset asks first; No keeps the merged sticker, Yes goes back to the photo as loaded.
        View ask = activity.findViewById(R.id.ResetDialogBoxLayout);
        click(activity, R.id.reset);
        assertEquals(View.VISIBLE, ask.getVisibility());
        click(activity, R.id.resetno);
        assertEquals(View.INVISIBLE, ask.getVisibility());
        assertSame(merged, shown(activity, R.id.bottom));
        click(activity, R.id.reset);
        click(activity, R.id.resetyes);
        // Yes brings back the photo as loaded, so the spot where the first sticker was merged is
        // grey again.
        assertEquals(PHOTO, shown(activity, R.id.bottom).getPixel(STICKER_X, STICKER_Y));
    }

    @Test
    public void backClosesTheGridThenTheStickerThenAsksAndLeavesWithoutResult() throws Exception {
        StickerActivity activity = open(StickerActivity.class, "zoomToSticker");
        click(activity, R.id.glassButton);
        // The first back closes the open grid and its top layout without leaving.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, shows(activity, R.id.glassGridView));
        assertEquals(View.INVISIBLE, shows(activity, R.id.topMostLayout));

        click(activity, R.id.glassButton);
        ((GridView) activity.findViewById(R.id.glassGridView)).performItemClick(null, 0, 0);
        // The second back drops the picked sticker and hides its tool bar.
        activity.onBackPressed();
        assertNull(shown(activity, R.id.stickerImageView));
        assertEquals(View.INVISIBLE, shows(activity, R.id.setStickerLayout));

        View ask = activity.findViewById(R.id.DialogBoxLayout);
        // With nothing open, back asks before leaving.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, ask.getVisibility());
        click(activity, R.id.no);
        assertEquals(View.INVISIBLE, ask.getVisibility());
        // No hid the question; asking again and answering Yes leaves.
        activity.onBackPressed();
        click(activity, R.id.yes);
        assertTrue(activity.isFinishing());
        // No result was set, so the code is Activity's default, RESULT_CANCELED; the round-trip
        // test shows ImageEdit keeps its photo on it.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
