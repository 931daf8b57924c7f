/*
 * Lets the user place decorative stickers on a photo and save the result. onCreate reads
 * temp_img_gallery.png from the directory given in the "zoomToSticker" extra, fits it to the
 * screen and shows it as the background. Seven category buttons each fill a grid with drawable
 * thumbnails; picking one decodes that drawable into the sticker view. Touch gestures and two seek
 * bars then change shared transform fields (mScaleFactor, mRotationDegrees, mFocusX/Y,
 * scaledCenterX/Y, mAlpha), and onTouch or RotateImage rebuild mMatrix from them. Done captures
 * the photo area as the new background, and Save writes that capture to private storage and
 * returns the folder path with result code 10.
 */
package com.dalladex.womensareeeditor;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnTouchListener so the sticker view can send its touches to onTouch. Touches that no
 * view handles reach onTouchEvent and scale the background instead.
 */
public class StickerActivity extends AppCompatActivity implements View.OnTouchListener {
    ImageView bottomImage;
    ImageView stickerImage;
    ImageButton hairButton, ornamentButton, lipsButton, glassButton, eyesButton,
            eyesbrowButton, cheekButton, faceColourButton, saveButton, resetButton;
    SeekBar rotateSeekBar;
    SeekBar fadeSeekBar;
    ImageView stickerMatrixView;
    AdRequest adRequest;
    RelativeLayout rootLayout;
    RelativeLayout rootRelative;
    GridView hairGrid, ornamentGrid, lipsGrid, glassGrid, eyesGrid, eyesbrowGrid, cheeksGrid;
    LinearLayout setStickerLayout, buttonLayout;
    RelativeLayout topMostLayout;
    RelativeLayout bannerAdLayout;
    ImageButton cancelButton, flipButton, doneButton;
    RelativeLayout dialogBoxLayout;
    RelativeLayout resetDialogLayout;
    Button noButton, yesButton, resetNoButton, resetYesButton;
    /**
     * Type codes accepted by flip(); any other value makes it return null.
     */
    final int flipVertical = 1;
    final int flipHorizontal = 2;
    /**
     * screenWidth is the full display width, and screenHeight is reduced by 130dp in onCreate.
     * Together they bound the box the background photo is fitted into.
     */
    int screenWidth, screenHeight;
    /**
     * Set to screenWidth in onCreate. scaleImage downsamples any image whose rotated width or
     * height is larger than this.
     */
    int maxImageSize;
    TextView hairText, ornamentText, lipsText, glassText, eyesText, eyesbrowText, cheekText, saveText, resetText;
    TextView cancelText, flipText, doneText;
    /**
     * True while the sticker view shows stickerResourceBitmap itself rather than a mirrored copy.
     * Cancel, Done and the back key set it back to true along with the flip1 icon.
     */
    Boolean isUnflipped = true;
    private MoveGestureDetector mMoveDetector;
    private RotateGestureDetector mRotateDetector;
    private ScaleGestureDetector mScaleDetector;
    ScaleGestureDetector photoScaleDetector;
    Matrix scaleMatrix;
    private ShoveGestureDetector mShoveDetector;
    /**
     * Display metrics without the 130dp reduction applied to screenHeight.
     */
    int displayWidth, displayHeight;
    Bitmap photoBitmap;
    /**
     * Set by showFullscreenAd: true whenever a cached ad existed at that moment, even if it was
     * not shown because another app was in front.
     */
    boolean adShown = false;
    /**
     * File URI of the last image written by saveBitmap; it stays unchanged if the write fails.
     */
    Uri savedUri = null;
    private final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    public final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private AdView madView;
    private AdView madView2;

    public int IMAGE_PICKER = 1;
    /**
     * The one matrix that onTouch, RotateImage and RotatePanZoom reset and rebuild before handing
     * it to the sticker view.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Transform state read by every matrix rebuild. The gesture listeners and the rotate seek bar
     * write these fields, and Cancel and Done restore their starting values.
     */
    private float mScaleFactor = .4f, mRotationDegrees = 0.f, mFocusX = 0.f, mFocusY = 0.f, mAlpha = 255;
    /**
     * Size of the fitted background. RotateImage uses it in place of the sticker size until a
     * sticker has been picked.
     */
    private int mImageWidth;
    private int mImageHeight;

    /**
     * Background as first fitted in onCreate, so it is the same object as photoBitmap at that
     * point. The reset dialog restores it, which drops every sticker merged by Done.
     */
    Bitmap originalBitmap;
    /**
     * Bitmap decoded when a grid item is tapped. Flip always mirrors from this bitmap, and
     * RotateImage measures it to find the pivot.
     */
    Bitmap stickerResourceBitmap;
    /**
     * Half the scaled sticker size, used both as the rotation pivot and as the offset that puts
     * the sticker centre on the focus point.
     */
    float scaledCenterX;
    float scaledCenterY;
    String colorCode = null;
    InterstitialAd interstitialAd;
    Handler handler = new Handler();

    Uri imageUri = null;

    /**
     * Set by the category buttons just before their grid is loaded. The count is the number of
     * numbered drawables expected for that category.
     */
    int stickerCount = 0;
    String stickerPrefix = null, stickerFolder = null;
    Bitmap backupBitmap = null;

    ImageButton[] buttons = null;
    /**
     * Appended to by ColorCodeStoreAtArrayList, which adds 38 entries on each call.
     */
    ArrayList<String> colorCodes = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below; otherwise every lookup
        // returns null.
        setContentView(R.layout.activity_sticker);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Shows the ad cached in the application class if there is one; otherwise it starts a
        // load, and nothing is shown on this pass.
        showFullscreenAd();
        madView = findViewById(R.id.madView);
        madView.setVisibility(View.GONE);
        adRequest = new AdRequest.Builder().build();

        adRequest.isTestDevice(this);
        madView.loadAd(adRequest);


        bottomImage = findViewById(R.id.bottom);
        stickerImage = findViewById(R.id.stickerImageView);
        hairButton = findViewById(R.id.hairButton);
        ornamentButton = findViewById(R.id.ornamentButton);
        lipsButton = findViewById(R.id.lipsButton);
        glassButton = findViewById(R.id.glassButton);
        eyesButton = findViewById(R.id.eyesButton);
        eyesbrowButton = findViewById(R.id.eyesbrowButton);
        cheekButton = findViewById(R.id.cheekButton);
        faceColourButton = findViewById(R.id.face_colour);
        saveButton = findViewById(R.id.saveButton);
        resetButton = findViewById(R.id.reset);
        rotateSeekBar = findViewById(R.id.seekbar_rotate);
        rootLayout = findViewById(R.id.rootlayout);
        hairText = findViewById(R.id.hairText);
        ornamentText = findViewById(R.id.ornamentButtonText);
        lipsText = findViewById(R.id.lipsButtonText);
        glassText = findViewById(R.id.glassButtonText);
        eyesText = findViewById(R.id.eyesButtonText);
        eyesbrowText = findViewById(R.id.eyesbrowButtonText);
        cheekText = findViewById(R.id.cheekButtonText);
        saveText = findViewById(R.id.saveButtonText);
        resetText = findViewById(R.id.resetText);
        rootRelative = findViewById(R.id.rootRelative);
        hairGrid = findViewById(R.id.hairGridView);
        ornamentGrid = findViewById(R.id.ornamentGridView);
        lipsGrid = findViewById(R.id.lipsGridView);
        glassGrid = findViewById(R.id.glassGridView);
        eyesGrid = findViewById(R.id.eyesGridView);
        eyesbrowGrid = findViewById(R.id.eyesbrowGridView);
        cheeksGrid = findViewById(R.id.cheeksGridView);
        setStickerLayout = findViewById(R.id.setStickerLayout);
        bannerAdLayout = findViewById(R.id.bannerAd3);
        topMostLayout = findViewById(R.id.topMostLayout);
        buttonLayout = findViewById(R.id.buttonLayout1);
        cancelButton = findViewById(R.id.cancelButton);
        flipButton = findViewById(R.id.flipButton);
        doneButton = findViewById(R.id.DoneButton);
        fadeSeekBar =  findViewById(R.id.FadeSeekBar);
        cancelText = findViewById(R.id.cancelText);
        flipText = findViewById(R.id.flipText);
        doneText = findViewById(R.id.doneButtonText);
        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        resetNoButton = findViewById(R.id.resetno);
        resetYesButton = findViewById(R.id.resetyes);
        dialogBoxLayout = findViewById(R.id.DialogBoxLayout);
        resetDialogLayout = findViewById(R.id.ResetDialogBoxLayout);
        // The exit and reset confirmation panels start hidden. The back key shows the first and
        // the reset button shows the second.
        dialogBoxLayout.setVisibility(View.INVISIBLE);
        resetDialogLayout.setVisibility(View.INVISIBLE);

        //Getting Display width and height
        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeight = dm.heightPixels;

        // "No" on the exit panel only hides it, so editing continues.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBoxLayout.setVisibility(View.INVISIBLE);
            }
        });

        // The progress value is used directly as an angle in degrees, so the range is 0..360.
        rotateSeekBar.setMax(360);

        rotateSeekBar.setProgress(0);

        rotateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires both for user drags and for setProgress calls from RotateListener and the
                // grid pickers. The seek bar clamps progress to 0..360, so a gesture angle of -30
                // arrives here as 0.
                System.out.println("@@@@@@@@@@@ rotation progress " + progress);
                RotateImage(progress);
            }
        });

        // "Yes" finishes without calling setResult, so the caller receives a cancelled result
        // unless a result was set earlier.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBoxLayout.setVisibility(View.INVISIBLE);
                finish();

            }
        });

        resetNoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDialogLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Shows originalBitmap again, which discards every sticker merged into the background by
        // Done. photoBitmap itself is not changed.
        resetYesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDialogLayout.setVisibility(View.INVISIBLE);
                bottomImage.setImageBitmap(originalBitmap);
            }
        });
        // Starting layout: the sticker controls and the grid overlay are hidden, while the banner
        // and the main button row are shown.
        setStickerLayout.setVisibility(View.INVISIBLE);
        bannerAdLayout.setVisibility(View.VISIBLE);
        topMostLayout.setVisibility(View.INVISIBLE);

        // Every tap also hides the hair grid, even when the tap then returns because no sticker is
        // showing.
        flipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hairGrid.setVisibility(View.INVISIBLE);
                if (stickerImage.getDrawable() == null) {

                    return;
                } else {
                    // isUnflipped true means the resource bitmap itself is showing. Flipping
                    // always starts from stickerResourceBitmap, so toggling twice shows the exact
                    // original instead of a copy of a copy.
                    if (isUnflipped) {
                        // A new mirrored bitmap is made on every flip to mirrored. Flipping back
                        // shows the stored resource bitmap, not a second mirror.
                        isUnflipped = false;
                        stickerImage.setImageBitmap(flip(stickerResourceBitmap, flipHorizontal));
                        flipButton.setImageResource(R.drawable.flip2);
                    } else {
                        isUnflipped = true;
                        stickerImage.setImageBitmap(stickerResourceBitmap);
                        flipButton.setImageResource(R.drawable.flip1);
                    }
                    flipButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                    flipText.setTextColor(getResources().getColor(R.color.selectedColor));

                    // The highlight is cleared 300 ms later through the shared main-thread
                    // handler. The same pattern is used by Reset, Cancel and Done.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            flipButton.setColorFilter(getResources().getColor(R.color.unselected));
                            flipText.setTextColor(getResources().getColor(R.color.unselected));
                        }
                    }, 300L);
                }
            }

        });

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        float tempDensity = getResources().getDisplayMetrics().density;
        // Removes 130dp from the usable height. For example, 2000 px at density 3.0 leaves 2000 -
        // 390 = 1610 px.
        screenHeight = (int) (screenHeight - 130 * tempDensity);
        maxImageSize = screenWidth;
        // Load the image from the directory passed as "zoomToSticker"
        String imageDir = getIntent().getStringExtra("zoomToSticker");
        // The file name matches the one saveToInternalStorage writes. If reading fails, only the
        // stack trace is printed.
        try {
            File f = new File(imageDir, "temp_img_gallery.png");
            FileInputStream in = new FileInputStream(f);
            photoBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Scales the photo to fit the screenWidth x screenHeight box with its aspect ratio kept.
        // For example, 3000x4000 in 1080x1610 gives ratios 0.36 and 0.4025; the smaller one wins,
        // so the result is 1080x1440.
        photoBitmap = resizeImageToNewSize(photoBitmap, screenWidth, screenHeight);
        // Both fields point to the same bitmap, which is why onDestroy may recycle it twice.
        originalBitmap = photoBitmap;

        mImageWidth = photoBitmap.getWidth();
        mImageHeight = photoBitmap.getHeight();
        bottomImage.setImageBitmap(photoBitmap);
        // Sizes the capture area to the photo, so getScreenShot returns a bitmap with the photo's
        // dimensions.
        rootLayout.getLayoutParams().width = photoBitmap.getWidth();
        rootLayout.getLayoutParams().height = photoBitmap.getHeight();
        hairGrid.setVisibility(View.INVISIBLE);
        Display display = getWindowManager().getDefaultDisplay();
        // These display-centre values are overwritten a few lines below by the fixed starting
        // focus.
        mFocusX = display.getWidth() / 2.0f;  // center of the display
        mFocusY = display.getHeight() / 2.0f;

        stickerMatrixView = findViewById(R.id.stickerImageView);
        stickerMatrixView.setOnTouchListener(this);  // move, scale and rotate the sticker by touch
        // Fixed starting pose for a new sticker: scale 0.4, focus (353, 149), scaled centre (144,
        // 95). The initial translation is therefore (353 - 144, 149 - 95) = (209, 54). Cancel and
        // Done restore the same numbers.
        mFocusX = 353;
        mFocusY = 149;

        scaledCenterX = 144;
        scaledCenterY = 95;
        mScaleFactor = .4f;
        mRotationDegrees = 1;


        // Only scale and translate are applied here; the 1-degree rotation stored above first
        // takes effect at the next onTouch rebuild.
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postTranslate(mFocusX - scaledCenterX, mFocusY - scaledCenterY);

        stickerMatrixView.setImageMatrix(mMatrix);


        System.out.println("$$$$$$$$$$ mFocusX" + mFocusX + "mFocusY" + mFocusY + "scaledImageCenterX" + scaledCenterX + "scaledImageCenterY" + scaledCenterY);
        // There are two scale detectors. mScaleDetector is fed from onTouch and scales the
        // sticker. photoScaleDetector is fed from onTouchEvent and acts on the background image.
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        // All four sticker detectors must exist before the first touch, because onTouch feeds each
        // event to every one of them.
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());
        scaleMatrix = new Matrix();
        photoScaleDetector = new ScaleGestureDetector(this, new PhotoScaleListener());

        // All seven category buttons follow the same pattern. Each clears the highlights, hides
        // the other six grids, and then toggles its own grid together with the overlay layout.
        // Opening a grid also sets the category's count, prefix and folder, and rebinds the grid's
        // adapter and click listener.
        hairButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each category tap also requests a new banner ad.
                madView.loadAd(adRequest);
                resetButtonColors();
                ornamentGrid.setVisibility(View.INVISIBLE);
                lipsGrid.setVisibility(View.INVISIBLE);
                glassGrid.setVisibility(View.INVISIBLE);
                eyesGrid.setVisibility(View.INVISIBLE);
                eyesbrowGrid.setVisibility(View.INVISIBLE);
                cheeksGrid.setVisibility(View.INVISIBLE);
                // The grid was hidden by a tap on another category, by the back key, or by picking
                // an item, so this tap opens it.
                if (hairGrid.getVisibility() == View.INVISIBLE) {
                    topMostLayout.setVisibility(View.VISIBLE);
                    hairGrid.setVisibility(View.VISIBLE);
                    hairText.setTextColor(getResources().getColor(R.color.selectedColor));
                    // The hair grid shows 30 cells. Picks resolve drawables named hair_1..hair_30,
                    // while thumbnails are resolved from "hair" plus the number.
                    stickerCount = 30;
                    stickerPrefix = "hair_";
                    stickerFolder = "hair";
                    hairLoadImages(stickerPrefix, stickerFolder, stickerCount);
                } else {
                    if (hairGrid.getVisibility() == View.VISIBLE) {
                        topMostLayout.setVisibility(View.INVISIBLE);
                        hairGrid.setVisibility(View.INVISIBLE);
                        resetButtonColors();
                    }
                }
            }

        });

        // Same toggle as the hair button, applied to the ornament grid.
        ornamentButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetButtonColors();
                madView.loadAd(adRequest);
                hairGrid.setVisibility(View.INVISIBLE);
                lipsGrid.setVisibility(View.INVISIBLE);
                eyesGrid.setVisibility(View.INVISIBLE);
                eyesbrowGrid.setVisibility(View.INVISIBLE);
                glassGrid.setVisibility(View.INVISIBLE);
                cheeksGrid.setVisibility(View.INVISIBLE);
                if (ornamentGrid.getVisibility() == View.INVISIBLE) {
                    topMostLayout.setVisibility(View.VISIBLE);
                    ornamentGrid.setVisibility(View.VISIBLE);
                    ornamentText.setTextColor(getResources().getColor(R.color.selectedColor));
                    // 42 items. The prefix and folder are spelled "oranament" here, and the
                    // drawable names must match that spelling.
                    stickerCount = 42;
                    stickerPrefix = "oranament_";
                    stickerFolder = "oranament";
                    ornamentLoadImages(stickerPrefix, stickerFolder, stickerCount);
                } else {

                    if (ornamentGrid.getVisibility() == View.VISIBLE) {
                        topMostLayout.setVisibility(View.INVISIBLE);
                        ornamentGrid.setVisibility(View.INVISIBLE);
                        resetButtonColors();
                    }
                }
            }

        });

        // Same toggle, applied to the lips grid: 21 items with the "lip_" prefix.
        lipsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetButtonColors();
                madView.loadAd(adRequest);
                hairGrid.setVisibility(View.INVISIBLE);
                ornamentGrid.setVisibility(View.INVISIBLE);
                glassGrid.setVisibility(View.INVISIBLE);
                eyesGrid.setVisibility(View.INVISIBLE);
                eyesbrowGrid.setVisibility(View.INVISIBLE);
                cheeksGrid.setVisibility(View.INVISIBLE);
                if (lipsGrid.getVisibility() == View.INVISIBLE) {
                    topMostLayout.setVisibility(View.VISIBLE);
                    lipsText.setTextColor(getResources().getColor(R.color.selectedColor));
                    lipsGrid.setVisibility(View.VISIBLE);
                    stickerCount = 21;
                    stickerPrefix = "lip_";
                    stickerFolder = "lip";
                    lipsLoadImages(stickerPrefix, stickerFolder, stickerCount);
                } else if (lipsGrid.getVisibility() == View.VISIBLE) {
                    lipsGrid.setVisibility(View.INVISIBLE);
                    topMostLayout.setVisibility(View.INVISIBLE);
                    resetButtonColors();

                }
            }

        });

        // Same toggle, applied to the glass grid: 30 items.
        glassButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetButtonColors();
                madView.loadAd(adRequest);
                hairGrid.setVisibility(View.INVISIBLE);
                ornamentGrid.setVisibility(View.INVISIBLE);
                lipsGrid.setVisibility(View.INVISIBLE);
                eyesGrid.setVisibility(View.INVISIBLE);
                eyesbrowGrid.setVisibility(View.INVISIBLE);
                cheeksGrid.setVisibility(View.INVISIBLE);
                if (glassGrid.getVisibility() == View.INVISIBLE) {
                    topMostLayout.setVisibility(View.VISIBLE);
                    glassText.setTextColor(getResources().getColor(R.color.selectedColor));
                    glassGrid.setVisibility(View.VISIBLE);
                    stickerCount = 30;
                    stickerPrefix = "glass_";
                    stickerFolder = "glass";
                    glassLoadImages(stickerPrefix, stickerFolder, stickerCount);

                } else if (glassGrid.getVisibility() == View.VISIBLE) {
                    glassGrid.setVisibility(View.INVISIBLE);
                    topMostLayout.setVisibility(View.INVISIBLE);
                    resetButtonColors();

                }

            }

        });

        // Same toggle, applied to the eyes grid: 24 items with the "eye_" prefix.
        eyesButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetButtonColors();
                madView.loadAd(adRequest);
                hairGrid.setVisibility(View.INVISIBLE);
                ornamentGrid.setVisibility(View.INVISIBLE);
                lipsGrid.setVisibility(View.INVISIBLE);
                glassGrid.setVisibility(View.INVISIBLE);
                eyesbrowGrid.setVisibility(View.INVISIBLE);
                cheeksGrid.setVisibility(View.INVISIBLE);
                if (eyesGrid.getVisibility() == View.INVISIBLE) {

                    topMostLayout.setVisibility(View.VISIBLE);
                    eyesText.setTextColor(getResources().getColor(R.color.selectedColor));
                    eyesGrid.setVisibility(View.VISIBLE);
                    stickerCount = 24;
                    stickerPrefix = "eye_";
                    stickerFolder = "eye";
                    eyesLoadImages(stickerPrefix, stickerFolder, stickerCount);

                } else if (eyesGrid.getVisibility() == View.VISIBLE) {
                    eyesGrid.setVisibility(View.INVISIBLE);
                    topMostLayout.setVisibility(View.INVISIBLE);
                    resetButtonColors();

                }

            }


        });

        // Same toggle, applied to the eyebrow grid: 21 items with the "brows_" prefix.
        eyesbrowButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetButtonColors();
                madView.loadAd(adRequest);
                hairGrid.setVisibility(View.INVISIBLE);
                ornamentGrid.setVisibility(View.INVISIBLE);
                lipsGrid.setVisibility(View.INVISIBLE);
                eyesGrid.setVisibility(View.INVISIBLE);
                glassGrid.setVisibility(View.INVISIBLE);
                cheeksGrid.setVisibility(View.INVISIBLE);
                if (eyesbrowGrid.getVisibility() == View.INVISIBLE) {
                    topMostLayout.setVisibility(View.VISIBLE);
                    eyesbrowText.setTextColor(getResources().getColor(R.color.selectedColor));
                    eyesbrowGrid.setVisibility(View.VISIBLE);
                    stickerCount = 21;
                    stickerPrefix = "brows_";
                    stickerFolder = "brows";
                    eyesBrowLoadImages(stickerPrefix, stickerFolder, stickerCount);

                } else if (eyesbrowGrid.getVisibility() == View.VISIBLE) {
                    eyesbrowGrid.setVisibility(View.INVISIBLE);
                    topMostLayout.setVisibility(View.INVISIBLE);
                    resetButtonColors();

                }

            }

        });

        // Same toggle, applied to the cheek grid: 12 items.
        cheekButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetButtonColors();
                madView.loadAd(adRequest);
                hairGrid.setVisibility(View.INVISIBLE);
                ornamentGrid.setVisibility(View.INVISIBLE);
                lipsGrid.setVisibility(View.INVISIBLE);
                eyesGrid.setVisibility(View.INVISIBLE);
                eyesbrowGrid.setVisibility(View.INVISIBLE);
                glassGrid.setVisibility(View.INVISIBLE);
                if (cheeksGrid.getVisibility() == View.INVISIBLE) {

                    topMostLayout.setVisibility(View.VISIBLE);
                    cheekText.setTextColor(getResources().getColor(R.color.selectedColor));
                    cheeksGrid.setVisibility(View.VISIBLE);
                    stickerCount = 12;
                    stickerPrefix = "cheek_";
                    stickerFolder = "cheek";
                    cheeksLoadImages(stickerPrefix, stickerFolder, stickerCount);

                } else if (cheeksGrid.getVisibility() == View.VISIBLE) {
                    cheeksGrid.setVisibility(View.INVISIBLE);
                    topMostLayout.setVisibility(View.INVISIBLE);
                    resetButtonColors();

                }
            }

        });
        faceColourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });


        // The save highlight stays on until the worker thread in saveImage reports back on the UI
        // thread.
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetButtonColors();
                saveButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                saveText.setTextColor(getResources().getColor(R.color.selectedColor));
                saveImage();
            }

        });

        // Reset only opens the confirmation panel. The actual restore happens in the resetYes
        // listener.
        findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                resetText.setTextColor(getResources().getColor(R.color.selectedColor));
                resetDialogLayout.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        resetButton.setColorFilter(getResources().getColor(R.color.unselected));
                        resetText.setTextColor(getResources().getColor(R.color.unselected));
                    }
                }, 300L);
            }
        });

        // Discards the current sticker without merging it. The layout returns to the main button
        // row and the transform fields go back to the starting pose.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetButtonColors();
                // Clearing the bitmap first means the matrix work below only affects where the
                // next sticker will appear.
                stickerImage.setImageBitmap(null);
                buttonLayout.setVisibility(View.VISIBLE);
                setStickerLayout.setVisibility(View.INVISIBLE);
                bannerAdLayout.setVisibility(View.VISIBLE);
                topMostLayout.setVisibility(View.INVISIBLE);
                stickerImage.setColorFilter(null);
                // Setting progress 255 runs the fade listener, which sets the sticker alpha to 255
                // / 2 + 125 = 252.
                fadeSeekBar.setProgress(255);
                isUnflipped = true;
                // Restoring these fields matters because onTouch rebuilds mMatrix entirely from
                // them on the next touch.
                mFocusX = 353;
                mFocusY = 149;

                scaledCenterX = 144;
                scaledCenterY = 95;
                mScaleFactor = .4f;
                mRotationDegrees = 1;
                // This post-multiplies onto the view's current image matrix rather than onto a
                // reset one. mMatrix itself is left as it was.
                Matrix matrix = stickerImage.getImageMatrix();
                matrix.postScale(mScaleFactor, mScaleFactor);
                matrix.postTranslate(mFocusX - scaledCenterX, mFocusY - scaledCenterY);
                stickerImage.setImageMatrix(matrix);
                stickerImage.invalidate();


                flipButton.setImageResource(R.drawable.flip1);
                cancelButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                cancelText.setTextColor(getResources().getColor(R.color.selectedColor));
                handler.postDelayed(new Runnable() {
                    public void run() {
                        cancelButton.setColorFilter(getResources().getColor(R.color.unselected));
                        cancelText.setTextColor(getResources().getColor(R.color.unselected));
                    }
                }, 300L);
            }
        });

        // Merges the sticker into the background. The capture must run before the sticker bitmap
        // is cleared, or the sticker would be missing from it. The rest restores the same pose and
        // layout as Cancel.
        doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                resetButtonColors();
                // The captured photo area becomes the background. Later stickers are placed on top
                // of it, and a later Done captures both again.
                bottomImage.setImageBitmap(getScreenShot());
                buttonLayout.setVisibility(View.VISIBLE);
                setStickerLayout.setVisibility(View.INVISIBLE);
                bannerAdLayout.setVisibility(View.VISIBLE);
                topMostLayout.setVisibility(View.INVISIBLE);
                stickerImage.setImageBitmap(null);
                stickerImage.setColorFilter(null);
                fadeSeekBar.setProgress(255);
                isUnflipped = true;
                flipButton.setImageResource(R.drawable.flip1);
                mFocusX = 353;
                mFocusY = 149;
                scaledCenterX = 144;
                scaledCenterY = 95;
                mScaleFactor = .4f;
                mRotationDegrees = 1;
                Matrix matrix = stickerImage.getImageMatrix();
                matrix.postScale(mScaleFactor, mScaleFactor);
                matrix.postTranslate(mFocusX - scaledCenterX, mFocusY - scaledCenterY);
                stickerImage.setImageMatrix(matrix);
                stickerImage.invalidate();
                doneButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                doneText.setTextColor(getResources().getColor(R.color.selectedColor));
                handler.postDelayed(new Runnable() {
                    public void run() {
                        doneButton.setColorFilter(getResources().getColor(R.color.unselected));
                        doneText.setTextColor(getResources().getColor(R.color.unselected));
                    }
                }, 300L);
            }
        });

        // The maximum must be raised before setting 255. With the default maximum of 100, the
        // progress would be clamped.
        fadeSeekBar.setMax(255);
        fadeSeekBar.setProgress(255);
        fadeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                progress = seekBar.getProgress();
                // Integer division maps progress 0..255 to an alpha of 125..252. For example,
                // progress 100 gives 50 + 125 = 175, so the sticker never fades below about half
                // opacity.
                mAlpha = ((progress / 2) + 125);
                stickerImage.setImageAlpha((int) mAlpha);
            }
        });

    }

    /**
     * Returns 0 when the point lies outside the bitmap's width and height. Otherwise it returns
     * the ARGB pixel at the raw coordinates, widened to long, so an opaque colour stays negative.
     */
    private long getColor(float getX, float getY, Bitmap bitmap) {
        if (getX < 0 || getY < 0
                || getX > bitmap.getWidth()
                || getY > bitmap.getHeight())
            return 0;

        // These scaled coordinates are used only for the log line. The returned pixel is read at
        // the unscaled point.
        int x = (int) ((bitmap.getWidth() / screenWidth) * getX);
        int y = (int) ((bitmap.getHeight() / screenHeight) * getY);
        System.out.println("density " + bitmap.getPixel(x, y));

        return bitmap.getPixel((int) getX, (int) getY);
    }

    /**
     * The back key closes one level at a time: an open grid, then an unmerged sticker, then it
     * asks whether to leave the screen.
     */
    @Override
    public void onBackPressed() {

        // First level: any open grid closes all grids and keeps the current sticker.
        if (hairGrid.getVisibility() == View.VISIBLE || ornamentGrid.getVisibility() == View.VISIBLE ||
                lipsGrid.getVisibility() == View.VISIBLE || glassGrid.getVisibility() == View.VISIBLE ||
                eyesGrid.getVisibility() == View.VISIBLE || eyesbrowGrid.getVisibility() == View.VISIBLE ||
                cheeksGrid.getVisibility() == View.VISIBLE) {
            resetButtonColors();
            ornamentGrid.setVisibility(View.INVISIBLE);
            hairGrid.setVisibility(View.INVISIBLE);
            lipsGrid.setVisibility(View.INVISIBLE);
            glassGrid.setVisibility(View.INVISIBLE);
            eyesGrid.setVisibility(View.INVISIBLE);
            eyesbrowGrid.setVisibility(View.INVISIBLE);
            cheeksGrid.setVisibility(View.INVISIBLE);
        } else {
            // Second level: while a sticker is being placed, it is discarded the same way Cancel
            // discards it. The transform fields are not reset here.
            if (setStickerLayout.getVisibility() == View.VISIBLE) {
                resetButtonColors();
                stickerImage.setImageBitmap(null);
                isUnflipped = true;
                flipButton.setImageResource(R.drawable.flip1);
                buttonLayout.setVisibility(View.VISIBLE);
                setStickerLayout.setVisibility(View.INVISIBLE);
                bannerAdLayout.setVisibility(View.VISIBLE);
            } else {
                // Third level: show the exit panel and return early, so topMostLayout is left as
                // it is.
                dialogBoxLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        // Reached only after the first two levels. It hides the overlay that hosts the grids.
        topMostLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Only receives touches that no child view handled. The sticker view's onTouch returns true,
     * so its touches never arrive here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        photoScaleDetector.onTouchEvent(event);
        return true;

    }

    public class PhotoScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // mapRadius(1f) reads the current uniform scale from scaleMatrix. For example, a
            // current scale of 2.0 with an event factor of 1.1 gives 2.2.
            float scaleFactor = detector.getScaleFactor() * scaleMatrix.mapRadius(1f);
            // Each event's factor is applied to the current scale, which stays within 0.1..5.0 as
            // the sticker's does. setScale then replaces the previous matrix with that scale.
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
            scaleMatrix.setScale(scaleFactor, scaleFactor);
            bottomImage.setImageMatrix(scaleMatrix);
            return true;

        }
    }

    // Grid adapter for the sticker thumbnails
    public class ImageAdapter extends BaseAdapter {

        /**
         * Number of thumbnail cells. Items and ids are simply the positions.
         */
        int count;
        Context context;
        LayoutInflater inflater = null;
        String imagePrefix;
        int screenWidth;
        int screenHeight;

        /**
         * The screen size is read once, so every cell is sized as a fraction of the display rather
         * than of the grid.
         */
        public ImageAdapter(Context mcontext, int count, String imagePrefix) {
            this.context = mcontext;
            this.count = count;
            this.imagePrefix = imagePrefix;
            DisplayMetrics displayMetrics = mcontext.getResources().getDisplayMetrics();

            this.screenWidth = displayMetrics.widthPixels;
            this.screenHeight = displayMetrics.heightPixels;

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused, and only its image and size are rebound.
            Holder holder = new Holder();
            View rowView = convertView;
            if (rowView == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.gridimagelist, null);
            }

            holder.imageView = rowView.findViewById(R.id.imageView1);

            System.out.println("!!!!!!!!!!!! position " + position);
            // The drawable name is imagePrefix plus position + 1, so position 0 with "hair" looks
            // up hair1. getIdentifier returns 0 when no drawable has that name.
            int res = context.getResources().getIdentifier(imagePrefix + String.valueOf(position + 1), "drawable", context.getPackageName());
            holder.imageView.setImageResource(res);

            // Each thumbnail is one third of the screen width and one fifth of its height; a
            // 1080x2340 screen gives 360x468 cells.
            holder.imageView.getLayoutParams().width = screenWidth / 3;
            holder.imageView.getLayoutParams().height = screenHeight / 5;

            return rowView;
        }

        public class Holder {
            ImageView imageView;
        }

    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor compounds across events, for example 0.4 x 1.25 = 0.5. The change only
            // appears when onTouch rebuilds the matrix after all the detectors have run.
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 5.0f));

            return true;
        }

    }

    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // The gesture delta is subtracted, so the stored angle turns opposite to the delta's
            // sign.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            // This routes the angle through the seek bar: its listener calls RotateImage, which
            // overwrites mRotationDegrees with the clamped whole number. For example, 10 minus a
            // delta of -5.5 gives 15.5, the progress becomes 15, and the stored angle ends at 15.
            rotateSeekBar.setProgress((int) mRotationDegrees);
            return true;
        }
    }

    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {
        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            // The delta is added and then overwritten, so after any shove mAlpha is 255.
            mAlpha += detector.getShovePixelsDelta();
            mAlpha = 255;
            return true;
        }
    }

    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            // The focus moves by the finger's movement since the last event. For example, a 20 px
            // drag right takes mFocusX from 353 to 373, and onTouch shifts the sticker by that
            // much.
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            return true;
        }
    }

    /**
     * Binds a new adapter and a new click listener each time the ornament grid opens, replacing
     * the previous ones. Thumbnails use itemName, while picks use imagePrefix, as the drawable
     * name stem.
     */
    public void ornamentLoadImages(final String imagePrefix, String itemName, final int imageCount) {
        ImageAdapter adapter = new ImageAdapter(StickerActivity.this, imageCount, itemName);
        ornamentGrid.setAdapter(adapter);
        ornamentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Puts rotation back to 0 for the new sticker. Because this runs before the new
                // bitmap is decoded, any RotateImage it triggers measures the previous
                // stickerResourceBitmap, or the background on the first pick.
                rotateSeekBar.setMax(360);
                rotateSeekBar.setProgress(0);
                // Position 0 resolves imagePrefix + "1", so the drawables are numbered from 1 up
                // to the category count.
                int imageResourceId = getApplicationContext().getResources().getIdentifier(imagePrefix + (position + 1), "drawable", getApplicationContext().getPackageName());
                stickerResourceBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), imageResourceId);
                stickerImage.setImageBitmap(stickerResourceBitmap);
                // Switches to placing mode: the grid closes, the sticker controls appear, and the
                // banner and main button row are hidden until Cancel, Done or the back key.
                rootRelative.setVisibility(View.VISIBLE);
                ornamentGrid.setVisibility(View.INVISIBLE);
                setStickerLayout.setVisibility(View.VISIBLE);
                bannerAdLayout.setVisibility(View.INVISIBLE);
                buttonLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Same flow as ornamentLoadImages, bound to hairGrid.
     */
    public void hairLoadImages(final String imagePrefix, String itemName, final int imageCount) {
        ImageAdapter adapter = new ImageAdapter(StickerActivity.this, imageCount, itemName);
        hairGrid.setAdapter(adapter);
        hairGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                rotateSeekBar.setMax(360);
                rotateSeekBar.setProgress(0);
                //Store the sticker image to stickerResource Bitmap
                int imageResourceId = getApplicationContext().getResources().getIdentifier(imagePrefix + (position + 1), "drawable", getApplicationContext().getPackageName());
                stickerResourceBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), imageResourceId);
                stickerImage.setImageBitmap(stickerResourceBitmap);
                rootRelative.setVisibility(View.VISIBLE);
                hairGrid.setVisibility(View.INVISIBLE);
                setStickerLayout.setVisibility(View.VISIBLE);
                bannerAdLayout.setVisibility(View.INVISIBLE);
                buttonLayout.setVisibility(View.INVISIBLE);


            }
        });

    }

    /**
     * Same flow as ornamentLoadImages, bound to lipsGrid.
     */
    public void lipsLoadImages(final String imagePrefix, String itemName, final int imageCount) {
        ImageAdapter adapter = new ImageAdapter(StickerActivity.this, imageCount, itemName);
        lipsGrid.setAdapter(adapter);
        lipsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rotateSeekBar.setMax(360);
                rotateSeekBar.setProgress(0);
                int imageResourceId = getApplicationContext().getResources().getIdentifier(imagePrefix + (position + 1), "drawable", getApplicationContext().getPackageName());
                stickerResourceBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), imageResourceId);
                stickerImage.setImageBitmap(stickerResourceBitmap);
                rootRelative.setVisibility(View.VISIBLE);
                lipsGrid.setVisibility(View.INVISIBLE);
                setStickerLayout.setVisibility(View.VISIBLE);
                bannerAdLayout.setVisibility(View.INVISIBLE);
                buttonLayout.setVisibility(View.INVISIBLE);


            }


        });
    }

    /**
     * Same flow as ornamentLoadImages, bound to eyesGrid.
     */
    public void eyesLoadImages(final String imagePrefix, String itemName, final int imageCount) {
        ImageAdapter adapter = new ImageAdapter(StickerActivity.this, imageCount, itemName);
        eyesGrid.setAdapter(adapter);
        eyesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rotateSeekBar.setMax(360);
                rotateSeekBar.setProgress(0);
                int imageResourceId = getApplicationContext().getResources().getIdentifier(imagePrefix + (position + 1), "drawable", getApplicationContext().getPackageName());
                stickerResourceBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), imageResourceId);
                stickerImage.setImageBitmap(stickerResourceBitmap);
                rootRelative.setVisibility(View.VISIBLE);
                eyesGrid.setVisibility(View.INVISIBLE);
                setStickerLayout.setVisibility(View.VISIBLE);
                bannerAdLayout.setVisibility(View.INVISIBLE);
                buttonLayout.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Same flow as ornamentLoadImages, bound to eyesbrowGrid.
     */
    public void eyesBrowLoadImages(final String imagePrefix, String itemName, final int imageCount) {
        ImageAdapter adapter = new ImageAdapter(StickerActivity.this, imageCount, itemName);
        eyesbrowGrid.setAdapter(adapter);
        eyesbrowGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rotateSeekBar.setMax(360);
                rotateSeekBar.setProgress(0);
                int imageResourceId = getApplicationContext().getResources().getIdentifier(imagePrefix + (position + 1), "drawable", getApplicationContext().getPackageName());
                stickerResourceBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), imageResourceId);
                stickerImage.setImageBitmap(stickerResourceBitmap);
                rootRelative.setVisibility(View.VISIBLE);
                eyesbrowGrid.setVisibility(View.INVISIBLE);
                setStickerLayout.setVisibility(View.VISIBLE);
                bannerAdLayout.setVisibility(View.INVISIBLE);
                buttonLayout.setVisibility(View.INVISIBLE);


            }


        });
    }

    /**
     * Same flow as ornamentLoadImages, bound to glassGrid.
     */
    public void glassLoadImages(final String imagePrefix, String itemName, final int imageCount) {
        ImageAdapter adapter = new ImageAdapter(StickerActivity.this, imageCount, itemName);
        glassGrid.setAdapter(adapter);
        glassGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                rotateSeekBar.setMax(360);
                rotateSeekBar.setProgress(0);
                int imageResourceId = getApplicationContext().getResources().getIdentifier(imagePrefix + (position + 1), "drawable", getApplicationContext().getPackageName());
                stickerResourceBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), imageResourceId);
                stickerImage.setImageBitmap(stickerResourceBitmap);
                rootRelative.setVisibility(View.VISIBLE);
                glassGrid.setVisibility(View.INVISIBLE);
                setStickerLayout.setVisibility(View.VISIBLE);
                bannerAdLayout.setVisibility(View.INVISIBLE);
                buttonLayout.setVisibility(View.INVISIBLE);


            }


        });
    }

    /**
     * Same flow as ornamentLoadImages, bound to cheeksGrid.
     */
    public void cheeksLoadImages(final String imagePrefix, String itemName, final int imageCount) {
        ImageAdapter adapter = new ImageAdapter(StickerActivity.this, imageCount, itemName);
        cheeksGrid.setAdapter(adapter);
        cheeksGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                rotateSeekBar.setMax(360);
                rotateSeekBar.setProgress(0);
                int imageResourceId = getApplicationContext().getResources().getIdentifier(imagePrefix + (position + 1), "drawable", getApplicationContext().getPackageName());
                stickerResourceBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), imageResourceId);
                stickerImage.setImageBitmap(stickerResourceBitmap);
                rootRelative.setVisibility(View.VISIBLE);
                cheeksGrid.setVisibility(View.INVISIBLE);
                setStickerLayout.setVisibility(View.VISIBLE);
                bannerAdLayout.setVisibility(View.INVISIBLE);
                buttonLayout.setVisibility(View.INVISIBLE);


            }


        });
    }

    /**
     * Requests finalization and garbage collection. The runtime treats both calls as hints and may
     * do nothing.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Rebuilds the matrix with the seek bar value as the angle in degrees, 0..360. The scaled
     * centre is taken from the picked sticker's size, so the sticker turns about its own middle;
     * the focus moves with the centre, so the sticker stays where it is. Before the first pick
     * there is no sticker, and the fitted background size stands in.
     */
    public void RotateImage(int rotationFactor) {
        mRotationDegrees = rotationFactor;
        int width = stickerResourceBitmap != null ? stickerResourceBitmap.getWidth() : mImageWidth;
        int height = stickerResourceBitmap != null ? stickerResourceBitmap.getHeight() : mImageHeight;
        // Shifting the focus by the change in scaled centre keeps the top-left corner fixed. For
        // example, a 400x300 sticker at 0.4 has centre (80, 60): the focus moves from (353, 149)
        // to (289, 114), and the translation stays (289 - 80, 114 - 60) = (209, 54).
        mFocusX += (float) width * mScaleFactor / 2 - scaledCenterX;
        mFocusY += (float) height * mScaleFactor / 2 - scaledCenterY;
        scaledCenterX = ((float) width * mScaleFactor / 2);  // center of the scaled image
        scaledCenterY = ((float) height * mScaleFactor / 2);
        // Rotation is posted after scaling, so its pivot is given in scaled coordinates.
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, scaledCenterX, scaledCenterY); // rotate around the scaled image center
        mMatrix.postTranslate(mFocusX - scaledCenterX, mFocusY - scaledCenterY); // move the image center to the focus point
        stickerMatrixView.setImageMatrix(mMatrix);

    }

    public Bitmap flip(Bitmap src, int type) {
        // preScale on an identity matrix just sets the mirror scale. createBitmap then returns a
        // new bitmap of the same size, mirrored across its middle, and leaves src unchanged.
        Matrix matrix = new Matrix();

        // if vertical
        if (type == flipVertical) {
            // y = y * -1
            matrix.preScale(1.0f, -1.0f);
        }
        // if horizonal
        else if (type == flipHorizontal) {
            // x = x * -1
            matrix.preScale(-1.0f, 1.0f);
            // unknown type
        } else {
            return null;
        }

        // return transformed image
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Places the sticker in the middle of the given size and records that size as
     * mImageWidth/Height. The translation divides by 2.5 rather than 2. For example, 1000x800 at
     * 0.4 gives focus (500, 400) and a translation of (340, 272), while scaledCenter becomes (200,
     * 160).
     */
    public void RotatePanZoom(int display_width, int display_height) {
        mMatrix.reset();
        mFocusX = display_width / 2.0f;  // focus at the center of the given size
        mFocusY = display_height / 2.0f;
        System.out.println("##### mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);
        ImageView imgView = findViewById(R.id.stickerImageView);
        imgView.setOnTouchListener(this);
        mImageWidth = display_width;
        mImageHeight = display_height;
        System.out.println("##### " + mImageWidth + " mFocusY : ++++ " + mImageHeight);
        scaledCenterX = ((float) mImageWidth * mScaleFactor / 2);  // center of the scaled image
        scaledCenterY = ((float) mImageHeight * mScaleFactor / 2);
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postTranslate(mFocusX - mImageWidth * mScaleFactor / 2.5f, mFocusY - mImageHeight * mScaleFactor / 2.5f);
        imgView.setImageMatrix(mMatrix);
        System.out.println("MFocus x:" + mFocusX + "MFocus y:" + mFocusY + "New x" + (mFocusX - scaledCenterX) + "New Y:" + (mFocusY - scaledCenterY));
        // Replacing the detectors drops any gesture they were tracking. The listeners still write
        // to the same activity fields.
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());

    }

    /**
     * Every touch on the sticker runs all four detectors first, then rebuilds the matrix from
     * scratch. The order is scale, then rotate about the scaled centre, then translate that centre
     * onto the focus point. For example, a 500x300 image at scale 0.4 becomes 200x120 with centre
     * (100, 60); a focus of (353, 149) then translates it by (253, 89). scaledCenterX/Y are
     * recomputed only in RotateImage and RotatePanZoom, so a touch uses the last values stored
     * there.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every detector sees every event. They only update fields, and the matrix is rebuilt from
        // those fields afterwards.
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        mShoveDetector.onTouchEvent(event);

        // Rebuilding from reset means earlier matrices never accumulate. The result depends only
        // on the five transform fields.
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postRotate(mRotationDegrees, scaledCenterX, scaledCenterY); // rotate around the scaled image center
        mMatrix.postTranslate(mFocusX - scaledCenterX, mFocusY - scaledCenterY); // move the image center to the focus point
        System.out.println("$$$$$$$$$$  OnTouch mFocusX" + mFocusX + "mFocusY" + mFocusY + "scaledImageCenterX" + scaledCenterX + "scaledImageCenterY" + scaledCenterY + " mScaleFactor " + mScaleFactor + "mRotationDegrees" + mRotationDegrees);
        ImageView view = (ImageView) v;

        // v is the sticker view, the only view this listener is registered on, so the cast holds.
        view.setImageMatrix(mMatrix);
        view.setAlpha(mAlpha);

        return true;
    }

    /**
     * Reloads the background from imageUri. If anything throws, it re-shows the previous
     * photoBitmap and keeps the old sizes.
     */
    public void checkImageRotation(String FilePath) {
        try {

            // Decodes from imageUri, not from the path argument, then fits the result to the
            // screen box. On success, the new size becomes RotateImage's fallback size.
            photoBitmap = resizeImageToNewSize(scaleImage(this, imageUri), screenWidth, screenHeight);
            bottomImage.setImageBitmap(photoBitmap);
            mImageWidth = photoBitmap.getWidth();
            mImageHeight = photoBitmap.getHeight();
            System.out.println("@@@@@@@@@@@@ " + mImageWidth + "  " + mImageHeight);

        } catch (Exception e) {
            bottomImage.setImageBitmap(photoBitmap);
            System.out.println("@@@@@@@@@@@@ " + mImageWidth + "  " + mImageHeight);
        }

    }

    /**
     * Decodes in two passes. The first reads only the bounds; the second decodes the image,
     * downsampled if it is too large. The bitmap is then rotated upright and re-encoded once as
     * PNG or JPEG before the final decode.
     */
    private Bitmap scaleImage(StickerActivity context, Uri photoUri) throws IOException {
        InputStream is = context.getContentResolver().openInputStream(photoUri);
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, boundsOptions);
        // The bounds-only pass consumes the stream, so a fresh stream is opened for the real
        // decode.
        is.close();

        int rotatedWidth, rotatedHeight;
        int orientation = getOrientation(context, photoUri);


        // For 90 or 270 degrees the stored image is on its side, so width and height are swapped
        // before they are compared with maxImageSize.
        if (orientation == 90 || orientation == 270) {
            rotatedWidth = boundsOptions.outHeight;
            rotatedHeight = boundsOptions.outWidth;
        } else {
            rotatedWidth = boundsOptions.outWidth;
            rotatedHeight = boundsOptions.outHeight;
        }

        Bitmap srcBitmap;
        is = context.getContentResolver().openInputStream(photoUri);
        // For example, 4000x3000 against 1080 gives ratios 3.70 and 2.78. maxRatio 3.70 truncates
        // to an inSampleSize of 3, which the decoder may round down to a power of two.
        if (rotatedWidth > maxImageSize || rotatedHeight > maxImageSize) {
            float widthRatio = ((float) rotatedWidth) / ((float) maxImageSize);
            float heightRatio = ((float) rotatedHeight) / ((float) maxImageSize);
            float maxRatio = Math.max(widthRatio, heightRatio);

            // Decode a downsampled bitmap from the stream
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = (int) maxRatio;
            srcBitmap = BitmapFactory.decodeStream(is, null, options);
        } else {
            srcBitmap = BitmapFactory.decodeStream(is);
        }
        is.close();
		/*
		 * if the orientation is not 0 (or -1, which means we don't know), we
		 * have to do a rotation.
		 */


        if (orientation > 0) {
            // Only a positive orientation rotates the bitmap. Both 0 and -1 (unknown) leave it as
            // decoded.
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);

            srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(),
                    srcBitmap.getHeight(), matrix, true);
        }

        // The re-encode format follows the MIME type. For any type other than PNG or JPEG nothing
        // is written, and decoding the empty array gives null.
        String type = context.getContentResolver().getType(photoUri);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (type.equals("image/png")) {
            srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } else if (type.equals("image/jpg") || type.equals("image/jpeg")) {
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        }
        byte[] byteArray = stream.toByteArray();
        stream.close();
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }

    /**
     * Reads the ORIENTATION column that MediaStore keeps for the image, in degrees.
     */
    private int getOrientation(StickerActivity context, Uri photoUri) {
        Cursor cursor = context.getContentResolver().query(photoUri,
                new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);

        // Anything other than exactly one row is treated as unknown orientation (-1).
        if (cursor.getCount() != 1) {
            return -1;
        }
        cursor.moveToFirst();
        return cursor.getInt(0);
    }


    /**
     * Scales by the longer side and keeps the aspect ratio: an image taller than wide is fitted to
     * height, otherwise to width. For example, 600x800 with height 400 gives factor 0.5 and
     * 300x400. A square image takes the width branch.
     */
    public static Bitmap scaleToFitWidth(Bitmap b,int width,int height)
    {
        float factor = 0;
        if(b.getHeight()>b.getWidth())
        {
            factor = height / (float) b.getHeight();
            return Bitmap.createScaledBitmap(b, (int) (b.getWidth() * factor), height, true);
        }
        else
        {
            factor = width / (float) b.getWidth();
           return Bitmap.createScaledBitmap(b, width, (int) (b.getHeight()  * factor), true);
        }


    }



    public Bitmap resizeImageToNewSize(Bitmap srcBitmap, int newWidth, int newHeight) {
        float originalWidth = srcBitmap.getWidth(); //Getting originalWidth
        float originalHeight = srcBitmap.getHeight(); //Getting OriginalHeight
        float scaleFactor, newScaledWidth = newWidth, newScaledHeight = newHeight;

        // Already-exact sizes skip the ratio step. Anything else is scaled by the smaller ratio,
        // which enlarges small images as well.
        if (originalHeight != newHeight || originalWidth != newWidth)  // Keep the aspect ratio inside the new size
        {
            float ratioX = newWidth / originalWidth;
            float ratioY = newHeight / originalHeight;

            // The smaller ratio keeps both sides inside the box. For example, 540x720 into
            // 1080x1610 has ratios 2.0 and 2.236, so the result is 1080x1440.
            if (ratioX < ratioY) {
                scaleFactor = ratioX;
            } else scaleFactor = ratioY;
            newScaledHeight = originalHeight * scaleFactor;
            newScaledWidth = originalWidth * scaleFactor;
        }

        // Casting truncates, so a computed 1079.9 becomes 1079 px.
        return Bitmap.createScaledBitmap(srcBitmap, (int) newScaledWidth, (int) newScaledHeight, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {

        // The whole cache directory is emptied every time the activity stops, not only on destroy.
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        freeMemory();

        super.onStop();
    }

    /**
     * The bitmap fields are recycled and nulled. photoBitmap and originalBitmap can refer to the
     * same bitmap.
     */
    @Override
    protected void onDestroy() {
        if (photoBitmap != null){
            photoBitmap.recycle(); //Recycle the bitmap data
            photoBitmap = null;
        }

        if (originalBitmap != null){
            originalBitmap.recycle(); //Recycle the bitmap data
            originalBitmap = null;
        }

        if (screenShotBitmap != null){
            screenShotBitmap.recycle(); //Recycle the bitmap data
            screenShotBitmap = null;
        }

        if (stickerResourceBitmap != null){
            stickerResourceBitmap.recycle(); //Recycle the bitmap data
            stickerResourceBitmap = null;
        }

        if (backupBitmap != null){
            backupBitmap.recycle(); //Recycle the bitmap data
            backupBitmap = null;
        }
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();

        super.onDestroy();
    }

    /**
     * Any exception from the deletion is swallowed, so a partial delete goes unreported.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first. It stops at the first child it cannot delete and returns false, leaving
     * the remaining entries. It returns false for null or for a path that does not exist. The
     * directory passed in is removed too.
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
     * Clears the highlight on the seven category buttons plus Reset and Save. Cancel, Flip and
     * Done clear their own highlights with a 300 ms delay.
     */
    void resetButtonColors() {

        hairButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        hairText.setTextColor(getResources().getColor(R.color.unselected));

        ornamentButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        ornamentText.setTextColor(getResources().getColor(R.color.unselected));

        lipsButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        lipsText.setTextColor(getResources().getColor(R.color.unselected));

        glassButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        glassText.setTextColor(getResources().getColor(R.color.unselected));

        eyesButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        eyesText.setTextColor(getResources().getColor(R.color.unselected));

        eyesbrowButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        eyesbrowText.setTextColor(getResources().getColor(R.color.unselected));

        cheekButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        cheekText.setTextColor(getResources().getColor(R.color.unselected));

        resetButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        resetText.setTextColor(getResources().getColor(R.color.unselected));

        saveButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        saveText.setTextColor(getResources().getColor(R.color.unselected));

    }

    /**
     * The image is taken from rootlayout, which onCreate sized to the photo, so it contains the
     * background and the sticker at photo size.
     */
    public Bitmap getScreenShot() {

        View rootView = findViewById(R.id.rootlayout);
        // The drawing cache copy is used only to get the width and height. The returned pixels
        // come from drawing the view onto a fresh ARGB_8888 canvas.
        rootView.setDrawingCacheEnabled(true);
        // create bitmap screen capture
        Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);

        Bitmap createdBitmap = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createdBitmap);
        rootView.draw(canvas);
        return createdBitmap;
    }

    /**
     * Holds the capture so the save thread can read it after saveImage returns. onDestroy recycles
     * it.
     */
    Bitmap screenShotBitmap;

    /**
     * Does nothing for a null or recycled bitmap. It writes to a fixed file name in the external
     * folder, replacing an existing file, and registers the path with MediaStore once written.
     */
    public void saveBitmap(Bitmap bitmap) {

        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        File folder = new File(
                Environment.getExternalStorageDirectory() + "/Temp_Saree2");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The name is fixed, so every save overwrites the previous file in that folder.
        File file = new File(folder, String.format("%s_%d.png", "temp",
                102));
        if (file.exists()) {
            if (file.delete()) {

                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (final Exception e) {
            return;
        }

        // The MediaStore row is added only when compress and close did not throw; a write failure
        // returns above.
        ContentValues values = new ContentValues(3);
        values.put(MediaStore.Images.ImageColumns.TITLE, "temp");
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());

        savedUri = Uri.fromFile(file.getAbsoluteFile());
        this.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Shown by saveImage and dismissed on both completion branches.
     */
    ProgressDialog progressDialog;

    /**
     * The capture has to happen on the UI thread because it draws views. Only the PNG encoding
     * runs on the worker thread. Its result is handled back on the UI thread through
     * runOnUiThread.
     */
    public void saveImage() {
        progressDialog = ProgressDialog.show(this,
                "Please Wait", "Image is processing");

        screenShotBitmap = getScreenShot();


        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                final String path = saveToInternalStorage(screenShotBitmap);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // If another app's task is in front, only the highlight and the dialog are
                        // cleared, and the activity stays open.
                        if (isApplicationSentToBackground(StickerActivity.this)) {

                            saveButton.setColorFilter(getResources().getColor(R.color.unselected));
                            saveText.setTextColor(getResources().getColor(R.color.unselected));
                            progressDialog.dismiss();

                        } else {


                            // The intent names ShareImage but is only passed to setResult, so it
                            // is returned to the caller with code 10 rather than started.
                            // "tempuri" holds the directory path, not the file path.
                            Intent intent = new Intent(StickerActivity.this, ShareImage.class);
                            intent.putExtra("tempuri", path);
                            setResult(10, intent);
                            progressDialog.dismiss();
                            saveButton.setColorFilter(getResources().getColor(R.color.unselected));
                            saveText.setTextColor(getResources().getColor(R.color.unselected));
                            StickerActivity.this.finish();
                        }
                    }
                });
            }
        });
        thread.start();

    }

    /**
     * Returns true only when the top running task's top activity belongs to a different package.
     * An empty list or any exception gives false.
     */
    public boolean isApplicationSentToBackground(final Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
            // Asks for a single task, the frontmost one.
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

    /**
     * Writes the image as PNG, quality 100, to a fixed file name in a private folder.
     * Context.getDir gives that folder an "app_" prefix on disk.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // private app directory "SareePhotoEditor"
        File directory = cw.getDir("SareePhotoEditor", Context.MODE_PRIVATE);
        // This is the same name onCreate reads, so a caller can pass the returned directory back
        // as "zoomToSticker".
        File mypath = new File(directory, "temp_img_gallery.png");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is returned even if compression failed, so the caller cannot tell from it
        // whether the write succeeded.
        return directory.getAbsolutePath();
    }

    /**
     * Keeps only the last path segment and asks the media scanner about that name under the
     * external "KidsPhotoEditor" folder. When the scan yields a URI, its MediaStore row is
     * deleted. The given file is deleted only inside the scan callback.
     */
    private void deletImages(Context context, String fpath, File file) {
        fpath = fpath.substring(fpath.lastIndexOf("/") + 1);

        Log.i("fpath", fpath);
        try {
            MediaScannerConnection.scanFile(context, new String[]{
                            Environment.getExternalStorageDirectory().toString() + "/KidsPhotoEditor/" + fpath.toString()
                    }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            if (uri != null) {
                                context.getContentResolver().delete(uri, null, null);
                            }
                            file.delete();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   public void ColorCodeStoreAtArrayList(){

        // Adds one string for each i from 0 to 37, 38 entries in all and in case order. A second
        // call appends another 38 duplicates.
        for (int i = 0; i <= 37; i++) {

            switch (i) {
                case 0:
                    colorCode = "000000";
                    break;
                case 1:
                    colorCode = "FCCABF";
                    break;
                case 2:
                    colorCode = "FEB6B7";
                    break;
                case 3:
                    colorCode = "BDBDBD";
                    break;
                case 4:
                    colorCode = "F0C8C9";
                    break;
                case 5:
                    colorCode = "DDB9A4";
                    break;
                case 6:
                    colorCode = "DCA694";
                    break;
                case 7:
                    colorCode = "E4C19E";
                    break;
                case 8:
                    colorCode = "EFAD82";
                    break;
                case 9:
                    colorCode = "FFE3C5";
                    break;
                case 10:
                    colorCode = "FFE6DE";
                    break;
                case 11:
                    colorCode = "F6D0BE";
                    break;
                case 12:
                    colorCode = "EDC2BA";
                    break;
                case 13:
                    colorCode = "F3AE95";
                    break;
                case 14:
                    colorCode = "F6D3C7";
                    break;
                case 15:
                    colorCode = "EDB490";
                    break;
                case 16:
                    colorCode = "EDCCBE";
                    break;
                case 17:
                    colorCode = "E2B59B";
                    break;
                case 18:
                    colorCode = "FFDFD1";
                    break;
                case 19:
                    colorCode = "F2B7A6";
                    break;
                case 20:
                    colorCode = "FFDCB2";
                    break;
                case 21:
                    colorCode = "D7BFAE";
                    break;
                case 22:
                    colorCode = "EFD2BD";
                    break;
                case 23:
                    colorCode = "F4E1D4";
                    break;
                case 24:
                    colorCode = "E5B887";
                    break;
                case 25:
                    colorCode = "E7CEC9";
                    break;
                case 26:
                    colorCode = "F6E4DD";
                    break;
                case 27:
                    colorCode = "E7955A";
                    break;
                case 28:
                    colorCode = "F0DDD0";
                    break;
                case 29:
                    colorCode = "F0D0CA";
                    break;
                case 30:
                    colorCode = "E1BFBF";
                    break;
                case 31:
                    colorCode = "FCDDF2";
                    break;
                case 32:
                    colorCode = "FFE0BD";
                    break;
                case 33:
                    colorCode = "EAC086";
                    break;
                case 34:
                    colorCode = "E0AB8B";
                    break;
                case 35:
                    colorCode = "FFE39F";
                    break;
                case 36:
                    colorCode = "A3866A";
                    break;
                case 37:
                    colorCode = "efe0ce";
                    break;

            }

            // Every value of i has a case, so each add stores that iteration's code rather than a
            // leftover one.
            colorCodes.add(colorCode);

        }
    }

    /**
     * Runs the listener once, after the view's next layout pass. It then unregisters itself, so
     * later layouts do not call it again.
     */
    public void notifyWhenMeasured(final View view, final ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override public void onGlobalLayout() {
                listener.onGlobalLayout();
                // Removal happens after the callback, so a listener that throws stays registered.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }
    /**
     * Loading is asynchronous. After the ad is dismissed or fails to show, the field is cleared
     * and a new load starts. A failed load is not retried here; the next showFullscreenAd loads
     * again.
     */
    public void loadAdmobFullScreenAd(){
        // A new request is built for each load; this local shadows the adRequest field used for
        // the banner.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads asynchronously using the ad unit id from a string resource. The callbacks run
        // later, after this method has returned.
        InterstitialAd.load(StickerActivity.this,getResources().getString(R.string.stickeractivitysceen_fullscreenad), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        StickerActivity.this.interstitialAd = interstitialAd;
                        // Caches the ad in the application-wide field, which showFullscreenAd
                        // reads on later visits to this screen.
                        MyApplicationClass.interstitialAd_admob = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                StickerActivity.this.interstitialAd = null;
                                // After a dismissal, the next ad starts loading straight away.
                                loadAdmobFullScreenAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                StickerActivity.this.interstitialAd = null;
                                loadAdmobFullScreenAd();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {

                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        System.out.println("############@@@@@@@@@@@####### loadAdError:"+loadAdError);
                        // This refers to the activity's field, since the callback class has no
                        // field by that name.
                        interstitialAd = null;
                    }
                });
        // The loaded ad is handed on in onAdLoaded; this hands on what the field holds now, which
        // is null after a dismissal, so a used ad is not shown again.
        MyApplicationClass.interstitialAd_admob = interstitialAd;
    }
    /**
     * Shows the cached interstitial if one exists. The reference is read once at the start, so a
     * load started here only helps a later call.
     */
    public void showFullscreenAd() {
        System.out.println("isadshowvalue"+adShown);
        InterstitialAd interstitialAdAdmob = MyApplicationClass.interstitialAd_admob;
        // With nothing cached, a load is started and the else branch below records that no ad was
        // shown.
        if (interstitialAdAdmob == null) {
            loadAdmobFullScreenAd();
        }
        if (interstitialAdAdmob != null) {
            adShown = true;
            // The ad is shown only while this app's task is frontmost. adShown is set to true
            // either way.
            if (!isApplicationSentToBackground(this)) {
                interstitialAdAdmob.show(this);
            }
        } else {
            adShown = false;
            System.out.println("######################################");
        }

    }

}
