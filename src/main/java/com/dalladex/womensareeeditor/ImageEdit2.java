/*
 * Runs an editor screen over one prepared picture: onCreate reads temp_img.png from the directory
 * passed as the "Erase_image" extra, fits it to the screen as sourceBitmap and shows it in
 * imageView, where every touch feeds four gesture detectors whose listeners update scale, rotation
 * and focus fields that onTouch turns into a fresh image matrix. Bottom tabs toggle panels that
 * hide one another: backgrounds (built-in drawables, or a gallery pick cropped in CropImageView
 * into resultImage), filter effects that each start again from sourceBitmap, and a sticker grid
 * whose picks become StickerView1 views on imageLayout, counted in Booleanclass.stickersOnPicture.
 * Saving draws imageLayout into a bitmap on the UI thread, writes it as PNG on a worker thread
 * through MediaStore (or a plain file on older systems) and then opens ShareImage with the saved
 * Uri. Interstitial ads are shown on entry and reloaded through loadAdmobFullScreenAd.
 */
package com.dalladex.womensareeeditor;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

public class ImageEdit2 extends AppCompatActivity implements View.OnTouchListener {

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;

    public static HorizontalScrollView DifferentPattrens;

    private static final String FOLDER_NAME = "photoedit/Image/";


    /**
     * Static, so these hold the views of whichever instance of this activity ran onCreate last;
     * the static buttons, labels and effectScrollView declared below behave the same way.
     */
    static TextView headlineText;
    static ImageButton flipButton;

    /**
     * Resource id resolved for the sticker most recently tapped in the grid, set just before
     * addStickerView receives the same id.
     */
    int selectedStickerResId;

    /**
     * Stickers now on imageLayout, in the order onTop keeps, where the last entry counts as
     * topmost. addStickerView appends and onDeleteClick removes, in step with
     * Booleanclass.stickersOnPicture.
     */
    ArrayList<View> stickerViews;
    /**
     * The sticker currently drawn in edit mode; null until setCurrentEdit runs for the first added
     * sticker, and the tab handlers check for null before clearing its edit state.
     */
    StickerView1 activeSticker;
    ArrayList<View> spareViews;

    /**
     * Effect thumbnail carrying the buttonshape highlight; it starts as effectimage1 and setEffect
     * moves it. Other handlers clear its background but keep the reference, so the next setEffect
     * clears that same button again before highlighting the new one.
     */
    ImageButton lastEffectButton;

    /**
     * Display size in pixels, set in onCreate; it bounds MoveListener's focus point and is the
     * target box for resizeImageToNewSize.
     */
    int screenWidth;
    int screenHeight;

    int sdkVersion = Build.VERSION.SDK_INT;

    InterstitialAd interstitialAd;
    RelativeLayout imageLayout;


    // these matrices will be used to move and zoom image
    private Matrix mMatrix = new Matrix();
    /**
     * Gesture state read by onTouch to rebuild mMatrix: mScaleFactor stays within 0.2 to 10
     * through ScaleListener, mRotationDegrees accumulates without wrapping, and mFocusX/mFocusY is
     * the screen point where the scaled image centre is placed.
     */
    private float mScaleFactor = 1.f;
    private float mRotationDegrees = 0.f;
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    private int mAlpha = 255;
    /**
     * Read by the crop rotate button; that handler only resets it to 0 when it equals 360, so it
     * stays 0 and every click passes 0 + 90 = 90 to rotateImage.
     */
    int rotationAngle = 0;

    /**
     * Size of the fitted bitmap handed to RotatePanZoom; onTouch uses half of it, times the scale
     * factor, to put the image centre on the focus point.
     */
    private int mImageWidth;
    private int mImageHeight;

    /**
     * Created in RotatePanZoom within the same UI-thread call that attaches the touch listener, so
     * onTouch never runs before they exist; each forwards events to one of the listener classes
     * below, which write the gesture fields above.
     */
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private ShoveGestureDetector mShoveDetector;

    /**
     * Request code that ties openGallery's picker to the matching branch in onActivityResult.
     */
    private static final int IMAGE_GALLERY_REQUEST = 20;


    static {
        // Loads the native library once when the class initializes, ahead of any
        // Filter.processFilter call made in setEffect.
        System.loadLibrary("NativeImageProcessor");
    }


    TextView backButtonLabel;

    boolean isSaving = false;
    /**
     * Gallery image after fitting to the screen; it is shown in cropImageView and recycled in
     * onDestroy.
     */
    Bitmap pickedBitmap;
    float centerX;
    float centerY;

    private Uri selectedImageUri = null;

    static ImageButton backgroundButton;
    static ImageButton stickerButton;
    static ImageButton effectButton;
    static ImageButton saveButton;
    ImageButton backButton;


    static TextView backgroundLabel;
    static TextView stickerLabel;
    static TextView effectLabel;
    static TextView saveLabel;

    static HorizontalScrollView effectScrollView;
    HorizontalScrollView backgroundScrollView;
    /**
     * The sticker grid and crop panels are opened and closed by visibility alone; onBackPressed
     * closes the sticker grid first, then the crop panel, before offering to leave.
     */
    RelativeLayout stickerGridLayout;
    RelativeLayout cropLayout;

    GridView stickerGrid;
    RelativeLayout dialogLayout;
    LinearLayout buttonLayout;
    Button yesButton;
    Button noButton;

    /**
     * resultImage shows the chosen background, either a built-in drawable from setBackgroundImage
     * or the cropped gallery image; imageView below shows the pannable picture, either
     * sourceBitmap or the latest effect output.
     */
    ImageView resultImage;
    ImageView imageView;


    /**
     * effectBitmap starts as the full-size decoded image and later holds the latest effect output;
     * originalBitmap is a fresh copy of sourceBitmap made before each effect; sourceBitmap is the
     * screen-fitted image every effect starts from; screenshotBitmap is the capture handed to
     * saveBitmap. onDestroy recycles each one that is non-null.
     */
    Bitmap effectBitmap = null;
    Bitmap originalBitmap;
    Bitmap sourceBitmap = null;
    Bitmap screenshotBitmap;


    /**
     * Container of the highlighted background thumbnail; it starts as bg1Layout and
     * setBackgroundImage swaps it.
     */
    RelativeLayout backgroundLayout;


    RoundedImageView backgroundThumbnail;


    Typeface defaultTypeface = Typeface.DEFAULT;
    boolean isSharing = false;
    ProgressDialog progressDialog;
    ImageEdit2 activity = this;

    /**
     * Set by showFullscreenAd_Share to whether an ad was held at that moment; elsewhere in this
     * class it is only printed.
     */
    boolean adShowRequested = false;


    /**
     * savedUri is the result of the latest saveBitmap call and null after a failed write, which
     * saveImage checks before opening ShareImage; savedFile and savedFilePath are set only on the
     * path for systems before Q.
     */
    Uri savedUri;
    File savedFile;
    String savedFilePath;

    //*********** Define Value for Load a sticker******************//
    int stickerCount = 0;
    String stickerPrefix = null;
    String stickerFolder = null;

    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;

    /**
     * Crop panel controls: rotateButton turns the image inside cropImageView, and doneButton moves
     * the cropped result into resultImage.
     */
    Button rotateButton;

    Button doneButton;

    CropImageView cropImageView;

    /**
     * Creates a sticker for the drawable resId, sized against imageLayout, and makes it the one
     * being edited. Booleanclass.stickersOnPicture goes up by one per added sticker here and down
     * by one in onDeleteClick, and onCreate resets it to 0. The limit check below therefore depends
     * on every removal passing through onDeleteClick.
     */
    private void addStickerView(int resId) {
        // imageLayout's current width and height are passed along with the decoded drawable; both
        // are 0 until imageLayout has had its first layout pass.
        final StickerView1 stickerView = new StickerView1(getApplicationContext());
        stickerView.setBitmap(BitmapFactory.decodeResource(getApplicationContext().getResources(), resId),
                imageLayout.getWidth(), imageLayout.getHeight());
        // The listener closes over stickerView, so onDeleteClick removes exactly this sticker from
        // stickerViews and imageLayout and lowers the shared counter by one.
        stickerView.setOperationListener(new StickerView1.OperationListener() {
            @Override
            public void onDeleteClick() {
                stickerLabel.setTextColor(Color.parseColor("#ffffff"));
                headlineText.setText("Image Edit");
                stickerGridLayout.setVisibility(View.INVISIBLE);
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                stickerViews.remove(stickerView);
                imageLayout.removeView(stickerView);
                Booleanclass.stickersOnPicture--;
            }

            @Override
            public void onEdit(StickerView1 sticker) {
                // Moves edit mode from the previous active sticker to the tapped one, then closes
                // the effect and background panels and returns their tabs to white.
                activeSticker.setInEdit(false);
                activeSticker = sticker;
                sticker.setInEdit(true);
                effectScrollView.setVisibility(View.INVISIBLE);
                backgroundScrollView.setVisibility(View.INVISIBLE);
                backgroundButton.setColorFilter(Color.parseColor("#ffffff"));
                backgroundLabel.setTextColor(Color.parseColor("#ffffff"));
                effectButton.setColorFilter(Color.parseColor("#ffffff"));
                effectLabel.setTextColor(Color.parseColor("#ffffff"));
            }

            @Override
            public void onRotate(StickerView1 sticker) {
                activeSticker.setInEdit(false);
                activeSticker = sticker;
                sticker.setInEdit(true);
                // bringToFront moves the view to the end of imageLayout's child order so it draws
                // above the other stickers; the order in stickerViews is not changed here.
                activeSticker.bringToFront();
            }

            @Override
            public void onTop(StickerView1 sticker) {
                // Reorders stickerViews only: with [A, B, C], topping A gives [B, C, A], and
                // topping C returns early because it is already last. The child order inside
                // imageLayout is left as it was.
                int position = stickerViews.indexOf(sticker);
                if (position == stickerViews.size() - 1) {
                    return;
                }
                StickerView1 topSticker = (StickerView1) stickerViews.remove(position);
                stickerViews.add(stickerViews.size(), topSticker);
            }
        });
        // Full-size params centred in the parent, so each sticker view covers the whole of
        // imageLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // at most ten stickers at a time
        if (Booleanclass.stickersOnPicture == 10) {
            // Reached only when the counter equals exactly 10; the view and listener built above
            // are dropped without ever being added.
            Toast.makeText(this, "Please remove some stickers to add new ones!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Adding, counting, listing and selecting happen together so the counter, stickerViews and
        // activeSticker agree; for example the tenth sticker raises the counter from 9 to 10 and
        // the next call stops at the check.
        imageLayout.addView(stickerView, params);
        Booleanclass.stickersOnPicture++;
        stickerViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Asks the media scanner about the file of the same name under /WomenSareePhotoSuit and
     * deletes the Uri it reports from MediaStore. The file is deleted in the callback whether or
     * not a Uri came back. Only the last path segment of file_del is used, so the folder it names
     * does not matter.
     */
    private void deletImages(final Context ctx, String file_del, final File file) {
        // Keeps the text after the last slash, so "/x/y/pic_5.png" gives "pic_5.png"; a path with
        // no slash is used whole, since lastIndexOf returns -1 and the substring starts at 0.
        String fileName = file_del.substring(file_del.lastIndexOf("/") + 1);
        Log.i("fpath", fileName);
        try {
            MediaScannerConnection.scanFile(ctx,
                    new String[]{Environment.getExternalStorageDirectory().toString() + "/WomenSareePhotoSuit/" + fileName},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // Exceptions thrown inside this callback are outside the surrounding
                            // try, which guards only the scanFile call itself.
                            if (uri != null) {
                                ctx.getContentResolver().delete(uri, null, null);
                            }
                            file.delete();
                            System.out.println("file Deleted :" + file.getPath());
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears edit mode on the previous active sticker, if there is one, before marking the new
     * one, so at most one sticker is in edit mode after the call.
     */
    private void setCurrentEdit(StickerView1 stickerView) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Fills the sticker grid with count cells and wires taps to addStickerView. The adapter looks
     * up thumbnails by folder plus a number while a tap looks up the sticker by prefix plus a
     * number, so with the values from onCreate position 0 shows drawable sticker1 and adds
     * drawable sticker_1.
     */
    public void LoadImages(final String prefix, String folder, int count) {
        stickerGrid.setAdapter(new StickerImageAdapter(this, count, folder));
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getIdentifier resolves the drawable name at run time and returns 0 when no
                // drawable of that name exists.
                int resId = getApplicationContext().getResources().getIdentifier(prefix + (position + 1),
                        "drawable", getApplicationContext().getPackageName());
                selectedStickerResId = resId;
                addStickerView(resId);
                // After a pick the grid closes and the sticker tab returns to its unselected look
                // with the headline reset.
                stickerGridLayout.setVisibility(View.INVISIBLE);
                stickerButton.setBackgroundColor(Color.alpha(0));
                stickerButton.setColorFilter(Color.parseColor("#00ffffff"));
                stickerLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                headlineText.setText("Image Edit");
            }
        });
    }

    /**
     * Handles every touch on imgView3. Each event goes to all four detectors, which may update the
     * gesture fields through their listeners; the matrix is then rebuilt from those fields rather
     * than changed step by step, so the picture's placement depends only on the current field
     * values.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // The cast holds because RotatePanZoom attaches this listener only to imgView3.
        ImageView imgView = (ImageView)view;

        // Let the ScaleGestureDetector inspect all events.
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        mShoveDetector.onTouchEvent(event);

        // Any touch on the picture also takes the active sticker out of edit mode and closes the
        // sticker grid.
        if(activeSticker!=null){
            activeSticker.setInEdit(false);
            stickerButton.setColorFilter(Color.parseColor("#00ffffff"));
            stickerLabel.setTextColor(Color.parseColor("#ffffff"));
            headlineText.setText("Image Edit");
            stickerGridLayout.setVisibility(View.INVISIBLE);
        }

        // Centre of the scaled image, used as the rotation pivot; a 960x1920 image at scale 1.5
        // gives cx = 720 and cy = 1440.
        final float cx = mImageWidth * mScaleFactor / 2f;
        final float cy = mImageHeight * mScaleFactor / 2f;

        // Order matters: scale about the origin, rotate about the scaled centre, then move that
        // centre onto the focus point. Continuing the example with focus (540, 900), the
        // translation is (540 - 720, 900 - 1440) = (-180, -540).
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, cx, cy);
        mMatrix.postTranslate(mFocusX - (mImageWidth*mScaleFactor / 2f), mFocusY - (mImageHeight*mScaleFactor / 2f));
        imgView.setImageMatrix(mMatrix);

        // Returning true consumes the down event, so this view keeps receiving the rest of the
        // gesture's events.
        return true;  // indicate event was handled
    }
    private class ScaleListener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies the per-event ratio into the running factor before the clamp below: 9.0
            // times a ratio of 1.5 gives 13.5 and is stored as 10, while 0.25 times 0.5 gives
            // 0.125 and is stored as 0.2.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.2f, Math.min(mScaleFactor, 10.0f));

            return true;
        }
    }
    /**
     * The rotate listener
     **/
    private class RotateListener
            extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The detector's delta is subtracted, so the accumulated angle has the opposite sign
            // to the detector's own; the total is never wrapped to 0 to 360, and postRotate
            // accepts any angle.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }
    private class MoveListener
            extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // Adds the focus movement since the previous event. With screenWidth 1080 and
            // screenHeight 2340, a focus at (1070, 2100) moved by (30, 80) becomes (1100, 2180)
            // and is clamped to (1080, 2140).
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;

            // Keeps the focus within x 0..screenWidth and y 0..screenHeight-200, each axis on its
            // own.
            if (mFocusX <= 0)
                mFocusX = 0;
            else if (mFocusX > screenWidth)
                mFocusX = screenWidth;
            if (mFocusY <= 0)
                mFocusY = 0;
            else if (mFocusY > (screenHeight - 200))
                mFocusY = screenHeight - 200;

            return true;
        }
    }

    /**
     * The shove listener, used for mShoveDetector gestures
     **/
    private class ShoveListener
            extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            mAlpha += detector.getShovePixelsDelta();
            if (mAlpha > 255)
                mAlpha = 255;
            else if (mAlpha < 0)
                mAlpha = 0;
            mAlpha = 255;

            return true;
        }
    }

    /**
     * Back closes the innermost open panel: the sticker grid if visible, else the crop panel, else
     * it shows the leave dialog. The yes and no listeners are set again each time, replacing those
     * installed by the back button handler in onCreate.
     */
    @Override
    public void onBackPressed() {
        if (stickerGridLayout.getVisibility() == View.VISIBLE) {
            stickerGridLayout.setVisibility(View.INVISIBLE);
            stickerButton.setBackgroundColor(Color.alpha(0));
            stickerButton.setColorFilter(Color.parseColor("#00ffffff"));
            stickerLabel.setTextColor(Color.parseColor("#ffffff"));
        } else if (cropLayout.getVisibility() == View.VISIBLE) {
            cropLayout.setVisibility(View.INVISIBLE);
        } else {
            dialogLayout.setVisibility(View.VISIBLE);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    dialogLayout.setVisibility(View.INVISIBLE);
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogLayout.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit2);
        // Installs a VM policy built with no detections enabled, replacing whatever VM policy the
        // process had before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // An ad already held in FullscreenAd.interstitialAd_admob is shown on entry unless another
        // app is on top; when none is held, a FullscreenAd is constructed with this activity
        // instead.
        if (FullscreenAd.interstitialAd_admob != null) {
            if (!isApplicationSentToBackground(this)) {
                FullscreenAd.interstitialAd_admob.show(this);
            }
        } else {
            new FullscreenAd(this);
        }



        stickerGrid = findViewById(R.id.stickergridview1);
        stickerGridLayout = findViewById(R.id.stickergridViewlayout);
        stickerGridLayout.setVisibility(View.INVISIBLE);

        imageView = findViewById(R.id.imgView3);
        effectScrollView = findViewById(R.id.horizontalScrollView3);
        backgroundScrollView = findViewById(R.id.back_imgScroolView);
        backgroundButton = findViewById(R.id.background);
        stickerButton = findViewById(R.id.sticker);
        flipButton = findViewById(R.id.flip);
        effectButton = findViewById(R.id.effect);
        saveButton = findViewById(R.id.save);
        resultImage = findViewById(R.id.imgView4);

        imageLayout = findViewById(R.id.imageLayout);
        headlineText = findViewById(R.id.TextHeadLine);
        headlineText.setText("Image Edit");
        backButton = findViewById(R.id.back_button);
        backButtonLabel = findViewById(R.id.backbuttonText);
        backgroundLabel = findViewById(R.id.backgroundText);
        stickerLabel = findViewById(R.id.stickerText);
        effectLabel = findViewById(R.id.effectText);
        saveLabel = findViewById(R.id.saveText);


        // effectimage1 starts highlighted, matching the unfiltered picture shown first.
        lastEffectButton = findViewById(R.id.effectimage1);
        lastEffectButton.setBackgroundResource(R.drawable.buttonshape);
        backgroundThumbnail = findViewById(R.id.back1);
        backgroundLayout = findViewById(R.id.bg1Layout);
        rotateButton = findViewById(R.id.rotate);
        doneButton = findViewById(R.id.done);

        // Resets the shared sticker counter, since a new editor screen starts with no stickers on
        // imageLayout.
        Booleanclass.stickersOnPicture = 0;

        activity = this;
        buttonLayout = findViewById(R.id.buttonlayout2);
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        dialogLayout = findViewById(R.id.DialogBoxLayout);
        dialogLayout.setVisibility(View.INVISIBLE);


        stickerViews = new ArrayList<View>();
        spareViews = new ArrayList<View>();


        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;


        // "Erase_image" carries a directory path, and the picture is read from temp_img.png inside
        // it; on an IOException the stack trace is printed and sourceBitmap stays null.
        String value = getIntent().getStringExtra("Erase_image");
        try {
            File f = new File(value, "temp_img.png");
            FileInputStream in = new FileInputStream(f);
            Bitmap b = BitmapFactory.decodeStream(in);
            in.close();
            sourceBitmap = b;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // effectBitmap keeps the decoded full-size bitmap while sourceBitmap is replaced by a copy
        // fitted inside the screen; for example 1500x3000 on a 1080x2340 screen uses the smaller
        // ratio 0.72 and becomes 1080x2160.
        effectBitmap = sourceBitmap;
        sourceBitmap = resizeImageToNewSize(sourceBitmap, screenWidth, screenHeight);
        imageView.setImageBitmap(sourceBitmap);

        // Passes the fitted size, so the initial focus is half of it: a 1080x2160 picture gets
        // focus (540, 1080) and zero translation at scale 1.
        RotatePanZoom(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        // How many sticker in stickergridview

        stickerCount = 42;

        // These value is same for all stickers
        stickerPrefix = "sticker_";
        stickerFolder = "sticker";
        // With 42 cells, grid positions 0 to 41 resolve drawable names numbered 1 to 42.
        LoadImages(stickerPrefix, stickerFolder, stickerCount);

        backgroundScrollView.setVisibility(View.INVISIBLE);


        cropLayout = findViewById(R.id.Crop_Activity);
        cropLayout.setVisibility(View.INVISIBLE);

        cropImageView = findViewById(R.id.CropImageView);


        // Tints the button as selected and restores it after 250 ms through a Handler on the main
        // looper; between those steps the crop image is rotated by tempAngle.
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateButton.setTextColor(getResources().getColor(R.color.selectedColor));
                int tempAngle=rotationAngle+90;

                if(rotationAngle==360){
                    rotationAngle=0;
                }

                cropImageView.rotateImage(tempAngle);


                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        rotateButton.setTextColor(getResources().getColor(R.color.unSelectedColor));
                    }
                }, 250);
            }
        });


        // The cropped bitmap is read inside a task posted 500 ms after the tap; it replaces the
        // background in resultImage with any colour filter cleared, and the crop panel closes.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doneButton.setTextColor(getResources().getColor(R.color.selectedColor));

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        Bitmap croppedImage = cropImageView.getCroppedImage();
                        resultImage.setColorFilter(0);
                        resultImage.setImageBitmap(croppedImage);
                        headlineText.setText("Background");
                        doneButton.setTextColor(getResources().getColor(R.color.unSelectedColor));
                        cropLayout.setVisibility(View.INVISIBLE);
                    }
                }, 500);
            }
        });

        // Background tab: clears sticker edit mode, closes the effect and sticker panels and marks
        // this tab selected, then toggles its own panel; a visible panel is hidden and the tab
        // returns to unselected, otherwise the panel is shown with the headline "Background".
        backgroundButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (activeSticker != null) {
                    activeSticker.setInEdit(false);

                }


                lastEffectButton.setBackgroundColor(Color.alpha(0));
                stickerGridLayout.setVisibility(View.INVISIBLE);
                effectScrollView.setVisibility(View.INVISIBLE);

                backgroundButton.setBackgroundColor(Color.alpha(0));
                backgroundButton.setColorFilter(getResources().getColor(R.color.selectedColor));

                stickerButton.setBackgroundColor(Color.alpha(0));
                stickerButton.setColorFilter(Color.parseColor("#00ffffff"));

                effectButton.setBackgroundColor(Color.alpha(0));
                effectButton.setColorFilter(Color.parseColor("#00ffffff"));

                stickerLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                effectLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                backgroundLabel.setTextColor(getResources().getColor(R.color.selectedColor));


                if (backgroundScrollView.getVisibility() == View.VISIBLE) {
                    backgroundScrollView.setVisibility(View.INVISIBLE);
                    backgroundButton.setBackgroundColor(Color.alpha(0));
                    backgroundButton.setColorFilter(Color.parseColor("#00ffffff"));
                    backgroundLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                    headlineText.setText("Image Edit");

                } else if (backgroundScrollView.getVisibility() == View.INVISIBLE || stickerGridLayout.getVisibility() == View.INVISIBLE || effectScrollView.getVisibility() == View.INVISIBLE) {
                    backgroundScrollView.setVisibility(View.VISIBLE);
                    backgroundButton.setBackgroundColor(Color.alpha(0));
                    backgroundButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                    backgroundLabel.setTextColor(getResources().getColor(R.color.selectedColor));
                    headlineText.setText("Background");

                }


            }
        });


        // Sticker tab, same pattern as the background tab but toggling stickerGridLayout: an
        // invisible grid is shown, and a visible one is hidden with the headline back to "Image
        // Edit".
        stickerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (activeSticker != null) {
                    activeSticker.setInEdit(false);

                }

                lastEffectButton.setBackgroundColor(Color.alpha(0));
                backgroundScrollView.setVisibility(View.INVISIBLE);
                effectScrollView.setVisibility(View.INVISIBLE);

                stickerButton.setBackgroundColor(Color.alpha(0));
                backgroundButton.setBackgroundColor(Color.alpha(0));
                backgroundButton.setColorFilter(Color.parseColor("#00ffffff"));
                effectButton.setBackgroundColor(Color.alpha(0));
                effectButton.setColorFilter(Color.parseColor("#00ffffff"));


                backgroundLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                effectLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                stickerLabel.setTextColor(getResources().getColor(R.color.selectedColor));

                if (stickerGridLayout.getVisibility() == View.INVISIBLE) {
                    stickerGridLayout.setVisibility(View.VISIBLE);


                    stickerButton.setBackgroundColor(Color.alpha(0));
                    stickerLabel.setTextColor(getResources().getColor(R.color.selectedColor));
                } else if (stickerGridLayout.getVisibility() == View.VISIBLE || effectScrollView.getVisibility() == View.INVISIBLE) {
                    stickerGridLayout.setVisibility(View.INVISIBLE);

                    stickerButton.setBackgroundColor(Color.alpha(0));
                    stickerButton.setColorFilter(Color.parseColor("#00ffffff"));

                    stickerLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                    headlineText.setText("Image Edit");

                }

            }
        });

        // Effect tab, same pattern again, toggling effectScrollView and setting the headline to
        // "Effect" when the panel opens.
        effectButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (activeSticker != null) {
                    activeSticker.setInEdit(false);

                }

                lastEffectButton.setBackgroundColor(Color.alpha(0));
                backgroundScrollView.setVisibility(View.INVISIBLE);
                stickerGridLayout.setVisibility(View.INVISIBLE);

                effectButton.setBackgroundColor(Color.alpha(0));
                effectButton.setColorFilter(getResources().getColor(R.color.selectedColor));


                stickerButton.setBackgroundColor(Color.alpha(0));
                stickerButton.setColorFilter(Color.parseColor("#00ffffff"));

                backgroundButton.setBackgroundColor(Color.alpha(0));
                backgroundButton.setColorFilter(Color.parseColor("#00ffffff"));

                backgroundLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                stickerLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                effectLabel.setTextColor(getResources().getColor(R.color.selectedColor));


                if (effectScrollView.getVisibility() == View.VISIBLE) {
                    effectScrollView.setVisibility(View.INVISIBLE);
                    effectButton.setBackgroundColor(Color.alpha(0));
                    effectButton.setColorFilter(Color.parseColor("#00ffffff"));
                    effectLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                    headlineText.setText("Image Edit");


                } else if (effectScrollView.getVisibility() == View.INVISIBLE || stickerGridLayout.getVisibility() == View.INVISIBLE) {
                    effectScrollView.setVisibility(View.VISIBLE);
                    effectButton.setBackgroundColor(Color.alpha(0));
                    effectButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                    effectLabel.setTextColor(getResources().getColor(R.color.selectedColor));
                    headlineText.setText("Effect");


                } else if (backgroundScrollView.getVisibility() == View.INVISIBLE) {
                    effectScrollView.setVisibility(View.INVISIBLE);
                    effectButton.setBackgroundColor(Color.alpha(0));
                    effectButton.setColorFilter(Color.parseColor("#00ffffff"));
                    effectLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                    headlineText.setText("Image Edit");
                }


            }
        });

        // Save: hides every panel, resets the other tabs to unselected and clears sticker edit
        // mode before saveImage captures imageLayout, so the capture is drawn with no sticker in
        // edit mode.
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                lastEffectButton.setBackgroundColor(Color.alpha(0));


                saveButton.setBackgroundColor(Color.alpha(0));
                saveButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                saveLabel.setTextColor(getResources().getColor(R.color.selectedColor));

                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }

                backgroundScrollView.setVisibility(View.INVISIBLE);
                stickerGridLayout.setVisibility(View.INVISIBLE);
                effectScrollView.setVisibility(View.INVISIBLE);

                effectButton.setBackgroundColor(Color.alpha(0));
                effectButton.setColorFilter(Color.parseColor("#00ffffff"));

                stickerButton.setBackgroundColor(Color.alpha(0));
                stickerButton.setColorFilter(Color.parseColor("#00ffffff"));

                backgroundButton.setBackgroundColor(Color.alpha(0));
                backgroundButton.setColorFilter(Color.parseColor("#00ffffff"));

                backgroundLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                stickerLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                effectLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));

                saveImage(v);


            }
        });

        // Back button: highlights itself and shows the leave dialog; either answer restores the
        // button's unselected look, and yes also finishes the activity.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                backButton.setBackgroundColor(Color.alpha(0));
                backButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                backButtonLabel.setTextColor(getResources().getColor(R.color.selectedColor));

                dialogLayout.setVisibility(View.VISIBLE);
                yesButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        finish();

                        dialogLayout.setVisibility(View.INVISIBLE);


                        backButton.setBackgroundColor(Color.alpha(0));
                        backButton.setColorFilter(Color.parseColor("#00ffffff"));
                        backButtonLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));

                    }
                });

                noButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialogLayout.setVisibility(View.INVISIBLE);

                        backButton.setBackgroundColor(Color.alpha(0));
                        backButton.setColorFilter(Color.parseColor("#00ffffff"));
                        backButtonLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                    }
                });

            }
        });

    }

    /**
     * Shows a progress dialog, captures imageLayout on the UI thread, then writes the capture on a
     * new thread. The result handling is posted back with runOnUiThread because it changes views
     * and starts an activity; ShareImage receives savedUri as a string under "imageToShare_uri".
     */
    public void saveImage(View v) {
        progressDialog = ProgressDialog.show(ImageEdit2.this, "Please Wait", "Image is saving");
        screenshotBitmap = getScreenShot();
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveBitmap(screenshotBitmap);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // If another app is on top when saving ends, or the image could not be
                        // saved, only the progress dialog and the save button are reset, and
                        // ShareImage is not opened.
                        if (savedUri == null) {
                            Toast.makeText(activity, "Image could not be saved", Toast.LENGTH_SHORT).show();
                        }
                        if (isApplicationSentToBackground(activity) || savedUri == null) {
                            saveButton.setBackgroundColor(Color.parseColor("#00000000"));
                            saveButton.setColorFilter(Color.parseColor("#00ffffff"));
                            saveLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                            progressDialog.dismiss();
                        } else {
                            Intent intent = new Intent(ImageEdit2.this, ShareImage.class);
                            intent.putExtra("imageToShare_uri", savedUri.toString());
                            startActivity(intent);
                            progressDialog.dismiss();
                            saveButton.setBackgroundColor(Color.parseColor("#00000000"));
                            saveButton.setColorFilter(Color.parseColor("#00ffffff"));
                            saveLabel.setTextColor(getResources().getColor(R.color.unSelectedColor));
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Draws imageLayout at its measured size into a new ARGB_8888 bitmap. The layout's background
     * is first set to unSelectedColor and stays so afterwards, so transparent areas of the capture
     * get that colour. An unmeasured layout has size 0, createBitmap then throws, and the
     * exception is logged with null returned.
     */
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;
        try {
            RelativeLayout v1 = findViewById(R.id.imageLayout);
            v1.setBackgroundColor(getResources().getColor(R.color.unSelectedColor));
            bitmap = Bitmap.createBitmap(v1.getMeasuredWidth(),
                    v1.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            v1.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity",
                    "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }



    /**
     * Applies the effect for the tapped thumbnail. Each case first calls GetOrizinalImage, so the
     * filter runs on a new copy of sourceBitmap and effects replace each other instead of
     * stacking: picking effect 4 after effect 5 gives contrast alone, not contrast on brightened
     * pixels. An unknown view id returns before the highlight moves.
     */
    public void setEffect(View v) {
        // Requests finalization and garbage collection before another full-size bitmap is
        // allocated below.
        freeMemory();
        ImageButton b;
        switch (v.getId()) {
            case R.id.effectimage1:
                // Effect 1 shows the fresh unfiltered copy itself, with no filter applied.
                GetOrizinalImage();
                effectBitmap = originalBitmap;
                imageView.setImageBitmap(effectBitmap);
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage1);
                break;

            case R.id.effectimage2:
                GetOrizinalImage();
                Filter EffectFilter1 = new Filter();
                EffectFilter1.addSubFilter(new ColorOverlaySubfilter(100, .7f, 0.0f, 1f));
                effectBitmap = EffectFilter1.processFilter(originalBitmap);
                imageView.setImageBitmap(effectBitmap);
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage2);
                break;
            case R.id.effectimage3:
                GetOrizinalImage();
                Filter EffectFilter2 = new Filter();
                EffectFilter2.addSubFilter(new ColorOverlaySubfilter(100, 0.2f, 0.2f, 0.0f));
                effectBitmap = EffectFilter2.processFilter(originalBitmap);
                imageView.setImageBitmap(effectBitmap);

                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage3);
                break;
            case R.id.effectimage4:
                GetOrizinalImage();
                Filter EffectFilter3 = new Filter();
                EffectFilter3.addSubFilter(new ContrastSubfilter(1.2f));
                effectBitmap = EffectFilter3.processFilter(originalBitmap);
                imageView.setImageBitmap(effectBitmap);
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage4);
                break;
            case R.id.effectimage5:
                GetOrizinalImage();
                Filter EffectFilter4 = new Filter();
                EffectFilter4.addSubFilter(new BrightnessSubfilter(30));
                effectBitmap = EffectFilter4.processFilter(originalBitmap);
                imageView.setImageBitmap(effectBitmap);
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage5);
                break;
            case R.id.effectimage6:
                GetOrizinalImage();
                Filter EffectFilter5 = new Filter();
                EffectFilter5.addSubFilter(new ColorOverlaySubfilter(100, .0f, 0.4f, 1.0f));
                effectBitmap = EffectFilter5.processFilter(originalBitmap);
                imageView.setImageBitmap(effectBitmap);
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage6);
                break;
            case R.id.effectimage7:
                GetOrizinalImage();
                Filter EffectFilter6 = new Filter();
                EffectFilter6.addSubFilter(new ColorOverlaySubfilter(100, .5f, 0.5f, 0.5f));
                effectBitmap = EffectFilter6.processFilter(originalBitmap);
                imageView.setImageBitmap(effectBitmap);
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage7);
                break;
            case R.id.effectimage8:
                GetOrizinalImage();
                Filter EffectFilter7 = new Filter();
                EffectFilter7.addSubFilter(new ColorOverlaySubfilter(100, .1f, 1.0f, .8f));
                effectBitmap = EffectFilter7.processFilter(originalBitmap);
                imageView.setImageBitmap(effectBitmap);
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage8);
                break;
            case R.id.effectimage9:
                GetOrizinalImage();
                Filter EffectFilter8 = new Filter();
                EffectFilter8.addSubFilter(new ColorOverlaySubfilter(100, .3f, .5f, 0.0f));
                effectBitmap = EffectFilter8.processFilter(originalBitmap);
                imageView.setImageBitmap(effectBitmap);
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage9);
                break;
            case R.id.effectimage10:


                GetOrizinalImage();
                Filter EffectFilter9 = new Filter();
                EffectFilter9.addSubFilter(new ColorOverlaySubfilter(100, .8f, 0.0f, 0.5f));
                effectBitmap = EffectFilter9.processFilter(originalBitmap);
                imageView.setImageBitmap(effectBitmap);
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage10);
                break;
            case R.id.effectimage11:
                GetOrizinalImage();
                Filter EffectFilter10 = new Filter();
                EffectFilter10.addSubFilter(new ColorOverlaySubfilter(100, 1f, 0.5f, 0.0f));
                effectBitmap = EffectFilter10.processFilter(originalBitmap);
                imageView.setImageBitmap(effectBitmap);
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage11);
                break;
            case R.id.effectimage12:
                GetOrizinalImage();
                Filter EffectFilter11 = new Filter();
                EffectFilter11.addSubFilter(new ColorOverlaySubfilter(100, 0.f, 0.0f, 1f));
                effectBitmap = EffectFilter11.processFilter(originalBitmap);
                imageView.setImageBitmap(effectBitmap);
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage12);
                break;
            case R.id.effectimage13:
                GetOrizinalImage();
                Filter EffectFilter12 = new Filter();
                EffectFilter12.addSubFilter(new ColorOverlaySubfilter(100, 1f, 0.5f, 0.0f));
                effectBitmap = EffectFilter12.processFilter(originalBitmap);
                imageView.setImageBitmap(effectBitmap);
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage13);
                break;
            case R.id.effectimage14:
                GetOrizinalImage();
                Filter EffectFilter13 = new Filter();
                EffectFilter13.addSubFilter(new ColorOverlaySubfilter(100, 0.3f, 0.0f, .8f));
                effectBitmap = EffectFilter13.processFilter(originalBitmap);
                imageView.setImageBitmap(effectBitmap);
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage14);
                break;
            case R.id.effectimage15:
                GetOrizinalImage();

                Filter myFilter15 = new Filter();
                myFilter15.addSubFilter(new VignetteSubfilter(getApplicationContext(), 200));
                Bitmap outputImage15 = myFilter15.processFilter(originalBitmap);
                imageView.setImageBitmap(outputImage15);
                effectBitmap = outputImage15;
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage15);
                break;
            case R.id.effectimage16:
                GetOrizinalImage();
                Filter filter16 = new Filter();

                // One curve for all channels through (0,0), (100,159) and (255,255): input level
                // 100 becomes 159, lifting mid-tones while black and white stay fixed. Effect 19
                // uses the same shape with 100 mapped to 200.
                Point[] rgbKnots16;
                rgbKnots16 = new Point[3];
                rgbKnots16[0] = new Point(0, 0);
                rgbKnots16[1] = new Point(100, 159);
                rgbKnots16[2] = new Point(255, 255);

                filter16.addSubFilter(new ToneCurveSubfilter(rgbKnots16, null, null, null));
                Bitmap outputImage16 = filter16.processFilter(originalBitmap);
                imageView.setImageBitmap(outputImage16);
                effectBitmap = outputImage16;
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage16);
                break;
            case R.id.effectimage17:
                GetOrizinalImage();
                Filter myFilter17 = new Filter();
                myFilter17.addSubFilter(new ColorOverlaySubfilter(100, .8f, 0.0f, 0.0f));
                Bitmap outputImage17 = myFilter17.processFilter(originalBitmap);
                imageView.setImageBitmap(outputImage17);
                effectBitmap = outputImage17;
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage17);
                break;
            case R.id.effectimage18:
                GetOrizinalImage();
                Filter myFilter18 = new Filter();
                myFilter18.addSubFilter(new ColorOverlaySubfilter(100, .0f, 0.6f, 0.0f));
                Bitmap outputImage18 = myFilter18.processFilter(originalBitmap);
                imageView.setImageBitmap(outputImage18);
                effectBitmap = outputImage18;
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage18);
                break;
            case R.id.effectimage19:
                GetOrizinalImage();
                Filter filter19 = new Filter();

                Point[] rgbKnots19;
                rgbKnots19 = new Point[3];
                rgbKnots19[0] = new Point(0, 0);
                rgbKnots19[1] = new Point(100, 200);
                rgbKnots19[2] = new Point(255, 255);

                filter19.addSubFilter(new ToneCurveSubfilter(rgbKnots19, null, null, null));
                Bitmap outputImage19 = filter19.processFilter(originalBitmap);
                imageView.setImageBitmap(outputImage19);
                effectBitmap = outputImage19;
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage19);
                break;
            case R.id.effectimage20:
                GetOrizinalImage();
                Filter myFilter20 = new Filter();
                myFilter20.addSubFilter(new SaturationSubfilter(4.3f));
                Bitmap outputImage20 = myFilter20.processFilter(originalBitmap);
                imageView.setImageBitmap(outputImage20);
                effectBitmap = outputImage20;
                lastEffectButton.setBackgroundColor(Color.alpha(0));
                b = findViewById(R.id.effectimage20);
                break;
            default:
                return;
        }
        // Moves the highlight: the previous button was cleared inside the chosen case, and the
        // newly tapped one gets buttonshape.
        lastEffectButton = b;
        lastEffectButton.setBackgroundResource(R.drawable.buttonshape);
    }

    /**
     * Starts an asynchronous interstitial load. A dismissed ad or a failed show each starts
     * another load at once. A failed load is not retried here; the next showFullscreenAd_Share
     * loads again.
     */
    public void loadAdmobFullScreenAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, getResources().getString(R.string.imageedit2_fullscreenad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                System.out.println("############@@@@@@@@@@@#######"+" loadAdError:"+loadAdError);
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {

                // The loaded ad is stored both here and in
                // MyApplicationClass.interstitialAd_admob, which is where showFullscreenAd_Share
                // reads it from.
                interstitialAd=ad;
                MyApplicationClass.interstitialAd_admob = ad;

                ad.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd=null;

                        loadAdmobFullScreenAd();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd=null;

                        loadAdmobFullScreenAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }
                });
            }

        });

        // This runs right after the load starts, before either callback, so it stores whatever
        // interstitialAd holds at that moment (null after a dismissal); onAdLoaded stores the
        // loaded ad.
        MyApplicationClass.interstitialAd_admob = interstitialAd;
    }

    /**
     * Shows the interstitial held in MyApplicationClass when there is one and no other app is on
     * top. When none is held, a load starts but this call shows nothing, because the local copy
     * was read before the load and stays null; a later call can show the loaded ad.
     */
    public void showFullscreenAd_Share(){

        System.out.println("isadshowvalue................................................"+adShowRequested);
        InterstitialAd interstitialAd_admob = MyApplicationClass.interstitialAd_admob;

        if(interstitialAd_admob == null){
            loadAdmobFullScreenAd();
        }

        if(interstitialAd_admob != null) {
            // Set to true whenever an ad is held, even when the foreground check below then skips
            // showing it.
            adShowRequested = true;

            if(!isApplicationSentToBackground(ImageEdit2.this)){
                interstitialAd_admob.show(ImageEdit2.this);
            }
        }else{
            adShowRequested = false;
            System.out.println("######################################");
        }
    }

    /**
     * Returns true only when the top task's top activity belongs to a package other than this
     * context's; an empty task list, or any exception during the lookup, gives false.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    public void textClick(View v)
    {

    }

    public void openGallery(View view) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        File pictureDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES );
        String pictureDirectoryPath = pictureDirectory.getPath();
        Uri data = Uri.parse( pictureDirectoryPath );
        photoPickerIntent.setDataAndType(data, "image/*");
        startActivityForResult(photoPickerIntent, IMAGE_GALLERY_REQUEST);
    }

    /**
     * selectedImageUri is carried across recreation under the key "picUri", written in
     * onSaveInstanceState and read back here.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectedImageUri = savedInstanceState.getParcelable("picUri");
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("picUri", selectedImageUri);
    }




    @Override
    protected void onPause() {

        super.onPause();



    }
    /**
     * Acts only on a successful gallery pick: the image is decoded, fitted to the screen and
     * opened in the crop panel. The headline switches to "Background" whenever the request
     * succeeded, even if no Uri came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == IMAGE_GALLERY_REQUEST&&resultCode == RESULT_OK) {


            Uri imageUri=data.getData();
            if (null != imageUri) {
                InputStream is = null;
                try {
                    // If opening the stream fails, is stays null; decodeStream then returns null
                    // and is.close() throws, which the outer catch turns into the "Incompatible
                    // image" toast.
                    try {
                        is = getContentResolver().openInputStream(imageUri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    pickedBitmap = BitmapFactory.decodeStream(is);
                    is.close();


                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;

                    // Density converts 120 dp to pixels for the aspect ratio below: at density 3
                    // on a 1080x2340 screen the ratio becomes 1080 : (2340 - 360) = 1080 : 1980.
                    float density = getResources().getDisplayMetrics().density;

                    pickedBitmap = resizeImageToNewSize(pickedBitmap, screenWidth,screenHeight);

                    if(pickedBitmap!=null){
                        cropLayout.setVisibility(View.VISIBLE);
                        cropImageView.getLayoutParams().width = pickedBitmap.getWidth();
                        cropImageView.getLayoutParams().height = pickedBitmap.getHeight();
                        cropImageView.setImageBitmap(pickedBitmap);
                        cropImageView.setAspectRatio(screenWidth, (int) (screenHeight - density * 120));
                        cropImageView.setFixedAspectRatio(false);
                    }
                    // The ratio is set while fixing is off, and fixing is switched on by a task
                    // posted 300 ms later on the main looper.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            cropImageView.setFixedAspectRatio(true);
                        }
                    }, 300);

                }catch (Exception e){
                    Toast.makeText(activity, "Incompatible image", Toast.LENGTH_SHORT).show();
                }
            }
            headlineText.setText("Background");
        }
    }


    /**
     * Recycles each bitmap this activity still references, requests finalization and garbage
     * collection, and empties the app cache directory, all before the superclass call.
     */
    @Override
    protected void onDestroy () {

        if(screenshotBitmap!=null) {
            screenshotBitmap.recycle();
            screenshotBitmap=null;
        }
        if(effectBitmap!=null) {
            effectBitmap.recycle();
            effectBitmap=null;
        }
        if(sourceBitmap!=null) {
            sourceBitmap.recycle();
            sourceBitmap=null;
        }
        if(originalBitmap!=null) {
            originalBitmap.recycle();
            originalBitmap=null;
        }
        if(pickedBitmap!=null) {
            pickedBitmap.recycle();
            pickedBitmap=null;
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        deleteCache(this);
        super.onDestroy();
    }

    @Override
    protected void onStart () {
        super.onStart();
    }
    @Override
    protected void onStop () {
        super.onStop();
        headlineText.setText("Edit Image");
    }


    /**
     * Resets imageView to the unfiltered sourceBitmap and copies its drawable into a new ARGB_8888
     * bitmap of the drawable's intrinsic size, stored in originalBitmap; each call allocates a
     * full image again.
     */
    @SuppressWarnings("deprecation")
    public void GetOrizinalImage() {
        imageView.setImageBitmap(sourceBitmap);
        Drawable drawable = imageView.getDrawable();
        originalBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(originalBitmap));
    }

    /**
     * Handles taps on background thumbnails: each backN id shows drawable bg_N in resultImage and
     * moves the highlight to bgNLayout, so back7 shows bg_7 and highlights bg7Layout. The previous
     * highlight is cleared in every case before the new container gets buttonshape1, and an
     * unknown id returns with nothing changed.
     */
    public void setBackgroundImage(View v) {
        RelativeLayout layout1;
        switch (v.getId()) {
            // The gallery entry only starts the picker here; the picked image reaches resultImage
            // later, through the crop panel and the done button.
            case R.id.back_gallery:
                openGallery(v);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.gellaryLayout);
                break;

            case R.id.back10:
                resultImage.setImageResource(R.drawable.bg_10);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg10Layout);
                break;

            case R.id.back11:
                resultImage.setImageResource(R.drawable.bg_11);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg11Layout);
                break;

            case R.id.back12:
                resultImage.setImageResource(R.drawable.bg_12);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg12Layout);
                break;

            case R.id.back13:
                resultImage.setImageResource(R.drawable.bg_13);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg13Layout);
                break;

            case R.id.back14:
                resultImage.setImageResource(R.drawable.bg_14);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg14Layout);
                break;

            case R.id.back15:
                resultImage.setImageResource(R.drawable.bg_15);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg15Layout);
                break;

            case R.id.back16:
                resultImage.setImageResource(R.drawable.bg_16);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg16Layout);
                break;

            case R.id.back17:
                resultImage.setImageResource(R.drawable.bg_17);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg17Layout);
                break;

            case R.id.back18:
                resultImage.setImageResource(R.drawable.bg_18);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg18Layout);
                break;

            case R.id.back19:
                resultImage.setImageResource(R.drawable.bg_19);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg19Layout);
                break;

            case R.id.back2:
                resultImage.setImageResource(R.drawable.bg_2);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg2Layout);
                break;

            case R.id.back20:
                resultImage.setImageResource(R.drawable.bg_20);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg20Layout);
                break;

            case R.id.back3:
                resultImage.setImageResource(R.drawable.bg_3);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg3Layout);
                break;

            case R.id.back4:
                resultImage.setImageResource(R.drawable.bg_4);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg4Layout);
                break;

            case R.id.back5:
                resultImage.setImageResource(R.drawable.bg_5);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg5Layout);
                break;

            case R.id.back6:
                resultImage.setImageResource(R.drawable.bg_6);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg6Layout);
                break;

            case R.id.back7:
                resultImage.setImageResource(R.drawable.bg_7);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg7Layout);
                break;

            case R.id.back8:
                resultImage.setImageResource(R.drawable.bg_8);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg8Layout);
                break;

            case R.id.back9:
                resultImage.setImageResource(R.drawable.bg_9);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg9Layout);
                break;

            case R.id.back1:
                resultImage.setImageResource(R.drawable.bg_1);
                backgroundLayout.setBackgroundColor(Color.alpha(0));
                layout1 = findViewById(R.id.bg1Layout);
                break;

            default:
                return;

        }
        backgroundLayout = layout1;
        layout1.setBackgroundResource(R.drawable.buttonshape1);
    }


    /**
     * Deletes the app cache directory with all its contents; any exception, such as one caused by
     * a null directory listing, is swallowed.
     */
    @SuppressWarnings("deprecation")
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first: children are removed before their directory, since File.delete fails on a
     * non-empty directory. The first child that fails stops the walk and returns false, leaving
     * later siblings in place; null, or a path that is neither file nor directory, also gives
     * false.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {

            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Only asks the runtime to finalize and collect; neither call guarantees that any memory is
     * freed.
     */
    public void freeMemory() {

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

    }

    /**
     * Places the picture so its centre sits at (imageWidth/2, imageHeight/2), which with
     * mScaleFactor still at its initial 1 means no translation: 1080x2160 gives focus (540, 1080)
     * and offset (0, 0). It also stores the size for onTouch, attaches this activity as the touch
     * listener and creates the four detectors.
     */
    public void RotatePanZoom(final int imageWidth, final int imageHeight){

        mMatrix.reset();
        mFocusX = imageWidth/2f;
        mFocusY = imageHeight/2f;
        System.out.println("##### mFocusX : ++++ "+mFocusX+" mFocusY : ++++ "+mFocusY);
        ImageView imgView = findViewById(R.id.imgView3);
        imgView.setOnTouchListener(this);
        // Get the size of the image
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;

        System.out.println("##### "+mImageWidth+" mFocusY : ++++ "+mImageHeight);
        centerX = mImageWidth * mScaleFactor/2f;
        centerY = mImageHeight * mScaleFactor/2f;

        // Set up the initial matrix to scale and translate image to screen coordinates
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postTranslate(mFocusX - (mImageWidth*mScaleFactor / 2f),
                mFocusY - (mImageHeight*mScaleFactor / 2f));
        imgView.setImageMatrix(mMatrix);
        System.out.println("MFocus x:" +mFocusX+ "MFocus y:"+mFocusY+"New x" +(mFocusX - centerX)+"New Y:" + (mFocusY - centerY));
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());


    }

    /**
     * Scales temp to fit inside width x height while keeping its aspect ratio, using the smaller
     * of the two ratios; the int casts truncate fractions. For 1000x2000 into 1080x1920 the ratios
     * are 1.08 and 0.96, so 0.96 is used and the result is 960x1920; smaller images are scaled up
     * the same way.
     */
    public Bitmap resizeImageToNewSize(Bitmap temp, int width, int height){
        int srcWidth = temp.getWidth();
        int srcHeight = temp.getHeight();

        float newWidth = width;
        float newHeight = height;

        // An exact size match skips the ratio step, so createScaledBitmap receives the requested
        // size unchanged.
        if (srcHeight != height || srcWidth != width) {
            float widthScale = width / (float) srcWidth;
            float heightScale = height / (float) srcHeight;
            float scaleBy = widthScale < heightScale ? widthScale : heightScale;
            newHeight = srcHeight*scaleBy;
            newWidth = srcWidth*scaleBy;
        }

        return Bitmap.createScaledBitmap(temp, (int)newWidth,(int)newHeight, true);
    }

    /////////////////////////////////////Save Image/////////////////////////////////
    public void saveBitmap(Bitmap bitmap)
    {
        // From Android Q on, the image is created through MediaStore in
        // Pictures/WomenSareePhotoSuit under a name like womensareePhotoSuit42.png, the number
        // being random in 0 to 999; savedUri is the content Uri that insert returns.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {

            ContentResolver resolver = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "womensareePhotoSuit" + new Random().nextInt(1000) + ".png");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "WomenSareePhotoSuit");

            savedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            try
            {
                // A null Uri from insert throws NullPointerException here, and the
                // IOException catch below does not handle it.
                Objects.requireNonNull(savedUri);
                OutputStream outputStream = resolver.openOutputStream(savedUri);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                Objects.requireNonNull(outputStream);
                outputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                savedUri = null;    // not saved: saveImage opens no share screen
            }

            System.out.println("#### savedImageUri >Q "+savedUri);


        }
        else{
            // Older systems write the PNG straight to a folder on external storage; a null or
            // recycled capture returns before any file is made.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            File folder = new File(Environment.getExternalStorageDirectory() + "/WomenSareePhotoSuit");
            folder.mkdirs();
            // This name uses an underscore, such as womensareePhotoSuit_42.png; with only 1000
            // possible numbers, a file that already has the chosen name is overwritten by
            // FileOutputStream.
            int randomNumber = new Random().nextInt(1000);
            savedFile = new File(folder, String.format("%s_%d.png", "womensareePhotoSuit", randomNumber));

            savedFilePath = savedFile.getPath();

            OutputStream out = null;
            try {
                out = new FileOutputStream(savedFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                savedUri = null;    // not saved: saveImage opens no share screen
                return;
            }

            // After a successful write the file is registered in MediaStore by its path, and
            // savedUri becomes a file Uri for it rather than the Uri of the inserted row.
            ContentValues image = new ContentValues(3);
            image.put(MediaStore.Images.Media.TITLE, "womensareePhotoSuit");
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            image.put(MediaStore.Images.ImageColumns.DATA, savedFile.getAbsolutePath());
            savedUri = Uri.fromFile(savedFile.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        }


    }
    //*******************************Save Image 2***************************************************//

    public Uri saveBitmap2(Bitmap bitmap) {

        // Empties the Temp_Saree folder, writes the bitmap there as temp_100.png, registers it in
        // MediaStore and returns its file Uri. Only direct children are deleted, so a non-empty
        // subfolder stays; null comes back for a null or recycled bitmap or a failed write.
        File folder = new File(Environment.getExternalStorageDirectory()+"/Temp_Saree");
        if(folder.isDirectory()){
            String[] children = folder.list();
            for (int i = 0; i < children.length; i++)
            {
                new File(folder, children[i]).delete();
            }
        }
        Uri path=null;
        if(bitmap != null && !bitmap.isRecycled()) {

            File folder1 = new File(Environment.getExternalStorageDirectory() + "/Temp_Saree");
            if (!folder1.exists())
                folder1.mkdirs();
            // The name is fixed, so every call replaces the previous temporary image.
            File file = new File(folder1, String.format("%s_%d.png", "temp", 100));

            if (file.exists()) {
                if (file.delete()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (Exception e) {
                return null;
            }

            ContentValues image = new ContentValues(3);
            image.put(MediaStore.Images.Media.TITLE, "temp");
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            image.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            path = Uri.fromFile(file.getAbsoluteFile());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);


        }
        return path;
    }

    /**
     * Grid adapter whose items are plain positions 0 to count - 1; each cell shows the drawable
     * named namePrefix followed by position + 1.
     */
    public class StickerImageAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        Context context;
        int count;
        String namePrefix;
        int displayWidth;
        int displayHeight;

        public StickerImageAdapter(Context context, int count, String namePrefix) {
            this.context = context;
            this.count = count;
            this.namePrefix = namePrefix;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            displayWidth = displayMetrics.widthPixels;
            displayHeight = displayMetrics.heightPixels;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when one is given and inflates stickergridimagelist otherwise; the
         * image view is looked up again and refilled on every call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.stickergridimagelist, null);
            }
            Holder holder = new Holder();
            holder.image = convertView.findViewById(R.id.imageView1);
            System.out.println("!!!!!!!!!!!! position " + position);
            // thumbnails are named <prefix>1, <prefix>2, ...
            int resId = context.getResources().getIdentifier(namePrefix + (position + 1), "drawable", context.getPackageName());
            System.out.println("ddddddddddd " + resId);
            holder.image.setImageResource(resId);
            // Each cell image gets a third of the display width and a fifth of its height, such as
            // 360x468 on a 1080x2340 display.
            holder.image.getLayoutParams().width = displayWidth / 3;
            holder.image.getLayoutParams().height = displayHeight / 5;
            return convertView;
        }

        public class Holder {
            ImageView image;
        }
    }

}
