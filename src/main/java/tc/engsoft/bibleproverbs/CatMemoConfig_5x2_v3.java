package tc.engsoft.bibleproverbs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.bible.Category;
import app.bible.LocaleWrapper;
import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.TagFilterAdapter;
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
    private i6.c_2 consentForm;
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
    private TagFilterAdapter tagFilterAdapter;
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
    private BitmapLruCache bitmapCache;
    TextView verseTextView;
    Button dateButton;
    ImageView textColor18ImageView;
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
    private RewardedAd noAdsRewardedAd;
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
     * Guards initializeAds so the SDK setup and the banner view are created only once.
     */
    private final AtomicBoolean adRequested = new AtomicBoolean(false);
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
    final ScaleAnimation lockFingerAnim
            = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
    final ScaleAnimation lockFingerAnimTwo
            = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
    final ScaleAnimation resultFingerAnim
            = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
    final ScaleAnimation pulseAnimationA
            = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f, ScaleAnimation.RELATIVE_TO_SELF, .2f, ScaleAnimation.RELATIVE_TO_SELF, .2f);
    final ScaleAnimation noAdsPulseAnimation
            = new ScaleAnimation(1.0f,1.2f,1.0f,1.2f, ScaleAnimation.RELATIVE_TO_SELF, .2f, ScaleAnimation.RELATIVE_TO_SELF, .2f);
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
        tags = databaseHelper.queryTags("tag");
        filterGroupNames = new ArrayList<>();
        for (Category category : tags) {
            String name;
            // Any language key not listed, including a missing one, falls back to the English
            // names. en_niv has no separate category names, so it also uses English.
            if (prefs.getString("language_key", "en_kjv").equals("ja")) {
                name = category.getJaName();
            } else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                name = category.getZhCnName();
            } else if (prefs.getString("language_key", "en_kjv").equals("zh")) {
                name = category.getZhName();
            } else if (prefs.getString("language_key", "en_kjv").equals("ko")) {
                name = category.getKoName();
            } else if (prefs.getString("language_key", "en_kjv").equals("fr")) {
                name = category.getFrName();
            } else {
                name = category.getEnName();
            }
            filterGroupNames.add(name);
        }
        filterChildNames = new ArrayList<>();
        // Child lists are built for the values 0 to 30, so the list at index i holds the records
        // queried with the string i, whatever the number of tags.
        for (int i = 0; i < 31; i++) {
            List<Proverb> verses = new ArrayList<>();
            verses = databaseHelper.queryRecords("data", Integer.toString(i));
            List<String> children = new ArrayList<>();
            for (Proverb verse : verses) {
                StringBuilder builder = new StringBuilder();
                if (prefs.getString("language_key", "en_kjv").equals("ja")) {
                    builder.append(verse.getJaText()).append("\n").append(verse.getJaRef());
                } else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                    builder.append(verse.getZhCnText()).append("\n").append(verse.getZhCnRef());
                } else if (prefs.getString("language_key", "en_kjv").equals("zh")) {
                    builder.append(verse.getZhText()).append("\n").append(verse.getZhRef());
                } else if (prefs.getString("language_key", "en_kjv").equals("ko")) {
                    builder.append(verse.getKoText()).append("\n").append(verse.getKoRef());
                } else if (prefs.getString("language_key", "en_kjv").equals("fr")) {
                    builder.append(verse.getFrText()).append("\n").append(verse.getFrRef());
                } else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) {
                    builder.append(verse.getNivText()).append("\n").append(verse.getEnRef());
                } else {
                    builder.append(verse.getKjvText()).append("\n").append(verse.getEnRef());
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
        noAdsRewardedAd = loadNoAdsRewardAd();
        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(bannerAdView);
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
}
