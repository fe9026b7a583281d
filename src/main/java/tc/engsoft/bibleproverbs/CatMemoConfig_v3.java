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

import com.google.android.gms.ads.MobileAds;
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
import m3.g_2;
import m3.h_2;
import m3.j_2;

/**
 * Preference keys used here: STARNUM, which the shown code keeps from 0 to 3; STARTIME, the start
 * of the current star period; and REWARDTIME and REWARD2TIME, the times of the two rewards.
 */
public class CatMemoConfig_v3 extends AppCompatActivity implements BillingHost {
    public static LocaleWrapper localeWrapper;
    private static final SecureRandom random = new SecureRandom();
    ImageView noNetworkOkButton;
    ImageView backColor1Border;
    FrameLayout resultFrame;
    ImageView drawResultImage;
    ImageView backColor2Border;
    RelativeLayout luckyDrawLayout;
    ImageView drawResultBorder;
    ImageView backColor3Border;
    ImageView restartIcon;
    ImageView drawResultBackground;
    ImageView backColor4Border;
    int tabNum;
    ImageView drawResultFinger;
    ImageView backColor5Border;
    String tabFile;
    private i6.c_2 consentForm;
    ImageView pulseImage;
    ImageView backColor6Border;
    ImageView posButton;
    ImageView lockFingerImage;
    ImageView backColor7Border;
    ImageView secondBackgroundImage;
    TextView mainText;
    ImageView star1Image;
    ImageView backColor8Border;
    int maxPreviewWidth;
    ImageView lockBoxIcon;
    ScrollView previewScroll;
    ImageView star2Image;
    ImageView backColor9Border;
    ImageView lockStar1;
    ImageView textColorImage;
    ImageView star3Image;
    ImageView backColor10Border;
    ImageView lockFingerHint;
    ImageView lockStar2;
    ImageView textColorHint;
    ImageView shareImage;
    ImageView backColor11Border;
    TextView previewTextInvisible;
    ImageView lockStar3;
    ImageView settingsImage;
    ImageView languageImage;
    ImageView backColor12Border;
    TextView cancelText;
    Dialog appSettingDialog;
    ImageView marginBorderView;
    ImageView backColor13Border;
    TextView saveText;
    private i4.a_2 interstitialAd;
    Dialog adDialog;
    ImageView marginQuitButton;
    ImageView backColor14Border;
    ImageView lockLuckyDrawImage;
    boolean starVisible;
    private ExpandableListView expandableList;
    ImageView marginSetButton;
    ImageView backColor15Border;
    ImageView notificationImage;
    Dialog noNetworkDialog;
    private List<String> bookNames;
    ImageView marginImageView;
    ImageView backColor16Border;
    ImageView notificationAppImage1;
    ImageView notificationAppImage2;
    private List<List<String>> filterChildren;
    ImageView backImage;
    ImageView backColor17Border;
    ImageView notificationAppImage3;
    TextView countdownText;
    private TagFilterAdapter filterAdapter;
    ImageView forwardImage;
    ImageView backColor18Border;
    ImageView notificationIcon;
    private CountDownTimer adCountDownTimer;
    ImageView lockImage;
    TextView backText;
    ImageView backColor19Border;
    ImageView notificationOkButton;
    private long secondsRemaining;
    ImageView storeImage;
    ImageView filterImage;
    ImageView backColor20Border;
    ImageView notificationCancelButton;
    List<Proverb> filteredVerses;
    ImageView highlightButton;
    ImageView resetButton;
    ImageView backColor21Border;
    Dialog filterDialog;
    ImageView shareButton;
    ImageView backColor22Border;
    int verseLimit;
    List<Proverb> verseItems;
    TextView reward2MessageText;
    ImageView backColor23Border;
    int appWidgetId;
    int pageCount;
    TextView marginPreviewText;
    ImageView backColor24Border;
    int backgroundNum;
    private BillingManager billingManager;
    TextView notificationAppName;
    ImageView backColor1Swatch;
    private PurchaseManager purchaseManager;
    FrameLayout previewFrame;
    ImageView backColor2Swatch;
    private PurchaseFragment purchaseFragment;
    RelativeLayout lockLayout;
    ImageView backColor3Swatch;
    private ProverbDao sqlRunner;
    LinearLayout bottomLayout;
    ImageView backColor4Swatch;
    ImageView reward2Image;
    private Proverb currentVerse;
    ImageView discardButton;
    ImageView backColor5Swatch;
    ProgressBar progressBar;
    private SharedPreferences prefs;
    ImageView drawButton;
    ImageView backColor6Swatch;
    LinearLayout skuLayout;
    SharedPreferences.Editor prefsEditor;
    ImageView backColor7Swatch;
    ImageView reward2PositiveButton;
    ImageView backColor8Swatch;
    ImageView reward2NegativeButton;
    ImageView backColor9Swatch;
    ImageView starRewardPositiveButton;
    private ConfigHolder configHolder;
    Vibrator vibrator;
    ImageView starRewardNegativeButton;
    Dialog reward2Dialog;
    TextView notificationTitle;
    Button actionButton;
    TextView tapHint;
    Dialog notificationDialog;
    TextView notificationContent;
    Button timeButton;
    ImageView starReward10Button;
    Dialog backgroundDialog;
    TextView starRewardMessageText;
    int pickedYear;
    ImageView starReward30Button;
    Dialog marginDialog;
    ImageView helpImageView;
    int pickedMonth;
    ImageView starReward50Button;
    Dialog textColorDialog;
    ImageView exportButton;
    int pickedDay;
    TextView resultText;
    Dialog storeDialog;
    ImageView selectAllButton;
    int pickedHour;
    ImageView starReward100Button;
    Dialog luckyDrawDialog;
    ImageView unselectAllButton;
    int pickedMinute;
    private FrameLayout adContainer;
    Dialog helpDialog;
    ImageView backgroundSettingImage;
    TextView refreshTimeText;
    private j_2 adView;
    Dialog starRewardDialog;
    ImageView adPositiveButton;
    int borderIndex;
    private boolean adBannerLoaded;
    Button frequencyButton;
    ImageView boxIconImage;
    Button paymentButton;
    ImageView leftImage;
    SharedPreferences prefs2;
    ImageView rightImage;
    private h4.c_2 rewardedAd;
    SharedPreferences.Editor secondaryEditor;
    ImageView luckyDrawImage;
    private h4.c_2 rewardedAd2;
    int secondaryIndex;
    ImageView serialImage;
    ImageView gotchaImage;
    ImageView boxImage;
    ImageView collectImage;
    ImageView finishImage;
    FrameLayout textColorFrame;
    ImageView marginPreviewImage;
    ImageView previewBackgroundImage;
    FrameLayout leftFrame;
    FrameLayout closeFrame;
    ImageView closeImage;
    ImageView cancelImageButton;
    FrameLayout rightFrame;
    FrameLayout backgroundSettingFrame;
    private String TAG = "CatMemoConfig";
    /**
     * Flipped to true by the first initAds call on this instance.
     */
    private final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    private final Object cacheLock = new Object();
    private boolean cacheLoading = true;
    int currentPage = 1;
    int currentPage2 = 1;
    int currentPage3 = 1;
    int currentPage4 = 1;
    ImageView[] bookIcons = new ImageView[75];
    ImageView[] chapterIconsSecondary = new ImageView[75];
    ImageView[] chapterIcons = new ImageView[58];
    ImageView[] verseIcons = new ImageView[58];
    ImageView[] marginPreviewImages = new ImageView[4];
    ImageView[] marginPreviewImagesAlt = new ImageView[4];
    /**
     * Pivot type 1 is Animation.RELATIVE_TO_SELF. All of these grow to 120%; 0.5 scales about the
     * centre and 0.2 about a point near the top-left.
     */
    final ScaleAnimation notificationAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.2f, 1, 0.2f),
                    luckyDrawPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f),
            hintPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f),
            resultPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f),
            lockPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f),
            rewardAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.2f, 1, 0.2f),
            noAdsAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.2f, 1, 0.2f);
    float previewTextSize = 0.0f;
    String updateUrl = "https://app-updates.example/recent-updates3.html";
    private final int batchSize = 100;
    int loadOffset = 0;
    int loadCount = 0;
    g_2 bannerRequest = new g_2.a_2().g();
    g_2 interstitialRequest = new g_2.a_2().g();
    int rewardState = 1;
    boolean interstitialShown = false;
    boolean actionFlag = true;

    /**
     * Absolute pixels: a 22 px horizontal sweep from -11 to 11, with Y held at 1.
     */
    final TranslateAnimation shakeAnimation = new TranslateAnimation(-11.0f, 11.0f, 1.0f, 1.0f);

    /**
     * Does nothing until an ad has been loaded into interstitialAd.
     */
    private void showRewardedInterstitial() {
        i4.a_2 ad = interstitialAd;
        if (ad == null) {
            return;
        }
        ad.c(new m3.m_2() {
            @Override
            public void b() {
                // Both callbacks clear the field and start a new load, so a later call finds
                // either a new ad or null and returns early.
                interstitialAd = null;
                loadRewardedInterstitial();
            }

            @Override
            public void c(m3.b_2 adError) {
                interstitialAd = null;
                loadRewardedInterstitial();
            }

            @Override
            public void e() {
            }
        });
        // The reward callback reads STARNUM from the PREF_PREFS file but stamps REWARDTIME through
        // prefs.
        interstitialAd.d(this, new m3.r_2() {
            @Override
            public void a(h4.b_2 rewardItem) {
                final Dialog dialog = new Dialog(CatMemoConfig_v3.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.one_button_dialog);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
                ImageView positiveButton = (ImageView) dialog.findViewById(R.id.positiveButtonimageView);
                TextView messageText = (TextView) dialog.findViewById(R.id.onebuttonmsgtextView);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // each reward adds one star, up to three
                SharedPreferences starPrefs = getSharedPreferences("PREF_PREFS", MODE_PRIVATE);
                int starNum = starPrefs.getInt("STARNUM", 0);
                if (starNum == 0) {
                    starPrefs.edit().putInt("STARNUM", 1).commit();
                    star1Image.setVisibility(View.VISIBLE);
                    star2Image.setVisibility(View.INVISIBLE);
                    star3Image.setVisibility(View.INVISIBLE);
                } else if (starNum == 1) {
                    starPrefs.edit().putInt("STARNUM", 2).commit();
                    star1Image.setVisibility(View.VISIBLE);
                    star2Image.setVisibility(View.VISIBLE);
                    star3Image.setVisibility(View.INVISIBLE);
                } else if (starNum == 2) {
                    starPrefs.edit().putInt("STARNUM", 3).commit();
                    star1Image.setVisibility(View.VISIBLE);
                    star2Image.setVisibility(View.VISIBLE);
                    star3Image.setVisibility(View.VISIBLE);
                }
                // At three, or any other stored value, the count is left unchanged, but REWARDTIME
                // is still stamped and the completion message still shown.
                prefs.edit().putLong("REWARDTIME", Calendar.getInstance().getTime().getTime()).commit();
                messageText.setText(getResources().getString(R.string.completereward));
            }
        });
    }

    private void refreshBanner() {
        updateBannerVisibility();
    }

    /**
     * Returns a power-of-two sample factor of at least 1, and 1 whenever the image already fits.
     * For 4000x3000 into 500x500, the halves are 2000x1500; the factor grows 1, 2, 4 and stops
     * once 2000/4 = 500 is no longer above 500. The result is 4, so the image decodes at 1000x750,
     * still no smaller than requested.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int rawHeight = options.outHeight;
        final int rawWidth = options.outWidth;
        int fitSize = 1;
        // The loop stops as soon as either halved side would fall to the request, so both decoded
        // sides stay at or above it. A zero request still ends, because integer division drives
        // the halves to zero.
        if (rawHeight > reqHeight || rawWidth > reqWidth) {
            final int heightHalf = rawHeight / 2;
            final int widthHalf = rawWidth / 2;
            // Calculate the largest fitSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((heightHalf / fitSize) > reqHeight
                    && (widthHalf / fitSize) > reqWidth) {
                fitSize *= 2;
            }
        }
        return fitSize;
    }

    private void updateBannerVisibility() {
        // The default is read after the left-hand time, so a missing REWARD2TIME gives a diff of
        // zero or less and the banner shows. 86400000 ms is 24 hours. A negative diff, from a
        // stored time in the future, also counts as outside the window.
        Long timeDiff = Calendar.getInstance().getTime().getTime() - prefs.getLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
        // no banner in mode 1 or within a day of the remove-ads reward
        boolean shouldShowAd = !(getMode() == 1 || timeDiff < 86400000 && timeDiff > 0);
        if (shouldShowAd) {
            loadBannerAd();
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isRewardExpired() {
        // Holds exactly when updateBannerVisibility would show the banner: mode is not 1 and the
        // diff is at or above 24 hours, or at or below zero. Change both together.
        long timeDiff = Calendar.getInstance().getTime().getTime() - prefs.getLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
        return !(getMode() == 1) && (timeDiff >= 86400000 || timeDiff <= 0);
    }

    public static Bitmap generateImage(Resources resources, int resId,
                                       int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds must be false again here, or this decode would also return no bitmap.
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * Removes the cache directory itself as well as its contents. Any exception and the false
     * result are ignored.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursively(dir);
        } catch (Exception e) {}
    }

    /**
     * Deletes children before their directory, since a non-empty directory cannot be deleted.
     * Returns false for null or a path that is neither file nor directory. Stops at the first
     * failure, leaving the remaining entries in place.
     */
    public static boolean deleteRecursively(File f) {
        if(f == null)
            return false;
        if (f.isDirectory()) {
            String[] children = f.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(f, children[i]));
                if (!success) {
                    return false;
                }
            }
            return f.delete();
        } else if(f.isFile())
            return f.delete();
        return false;
    }

    private h_2 getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp, e.g. 1080 px at density 3.0 gives 360. The cast truncates any
        // fraction.
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return h_2.a(this, adWidth);
    }

    /**
     * Any language key not listed below, including the default en_kjv, uses getSubtitle for book
     * names. Each language reads a different Category getter.
     */
    private void loadVerseData() {
        List<Proverb> temp = new ArrayList<>();
        List<Category>categoryList = sqlRunner.findCategories("tag");
        bookNames = new ArrayList<>();
        for(Category category : categoryList) {
            if (prefs.getString("language_key", "en_kjv").equals("ja")) {
                bookNames.add(category.getColor());
            } else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                bookNames.add(category.getTitle());
            } else if (prefs.getString("language_key", "en_kjv").equals("zh")) {
                bookNames.add(category.getName());
            } else if (prefs.getString("language_key", "en_kjv").equals("ko")) {
                bookNames.add(category.getIcon());
            } else if (prefs.getString("language_key", "en_kjv").equals("fr")) {
                bookNames.add(category.getCode());
            } else {
                bookNames.add(category.getSubtitle());
            }
        }
        List<Proverb> tempList;
        filterChildren = new ArrayList<>();

        // Queries tags "0" through "30", one list per tag, and adds it even when empty. Each entry
        // is two lines joined by a newline.
        for (int filterItemCount = 0; filterItemCount < 31; filterItemCount++) {
            tempList = new ArrayList<>();
            temp = sqlRunner.findByTag("data", Integer.toString(filterItemCount));
            List<String> temp2 = new ArrayList<>();
            for(Proverb verse : temp) {

                if (prefs.getString("language_key", "en_kjv").equals("ja")) {
                    temp2.add(verse.getSummary()+"\n"+verse.getKeywords());
                } else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                    temp2.add(verse.getTranslation()+"\n"+verse.getHeading());
                } else if (prefs.getString("language_key", "en_kjv").equals("zh")) {
                    temp2.add(verse.getTags()+"\n"+verse.getReference2());
                } else if (prefs.getString("language_key", "en_kjv").equals("ko")) {
                    temp2.add(verse.getCategory()+"\n"+verse.getLanguage());
                } else if (prefs.getString("language_key", "en_kjv").equals("fr")) {
                    temp2.add(verse.getAuthor()+"\n"+verse.getLink());
                } else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) {
                    temp2.add(verse.getSource()+"\n"+verse.getReference());
                } else {
                    temp2.add(verse.getSubject()+"\n"+verse.getReference());
                }
            }
            filterChildren.add(temp2);

        }
    }

    private void initAds() {
        // Prevent duplicate ad initialization
        if (adsInitialized.getAndSet(true)) {
            return;
        }
        // Initialize the Mobile Ads SDK only once
        MobileAds.a(this, new s3.c_2() {
            @Override
            public void a(s3.b_2 initializationStatus) {
                // Load the rewarded interstitial once initialization completes
                loadRewardedInterstitial();
            }
        });
        // Load reward ads
        rewardedAd = loadStarRewardAd();
        rewardedAd2 = loadNoAdsRewardAd();
        adContainer = findViewById(R.id.ad_view_container);
        // adView has to exist and be in the container before updateBannerVisibility, which
        // dereferences it.
        adView = new j_2(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(adView);
        adBannerLoaded = false;
        updateBannerVisibility();
    }

    private void updateStarRating(){
        // STARTIME defaults to now, so with no stored time the diff is at most zero and only the
        // last branch runs. Reaching three stars removes STARTIME; a lower count restamps it, so
        // each step is timed from the previous award. For example, from zero stars: after 7
        // minutes it becomes 1; after 6 more minutes, 2; after 6 more, 3.
        Long loadTime2 = (Calendar.getInstance().getTime().getTime() - prefs.getLong("STARTIME", Calendar.getInstance().getTime().getTime()));
        // after 18 minutes max star
        if (loadTime2 >= 1080000) {
            prefsEditor.putInt("STARNUM", 3);
            prefsEditor.remove("STARTIME");
            prefsEditor.commit();
            star1Image.setVisibility(View.VISIBLE);
            star2Image.setVisibility(View.VISIBLE);
            star3Image.setVisibility(View.VISIBLE);
            // after 12 minutes: max stars if any star, else 2 stars
        } else if (loadTime2 >= 720000) {
            if (prefs.getInt("STARNUM", 0) >= 1) {
                prefsEditor.putInt("STARNUM", 3);
                prefsEditor.remove("STARTIME");
                prefsEditor.commit();
                star1Image.setVisibility(View.VISIBLE);
                star2Image.setVisibility(View.VISIBLE);
                star3Image.setVisibility(View.VISIBLE);
            } else {
                prefsEditor.putInt("STARNUM", 2);
                prefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
                prefsEditor.commit();
                star1Image.setVisibility(View.VISIBLE);
                star2Image.setVisibility(View.VISIBLE);
                star3Image.setVisibility(View.INVISIBLE);
            }
            // after 6 minutes add one star
        } else if (loadTime2 >= 360000) {
            if (prefs.getInt("STARNUM", 0) >= 2) {
                prefsEditor.putInt("STARNUM", 3);
                prefsEditor.remove("STARTIME");
                prefsEditor.commit();
                star1Image.setVisibility(View.VISIBLE);
                star2Image.setVisibility(View.VISIBLE);
                star3Image.setVisibility(View.VISIBLE);
            } else if (prefs.getInt("STARNUM", 0) >= 1) {
                prefsEditor.putInt("STARNUM", 2);
                prefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
                prefsEditor.commit();
                star1Image.setVisibility(View.VISIBLE);
                star2Image.setVisibility(View.VISIBLE);
                star3Image.setVisibility(View.INVISIBLE);
            } else {
                prefsEditor.putInt("STARNUM", 1);
                prefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
                prefsEditor.commit();
                star1Image.setVisibility(View.VISIBLE);
                star2Image.setVisibility(View.INVISIBLE);
                star3Image.setVisibility(View.INVISIBLE);
            }
            // within 6 minutes show the stored stars
        } else {
            // FIRSTRUN is not changed here, so while it stays 1 every call that lands in this
            // branch sets the count back to 3.
            if (prefs.getInt("FIRSTRUN", 1) == 1) {
                // give 3 stars on first run
                prefsEditor.putInt("STARNUM", 3);
                prefsEditor.commit();
            }
            if (prefs.getInt("STARNUM", 0) == 3) {
                star1Image.setVisibility(View.VISIBLE);
                star2Image.setVisibility(View.VISIBLE);
                star3Image.setVisibility(View.VISIBLE);
            } else if (prefs.getInt("STARNUM", 0) == 2) {
                star1Image.setVisibility(View.VISIBLE);
                star2Image.setVisibility(View.VISIBLE);
                star3Image.setVisibility(View.INVISIBLE);
            } else if (prefs.getInt("STARNUM", 0) == 1){
                star1Image.setVisibility(View.VISIBLE);
                star2Image.setVisibility(View.INVISIBLE);
                star3Image.setVisibility(View.INVISIBLE);
            } else {
                star1Image.setVisibility(View.INVISIBLE);
                star2Image.setVisibility(View.INVISIBLE);
                star3Image.setVisibility(View.INVISIBLE);
            }
        }
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            pickedYear = year;
            pickedMonth = month;
            pickedDay = day;
            String DateFormat = "yyyy/MM/dd";
            SimpleDateFormat sdf = new SimpleDateFormat(DateFormat);
            Calendar myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.YEAR, year);
            // DatePicker months are zero-based, like Calendar.MONTH, so the value passes straight
            // through. The format shows them one-based, e.g. month 0, day 5 of 2024 prints
            // "2024/01/05".
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, day);
            String dateStr = sdf.format(myCalendar.getTime());
            actionButton.setText(dateStr);
            // Dropping managed dialog 1 makes the next show build it again instead of reusing the
            // old instance.
            removeDialog(1);
        }
    };
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            pickedHour = hourOfDay;
            pickedMinute = minute;
            String TimeFormat = "HH:mm";
            Calendar myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            myCalendar.set(Calendar.MINUTE, minute);
            // HH is the 24-hour clock, e.g. 9 and 5 give "09:05", and 21 and 30 give "21:30".
            SimpleDateFormat sdf = new SimpleDateFormat(TimeFormat);
            String dateStr = sdf.format(myCalendar.getTime());
            timeButton.setText(dateStr);
            // Same as the date handler, for managed dialog 2.
            removeDialog(2);
        }
    };
}
