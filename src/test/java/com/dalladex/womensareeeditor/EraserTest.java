/*
 * Robolectric tests for Eraser1. One test reaches it through ImageEdit's Done to check the
 * hand-off and the back dialog; the others build it directly from a synthetic photo and garment
 * saved under the file names that Done leaves. Touch helpers turn photo pixel coordinates into
 * view coordinates with the centre-fit mapping and add the finger offset Eraser1 uses. Pixels are
 * read back by rendering the view, so every pixel assertion is in photo coordinates. DrawingView's
 * undo and redo lists are static and are emptied before each test, so history never carries over,
 * and waitForNext polls because Done saves on a worker thread.
 */
package com.dalladex.womensareeeditor;

import static com.dalladex.womensareeeditor.TestViews.fill;
import static com.dalladex.womensareeeditor.TestViews.render;
import static com.dalladex.womensareeeditor.TestViews.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

/** ImageEdit's Done, then Eraser1's tools, Done and back. */
@RunWith(RobolectricTestRunner.class)
public class EraserTest {

    // The photo layer: a plain background, a band 20 levels brighter (inside auto-erase's
    // threshold), a band 21 levels brighter (beyond it), and a red figure enclosing a patch of
    // background that is not connected to the rest.
    static final int BG = Color.rgb(200, 200, 200), NEAR = Color.rgb(220, 220, 220),
            FAR = Color.rgb(221, 221, 221), RED = Color.rgb(200, 30, 30), GARMENT = Color.rgb(30, 60, 200);

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp before every test; all files the screens exchange live in this one folder.
     */
    private File dir;

    @Before
    public void setUp() {
        // getDir creates the folder when absent, so saving into it works on a fresh sandbox.
        dir = app.getDir("SareePhotoEditor", Context.MODE_PRIVATE);
        // These lists are static and outlive any single Eraser1, so a stroke left over from
        // another test would change what undo and redo do here.
        DrawingView.UndoArray.clear();
        DrawingView.RedoArray.clear();
    }

    @Test
    public void imageEditDoneOpensEraserWithBothLayers_backAsksThenSetsResult95() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(20, 160, 60));
        // A single flat colour lets the render be searched for exact matches later.
        save(photo, "temp_img_gallery.png");   // what ChooseOption leaves for ImageEdit
        // Saree makes ImageEdit put saree_1 over the photo, which the garment check below samples.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("TempValue", "Saree").commit();
        Activity edit = Robolectric.buildActivity(ImageEdit.class,
                new Intent(app, ImageEdit.class).putExtra("image_Uri", dir.getAbsolutePath())).setup().get();
        // Runs the work ImageEdit posted while loading, so Done acts on a ready screen.
        idle();
        edit.findViewById(R.id.done).performClick();
        // ImageEdit's Done also saves on a worker thread, hence the polling helper.
        Intent next = waitForNext(edit);
        assertEquals(Eraser1.class.getName(), next.getComponent().getClassName());
        assertEquals(dir.getAbsolutePath(), next.getStringExtra("zoom"));
        // Both extras carry the folder; Eraser1 reads temp_img_zoom.png and temp_img_suit.png from
        // it.
        assertEquals(dir.getAbsolutePath(), next.getStringExtra("lipsButton"));

        Eraser1 eraser = Robolectric.buildActivity(Eraser1.class, next).setup().get();
        idle();
        // Both layers are on screen: the photo in the eraser view, the garment over it.
        Bitmap suit = load("temp_img_suit.png");
        ImageView suitImage = eraser.findViewById(R.id.suit_image);
        Bitmap shownSuit = ((BitmapDrawable) suitImage.getDrawable()).getBitmap();
        assertEquals(suit.getWidth(), shownSuit.getWidth());
        Bitmap saree = BitmapFactory.decodeResource(app.getResources(), R.drawable.saree_1);
        // The centre pixel of saree_1 is taken as a garment colour that must appear unchanged in
        // the render.
        int garment = saree.getPixel(saree.getWidth() / 2, saree.getHeight() / 2);
        Bitmap screen = render(eraser.findViewById(R.id.rlayout));
        // More than 100 exact matches show a layer is really drawn, not just a stray pixel.
        assertTrue("photo shown", count(screen, Color.rgb(20, 160, 60)) > 100);
        assertTrue("garment shown", count(screen, garment) > 100);

        // Back asks; No keeps the screen; Yes leaves with result 95.
        View dialog = eraser.findViewById(R.id.DialogBoxLayout);
        // Back shows the confirmation layout instead of finishing.
        eraser.onBackPressed();
        assertEquals(View.VISIBLE, dialog.getVisibility());
        assertFalse(eraser.isFinishing());
        eraser.findViewById(R.id.no).performClick();
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        assertFalse(eraser.isFinishing());
        eraser.onBackPressed();
        eraser.findViewById(R.id.yes).performClick();
        assertTrue(eraser.isFinishing());
        // 95 is the result code the caller of Eraser1 receives.
        assertEquals(95, Shadows.shadowOf(eraser).getResultCode());
    }

    @Test
    public void eraseRepairUndoRedoChangeThePixels() throws Exception {
        Eraser1 eraser = startEraser();
        DrawingView view = drawingView(eraser);
        // Through Eraser1's own seek bars: offset 0 + 70 = 70 px, smoothness 0 + 2 (a hard edge).
        ((SeekBar) eraser.findViewById(R.id.seek_offset)).setProgress(0);
        ((SeekBar) eraser.findViewById(R.id.seek_smoothness)).setProgress(0);

        eraser.findViewById(R.id.eraser).performClick();
        // With a 70 px offset the finger sits under row 15 at about row 37, which is why that
        // pixel inside the figure must stay red.
        drag(view, 15, 35, 15, 70);   // erase along row 15 of the red figure
        assertEquals(0, alpha(view, 25, 15));
        assertEquals(0, alpha(view, 32, 15));
        assertEquals("the finger's own place is not erased", RED, pixel(view, 25, 37));
        assertEquals("rows beside the brush stay", RED, pixel(view, 25, 32));

        eraser.findViewById(R.id.repair).performClick();
        // The repair stops at x 22, so x 32 shows that only the dragged span is restored.
        drag(view, 15, 22, 15, 70);   // repair the left part only
        assertEquals(RED, pixel(view, 17, 15));
        assertEquals(0, alpha(view, 32, 15));

        // Undo and redo work as stacks, so the last stroke is undone first.
        eraser.findViewById(R.id.undo).performClick();   // undoes the repair first
        assertEquals(0, alpha(view, 17, 15));
        assertEquals(0, alpha(view, 32, 15));
        eraser.findViewById(R.id.undo).performClick();   // then the erase
        assertEquals(RED, pixel(view, 17, 15));
        assertEquals(RED, pixel(view, 32, 15));
        eraser.findViewById(R.id.redo).performClick();   // redo puts back the erase, not the repair
        assertEquals(0, alpha(view, 17, 15));
        assertEquals(0, alpha(view, 32, 15));

        eraser.findViewById(R.id.eraser).performClick();
        // Row 60 runs from the FAR band into the NEAR band; x 75 and x 85 let the test tell this
        // stroke apart from the older ones.
        drag(view, 60, 90, 60, 70);   // a new action drops the repair left to redo
        assertEquals(0, alpha(view, 75, 60));
        // The new stroke emptied the redo list, so this redo does nothing and x 17 stays erased
        // instead of being repaired.
        eraser.findViewById(R.id.redo).performClick();
        assertEquals(0, alpha(view, 17, 15));
        // Undo removes only the newest stroke: the FAR band returns, while the first erase on row
        // 15 remains.
        eraser.findViewById(R.id.undo).performClick();
        assertEquals(FAR, pixel(view, 85, 60));
        assertEquals(0, alpha(view, 17, 15));
    }

    @Test
    public void autoEraseClearsConnectedRegionWithinThreshold_doneSavesPngForImageEdit2() throws Exception {
        Eraser1 eraser = startEraser();
        DrawingView view = drawingView(eraser);
        eraser.findViewById(R.id.auto_eraser).performClick();
        // A tap on the plain background, aimed 170 px (the starting offset) below it.
        float[] target = toScreen(view, 5, 50);
        touch(view, MotionEvent.ACTION_DOWN, target[0], target[1] + 170);
        touch(view, MotionEvent.ACTION_UP, target[0], target[1] + 170);
        // The tap and a far corner of the plain background are both cleared, so the fill spreads
        // through the whole connected area.
        assertEquals(0, alpha(view, 5, 50));
        assertEquals(0, alpha(view, 5, 95));
        assertEquals("20 levels off: cleared", 0, alpha(view, 70, 50));
        // FAR differs from its NEAR neighbour by one level, so keeping it shows the comparison is
        // against the tapped colour, not the neighbouring pixel.
        assertEquals("21 levels off: kept", FAR, pixel(view, 90, 50));
        // The inner patch matches BG exactly but is walled off by red, so the fill follows
        // connectivity rather than colour alone.
        assertEquals("same colour, not connected: kept", BG, pixel(view, 25, 25));
        assertEquals(RED, pixel(view, 15, 15));

        eraser.findViewById(R.id.done_eraser).performClick();
        Intent next = waitForNext(eraser);
        assertEquals(ImageEdit2.class.getName(), next.getComponent().getClassName());
        assertEquals(dir.getAbsolutePath(), next.getStringExtra("Erase_image"));
        // Done writes temp_img.png into the same folder that the Erase_image extra names.
        Bitmap png = load("temp_img.png");
        // The file is saved at the view's size, so at() maps photo coordinates onto it just as it
        // does on the screen.
        assertEquals(view.getWidth(), png.getWidth());
        assertEquals("transparent where erased", 0, Color.alpha(at(png, view, 5, 50)));
        assertEquals(FAR, at(png, view, 90, 50));
        // The garment block was drawn at x 0 to 20 and y 70 to 100 of the suit layer, so (10, 85)
        // falls inside it.
        assertEquals("garment kept over the erased photo", GARMENT, at(png, view, 10, 85));
        assertTrue(eraser.isFinishing());
    }

    // Eraser1 with the files and extras ImageEdit's Done gives: the photo and garment layers.
    private Eraser1 startEraser() throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(BG);
        // The bands cover columns 60 to 80 and 80 to 100; the red square with its BG hole sits at
        // 10 to 40.
        fill(photo, 60, 0, 80, 100, NEAR);
        fill(photo, 80, 0, 100, 100, FAR);
        fill(photo, 10, 10, 40, 40, RED);
        fill(photo, 20, 20, 30, 30, BG);
        save(photo, "temp_img_zoom.png");
        Bitmap suit = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The rest of the suit layer stays transparent, so the photo shows through everywhere but
        // the garment block.
        fill(suit, 0, 70, 20, 100, GARMENT);
        save(suit, "temp_img_suit.png");
        Intent intent = new Intent(app, Eraser1.class)
                .putExtra("zoom", dir.getAbsolutePath()).putExtra("lipsButton", dir.getAbsolutePath());
        // Both extras name the folder, matching what ImageEdit's Done passes.
        Eraser1 eraser = Robolectric.buildActivity(Eraser1.class, intent).setup().get();
        // Lets Eraser1 finish loading its layers before any touch or render.
        idle();
        return eraser;
    }

    private static DrawingView drawingView(Eraser1 eraser) {
        // The cast depends on the DrawingView being the first child of rootLayout.
        return (DrawingView) ((RelativeLayout) eraser.findViewById(R.id.rootLayout)).getChildAt(0);
    }

    private void save(Bitmap bitmap, String name) throws Exception {
        // PNG is lossless, so the exact colours the assertions compare survive the round trip.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Bitmap load(String name) throws Exception {
        try (FileInputStream in = new FileInputStream(new File(dir, name))) {
            return BitmapFactory.decodeStream(in);
        }
    }

    // The centre of photo pixel (x, y) on the screen: the view fits the 100x100 photo centred.
    private static float[] toScreen(View view, int x, int y) {
        Matrix m = new Matrix();
        // CENTER scales uniformly by the smaller ratio and centres the result; for a 320 x 470
        // view the scale is 3.2 and the photo starts 75 px down, so pixel (5, 50) maps to (17.6,
        // 236.6).
        m.setRectToRect(new RectF(0, 0, 100, 100), new RectF(0, 0, view.getWidth(), view.getHeight()),
                Matrix.ScaleToFit.CENTER);
        // Aiming at the pixel's centre keeps the later truncation inside the same pixel.
        float[] p = {x + 0.5f, y + 0.5f};
        m.mapPoints(p);
        return p;
    }

    // A drag along photo row y from x1 to x2 with the finger offset px below it.
    private static void drag(View view, int x1, int x2, int y, int offset) {
        float[] a = toScreen(view, x1, y), b = toScreen(view, x2, y);
        touch(view, MotionEvent.ACTION_DOWN, a[0], a[1] + offset);
        // Four evenly spaced moves keep the row fixed and end exactly at the target, so the UP
        // event repeats the last point.
        for (int i = 1; i <= 4; i++) {
            touch(view, MotionEvent.ACTION_MOVE, a[0] + (b[0] - a[0]) * i / 4, a[1] + offset);
        }
        touch(view, MotionEvent.ACTION_UP, b[0], b[1] + offset);
    }

    private static int at(Bitmap screen, View view, int x, int y) {
        float[] p = toScreen(view, x, y);
        return screen.getPixel((int) p[0], (int) p[1]);
    }

    private static int pixel(View view, int x, int y) {
        // Renders a fresh snapshot on every call, so each read sees the state after the latest
        // action.
        return at(render(view), view, x, y);
    }

    private static int alpha(View view, int x, int y) {
        return Color.alpha(pixel(view, x, y));
    }

    private static int count(Bitmap b, int color) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                // Only exact colour matches count, so blended edge pixels are ignored.
                n += b.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    private static void idle() {
        // Runs every task already queued on the main looper without moving the clock forward.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    // Done saves on a worker thread and starts the next screen from the main looper.
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        // Each round advances the looper clock by 100 ms to run posted work, then sleeps 50 ms of
        // real time so the worker can finish; after 100 rounds the test fails.
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }
}
