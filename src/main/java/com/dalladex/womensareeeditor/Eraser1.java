/*
 * An editing screen for a cut-out image. It reads two PNGs from the directory named by the "zoom"
 * intent extra, gives one to a DrawingView placed under rootLayout, and shows the other in
 * suitImage. Tool buttons set the static mode flags together with the view's mode and brush, and
 * four seek bars pass brush parameters to the view. The done button renders rlayout into a bitmap,
 * writes it as a PNG on a worker thread, passes the directory to ImageEdit2 and finishes. Native
 * and interstitial ads load asynchronously through the Google Mobile Ads callbacks. Back shows a
 * confirm panel rather than leaving.
 */
package com.dalladex.womensareeeditor;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class Eraser1 extends AppCompatActivity
{
    private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000~0000000000";
    /**
     * Set by loadAdmobFullScreenAd once an interstitial loads, and cleared to null after a
     * dismissal or a failed load.
     */
    InterstitialAd interstitialAd;
    UnifiedNativeAd unifiedNativeAd;
    /**
     * Decoded in onCreate from temp_img_zoom.png, passed to the DrawingView, and recycled in
     * onDestroy.
     */
    Bitmap zoomBitmap;
    /**
     * Decoded in onCreate from temp_img_suit.png in the same directory as the zoom image, then
     * shown in suitImage.
     */
    Bitmap suitBitmap;
    ImageButton autoEraserButton, eraserButton, repairButton, zoomButton, adIconButton, undoButton, redoButton,
            doneEraserButton, backgroundButton;
    TextView backgroundText, autoEraseText, eraserText, zoomText, repairText, undoText, redoText, adText,
            doneEraserText;
    /**
     * Chooses which transparent_* drawable backs mainLayout. It starts false, which matches the
     * transparent_1 background set at the end of onCreate.
     */
    boolean backgroundToggled = false;
    public RelativeLayout mainLayout, rootLayout, rootRelative12;
    /**
     * Static, so these hold the views of the most recently created Eraser1 instance.
     */
    public static RelativeLayout threshold_layout,smoothness_layout;
    public static LinearLayout brush_offset_layout;
    /**
     * Captured by the done button on the main thread, written to storage on a worker thread, and
     * recycled in onDestroy.
     */
    Bitmap screenshotBitmap;
    boolean activityActive = true;
    /**
     * Tool-mode flags. Each tool button handler sets exactly one of them to true, and onCreate and
     * onStart reset them to the zoom tool. EraserEnabled starts true when the class loads, but
     * onCreate clears it.
     */
    public static boolean AutoEraser, EraserEnabled = true, RepairEnabled, ZoomEnabled;
    DrawingView drawingView;
    public SeekBar seek_brush, seek_offset, seek_threshold, seek_smooth;
    Button yesButton, noButton;
    RelativeLayout dialogBoxLayout;
    /**
     * tempFile and tempFilePath are filled only by saveBitmap.
     */
    File tempFile;
    String tempFilePath;
    /**
     * shareUri is a file Uri set by saveBitmap after a successful write, and keeps its previous
     * value when a write fails.
     */
    Uri shareUri = null, pendingUri = null;
    ProgressDialog progressDialog;
    /**
     * Becomes true once a native ad has been placed into fl_adplaceholder. The ad button uses it
     * to decide between toggling the panel and requesting an ad.
     */
    private boolean admobAdLoaded;
    public RelativeLayout admobNativeShow;
    /**
     * Created when the activity object is constructed, so its delayed runnables run on the main
     * thread, where touching the views is allowed.
     */
    Handler handler = new Handler();
    private NativeAd nativeAd;
    ImageButton adButton, closeAdButton;
    ImageView suitImage;
    /**
     * True when showFullscreenAd_Share found a cached interstitial, and false when it found none.
     */
    boolean shareAdShown = false;

    /**
     * Filled from the display metrics in onCreate.
     */
    int screenWidth = 0, screenHeight = 0;
    Uri zoomUri = null, suitUri = null;
    /**
     * Derives a file name from the last path segment of fpath and asks the media scanner to scan
     * that name under the KidsPhotoEditor folder on external storage. The scan completes
     * asynchronously. Its callback removes the MediaStore row when a Uri comes back, and then
     * deletes fileimages whatever the scan result was, so the delete happens after this method
     * returns. For example, an fpath of "/a/b/x.png" leads to a scan of
     * ".../KidsPhotoEditor/x.png".
     */
    private void deletImages(final Context context, String fpath, final File
            fileimages) {
        // lastIndexOf gives -1 when there is no slash, and +1 turns that into 0, so the whole
        // string is kept.
        String fpaths = fpath.substring(fpath.lastIndexOf("/") + 1);
        Log.i("fpath", fpaths);
        try {
            MediaScannerConnection.scanFile(context, new String[]{
                            Environment.getExternalStorageDirectory().toString()
                                    + "/KidsPhotoEditor/" + fpaths.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (uri != null) {
                                context.getContentResolver().delete(uri, null, null);
                            }
                            fileimages.delete();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Mirrors a bitmap through a matrix. A type of 1 negates the y scale for an upside-down flip,
     * and a type of 2 negates the x scale for a left-right flip. The output has the source's width
     * and height, with filtering on. Any other type returns null instead of a bitmap, so callers
     * must check for it.
     */
    public static Bitmap flip(Bitmap src, int type) {
        Matrix matrix = new Matrix();

        if (type == 1) {
            matrix.preScale(1.0f, -1.0f);
        }
        else if (type == 2) {
            matrix.preScale(-1.0f, 1.0f);
        }
        else {
            return null;
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
    /**
     * Runs on the done button's worker thread. It writes the bitmap as temp_img.png into the
     * app-private directory obtained from getDir, replacing any earlier file of that name. The
     * quality argument has no effect on PNG. The method returns the directory path, not the file
     * path, so whoever receives it must append "temp_img.png" to reach the image.
     */
    private String saveToInternalStorage(Bitmap bitmapImage) {

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("SareePhotoEditor", Context.MODE_PRIVATE);
        File mypath = new File(directory, "temp_img.png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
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
        // The directory path is returned even when the compress or open step threw.
        return directory.getAbsolutePath();
    }


    /**
     * Requests one native ad with the unit id taken from resources. When an ad arrives, the
     * previous ad is destroyed and the new one is kept in nativeAd. The ad_app_install view is
     * inflated and passed, together with the ad and adButton, to PopulateUnifiedNativeAdViewIcon.
     * It then replaces whatever the placeholder held, and admobAdLoaded is set. A failed load is
     * ignored, so admobAdLoaded keeps its earlier value.
     */
    public void AdmobNativeAddLoad() {

        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.eraserscreen_nativead))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativead) {
                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = nativead;
                        FrameLayout frameLayout =
                                findViewById(R.id.fl_adplaceholder);
                        NativeAdView adView = (NativeAdView) getLayoutInflater()
                                .inflate(R.layout.ad_app_install, null);
                        // When the layout has no fl_adplaceholder, the new ad is still kept in
                        // nativeAd but nothing is shown and admobAdLoaded does not change.
                        if (nativeAd != null && frameLayout!=null){
                            new PopulateUnifiedNativeAdViewIcon(nativeAd, adView, adButton);

                            // Place the AdView into the parent.
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                            admobAdLoaded = true;
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        // The request is asynchronous, so this returns before either listener runs.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Deletes the whole cache directory, including the directory itself, and ignores any
     * exception. It runs from both onStop and onDestroy, so cache files do not outlive a stop of
     * this screen.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first: every child is removed before its parent directory. It returns false at
     * the first child that fails, leaving the remaining entries in place. It also returns false
     * for a null or missing path. For a directory holding files a and b, it deletes a, then b,
     * then the directory, and returns the result of that last delete.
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
     * Asks the runtime to run pending finalizers and collect garbage. Both calls are only
     * requests, so no memory is guaranteed to be freed.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
    /**
     * Draws rlayout at its measured size into a new ARGB_8888 bitmap. The background is set to
     * transparent first, so areas with no drawn content stay transparent in the PNG, and the
     * layout keeps that transparent background afterward. Any exception, such as a zero measured
     * size that createBitmap rejects, is logged, and null is returned.
     */
    public Bitmap getScreenShot() {
        Bitmap bitmap = null;
        try {
            RelativeLayout rlayout = findViewById(R.id.rlayout);
            rlayout.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(rlayout.getMeasuredWidth(),
                    rlayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            rlayout.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        return bitmap;
    }

    /**
     * Returns the eight tool buttons and their labels to the unselected colours. Each tool handler
     * calls this before highlighting itself, which keeps only one tool looking selected. The ad
     * icon and its label are left alone.
     */
    public void invisibleColor() {
        autoEraserButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        autoEraseText.setTextColor(getResources().getColor(R.color.unselected));
        eraserButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        eraserText.setTextColor(getResources().getColor(R.color.unselected));
        repairButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        repairText.setTextColor(getResources().getColor(R.color.unselected));
        zoomButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        zoomText.setTextColor(getResources().getColor(R.color.unselected));
        backgroundButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        backgroundText.setTextColor(getResources().getColor(R.color.unselected));
        doneEraserButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        doneEraserText.setTextColor(getResources().getColor(R.color.unselected));
        redoButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        redoText.setTextColor(getResources().getColor(R.color.unselected));
        undoButton.setColorFilter(getResources().getColor(R.color.transparent_color));
        undoText.setTextColor(getResources().getColor(R.color.unselected));
    }
    // true when the top task belongs to another package
    public boolean isApplicationSentToBackground(final Context context) {
        // Any exception, including a null topActivity, falls through to false, so "not in
        // background" is the default answer.
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        catch (Exception e){}
        return false;
    }
    /**
     * Returns true as soon as any network reports CONNECTED. It does not check whether that
     * network can actually reach the internet.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Both the field and the application-wide slot get the ad once it arrives. The attached
     * callback clears the field and loads again after a dismissal, and loads again after a failure
     * to show without clearing the field, so every shown ad leads to a fresh request.
     */
    public void loadAdmobFullScreenAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getResources().getString(R.string.eraser_fullscreen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        interstitialAd = ad;
                        MyApplicationClass.interstitialAd_admob = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                loadAdmobFullScreenAd();     // load ad if dismissed
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                loadAdmobFullScreenAd();     // load ad if failed to show
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        System.out.println("############@@@@@@@@@@@####### loadAdError:"+loadAdError);
                        interstitialAd = null;  // not retried here; the next share ad call loads again
                    }
                });
        // InterstitialAd.load returns before either callback runs, so onAdLoaded hands on the ad
        // this call loads. This line passes on what the field holds now (null after a dismissal).
        MyApplicationClass.interstitialAd_admob = interstitialAd;        // hand the Admob fullscreen ad to the application class
    }

    public void loadFacebookFullScreenAd() {

    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never closes the screen by itself. Only the yes button of
        // this panel leaves.
        dialogBoxLayout.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android refuses
        // window features once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_eraser1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mainLayout = findViewById(R.id.main_layout);
        rootLayout = findViewById(R.id.rootLayout);
        rootRelative12 = findViewById(R.id.rootRelative12);
        suitImage = findViewById(R.id.suit_image);
        autoEraserButton = findViewById(R.id.auto_eraser);
        eraserButton = findViewById(R.id.eraser);
        repairButton = findViewById(R.id.repair);
        zoomButton = findViewById(R.id.zoom);
        adIconButton = findViewById(R.id.ad);
        undoButton = findViewById(R.id.undo);
        redoButton = findViewById(R.id.redo);
        doneEraserButton = findViewById(R.id.done_eraser);
        backgroundButton = findViewById(R.id.backgroundButton);
        backgroundText = findViewById(R.id.backgroundText);
        autoEraseText = findViewById(R.id.auto_erase_text);
        eraserText = findViewById(R.id.eraser_text);
        zoomText = findViewById(R.id.zoom_text);
        repairText = findViewById(R.id.repair_text);
        undoText = findViewById(R.id.undo_text);
        redoText = findViewById(R.id.redo_text);
        adText = findViewById(R.id.ad_text);
        doneEraserText = findViewById(R.id.done_eraser_text);


        brush_offset_layout = findViewById(R.id.brush_offset_layout);
        threshold_layout = findViewById(R.id.threshold_layout);
        smoothness_layout = findViewById(R.id.smoothness_layout);
        seek_brush = findViewById(R.id.seek_brush);
        seek_offset = findViewById(R.id.seek_offset);
        seek_threshold = findViewById(R.id.seek_threshold);
        seek_smooth = findViewById(R.id.seek_smoothness);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Shows an interstitial already cached on FullscreenAd, unless another package's task is
        // on top. When nothing is cached, it constructs a FullscreenAd for this activity instead.
        if (FullscreenAd.interstitialAd_admob_share != null) {
            if (!isApplicationSentToBackground(this)) {
                FullscreenAd.interstitialAd_admob_share.show(this);
            }
        } else {
            new FullscreenAd(this);
        }
        // The "zoom" extra is used as a directory path, and both PNGs are read from it. The
        // "lipsButton" extra is only parsed into suitUri.
        String zoomString = getIntent().getStringExtra("zoom");
        String suitString = getIntent().getStringExtra("lipsButton");
        zoomUri = Uri.parse(zoomString);
        try {
            File f = new File(zoomString, "temp_img_zoom.png");
            FileInputStream in = new FileInputStream(f);
            zoomBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        suitUri = Uri.parse(suitString);
        try {
            // The suit image is also read from the zoom directory, not from the lipsButton value.
            File f = new File(zoomString, "temp_img_suit.png");
            FileInputStream in = new FileInputStream(f);
            suitBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        suitImage.setImageBitmap(suitBitmap);

        // Inserting the view at index 0 places it beneath rootLayout's other children, which draw
        // over it.
        drawingView = new DrawingView(this, zoomBitmap);
        rootLayout.addView(drawingView,0);
        System.out.println("zzzzzzzzzz Eraser1 image"+zoomBitmap.getWidth()+" "+zoomBitmap.getHeight());
        // The screen starts in the zoom tool with the brush off, the same state onStart sets
        // again.
        drawingView.UpdateCategoryBrush(false,false);
        EraserEnabled=false;
        RepairEnabled=false;
        AutoEraser=false;
        ZoomEnabled=true;

        // Undo and redo light up their button for 300 ms through the main-thread handler and then
        // return to the unselected colours.
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoButton.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                undoText.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
                drawingView.undo();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        undoButton.setColorFilter(getResources().getColor(R.color.transparent_color));
                        undoText.setTextColor(getResources().getColor(R.color.unselected));
                    }
                }, 300);
            }
        });
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redoButton.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                redoText.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
                drawingView.redo();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        redoButton.setColorFilter(getResources().getColor(R.color.transparent_color));
                        redoText.setTextColor(getResources().getColor(R.color.unselected));
                    }
                }, 300);
            }
        });
        // Switches to mode 0 with the brush off, shows a progress dialog, and captures 500 ms
        // later on the main thread, since getScreenShot draws views. Only the PNG write moves to a
        // worker thread. The result is passed back to the main thread through runOnUiThread before
        // any navigation happens.
        doneEraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisibleColor();
                drawingView.setMode(0);
                drawingView.UpdateCategoryBrush(false,false);
                doneEraserButton.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                doneEraserText.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
                progressDialog = ProgressDialog.show(Eraser1.this, "Please Wait", "Image is processing");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenshotBitmap = getScreenShot();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final String savedPath = saveToInternalStorage(screenshotBitmap);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // If another app is in front, the dialog is dismissed and
                                        // the screen stays put, although the file has already been
                                        // written.
                                        if (isApplicationSentToBackground(Eraser1.this)) {
                                            doneEraserButton.setColorFilter(getResources().getColor(R.color.transparent_color));
                                            doneEraserText.setTextColor(getResources().getColor(R.color.unselected));
                                            progressDialog.dismiss();
                                        } else {
                                            Intent intent = new Intent(Eraser1.this, ImageEdit2.class);
                                            // The extra holds the directory returned by
                                            // saveToInternalStorage, not the file path.
                                            intent.putExtra("Erase_image", savedPath);
                                            startActivity(intent);
                                            progressDialog.dismiss();
                                            doneEraserButton.setColorFilter(getResources().getColor(R.color.transparent_color));
                                            doneEraserText.setTextColor(getResources().getColor(R.color.unselected));
                                            activityActive = false;
                                            // finish leads to onDestroy, which recycles
                                            // screenshotBitmap. By then the worker has finished
                                            // compressing it, because this runnable is posted only
                                            // after the save returns.
                                            finish();
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                }, 500);
            }
        });
        // Auto eraser uses mode 2 with UpdateCategoryBrush(false, true), and shows the threshold
        // and offset panels.
        autoEraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisibleColor();
                autoEraserButton.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                autoEraseText.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
                AutoEraser = true;
                EraserEnabled = false;
                RepairEnabled = false;
                ZoomEnabled = false;
                drawingView.setMode(2);
                drawingView.UpdateCategoryBrush(false,true);
                threshold_layout.setVisibility(View.VISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);
            }
        });
        // The eraser uses mode 0 with UpdateCategoryBrush(true, false), and shows the offset and
        // smoothness panels.
        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisibleColor();
                eraserButton.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                eraserText.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
                AutoEraser = false;
                EraserEnabled = true;
                RepairEnabled = false;
                ZoomEnabled = false;
                drawingView.setMode(0);
                drawingView.UpdateCategoryBrush(true,false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.VISIBLE);
            }
        });
        // Repair uses mode 1 with the same brush call as the eraser, and shows only the offset
        // panel.
        repairButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisibleColor();
                repairButton.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                repairText.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
                AutoEraser = false;
                EraserEnabled = false;
                RepairEnabled = true;
                ZoomEnabled = false;
                drawingView.setMode(1);
                drawingView.UpdateCategoryBrush(true,false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.VISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);
            }
        });
        // Unlike the other tools, zoom does not call setMode, so the view keeps whichever mode was
        // set last, while the brush is turned off and every panel is hidden.
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invisibleColor();
                zoomButton.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
                zoomText.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
                AutoEraser = false;
                EraserEnabled = false;
                RepairEnabled = false;
                ZoomEnabled = true;
                drawingView.UpdateCategoryBrush(false,false);
                threshold_layout.setVisibility(View.INVISIBLE);
                brush_offset_layout.setVisibility(View.INVISIBLE);
                smoothness_layout.setVisibility(View.INVISIBLE);
            }
        });
        // Flashes the label for 300 ms, then flips between two background drawables. On the first
        // press the flag goes from false to true, mainLayout gets transparent_2, and the button
        // shows transparent1. A second press reverses both.
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundText.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backgroundText.setTextColor(getResources().getColor(R.color.unselected));
                    }
                }, 300);

                if(!backgroundToggled) {
                    backgroundToggled = true;
                    backgroundButton.setImageResource(R.drawable.transparent1);
                    mainLayout.setBackgroundResource(R.drawable.transparent_2);

                } else {
                    backgroundToggled = false;
                    backgroundButton.setImageResource(R.drawable.transparent2);
                    mainLayout.setBackgroundResource(R.drawable.transparent_1);
                }
            }
        });
        // Matches the starting false value of backgroundToggled.
        mainLayout.setBackgroundResource(R.drawable.transparent_1);

        threshold_layout.setVisibility(View.INVISIBLE);
        brush_offset_layout.setVisibility(View.INVISIBLE);
        smoothness_layout.setVisibility(View.INVISIBLE);
        // The brush bar runs from 0 to 100 and maps to a stroke width of progress + 8, which is 8
        // to 108. Progress is set before the listener is attached, so the starting 30, which would
        // give 38, reaches the view only once the user moves the bar.
        seek_brush.setMax(100);
        seek_brush.setProgress(30);
        seek_brush.getProgressDrawable().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_brush.getThumb().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_brush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawingView.setPaintStrokeWidth(progress + 8);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The offset bar runs from 0 to 200 and passes progress + 70, which is 70 to 270. Its
        // starting 100 would give 170, and again it applies only on the first user change.
        seek_offset.setMax(200);
        seek_offset.setProgress(100);
        seek_offset.getProgressDrawable().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_offset.getThumb().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_offset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawingView.OffsetDistance(progress + 70);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The threshold bar runs from 0 to 50 and its value is passed unchanged. It starts at 20.
        seek_threshold.setMax(50);
        seek_threshold.setProgress(20);
        seek_threshold.getProgressDrawable().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_threshold.getThumb().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_threshold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawingView.sethresoldSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The smoothness bar runs from 0 to 40 and passes progress + 2, which is 2 to 42. Its
        // starting 15 would give 17.
        seek_smooth.setMax(40);
        seek_smooth.setProgress(15);
        seek_smooth.getProgressDrawable().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_smooth.getThumb().setColorFilter(getResources().getColor(R.color.unselected), PorterDuff.Mode.SRC_IN);
        seek_smooth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                drawingView.setSmoothness(progress + 2);
            }
        });

        // The confirm panel starts hidden and is shown only by onBackPressed. Both buttons hide it
        // and construct a FacebookNativeAd for this activity.
        noButton = findViewById(R.id.no);
        yesButton = findViewById(R.id.yes);
        dialogBoxLayout = findViewById(R.id.DialogBoxLayout);
        dialogBoxLayout.setVisibility(View.INVISIBLE);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBoxLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(Eraser1.this);
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBoxLayout.setVisibility(View.INVISIBLE);
                new FacebookNativeAd(Eraser1.this);
                // Sets result code 95 for the caller. Calling Eraser1.super.onBackPressed skips
                // this class's override, which would only show the panel again, and runs the
                // default back handling, which finishes the activity.
                setResult(95);
                Eraser1.super.onBackPressed();
            }
        });

        adButton = findViewById(R.id.ad);
        admobNativeShow = findViewById(R.id.ad_layout);
        admobNativeShow.setVisibility(View.INVISIBLE);
        closeAdButton = findViewById(R.id.close_ad);
        // When offline, only a toast appears. When online with an ad loaded, a press shows the
        // panel, and the next press hides it and requests a fresh ad. When no ad has loaded, the
        // panel stays hidden and a load is requested.
        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnectingToInternet()) {
                    if (admobAdLoaded) {
                        if (admobNativeShow.getVisibility() == View.INVISIBLE) {
                            admobNativeShow.setVisibility(View.VISIBLE);
                        } else {
                            admobNativeShow.setVisibility(View.INVISIBLE);
                            AdmobNativeAddLoad();
                        }
                    }
                    else {
                        admobNativeShow.setVisibility(View.INVISIBLE);
                        AdmobNativeAddLoad();
                    }
                }
                else {
                    Toast.makeText(Eraser1.this, "Please connect to internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Closing always requests a fresh ad, so the next opening shows a new one if the load
        // succeeds.
        closeAdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                admobNativeShow.setVisibility(View.INVISIBLE);
                AdmobNativeAddLoad();
            }
        });
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        adButton.startAnimation(myAnim);
        // The first native ad is preloaded only when a network reports connected.
        if(isConnectingToInternet()) {
            AdmobNativeAddLoad();
        }
    }
    @Override
    protected void onDestroy() {
        // Recycles the three bitmaps, destroys any native ads, and empties the views. UndoArray
        // and RedoArray are static on DrawingView, so they outlive this instance. Clearing them
        // keeps the next Eraser1 from starting with this session's history.
        Runtime.getRuntime().gc();
        activityActive = false;
        if(zoomBitmap!=null) {
            zoomBitmap.recycle();
            zoomBitmap = null;
        }
        if(suitBitmap!=null) {
            suitBitmap.recycle();
            suitBitmap = null;
        }
        if(screenshotBitmap!=null) {
            screenshotBitmap.recycle();
            screenshotBitmap = null;
        }
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // The rootLayout field is reassigned to the rootRelative12 view, and that view's children
        // are removed.
        rootLayout = findViewById(R.id.rootRelative12);
        rootLayout.removeAllViews();
        DrawingView.UndoArray.clear();
        DrawingView.RedoArray.clear();
        deleteCache(Eraser1.this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }
    @Override
    protected void onStart(){
        // Runs every time the screen becomes visible, including on a return from the background.
        // It resets to the zoom tool exactly as the zoom button does, setMode omitted, so any
        // previously chosen tool is dropped.
        invisibleColor();
        zoomButton.setColorFilter(getResources().getColor(R.color.colourBgAndSelected));
        zoomText.setTextColor(getResources().getColor(R.color.colourBgAndSelected));
        AutoEraser = false;
        EraserEnabled = false;
        RepairEnabled = false;
        ZoomEnabled = true;
        drawingView.UpdateCategoryBrush(false,false);
        threshold_layout.setVisibility(View.INVISIBLE);
        brush_offset_layout.setVisibility(View.INVISIBLE);
        smoothness_layout.setVisibility(View.INVISIBLE);
        super.onStart();
    }
    @Override
    protected void onStop() {
        // Each stop wipes the cache directory and requests finalization and garbage collection
        // twice, once directly and once through freeMemory.
        deleteCache(Eraser1.this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        freeMemory();
        super.onStop();
    }
    /**
     * Scales the image to fit inside the target box while keeping its aspect ratio. For a 1000x500
     * image and a 400x400 target, widthRatio is 0.4 and heightRatio is 0.8. The smaller value,
     * 0.4, gives 400x200. Fractional results are truncated when cast to int.
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int newWidthSize, int newHeightSize) {
        float newWidth, newHeight;
        if (image == null) {
            super.finish();
        }
        int imageHeight = image.getHeight();
        int imageWidth = image.getWidth();

        // When the size already matches, the target dimensions are used unchanged.
        if ((imageHeight == newHeightSize) && (imageWidth == newWidthSize)) {
            newWidth = newWidthSize;
            newHeight = newHeightSize;
        } else {
            float widthRatio = ((float) newWidthSize / (float) imageWidth);
            float heightRatio = ((float) newHeightSize / (float) imageHeight);

            // scale by the smaller ratio so the image fits inside the target size
            if (!(widthRatio < heightRatio)) {
                widthRatio = heightRatio;
            }
            newWidth = (imageWidth * widthRatio);
            newHeight = (imageHeight * widthRatio);
        }
        return Bitmap.createScaledBitmap(image, (int) newWidth, (int) newHeight, true);
    }

    /**
     * Writes the bitmap to Temp_Saree/temp_100.png on external storage and replaces any earlier
     * file of that name. It then registers the path in MediaStore through the DATA column and
     * keeps a file Uri in shareUri. A null or recycled bitmap, or a write failure, returns
     * silently and leaves shareUri unchanged.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        File fullFile = new File(Environment.getExternalStorageDirectory() + "/Temp_Saree");
        if (!fullFile.exists())
            fullFile.mkdirs();
        // The format string gives the fixed name "temp_100.png", so each call overwrites the same
        // file.
        tempFile = new File(fullFile, String.format("%s_%d.png", "temp", 100));
        tempFilePath = tempFile.getPath();

        if (tempFile.exists()) {
            boolean delete = tempFile.delete();
            if (delete) {
                try {
                    tempFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            return;
        }
        final ContentValues cont = new ContentValues(3);
        cont.put(MediaStore.Images.Media.TITLE, "temp");
        cont.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        cont.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
        shareUri = Uri.fromFile(tempFile.getAbsoluteFile());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cont);
    }
    /**
     * Reads the interstitial cached on the application class. When the slot is empty, a load
     * starts, but the local variable stays null, so this call shows nothing and records false. A
     * later call can find the loaded ad. When an ad is present, shareAdShown becomes true even if
     * show is skipped because another app is in front.
     */
    public void showFullscreenAd_Share() {
        System.out.println("isadshowvalue................................................"+shareAdShown);
        InterstitialAd interstitialAd = MyApplicationClass.interstitialAd_admob; // get admob fullscreen ad
        if (interstitialAd == null) {
            loadAdmobFullScreenAd();
        }
        if (interstitialAd != null) {
            shareAdShown = true;
            if(!isApplicationSentToBackground(this)) {
                interstitialAd.show(this);
            }
        } else {
            shareAdShown = false;//add was not loaded
            System.out.println("######################################");
        }
    }
}
