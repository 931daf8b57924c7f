/*
 * Robolectric tests that drive ChooseOption's Gallery button through one pick helper, which checks
 * the outgoing pick request and feeds a result back. They then inspect what was written to disk
 * and which activity started next. The success test builds ImageEdit twice from the same intent,
 * with a different TempValue preference each time, to see which garment drawable is shown over the
 * photo. The failure test reuses one activity for a cancelled pick and then for an unreadable
 * file, so its toast and file checks depend on that order.
 */
package com.dalladex.womensareeeditor;

import static com.dalladex.womensareeeditor.TestViews.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** ChooseOption's gallery pick saves the photo and opens ImageEdit with it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseOptionTest {

    /**
     * The Robolectric application; its cache dir holds the picked files, and its private
     * SareePhotoEditor dir is where the saved photo is read back.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Clicks Gallery and answers the pick with the file's Uri (or none when resultCode is not OK). */
    private ShadowActivity pick(ChooseOption activity, int resultCode, File file) {
        // The click must start the pick for a result first, because receiveResult routes the
        // answer only to the request the shadow recorded.
        activity.findViewById(R.id.pick_photo).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // Draining this duplicate means a later getNextStartedActivity returns what follows the
        // result (ImageEdit, or null), not the pick itself.
        shadow.getNextStartedActivity(); // the same pick, also listed among started activities
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        // A null file sends no data Intent, as a cancelled picker does; otherwise the activity
        // gets a file Uri that it must open itself.
        Intent data = file == null ? null : new Intent().setData(Uri.fromFile(file));
        shadow.receiveResult(request.intent, resultCode, data);
        return shadow;
    }

    @Test
    public void pickSavesPhotoAndImageEditShowsItUnderTheFirstGarment() throws Exception {
        // A 40 x 60 photo, red on the left and blue on the right.
        Bitmap photo = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        // Columns 0 to 19 stay red and columns 20 to 39 turn blue, so after scaling each half can
        // be sampled well away from the blended seam.
        photo.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(photo).drawRect(20, 0, 40, 60, blue);
        File file = new File(context.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup runs create, start and resume, so the pick_photo view exists before the click.
        ChooseOption activity = Robolectric.buildActivity(ChooseOption.class).setup().get();
        ShadowActivity shadow = pick(activity, Activity.RESULT_OK, file);

        // Saved fitted to the screen (320 x 470 px here): 60 high becomes 470, 40 wide becomes 313.
        File dir = context.getDir("SareePhotoEditor", Context.MODE_PRIVATE);
        // Only the folder is passed on to ImageEdit, so the file name temp_img_gallery.png is what
        // ties the two screens together.
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(new File(dir, "temp_img_gallery.png")));
        assertEquals(470, saved.getHeight());
        // The width is 40 x 470 / 60 = 313.3, and the fraction is not kept.
        assertEquals(313, saved.getWidth());
        // x 10 lies deep in the scaled red half and x 300 deep in the blue half, whose seam sits
        // near x 156.
        assertEquals(Color.RED, saved.getPixel(10, 200));
        assertEquals(Color.BLUE, saved.getPixel(300, 200));

        Intent next = shadow.getNextStartedActivity();
        assertEquals(ImageEdit.class.getName(), next.getComponent().getClassName());
        // The image_Uri extra carries the folder path, not a Uri.
        assertEquals(dir.getAbsolutePath(), next.getStringExtra("image_Uri"));

        // MainActivity's Saree and Lehenga buttons record TempValue before opening ChooseOption.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("TempValue", "Saree").commit();
        // commit writes synchronously, so ImageEdit reads the new TempValue when it is created
        // from the very intent ChooseOption started.
        ImageEdit saree = Robolectric.buildActivity(ImageEdit.class, next).setup().get();
        assertTrue(shown(saree, R.id.imgView1).sameAs(saved));
        assertTrue(shown(saree, R.id.imgView2).sameAs(BitmapFactory.decodeResource(saree.getResources(), R.drawable.saree_1)));

        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("TempValue", "Lehenga").commit();
        ImageEdit lehenga = Robolectric.buildActivity(ImageEdit.class, next).setup().get();
        assertTrue(shown(lehenga, R.id.imgView1).sameAs(saved));
        // The drawable name lehanga_1 is used as it stands.
        assertTrue(shown(lehenga, R.id.imgView2).sameAs(BitmapFactory.decodeResource(lehenga.getResources(), R.drawable.lehanga_1)));
    }

    @Test
    public void cancelledPickStaysAndUndecodableImageIsRefused() throws Exception {
        ChooseOption activity = Robolectric.buildActivity(ChooseOption.class).setup().get();
        ShadowActivity shadow = pick(activity, Activity.RESULT_CANCELED, null);
        // A cancelled pick must start nothing, show no toast and keep the screen open.
        assertNull(shadow.getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The .png name does not help: the content is plain text and cannot be decoded.
        File notImage = new File(context.getCacheDir(), "notes.png");
        try (FileOutputStream out = new FileOutputStream(notImage)) {
            out.write("not an image".getBytes());
        }
        pick(activity, Activity.RESULT_OK, notImage);
        assertEquals("Incompatible image", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        // The refusal must come before anything is written, so no saved photo exists afterwards.
        assertFalse(new File(context.getDir("SareePhotoEditor", Context.MODE_PRIVATE), "temp_img_gallery.png").exists());
    }
}
