package tc.engsoft.bibleproverbs;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.jakewharton.disklrucache.DiskLruCache;
import mask.MaskedDrawable;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import yuku.ambilwarna.AmbilWarnaDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import app.bible.AssetKey;
import app.bible.Category;
import app.bible.LocaleWrapper;
import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.SwipeTouchListener;
import app.bible.TagFilterAdapter;
import app.bible.ThemeManager;
import app.callback.BillingHost;
import app.callback.BillingManager;
import app.purchase.PurchaseFragment;

/**
 * Activity that keeps the widget settings state, the ads, and the reward-star counters held in
 * shared preferences.
 */
public class CatMemoConfig_5x2_v3 extends AppCompatActivity implements BillingHost {
    public static LocaleWrapper adManager;
    private static final SecureRandom random = new SecureRandom();
    ImageView pulseAnimImage;
    ImageView boxIconImageView;
    FrameLayout rewardLayout;
    ImageView backColor1ImageView;
    ImageView backColor2ImageView;
    RelativeLayout rewardContainer;
    ImageView backColor3ImageView;
    ImageView backColor4ImageView;
    ImageView backColor5ImageView;
    ImageView backColor6ImageView;
    ImageView backColor7ImageView;
    int dayIndex;
    ImageView backColor8ImageView;
    ImageView backColor9ImageView;
    String noticeDate;
    private ConsentInformation consentForm;
    ImageView backColor10ImageView;
    ImageView backColor11ImageView;
    ImageView backColor12ImageView;
    ImageView backColor13ImageView;
    ImageView backColor14ImageView;
    ImageView backColor15ImageView;
    TextView rewardCountText;
    ImageView star1ImageView;
    ImageView backColor16ImageView;
    int previewWidthPx;
    ImageView backColor17ImageView;
    ScrollView scrollView;
    ImageView star2ImageView;
    ImageView backColor18ImageView;
    ImageView backColor19ImageView;
    ImageView backColor20ImageView;
    ImageView star3ImageView;
    ImageView backColor21ImageView;
    ImageView backColor22ImageView;
    ImageView backColor23ImageView;
    ImageView backColor24ImageView;
    ImageView backColor1BorderImageView;
    ImageView backColor2BorderImageView;
    TextView reminderStatusText;
    ImageView backColor3BorderImageView;
    ImageView backColor4BorderImageView;
    ImageView backColor5BorderImageView;
    ImageView backColor6BorderImageView;
    TextView rewardedMessageTextView;
    Dialog progressDialog;
    ImageView backColor7BorderImageView;
    ImageView backColor8BorderImageView;
    TextView refreshTimeText;
    private RewardedInterstitialAd adHelper;
    Dialog confirmDialog;
    ImageView backColor9BorderImageView;
    ImageView backColor10BorderImageView;
    ImageView backColor11BorderImageView;
    boolean adDismissed;
    private ExpandableListView filterList;
    ImageView backColor12BorderImageView;
    ImageView backColor13BorderImageView;
    ImageView backColor14BorderImageView;
    Dialog rewardDialog;
    private List<String> filterGroupNames;
    ImageView backColor15BorderImageView;
    ImageView backColor16BorderImageView;
    ImageView backColor17BorderImageView;
    ImageView backColor18BorderImageView;
    private List<List<String>> filterChildNames;
    ImageView backColor19BorderImageView;
    ImageView backColor20BorderImageView;
    ImageView backColor21BorderImageView;
    TextView tapHintText;
    ImageView backColor22BorderImageView;
    ImageView backColor23BorderImageView;
    ImageView backColor24BorderImageView;
    private CountDownTimer adCountDownTimer;
    ImageView cancelImageView;
    TextView contentView;
    ImageView backgroundSettingImageView;
    ImageView bonusIconView;
    private long secondsRemaining;
    ImageView pageFlipImage;
    ImageView pageFlipImage2;
    ImageView pageFlipImage3;
    ImageView boxImage;
    List<Proverb> filteredVerses;
    ImageView backImage;
    ImageView boxImage2;
    ImageView cancel2;
    Dialog filterDialog;
    ImageView appIconImage;
    ImageView textColor1ImageView;
    int currentPage;
    List<Proverb> records;
    TextView titleText;
    ImageView textColor2ImageView;
    int previousPage;
    /**
     * This is compared against AppWidgetManager.INVALID_APPWIDGET_ID before any widget update.
     * Updates are skipped while it holds that value.
     */
    int appWidgetId;
    TextView messageText;
    ImageView textColor3ImageView;
    int borderHideIndex;
    private BillingManager adProvider;
    FrameLayout previewLayout;
    ImageView textColor4ImageView;
    private PurchaseManager appState;
    RelativeLayout previewContainer;
    ImageView textColor5ImageView;
    private PurchaseFragment adDialogFragment;
    LinearLayout settingsLayout;
    ImageView textColor6ImageView;
    private ProverbDao databaseHelper;
    ImageView textColor7ImageView;
    ImageView textColor8ImageView;
    ImageView textColor9ImageView;
    private Proverb currentVerse;
    ImageView textColor10ImageView;
    ImageView textColor11ImageView;
    ProgressBar progressBar;
    private SharedPreferences prefs;
    ImageView textColor12ImageView;
    LinearLayout progressLayout;
    SharedPreferences.Editor prefsEditor;
    ImageView textColor13ImageView;
    ImageView textColor14ImageView;
    ImageView textColor15ImageView;
    ImageView textColor16ImageView;
    Vibrator vibrator;
    ImageView textColor17ImageView;
    private DiskBitmapCache bitmapCache;
    TextView verseTextView;
    Button dateButton;
    ImageView textColor18ImageView;
    /**
     * Progress dialog shown while the text sizes of all verses are being measured.
     */
    Dialog infoDialog;
    TextView dayLabel;
    Button actionButton;
    TextView monthLabel;
    Dialog datePickerDialog;
    TextView dayBodyText;
    int selectedYear;
    ImageView textColor19ImageView;
    Dialog aboutDialog;
    ImageView textColor20ImageView;
    int selectedMonthDay;
    ImageView textColor21ImageView;
    Dialog appSettingDialog;
    ImageView textColor1BorderImageView;
    int pageIndex;
    ImageView textColor2BorderImageView;
    Dialog colorDialog;
    ImageView textColor3BorderImageView;
    int selectedMinute;
    TextView notificationTitleView;
    Dialog fontDialog;
    ImageView textColor4BorderImageView;
    int selectedMinuteIndex;
    ImageView textColor5BorderImageView;
    Dialog backgroundDialog;
    ImageView textColor6BorderImageView;
    TextView marginPreviewText;
    private FrameLayout adContainer;
    Dialog reminderDialog;
    ImageView textColor7BorderImageView;
    TextView backTextView;
    private AdView bannerAdView;
    Dialog helpDialog;
    ImageView textColor8BorderImageView;
    int dateIndex;
    private boolean adLoaded;
    Button actionButton_left;
    ImageView textColor9BorderImageView;
    Button actionButton_right;
    ImageView textColor10BorderImageView;
    SharedPreferences settingsPrefs;
    ImageView textColor11BorderImageView;
    private RewardedAd rewardedAd;
    SharedPreferences.Editor settingsEditor;
    ImageView textColor12BorderImageView;
    int backgroundNumber;
    ImageView textColor13BorderImageView;
    ImageView textColor14BorderImageView;
    ImageView textColor15BorderImageView;
    ImageView textColor16BorderImageView;
    ImageView textColor17BorderImageView;
    FrameLayout backColorLayout;
    ImageView textColor18BorderImageView;
    ImageView textColor19BorderImageView;
    FrameLayout textColorLayout;
    FrameLayout bonusLayout;
    ImageView textColor20BorderImageView;
    ImageView textColor21BorderImageView;
    FrameLayout borderColorLayout;
    FrameLayout noAdsLayout;
    private String tag = "CatMemoConfig_5x2";
    /**
     * Guards initializeAds so the SDK setup and the ad requests run only once.
     */
    private final AtomicBoolean adRequested = new AtomicBoolean(false);
    /**
     * Guards bitmapCache and cacheInitializing. Every read and write of either must hold this
     * lock.
     */
    private final Object cacheLock = new Object();
    private boolean cacheInitializing = true;
    int backColorKey = 1;
    int borderColorKey = 1;
    int marginPreviewIndex = 1;
    int marginBorderIndex = 1;
    ImageView[] gridImages = new ImageView[75];
    ImageView[] cellImages = new ImageView[75];
    ImageView[] gridImagesMedium = new ImageView[58];
    ImageView[] cellImagesMedium = new ImageView[58];
    ImageView[] gridImagesSmall = new ImageView[4];
    ImageView[] cellImagesSmall = new ImageView[4];
    /**
     * Pivots at 20% of the width and height, so the view grows toward the lower right rather than
     * from its center.
     */
    final ScaleAnimation blinkAnimation
            = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f, ScaleAnimation.RELATIVE_TO_SELF, .2f, ScaleAnimation.RELATIVE_TO_SELF, .2f);
    final ScaleAnimation zoomBigAnimation
            = new ScaleAnimation(1.0f,1.3f,1.0f,1.3f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
    /**
     * Pulses from full size to 1.2x around the view's centre. Each finger view gets its own
     * instance, so one view's running check never reads another's state.
     */
    final ScaleAnimation lockFingerAnim
            = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
    /**
     * Scales from 100% to 120% on both axes about the view's centre (0.5 of its own width and
     * height).
     */
    final ScaleAnimation lockFingerAnimTwo
            = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
    final ScaleAnimation resultFingerAnim
            = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
    float scaleFactor = 0.0f;
    String shareUrl = "https://app-updates.example/2020/12/recent-updates3.html";
    private final int progressMax = 100;
    int clickCountA = 0;
    int clickCountB = 0;
    AdRequest bannerAdRequest = new AdRequest.Builder().build();
    AdRequest rewardAdRequest = new AdRequest.Builder().build();
    int adRetryCount = 1;
    boolean adLoading = false;
    boolean firstLoad = true;
    /**
     * Moves sideways from 11 px left to 11 px right, with a fixed 1 px vertical offset.
     */
    final TranslateAnimation shakeAnimation = new TranslateAnimation(-11,11,1,1);

    private DatePickerDialog.OnDateSetListener dateSetListener =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {

                    // monthOfYear is zero-based, as Calendar.MONTH expects, while MM prints it
                    // one-based: 11 and 25 show as yyyy/12/25.
                    selectedYear = year;
                    selectedMonthDay = monthOfYear;
                    pageIndex = dayOfMonth;
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    String date_selected  = sdf.format(calendar.getTime());
                    dateButton.setText(date_selected);

                    // Removing the managed dialog makes the next showDialog(1) build it anew
                    // instead of reusing the old one.
                    CatMemoConfig_5x2_v3.this.removeDialog(1);
                }
            };

    private TimePickerDialog.OnTimeSetListener timeSetListener =
            new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                    // hourOfDay runs from 0 to 23, and HH:mm keeps the 24-hour form: 9 and 5 show
                    // as 09:05.
                    selectedMinute = hourOfDay;
                    selectedMinuteIndex =   minute;
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    String time_selected  = new SimpleDateFormat("HH:mm").format(calendar.getTime());
                    actionButton.setText(time_selected);

                    // Removing the managed dialog makes the next showDialog(2) build it anew.
                    CatMemoConfig_5x2_v3.this.removeDialog(2);
                }
            };

    private void showRewardedInterstitialAd() {
        RewardedInterstitialAd ad = adHelper;
        // Nothing is shown until an ad has loaded; a call before that does nothing.
        if (ad == null) {
            return;
        }
        // A rewarded ad object can only be shown once, so both dismissal and failure drop the
        // reference and load a new one.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                adHelper = null;
                loadRewardedAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                adHelper = null;
                loadRewardedAd();
            }

            @Override
            public void onAdShowedFullScreenContent() {}
        });
        adHelper.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                final Dialog dialog = new Dialog(CatMemoConfig_5x2_v3.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.one_button_dialog);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The dialog is shown first; its message is filled in at the end of this callback.
                dialog.show();
                ImageView positiveButton = (ImageView) dialog.findViewById(R.id.positiveButtonimageView);
                TextView messageView = (TextView) dialog.findViewById(R.id.onebuttonmsgtextView);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Each earned reward adds one star, up to three
                SharedPreferences starPrefs = getSharedPreferences("PREF_PREFS", MODE_PRIVATE);
                // Only counts 0 to 2 move up. At 3 the stars stay as they are, but REWARDTIME
                // below is still written.
                int starNum = starPrefs.getInt("STARNUM", 0);
                if (starNum == 0) {
                    starPrefs.edit().putInt("STARNUM", 1).commit();
                    star1ImageView.setVisibility(View.VISIBLE);
                    star2ImageView.setVisibility(View.INVISIBLE);
                    star3ImageView.setVisibility(View.INVISIBLE);
                } else if (starNum == 1) {
                    starPrefs.edit().putInt("STARNUM", 2).commit();
                    star1ImageView.setVisibility(View.VISIBLE);
                    star2ImageView.setVisibility(View.VISIBLE);
                    star3ImageView.setVisibility(View.INVISIBLE);
                } else if (starNum == 2) {
                    starPrefs.edit().putInt("STARNUM", 3).commit();
                    star1ImageView.setVisibility(View.VISIBLE);
                    star2ImageView.setVisibility(View.VISIBLE);
                    star3ImageView.setVisibility(View.VISIBLE);
                }
                // REWARDTIME is stored on every earned reward. STARTIME is not touched, so the
                // time-based refill clock keeps running.
                prefs.edit().putLong("REWARDTIME", Calendar.getInstance().getTime().getTime())
                        .commit();
                messageView.setText(getResources().getString(R.string.completereward));
            }
        });
    }

    private void refreshAds() {
        updateBannerVisibility();
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions above the request. For
     * 4000x3000 with a 1000x750 request, the halves are 2000x1500; 2 passes the test, then 1000 is
     * not above 1000, so the result is 2 and the decode is 2000x1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // An image already within the requested size keeps a sample size of 1 and is never scaled
        // up.
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private void updateBannerVisibility() {
        // A missing REWARD2TIME defaults to now, giving elapsed 0, which counts as no active
        // reward. 86400000 ms is 24 hours. A negative value from a clock set back also ends the
        // hidden period.
        long elapsed = Calendar.getInstance().getTime().getTime()
                - prefs.getLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
        // The banner stays hidden in mode 1 and for a day after the no-ads reward
        if (getMode() != 1 && (elapsed >= 86400000L || elapsed <= 0L)) {
            loadBannerAd();
            bannerAdView.setVisibility(View.VISIBLE);
        } else {
            bannerAdView.setVisibility(View.INVISIBLE);
        }
    }

    private boolean shouldShowAds() {
        long elapsed = Calendar.getInstance().getTime().getTime()
                - prefs.getLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
        // Same rule as updateBannerVisibility; the two must change together or the banner and
        // other ad decisions disagree.
        return getMode() != 1 && (elapsed >= 86400000L || elapsed <= 0L);
    }

    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into options and returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be cleared before the second decode, or it would again return no pixels.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Removes the cache directory itself as well as its contents. Any exception is swallowed, so
     * the caller gets no result.
     */
    public static void deleteCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
        } catch (Exception e) {}
    }

    /**
     * Deletes depth-first, because a directory can only be removed once it is empty. The first
     * child that fails stops the walk and leaves the rest in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteDir(new File(dir, children[i]))) {
                    return false;
                }
            }
            return dir.delete();
        }
        if (dir != null && dir.isFile()) {
            return dir.delete();
        }
        // Returns false for null or for a path that is neither a file nor a directory.
        return false;
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The width is converted from pixels to dp for the adaptive banner; 1080 px at density
        // 2.625 gives 411 dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
    }

    private void loadFilterData() {
        List<Category> tags = new ArrayList<>();
        tags = databaseHelper.findCategories("tag");
        filterGroupNames = new ArrayList<>();
        for (Category category : tags) {
            String name;
            // Any language key not listed, including a missing one, falls back to the English
            // names. en_niv has no separate category names, so it also uses English.
            if (prefs.getString("language_key", "en_kjv").equals("ja")) {
                name = category.getColor();
            } else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                name = category.getTitle();
            } else if (prefs.getString("language_key", "en_kjv").equals("zh")) {
                name = category.getName();
            } else if (prefs.getString("language_key", "en_kjv").equals("ko")) {
                name = category.getIcon();
            } else if (prefs.getString("language_key", "en_kjv").equals("fr")) {
                name = category.getCode();
            } else {
                name = category.getSubtitle();
            }
            filterGroupNames.add(name);
        }
        filterChildNames = new ArrayList<>();
        // Child lists are built for the values 0 to 30, so the list at index i holds the records
        // queried with the string i, whatever the number of tags.
        for (int i = 0; i < 31; i++) {
            List<Proverb> verses = new ArrayList<>();
            verses = databaseHelper.findByTag("data", Integer.toString(i));
            List<String> children = new ArrayList<>();
            for (Proverb verse : verses) {
                StringBuilder builder = new StringBuilder();
                if (prefs.getString("language_key", "en_kjv").equals("ja")) {
                    builder.append(verse.getSummary()).append("\n").append(verse.getKeywords());
                } else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                    builder.append(verse.getTranslation()).append("\n").append(verse.getHeading());
                } else if (prefs.getString("language_key", "en_kjv").equals("zh")) {
                    builder.append(verse.getTags()).append("\n").append(verse.getReference2());
                } else if (prefs.getString("language_key", "en_kjv").equals("ko")) {
                    builder.append(verse.getCategory()).append("\n").append(verse.getLanguage());
                } else if (prefs.getString("language_key", "en_kjv").equals("fr")) {
                    builder.append(verse.getAuthor()).append("\n").append(verse.getLink());
                } else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) {
                    builder.append(verse.getSource()).append("\n").append(verse.getReference());
                } else {
                    builder.append(verse.getSubject()).append("\n").append(verse.getReference());
                }
                children.add(builder.toString());
            }
            filterChildNames.add(children);
        }
    }

    private void initializeAds() {
        // Only the first call proceeds. getAndSet makes a repeated call return here even from
        // another thread.
        if (adRequested.getAndSet(true)) {
            return;
        }
        // loadRewardedAd waits for SDK initialization, while the two reward ads below are
        // requested right away.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadRewardedAd();
            }
        });
        rewardedAd = loadRewardAd();
        interstitialAdRequest = loadNoAdsRewardAd();
        // Cleared before updateBannerVisibility, which may load the banner immediately.
        adLoaded = false;
        updateBannerVisibility();
    }

    private void updateStars() {
        // A missing STARTIME defaults to now, giving elapsed 0, so the under-6-minute branch runs.
        // A clock set back gives a negative value, which lands in that branch too.
        long elapsed = Calendar.getInstance().getTime().getTime()
                - prefs.getLong("STARTIME", Calendar.getInstance().getTime().getTime());
        // Stars refill with time: thresholds at 6, 12 and 18 minutes
        if (elapsed < 1080000L) {
            if (elapsed < 720000L) {
                if (elapsed >= 360000L) {
                    // Between 6 and 12 minutes one star is added and STARTIME restarts, so the
                    // next star needs a fresh full period. With 1 star and 7 minutes gone, the
                    // count becomes 2 and the clock restarts at 0. A count of 2 or more jumps
                    // straight to 3.
                    if (prefs.getInt("STARNUM", 0) < 2) {
                        if (prefs.getInt("STARNUM", 0) >= 1) {
                            prefsEditor.putInt("STARNUM", 2);
                            prefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
                            prefsEditor.commit();
                            star1ImageView.setVisibility(View.VISIBLE);
                            star2ImageView.setVisibility(View.VISIBLE);
                        } else {
                            prefsEditor.putInt("STARNUM", 1);
                            prefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
                            prefsEditor.commit();
                            star1ImageView.setVisibility(View.VISIBLE);
                            star2ImageView.setVisibility(View.INVISIBLE);
                        }
                        star3ImageView.setVisibility(View.INVISIBLE);
                        return;
                    }
                    prefsEditor.putInt("STARNUM", 3);
                    // STARTIME is removed once the count is full, so the next call sees elapsed 0
                    // until a start time is stored again.
                    prefsEditor.remove("STARTIME");
                    prefsEditor.commit();
                } else {
                    // FIRSTRUN defaults to 1 and is never written here, so while it stays unset
                    // this branch always forces STARNUM to 3.
                    if (prefs.getInt("FIRSTRUN", 1) == 1) {
                        prefsEditor.putInt("STARNUM", 3);
                        prefsEditor.commit();
                    }
                    // Counts other than 1, 2 or 3, including a missing value, show no stars.
                    if (prefs.getInt("STARNUM", 0) != 3) {
                        if (prefs.getInt("STARNUM", 0) == 2) {
                            star1ImageView.setVisibility(View.VISIBLE);
                            star2ImageView.setVisibility(View.VISIBLE);
                        } else {
                            if (prefs.getInt("STARNUM", 0) != 1) {
                                star1ImageView.setVisibility(View.INVISIBLE);
                            } else {
                                star1ImageView.setVisibility(View.VISIBLE);
                            }
                            star2ImageView.setVisibility(View.INVISIBLE);
                        }
                        star3ImageView.setVisibility(View.INVISIBLE);
                        return;
                    }
                }
            } else {
                // Between 12 and 18 minutes, a count of 0 only rises to 2 and restarts the clock.
                // A count of 1 or 2 fills to 3.
                if (prefs.getInt("STARNUM", 0) < 1) {
                    prefsEditor.putInt("STARNUM", 2);
                    prefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
                    prefsEditor.commit();
                    star1ImageView.setVisibility(View.VISIBLE);
                    star2ImageView.setVisibility(View.VISIBLE);
                    star3ImageView.setVisibility(View.INVISIBLE);
                    return;
                }
                prefsEditor.putInt("STARNUM", 3);
                prefsEditor.remove("STARTIME");
                prefsEditor.commit();
            }
        } else {
            // At 18 minutes or more, all three stars are filled whatever the stored count was.
            prefsEditor.putInt("STARNUM", 3);
            prefsEditor.remove("STARTIME");
            prefsEditor.commit();
        }
        // Reached only when STARNUM ends at 3; every partial result returns earlier.
        star1ImageView.setVisibility(View.VISIBLE);
        star2ImageView.setVisibility(View.VISIBLE);
        star3ImageView.setVisibility(View.VISIBLE);
    }

    String imageSuffix;
    ImageView cardImage;
    ImageView lockLuckyDrawImage;
    ImageView lockBoxIconImage;
    ImageView lockStar1Image;
    ImageView lockStar2Image;
    ImageView lockStar3Image;
    ImageView lockFingerImage;
    ImageView closeImage;
    ImageView drawResultImage;
    ImageView drawResultBorderImage;
    ImageView drawResultBackgroundImage;
    ImageView drawResultFingerImage;
    ImageView leftImage;
    ImageView rightImage;
    TextView resultText;
    FrameLayout contentFrame;
    RelativeLayout lockLayout;
    LinearLayout skuLayout;
    ImageView lockFingerImage2;
    TextView numberText;
    TextView dayHeaderText;
    Dialog luckyDrawDialog;
    ImageView previewImage;
    Button okButton;
    ImageView iconImage;
    int backgroundChoice;
    FrameLayout closeFrame;
    FrameLayout leftFrame;
    FrameLayout rightFrame;
    int currentPage1 = 1;
    ImageView[] imageViews = new ImageView[75];

    /**
     * Builds a fresh dialog on every call and rebinds all view fields to it. Every later listener
     * and callback acts on whichever dialog the fields point to at that moment. The box shakes
     * first, and the draw is resolved only when the shake ends.
     */
    private void showLuckyDraw() {
        luckyDrawDialog = new Dialog(this);
        luckyDrawDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        luckyDrawDialog.setContentView(R.layout.luckydraw_dialog);
        luckyDrawDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        luckyDrawDialog.show(); // Show the dialog

        closeImage = (ImageView) luckyDrawDialog.findViewById(R.id.luckydrawcloseimageView);
        leftImage = (ImageView) luckyDrawDialog.findViewById(R.id.luckydrawleftimageView);
        rightImage = (ImageView) luckyDrawDialog.findViewById(R.id.luckydrawrightimageView);
        boxImage = (ImageView) luckyDrawDialog.findViewById(R.id.boximageView);
        resultText = (TextView) luckyDrawDialog.findViewById(R.id.luckydraw_result);
        drawResultImage = (ImageView) luckyDrawDialog.findViewById(R.id.drawresultimageView);
        drawResultBorderImage = (ImageView) luckyDrawDialog.findViewById(R.id.drawresultViewborder);
        drawResultBackgroundImage = (ImageView) luckyDrawDialog.findViewById(R.id.drawresultViewbackground);
        contentFrame = (FrameLayout) luckyDrawDialog.findViewById(R.id.drawresultframelayout);
        lockLayout = (RelativeLayout) luckyDrawDialog.findViewById(R.id.lockluckydrawlayout);
        closeFrame = (FrameLayout) luckyDrawDialog.findViewById(R.id.luckydrawcloseframelayout);
        leftFrame = (FrameLayout) luckyDrawDialog.findViewById(R.id.luckydrawleftframelayout);
        rightFrame = (FrameLayout) luckyDrawDialog.findViewById(R.id.luckydrawrightframelayout);
        skuLayout = (LinearLayout) luckyDrawDialog.findViewById(R.id.skuLinartLayout);
        lockFingerImage2 = (ImageView) luckyDrawDialog.findViewById(R.id.lock_fingerimageView2);

        tapHintText = (TextView) luckyDrawDialog.findViewById(R.id.taptoview);
        drawResultFingerImage = (ImageView) luckyDrawDialog.findViewById(R.id.drawresult_fingerimageView);

        lockLuckyDrawImage = (ImageView) luckyDrawDialog.findViewById(R.id.d_lockluckydrawimageView);
        lockBoxIconImage = (ImageView) luckyDrawDialog.findViewById(R.id.d_lockbox_iconimageView);

        lockStar1Image = (ImageView) luckyDrawDialog.findViewById(R.id.d_lockstar1imageView);
        lockStar2Image = (ImageView) luckyDrawDialog.findViewById(R.id.d_lockstar2imageView);
        lockStar3Image = (ImageView) luckyDrawDialog.findViewById(R.id.d_lockstar3imageView);

        lockFingerImage = (ImageView) luckyDrawDialog.findViewById(R.id.d_lock_fingerimageView);

        // Hides the result views and the navigation frames up front, so only the box shows until
        // the shake ends.
        closeFrame.setVisibility(View.INVISIBLE);
        leftFrame.setVisibility(View.INVISIBLE);
        rightFrame.setVisibility(View.INVISIBLE);
        drawResultImage.setVisibility(View.INVISIBLE);
        drawResultBorderImage.setVisibility(View.INVISIBLE);
        drawResultBackgroundImage.setVisibility(View.INVISIBLE);
        tapHintText.setVisibility(View.INVISIBLE);
        drawResultFingerImage.setVisibility(View.INVISIBLE);

        // Shake the box: rotate right, swing left, then back to the centre
        RotateAnimation rotate = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(250);
        RotateAnimation rotate2 = new RotateAnimation(10, -10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate2.setDuration(500);

        RotateAnimation rotate3 = new RotateAnimation(-10, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate3.setDuration(250);

        // Grows the result frame from nothing to full size around its centre. It is only started
        // when a background is won.
        ScaleAnimation scaleAnimations = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimations.setDuration(500);

        // Starting before the listener is attached works because the animation runs on this
        // thread's later frames. The listener is always in place before the first leg can end.
        boxImage.startAnimation(rotate);

        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                boxImage.startAnimation(rotate2);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rotate2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                boxImage.startAnimation(rotate3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        rotate3.setAnimationListener(new Animation.AnimationListener() {
            // One generator per shake listener. It serves the coin flip, the 20% skip and the
            // starting number.
            Random rand = new Random();

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                boxImage.setImageResource(R.drawable.box_icon_open);

                // With every background already owned, no draw takes place. The dialog shows the
                // "got all" text and may offer the rewarded ad.
                if (allBackgroundsUnlocked()) {
                    resultText.setVisibility(View.VISIBLE);
                    resultText.setText(getString(R.string.luckydraw_gotALL));
                    // The flag is cleared before the timer check so the ad dialog starts from a
                    // fresh dismissal state.
                    adDismissed = false; // Reset the adDismissed flag
                    // Check if the timer has elapsed
                    if (shouldShowAds()) {
                        showRewardedAdDialog();
                    }
                } else {
                    int setchance = rand.nextInt(2);
                    // FIRSTRUN defaults to 1, so the first draw ever always passes the coin flip.
                    // It is committed as 0 straight away, so every later draw needs nextInt(2) to
                    // return 0.
                    if (setchance == 0 || prefs.getInt("FIRSTRUN", 1) == 1) {
                        prefsEditor.putInt("FIRSTRUN", 0);
                        prefsEditor.commit();
                        boolean createdNew = false;
                        // nextInt(10) returns 8 or 9 with a 20% chance, which skips drawing even
                        // after the coin passes. A later draw therefore wins at most 0.5 x 0.8 =
                        // 40% of the time.
                        if (rand.nextInt(10) > 7 || allBackgroundsUnlocked()) {
                            createdNew = false;
                        } else {
                            Random random = new Random();
                            // Picks one of four tabs uniformly. Each tab has its own key, size,
                            // file suffix and result text.
                            int tabChoice = random.nextInt(4);

                            boolean isUsedKey = false;
                            String tabKey = "";
                            String tabFile = "";
                            String background = "";
                            // These defaults only survive if no branch runs, but the final else
                            // always assigns them.
                            int tabSize1 = 0;

                            if (tabChoice == 0) {
                                isUsedKey = getFlags() == 1;
                                tabKey = AssetKey.TAB1.getValue();
                                // The size comes from a string and is parsed with
                                // Integer.parseInt. A non-numeric value throws
                                // NumberFormatException.
                                tabSize1 = Integer.parseInt(AssetKey.TAB1SIZE.getValue());
                                tabFile = AssetKey.TAB1FILE.getValue();
                                background = getString(R.string.luckydraw_background1);
                            } else if (tabChoice == 1) {
                                isUsedKey = getIndex() == 1;
                                tabKey = AssetKey.TAB2.getValue();
                                tabSize1 = Integer.parseInt(AssetKey.TAB2SIZE.getValue());
                                tabFile = AssetKey.TAB2FILE.getValue();
                                background = getString(R.string.luckydraw_background2);
                            } else if (tabChoice == 2) {
                                isUsedKey = getStatus() == 1;
                                tabKey = AssetKey.TAB3.getValue();
                                tabSize1 = Integer.parseInt(AssetKey.TAB3SIZE.getValue());
                                tabFile = AssetKey.TAB3FILE.getValue();
                                background = getString(R.string.luckydraw_background3);
                            } else {
                                isUsedKey = getCode() == 1;
                                tabKey = AssetKey.TAB4.getValue();
                                tabSize1 = Integer.parseInt(AssetKey.TAB4SIZE.getValue());
                                tabFile = AssetKey.TAB4FILE.getValue();
                                background = getString(R.string.luckydraw_background4);
                            }

                            // Kept in a field because the click listener below reads it later, at
                            // click time, not at draw time.
                            imageSuffix = tabFile;

                            // When the chosen tab's check returns 1, nothing is drawn from it.
                            // createdNew stays false and the GOTALLBACKGROUND writes below are
                            // skipped.
                            if (!isUsedKey) {
                                // Range is 2..tabSize1, and number 1 is never drawn. For example,
                                // tabSize1 = 10 gives nextInt(9) = 0..8, plus 2, so 2..10.
                                // tabSize1 must be at least 2, otherwise nextInt throws
                                // IllegalArgumentException.
                                backgroundNumber = rand.nextInt(tabSize1 - 1) + 2; // Pick a random starting background number

                                // Check if the selected background is already in use (check if it's true in SharedPreferences)
                                for (int i = 0; i < tabSize1; i++) {
                                    // Key format is "BACKGROUNDNUM_" + tabKey + "_" + number, e.g.
                                    // number 5 gives "BACKGROUNDNUM_<tabKey>_5". A missing key
                                    // counts as not owned.
                                    if (prefs.getBoolean("BACKGROUNDNUM_" + tabKey + "_" + Integer.toString(backgroundNumber), false)) {
                                        // This background is already in use, try the next number
                                        backgroundNumber++;
                                        // Stepping past tabSize1 wraps back to 2. For example,
                                        // with tabSize1 = 10, an owned 10 steps to 11, which
                                        // becomes 2. The loop makes tabSize1 probes over tabSize1
                                        // - 1 candidates, so each number is tried at least once
                                        // before giving up.
                                        if (backgroundNumber <= 1 || backgroundNumber >= tabSize1 + 1) { // Wrap around to the first background
                                            backgroundNumber = 2;
                                        }
                                    } else {
                                        // Found an unused background
                                        createdNew = true;
                                        break;
                                    }
                                }

                                // A false value here means every number 2..tabSize1 in this tab is
                                // already owned.
                                if (createdNew) {
                                    // Resource name is "background" + number + "_s" + suffix.
                                    // getIdentifier returns 0 when no such drawable exists.
                                    int backgroundID = getResources().getIdentifier(
                                            "background" + Integer.toString(backgroundNumber) + "_s" + imageSuffix,
                                            "drawable",
                                            getPackageName()
                                    );
                                    drawResultImage.setImageResource(backgroundID);
                                    // Mark this background as used in SharedPreferences
                                    prefsEditor.putBoolean("BACKGROUNDNUM_" + tabKey + "_" + Integer.toString(backgroundNumber), true);
                                    // Update the UI elements
                                    resultText.setVisibility(View.VISIBLE);
                                    drawResultImage.setVisibility(View.VISIBLE);
                                    drawResultBorderImage.setVisibility(View.VISIBLE);
                                    drawResultBackgroundImage.setVisibility(View.VISIBLE);
                                    tapHintText.setVisibility(View.VISIBLE);
                                    drawResultFingerImage.setVisibility(View.VISIBLE);
                                    skuLayout.setVisibility(View.GONE);
                                    lockLayout.setVisibility(View.INVISIBLE);
                                    lockLuckyDrawImage.setVisibility(View.GONE);
                                    lockBoxIconImage.setVisibility(View.GONE);
                                    lockStar1Image.setVisibility(View.GONE);
                                    lockStar2Image.setVisibility(View.GONE);
                                    lockStar3Image.setVisibility(View.GONE);
                                    lockFingerImage.setVisibility(View.GONE);
                                    // One second each way with REVERSE repeat, so the finger grows
                                    // and shrinks on a two-second cycle indefinitely.
                                    resultFingerAnim.setDuration(1000);
                                    resultFingerAnim.setRepeatCount(ScaleAnimation.INFINITE);
                                    resultFingerAnim.setRepeatMode(Animation.REVERSE);

                                    // Apply the animation to the ImageView
                                    drawResultFingerImage.setAnimation(resultFingerAnim);

                                    // Start the animation unless it is already running
                                    if (!resultFingerAnim.hasStarted() || resultFingerAnim.hasEnded()) {
                                        drawResultFingerImage.startAnimation(resultFingerAnim);
                                    }
                                    resultText.setText(background);
                                    // Marks the won background as new as well as owned. Both
                                    // writes go out in the single commit that follows.
                                    prefsEditor.putBoolean("BACKGROUNDNUM_" + tabKey + "_" + Integer.toString(backgroundNumber) + "_NEW", true);
                                    prefsEditor.commit();
                                    drawResultBackgroundImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Reads backgroundNumber and imageSuffix from the
                                            // fields when clicked. A draw made in between would
                                            // change what this opens.
                                            openSlidingTab(1, backgroundNumber, "background" + backgroundNumber, imageSuffix);
                                            luckyDrawDialog.dismiss();
                                        }
                                    });
                                }

                                // A full scan with no free number records GOTALLBACKGROUND = 1. A
                                // win sets it back to 0 through prefsEditor.
                                if (!createdNew) {
                                    prefsEditor.putInt("GOTALLBACKGROUND", 1);
                                    prefsEditor.commit();
                                } else {
                                    prefsEditor.putInt("GOTALLBACKGROUND", 0);
                                    prefsEditor.commit();
                                }
                            }
                        }
                        // After a win, players with stars see the left and right frames instead of
                        // close. The early return matters because the code at the end of this
                        // callback would hide them again.
                        if (createdNew) {
                            contentFrame.setVisibility(View.VISIBLE);
                            contentFrame.startAnimation(scaleAnimations);
                            if (prefs.getInt("STARNUM", 0) > 0) {
                                closeFrame.setVisibility(View.INVISIBLE);
                                leftFrame.setVisibility(View.VISIBLE);
                                rightFrame.setVisibility(View.VISIBLE);
                                return;
                            }
                        } else {
                            // A miss can also mean no backgrounds are left. That case is checked
                            // again so it shows the "got all" state and records GOTALL instead of
                            // a loss.
                            if (allBackgroundsUnlocked()) {
                                prefsEditor.putInt("GOTALL", 1);
                                prefsEditor.commit();
                                resultText.setVisibility(View.VISIBLE);
                                drawResultImage.setVisibility(View.VISIBLE);
                                drawResultBorderImage.setVisibility(View.VISIBLE);
                                drawResultBackgroundImage.setVisibility(View.VISIBLE);
                                tapHintText.setVisibility(View.VISIBLE);
                                drawResultFingerImage.setVisibility(View.VISIBLE);
                                skuLayout.setVisibility(View.GONE);
                                lockLayout.setVisibility(View.INVISIBLE);
                                lockLuckyDrawImage.setVisibility(View.GONE);
                                lockBoxIconImage.setVisibility(View.GONE);
                                lockStar1Image.setVisibility(View.GONE);
                                lockStar2Image.setVisibility(View.GONE);
                                lockStar3Image.setVisibility(View.GONE);
                                lockFingerImage.setVisibility(View.GONE);
                                resultText.setText(getString(R.string.luckydraw_gotALL));
                                adDismissed = false; // Reset the adDismissed flag
                                // Check if the timer has elapsed
                                if (shouldShowAds()) {
                                    showRewardedAdDialog();
                                }
                            } else {
                                // Loss path. The store and the lock panel replace the result
                                // views, and both finger pulses start.
                                resultText.setVisibility(View.VISIBLE);
                                resultText.setText(getString(R.string.luckydraw_lose));
                                skuLayout.setVisibility(View.VISIBLE);
                                showLockStore(); // Show the lock store

                                drawResultImage.setVisibility(View.GONE);
                                drawResultBorderImage.setVisibility(View.GONE);
                                drawResultBackgroundImage.setVisibility(View.GONE);
                                tapHintText.setVisibility(View.GONE);
                                drawResultFingerImage.setVisibility(View.GONE);
                                lockLayout.setVisibility(View.VISIBLE);
                                lockLuckyDrawImage.setVisibility(View.VISIBLE);
                                lockBoxIconImage.setVisibility(View.VISIBLE);
                                lockStar1Image.setVisibility(View.VISIBLE);
                                lockStar2Image.setVisibility(View.VISIBLE);
                                lockStar3Image.setVisibility(View.VISIBLE);
                                lockFingerImage.setVisibility(View.VISIBLE);
                                lockFingerAnim.setDuration(1000);
                                lockFingerAnim.setRepeatCount(ScaleAnimation.INFINITE);
                                lockFingerAnim.setRepeatMode(Animation.REVERSE);

                                // Apply the animation to the ImageView
                                lockFingerImage.setAnimation(lockFingerAnim);

                                // Start the animation unless it is already running
                                if (!lockFingerAnim.hasStarted() || lockFingerAnim.hasEnded()) {
                                    lockFingerImage.startAnimation(lockFingerAnim);
                                }

                                lockFingerAnimTwo.setDuration(1000);
                                lockFingerAnimTwo.setRepeatCount(ScaleAnimation.INFINITE);
                                lockFingerAnimTwo.setRepeatMode(Animation.REVERSE);

                                // Apply the animation to the ImageView
                                lockFingerImage2.setAnimation(lockFingerAnimTwo);

                                // Start the animation unless it is already running
                                if (!lockFingerAnimTwo.hasStarted() || lockFingerAnimTwo.hasEnded()) {
                                    lockFingerImage2.startAnimation(lockFingerAnimTwo);
                                }

                                // The dialog is already showing from the start of the method. This
                                // call leaves it on screen.
                                luckyDrawDialog.show(); // Show the dialog
                                adDismissed = false; // Reset the adDismissed flag
                                // Check if the timer has elapsed
                                if (shouldShowAds()) {
                                    showRewardedAdDialog();
                                }
                                // Every lock graphic closes the dialog and then updates the star
                                // count, so any tap on the panel leads to the same place.
                                lockLuckyDrawImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        luckyDrawDialog.dismiss();
                                        updateStarNumber();
                                    }
                                });

                                lockBoxIconImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        luckyDrawDialog.dismiss();
                                        updateStarNumber();
                                    }
                                });

                                lockStar1Image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        luckyDrawDialog.dismiss();
                                        updateStarNumber();
                                    }
                                });

                                lockStar2Image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        luckyDrawDialog.dismiss();
                                        updateStarNumber();
                                    }
                                });

                                lockStar3Image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        luckyDrawDialog.dismiss();
                                        updateStarNumber();
                                    }
                                });
                            }
                        }
                    } else {
                        // The coin flip failed: same loss screen as when no background was
                        // created.
                        resultText.setVisibility(View.VISIBLE);
                        resultText.setText(getString(R.string.luckydraw_lose));
                        skuLayout.setVisibility(View.VISIBLE);
                        showLockStore(); // Show the lock store

                        drawResultImage.setVisibility(View.GONE);
                        drawResultBorderImage.setVisibility(View.GONE);
                        drawResultBackgroundImage.setVisibility(View.GONE);
                        tapHintText.setVisibility(View.GONE);
                        drawResultFingerImage.setVisibility(View.GONE);
                        lockLayout.setVisibility(View.VISIBLE);
                        lockLuckyDrawImage.setVisibility(View.VISIBLE);
                        lockBoxIconImage.setVisibility(View.VISIBLE);
                        lockStar1Image.setVisibility(View.VISIBLE);
                        lockStar2Image.setVisibility(View.VISIBLE);
                        lockStar3Image.setVisibility(View.VISIBLE);
                        lockFingerImage.setVisibility(View.VISIBLE);
                        lockFingerAnim.setDuration(1000);
                        lockFingerAnim.setRepeatCount(ScaleAnimation.INFINITE);
                        lockFingerAnim.setRepeatMode(Animation.REVERSE);

                        // Apply the animation to the ImageView
                        lockFingerImage.setAnimation(lockFingerAnim);

                        // Start the animation unless it is already running
                        if (!lockFingerAnim.hasStarted() || lockFingerAnim.hasEnded()) {
                            lockFingerImage.startAnimation(lockFingerAnim);
                        }

                        lockFingerAnimTwo.setDuration(1000);
                        lockFingerAnimTwo.setRepeatCount(ScaleAnimation.INFINITE);
                        lockFingerAnimTwo.setRepeatMode(Animation.REVERSE);

                        // Apply the animation to the ImageView
                        lockFingerImage2.setAnimation(lockFingerAnimTwo);

                        // Start the animation unless it is already running
                        if (!lockFingerAnimTwo.hasStarted() || lockFingerAnimTwo.hasEnded()) {
                            lockFingerImage2.startAnimation(lockFingerAnimTwo);
                        }

                        luckyDrawDialog.show(); // Show the dialog
                        adDismissed = false; // Reset the adDismissed flag
                        // Check if the timer has elapsed
                        if (shouldShowAds()) {
                            showRewardedAdDialog();
                        }
                        lockLuckyDrawImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                luckyDrawDialog.dismiss();
                                updateStarNumber();
                            }
                        });

                        lockBoxIconImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                luckyDrawDialog.dismiss();
                                updateStarNumber();
                            }
                        });

                        lockStar1Image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                luckyDrawDialog.dismiss();
                                updateStarNumber();
                            }
                        });

                        lockStar2Image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                luckyDrawDialog.dismiss();
                                updateStarNumber();
                            }
                        });

                        lockStar3Image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                luckyDrawDialog.dismiss();
                                updateStarNumber();
                            }
                        });
                    }
                }


                // Runs for every outcome except a win with stars. It shows close and hides the
                // left and right frames.
                closeFrame.setVisibility(View.VISIBLE);
                leftFrame.setVisibility(View.INVISIBLE);
                rightFrame.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }


        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                luckyDrawDialog.dismiss();
            }
        });

        // Left only closes the dialog. Right also updates the star count.
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                luckyDrawDialog.dismiss();
            }
        });

        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                luckyDrawDialog.dismiss();
                updateStarNumber();
            }
        });
    }

    int currentBackColor = 1;
    ImageView backColor25ImageView;
    Dialog starDialog;
    ImageView adCloseImageView, cardImageView, starNumImageView;
    private TagFilterAdapter filterAdapter;

    boolean adsLoaded;
    Button actionButton2;

    private void showRewardedAdDialog() {
        // Nothing happens until a rewarded ad has been loaded into adHelper.
        if (adHelper == null) return;

        progressDialog = new Dialog(CatMemoConfig_5x2_v3.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.dialog_ad);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.show();

        adCloseImageView = (ImageView) progressDialog.findViewById(R.id.positiveButtonimageView);

        rewardedMessageTextView = progressDialog.findViewById(R.id.onebuttonmsgtextView);
        rewardedMessageTextView.setText(getResources().getString(R.string.rewardedvideo));

        adCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling here keeps onFinish from running, so closing the dialog also skips
                // the star reward dialog.
                adCountDownTimer.cancel();
                progressDialog.dismiss();
            }
        });

        final TextView timerTextView = (TextView) progressDialog.findViewById(R.id.timer);
        // Cancel any earlier countdown first, otherwise two timers would both finish and open the
        // star dialog twice.
        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
        }
        // A five second countdown that ticks every 50 ms, so the label changes close to each
        // whole-second boundary. When it finishes, the star reward dialog opens.
        adCountDownTimer = new CountDownTimer(5000, 50) {

            public void onTick(long millisUntilFinished) {
                // Integer division plus one rounds the remaining time up, so the label counts 5,
                // 4, 3, 2, 1 and never shows 0. For example, 4999 ms gives 5 and 1 ms gives 1.
                secondsRemaining = ((millisUntilFinished / 1000) + 1);
                timerTextView.setText(String.format(getString(R.string.video_starting_in_text), secondsRemaining));
            }

            public void onFinish() {
                progressDialog.dismiss();
                showRewardedInterstitialAd();
            }

        }.start();
    }

    void animateVerseChange() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        // Moving by the screen width plus 50 px takes the text fully off screen. On a 1080 px wide
        // display the shift is 1130 px.
        float delta = displayWidth + 50.0f;

        // Slide the text out to the left, then back in from the right.
        Animation taskViewCloseAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -delta,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        taskViewCloseAnimation.setDuration(500);
        taskViewCloseAnimation.setFillAfter(false);

        final Animation taskViewOpenAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, delta,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f);
        taskViewOpenAnimation.setDuration(500);
        taskViewOpenAnimation.setFillAfter(false);

        verseTextView.startAnimation(taskViewCloseAnimation);

        taskViewCloseAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The incoming slide starts here, but the text is replaced below in the same
                // callback, before the next frame is drawn, so the new verse is what slides in.
                verseTextView.startAnimation(taskViewOpenAnimation);
                // Advance to the next verse in the list, wrapping around at the end.
                Long currentRowId = settingsPrefs.getLong("TEXTROWID", 1);
                int i = 0;
                for (; i < filteredVerses.size(); i++) {
                    if (filteredVerses.get(i).getRowId() == currentRowId) {
                        break;
                    }
                }
                if (i >= filteredVerses.size()) {
                    i = 0;
                }
                if (i < filteredVerses.size() - 1) {
                    settingsPrefs.edit().putLong("TEXTROWID", filteredVerses.get(i+1).getRowId()).apply();
                    currentVerse = databaseHelper.findById("data", filteredVerses.get(i+1).getRowId());
                } else {
                    settingsPrefs.edit().putLong("TEXTROWID", filteredVerses.get(0).getRowId()).apply();
                    currentVerse = databaseHelper.findById("data", filteredVerses.get(0).getRowId());
                }
                // Each language key picks a different pair of fields. The default "en_kjv" and any
                // key not listed fall through to subject and reference.
                if (prefs.getString("language_key", "en_kjv").equals("ja")) {

                    verseTextView.setText(currentVerse.getSummary() + "\n" + currentVerse.getKeywords());

                } else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {

                    verseTextView.setText(currentVerse.getTranslation() + "\n" + currentVerse.getHeading());

                } else if (prefs.getString("language_key", "en_kjv").equals("zh")) {
                    verseTextView.setText(currentVerse.getTags() + "\n" + currentVerse.getReference2());

                } else if (prefs.getString("language_key", "en_kjv").equals("ko")) {
                    verseTextView.setText(currentVerse.getCategory() + "\n" + currentVerse.getLanguage());
                } else if (prefs.getString("language_key", "en_kjv").equals("fr")) {
                    verseTextView.setText(currentVerse.getAuthor() + "\n" + currentVerse.getLink());
                } else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) {
                    verseTextView.setText(currentVerse.getSource() + "\n" + currentVerse.getReference());
                } else {
                    verseTextView.setText(currentVerse.getSubject() + "\n" + currentVerse.getReference());
                }

                // Refresh the home screen widget only when this activity was started for a real
                // widget id.
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    CatMemoAppWidgetProvider_5x2_v3.updateWidget(CatMemoConfig_5x2_v3.this, AppWidgetManager.getInstance(CatMemoConfig_5x2_v3.this), appWidgetId);
                }
            }
        });
    }

    /**
     * STARNUM holds 0 to 3. With none left, a dialog says so and offers a rewarded ad only while
     * the gift icon is visible. Otherwise one star is spent, the icons are redrawn to match,
     * rewardedAd is loaded again and the lucky draw is shown.
     */
    private void updateStarNumber() {
        int starNum = prefs.getInt("STARNUM", 0);
        if (starNum == 0) {
            star1ImageView.setVisibility(View.INVISIBLE);
            star2ImageView.setVisibility(View.INVISIBLE);
            star3ImageView.setVisibility(View.INVISIBLE);

            starDialog = new Dialog(CatMemoConfig_5x2_v3.this);
            starDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // The gift icon's visibility picks the layout: an offer with two buttons, or a single
            // acknowledgement.
            if (rewardedImageView.getVisibility() == View.VISIBLE) {
                starDialog.setContentView(R.layout.two_button_dialog);
                starDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageView cardImage2 = (ImageView) starDialog.findViewById(R.id.positiveButtonimageView);
                ImageView cardImage1 = (ImageView) starDialog.findViewById(R.id.negativeButtonimageView);
                TextView twoMsgTextView = (TextView) starDialog.findViewById(R.id.twobuttonmsgtextView);
                TextView positiveTextView = (TextView) starDialog.findViewById(R.id.positiveButtontextView);
                TextView negativeTextView = (TextView) starDialog.findViewById(R.id.negativeButtontextView);
                twoMsgTextView.setText(getResources().getString(R.string.starnummsgtextViewads));
                positiveTextView.setText(getResources().getString(R.string.starnummsgpositive));
                negativeTextView.setText(getResources().getString(R.string.starnummsgnegative));

                cardImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adDismissed = false;

                        // Without a loaded ad the click only logs, and the dialog stays open.
                        if (rewardedAd != null) {
                            // Show the rewarded ad.
                            rewardedAd.show(CatMemoConfig_5x2_v3.this, new OnUserEarnedRewardListener() {

                                // The user watched the ad to completion, so proceed to the reward screen.
                                @Override
                                public void onUserEarnedReward(RewardItem reward) {

                                    // Show one_button_dialog.
                                    final Dialog rewardDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                                    rewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    rewardDialog.setContentView(R.layout.one_button_dialog);
                                    rewardDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    rewardDialog.show();

                                    ImageView okImageView = (ImageView) rewardDialog.findViewById(R.id.positiveButtonimageView);
                                    TextView buttonmsgtextView = (TextView) rewardDialog.findViewById(R.id.onebuttonmsgtextView);

                                    // Show a congratulations message and increase the gift status by one level.
                                    int starNum = prefs.getInt("STARNUM", 0);
                                    if (starNum == 0) {
                                        prefsEditor.putInt("STARNUM", 1); //advance 1 level.
                                        prefsEditor.commit();
                                        star1ImageView.setVisibility(View.VISIBLE);
                                        star2ImageView.setVisibility(View.INVISIBLE);
                                        star3ImageView.setVisibility(View.INVISIBLE);
                                    } else if (starNum == 1) {
                                        prefsEditor.putInt("STARNUM", 2); //advance 2 level.
                                        prefsEditor.commit();
                                        star1ImageView.setVisibility(View.VISIBLE);
                                        star2ImageView.setVisibility(View.VISIBLE);
                                        star3ImageView.setVisibility(View.INVISIBLE);
                                    } else if (starNum == 2) {
                                        prefsEditor.putInt("STARNUM", 3);
                                        prefsEditor.commit();
                                        star1ImageView.setVisibility(View.VISIBLE);
                                        star2ImageView.setVisibility(View.VISIBLE);
                                        star3ImageView.setVisibility(View.VISIBLE);
                                    }
                                    // Stored as milliseconds since the epoch and written on every
                                    // completed reward, including when the count is already 3.
                                    prefsEditor.putLong("REWARDTIME", Calendar.getInstance().getTime().getTime());
                                    prefsEditor.commit();

                                    // Update Message.
                                    buttonmsgtextView.setText(getResources().getString(R.string.completereward));
                                    rewardedImageView.clearAnimation();
                                    rewardedImageView.setVisibility(View.INVISIBLE);
                                    // The offer dialog closes once the reward is granted. The
                                    // confirmation dialog opened above stays until OK is tapped.
                                    starDialog.dismiss();

                                    okImageView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            rewardDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            Log.d("Debug", "The rewarded ad wasn't ready yet.");
                        }
                    }
                });
                cardImage1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        starDialog.dismiss();
                    }
                });
            } else {
                starDialog.setContentView(R.layout.dialog_starnum0);
                starDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                starNumImageView = (ImageView) starDialog.findViewById(R.id.starnumimageView);

                starNumImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        starDialog.dismiss();
                    }
                });
            }
            starDialog.show();

        } else if (starNum == 1) {
            prefsEditor.putInt("STARNUM", 0);
            prefsEditor.commit();
            star1ImageView.setVisibility(View.INVISIBLE);
            star2ImageView.setVisibility(View.INVISIBLE);
            star3ImageView.setVisibility(View.INVISIBLE);
            rewardedAd = loadRewardAd();
            showLuckyDraw();

        } else if (starNum == 2) {
            prefsEditor.putInt("STARNUM", 1);
            prefsEditor.commit();
            star1ImageView.setVisibility(View.VISIBLE);
            star2ImageView.setVisibility(View.INVISIBLE);
            star3ImageView.setVisibility(View.INVISIBLE);
            rewardedAd = loadRewardAd();
            showLuckyDraw();

        } else if (starNum == 3) {
            prefsEditor.putInt("STARNUM", 2);

            // STARTIME is written only when going down from the full count of 3.
            prefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
            prefsEditor.commit();
            star1ImageView.setVisibility(View.VISIBLE);
            star2ImageView.setVisibility(View.VISIBLE);
            star3ImageView.setVisibility(View.INVISIBLE);
            rewardedAd = loadRewardAd();
            showLuckyDraw();

        }
    }

    /**
     * Prefers the size the host reports in the widget options and falls back to the provider's
     * declared minimum when that option is missing or 0. Returns 0 when the widget id has no
     * provider info.
     */
    private static float getWidgetMinWidth(Context context, int appWidgetId) {
        float minWidth = 0.0f;
        AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId);
        if (appWidgetInfo != null) {
            Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
            if (options != null && options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) > 0) {
                minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            } else {
                minWidth = appWidgetInfo.minWidth;
            }
        }
        return minWidth;
    }

    /**
     * Same lookup for the maximum height. The fallback is the declared minimum height.
     */
    private static float getWidgetMaxHeight(Context context, int appWidgetId) {
        float maxHeight = 0.0f;
        AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId);
        if (appWidgetInfo != null) {
            Bundle options = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
            if (options != null && options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) > 0) {
                maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
            } else {
                maxHeight = appWidgetInfo.minHeight;
            }
        }
        return maxHeight;
    }

    /**
     * A reported error is only logged. initializeAds runs whenever canRequestAds() returns true, whether
     * or not an error came back.
     */
    private void onConsentGatheringResult(FormError error) {
        if (error != null) {
            Log.d(tag, "Consent gathering failed");
            Log.w(tag, String.format("%s: %s", error.getErrorCode(), error.getMessage()));
        }

        boolean canRequestAds = consentForm.canRequestAds();
        if (canRequestAds) {
            Log.d(tag, "Consent gathering success");
            initializeAds();
        }
    }

    private void requestConsentInfo() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, error -> onConsentGatheringResult(error));
    }

    private void logConsentError(FormError e) {
        Log.w(tag, String.format("%s: %s", e.getErrorCode(), e.getMessage()));
    }

    private void loadBannerAd() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // The ad size is set only once.
        if (!adLoading) {
            bannerAdView.setAdSize(adSize);
            adLoading = true;
        }

        // Every call sends a new request. The flag is never cleared here, so only the first call
        // sets the size.
        bannerAdView.loadAd(adRequest);
    }

    /**
     * Requests an ad only when none is held, so a loaded ad is never replaced here. adsLoaded is
     * true only while that request is outstanding, and either callback clears it.
     */
    private void loadRewardedAd() {
        if (adHelper == null) {
            adsLoaded = true;
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedInterstitialAd.load(this, getResources().getString(R.string.rewarded_interstitial_ad_unit_id),
                    adRequest, new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedInterstitialAd ad) {
                            adHelper = ad;
                            adsLoaded = false;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            // After a failure adHelper stays null, so the next call tries again
                            // and showRewardedAdDialog does nothing meanwhile.
                            adHelper = null;
                            adsLoaded = false;
                        }
                    });
        }
    }

    /**
     * Attaches this activity to the purchase fragment if one has been created, and does nothing
     * otherwise.
     */
    void showAd() {
        if (adDialogFragment != null) {
            adDialogFragment.setBillingManager(this);
        }
    }

    @Override
    public int getFlags() {
        return appState.getTab1Status();
    }

    /**
     * The fragment is created once and reused. It is shown only while isContentVisible() is false.
     * This activity is attached to it only when adProvider exists and reports a response code of 0
     * or more.
     */
    public void showAdIfReady() {
        if (adDialogFragment == null) {
            adDialogFragment = new PurchaseFragment();
        }
        if (!isContentVisible()) {
            adDialogFragment.show(getSupportFragmentManager(), "dialog");
            if (adProvider != null && adProvider.getResponseCode() > -1) {
                adDialogFragment.setBillingManager(this);
            }
        }
    }

    int dayIndexC = 1;

    /**
     * Slides the verse out to the right, then slides the previous verse in from the left. The
     * stored TEXTROWID is updated, and the widget is refreshed if one is bound.
     */
    void animateTextSwap() {
        // get the width of the screen
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // widthPixels is in pixels, so this is a pixel distance. The extra 50 carries the text
        // fully past the edge. Example: 1080 px wide gives a 1130 px slide.
        float dpWidth = metrics.widthPixels + 50.f;

        // slide out to the right
        final Animation outAnim = new TranslateAnimation(0, dpWidth, 0, 0);
        outAnim.setDuration(500);
        outAnim.setFillAfter(false);

        // slide in from the left
        final Animation inAnim = new TranslateAnimation(-dpWidth, 0, 0, 0);
        inAnim.setDuration(500);
        inAnim.setFillAfter(false);

        verseTextView.startAnimation(outAnim); //start slide out anim.

        // show the previous verse once the text has slid out
        outAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // empty
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // empty
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The slide-in starts before the new text is set in this same callback, so the
                // text that slides in is the previous verse, not the old one.
                verseTextView.startAnimation(inAnim);

                int newDataRowId_a = 0;
                // With no row stored yet, 1 is used as the current row id.
                Long currentdataRowId = settingsPrefs.getLong("TEXTROWID", 1);

                // A row id that is not in filteredVerses leaves the index at 0, so it takes the
                // same wrap-to-last branch as the first verse. An empty filteredVerses makes the
                // wrap branch throw on get(-1).
                for (int i = 0; i < filteredVerses.size(); i++) {

                    if (filteredVerses.get(i).getRowId() == currentdataRowId) {

                        newDataRowId_a = i;
                        break;

                    }
                }

                // Stepping goes backwards: the stored row becomes the one just before the current
                // match in the filtered order.
                if (newDataRowId_a > 0) {

                    settingsPrefs.edit()
                            .putLong("TEXTROWID", filteredVerses.get(newDataRowId_a - 1).getRowId()).apply();

                    currentVerse = databaseHelper.findById(
                            "data", filteredVerses.get(newDataRowId_a - 1).getRowId());

                } else {

                    // wrap around to the last verse
                    settingsPrefs.edit()
                            .putLong("TEXTROWID", filteredVerses.get(filteredVerses.size() - 1).getRowId()).apply();

                    currentVerse = databaseHelper.findById("data", filteredVerses.get(filteredVerses.size() - 1).getRowId());

                }

                // Any language key not listed here, including the default "en_kjv", shows subject
                // plus reference.
                if (prefs.getString("language_key", "en_kjv").equals("ja")) {
                    verseTextView.setText(currentVerse.getSummary() + '\n'
                            + currentVerse.getKeywords());
                } else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                    verseTextView.setText(currentVerse.getTranslation() + '\n'
                            + currentVerse.getHeading());
                } else if (prefs.getString("language_key", "en_kjv").equals("zh")) {
                    verseTextView.setText(currentVerse.getTags() + '\n'
                            + currentVerse.getReference2());
                } else if (prefs.getString("language_key", "en_kjv").equals("ko")) {
                    verseTextView.setText(currentVerse.getCategory() + '\n'
                            + currentVerse.getLanguage());
                } else if (prefs.getString("language_key", "en_kjv").equals("fr")) {
                    verseTextView.setText(currentVerse.getAuthor() + '\n'
                            + currentVerse.getLink());
                } else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) {
                    verseTextView.setText(currentVerse.getSource() + '\n'
                            + currentVerse.getReference());
                } else {
                    verseTextView.setText(currentVerse.getSubject() + '\n'
                            + currentVerse.getReference());
                }


                // The widget is refreshed only when this screen was opened for a real widget
                // instance.
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_5x2_v3.this);
                    CatMemoAppWidgetProvider_5x2_v3.updateWidget(CatMemoConfig_5x2_v3.this, appWidgetManager, appWidgetId);

                }
            }

        });

    }

    // Text size calculation before display
    @SuppressWarnings("deprecation")
    void calculateTextSize(final String language) {
        currentPage = 0;
        boolean freezeUpdateWidget = false;

        // Get stored saved max TextSize
        if (language.equals("ja")) {
            // A nonzero stored "...500" size for the language counts as already measured. The
            // whole measuring pass is then skipped, and the widget is updated and the activity
            // recreated instead.
            freezeUpdateWidget = settingsPrefs.getFloat("TEXTSIZE_5x2_JA500", 0) != 0;
        } else if (language.equals("zh_CN")) {
            freezeUpdateWidget = settingsPrefs.getFloat("TEXTSIZE_5x2_CN500", 0) != 0;
        } else if (language.equals("zh")) {
            freezeUpdateWidget = settingsPrefs.getFloat("TEXTSIZE_5x2_ZH500", 0) != 0;
        } else if (language.equals("ko")) {
            freezeUpdateWidget = settingsPrefs.getFloat("TEXTSIZE_5x2_KO500", 0) != 0;
        } else if (language.equals("fr")) {
            freezeUpdateWidget = settingsPrefs.getFloat("TEXTSIZE_5x2_FR500", 0) != 0;
        } else if (language.equals("en_niv")) {
            freezeUpdateWidget = settingsPrefs.getFloat("TEXTSIZE_5x2_EN_NIV500", 0) != 0;
        } else {
            freezeUpdateWidget = settingsPrefs.getFloat("TEXTSIZE_5x2_EN_KJV500", 0) != 0;
        }

        if (!freezeUpdateWidget) {

            infoDialog = new Dialog(this);
            infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            infoDialog.setContentView(R.layout.processing_dialog);
            infoDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            infoDialog.show();
            TextView onebuttondlgmsgTextView = (TextView) infoDialog.findViewById(R.id.onebuttonmsgtextView);

            if (language.equals("ja")) {
                onebuttondlgmsgTextView.setText("処理中 …");
            } else if (language.equals("zh_CN")) {
                onebuttondlgmsgTextView.setText("处理中 …");
            } else if (language.equals("zh")) {
                onebuttondlgmsgTextView.setText("處理中 …");
            } else if (language.equals("ko")) {
                onebuttondlgmsgTextView.setText("처리 중 ...");
            } else if (language.equals("fr")) {
                onebuttondlgmsgTextView.setText("Chargement");
            } else if (language.equals("en_niv")) {
                onebuttondlgmsgTextView.setText("Processing …");
            } else {
                onebuttondlgmsgTextView.setText("Processing …");
            }

            loadingProgressBar = (ProgressBar) infoDialog.findViewById(R.id.progressbar);
            records = new ArrayList<Proverb>();
            records = databaseHelper.findAll("data");

            // set the progress to current progress
            loadingProgressBar.setProgress(Math.round((currentPage / ((float) records.size())) * 100));


            if (language.equals("ja")) {
                contentView.setText(records.get(currentPage).getSummary() + '\n'
                        + records.get(currentPage).getKeywords());
            } else if (language.equals("zh_CN")) {
                contentView.setText(records.get(currentPage).getTranslation() + '\n'
                        + records.get(currentPage).getHeading());
            } else if (language.equals("zh")) {
                contentView.setText(records.get(currentPage).getTags() + '\n'
                        + records.get(currentPage).getReference2());
            } else if (language.equals("ko")) {
                contentView.setText(records.get(currentPage).getCategory() + '\n'
                        + records.get(currentPage).getLanguage());
            } else if (language.equals("fr")) {
                contentView.setText(records.get(currentPage).getAuthor() + '\n'
                        + records.get(currentPage).getLink());
            } else if (language.equals("en_niv")) {
                contentView.setText(records.get(currentPage).getSource() + '\n'
                        + records.get(currentPage).getReference());
            } else {
                contentView.setText(records.get(currentPage).getSubject() + '\n'
                        + records.get(currentPage).getReference());
            }

            // This forces a layout pass, so the global layout listener fires and measures this
            // text.
            contentView.requestLayout();

        } else {
            // just update widget
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_5x2_v3.this);
                CatMemoAppWidgetProvider_5x2_v3.updateWidget(CatMemoConfig_5x2_v3.this, appWidgetManager, appWidgetId);

            }

            CatMemoConfig_5x2_v3.this.recreate();
            return;
        }

        // Each layout pass of contentView measures the verse just shown, then shows the next one.
        // This chain runs until every record has been measured once.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Save the measured text size to preferences
                        float textsize = contentView.getTextSize()
                                / getResources().getDisplayMetrics().scaledDensity;

                        // advance and show the progress
                        ++currentPage;
                        loadingProgressBar.setProgress(Math
                                .round((currentPage / ((float) records
                                        .size())) * 100));

                        if (language.equals("ja")) {
                            settingsPrefs
                                    .edit()
                                    .putFloat(
                                            "TEXTSIZE_5x2_JA_TMP"
                                                    + currentPage, textsize)
                                    .apply();

                        } else if (language.equals("zh_CN")) {
                            settingsPrefs
                                    .edit()
                                    .putFloat(
                                            "TEXTSIZE_5x2_CN_TMP"
                                                    + currentPage, textsize).apply();
                        } else if (language.equals("zh")) {
                            settingsPrefs
                                    .edit()
                                    .putFloat(
                                            "TEXTSIZE_5x2_ZH_TMP" + currentPage,
                                            textsize)
                                    .apply();
                        } else if (language.equals("ko")) {
                            settingsPrefs
                                    .edit()
                                    .putFloat(
                                            "TEXTSIZE_5x2_KO_TMP" + currentPage,
                                            textsize).apply();
                        } else if (language.equals("fr")) {
                            settingsPrefs
                                    .edit()
                                    .putFloat(
                                            "TEXTSIZE_5x2_FR_TMP"
                                                    + currentPage, textsize)
                                    .apply();
                        } else if (language.equals("en_niv")) {
                            settingsPrefs
                                    .edit()
                                    .putFloat(
                                            "TEXTSIZE_5x2_EN_NIV_TMP"
                                                    + currentPage, textsize)
                                    .apply();
                        } else {
                            settingsPrefs
                                    .edit()
                                    .putFloat(
                                            "TEXTSIZE_5x2_EN_KJV_TMP"
                                                    + currentPage, textsize)
                                    .apply();
                        }

                        // Show the next verse to be measured.
                        if (currentPage < records.size()) {

                            if (language.equals("ja")) {
                                contentView.setText(records.get(currentPage)
                                        .getSummary()
                                        + '\n'
                                        + records.get(currentPage).getKeywords());
                            } else if (language.equals("zh_CN")) {
                                contentView.setText(records.get(currentPage)
                                        .getTranslation()
                                        + '\n'
                                        + records.get(currentPage).getHeading());
                            } else if (language.equals("zh")) {
                                contentView.setText(records.get(currentPage)
                                        .getTags()
                                        + '\n'
                                        + records.get(currentPage)
                                        .getReference2());
                            } else if (language.equals("ko")) {
                                contentView.setText(records.get(currentPage)
                                        .getCategory()
                                        + '\n'
                                        + records.get(currentPage).getLanguage());
                            } else if (language.equals("fr")) {
                                contentView.setText(records.get(currentPage)
                                        .getAuthor()
                                        + '\n'
                                        + records.get(currentPage).getLink());
                            } else if (language.equals("en_niv")) {
                                contentView.setText(records.get(currentPage)
                                        .getSource()
                                        + '\n'
                                        + records.get(currentPage)
                                        .getReference());
                            } else {
                                contentView.setText(records.get(currentPage)
                                        .getSubject()
                                        + '\n'
                                        + records.get(currentPage)
                                        .getReference());
                            }

                            // Without this request no further layout pass would come, and
                            // measuring would stall after this verse.
                            contentView.requestLayout();

                        } else {
                            // all verses measured: stop listening
                            if (Build.VERSION.SDK_INT >= 16) {
                                contentView
                                        .getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            } else {
                                contentView
                                        .getViewTreeObserver()
                                        .removeGlobalOnLayoutListener(this);
                            }

                            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_5x2_v3.this);
                                CatMemoAppWidgetProvider_5x2_v3.updateWidget(CatMemoConfig_5x2_v3.this, appWidgetManager, appWidgetId);

                            }

                            // The dialog is dismissed before recreate() so it is not left attached
                            // to the activity being torn down.
                            infoDialog.dismiss();
                            // Recreating the activity rebuilds the screen after the measured sizes
                            // have been saved.
                            CatMemoConfig_5x2_v3.this.recreate();
                        }
                    }

                });

    }

    ProgressBar loadingProgressBar;

    /**
     * Opens SlidingTabActivity carrying the current text, colours, margin and background settings.
     * Each value falls back to its default when nothing has been stored.
     */
    void openSlidingTab(int fromLuckyDraw, int luckyDrawBackgroundId,
                        String luckyDrawBackground, String luckyDrawSuffix) {
        Intent intent = new Intent(this,
                SlidingTabActivity.class);

        intent.putExtra("EXTRA_SETTINGTYPE", 0);
        // getText() is passed as a CharSequence, so any styling on the text goes along with it.
        intent.putExtra("EXTRA_TEXT", verseTextView.getText());
        // The picker shows the text at this size (sp), less a step for the larger widgets.
        intent.putExtra("EXTRA_TEXTSIZE", verseTextView.getTextSize() / getResources().getDisplayMetrics().scaledDensity);
        intent.putExtra("EXTRA_TEXTCOLOR",
                settingsPrefs.getInt("TEXTCOLOR", 0xFF000000));
        intent.putExtra("EXTRA_CHOSENBACKGROUND",
                settingsPrefs.getInt("BACKGROUND", 1));
        intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
        intent.putExtra("EXTRA_MARGIN",
                settingsPrefs.getInt("MARGIN", 1));
        intent.putExtra("EXTRA_BACKGROUNDID",
                settingsPrefs.getString("BACKGROUNDID", "background1"));
        intent.putExtra("EXTRA_BACKGROUNDIDSUFFIX",
                settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"));
        intent.putExtra("EXTRA_APPWIDGET_SIZE", 5);
        intent.putExtra("EXTRA_CHOSENBACKGROUNDCOLOR",
                settingsPrefs.getInt("BACKGROUNDCOLOR", 0xFFFFCF40));
        intent.putExtra("EXTRA_FROMLUCKYDRAW",
                fromLuckyDraw);
        intent.putExtra(
                "EXTRA_LUCKYDRAWBACKGROUNDID",
                luckyDrawBackgroundId);
        intent.putExtra(
                "EXTRA_LUCKYDRAWBACKGROUND",
                luckyDrawBackground);
        intent.putExtra("EXTRA_LUCKYDRAWSUFFIX",
                luckyDrawSuffix);

        startActivity(intent);

        // finish() is called so that backing out of the sliding tab screen does not return to this
        // one.
        finish();

    }


    /**
     * The fragment is checked for null because it may not exist when this is called.
     * refreshAds() runs in either case.
     */
    public void refreshSettings() {

        refreshAds();

        if (adDialogFragment != null) {
            adDialogFragment.showLoading(false);
            adDialogFragment.refreshAdapter();
        }

    }

    TextView topLeftTitle;
    Dialog selectionDialog, messageDialog, optionDialog;
    private RewardedAd interstitialAdRequest;

    public void putBitmap(String key, Bitmap bitmap) {

            synchronized (cacheLock) {
                // The first bitmap stored under a key wins, and later puts for that key are
                // dropped. While the cache is null, puts are ignored.
                if (bitmapCache != null && bitmapCache.readBitmap(key) == null) {
                    bitmapCache.putBitmap(key, bitmap);
                }
            }

    }

    void showRefreshTime(){
        Calendar calendar = Calendar.getInstance();
        // With no stored update time, the current time is shown.
        calendar.setTimeInMillis(settingsPrefs.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime()));

        String time = "";
        String date = "";

        if(prefs.getString("language_key", "en_kjv").equals("ja")) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.JAPANESE);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.JAPANESE);
            time = timeFormat.format(calendar.getTime());
            date = dateFormat.format(calendar.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave)+" "+ date+" "+time);
        }
        else if(prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.SIMPLIFIED_CHINESE);
            time = timeFormat.format(calendar.getTime());
            date = dateFormat.format(calendar.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave)+" "+ date+" "+time);
        }
        else if(prefs.getString("language_key", "en_kjv").equals("zh")) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.TRADITIONAL_CHINESE);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.TRADITIONAL_CHINESE);
            time = timeFormat.format(calendar.getTime());
            date = dateFormat.format(calendar.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave)+" "+ date+" "+time);
        }


        else if(prefs.getString("language_key", "en_kjv").equals("ko")) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.KOREAN);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy년MM월dd일", Locale.KOREAN);
            time = timeFormat.format(calendar.getTime());
            date = dateFormat.format(calendar.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave)+" "+ date+" "+time);
        }



        else if(prefs.getString("language_key", "en_kjv").equals("fr")) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.FRENCH);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH);
            time = timeFormat.format(calendar.getTime());
            date = dateFormat.format(calendar.getTime());
            // French and en_niv show time before date on one line. The fallback puts a newline
            // after the label.
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave)+" "+ time+" "+date);
        }

        else if(prefs.getString("language_key", "en_kjv").equals("en_niv")) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            time = timeFormat.format(calendar.getTime());
            date = dateFormat.format(calendar.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave)+" "+ time+" "+date);
        }
        else {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            time = timeFormat.format(calendar.getTime());
            date = dateFormat.format(calendar.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave)+"\n"+ time+" "+date);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Preferences are loaded here because attachBaseContext runs before onCreate, and the
        // locale must be known before the context is wrapped.
        this.prefs = base.getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        String initLang = prefs.getString("language_key", "none");
        // Locale.toString() gives forms like "zh_CN", so index 0 is the language and index 1, when
        // present, is the country.
        String lang = Locale.getDefault().toString().split("_")[0];
        String country = "";
        if (Locale.getDefault().toString().split("_").length > 1) {
            country = Locale.getDefault().toString().split("_")[1];
        }


        // Runs only on first launch, when no language is stored. Simplified Chinese is chosen only
        // for country CN. Any other zh locale maps to "zh", and unlisted languages fall back to
        // "en_kjv".
        if (initLang.equals("none")) {
            if (lang.equals("ja"))
                prefs.edit().putString("language_key", "ja").commit();
            else if (lang.equals("zh"))
                if (country.equals("CN"))
                    prefs.edit().putString("language_key", "zh_CN").commit();
                else
                    prefs.edit().putString("language_key", "zh").commit();
            else if (lang.equals("ko"))
                prefs.edit().putString("language_key", "ko").commit();
            else if (lang.equals("fr"))
                prefs.edit().putString("language_key", "fr").commit();
            else
                prefs.edit().putString("language_key", "en_kjv").commit();
        }
        // The language value was committed synchronously above, so it is already stored when the
        // wrapper is built.
        adManager = new LocaleWrapper(base);

        super.attachBaseContext(adManager.wrap(base));
    }

    int colIndex = 1, currentTextColor = 1;
    /**
     * Checks if all the backgrounds of the tabs are unlocked; if so, the bonus
     * backgrounds are marked as unlocked in the editor.
     *
     * @return true if all backgrounds are unlocked, otherwise false
     */
    boolean allBackgroundsUnlocked() {

        boolean isAllUnlocked = true;

        // A tab whose status getter returns 1 is skipped. Otherwise every background 1..TABnSIZE
        // in it must have its BACKGROUNDNUM_ flag set.
        if (!(getFlags()==1)){
            for (int i = 0; i < Integer.parseInt(AssetKey.TAB1SIZE.getValue()); i++)
                if (!prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB1.getValue() +"_" + Integer.toString(i + 1), false))
                    isAllUnlocked = false;
        }

        if (isAllUnlocked) {
            if (!(getIndex()==1)){
                // From tab 2 on, the first missing background returns false at once. Tab 1 only
                // clears isAllUnlocked and keeps looping.
                for (int i = 0; i < Integer.parseInt(AssetKey.TAB2SIZE.getValue()); i++)
                    if (!prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB2.getValue() + "_" +Integer.toString(i + 1), false)) {
                        return false;
                    }
            }
        }
        if (isAllUnlocked) {
            if (!(getStatus()==1)){
                for (int i = 0; i < Integer.parseInt(AssetKey.TAB3SIZE.getValue()); i++)
                    if (!prefs.getBoolean("BACKGROUNDNUM_" +AssetKey.TAB3.getValue() + "_" +Integer.toString(i + 1), false))
                        return false;
            }
        }
        if (isAllUnlocked) {
            if (!(getCode()==1)){
                for (int i = 0; i < Integer.parseInt(AssetKey.TAB4SIZE.getValue()); i++)
                    if (!prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB4.getValue() +"_" +Integer.toString(i + 1), false))
                        return false;
            }
        }

        if(isAllUnlocked) {
            // Bonus backgrounds are numbered 1 to 10 inclusive.
            for (int i = 1; i < 11; i++)
                prefsEditor.putBoolean("BACKGROUNDNUM_"+AssetKey.BONUS+"_"+Integer.toString(i), true);
        }

        return isAllUnlocked;

    }

    @Override
    public int getIndex() {
        return appState.getTab2Status();
    }

    public Bitmap getCachedBitmap(String key) {
        synchronized (cacheLock) {
            // Blocks until another thread clears cacheInitializing. Whatever clears it must call
            // cacheLock.notifyAll() while holding the lock, or readers wait forever. An interrupt
            // is swallowed and the wait resumes.
            while (cacheInitializing) {
                try {
                    cacheLock.wait();
                } catch (InterruptedException e) {
                    // Ignore
                }
            }
            if (bitmapCache != null) {
                return bitmapCache.readBitmap(key);
            } else {
                return null;
            }
        }
    }

    public RewardedAd loadRewardAd() {
        // Use an activity context to get the rewarded ad.
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                CatMemoConfig_5x2_v3.this.rewardedAd = rewardedAd;

                boolean displayPop = false;
                // If no REWARDTIME is stored, the default is "now", so diff is about 0 and the
                // star is shown.
                Long diff = Calendar.getInstance().getTime().getTime() - prefs.getLong("REWARDTIME",Calendar.getInstance().getTime().getTime());

                if(prefs.getInt("STARNUM", 3)<3) { // 星星未满且距离上次奖励超过一分钟才显示广告
                    // Shows the star when at least one minute (60000 ms) has passed since the last
                    // reward, or when diff is not positive (no stored time, or the clock moved
                    // back). For example, a reward 30 s ago gives diff 30000 and keeps the star
                    // hidden.
                    if (diff >= 60000L ||  diff <= 0) {
                        displayPop = true;
                        // Set to 1 by the star ad and to 2 by the no-ads ad, so it records which
                        // popup was offered last.
                        adRetryCount =1;
                    }
                }
                if (displayPop){

                    adLoaded = true;
                    rewardedImageView.setImageResource(R.drawable.rewardstar);
                    rewardedImageView.setVisibility(View.VISIBLE);
                    // Starts the pulse only if it is not already running, so a repeated load does
                    // not restart it mid-cycle.
                    if (! (rewardPulseAnimation.hasStarted()) || rewardPulseAnimation.hasEnded()) {
                        rewardedImageView.startAnimation(rewardPulseAnimation);
                    }
                }

                else {
                    adLoaded = false;

                    rewardedImageView.setVisibility(View.INVISIBLE);
                }

            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this,
                getResources().getString(R.string.rewarded_ad_unit_id),
                adRequest, adLoadCallback);

        // RewardedAd.load completes asynchronously, so this returns whatever the field held before
        // the call, often null. The new ad only reaches the field in onAdLoaded.
        return rewardedAd;
    }

    public RewardedAd loadNoAdsRewardAd() {
        // Use an activity context to get the rewarded ad.
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAdRequest = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                interstitialAdRequest = rewardedAd;

                boolean displayPop = false;
                Long diff = Calendar.getInstance().getTime().getTime() - prefs.getLong("REWARD2TIME",Calendar.getInstance().getTime().getTime());
                // The no-ads offer needs 24 h (86400000 ms) since REWARD2TIME, or a non-positive
                // diff, and getMode() must return 0.
                if ((diff >= 86400000 || diff<=0) && getMode()==0){
                    displayPop = true;
                    adRetryCount =2;
                }
                if (displayPop){
                    rewarded2ImageView.setImageResource(R.drawable.rewardnoads);
                    rewarded2ImageView.setVisibility(View.VISIBLE);
                    if (! (reward2PulseAnimation.hasStarted()) || reward2PulseAnimation.hasEnded()) {
                        rewarded2ImageView.startAnimation(reward2PulseAnimation);
                    }
                }

                else {
                    rewarded2ImageView.setVisibility(View.INVISIBLE);
                }

            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this,
                getResources().getString(R.string.rewarded2_ad_unit_id),
                adRequest, adLoadCallback);

        return interstitialAdRequest;
    }

    public void loadSqlFromRaw(Context context, int resourceId)  throws IOException {
        // try with resources. Both streams will be automatically closed
        try (final InputStream inputStream = context.getResources().openRawResource(resourceId);
             final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))){
            // Each line of the raw file is executed as one statement, so a statement must not span
            // lines. An empty file executes nothing. An IOException propagates to the caller.
            while(reader.ready()) {
                String stmt = reader.readLine();
                databaseHelper.execute(stmt);

            }
        }


    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // Android 8.0 以外固定直向
        }

        ThemeManager.applyTheme(this);

        appState = new PurchaseManager(this);

        // After recreation, reuses the purchase dialog fragment the fragment manager restored
        // under tag "dialog" instead of creating a new one.
        if (savedInstanceState != null)
            adDialogFragment = (PurchaseFragment) getSupportFragmentManager().findFragmentByTag("dialog");

        // Create the billing provider.
        adProvider = new BillingManager(this, appState.getFiveByTwoListener());


        Bundle extras = getIntent().getExtras();
        appWidgetId = 0;

        if (extras != null) {
            // getInt returns 0 for absent extras, so the widget id defaults to 0.
            appWidgetId = extras.getInt("EXTRA_APPWIDGET_ID");
            extras.getInt("EXTRA_FROMSLIDING");
            extras.getInt("EXTRA_FROMNOTEWRITE");
        }

        settingsPrefs = getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        databaseHelper = new ProverbDao(getApplicationContext());

        currentVerse = new Proverb();
        int version = settingsPrefs.getInt("DATA_LATEST_VER", 0);

        // database creation
        if (version < 1) {
            @SuppressLint("DiscouragedApi")
            int resId_table = getResources().getIdentifier("create_table_data", "raw", getPackageName());
            @SuppressLint("DiscouragedApi")
            int resId_tag = getResources().getIdentifier("create_table_tag", "raw", getPackageName());
            try {
                loadSqlFromRaw(getApplicationContext(), resId_table);
                loadSqlFromRaw(getApplicationContext(), resId_tag);
                settingsPrefs.edit().putInt("DATA_LATEST_VER", 1).apply();
            } catch (IOException e) {
                settingsPrefs.edit().remove("DATA_LATEST_VER").apply();
                e.printStackTrace();
            }
        }

        setupViews();

        if (extras != null)
            if (extras.getInt("EXTRA_LUCKYDRAW")==1) {
                updateStarNumber();
            }

            else if (extras.getInt("EXTRA_PURCHASE")==1) {
                adDismissed = false;
                showAdIfReady();
            }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        int setYear = 0;
        int setMonth = 0;
        int setDay = 0;
        int setHour = 0;
        int setMinute = 0;

        switch (id) {
            case 0:
                return null;
            case 1:
                // The date button text must read year, separator, month, separator, day at fixed
                // positions (chars 0-3, 5-6, 8-9), or parseInt/substring throws. DatePickerDialog
                // months are 0-based, hence the minus 1.
                setYear = Integer.parseInt(dateButton.getText().toString().substring(0, 4));
                setMonth = Integer.parseInt(dateButton.getText().toString().substring(5, 7)) - 1;
                setDay = Integer.parseInt(dateButton.getText().toString().substring(8, 10));

                DatePickerDialog dialog =
                        new DatePickerDialog(this, dateSetListener, setYear, setMonth, setDay);

                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), (dialogInterface, i) -> {
                    if (i == DialogInterface.BUTTON_NEGATIVE) {
                        // Removing the managed dialog makes the next showDialog(1) rebuild it from
                        // the button's current text instead of reusing the old one.
                        removeDialog(1);
                    }
                });
                // DatePickerDialog is its own click listener, so OK delivers the picked date
                // through dateSetListener.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.OK), dialog);

                return dialog;

            case 2:
                // The time button text must be "HH:mm" in 24-hour form, matching the picker's
                // is24HourView=true.
                setHour = Integer.parseInt(actionButton.getText().toString().substring(0, 2));
                setMinute = Integer.parseInt(actionButton.getText().toString().substring(3, 5));
                TimePickerDialog tpd =
                        new TimePickerDialog(this, timeSetListener, setHour, setMinute, true);

                tpd.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), (dialogInterface, i) -> {
                    if (i == DialogInterface.BUTTON_NEGATIVE) {
                        removeDialog(2);
                    }
                });
                tpd.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.OK), tpd);

                return tpd;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // Stop the timer when the activity is destroyed
        if (adCountDownTimer != null) {
            // Cancelled so the countdown cannot fire into a destroyed activity.
            adCountDownTimer.cancel();
            adCountDownTimer = null;
        }
        //for progress
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (adProvider != null) {
            adProvider.endConnection();
        }


        // Dialogs still showing when the activity is destroyed would leak their windows, so each
        // one is dismissed here.
        if (selectionDialog!= null && selectionDialog.isShowing()) {
            selectionDialog.dismiss();
        }

        if (appSettingDialog!= null && appSettingDialog.isShowing()) {
            appSettingDialog.dismiss();
        }

        if (messageDialog!= null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }

        if (optionDialog!= null && optionDialog.isShowing()) {
            optionDialog.dismiss();
        }

        if (aboutDialog!=null && aboutDialog.isShowing()) {
            aboutDialog.dismiss();
        }
        if (confirmDialog!=null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        if (filterDialog!=null&&filterDialog.isShowing()) {
            filterDialog.dismiss();
        }

        if (infoDialog!=null&&infoDialog.isShowing()) {
            infoDialog.dismiss();
        }

        synchronized (cacheLock) {
            if (bitmapCache != null) {
                bitmapCache.close();
                bitmapCache = null;
            }
        }


        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();


        if(isContentVisible())
            adDismissed = false;
        if(filterDialog!=null&&filterDialog.isShowing())
            adDismissed = false;

        // onResume sets adDismissed to true, so leaving the screen finishes the activity. Leaving
        // is exempt while isContentVisible() is true, while the filter dialog is showing, or after
        // EXTRA_PURCHASE cleared the flag before the first resume.
        if (adDismissed) finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-armed on every resume, so the exemptions in onPause apply only to the pause that
        // follows.
        adDismissed = true;

        // Purchases are queried only after the billing manager reports response code 0.
        if (adProvider != null && adProvider.getResponseCode() == 0) {
            adProvider.queryPurchases();
        }

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides any soft keyboard left open by a focused view when returning to the screen.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }

    }

    @Override
    public void onStop() {

        super.onStop();

    }

    /**
     * Loads one image from a URL off the main thread and puts it into the given view when done.
     * Any failure (bad address, network error, data that cannot be decoded) gives null, which
     * clears the view's image.
     */
    private class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap>
    {
        ImageView imageView;

        public BitmapDownloadTask(ImageView imageview)
        {
            imageView = imageview;
        }

        @Override
        protected Bitmap doInBackground(String... astring) {
            String string2 = astring[0];
            Bitmap bitmap;
            try {
                // new URL("") throws MalformedURLException, so an empty stored address lands in
                // the catch and returns null.
                try (InputStream stream = new URL(string2).openStream()) {
                    bitmap = BitmapFactory.decodeStream(stream);
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
                bitmap = null;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap)
        {
            // Runs on the main thread, so the view can be touched here. A null bitmap leaves the
            // view empty.
            this.imageView.setImageBitmap(bitmap);
        }
    }

    ImageView marginImageView;
    FrameLayout textColorFrameLayout;
    ImageView saveMarginButton;
    RelativeLayout luckyDrawLayout;
    ImageView quitMarginButton;
    ImageView helpImageView;
    ImageView marginPreviewImageView;
    ImageView luckyDrawImageView;
    ScrollView contentScrollView;
    ImageView backImageView;
    ImageView notificationImageView;
    ImageView forwardImageView;
    TextView notificationAppNameView;
    ImageView languageImageView;
    TextView notificationContentView;
    Dialog languageDialog;
    ImageView notificationIconView;
    ImageView notificationAppImage1View;
    ImageView notificationAppImage2View;
    ImageView notificationAppImage3View;
    ImageView notificationOkButton;
    ImageView filterOkButton;
    ImageView notificationCancelButton;
    ImageView selectAllButton;
    ImageView refreshRateImageView;
    ImageView noNetworkOkButton;
    ImageView unselectAllButton;
    ImageView filterImageView;
    ImageView shareImageView;
    LinearLayout memoConfigLayout;
    ImageView marginBorderImageView;
    ImageView saveImageView;
    ImageView rewardedImageView;
    ImageView rewardOkButton;
    ImageView rewardCancelButton;
    TextView cancelTextView;
    TextView rewardMessageText;
    Dialog marginDialog;
    TextView saveTextView;
    ImageView rewarded2ImageView;
    ImageView reward2OkButton;
    Dialog notificationDialog;
    ImageView reward2CancelButton;
    TextView reward2MessageText;
    Dialog reward2Dialog;
    ImageView storeImageView;
    Dialog timePickerDialog;
    Dialog frequencyPickerDialog;
    int selectedMargin;
    Button timeButton;
    Button frequencyButton;
    ImageView settingImageView;
    ImageView previewBackgroundImageView;
    ImageView textColorImageView;
    FrameLayout backgroundSettingFrameLayout;
    FrameLayout marginFrameLayout;
    int selectedBackColor = 1;
    ImageView[] marginPreviewImages = new ImageView[4];
    ImageView[] marginBorderImages = new ImageView[4];
    /**
     * Scales from 1 to 1.2 on both axes, pivoting at 20% of the view's own width and height.
     */
    final ScaleAnimation rewardPulseAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.2f, 1, 0.2f);
    final ScaleAnimation reward2PulseAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.2f, 1, 0.2f);
    float widgetMinWidth = 0.0f;
    String updateInfoUrl = "https://updates.example/2020/12/recent-updates3.html";

    /**
     * Sets the layout, fills missing schedule and filter defaults, runs the update check, picks a
     * verse when one is due and wires every control. settingsPrefs, prefs, prefsEditor,
     * databaseHelper and appWidgetId must be set before this is called, since all are used here
     * without being assigned. notificationImageView is looked up before the update check because
     * that check shows or hides it.
     */
    void setupViews()
    {
        setContentView(R.layout.memoconfig_5x2_v3);
        // Defaults only fill keys that are missing, so values chosen earlier survive every setup.
        // TEXTUPDATERATE must always equal TEXTUPDATENUM in TEXTUPDATEUNIT. Here that is 1 × one
        // day = 86,400,000 ms, since unit 0 is minutes, 1 hours and 2 days, as in the frequency
        // dialog.
        if(!settingsPrefs.contains("TEXTUPDATETIME"))
            settingsPrefs.edit().putLong("TEXTUPDATETIME", Calendar.getInstance().getTime().getTime()).apply();
        if(!settingsPrefs.contains("TEXTUPDATERATE"))
            settingsPrefs.edit().putLong("TEXTUPDATERATE", 86400000L).apply();
        if(!settingsPrefs.contains("TEXTUPDATENUM"))
            settingsPrefs.edit().putInt("TEXTUPDATENUM", 1).apply();
        if(!settingsPrefs.contains("TEXTUPDATEUNIT"))
            settingsPrefs.edit().putInt("TEXTUPDATEUNIT", 2).apply();
        if(!settingsPrefs.contains("TEXTUPNEXTUPDATETIME"))
        {
            Calendar calendar1 = Calendar.getInstance();
            // Field 5 is Calendar.DAY_OF_MONTH, so the first scheduled verse change is one day
            // from now.
            calendar1.add(5, 1);
            settingsPrefs.edit().putLong("TEXTUPNEXTUPDATETIME", calendar1.getTime().getTime()).apply();
        }
        if(!settingsPrefs.contains("tagfilter"))
        {
            String s1 = "";
            // The default selection is every tag id from 0 to 30: "0:1:2:…:30:". split(":") drops
            // the trailing empty entry, so readers see 31 tags.
            for (int i1 = 0; i1 < 31; i1++)
                s1 = s1 + Integer.toString(i1) + ":";
            settingsPrefs.edit().putString("tagfilter", s1).commit();
        }
        // The one banner view; initializeAds shows or hides it.
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(bannerAdView);
        adLoading = false;
        // Request consent information
        if (Build.VERSION.SDK_INT >= 21) {
            ConsentRequestParameters requestParameter = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
            consentForm = UserMessagingPlatform.getConsentInformation(this);
            Log.d(tag, "consentInfo req update");
            // requestConsentInfo runs from the success callback and logConsentError on failure.
            // initializeAds runs here at once only when canRequestAds() holds, and always below API 21.
            consentForm.requestConsentInfoUpdate(this, requestParameter, () -> requestConsentInfo(),
                    consentError -> logConsentError(consentError));
            if (consentForm.canRequestAds()) {
                initializeAds();
            }
        } else {
            initializeAds();
        }
        if ((adHelper != null) && !adsLoaded) {
            loadRewardedAd();
        }
        int cacheSize = (int)(Runtime.getRuntime().maxMemory() / 1024L) / 8;
        deleteCache(getApplicationContext());
        (new CacheInitTask()).execute(new Context[] {
                this
        });
        settingsEditor = settingsPrefs.edit();
        rewardPulseAnimation.setDuration(1000L);
        rewardPulseAnimation.setRepeatCount(-1);
        rewardPulseAnimation.setRepeatMode(2);
        reward2PulseAnimation.setDuration(1000L);
        reward2PulseAnimation.setRepeatCount(-1);
        reward2PulseAnimation.setRepeatMode(2);
        rewardedImageView = (ImageView)findViewById(R.id.rewardedImageView);
        rewarded2ImageView = (ImageView)findViewById(R.id.rewardedImageView2);
        rewarded2ImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                reward2Dialog = new Dialog(CatMemoConfig_5x2_v3.this);
                reward2Dialog.requestWindowFeature(1);
                reward2Dialog.setContentView(R.layout.two_button_dialog);
                reward2Dialog.getWindow().setLayout(-1, -2);
                reward2Dialog.show();
                reward2OkButton = (ImageView)reward2Dialog.findViewById(R.id.positiveButtonimageView);
                reward2CancelButton = (ImageView)reward2Dialog.findViewById(R.id.negativeButtonimageView);
                reward2MessageText = (TextView)reward2Dialog.findViewById(R.id.twobuttonmsgtextView);
                reward2MessageText.setText(getResources().getString(R.string.rewardedvideo2));
                reward2OkButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        // With no ad loaded, OK only logs and the dialog stays open.
                        if(interstitialAdRequest != null)
                        {
                            interstitialAdRequest.show(CatMemoConfig_5x2_v3.this, new OnUserEarnedRewardListener() {

                                @Override
                                public void onUserEarnedReward(RewardItem rewarditem)
                                {
                                    final Dialog dialog = new Dialog(CatMemoConfig_5x2_v3.this);
                                    dialog.requestWindowFeature(1);
                                    dialog.setContentView(R.layout.one_button_dialog);
                                    dialog.getWindow().setLayout(-1, -2);
                                    dialog.show();
                                    ImageView imageView = (ImageView)dialog.findViewById(R.id.positiveButtonimageView);
                                    TextView bonusMsg = (TextView)dialog.findViewById(R.id.onebuttonmsgtextView);
                                    // This reward hides the banner view (4 is View.INVISIBLE) and
                                    // records REWARD2TIME in epoch ms.
                                    bannerAdView.setVisibility(4);
                                    prefsEditor.putLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
                                    prefsEditor.commit();
                                    bonusMsg.setText(getResources().getString(R.string.completereward2));
                                    rewarded2ImageView.clearAnimation();
                                    rewarded2ImageView.setVisibility(4);
                                    reward2Dialog.dismiss();
                                    imageView.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view)
                                        {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else
                        {
                            Log.d("Debug", "The rewarded ad wasn't ready yet.");
                        }
                    }
                });
                reward2CancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        reward2Dialog.dismiss();
                    }
                });
            }
        });
        rewardedImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                rewardDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                rewardDialog.requestWindowFeature(1);
                rewardDialog.setContentView(R.layout.two_button_dialog);
                rewardDialog.getWindow().setLayout(-1, -2);
                rewardDialog.show();
                rewardOkButton = (ImageView)rewardDialog.findViewById(R.id.positiveButtonimageView);
                rewardCancelButton = (ImageView)rewardDialog.findViewById(R.id.negativeButtonimageView);
                rewardMessageText = (TextView)rewardDialog.findViewById(R.id.twobuttonmsgtextView);
                rewardMessageText.setText(getResources().getString(R.string.rewardedvideo));
                rewardOkButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        if(rewardedAd != null)
                        {
                            rewardedAd.show(CatMemoConfig_5x2_v3.this, new OnUserEarnedRewardListener() {

                                @Override
                                public void onUserEarnedReward(RewardItem rewarditem)
                                {
                                    final Dialog dialog = new Dialog(CatMemoConfig_5x2_v3.this);
                                    dialog.requestWindowFeature(1);
                                    dialog.setContentView(R.layout.one_button_dialog);
                                    dialog.getWindow().setLayout(-1, -2);
                                    dialog.show();
                                    ImageView imageView = (ImageView)dialog.findViewById(R.id.positiveButtonimageView);
                                    TextView bonusMsg = (TextView)dialog.findViewById(R.id.onebuttonmsgtextView);
                                    // Stars go 0 → 1 → 2 → 3 and stop at 3. A reward at 3 changes
                                    // only REWARDTIME, which is written in every case.
                                    int starNum = prefs.getInt("STARNUM", 0);
                                    if(starNum == 0)
                                    {
                                        prefsEditor.putInt("STARNUM", 1);
                                        prefsEditor.commit();
                                        star1ImageView.setVisibility(0);
                                        star2ImageView.setVisibility(4);
                                        star3ImageView.setVisibility(4);
                                    } else
                                    if(starNum == 1)
                                    {
                                        prefsEditor.putInt("STARNUM", 2);
                                        prefsEditor.commit();
                                        star1ImageView.setVisibility(0);
                                        star2ImageView.setVisibility(0);
                                        star3ImageView.setVisibility(4);
                                    } else
                                    if(starNum == 2)
                                    {
                                        prefsEditor.putInt("STARNUM", 3);
                                        prefsEditor.commit();
                                        star1ImageView.setVisibility(0);
                                        star2ImageView.setVisibility(0);
                                        star3ImageView.setVisibility(0);
                                    }
                                    prefsEditor.putLong("REWARDTIME", Calendar.getInstance().getTime().getTime());
                                    prefsEditor.commit();
                                    bonusMsg.setText(getResources().getString(R.string.completereward));
                                    rewardedImageView.clearAnimation();
                                    rewardedImageView.setVisibility(4);
                                    rewardDialog.dismiss();
                                    imageView.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view)
                                        {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else
                        {
                            Log.d("Debug", "The rewarded ad wasn't ready yet.");
                        }
                    }
                });
                rewardCancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        rewardDialog.dismiss();
                    }
                });
            }
        });
        // Repeat count -1 is infinite and mode 2 reverses, so the icon pulses 1.0 → 1.2 → 1.0
        // every 2 seconds.
        blinkAnimation.setDuration(1000L);
        blinkAnimation.setRepeatCount(-1);
        blinkAnimation.setRepeatMode(2);
        notificationImageView = (ImageView)findViewById(R.id.notificationImageView);
        if(settingsPrefs.getBoolean("APPUPDATEFLAG", false))
        {
            notificationImageView.setVisibility(0);
            // An animation that is already running is not restarted, so the pulse is not reset.
            if(!blinkAnimation.hasStarted() || blinkAnimation.hasEnded())
                notificationImageView.startAnimation(blinkAnimation);
        } else
        {
            notificationImageView.setVisibility(4);
        }
        notificationImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // A null active network counts as offline, as does one that is not connected.
                // Nothing is cleared in that case, so the icon keeps blinking.
                NetworkInfo networkinfo = ((ConnectivityManager)getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
                boolean flag = false;
                boolean flag1 = flag;
                if(networkinfo != null)
                {
                    flag1 = flag;
                    if(networkinfo.isConnected())
                        flag1 = true;
                }
                if(!flag1)
                {
                    notificationDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                    notificationDialog.requestWindowFeature(1);
                    notificationDialog.setContentView(R.layout.notification_nonetwork);
                    notificationDialog.show();
                    noNetworkOkButton = (ImageView)notificationDialog.findViewById(R.id.notification_Ok);
                    noNetworkOkButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            notificationDialog.dismiss();
                        }
                    });
                } else
                {
                    settingsEditor.putBoolean("APPUPDATEFLAG", false);
                    // Marking the current number as seen keeps the update check from raising the
                    // icon again for it. The flag is cleared before the dialog shows, so
                    // cancelling the dialog still leaves the icon hidden.
                    settingsEditor.putInt("APPUPDATENUM_CURRENT", settingsPrefs.getInt("APPUPDATENUM", 0));
                    settingsEditor.commit();
                    notificationImageView.clearAnimation();
                    notificationImageView.setVisibility(4);
                    notificationDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                    notificationDialog.requestWindowFeature(1);
                    notificationDialog.setContentView(R.layout.notification);
                    notificationDialog.getWindow().setLayout(-1, -2);
                    notificationDialog.show();
                    notificationTitleView = (TextView)notificationDialog.findViewById(R.id.notificationTitle);
                    notificationAppNameView = (TextView)notificationDialog.findViewById(R.id.notificationAppName);
                    notificationContentView = (TextView)notificationDialog.findViewById(R.id.notificationContent);
                    notificationAppImage1View = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage1);
                    notificationAppImage2View = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage2);
                    notificationAppImage3View = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage3);
                    notificationIconView = (ImageView)notificationDialog.findViewById(R.id.notifiicationIcon);
                    notificationOkButton = (ImageView)notificationDialog.findViewById(R.id.notification_Ok);
                    notificationCancelButton = (ImageView)notificationDialog.findViewById(R.id.notification_Cancel);
                    // Each image loads in its own task. An empty or unreadable address leaves that
                    // image blank and does not stop the dialog.
                    ImageView imageview = (ImageView)notificationDialog.findViewById(R.id.notifiicationIcon);
                    (new BitmapDownloadTask(imageview)).execute(new String[] {
                            settingsPrefs.getString("APPUPDATEICON", "")
                    });
                    // R.string.lang selects the key suffix: 6 → FR, 5 → KO, 4 → JPN, 3 → CHN, 2 →
                    // HK, anything else → ENG. A value that is not an integer throws
                    // NumberFormatException here.
                    if(Integer.parseInt(getString(R.string.lang)) == 6)
                    {
                        notificationTitleView.setText(settingsPrefs.getString("APPUPDATETITLEFR", ""));
                        notificationAppNameView.setText(settingsPrefs.getString("APPUPDATENAMEFR", ""));
                        // The whole content text becomes one link to APPUPDATEURL.
                        // LinkMovementMethod is needed so that tapping the link opens it.
                        String s = (new StringBuilder()).append("<a href=").append(settingsPrefs.getString("APPUPDATEURL", "")).append(">").append(settingsPrefs.getString("APPUPDATECONTENTFR", "")).append("</a>").toString();
                        notificationContentView.setText(Html.fromHtml(s));
                        notificationContentView.setMovementMethod(LinkMovementMethod.getInstance());
                        ImageView imageview1 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage1);
                        (new BitmapDownloadTask(imageview1)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE1FR", "")
                        });
                        imageview1 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage2);
                        (new BitmapDownloadTask(imageview1)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE2FR", "")
                        });
                        imageview1 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage3);
                        (new BitmapDownloadTask(imageview1)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE3FR", "")
                        });
                    } else
                    if(Integer.parseInt(getString(R.string.lang)) == 5)
                    {
                        notificationTitleView.setText(settingsPrefs.getString("APPUPDATETITLEKO", ""));
                        notificationAppNameView.setText(settingsPrefs.getString("APPUPDATENAMEKO", ""));
                        String s1 = (new StringBuilder()).append("<a href=").append(settingsPrefs.getString("APPUPDATEURL", "")).append(">").append(settingsPrefs.getString("APPUPDATECONTENTKO", "")).append("</a>").toString();
                        notificationContentView.setText(Html.fromHtml(s1));
                        notificationContentView.setMovementMethod(LinkMovementMethod.getInstance());
                        ImageView imageview2 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage1);
                        (new BitmapDownloadTask(imageview2)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE1KO", "")
                        });
                        imageview2 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage2);
                        (new BitmapDownloadTask(imageview2)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE2KO", "")
                        });
                        imageview2 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage3);
                        (new BitmapDownloadTask(imageview2)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE3KO", "")
                        });
                    } else
                    if(Integer.parseInt(getString(R.string.lang)) == 4)
                    {
                        notificationTitleView.setText(settingsPrefs.getString("APPUPDATETITLEJPN", ""));
                        notificationAppNameView.setText(settingsPrefs.getString("APPUPDATENAMEJPN", ""));
                        String s2 = (new StringBuilder()).append("<a href=").append(settingsPrefs.getString("APPUPDATEURL", "")).append(">").append(settingsPrefs.getString("APPUPDATECONTENTJPN", "")).append("</a>").toString();
                        notificationContentView.setText(Html.fromHtml(s2));
                        notificationContentView.setMovementMethod(LinkMovementMethod.getInstance());
                        ImageView imageview3 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage1);
                        (new BitmapDownloadTask(imageview3)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE1JPN", "")
                        });
                        imageview3 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage2);
                        (new BitmapDownloadTask(imageview3)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE2JPN", "")
                        });
                        imageview3 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage3);
                        (new BitmapDownloadTask(imageview3)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE3JPN", "")
                        });
                    } else
                    if(Integer.parseInt(getString(R.string.lang)) == 3)
                    {
                        notificationTitleView.setText(settingsPrefs.getString("APPUPDATETITLECHN", ""));
                        notificationAppNameView.setText(settingsPrefs.getString("APPUPDATENAMECHN", ""));
                        String s3 = (new StringBuilder()).append("<a href=").append(settingsPrefs.getString("APPUPDATEURL", "")).append(">").append(settingsPrefs.getString("APPUPDATECONTENTCHN", "")).append("</a>").toString();
                        notificationContentView.setText(Html.fromHtml(s3));
                        notificationContentView.setMovementMethod(LinkMovementMethod.getInstance());
                        ImageView imageview4 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage1);
                        (new BitmapDownloadTask(imageview4)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE1CHN", "")
                        });
                        imageview4 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage2);
                        (new BitmapDownloadTask(imageview4)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE2CHN", "")
                        });
                        imageview4 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage3);
                        (new BitmapDownloadTask(imageview4)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE3CHN", "")
                        });
                    } else
                    if(Integer.parseInt(getString(R.string.lang)) == 2)
                    {
                        notificationTitleView.setText(settingsPrefs.getString("APPUPDATETITLEHK", ""));
                        notificationAppNameView.setText(settingsPrefs.getString("APPUPDATENAMEHK", ""));
                        String s4 = (new StringBuilder()).append("<a href=").append(settingsPrefs.getString("APPUPDATEURL", "")).append(">").append(settingsPrefs.getString("APPUPDATECONTENTHK", "")).append("</a>").toString();
                        notificationContentView.setText(Html.fromHtml(s4));
                        notificationContentView.setMovementMethod(LinkMovementMethod.getInstance());
                        ImageView imageview5 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage1);
                        (new BitmapDownloadTask(imageview5)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE1HK", "")
                        });
                        imageview5 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage2);
                        (new BitmapDownloadTask(imageview5)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE2HK", "")
                        });
                        imageview5 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage3);
                        (new BitmapDownloadTask(imageview5)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE3HK", "")
                        });
                    } else
                    {
                        notificationTitleView.setText(settingsPrefs.getString("APPUPDATETITLEENG", ""));
                        notificationAppNameView.setText(settingsPrefs.getString("APPUPDATENAMEENG", ""));
                        String s5 = (new StringBuilder()).append("<a href=").append(settingsPrefs.getString("APPUPDATEURL", "")).append(">").append(settingsPrefs.getString("APPUPDATECONTENTENG", "")).append("</a>").toString();
                        notificationContentView.setText(Html.fromHtml(s5));
                        notificationContentView.setMovementMethod(LinkMovementMethod.getInstance());
                        ImageView imageview6 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage1);
                        (new BitmapDownloadTask(imageview6)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE1ENG", "")
                        });
                        imageview6 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage2);
                        (new BitmapDownloadTask(imageview6)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE2ENG", "")
                        });
                        imageview6 = (ImageView)notificationDialog.findViewById(R.id.notificationAppImage3);
                        (new BitmapDownloadTask(imageview6)).execute(new String[] {
                                settingsPrefs.getString("APPUPDATEIMAGE3ENG", "")
                        });
                    }
                    // The three images, the icon and OK all open APPUPDATEURL and close the
                    // dialog. Only Cancel closes it without opening anything.
                    notificationAppImage1View.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(settingsPrefs.getString("APPUPDATEURL", "")));
                            startActivity(intent);
                            notificationDialog.dismiss();
                        }
                    });
                    notificationAppImage2View.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(settingsPrefs.getString("APPUPDATEURL", "")));
                            startActivity(intent);
                            notificationDialog.dismiss();
                        }
                    });
                    notificationAppImage3View.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(settingsPrefs.getString("APPUPDATEURL", "")));
                            startActivity(intent);
                            notificationDialog.dismiss();
                        }
                    });
                    notificationIconView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(settingsPrefs.getString("APPUPDATEURL", "")));
                            startActivity(intent);
                            notificationDialog.dismiss();
                        }
                    });
                    notificationOkButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(settingsPrefs.getString("APPUPDATEURL", "")));
                            startActivity(intent);
                            notificationDialog.dismiss();
                        }
                    });
                    notificationCancelButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view)
                        {
                            notificationDialog.dismiss();
                        }
                    });
                }
            }
        });
        // Fetch update information at most once a day
        Long long1 = Calendar.getInstance().getTime().getTime() - settingsPrefs.getLong("APPUPDATETIME", Calendar.getInstance().getTime().getTime());
        // long1 is 0 when APPUPDATETIME was never stored and negative when the clock has gone
        // back. Both count as due, as does a gap of a full day (86,400,000 ms).
        if(long1 >= 86400000L || long1 <= 0L)
            new FetchMemoTask() {
            @Override
            protected void onPostExecute(String reply) {
            try
            {
                // The reply is read once FetchMemoTask finishes, so setup does not wait for it. A
                // null result ends in the catch below.
                String as[] = reply.split("\\|");
                // The reply is split on '|' and is read by position. Field 1 is the marker and
                // field 2 is the update number or "C". Fields 3–5 are the ENG title, name and
                // content, 6–8 the HK ones, 9–11 CHN, 12–14 JPN, 15–17 KO and 18–20 FR. Field 21
                // is the link and 22 the icon. Fields 23–25 are the ENG images, 26–28 HK, 29–31
                // CHN, 32–34 JPN, 35–37 KO and 38–40 FR, and 41 is a last check field. With fewer
                // than 41 fields an index below throws, and the catch at the end drops the whole
                // update.
                String s1 = as[0];
                String s2 = as[1];
                String s3 = as[2];
                String s4 = as[3];
                String s5 = as[4];
                String s6 = as[5];
                String s7 = as[6];
                String s8 = as[7];
                String s9 = as[8];
                String s10 = as[9];
                String s11 = as[10];
                String s12 = as[11];
                String s13 = as[12];
                String s14 = as[13];
                String s15 = as[14];
                String s16 = as[15];
                String s17 = as[16];
                String s18 = as[17];
                String s19 = as[18];
                String s20 = as[19];
                String s21 = as[20];
                String s22 = as[21];
                String s23 = as[22];
                String s24 = as[23];
                String s25 = as[24];
                String s26 = as[25];
                String s27 = as[26];
                String s28 = as[27];
                String s29 = as[28];
                String s30 = as[29];
                String s31 = as[30];
                String s32 = as[31];
                String s33 = as[32];
                String s34 = as[33];
                String s35 = as[34];
                String s36 = as[35];
                String s37 = as[36];
                String s38 = as[37];
                String s39 = as[38];
                String s40 = as[39];
                String s41 = as[40];
                // Only a reply whose first field contains "MEMOUPDATE" counts, and a last field of
                // exactly "37" skips it too. Either way nothing is stored and APPUPDATETIME keeps
                // its old value, so the fetch runs again on every later setup.
                if(s1.contains("MEMOUPDATE") && !s41.equals("37"))
                {
                    // "C" removes every stored update key, APPUPDATETIME included. With no stored
                    // time the difference above is 0, so the next setup fetches again.
                    if(s2.equals("C"))
                    {
                        settingsEditor.remove("APPUPDATEFLAG");
                        settingsEditor.remove("APPUPDATENUM");
                        settingsEditor.remove("APPUPDATENUM_CURRENT");
                        settingsEditor.remove("APPUPDATETITLEENG");
                        settingsEditor.remove("APPUPDATENAMEENG");
                        settingsEditor.remove("APPUPDATECONTENTENG");
                        settingsEditor.remove("APPUPDATETITLEJPN");
                        settingsEditor.remove("APPUPDATENAMEJPN");
                        settingsEditor.remove("APPUPDATECONTENTJPN");
                        settingsEditor.remove("APPUPDATETITLECHN");
                        settingsEditor.remove("APPUPDATENAMECHN");
                        settingsEditor.remove("APPUPDATECONTENTCHN");
                        settingsEditor.remove("APPUPDATETITLEHK");
                        settingsEditor.remove("APPUPDATENAMEHK");
                        settingsEditor.remove("APPUPDATECONTENTHK");
                        settingsEditor.remove("APPUPDATETITLEKO");
                        settingsEditor.remove("APPUPDATENAMEKO");
                        settingsEditor.remove("APPUPDATECONTENTKO");
                        settingsEditor.remove("APPUPDATETITLEFR");
                        settingsEditor.remove("APPUPDATENAMEFR");
                        settingsEditor.remove("APPUPDATECONTENTFR");
                        settingsEditor.remove("APPUPDATEURL");
                        settingsEditor.remove("APPUPDATEICON");
                        settingsEditor.remove("APPUPDATEIMAGE1ENG");
                        settingsEditor.remove("APPUPDATEIMAGE2ENG");
                        settingsEditor.remove("APPUPDATEIMAGE3ENG");
                        settingsEditor.remove("APPUPDATEIMAGE1JPN");
                        settingsEditor.remove("APPUPDATEIMAGE2JPN");
                        settingsEditor.remove("APPUPDATEIMAGE3JPN");
                        settingsEditor.remove("APPUPDATEIMAGE1CHN");
                        settingsEditor.remove("APPUPDATEIMAGE2CHN");
                        settingsEditor.remove("APPUPDATEIMAGE3CHN");
                        settingsEditor.remove("APPUPDATEIMAGE1HK");
                        settingsEditor.remove("APPUPDATEIMAGE2HK");
                        settingsEditor.remove("APPUPDATEIMAGE3HK");
                        settingsEditor.remove("APPUPDATEIMAGE1KO");
                        settingsEditor.remove("APPUPDATEIMAGE2KO");
                        settingsEditor.remove("APPUPDATEIMAGE3KO");
                        settingsEditor.remove("APPUPDATEIMAGE1FR");
                        settingsEditor.remove("APPUPDATEIMAGE2FR");
                        settingsEditor.remove("APPUPDATEIMAGE3FR");
                        settingsEditor.remove("APPUPDATETIME");
                        settingsEditor.commit();
                    } else
                    if(Integer.parseInt(s2) > settingsPrefs.getInt("APPUPDATENUM_CURRENT", 0) || long1 >= 1209600000L)
                    {
                        // This branch runs when field 2 parses to a number above
                        // APPUPDATENUM_CURRENT (the number last opened from the icon). It also
                        // runs when 14 days have passed since APPUPDATETIME: 14 × 86,400,000 =
                        // 1,209,600,000 ms. A field 2 that is neither "C" nor a number throws here
                        // and ends in the catch.
                        notificationImageView.setVisibility(0);
                        if(!blinkAnimation.hasStarted() || blinkAnimation.hasEnded())
                            notificationImageView.startAnimation(blinkAnimation);
                        settingsEditor.putBoolean("APPUPDATEFLAG", true);
                        // The number stored here is copied into APPUPDATENUM_CURRENT when the icon
                        // is opened. That stops the same number from raising the icon again until
                        // 14 days pass.
                        settingsEditor.putInt("APPUPDATENUM", Integer.parseInt(s2));
                        settingsEditor.putString("APPUPDATETITLEENG", s3);
                        settingsEditor.putString("APPUPDATENAMEENG", s4);
                        settingsEditor.putString("APPUPDATECONTENTENG", s5);
                        settingsEditor.putString("APPUPDATETITLEJPN", s12);
                        settingsEditor.putString("APPUPDATENAMEJPN", s13);
                        settingsEditor.putString("APPUPDATECONTENTJPN", s14);
                        settingsEditor.putString("APPUPDATETITLECHN", s9);
                        settingsEditor.putString("APPUPDATENAMECHN", s10);
                        settingsEditor.putString("APPUPDATECONTENTCHN", s11);
                        settingsEditor.putString("APPUPDATETITLEHK", s6);
                        settingsEditor.putString("APPUPDATENAMEHK", s7);
                        settingsEditor.putString("APPUPDATECONTENTHK", s8);
                        settingsEditor.putString("APPUPDATETITLEKO", s15);
                        settingsEditor.putString("APPUPDATENAMEKO", s16);
                        settingsEditor.putString("APPUPDATECONTENTKO", s17);
                        settingsEditor.putString("APPUPDATETITLEFR", s18);
                        settingsEditor.putString("APPUPDATENAMEFR", s19);
                        settingsEditor.putString("APPUPDATECONTENTFR", s20);
                        settingsEditor.putString("APPUPDATEURL", s21);
                        settingsEditor.putString("APPUPDATEICON", s22);
                        settingsEditor.putString("APPUPDATEIMAGE1ENG", s23);
                        settingsEditor.putString("APPUPDATEIMAGE2ENG", s24);
                        settingsEditor.putString("APPUPDATEIMAGE3ENG", s25);
                        settingsEditor.putString("APPUPDATEIMAGE1JPN", s32);
                        settingsEditor.putString("APPUPDATEIMAGE2JPN", s33);
                        settingsEditor.putString("APPUPDATEIMAGE3JPN", s34);
                        settingsEditor.putString("APPUPDATEIMAGE1CHN", s29);
                        settingsEditor.putString("APPUPDATEIMAGE2CHN", s30);
                        settingsEditor.putString("APPUPDATEIMAGE3CHN", s31);
                        settingsEditor.putString("APPUPDATEIMAGE1HK", s26);
                        settingsEditor.putString("APPUPDATEIMAGE2HK", s27);
                        settingsEditor.putString("APPUPDATEIMAGE3HK", s28);
                        settingsEditor.putString("APPUPDATEIMAGE1KO", s35);
                        settingsEditor.putString("APPUPDATEIMAGE2KO", s36);
                        settingsEditor.putString("APPUPDATEIMAGE3KO", s37);
                        settingsEditor.putString("APPUPDATEIMAGE1FR", s38);
                        settingsEditor.putString("APPUPDATEIMAGE2FR", s39);
                        settingsEditor.putString("APPUPDATEIMAGE3FR", s40);
                        // APPUPDATETIME is written only here, so the once-a-day limit counts from
                        // the last time an update was actually stored. The hide branch below
                        // leaves it untouched, and the fetch repeats on later setups.
                        settingsEditor.putLong("APPUPDATETIME", Calendar.getInstance().getTime().getTime());
                        settingsEditor.commit();
                    } else
                    {
                        settingsEditor.putBoolean("APPUPDATEFLAG", false);
                        settingsEditor.commit();
                        notificationImageView.clearAnimation();
                        notificationImageView.setVisibility(4);
                    }
                }
            }
            catch(Exception exception)
            {
                // Update information is optional; failures are ignored
            }
            }
            }.execute(prefs.getString("UPDATEINFOURL", updateInfoUrl));
        // The first four backgrounds of each of the four tabs are set true on every setup,
        // overwriting any stored value.
        for(int i = 1; i < 5; i++)
        {
            prefsEditor.putBoolean("BACKGROUNDNUM_" + AssetKey.TAB1 + "_" + Integer.toString(i), true);
            prefsEditor.putBoolean("BACKGROUNDNUM_" + AssetKey.TAB2 + "_" + Integer.toString(i), true);
            prefsEditor.putBoolean("BACKGROUNDNUM_" + AssetKey.TAB3 + "_" + Integer.toString(i), true);
            prefsEditor.putBoolean("BACKGROUNDNUM_" + AssetKey.TAB4 + "_" + Integer.toString(i), true);
        }
        prefsEditor.commit();
        // Preview width follows the widget's width if it is known
        float minWidth = getWidgetMinWidth(getApplicationContext(), appWidgetId);
        widgetMinWidth = minWidth;
        // 0 means no width is known for this widget. previewWidthPx then keeps its earlier value
        // and every width branch below is skipped. applyDimension with unit 1 (DIP) turns dp into
        // px, e.g. 250 dp at density 2.0 → 500 px.
        if (minWidth != 0.0f)
            previewWidthPx = (int) TypedValue.applyDimension(1, minWidth, getResources().getDisplayMetrics());

        // Collect the verses of all selected tags without duplicates
        filteredVerses = new ArrayList<>();
        // split(":") drops the empty string after the final colon. An empty tagfilter still yields
        // one entry, the empty string.
        List<String> listOfTags = Arrays.asList(settingsPrefs.getString("tagfilter","").split(":"));
        for(String tagName : listOfTags) {
            // A proverb under several tags is added once, at the position of the first tag that
            // has it.
            for(Proverb proverb : databaseHelper.findByTag("data", tagName)) {
                boolean found = false;
                for (Proverb proverbitem : filteredVerses) {
                    if (proverbitem.getRowId() == proverb.getRowId()) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    filteredVerses.add(proverb);
                }
            }
        }

        backgroundSettingFrameLayout = (FrameLayout)findViewById(R.id.backgroundsettingframelayout);
        marginFrameLayout = (FrameLayout)findViewById(R.id.marginframelayout);
        textColorFrameLayout = (FrameLayout)findViewById(R.id.textcolorframelayout);
        luckyDrawLayout = (RelativeLayout)findViewById(R.id.luckydrawlayout);
        previewBackgroundImageView = (ImageView)findViewById(R.id.previewBackgroundimageView);
        settingImageView = (ImageView)findViewById(R.id.settingimageView);
        refreshRateImageView = (ImageView)findViewById(R.id.refreshrateimageView);
        filterImageView = (ImageView)findViewById(R.id.filterimageView);
        shareImageView = (ImageView)findViewById(R.id.shareimageView);
        verseTextView = (TextView)findViewById(R.id.previewTexttextView);
        contentView = (TextView)findViewById(R.id.previewTexttextView_invisible);
        vibrator = (Vibrator)getSystemService("vibrator");
        textColorImageView = (ImageView)findViewById(R.id.textcolorimageView);
        backgroundSettingImageView = (ImageView)findViewById(R.id.backgroundsettingimageView);
        storeImageView = (ImageView)findViewById(R.id.storeImageView);
        marginImageView = (ImageView)findViewById(R.id.marginimageView);
        memoConfigLayout = (LinearLayout)findViewById(R.id.memoconfig);
        luckyDrawImageView = (ImageView)findViewById(R.id.luckydrawimageView);
        boxIconImageView = (ImageView)findViewById(R.id.box_iconimageView);
        star1ImageView = (ImageView)findViewById(R.id.star1imageView);
        star2ImageView = (ImageView)findViewById(R.id.star2imageView);
        star3ImageView = (ImageView)findViewById(R.id.star3imageView);
        updateStars();
        marginBorderImageView = (ImageView)findViewById(R.id.marginimageViewborder);
        refreshTimeText = (TextView)findViewById(R.id.refreshTimeTextView);
        showRefreshTime();
        helpImageView = (ImageView)findViewById(R.id.helpImageView);
        languageImageView = (ImageView)findViewById(R.id.languageImageView);
        backImageView = (ImageView)findViewById(R.id.backImageView);
        forwardImageView = (ImageView)findViewById(R.id.forwardImageView);
        // Touch listeners for switching text preview
        contentScrollView = (ScrollView)findViewById(R.id.previewBackgroundScrollView);
        contentScrollView.setOnTouchListener(new SwipeTouchListener(this) {

            @Override
            public void onSwipeLeft()
            {
                animateVerseChange();
            }

            @Override
            public void onSwipeRight()
            {
                animateTextSwap();
            }
        });
        backImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                animateTextSwap();
            }
        });
        forwardImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                animateVerseChange();
            }
        });
        helpImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // This activity finishes as the help page opens. HelpPage receives size 5 and the
                // widget id.
                Intent intent1 = new Intent(CatMemoConfig_5x2_v3.this, HelpPage.class);
                intent1.putExtra("EXTRA_APPWIDGET_SIZE", 5);
                intent1.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                startActivity(intent1);
                CatMemoConfig_5x2_v3.this.finish();
            }
        });
        shareImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                adDismissed = false;
                Intent intent1 = new Intent();
                intent1.setAction("android.intent.action.SEND");
                // The shared text is the preview as shown, a blank line, then share_from.
                intent1.putExtra("android.intent.extra.TEXT", (new StringBuilder()).append(verseTextView.getText().toString()).append("\n\n").append(getResources().getText(R.string.share_from)).toString());
                intent1.setType("text/plain");
                startActivity(Intent.createChooser(intent1, null));
            }
        });

        filterImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                adDismissed = false;
                settingsPrefs.getString("tagfilter", "");
                filterDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                filterDialog.requestWindowFeature(1);
                filterDialog.setContentView(R.layout.filter_setting);
                filterDialog.getWindow().setLayout(-1, -2);
                filterDialog.show();
                filterOkButton = (ImageView) filterDialog.findViewById(R.id.positiveButtonimageView);
                selectAllButton = (ImageView) filterDialog.findViewById(R.id.selectAllButtonimageView);
                unselectAllButton = (ImageView) filterDialog.findViewById(R.id.unselectAllButtonimageView);
                filterList = (ExpandableListView) filterDialog.findViewById(R.id.expendlist);
                filterList.setGroupIndicator(null);
                loadFilterData();
                filterAdapter = new TagFilterAdapter(CatMemoConfig_5x2_v3.this, filterGroupNames, filterChildNames);
                filterList.setAdapter(filterAdapter);
                filterList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                        // An empty group name consumes the click, so that group never expands.
                        if ((filterGroupNames.get(i)).isEmpty()) {
                            return true;
                        }
                        return false;
                    }
                });
                selectAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        filterAdapter.setAllChecked(true);
                        filterAdapter.notifyDataSetChanged();
                    }
                });
                unselectAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        filterAdapter.setAllChecked(false);
                        filterAdapter.notifyDataSetChanged();
                    }
                });
                filterOkButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        // This builds the same "tag:tag:" form the defaults use, e.g. checked 3
                        // and 7 → "3:7:", in the order of the map from getCheckedStates.
                        String s1 = "";
                        boolean flag = true;
                        for (Map.Entry entry : filterAdapter.getCheckedStates().entrySet()) {
                            if ((Boolean) entry.getValue()) {
                                s1 = s1 + (String) entry.getKey() + ":";
                                flag = false;
                            }
                        }
                        // flag stays true when no tag was checked. The selection is then left
                        // unchanged and an error dialog shows, so this dialog never stores an
                        // empty tagfilter.
                        if (!flag) {
                            long l = settingsPrefs.getLong("TEXTROWID", 0L);
                            // Whether the current verse is outside the new selection
                            boolean flag1 = true;
                            for (Iterator iterator1 = Arrays.asList(s1.split(":")).iterator(); iterator1.hasNext(); ) {
                                String s2 = (String) iterator1.next();
                                for (Proverb proverb : databaseHelper.findByTag("data", s2)) {
                                    if (proverb.getRowId() == l) {
                                        flag1 = false;
                                        break;
                                    }
                                }
                            }
                            // This must come before the list below is rebuilt, because that loop
                            // reads tagfilter back from settingsPrefs. apply() updates the
                            // in-memory values at once, so the read sees the new string.
                            settingsPrefs.edit().putString("tagfilter", s1).apply();
                            filterDialog.dismiss();
                            filteredVerses = new ArrayList<>();
                            for (String j : Arrays.asList(settingsPrefs.getString("tagfilter", "").split(":"))) {
                                for (Proverb proverb2 : databaseHelper.findByTag("data", j)) {
                                    boolean flag3 = false;
                                    for (Proverb proverb3 : filteredVerses) {
                                        if (proverb3.getRowId() == proverb2.getRowId()) {
                                            flag3 = true;
                                            break;
                                        }
                                    }
                                    if (!flag3)
                                        filteredVerses.add(proverb2);
                                }
                            }
                            // A verse still covered by the new selection is kept. Only a verse
                            // outside it is replaced, and only then is the widget updated.
                            if (flag1) {
                                List<String> arraylist31 = Arrays.asList(settingsPrefs.getString("tagfilter", "").split(":"));
                                Random random17 = new Random();
                                String s5 = arraylist31.get(random17.nextInt(arraylist31.size()));
                                new ArrayList<>();
                                List<Proverb> arraylist34 = databaseHelper.findByTag("data", s5);
                                // This is the same draw as at setup, so the chosen tag needs at
                                // least one proverb.
                                long l6 = arraylist34.get(random17.nextInt(arraylist34.size())).getRowId();
                                settingsPrefs.edit().putLong("TEXTROWID", l6).apply();
                                currentVerse = databaseHelper.findById("data", l6);

                                // Keys ja, zh_CN, zh, ko and fr show their own verse and
                                // reference. en_niv shows the NIV text with the English reference.
                                // en_kjv and any unknown key show KJV.
                                if (prefs.getString("language_key", "en_kjv").equals("ja")) {
                                    verseTextView.setText((new StringBuilder()).append(currentVerse.getSummary()).append("\n")
                                            .append(currentVerse.getKeywords()).toString());
                                } else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                                    verseTextView.setText((new StringBuilder()).append(currentVerse.getTranslation()).append("\n")
                                            .append(currentVerse.getHeading()).toString());
                                } else if (prefs.getString("language_key", "en_kjv").equals("zh")) {
                                    verseTextView.setText((new StringBuilder()).append(currentVerse.getTags()).append("\n")
                                            .append(currentVerse.getReference2()).toString());
                                } else if (prefs.getString("language_key", "en_kjv").equals("ko")) {
                                    verseTextView.setText((new StringBuilder()).append(currentVerse.getCategory()).append("\n")
                                            .append(currentVerse.getLanguage()).toString());
                                } else if (prefs.getString("language_key", "en_kjv").equals("fr")) {
                                    verseTextView.setText((new StringBuilder()).append(currentVerse.getAuthor()).append("\n")
                                            .append(currentVerse.getLink()).toString());
                                } else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) {
                                    verseTextView.setText((new StringBuilder()).append(currentVerse.getSource()).append("\n")
                                            .append(currentVerse.getReference()).toString());
                                } else {
                                    verseTextView.setText((new StringBuilder()).append(currentVerse.getSubject()).append("\n")
                                            .append(currentVerse.getReference()).toString());
                                }

                                // INVALID_APPWIDGET_ID is 0. Without a widget id, only the in-app
                                // preview changes.
                                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_5x2_v3.this);
                                    CatMemoAppWidgetProvider_5x2_v3.updateWidget(CatMemoConfig_5x2_v3.this, appWidgetManager, appWidgetId);
                                }
                            }
                        } else {
                            final Dialog dialog2 = new Dialog(CatMemoConfig_5x2_v3.this);
                            dialog2.requestWindowFeature(1);
                            dialog2.setContentView(R.layout.one_button_dialog);
                            dialog2.getWindow().setLayout(-1, -2);
                            dialog2.show();
                            ImageView okButton = (ImageView) dialog2.findViewById(R.id.positiveButtonimageView);
                            TextView errorMsg = (TextView) dialog2.findViewById(R.id.onebuttonmsgtextView);
                            errorMsg.setText(getResources().getString(R.string.filtererr));
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog2.dismiss();
                                }
                            });
                        }
                    }
                });
            }
        });

        languageImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                languageDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                languageDialog.requestWindowFeature(1);
                languageDialog.setContentView(R.layout.language_setting_dialog);
                languageDialog.getWindow().setLayout(-1, -2);
                RelativeLayout relativelayout = (RelativeLayout)languageDialog.findViewById(R.id.langRow1);
                RelativeLayout relativelayout1 = (RelativeLayout)languageDialog.findViewById(R.id.langRow2);
                RelativeLayout relativelayout2 = (RelativeLayout)languageDialog.findViewById(R.id.langRow3);
                RelativeLayout relativelayout3 = (RelativeLayout)languageDialog.findViewById(R.id.langRow4);
                RelativeLayout relativelayout4 = (RelativeLayout)languageDialog.findViewById(R.id.langRow5);
                RelativeLayout relativelayout5 = (RelativeLayout)languageDialog.findViewById(R.id.langRow6);
                RelativeLayout relativelayout6 = (RelativeLayout)languageDialog.findViewById(R.id.langRow7);
                TextView textview = (TextView)languageDialog.findViewById(R.id.lang1);
                TextView textview1 = (TextView)languageDialog.findViewById(R.id.lang2);
                TextView textview2 = (TextView)languageDialog.findViewById(R.id.lang3);
                TextView textview3 = (TextView)languageDialog.findViewById(R.id.lang4);
                TextView textview4 = (TextView)languageDialog.findViewById(R.id.lang5);
                TextView textview5 = (TextView)languageDialog.findViewById(R.id.lang6);
                TextView textview6 = (TextView)languageDialog.findViewById(R.id.lang7);
                relativelayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        // Each language has two tap targets, the row and its label, and both do
                        // the same thing.
                        prefs.edit().putString("language_key", "en_kjv").commit();
                        languageDialog.dismiss();
                        calculateTextSize("en_kjv");
                    }
                });
                relativelayout1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "en_niv").commit();
                        languageDialog.dismiss();
                        calculateTextSize("en_niv");
                    }
                });
                relativelayout2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "zh").commit();
                        languageDialog.dismiss();
                        calculateTextSize("zh");
                    }
                });
                relativelayout3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "zh_CN").commit();
                        languageDialog.dismiss();
                        calculateTextSize("zh_CN");
                    }
                });
                relativelayout4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "ja").commit();
                        languageDialog.dismiss();
                        calculateTextSize("ja");
                    }
                });
                relativelayout5.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "ko").commit();
                        languageDialog.dismiss();
                        calculateTextSize("ko");
                    }
                });
                relativelayout6.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "fr").commit();
                        languageDialog.dismiss();
                        calculateTextSize("fr");
                    }
                });
                textview.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "en_kjv").commit();
                        languageDialog.dismiss();
                        calculateTextSize("en_kjv");
                    }
                });
                textview1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "en_niv").commit();
                        languageDialog.dismiss();
                        calculateTextSize("en_niv");
                    }
                });
                textview2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "zh").commit();
                        languageDialog.dismiss();
                        calculateTextSize("zh");
                    }
                });
                textview3.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "zh_CN").commit();
                        languageDialog.dismiss();
                        calculateTextSize("zh_CN");
                    }
                });
                textview4.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "ja").commit();
                        languageDialog.dismiss();
                        calculateTextSize("ja");
                    }
                });
                textview5.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "ko").commit();
                        languageDialog.dismiss();
                        calculateTextSize("ko");
                    }
                });
                textview6.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        adDismissed = false;
                        prefs.edit().putString("language_key", "fr").commit();
                        languageDialog.dismiss();
                        calculateTextSize("fr");
                    }
                });
                languageDialog.show();
            }
        });
        // Hide the keyboard on startup
        View focusedView = getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and then there is no keyboard to
        // hide.
        if(focusedView != null)
        {
            InputMethodManager inputmethodmanager = (InputMethodManager)getSystemService("input_method");
            inputmethodmanager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
        // The default text color -16777216 is 0xFF000000, opaque black.
        verseTextView.setTextColor(settingsPrefs.getInt("TEXTCOLOR", -16777216));

        // ALPHA is a transparency from 0 to 255, turned into opacity: 0 → 1.0, 51 → 0.8, 255 →
        // 0.0.
        previewBackgroundImageView.setAlpha((255 - settingsPrefs.getInt("ALPHA", 0)) / 255.0f);
        // Pick a new verse when the scheduled update time has passed
        Long long2 = Calendar.getInstance().getTime().getTime() - settingsPrefs.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime());
        // Row id 1 is shown only when TEXTROWID was never written and no pick happens below.
        Long l3 = settingsPrefs.getLong("TEXTROWID", 1L);
        // long2 >= 0 means the scheduled time has been reached. A missing time defaults to now and
        // also counts as due.
        if(long2 >= 0L)
        {
            List<String> arraylist36 = Arrays.asList(settingsPrefs.getString("tagfilter", "").split(":"));
            Random random18 = new Random();
            // A random selected tag is chosen first, then a random proverb of that tag. The tag
            // list always has at least one entry, but the chosen tag must have at least one
            // proverb, since Random.nextInt(0) throws. Picking the tag first weights tags equally,
            // not proverbs. With tags of 2 and 50 proverbs, each of the 2 has chance 1/4 and each
            // of the 50 has chance 1/100.
            String s6 = arraylist36.get(random18.nextInt(arraylist36.size()));
            new ArrayList<>();
            List<Proverb> arraylist37 = databaseHelper.findByTag("data", s6);
            l3 = arraylist37.get(random18.nextInt(arraylist37.size())).getRowId();
            // The next time moves forward by one rate from the old scheduled time, not from now,
            // so the time of day is kept. After several missed periods the result can still be in
            // the past, and the next setup picks again. Example: next 08:00 Monday, rate one day,
            // opened Wednesday 10:00 → next becomes 08:00 Tuesday, which is already past.
            long l7 = settingsPrefs.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime()) + settingsPrefs.getLong("TEXTUPDATERATE", 86400000L);
            settingsPrefs.edit().putLong("TEXTUPNEXTUPDATETIME", l7).apply();
            settingsPrefs.edit().putLong("TEXTROWID", l3).apply();
            showRefreshTime();
        }

        // This must stay after the due check, which may have replaced l3 with a new row id.
        currentVerse = databaseHelper.findById("data", l3);
        if(prefs.getString("language_key", "en_kjv").equals("ja"))
        {
            verseTextView.setText((new StringBuilder()).append(currentVerse.getSummary()).append("\n").append(currentVerse.getKeywords()).toString());
        } else if(prefs.getString("language_key", "en_kjv").equals("zh_CN"))
        {
            verseTextView.setText((new StringBuilder()).append(currentVerse.getTranslation()).append("\n").append(currentVerse.getHeading()).toString());
        } else if(prefs.getString("language_key", "en_kjv").equals("zh"))
        {
            verseTextView.setText((new StringBuilder()).append(currentVerse.getTags()).append("\n").append(currentVerse.getReference2()).toString());
        } else if(prefs.getString("language_key", "en_kjv").equals("ko"))
        {
            verseTextView.setText((new StringBuilder()).append(currentVerse.getCategory()).append("\n").append(currentVerse.getLanguage()).toString());
        } else if(prefs.getString("language_key", "en_kjv").equals("fr"))
        {
            verseTextView.setText((new StringBuilder()).append(currentVerse.getAuthor()).append("\n").append(currentVerse.getLink()).toString());
        } else if(prefs.getString("language_key", "en_kjv").equals("en_niv"))
        {
            verseTextView.setText((new StringBuilder()).append(currentVerse.getSource()).append("\n").append(currentVerse.getReference()).toString());
        } else
        {
            verseTextView.setText((new StringBuilder()).append(currentVerse.getSubject()).append("\n").append(currentVerse.getReference()).toString());
        }
        if(appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID)
        {
            AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(this);
            CatMemoAppWidgetProvider_5x2_v3.updateWidget(this, appwidgetmanager, appWidgetId);
        }
        // Resize the preview to the widget's width if it is known
        if(widgetMinWidth != 0.0f)
        {
            previewBackgroundImageView.setAdjustViewBounds(true);
            previewBackgroundImageView.setMaxWidth(previewWidthPx);
            previewBackgroundImageView.getLayoutParams().width = -2;
            previewBackgroundImageView.getLayoutParams().height = -2;
            verseTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, verseTextView.getTextSize() - 2.0f);
        }
        previewBackgroundImageView.requestLayout();
        verseTextView.requestLayout();

        // BACKGROUND 0 means a plain color: the preview is sized from the widget5x2 dimensions and
        // filled with BACKGROUNDCOLOR. Any other value draws an image with a margin mask.
        if(settingsPrefs.getInt("BACKGROUND", 1) == 0)
        {
            previewBackgroundImageView.setAdjustViewBounds(false);
            // The size goes px → dp → px: the dimension is divided by density and truncated to
            // whole dp before applyDimension converts it back. Example: 641 px at density 2.0 →
            // 320 dp → 640 px.
            previewBackgroundImageView.setMaxWidth((int) TypedValue.applyDimension(1, ((int)(
                            getResources().getDimension(R.dimen.widget5x2_width)/
                                    getResources().getDisplayMetrics().density)),getResources().getDisplayMetrics()));
            previewBackgroundImageView.getLayoutParams().width = (int) TypedValue.applyDimension(1, ((int)(
                            getResources().getDimension(R.dimen.widget5x2_width)/
                                    getResources().getDisplayMetrics().density)),getResources().getDisplayMetrics());
            previewBackgroundImageView.getLayoutParams().height = (int) TypedValue.applyDimension(1, ((int)(
                            getResources().getDimension(R.dimen.widget5x2_height)/
                                    getResources().getDisplayMetrics().density)),getResources().getDisplayMetrics());

            // The text area is 2 dp narrower and 4 dp shorter than the preview.
            verseTextView.getLayoutParams().width = (int) TypedValue.applyDimension(1, ((int)(
                            getResources().getDimension(R.dimen.widget5x2_width)/
                                    getResources().getDisplayMetrics().density - 2.0f)),getResources().getDisplayMetrics());
            verseTextView.getLayoutParams().height = (int) TypedValue.applyDimension(1, ((int)(
                            getResources().getDimension(R.dimen.widget5x2_height)/
                                    getResources().getDisplayMetrics().density - 4.0f)),getResources().getDisplayMetrics());

            // A known widget width overrides the dimension. The text is then 2 px narrower, not 2
            // dp.
            if (widgetMinWidth != 0.0f) {
                previewBackgroundImageView.getLayoutParams().width = previewWidthPx;
                previewBackgroundImageView.setMaxWidth(previewWidthPx);
                verseTextView.getLayoutParams().width = previewWidthPx - 2;
                contentView.getLayoutParams().width = previewWidthPx - 2;

                // Height changes only when the widget reports a nonzero maximum height.
                float maxHeight = getWidgetMaxHeight(getApplicationContext(), appWidgetId);
                if (maxHeight != 0.0f) {
                    int previewHeightPx = (int) TypedValue.applyDimension(1, maxHeight, getResources().getDisplayMetrics());
                    previewBackgroundImageView.getLayoutParams().height = previewHeightPx;
                    verseTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, verseTextView.getTextSize() - 2.0f);
                }
            }

            previewBackgroundImageView.setImageResource(android.R.color.transparent);
            previewBackgroundImageView.setBackgroundColor(settingsPrefs.getInt("BACKGROUNDCOLOR", -12480));

            // In color mode the margin control gets the grey icon and a light grey border
            // (Color.LTGRAY), matching the margin dialog refusing to open.
            marginImageView.setImageResource(R.drawable.margin3_grey);
            marginBorderImageView.setBackgroundColor(-3355444);
        } else
        {
            previewBackgroundImageView.setAdjustViewBounds(true);
            marginImageView.setImageResource(R.drawable.margin3);
            marginBorderImageView.setBackgroundColor(-26317);
            previewBackgroundImageView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            MaskedDrawable maskeddrawable1 = new MaskedDrawable();
            maskeddrawable1.setImage(decodeSampledBitmapFromResource(getResources(),
                    getResources().getIdentifier(settingsPrefs.getString("BACKGROUNDID", "background1") +
                            "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));

            // MARGIN 1–3 selects mask_p1–mask_p3. Any other value, including out-of-range ones,
            // selects mask_p4. The dialog preview and the Save handler use the same mapping.
            if (settingsPrefs.getInt("MARGIN", 1) == 1) {
                maskeddrawable1.setMask(decodeSampledBitmapFromResource(getResources(),
                        getResources().getIdentifier("mask_p1_5x2", "drawable", getPackageName()), 320, 128));
            } else if (settingsPrefs.getInt("MARGIN", 1) == 2) {
                maskeddrawable1.setMask(decodeSampledBitmapFromResource(getResources(),
                        getResources().getIdentifier("mask_p2_5x2", "drawable", getPackageName()), 320, 128));
            } else if (settingsPrefs.getInt("MARGIN", 1) == 3) {
                maskeddrawable1.setMask(decodeSampledBitmapFromResource(getResources(),
                        getResources().getIdentifier("mask_p3_5x2", "drawable", getPackageName()), 320, 128));
            } else {
                maskeddrawable1.setMask(decodeSampledBitmapFromResource(getResources(),
                        getResources().getIdentifier("mask_p4_5x2", "drawable", getPackageName()), 320, 128));
            }

            previewBackgroundImageView.setImageDrawable(maskeddrawable1);
        }
        // BACKCOLOR 1–24 selects app_back1 to app_back24. Any other value falls back to app_back1,
        // the same mapping the cancel handlers use.
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 1)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 2)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back2", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 3)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back3", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 4)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back4", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 5)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back5", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 6)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back6", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 7)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back7", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 8)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back8", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 9)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back9", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 10)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back10", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 11)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back11", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 12)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back12", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 13)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back13", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 14)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back14", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 15)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back15", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 16)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back16", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 17)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back17", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 18)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back18", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 19)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back19", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 20)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back20", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 21)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back21", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 22)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back22", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 23)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back23", "drawable", getPackageName()));
        else
        if(settingsPrefs.getInt("BACKCOLOR", 1) == 24)
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back24", "drawable", getPackageName()));
        else
            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));

        luckyDrawImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                updateStarNumber();
            }
        });
        boxIconImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                updateStarNumber();
            }
        });
        star1ImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                updateStarNumber();
            }
        });
        star2ImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                updateStarNumber();
            }
        });
        star3ImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                updateStarNumber();
            }
        });
        // Update rate dialog: next update time and update frequency
        refreshRateImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                final Dialog dialog = new Dialog(CatMemoConfig_5x2_v3.this);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.update_rate_dialog);
                dialog.getWindow().setLayout(-1, -2);
                dialog.show();
                timeButton = (Button)dialog.findViewById(R.id.timeButton);
                frequencyButton = (Button)dialog.findViewById(R.id.frequencyButton);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTimeInMillis(settingsPrefs.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime()));
                // The stored next time is shown as 24-hour "HH:mm" with a fixed locale. The time
                // picker and the save handler both parse this text by position.
                final String timeText = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(calendar1.getTime());
                timeButton.setText(timeText);
                int i = settingsPrefs.getInt("TEXTUPDATENUM", 1);
                int j = settingsPrefs.getInt("TEXTUPDATEUNIT", 2);
                String s1;
                if(j == 0)
                    s1 = getResources().getString(R.string.minutes);
                else
                if(j == 1)
                    s1 = getResources().getString(R.string.hours);
                else
                    s1 = getResources().getString(R.string.days);
                frequencyButton.setText(i + " " + s1);
                frequencyButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        frequencyPickerDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                        frequencyPickerDialog.requestWindowFeature(1);
                        frequencyPickerDialog.setContentView(R.layout.freq_picker_dialog);
                        frequencyPickerDialog.getWindow().setLayout(-1, -2);
                        frequencyPickerDialog.show();
                        final NumberPicker numberPicker = (NumberPicker)frequencyPickerDialog.findViewById(R.id.numberPicker);
                        // The count can be 1–60 for hours and days. For minutes it is limited to
                        // 30–60 below, so the shortest rate is 30 minutes.
                        numberPicker.setMinValue(1);
                        numberPicker.setMaxValue(60);
                        numberPicker.setValue(settingsPrefs.getInt("TEXTUPDATENUM", 1));
                        final NumberPicker valuePicker = (NumberPicker)frequencyPickerDialog.findViewById(R.id.Picker);
                        String as[] = new String[3];
                        as[0] = getResources().getString(R.string.minutes);
                        as[1] = getResources().getString(R.string.hours);
                        as[2] = getResources().getString(R.string.days);
                        valuePicker.setMinValue(0);
                        valuePicker.setMaxValue(2);
                        valuePicker.setDisplayedValues(as);
                        valuePicker.setValue(settingsPrefs.getInt("TEXTUPDATEUNIT", 2));
                        // Minutes need a value of at least 30
                        if(valuePicker.getValue() == 0)
                        {
                            // A stored count below 30 is raised to 30 when the unit is minutes.
                            numberPicker.setMinValue(30);
                            numberPicker.setMaxValue(60);
                            if(numberPicker.getValue() < 30)
                                numberPicker.setValue(30);
                        }
                        valuePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                            @Override
                            public void onValueChange(NumberPicker numberpicker, int k, int l)
                            {
                                // l is the new unit index. Switching to hours or days widens the
                                // range again and keeps the current count.
                                if(l == 0)
                                {
                                    numberPicker.setMinValue(30);
                                    numberPicker.setMaxValue(60);
                                    if(numberPicker.getValue() < 30)
                                        numberPicker.setValue(30);
                                } else
                                {
                                    numberPicker.setMinValue(1);
                                    numberPicker.setMaxValue(60);
                                }
                            }
                        });
                        ImageView imageview = (ImageView)frequencyPickerDialog.findViewById(R.id.positiveButtonimageView);
                        ImageView imageview1 = (ImageView)frequencyPickerDialog.findViewById(R.id.negativeButtonimageView);
                        imageview1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view)
                            {
                                frequencyPickerDialog.dismiss();
                            }
                        });
                        imageview.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view)
                            {
                                // This only updates the button text; nothing is stored until the
                                // rate dialog's OK.
                                String s1 = Integer.toString(numberPicker.getValue());
                                String s;
                                if(valuePicker.getValue() == 0)
                                    s = getResources().getString(R.string.minutes);
                                else
                                if(valuePicker.getValue() == 1)
                                    s = getResources().getString(R.string.hours);
                                else
                                    s = getResources().getString(R.string.days);
                                frequencyButton.setText(s1 + " " + s);
                                frequencyPickerDialog.dismiss();
                            }
                        });
                    }
                });
                timeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        timePickerDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                        timePickerDialog.requestWindowFeature(1);
                        timePickerDialog.setContentView(R.layout.time_picker_dialog);
                        timePickerDialog.getWindow().setLayout(-1, -2);
                        timePickerDialog.show();
                        // The picker starts from the time shown when the rate dialog opened.
                        // Leading zeros are stripped before parsing.
                        String s2 = timeText.split(":")[0];
                        String hourValue = s2.startsWith("0") ? s2.substring(1) : s2;
                        String s3 = timeText.split(":")[1];
                        String minuteValue = s3.startsWith("0") ? s3.substring(1) : s3;
                        final NumberPicker myNumberPickerTime = (NumberPicker)timePickerDialog.findViewById(R.id.numberPicker);
                        myNumberPickerTime.setMinValue(0);
                        myNumberPickerTime.setMaxValue(23);
                        myNumberPickerTime.setValue(Integer.parseInt(hourValue));
                        myNumberPickerTime.setFormatter(new NumberPicker.Formatter() {

                            @Override
                            public String format(int k)
                            {
                                return String.format("%02d", Integer.valueOf(k));
                            }
                        });
                        final NumberPicker myNumberPickerVal = (NumberPicker)timePickerDialog.findViewById(R.id.Picker);
                        myNumberPickerVal.setMinValue(0);
                        myNumberPickerVal.setMaxValue(59);
                        myNumberPickerVal.setValue(Integer.parseInt(minuteValue));
                        myNumberPickerVal.setFormatter(new NumberPicker.Formatter() {

                            @Override
                            public String format(int l1)
                            {
                                return String.format("%02d", Integer.valueOf(l1));
                            }
                        });
                        ImageView imageview1 = (ImageView)timePickerDialog.findViewById(R.id.positiveButtonimageView);
                        ImageView imageview = (ImageView)timePickerDialog.findViewById(R.id.negativeButtonimageView);
                        imageview.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view)
                            {
                                timePickerDialog.dismiss();
                            }
                        });
                        imageview1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view)
                            {
                                // Values are padded to two digits so the save handler can cut hour
                                // and minute at fixed positions.
                                String s5 = myNumberPickerTime.getValue() < 10 ? "0" + Integer.toString(myNumberPickerTime.getValue())
                                        : Integer.toString(myNumberPickerTime.getValue());
                                String s4 = myNumberPickerVal.getValue() < 10 ? "0" + Integer.toString(myNumberPickerVal.getValue())
                                        : Integer.toString(myNumberPickerVal.getValue());
                                timeButton.setText(s5 + ":" + s4);
                                timePickerDialog.dismiss();
                            }
                        });
                    }
                });
                ImageView imageview2 = (ImageView)dialog.findViewById(R.id.positiveButtonimageView);
                ((ImageView)dialog.findViewById(R.id.negativeButtonimageView)).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        dialog.dismiss();
                    }
                });
                // Rate and next time are saved only here. Cancelling the rate dialog discards
                // whatever the pickers set.
                imageview2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        timeButton.getText().toString();
                        String s5 = frequencyButton.getText().toString();
                        // This reads back the "<count> <unit>" text set when the dialog opened or
                        // by the picker's OK. The unit word is compared with the string resources,
                        // and text matching neither minutes nor hours is taken as days.
                        String s6 = s5.split(" ")[0];
                        String s7 = s5.split(" ")[1];
                        long l2;
                        int unit;
                        if(s7.equals(getResources().getString(R.string.minutes)))
                        {
                            l2 = 60L;
                            unit = 0;
                        } else if(s7.equals(getResources().getString(R.string.hours)))
                        {
                            l2 = 3600L;
                            unit = 1;
                        } else
                        {
                            l2 = 86400L;
                            unit = 2;
                        }
                        // NUM, UNIT and RATE are written together so that the dialog text and the
                        // rate in ms stay in step.
                        settingsPrefs.edit().putInt("TEXTUPDATENUM", Integer.parseInt(s6)).apply();
                        settingsPrefs.edit().putInt("TEXTUPDATEUNIT", unit).apply();
                        // The rate in ms is count × unit seconds × 1000. Examples: 30 minutes → 30
                        // × 60 × 1000 = 1,800,000; 60 days → 5,184,000,000. l2 is a long, so the
                        // product is computed as a long and the 60-day value does not overflow
                        // int.
                        settingsPrefs.edit().putLong("TEXTUPDATERATE", Integer.parseInt(s6) * l2 * 1000L).apply();
                        // Positions 0–1 and 3–4 of the "HH:mm" text hold hour and minute. Every
                        // place that sets timeButton keeps that two-digit form.
                        String s8 = timeButton.getText().toString().substring(0, 2);
                        int k1 = Integer.parseInt(s8.startsWith("0") ? s8.substring(1, 2) : s8);
                        String s11 = timeButton.getText().toString().substring(3, 5);
                        int i2 = Integer.parseInt(s11.startsWith("0") ? s11.substring(1, 2) : s11);
                        Date date2 = new Date();
                        Calendar calendar3 = Calendar.getInstance();
                        calendar3.setTime(date2);
                        // Field 11 is HOUR_OF_DAY and 12 is MINUTE. The date, seconds and
                        // milliseconds stay those of the moment of saving.
                        calendar3.set(11, k1);
                        calendar3.set(12, i2);
                        Log.d("Debug", "gettime: " + calendar3.getTime());
                        Log.d("Debug", "gettime timediff: " + (calendar3.getTime().getTime() - Calendar.getInstance().getTime().getTime()));
                        // A time already passed today moves to tomorrow
                        if(calendar3.getTime().getTime() - Calendar.getInstance().getTime().getTime() < 0L)
                            calendar3.add(5, 1);
                        Log.d("Debug", "gettime after add day: " + calendar3.getTime());
                        // Example: at 14:00, choosing 09:30 stores tomorrow 09:30, and choosing
                        // 18:15 stores today 18:15.
                        settingsPrefs.edit().putLong("TEXTUPNEXTUPDATETIME", calendar3.getTime().getTime()).apply();
                        showRefreshTime();
                        dialog.dismiss();
                    }
                });
            }
        });
        marginImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // A plain color background (BACKGROUND 0) has no margin choice; only a message is
                // shown.
                if(settingsPrefs.getInt("BACKGROUND", 1) == 0)
                {
                    final Dialog dialog4 = new Dialog(CatMemoConfig_5x2_v3.this);
                    dialog4.requestWindowFeature(1);
                    dialog4.setContentView(R.layout.one_button_dialog);
                    dialog4.getWindow().setLayout(-1, -2);
                    dialog4.show();
                    ImageView imageview4 = (ImageView)dialog4.findViewById(R.id.positiveButtonimageView);
                    TextView textview4 = (TextView)dialog4.findViewById(R.id.onebuttonmsgtextView);
                    textview4.setText(getResources().getString(R.string.nomargin));
                    imageview4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            dialog4.dismiss();
                        }
                    });
                } else
                {
                    marginDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                    marginDialog.requestWindowFeature(1);
                    marginDialog.setContentView(R.layout.margin_setting_5x2_v3);
                    marginDialog.getWindow().setLayout(-1, -2);

                    //Save button
                    saveMarginButton = (ImageView) marginDialog.findViewById(R.id.btn_set_margin);

                    //Cancel button
                    quitMarginButton = (ImageView) marginDialog.findViewById(R.id.btn_quit_margin);

                    marginPreviewImageView = (ImageView) marginDialog.findViewById(R.id.margin_previewBackgroundimageView);
                    marginPreviewText = (TextView) marginDialog.findViewById(R.id.margin_previewTexttextView);

                    for (marginPreviewIndex = 1; marginPreviewIndex < 5; marginPreviewIndex++) {
                        marginPreviewImages[marginPreviewIndex - 1] =
                                (ImageView) marginDialog.findViewById(getResources().getIdentifier("margin" + marginPreviewIndex + "imageView",
                                        "id", getPackageName()));
                    }
                    // Thumbnail 1 shows the background with no mask, and thumbnails 2–4 below add
                    // mask_p2–mask_p4. These thumbnails name the background by its BACKGROUND
                    // number plus BACKGROUNDIDSUFFIX, while the large previews use BACKGROUNDID.
                    marginPreviewImages[0].setImageBitmap(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier("background" + settingsPrefs.getInt("BACKGROUND", 1) +
                                    "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));

                    MaskedDrawable maskeddrawable2 = new MaskedDrawable();
                    maskeddrawable2.setImage(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier("background" + settingsPrefs.getInt("BACKGROUND", 1)
                                    + "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));
                    maskeddrawable2.setMask(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier("mask_p2_5x2", "drawable", getPackageName()), 320, 128));
                    marginPreviewImages[1].setImageDrawable(maskeddrawable2);

                    MaskedDrawable maskeddrawable3 = new MaskedDrawable();
                    maskeddrawable3.setImage(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier("background" + settingsPrefs.getInt("BACKGROUND", 1)
                                    + "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));
                    maskeddrawable3.setMask(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier("mask_p3_5x2", "drawable", getPackageName()), 320, 128));
                    marginPreviewImages[2].setImageDrawable(maskeddrawable3);

                    MaskedDrawable maskeddrawable4 = new MaskedDrawable();
                    maskeddrawable4.setImage(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier("background" + settingsPrefs.getInt("BACKGROUND", 1)
                                    + "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));
                    maskeddrawable4.setMask(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier("mask_p4_5x2", "drawable", getPackageName()), 320, 128));
                    marginPreviewImages[3].setImageDrawable(maskeddrawable4);

                    for (marginBorderIndex = 1; marginBorderIndex < 5; marginBorderIndex++) {
                        marginBorderImages[marginBorderIndex - 1] =
                                (ImageView) marginDialog.findViewById(getResources().getIdentifier("margin" + marginBorderIndex + "imageViewborder",
                                        "id", getPackageName()));
                    }

                    for (borderHideIndex = 1; borderHideIndex < 5; borderHideIndex++) {
                        marginBorderImages[borderHideIndex - 1].setVisibility(4);
                    }

                    // MARGIN must be 1–4 here, because after subtracting 1 it indexes the
                    // four-entry border array.
                    selectedMargin = settingsPrefs.getInt("MARGIN", 1);
                    marginBorderImages[selectedMargin - 1].setVisibility(0);

                    marginPreviewText.setText(verseTextView.getText());
                    marginPreviewText.setTextColor(settingsPrefs.getInt("TEXTCOLOR", -16777216));

                    if (widgetMinWidth != 0.0f) {
                        marginPreviewImageView.setAdjustViewBounds(true);
                        marginPreviewImageView.setMaxWidth(previewWidthPx);
                        marginPreviewImageView.getLayoutParams().width = -2;
                        marginPreviewImageView.getLayoutParams().height = -2;
                        marginPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, marginPreviewText.getTextSize() - 2.0f);
                    }
                    marginPreviewImageView.requestLayout();
                    marginPreviewText.requestLayout();

                    // The dialog preview uses the same transparency as the main preview.
                    marginPreviewImageView.setAlpha((255 - settingsPrefs.getInt("ALPHA", 0)) / 255.0f);
                    MaskedDrawable maskeddrawable1 = new MaskedDrawable();
                    maskeddrawable1.setImage(decodeSampledBitmapFromResource(getResources(),
                            getResources().getIdentifier(settingsPrefs.getString("BACKGROUNDID",
                                    "background1") + "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));
                    if(settingsPrefs.getInt("MARGIN", 1) == 1) {
                        maskeddrawable1.setMask(decodeSampledBitmapFromResource(getResources(),
                                getResources().getIdentifier("mask_p1_5x2", "drawable", getPackageName()), 320, 128));
                    } else if(settingsPrefs.getInt("MARGIN", 1) == 2) {
                        maskeddrawable1.setMask(decodeSampledBitmapFromResource(getResources(),
                                getResources().getIdentifier("mask_p2_5x2", "drawable", getPackageName()), 320, 128));
                    } else if(settingsPrefs.getInt("MARGIN", 1) == 3) {
                        maskeddrawable1.setMask(decodeSampledBitmapFromResource(getResources(),
                                getResources().getIdentifier("mask_p3_5x2", "drawable", getPackageName()), 320, 128));
                    } else
                    {
                        maskeddrawable1.setMask(decodeSampledBitmapFromResource(getResources(),
                                getResources().getIdentifier("mask_p4_5x2", "drawable", getPackageName()), 320, 128));
                    }
                    marginPreviewImageView.setImageDrawable(maskeddrawable1);
                    marginDialog.show();

                    for (marginBorderIndex = 1; marginBorderIndex < 5; marginBorderIndex++) {
                        // Each listener works out its margin from the clicked view's id, not from
                        // marginBorderIndex. That field is shared and has already reached 5 by the
                        // time any click happens.
                        marginPreviewImages[marginBorderIndex - 1].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                for (borderHideIndex = 1; borderHideIndex < 5; borderHideIndex++) {
                                    marginBorderImages[borderHideIndex - 1].setVisibility(4);
                                }

                                // The border view's name is the clicked view's name plus "border",
                                // e.g. "margin2imageView" → "margin2imageViewborder".
                                marginDialog.findViewById(getResources().getIdentifier(
                                        getResources().getResourceEntryName(view.getId()) + "border", "id", getPackageName())).setVisibility(0);

                                // Margin number from an entry name like "margin2imageView"
                                String str = getResources().getResourceEntryName(view.getId())
                                        .split("imageView")[0].split("margin")[1].trim();
                                // "margin2imageView".split("imageView")[0] is "margin2", and
                                // "margin2".split("margin")[1] is "2".
                                selectedMargin = Integer.parseInt(str);
                                MaskedDrawable maskeddrawable_new = new MaskedDrawable();

                                maskeddrawable_new.setImage(decodeSampledBitmapFromResource(getResources(), getResources().getIdentifier(settingsPrefs.getString("BACKGROUNDID", "background1") +
                                        "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));

                                if (selectedMargin == 1) {
                                    maskeddrawable_new.setMask(decodeSampledBitmapFromResource(getResources(),
                                            getResources().getIdentifier("mask_p1_5x2", "drawable", getPackageName()), 320, 128));
                                } else if (selectedMargin == 2) {
                                    maskeddrawable_new.setMask(decodeSampledBitmapFromResource(getResources(),
                                            getResources().getIdentifier("mask_p2_5x2", "drawable", getPackageName()), 320, 128));
                                } else if (selectedMargin == 3) {
                                    maskeddrawable_new.setMask(decodeSampledBitmapFromResource(getResources(),
                                            getResources().getIdentifier("mask_p3_5x2", "drawable", getPackageName()), 320, 128));
                                } else if (selectedMargin == 4) {
                                    maskeddrawable_new.setMask(decodeSampledBitmapFromResource(getResources(),
                                            getResources().getIdentifier("mask_p4_5x2", "drawable", getPackageName()), 320, 128));
                                } else {
                                    // A number outside 1–4 leaves the dialog preview unchanged.
                                    return;
                                }
                                marginPreviewImageView.setImageDrawable(maskeddrawable_new);
                            }
                        });
                    }

                    //Save button
                    saveMarginButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            // Only Save writes MARGIN. Tapping a thumbnail changes selectedMargin
                            // and the dialog preview alone.
                            settingsEditor.putInt("MARGIN", selectedMargin);
                            settingsEditor.commit();
                            MaskedDrawable maskeddrawable1 = new MaskedDrawable();
                            maskeddrawable1.setImage(decodeSampledBitmapFromResource(getResources(), getResources().getIdentifier(settingsPrefs.getString("BACKGROUNDID", "background1") +
                                    "_5x2" + settingsPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 320, 128));
                            if(settingsPrefs.getInt("MARGIN", 1) == 1) {
                                maskeddrawable1.setMask(decodeSampledBitmapFromResource(getResources(),
                                        getResources().getIdentifier("mask_p1_5x2", "drawable", getPackageName()), 320, 128));
                            } else if(settingsPrefs.getInt("MARGIN", 1) == 2) {
                                maskeddrawable1.setMask(decodeSampledBitmapFromResource(getResources(),
                                        getResources().getIdentifier("mask_p2_5x2", "drawable", getPackageName()), 320, 128));
                            } else if(settingsPrefs.getInt("MARGIN", 1) == 3) {
                                maskeddrawable1.setMask(decodeSampledBitmapFromResource(getResources(),
                                        getResources().getIdentifier("mask_p3_5x2", "drawable", getPackageName()), 320, 128));
                            } else {
                                maskeddrawable1.setMask(decodeSampledBitmapFromResource(getResources(),
                                        getResources().getIdentifier("mask_p4_5x2", "drawable", getPackageName()), 320, 128));
                            }

                            previewBackgroundImageView.setImageDrawable(maskeddrawable1);
                            if(appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID)
                            {
                                AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(CatMemoConfig_5x2_v3.this);
                                CatMemoAppWidgetProvider_5x2_v3.updateWidget(CatMemoConfig_5x2_v3.this, appwidgetmanager, appWidgetId);
                            }
                            Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.savedmessage), Toast.LENGTH_LONG);
                            toast.show();
                            marginDialog.dismiss();
                        }
                    });

                    //Cancel button
                    quitMarginButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view)
                        {
                            marginDialog.dismiss();
                        }
                    });
                }
            }
        });
        storeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                adDismissed = false;
                showAdIfReady();
            }
        });

        backgroundSettingImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                openSlidingTab(0, 0, "", "");
            }
        });

        textColorImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                int i = settingsPrefs.getInt("TEXTCOLOR", -16777216);
                new AmbilWarnaDialog(CatMemoConfig_5x2_v3.this, i, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int j)
                    {
                        // On OK the color is stored, applied to the preview and pushed to the
                        // widget. Cancel leaves everything unchanged.
                        settingsEditor.putInt("TEXTCOLOR", j);
                        verseTextView.setTextColor(j);
                        settingsEditor.commit();
                        if(appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID)
                        {
                            AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(CatMemoConfig_5x2_v3.this);
                            CatMemoAppWidgetProvider_5x2_v3.updateWidget(CatMemoConfig_5x2_v3.this, appwidgetmanager, appWidgetId);
                        }
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.savedmessage), Toast.LENGTH_LONG);
                        toast.show();
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog)
                    {
                    }
                }).show();
            }
        });
        // To update app colors
        settingImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view)
            {
                // currentBackColor is the saved color and selectedBackColor the pending one.
                // Tapping a swatch changes the page background at once as a preview. Back, the
                // cancel view and a dialog cancel all restore currentBackColor.
                appSettingDialog = new Dialog(CatMemoConfig_5x2_v3.this);
                // Restore the saved app background when the dialog is cancelled
                appSettingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialoginterface)
                    {
                        // Any value outside 2–24, including 1, restores app_back1.
                        if(currentBackColor == 2)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back2", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 3)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back3", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 4)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back4", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 5)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back5", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 6)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back6", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 7)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back7", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 8)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back8", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 9)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back9", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 10)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back10", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 11)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back11", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 12)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back12", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 13)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back13", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 14)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back14", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 15)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back15", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 16)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back16", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 17)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back17", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 18)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back18", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 19)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back19", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 20)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back20", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 21)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back21", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 22)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back22", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 23)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back23", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 24)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back24", "drawable", getPackageName()));
                        else
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));
                    }
                });
                appSettingDialog.requestWindowFeature(1);

                appSettingDialog.setContentView(R.layout.app_setting_dialog_v3);
                appSettingDialog.getWindow().setLayout(-1, -2);
                backTextView = (TextView)appSettingDialog.findViewById(R.id.backtextview);
                cancelTextView = (TextView)appSettingDialog.findViewById(R.id.cancelimageViewtextView);
                saveTextView = (TextView)appSettingDialog.findViewById(R.id.savetextView);
                backColor1ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor1);
                backColor2ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor2);
                backColor3ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor3);
                backColor4ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor4);
                backColor5ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor5);
                backColor6ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor6);
                backColor7ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor7);
                backColor8ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor8);
                backColor9ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor9);
                backColor10ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor10);
                backColor11ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor11);
                backColor12ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor12);
                backColor13ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor13);
                backColor14ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor14);
                backColor15ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor15);
                backColor16ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor16);
                backColor17ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor17);
                backColor18ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor18);
                backColor19ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor19);
                backColor20ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor20);
                backColor21ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor21);
                backColor22ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor22);
                backColor23ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor23);
                backColor24ImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor24);

                backColor1BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor1border);
                backColor2BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor2border);
                backColor3BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor3border);
                backColor4BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor4border);
                backColor5BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor5border);
                backColor6BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor6border);
                backColor7BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor7border);
                backColor8BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor8border);
                backColor9BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor9border);
                backColor10BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor10border);
                backColor11BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor11border);
                backColor12BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor12border);
                backColor13BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor13border);
                backColor14BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor14border);
                backColor15BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor15border);
                backColor16BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor16border);
                backColor17BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor17border);
                backColor18BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor18border);
                backColor19BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor19border);
                backColor20BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor20border);
                backColor21BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor21border);
                backColor22BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor22border);
                backColor23BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor23border);
                backColor24BorderImageView = (ImageView)appSettingDialog.findViewById(R.id.backcolor24border);

                loadThumbnail(getResources().getIdentifier("app_back1_s", "drawable", getPackageName()), backColor1ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back2_s", "drawable", getPackageName()), backColor2ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back3_s", "drawable", getPackageName()), backColor3ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back4_s", "drawable", getPackageName()), backColor4ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back5_s", "drawable", getPackageName()), backColor5ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back6_s", "drawable", getPackageName()), backColor6ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back7_s", "drawable", getPackageName()), backColor7ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back8_s", "drawable", getPackageName()), backColor8ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back9_s", "drawable", getPackageName()), backColor9ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back10_s", "drawable", getPackageName()), backColor10ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back11_s", "drawable", getPackageName()), backColor11ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back12_s", "drawable", getPackageName()), backColor12ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back13_s", "drawable", getPackageName()), backColor13ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back14_s", "drawable", getPackageName()), backColor14ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back15_s", "drawable", getPackageName()), backColor15ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back16_s", "drawable", getPackageName()), backColor16ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back17_s", "drawable", getPackageName()), backColor17ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back18_s", "drawable", getPackageName()), backColor18ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back19_s", "drawable", getPackageName()), backColor19ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back20_s", "drawable", getPackageName()), backColor20ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back21_s", "drawable", getPackageName()), backColor21ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back22_s", "drawable", getPackageName()), backColor22ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back23_s", "drawable", getPackageName()), backColor23ImageView, 40, 40);
                loadThumbnail(getResources().getIdentifier("app_back24_s", "drawable", getPackageName()), backColor24ImageView, 40, 40);

                // prefs now points at the PREF_PREFS file (mode 0 is MODE_PRIVATE). Later STARNUM
                // and language_key reads in this activity use that file.
                prefs = getSharedPreferences("PREF_PREFS", 0);
                appSettingDialog.show();
                // The pending color starts at the saved one, so Save without a tap keeps it.
                selectedBackColor = settingsPrefs.getInt("BACKCOLOR", 1);
                backColor1BorderImageView.setVisibility(4);
                backColor2BorderImageView.setVisibility(4);
                backColor3BorderImageView.setVisibility(4);
                backColor4BorderImageView.setVisibility(4);
                backColor5BorderImageView.setVisibility(4);
                backColor6BorderImageView.setVisibility(4);
                backColor7BorderImageView.setVisibility(4);
                backColor8BorderImageView.setVisibility(4);
                backColor9BorderImageView.setVisibility(4);
                backColor10BorderImageView.setVisibility(4);
                backColor11BorderImageView.setVisibility(4);
                backColor12BorderImageView.setVisibility(4);
                backColor13BorderImageView.setVisibility(4);
                backColor14BorderImageView.setVisibility(4);
                backColor15BorderImageView.setVisibility(4);
                backColor16BorderImageView.setVisibility(4);
                backColor17BorderImageView.setVisibility(4);
                backColor18BorderImageView.setVisibility(4);
                backColor19BorderImageView.setVisibility(4);
                backColor20BorderImageView.setVisibility(4);
                backColor21BorderImageView.setVisibility(4);
                backColor22BorderImageView.setVisibility(4);
                backColor23BorderImageView.setVisibility(4);
                backColor24BorderImageView.setVisibility(4);

                // Mark the saved color; unknown values fall back to color 1
                if(settingsPrefs.getInt("BACKCOLOR", 1) == 1) {
                    backColor1BorderImageView.setVisibility(0);
                    currentBackColor = 1;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 2) {
                    backColor2BorderImageView.setVisibility(0);
                    currentBackColor = 2;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 3) {
                    backColor3BorderImageView.setVisibility(0);
                    currentBackColor = 3;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 4) {
                    backColor4BorderImageView.setVisibility(0);
                    currentBackColor = 4;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 5) {
                    backColor5BorderImageView.setVisibility(0);
                    currentBackColor = 5;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 6) {
                    backColor6BorderImageView.setVisibility(0);
                    currentBackColor = 6;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 7) {
                    backColor7BorderImageView.setVisibility(0);
                    currentBackColor = 7;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 8) {
                    backColor8BorderImageView.setVisibility(0);
                    currentBackColor = 8;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 9) {
                    backColor9BorderImageView.setVisibility(0);
                    currentBackColor = 9;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 10) {
                    backColor10BorderImageView.setVisibility(0);
                    currentBackColor = 10;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 11) {
                    backColor11BorderImageView.setVisibility(0);
                    currentBackColor = 11;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 12) {
                    backColor12BorderImageView.setVisibility(0);
                    currentBackColor = 12;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 13) {
                    backColor13BorderImageView.setVisibility(0);
                    currentBackColor = 13;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 14) {
                    backColor14BorderImageView.setVisibility(0);
                    currentBackColor = 14;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 15) {
                    backColor15BorderImageView.setVisibility(0);
                    currentBackColor = 15;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 16) {
                    backColor16BorderImageView.setVisibility(0);
                    currentBackColor = 16;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 17) {
                    backColor17BorderImageView.setVisibility(0);
                    currentBackColor = 17;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 18) {
                    backColor18BorderImageView.setVisibility(0);
                    currentBackColor = 18;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 19) {
                    backColor19BorderImageView.setVisibility(0);
                    currentBackColor = 19;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 20) {
                    backColor20BorderImageView.setVisibility(0);
                    currentBackColor = 20;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 21) {
                    backColor21BorderImageView.setVisibility(0);
                    currentBackColor = 21;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 22) {
                    backColor22BorderImageView.setVisibility(0);
                    currentBackColor = 22;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 23) {
                    backColor23BorderImageView.setVisibility(0);
                    currentBackColor = 23;
                } else if(settingsPrefs.getInt("BACKCOLOR", 1) == 24) {
                    backColor24BorderImageView.setVisibility(0);
                    currentBackColor = 24;
                } else {
                    backColor1BorderImageView.setVisibility(0);
                    currentBackColor = 1;
                }

                // Each swatch shows only its own border, previews its background and records
                // itself as pending.
                backColor1ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(0);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));
                        selectedBackColor = 1;
                    }
                });
                backColor2ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(0);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back2", "drawable", getPackageName()));
                        selectedBackColor = 2;
                    }
                });
                backColor3ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(0);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back3", "drawable", getPackageName()));
                        selectedBackColor = 3;
                    }
                });
                backColor4ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(0);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back4", "drawable", getPackageName()));
                        selectedBackColor = 4;
                    }
                });
                backColor5ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(0);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back5", "drawable", getPackageName()));
                        selectedBackColor = 5;
                    }
                });
                backColor6ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(0);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back6", "drawable", getPackageName()));
                        selectedBackColor = 6;
                    }
                });
                backColor7ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(0);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back7", "drawable", getPackageName()));
                        selectedBackColor = 7;
                    }
                });
                backColor8ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(0);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back8", "drawable", getPackageName()));
                        selectedBackColor = 8;
                    }
                });
                backColor9ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(0);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back9", "drawable", getPackageName()));
                        selectedBackColor = 9;
                    }
                });
                backColor10ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(0);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back10", "drawable", getPackageName()));
                        selectedBackColor = 10;
                    }
                });
                backColor11ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(0);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back11", "drawable", getPackageName()));
                        selectedBackColor = 11;
                    }
                });
                backColor12ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(0);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back12", "drawable", getPackageName()));
                        selectedBackColor = 12;
                    }
                });
                backColor13ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(0);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back13", "drawable", getPackageName()));
                        selectedBackColor = 13;
                    }
                });
                backColor14ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(0);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back14", "drawable", getPackageName()));
                        selectedBackColor = 14;
                    }
                });
                backColor15ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(0);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back15", "drawable", getPackageName()));
                        selectedBackColor = 15;
                    }
                });
                backColor16ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(0);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back16", "drawable", getPackageName()));
                        selectedBackColor = 16;
                    }
                });
                backColor17ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(0);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back17", "drawable", getPackageName()));
                        selectedBackColor = 17;
                    }
                });
                backColor18ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(0);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back18", "drawable", getPackageName()));
                        selectedBackColor = 18;
                    }
                });
                backColor19ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(0);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back19", "drawable", getPackageName()));
                        selectedBackColor = 19;
                    }
                });
                backColor20ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(0);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back20", "drawable", getPackageName()));
                        selectedBackColor = 20;
                    }
                });
                backColor21ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(0);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back21", "drawable", getPackageName()));
                        selectedBackColor = 21;
                    }
                });
                backColor22ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(0);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back22", "drawable", getPackageName()));
                        selectedBackColor = 22;
                    }
                });
                backColor23ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(0);
                        backColor24BorderImageView.setVisibility(4);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back23", "drawable", getPackageName()));
                        selectedBackColor = 23;
                    }
                });
                backColor24ImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        backColor1BorderImageView.setVisibility(4);
                        backColor2BorderImageView.setVisibility(4);
                        backColor3BorderImageView.setVisibility(4);
                        backColor4BorderImageView.setVisibility(4);
                        backColor5BorderImageView.setVisibility(4);
                        backColor6BorderImageView.setVisibility(4);
                        backColor7BorderImageView.setVisibility(4);
                        backColor8BorderImageView.setVisibility(4);
                        backColor9BorderImageView.setVisibility(4);
                        backColor10BorderImageView.setVisibility(4);
                        backColor11BorderImageView.setVisibility(4);
                        backColor12BorderImageView.setVisibility(4);
                        backColor13BorderImageView.setVisibility(4);
                        backColor14BorderImageView.setVisibility(4);
                        backColor15BorderImageView.setVisibility(4);
                        backColor16BorderImageView.setVisibility(4);
                        backColor17BorderImageView.setVisibility(4);
                        backColor18BorderImageView.setVisibility(4);
                        backColor19BorderImageView.setVisibility(4);
                        backColor20BorderImageView.setVisibility(4);
                        backColor21BorderImageView.setVisibility(4);
                        backColor22BorderImageView.setVisibility(4);
                        backColor23BorderImageView.setVisibility(4);
                        backColor24BorderImageView.setVisibility(0);
                        memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back24", "drawable", getPackageName()));
                        selectedBackColor = 24;
                    }
                });
                cancelImageView = (ImageView)appSettingDialog.findViewById(R.id.cancelimageView);
                cancelImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        if(currentBackColor == 2)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back2", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 3)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back3", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 4)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back4", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 5)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back5", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 6)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back6", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 7)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back7", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 8)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back8", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 9)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back9", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 10)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back10", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 11)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back11", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 12)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back12", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 13)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back13", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 14)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back14", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 15)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back15", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 16)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back16", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 17)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back17", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 18)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back18", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 19)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back19", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 20)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back20", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 21)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back21", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 22)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back22", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 23)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back23", "drawable", getPackageName()));
                        else
                        if(currentBackColor == 24)
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back24", "drawable", getPackageName()));
                        else
                            memoConfigLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));
                        appSettingDialog.dismiss();
                    }
                });
                saveImageView = (ImageView)appSettingDialog.findViewById(R.id.saveimageView);
                saveImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view)
                    {
                        // Only Save stores the pending color. currentBackColor is worked out again
                        // from BACKCOLOR the next time the dialog opens.
                        settingsEditor.putInt("BACKCOLOR", selectedBackColor);
                        settingsEditor.commit();
                        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.savedmessage), Toast.LENGTH_LONG);
                        toast.show();
                        appSettingDialog.dismiss();
                    }
                });
            }
        });
    }

    LinearLayout dayLinearLayout;
    ImageView cardBackImageView;

    @Override
    public int getStatus() {
        return appState.getTab3Status();
    }

    public boolean isContentVisible() {
        return adDialogFragment != null && adDialogFragment.isAdded();
    }

    @Override
    public BillingManager getManager() {
        return adProvider;
    }

    @Override
    public int getCode() {
        return appState.getTab4Status();
    }

    @Override
    public int getMode() {
        return appState.getPremiumStatus();
    }

    public class DiskBitmapCache {
        private DiskLruCache cache;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        private int quality = 70;

        public DiskBitmapCache(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat format, int quality) {
            try {
                File diskCacheDir = getCacheFile(context, uniqueName);
                if (!diskCacheDir.exists()) {
                    diskCacheDir.mkdirs();
                }

                // Entries are read and written only at value index 0, matching readBitmap and
                // writeBitmap.
                cache = DiskLruCache.open(diskCacheDir, 1, 1, diskCacheSize);
                this.format = format;
                this.quality = quality;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private File getCacheFile(Context context, String uniqueName) {
            final String cachePath = context.getCacheDir().getPath();
            return new File(cachePath + File.separator + uniqueName);
        }

        private boolean writeBitmap(Bitmap bitmap, DiskLruCache.Editor editor) throws IOException {
            OutputStream out = null;
            try {
                out = new BufferedOutputStream(editor.newOutputStream(0), 8192);
                return bitmap.compress(format, quality, out);
            } finally {
                if (out != null) out.close();
            }
        }

        /**
         * Closes the cache, so the instance must not be read or written afterwards.
         */
        public void close(){
            try {
                cache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns null on a cache miss, an IOException or data that does not decode. The snapshot
         * is always closed.
         */
        public Bitmap readBitmap(String key) {
            Bitmap bitmap = null;
            DiskLruCache.Snapshot snapshot = null;

            try {
                snapshot = cache.get(key);
                if (snapshot == null) {
                    return null;
                }

                final InputStream in = snapshot.getInputStream(0);
                if (in != null) {
                    final BufferedInputStream buffIn = new BufferedInputStream(in, 8192);
                    bitmap = BitmapFactory.decodeStream(buffIn);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (snapshot != null) {
                    snapshot.close();
                }
            }
            return bitmap;
        }

        public void putBitmap(String key, Bitmap data) {
            DiskLruCache.Editor editor = null;
            try {
                editor = cache.edit(key);
                // A null editor means nothing is written for this key.
                if (editor == null) {
                    return;
                }
                // The entry is committed only when compress succeeded, and aborted otherwise or on
                // IOException, so no half-written bitmap becomes readable.
                if (writeBitmap(data, editor)) {
                    cache.flush();
                    editor.commit();
                } else {
                    editor.abort();
                }
            } catch (IOException e) {
                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    public void loadThumbnail(int imgResource, ImageView image, int target_width, int target_height) {
        String imagekey = String.valueOf(imgResource);
        // The one-pixel placeholder replaces any earlier image while the thumbnail loads.
        image.setImageResource(R.drawable.onepixel);
        LoadImageTask task = new LoadImageTask(image, target_width, target_height);
        task.execute(imgResource);
    }

    class LoadImageTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * A weak reference lets the ImageView be collected while the task still runs. The result
         * is then dropped.
         */
        private final WeakReference<ImageView> imageRef;
        private int sampleSize = 0;
        private int reqWidth = 0;
        private int reqHeight = 0;

        public LoadImageTask(ImageView imageField, int width, int height) {
            imageRef = new WeakReference<ImageView>(imageField);
            reqWidth = width;
            reqHeight = height;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // The drawable resource id in decimal text is the cache key, so each resource maps to
            // one entry.
            String imagekey = String.valueOf(params[0]);
            Bitmap bitmap = getCachedBitmap(imagekey); //read bitmap cache
            if (bitmap == null) {
                Resources res = getResources();
                bitmap = decodeSampledBitmapFromResource(res, params[0], reqWidth, reqHeight);
            }
            putBitmap(imagekey, bitmap);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap leaves the placeholder in place.
            if (imageRef != null && bitmap != null) {
                final ImageView imageField = imageRef.get();
                if (imageField != null) {
                    imageField.setImageBitmap(bitmap);
                }
            }
        }
    }

    class CacheInitTask extends AsyncTask<Context, Void, Void> {
        @Override
        protected Void doInBackground(Context... params) {
            // Building the cache under cacheLock and clearing cacheInitializing before notifyAll
            // lets threads waiting on the lock see a finished cache. The previous cache is closed
            // first so two instances never hold the same directory open.
            synchronized (cacheLock) {
                Context context = params[0];
                if ( bitmapCache != null ) bitmapCache.close();
                // 10 * 1024 * 1024 bytes = 10 MiB of PNG thumbnails, stored under the app cache
                // dir in "thumbnails".
                bitmapCache = new DiskBitmapCache(context, "thumbnails", 10 * 1024 * 1024, Bitmap.CompressFormat.PNG, 70);
                cacheInitializing = false;
                // wake up threads waiting for the cache to be ready
                cacheLock.notifyAll();
            }
            return null;
        }
    }

    void showLockStore() {
        ImageView lockStoreImageView = luckyDrawDialog.findViewById(R.id.lockstoreimageView);
        lockFingerImage2.setVisibility(View.VISIBLE);
        lockFingerImage2.setAnimation(lockFingerAnimTwo);
        // The animation is restarted only when idle or finished, so repeated calls do not cut it
        // off mid-run.
        if (!lockFingerAnimTwo.hasStarted() || lockFingerAnimTwo.hasEnded()) {
            lockFingerImage2.startAnimation(lockFingerAnimTwo);
        }
        lockStoreImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                luckyDrawDialog.dismiss();
                // Clearing adDismissed before showAdIfReady makes the ad flow run again after each
                // tap.
                adDismissed = false;
                showAdIfReady();
            }
        });
    }

    class FetchMemoTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            String responseBody = "Cannot connect to server.";
            InputStream in = null;
            try {
                in = new DefaultHttpClient().execute(new HttpGet(params[0])).getEntity().getContent();
                BufferedReader buff = new BufferedReader(new InputStreamReader(in));
                // 100000 is only the starting capacity in chars.
                StringBuilder sb = new StringBuilder(100000);
                String line;
                while ((line = buff.readLine()) != null) {
                    // Only lines containing "MEMOUPDATE" are kept, joined with no separator.
                    if (line.contains("MEMOUPDATE")) sb.append(line);
                }
                responseBody = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return responseBody;
        }
        @Override
        protected void onPostExecute(String message) {
            super.onPostExecute(message);
        }
    }
}
