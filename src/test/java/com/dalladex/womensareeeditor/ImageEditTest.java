/*
 * Drives ImageEdit through its garment picker and unlock panel, its photo tools, its touch
 * gestures and its back handling. Each test starts from open(), which writes a two-colour photo
 * where ImageEdit loads it, stores the category and point total in the default preferences, and
 * builds the activity with the photo's folder in the intent. The helpers read back a view's
 * bitmap, the stored points and the database's unlock rows. A second open() within a test sees
 * what the first one left, which is how a kept unlock is checked.
 */
package com.dalladex.womensareeeditor;

import static com.dalladex.womensareeeditor.TestViews.SECOND_DOWN;
import static com.dalladex.womensareeeditor.TestViews.SECOND_UP;
import static com.dalladex.womensareeeditor.TestViews.click;
import static com.dalladex.womensareeeditor.TestViews.fingers;
import static com.dalladex.womensareeeditor.TestViews.render;
import static com.dalladex.womensareeeditor.TestViews.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The garment picker with its locks, and the photo tools, gestures and back. */
@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {

    /**
     * The halves differ in colour, so a flip shows as the two colours swapping at a fixed view
     * pixel.
     */
    private static final int LEFT = Color.rgb(160, 60, 30);
    private static final int RIGHT = Color.rgb(30, 60, 160);
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Controller of the latest open(), kept so a test can end that screen before opening another.
     */
    private ActivityController<ImageEdit> screen;

    /**
     * Opens ImageEdit as ChooseOption does: a 100 x 100 photo (LEFT half, RIGHT half) saved as
     * temp_img_gallery.png, its folder in "image_Uri", the category and points in the default prefs.
     */
    private ImageEdit open(String category, int points) throws Exception {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(LEFT);
        Paint right = new Paint();
        right.setColor(RIGHT);
        new Canvas(photo).drawRect(50, 0, 100, 100, right);
        // ImageEdit is given only this folder's path, so the file name has to be the one it loads;
        // PNG keeps the colours exactly.
        File dir = context.getDir("SareePhotoEditor", Context.MODE_PRIVATE);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "temp_img_gallery.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("TempValue", category).putInt("Points", points).commit();
        Intent intent = new Intent(context, ImageEdit.class).putExtra("image_Uri", dir.getAbsolutePath());
        // setup() takes the activity to resumed and visible; idling then runs the work it posted
        // before any check.
        screen = Robolectric.buildActivity(ImageEdit.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    /**
     * Returns the bitmap the view holds, not what it draws, so the image matrix and colour filter
     * are left out; the drawable must be a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static void assertColor(int r, int g, int b, int actual) {
        String message = "expected " + r + "," + g + "," + b + " but was " + Integer.toHexString(actual);
        // Alpha is ignored and each channel may be off by 2 for rounding, so an expected 169
        // accepts anything from 167 to 171.
        assertTrue(message, Math.abs(Color.red(actual) - r) <= 2 && Math.abs(Color.green(actual) - g) <= 2
                && Math.abs(Color.blue(actual) - b) <= 2);
    }

    /** The garment button under a lock overlay: the first child of the same cell. */
    private static View garment(View lock) {
        return ((ViewGroup) lock.getParent()).getChildAt(0);
    }

    private static int points() {
        // Gives -1 when "Points" is unset, so a missing value is not taken for zero.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("Points", -1);
    }

    private static List<Integer> unlocked(String table) {
        List<Integer> ids = new ArrayList<>();
        // A fresh MyDataBase is made on each call, and column 0 of each row is collected as the
        // unlocked id.
        Cursor cursor = new MyDataBase(RuntimeEnvironment.getApplication()).getCatData(table);
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(0));
        }
        cursor.close();
        return ids;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * With 10 points, an unlocked saree is chosen, a locked one opens the unlock panel, and paying
     * with points hides its lock and keeps the unlock for the next screen.
     */
    @Test
    public void unlockedSareeIsShownLockedOneIsUnlockedWithPointsAndStaysUnlocked() throws Exception {
        ImageEdit activity = open("Saree", 10);
        View lock2 = activity.findViewById(R.id.lock_background2);
        View lock3 = activity.findViewById(R.id.lock_background3);
        assertEquals(View.INVISIBLE, lock2.getVisibility()); // saree 2 is unlocked from the start
        assertEquals(View.VISIBLE, lock3.getVisibility());

        // saree_2 is compared pixel for pixel with the view's bitmap; choosing a garment also
        // closes the picker.
        garment(lock2).performClick();
        assertTrue(shown((ImageView) activity.findViewById(R.id.imgView2))
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.saree_2)));
        assertEquals(View.INVISIBLE, shows(activity, R.id.background_images_scroll));

        click(activity, R.id.Police_Suit);
        assertEquals(View.VISIBLE, shows(activity, R.id.background_images_scroll));
        // The visible lock overlay takes this click, so the panel opens instead of a garment being
        // chosen.
        lock3.performClick();
        assertEquals(View.VISIBLE, shows(activity, R.id.ad_Dailog));
        assertEquals("To Unlock this Saree", text(activity, R.id.category_name));

        // Paying with points takes the stored total and its label from 10 to 0.
        click(activity, R.id.watchlater);
        assertEquals(0, points());
        assertEquals("0", text(activity, R.id.pointsTextView));
        assertEquals(View.INVISIBLE, lock3.getVisibility());
        assertEquals(View.INVISIBLE, shows(activity, R.id.ad_Dailog));

        // A new ImageEdit reads the unlock back from the database; the first-run ids are not stored twice.
        ImageEdit again = open("Saree", 0);
        assertEquals(View.INVISIBLE, shows(again, R.id.lock_background3));
        assertEquals(View.VISIBLE, shows(again, R.id.lock_background6));
        // Exact counts, so a row written twice by the second open() fails here.
        assertEquals(28, unlocked("SareeImage").size());
        assertEquals(24, unlocked("LehngaImage").size());
    }

    /**
     * With 0 points, paying is refused and changes nothing, while the rewarded ad unlocks without
     * spending points.
     */
    @Test
    public void withNoPointsNothingIsUnlockedAndTheRewardedAdUnlocks() throws Exception {
        ImageEdit activity = open("Lehenga", 0);
        View lock5 = activity.findViewById(R.id.w_lock5);
        // Each lehenga cell is a third of the screen wide, as the saree cells are.
        int third = context.getResources().getDisplayMetrics().widthPixels / 3;
        // Integer division, so a 320 px wide screen gives 106 px cells.
        assertEquals(third, ((View) lock5.getParent()).getLayoutParams().width);
        assertEquals(View.INVISIBLE, shows(activity, R.id.w_lock4));
        assertEquals(View.VISIBLE, lock5.getVisibility());

        lock5.performClick();
        assertEquals("To Unlock this Lehanga", text(activity, R.id.category_name));
        click(activity, R.id.watchlater);
        // The payment is refused with only a toast: the total stays 0, the lock stays and no row
        // is stored.
        assertEquals("Your Point is 0", ShadowToast.getTextOfLatestToast());
        assertEquals(0, points());
        assertEquals(View.VISIBLE, lock5.getVisibility());
        assertFalse(unlocked("LehngaImage").contains(5));

        click(activity, R.id.watchnow);
        // Idling runs what the watch-now click posted before the lock, the panel and the database
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, lock5.getVisibility());
        assertEquals(View.INVISIBLE, shows(activity, R.id.ad_Dailog));
        assertTrue(unlocked("LehngaImage").contains(5));
        assertEquals(0, points());

        garment(lock5).performClick();
        assertTrue(shown((ImageView) activity.findViewById(R.id.imgView2))
                .sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.lehanga_5)));
    }

    /**
     * Pixels are sampled from the rendered view, so the image matrix and any colour filter count.
     */
    @Test
    public void flipContrastAndTintChangeWhatIsDrawn() throws Exception {
        ImageEdit activity = open("Saree", 0);
        ImageView photo = activity.findViewById(R.id.imgView1);
        // The photo is drawn at (10, 10): view (30, 60) is its left half, (90, 60) its right half.
        assertColor(160, 60, 30, render(photo).getPixel(30, 60));

        // Flip mirrors the photo; what is shown carries the starting contrast 0.75 + 0.3, plus 1.
        click(activity, R.id.flip);
        // The left sample is RIGHT at factor 1.05 plus 1: 30 × 1.05 + 1 = 32.5 ≈ 33, 60 → 64, 160
        // → 169; the right sample is LEFT worked the same way.
        assertColor(33, 64, 169, render(photo).getPixel(30, 60));
        assertColor(169, 64, 33, render(photo).getPixel(90, 60));
        // A second flip restores the orientation and keeps the contrast.
        click(activity, R.id.flip);
        assertColor(169, 64, 33, render(photo).getPixel(30, 60));

        click(activity, R.id.brightnessButton);
        assertEquals(View.VISIBLE, shows(activity, R.id.faceFilterLayout));
        SeekBar contrast = activity.findViewById(R.id.contrastseek);
        // 160 × 2 + 1 = 321 clamps to 255; 60 → 121; 30 → 61.
        contrast.setProgress(140); // factor 2.0
        assertColor(255, 121, 61, render(photo).getPixel(30, 60));
        // The factor is applied to the base colour, not stacked on the last one: 160 × 0.6 + 1 =
        // 97, 60 → 37, 30 → 19.
        contrast.setProgress(0); // factor 0.6
        assertColor(97, 37, 19, render(photo).getPixel(30, 60));

        // Tint: swatch 2 multiplies by FCCABF, swatch 1 takes the tint off.
        click(activity, R.id.face_colour);
        ViewGroup swatches = activity.findViewById(R.id.ColorScrollSkin);
        assertEquals(View.VISIBLE, swatches.getVisibility());
        // Swatches are found by view ids 1 and 2. FCCABF is 252, 202, 191, multiplied over the
        // contrast result: 97 × 252 / 255 ≈ 96, 37 × 202 / 255 ≈ 29, 19 × 191 / 255 ≈ 14.
        swatches.findViewById(2).performClick();
        assertColor(96, 29, 14, render(photo).getPixel(30, 60));
        swatches.findViewById(1).performClick();
        assertColor(97, 37, 19, render(photo).getPixel(30, 60));

        // Garment flip mirrors whatever garment is shown (the placeholder art is symmetric, so an
        // asymmetric garment picture is put in first).
        ImageView suit = activity.findViewById(R.id.imgView2);
        // A single red pixel at (0, 0) on green; mirroring across the 20 px width moves it to x
        // 19.
        Bitmap garment = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        garment.eraseColor(Color.GREEN);
        garment.setPixel(0, 0, Color.RED);
        suit.setImageBitmap(garment);
        click(activity, R.id.flipSuit);
        // Read from the held bitmap, so the flip changes the bitmap itself, not just the matrix.
        assertEquals(Color.RED, shown(suit).getPixel(19, 0));
        assertEquals(Color.GREEN, shown(suit).getPixel(0, 0));
        click(activity, R.id.flipSuit);
        assertEquals(Color.RED, shown(suit).getPixel(0, 0));
    }

    /**
     * The second screen must still draw the garment after the first screen flipped it and was
     * destroyed, and the first screen's picture must not be recycled.
     */
    @Test
    public void garmentFlippedOnceStillDrawsWhenTheScreenOpensAgain() throws Exception {
        // The garment's picture comes from the app's resources; while something still shows it
        // (here the drawable kept below), the next screen is given the same picture.
        ImageEdit first = open("Saree", 0);
        Drawable shownFirst = ((ImageView) first.findViewById(R.id.imgView2)).getDrawable();
        click(first, R.id.flipSuit);
        screen.pause().stop().destroy();
        ImageView suit = open("Saree", 0).findViewById(R.id.imgView2);
        Bitmap saree = BitmapFactory.decodeResource(context.getResources(), R.drawable.saree_1);
        assertEquals(saree.getPixel(saree.getWidth() / 2, saree.getHeight() / 2),
                render(suit).getPixel(suit.getWidth() / 2, suit.getHeight() / 2));
        assertFalse(((BitmapDrawable) shownFirst).getBitmap().isRecycled());
    }

    private static float[] matrix(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    /**
     * Translation is read straight from the matrix; the angle is atan2(MSKEW_Y, MSCALE_X) and the
     * scale is hypot(MSCALE_X, MSKEW_Y).
     */
    @Test
    public void dragMovesTurnRotatesAndPinchScalesThePhoto() throws Exception {
        ImageEdit activity = open("Saree", 0);
        ImageView photo = activity.findViewById(R.id.imgView1);
        assertEquals(10, matrix(photo)[Matrix.MTRANS_X], 0.01);

        // One finger dragged by (30, 40).
        fingers(photo, ACTION_DOWN, 50, 50);
        // The moves add up: (10, 20) then (20, 20) give 10 + 30 = 40 and 10 + 40 = 50.
        fingers(photo, ACTION_MOVE, 60, 70);
        fingers(photo, ACTION_MOVE, 80, 90);
        fingers(photo, ACTION_UP, 80, 90);
        assertEquals(40, matrix(photo)[Matrix.MTRANS_X], 0.01);
        assertEquals(50, matrix(photo)[Matrix.MTRANS_Y], 0.01);

        // Two fingers turned 30 degrees clockwise on screen turn the photo clockwise (positive in
        // Android's y-down coordinates), at the same scale.
        fingers(photo, ACTION_DOWN, 100, 200);
        // The second finger starts 100 px right of the first; the move puts it at (86.6, 50) from
        // the first, still 100 px away, at atan2(50, 86.6) = 30 degrees.
        fingers(photo, SECOND_DOWN, 100, 200, 200, 200);
        fingers(photo, ACTION_MOVE, 100, 200, 186.6f, 250);
        fingers(photo, SECOND_UP, 100, 200, 186.6f, 250);
        fingers(photo, ACTION_UP, 100, 200);
        float[] m = matrix(photo);
        assertEquals(30, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.1);
        assertEquals(1, Math.hypot(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y]), 0.01);

        // A pinch from 300 to 450 px apart scales by 1.5 and keeps the turn.
        fingers(photo, ACTION_DOWN, 60, 300);
        // The spread is 200 px at SECOND_DOWN, 300 at the first move and 450 at the second, and
        // the expected scale is 450 / 300; all points share y 300, so the angle stays.
        fingers(photo, SECOND_DOWN, 60, 300, 260, 300);
        fingers(photo, ACTION_MOVE, 10, 300, 310, 300);
        fingers(photo, ACTION_MOVE, -65, 300, 385, 300);
        m = matrix(photo);
        assertEquals(1.5, Math.hypot(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y]), 0.01);
        assertEquals(30, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.1);

        // Lifting one finger does not make the picture jump to the remaining finger: moving that
        // finger 10 px moves the picture 10 px.
        float x = m[Matrix.MTRANS_X];
        // Only the first finger remains, at x -65; moving it to -55 must shift the translation by
        // exactly 10.
        fingers(photo, SECOND_UP, -65, 300, 385, 300);
        fingers(photo, ACTION_MOVE, -65, 300);
        fingers(photo, ACTION_MOVE, -55, 300);
        assertEquals(x + 10, matrix(photo)[Matrix.MTRANS_X], 0.01);
    }

    /**
     * Back closes the unlock panel, then the picker, then asks; back_button asks the same way, no
     * keeps the activity and yes finishes it.
     */
    @Test
    public void backClosesTheOpenPanelsThenAsksAndYesCloses() throws Exception {
        ImageEdit activity = open("Saree", 0);
        View picker = activity.findViewById(R.id.background_images_scroll);
        View unlockPanel = activity.findViewById(R.id.ad_Dailog);
        View ask = activity.findViewById(R.id.DialogBoxLayout);
        // Opens the unlock panel over the picker, which is open at start.
        click(activity, R.id.lock_background3);

        activity.onBackPressed();
        assertEquals(View.INVISIBLE, unlockPanel.getVisibility());
        assertEquals(View.VISIBLE, picker.getVisibility());
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, picker.getVisibility());
        assertEquals(View.INVISIBLE, ask.getVisibility());
        activity.onBackPressed();
        assertEquals(View.VISIBLE, ask.getVisibility());
        click(activity, R.id.no);
        assertEquals(View.INVISIBLE, ask.getVisibility());
        assertFalse(activity.isFinishing());

        click(activity, R.id.back_button);
        assertEquals(View.VISIBLE, ask.getVisibility());
        click(activity, R.id.yes);
        assertTrue(activity.isFinishing());
    }
}
