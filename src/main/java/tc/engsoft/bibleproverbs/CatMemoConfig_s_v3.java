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
import android.view.animation.Animation;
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

import com.google.android.gms.ads.MobileAds;
import java.io.File;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import m3.g_2;
import m3.h_2;
import m3.j_2;

import app.bible.Category;
import app.bible.Proverb;
import app.bible.ProverbDao;
import bible.ProverbDatabase;
import app.bible.TagFilterAdapter;
import app.callback.BillingHost;
import app.callback.BillingManager;
import tc.engsoft.bibleproverbs.PurchaseManager;

public class CatMemoConfig_s_v3 extends AppCompatActivity implements BillingHost {

    public static ProverbDatabase proverbDatabase;
    private static final SecureRandom secureRandom = new SecureRandom();

    ImageView glowImage;
    ImageView backColorSwatch1;
    FrameLayout closeFrame;
    ImageView textColorButton;
    ImageView backColorSwatch2;
    FrameLayout leftFrame;
    FrameLayout backgroundSettingFrame;
    ImageView backgroundSettingButton;
    ImageView backColorSwatch3;
    FrameLayout rightFrame;
    FrameLayout marginFrame;
    ImageView marginButton;
    ImageView backColorSwatch4;
    FrameLayout textColorFrame;
    ImageView setMarginButton;
    ImageView backColorSwatch5;
    RelativeLayout luckyDrawLayout;
    private i6.c_2 consentInformation;
    ImageView quitMarginButton;
    ImageView backColorSwatch6;
    ImageView helpButton;
    ImageView marginPreviewBackground;
    ImageView backColorSwatch7;
    int verseIndex;
    TextView refreshTimeText;
    ImageView boxImage;
    ImageView backColorSwatch8;
    String languageCode;
    Dialog infoDialog;
    ImageView luckyDrawButton;
    ImageView backColorSwatch9;
    ImageView lockLuckyDrawImage;
    ImageView boxIconView;
    ImageView boxIconButton;
    ImageView backColorSwatch10;
    ImageView lockBoxIcon;
    ScrollView previewScrollView;
    ImageView starImage1;
    ImageView backColorSwatch11;
    int marginBorderIndex;
    ImageView backButton;
    ImageView lockStar1;
    ImageView starImage2;
    ImageView backColorSwatch12;
    ImageView forwardButton;
    ImageView lockStar2;
    ImageView starImage3;
    ImageView backColorSwatch13;
    ImageView rewardAnimation1;
    ImageView rewardedVideoButton;
    ImageView lockStar3;
    ImageView languageButton;
    ImageView backColorSwatch14;
    TextView messageText;
    ImageView starNumImage;
    Dialog languageDialog;
    ImageView lockFingerImage;
    ImageView backColorSwatch15;
    TextView counterText;
    Dialog filterDialog;
    ImageView closeImage;
    ImageView backColorSwatch16;
    TextView backText;
    private i4.a_2 interstitialAd;
    private ExpandableListView tagListView;
    ImageView resultImage;
    ImageView backColorSwatch17;
    ImageView rewardAnimation2;
    boolean isPremium;
    private List<String> categoryNames;
    ImageView leftImage;
    ImageView backColorSwatch18;
    ImageView rightImage;
    Dialog adDialog;
    private List<List<String>> allTexts;
    ImageView filterOkButton;
    ImageView backColorSwatch19;
    ImageView shareButton;
    ImageView resultBackground;
    private TagFilterAdapter tagFilterAdapter;
    ImageView resultBorder;
    ImageView backColorSwatch20;
    ImageView notificationAppIcon1;
    TextView timerText;
    ImageView storeButton;
    ImageView notificationButton;
    ImageView backColorSwatch21;
    ImageView resultFingerImage;
    private CountDownTimer adCountDownTimer;
    ImageView notificationAppIcon2;
    TextView titleText;
    ImageView backColorSwatch22;
    ImageView positiveButtonImage;
    private long secondsLeft;
    ImageView tapToText;
    ImageView notificationIcon;
    ImageView backColorSwatch23;
    ImageView notificationAppIcon3;
    List<Proverb> verses2;
    Dialog progressDialog;
    ImageView unselectAllButton;
    ImageView backColorSwatch24;
    List<Proverb> verses;
    ImageView notificationOkButton;
    ImageView backColorBorder1;
    int marginPreviewIndex;
    int previewMaxWidth;
    TextView starRewardMessageText;
    ImageView backColorBorder2;
    int previewPositionX;
    private BillingManager billingManager;
    TextView saveText;
    ImageView refreshRateButton;
    int previewPositionY;
    private DiskBitmapCache thumbnailCache;
    FrameLayout previewFrame;
    ImageView selectAllButton;
    private PurchaseManager countHelper;
    RelativeLayout lockLayout;
    ImageView noNetworkOkButton;
    private ProverbDao verseRepository;
    LinearLayout contentLayout;
    ImageView filterButton;
    private Proverb currentVerse;
    ImageView notificationCancelButton;
    ImageView lockRefreshImage;
    ImageView coverImage;
    private SharedPreferences globalPrefs;
    ImageView cancelButton;
    ImageView lockFingerImageAlt;
    ProgressBar progressBar;
    SharedPreferences.Editor globalPrefsEditor;
    ImageView settingButton;
    LinearLayout skuLayout;
    ImageView rewardedVideoButtonAlt;
    ImageView starRewardOkButton;
    ImageView starRewardCancelButton;
    ImageView rewardedOkButton;
    private ConfigHandler configHandler;
    Vibrator vibrator;
    ImageView rewardedCancelButton;
    Dialog appSettingDialog;
    TextView memoText;
    Button dateButton;
    ImageView storeButtonLink;
    Dialog marginDialog;
    TextView resultText;
    Button actionButton;
    TextView rewardedMessageText;
    Dialog lockDialog;
    TextView notificationAppNameText;
    int dateYear;
    ImageView starsBarChart;
    Dialog notificationDialog;
    ImageView backColorBorder3;
    int dateMonth;
    ImageView starNumImage2;
    Dialog starRewardDialog;
    ImageView backColorBorder4;
    int dateDay;
    ImageView backgroundImage;
    Dialog rewardedDialog;
    ImageView backColorBorder5;
    int timeHour;
    TextView notificationTitleText;
    Dialog updateRateDialog;
    ImageView backColorBorder6;
    int timeMinute;
    ImageView closeImage2;
    Dialog timePickerDialog;
    ImageView backColorBorder7;
    TextView notificationContentText;
    private FrameLayout adContainer;
    Dialog frequencyPickerDialog;
    ImageView backColorBorder8;
    TextView previewTextView;
    private j_2 adView;
    Button continueButton;
    ImageView backColorBorder9;
    int selectedMargin;
    private boolean bannerAdLoading;
    Button frequencyButton;
    ImageView backColorBorder10;
    SharedPreferences languagePrefs;
    ImageView backColorBorder11;
    SharedPreferences.Editor prefsEditor;
    ImageView backColorBorder12;
    private h4.c_2 rewardedAdShower;
    int borderResetIndex;
    ImageView backColorBorder13;
    private h4.c_2 rewardedAd;
    int savedBackColor;
    ImageView backColorBorder14;
    ImageView lockFingerImage2;
    ImageView backColorBorder15;
    private String logTag = "CatMemoConfig_s";
    private final AtomicBoolean adInitStarted = new AtomicBoolean(false);
    private final Object lock = new Object();
    private boolean thumbnailsLoading = true;
    int displayMode = 1;
    int currentIndex = 1;
    int settingMode = 1;
    int checkoutLayoutMode = 1;
    ImageView[] swatchImages = new ImageView[75];
    ImageView[] swatchBorderImages = new ImageView[75];
    ImageView[] swatchImages2 = new ImageView[58];
    ImageView[] swatchBorderImages2 = new ImageView[58];
    ImageView[] marginPreviewImages = new ImageView[4];
    ImageView[] marginBorderImages = new ImageView[4];
    /**
     * The pivot is at 20% of the view's width and height, so the 1.2 scale grows mostly toward the
     * right and bottom rather than from the centre.
     */
    final ScaleAnimation notificationAnimation =
            new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0.2f);
    /**
     * Centre pivot, scaling to 130%.
     */
    final ScaleAnimation pulseAnimation =
            new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    final ScaleAnimation lockFingerPulse =
            new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    final ScaleAnimation lockFingerAltPulse =
            new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    final ScaleAnimation resultFingerPulse =
            new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    final ScaleAnimation starPulseAnimation =
            new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0.2f);
    final ScaleAnimation lockFlashAnimation =
            new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0.2f);
    float rotationAngle = 0.0f;
    String updateInfoUrl = "https://app-updates.example/2020/12/recent-updates3.html";
    private final int maxEntries = 100;
    int tapCount = 0;
    int retryCount = 0;
    g_2 adRequest;
    g_2 adRequestAlt;
    int rewardMode;
    boolean quietMode = false;
    boolean amDrawing = true;
    final TranslateAnimation shakeAnimation;
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {

            // DatePicker months are 0-based, as is Calendar.MONTH, so the value passes straight
            // through. "MM" prints it 1-based, e.g. mMonth 0 shows "01".
            dateYear = mYear;
            dateMonth = mMonth;
            dateDay = mDay;

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");

            calendar.set(Calendar.YEAR, mYear);
            calendar.set(Calendar.MONTH, mMonth);
            calendar.set(Calendar.DAY_OF_MONTH, mDay);

            String dateStr = formatter.format(calendar.getTime());
            dateButton.setText(dateStr);
            // The id must match the one the date dialog was created under; the time listener uses
            // 2.
            removeDialog(1);
        }
    };
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int mHour, int mMin) {

            timeHour = mHour;
            timeMinute = mMin;

            Calendar calendar = Calendar.getInstance();
            // "HH" is 24-hour, e.g. hour 21 and minute 5 give "21:05".
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

            calendar.set(Calendar.HOUR_OF_DAY, mHour);
            calendar.set(Calendar.MINUTE, mMin);

            String dateStr = formatter.format(calendar.getTime());
            actionButton.setText(dateStr);
            removeDialog(2);
        }
    };

    public CatMemoConfig_s_v3() {
        adRequest = new g_2.a_2().g();
        adRequestAlt = new g_2.a_2().g();
        rewardMode = 1;
        // Absolute pixel offsets: moves from 11 px left to 11 px right with a fixed 1 px vertical
        // offset.
        shakeAnimation = new TranslateAnimation(-11.0f, 11.0f, 1.0f, 1.0f);
    }

    private void showStarRewardAd() {
        if (interstitialAd == null) {
            return;
        }
        // Either callback drops the ad and requests another, so a shown ad is never kept for
        // reuse.
        interstitialAd.c(new m3.m_2() {
            @Override public void b() {
                interstitialAd = null;
                loadRewardedAd();
            }
            @Override public void c(m3.b_2 adError) {
                interstitialAd = null;
                loadRewardedAd();
            }
            @Override public void e() {}
        });

        interstitialAd.d(this, new m3.r_2() {
            @Override
            public void a(h4.b_2 rewardItem) {
                // The dialog is shown before its text is set; the message is filled in after the
                // star update below.
                final Dialog rewardCompleteDialog = new Dialog(CatMemoConfig_s_v3.this);
                rewardCompleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                rewardCompleteDialog.setContentView(R.layout.one_button_dialog);
                rewardCompleteDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rewardCompleteDialog.show();

                ImageView dialogPositiveButton = (ImageView) rewardCompleteDialog.findViewById(R.id.positiveButtonimageView);
                TextView dialogMessage = (TextView) rewardCompleteDialog.findViewById(R.id.onebuttonmsgtextView);

                dialogPositiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rewardCompleteDialog.dismiss();
                    }
                });

                // Each completed reward grants one more star, up to three
                SharedPreferences prefs = getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
                int currentStars = prefs.getInt("STARNUM", 0);

                // At three stars or more none of these branches run and the count stays unchanged.
                // commit writes synchronously, so the value is stored before the stars are
                // redrawn.
                if (currentStars == 0) {
                    prefs.edit().putInt("STARNUM", 1).commit();
                    starImage1.setVisibility(View.VISIBLE);
                    starImage2.setVisibility(View.INVISIBLE);
                    starImage3.setVisibility(View.INVISIBLE);
                } else if (currentStars == 1) {
                    prefs.edit().putInt("STARNUM", 2).commit();
                    starImage1.setVisibility(View.VISIBLE);
                    starImage2.setVisibility(View.VISIBLE);
                    starImage3.setVisibility(View.INVISIBLE);
                } else if (currentStars == 2) {
                    prefs.edit().putInt("STARNUM", 3).commit();
                    starImage1.setVisibility(View.VISIBLE);
                    starImage2.setVisibility(View.VISIBLE);
                    starImage3.setVisibility(View.VISIBLE);
                }

                // REWARDTIME is stamped on every completed reward, including when the count was
                // already at three.
                Long mms = Calendar.getInstance().getTime().getTime();
                globalPrefs.edit().putLong("REWARDTIME", mms).commit();
                dialogMessage.setText(getResources().getString(R.string.completereward));
            }
        });
    }

    private void refreshRewardState() {
        updateRewardButton();
    }
    /**
     * Returns a power of two and stops before either decoded side would fall below the request.
     * Example: 4000x3000 with a request of 1000x750 gives halves 2000 and 1500. The size reaches
     * 2, then 1500/2 = 750 is not above 750, so 2 is returned and the decode is 2000x1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // An image at or below the request on both sides keeps a sample size of 1. Inside the
        // loop, one half reaching its requested size is enough to stop doubling.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
    // Shows the banner unless in mode 1 or within a day of the last REWARD2TIME
    private void updateRewardButton() {
        // Java evaluates the left "now" before the default, so a missing REWARD2TIME gives a
        // difference of zero or slightly negative. That falls outside the window and shows the
        // banner.
        Long mms = Calendar.getInstance().getTime().getTime()
                - globalPrefs.getLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
        // 24L * 3600L * 1000L is 86,400,000 ms. A stored time in the future, giving a difference
        // below zero, also counts as outside the window.
        if (getMode() == 1 || (mms < 24L * 3600L * 1000L && mms > 0L)) {
            adView.setVisibility(View.INVISIBLE);
        } else {
            loadBannerAd(); adView.setVisibility(View.VISIBLE); }
    }
    private boolean isRewardDue() {
        Long mms = Calendar.getInstance().getTime().getTime()
                - globalPrefs.getLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
        // This is the exact negation of the hide condition in updateRewardButton. Change both
        // together so "due" and "banner shown" stay in step.
        return (getMode() != 1) && (mms >= 24L * 3600L * 1000L || mms <= 0L);
    }
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and returns no bitmap, so no pixel
        // memory is allocated for the full-size image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Must be cleared before the second decode, or that call would also return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
    /**
     * The cache directory itself is deleted too, not only its contents. Any exception and the
     * boolean result are dropped.
     */
    public static void clearCache(Context context) {
        try { deleteRecursive(context.getCacheDir()); } catch (Exception ignored) {}
    }
    /**
     * Children are deleted first because File.delete fails on a non-empty directory. The first
     * failure stops the walk and returns false, possibly after some entries are already gone. A
     * null or nonexistent path returns false.
     */
    public static boolean deleteRecursive(File f) {
        if (f == null) return false;
        if (f.isDirectory()) {
            String[] children = f.list();
            for (int i = 0; i < children.length; i++) {
                boolean ok = deleteRecursive(new File(f, children[i]));
                if (!ok) return false;
            }
            return f.delete();
        } else if (f.isFile()) {
            return f.delete();
        }
        return false;
    }
    private h_2 getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = (float) outMetrics.widthPixels;
        // Converts pixels to density-independent units, e.g. 1080 px at density 2.75 is 392.
        int adWidth = (int) (adWidthPixels / density);
        return h_2.a(this, adWidth);
    }
    private void loadVerses() {
        final List<Category> categories = new ArrayList<>();
        List<Category> cats = verseRepository.findCategories("tag");
        categoryNames = new ArrayList<>();
        for (Category category : cats) {
            // language_key defaults to "en_kjv". Each listed language reads a different Category
            // getter, and any other key, including "en_niv", uses getSubtitle.
            if (globalPrefs.getString("language_key", "en_kjv").equals("ja")) {
                categoryNames.add(category.getColor());
            } else if (globalPrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                categoryNames.add(category.getTitle());
            } else if (globalPrefs.getString("language_key", "en_kjv").equals("zh")) {
                categoryNames.add(category.getName());
            } else if (globalPrefs.getString("language_key", "en_kjv").equals("ko")) {
                categoryNames.add(category.getIcon());
            } else if (globalPrefs.getString("language_key", "en_kjv").equals("fr")) {
                categoryNames.add(category.getCode());
            } else {
                categoryNames.add(category.getSubtitle());
            }
        }

        allTexts = new ArrayList<>();
        // One list per tag value "0" through "30", so allTexts index i matches tag i. A tag with
        // no rows still adds an empty list, keeping the indices aligned.
        for (int i = 0; i < 31; i++) {
            List<String> filteredTitles = new ArrayList<>();

            final List<Proverb> proverbs = new ArrayList<>();
            List<Proverb> vs2 = verseRepository.findByTag("data", Integer.toString(i));
            for (Proverb v : vs2) {
                if (globalPrefs.getString("language_key", "en_kjv").equals("ja")) {
                    // Each entry is two fields joined by a newline. Only this loop has a separate
                    // "en_niv" case.
                    filteredTitles.add(v.getSummary() + "\n" + v.getKeywords());
                } else if (globalPrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                    filteredTitles.add(v.getTranslation() + "\n" + v.getHeading());
                } else if (globalPrefs.getString("language_key", "en_kjv").equals("zh")) {
                    filteredTitles.add(v.getTags() + "\n" + v.getReference2());
                } else if (globalPrefs.getString("language_key", "en_kjv").equals("ko")) {
                    filteredTitles.add(v.getCategory() + "\n" + v.getLanguage());
                } else if (globalPrefs.getString("language_key", "en_kjv").equals("fr")) {
                    filteredTitles.add(v.getAuthor() + "\n" + v.getLink());
                } else if (globalPrefs.getString("language_key", "en_kjv").equals("en_niv")) {
                    filteredTitles.add(v.getSource() + "\n" + v.getReference());
                } else {
                    filteredTitles.add(v.getSubject() + "\n" + v.getReference());
                }
            }
            allTexts.add(filteredTitles);
        }
    }
    private void initAds() {
        // Make sure we only initialize once
        if (adInitStarted.getAndSet(true)) return;

        // Rewarded-ad loading starts only once this initialization callback runs.
        MobileAds.a(this, new s3.c_2() {
            @Override
            public void a(s3.b_2 status) {
                loadRewardedAd();
            }
        });

        rewardedAdShower = buildRewardedAdShower();
        rewardedAd = buildRewardedAd();

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);

        // adView must exist and be in the container before updateRewardButton, which dereferences
        // it.
        adView = new j_2(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        // Add the AdView to the view hierarchy.
        adContainer.addView(adView);
        // Cleared before updateRewardButton, which may call loadBannerAd.
        bannerAdLoading = false;
        updateRewardButton();
    }
    // Grants stars by time elapsed since STARTIME (6, 12 and 18 minute steps) and shows them
    private void updateStarRating() {
        // When STARTIME is absent, its default is read after the first clock call, so the
        // difference is zero or a few milliseconds negative and only the saved stars are redrawn.
        // A negative difference from a clock set back lands in the same branch.
        Long mms = Calendar.getInstance().getTime().getTime() -
                globalPrefs.getLong("STARTIME", Calendar.getInstance().getTime().getTime());

        // 360L * 1000L is 6 minutes in milliseconds (360,000), so the bounds tested are 360,000,
        // 720,000 and 1,080,000 ms.
        if (mms < 3L * 360L * 1000L) {
            if (mms < 2L * 360L * 1000L) {
                // Between 6 and 12 minutes a count of 0 rises to 1 and a count of 1 rises to 2,
                // each restarting STARTIME so the next step is timed from now. A count of 2 or
                // more goes straight to 3.
                if (mms >= 360L * 1000L) {
                    if (globalPrefs.getInt("STARNUM", 0) < 2) {
                        if (globalPrefs.getInt("STARNUM", 0) >= 1) {
                            globalPrefsEditor.putInt("STARNUM", 2);
                            globalPrefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
                            globalPrefsEditor.commit();
                            starImage1.setVisibility(View.VISIBLE);
                            starImage2.setVisibility(View.VISIBLE);
                        } else {
                            globalPrefsEditor.putInt("STARNUM", 1);
                            globalPrefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
                            globalPrefsEditor.commit();
                            starImage1.setVisibility(View.VISIBLE);
                            starImage2.setVisibility(View.INVISIBLE);
                        }
                        starImage3.setVisibility(View.INVISIBLE);
                    } else {
                        globalPrefsEditor.putInt("STARNUM", 3);
                        globalPrefsEditor.remove("STARTIME");
                        globalPrefsEditor.commit();
                        starImage1.setVisibility(View.VISIBLE);
                        starImage2.setVisibility(View.VISIBLE);
                        starImage3.setVisibility(View.VISIBLE);
                    }
                } else {
                    // FIRSTRUN defaults to 1, so unless a value other than 1 is stored, this sets
                    // three stars before the redraw below.
                    if (globalPrefs.getInt("FIRSTRUN", 1) == 1) {
                        globalPrefsEditor.putInt("STARNUM", 3);
                        globalPrefsEditor.commit();
                    }

                    if (globalPrefs.getInt("STARNUM", 0) == 3) {
                        starImage1.setVisibility(View.VISIBLE);
                        starImage2.setVisibility(View.VISIBLE);
                        starImage3.setVisibility(View.VISIBLE);
                    } else if (globalPrefs.getInt("STARNUM", 0) == 2) {
                        starImage1.setVisibility(View.VISIBLE);
                        starImage2.setVisibility(View.VISIBLE);
                        starImage3.setVisibility(View.INVISIBLE);
                    } else if (globalPrefs.getInt("STARNUM", 0) == 1) {
                        starImage1.setVisibility(View.VISIBLE);
                        starImage2.setVisibility(View.INVISIBLE);
                        starImage3.setVisibility(View.INVISIBLE);
                    } else {
                        starImage1.setVisibility(View.INVISIBLE);
                        starImage2.setVisibility(View.INVISIBLE);
                        starImage3.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Between 12 and 18 minutes one star or more becomes 3 and clears STARTIME, while
                // zero stars becomes 2 and restarts the clock. For example, STARNUM 0 after 13
                // minutes gives 2.
                if (globalPrefs.getInt("STARNUM", 0) >= 1) {
                    globalPrefsEditor.putInt("STARNUM", 3);
                    globalPrefsEditor.remove("STARTIME");
                    globalPrefsEditor.commit();
                    starImage1.setVisibility(View.VISIBLE);
                    starImage2.setVisibility(View.VISIBLE);
                    starImage3.setVisibility(View.VISIBLE);
                } else {
                    globalPrefsEditor.putInt("STARNUM", 2);
                    globalPrefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
                    globalPrefsEditor.commit();
                    starImage1.setVisibility(View.VISIBLE);
                    starImage2.setVisibility(View.VISIBLE);
                    starImage3.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // From 18 minutes on the count is always set to 3. Removing STARTIME means later calls
            // take the zero-difference path and only redraw.
            globalPrefsEditor.putInt("STARNUM", 3);
            globalPrefsEditor.remove("STARTIME");
            globalPrefsEditor.commit();
            starImage1.setVisibility(View.VISIBLE);
            starImage2.setVisibility(View.VISIBLE);
            starImage3.setVisibility(View.VISIBLE);
        }

    }

}
