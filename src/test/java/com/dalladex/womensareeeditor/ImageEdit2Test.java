/*
 * Robolectric tests for ImageEdit2. Each one starts from the same synthetic cut-out saved as
 * temp_img.png and passed as Eraser1's Done passes it, then covers stickers, backgrounds including
 * the gallery and crop path, the twenty effect buttons with one-finger panning, and Save into
 * ShareImage. Pixel checks rely on the cut-out's known patches: a grey 100 square and a white
 * square at fixed coordinates. Posted or delayed work is run by advancing the main looper's clock;
 * for Save, which writes on another thread, the test also sleeps between polls. Ids built from
 * names such as back1 or effectimage1 are looked up at run time.
 */
package com.dalladex.womensareeeditor;

import static com.dalladex.womensareeeditor.TestViews.fill;
import static com.dalladex.womensareeeditor.TestViews.render;
import static com.dalladex.womensareeeditor.TestViews.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/** ImageEdit2 opened with what Eraser1's Done gives, then Save into ShareImage. */
@RunWith(RobolectricTestRunner.class)
public class ImageEdit2Test {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void stickersAddUpToTenAndDelete() {
        ImageEdit2 edit = start();
        RelativeLayout imageLayout = edit.findViewById(R.id.imageLayout);
        // New stickers are appended after the existing children, so they are found from this index
        // on.
        int views = imageLayout.getChildCount();
        // Grid positions are zero-based, so position 4 is cell 5.
        pickSticker(edit, 4);
        View sticker = imageLayout.getChildAt(views);
        assertTrue(sticker instanceof StickerView1);
        Bitmap five = BitmapFactory.decodeResource(app.getResources(), R.drawable.sticker_5);
        // The new sticker is expected centred in the layout, so the layout's centre pixel must
        // match a pixel inside sticker_5.
        assertEquals("cell 5 adds sticker_5", five.getPixel(48, 48),
                render(imageLayout).getPixel(imageLayout.getWidth() / 2, imageLayout.getHeight() / 2));
        // Nine more picks bring the total to ten, the limit.
        for (int i = 0; i < 9; i++) {
            pickSticker(edit, i);
        }
        assertEquals(views + 10, imageLayout.getChildCount());
        // An eleventh pick is refused with a toast and adds no child.
        pickSticker(edit, 0);
        assertEquals("Please remove some stickers to add new ones!", ShadowToast.getTextOfLatestToast());
        assertEquals(views + 10, imageLayout.getChildCount());

        // Opening the grid ended editing: a tap selects the top sticker, then its delete control
        // (top left corner) removes it.
        View last = imageLayout.getChildAt(views + 9);
        // The sticker is expected to be a centred square a third of the shorter side, so its top
        // left corner is at ((w - side) / 2, (h - side) / 2); for a 320 x 400 layout that is side
        // 106 and corner (107, 147).
        int w = imageLayout.getWidth(), h = imageLayout.getHeight(), side = Math.min(w, h) / 3;
        // Both new stickers overlap at the centre, and the tap is expected to select the topmost
        // one, which was added last.
        touch(imageLayout, MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
        touch(imageLayout, MotionEvent.ACTION_UP, w / 2f, h / 2f);
        touch(imageLayout, MotionEvent.ACTION_DOWN, (w - side) / 2f, (h - side) / 2f);
        touch(imageLayout, MotionEvent.ACTION_UP, (w - side) / 2f, (h - side) / 2f);
        // Exactly one child was removed, and indexOfChild returns -1 for the view that was last
        // added.
        assertEquals(views + 9, imageLayout.getChildCount());
        assertEquals(-1, imageLayout.indexOfChild(last));
        pickSticker(edit, 0);   // room for one again
        assertEquals(views + 10, imageLayout.getChildCount());
    }

    @Test
    public void backgroundsBuiltInAndFromGalleryThroughCrop() throws Exception {
        ImageEdit2 edit = start();
        ImageView backdrop = edit.findViewById(R.id.imgView4);
        edit.findViewById(R.id.background).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.back_imgScroolView).getVisibility());
        // Buttons back1 to back20 pair with drawables bg_1 to bg_20 by number.
        for (int i = 1; i <= 20; i++) {
            edit.findViewById(id("back" + i)).performClick();
            Bitmap expected = BitmapFactory.decodeResource(app.getResources(), id("bg_" + i, "drawable"));
            // sameAs compares dimensions and pixels, not object identity.
            assertTrue("back" + i, ((BitmapDrawable) backdrop.getDrawable()).getBitmap().sameAs(expected));
        }

        // Gallery: a landscape picture, red on the left and blue on the right.
        Bitmap picked = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.BLUE);
        fill(picked, 0, 0, 100, 100, Color.RED);
        Uri uri = Uri.parse("content://gallery/images/1");
        // The shadow resolver serves these PNG bytes when the activity opens this content Uri.
        Shadows.shadowOf(edit.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png(picked)));
        edit.findViewById(R.id.back_gallery).performClick();
        Intent pick = Shadows.shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Answers the pick intent just recorded, which opens the crop panel.
        Shadows.shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        View cropPanel = edit.findViewById(R.id.Crop_Activity);
        assertEquals(View.VISIBLE, cropPanel.getVisibility());
        idleFor(300);
        // A clockwise quarter turn brings the red left half to the top, as the checks below
        // expect.
        edit.findViewById(R.id.rotate).performClick();
        edit.findViewById(R.id.done).performClick();
        idleFor(500);
        assertEquals(View.INVISIBLE, cropPanel.getVisibility());
        Bitmap shown = ((BitmapDrawable) backdrop.getDrawable()).getBitmap();
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        // For a 320 px wide screen the fitted height is 160, so after the turn the width is 160.
        int fitted = 100 * screen.widthPixels / 200;   // the picked height once fitted to the screen
        assertEquals("the turn makes the width the old height", fitted, shown.getWidth());
        // The crop window, fixed 300 ms after opening, has the screen's width : height less 120 dp.
        int windowHeight = (int) (screen.heightPixels - 120 * screen.density);
        // For example, a 320 x 470 screen at density 1 gives a 350 px window and a height of 160 x
        // 350 / 320 = 175.
        assertEquals(fitted * windowHeight / screen.widthPixels, shown.getHeight());
        assertEquals("left side now on top", Color.RED, shown.getPixel(shown.getWidth() / 2, 2));
        // Rows near the edge may blend, so the samples stay a few rows inside.
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() - 3));
    }

    @Test
    public void twentyEffectsEachFilterThePicture_andDragMovesIt() {
        ImageEdit2 edit = start();
        ImageView picture = edit.findViewById(R.id.imgView3);
        Bitmap source = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        int[] original = pixels(source);
        // The displayed bitmap may be a scaled copy of the 80-wide cut-out; this ratio turns
        // cut-out coordinates into its pixels.
        float scale = source.getWidth() / 80f;
        edit.findViewById(R.id.effect).performClick();
        // Indexed by effect number, so slot 0 is left unused.
        int[][] out = new int[21][];
        int[] grey = new int[21], white = new int[21];
        for (int i = 1; i <= 20; i++) {
            edit.findViewById(id("effectimage" + i)).performClick();
            Bitmap b = ((BitmapDrawable) picture.getDrawable()).getBitmap();
            out[i] = pixels(b);
            // Cut-out (25, 25) lies in the grey 100 patch and (45, 65) in the white patch.
            grey[i] = b.getPixel((int) (25 * scale), (int) (25 * scale));
            white[i] = b.getPixel((int) (45 * scale), (int) (65 * scale));
        }
        // The whole pixel array must match, so effect 1 leaves every pixel as it is.
        assertArrayEquals("effect 1 is the original", original, out[1]);
        for (int i = 2; i <= 20; i++) {
            // Every other effect changes at least one pixel, and each result differs from all the
            // others except the noted pair.
            assertFalse("effect " + i, Arrays.equals(original, out[i]));
            for (int j = i + 1; j <= 20; j++) {
                // 11 and 13 are given the same overlay in the code.
                assertTrue(i + " vs " + j, (i == 11 && j == 13) || !Arrays.equals(out[i], out[j]));
            }
        }
        // 100 + 30 = 130 shows that each effect starts from the original, so effects do not stack.
        assertEquals("brightness 30 on the original, not on effect 4", Color.rgb(130, 130, 130), grey[5]);
        // Tone curves: the knot at 100 maps to 159 (effect 16) and 200 (effect 19), 255 stays.
        assertEquals(Color.rgb(159, 159, 159), grey[16]);
        assertEquals(Color.rgb(200, 200, 200), grey[19]);
        // White stays white under both curves, so the curves keep 255 at 255.
        assertEquals(Color.WHITE, white[16]);
        assertEquals(Color.WHITE, white[19]);

        // A one-finger drag moves the picture by the drag; the focus stops at the left edge.
        Matrix before = new Matrix(picture.getImageMatrix());
        touch(picture, MotionEvent.ACTION_DOWN, 100, 100);
        touch(picture, MotionEvent.ACTION_MOVE, 130, 120);
        touch(picture, MotionEvent.ACTION_MOVE, 160, 140);
        touch(picture, MotionEvent.ACTION_UP, 160, 140);
        // The moves add up to 160 - 100 = 60 across and 140 - 100 = 40 down.
        assertEquals(60, trans(picture.getImageMatrix())[0] - trans(before)[0], 0.01);
        assertEquals(40, trans(picture.getImageMatrix())[1] - trans(before)[1], 0.01);
        touch(picture, MotionEvent.ACTION_DOWN, 100, 100);
        touch(picture, MotionEvent.ACTION_MOVE, -2000, 100);
        // A 2100 px pull to the left is held so that at most half the source width goes past the
        // left edge.
        assertEquals(-source.getWidth() / 2f, trans(picture.getImageMatrix())[0], 0.01);
    }

    @Test
    public void saveOpensShareImageWithThePicture_shareStartsChooser() throws Exception {
        ImageEdit2 edit = start();
        edit.findViewById(R.id.background).performClick();
        // back3 gives the saved picture a known backdrop for the corner pixel check.
        edit.findViewById(R.id.back3).performClick();
        // Robolectric has no media store: its resolver answers the first insert with id 1. Catch
        // what is written there.
        ShadowContentResolver resolver = Shadows.shadowOf(edit.getContentResolver());
        // The Uri Save is expected to pass to ShareImage: the image collection's Uri with id 1
        // appended.
        Uri uri = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        boolean[] closed = {false};
        // The override records the close in an array slot, because an anonymous class cannot
        // assign a local variable.
        ByteArrayOutputStream written = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        resolver.registerOutputStream(uri, written);

        edit.findViewById(R.id.save).performClick();
        Intent next = null;
        // Save writes on another thread, so each round sleeps in real time and then runs the
        // looper.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            idleFor(50);
            next = Shadows.shadowOf(edit).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(ShareImage.class.getName(), next.getComponent().getClassName());
        // The extra carries the Uri as a string.
        assertEquals(uri.toString(), next.getStringExtra("imageToShare_uri"));
        assertTrue("the picture's stream is closed", closed[0]);
        Bitmap saved = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size());
        RelativeLayout imageLayout = edit.findViewById(R.id.imageLayout);
        // The picture is saved at the image layout's size.
        assertEquals(imageLayout.getWidth(), saved.getWidth());
        Bitmap bg = BitmapFactory.decodeResource(app.getResources(), R.drawable.bg_3);
        // The corner of the saved picture must come from the bg_3 backdrop chosen above.
        assertEquals("backdrop saved", bg.getPixel(48, 64), saved.getPixel(2, 2));

        // Before Android 10 the picture goes to a folder of its own. Where it cannot be written
        // (here a file stands where the folder should be), Save says so and opens nothing.
        int sdk = Build.VERSION.SDK_INT;
        // The SDK level is lowered to reach the folder path and is restored in finally, so no
        // later test runs at the wrong level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            // createNewFile returns true only if the file did not exist, so a plain file now
            // blocks the folder Save would create.
            assertTrue(new File(Environment.getExternalStorageDirectory(), "WomenSareePhotoSuit").createNewFile());
            edit.findViewById(R.id.save).performClick();
            for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
                Thread.sleep(50);
                idleFor(50);
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        // The failed Save started nothing, so the only started ShareImage remains the one from the
        // first Save.
        assertNull(Shadows.shadowOf(edit).getNextStartedActivity());

        // ShareImage reads the same Uri, so it is given back the bytes the first Save wrote.
        resolver.registerInputStream(uri, new ByteArrayInputStream(written.toByteArray()));
        ShareImage share = Robolectric.buildActivity(ShareImage.class, next).setup().get();
        ImageView shown = share.findViewById(R.id.share_image_view);
        assertNotNull(shown.getDrawable());
        // ShareImage must show the very picture that was saved, here checked by width.
        assertEquals(saved.getWidth(), shown.getDrawable().getIntrinsicWidth());
        share.findViewById(R.id.share_button).performClick();
        Intent chooser = Shadows.shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which carries the PNG type and the saved Uri as its
        // stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // ImageEdit2 with what Eraser1's Done gives: the folder holding temp_img.png, an 80x100 cut-out
    // (transparent round a block of colours with a grey 100 patch and a white patch).
    private ImageEdit2 start() {
        Bitmap cut = Bitmap.createBitmap(80, 100, Bitmap.Config.ARGB_8888);
        for (int y = 10; y < 90; y++) {
            for (int x = 10; x < 70; x++) {
                // Each pixel of the block has its own colour, so every filter changes many pixels
                // and gives distinct outputs; everything outside x 10 to 70 and y 10 to 90 stays
                // transparent.
                cut.setPixel(x, y, Color.rgb(40 + 2 * x, 60 + y, 150 - x));
            }
        }
        fill(cut, 20, 20, 30, 30, Color.rgb(100, 100, 100));
        fill(cut, 40, 60, 50, 70, Color.WHITE);
        File dir = app.getDir("SareePhotoEditor", Context.MODE_PRIVATE);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "temp_img.png"))) {
            out.write(png(cut));
        } catch (Exception e) {
            // Wrapped so that callers such as the sticker test need not declare checked
            // exceptions.
            throw new AssertionError(e);
        }
        // As with Eraser1's Done, the extra names the folder and the file name is fixed.
        Intent intent = new Intent(app, ImageEdit2.class).putExtra("Erase_image", dir.getAbsolutePath());
        ImageEdit2 edit = Robolectric.buildActivity(ImageEdit2.class, intent).setup().get();
        // Runs only the tasks due now, such as layout work posted during setup.
        idleFor(0);
        return edit;
    }

    private static void pickSticker(ImageEdit2 edit, int position) {
        // The grid is reopened for every pick, and idling lays out its cells so getChildAt can
        // reach the cell at this position.
        edit.findViewById(R.id.sticker).performClick();
        idleFor(0);
        GridView grid = edit.findViewById(R.id.stickergridview1);
        grid.performItemClick(grid.getChildAt(position), position, position);
        idleFor(0);
    }

    private int id(String name) {
        return id(name, "id");
    }

    private int id(String name, String type) {
        // getIdentifier returns 0 for an unknown name, so a renamed id makes the following
        // findViewById return null.
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    private static byte[] png(Bitmap b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless; the quality argument has no effect on it.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        // The stride equals the width, so rows are packed one after another.
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    private static float[] trans(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        // Keeps only the translation, which is what a one-finger drag changes.
        return new float[]{v[Matrix.MTRANS_X], v[Matrix.MTRANS_Y]};
    }

    private static void idleFor(long ms) {
        // Moves the looper clock forward by ms and runs every task that falls due within that
        // time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
