/*
 * Dresses a photo in a saree or lehenga overlay. The cropped photo is read from a file in a
 * directory passed in the intent and shown in a view whose image matrix follows scale, rotate and
 * move gestures. A garment drawable, picked by the stored category and selectedId, is layered over
 * it. Flips and reloads are kept in workingBitmap, contrast is drawn onto a fresh copy for
 * display, and skin tint is a color filter on the view. Garments unlock by spending points or
 * finishing a rewarded ad; both paths store selectedId in the table named by imageTable and hide
 * its lock view. The done button snapshots two layouts into private files and starts Eraser1 with
 * their directory.
 */
package com.dalladex.womensareeeditor;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements OnTouchListener itself so that RotatePanZoom can register the activity on the photo
 * view. onTouch is the only place the four gesture detectors are fed.
 */
public class ImageEdit extends Activity implements View.OnTouchListener {

    /**
     * Opened and closed around each insert by saveImageInDB. onCreate queries it to decide on
     * first-run seeding, and getImagePosition reads the unlocked ids from it.
     */
    MyDataBase database;
    /**
     * Either "SareeImage" or "LehngaImage", set in onCreate before getImagePosition reads it.
     * Every unlock path writes selectedId into this table.
     */
    String imageTable;
    /**
     * Garment number for the current or pending garment. Drawables are found by "saree_" or
     * "lehanga_" plus this number, and the unlock paths store it. Starting at 1 means the first
     * garment shown at launch is number 1 of the category.
     */
    int selectedId = 1;
    /**
     * Photo layer (imgView1). Its image matrix is rebuilt on every touch, and its color filter
     * carries the chosen skin tint.
     */
    ImageView mainImageView;
    /**
     * Garment layer (imgView2). It shows either a resource bitmap or a mirrored copy made by the
     * garment flip button.
     */
    ImageView secondImageView;
    TextView categoryNameText;
    private LinearLayout adView;
    /**
     * Unlock prompt opened by OnClickBackground2. It is hidden again after an unlock, by its close
     * button, or by the back key.
     */
    RelativeLayout adDialogLayout;

    /**
     * Lehenga thumbnail rows. Only w_ResizeScrollViewButton looks them up, so they stay null when
     * the category is "Saree".
     */
    LinearLayout wImagesRow1;
    LinearLayout wImagesRow2;
    LinearLayout wImagesRow3;
    LinearLayout wImagesRow4;
    LinearLayout wImagesRow5;
    LinearLayout wImagesRow6;
    LinearLayout wImagesRow7;
    LinearLayout wImagesRow8;
    LinearLayout wImagesRow9;
    LinearLayout wImagesRow10;
    LinearLayout wImagesRow11;
    LinearLayout wImagesRow12;
    LinearLayout wImagesRow13;
    LinearLayout wImagesRow14;
    LinearLayout wImagesRow15;
    LinearLayout wImagesRow16;
    LinearLayout wImagesRow17;

    /**
     * Holds a directory path, not a file path: temp_img_gallery.png is read from inside it. It is
     * replaced by the "tempuri" extra returned from StickerActivity.
     */
    String imageUri = "";
    /**
     * Unscaled size of the photo bitmap. It is the base for the half-size terms in every matrix
     * built below.
     */
    private int mImageHeight;
    private int mImageWidth;
    /**
     * The four detectors are built in RotatePanZoom and fed each event by onTouch. Their listeners
     * only update the fields below, and onTouch then rebuilds the matrix from those fields.
     */
    private ScaleGestureDetector mScaleDetector;
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;
    private ShoveGestureDetector mShoveDetector;
    /**
     * Rebuilt from scratch on each use, in this order: scale, then rotate about the scaled centre,
     * then translate.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Kept between 0.1 and 10 by ScaleListener. RotatePanZoom keeps the current value when called
     * again after a reload.
     */
    private float mScaleFactor = 1f;
    /**
     * Accumulated rotation in degrees. It is applied about the centre of the scaled image.
     */
    private float mRotationDegrees = 0.f;
    /**
     * Point in view pixels from which the translation is measured. MoveListener keeps it within
     * 0..screenWidth horizontally and 0..screenHeight-200 vertically.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    /**
     * Image alpha on the 0..255 scale, passed to the photo view by ResetImageView.
     */
    private int mAlpha = 255;
    /**
     * Half the scaled photo size as computed in RotatePanZoom from mScaleFactor at that moment.
     */
    float scaledHalfWidth;
    float scaledHalfHeight;
    HorizontalScrollView colorScrollView;
    ImageButton stickerButton;
    ImageButton faceColourButton;
    ImageButton flipButton;
    ImageButton flipSuitButton;
    ImageButton brightnessButton;
    ImageButton doneButton;
    ImageButton backButton;
    ImageButton closeAdButton, policeSuitButton;
    TextView policeSuitText, flipText, flipSuitText, doneText, backText, brightnessText, stickerText, pointsText;
    ScrollView backgroundScrollView, womenScrollView;
    LinearLayout faceFilterLayout;
    RelativeLayout editTopLayout, topLayout;
    RelativeLayout dialogBoxLayout;
    Button yesButton, noButton, watchLaterButton, watchNowButton;
    /**
     * workingBitmap starts as the same object as originalBitmap. Each photo flip and each bitmap
     * returned from StickerActivity replaces it. sideBitmap holds the copy of the garment made by
     * the garment flip.
     */
    Bitmap sideBitmap, workingBitmap = null, originalBitmap = null;
    /**
     * flipState and flipSuitState decide which icon the two flip buttons show next. sideFlipState
     * gates whether the garment flip mirrors the copy.
     */
    Boolean flipState = true, sideFlipState = true, flipSuitState = true;
    boolean processingDone = false;
    private Uri selectedImageUri = null;
    RelativeLayout parent;
    /**
     * The activity itself. Field initializers run at construction, so this is set before onCreate
     * uses it.
     */
    Context appContext = this;
    /**
     * Records whether showFullscreenAd_Share found an interstitial to show.
     */
    boolean adShown = false, spareFlag = true;

    int spareCounterA = 1, spareCounterB = 1;

    /**
     * One loaded native ad per placeholder. Each loader destroys its slot's previous ad before
     * replacing it, and onDestroy destroys whatever remains.
     */
    NativeAd nativeAdSlot1, nativeAdSlot2, nativeAdSlot3, nativeAdSlot4, nativeAdSlot5, nativeAdSlot6, nativeAdSlot7;
    /**
     * Ids of unlocked garments in the current category. getImagePosition fills it from the table,
     * the unlock paths append to it, and hideUnlockedLocks turns it into hidden lock views.
     */
    ArrayList<Integer> unlockedPositions = new ArrayList<>();

    /**
     * The loaders below read their ad unit ids from string resources, not from these constants.
     */
    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    private static final String ADMOB_AD_UNIT_ID1 = "YOUR_ADMOB_AD_UNIT_ID_1";
    private static final String ADMOB_AD_UNIT_ID2 = "YOUR_ADMOB_AD_UNIT_ID_2";
    private static final String ADMOB_AD_UNIT_ID3 = "YOUR_ADMOB_AD_UNIT_ID_3";
    private static final String ADMOB_AD_UNIT_ID4 = "YOUR_ADMOB_AD_UNIT_ID_4";
    private static final String ADMOB_AD_UNIT_ID5 = "YOUR_ADMOB_AD_UNIT_ID_5";

    /**
     * Three rewarded ads loaded independently. showRewardVideo uses the first non-null one in the
     * order One, Two, Three.
     */
    RewardedAd rewardedAdOne;
    RewardedAd rewardedAdTwo;
    /**
     * Last interstitial loaded by loadAdmobFullScreenAd. It is set back to null once it has been
     * shown or has failed to show.
     */
    InterstitialAd interstitialAd;
    RewardedAd rewardedAdThree;

    /**
     * Saree ids stored as unlocked on first run. hideUnlockedLocks hides lock_background<id> for
     * every stored id, so each of these needs that view in the layout.
     */
    int[] sareeIds = new int[]{1, 2, 4, 5, 8, 9, 10, 11,
            13, 14, 16, 17, 18, 21, 22, 24, 25, 26, 27,
            29, 33, 34, 35, 39, 51, 52, 56};

    /**
     * Lehenga ids stored as unlocked on first run. Each needs a w_lock<id> view in the layout for
     * hideUnlockedLocks.
     */
    int[] lehengaIds = new int[]{1, 2, 3, 4, 7, 8, 11, 12,
            15, 17, 18, 20, 23, 24, 27, 28,
            31, 32, 34, 36, 39, 44, 48, 51};

    ArrayList<ImageButton> buttonListX = new ArrayList<>();
    ArrayList<ImageButton> buttonListY = new ArrayList<>();
    /**
     * Sized one larger than colorCodes so that index j matches swatch id j. Index 0 stays null.
     */
    ImageButton[] colorButtons = null;
    /**
     * 38 hex colors without the '#', filled by ColorCodeStoreAtArrayList. Entry j-1 belongs to
     * swatch j.
     */
    ArrayList<String> colorCodes = new ArrayList<>();
    /**
     * points mirrors the "Points" preference. screenWidth and screenHeight are the display size,
     * used to clamp movement and to fit a returned photo.
     */
    int points = 0, screenWidth, screenHeight;
    /**
     * Display width in pixels. It sets the swatch size in CreateSkikButtons.
     */
    int displayWidth;

    float ratioValue = 5;
    SeekBar contrastSeekBar;
    /**
     * Stays 0.75 until the seek bar first moves, then becomes 0.3 + progress/100. Callers add a
     * further 0.3 before passing it as the contrast factor, so an untouched bar gives 1.05.
     */
    float contrastValue = 0.75f;
    /**
     * Scratch value for ColorCodeStoreAtArrayList. Each loop pass appends whatever it currently
     * holds.
     */
    String colorHex = null;
    /**
     * Saree thumbnail rows, looked up only on the saree path by ResizeScrollViewButton.
     */
    LinearLayout imagesRow1, imagesRow2, imagesRow3, imagesRow4, imagesRow5, imagesRow6, imagesRow7, imagesRow8, imagesRow9, imagesRow10,
            imagesRow11, imagesRow12, imagesRow13, imagesRow14, imagesRow15, imagesRow16,
            imagesRow17, imagesRow18, imagesRow19;
    /**
     * Thumbnail height that keeps the first garment drawable's aspect ratio when the width is
     * thumbWidth, a third of the display width.
     */
    double thumbHeight;
    int thumbAreaHeight, thumbWidth;

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 51;
    /**
     * Request code for StickerActivity. onActivityResult acts only on this code together with
     * result code 10.
     */
    public static int Request_Code = 3;

    private static final int IMAGE_GALLERY_REQUEST = 20; // Gallery Requests
    private static final String FOLDER_NAME = "photoedit/Image/";
    /**
     * Default shared preferences. "TempValue" holds the category and "Points" holds the balance.
     */
    SharedPreferences prefs;
    /**
     * Only the exact value "Saree" selects the saree path. Any other value, including the empty
     * default, selects the lehenga path.
     */
    String category;
    /**
     * Last id read as text by getImagePosition.
     */
    String positionId;

    private LinearLayout nativeAdContainer;

    /**
     * Shown by the done and sticker buttons, and dismissed on the UI thread when their work ends.
     */
    ProgressDialog progressDialog;


    /**
     * Builds the screen in a fixed order: find views, size the category's thumbnail rows, seed
     * unlock rows if there are none, load the photo, set up gestures, load unlocked ids and ads,
     * and then wire the buttons. hideUnlockedLocks runs last because it needs both
     * unlockedPositions and the category's lock views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_edit);
        // Hides the status bar for this window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        category = prefs.getString("TempValue", "");
        System.out.println(" sharedPreferencesMnager name " + category);

        database = new MyDataBase(appContext);

        mainImageView = findViewById(R.id.imgView1);
        secondImageView = findViewById(R.id.imgView2);

        adDialogLayout = findViewById(R.id.ad_Dailog);
        categoryNameText = findViewById(R.id.category_name);
        adDialogLayout.setVisibility(View.INVISIBLE);
        watchLaterButton = findViewById(R.id.watchlater);
        watchNowButton = findViewById(R.id.watchnow);
        closeAdButton = findViewById(R.id.closeAdButton);
        pointsText = findViewById(R.id.pointsTextView);
        brightnessButton = findViewById(R.id.brightnessButton);
        brightnessText = findViewById(R.id.brightnessButtonText);
        stickerButton = findViewById(R.id.stickerButton);
        faceColourButton = findViewById(R.id.face_colour);
        stickerText = findViewById(R.id.stickerButtonText);
        faceFilterLayout = findViewById(R.id.faceFilterLayout);
        faceFilterLayout.setVisibility(View.INVISIBLE);
        parent = findViewById(R.id.parent);
        flipButton = findViewById(R.id.flip);
        flipSuitButton = findViewById(R.id.flipSuit);
        doneButton = findViewById(R.id.done);
        backButton = findViewById(R.id.back_button);
        editTopLayout = findViewById(R.id.ImageEditTopLayout);
        backgroundScrollView = findViewById(R.id.background_images_scroll);
        womenScrollView = findViewById(R.id.women_images_scroll);
        topLayout = findViewById(R.id.ImageEditTopLayout);
        policeSuitButton = findViewById(R.id.Police_Suit);
        policeSuitText = findViewById(R.id.Police_Suit_Text);
        colorScrollView = findViewById(R.id.ColorScrollSkin);
        flipText = findViewById(R.id.flipText);
        flipSuitText = findViewById(R.id.flipSuitText);
        doneText = findViewById(R.id.doneButtonText);
        backText = findViewById(R.id.backbuttonText);

        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        dialogBoxLayout = findViewById(R.id.DialogBoxLayout);

        // Reads the stored balance; it is 0 when the preference has never been written.
        points = prefs.getInt("Points", 0);
        System.out.println("pppppppppppppp " + points);
        // Concatenating with "" turns the int into a String, so setText does not treat the number
        // as a resource id.
        pointsText.setText("" + points);
        pointsText = findViewById(R.id.pointsTextView);
        pointsText.invalidate();
        pointsText.requestLayout();

        displayWidth = getResources().getDisplayMetrics().widthPixels;

        // The category decides which set of thumbnail rows is sized, and which icons and labels
        // the garment and garment-flip buttons show.
        if (category.equals("Saree")) {
            ResizeScrollViewButton();

            policeSuitButton.setImageResource(R.drawable.sareeimg);
            policeSuitText.setText("Saree");

            flipSuitButton.setImageResource(R.drawable.f_flip1);
            flipSuitText.setText("Saree Flip");
        } else {
            w_ResizeScrollViewButton();

            policeSuitButton.setImageResource(R.drawable.lenghaicon);
            policeSuitText.setText("Lehenga");

            flipSuitButton.setImageResource(R.drawable.l_flip2);
            flipSuitText.setText("Lehenga Flip");
        }

        System.out.println("@@@@@@@@@SareeImage.length" + sareeIds.length);
        // Seeds the default unlocked ids only when getAllData returns no rows. Later launches read
        // whatever has been stored, including unlocks earned since.
        Cursor unlockedRows = database.getAllData();
        if (unlockedRows.getCount() == 0) {
            for (int i = 0; i<sareeIds.length; i++) {
                saveImageInDB("SareeImage", sareeIds[i]);
            }
            for (int i = 0; i<lehengaIds.length; i++) {
                saveImageInDB("LehngaImage", lehengaIds[i]);
            }
        }
        unlockedRows.close();

        // screenWidth and screenHeight feed the clamps in MoveListener and the fit in
        // onActivityResult.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        Intent imageIntent = getIntent();
        // The extra names a directory. The photo inside it must be called temp_img_gallery.png and
        // must decode, because originalBitmap is read for its size below.
        imageUri = imageIntent.getStringExtra("image_Uri");
        try {
            File file = new File(imageUri, "temp_img_gallery.png");
            FileInputStream in = new FileInputStream(file);
            Bitmap cropImageBitmap1 = BitmapFactory.decodeStream(in);
            in.close();
            originalBitmap = cropImageBitmap1;

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Shares the decoded bitmap. Later flips and reloads replace workingBitmap and leave
        // originalBitmap as it was loaded.
        workingBitmap = originalBitmap;
        mainImageView.setImageBitmap(workingBitmap);

        // Places the photo using its own pixel size and attaches onTouch to the photo view.
        RotatePanZoom(originalBitmap.getWidth(), originalBitmap.getHeight());
        // imageTable has to be set before getImagePosition, which reads that table. The saree path
        // fills seven native ad placeholders; the lehenga path fills three.
        if (category.equals("Saree")) {
            imageTable = "SareeImage";

            getImagePosition();
            AdmobNativeAddLoad1();
            AdmobNativeAddLoad2();
            AdmobNativeAddLoad3();

            AdmobNativeAddLoad4();
            AdmobNativeAddLoad5();
            AdmobNativeAddLoad6();
            AdmobNativeAddLoad7();

            backgroundScrollView.setVisibility(View.VISIBLE);
            policeSuitButton.setBackgroundColor(Color.TRANSPARENT);
            policeSuitText.setTextColor(getResources().getColor(R.color.selectedColor));
            topLayout.setVisibility(View.INVISIBLE);

            // The resource name is built from the prefix and selectedId, so with the default of 1
            // the saree path shows saree_1.
            int imageResId = appContext.getResources().getIdentifier("saree_" + selectedId, "drawable", appContext.getPackageName());
            secondImageView.setImageResource(imageResId);
        } else {
            imageTable = "LehngaImage";

            getImagePosition();
            AdmobNativeAddLoad1();
            AdmobNativeAddLoad2();
            AdmobNativeAddLoad3();

            womenScrollView.setVisibility(View.VISIBLE);
            policeSuitButton.setBackgroundColor(Color.TRANSPARENT);
            policeSuitText.setTextColor(getResources().getColor(R.color.selectedColor));
            topLayout.setVisibility(View.INVISIBLE);

            int imageResId = appContext.getResources().getIdentifier("lehanga_" + selectedId, "drawable", appContext.getPackageName());
            secondImageView.setImageResource(imageResId);

        }

        // All three rewarded slots start loading now, so showRewardVideo can fall back from one to
        // the next.
        loadRewardedVideoAd();
        loadRewardedVideoAd2();
        loadRewardedVideoAd3();

        // Mirrors the photo left to right. The button and its label flash in the selected color
        // for 250 ms and are then reset; the icon alternates with flipState.
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorScrollView.setVisibility(View.INVISIBLE);
                flipButton.setBackgroundColor(Color.TRANSPARENT);
                flipButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                flipText.setTextColor(getResources().getColor(R.color.selectedColor));
                backgroundScrollView.setVisibility(View.INVISIBLE);
                womenScrollView.setVisibility(View.INVISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                policeSuitButton.setBackgroundColor(Color.TRANSPARENT);
                policeSuitText.setTextColor(getResources().getColor(R.color.unSelectedColor));
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipButton.setBackgroundColor(Color.TRANSPARENT);
                        flipButton.setColorFilter(Color.parseColor("#00ffffff"));
                        flipText.setTextColor(getResources().getColor(R.color.unSelectedColor));
                    }
                }, 250);
                // With no photo in the view there is nothing to flip. The highlight reset posted
                // above still runs.
                if (mainImageView.getDrawable() == null) {
                    return;
                }

                if (flipState) {
                    flipState = false;

                    flipButton.setImageResource(R.drawable.b_flip1);

                } else {
                    flipState = true;

                    flipButton.setImageResource(R.drawable.b_flip2);

                }
                // The flip is stored in workingBitmap, so contrast changes and later flips start
                // from the mirrored image. The view gets a contrast-adjusted copy; for example, at
                // seek bar progress 100, contrastValue is 1.3 and the factor applied is 1.6.
                workingBitmap = flip(workingBitmap, 2);
                mainImageView.setImageBitmap(changeBitmapContrastBrightness(workingBitmap, contrastValue + 0.3f, 1));
            }
        });

        // Mirrors the garment overlay and swaps the flip icon, using a separate icon pair for each
        // category.
        flipSuitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorScrollView.setVisibility(View.INVISIBLE);
                flipSuitText.setTextColor(getResources().getColor(R.color.selectedColor));
                backgroundScrollView.setVisibility(View.INVISIBLE);
                womenScrollView.setVisibility(View.INVISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                policeSuitButton.setBackgroundColor(Color.TRANSPARENT);
                policeSuitButton.setColorFilter(Color.parseColor("#00ffffff"));
                policeSuitText.setTextColor(getResources().getColor(R.color.unSelectedColor));

                // The drawable must be a BitmapDrawable, or the cast in convertImageViewToBitmap
                // throws. The bitmap returned is the view's own, which can be the garment
                // drawable's, shared through the resources; sideBitmap is a copy, as onDestroy
                // recycles it.
                sideBitmap = convertImageViewToBitmap(secondImageView).copy(Bitmap.Config.ARGB_8888, false);
                secondImageView.setImageBitmap(sideBitmap);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipSuitText.setTextColor(getResources().getColor(R.color.unSelectedColor));
                    }
                }, 250);
                if (secondImageView.getDrawable() == null) {
                    return;
                }

                // The copy is taken from the view's current bitmap, not from the resource, so a
                // second press mirrors the garment back.
                if (sideFlipState) {
                    secondImageView.setImageBitmap(flip(sideBitmap, 2));
                }


                // flipSuitState only chooses which icon comes next; saree and lehenga use
                // different icon pairs.
                if (category.equals("Saree")) {

                    if (flipSuitState) {
                        flipSuitState = false;
                        flipSuitButton.setImageResource(R.drawable.f_flip2);

                    } else {
                        flipSuitState = true;
                        flipSuitButton.setImageResource(R.drawable.f_flip1);

                    }
                } else {
                    if (flipSuitState) {
                        flipSuitState = false;
                        flipSuitButton.setImageResource(R.drawable.l_flip1);

                    } else {
                        flipSuitState = true;
                        flipSuitButton.setImageResource(R.drawable.l_flip2);

                    }
                }

            }
        });
        // colorCodes must be filled first, because CreateSkikButtons sizes its button array and
        // picks its colors from it.
        ColorCodeStoreAtArrayList();
        CreateSkikButtons();

        // Snapshots the two layers and hands their files to Eraser1, with the button highlighted
        // while this runs.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorScrollView.setVisibility(View.INVISIBLE);
                doneButton.setBackgroundColor(Color.TRANSPARENT);
                doneButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                doneText.setTextColor(getResources().getColor(R.color.selectedColor));
                backgroundScrollView.setVisibility(View.INVISIBLE);
                womenScrollView.setVisibility(View.INVISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                policeSuitButton.setBackgroundColor(Color.TRANSPARENT);
                faceFilterLayout.setVisibility(View.INVISIBLE);
                brightnessButton.setColorFilter(Color.parseColor("#00ffffff"));
                brightnessText.setTextColor(getResources().getColor(R.color.unSelectedColor));
                policeSuitButton.setColorFilter(Color.parseColor("#00ffffff"));
                policeSuitText.setTextColor(getResources().getColor(R.color.unSelectedColor));
                // The dialog stays up until the worker thread's result is handled on the UI thread
                // below.
                progressDialog = ProgressDialog.show(ImageEdit.this, "Please Wait", "Image is Processing");

                processingDone = false;

                // Both snapshots draw views, so they are taken here on the UI thread; only the PNG
                // writes run on the worker thread.
                final Bitmap zoombBitmap = getScreenShotZoom();
                final Bitmap suitBitmap = getScreenShotSuit();

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        // Both calls write into the same private directory and return its path, so
                        // the two extras carry the same string. The files differ only by name:
                        // temp_img_zoom.png and temp_img_suit.png.
                        final String zoombBitmapUri = saveToInternalStorage_zoom(zoombBitmap);
                        final String suitBitmapUri = saveToInternalStorage_suit(suitBitmap);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // If another app is in front by the time the files are written,
                                // Eraser1 is not started; only the highlight and the dialog are
                                // cleared.
                                if (isApplicationSentToBackground(ImageEdit.this)) {
                                    doneButton.setBackgroundColor(Color.TRANSPARENT);
                                    doneButton.setColorFilter(Color.parseColor("#00ffffff"));
                                    doneText.setTextColor(getResources().getColor(R.color.unSelectedColor));
                                    progressDialog.dismiss();
                                    return;
                                }

                                Intent intent = new Intent(ImageEdit.this, Eraser1.class);
                                intent.putExtra("zoom", zoombBitmapUri);
                                intent.putExtra("lipsButton", suitBitmapUri);
                                startActivity(intent);

                                progressDialog.dismiss();

                                doneButton.setBackgroundColor(Color.TRANSPARENT);
                                doneButton.setColorFilter(Color.parseColor("#00ffffff"));
                                doneText.setTextColor(getResources().getColor(R.color.unSelectedColor));
                            }
                        });
                    }
                }).start();

            }
        });
        // Asks for confirmation before leaving. The yes and no listeners are replaced on each
        // press, and onBackPressed sets its own versions, so the most recent setter decides what
        // they do.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.setBackgroundColor(Color.TRANSPARENT);
                backButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                backText.setTextColor(getResources().getColor(R.color.selectedColor));

                dialogBoxLayout.setVisibility(View.VISIBLE);

                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // finish only schedules the close, so the view resets after it still run.
                        finish();
                        dialogBoxLayout.setVisibility(View.INVISIBLE);
                        backButton.setBackgroundColor(Color.TRANSPARENT);
                        backButton.setColorFilter(Color.parseColor("#00ffffff"));
                        backText.setTextColor(getResources().getColor(R.color.unSelectedColor));
                        colorScrollView.setVisibility(View.INVISIBLE);
                    }
                });

                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBoxLayout.setVisibility(View.INVISIBLE);
                        backButton.setBackgroundColor(Color.TRANSPARENT);
                        backButton.setColorFilter(Color.parseColor("#00ffffff"));
                        backText.setTextColor(getResources().getColor(R.color.unSelectedColor));
                    }
                });
            }
        });

        // Empties the cache directory and requests a collection before the rewarded ad is shown.
        watchNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCache(ImageEdit.this);
                freeMemory();
                showRewardVideo();
            }
        });

        // Spends points to unlock selectedId. The balance is re-read from preferences, and 10 is
        // subtracted when it is above zero; for example, 25 becomes 15. commit writes
        // synchronously, so the value read back below is already the new one.
        watchLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                points = prefs.getInt("Points", 0);
                if (points>0) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("Points", points - 10);
                    editor.commit();

                    // Kept in memory for hideUnlockedLocks and stored in the table so
                    // getImagePosition restores it on the next launch. If selectedId is already
                    // unlocked, unlockedPositions then holds it twice.
                    unlockedPositions.add(selectedId);
                    saveImageInDB(imageTable, selectedId);

                    // Hides the lock view for every id in the list, including the new one, and
                    // then closes the prompt.
                    hideUnlockedLocks();
                    adDialogLayout.setVisibility(View.INVISIBLE);

                    points = prefs.getInt("Points", 0);
                    System.out.println("pppppppppppppp " + points);
                    pointsText.setText("" + points);

                    pointsText = findViewById(R.id.pointsTextView);
                    pointsText.invalidate();
                    pointsText.requestLayout();
                } else {
                    Toast.makeText(appContext, "Your Point is 0", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Closes the unlock prompt without changing the balance or the table.
        closeAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialogLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Toggles the contrast panel and its button highlight. The thumbnail lists and the
        // skin-color row are closed first.
        brightnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorScrollView.setVisibility(View.INVISIBLE);
                backgroundScrollView.setVisibility(View.INVISIBLE);
                womenScrollView.setVisibility(View.INVISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                policeSuitText.setTextColor(Color.WHITE);

                if (faceFilterLayout.getVisibility() == View.VISIBLE) {
                    faceFilterLayout.setVisibility(View.INVISIBLE);
                    brightnessButton.setColorFilter(Color.parseColor("#00ffffff"));
                    brightnessText.setTextColor(getResources().getColor(R.color.unSelectedColor));
                } else {
                    faceFilterLayout.setVisibility(View.VISIBLE);
                    brightnessButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                    brightnessText.setTextColor(getResources().getColor(R.color.selectedColor));
                }
            }
        });

        // Opens StickerActivity with the photo directory and waits for a result under
        // Request_Code. The worker thread only posts back to the UI thread, so the activity starts
        // after the progress dialog has appeared.
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                colorScrollView.setVisibility(View.INVISIBLE);
                stickerButton.setBackgroundColor(Color.TRANSPARENT);
                stickerButton.setColorFilter(getResources().getColor(R.color.selectedColor));
                stickerText.setTextColor(getResources().getColor(R.color.selectedColor));
                backgroundScrollView.setVisibility(View.INVISIBLE);
                womenScrollView.setVisibility(View.INVISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                policeSuitButton.setBackgroundColor(Color.TRANSPARENT);
                faceFilterLayout.setVisibility(View.INVISIBLE);
                brightnessButton.setColorFilter(Color.parseColor("#00ffffff"));
                brightnessText.setTextColor(getResources().getColor(R.color.unSelectedColor));
                policeSuitButton.setColorFilter(Color.parseColor("#00ffffff"));
                policeSuitText.setTextColor(getResources().getColor(R.color.unSelectedColor));
                progressDialog = ProgressDialog.show(ImageEdit.this, "Please Wait", "Image is Processing");

                processingDone = false;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (isApplicationSentToBackground(ImageEdit.this)) {
                                    stickerButton.setBackgroundColor(Color.TRANSPARENT);
                                    stickerButton.setColorFilter(Color.parseColor("#00ffffff"));
                                    stickerText.setTextColor(getResources().getColor(R.color.unSelectedColor));


                                    progressDialog.dismiss();
                                    return;
                                }

                                Intent intent = new Intent(ImageEdit.this,
                                        StickerActivity.class);

                                // Passes the directory, not a file. The edited photo comes back
                                // through onActivityResult under "tempuri".
                                intent.putExtra("zoomToSticker", imageUri);

                                startActivityForResult(intent,
                                        Request_Code);

                                progressDialog.dismiss();


                                stickerButton.setBackgroundColor(Color.TRANSPARENT);
                                stickerButton.setColorFilter(Color.parseColor("#00ffffff"));
                                stickerText.setTextColor(getResources().getColor(R.color.unSelectedColor));
                            }
                        });
                    }
                }).start();
            }
        });
        // Toggles the skin-color swatch row after closing the contrast panel.
        faceColourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                faceFilterLayout.setVisibility(View.INVISIBLE);
                backgroundScrollView.setVisibility(View.INVISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                policeSuitButton.setBackgroundColor(Color.TRANSPARENT);
                policeSuitText.setTextColor(Color.WHITE);
                faceFilterLayout.setVisibility(View.INVISIBLE);

                if (colorScrollView.getVisibility() == View.VISIBLE) {
                    colorScrollView.setVisibility(View.INVISIBLE);
                } else {
                    colorScrollView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Range 0..140, starting at 70, so contrastValue spans 0.3 to 1.7 and the starting
        // position maps to 1.0.
        contrastSeekBar = findViewById(R.id.contrastseek);
        contrastSeekBar.setMax(140);
        contrastSeekBar.setProgress(70);
        contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {
                this.progress = progressValue;

                // Example: progress 70 gives 0.3 + 0.70 = 1.0, and the factor applied is 1.3.
                // Progress 0 gives an applied factor of 0.6, and progress 140 gives 2.0.
                contrastValue = 0.3f + ((float) progress / 100);
                System.out.println("ssseekkBar Contrast " + contrastValue);

                // Each change renders a new full-size copy from workingBitmap, so successive moves
                // do not compound.
                mainImageView.setImageBitmap(changeBitmapContrastBrightness(workingBitmap, contrastValue + 0.3f, 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Runs last so that every unlocked id loaded above has its lock view hidden from the
        // start.
        hideUnlockedLocks();
    }

    /**
     * Requests a native ad and, when it arrives, shows it in m_adplaceholder1 inside a freshly
     * inflated ad_app_install view. A later arrival destroys the previous ad before replacing it.
     * Load failures are ignored and not retried.
     */
    public void AdmobNativeAddLoad1() {
        AdLoader.Builder builder = new AdLoader.Builder(ImageEdit.this, getResources().getString(R.string.imagedit_nativead1));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        if (nativeAdSlot1 != null) {
                            nativeAdSlot1.destroy();
                        }
                        nativeAdSlot1 = nativeAd;

                        FrameLayout frameLayout = findViewById(R.id.m_adplaceholder1);
                        NativeAdView adView =
                                (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);
                        // findViewById returns null when the current layout lacks the placeholder.
                        // The ad is then kept in its slot but not shown.
                        if (nativeAdSlot1 != null && frameLayout != null) {
                            new PopulateUnifiedNativeAdView(nativeAdSlot1, adView);
                            // The placeholder is cleared first, so it holds only one ad view at a
                            // time.
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    }
                });
        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same flow as AdmobNativeAddLoad1, for slot 2 and m_adplaceholder2, using the
     * imagedit_nativead2 unit string.
     */
    public void AdmobNativeAddLoad2() {
        AdLoader.Builder builder = new AdLoader.Builder(ImageEdit.this, getResources().getString(R.string.imagedit_nativead2));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        if (nativeAdSlot2 != null) {
                            nativeAdSlot2.destroy();
                        }
                        nativeAdSlot2 = nativeAd;

                        FrameLayout frameLayout = findViewById(R.id.m_adplaceholder2);
                        NativeAdView adView =
                                (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);
                        if (nativeAdSlot2 != null && frameLayout != null) {
                            new PopulateUnifiedNativeAdView(nativeAdSlot2, adView);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    }
                });
        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same flow for slot 3 and m_adplaceholder3, using the imagedit_nativead3 unit string. Both
     * categories load it.
     */
    public void AdmobNativeAddLoad3() {
        AdLoader.Builder builder = new AdLoader.Builder(ImageEdit.this, getResources().getString(R.string.imagedit_nativead3));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        if (nativeAdSlot3 != null) {
                            nativeAdSlot3.destroy();
                        }
                        nativeAdSlot3 = nativeAd;

                        FrameLayout frameLayout = findViewById(R.id.m_adplaceholder3);
                        NativeAdView adView =
                                (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);
                        if (nativeAdSlot3 != null && frameLayout != null) {
                            new PopulateUnifiedNativeAdView(nativeAdSlot3, adView);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    }
                });
        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same flow for slot 4 and m_adplaceholder4. onCreate calls this only on the saree path.
     */
    public void AdmobNativeAddLoad4() {
        AdLoader.Builder builder = new AdLoader.Builder(ImageEdit.this, getResources().getString(R.string.imagedit_nativead4));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        if (nativeAdSlot4 != null) {
                            nativeAdSlot4.destroy();
                        }
                        nativeAdSlot4 = nativeAd;

                        FrameLayout frameLayout = findViewById(R.id.m_adplaceholder4);
                        NativeAdView adView =
                                (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);
                        if (nativeAdSlot4 != null && frameLayout != null) {
                            new PopulateUnifiedNativeAdView(nativeAdSlot4, adView);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    }
                });
        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same flow for slot 5 and m_adplaceholder5, using the imagedit_nativead5 unit string; saree
     * path only.
     */
    public void AdmobNativeAddLoad5() {
        AdLoader.Builder builder = new AdLoader.Builder(ImageEdit.this, getResources().getString(R.string.imagedit_nativead5));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        if (nativeAdSlot5 != null) {
                            nativeAdSlot5.destroy();
                        }
                        nativeAdSlot5 = nativeAd;

                        FrameLayout frameLayout = findViewById(R.id.m_adplaceholder5);
                        NativeAdView adView =
                                (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);
                        if (nativeAdSlot5 != null && frameLayout != null) {
                            new PopulateUnifiedNativeAdView(nativeAdSlot5, adView);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    }
                });
        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same flow for slot 6 and m_adplaceholder6, reading the imagedit_nativead5 unit string; saree
     * path only.
     */
    public void AdmobNativeAddLoad6() {
        AdLoader.Builder builder = new AdLoader.Builder(ImageEdit.this, getResources().getString(R.string.imagedit_nativead5));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        if (nativeAdSlot6 != null) {
                            nativeAdSlot6.destroy();
                        }
                        nativeAdSlot6 = nativeAd;

                        FrameLayout frameLayout = findViewById(R.id.m_adplaceholder6);
                        NativeAdView adView =
                                (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);
                        if (nativeAdSlot6 != null && frameLayout != null) {
                            new PopulateUnifiedNativeAdView(nativeAdSlot6, adView);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    }
                });
        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same flow for slot 7 and m_adplaceholder7, reading the imagedit_nativead5 unit string; saree
     * path only.
     */
    public void AdmobNativeAddLoad7() {
        AdLoader.Builder builder = new AdLoader.Builder(ImageEdit.this, getResources().getString(R.string.imagedit_nativead5));
        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        if (nativeAdSlot7 != null) {
                            nativeAdSlot7.destroy();
                        }
                        nativeAdSlot7 = nativeAd;

                        FrameLayout frameLayout = findViewById(R.id.m_adplaceholder7);
                        NativeAdView adView =
                                (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);
                        if (nativeAdSlot7 != null && frameLayout != null) {
                            new PopulateUnifiedNativeAdView(nativeAdSlot7, adView);
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }
                    }
                });
        AdLoader adLoader = builder.withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Fades the view's background from white through transparent white to fully transparent over
     * 500 ms. ArgbEvaluator interpolates each channel, so alpha drops to zero while the color ends
     * at black. The repeat mode has no effect while the repeat count stays at its default of zero,
     * so the animation plays once.
     */
    @SuppressLint("WrongConstant")
    public void BlickAnimation(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(view, "backgroundColor", Color.WHITE,
                Color.parseColor("#00ffffff"), Color.TRANSPARENT);
        objectAnimator.setDuration(500);// 500 ms
        objectAnimator.setEvaluator(new ArgbEvaluator());
        objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
        objectAnimator.start();

    }

    /**
     * Resets the root background to fully transparent each time the activity becomes visible;
     * #00ffffff has zero alpha.
     */
    @Override
    protected void onStart() {
        parent.setBackgroundColor(Color.parseColor("#00ffffff"));
        super.onStart();
    }

    /**
     * Multiplies in each pinch step. Example: a factor of 9.0 and a step of 1.2 give 10.8, which
     * is clamped to 10.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            mScaleFactor *= detector.getScaleFactor();

            // Don't let the object get too small or too large.
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            return true;
        }
    }

    /**
     * Accumulates the detector's per-event rotation delta with its sign inverted.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {

        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Moves the focus point by the finger's delta and clamps it. For example, on a 2000-pixel-high
     * screen the focus cannot go below y = 1800.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener {

        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;

            if (mFocusX <= 0) {
                mFocusX = 0;
            } else if (mFocusX > screenWidth) {
                mFocusX = screenWidth;
            }
            if (mFocusY <= 0) {
                mFocusY = 0;
            } else if (mFocusY > (screenHeight - 200)) {
                mFocusY = screenHeight - 200;
            }

            return true;
        }
    }

    private class ShoveListener extends ShoveGestureDetector.SimpleOnShoveGestureListener {

        @Override
        public boolean onShove(ShoveGestureDetector detector) {
            mAlpha += detector.getShovePixelsDelta();
            if (mAlpha > 255) {
                mAlpha = 255;
            } else if (mAlpha < 0) {
                mAlpha = 0;
            }
            mAlpha = 255;
            return true;
        }
    }

    /**
     * Places the photo so its scaled centre sits on the bitmap's own centre point. Example: a
     * 1000x800 bitmap at scale 0.5 has halves of 250 and 200 and a focus of (500,400), so it
     * translates by (250,200). It overwrites mScaleFactor and mRotationDegrees, and onTouch
     * continues from those values.
     */
    public void ResetImageView(ImageView view, float mScaleFactor, float mRotationDegrees) {
        mFocusX = workingBitmap.getWidth() / 2f;
        mFocusY = workingBitmap.getHeight() / 2f;
        this.mScaleFactor = mScaleFactor;
        this.mRotationDegrees = mRotationDegrees;
        mImageWidth = workingBitmap.getWidth();
        mImageHeight = workingBitmap.getHeight();
        float halfWidth = mImageWidth * this.mScaleFactor / 2f;
        float halfHeight = mImageHeight * this.mScaleFactor / 2f;

        this.mMatrix.reset();
        this.mMatrix.postScale(this.mScaleFactor, this.mScaleFactor);
        this.mMatrix.postRotate(this.mRotationDegrees, halfWidth, halfHeight);
        this.mMatrix.postTranslate(mFocusX - halfWidth, mFocusY - halfHeight);
        view.setImageMatrix(this.mMatrix);
        // The int overload sets image alpha on the 0..255 scale, not the view's alpha.
        view.setAlpha(mAlpha);
    }

    /**
     * Resets the focus to half the given size, records the size, and draws the photo unrotated at
     * the current scale. It then attaches onTouch and recreates the detectors. Example: 1000x800
     * at scale 1 gives a focus of (500,400) and a translation of (500-400, 400-320) = (100,80).
     */
    public void RotatePanZoom(final int w, final int h) {
        mMatrix.reset();


        mFocusX = w / 2f;
        mFocusY = h / 2f;

        System.out.println("##### mFocusX : ++++ " + mFocusX + " mFocusY : ++++ " + mFocusY);

        final ImageView view = findViewById(R.id.imgView1);
        // Gestures only start working once this has run with a bitmap size.
        view.setOnTouchListener(this);
        mImageWidth = w;
        mImageHeight = h;
        System.out.println("##### " + mImageWidth + " mFocusY : ++++ " + mImageHeight);
        scaledHalfWidth = mImageWidth * mScaleFactor / 2f;
        scaledHalfHeight = mImageHeight * mScaleFactor / 2f;

        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        mMatrix.postTranslate(mFocusX - mImageWidth * mScaleFactor / 2.5f, mFocusY - mImageHeight * mScaleFactor / 2.5f);
        view.setImageMatrix(mMatrix);

        System.out.println("MFocus x:" + mFocusX + "MFocus y:" + mFocusY + "New x" + (mFocusX - scaledHalfWidth) + "New Y:" + (mFocusY - scaledHalfHeight));
        // New detectors carry no state, so any gesture in progress is dropped.
        mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
        mShoveDetector = new ShoveGestureDetector(getApplicationContext(), new ShoveListener());
    }

    /**
     * Feeds every event to all four detectors, whose listeners update scale, rotation and focus.
     * It then rebuilds the matrix from those fields. Returning true keeps the rest of the gesture
     * coming to this listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        // A touch on the photo clears the back button's highlight.
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setColorFilter(Color.parseColor("#00ffffff"));
        backText.setTextColor(getResources().getColor(R.color.unSelectedColor));

        // The listener is registered only on imgView1, so the cast holds.
        ImageView view1 = (ImageView) view;
        mScaleDetector.onTouchEvent(event);
        mRotateDetector.onTouchEvent(event);
        mMoveDetector.onTouchEvent(event);
        mShoveDetector.onTouchEvent(event);

        float halfWidth = mImageWidth * mScaleFactor / 2f;
        float halfHeight = mImageHeight * mScaleFactor / 2f;

        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        // Rotation pivots on the centre of the scaled image, before the translation moves it.
        mMatrix.postRotate(mRotationDegrees, halfWidth, halfHeight);
        // Uses the same 2.5 divisor as RotatePanZoom, so the image does not jump on the first
        // touch. ResetImageView divides by 2 and so places the image differently.
        mMatrix.postTranslate(mFocusX - mImageWidth * mScaleFactor / 2.5f, mFocusY - mImageHeight * mScaleFactor / 2.5f);
        view1.setImageMatrix(mMatrix);

        return true;

    }

    /**
     * Appends 38 hex strings, for indexes 0 to 37, in switch order. Each call appends, so a second
     * call would double the list and shift nothing.
     */
    public void ColorCodeStoreAtArrayList() {
        for (int i = 0; i<38; i++) {
            switch (i) {
                case 0:
                    colorHex = "000000";
                    break;

                case 1:
                    colorHex = "FCCABF";
                    break;

                case 2:
                    colorHex = "FEB6B7";
                    break;

                case 3:
                    colorHex = "BDBDBD";
                    break;

                case 4:
                    colorHex = "F0C8C9";
                    break;

                case 5:
                    colorHex = "DDB9A4";
                    break;

                case 6:
                    colorHex = "DCA694";
                    break;

                case 7:
                    colorHex = "E4C19E";
                    break;

                case 8:
                    colorHex = "EFAD82";
                    break;

                case 9:
                    colorHex = "FFE3C5";
                    break;

                case 10:
                    colorHex = "FFE6DE";
                    break;

                case 11:
                    colorHex = "F6D0BE";
                    break;

                case 12:
                    colorHex = "EDC2BA";
                    break;

                case 13:
                    colorHex = "F3AE95";
                    break;

                case 14:
                    colorHex = "F6D3C7";
                    break;

                case 15:
                    colorHex = "EDB490";
                    break;

                case 16:
                    colorHex = "EDCCBE";
                    break;

                case 17:
                    colorHex = "E2B59B";
                    break;

                case 18:
                    colorHex = "FFDFD1";
                    break;

                case 19:
                    colorHex = "F2B7A6";
                    break;

                case 20:
                    colorHex = "FFDCB2";
                    break;

                case 21:
                    colorHex = "D7BFAE";
                    break;

                case 22:
                    colorHex = "EFD2BD";
                    break;

                case 23:
                    colorHex = "F4E1D4";
                    break;

                case 24:
                    colorHex = "E5B887";
                    break;

                case 25:
                    colorHex = "E7CEC9";
                    break;

                case 26:
                    colorHex = "F6E4DD";
                    break;

                case 27:
                    colorHex = "E7955A";
                    break;

                case 28:
                    colorHex = "F0DDD0";
                    break;

                case 29:
                    colorHex = "F0D0CA";
                    break;

                case 30:
                    colorHex = "E1BFBF";
                    break;

                case 31:
                    colorHex = "FCDDF2";
                    break;

                case 32:
                    colorHex = "FFE0BD";
                    break;

                case 33:
                    colorHex = "EAC086";
                    break;

                case 34:
                    colorHex = "E0AB8B";
                    break;

                case 35:
                    colorHex = "FFE39F";
                    break;

                case 36:
                    colorHex = "A3866A";
                    break;

                case 37:
                    colorHex = "efe0ce";
                    break;

                default:
                    break;
            }
            // colorHex keeps its previous value when a case is missing, so every index from 0 to
            // 37 needs its own case.
            colorCodes.add(colorHex);
        }
    }

    /**
     * Swatch ids run from 1 to 38. Id 1 removes the tint; any other id j applies colorCodes[j-1],
     * so id 2 applies FCCABF and entry 0 is never used as a tint.
     */
    View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int colorCodePosition = view.getId();
            if (colorCodePosition == 1) {
                mainImageView.setColorFilter(null);
            } else {
                // MULTIPLY scales each photo channel by the swatch channel over 255, so white
                // areas take the swatch color and dark areas stay dark.
                mainImageView.setColorFilter(Color.parseColor("#" + colorCodes.get(colorCodePosition - 1)), PorterDuff.Mode.MULTIPLY);
            }
        }
    };

    /**
     * Builds one swatch per color code in a horizontal row inside colorScrollView. Each swatch
     * sits in its own wrapper LinearLayout, tagged with the swatch number.
     */
    public void CreateSkikButtons() {

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(ll.HORIZONTAL);

        colorButtons = new ImageButton[colorCodes.size()+1];
        for (int j = 1; j<colorCodes.size()+1; j++) {
            LinearLayout l = new LinearLayout(this);
            l.setOrientation(l.HORIZONTAL);
            l.setTag(j);

            colorButtons[j] = new ImageButton(getApplicationContext());
            // Swatches are square. A 1080-pixel-wide display gives 1080/8 = 135 pixels; a
            // 1440-pixel one gives 1440/11 = 130.
            if (displayWidth >= 1100) {
                colorButtons[j].setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 11, displayWidth / 11));
            } else {
                colorButtons[j].setLayoutParams(new LinearLayout.LayoutParams(displayWidth / 8, displayWidth / 8));
            }
            colorButtons[j].setScaleType(ImageView.ScaleType.CENTER_CROP);
            colorButtons[j].setBackgroundColor(Color.TRANSPARENT);
            colorButtons[j].setTag(j);
            // colorClickListener reads this id to find the color.
            colorButtons[j].setId(j);

            // Swatch 1 shows circle1 untinted as the no-tint choice. Every other swatch tints
            // circle with its own color.
            if (j == 1) {
                colorButtons[j].setImageResource(R.drawable.circle1);
                colorButtons[j].setColorFilter(null);
            } else {
                colorButtons[j].setImageResource(R.drawable.circle);
                colorButtons[j].setColorFilter(Color.parseColor("#" + colorCodes.get(j - 1)), PorterDuff.Mode.MULTIPLY);
            }

            // Set the ClickListener for this guy:
            colorButtons[j].setOnClickListener(colorClickListener);
            l.addView(colorButtons[j]);
            ll.addView(l);
        }
        // Scrolls to the start so the no-tint swatch is in view.
        colorScrollView.addView(ll);
        colorScrollView.fullScroll(View.FOCUS_LEFT);
        colorScrollView.smoothScrollTo(0, 0);
    }

    /**
     * Works only when the view holds a BitmapDrawable. It returns that drawable's own bitmap, not
     * a copy.
     */
    private Bitmap convertImageViewToBitmap(ImageView v) {
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    /**
     * Type 1 mirrors top to bottom and type 2 mirrors left to right; any other type returns null.
     * createBitmap shifts the negatively scaled result back into place, so the output has the
     * source's size in a new bitmap.
     */
    public static Bitmap flip(Bitmap src, int type) {
        Matrix matrix = new Matrix();
        if (type == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 2) {
            matrix.preScale(-1.0f, 1.0f);

        } else {
            return null;
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Fills rewardedAdOne when the load succeeds and clears it on failure. The result arrives
     * asynchronously, so the slot can stay null for a while after this call.
     */
    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, getResources().getString(R.string.rewardad1),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        rewardedAdOne = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAdOne = ad;
                    }
                });
    }

    /**
     * Same as loadRewardedVideoAd, filling rewardedAdTwo from the rewardad1 unit string.
     */
    private void loadRewardedVideoAd2() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, getResources().getString(R.string.rewardad1),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        rewardedAdTwo = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAdTwo = ad;
                    }
                });
    }

    /**
     * Same as loadRewardedVideoAd, filling rewardedAdThree from the rewardad1 unit string.
     */
    private void loadRewardedVideoAd3() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, getResources().getString(R.string.rewardad1),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        rewardedAdThree = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAdThree = ad;
                    }
                });
    }

    /**
     * Writes the bitmap as PNG to temp_img1.png in the app-private SareePhotoEditor directory,
     * replacing any earlier file. It returns the directory path, not the file path. The quality
     * argument is ignored for PNG, which is lossless.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("SareePhotoEditor", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img1.png");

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
        return directory.getAbsolutePath();
    }

    /**
     * Same as saveToInternalStorage, writing temp_img_suit.png. It is called from the done
     * button's worker thread.
     */
    private String saveToInternalStorage_suit(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("SareePhotoEditor", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_suit.png");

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
        return directory.getAbsolutePath();
    }

    /**
     * Same as saveToInternalStorage, writing temp_img_zoom.png. It is called from the done
     * button's worker thread.
     */
    private String saveToInternalStorage_zoom(Bitmap bitmapImage) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("SareePhotoEditor", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img_zoom.png");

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
        return directory.getAbsolutePath();
    }

    /**
     * Draws the bitmap through a saturation matrix into a new ARGB_8888 bitmap of the same size. A
     * value of 0 gives grayscale, 1 leaves colors unchanged, and values above 1 boost them.
     */
    private Bitmap updateSat(Bitmap bmp, float f) {
        Bitmap b = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(f);
        p.setColorFilter(new ColorMatrixColorFilter(cm));
        c.drawBitmap(bmp, 0, 0, p);
        return b;
    }

    /**
     * Reacts only to StickerActivity returning result code 10. It reloads the photo from the
     * returned directory, fits it inside the screen and rebuilds placement for the new size.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (data == null) {
            System.out.println("&&&&&&&&&&&&&&&&&&&&&&&data is null");
        }

        if (resultCode == 10 && requestCode == Request_Code) {

            // "tempuri" is a directory path like image_Uri, and the file read inside it has the
            // same name, temp_img_gallery.png.
            imageUri = data.getStringExtra("tempuri");
            try {
                File file = new File(imageUri, "temp_img_gallery.png");
                FileInputStream in = new FileInputStream(file);
                Bitmap cropImageBitmap = BitmapFactory.decodeStream(in);
                in.close();
                workingBitmap = cropImageBitmap;

            } catch (IOException e) {
                e.printStackTrace();
            }
            // Fits within screenWidth by screenHeight while keeping the aspect ratio. The skin
            // tint stays because it lives on the view; the contrast copy is redrawn at the next
            // seek bar move or photo flip.
            workingBitmap = resizeImageToNewSize(workingBitmap, screenWidth, screenHeight);
            mainImageView.setImageBitmap(workingBitmap);
            // Gesture setup uses the reloaded image's size and keeps the current mScaleFactor;
            // only the focus is reset.
            RotatePanZoom(workingBitmap.getWidth(), workingBitmap.getHeight());

            System.out.println("zzzzzzzzz Image Width Suit Edit OnActivity Result" + workingBitmap.getWidth() + "zzzzzzzzz Image Height OnActivity Result" + workingBitmap.getHeight());
        }
    }

    /**
     * Asks for the single most recent task and reports true when its top activity belongs to
     * another package. An empty list, or any exception, counts as not in the background.
     */
    @TargetApi(29)
    public boolean isApplicationSentToBackground(final Context context) {
        try {

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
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
     * Back closes layers in order: the unlock prompt first, then an open thumbnail list, and only
     * then asks to leave.
     */
    @Override
    public void onBackPressed() {
        if (adDialogLayout.getVisibility() == View.VISIBLE) {
            adDialogLayout.setVisibility(View.INVISIBLE);
        } else if (backgroundScrollView.getVisibility() == View.VISIBLE || (womenScrollView.getVisibility() == View.VISIBLE)) {
            topLayout.setVisibility(View.VISIBLE);
            backgroundScrollView.setVisibility(View.INVISIBLE);
            womenScrollView.setVisibility(View.INVISIBLE);
            policeSuitText.setTextColor(getResources().getColor(R.color.unselected));
        } else {
            dialogBoxLayout.setVisibility(View.VISIBLE);

            // These listeners replace the ones set by the back button. This version turns the
            // label white instead of the unselected color.
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    dialogBoxLayout.setVisibility(View.INVISIBLE);
                    backButton.setBackgroundColor(Color.TRANSPARENT);
                    backButton.setColorFilter(Color.parseColor("#00ffffff"));
                    backText.setTextColor(Color.WHITE);
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogBoxLayout.setVisibility(View.INVISIBLE);
                    backButton.setBackgroundColor(Color.TRANSPARENT);
                    backButton.setColorFilter(Color.parseColor("#00ffffff"));
                    backText.setTextColor(Color.WHITE);
                }
            });
        }
    }

    /**
     * Deletes the top-level files of Temp_Saree2 on external storage and then the folder itself.
     * An empty folder is left in place. File.delete on the folder fails while a non-empty
     * subfolder remains. Any exception, such as list() returning null, is swallowed.
     */
    public void Deletefolder2() {
        File myDir = new File(Environment.getExternalStorageDirectory()
                + "/Temp_Saree2");
        if (myDir.isDirectory()) {
            String[] children = myDir.list();
            try {
                if (children.length != 0) {
                    for (int i = 0; i<children.length; i++) {
                        new File(myDir, children[i]).delete();
                    }
                    myDir.delete();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Requests finalization and a collection; the runtime treats both only as hints.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Looks up the 19 saree thumbnail rows and derives one thumbnail size for all of them.
     * Example: a 1080-pixel width gives thumbWidth 360; a saree1 drawable decoded at 600x900 gives
     * thumbHeight 900/600*360 = 540.
     */
    public void ResizeScrollViewButton() {
        imagesRow1 = findViewById(R.id.scrollView_images_1);
        imagesRow2 = findViewById(R.id.scrollView_images_2);
        imagesRow3 = findViewById(R.id.scrollView_images_3);
        imagesRow4 = findViewById(R.id.scrollView_images_4);
        imagesRow5 = findViewById(R.id.scrollView_images_5);
        imagesRow6 = findViewById(R.id.scrollView_images_6);
        imagesRow7 = findViewById(R.id.scrollView_images_7);
        imagesRow8 = findViewById(R.id.scrollView_images_8);
        imagesRow9 = findViewById(R.id.scrollView_images_9);
        imagesRow10 = findViewById(R.id.scrollView_images_10);
        imagesRow11 = findViewById(R.id.scrollView_images_11);
        imagesRow12 = findViewById(R.id.scrollView_images_12);
        imagesRow13 = findViewById(R.id.scrollView_images_13);
        imagesRow14 = findViewById(R.id.scrollView_images_14);
        imagesRow15 = findViewById(R.id.scrollView_images_15);
        imagesRow16 = findViewById(R.id.scrollView_images_16);
        imagesRow17 = findViewById(R.id.scrollView_images_17);
        imagesRow18 = findViewById(R.id.scrollView_images_18);
        imagesRow19 = findViewById(R.id.scrollView_images_19);


        thumbWidth = getResources().getDisplayMetrics().widthPixels / 3; // newWidth of thumbnail
        thumbAreaHeight = getResources().getDisplayMetrics().heightPixels / 3;

        Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.saree1);
        // The double cast keeps the ratio fractional; integer division would turn 900/600 into 1.
        // decodeResource density scaling changes both sides equally, so the ratio is unaffected.
        thumbHeight = (double) thumbBitmap.getHeight() / thumbBitmap.getWidth() * thumbWidth;

        System.out.println("########## newSizeWidth " + thumbHeight);
        ResizeWidthAndHeight();
    }

    /**
     * Writes the shared size into the layout params of every child of every saree row. Each child
     * must be a RelativeLayout, or the cast throws. The params are edited in place during
     * onCreate, before the first layout pass, so no requestLayout call is needed.
     */
    public void ResizeWidthAndHeight() {
        for (int i = 0; i<imagesRow1.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow1.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow2.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow2.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow3.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow3.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow4.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow4.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow5.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow5.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow6.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow6.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow7.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow7.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow8.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow8.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow9.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow9.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow10.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow10.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow11.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow11.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow12.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow12.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow13.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow13.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow14.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow14.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow15.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow15.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow16.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow16.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow17.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow17.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow18.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow18.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<imagesRow19.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) imagesRow19.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
    }

    /**
     * Lehenga counterpart of ResizeScrollViewButton. It covers 17 rows and takes the aspect ratio
     * from lehanga1.
     */
    public void w_ResizeScrollViewButton() {
        wImagesRow1 = findViewById(R.id.w_scrollView_images_1);
        wImagesRow2 = findViewById(R.id.w_scrollView_images_2);
        wImagesRow3 = findViewById(R.id.w_scrollView_images_3);
        wImagesRow4 = findViewById(R.id.w_scrollView_images_4);
        wImagesRow5 = findViewById(R.id.w_scrollView_images_5);
        wImagesRow6 = findViewById(R.id.w_scrollView_images_6);
        wImagesRow7 = findViewById(R.id.w_scrollView_images_7);
        wImagesRow8 = findViewById(R.id.w_scrollView_images_8);
        wImagesRow9 = findViewById(R.id.w_scrollView_images_9);
        wImagesRow10 = findViewById(R.id.w_scrollView_images_10);
        wImagesRow11 = findViewById(R.id.w_scrollView_images_11);
        wImagesRow12 = findViewById(R.id.w_scrollView_images_12);
        wImagesRow13 = findViewById(R.id.w_scrollView_images_13);
        wImagesRow14 = findViewById(R.id.w_scrollView_images_14);
        wImagesRow15 = findViewById(R.id.w_scrollView_images_15);
        wImagesRow16 = findViewById(R.id.w_scrollView_images_16);
        wImagesRow17 = findViewById(R.id.w_scrollView_images_17);

        thumbWidth = getResources().getDisplayMetrics().widthPixels / 3; // newWidth of thumbnail
        thumbAreaHeight = getResources().getDisplayMetrics().heightPixels / 3;

        Bitmap thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.lehanga1);
        thumbHeight = (double) thumbBitmap.getHeight() / thumbBitmap.getWidth() * thumbWidth;

        // Replaces the screen-based value with the decoded drawable's raw pixel height.
        thumbAreaHeight = thumbBitmap.getHeight();

        System.out.println("########## newSizeWidth " + thumbHeight);

        w_ResizeWidthAndHeight();
    }

    /**
     * Same resizing as ResizeWidthAndHeight, over the 17 lehenga rows. Each child must again be a
     * RelativeLayout.
     */
    public void w_ResizeWidthAndHeight() {
        for (int i = 0; i<wImagesRow1.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow1.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow2.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow2.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow3.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow3.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow4.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow4.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow5.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow5.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow6.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow6.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow7.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow7.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow8.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow8.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow9.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow9.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow10.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow10.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow11.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow11.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow12.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow12.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow13.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow13.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow14.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow14.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow15.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow15.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow16.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow16.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
        for (int i = 0; i<wImagesRow17.getChildCount(); i++) {
            RelativeLayout imgButton = (RelativeLayout) wImagesRow17.getChildAt(i);
            System.out.println("########### imgButton " + imgButton + " i " + i);
            imgButton.getLayoutParams().width = thumbWidth;
            imgButton.getLayoutParams().height = (int) thumbHeight;
        }
    }

    /**
     * Scales to fit within newWidth by newHeight while keeping the aspect ratio; the smaller of
     * the two ratios wins. Example: 3000x2000 into 1080x2200 gives ratios 0.36 and 1.1, so 0.36
     * and an output of 1080x720. When the size already matches, a same-size copy is made.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null) {
            super.finish();
        }
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();
        if (newHeight != oldHeight || newWidth != oldWidth) {
            float scaleWidth = (float) newWidth / oldWidth;
            float scaleHeight = (float) newHeight / oldHeight;
            float scaleFactor = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
            newHeight = (int) (oldHeight * scaleFactor);
            newWidth = (int) (oldWidth * scaleFactor);
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    Uri tempUri, tempUri2;
    File tempFile;
    static File tempDir;

    public Uri saveBitmap(Bitmap thumb) {
        // create a file to write bitmap data
        if (thumb != null && !thumb.isRecycled()) {
            tempDir = new File(Environment.getExternalStorageDirectory()
                    + "/Temp_Saree");
            if (!tempDir.exists())
                tempDir.mkdirs();

            new Random().nextInt(1000);
            // The format yields the fixed name temp_100.png, so every call replaces the same file.
            tempFile = new File(tempDir, String.format("%s_%d.png", "temp",
                    100));

            if (tempFile.exists())
                if (tempFile.delete())
                    try {
                        tempFile.createNewFile();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

            // Now write the data
            try {

                FileOutputStream out = new FileOutputStream(tempFile);
                thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();

            } catch (Exception e) {
                return null;
            }
            // The _data column points the MediaStore row at the file path directly.
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "temp");
            values.put("mime_type", "image/png");
            values.put("_data", tempFile.getAbsolutePath());
            tempUri = Uri.fromFile(tempFile.getAbsoluteFile());
            getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return tempUri;
    }

    /**
     * Same as saveBitmap, but writes temp_101.png and keeps its uri in tempUri2.
     */
    public Uri saveBitmap2(Bitmap thumb) {
        // create a file to write bitmap data
        if (thumb != null && !thumb.isRecycled()) {
            tempDir = new File(Environment.getExternalStorageDirectory()
                    + "/Temp_Saree");
            if (!tempDir.exists())
                tempDir.mkdirs();

            new Random().nextInt(1000);
            tempFile = new File(tempDir, String.format("%s_%d.png", "temp",
                    101));

            if (tempFile.exists())
                if (tempFile.delete())
                    try {
                        tempFile.createNewFile();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

            // Now write the data
            try {

                FileOutputStream out = new FileOutputStream(tempFile);
                thumb.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();

            } catch (Exception e) {
                return null;
            }
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.Media.TITLE, "temp");
            values.put("mime_type", "image/png");
            values.put("_data", tempFile.getAbsolutePath());
            tempUri2 = Uri.fromFile(tempFile.getAbsoluteFile());
            getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return tempUri2;
    }

    /**
     * Opens the database, inserts one id into the named table and closes it again. Any exception
     * closes it and returns false. The callers here ignore the result, so a failed insert leaves
     * the id unlocked only in memory until the next launch.
     */
    public Boolean saveImageInDB(String tableName, int imageID) {
        try {
            database.Open();
            database.InsertImages(tableName, imageID);
            database.Close();
        } catch (Exception e) {
            database.Close();
            return false;
        }
        return true;
    }

    /**
     * Turns each id into a view name, lock_background<id> for sarees or w_lock<id> for lehengas,
     * and hides that view. getIdentifier returns 0 for an unknown name and findViewById then
     * returns null, so each id needs its view in the layout. A duplicate id just hides the same
     * view twice.
     */
    public void hideUnlockedLocks() {
        if (category.equals("Saree")) {
            for (int i = 0; i<unlockedPositions.size(); i++) {
                System.out.println("lock_background" + String.valueOf(unlockedPositions.get(i)));
                int lockId = getResources().getIdentifier("lock_background" + String.valueOf(unlockedPositions.get(i)), "id", getPackageName());
                System.out.println("lock_background   222222" + lockId);
                ImageButton b = findViewById(lockId);
                b.setVisibility(View.INVISIBLE);
            }
        } else {
            for (int i = 0; i<unlockedPositions.size(); i++) {
                System.out.println("w_lock" + String.valueOf(unlockedPositions.get(i)));
                int lockId = getResources().getIdentifier("w_lock" + String.valueOf(unlockedPositions.get(i)), "id", getPackageName());
                System.out.println("w_lock222" + lockId);
                System.out.println("arraylist nnnnnnnnnn" + unlockedPositions);
                ImageButton b1 = findViewById(lockId);
                b1.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Replaces unlockedPositions with the ids stored in imageTable, reading column 0 as text and
     * parsing it. Clearing first means repeated calls do not pile up entries. A non-numeric value
     * throws NumberFormatException.
     */
    public void getImagePosition() {
        unlockedPositions.clear();
        Cursor cursor = database.getCatData(imageTable);
        System.out.println("############################# Datbase cursor.getCount() : " + cursor.getCount());
        while (cursor.moveToNext()) {
            positionId = cursor.getString(0);
            unlockedPositions.add(Integer.valueOf(positionId));
        }
        System.out.println("############################# Datbase storePostionArrayList : " + unlockedPositions);
        cursor.close();
    }

    /**
     * On a failed show or a dismissal, another load starts at once. A failed load is not retried
     * here; the next showFullscreenAd_Share loads again.
     */
    public void loadAdmobFullScreenAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(appContext, getResources().getString(R.string.fullscreenad),
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        System.out.println("############@@@@@@@@@@@####### loadAdError:" + loadAdError);
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        MyApplicationClass.interstitialAd_admob = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                interstitialAd = null;
                                loadAdmobFullScreenAd();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                loadAdmobFullScreenAd();
                            }
                        });
                    }
                });

        // onAdLoaded hands on the loaded ad; this hands on what the field holds now, which is null
        // after a dismissal, so a used ad is not shown again.
        MyApplicationClass.interstitialAd_admob = interstitialAd;
    }

    /**
     * Shows the interstitial held by MyApplicationClass when there is one. When there is none, it
     * starts a load and reports adShown false; because loading is asynchronous, that call does not
     * show an ad. With another app in front, adShown is still set true but nothing is shown.
     */
    public void showFullscreenAd_Share() {
        System.out.println("isadshowvalue................................................" + adShown);

        InterstitialAd interstitialAdInsta = MyApplicationClass.interstitialAd_admob;
        if (interstitialAdInsta == null) {
            loadAdmobFullScreenAd();
        }
        if (interstitialAdInsta != null) {
            adShown = true;
            if (!isApplicationSentToBackground(ImageEdit.this)) {
                interstitialAdInsta.show(ImageEdit.this);
            }
        } else {
            adShown = false;
            System.out.println("######################################");
        }
    }

    // Check Internet Connection
    public Boolean isConnectingToInternet() {
        // True when any network returned by getAllNetworkInfo is in the CONNECTED state, and false
        // when there is none or the service is missing.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) for (int i = 0; i<info.length; i++)
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
        }
        return false;

    }

    /**
     * Requires a connection, then shows the first loaded rewarded ad among One, Two and Three.
     * Earning the reward unlocks selectedId the same way spending points does, but costs no
     * points. Closing the ad clears the used slot and starts loads for all three. When all three
     * are null, a toast appears and all three loads start.
     */
    public void showRewardVideo() {
        if (isConnectingToInternet()) {
            if (rewardedAdOne != null) {
                rewardedAdOne.show(ImageEdit.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        unlockedPositions.add(selectedId);
                        saveImageInDB(imageTable, selectedId);

                        hideUnlockedLocks();
                        adDialogLayout.setVisibility(View.INVISIBLE);

                        freeMemory();
                        deleteCache(ImageEdit.this);
                    }
                });

                // A failed show leaves the slot set and only starts reloads; a dismissal also
                // clears the slot and frees memory.
                rewardedAdOne.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Toast.makeText(getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
                        loadRewardedVideoAd();
                        loadRewardedVideoAd2();
                        loadRewardedVideoAd3();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        rewardedAdOne = null;
                        loadRewardedVideoAd();
                        loadRewardedVideoAd2();
                        loadRewardedVideoAd3();

                        freeMemory();
                        deleteCache(ImageEdit.this);
                    }
                });
            } else {
                if (rewardedAdTwo != null) {
                    rewardedAdTwo.show(ImageEdit.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                            unlockedPositions.add(selectedId);
                            saveImageInDB(imageTable, selectedId);

                            hideUnlockedLocks();
                            adDialogLayout.setVisibility(View.INVISIBLE);

                            freeMemory();
                            deleteCache(ImageEdit.this);
                        }
                    });

                    rewardedAdTwo.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Toast.makeText(getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
                            loadRewardedVideoAd();
                            loadRewardedVideoAd2();
                            loadRewardedVideoAd3();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            rewardedAdTwo = null;
                            loadRewardedVideoAd();
                            loadRewardedVideoAd2();
                            loadRewardedVideoAd3();

                            freeMemory();
                            deleteCache(ImageEdit.this);
                        }
                    });
                } else {
                    if (rewardedAdThree != null) {
                        rewardedAdThree.show(ImageEdit.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                unlockedPositions.add(selectedId);
                                saveImageInDB(imageTable, selectedId);

                                hideUnlockedLocks();
                                adDialogLayout.setVisibility(View.INVISIBLE);
                                freeMemory();
                                deleteCache(ImageEdit.this);
                            }
                        });

                        rewardedAdThree.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Toast.makeText(getApplicationContext(), "There is no Ad Try later ", Toast.LENGTH_SHORT).show();
                                loadRewardedVideoAd();
                                loadRewardedVideoAd2();
                                loadRewardedVideoAd3();
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                rewardedAdThree = null;
                                loadRewardedVideoAd();
                                loadRewardedVideoAd2();
                                loadRewardedVideoAd3();
                                freeMemory();
                                deleteCache(ImageEdit.this);
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), "No Ad try later ", Toast.LENGTH_SHORT).show();
                        loadRewardedVideoAd();
                        loadRewardedVideoAd2();
                        loadRewardedVideoAd3();
                    }
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please connect to internet to unlock this image ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Multiplies R, G and B by contrast and adds brightness on the 0..255 scale, keeping alpha,
     * into a new bitmap with the source's size and config. Example: a channel of 100 with contrast
     * 1.3 and brightness 1 becomes 131; a channel of 200 becomes 261 and is clamped to 255.
     */
    public Bitmap changeBitmapContrastBrightness(Bitmap bmp, float contrast,
                                                 float brightness) {
        ColorMatrix cm = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0});

        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, paint);
        if (!flipState) {
            flipState = false;
        }
        return ret;
    }

    /**
     * Click handler for locked thumbnails; the view tag must be a numeric string. It records the
     * id as selectedId for the unlock paths and opens the prompt with text for the category.
     */
    public void OnClickBackground2(View view) {

        boolean isSaree = category.equals("Saree");

        selectedId = Integer.parseInt((String) view.getTag());
        categoryNameText.setText(isSaree ? "To Unlock this Saree" : "To Unlock this Lehanga");
        adDialogLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Click handler for unlocked thumbnails. It shows garment saree_<tag> or lehanga_<tag> and
     * closes the thumbnail list. The drawable must exist and be a BitmapDrawable; getIdentifier
     * returns 0 for a missing name, and getDrawable then throws.
     */
    public void OnClickBackground(View view) {


        policeSuitButton.setBackgroundColor(Color.parseColor("#00ffffff"));

        // Recording selectedId here means a later unlock prompt and this garment share the same
        // number until another thumbnail is tapped.
        selectedId = Integer.parseInt((String) view.getTag());

        int imageResId = category.equals("Saree") ? getApplicationContext().getResources().getIdentifier("saree_" + view.getTag(), "drawable", getApplicationContext().getPackageName()) : getApplicationContext().getResources().getIdentifier("lehanga_" + view.getTag(), "drawable", getApplicationContext().getPackageName());

        secondImageView.setImageBitmap(((BitmapDrawable) getResources().getDrawable(imageResId)).getBitmap());

        policeSuitButton.setBackgroundColor(Color.TRANSPARENT);
        policeSuitButton.setColorFilter(Color.parseColor("#00ffffff"));
        policeSuitText.setTextColor(getResources().getColor(R.color.unSelectedColor));
        backgroundScrollView.setVisibility(View.INVISIBLE);
        womenScrollView.setVisibility(View.INVISIBLE);
        topLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the root layout, after making its background transparent, into an ARGB_8888 bitmap of
     * its measured size. Before the first measure the size is 0 and createBitmap throws; that is
     * logged and null is returned. The background stays transparent afterwards.
     */
    public Bitmap getScreenShot() {
        View view = null;
        Bitmap bitmap = null;
        try {
            view = findViewById(R.id.parent);
            view.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Same capture for suit_layout, which the done button writes as temp_img_suit.png.
     */
    public Bitmap getScreenShotSuit() {
        View view = null;
        Bitmap bitmap = null;
        try {
            view = findViewById(R.id.suit_layout);
            view.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Same capture for zoom_layout, which the done button writes as temp_img_zoom.png.
     */
    public Bitmap getScreenShotZoom() {
        View view = null;
        Bitmap bitmap = null;
        try {
            view = findViewById(R.id.zoom_layout);
            view.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(),
                    view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Toggles the category's thumbnail list, refreshing the locks first so the list opens in its
     * current state. Opening returns early with the label highlighted. Closing brings back the top
     * bar and turns the label white. Any other visibility, such as GONE, leaves everything as it
     * is.
     */
    public void suitButton(View view) {

        faceFilterLayout.setVisibility(View.INVISIBLE);
        brightnessButton.setColorFilter(Color.parseColor("#00ffffff"));
        brightnessText.setTextColor(getResources().getColor(R.color.unSelectedColor));

        hideUnlockedLocks();

        if (category.equals("Saree")) {

            if (backgroundScrollView.getVisibility() == View.INVISIBLE) {
                backgroundScrollView.setVisibility(View.VISIBLE);
                policeSuitButton.setBackgroundColor(Color.TRANSPARENT);
                policeSuitText.setTextColor(getResources().getColor(R.color.selectedColor));
                return;
            } else if (backgroundScrollView.getVisibility() == View.VISIBLE) {
                backgroundScrollView.setVisibility(View.INVISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                policeSuitButton.setBackgroundColor(Color.TRANSPARENT);
            } else {
                return;
            }
        } else {
            if (womenScrollView.getVisibility() == View.INVISIBLE) {
                womenScrollView.setVisibility(View.VISIBLE);
                policeSuitButton.setBackgroundColor(Color.TRANSPARENT);
                policeSuitText.setTextColor(getResources().getColor(R.color.selectedColor));
                return;
            } else if (womenScrollView.getVisibility() == View.VISIBLE) {
                womenScrollView.setVisibility(View.INVISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                policeSuitButton.setBackgroundColor(Color.TRANSPARENT);
                policeSuitButton.setColorFilter(Color.parseColor("#00ffffff"));
            } else {
                return;
            }
        }
        policeSuitText.setTextColor(Color.WHITE);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Releases the native ads and bitmaps, then empties the cache directory. workingBitmap and
     * originalBitmap can be the same object until the first flip or reload; recycling an already
     * recycled bitmap does nothing.
     */
    @Override
    protected void onDestroy() {
        if (nativeAdSlot1 != null) {
            nativeAdSlot1.destroy();
        }
        if (nativeAdSlot2 != null) nativeAdSlot2.destroy();
        if (nativeAdSlot3 != null) nativeAdSlot3.destroy();
        if (nativeAdSlot4 != null) nativeAdSlot4.destroy();
        if (nativeAdSlot5 != null) nativeAdSlot5.destroy();
        if (nativeAdSlot6 != null) nativeAdSlot6.destroy();
        if (nativeAdSlot7 != null) nativeAdSlot7.destroy();

        if (sideBitmap != null) {
            sideBitmap.recycle();
            sideBitmap = null;
        }
        if (workingBitmap != null) {
            workingBitmap.recycle();
            workingBitmap = null;
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        // Requests finalization and collection after the bitmaps have been let go; both calls are
        // only hints.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        deleteCache(ImageEdit.this);
        super.onDestroy();
    }

    /**
     * Empties and removes the app's cache directory through deleteDir, ignoring any exception.
     * getCacheDir creates the directory again on its next call.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first: children go before their folder, and the first failure stops the walk
     * and returns false. A plain file is deleted directly, and a path that is neither a file nor a
     * directory returns false.
     */
    public boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        } else {
            if (dir != null && dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i<children.length; i++) {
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
    }
}
