/*
 * Runs the app's home screen. It shows a full-screen front image, loads AdMob native, interstitial
 * and three rewarded ads, and lets the user open the saree or lehenga editor or earn points by
 * watching a rewarded ad. Points live in SharedPreferences under "Points" and are mirrored in the
 * points field and two text views, with each reward adding 10. When a network is connected,
 * GETIMAGES fetches a JSON list of promoted apps and fills the numbered more-app buttons through
 * updateAd and GetImageClass. DownloadurlTask saves an XML list to a private file, which
 * ReadUrlTask then parses into the arrays behind the grid's ImageAdapter. All network and file
 * work runs in AsyncTasks, whose onPostExecute steps touch views on the UI thread.
 */
package com.dalladex.womensareeeditor;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MainActivity extends AppCompatActivity {

    /**
     * Request code for the read-storage permission. It is echoed back to
     * onRequestPermissionsResult, which acts only on the write code, so a denied read request
     * shows no snackbar.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";
    private static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
    private static final String ADMOB_AD_UNIT_ID2 = "YOUR_ADMOB_AD_UNIT_ID2";

    /**
     * Request code for the write-storage permission. It is the only code
     * onRequestPermissionsResult handles: a grant sets storagePermissionGranted and a denial shows
     * the settings snackbar.
     */
    private static final int CHECK_PERMISSION_REQUEST_WRITE_STORAGE = 0x33;

    /**
     * Boolean.parseBoolean(null) returns false, so this starts false and only turns true when the
     * write permission is granted in onRequestPermissionsResult.
     */
    boolean storagePermissionGranted = Boolean.parseBoolean(null);

    String selectedPackage;
    /**
     * JSON list read by GETIMAGES. The host comes from the "adserver.url" system property when it
     * is set, otherwise from the default given here, and the path is appended to it.
     */
    String categoryUrl = System.getProperty("adserver.url", "http://203.0.113.10") + "/FirstScreenAd.json";

    /**
     * XML list downloaded by DownloadurlTask. It uses the same base host rule as categoryUrl.
     */
    String exitAdXmlUrl = System.getProperty("adserver.url", "http://203.0.113.10") + "/appwalletad/exitad_new.xml";

    /**
     * Parallel arrays filled by ReadUrlTask, where index i in all three describes one app.
     * ImageAdapter and the grid click listener index them by grid position, so they must stay the
     * same length.
     */
    String[] apkIds = null;
    String[] appNames = null;
    String[] imageUrls = null;
    Context context = this;
    GridView gridView;
    ImageView topApp1, topApp2, topApp3;
    boolean imagesLoaded = false;
    boolean isActive = true;
    RelativeLayout exitLayout;
    Button exitButton, cancelButton;
    ImageButton sareeButton, lehengaButton, rewardAdButton;

    Button privacyPolicyButton;
    ImageView logoImage;
    TextView moreAppsText;
    SharedPreferences preferences;
    /**
     * Parallel lists filled by GETIMAGES, which appends to all three together for each JSON entry
     * so one index always means one app. Nothing clears them, so a second run appends after the
     * first run's entries.
     */
    ArrayList<String> imageUrlList = new ArrayList<>();
    ArrayList<String> appNameList = new ArrayList<>();
    ArrayList<String> apkIdList = new ArrayList<>();
    int checkFlag;

    RelativeLayout coinsLayout;
    TextView totalPointsText;
    ImageButton watchAgainButton, backButtonCoins;

    RelativeLayout congratsLayout;
    ImageButton reWatchButton, closeCongratsButton;
    TextView pointsText;
    private final String TAG = MainActivity.class.getSimpleName();
    RewardedAd rewardedAd1, rewardedAd2, rewardedAd3;
    /**
     * In-memory copy of the "Points" preference. It is reloaded in onCreate and onResume, and each
     * reward writes points + 10 and then reads the stored value back into it.
     */
    int points = 0;
    boolean rewarded = false;
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdContainer2;
    private LinearLayout adView1;
    LinearLayout moreAppsLayout;
    private LinearLayout adView;
    NativeAd nativeAd;

    Bitmap bitmap;
    ImageView frontScreenImage;
    float density;
    RelativeLayout gifLayout;
    int screenHeight;
    int screenWidth;
    Typeface appTypeface;
    InterstitialAd interstitialAd;
    Snackbar snackbar;
    /**
     * Becomes true once LoadIMages1 runs or any GetImageClass result arrives. While it is false,
     * every window focus change schedules another delayed network check.
     */
    boolean imageLoadStarted = false;
    /**
     * Starts at 1. The first back press on the bare home screen drops it to 0 and only shows a
     * hint, and every later press exits. Nothing resets it.
     */
    int backPressCount = 1;

    /**
     * Returns true at once below API 23 or when the permission is already held. Otherwise it fires
     * an asynchronous request and returns false, so the caller must not go on; the user's answer
     * arrives later in onRequestPermissionsResult.
     */
    private boolean checkPermissionReadExtStorage(final int readRequestCode) {
        boolean hasPermission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, readRequestCode);
            }
        }
        return hasPermission;
    }

    /**
     * Same contract as the read check, for WRITE_EXTERNAL_STORAGE: true means granted now, false
     * means a request was just sent.
     */
    private boolean checkPermissionWriteExtStorage(final int writeRequestCode) {
        boolean hasPermission = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, writeRequestCode);
            }
        }
        return hasPermission;
    }

    /**
     * Loads one native ad for the mainscreen_nativead unit and puts it into fl_adplaceholder. A
     * failed load is ignored, which leaves the front screen image showing.
     */
    public void AdmobNativeAddLoad() {

        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.mainscreen_nativead))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd2) {
                        // For Native Ad show

                        if (nativeAd != null) {
                            // The previously held native ad is destroyed before the field is
                            // replaced, so only one native ad is ever kept alive.
                            nativeAd.destroy();
                        }


                        nativeAd = nativeAd2;

                        //  Placeholder that hosts the native ad.
                        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);

                        // Inflate XML
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);

                        // Populate the native ad view and show it
                        if (nativeAd != null) {
                            if (frameLayout != null) {
                                //  Set native ad to XML
                                new PopulateUnifiedNativeAdView(nativeAd, adView);

                                // The placeholder is emptied first so that repeated loads replace
                                // the ad view instead of stacking views. Clearing the front image
                                // then lets the ad take over the splash area.
                                frameLayout.removeAllViews();
                                frameLayout.addView(adView);
                                frontScreenImage.setImageBitmap(null);

                            }
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();
        // Load the native ad
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * The flag is set before the task starts so a delayed retry from onWindowFocusChanged does not
     * start a second fetch.
     */
    public void LoadIMages1() {
        imageLoadStarted = true;
        GETIMAGES mTask = new GETIMAGES();
        mTask.execute();
    }

    /**
     * Requests all three rewarded slots at once. Each load callback writes only its own field, so
     * showRewardVideo can use whichever slot has arrived.
     */
    public void LoadRewordedAds() {
        loadRewardedVideoAd();
        loadRewardedVideoAd2();
        loadRewardedVideoAd3();
    }

    /**
     * Removes the app's cache directory and everything in it. Any exception is swallowed so this
     * cleanup never interrupts onDestroy.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, because File.delete fails on a directory that is not empty. For
     * cache/a/b.txt it deletes b.txt, then a, then cache. It stops and returns false at the first
     * child that cannot be deleted, leaving the rest in place, and a null or missing path gives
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
     * Only asks the runtime to finalize and collect; the JVM may ignore the request, and nothing
     * here depends on the outcome.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @TargetApi(Build.VERSION_CODES.Q)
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
        }
        return false;
    }

    /**
     * True as soon as any network reports the CONNECTED state, and false when there is no
     * ConnectivityManager or no network list. Callers compare the boxed result with equals.
     */
    public Boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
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
     * Keeps at most one loaded interstitial in interstitialAd. After it is dismissed or fails to
     * show, the field is cleared and a new load starts at once so that one is ready next time.
     */
    public void loadAdmobFullScreenAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, getResources().getString(R.string.fullscreenad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd1) {
                // The interstitialAd reference will be null until
                // an ad is loaded.
                interstitialAd = interstitialAd1;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        interstitialAd = null;
                        loadAdmobFullScreenAd();
                    }


                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        // Called when fullscreen content failed to show.
                        interstitialAd = null;
                        loadAdmobFullScreenAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                    }
                });
            }


            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error: no retry here; the exit panel's cancel loads again.
                System.out.println("############@@@@@@@@@@@####### loadAdError:" + loadAdError);
                interstitialAd = null;
            }


        });
    }


    /**
     * Fills rewarded slot 1 from the rewardad1 unit. A failed load sets the slot to null, which
     * makes showRewardVideo skip it.
     */
    public void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getResources().getString(R.string.rewardad1), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                rewardedAd1 = rewardedAd;

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                rewardedAd1 = null;

            }
        });
    }

    /**
     * Same pattern for slot 2 and the rewardad2 unit.
     */
    public void loadRewardedVideoAd2() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getResources().getString(R.string.rewardad2), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                rewardedAd2 = rewardedAd;

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                rewardedAd2 = null;

            }
        });
    }


    /**
     * Same pattern for slot 3 and the rewardad3 unit.
     */
    public void loadRewardedVideoAd3() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, getResources().getString(R.string.rewardad3), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                rewardedAd3 = rewardedAd;

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                rewardedAd3 = null;

            }
        });
    }


    /**
     * Back closes overlays one at a time, the congrats panel before the coins panel. Only when
     * neither is visible does the press count toward exiting. Any snackbar is dismissed on every
     * press.
     */
    @Override
    public void onBackPressed() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
        if (congratsLayout.getVisibility() == View.VISIBLE) {
            congratsLayout.setVisibility(View.INVISIBLE);
        } else if (coinsLayout.getVisibility() == View.VISIBLE) {
            coinsLayout.setVisibility(View.INVISIBLE);
        } else {

            // Two-step exit: with the count at 1, the press lowers it to 0, shows the hint and
            // returns. The next press finds 0, falls through to finish, and finishAffinity closes
            // this task's other activities too.
            if (backPressCount == 1) {
                backPressCount = backPressCount - 1;
                Toast.makeText(context, "Please tap again to exit", Toast.LENGTH_SHORT).show();
                return;
            }
            super.onBackPressed();

            finish();
            finishAffinity();

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Installs a VM policy built with no detections, which replaces any VM policy set earlier
        // in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // From API 33 on, the legacy storage permissions are not requested here, and openApps
        // skips the check as well.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE);
            checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }
        new FullscreenAd(this);

        loadAdmobFullScreenAd();


        gridView = findViewById(R.id.gridView1);
        topApp1 = findViewById(R.id.top_app1);
        topApp2 = findViewById(R.id.top_app2);
        topApp3 = findViewById(R.id.top_app3);
        moreAppsLayout = findViewById(R.id.rel_moreApps);


        // Both reward panels start hidden. The rewardAd button shows the coins panel, and a
        // completed reward shows the congrats panel.
        coinsLayout = findViewById(R.id.coins_layout);
        totalPointsText = findViewById(R.id.total_points);
        watchAgainButton = findViewById(R.id.watchAgainButton);
        backButtonCoins = findViewById(R.id.backButton_coins);
        coinsLayout.setVisibility(View.INVISIBLE);


        congratsLayout = findViewById(R.id.congrats_layout);
        pointsText = findViewById(R.id.pointsTextView);
        congratsLayout.setVisibility(View.INVISIBLE);
        reWatchButton = findViewById(R.id.reWatchButton);
        closeCongratsButton = findViewById(R.id.close_congratsLayout);
        appTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/MAIAN.TTF");
        moreAppsText = findViewById(R.id.text_moreapps);

        totalPointsText.setTypeface(appTypeface);

        sareeButton = findViewById(R.id.saree);
        lehengaButton = findViewById(R.id.lehenga);
        rewardAdButton = findViewById(R.id.rewardAd);


        // One Animation instance is shared by all five buttons and started on each of them.
        Animation pulse = AnimationUtils.loadAnimation(this, R.anim.heartpulseanimation);
        sareeButton.startAnimation(pulse);
        lehengaButton.startAnimation(pulse);
        rewardAdButton.startAnimation(pulse);
        watchAgainButton.startAnimation(pulse);
        reWatchButton.startAnimation(pulse);


        TextView appname = findViewById(R.id.appname);
        appname.setTypeface(appTypeface);

        logoImage = findViewById(R.id.logo);

        // While "check" is missing (default 150) or still 150, points are reset to 0 and "check"
        // becomes 166. Every later launch therefore keeps the stored points.
        checkFlag = preferences.getInt("check", 150);
        if (checkFlag == 150) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("Points", 0);
            editor.putInt("check", 166);
            editor.commit();

        }


        frontScreenImage = findViewById(R.id.front_screen);
        gifLayout = findViewById(R.id.gif);

        privacyPolicyButton = findViewById(R.id.privacy_policy);
        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the privacy policy page with ACTION_VIEW in whichever app handles web
                // links.
                Uri uri = Uri.parse("http://203.0.113.10/privacypolicynew.php");

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });


        LoadRewordedAds();

        // With a connected network at startup, the promo fetch and the XML download and parse
        // start now and the "more apps" text is hidden. Otherwise onWindowFocusChanged retries
        // later.
        if (isConnectingToInternet().equals(Boolean.TRUE)) {
            if (isConnectingToInternet().equals(true)) {
                LoadIMages1();
                parseUrl();
                moreAppsText.setVisibility(View.INVISIBLE);
            }
        }


        // Screen size in pixels. The front image is scaled to fit the whole screen, and
        // GetImageClass scales button images to fit a third of each dimension.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = getResources().getDisplayMetrics().density;

        // The drawable is scaled to fit inside the screen with its aspect ratio kept. A 720x1280
        // image on a 1080x2340 screen gives scales 1.5 and 1.828; the smaller, 1.5, wins, so it
        // becomes 1080x1920.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.front_screen);
        bitmap = resizeImageToNewSize(bitmap, screenWidth, screenHeight);
        frontScreenImage.setImageBitmap(bitmap);

        // The exit panel starts hidden. Its Exit button finishes the activity, and Cancel hides it
        // and requests a fresh interstitial.
        exitLayout = findViewById(R.id.exit_layout);
        exitLayout.setVisibility(View.INVISIBLE);
        loadRewardedVideoAd();
        loadRewardedVideoAd2();
        loadRewardedVideoAd3();
        exitButton = findViewById(R.id.exit);
        cancelButton = findViewById(R.id.cancel);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AdmobNativeAddLoad();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadAdmobFullScreenAd();
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });


        // Both the coins panel's watch button and the congrats panel's rewatch button go through
        // showRewardVideo, so they share its slot order.
        watchAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardVideo();
            }
        });

        backButtonCoins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coinsLayout.setVisibility(View.INVISIBLE);
            }
        });


        reWatchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardVideo();
            }
        });

        closeCongratsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                congratsLayout.setVisibility(View.INVISIBLE);
            }
        });

        // Both point views show the stored total, which is 0 right after the first-launch reset
        // above.
        points = preferences.getInt("Points", 0);
        totalPointsText.setText("" + points);
        pointsText.setText("" + points);


        // The clicked position indexes apkIds. The Play Store app is tried through a market URI
        // first, and the web URL is used when no activity handles it.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apkIds[position])));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apkIds[position])));

                }
            }
        });

        // Both branches open the same developer page URL.
        moreAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio&hl=en")));

                }
            }
        });


        // The three top-app buttons use fixed package names with the same market-then-web fallback
        // as the grid.
        topApp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPackage = "com.example.power.photo.backgrounderaser.to.video";
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + selectedPackage)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + selectedPackage)));
                }
            }
        });

        topApp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPackage = "com.example.smarty";
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + selectedPackage)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + selectedPackage)));
                }
            }
        });

        topApp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPackage = "com.example.passportphotomaker";
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + selectedPackage)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + selectedPackage)));
                }
            }
        });


    }

    /**
     * Clears the cache directory, drops the interstitial reference and recycles the front bitmap
     * so its pixel memory is freed. After recycle the bitmap must not be drawn, so it is nulled as
     * well.
     */
    @Override
    protected void onDestroy() {
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        deleteCache(this);
        freeMemory();
        isActive = false;
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the write request code is handled, so the result of the read request is ignored
        // here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CHECK_PERMISSION_REQUEST_WRITE_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    File directory = Environment.getExternalStorageDirectory();
                    directory.canWrite();
                    storagePermissionGranted = true;
                    if (snackbar != null) {
                        snackbar.dismiss();
                    }
                    //Else display a SnackBar Message to notify the user
                } else {
                    //Show snack bar
                    snackbar = Snackbar.make(findViewById(android.R.id.content), "App Requires Storage Permissions Please Enable it", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The settings page opens in a new task, with no history and kept out
                            // of recents, so it does not stay in this app's back stack.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        }
                    });
                    // The action text is shown in red and the message text in white.
                    snackbar.setActionTextColor(Color.RED);
                    View sbView = snackbar.getView();
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                }
            }
        }
    }

    /**
     * Each return from the stopped state requests fresh ads for all three rewarded slots.
     */
    @Override
    protected void onRestart() {
        LoadRewordedAds();
        super.onRestart();
    }

    /**
     * Points are reloaded from preferences on every resume, so a total written while this screen
     * was hidden shows up when the user comes back.
     */
    @Override
    public void onResume() {
        points = preferences.getInt("Points", 0);
        System.out.println("pppppppppppppp on resume " + points);
        totalPointsText.setText("" + points);

        totalPointsText = findViewById(R.id.total_points);
        totalPointsText.invalidate();
        totalPointsText.requestLayout();

        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // While no image load has started, each focus change posts a check that runs 4000 ms
        // later. If a network is connected by then, LoadIMages1 sets the flag, and focus changes
        // after that post nothing more.
        if (!imageLoadStarted) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isConnectingToInternet().equals(Boolean.TRUE)) {
                        LoadIMages1();
                        parseUrl();
                        moreAppsText.setVisibility(View.INVISIBLE);
                    }
                }
            }, 4000);
        }
    }


    /**
     * Dispatches on the clicked view's id: the saree and lehenga buttons open ChooseOption, and
     * the reward button shows the coins panel.
     */
    public void openApps(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.saree:
                // From API 33 on, no storage check is made. Below that, both checks must pass, and
                // because && short-circuits, the read check and its request happen only once write
                // is already granted. The user then has to tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    SharedPreferences.Editor editor = preferences.edit();
                    // The chosen category is stored under "TempValue" with commit, which writes
                    // synchronously, before ChooseOption starts.
                    editor.putString("TempValue", "Saree");
                    editor.commit();
                    intent = new Intent(this, ChooseOption.class);
                    startActivity(intent);
                } else {
                    try {
                        if (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE) && checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("TempValue", "Saree");
                            editor.commit();
                            intent = new Intent(this, ChooseOption.class);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
                break;

            case R.id.lehenga:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("TempValue", "Lehenga");
                    editor.commit();
                    intent = new Intent(this, ChooseOption.class);
                    startActivity(intent);
                } else {
                    try {
                        if (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE) && checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("TempValue", "Lehenga");
                            editor.commit();
                            intent = new Intent(this, ChooseOption.class);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                    }
                }
                break;

            case R.id.rewardAd:
                // The reward button only opens the coins panel, behind the same per-version
                // permission gate as the editor buttons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    coinsLayout.setVisibility(View.VISIBLE);
                } else {
                    try {
                        if (checkPermissionWriteExtStorage(CHECK_PERMISSION_REQUEST_WRITE_STORAGE) && checkPermissionReadExtStorage(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {
                            coinsLayout.setVisibility(View.VISIBLE);

                        }
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }


    /**
     * Opens this app's store listing, market URI first with a web fallback. It returns without
     * launching anything when another app's activity is on top.
     */
    public void openStore(View view) {

        if (apkIdList != null) {
            try {
                if (isApplicationSentToBackground(this)) {
                    return;
                }

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.example.womensareeeditor")));
            } catch (ActivityNotFoundException anfe) {
                if (isApplicationSentToBackground(this)) {
                    return;
                }

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.womensareeeditor")));
            }
        } else {
            try {
                if (isApplicationSentToBackground(this)) {
                    return;
                }

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Studio")));
            } catch (Exception e) {
                if (isApplicationSentToBackground(this)) {
                    return;
                }

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Example Studio")));
            }
        }
    }

    public void parseUrl() {
        System.out.println("++++++++Entered");
        // Tasks run one after another: the download first, then the reading of what it saved.
        DownloadurlTask mTask = new DownloadurlTask();
        mTask.execute();
        ReadUrlTask readUrlTask = new ReadUrlTask();
        readUrlTask.execute();
    }

    /**
     * Parses the XML list saved by DownloadurlTask and fills apkIds, appNames and imageUrls for
     * the grid.
     */
    public class ReadUrlTask extends AsyncTask<String, Void, NodeList> {
        @Override
        protected void onPreExecute() {
        }

        protected NodeList doInBackground(String... urls) {
            // Instantiate the parser
            try {
                // The directory name and file name must match those in DownloadurlTask. getDir
                // creates the private directory if it does not exist yet.
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("Women Saree Photo Suit", Context.MODE_PRIVATE);
                File file = new File(directory, "exitadd.xml");
                FileInputStream stream = new FileInputStream(file.getPath());
                DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                Document doc = dBuilder.parse(new InputSource(stream));
                stream.close();
                doc.getDocumentElement().normalize();

                // Only sizes the arrays here: five "application" elements give three arrays of
                // length 5. They are filled on the UI thread in onPostExecute. A missing file or
                // bad XML returns null and leaves the arrays as they were.
                NodeList nList = doc.getElementsByTagName("application");
                System.out.println("Node" + nList.getLength());
                apkIds = new String[nList.getLength()];
                appNames = new String[nList.getLength()];
                System.out.println("QQQQQQQQQQQQQQQQQQQ appname " + appNames);
                imageUrls = new String[nList.getLength()];
                return nList;
            } catch (Exception e) {
                System.out.println("XML Pasing Excpetion = " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(NodeList nList) {
            try {
                // For each "application" element, the first text node of its first apkid, appname
                // and imageurl children goes into slot i. A null list or a missing child throws,
                // the exception is caught, and the adapter is then never set.
                for (int i = 0; i < nList.getLength(); i++) {
                    Element element = (Element) nList.item(i);
                    Element line = (Element) element.getElementsByTagName("apkid").item(0);
                    String value = line.getChildNodes().item(0).getNodeValue();
                    apkIds[i] = value;
                    System.out.println("+++++value1" + apkIds.length);

                    line = (Element) element.getElementsByTagName("appname").item(0);
                    NodeList list = line.getChildNodes();
                    appNames[i] = list.item(0).getNodeValue();
                    System.out.println("++++++value2" + appNames.length);
                    System.out.println("QQQQQQQQQQQQQQQQQQQ appname[i] " + appNames[i]);

                    line = (Element) element.getElementsByTagName("imageurl").item(0);
                    list = line.getChildNodes();
                    imageUrls[i] = list.item(0).getNodeValue();

                    System.out.println("+++++++++++value3" + imageUrls.length);
                }
                // The adapter is attached only after every entry is filled, so ImageAdapter never
                // reads a null slot written by this loop.
                if ((apkIds != null) && (imageUrls != null) && (appNames != null)) {
                    gridView.setAdapter(new ImageAdapter(MainActivity.this));
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Downloads one image from its URL on a background thread and shows it, scaled, on the button
     * it was given. Only this activity creates it, through updateAd.
     */
    public class GetImageClass extends AsyncTask<String, Void, Bitmap> {
        private String imageUrl;
        private ImageButton button;

        private GetImageClass(String imgUrl, ImageButton button) {
            this.imageUrl = imgUrl;
            this.button = button;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                // Any failure (bad URL, connection, decode) is swallowed and the task returns
                // null.
                URL url = new URL(this.imageUrl);
                URLConnection connection = url.openConnection();
                InputStream input = connection.getInputStream();
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                input.close();
                return myBitmap;
            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);
            imageLoadStarted = true;
            // gifLayout collapses to zero height on every result, whether the download worked or
            // not.
            gifLayout.getLayoutParams().height = 0;
            try {

                // On a 1080x1920 screen the fit box is 360x640, so a 500x500 image scales by
                // min(0.72, 1.28) = 0.72 to 360x360. A null bitmap throws inside the resize and is
                // caught, leaving the button image unchanged.
                bmp = resizeImageToNewSize(bmp, screenWidth / 3, screenHeight / 3);
                button.setImageBitmap(bmp);
                imagesLoaded = true;
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Fits the bitmap inside newWidth x newHeight while keeping its aspect ratio, using the
     * smaller of the two scale factors, and it can upscale. For 1000x500 into 333x333 the scales
     * are 0.333 and 0.666, giving 333 x 166.5, which the int cast truncates to 166. A bitmap
     * already at the target size keeps its dimensions.
     */
    public Bitmap resizeImageToNewSize(Bitmap imageBitmap, int newWidth, int newHeight) {
        int width = imageBitmap.getWidth();
        int height = imageBitmap.getHeight();
        float scaleWidth = ((float) newWidth);
        float scaleHeight = ((float) newHeight);
        if (!((height == newHeight) && (width == newWidth))) {
            scaleWidth = (float) newWidth / width;
            scaleHeight = (float) newHeight / height;
            float smallestScale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
            scaleHeight = height * smallestScale;
            scaleWidth = width * smallestScale;
        }
        return Bitmap.createScaledBitmap(imageBitmap, (int) scaleWidth, (int) scaleHeight, true);
    }

    /**
     * One grid cell per apkIds entry, reading appNames and imageUrls at the same position. It
     * depends on ReadUrlTask having filled all three arrays first.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context con;
        LayoutInflater inflater = null;

        public ImageAdapter(Context c) {
            con = c;
        }

        @Override
        public int getCount() {
            return apkIds.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class Holder {
            RelativeLayout layoutShape;
            ImageView imageView;
            TextView textView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell view is reused when the grid passes one in, but its child views are
            // looked up again on every call.
            if (convertView == null) {
                inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.gridimagelist1, null);
            }
            // The logo is hidden as soon as any grid cell is built.
            logoImage.setVisibility(View.INVISIBLE);

            Holder holder = new Holder();
            holder.layoutShape = convertView.findViewById(R.id.layout_shape);
            holder.imageView = convertView.findViewById(R.id.imageView22);
            holder.textView = convertView.findViewById(R.id.textView22);
            holder.textView.setText(appNames[position]);
            Typeface appTypeface = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");
            holder.textView.setTypeface(appTypeface);
            // Picasso shows ad_logo until the image arrives, then scales the image to fit inside
            // the view.
            Picasso.get().load(imageUrls[position])
                    .placeholder(R.drawable.ad_logo)
                    .fit()
                    .centerInside()
                    .into(holder.imageView);
            return convertView;
        }
    }

    /**
     * With a connected network, the first loaded slot is shown, in the order 1, 2, 3. With no slot
     * loaded, a toast appears and all three reload. Without a network, only a toast is shown.
     */
    public void showRewardVideo() {
        if (isConnectingToInternet().equals(Boolean.TRUE)) {
            if (rewardedAd1 != null) {
                rewardedAd1.show(this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // The reward adds 10 to the in-memory total, commits it, and reads it
                        // back. With 20 points the stored value becomes 30, both views show 30,
                        // and the congrats panel opens.
                        rewarded = true;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("Points", points + 10);
                        editor.commit();
                        points = preferences.getInt("Points", 0);
                        System.out.println("pppppppppppppp " + points);

                        totalPointsText.setText("" + points);

                        totalPointsText = findViewById(R.id.total_points);
                        totalPointsText.invalidate();
                        totalPointsText.requestLayout();

                        pointsText.setText("" + points);
                        pointsText = findViewById(R.id.pointsTextView);
                        pointsText.invalidate();
                        pointsText.requestLayout();

                        congratsLayout.setVisibility(View.VISIBLE);

                    }
                });
                if (rewardedAd1 == null) {
                    return;
                }
                // On a failed show or a dismissal, all three slots are requested again. A failed
                // show leaves this slot set until its new load callback overwrites it.
                rewardedAd1.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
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
                        // Called when ad is dismissed.
                        // Set the ad reference to null so the
                        // ad is not shown a second time.
                        rewardedAd1 = null;
                        loadRewardedVideoAd();
                        loadRewardedVideoAd2();
                        loadRewardedVideoAd3();
                    }
                });
            } else if (rewardedAd2 != null) {
                // Same reward and callback flow as slot 1, used only when slot 1 is empty.
                rewardedAd2.show(this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        rewarded = true;

                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("Points", points + 10);
                        editor.commit();
                        points = preferences.getInt("Points", 0);
                        System.out.println("pppppppppppppp " + points);

                        totalPointsText.setText("" + points);

                        totalPointsText = findViewById(R.id.total_points);
                        totalPointsText.invalidate();
                        totalPointsText.requestLayout();

                        pointsText.setText("" + points);
                        pointsText = findViewById(R.id.pointsTextView);
                        pointsText.invalidate();
                        pointsText.requestLayout();

                        congratsLayout.setVisibility(View.VISIBLE);
                    }
                });
                if (rewardedAd2 == null) {
                    return;
                }
                rewardedAd2.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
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
                        // Called when ad is dismissed.
                        // Set the ad reference to null so the
                        // ad is not shown a second time.
                        rewardedAd2 = null;
                        loadRewardedVideoAd();
                        loadRewardedVideoAd2();
                        loadRewardedVideoAd3();
                    }
                });
            } else if (rewardedAd3 != null) {
                // Same flow for slot 3, used only when slots 1 and 2 are both empty.
                rewardedAd3.show(this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        rewarded = true;
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("Points", points + 10);
                        editor.commit();
                        points = preferences.getInt("Points", 0);
                        System.out.println("pppppppppppppp " + points);

                        totalPointsText.setText("" + points);

                        totalPointsText = findViewById(R.id.total_points);
                        totalPointsText.invalidate();
                        totalPointsText.requestLayout();

                        pointsText.setText("" + points);
                        pointsText = findViewById(R.id.pointsTextView);
                        pointsText.invalidate();
                        pointsText.requestLayout();

                        congratsLayout.setVisibility(View.VISIBLE);
                    }
                });
                if (rewardedAd3 == null) {
                    return;
                }
                rewardedAd3.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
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
                        // Called when ad is dismissed.
                        // Set the ad reference to null so the
                        // ad is not shown a second time.
                        rewardedAd3 = null;
                        loadRewardedVideoAd();
                        loadRewardedVideoAd2();
                        loadRewardedVideoAd3();
                    }
                });
            } else {
                // No slot loaded: all three loads start, so a later tap may find one ready.
                Toast.makeText(getApplicationContext(), "No Ad try later ", Toast.LENGTH_SHORT).show();
                loadRewardedVideoAd();
                loadRewardedVideoAd2();
                loadRewardedVideoAd3();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please connect to internet to earn point ", Toast.LENGTH_SHORT).show();


        }
    }

    /**
     * Fetches the JSON promo list in the background and, on the UI thread, fills one numbered
     * more-app slot per entry.
     */
    private class GETIMAGES extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            System.out.println("Hi Hello entered");
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(categoryUrl);

            System.out.println("Response from url: " + jsonStr);
            System.out.println("Hi Hello entered 3");
            // A null response skips parsing, so the lists stay empty and onPostExecute updates no
            // slot.
            if (jsonStr != null) {
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(jsonStr);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Getting JSON Array node
                    if (jsonObj != null) {
                        // Every entry needs imageurl, appname and apkid. A missing key throws a
                        // JSONException that is caught and ends the loop, and the entries already
                        // appended are kept. All three adds come after the three reads, so the
                        // lists stay the same length.
                        JSONArray category1 = jsonObj.getJSONArray("Category");

                        for (int i = 0; i < category1.length(); i++) {
                            JSONObject c = category1.getJSONObject(i);
                            String img = c.getString("imageurl");
                            String apkname = c.getString("appname");
                            String apkID = c.getString("apkid");

                            imageUrlList.add(img);
                            appNameList.add(apkname);
                            apkIdList.add(apkID);
                            System.out.println("######### Category1 array value are2 " + appNameList.get(i));
                            System.out.println("######### Category1 array value are3 " + imageUrlList.get(i));
                            System.out.println("######### Category1 array value are4 " + apkIdList.get(i));

                        }
                    }

                } catch (final JSONException e) {
                }

            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            System.out.println("Hi Hello entered 4");

            try {
                if (apkIdList != null && imageUrlList != null && appNameList != null) {
                    // Index i goes to updateAd, which maps it to layout slot i + 1.
                    for (int i = 0; i < apkIdList.size(); i++) {
                        updateAd(i, apkIdList.get(i), imageUrlList.get(i), appNameList.get(i));
                    }
                }
            } catch (Exception ex) {
            }

        }
    }


    /**
     * Slot ids are built from the index: i = 0 looks up moreapp_button1 and moreapp_text1. With no
     * such id, findViewById returns null and setText throws; the try in GETIMAGES.onPostExecute
     * catches this and stops at that slot. The button's parent must be a RelativeLayout for the
     * cast to succeed.
     */
    public void updateAd(int i, String apkid, String imageUrl, String appName) {
        ImageButton button = findViewById(getResources().getIdentifier("moreapp_button" + (i + 1), "id", getPackageName()));
        TextView text = findViewById(getResources().getIdentifier("moreapp_text" + (i + 1), "id", getPackageName()));
        text.setText(appName);
        ((RelativeLayout) button.getParent()).setBackgroundResource(R.drawable.apps_bg_shape);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apkid)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apkid)));
                }
            }
        });
        // Starts the image download for this slot and reveals the more-apps area without waiting
        // for the image.
        GetImageClass imageClass = new GetImageClass(imageUrl, button);
        imageClass.execute();
        moreAppsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Downloads the XML list into the same private file that ReadUrlTask reads. It always returns
     * null, and its onPostExecute does nothing.
     */
    public class DownloadurlTask extends AsyncTask<String, Void, URLConnection> {
        @Override
        protected void onPreExecute() {

        }

        protected URLConnection doInBackground(String... urls) {
            HttpURLConnection connection;
            try {
                String string;
                URL url = new URL(exitAdXmlUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                File directory = cw.getDir("Women Saree Photo Suit", Context.MODE_PRIVATE);

                File file = new File(directory, "exitadd.xml");

                // Any old copy is deleted and a fresh empty file is created before writing starts.
                if (file.exists()) {
                    boolean deleted = file.delete();
                    if (deleted) {
                        string = "******* file Deleted :";
                    } else {
                        string = "******* file not Deleted :";
                    }
                    System.out.println(string);
                }

                file.createNewFile();

                FileOutputStream output = new FileOutputStream(file);
                InputStream input = connection.getInputStream();
                connection.getContentLength();
                // Copies the stream in 1024-byte chunks until read returns 0 or less at end of
                // stream; a 2500-byte body is written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                // reading from buffer
                int len1 = 0;
                while ((len1 = input.read(buffer)) > 0)
                    output.write(buffer, 0, len1);
                // Close the WriterStream
                output.close();
                input.close();
                connection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException error) {
                error.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(final URLConnection result) {

        }

    }


}
