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

import app.bible.Category;
import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.TagFilterAdapter;
import app.callback.BillingHost;
import app.callback.BillingManager;
import tc.engsoft.bibleproverbs.PurchaseManager;

import android.view.animation.RotateAnimation;
import app.bible.AssetKey;
import java.util.Random;
import static android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT;
import static android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import app.purchase.PurchaseFragment;
import android.os.Build;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.inputmethod.InputMethodManager;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Locale;
import app.bible.LocaleWrapper;
import app.bible.ThemeManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.NumberPicker;
import android.widget.Toast;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import mask.MaskedDrawable;
import app.bible.SwipeTouchListener;
import yuku.ambilwarna.AmbilWarnaDialog;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.ump.ConsentRequestParameters;
import com.jakewharton.disklrucache.DiskLruCache;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Configuration screen for the memo widget. It previews the current verse at the widget's size and
 * lets the user change background, margin, text colour, update rate, tag filter and language. It
 * also holds the reward offers, the lucky draw entry and the update announcement. appWidgetId and
 * widgetSize tie every change to one widget.
 */
public class CatMemoConfig_s_v3 extends AppCompatActivity implements BillingHost {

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
    private ConsentInformation consentInformation;
    ImageView quitMarginButton;
    ImageView backColorSwatch6;
    ImageView helpButton;
    ImageView marginPreviewBackground;
    ImageView backColorSwatch7;
    /**
     * Position of the item currently set on invisiblePreviewText. It is shared by loadVerses and
     * its layout listener and reset to 0 on each call.
     */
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
    private RewardedInterstitialAd interstitialAd;
    ImageView resultImage;
    ImageView backColorSwatch17;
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
    TextView tapToText;
    ImageView notificationIcon;
    ImageView backColorSwatch23;
    ImageView notificationAppIcon3;
    /**
     * Assigned only on the measuring path; the listener reads it for the item text and as the
     * progress divisor.
     */
    List<Proverb> verses2;
    Dialog progressDialog;
    ImageView unselectAllButton;
    ImageView backColorSwatch24;
    List<Proverb> verses;
    ImageView notificationOkButton;
    ImageView backColorBorder1;
    /**
     * marginPreviewIndex, marginBorderIndex and borderResetIndex are fields used as loop counters
     * in the margin dialog, so their values after a loop are always 5.
     */
    int marginPreviewIndex;
    /**
     * Width in pixels that the preview may take, derived from the widget's reported width.
     */
    int previewMaxWidth;
    TextView starRewardMessageText;
    ImageView backColorBorder2;
    int previewPositionX;
    // Billing
    private BillingManager adController;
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
    private AdView adView;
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
    private RewardedAd rewardedAdShower;
    int borderResetIndex;
    ImageView backColorBorder13;
    private RewardedAd rewardedAd;
    ImageView backColorBorder14;
    ImageView lockFingerImage2;
    ImageView backColorBorder15;
    private String logTag = "CatMemoConfig_s";
    private final AtomicBoolean adInitStarted = new AtomicBoolean(false);
    private final Object lock = new Object();
    private boolean thumbnailsLoading = true;
    int displayMode = 1;
    /**
     * currentIndex holds the swatch picked in the settings dialog, and savedBackColor the value to
     * restore on cancel; both use the BACKCOLOR range 1 to 24.
     */
    int currentIndex = 1;
    int savedBackColor = 1;
    int settingMode = 1;
    int checkoutLayoutMode = 1;
    ImageView[] swatchImages = new ImageView[75];
    ImageView[] swatchBorderImages = new ImageView[75];
    ImageView[] swatchImages2 = new ImageView[58];
    ImageView[] swatchBorderImages2 = new ImageView[58];
    /**
     * Four slots, one for each margin choice 1 to 4.
     */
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
	/**
	 * Kept as fields rather than locals so the hasStarted/hasEnded checks below see the same
	 * animation on every draw. Each pulses from 1.0x to 1.2x about the view centre.
	 */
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
    AdRequest adRequest;
    AdRequest adRequestAlt;
    int rewardMode;
    boolean quietMode = false;
    boolean amDrawing = true;
    final TranslateAnimation shakeAnimation;
    private List<String> entries;
    /**
     * Cleared before several dialogs and screen changes.
     */
    boolean drawEnabled;
	Dialog promptDialog;
    FrameLayout frameContainer;
	String backgroundSuffix;
	int backgroundNum;
    boolean adLoaded;
    int appWidgetId;
    /**
     * Selects the key prefix, 1x1 to 4x4, and the widget provider that is updated.
     */
    int widgetSize;
    TextView captionText;
    private PurchaseFragment dialogFragment;
    private List<String> verseTexts;
    private List<List<String>> verseTextGroups;
    int selectedOption = 1;
    int selectedMode = 1;
    private List<String> verseKeys;
    TextView invisiblePreviewText;
    ImageView startCloseImage;
    public static LocaleWrapper localeWrapper;
    Dialog startDialog;
    int sizeIndex = 1;
    private List<String> tagTexts;
    final ScaleAnimation rewardAnimation1 = new ScaleAnimation(
            1.0f, 1.2f, //Start and end values for the X axis scaling
            1.0f, 1.2f, //Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.2f, //Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.2f); //Pivot point of Y scaling
    final ScaleAnimation rewardAnimation2 = new ScaleAnimation(
            1.0f, 1.2f, //Start and end values for the X axis scaling
            1.0f, 1.2f, //Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.2f, //Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.2f); //Pivot point of Y scaling
    boolean starRewardVisible;
    int rewardType; // 1: star reward, 2: no-ads reward
    ImageView previewBackgroundImage;
    private ExpandableListView filterList;
    private TagFilterAdapter filterAdapter;
    TextView infoText;
    ImageView backColorBorder16;
    ImageView backColorBorder17;
    ImageView backColorBorder18;
    ImageView backColorBorder19;
    ImageView appSettingCancelButton;
    ImageView backColorBorder20;
    ImageView marginButtonBorder;
    ImageView appSettingSaveButton;
    ImageView backColorBorder21;
    ImageView backColorBorder22;
    ImageView backColorBorder23;
    ImageView backColorBorder24;
    /**
     * 0 means the widget width was not known; every resize branch checks this before using
     * previewMaxWidth.
     */
    float previewTextSizeDp = 0.0F;
    ImageView imageThree;
    private List<String> memoTexts;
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
        adRequest = new AdRequest.Builder().build();
        adRequestAlt = new AdRequest.Builder().build();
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
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override public void onAdDismissedFullScreenContent() {
                interstitialAd = null;
                loadRewardedAd();
            }
            @Override public void onAdFailedToShowFullScreenContent(AdError adError) {
                interstitialAd = null;
                loadRewardedAd();
            }
            @Override public void onAdShowedFullScreenContent() {}
        });

        interstitialAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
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
                languagePrefs.edit().putLong("REWARDTIME", mms).commit();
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
                - languagePrefs.getLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
        // 24L * 3600L * 1000L is 86,400,000 ms. A stored time in the future, giving a difference
        // below zero, also counts as outside the window.
        if (getMode() == 1 || (mms < 24L * 3600L * 1000L && mms > 0L)) {
            adView.setVisibility(View.INVISIBLE);
        } else {
            loadBannerAd(); adView.setVisibility(View.VISIBLE); }
    }
    private boolean isRewardDue() {
        Long mms = Calendar.getInstance().getTime().getTime()
                - languagePrefs.getLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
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
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = (float) outMetrics.widthPixels;
        // Converts pixels to density-independent units, e.g. 1080 px at density 2.75 is 392.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private void loadVerses() {
        final List<Category> categories = new ArrayList<>();
        List<Category> cats = verseRepository.findCategories("tag");
        categoryNames = new ArrayList<>();
        for (Category category : cats) {
            // language_key defaults to "en_kjv". Each listed language reads a different Category
            // getter, and any other key, including "en_niv", uses getSubtitle.
            if (languagePrefs.getString("language_key", "en_kjv").equals("ja")) {
                categoryNames.add(category.getColor());
            } else if (languagePrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                categoryNames.add(category.getTitle());
            } else if (languagePrefs.getString("language_key", "en_kjv").equals("zh")) {
                categoryNames.add(category.getName());
            } else if (languagePrefs.getString("language_key", "en_kjv").equals("ko")) {
                categoryNames.add(category.getIcon());
            } else if (languagePrefs.getString("language_key", "en_kjv").equals("fr")) {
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
                if (languagePrefs.getString("language_key", "en_kjv").equals("ja")) {
                    // Each entry is two fields joined by a newline. Only this loop has a separate
                    // "en_niv" case.
                    filteredTitles.add(v.getSummary() + "\n" + v.getKeywords());
                } else if (languagePrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                    filteredTitles.add(v.getTranslation() + "\n" + v.getHeading());
                } else if (languagePrefs.getString("language_key", "en_kjv").equals("zh")) {
                    filteredTitles.add(v.getTags() + "\n" + v.getReference2());
                } else if (languagePrefs.getString("language_key", "en_kjv").equals("ko")) {
                    filteredTitles.add(v.getCategory() + "\n" + v.getLanguage());
                } else if (languagePrefs.getString("language_key", "en_kjv").equals("fr")) {
                    filteredTitles.add(v.getAuthor() + "\n" + v.getLink());
                } else if (languagePrefs.getString("language_key", "en_kjv").equals("en_niv")) {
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
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                loadRewardedAd();
            }
        });

        rewardedAdShower = loadRewardAd1();
        rewardedAd = loadRewardAd2();

        // adView must exist and be in the container before updateRewardButton, which dereferences
        // it: setUpScreen makes the one banner view before consent is asked.
        updateRewardButton();
    }
    // Grants stars by time elapsed since STARTIME (6, 12 and 18 minute steps) and shows them
    private void updateStarRating() {
        // When STARTIME is absent, its default is read after the first clock call, so the
        // difference is zero or a few milliseconds negative and only the saved stars are redrawn.
        // A negative difference from a clock set back lands in the same branch.
        Long mms = Calendar.getInstance().getTime().getTime() -
                languagePrefs.getLong("STARTIME", Calendar.getInstance().getTime().getTime());

        // 360L * 1000L is 6 minutes in milliseconds (360,000), so the bounds tested are 360,000,
        // 720,000 and 1,080,000 ms.
        if (mms < 3L * 360L * 1000L) {
            if (mms < 2L * 360L * 1000L) {
                // Between 6 and 12 minutes a count of 0 rises to 1 and a count of 1 rises to 2,
                // each restarting STARTIME so the next step is timed from now. A count of 2 or
                // more goes straight to 3.
                if (mms >= 360L * 1000L) {
                    if (languagePrefs.getInt("STARNUM", 0) < 2) {
                        if (languagePrefs.getInt("STARNUM", 0) >= 1) {
                            prefsEditor.putInt("STARNUM", 2);
                            prefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
                            prefsEditor.commit();
                            starImage1.setVisibility(View.VISIBLE);
                            starImage2.setVisibility(View.VISIBLE);
                        } else {
                            prefsEditor.putInt("STARNUM", 1);
                            prefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
                            prefsEditor.commit();
                            starImage1.setVisibility(View.VISIBLE);
                            starImage2.setVisibility(View.INVISIBLE);
                        }
                        starImage3.setVisibility(View.INVISIBLE);
                    } else {
                        prefsEditor.putInt("STARNUM", 3);
                        prefsEditor.remove("STARTIME");
                        prefsEditor.commit();
                        starImage1.setVisibility(View.VISIBLE);
                        starImage2.setVisibility(View.VISIBLE);
                        starImage3.setVisibility(View.VISIBLE);
                    }
                } else {
                    // FIRSTRUN defaults to 1, so unless a value other than 1 is stored, this sets
                    // three stars before the redraw below.
                    if (languagePrefs.getInt("FIRSTRUN", 1) == 1) {
                        prefsEditor.putInt("STARNUM", 3);
                        prefsEditor.commit();
                    }

                    if (languagePrefs.getInt("STARNUM", 0) == 3) {
                        starImage1.setVisibility(View.VISIBLE);
                        starImage2.setVisibility(View.VISIBLE);
                        starImage3.setVisibility(View.VISIBLE);
                    } else if (languagePrefs.getInt("STARNUM", 0) == 2) {
                        starImage1.setVisibility(View.VISIBLE);
                        starImage2.setVisibility(View.VISIBLE);
                        starImage3.setVisibility(View.INVISIBLE);
                    } else if (languagePrefs.getInt("STARNUM", 0) == 1) {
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
                if (languagePrefs.getInt("STARNUM", 0) >= 1) {
                    prefsEditor.putInt("STARNUM", 3);
                    prefsEditor.remove("STARTIME");
                    prefsEditor.commit();
                    starImage1.setVisibility(View.VISIBLE);
                    starImage2.setVisibility(View.VISIBLE);
                    starImage3.setVisibility(View.VISIBLE);
                } else {
                    prefsEditor.putInt("STARNUM", 2);
                    prefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
                    prefsEditor.commit();
                    starImage1.setVisibility(View.VISIBLE);
                    starImage2.setVisibility(View.VISIBLE);
                    starImage3.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // From 18 minutes on the count is always set to 3. Removing STARTIME means later calls
            // take the zero-difference path and only redraw.
            prefsEditor.putInt("STARNUM", 3);
            prefsEditor.remove("STARTIME");
            prefsEditor.commit();
            starImage1.setVisibility(View.VISIBLE);
            starImage2.setVisibility(View.VISIBLE);
            starImage3.setVisibility(View.VISIBLE);
        }

    }

	/**
	 * Builds and shows the dialog, then plays the box wobble. All outcome logic runs when the last
	 * wobble step ends.
	 */
	private void showLuckyDrawDialog() {
		lockDialog = new Dialog(CatMemoConfig_s_v3.this);
		lockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//Dialog無Title
		lockDialog.setContentView(R.layout.luckydraw_dialog);//Dialog view
		lockDialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//Dialog Size		
		lockDialog.show();
		
		closeImage = (ImageView)lockDialog.findViewById(R.id.luckydrawcloseimageView);
		leftImage = (ImageView)lockDialog.findViewById(R.id.luckydrawleftimageView);
		rightImage = (ImageView)lockDialog.findViewById(R.id.luckydrawrightimageView);		
	
		boxImage = (ImageView)lockDialog.findViewById(R.id.boximageView);
		resultText = (TextView)lockDialog.findViewById(R.id.luckydraw_result);
		resultImage = (ImageView)lockDialog.findViewById(R.id.drawresultimageView);
		resultBorder = (ImageView)lockDialog.findViewById(R.id.drawresultViewborder);
		resultBackground = (ImageView)lockDialog.findViewById(R.id.drawresultViewbackground);
		frameContainer = (FrameLayout)lockDialog.findViewById(R.id.drawresultframelayout);
		lockLayout = (RelativeLayout)lockDialog.findViewById(R.id.lockluckydrawlayout);
		closeFrame = (FrameLayout)lockDialog.findViewById(R.id.luckydrawcloseframelayout);
		leftFrame = (FrameLayout)lockDialog.findViewById(R.id.luckydrawleftframelayout);
		rightFrame = (FrameLayout)lockDialog.findViewById(R.id.luckydrawrightframelayout);
		skuLayout = (LinearLayout)lockDialog.findViewById(R.id.skuLinartLayout);
		
		lockFingerImageAlt = (ImageView)lockDialog.findViewById(R.id.lock_fingerimageView2);
		tapToText = (TextView)lockDialog.findViewById(R.id.taptoview);
		resultFingerImage = (ImageView)lockDialog.findViewById(R.id.drawresult_fingerimageView);
		lockLuckyDrawImage = (ImageView)lockDialog.findViewById(R.id.d_lockluckydrawimageView);
		lockBoxIcon = (ImageView)lockDialog.findViewById(R.id.d_lockbox_iconimageView);
		lockStar1 = (ImageView)lockDialog.findViewById(R.id.d_lockstar1imageView);
		lockStar2 = (ImageView)lockDialog.findViewById(R.id.d_lockstar2imageView);
		lockStar3 = (ImageView)lockDialog.findViewById(R.id.d_lockstar3imageView);
		lockFingerImage = (ImageView)lockDialog.findViewById(R.id.d_lock_fingerimageView);
		
		//initial animation
		closeFrame.setVisibility(View.INVISIBLE);
		leftFrame.setVisibility(View.INVISIBLE);
		rightFrame.setVisibility(View.INVISIBLE);
		resultImage.setVisibility(View.INVISIBLE);
		resultBorder.setVisibility(View.INVISIBLE);
		resultBackground.setVisibility(View.INVISIBLE);
		tapToText.setVisibility(View.INVISIBLE);
		resultFingerImage.setVisibility(View.INVISIBLE);
		
		//add motion animation
		final RotateAnimation rotateAnim = new RotateAnimation(0.0f, 10.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(250);
		
		final RotateAnimation rotateAnim2 = new RotateAnimation(10.0f, -10.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);	
		rotateAnim2.setDuration(500);
		
		final RotateAnimation rotateAnim3 = new RotateAnimation(-10.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim3.setDuration(250);
		
		// The won background grows from nothing to full size about its centre in 500 ms.
		final ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(500);
			
		boxImage.startAnimation(rotateAnim);
		
		// Registering the listener after startAnimation still works, because the end callback
		// arrives on a later frame on the same thread.
		rotateAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {					
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				boxImage.startAnimation(rotateAnim2);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {					
			}
			
		});
		
		rotateAnim2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {					
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				boxImage.startAnimation(rotateAnim3);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {					
			}
			
		});
		
		rotateAnim3.setAnimationListener(new Animation.AnimationListener() {
			Random random = new Random();
		

			@Override
			public void onAnimationStart(Animation animation) {					
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				boxImage.setImageResource(R.drawable.box_icon_open);
				boolean win = false;

				// When every background is already owned, no draw happens and further draws are
				// disabled.
				if (allBackgroundsUnlocked()) {
						resultText.setVisibility(View.VISIBLE);
						resultText.setText(getString(R.string.luckydraw_gotALL));
						drawEnabled = false;
						if (isRewardDue()) showRewardAdDialog();
				} else {

					// This is a 50% loss roll. FIRSTRUN defaults to 1 when absent, so the very
					// first draw can never lose here.
					if ((random.nextInt(2) != 0) && (languagePrefs.getInt("FIRSTRUN", 1) != 1)) {
						resultText.setVisibility(View.VISIBLE);
						resultText.setText(getString(R.string.luckydraw_lose));
						skuLayout.setVisibility(View.VISIBLE);
						
						showLockAnimation();

						resultImage.setVisibility(View.GONE);
						resultBorder.setVisibility(View.GONE);
						resultBackground.setVisibility(View.GONE);
						tapToText.setVisibility(View.GONE);
						resultFingerImage.setVisibility(View.GONE);
						
						lockLayout.setVisibility(View.VISIBLE);
						lockLuckyDrawImage.setVisibility(View.VISIBLE);
						lockBoxIcon.setVisibility(View.VISIBLE);
						lockStar1.setVisibility(View.VISIBLE);
						lockStar2.setVisibility(View.VISIBLE);
						lockStar3.setVisibility(View.VISIBLE);
						lockFingerImage.setVisibility(View.VISIBLE);
						
						lockFingerPulse.setDuration(1000);
						lockFingerPulse.setRepeatCount(Animation.INFINITE);
						lockFingerPulse.setRepeatMode(Animation.REVERSE);
						lockFingerImage.setAnimation(lockFingerPulse);
						if (lockFingerPulse.hasStarted()== false || lockFingerPulse.hasEnded()) {
							lockFingerImage.startAnimation(lockFingerPulse);
					    }
						
						lockFingerAltPulse.setDuration(1000);
						lockFingerAltPulse.setRepeatCount(Animation.INFINITE);
						lockFingerAltPulse.setRepeatMode(Animation.REVERSE);
						lockFingerImageAlt.setAnimation(lockFingerAltPulse);
						if (lockFingerAltPulse.hasStarted()== false || lockFingerAltPulse.hasEnded()) {
							lockFingerImageAlt.startAnimation(lockFingerAltPulse);
					    }
						lockDialog.show();
						drawEnabled = false;
						if (isRewardDue()) showRewardAdDialog();
						lockLuckyDrawImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								lockDialog.dismiss();
								updateStarState();
							}
						});
						lockBoxIcon.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								lockDialog.dismiss();
								updateStarState();
							}
						});
						lockStar1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								lockDialog.dismiss();
								updateStarState();
							}
						});
						lockStar2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								lockDialog.dismiss();
								updateStarState();
							}
						});
						lockStar3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								lockDialog.dismiss();
								updateStarState();
							}
						});
					} else {
						// Clearing FIRSTRUN lets the 50% loss roll apply from the next draw
						// onward.
						prefsEditor.putInt("FIRSTRUN",0);
						prefsEditor.commit();
						
						// nextInt(10) <= 7 is true for 8 of 10 values, so a win is attempted 80%
						// of the time. Otherwise win stays false and the lose or got-all path
						// below runs.
						if (random.nextInt(10) <= 7 && allBackgroundsUnlocked() == false) {
							// Picks one of the four tabs uniformly.
							int OPTION = new Random().nextInt(4); // [0,...3]
							boolean gotALL;

							String drawTitle;
							String tab;
							int numOfBg;
							String dim;

							switch (OPTION) {
							case 0:
								drawTitle = getString(R.string.luckydraw_background1);
								// A result of 1 means this tab is already complete, and no
								// background is drawn from it.
								gotALL = (getFlags() == 1);
								tab = AssetKey.TAB1.getValue();
								// The size value must parse as an integer, or parseInt throws
								// NumberFormatException.
								numOfBg = Integer.parseInt(AssetKey.TAB1SIZE.getValue());
								dim = AssetKey.TAB1FILE.getValue();
								// Stored in a field because the result click listener reads
								// backgroundSuffix and backgroundNum when tapped, not when
								// created.
								backgroundSuffix = dim;

								break;
							case 1:
								gotALL = (getIndex() == 1);
								tab = AssetKey.TAB2.getValue();
								numOfBg = Integer.parseInt(AssetKey.TAB2SIZE.getValue());
								dim = AssetKey.TAB2FILE.getValue();
								backgroundSuffix = dim;
								drawTitle = getString(R.string.luckydraw_background2);
								break;
							case 2:
								gotALL = (getStatus() == 1);
								tab = AssetKey.TAB3.getValue();
								numOfBg = Integer.parseInt(AssetKey.TAB3SIZE.getValue());
								dim = AssetKey.TAB3FILE.getValue();
								backgroundSuffix = dim;
								drawTitle = getString(R.string.luckydraw_background3);
								break;
							default:
								gotALL = (getCode() == 1);
								tab = AssetKey.TAB4.getValue();
								numOfBg = Integer.parseInt(AssetKey.TAB4SIZE.getValue());
								dim = AssetKey.TAB4FILE.getValue();
								backgroundSuffix = dim;
								drawTitle = getString(R.string.luckydraw_background4);
								break;
							}

							if (gotALL == false) {
								// Gives a value in 2..numOfBg, so background 1 is never drawn. For
								// example, numOfBg = 10 gives 2..10. numOfBg must be at least 2,
								// since nextInt(0) throws.
								backgroundNum = random.nextInt(numOfBg - 1)+ 2;
								boolean isDuplicated = true;
								// look for the first background of this tab not yet won, wrapping back to 2
								for (int i = 0; i < numOfBg; i++) {
									if (languagePrefs.getBoolean("BACKGROUNDNUM_" + tab
											+ "_" + Integer.toString(backgroundNum), false)) {
										backgroundNum += 1;
										if ((backgroundNum <= 1) || (backgroundNum >= numOfBg + 1))
											backgroundNum = 2;
									} else {
										isDuplicated = false;
										break;
									}
								}
								// isDuplicated still true means every background 2..numOfBg of
								// this tab is already owned.
								if (isDuplicated == true) {
									prefsEditor.putInt("GOTALLBACKGROUND", 1);
									prefsEditor.commit();
								} else {
									prefsEditor.putInt("GOTALLBACKGROUND", 0);
									prefsEditor.commit();
								}

								if (isDuplicated == false) {
									// The drawable name is built as "background" + number + "_s" +
									// dim. For example, 7 gives "background7_s" followed by dim.
									// getIdentifier returns 0 when no such drawable exists.
									resultImage.setImageResource(getResources()
											.getIdentifier("background"
															+ Integer
																	.toString(backgroundNum)
															+ "_s" + dim,
													"drawable", getPackageName()));
									win = true;
									
									// The ownership mark and the NEW flag below are both saved by
									// the single commit that follows.
									prefsEditor.putBoolean("BACKGROUNDNUM_" + tab + "_"
											+ Integer.toString(backgroundNum), true);

									resultText.setVisibility(View.VISIBLE);
									resultImage.setVisibility(View.VISIBLE);
									resultBorder.setVisibility(View.VISIBLE);
									resultBackground.setVisibility(View.VISIBLE);
									tapToText.setVisibility(View.VISIBLE);
									resultFingerImage.setVisibility(View.VISIBLE);
									skuLayout.setVisibility(View.GONE);
									lockLayout.setVisibility(View.INVISIBLE);
									lockLuckyDrawImage.setVisibility(View.GONE);
									lockBoxIcon.setVisibility(View.GONE);
									lockStar1.setVisibility(View.GONE);
									lockStar2.setVisibility(View.GONE);
									lockStar3.setVisibility(View.GONE);
									lockFingerImage.setVisibility(View.GONE);
								
									resultFingerPulse.setDuration(1000);
									resultFingerPulse.setRepeatCount(Animation.INFINITE);
									resultFingerPulse.setRepeatMode(Animation.REVERSE);
									resultFingerImage.setAnimation(resultFingerPulse);
									if (resultFingerPulse.hasStarted()== false || resultFingerPulse.hasEnded()) {
										resultFingerImage.startAnimation(resultFingerPulse);
								    }
						
									resultText.setText(drawTitle);
									//reset NEW Flag to true
									prefsEditor.putBoolean("BACKGROUNDNUM_" + tab + "_"
											+ Integer.toString(backgroundNum)+"_NEW", true);
									prefsEditor.commit();
									// Tapping the won image applies that background and closes the
									// dialog.
									resultBackground.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											startSlidingTab(1, backgroundNum, "background"+ backgroundNum, backgroundSuffix);
											lockDialog.dismiss();
										}
									});
								}
							}
						}
						// A win shows the result frame with the scale-in. If STARNUM is above 0,
						// left/right navigation is shown and the return skips the close-button
						// setup at the end.
						if (win == true) {
							frameContainer.setVisibility(View.VISIBLE);
							frameContainer.startAnimation(scaleAnim);
							if (languagePrefs.getInt("STARNUM", 0) > 0){
								closeFrame.setVisibility(View.INVISIBLE);
								leftFrame.setVisibility(View.VISIBLE);
								rightFrame.setVisibility(View.VISIBLE);
								return;
							}
						} else {
							// Reached with no win: the 80% roll failed, the chosen tab was
							// complete, or no free background was found. It shows "got all" if
							// nothing is left, otherwise the locked lose panel.
							if (allBackgroundsUnlocked()){
							prefsEditor.putInt("GOTALL",1);
							prefsEditor.commit();						
							resultText.setVisibility(View.VISIBLE);
							resultImage.setVisibility(View.VISIBLE);
							resultBorder.setVisibility(View.VISIBLE);
							resultBackground.setVisibility(View.VISIBLE);
							tapToText.setVisibility(View.VISIBLE);
							resultFingerImage.setVisibility(View.VISIBLE);
							skuLayout.setVisibility(View.GONE);
							lockLayout.setVisibility(View.INVISIBLE);
							lockLuckyDrawImage.setVisibility(View.GONE);
							lockBoxIcon.setVisibility(View.GONE);
							lockStar1.setVisibility(View.GONE);
							lockStar2.setVisibility(View.GONE);
							lockStar3.setVisibility(View.GONE);
							lockFingerImage.setVisibility(View.GONE);
					
							resultText.setText(getString(R.string.luckydraw_gotALL));
							drawEnabled=false;
							if (isRewardDue()) showRewardAdDialog();
							}
							else {
							resultText.setVisibility(View.VISIBLE);
							resultText.setText(getString(R.string.luckydraw_lose));
							skuLayout.setVisibility(View.VISIBLE);
							
							showLockAnimation();


							resultImage.setVisibility(View.GONE);
							resultBorder.setVisibility(View.GONE);
							resultBackground.setVisibility(View.GONE);
							tapToText.setVisibility(View.GONE);
							resultFingerImage.setVisibility(View.GONE);
							
							
							lockLayout.setVisibility(View.VISIBLE);
							lockLuckyDrawImage.setVisibility(View.VISIBLE);
							lockBoxIcon.setVisibility(View.VISIBLE);
							lockStar1.setVisibility(View.VISIBLE);
							lockStar2.setVisibility(View.VISIBLE);
							lockStar3.setVisibility(View.VISIBLE);
							lockFingerImage.setVisibility(View.VISIBLE);
							
							lockFingerPulse.setDuration(1000);
							lockFingerPulse.setRepeatCount(Animation.INFINITE);
							lockFingerPulse.setRepeatMode(Animation.REVERSE);
							lockFingerImage.setAnimation(lockFingerPulse);
							// The pulse is started only when it is not already running, so a
							// repeated draw does not restart it.
							if (lockFingerPulse.hasStarted()== false || lockFingerPulse.hasEnded()) {
								lockFingerImage.startAnimation(lockFingerPulse);
						    }
							
							lockFingerAltPulse.setDuration(1000);
							lockFingerAltPulse.setRepeatCount(Animation.INFINITE);
							lockFingerAltPulse.setRepeatMode(Animation.REVERSE);
							lockFingerImageAlt.setAnimation(lockFingerAltPulse);
							if (lockFingerAltPulse.hasStarted()== false || lockFingerAltPulse.hasEnded()) {
								lockFingerImageAlt.startAnimation(lockFingerAltPulse);
						    }
							lockDialog.show();
							drawEnabled = false;
							if (isRewardDue()) showRewardAdDialog();
							lockLuckyDrawImage.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									lockDialog.dismiss();
									updateStarState();
								}
							});
							lockBoxIcon.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									lockDialog.dismiss();
									updateStarState();
								}
							});
							lockStar1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									lockDialog.dismiss();
									updateStarState();
								}
							});
							lockStar2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									lockDialog.dismiss();
									updateStarState();
								}
							});
							lockStar3.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									lockDialog.dismiss();
									updateStarState();
								}
							});
						}
					}
				}
				}
				// Every path except the STARNUM win ends with only the close button visible.
				closeFrame.setVisibility(View.VISIBLE);
				leftFrame.setVisibility(View.INVISIBLE);
				rightFrame.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {					
			}
			
		});//rotateAnim3.setAnimationListener
		
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lockDialog.dismiss();
			}
		});
		
		leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lockDialog.dismiss();
			}
		});
		
		// Unlike close and left, the right button also calls updateStarState after dismissing.
		rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lockDialog.dismiss();
				updateStarState();
			}
		});
		
	}

    /**
     * Displays the rewarded interstitial ad with a countdown timer and manages user interaction.
     */
    private void showRewardAdDialog() {
        // Nothing to offer until loadRewardedAd has stored an ad, so no dialog or timer is
        // created.
        if (interstitialAd == null) {
            return;
        }

        adDialog = new Dialog(this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.dialog_ad);
        adDialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        adDialog.show();

        positiveButtonImage = adDialog.findViewById(R.id.positiveButtonimageView);
        messageText = adDialog.findViewById(R.id.onebuttonmsgtextView);
        messageText.setText(getResources().getString(R.string.rewardedvideo));

        positiveButtonImage.setOnClickListener(view0 -> {
            adCountDownTimer.cancel();
            adDialog.dismiss();
        });

        final TextView timerText = adDialog.findViewById(R.id.timer);

        // Cancel any earlier countdown before replacing it. Otherwise an orphaned timer could
        // still fire onFinish and open a second ad.
        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
        }

        // Five-second countdown before the star reward ad starts. Pressing the positive button
        // cancels it, so the ad is never shown.
        adCountDownTimer = new CountDownTimer(5000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label counts 5, 4, 3, 2, 1 and never shows 0. For example, 4999
                // ms gives 4 + 1 = 5 and 999 ms gives 0 + 1 = 1. The 50 ms tick keeps the label in
                // step with each second boundary.
                secondsLeft = (millisUntilFinished / 1000) + 1;
                timerText.setText(String.format(getString(R.string.video_starting_in_text), secondsLeft));
            }

            @Override
            public void onFinish() {
                adDialog.dismiss();
                showStarRewardAd();
            }
        };

        adCountDownTimer.start();
    }

    /**
     * Gets the maximum height of the widget.
     *
     * @param context  The context needed to get a reference to the app's resources.
     * @param widgetId The ID of the widget you want to check the dimensions of.
     * @return the maximum height of the widget.
     */
    private static float getWidgetMaxHeight(final Context context, final int widgetId) {
        float minWidth = 0;

        AppWidgetProviderInfo laucherInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId);
        if (laucherInfo != null) {
            Bundle mAppWidgetOptions = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId);

            // The value returned is a height, despite the variable's name. A missing or
            // non-positive MAX_HEIGHT option falls back to the provider's minHeight. An unknown
            // widget id gives 0.
            if (mAppWidgetOptions != null && (mAppWidgetOptions.containsKey(OPTION_APPWIDGET_MAX_HEIGHT)))
                minWidth = mAppWidgetOptions.getInt(OPTION_APPWIDGET_MAX_HEIGHT) > 0 ? mAppWidgetOptions.getInt(OPTION_APPWIDGET_MAX_HEIGHT) : laucherInfo.minHeight;
            else
                minWidth = laucherInfo.minHeight;
        }

        return minWidth;
    }

    /**
     * Gets the minimum width of the widget.
     *
     * @param context  The context needed to get a reference to the app's resources.
     * @param widgetId The ID of the widget you want to check the dimensions of.
     * @return the minimum width of the widget.
     */
    private static float getWidgetMinWidth(final Context context, final int widgetId) {
        int minWidth = 0;

        final AppWidgetProviderInfo launcherInfo = AppWidgetManager.getInstance(context).getAppWidgetInfo(widgetId);
        if (launcherInfo != null) {
            Bundle mAppWidgetOptions = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId);

            // A missing or non-positive MIN_WIDTH option falls back to the provider's minWidth. An
            // unknown widget id gives 0.
            if (mAppWidgetOptions != null && (mAppWidgetOptions.containsKey(OPTION_APPWIDGET_MIN_WIDTH)))
                minWidth = mAppWidgetOptions.getInt(OPTION_APPWIDGET_MIN_WIDTH) > 0 ? mAppWidgetOptions.getInt(OPTION_APPWIDGET_MIN_WIDTH) : launcherInfo.minWidth;
            else
                minWidth = launcherInfo.minWidth;
        }

        return minWidth;
    }

    /**
     * It handles the consent form result.
     *
     * @param formError The formError parameter is of type FormError
     */
    private void handleConsentResult(@Nullable FormError formError) {
        // A form error is only logged and does not stop the flow. Consent given in an earlier
        // session can still allow ads below.
        if (formError != null) {
            Log.d(logTag, "Consent gathering failed");
            Log.w(logTag, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }

        // Ads are initialised only when the consent state allows requests, whether or not the form
        // just failed.
        if (consentInformation.canRequestAds()) {
            Log.d(logTag, "Consent gathering success");
            initAds();
        }
    }

    /**
     * Uses up one star if the user has any; with no stars left, offers a rewarded ad to earn one.
     */
    private void updateStarState() {
        // STARNUM holds 0 to 3 remaining stars. One star is used per call, and the three star
        // images always mirror the count after the change. A stored value outside 0 to 3 matches
        // no branch, so nothing happens.
        final int starNum = languagePrefs.getInt("STARNUM", 0);
        
        // No stars left. While glowImage is visible a reward can still be earned by watching an
        // ad; otherwise only the informational dialog is shown.
        if (starNum == 0) {
            starImage1.setVisibility(INVISIBLE);
            starImage2.setVisibility(INVISIBLE);
            starImage3.setVisibility(INVISIBLE);
            lockDialog = new Dialog(this);
            lockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            
            if (glowImage.getVisibility() == VISIBLE) {
                lockDialog.setContentView(R.layout.two_button_dialog);
                lockDialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
                final ImageView positiveButtonImage = lockDialog.findViewById(R.id.positiveButtonimageView);
                final ImageView negativeButtonImage = lockDialog.findViewById(R.id.negativeButtonimageView);
                final TextView negativeButtonText = lockDialog.findViewById(R.id.negativeButtontextView);
                final TextView positiveButtonText = lockDialog.findViewById(R.id.positiveButtontextView);
                final TextView msgText = lockDialog.findViewById(R.id.twobuttonmsgtextView);
                msgText.setText(getResources().getString(R.string.starnummsgtextViewads));
                positiveButtonText.setText(getResources().getString(R.string.starnummsgpositive));
                negativeButtonText.setText(getResources().getString(R.string.starnummsgnegative));

                positiveButtonImage.setOnClickListener(view -> {
                    drawEnabled = false;
                    
                    if (rewardedAdShower != null) {
                        Activity activityContext = CatMemoConfig_s_v3.this;
                        rewardedAdShower.show(activityContext, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem reward) {
                                Dialog congratsDialog = new Dialog(CatMemoConfig_s_v3.this);
                                congratsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                congratsDialog.setContentView(R.layout.one_button_dialog);
                                congratsDialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
                                congratsDialog.show();
                                final ImageView continueButton = congratsDialog.findViewById(R.id.positiveButtonimageView);
                                final TextView msgText = congratsDialog.findViewById(R.id.onebuttonmsgtextView);
                                // Read the count again rather than reusing starNum, because it may
                                // have changed while the ad was on screen. At 3 or more no case
                                // matches, so the count stays capped and only REWARDTIME is
                                // updated.
                                final int starNum2 = languagePrefs.getInt("STARNUM", 0);
                                
                                switch(starNum2) {
                                    case 0:
                                        prefsEditor.putInt("STARNUM", 1);
                                        // commit writes synchronously, so a later read of STARNUM
                                        // already sees the new value.
                                        prefsEditor.commit();
                                        starImage1.setVisibility(VISIBLE);
                                        starImage2.setVisibility(INVISIBLE);
                                        starImage3.setVisibility(INVISIBLE);
                                        break;
                                    case 1:
                                        prefsEditor.putInt("STARNUM", 2);
                                        prefsEditor.commit();
                                        starImage1.setVisibility(VISIBLE);
                                        starImage2.setVisibility(VISIBLE);
                                        starImage3.setVisibility(INVISIBLE);
                                        break;
                                    case 2:
                                        prefsEditor.putInt("STARNUM", 3);
                                        prefsEditor.commit();
                                        starImage1.setVisibility(VISIBLE);
                                        starImage2.setVisibility(VISIBLE);
                                        starImage3.setVisibility(VISIBLE);
                                        break;
                                }
                                prefsEditor.putLong("REWARDTIME", Calendar.getInstance().getTime().getTime());
                                prefsEditor.commit();
                                msgText.setText(getResources().getString(R.string.completereward));
                                // Hiding the glow ends the earn-by-ad offer. The next call with
                                // zero stars shows dialog_starnum0 instead.
                                CatMemoConfig_s_v3.this.glowImage.clearAnimation();
                                CatMemoConfig_s_v3.this.glowImage.setVisibility(INVISIBLE);
                                lockDialog.dismiss();
                                continueButton.setOnClickListener(view1 -> {
                                    congratsDialog.dismiss();
                                });
                            }
                        });
                    } else {
                        // With no ad held, the lock dialog stays open and the tap only logs.
                        Log.d("Debug", "The rewarded ad wasn't ready yet.");
                    }
                });

                negativeButtonImage.setOnClickListener(view2 -> {
                    lockDialog.dismiss();
                });
            } else {
                lockDialog.setContentView(R.layout.dialog_starnum0);
                lockDialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
                starNumImage = lockDialog.findViewById(R.id.starnumimageView);
                starNumImage.setOnClickListener(view -> {
                    lockDialog.dismiss();
                });
            }
            lockDialog.show();
        } else if (starNum == 1) {
            prefsEditor.putInt("STARNUM", 0);
            prefsEditor.commit();
            starImage1.setVisibility(INVISIBLE);
            starImage2.setVisibility(INVISIBLE);
            starImage3.setVisibility(INVISIBLE);
            // A rewarded ad is fetched again every time a star is spent, before the draw dialog
            // opens.
            rewardedAdShower = loadRewardAd1();
            showLuckyDrawDialog();
        } else if (starNum == 2) {
            prefsEditor.putInt("STARNUM", 1);
            prefsEditor.commit();
            starImage1.setVisibility(VISIBLE);
            starImage2.setVisibility(INVISIBLE);
            starImage3.setVisibility(INVISIBLE);
            rewardedAdShower = loadRewardAd1();
            showLuckyDrawDialog();
        } else if (starNum == 3) {
            prefsEditor.putInt("STARNUM", 2);
            // STARTIME is recorded only when a full count of 3 is first broken. Going from 2 to 1
            // or from 1 to 0 leaves it unchanged.
            prefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
            prefsEditor.commit();
            starImage1.setVisibility(VISIBLE);
            starImage2.setVisibility(VISIBLE);
            starImage3.setVisibility(INVISIBLE);
            rewardedAdShower = loadRewardAd1();
            showLuckyDrawDialog();
        }
    }

    /**
     * Loads and shows the consent form if it is required, then handles the result.
     */
    private void requestConsentUpdate() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, formError -> handleConsentResult(formError));
    }

    /**
     * Logs the error message along with the error code associated with it.
     *
     * @param formError The formError parameter is of type FormError
     */
    private void logConsentError(@NonNull FormError formError) {
        Log.w(logTag, String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
    }

    /**
     * Load the banner ad.
     */
    private void loadBannerAd() {
        // Request a banner ad.
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Set the ad size only once.
        if (!bannerAdLoading) {
            // AdView accepts its size only once, so a second setAdSize on the same view is
            // rejected. bannerAdLoading guards it, while every call still requests a fresh ad.
            adView.setAdSize(adSize);
            bannerAdLoading = true;
        }

        adView.loadAd(adRequest);
    }

    private void loadRewardedAd() {
        // Loads only when no ad is held. adLoaded is true only while a request is in flight and
        // goes back to false on success or failure.
        if (interstitialAd == null) {
            adLoaded = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedInterstitialAd.load(this,
                    getResources().getString(R.string.rewarded_interstitial_ad_unit_id), adRequest,
                    new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            interstitialAd = null;
                            adLoaded = false;
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                            interstitialAd = ad;
                            adLoaded = false;
                        }
                    });
        }
    }

    /**
     * Creates and starts an animation that slides out the current verse to the left and then slides in the next verse from the right.
     */
    void animateToNextVerse() {
        final DisplayMetrics dMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dMetrics);
        // Screen width in pixels sets the slide distance. The extra 50 px pushes the text fully
        // off-screen. For example, a width of 1080 slides to -1130 and then back in from 1130 to
        // 0, taking 500 ms each way.
        final int score = dMetrics.widthPixels;
        final TranslateAnimation goLeft = new TranslateAnimation(0, -(score + 50), 0, 0);
        goLeft.setDuration(500);
        // Without fill-after, the view returns to its resting place once each slide ends.
        goLeft.setFillAfter(false);
        final TranslateAnimation goRight = new TranslateAnimation(score + 50, 0, 0, 0);
        goRight.setDuration(500);
        goRight.setFillAfter(false);
        memoText.startAnimation(goLeft);
        goLeft.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                // The text is replaced while the slide-in runs, so the new verse enters from the
                // right.
                memoText.startAnimation(goRight);
                //The following block of code helps update the currentVerse when the verse view is updated.

                Long l = CatMemoConfig_s_v3.this.globalPrefs.getLong("TEXTROWID", 1L);
                // If TEXTROWID is not found in verses, i stays 0 and the verse after the first one
                // is shown next. verses must not be empty, because get(0) on an empty list throws.
                int i = 0;
                for (int m = 0; m < CatMemoConfig_s_v3.this.verses.size(); m++) {
                    if (CatMemoConfig_s_v3.this.verses.get(m).getRowId() == l) {
                        i = m;
                        break;
                    }
                }
                // Advance to the next verse, wrapping to the first after the last. The new row id
                // is saved in TEXTROWID so the widget picks up the same verse.
                if (i < CatMemoConfig_s_v3.this.verses.size() - 1) {
                    CatMemoConfig_s_v3.this.globalPrefs.edit().putLong("TEXTROWID", CatMemoConfig_s_v3.this.verses.get(i + 1).getRowId()).apply();
                    CatMemoConfig_s_v3.this.currentVerse = CatMemoConfig_s_v3.this.verseRepository.findById("data", CatMemoConfig_s_v3.this.verses.get(i + 1).getRowId());
                    // Each language key selects its own pair of Proverb fields. The default
                    // "en_kjv" and any unlisted key use subject and reference.
                    if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("ja"))
                        CatMemoConfig_s_v3.this.memoText.setText(CatMemoConfig_s_v3.this.currentVerse.getSummary() + "\n" +
                                CatMemoConfig_s_v3.this.currentVerse.getKeywords());
                    else if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("zh_CN"))
                        CatMemoConfig_s_v3.this.memoText.setText(CatMemoConfig_s_v3.this.currentVerse.getTranslation() + "\n" +
                                CatMemoConfig_s_v3.this.currentVerse.getHeading());
                    else if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("zh"))
                        CatMemoConfig_s_v3.this.memoText.setText(CatMemoConfig_s_v3.this.currentVerse.getTags() + "\n" +
                                CatMemoConfig_s_v3.this.currentVerse.getReference2());
                    else if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("ko"))
                        CatMemoConfig_s_v3.this.memoText.setText(CatMemoConfig_s_v3.this.currentVerse.getCategory() + "\n" +
                                CatMemoConfig_s_v3.this.currentVerse.getLanguage());
                    else if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("fr"))
                        CatMemoConfig_s_v3.this.memoText.setText(CatMemoConfig_s_v3.this.currentVerse.getAuthor() + "\n" +
                                CatMemoConfig_s_v3.this.currentVerse.getLink());
                    else if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("en_niv"))
                        CatMemoConfig_s_v3.this.memoText.setText(CatMemoConfig_s_v3.this.currentVerse.getSource() + "\n" +
                                CatMemoConfig_s_v3.this.currentVerse.getReference());
                    else
                        CatMemoConfig_s_v3.this.memoText.setText(CatMemoConfig_s_v3.this.currentVerse.getSubject() + "\n" +
                                CatMemoConfig_s_v3.this.currentVerse.getReference());

                } else {
                    CatMemoConfig_s_v3.this.globalPrefs.edit().putLong("TEXTROWID", CatMemoConfig_s_v3.this.verses.get(0).getRowId()).apply();
                    CatMemoConfig_s_v3.this.currentVerse = CatMemoConfig_s_v3.this.verseRepository.findById("data", CatMemoConfig_s_v3.this.verses.get(0).getRowId());
                    if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("ja"))
                        CatMemoConfig_s_v3.this.memoText.setText(CatMemoConfig_s_v3.this.currentVerse.getSummary() + "\n" +
                                CatMemoConfig_s_v3.this.currentVerse.getKeywords());
                    else if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("zh_CN"))
                        CatMemoConfig_s_v3.this.memoText.setText(CatMemoConfig_s_v3.this.currentVerse.getTranslation() + "\n" +
                                CatMemoConfig_s_v3.this.currentVerse.getHeading());
                    else if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("zh"))
                        CatMemoConfig_s_v3.this.memoText.setText(CatMemoConfig_s_v3.this.currentVerse.getTags() + "\n" +
                                CatMemoConfig_s_v3.this.currentVerse.getReference2());
                    else if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("ko"))
                        CatMemoConfig_s_v3.this.memoText.setText(CatMemoConfig_s_v3.this.currentVerse.getCategory() + "\n" +
                                CatMemoConfig_s_v3.this.currentVerse.getLanguage());
                    else if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("fr"))
                        CatMemoConfig_s_v3.this.memoText.setText(CatMemoConfig_s_v3.this.currentVerse.getAuthor() + "\n" +
                                CatMemoConfig_s_v3.this.currentVerse.getLink());
                    else if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("en_niv"))
                        CatMemoConfig_s_v3.this.memoText.setText(CatMemoConfig_s_v3.this.currentVerse.getSource() + "\n" +
                                CatMemoConfig_s_v3.this.currentVerse.getReference());
                    else
                        CatMemoConfig_s_v3.this.memoText.setText(CatMemoConfig_s_v3.this.currentVerse.getSubject() + "\n" +
                                CatMemoConfig_s_v3.this.currentVerse.getReference());

                }
                // The widget is redrawn only when this activity was opened for a valid widget. A
                // widgetSize of 2 or 3 selects that provider, and any other value uses the 4x4
                // provider.
                if (CatMemoConfig_s_v3.this.appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    final AppWidgetManager mWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_s_v3.this);
                    if (CatMemoConfig_s_v3.this.widgetSize == 2)
                        CatMemoAppWidgetProvider_2x2_v3.updateWidget(CatMemoConfig_s_v3.this, mWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                    else if (CatMemoConfig_s_v3.this.widgetSize == 3)
                        CatMemoAppWidgetProvider_3x3_v3.updateWidget(CatMemoConfig_s_v3.this, mWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                    else
                        CatMemoAppWidgetProvider_4x4_v3.updateWidget(CatMemoConfig_s_v3.this, mWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {

            }
        });
    }

    /**
     * Passes this activity to the dialog fragment, if there is one.
     */
    void notifyDialogFragment() {
        // No-op until showAdDialogFragment has created the fragment.
        if (dialogFragment != null) {
            dialogFragment.setBillingManager(this);
        }
    }

    /**
     * Returns the status reported by the purchase manager.
     */
    @Override
    public int getFlags() {
        return countHelper.getTab1Status();
    }

    /**
     * Shows the dialog fragment unless it is already added, creating it first if needed.
     * Once the billing manager has a response, this activity is passed to the fragment.
     */
    public void showAdDialogFragment() {

        // The fragment is created once and reused on later calls.
        if (dialogFragment == null) {
            dialogFragment = new PurchaseFragment();
        }

        // Prevents showing the same fragment twice, which the fragment manager would reject.
        if (!isFragmentAdded()) {
            dialogFragment.show(getSupportFragmentManager(), "dialog");
            // The activity is passed on only once the billing manager has a response code of 0 or
            // more.
            if (adController != null && adController.getResponseCode() > -1) {
                dialogFragment.setBillingManager(CatMemoConfig_s_v3.this);
            }
        }
    }

    /**
     * Slides the memo text off to the right, then moves to the previous verse, saves its row id
     * under TEXTROWID, shows it sliding in from the left and refreshes the bound widget.
     */
    void animateToNextVerse2() {
        //Get the width of this screen
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For a 1080 px wide screen the text moves out to x = 1130 and comes back in from x =
        // -1130.
        int displayWidth = metrics.widthPixels;

        //Animate the memo text out while adding a few pixels to make
        //sure it will be off-screen
        Animation animationOut = new TranslateAnimation(
                0, displayWidth + 50,                    //From 0 to displayWidth + 50 on the X-Axis
                0, 0); //and from 0 to 0 (no change) on the Y-Axis
        animationOut.setDuration(500);                  //Animate over half a second
        animationOut.setFillAfter(false);         //Do not keep the end position after the animation

        //Animate the memo text in by moving it from
        //just off-screen on the left to 0 on the x-axis
        Animation animationIn = new TranslateAnimation(-(displayWidth + 50), 0, 0, 0);
        animationIn.setDuration(500);
        animationIn.setFillAfter(false);

        memoText.startAnimation(animationOut);
        animationOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The text is replaced later in this same callback, so the verse that slides in is
                // the new one.
                memoText.startAnimation(animationIn);

                Long lastTextId = globalPrefs.getLong("TEXTROWID", 1);

                // If the stored id is not in the list, j stays 0 and the step back wraps to the
                // last verse.
                int j = 0;
                for (int i = 0; i < verses.size(); i++) {
                    if (verses.get(i).getRowId() == lastTextId) {
                        j = i;
                        break;
                    }
                }

                // Step back one verse, wrapping around to the last one
                if (j > 0) {
                    globalPrefs.edit().putLong("TEXTROWID", verses.get(j - 1).getRowId()).apply();
                    // The verse is loaded again from the repository by row id rather than taken
                    // from the list entry.
                    currentVerse = verseRepository.findById("data", verses.get(j - 1).getRowId());
                }
                else {
                    // Needs a non-empty list; with no verses, index -1 would throw.
                    globalPrefs.edit().putLong("TEXTROWID", verses.get(verses.size() - 1).getRowId()).apply();
                    currentVerse = verseRepository.findById("data", verses.get(verses.size() - 1).getRowId());
                }

                if (languagePrefs.getString("language_key", "en_kjv").equals("ja")) {
                    memoText.setText(
                            currentVerse.getSummary()
                                    + "\n"
                                    + currentVerse.getKeywords());
                } else if (languagePrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                    memoText.setText(
                            currentVerse.getTranslation()
                                    + "\n"
                                    + currentVerse.getHeading());
                } else if (languagePrefs.getString("language_key", "en_kjv").equals("zh")) {
                    memoText.setText(
                            currentVerse.getTags()
                                    + "\n"
                                    + currentVerse.getReference2());
                } else if (languagePrefs.getString("language_key", "en_kjv").equals("ko")) {
                    memoText.setText(
                            currentVerse.getCategory()
                                    + "\n"
                                    + currentVerse.getLanguage());
                } else if (languagePrefs.getString("language_key", "en_kjv").equals("fr")) {
                    memoText.setText(
                            currentVerse.getAuthor()
                                    + "\n"
                                    + currentVerse.getLink());

                } else {

                    // Covers en_kjv, the default, and any other unlisted language key; only en_niv
                    // uses the source field.
                    memoText.setText(
                            ((languagePrefs.getString("language_key", "en_kjv").equals("en_niv"))
                                    ? currentVerse.getSource()
                                    : currentVerse.getSubject())
                                    + "\n"
                                    + currentVerse.getReference());
                }

                // Widget refresh runs only when this screen was opened for a real widget id.
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_s_v3.this);
                    // Size 2 maps to the 2x2 provider and 3 to the 3x3; any other value uses the
                    // 4x4 provider.
                    if (widgetSize == 2) {
                        CatMemoAppWidgetProvider_2x2_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, appWidgetId);
                    } else if (widgetSize == 3) {
                        CatMemoAppWidgetProvider_3x3_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, appWidgetId);
                    } else {
                        CatMemoAppWidgetProvider_4x4_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, appWidgetId);
                    }
                }
            }
        });
    }

    /**
     * 言語とウィジェットサイズに応じた文字サイズがまだ記録されていなければ、
     * 全項目を順に表示して各項目の文字サイズを保存する
     * 記録済みならウィジェットを更新して画面を作り直す
     */
    void loadVerses(final String language) {

        boolean isCalcCompleted = false;
        verseIndex = 0;

        // Only the ...500 key for the current language and size decides whether measuring is
        // skipped, and any value other than 0 counts as done. This method writes only the _TMP
        // keys, never the ...500 ones. Languages not listed fall back to the EN_KJV keys, and a
        // widgetSize outside 1 to 4 leaves isCalcCompleted false.
        if (language.equals("ja")) {
            if(widgetSize == 1) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_1x1_JA500", ((float)0)) != ((float)0);
            }else if(widgetSize == 2) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_2x2_JA500", ((float)0)) != ((float)0);
            }else if(widgetSize == 3) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_3x3_JA500", ((float)0)) != ((float)0);
            }else if(widgetSize == 4) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_4x4_JA500", ((float)0)) != ((float)0);
            }
        }else if (language.equals("zh_CN")) {
            if(widgetSize == 1) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_1x1_CN500", ((float)0)) != ((float)0);
            }else if(widgetSize == 2) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_2x2_CN500", ((float)0)) != ((float)0);
            }else if(widgetSize == 3) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_3x3_CN500", ((float)0)) != ((float)0);
            }else if(widgetSize == 4) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_4x4_CN500", ((float)0)) != ((float)0);
            }
        }else if (language.equals("zh")) {
            if(widgetSize == 1) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_1x1_ZH500", ((float)0)) != ((float)0);
            }else if(widgetSize == 2) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_2x2_ZH500", ((float)0)) != ((float)0);
            }else if(widgetSize == 3) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_3x3_ZH500", ((float)0)) != ((float)0);
            }else if(widgetSize == 4) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_4x4_ZH500", ((float)0)) != ((float)0);
            }
        }else if (language.equals("ko")) {
            if(widgetSize == 1) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_1x1_KO500", ((float)0)) != ((float)0);
            }else if(widgetSize == 2) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_2x2_KO500", ((float)0)) != ((float)0);
            }else if(widgetSize == 3) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_3x3_KO500", ((float)0)) != ((float)0);
            }else if(widgetSize == 4) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_4x4_KO500", ((float)0)) != ((float)0);
            }
        }else if (language.equals("fr")) {
            if(widgetSize == 1) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_1x1_FR500", ((float)0)) != ((float)0);
            }else if(widgetSize == 2) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_2x2_FR500", ((float)0)) != ((float)0);
            }else if(widgetSize == 3) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_3x3_FR500", ((float)0)) != ((float)0);
            }else if(widgetSize == 4) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_4x4_FR500", ((float)0)) != ((float)0);
            }
        }else if (language.equals("en_niv")) {
            if(widgetSize == 1) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_1x1_EN_NIV500", ((float)0)) != ((float)0);
            }else if(widgetSize == 2) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_2x2_EN_NIV500", ((float)0)) != ((float)0);
            }else if(widgetSize == 3) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_3x3_EN_NIV500", ((float)0)) != ((float)0);
            }else if(widgetSize == 4) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_4x4_EN_NIV500", ((float)0)) != ((float)0);
            }
        }else {
            if(widgetSize == 1) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_1x1_EN_KJV500", ((float)0)) != ((float)0);
            }else if(widgetSize == 2) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_2x2_EN_KJV500", ((float)0)) != ((float)0);
            }else if(widgetSize == 3) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_3x3_EN_KJV500", ((float)0)) != ((float)0);
            }else if(widgetSize == 4) {
                isCalcCompleted = globalPrefs.getFloat("TEXTSIZE_4x4_EN_KJV500", ((float)0)) != ((float)0);
            }
        }

        if (!isCalcCompleted) {

            progressDialog = new Dialog(this);
            // requestWindowFeature must come before setContentView, because Android throws if a
            // window feature is requested after content has been added.
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // タイトルを非表示にする
            progressDialog.setContentView(R.layout.processing_dialog);
            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
            // The message uses the same language codes as the keys; any other code gets the
            // English text.
            TextView textView = (TextView) progressDialog.findViewById(R.id.onebuttonmsgtextView);
            if (language.equals("ja")) {
                textView.setText("処理中 …");
            }else if (language.equals("zh_CN")) {
                textView.setText("处理中 …");
            }else if (language.equals("zh")) {
                textView.setText("處理中 …");
            }else if (language.equals("ko")) {
                textView.setText("처리 중 ...");
            }else if (language.equals("fr")) {
                textView.setText("Chargement");
            }else if (language.equals("en_niv")) {
                textView.setText("Processing …");
            }else {
                textView.setText("Processing …");
            }
            progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressbar);
            verses2 = new ArrayList<Proverb>();
            // The list must hold at least one item, because get(verseIndex) below throws
            // IndexOutOfBoundsException on an empty list.
            verses2 = verseRepository.findAll("data");
            // Casting to float before dividing avoids integer division, which would give 0 until
            // the last item. For example, 3 of 8 items is 0.375 * 100 = 37.5, rounded to 38. Here
            // verseIndex is 0, so the bar starts empty.
            progressBar.setProgress(Math.round(((float) verseIndex
                    / verses2.size()) * ((float) 100)));
            // The measured text comes from a different pair of Proverb fields for each language,
            // joined by a newline. The same mapping is repeated in the listener below, and the two
            // must stay in step, or the first item would be measured with different text from the
            // rest.
            if (language.equals("ja")) {
                invisiblePreviewText.setText(verses2.get(verseIndex).getSummary()
                        + "\n" + verses2.get(verseIndex).getKeywords());
            }else if (language.equals("zh_CN")) {
                invisiblePreviewText.setText(verses2.get(verseIndex).getTranslation()
                        + "\n" + verses2.get(verseIndex).getHeading());
            }else if (language.equals("zh")) {
                invisiblePreviewText.setText(verses2.get(verseIndex).getTags()
                        + "\n" + verses2.get(verseIndex).getReference2());
            }else if (language.equals("ko")) {
                invisiblePreviewText.setText(verses2.get(verseIndex).getCategory()
                        + "\n" + verses2.get(verseIndex).getLanguage());
            }else if (language.equals("fr")) {
                invisiblePreviewText.setText(verses2.get(verseIndex).getAuthor()
                        + "\n" + verses2.get(verseIndex).getLink());
            }else if (language.equals("en_niv")) {
                invisiblePreviewText.setText(verses2.get(verseIndex).getSource()
                        + "\n" + verses2.get(verseIndex).getReference());
            }else {
                invisiblePreviewText.setText(verses2.get(verseIndex).getSubject()
                        + "\n" + verses2.get(verseIndex).getReference());
            }
            // The layout pass runs after this method returns, so the listener added below is
            // already registered when it fires for the first item.
            invisiblePreviewText.requestLayout();

        }else {

            // Without a valid widget id no widget is updated, and only the activity is recreated.
            // Every size other than 2 and 3 goes to the 4x4 provider.
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                if (widgetSize == 2) {
                    CatMemoAppWidgetProvider_2x2_v3.updateWidget(this, appWidgetManager, appWidgetId);
                }else if(widgetSize == 3) {
                    CatMemoAppWidgetProvider_3x3_v3.updateWidget(this, appWidgetManager, appWidgetId);
                }else {
                    CatMemoAppWidgetProvider_4x4_v3.updateWidget(this, appWidgetManager, appWidgetId);
                }
            }
            recreate();
            return;
        }

        // Setting the text and calling requestLayout starts a new layout pass, which calls this
        // listener again. Each pass measures one item and queues the next, so the list is walked
        // one item per layout pass instead of in a single loop.
        invisiblePreviewText.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        SharedPreferences.Editor editor;
                        // getTextSize() is in pixels, and dividing by scaledDensity stores the
                        // value in sp, independent of screen density and font scale. For example,
                        // 42 px at a scaledDensity of 3.0 is saved as 14.0.
                        float tmpTextSize = invisiblePreviewText.getTextSize()
                                / getResources().getDisplayMetrics().scaledDensity;
                        // The index is incremented before it is used, so the item at position 0 is
                        // saved under suffix 1 and the last item under suffix verses2.size(). With
                        // 3 items the keys end in _TMP1, _TMP2 and _TMP3. Progress uses the same
                        // incremented value, so it reaches 100 exactly when the last item has been
                        // measured.
                        progressBar.setProgress(Math.round(
                                ((float) ++verseIndex / verses2.size()) * ((float) 100)));
                        // A widgetSize outside 1 to 4 saves nothing here, but the index and
                        // progress still advance.
                        if (language.equals("ja")) {
                            if (widgetSize == 1) {
                                // Each item gets its own editor and apply(), which updates memory
                                // at once and writes to disk in the background, so a pass never
                                // waits on storage. Keys look like TEXTSIZE_2x2_JA_TMP1.
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_1x1_JA_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 2) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_2x2_JA_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 3) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_3x3_JA_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 4) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_4x4_JA_TMP"+ verseIndex, tmpTextSize).apply();
                            }
                        }else if (language.equals("zh_CN")) {
                            if (widgetSize == 1) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_1x1_CN_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 2) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_2x2_CN_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 3) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_3x3_CN_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 4) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_4x4_CN_TMP"+ verseIndex, tmpTextSize).apply();
                            }
                        }else if (language.equals("zh")) {
                            if (widgetSize == 1) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_1x1_ZH_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 2) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_2x2_ZH_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 3) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_3x3_ZH_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 4) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_4x4_ZH_TMP"+ verseIndex, tmpTextSize).apply();
                            }
                        }else if (language.equals("ko")) {
                            if (widgetSize == 1) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_1x1_KO_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 2) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_2x2_KO_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 3) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_3x3_KO_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 4) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_4x4_KO_TMP"+ verseIndex, tmpTextSize).apply();
                            }
                        }else if (language.equals("fr")) {
                            if (widgetSize == 1) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_1x1_FR_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 2) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_2x2_FR_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 3) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_3x3_FR_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 4) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_4x4_FR_TMP"+ verseIndex, tmpTextSize).apply();
                            }
                        }else if (language.equals("en_niv")) {
                            if (widgetSize == 1) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_1x1_EN_NIV_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 2) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_2x2_EN_NIV_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 3) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_3x3_EN_NIV_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 4) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_4x4_EN_NIV_TMP"+ verseIndex, tmpTextSize).apply();
                            }
                        }else {
                            if (widgetSize == 1) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_1x1_EN_KJV_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 2) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_2x2_EN_KJV_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 3) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_3x3_EN_KJV_TMP"+ verseIndex, tmpTextSize).apply();
                            }else if (widgetSize == 4) {
                                editor = globalPrefs.edit();
                                editor.putFloat("TEXTSIZE_4x4_EN_KJV_TMP"+ verseIndex, tmpTextSize).apply();
                            }
                        }
                        // verseIndex now points at the next unmeasured item; once it equals the
                        // list size, every item has been saved.
                        if (verseIndex < verses2.size()) {
                            if (language.equals("ja")) {
                                invisiblePreviewText.setText(verses2.get(verseIndex).getSummary()
                                        + "\n" + verses2.get(verseIndex).getKeywords());
                            }else if (language.equals("zh_CN")) {
                                invisiblePreviewText.setText(verses2.get(verseIndex).getTranslation()
                                        + "\n" + verses2.get(verseIndex).getHeading());
                            }else if (language.equals("zh")) {
                                invisiblePreviewText.setText(verses2.get(verseIndex).getTags()
                                        + "\n" + verses2.get(verseIndex).getReference2());
                            }else if (language.equals("ko")) {
                                invisiblePreviewText.setText(verses2.get(verseIndex).getCategory()
                                        + "\n" + verses2.get(verseIndex).getLanguage());
                            }else if (language.equals("fr")) {
                                invisiblePreviewText.setText(verses2.get(verseIndex).getAuthor()
                                        + "\n" + verses2.get(verseIndex).getLink());
                            }else if (language.equals("en_niv")) {
                                invisiblePreviewText.setText(verses2.get(verseIndex).getSource()
                                        + "\n" + verses2.get(verseIndex).getReference());
                            }else {
                                invisiblePreviewText.setText(verses2.get(verseIndex).getSubject()
                                        + "\n" + verses2.get(verseIndex).getReference());
                            }
                            invisiblePreviewText.requestLayout();
                        }else {
                            // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN);
                            // older releases have only the deprecated
                            // removeGlobalOnLayoutListener. The listener must be removed first. If
                            // it stayed attached, every later layout pass would increment
                            // verseIndex again and repeat the widget update and recreate().
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                invisiblePreviewText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                invisiblePreviewText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            // Same dispatch as in the branch where sizes were already recorded:
                            // sizes other than 2 and 3 use the 4x4 provider.
                            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_s_v3.this);
                                if (widgetSize == 2) {
                                    CatMemoAppWidgetProvider_2x2_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, appWidgetId);
                                }else if(widgetSize == 3) {
                                    CatMemoAppWidgetProvider_3x3_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, appWidgetId);
                                }else {
                                    CatMemoAppWidgetProvider_4x4_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, appWidgetId);
                                }
                            }
                            // The dialog is dismissed before recreate() so its window is not left
                            // attached to the activity being destroyed.
                            progressDialog.dismiss();
                            recreate();
                        }
                    }
                });
    }

    void startSlidingTab(int fromLuckyDraw, int luckyDrawBackgroundId, String luckyDrawBackground, String luckyDrawSuffix) {
        Intent intent = new Intent(this, SlidingTabActivity.class);
        intent.putExtra("EXTRA_SETTINGTYPE", 0);
        intent.putExtra("EXTRA_TEXT",  memoText.getText());
        // The picker shows the text at this size (sp), less a step for the larger widgets.
        intent.putExtra("EXTRA_TEXTSIZE", memoText.getTextSize() / getResources().getDisplayMetrics().scaledDensity);
        // -16777216 is 0xFF000000, opaque black in ARGB.
        intent.putExtra("EXTRA_TEXTCOLOR", globalPrefs.getInt("TEXTCOLOR",  -16777216));
        intent.putExtra("EXTRA_CHOSENBACKGROUND", globalPrefs.getInt("BACKGROUND", 1));
        intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
        intent.putExtra("EXTRA_MARGIN", globalPrefs.getInt("MARGIN", 1));
        intent.putExtra("EXTRA_BACKGROUNDID", globalPrefs.getString("BACKGROUNDID",  "background1"));
        intent.putExtra("EXTRA_BACKGROUNDIDSUFFIX", globalPrefs.getString("BACKGROUNDIDSUFFIX", "_tab1"));
        intent.putExtra("EXTRA_APPWIDGET_SIZE", widgetSize);
        intent.putExtra("EXTRA_CHOSENBACKGROUNDCOLOR", globalPrefs.getInt("BACKGROUNDCOLOR", -12480));
        intent.putExtra("EXTRA_FROMLUCKYDRAW", fromLuckyDraw);
        intent.putExtra("EXTRA_LUCKYDRAWBACKGROUNDID", luckyDrawBackgroundId);
        intent.putExtra("EXTRA_LUCKYDRAWBACKGROUND", luckyDrawBackground);
        intent.putExtra("EXTRA_LUCKYDRAWSUFFIX", luckyDrawSuffix);
        // finish follows the launch so this screen does not stay behind SlidingTabActivity.
        startActivity(intent);
        finish();
        return;
    }

    public void refreshScreen() {
        refreshRewardState();
        if (dialogFragment != null) {
            // The loading state is cleared before refreshAdapter so the fragment redraws in its final
            // state.
            dialogFragment.showLoading(false);
            dialogFragment.refreshAdapter();
        }
        return;
    }

    void showRefreshTime() {
        DateFormat formatL;
        Calendar time = Calendar.getInstance();
        // A missing next update time defaults to now.
        time.setTimeInMillis(globalPrefs.getLong("TEXTUPNEXTUPDATETIME",  Calendar.getInstance().getTime().getTime()));
        // Japanese, Chinese and Korean put the date before the time; French and en_niv put the
        // time first; every other key uses English formats with the time on a new line.
        if (languagePrefs.getString("language_key", "en_kjv").equals("ja")) {
            DateFormat formatT = new SimpleDateFormat("HH:mm", Locale.JAPANESE);
            formatL = new SimpleDateFormat("yyyy年MM月dd日", Locale.JAPANESE);
            String time_label = formatT.format(time.getTime());
            String date_label = formatL.format(time.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave) + " " + date_label + " " + time_label);
        } else if (languagePrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
            DateFormat formatT = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
            formatL = new SimpleDateFormat("yyyy年MM月dd日", Locale.SIMPLIFIED_CHINESE);
            String time_label = formatT.format(time.getTime());
            String date_label = formatL.format(time.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave) + " " + date_label + " " + time_label);
        } else if (languagePrefs.getString("language_key", "en_kjv").equals("zh")) {
            DateFormat formatT = new SimpleDateFormat("HH:mm", Locale.TRADITIONAL_CHINESE);
            formatL = new SimpleDateFormat("yyyy年MM月dd日", Locale.TRADITIONAL_CHINESE);
            String time_label = formatT.format(time.getTime());
            String date_label = formatL.format(time.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave) + " " + date_label + " " + time_label);
        } else if (languagePrefs.getString("language_key", "en_kjv").equals("ko")) {
            DateFormat formatT = new SimpleDateFormat("HH:mm", Locale.KOREAN);
            formatL = new SimpleDateFormat("yyyy년MM월dd일", Locale.KOREAN);
            String time_label = formatT.format(time.getTime());
            String date_label = formatL.format(time.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave) + " " + date_label + " " + time_label);
        } else if (languagePrefs.getString("language_key", "en_kjv").equals("fr")) {
            DateFormat formatT = new SimpleDateFormat("HH:mm", Locale.FRENCH);
            formatL = new SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH);
            String time_label = formatT.format(time.getTime());
            String date_label = formatL.format(time.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave) + " " + time_label + " " + date_label);
        } else if (languagePrefs.getString("language_key", "en_kjv").equals("en_niv")) {
            DateFormat formatT = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            formatL = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            String time_label = formatT.format(time.getTime());
            String date_label = formatL.format(time.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave) + " " + time_label + " " + date_label);
        } else {
            DateFormat formatT = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            formatL = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
            String time_label = formatT.format(time.getTime());
            String date_label = formatL.format(time.getTime());
            refreshTimeText.setText(getResources().getString(R.string.refreshratesave) + "\n" + time_label + " " + date_label);
        }
        return;
    }


    @Override
    protected void attachBaseContext (Context context){
        // This runs before onCreate, so preferences are read through the incoming context. The
        // language key is chosen only while it is still "none", from the default locale: "zh_CN"
        // gives language "zh" and country "CN" and stores "zh_CN", "zh_TW" stores "zh", and any
        // unlisted language stores "en_kjv".
        languagePrefs = context.getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
        prefsEditor = languagePrefs.edit();
        String key = languagePrefs.getString("language_key", "none");
        String tempLocaleString = Locale.getDefault().toString();
        String locale_data[] = tempLocaleString.split("_");
        String locale_language = locale_data[0];
        String locale_country;
        if (locale_data.length > 1) {
            locale_country = locale_data[1];
        }
        else
        {
            locale_country = "";
        }
        if (key.equals("none")) {
            if (locale_language.equals("ja")) {
                // commit writes synchronously, so the key is stored before the context is wrapped
                // below.
                languagePrefs.edit().putString("language_key", "ja").commit();
            }
            else if (locale_language.equals("zh")) {
                if (locale_country.equals("CN"))
                {
                    languagePrefs.edit().putString("language_key", "zh_CN").commit();
                }
                else
                {
                    languagePrefs.edit().putString("language_key", "zh").commit();
                }
            }
            else if (locale_language.equals("ko")) {
                languagePrefs.edit().putString("language_key", "ko").commit();
            }
            else if (locale_language.equals("fr")) {
                languagePrefs.edit().putString("language_key", "fr").commit();
            }
            else {
                languagePrefs.edit().putString("language_key", "en_kjv").commit();
            }
        }
        // localeWrapper is static and is replaced each time an instance attaches.
        localeWrapper = new LocaleWrapper(context);
        super.attachBaseContext(localeWrapper.wrap(context));
        return;
    }

    public void cacheBitmap(String frameId, Bitmap bitmap) {
        // Runs under the same lock as getThumbnail so a lookup never sees a half-done insert. The
        // first bitmap stored for a frameId wins and later ones for that id are dropped; with no
        // cache this does nothing.
        synchronized (lock) {
            // Check to see if have the frame in the cache already
            if (thumbnailCache != null && thumbnailCache.getBitmap(frameId) == null) {
                thumbnailCache.putBitmap(frameId, bitmap);
            }
        }
        return;
    }


    boolean allBackgroundsUnlocked() {
        boolean allDefaultCheck = true;
        // A tab is checked only when its status getter is not 1, and later tabs are skipped once
        // any background is found locked. Keys read "BACKGROUNDNUM_<tab>_<n>" with n from 1 to the
        // tab size, which must parse as an integer.
        if (getFlags() != 1) {
            for( int k=0; k < Integer.parseInt(AssetKey.TAB1SIZE.getValue()); k++) {
                if (languagePrefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB1.getValue() + "_" + Integer.toString(k+1), false) == false) {
                    allDefaultCheck = false;
                }
            }
        }
        if (allDefaultCheck && getIndex() != 1) {
            for( int k=0; k < Integer.parseInt(AssetKey.TAB2SIZE.getValue()); k++) {
                if (languagePrefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB2.getValue() + "_" + Integer.toString(k+1), false) == false) {
                    allDefaultCheck = false;
                }
            }
        }
        if (allDefaultCheck && getStatus() != 1) {
            for( int k=0; k < Integer.parseInt(AssetKey.TAB3SIZE.getValue()); k++) {
                if (languagePrefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB3.getValue() + "_" + Integer.toString(k+1), false) == false) {
                    allDefaultCheck = false;
                }
            }
        }
        if (allDefaultCheck && getCode() != 1) {
            for( int k=0; k < Integer.parseInt(AssetKey.TAB4SIZE.getValue()); k++) {
                if (languagePrefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB4.getValue() + "_" + Integer.toString(k+1), false) == false) {
                    allDefaultCheck = false;
                }
            }
        }
        // When every checked background is unlocked, bonus keys 1 to 10 are set on prefsEditor;
        // they reach storage only when that editor is committed or applied.
        if (allDefaultCheck == true) {
            for( int k=1; k < 11; k++) {
                prefsEditor.putBoolean("BACKGROUNDNUM_" + AssetKey.BONUS + "_" + Integer.toString(k), true);
            }
        }
        return(allDefaultCheck);
    }



    public RewardedAd loadRewardAd1() {
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) { rewardedAdShower = null;
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {

                rewardedAdShower = ad;

                // A missing REWARDTIME defaults to now, giving a difference of 0, so a first run
                // counts as ready. A negative difference, as when the clock was set back, also
                // counts as ready. 60000 ms is one minute: saved at 10:00:00 and loaded at
                // 10:00:45 gives 45000, not ready.
                Long timeDifference = Calendar.getInstance().getTime().getTime() - languagePrefs.getLong("REWARDTIME",  Calendar.getInstance().getTime().getTime());
                boolean rewardReady = false;
                if (languagePrefs.getInt("STARNUM", 3) < 3) {
                    if (timeDifference >= 60000 || timeDifference <= 0) {
                        rewardReady = true;
                        // Both load callbacks write rewardType, so whichever ready callback ran
                        // last decides which reward is meant.
                        rewardType = 1;
                    }
                }
                if (rewardReady) {
                    starRewardVisible = true;
                    glowImage.setImageResource(R.drawable.rewardstar);
                    glowImage.setVisibility(View.VISIBLE);
                    // Restarting only when idle or finished keeps a repeated load from cutting a
                    // running pulse short.
                    if (!rewardAnimation1.hasStarted() || rewardAnimation1.hasEnded()) {
                        glowImage.startAnimation(rewardAnimation1);
                    }
                }
                else {
                    starRewardVisible = false;
                    glowImage.setVisibility(View.INVISIBLE);
                }
            }
        };
        RewardedAd.load(this,
                getResources().getString(R.string.rewarded_ad_unit_id),
                new AdRequest.Builder().build(), adLoadCallback);
        // The field is assigned only inside the callbacks, so this returns whatever they have
        // already stored when the method returns, possibly null.
        return(rewardedAdShower);
    }


    public RewardedAd loadRewardAd2() {
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) { rewardedAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {

                rewardedAd = ad;

                Long timeDifference2 = Calendar.getInstance().getTime().getTime() - languagePrefs.getLong("REWARD2TIME",  Calendar.getInstance().getTime().getTime());
                boolean rewardReady2 = false;
                // 86400000 ms is 24 hours; a missing REWARD2TIME gives 0 and so counts as elapsed,
                // as does a negative difference. The offer is shown only while getMode() is 0.
                if (timeDifference2 >= 86400000 || timeDifference2 <= 0) {
                    if (getMode() == 0) {
                        rewardReady2 = true;
                        rewardType = 2;
                    }
                }

                if (rewardReady2) {
                    rewardedVideoButton.setImageResource(R.drawable.rewardnoads);
                    rewardedVideoButton.setVisibility(View.VISIBLE);
                    if (!rewardAnimation2.hasStarted() || rewardAnimation2.hasEnded()) {
                        rewardedVideoButton.startAnimation(rewardAnimation2);
                    }
                }
                else {
                    rewardedVideoButton.setVisibility(View.INVISIBLE);
                }
            }
        };
        RewardedAd.load(this,
                getResources().getString(R.string.rewarded2_ad_unit_id),
                new AdRequest.Builder().build(), adLoadCallback);
        // As with loadRewardAd1, the result reflects only what the callbacks have stored so far.
        return(rewardedAd);
    }

    @Override
    public int getIndex() {
        // Tab 2 status feeds the tab 2 check in allBackgroundsUnlocked.
        return(countHelper.getTab2Status());
    }

    //----------------------------------------------------------------------------------------------
    // Function: getThumbnail Parameters: frameId - frame id/ template name for which thumbnail is
    // required Return: Bitmap - thumbnail, or null without a cache Description: Waits until the
    // thumbnails are loaded, then returns the cached one
    //----------------------------------------------------------------------------------------------
    public Bitmap getThumbnail(String frameId) {
        synchronized (lock) {
            // Blocks on lock until thumbnailsLoading is false; the flag starts true and this loop
            // only leaves after another thread clears it and calls notify on lock. An interrupt is
            // swallowed and the wait simply resumes, so a caller on the main thread stays blocked
            // for the whole load.
            while (thumbnailsLoading) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
            if (thumbnailCache != null) {
                return thumbnailCache.getBitmap(frameId);
            }
            return null;
        }
    }

    public void executeSqlResource(Context context, int resourceId) throws IOException {
        try {
            InputStream inputStream = context.getResources().openRawResource(resourceId);
            String sql;
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            // Each line is run as one complete SQL statement, so a statement must not span lines.
            // Any failure is rethrown unchanged to the caller.
            while (br.ready()) {
                sql = br.readLine();
                verseRepository.execute(sql);
            }
            br.close();
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // On API 26 the requested orientation is left unset; elsewhere it is fixed to portrait.
        if(Build.VERSION.SDK_INT!=26){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        ThemeManager.applyTheme(this);
        countHelper = new PurchaseManager(this);
        // The existing fragment is found again before billing is set up, so refreshScreen acts on
        // the restored fragment.
        if (icicle != null) {
                // Activity being restored from saved state, reconnect to the existing dialog fragment
                dialogFragment = (PurchaseFragment) getSupportFragmentManager().findFragmentByTag("dialog");
        }
        adController = new BillingManager(this, countHelper.getSmallListener());

        Bundle extras = getIntent().getExtras();
        appWidgetId = 0;
        if (extras != null) {
            appWidgetId = extras.getInt("EXTRA_APPWIDGET_ID");
            widgetSize = extras.getInt("EXTRA_APPWIDGET_SIZE");
            extras.getInt("EXTRA_FROMSLIDING");
            extras.getInt("EXTRA_FROMNOTEWRITE");

        }
        Log.d("Debug", "widgetId: " + appWidgetId);
        // getInt returns 0 when the widget id extra is absent, so 0 means no widget id was passed.
        // Size 3 is then assumed and the start dialog is shown.
        if (appWidgetId == 0) {
            widgetSize = 3;
            startDialog = new Dialog(this);
            startDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            startDialog.setContentView(R.layout.start_dialog);
            startDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            startDialog.show();
            startCloseImage = (ImageView) startDialog.findViewById(R.id.startcloseimageView);
            startCloseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   startDialog.dismiss();
                }
            });
        }

        globalPrefs = getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);

        verseRepository = new ProverbDao(getApplicationContext());
        currentVerse = new Proverb();

        // The schema scripts run once, data before tag. Version 1 is stored only after both
        // succeed; on IOException the key is removed so the next launch retries from the start.
        if (globalPrefs.getInt("DATA_LATEST_VER", 0) < 1) {
            int dataResourceId = getResources().getIdentifier("create_table_data",
                    "raw", getPackageName());
            int locationResourceId = getResources().getIdentifier("create_table_tag",
                    "raw", getPackageName());
            try {
                executeSqlResource(getApplicationContext(), dataResourceId);
                executeSqlResource(getApplicationContext(), locationResourceId);
                globalPrefs.edit().putInt("DATA_LATEST_VER", 1).apply();
            } catch (IOException e) {
                globalPrefs.edit().remove("DATA_LATEST_VER").apply();
                e.printStackTrace();
            }
        }

        setUpScreen();


        if (extras != null) {
            int openLuckyDraw = extras.getInt("EXTRA_LUCKYDRAW",
                    0);
            // The lucky draw extra takes precedence; the purchase extra is read only when it is
            // not 1.
            if (openLuckyDraw == 1) {
                updateStarState();
            } else if (extras.getInt("EXTRA_PURCHASE", 0) == 1) {
                drawEnabled = false;
                showAdDialogFragment();
            }

         }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                // The date button text must hold year at characters 0-3, month at 5-6 and day at
                // 8-9; other text throws NumberFormatException. The month is reduced by one
                // because DatePickerDialog counts months from 0.
                int currentYear = Integer.parseInt(dateButton.getText().toString().substring(0, 4));
                int currentMonth = Integer.parseInt(dateButton.getText().toString().substring(5, 7)) - 1;
                int currentDay = Integer.parseInt(dateButton.getText().toString().substring(8, 10));
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        dateSetListener,
                        currentYear,
                        currentMonth,
                        currentDay);
                datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if(whichButton == DialogInterface.BUTTON_NEGATIVE) {
                            // Removing the dialog makes the next showDialog call build it again
                            // from the current button text rather than reuse the old one.
                            removeDialog(1);
                        }
                    }
                });
                // The picker itself is the positive listener, so OK goes through its own handling,
                // which delivers the date to dateSetListener.
                datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.OK), datePickerDialog);
                return datePickerDialog;
            case 2:
                int currentHour = 0;
                int currentMinute = 0;
                // The action button text must read "HH:mm": "07:45" gives hour 7 and minute 45.
                // The picker runs in 24-hour mode.
                currentHour = Integer.parseInt(actionButton.getText().toString().substring(0, 2));
                currentMinute = Integer.parseInt(actionButton.getText().toString().substring(3, 5));
                TimePickerDialog timePickerDialog = new TimePickerDialog(
                        this,
                        timeSetListener,
                        currentHour,
                        currentMinute,
                        true) ;
                timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if(whichButton == DialogInterface.BUTTON_NEGATIVE) {
                            removeDialog(2);
                        }
                    }
                });
                timePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.OK), timePickerDialog);
                return timePickerDialog;
        }
        return null;
    }


    @Override
    public void onDestroy() {
        // The timer is cancelled and every open dialog dismissed before super.onDestroy so none
        // outlives the activity window, and the billing connection is ended.
        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
            adCountDownTimer = null;
        }
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
        }
        if (adController != null) {
            adController.endConnection();
        }

        if (marginDialog != null && marginDialog.isShowing()) {
            marginDialog.dismiss();
        }
        if (appSettingDialog != null && appSettingDialog.isShowing()) {
            appSettingDialog.dismiss();
        }
        if (lockDialog != null && lockDialog.isShowing()) {
            lockDialog.dismiss();
        }
        if (updateRateDialog != null && updateRateDialog.isShowing()) {
            updateRateDialog.dismiss();
        }
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            timePickerDialog.dismiss();
        }
        if (frequencyPickerDialog != null && frequencyPickerDialog.isShowing()) {
            frequencyPickerDialog.dismiss();
        }

        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (startDialog != null && startDialog.isShowing()) {
            startDialog.dismiss();
        }

        synchronized (lock) {
            if (thumbnailCache != null) {
                thumbnailCache.close();
                thumbnailCache = null;
            }
        }

        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

        if (isFragmentAdded()) {
            drawEnabled = false;
        }
        if (filterDialog != null && filterDialog.isShowing()) {
            drawEnabled = false;
        }
        // Leaving the screen closes it unless the purchase fragment is added or the filter dialog
        // is open. onResume re-arms drawEnabled, so code that must survive a pause has to clear it
        // first.
        if (drawEnabled) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        drawEnabled = true;
        // Purchases are queried again only when the billing manager reports response code 0.
        if (adController != null && adController.getResponseCode() == 0) {
            // Query purchases again when the billing manager reports response code 0
            adController.queryPurchases();
        }
        // Hide the soft keyboard
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // Hide the soft keyboard
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Loads a remote image into the given view
    private class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * The view is held until the download ends, even if its dialog has been closed by then.
         */
        ImageView imageView;

        public ImageDownloadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used. An empty string, a malformed URL, a network error or
            // undecodable data all end in the catch and return null.
            String url = urls[0];
            Bitmap bitmap;
            try {
                try (InputStream stream = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(stream);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the UI thread after the download. A null result clears whatever image the
            // view was showing.
            this.imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Builds the whole configuration screen. It picks the layout for widgetSize, fills in missing
     * preference defaults, sets up ads and consent, and fetches the announcement payload at most
     * once a day. It then builds the verse list from the tag filter, may advance the scheduled
     * verse, sizes the preview to the widget and attaches every button handler. widgetSize,
     * appWidgetId, globalPrefs, prefsEditor, languagePrefs and verseRepository are all read here
     * before this method assigns them, so the caller must have set them.
     */
    void setUpScreen() {
        this.setContentView(this.widgetSize == 4 ? R.layout.memoconfig_4x4_v3 : (this.widgetSize == 3 ? R.layout.memoconfig_3x3_v3 : R.layout.memoconfig_s_v3));
        // Each default is written only when its key is absent, so settings already saved survive
        // every later call.
        if (!this.globalPrefs.contains("TEXTUPDATETIME")) {
            this.globalPrefs.edit().putLong("TEXTUPDATETIME", Calendar.getInstance().getTime().getTime()).apply();
        }
        if (!this.globalPrefs.contains("TEXTUPDATERATE")) {
            // 86,400,000 ms is 24 × 60 × 60 × 1000, one day. That matches the TEXTUPDATENUM
            // default of 1 and the TEXTUPDATEUNIT default of 2, which is days in the rate dialog's
            // unit list.
            this.globalPrefs.edit().putLong("TEXTUPDATERATE", 86400000L).apply();
        }
        if (!this.globalPrefs.contains("TEXTUPDATENUM")) {
            this.globalPrefs.edit().putInt("TEXTUPDATENUM", 1).apply();
        }
        if (!this.globalPrefs.contains("TEXTUPDATEUNIT")) {
            this.globalPrefs.edit().putInt("TEXTUPDATEUNIT", 2).apply();
        }
        if (!this.globalPrefs.contains("TEXTUPNEXTUPDATETIME")) {
            Calendar calendar = Calendar.getInstance();
            // Calendar field 5 is Calendar.DATE, so the first scheduled verse change is one day
            // after the first launch.
            calendar.add(5, 1);
            this.globalPrefs.edit().putLong("TEXTUPNEXTUPDATETIME", calendar.getTime().getTime()).apply();
        }
        if (!this.globalPrefs.contains("tagfilter")) {
            String string = "";
            // The default filter turns on tags 0 to 30, giving the string "0:1:2:…:30:".
            // split(":") later yields 31 entries, because the trailing empty piece is dropped.
            for (int tagIndex = 0; tagIndex < 31; ++tagIndex) {
                string = string + Integer.toString(tagIndex) + ":";
            }
            this.globalPrefs.edit().putString("tagfilter", string).commit(); // set default filter setting
        }
        this.adContainer = (FrameLayout)this.findViewById(R.id.ad_view_container);
        // The banner view is created in code and placed in ad_view_container. Its unit id comes
        // from the banner_ad_unit_id string resource.
        this.adView = new AdView(this);
        this.adView.setAdUnitId(this.getString(R.string.banner_ad_unit_id));
        this.adContainer.addView(this.adView);
        this.bannerAdLoading = false;
        // On SDK 21 and above, initAds runs straight away only when consentInformation.canRequestAds() returns
        // true; the request-update callback goes to requestConsentUpdate and errors to
        // logConsentError. Below SDK 21, initAds always runs.
        if (Build.VERSION.SDK_INT >= 21) {
            ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false).build();
            this.consentInformation = UserMessagingPlatform.getConsentInformation(this);
            Log.d(this.logTag, "consentInfo req update");
            this.consentInformation.requestConsentInfoUpdate(this, consentRequestParameters, () -> this.requestConsentUpdate(), formError -> this.logConsentError(formError));
            if (this.consentInformation.canRequestAds()) {
                this.initAds();
            }
        } else {
            this.initAds();
        }
        // loadRewardedAd runs only when interstitialAd is already set and adLoaded is still false.
        if (this.interstitialAd != null && !this.adLoaded) {
            this.loadRewardedAd();
        }
        // globalPrefs has already been read several times above. From here on it refers to the
        // PREF_SETTINGS file, and the editor created below belongs to that file.
        this.globalPrefs = this.getSharedPreferences("PREF_SETTINGS", 0);
        final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        clearCache(this.getApplicationContext());
        new StartupTask().execute(new Context[]{this});
        this.globalPrefsEditor = this.globalPrefs.edit();
        // A repeat count of -1 is Animation.INFINITE and a repeat mode of 2 is Animation.REVERSE.
        // Each animation therefore grows for 1000 ms, shrinks for 1000 ms and repeats until
        // clearAnimation is called.
        this.rewardAnimation1.setDuration(1000L);
        this.rewardAnimation1.setRepeatCount(-1);
        this.rewardAnimation1.setRepeatMode(2);
        this.rewardAnimation2.setDuration(1000L);
        this.rewardAnimation2.setRepeatCount(-1);
        this.rewardAnimation2.setRepeatMode(2);
        this.glowImage = (ImageView)this.findViewById(R.id.rewardedImageView);
        this.rewardedVideoButton = (ImageView)this.findViewById(R.id.rewardedImageView2);
        this.rewardedVideoButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.rewardedDialog = new Dialog(CatMemoConfig_s_v3.this);
                // Window feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before
                // setContentView, and every dialog on this screen follows that order.
                CatMemoConfig_s_v3.this.rewardedDialog.requestWindowFeature(1);
                CatMemoConfig_s_v3.this.rewardedDialog.setContentView(R.layout.two_button_dialog);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the
                // content. The call comes after show() here; the rate dialogs below make it before
                // show().
                CatMemoConfig_s_v3.this.rewardedDialog.getWindow().setLayout(-1, -2);
                CatMemoConfig_s_v3.this.rewardedDialog.show();
                CatMemoConfig_s_v3.this.rewardedOkButton = (ImageView)CatMemoConfig_s_v3.this.rewardedDialog.findViewById(R.id.positiveButtonimageView);
                CatMemoConfig_s_v3.this.rewardedCancelButton = (ImageView)CatMemoConfig_s_v3.this.rewardedDialog.findViewById(R.id.negativeButtonimageView);
                CatMemoConfig_s_v3.this.rewardedMessageText = (TextView)CatMemoConfig_s_v3.this.rewardedDialog.findViewById(R.id.twobuttonmsgtextView);
                CatMemoConfig_s_v3.this.rewardedMessageText.setText(CatMemoConfig_s_v3.this.getResources().getString(R.string.rewardedvideo2));
                CatMemoConfig_s_v3.this.rewardedOkButton.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        // When the ad has not been loaded, the tap only logs and the offer dialog
                        // stays open.
                        if (CatMemoConfig_s_v3.this.rewardedAd != null) {
                            CatMemoConfig_s_v3.this.rewardedAd.show(CatMemoConfig_s_v3.this, new OnUserEarnedRewardListener(){

                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    // Runs only once the user has earned the reward. It shows a
                                    // confirmation dialog and stores REWARD2TIME. It hides the
                                    // banner ad and the offer button, keeping their space
                                    // (visibility 4 is INVISIBLE), and closes the offer dialog.
                                    final Dialog dialog = new Dialog(CatMemoConfig_s_v3.this);
                                    dialog.requestWindowFeature(1);
                                    dialog.setContentView(R.layout.one_button_dialog);
                                    dialog.getWindow().setLayout(-1, -2);
                                    dialog.show();
                                    ImageView imageView = (ImageView)dialog.findViewById(R.id.positiveButtonimageView);
                                    TextView textView = (TextView)dialog.findViewById(R.id.onebuttonmsgtextView);
                                    CatMemoConfig_s_v3.this.adView.setVisibility(View.INVISIBLE);
                                    // commit() writes synchronously, so REWARD2TIME is on disk
                                    // before the confirmation text is set.
                                    CatMemoConfig_s_v3.this.prefsEditor.putLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
                                    CatMemoConfig_s_v3.this.prefsEditor.commit();
                                    textView.setText(CatMemoConfig_s_v3.this.getResources().getString(R.string.completereward2));
                                    CatMemoConfig_s_v3.this.rewardedVideoButton.clearAnimation();
                                    CatMemoConfig_s_v3.this.rewardedVideoButton.setVisibility(View.INVISIBLE);
                                    CatMemoConfig_s_v3.this.rewardedDialog.dismiss();
                                    imageView.setOnClickListener(new View.OnClickListener(){

                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            Log.d("Debug", "The rewarded ad wasn't ready yet.");
                        }
                    }
                });
                CatMemoConfig_s_v3.this.rewardedCancelButton.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.rewardedDialog.dismiss();
                    }
                });
            }
        });
        this.glowImage.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.starRewardDialog = new Dialog(CatMemoConfig_s_v3.this);
                CatMemoConfig_s_v3.this.starRewardDialog.requestWindowFeature(1);
                CatMemoConfig_s_v3.this.starRewardDialog.setContentView(R.layout.two_button_dialog);
                CatMemoConfig_s_v3.this.starRewardDialog.getWindow().setLayout(-1, -2);
                CatMemoConfig_s_v3.this.starRewardDialog.show();
                CatMemoConfig_s_v3.this.starRewardOkButton = (ImageView)CatMemoConfig_s_v3.this.starRewardDialog.findViewById(R.id.positiveButtonimageView);
                CatMemoConfig_s_v3.this.starRewardCancelButton = (ImageView)CatMemoConfig_s_v3.this.starRewardDialog.findViewById(R.id.negativeButtonimageView);
                CatMemoConfig_s_v3.this.starRewardMessageText = (TextView)CatMemoConfig_s_v3.this.starRewardDialog.findViewById(R.id.twobuttonmsgtextView);
                CatMemoConfig_s_v3.this.starRewardMessageText.setText(CatMemoConfig_s_v3.this.getResources().getString(R.string.rewardedvideo));
                CatMemoConfig_s_v3.this.starRewardOkButton.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        // The star offer uses rewardedAdShower, while the no-ads offer uses
                        // rewardedAd; the two ads are loaded and checked separately.
                        if (CatMemoConfig_s_v3.this.rewardedAdShower != null) {
                            CatMemoConfig_s_v3.this.rewardedAdShower.show(CatMemoConfig_s_v3.this, new OnUserEarnedRewardListener(){

                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    final Dialog dialog = new Dialog(CatMemoConfig_s_v3.this);
                                    dialog.requestWindowFeature(1);
                                    dialog.setContentView(R.layout.one_button_dialog);
                                    dialog.getWindow().setLayout(-1, -2);
                                    dialog.show();
                                    final ImageView imageView = (ImageView)dialog.findViewById(R.id.positiveButtonimageView);
                                    TextView textView = (TextView)dialog.findViewById(R.id.onebuttonmsgtextView);
                                    // Each reward adds one star: 0 becomes 1, 1 becomes 2, 2
                                    // becomes 3, and the matching star views become visible (0 is
                                    // VISIBLE, 4 is INVISIBLE). At 3 or above no branch matches,
                                    // so the count and the stars stay unchanged, but REWARDTIME is
                                    // still written.
                                    int n2 = CatMemoConfig_s_v3.this.languagePrefs.getInt("STARNUM", 0);
                                    if (n2 == 0) {
                                        CatMemoConfig_s_v3.this.prefsEditor.putInt("STARNUM", 1);
                                        CatMemoConfig_s_v3.this.prefsEditor.commit();
                                        CatMemoConfig_s_v3.this.starImage1.setVisibility(View.VISIBLE);
                                        CatMemoConfig_s_v3.this.starImage2.setVisibility(View.INVISIBLE);
                                        CatMemoConfig_s_v3.this.starImage3.setVisibility(View.INVISIBLE);
                                    } else if (n2 == 1) {
                                        CatMemoConfig_s_v3.this.prefsEditor.putInt("STARNUM", 2);
                                        CatMemoConfig_s_v3.this.prefsEditor.commit();
                                        CatMemoConfig_s_v3.this.starImage1.setVisibility(View.VISIBLE);
                                        CatMemoConfig_s_v3.this.starImage2.setVisibility(View.VISIBLE);
                                        CatMemoConfig_s_v3.this.starImage3.setVisibility(View.INVISIBLE);
                                    } else if (n2 == 2) {
                                        CatMemoConfig_s_v3.this.prefsEditor.putInt("STARNUM", 3);
                                        CatMemoConfig_s_v3.this.prefsEditor.commit();
                                        CatMemoConfig_s_v3.this.starImage1.setVisibility(View.VISIBLE);
                                        CatMemoConfig_s_v3.this.starImage2.setVisibility(View.VISIBLE);
                                        CatMemoConfig_s_v3.this.starImage3.setVisibility(View.VISIBLE);
                                    }
                                    // REWARDTIME is written on every earned reward, including when
                                    // the star count is already at its maximum.
                                    CatMemoConfig_s_v3.this.prefsEditor.putLong("REWARDTIME", Calendar.getInstance().getTime().getTime());
                                    CatMemoConfig_s_v3.this.prefsEditor.commit();
                                    textView.setText(CatMemoConfig_s_v3.this.getResources().getString(R.string.completereward));
                                    CatMemoConfig_s_v3.this.glowImage.clearAnimation();
                                    CatMemoConfig_s_v3.this.glowImage.setVisibility(View.INVISIBLE);
                                    CatMemoConfig_s_v3.this.starRewardDialog.dismiss();
                                    imageView.setOnClickListener(new View.OnClickListener(){

                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            Log.d("Debug", "The rewarded ad wasn't ready yet.");
                        }
                    }
                });
                CatMemoConfig_s_v3.this.starRewardCancelButton.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.starRewardDialog.dismiss();
                    }
                });
            }
        });
        // Same pulse settings for the announcement button: 1000 ms each way, repeating forever in
        // reverse.
        this.notificationAnimation.setDuration(1000L);
        this.notificationAnimation.setRepeatCount(-1);
        this.notificationAnimation.setRepeatMode(2);
        this.notificationButton = (ImageView)this.findViewById(R.id.notificationImageView);
        // The button shows the stored flag from a previous fetch before this launch's fetch runs;
        // the fetch below may show or hide it again.
        if (this.globalPrefs.getBoolean("APPUPDATEFLAG", false)) {
            this.notificationButton.setVisibility(View.VISIBLE);
            // The animation is started only if it has not started yet or has ended, so a second
            // setUpScreen does not restart a pulse that is already running.
            if (!this.notificationAnimation.hasStarted() || this.notificationAnimation.hasEnded()) {
                this.notificationButton.startAnimation(this.notificationAnimation);
            }
        } else {
            this.notificationButton.setVisibility(View.INVISIBLE);
        }
        this.notificationButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                // "connectivity" is Context.CONNECTIVITY_SERVICE. A null active network counts as
                // offline.
                NetworkInfo networkInfo = ((ConnectivityManager)CatMemoConfig_s_v3.this.getApplicationContext().getSystemService("connectivity")).getActiveNetworkInfo();
                ImageView closeButton;
                View.OnClickListener closeListener;
                // Offline, only the no-network dialog is shown. APPUPDATEFLAG stays set and the
                // button keeps pulsing, so the announcement can be opened later.
                if (!(networkInfo != null && networkInfo.isConnected())) {
                    CatMemoConfig_s_v3.this.notificationDialog = new Dialog(CatMemoConfig_s_v3.this);
                    CatMemoConfig_s_v3.this.notificationDialog.requestWindowFeature(1);
                    CatMemoConfig_s_v3.this.notificationDialog.setContentView(R.layout.notification_nonetwork);
                    CatMemoConfig_s_v3.this.notificationDialog.show();
                    CatMemoConfig_s_v3.this.noNetworkOkButton = (ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notification_Ok);
                    closeButton = CatMemoConfig_s_v3.this.noNetworkOkButton;
                    closeListener = new View.OnClickListener(){

                        public void onClick(View view) {
                            CatMemoConfig_s_v3.this.notificationDialog.dismiss();
                        }
                    };
                } else {
                    // Opening the announcement online clears the flag and copies APPUPDATENUM into
                    // APPUPDATENUM_CURRENT. The fetch logic compares new numbers against that
                    // copy, so the same number is not flagged again within 14 days.
                    CatMemoConfig_s_v3.this.globalPrefsEditor.putBoolean("APPUPDATEFLAG", false);
                    CatMemoConfig_s_v3.this.globalPrefsEditor.putInt("APPUPDATENUM_CURRENT", CatMemoConfig_s_v3.this.globalPrefs.getInt("APPUPDATENUM", 0));
                    CatMemoConfig_s_v3.this.globalPrefsEditor.commit();
                    CatMemoConfig_s_v3.this.notificationButton.clearAnimation();
                    CatMemoConfig_s_v3.this.notificationButton.setVisibility(View.INVISIBLE);
                    CatMemoConfig_s_v3.this.notificationDialog = new Dialog(CatMemoConfig_s_v3.this);
                    CatMemoConfig_s_v3.this.notificationDialog.requestWindowFeature(1);
                    CatMemoConfig_s_v3.this.notificationDialog.setContentView(R.layout.notification);
                    CatMemoConfig_s_v3.this.notificationDialog.getWindow().setLayout(-1, -2);
                    CatMemoConfig_s_v3.this.notificationDialog.show();
                    CatMemoConfig_s_v3.this.notificationTitleText = (TextView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationTitle);
                    CatMemoConfig_s_v3.this.notificationAppNameText = (TextView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppName);
                    CatMemoConfig_s_v3.this.notificationContentText = (TextView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationContent);
                    CatMemoConfig_s_v3.this.notificationAppIcon1 = (ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage1);
                    CatMemoConfig_s_v3.this.notificationAppIcon2 = (ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage2);
                    CatMemoConfig_s_v3.this.notificationAppIcon3 = (ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage3);
                    CatMemoConfig_s_v3.this.notificationIcon = (ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notifiicationIcon);
                    CatMemoConfig_s_v3.this.notificationOkButton = (ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notification_Ok);
                    CatMemoConfig_s_v3.this.notificationCancelButton = (ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notification_Cancel);
                    // Every image is loaded by its own ImageDownloadTask. An empty or unreachable
                    // URL leaves that view with a null bitmap.
                    new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notifiicationIcon)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEICON", "")});
                    // R.string.lang picks the key suffix: 6 uses FR, 5 KO, 4 JPN, 3 CHN, 2 HK, and
                    // any other number ENG. Integer.parseInt throws if that string resource is not
                    // a plain number.
                    if (Integer.parseInt(CatMemoConfig_s_v3.this.getString(R.string.lang)) == 6) {
                        CatMemoConfig_s_v3.this.notificationTitleText.setText(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATETITLEFR", ""));
                        CatMemoConfig_s_v3.this.notificationAppNameText.setText(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATENAMEFR", ""));
                        // The stored content is wrapped in an anchor to APPUPDATEURL.
                        // LinkMovementMethod is what makes that link in the TextView respond to
                        // taps.
                        String string = "<a href=" + CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEURL", "") + ">" + CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATECONTENTFR", "") + "</a>";
                        CatMemoConfig_s_v3.this.notificationContentText.setText(Html.fromHtml(string));
                        CatMemoConfig_s_v3.this.notificationContentText.setMovementMethod(LinkMovementMethod.getInstance());
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage1)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE1FR", "")});
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage2)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE2FR", "")});
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage3)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE3FR", "")});
                    } else if (Integer.parseInt(CatMemoConfig_s_v3.this.getString(R.string.lang)) == 5) {
                        CatMemoConfig_s_v3.this.notificationTitleText.setText(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATETITLEKO", ""));
                        CatMemoConfig_s_v3.this.notificationAppNameText.setText(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATENAMEKO", ""));
                        String string = "<a href=" + CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEURL", "") + ">" + CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATECONTENTKO", "") + "</a>";
                        CatMemoConfig_s_v3.this.notificationContentText.setText(Html.fromHtml(string));
                        CatMemoConfig_s_v3.this.notificationContentText.setMovementMethod(LinkMovementMethod.getInstance());
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage1)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE1KO", "")});
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage2)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE2KO", "")});
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage3)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE3KO", "")});
                    } else if (Integer.parseInt(CatMemoConfig_s_v3.this.getString(R.string.lang)) == 4) {
                        CatMemoConfig_s_v3.this.notificationTitleText.setText(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATETITLEJPN", ""));
                        CatMemoConfig_s_v3.this.notificationAppNameText.setText(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATENAMEJPN", ""));
                        String string = "<a href=" + CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEURL", "") + ">" + CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATECONTENTJPN", "") + "</a>";
                        CatMemoConfig_s_v3.this.notificationContentText.setText(Html.fromHtml(string));
                        CatMemoConfig_s_v3.this.notificationContentText.setMovementMethod(LinkMovementMethod.getInstance());
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage1)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE1JPN", "")});
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage2)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE2JPN", "")});
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage3)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE3JPN", "")});
                    } else if (Integer.parseInt(CatMemoConfig_s_v3.this.getString(R.string.lang)) == 3) {
                        CatMemoConfig_s_v3.this.notificationTitleText.setText(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATETITLECHN", ""));
                        CatMemoConfig_s_v3.this.notificationAppNameText.setText(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATENAMECHN", ""));
                        String string = "<a href=" + CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEURL", "") + ">" + CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATECONTENTCHN", "") + "</a>";
                        CatMemoConfig_s_v3.this.notificationContentText.setText(Html.fromHtml(string));
                        CatMemoConfig_s_v3.this.notificationContentText.setMovementMethod(LinkMovementMethod.getInstance());
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage1)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE1CHN", "")});
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage2)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE2CHN", "")});
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage3)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE3CHN", "")});
                    } else if (Integer.parseInt(CatMemoConfig_s_v3.this.getString(R.string.lang)) == 2) {
                        CatMemoConfig_s_v3.this.notificationTitleText.setText(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATETITLEHK", ""));
                        CatMemoConfig_s_v3.this.notificationAppNameText.setText(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATENAMEHK", ""));
                        String string = "<a href=" + CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEURL", "") + ">" + CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATECONTENTHK", "") + "</a>";
                        CatMemoConfig_s_v3.this.notificationContentText.setText(Html.fromHtml(string));
                        CatMemoConfig_s_v3.this.notificationContentText.setMovementMethod(LinkMovementMethod.getInstance());
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage1)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE1HK", "")});
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage2)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE2HK", "")});
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage3)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE3HK", "")});
                    } else {
                        CatMemoConfig_s_v3.this.notificationTitleText.setText(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATETITLEENG", ""));
                        CatMemoConfig_s_v3.this.notificationAppNameText.setText(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATENAMEENG", ""));
                        String string = "<a href=" + CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEURL", "") + ">" + CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATECONTENTENG", "") + "</a>";
                        CatMemoConfig_s_v3.this.notificationContentText.setText(Html.fromHtml(string));
                        CatMemoConfig_s_v3.this.notificationContentText.setMovementMethod(LinkMovementMethod.getInstance());
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage1)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE1ENG", "")});
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage2)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE2ENG", "")});
                        new ImageDownloadTask((ImageView)CatMemoConfig_s_v3.this.notificationDialog.findViewById(R.id.notificationAppImage3)).execute(new String[]{CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEIMAGE3ENG", "")});
                    }
                    // The three screenshots, the icon and the OK button all open APPUPDATEURL in a
                    // VIEW intent and then close the dialog.
                    CatMemoConfig_s_v3.this.notificationAppIcon1.setOnClickListener(new View.OnClickListener(){

                        public void onClick(View view) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEURL", "")));
                            CatMemoConfig_s_v3.this.startActivity(intent);
                            CatMemoConfig_s_v3.this.notificationDialog.dismiss();
                        }
                    });
                    CatMemoConfig_s_v3.this.notificationAppIcon2.setOnClickListener(new View.OnClickListener(){

                        public void onClick(View view) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEURL", "")));
                            CatMemoConfig_s_v3.this.startActivity(intent);
                            CatMemoConfig_s_v3.this.notificationDialog.dismiss();
                        }
                    });
                    CatMemoConfig_s_v3.this.notificationAppIcon3.setOnClickListener(new View.OnClickListener(){

                        public void onClick(View view) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEURL", "")));
                            CatMemoConfig_s_v3.this.startActivity(intent);
                            CatMemoConfig_s_v3.this.notificationDialog.dismiss();
                        }
                    });
                    CatMemoConfig_s_v3.this.notificationIcon.setOnClickListener(new View.OnClickListener(){

                        public void onClick(View view) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEURL", "")));
                            CatMemoConfig_s_v3.this.startActivity(intent);
                            CatMemoConfig_s_v3.this.notificationDialog.dismiss();
                        }
                    });
                    CatMemoConfig_s_v3.this.notificationOkButton.setOnClickListener(new View.OnClickListener(){

                        public void onClick(View view) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(CatMemoConfig_s_v3.this.globalPrefs.getString("APPUPDATEURL", "")));
                            CatMemoConfig_s_v3.this.startActivity(intent);
                            CatMemoConfig_s_v3.this.notificationDialog.dismiss();
                        }
                    });
                    closeButton = CatMemoConfig_s_v3.this.notificationCancelButton;
                    closeListener = new View.OnClickListener(){

                        public void onClick(View view) {
                            CatMemoConfig_s_v3.this.notificationDialog.dismiss();
                        }
                    };
                }
                // Both branches assign closeButton and closeListener, so this one call wires
                // either the no-network OK button or the announcement's cancel button.
                closeButton.setOnClickListener(closeListener);
            }
        });
        // check update
        Long lUpdateTime = Calendar.getInstance().getTime().getTime();
        // When APPUPDATETIME has never been written, its default is read after lUpdateTime, so
        // lTimeDiff is zero or a few milliseconds negative and the fetch runs. A clock set back
        // behind the stored time also gives a negative difference and forces a fetch. Example:
        // last stored fetch at 08:00, now 09:00 the next day, so 90,000,000 ms ≥ 86,400,000 and
        // the fetch runs.
        Long lUpdateTime2 = this.globalPrefs.getLong("APPUPDATETIME", Calendar.getInstance().getTime().getTime());
        Long lTimeDiff = lUpdateTime - lUpdateTime2;
        if (lTimeDiff >= 1000*60*60*24 || lTimeDiff <= 0) { // fetch update every 24 hrs
            // The reply is read when MemoFetchTask finishes, so setUpScreen does not wait for the
            // download.
            java.util.function.Consumer<String> readReply = s -> {
            try {
                // Any exception from here to the end of the try lands in the empty
                // catch, and every APPUPDATE key stays as it was. That covers a failed fetch, a
                // null result, a payload with fewer than 41 fields or a non-numeric announcement
                // number. split drops trailing empty strings, so a payload whose last fields are
                // empty also ends in the catch.
                // The payload is one string of 41 fields split on "|". Field 0 is a tag and field
                // 1 an announcement number or "C". Fields 2 to 19 are title, app name and content
                // for each language in the order EN, HK, CHN, JP, KO, FR. Field 20 is the link,
                // field 21 the icon URL, and fields 22 to 39 hold three image URLs per language in
                // the same order. Field 40 is a version code. A literal "|" inside any text shifts
                // every later field by one.
                String[] stringArray = s.split("\\|");
                String updateTag = stringArray[0];
                String updateNum = stringArray[1];
                String memoUpdateTitleEN = stringArray[2];
                String memoUpdateNameEN = stringArray[3];
                String memoUpdateContentEN = stringArray[4];
                String memoUpdateTitleHK = stringArray[5];
                String memoUpdateNameHK = stringArray[6];
                String memoUpdateContentHK = stringArray[7];
                String memoUpdateTitleCHN = stringArray[8];
                String memoUpdateNameCHN = stringArray[9];
                String memoUpdateContentCHN = stringArray[10];
                String memoUpdateTitleJP = stringArray[11];
                String memoUpdateNameJP = stringArray[12];
                String memoUpdateContentJP = stringArray[13];
                String memoUpdateTitleKO = stringArray[14];
                String memoUpdateNameKO = stringArray[15];
                String memoUpdateContentKO = stringArray[16];
                String memoUpdateTitleFR = stringArray[17];
                String memoUpdateNameFR = stringArray[18];
                String memoUpdateContentFR = stringArray[19];
                String memoUpdateUrl = stringArray[20];
                String memoUpdateIcon = stringArray[21];
                String memoUpdateImageEN1 = stringArray[22];
                String memoUpdateImageEN2 = stringArray[23];
                String memoUpdateImageEN3 = stringArray[24];
                String memoUpdateImageHK1 = stringArray[25];
                String memoUpdateImageHK2 = stringArray[26];
                String memoUpdateImageHK3 = stringArray[27];
                String memoUpdateImageCHN1 = stringArray[28];
                String memoUpdateImageCHN2 = stringArray[29];
                String memoUpdateImageCHN3 = stringArray[30];
                String memoUpdateImageJP1 = stringArray[31];
                String memoUpdateImageJP2 = stringArray[32];
                String memoUpdateImageJP3 = stringArray[33];
                String memoUpdateImageKO1 = stringArray[34];
                String memoUpdateImageKO2 = stringArray[35];
                String memoUpdateImageKO3 = stringArray[36];
                String memoUpdateImageFR1 = stringArray[37];
                String memoUpdateImageFR2 = stringArray[38];
                String memoUpdateImageFR3 = stringArray[39];
                String verCode = stringArray[40];

                // The tag only has to contain MEMOUPDATE, not equal it. When field 40 equals the
                // text "37", the whole payload is skipped: no flag change, no stored fields, no
                // new fetch time. The next launch then fetches again, because APPUPDATETIME is
                // unchanged.
                if (updateTag.contains("MEMOUPDATE") && !verCode.equals("37")) {
                    // "C" is checked before Integer.parseInt, so the clear marker never reaches
                    // the number comparison. Any other non-numeric value throws in parseInt and
                    // ends in the empty catch.
                    if (updateNum.equals("C")) { // clear update
                        // Removing APPUPDATETIME as well means the next launch sees lTimeDiff ≤ 0
                        // and fetches again. The notification button keeps the visibility set
                        // above from the old flag; the removed flag takes effect on the next
                        // setUpScreen.
                        this.globalPrefsEditor.remove("APPUPDATEFLAG");
                        this.globalPrefsEditor.remove("APPUPDATENUM");
                        this.globalPrefsEditor.remove("APPUPDATENUM_CURRENT");
                        this.globalPrefsEditor.remove("APPUPDATETITLEENG");
                        this.globalPrefsEditor.remove("APPUPDATENAMEENG");
                        this.globalPrefsEditor.remove("APPUPDATECONTENTENG");
                        this.globalPrefsEditor.remove("APPUPDATETITLEJPN");
                        this.globalPrefsEditor.remove("APPUPDATENAMEJPN");
                        this.globalPrefsEditor.remove("APPUPDATECONTENTJPN");
                        this.globalPrefsEditor.remove("APPUPDATETITLECHN");
                        this.globalPrefsEditor.remove("APPUPDATENAMECHN");
                        this.globalPrefsEditor.remove("APPUPDATECONTENTCHN");
                        this.globalPrefsEditor.remove("APPUPDATETITLEHK");
                        this.globalPrefsEditor.remove("APPUPDATENAMEHK");
                        this.globalPrefsEditor.remove("APPUPDATECONTENTHK");
                        this.globalPrefsEditor.remove("APPUPDATETITLEKO");
                        this.globalPrefsEditor.remove("APPUPDATENAMEKO");
                        this.globalPrefsEditor.remove("APPUPDATECONTENTKO");
                        this.globalPrefsEditor.remove("APPUPDATETITLEFR");
                        this.globalPrefsEditor.remove("APPUPDATENAMEFR");
                        this.globalPrefsEditor.remove("APPUPDATECONTENTFR");
                        this.globalPrefsEditor.remove("APPUPDATEURL");
                        this.globalPrefsEditor.remove("APPUPDATEICON");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE1ENG");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE2ENG");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE3ENG");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE1JPN");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE2JPN");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE3JPN");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE1CHN");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE2CHN");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE3CHN");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE1HK");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE2HK");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE3HK");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE1KO");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE2KO");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE3KO");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE1FR");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE2FR");
                        this.globalPrefsEditor.remove("APPUPDATEIMAGE3FR");
                        this.globalPrefsEditor.remove("APPUPDATETIME"); // clear last fetch time
                        this.globalPrefsEditor.commit();
                    } else if (Integer.parseInt(updateNum) <= this.globalPrefs.getInt("APPUPDATENUM_CURRENT", 0) && lTimeDiff < 1000*60*60*24*14) {
                        this.globalPrefsEditor.putBoolean("APPUPDATEFLAG", false);
                        this.globalPrefsEditor.commit();
                        this.notificationButton.clearAnimation();
                        this.notificationButton.setVisibility(View.INVISIBLE);
                    } else {
                        // Reached for a higher announcement number, or for the same number once
                        // APPUPDATETIME is 14 or more days old. The pulsing button is shown now,
                        // every field is stored, and APPUPDATETIME is set to now. That resets both
                        // the 24-hour fetch gate and the 14-day window.
                        this.notificationButton.setVisibility(View.VISIBLE);
                        if (!this.notificationAnimation.hasStarted() || this.notificationAnimation.hasEnded()) {
                            this.notificationButton.startAnimation(this.notificationAnimation);
                        }
                        this.globalPrefsEditor.putBoolean("APPUPDATEFLAG", true);
                        this.globalPrefsEditor.putInt("APPUPDATENUM", Integer.parseInt(updateNum));
                        // Storage keys use the suffixes ENG, JPN, CHN, HK, KO and FR. The
                        // notification dialog reads them back by R.string.lang, so renaming a
                        // suffix here needs the same change in both places.
                        this.globalPrefsEditor.putString("APPUPDATETITLEENG", memoUpdateTitleEN);
                        this.globalPrefsEditor.putString("APPUPDATENAMEENG", memoUpdateNameEN);
                        this.globalPrefsEditor.putString("APPUPDATECONTENTENG", memoUpdateContentEN);
                        this.globalPrefsEditor.putString("APPUPDATETITLEJPN", memoUpdateTitleJP);
                        this.globalPrefsEditor.putString("APPUPDATENAMEJPN", memoUpdateNameJP);
                        this.globalPrefsEditor.putString("APPUPDATECONTENTJPN", memoUpdateContentJP);
                        this.globalPrefsEditor.putString("APPUPDATETITLECHN", memoUpdateTitleCHN);
                        this.globalPrefsEditor.putString("APPUPDATENAMECHN", memoUpdateNameCHN);
                        this.globalPrefsEditor.putString("APPUPDATECONTENTCHN", memoUpdateContentCHN);
                        this.globalPrefsEditor.putString("APPUPDATETITLEHK", memoUpdateTitleHK);
                        this.globalPrefsEditor.putString("APPUPDATENAMEHK", memoUpdateNameHK);
                        this.globalPrefsEditor.putString("APPUPDATECONTENTHK", memoUpdateContentHK);
                        this.globalPrefsEditor.putString("APPUPDATETITLEKO", memoUpdateTitleKO);
                        this.globalPrefsEditor.putString("APPUPDATENAMEKO", memoUpdateNameKO);
                        this.globalPrefsEditor.putString("APPUPDATECONTENTKO", memoUpdateContentKO);
                        this.globalPrefsEditor.putString("APPUPDATETITLEFR", memoUpdateTitleFR);
                        this.globalPrefsEditor.putString("APPUPDATENAMEFR", memoUpdateNameFR);
                        this.globalPrefsEditor.putString("APPUPDATECONTENTFR", memoUpdateContentFR);
                        this.globalPrefsEditor.putString("APPUPDATEURL", memoUpdateUrl);
                        this.globalPrefsEditor.putString("APPUPDATEICON", memoUpdateIcon);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE1ENG", memoUpdateImageEN1);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE2ENG", memoUpdateImageEN2);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE3ENG", memoUpdateImageEN3);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE1JPN", memoUpdateImageJP1);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE2JPN", memoUpdateImageJP2);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE3JPN", memoUpdateImageJP3);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE1CHN", memoUpdateImageCHN1);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE2CHN", memoUpdateImageCHN2);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE3CHN", memoUpdateImageCHN3);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE1HK", memoUpdateImageHK1);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE2HK", memoUpdateImageHK2);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE3HK", memoUpdateImageHK3);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE1KO", memoUpdateImageKO1);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE2KO", memoUpdateImageKO2);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE3KO", memoUpdateImageKO3);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE1FR", memoUpdateImageFR1);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE2FR", memoUpdateImageFR2);
                        this.globalPrefsEditor.putString("APPUPDATEIMAGE3FR", memoUpdateImageFR3);
                        this.globalPrefsEditor.putLong("APPUPDATETIME", Calendar.getInstance().getTime().getTime()); // update last fetch time
                        this.globalPrefsEditor.commit();
                    }
                }
            } catch (Exception e) {}
            };
            new MemoFetchTask() {
                @Override
                protected void onPostExecute(String reply) {
                    readReply.accept(reply);
                }
            }.execute(this.languagePrefs.getString("UPDATEINFOURL", this.updateInfoUrl));
        }

        // For each of the four AssetKey tabs, indices 1 to 4 are set true on every launch. An
        // example key is "BACKGROUNDNUM_" + AssetKey.TAB1 + "_1". A later false value for those
        // indices is overwritten here.
        for (int i=1; i<5;i++) {
            this.prefsEditor.putBoolean("BACKGROUNDNUM_" + AssetKey.TAB1 + "_" + Integer.toString(i), true);
            this.prefsEditor.putBoolean("BACKGROUNDNUM_" + AssetKey.TAB2 + "_" + Integer.toString(i), true);
            this.prefsEditor.putBoolean("BACKGROUNDNUM_" + AssetKey.TAB3 + "_" + Integer.toString(i), true);
            this.prefsEditor.putBoolean("BACKGROUNDNUM_" + AssetKey.TAB4 + "_" + Integer.toString(i), true);
        }
        // One commit stores all sixteen flags together.
        this.prefsEditor.commit();

        // measure preview size
        float previewTextSize = getWidgetMinWidth(this.getApplicationContext(), this.appWidgetId);
        // getWidgetMinWidth gives a width in dp, or 0 when none is known. previewTextSizeDp holds
        // that value and serves as the switch for every later resize. With 0, previewMaxWidth
        // keeps its earlier value, which is 0 on a fresh instance.
        this.previewTextSizeDp = previewTextSize;
        if (previewTextSize != 0) {
            // dp to pixels, truncated. Example: 180 dp at density 3 gives 540 px.
            this.previewMaxWidth = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    previewTextSize,
                    this.getResources().getDisplayMetrics()
            );
        }

        // Verses from every filtered tag are merged in the order first seen, and each id is kept
        // once. The duplicate check scans the whole list for every candidate, so the cost grows
        // with the square of the list size. The filter OK handler rebuilds the list the same way.
        this.verses = new ArrayList<Proverb>();
        String tagStringFilter;
        tagStringFilter = this.globalPrefs.getString("tagfilter", "");
        // An empty filter string gives the one-element list [""], so the loop still calls
        // findByTag once, with an empty tag.
        List<String> tagFilter = Arrays.asList(tagStringFilter.split(":"));
        for (String entry : tagFilter) {
            List<Proverb> filteredVerses = this.verseRepository.findByTag("data", entry);
            for (Proverb filteredVerse : filteredVerses) {
                boolean found = false;
                for (Proverb verse : this.verses) {
                    if (verse.getRowId()!=filteredVerse.getRowId()) {
                        continue;
                    }
                    found = true;
                    break;
                }
                if (found) continue;
                this.verses.add(filteredVerse);
            }
        }

        this.backgroundSettingFrame = (FrameLayout)this.findViewById(R.id.backgroundsettingframelayout);
        this.marginFrame = (FrameLayout)this.findViewById(R.id.marginframelayout);
        this.textColorFrame = (FrameLayout)this.findViewById(R.id.textcolorframelayout);
        this.luckyDrawLayout = (RelativeLayout)this.findViewById(R.id.luckydrawlayout);
        this.previewBackgroundImage = (ImageView)this.findViewById(R.id.previewBackgroundimageView);
        this.settingButton = (ImageView)this.findViewById(R.id.settingimageView);
        this.refreshRateButton = (ImageView)this.findViewById(R.id.refreshrateimageView);
        this.filterButton = (ImageView)this.findViewById(R.id.filterimageView);
        this.shareButton = (ImageView)this.findViewById(R.id.shareimageView);
        this.memoText = (TextView)this.findViewById(R.id.previewTexttextView);
        this.invisiblePreviewText = (TextView)this.findViewById(R.id.previewTexttextView_invisible);
        this.vibrator = (Vibrator)this.getSystemService("vibrator");
        this.textColorButton = (ImageView)this.findViewById(R.id.textcolorimageView);
        this.backgroundSettingButton = (ImageView)this.findViewById(R.id.backgroundsettingimageView);
        this.storeButton = (ImageView)this.findViewById(R.id.storeImageView);
        this.marginButton = (ImageView)this.findViewById(R.id.marginimageView);
        this.contentLayout = (LinearLayout)this.findViewById(R.id.memoconfig);
        this.luckyDrawButton = (ImageView)this.findViewById(R.id.luckydrawimageView);
        this.boxIconButton = (ImageView)this.findViewById(R.id.box_iconimageView);
        this.starImage1 = (ImageView)this.findViewById(R.id.star1imageView);
        this.starImage2 = (ImageView)this.findViewById(R.id.star2imageView);
        this.starImage3 = (ImageView)this.findViewById(R.id.star3imageView);
        this.updateStarRating();
        this.marginButtonBorder = (ImageView)this.findViewById(R.id.marginimageViewborder);
        this.refreshTimeText = (TextView)this.findViewById(R.id.refreshTimeTextView);
        this.showRefreshTime();
        this.helpButton = (ImageView)this.findViewById(R.id.helpImageView);
        this.languageButton = (ImageView)this.findViewById(R.id.languageImageView);
        this.backButton = (ImageView)this.findViewById(R.id.backImageView);
        this.forwardButton = (ImageView)this.findViewById(R.id.forwardImageView);
        this.previewScrollView = (ScrollView)this.findViewById(R.id.previewBackgroundScrollView);
        // A left swipe shows the next verse and a right swipe the previous one, the same actions
        // as the forward and back buttons.
        this.previewScrollView.setOnTouchListener(new SwipeTouchListener(CatMemoConfig_s_v3.this) {
            @Override
            public void onSwipeLeft() {
                CatMemoConfig_s_v3.this.animateToNextVerse();
            }

            @Override
            public void onSwipeRight() {
                CatMemoConfig_s_v3.this.animateToNextVerse2();
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.animateToNextVerse2();
            }
        });
        this.forwardButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.animateToNextVerse();
            }
        });
        this.helpButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                // Size and widget id are passed on so the help page knows which widget it was
                // opened for. finish() closes this screen, and setUpScreen runs again if it is
                // reopened.
                Intent intent = new Intent(CatMemoConfig_s_v3.this, HelpPage.class);
                intent.putExtra("EXTRA_APPWIDGET_SIZE", CatMemoConfig_s_v3.this.widgetSize);
                intent.putExtra("EXTRA_APPWIDGET_ID", CatMemoConfig_s_v3.this.appWidgetId);
                CatMemoConfig_s_v3.this.startActivity(intent);
                CatMemoConfig_s_v3.this.finish();
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.drawEnabled = false;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // The shared text is the preview text, two line breaks and then the share_from
                // string. A null chooser title lets the system pick its own.
                intent.putExtra("android.intent.extra.TEXT", CatMemoConfig_s_v3.this.memoText.getText().toString() + "\n\n" + CatMemoConfig_s_v3.this.getResources().getText(R.string.share_from));
                intent.setType("text/plain");
                CatMemoConfig_s_v3.this.startActivity(Intent.createChooser(intent, null));
            }
        });
        this.filterButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.drawEnabled = false;
                CatMemoConfig_s_v3.this.globalPrefs.getString("tagfilter", "");
                CatMemoConfig_s_v3.this.filterDialog = new Dialog(CatMemoConfig_s_v3.this);
                CatMemoConfig_s_v3.this.filterDialog.requestWindowFeature(1);
                CatMemoConfig_s_v3.this.filterDialog.setContentView(R.layout.filter_setting);
                CatMemoConfig_s_v3.this.filterDialog.getWindow().setLayout(-1, -2);
                CatMemoConfig_s_v3.this.filterDialog.show();
                CatMemoConfig_s_v3.this.filterOkButton = (ImageView)CatMemoConfig_s_v3.this.filterDialog.findViewById(R.id.positiveButtonimageView);
                CatMemoConfig_s_v3.this.selectAllButton = (ImageView)CatMemoConfig_s_v3.this.filterDialog.findViewById(R.id.selectAllButtonimageView);
                CatMemoConfig_s_v3.this.unselectAllButton = (ImageView)CatMemoConfig_s_v3.this.filterDialog.findViewById(R.id.unselectAllButtonimageView);
                CatMemoConfig_s_v3.this.filterList = (ExpandableListView)CatMemoConfig_s_v3.this.filterDialog.findViewById(R.id.expendlist);
                // A null group indicator removes the default expand arrow from every group row.
                CatMemoConfig_s_v3.this.filterList.setGroupIndicator(null);
                // The adapter and the group click check both use categoryNames and allTexts, so
                // loadVerses has to run before the adapter is created.
                CatMemoConfig_s_v3.this.loadVerses();
                CatMemoConfig_s_v3.this.filterAdapter = new TagFilterAdapter(CatMemoConfig_s_v3.this, CatMemoConfig_s_v3.this.categoryNames, CatMemoConfig_s_v3.this.allTexts);
                CatMemoConfig_s_v3.this.filterList.setAdapter(CatMemoConfig_s_v3.this.filterAdapter);
                CatMemoConfig_s_v3.this.filterList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // Returning true consumes the click, so a group with an empty name never
                        // expands.
                        if (CatMemoConfig_s_v3.this.categoryNames.get(groupPosition).isEmpty()) return true;
                        return false;
                    }
                });

                CatMemoConfig_s_v3.this.selectAllButton.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View view) {
                        // setAllChecked only changes the adapter's data; notifyDataSetChanged is
                        // what redraws the rows.
                        CatMemoConfig_s_v3.this.filterAdapter.setAllChecked(true);
                        CatMemoConfig_s_v3.this.filterAdapter.notifyDataSetChanged();
                    }
                });

                CatMemoConfig_s_v3.this.unselectAllButton.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.filterAdapter.setAllChecked(false);
                        CatMemoConfig_s_v3.this.filterAdapter.notifyDataSetChanged();
                    }
                });

                CatMemoConfig_s_v3.this.filterOkButton.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        // The filter string is built as "<tag>:" for each checked entry, in the
                        // map's iteration order. n goes from 1 to 0 once any tag is checked, so 1
                        // means nothing was selected. Example: tags 3 and 7 checked gives "3:7:".
                        // split(":") drops the trailing empty piece and yields ["3", "7"].
                        String string = "";
                        int n = 1;
                        for (Map.Entry entry : CatMemoConfig_s_v3.this.filterAdapter.getCheckedStates().entrySet()) {
                            if (!((Boolean)entry.getValue()).booleanValue()) continue;
                            string = string + (String)entry.getKey() + ":";
                            n = 0;
                        }
                        // With no tag checked, the filter is not saved, the filter dialog stays
                        // open and an error message is shown instead.
                        if (n == 0) {
                            boolean bl;
                            // With no TEXTROWID stored, id 0 is compared, which only matches a
                            // verse whose id is 0.
                            long lSelectedTextId = CatMemoConfig_s_v3.this.globalPrefs.getLong("TEXTROWID", 0);
                            bl = true;
                            // bl stays true unless the verse in TEXTROWID appears under one of the
                            // checked tags. When it is true, a new verse is drawn below. The break
                            // leaves only the inner loop, but once bl is false nothing sets it
                            // back.
                            List<String> tagFilter = Arrays.asList(string.split(":"));
                            for (String entry : tagFilter) {
                                List<Proverb> filteredVerses = CatMemoConfig_s_v3.this.verseRepository.findByTag("data", entry);
                                for (Proverb filteredVerse : filteredVerses) {
                                    if (filteredVerse.getRowId() == lSelectedTextId) {
                                        bl = false;
                                        break;
                                    }
                                }
                            }
                            // apply() updates the in-memory preferences at once, so the getString
                            // at the rebuild below already returns the new filter.
                            CatMemoConfig_s_v3.this.globalPrefs.edit().putString("tagfilter", string).apply();
                            CatMemoConfig_s_v3.this.filterDialog.dismiss();

                            // The verse list used for navigation is rebuilt from the saved filter,
                            // in the same merge-and-dedupe way as at startup.
                            CatMemoConfig_s_v3.this.verses = new ArrayList<Proverb>();
                            List<String> tagFilter2 = Arrays.asList(CatMemoConfig_s_v3.this.globalPrefs.getString("tagfilter","").split(":"));
                            for (String entry : tagFilter2) {
                                List<Proverb> filteredVerses = CatMemoConfig_s_v3.this.verseRepository.findByTag("data", entry);
                                for (Proverb filteredVerse : filteredVerses) {
                                    boolean found = false;
                                    for (Proverb verse : CatMemoConfig_s_v3.this.verses) {
                                        if (verse.getRowId()!=filteredVerse.getRowId()) {
                                            continue;
                                        }
                                        found = true;
                                        break;
                                    }
                                    if (found) continue;
                                    CatMemoConfig_s_v3.this.verses.add(filteredVerse);
                                }
                            }

                            // the selected verse is no longer in the filter: pick a new random one
                            if (bl) {
                                // Same two-step draw as at startup: the tag first, then a verse in
                                // it. A checked tag with no verses makes nextInt(0) throw.
                                tagFilter2 = Arrays.asList(CatMemoConfig_s_v3.this.globalPrefs.getString("tagfilter","").split(":"));
                                Random random = new Random();
                                String randomFilter = (String)tagFilter2.get(random.nextInt(tagFilter2.size()));

                                List<Long> qualifiedTextIds = new ArrayList<Long>();
                                List<Proverb> filteredVerses = CatMemoConfig_s_v3.this.verseRepository.findByTag("data", randomFilter);
                                long lSelectedTextIdTemp = filteredVerses.get(random.nextInt(filteredVerses.size())).getRowId();
                                // The new id is saved before the lookup below, so the widget
                                // update that follows reads the new verse.
                                CatMemoConfig_s_v3.this.globalPrefs.edit().putLong("TEXTROWID", lSelectedTextIdTemp).apply();

                                CatMemoConfig_s_v3.this.currentVerse = CatMemoConfig_s_v3.this.verseRepository.findById("data", lSelectedTextIdTemp);
                                String verseTextTemp;
                                // Each language key reads its own pair of Proverb fields. Any key
                                // not listed, including the en_kjv default, uses getSubject and
                                // getReference. The same mapping appears again for the startup
                                // preview, so both copies must change together.
                                if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("ja")) {
                                    verseTextTemp = CatMemoConfig_s_v3.this.currentVerse.getSummary() + "\n" + CatMemoConfig_s_v3.this.currentVerse.getKeywords();
                                } else if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
                                    verseTextTemp = CatMemoConfig_s_v3.this.currentVerse.getTranslation() + "\n" + CatMemoConfig_s_v3.this.currentVerse.getHeading();
                                } else if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("zh")) {
                                    verseTextTemp = CatMemoConfig_s_v3.this.currentVerse.getTags() + "\n" + CatMemoConfig_s_v3.this.currentVerse.getReference2();
                                } else if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("ko")) {
                                    verseTextTemp = CatMemoConfig_s_v3.this.currentVerse.getCategory() + "\n" + CatMemoConfig_s_v3.this.currentVerse.getLanguage();
                                } else if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("fr")) {
                                    verseTextTemp = CatMemoConfig_s_v3.this.currentVerse.getAuthor() + "\n" + CatMemoConfig_s_v3.this.currentVerse.getLink();
                                } else if (CatMemoConfig_s_v3.this.languagePrefs.getString("language_key", "en_kjv").equals("en_niv")) {
                                    verseTextTemp = CatMemoConfig_s_v3.this.currentVerse.getSource() + "\n" + CatMemoConfig_s_v3.this.currentVerse.getReference();
                                } else {
                                    verseTextTemp = CatMemoConfig_s_v3.this.currentVerse.getSubject() + "\n" + CatMemoConfig_s_v3.this.currentVerse.getReference();
                                }
                                CatMemoConfig_s_v3.this.memoText.setText(verseTextTemp);

                                // The widget is refreshed only when the screen was opened for a
                                // real widget id. widgetSize 2 and 3 use their own providers, and
                                // every other value, including 1, goes to the 4x4 provider. The
                                // same dispatch is repeated after a margin save and after a text
                                // colour change.
                                if (CatMemoConfig_s_v3.this.appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_s_v3.this);
                                    if (CatMemoConfig_s_v3.this.widgetSize == 2) CatMemoAppWidgetProvider_2x2_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                                    else if (CatMemoConfig_s_v3.this.widgetSize == 3) CatMemoAppWidgetProvider_3x3_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                                    else CatMemoAppWidgetProvider_4x4_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                                }
                            }
                        } else {
                            // The message dialog is local and effectively final, so its own OK
                            // listener can close it.
                            Dialog oneButtonMsgDialog = new Dialog(CatMemoConfig_s_v3.this);
                            oneButtonMsgDialog.requestWindowFeature(1);
                            oneButtonMsgDialog.setContentView(R.layout.one_button_dialog);
                            oneButtonMsgDialog.getWindow().setLayout(-1, -2);
                            oneButtonMsgDialog.show();
                            ImageView okButton = (ImageView)oneButtonMsgDialog.findViewById(R.id.positiveButtonimageView);
                            TextView messageText = (TextView)oneButtonMsgDialog.findViewById(R.id.onebuttonmsgtextView);
                            messageText.setText(CatMemoConfig_s_v3.this.getResources().getString(R.string.filtererr));
                            okButton.setOnClickListener(new View.OnClickListener(){

                                public void onClick(View view) {
                                    oneButtonMsgDialog.dismiss();
                                }
                            });
                        }
                    }
                });
            }
        });
        this.languageButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.languageDialog = new Dialog(CatMemoConfig_s_v3.this);
                CatMemoConfig_s_v3.this.languageDialog.requestWindowFeature(1);
                CatMemoConfig_s_v3.this.languageDialog.setContentView(R.layout.language_setting_dialog);
                CatMemoConfig_s_v3.this.languageDialog.getWindow().setLayout(-1, -2);
                RelativeLayout row1 = (RelativeLayout)CatMemoConfig_s_v3.this.languageDialog.findViewById(R.id.langRow1);
                RelativeLayout row2 = (RelativeLayout)CatMemoConfig_s_v3.this.languageDialog.findViewById(R.id.langRow2);
                RelativeLayout row3 = (RelativeLayout)CatMemoConfig_s_v3.this.languageDialog.findViewById(R.id.langRow3);
                RelativeLayout row4 = (RelativeLayout)CatMemoConfig_s_v3.this.languageDialog.findViewById(R.id.langRow4);
                RelativeLayout row5 = (RelativeLayout)CatMemoConfig_s_v3.this.languageDialog.findViewById(R.id.langRow5);
                RelativeLayout row6 = (RelativeLayout)CatMemoConfig_s_v3.this.languageDialog.findViewById(R.id.langRow6);
                RelativeLayout row7 = (RelativeLayout)CatMemoConfig_s_v3.this.languageDialog.findViewById(R.id.langRow7);
                TextView en_kjv_textview = (TextView)CatMemoConfig_s_v3.this.languageDialog.findViewById(R.id.lang1);
                TextView en_niv_textview = (TextView)CatMemoConfig_s_v3.this.languageDialog.findViewById(R.id.lang2);
                TextView zh_textview = (TextView)CatMemoConfig_s_v3.this.languageDialog.findViewById(R.id.lang3);
                TextView zh_cn_textview = (TextView)CatMemoConfig_s_v3.this.languageDialog.findViewById(R.id.lang4);
                TextView ja_textview = (TextView)CatMemoConfig_s_v3.this.languageDialog.findViewById(R.id.lang5);
                TextView ko_textview = (TextView)CatMemoConfig_s_v3.this.languageDialog.findViewById(R.id.lang6);
                TextView fr_textview = (TextView)CatMemoConfig_s_v3.this.languageDialog.findViewById(R.id.lang7);
                // The row and its label both set the same key, so a tap on either one behaves the
                // same. commit() writes the key synchronously before the dialog closes and
                // loadVerses runs.
                row1.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "en_kjv").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.loadVerses("en_kjv");
                    }
                });
                row2.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "en_niv").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.loadVerses("en_niv");
                    }
                });
                row3.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "zh").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.loadVerses("zh");
                    }
                });
                row4.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "zh_CN").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.loadVerses("zh_CN");
                    }
                });
                row5.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "ja").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.loadVerses("ja");
                    }
                });
                row6.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "ko").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.loadVerses("ko");
                    }
                });
                row7.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "fr").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.loadVerses("fr");
                    }
                });
                en_kjv_textview.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "en_kjv").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.loadVerses("en_kjv");
                    }
                });
                en_niv_textview.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "en_niv").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.loadVerses("en_niv");
                    }
                });
                zh_textview.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "zh").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.loadVerses("zh");
                    }
                });
                zh_cn_textview.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "zh_CN").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.loadVerses("zh_CN");
                    }
                });
                ja_textview.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "ja").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.loadVerses("ja");
                    }
                });
                ko_textview.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "ko").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.loadVerses("ko");
                    }
                });
                fr_textview.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "fr").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.loadVerses("fr");
                    }
                });
                CatMemoConfig_s_v3.this.languageDialog.show();
            }
        });
        // Any open soft keyboard is hidden. "input_method" is Context.INPUT_METHOD_SERVICE, and
        // flag 0 requests no special hide behaviour.
        View view = this.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager)this.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        this.memoText.setTextColor(this.globalPrefs.getInt("TEXTCOLOR", -16777216));
        // ALPHA counts up from 0, which is fully opaque. Example: ALPHA 64 gives (255 − 64) / 255
        // ≈ 0.75, and ALPHA 255 makes the preview background invisible.
        this.previewBackgroundImage.setAlpha((float)(255 - this.globalPrefs.getInt("ALPHA", 0)) / 255.0f);

        Long lUpdateTimeFlex = Calendar.getInstance().getTime().getTime();
        Long lNextUpdateTimeFlex = this.globalPrefs.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime());
        Long lNexttimeDiff = lUpdateTimeFlex - lNextUpdateTimeFlex;
        // With no TEXTROWID stored, the preview falls back to row 1; the filter handler uses 0 for
        // the same key.
        Long lastTextId = this.globalPrefs.getLong("TEXTROWID", (long)1);

        // A new verse is picked only when now has reached TEXTUPNEXTUPDATETIME. Otherwise the
        // stored TEXTROWID is shown, or row 1 when none was ever stored.
        if (lNexttimeDiff >= 0) {
            List<String> tagFilter2;
            tagFilter2 = Arrays.asList(this.globalPrefs.getString("tagfilter","").split(":"));
            // update text
            Random random = new Random();
            // A tag is drawn first and then a verse within it, so every tag has the same chance. A
            // verse in a small tag is more likely than one in a large tag. Random.nextInt throws
            // IllegalArgumentException for 0, so every tag in tagfilter must return at least one
            // verse from findByTag.
            String randomFilter = (String)tagFilter2.get(random.nextInt(tagFilter2.size()));
            List<Long> qualifiedTextIds = new ArrayList<Long>();
            List<Proverb> filteredVerses = this.verseRepository.findByTag("data", randomFilter);
            lastTextId = filteredVerses.get(random.nextInt(filteredVerses.size())).getRowId();

            // The next time advances by one TEXTUPDATERATE from the stored scheduled time, not
            // from now. After a long gap the new value can still be in the past. Example: next
            // time 09:00, rate one hour, now 12:30. The verse changes, the next time becomes
            // 10:00, and the following launch changes the verse again. One launch always moves the
            // schedule by exactly one step.
            Long lNextUpdateTimeNewFlex = this.globalPrefs.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime());
            lNextUpdateTimeNewFlex = lNextUpdateTimeNewFlex + this.globalPrefs.getLong("TEXTUPDATERATE", 86400000L);
            this.globalPrefs.edit().putLong("TEXTUPNEXTUPDATETIME", lNextUpdateTimeNewFlex).apply();
            this.globalPrefs.edit().putLong("TEXTROWID", lastTextId).apply();

            this.showRefreshTime();
        }
        // The verse shown is whichever id is current after the optional redraw above.
        this.currentVerse = this.verseRepository.findById("data", lastTextId);
        String verseText;
        // Same key-to-field mapping as in the filter handler; keep the two in step.
        if (this.languagePrefs.getString("language_key", "en_kjv").equals("ja")) {
            verseText = this.currentVerse.getSummary() + "\n" + this.currentVerse.getKeywords();
        } else if (this.languagePrefs.getString("language_key", "en_kjv").equals("zh_CN")) {
            verseText = this.currentVerse.getTranslation() + "\n" + this.currentVerse.getHeading();
        } else if (this.languagePrefs.getString("language_key", "en_kjv").equals("zh")) {
            verseText = this.currentVerse.getTags() + "\n" + this.currentVerse.getReference2();
        } else if (this.languagePrefs.getString("language_key", "en_kjv").equals("ko")) {
            verseText = this.currentVerse.getCategory() + "\n" + this.currentVerse.getLanguage();
        } else if (this.languagePrefs.getString("language_key", "en_kjv").equals("fr")) {
            verseText = this.currentVerse.getAuthor() + "\n" + this.currentVerse.getLink();
        } else if (this.languagePrefs.getString("language_key", "en_kjv").equals("en_niv")) {
            verseText = this.currentVerse.getSource() + "\n" + this.currentVerse.getReference();
        } else {
            verseText = this.currentVerse.getSubject() + "\n" + this.currentVerse.getReference(); // for all other languages
        }
        this.memoText.setText(verseText);

        // The widget is refreshed on every setUpScreen, so a verse change made above reaches the
        // home screen at once.
        if (this.appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            if (this.widgetSize == 2) CatMemoAppWidgetProvider_2x2_v3.updateWidget(this, appWidgetManager, this.appWidgetId);
            else if (this.widgetSize == 3) CatMemoAppWidgetProvider_3x3_v3.updateWidget(this, appWidgetManager, this.appWidgetId);
            else CatMemoAppWidgetProvider_4x4_v3.updateWidget(this, appWidgetManager, this.appWidgetId);
        }

        if (this.previewTextSizeDp!=0) {
            // pre-shrink text and resize background
            this.previewBackgroundImage.setAdjustViewBounds(true);
            // With a known widget width, the background may grow up to that width and keeps its
            // aspect ratio through adjustViewBounds. -2 is WRAP_CONTENT.
            this.previewBackgroundImage.setMaxWidth(this.previewMaxWidth);
            this.previewBackgroundImage.getLayoutParams().width = -2;
            this.previewBackgroundImage.getLayoutParams().height = -2;
            // The size step depends on widgetSize: 3 subtracts 5 px, 4 subtracts 7 px, and every
            // other size subtracts 2 px. Runs only when getWidgetMinWidth returned a width; a
            // zero width leaves the layout's own text size.
            this.memoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (this.widgetSize == 3) ? this.memoText.getTextSize() - 5 : ((this.widgetSize == 4) ? this.memoText.getTextSize() - 7 : this.memoText.getTextSize() - 2));
        }
        // Changing fields on getLayoutParams() does not start a layout pass by itself; these calls
        // make the new sizes take effect.
        this.previewBackgroundImage.requestLayout();
        this.memoText.requestLayout();

        // BACKGROUND 0 is the solid-colour mode: the preview gets a fixed widget-shaped box and a
        // plain colour instead of a masked image.
        if (this.globalPrefs.getInt("BACKGROUND", 1) == 0) {
            this.previewBackgroundImage.setAdjustViewBounds(false);
            if (this.widgetSize == 4) {
                // The dimension is read in pixels, divided by density to get dp, truncated to an
                // int and converted back to pixels. Example: a 250 dp dimension at density 2.625
                // is 656.25 px, which gives 250 dp and then 656 px. A fractional dp value loses
                // its fraction on the way.
                this.previewBackgroundImage.setMaxWidth((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget4x4_width)/this.getResources().getDisplayMetrics().density),
                        this.getResources().getDisplayMetrics()
                ));
                this.previewBackgroundImage.getLayoutParams().width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget4x4_width)/this.getResources().getDisplayMetrics().density),
                        this.getResources().getDisplayMetrics()
                );
                this.previewBackgroundImage.getLayoutParams().height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget4x4_height)/this.getResources().getDisplayMetrics().density),
                        this.getResources().getDisplayMetrics()
                );
                // The text box is 2 dp narrower and 4 dp shorter than the background it sits on.
                this.memoText.getLayoutParams().width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget4x4_width)/this.getResources().getDisplayMetrics().density-2),
                        this.getResources().getDisplayMetrics()
                );
                this.memoText.getLayoutParams().height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget4x4_height)/this.getResources().getDisplayMetrics().density-4),
                        this.getResources().getDisplayMetrics()
                );
            } else if (this.widgetSize == 3) {
                this.previewBackgroundImage.setMaxWidth((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget3x3_width)/this.getResources().getDisplayMetrics().density),
                        this.getResources().getDisplayMetrics()
                ));
                this.previewBackgroundImage.getLayoutParams().width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget3x3_width)/this.getResources().getDisplayMetrics().density),
                        this.getResources().getDisplayMetrics()
                );
                this.previewBackgroundImage.getLayoutParams().height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget3x3_height)/this.getResources().getDisplayMetrics().density),
                        this.getResources().getDisplayMetrics()
                );
                this.memoText.getLayoutParams().width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget3x3_width)/this.getResources().getDisplayMetrics().density-2),
                        this.getResources().getDisplayMetrics()
                );
                this.memoText.getLayoutParams().height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget3x3_height)/this.getResources().getDisplayMetrics().density-4),
                        this.getResources().getDisplayMetrics()
                );
            } else if (this.widgetSize == 2) {
                this.previewBackgroundImage.setMaxWidth((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget2x2_width)/this.getResources().getDisplayMetrics().density),
                        this.getResources().getDisplayMetrics()
                ));
                this.previewBackgroundImage.getLayoutParams().width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget2x2_width)/this.getResources().getDisplayMetrics().density),
                        this.getResources().getDisplayMetrics()
                );
                this.previewBackgroundImage.getLayoutParams().height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget2x2_height)/this.getResources().getDisplayMetrics().density),
                        this.getResources().getDisplayMetrics()
                );
                this.memoText.getLayoutParams().width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget2x2_width)/this.getResources().getDisplayMetrics().density-2),
                        this.getResources().getDisplayMetrics()
                );
                this.memoText.getLayoutParams().height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget2x2_height)/this.getResources().getDisplayMetrics().density-4),
                        this.getResources().getDisplayMetrics()
                );
            } else {
                this.previewBackgroundImage.setMaxWidth((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget1x1_width)/this.getResources().getDisplayMetrics().density),
                        this.getResources().getDisplayMetrics()
                ));
                this.previewBackgroundImage.getLayoutParams().width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget1x1_width)/this.getResources().getDisplayMetrics().density),
                        this.getResources().getDisplayMetrics()
                );
                this.previewBackgroundImage.getLayoutParams().height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget1x1_height)/this.getResources().getDisplayMetrics().density),
                        this.getResources().getDisplayMetrics()
                );
                this.memoText.getLayoutParams().width = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget1x1_width)/this.getResources().getDisplayMetrics().density-2),
                        this.getResources().getDisplayMetrics()
                );
                this.memoText.getLayoutParams().height = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        (int)(this.getResources().getDimension(R.dimen.widget1x1_height)/this.getResources().getDisplayMetrics().density-4),
                        this.getResources().getDisplayMetrics()
                );
            }
            // When the real widget width is known, it overrides the dimension-based width set
            // above. The text width then uses a 2 pixel inset, not 2 dp, and the invisible copy of
            // the text gets the same width.
            if (this.previewTextSizeDp!=0) {
                this.previewBackgroundImage.getLayoutParams().width = this.previewMaxWidth;
                this.previewBackgroundImage.setMaxWidth(this.previewMaxWidth);
                this.memoText.getLayoutParams().width = this.previewMaxWidth-2;
                this.invisiblePreviewText.getLayoutParams().width = this.previewMaxWidth-2;

                float previewMaxHeight;
                if ((previewMaxHeight = getWidgetMaxHeight(this.getApplicationContext(), this.appWidgetId)) != 0) {
                    int previewMaxHeightPx = (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            previewMaxHeight,
                            this.getResources().getDisplayMetrics()
                    );
                    this.previewBackgroundImage.getLayoutParams().height = previewMaxHeightPx;
                    // This shrink is applied on top of the one made before the BACKGROUND check.
                    // In solid-colour mode with a known height, the text is therefore reduced
                    // twice.
                    this.memoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (this.widgetSize == 3) ? this.memoText.getTextSize() - 5 : ((this.widgetSize == 4) ? this.memoText.getTextSize() - 7 : this.memoText.getTextSize() - 2));
                }
            }

            // The image is cleared to transparent so only the background colour shows. The margin
            // button is drawn in grey, which goes with the margin dialog refusing to open in this
            // mode.
            this.previewBackgroundImage.setImageResource(android.R.color.transparent);
            this.previewBackgroundImage.setBackgroundColor(this.globalPrefs.getInt("BACKGROUNDCOLOR", -12480));
            this.marginButton.setImageResource(R.drawable.margin3_grey);
            this.marginButtonBorder.setBackgroundColor(-3355444);
        } else {
            // Image mode keeps the aspect ratio and shows the margin button in its normal colour.
            this.previewBackgroundImage.setAdjustViewBounds(true);
            this.marginButton.setImageResource(R.drawable.margin3);
            this.marginButtonBorder.setBackgroundColor(-26317);
            this.previewBackgroundImage.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));

            MaskedDrawable backDrawable = new MaskedDrawable();
            // The resource name is BACKGROUNDID + "_s" + BACKGROUNDIDSUFFIX, which with the
            // defaults is "background1_s_tab1". getIdentifier returns 0 when no such drawable
            // exists.
            backDrawable.setImage(decodeSampledBitmapFromResource(this.getResources(),this.getResources().getIdentifier(this.globalPrefs.getString("BACKGROUNDID","background1") + "_s"+this.globalPrefs.getString("BACKGROUNDIDSUFFIX","_tab1"), "drawable",this.getPackageName()),320, 320));
            // MARGIN 1, 2 and 3 use mask_p1_s to mask_p3_s, and every other value, including 4,
            // uses mask_p4_s. The same choice is repeated in the margin dialog and its save
            // handler.
            if (this.globalPrefs.getInt("MARGIN",1)==1) {
                backDrawable.setMask(decodeSampledBitmapFromResource(this.getResources(),this.getResources().getIdentifier("mask_p1_s", "drawable",this.getPackageName()),320, 320));
            } else if (this.globalPrefs.getInt("MARGIN",1)==2) {
                backDrawable.setMask(decodeSampledBitmapFromResource(this.getResources(),this.getResources().getIdentifier("mask_p2_s", "drawable",this.getPackageName()),320, 320));
            } else if (this.globalPrefs.getInt("MARGIN",1)==3) {
                backDrawable.setMask(decodeSampledBitmapFromResource(this.getResources(),this.getResources().getIdentifier("mask_p3_s", "drawable",this.getPackageName()),320, 320));
            } else {
                backDrawable.setMask(decodeSampledBitmapFromResource(this.getResources(),this.getResources().getIdentifier("mask_p4_s", "drawable",this.getPackageName()),320, 320));
            }
            this.previewBackgroundImage.setImageDrawable(backDrawable);
        }

        // BACKCOLOR 2 to 24 selects app_back2 to app_back24, and any other value uses app_back1.
        // The settings dialog's cancel paths repeat this mapping for savedBackColor.
        if (this.globalPrefs.getInt("BACKCOLOR", 1)==2) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back2","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==3) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back3","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==4) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back4","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==5) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back5","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==6) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back6","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==7) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back7","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==8) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back8","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==9) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back9","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==10) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back10","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==11) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back11","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==12) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back12","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==13) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back13","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==14) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back14","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==15) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back15","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==16) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back16","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==17) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back17","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==18) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back18","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==19) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back19","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==20) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back20","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==21) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back21","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==22) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back22","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==23) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back23","drawable",this.getPackageName()));
        }
        else if (this.globalPrefs.getInt("BACKCOLOR", 1)==24) {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back24","drawable",this.getPackageName()));
        }
        else {
            this.contentLayout.setBackgroundResource(this.getResources().getIdentifier("app_back1","drawable",this.getPackageName()));
        }
        // The lucky draw button, the box icon and all three stars open the same lucky draw.
        this.luckyDrawButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.updateStarState();
            }
        });
        this.boxIconButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.updateStarState();
            }
        });
        this.starImage1.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.updateStarState();
            }
        });
        this.starImage2.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.updateStarState();
            }
        });
        this.starImage3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.updateStarState();
            }
        });
        this.refreshRateButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.updateRateDialog = new Dialog(CatMemoConfig_s_v3.this);
                CatMemoConfig_s_v3.this.updateRateDialog.requestWindowFeature(1);
                CatMemoConfig_s_v3.this.updateRateDialog.setContentView(R.layout.update_rate_dialog);
                CatMemoConfig_s_v3.this.updateRateDialog.getWindow().setLayout(-1, -2);
                CatMemoConfig_s_v3.this.updateRateDialog.show();
                // continueButton is the time button (R.id.timeButton); it shows the next scheduled
                // change as HH:mm.
                CatMemoConfig_s_v3.this.continueButton = (Button)CatMemoConfig_s_v3.this.updateRateDialog.findViewById(R.id.timeButton);
                CatMemoConfig_s_v3.this.frequencyButton = (Button)CatMemoConfig_s_v3.this.updateRateDialog.findViewById(R.id.frequencyButton);
                Calendar mcurrentTime = Calendar.getInstance();
                mcurrentTime.setTimeInMillis(CatMemoConfig_s_v3.this.globalPrefs.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime()));
                // Locale.ENGLISH keeps the digits ASCII, which the Integer.parseInt calls on this
                // text in the time picker and the save handler depend on.
                String nextAlarmText = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(mcurrentTime.getTime());
                CatMemoConfig_s_v3.this.continueButton.setText(nextAlarmText);
                int updateNum = CatMemoConfig_s_v3.this.globalPrefs.getInt("TEXTUPDATENUM", 1);
                int updateUnit = CatMemoConfig_s_v3.this.globalPrefs.getInt("TEXTUPDATEUNIT", 2); // 0: Min, 1: Hr, 2: D
                // Unit codes are 0 for minutes, 1 for hours and anything else for days, matching
                // TEXTUPDATEUNIT.
                String updateUnitText = updateUnit == 0 ? CatMemoConfig_s_v3.this.getResources().getString(R.string.minutes) : (updateUnit == 1 ? CatMemoConfig_s_v3.this.getResources().getString(R.string.hours) : CatMemoConfig_s_v3.this.getResources().getString(R.string.days));
                CatMemoConfig_s_v3.this.frequencyButton.setText(updateNum + " " + updateUnitText);
                CatMemoConfig_s_v3.this.frequencyButton.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.frequencyPickerDialog = new Dialog(CatMemoConfig_s_v3.this);
                        CatMemoConfig_s_v3.this.frequencyPickerDialog.requestWindowFeature(1);
                        CatMemoConfig_s_v3.this.frequencyPickerDialog.setContentView(R.layout.freq_picker_dialog);
                        CatMemoConfig_s_v3.this.frequencyPickerDialog.getWindow().setLayout(-1, -2);
                        CatMemoConfig_s_v3.this.frequencyPickerDialog.show();
                        final NumberPicker frequencyPicker = (NumberPicker)CatMemoConfig_s_v3.this.frequencyPickerDialog.findViewById(R.id.numberPicker);
                        // The count runs from 1 to 60, and the unit picker's values 0, 1 and 2
                        // match the stored unit codes.
                        frequencyPicker.setMinValue(1);
                        frequencyPicker.setMaxValue(60);
                        frequencyPicker.setValue(CatMemoConfig_s_v3.this.globalPrefs.getInt("TEXTUPDATENUM", 1));
                        final NumberPicker minHrDPicker = (NumberPicker)CatMemoConfig_s_v3.this.frequencyPickerDialog.findViewById(R.id.Picker);
                        String min = CatMemoConfig_s_v3.this.getResources().getString(R.string.minutes);
                        String hr = CatMemoConfig_s_v3.this.getResources().getString(R.string.hours);
                        String day = CatMemoConfig_s_v3.this.getResources().getString(R.string.days);
                        final String[] values = new String[]{min, hr, day};
                        minHrDPicker.setMinValue(0);
                        minHrDPicker.setMaxValue(2);
                        minHrDPicker.setDisplayedValues(values);
                        minHrDPicker.setValue(CatMemoConfig_s_v3.this.globalPrefs.getInt("TEXTUPDATEUNIT", 2));

                        // With minutes chosen, the shortest interval is 30, and a stored value
                        // below that is raised to 30.
                        if (minHrDPicker.getValue() == 0) {
                            frequencyPicker.setMinValue(30);
                            frequencyPicker.setMaxValue(60);
                            if (frequencyPicker.getValue() < 30)
                                frequencyPicker.setValue(30);
                        }
                        minHrDPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener(){

                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                                // Switching to minutes narrows the count to 30–60; switching to
                                // hours or days widens it back to 1–60 and keeps the current
                                // value.
                                if (newVal == 0) {
                                    frequencyPicker.setMinValue(30);
                                    frequencyPicker.setMaxValue(60);
                                    // change value to 30 when less than 30
                                    if (frequencyPicker.getValue() < 30)
                                        frequencyPicker.setValue(30);
                                }
                                else {
                                    frequencyPicker.setMinValue(1);
                                    frequencyPicker.setMaxValue(60);
                                }
                            }});


                        ImageView positiveButton = (ImageView)frequencyPickerDialog.findViewById(R.id.positiveButtonimageView);
                        ImageView negativeButton = (ImageView)frequencyPickerDialog.findViewById(R.id.negativeButtonimageView);
                        negativeButton.setOnClickListener(new View.OnClickListener(){

                            public void onClick(View view) {
                                CatMemoConfig_s_v3.this.frequencyPickerDialog.dismiss();
                            }
                        });
                        positiveButton.setOnClickListener(new View.OnClickListener(){

                            public void onClick(View view) {
                                // Only the frequency button text changes here. Nothing is stored
                                // until the rate dialog's OK, which parses this text back.
                                String newFrequency = Integer.toString(frequencyPicker.getValue());
                                String unit = minHrDPicker.getValue() == 0 ? CatMemoConfig_s_v3.this.getResources().getString(R.string.minutes) : (minHrDPicker.getValue() == 1 ? CatMemoConfig_s_v3.this.getResources().getString(R.string.hours) : CatMemoConfig_s_v3.this.getResources().getString(R.string.days));
                                CatMemoConfig_s_v3.this.frequencyButton.setText(newFrequency + " " + unit);
                                CatMemoConfig_s_v3.this.frequencyPickerDialog.dismiss();
                            }
                        });
                    }
                });
                CatMemoConfig_s_v3.this.continueButton.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.timePickerDialog = new Dialog(CatMemoConfig_s_v3.this);
                        CatMemoConfig_s_v3.this.timePickerDialog.requestWindowFeature(1);
                        CatMemoConfig_s_v3.this.timePickerDialog.setContentView(R.layout.time_picker_dialog);
                        CatMemoConfig_s_v3.this.timePickerDialog.getWindow().setLayout(-1, -2);
                        CatMemoConfig_s_v3.this.timePickerDialog.show();

                        // The starting hour and minute come from nextAlarmText, formatted when the
                        // rate dialog opened, not from the current button text. A leading zero is
                        // removed before parseInt.
                        String rawHr = nextAlarmText.split(":")[0];
                        String nextAlarmTextHr = rawHr.startsWith("0") ? rawHr.substring(1) : rawHr;
                        String rawMin = nextAlarmText.split(":")[1];
                        String nextAlarmTextMin = rawMin.startsWith("0") ? rawMin.substring(1) : rawMin;

                        final NumberPicker hrPicker = (NumberPicker)CatMemoConfig_s_v3.this.timePickerDialog.findViewById(R.id.numberPicker);
                        hrPicker.setMinValue(0);
                        hrPicker.setMaxValue(23);
                        hrPicker.setValue(Integer.parseInt(nextAlarmTextHr));
                        // The formatter pads single digits to two, so 7 is shown as 07.
                        hrPicker.setFormatter(new NumberPicker.Formatter() {
                            @Override
                            public String format(int value) {
                                return String.format("%02d", value);
                            }
                        });

                        final NumberPicker minPicker = (NumberPicker)CatMemoConfig_s_v3.this.timePickerDialog.findViewById(R.id.Picker);
                        minPicker.setMinValue(0);
                        minPicker.setMaxValue(59);
                        minPicker.setValue(Integer.parseInt(nextAlarmTextMin));
                        minPicker.setFormatter(new NumberPicker.Formatter() {
                            @Override
                            public String format(int value) {
                                return String.format("%02d", value);
                            }
                        });

                        ImageView positiveButton = (ImageView)timePickerDialog.findViewById(R.id.positiveButtonimageView);
                        ImageView negativeButton = (ImageView)timePickerDialog.findViewById(R.id.negativeButtonimageView);
                        negativeButton.setOnClickListener(new View.OnClickListener(){

                            public void onClick(View view) {
                                CatMemoConfig_s_v3.this.timePickerDialog.dismiss();
                            }
                        });
                        positiveButton.setOnClickListener(new View.OnClickListener(){

                            public void onClick(View view) {
                                // Values below 10 get a leading zero, keeping "HH:mm" at five
                                // characters for the substrings in the save handler.
                                String newHr = hrPicker.getValue() < 10 ? "0" + Integer.toString(hrPicker.getValue()) : Integer.toString(hrPicker.getValue());
                                String newMin = minPicker.getValue() < 10 ? "0" + Integer.toString(minPicker.getValue()) : Integer.toString(minPicker.getValue());
                                CatMemoConfig_s_v3.this.continueButton.setText(newHr + ":" + newMin);
                                CatMemoConfig_s_v3.this.timePickerDialog.dismiss();
                            }
                        });
                    }
                });
                // Cancel closes the rate dialog without storing anything the sub-pickers changed.
                ImageView positiveButton = (ImageView)CatMemoConfig_s_v3.this.updateRateDialog.findViewById(R.id.positiveButtonimageView);
                ImageView negativeButton = (ImageView)CatMemoConfig_s_v3.this.updateRateDialog.findViewById(R.id.negativeButtonimageView);
                negativeButton.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.updateRateDialog.dismiss();
                    }
                });
                positiveButton.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.continueButton.getText().toString();
                        String newfrequency = CatMemoConfig_s_v3.this.frequencyButton.getText().toString();
                        String newFrequencyText = newfrequency.split(" ")[0];
                        // Parsing relies on the button text being "<count> <unit>" with a single
                        // space. The unit is matched against the minutes and hours strings.
                        // Anything that matches neither, including a unit string that itself holds
                        // a space, is stored as days.
                        String newUnitText = newfrequency.split(" ")[1];
                        Long newUpdateDelta = 60L*60*1000*24; // ms
                        int newUnit = 2; // D
                        // The unit is worked out by comparing display text with the localized
                        // strings, so the stored code follows the current language's resources.
                        if (newUnitText.equals(CatMemoConfig_s_v3.this.getResources().getString(R.string.minutes))) {
                            newUnit = 0;
                            newUpdateDelta = 60L*1000;
                        } else if (newUnitText.equals(CatMemoConfig_s_v3.this.getResources().getString(R.string.hours))) {
                            newUnit = 1;
                            newUpdateDelta = 60L*60*1000;
                        }
                        CatMemoConfig_s_v3.this.globalPrefs.edit().putInt("TEXTUPDATENUM", Integer.parseInt(newFrequencyText)).apply();
                        CatMemoConfig_s_v3.this.globalPrefs.edit().putInt("TEXTUPDATEUNIT", newUnit).apply();
                        // The count is an int and newUpdateDelta is a Long, so the product is
                        // computed as a long. Examples: 45 minutes gives 45 × 60,000 = 2,700,000
                        // ms. 60 days gives 60 × 86,400,000 = 5,184,000,000 ms, which is beyond
                        // the int range and still correct here.
                        CatMemoConfig_s_v3.this.globalPrefs.edit().putLong("TEXTUPDATERATE", Integer.parseInt(newFrequencyText)*newUpdateDelta).apply();

                        // The "HH:mm" layout is fixed by the SimpleDateFormat above and by the
                        // zero padding in the time picker, so characters 0–1 are the hour and 3–4
                        // the minute. A time shown without padding would break these substrings.
                        String newHrText = CatMemoConfig_s_v3.this.continueButton.getText().toString().substring(0, 2);
                        int newHr = Integer.parseInt(newHrText.startsWith("0") ? newHrText.substring(1, 2) : newHrText);
                        String newMinText = CatMemoConfig_s_v3.this.continueButton.getText().toString().substring(3, 5);
                        int newMin = Integer.parseInt(newMinText.startsWith("0") ? newMinText.substring(1, 2) : newMinText);
                        // The chosen hour and minute are set on today's date. If that moment has
                        // already passed, the next update moves to tomorrow. Seconds and
                        // milliseconds are kept from now. Example: now 14:20:35 and 09:00 chosen
                        // gives today 09:00:35, which is past, so the stored time is tomorrow
                        // 09:00:35.
                        Date date = new Date();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.set(Calendar.HOUR_OF_DAY, newHr);
                        calendar.set(Calendar.MINUTE, newMin);
                        Log.d("Debug", "gettime: " + calendar.getTime());
                        Log.d("Debug", "gettime timediff: " + (calendar.getTime().getTime() - Calendar.getInstance().getTime().getTime()));
                        if (calendar.getTime().getTime() - Calendar.getInstance().getTime().getTime() < 0) {
                            calendar.add(Calendar.DATE, 1);
                        }
                        Log.d("Debug", "gettime after add day: " + calendar.getTime());
                        // Only the next change time is stored here; the current verse and
                        // TEXTROWID are left as they are.
                        CatMemoConfig_s_v3.this.globalPrefs.edit().putLong("TEXTUPNEXTUPDATETIME", calendar.getTime().getTime()).apply();
                        CatMemoConfig_s_v3.this.showRefreshTime();
                        CatMemoConfig_s_v3.this.updateRateDialog.dismiss();
                    }
                });
            }
        });
        this.marginButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                // The margin dialog opens only in image mode; with BACKGROUND 0 the nomargin
                // message is shown instead.
                if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKGROUND", 1)!=0) {
                    CatMemoConfig_s_v3.this.marginDialog = new Dialog(CatMemoConfig_s_v3.this);
                    CatMemoConfig_s_v3.this.marginDialog.requestWindowFeature(1);
                    // The layout is picked by widgetSize the same way as the main screen's layout.
                    CatMemoConfig_s_v3.this.marginDialog.setContentView(CatMemoConfig_s_v3.this.widgetSize == 4 ? R.layout.margin_setting_4x4_v3 : (CatMemoConfig_s_v3.this.widgetSize == 3 ? R.layout.margin_setting_3x3_v3 : R.layout.margin_setting_s_v3));
                    CatMemoConfig_s_v3.this.marginDialog.getWindow().setLayout(-1, -2);
                    CatMemoConfig_s_v3.this.setMarginButton = (ImageView)CatMemoConfig_s_v3.this.marginDialog.findViewById(R.id.btn_set_margin);
                    CatMemoConfig_s_v3.this.quitMarginButton = (ImageView)CatMemoConfig_s_v3.this.marginDialog.findViewById(R.id.btn_quit_margin);
                    CatMemoConfig_s_v3.this.marginPreviewBackground = (ImageView)CatMemoConfig_s_v3.this.marginDialog.findViewById(R.id.margin_previewBackgroundimageView);
                    CatMemoConfig_s_v3.this.counterText = (TextView)CatMemoConfig_s_v3.this.marginDialog.findViewById(R.id.margin_previewTexttextView);
                    // Looks up margin1imageView to margin4imageView by id name. The numbers 1 to 4
                    // line up with the MARGIN values and the array slots 0 to 3.
                    for (CatMemoConfig_s_v3.this.marginPreviewIndex = 1; CatMemoConfig_s_v3.this.marginPreviewIndex < 5; ++CatMemoConfig_s_v3.this.marginPreviewIndex) {
                        CatMemoConfig_s_v3.this.marginPreviewImages[CatMemoConfig_s_v3.this.marginPreviewIndex - 1] = (ImageView)CatMemoConfig_s_v3.this.marginDialog.findViewById(CatMemoConfig_s_v3.this.getResources().getIdentifier("margin" + CatMemoConfig_s_v3.this.marginPreviewIndex + "imageView", "id", CatMemoConfig_s_v3.this.getPackageName()));
                    }
                    // The first choice shows the unmasked 5x2 background. Its name is built from
                    // the BACKGROUND number, not from BACKGROUNDID, for example
                    // "background1_5x2_tab1".
                    CatMemoConfig_s_v3.this.marginPreviewImages[0].setImageBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(), getResources().getIdentifier("background"+globalPrefs.getInt("BACKGROUND", 1) + "_5x2"+CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDIDSUFFIX","_tab1"),"drawable",getPackageName()), 320, 128));

                    MaskedDrawable backDrawable2 = new MaskedDrawable();
                    // Choices 2 to 4 draw the same 5x2 background under mask_p2_5x2, mask_p3_5x2
                    // and mask_p4_5x2.
                    backDrawable2.setImage(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(), getResources().getIdentifier("background"+globalPrefs.getInt("BACKGROUND", 1) + "_5x2"+CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDIDSUFFIX","_tab1"), "drawable", getPackageName()), 320, 128));
                    backDrawable2.setMask(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(), getResources().getIdentifier("mask_p2_5x2", "drawable", getPackageName()), 320, 128));
                    CatMemoConfig_s_v3.this.marginPreviewImages[1].setImageDrawable(backDrawable2);

                    MaskedDrawable backDrawable3 = new MaskedDrawable();
                    backDrawable3.setImage(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(), getResources().getIdentifier("background" + globalPrefs.getInt("BACKGROUND", 1) + "_5x2"+CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDIDSUFFIX","_tab1"), "drawable", getPackageName()), 320, 128));
                    backDrawable3.setMask(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(), getResources().getIdentifier("mask_p3_5x2", "drawable", getPackageName()), 320, 128));
                    CatMemoConfig_s_v3.this.marginPreviewImages[2].setImageDrawable(backDrawable3);

                    MaskedDrawable backDrawable4 = new MaskedDrawable();
                    backDrawable4.setImage(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(), getResources().getIdentifier("background" + globalPrefs.getInt("BACKGROUND", 1) + "_5x2"+CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDIDSUFFIX","_tab1"), "drawable", getPackageName()), 320, 128));
                    backDrawable4.setMask(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(), getResources().getIdentifier("mask_p4_5x2", "drawable", getPackageName()), 320, 128));
                    CatMemoConfig_s_v3.this.marginPreviewImages[3].setImageDrawable(backDrawable4);

                    for (CatMemoConfig_s_v3.this.marginBorderIndex = 1; CatMemoConfig_s_v3.this.marginBorderIndex < 5; ++CatMemoConfig_s_v3.this.marginBorderIndex) {
                        CatMemoConfig_s_v3.this.marginBorderImages[CatMemoConfig_s_v3.this.marginBorderIndex - 1] = (ImageView)CatMemoConfig_s_v3.this.marginDialog.findViewById(CatMemoConfig_s_v3.this.getResources().getIdentifier("margin" + CatMemoConfig_s_v3.this.marginBorderIndex + "imageViewborder", "id", CatMemoConfig_s_v3.this.getPackageName()));
                    }
                    // Every border is hidden first, so only the stored margin's border is visible
                    // when the dialog opens.
                    for (CatMemoConfig_s_v3.this.borderResetIndex = 1; CatMemoConfig_s_v3.this.borderResetIndex < 5; ++CatMemoConfig_s_v3.this.borderResetIndex) {
                        CatMemoConfig_s_v3.this.marginBorderImages[CatMemoConfig_s_v3.this.borderResetIndex - 1].setVisibility(View.INVISIBLE);
                    }
                    // MARGIN indexes marginBorderImages with an offset of one. Any stored value
                    // outside 1–4 throws ArrayIndexOutOfBoundsException here, while the preview
                    // code elsewhere treats anything but 1–3 as mask 4.
                    CatMemoConfig_s_v3.this.selectedMargin = CatMemoConfig_s_v3.this.globalPrefs.getInt("MARGIN", 1);
                    CatMemoConfig_s_v3.this.marginBorderImages[CatMemoConfig_s_v3.this.selectedMargin - 1].setVisibility(View.VISIBLE);
                    // The sample text repeats the main preview's current text and colour.
                    CatMemoConfig_s_v3.this.counterText.setText(CatMemoConfig_s_v3.this.memoText.getText());
                    CatMemoConfig_s_v3.this.counterText.setTextColor(CatMemoConfig_s_v3.this.globalPrefs.getInt("TEXTCOLOR", -16777216));
                    // Same size-based shrink as the main preview, so the sample matches it.
                    if (CatMemoConfig_s_v3.this.previewTextSizeDp!=0) {
                        CatMemoConfig_s_v3.this.marginPreviewBackground.setAdjustViewBounds(true);
                        CatMemoConfig_s_v3.this.marginPreviewBackground.setMaxWidth(CatMemoConfig_s_v3.this.previewMaxWidth);
                        CatMemoConfig_s_v3.this.marginPreviewBackground.getLayoutParams().width = -2;
                        CatMemoConfig_s_v3.this.marginPreviewBackground.getLayoutParams().height = -2;
                        CatMemoConfig_s_v3.this.counterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (CatMemoConfig_s_v3.this.widgetSize == 3) ? CatMemoConfig_s_v3.this.counterText.getTextSize() - 5 : ((CatMemoConfig_s_v3.this.widgetSize == 4) ? CatMemoConfig_s_v3.this.counterText.getTextSize() - 7 : CatMemoConfig_s_v3.this.counterText.getTextSize() - 2));
                    }
                    CatMemoConfig_s_v3.this.marginPreviewBackground.requestLayout();
                    CatMemoConfig_s_v3.this.counterText.requestLayout();
                    CatMemoConfig_s_v3.this.marginPreviewBackground.setAlpha((float)(255 - CatMemoConfig_s_v3.this.globalPrefs.getInt("ALPHA", 0)) / 255.0f);

                    // The large preview starts with the stored margin; tapping a choice redraws it
                    // without saving.
                    MaskedDrawable backDrawable = new MaskedDrawable();
                    backDrawable.setImage(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier(CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDID","background1") + "_s"+CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDIDSUFFIX","_tab1"), "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                    if (CatMemoConfig_s_v3.this.globalPrefs.getInt("MARGIN",1)==1) {
                        backDrawable.setMask(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p1_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                    } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("MARGIN",1)==2) {
                        backDrawable.setMask(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p2_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                    } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("MARGIN",1)==3) {
                        backDrawable.setMask(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p3_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                    } else {
                        backDrawable.setMask(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p4_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                    }
                    CatMemoConfig_s_v3.this.marginPreviewBackground.setImageDrawable(backDrawable);
                    CatMemoConfig_s_v3.this.marginDialog.show();

                    // marginBorderIndex is a field, not a local. By the time any listener runs it
                    // has already reached 5, so the handler reads the chosen margin back from the
                    // tapped view's id instead of from the loop index.
                    for (CatMemoConfig_s_v3.this.marginBorderIndex = 1; CatMemoConfig_s_v3.this.marginBorderIndex < 5; ++CatMemoConfig_s_v3.this.marginBorderIndex) {
                        CatMemoConfig_s_v3.this.marginPreviewImages[CatMemoConfig_s_v3.this.marginBorderIndex - 1].setOnClickListener(new View.OnClickListener(){

                            public void onClick(View view) {
                                for (CatMemoConfig_s_v3.this.borderResetIndex = 1; CatMemoConfig_s_v3.this.borderResetIndex < 5; ++CatMemoConfig_s_v3.this.borderResetIndex) {
                                    CatMemoConfig_s_v3.this.marginBorderImages[CatMemoConfig_s_v3.this.borderResetIndex - 1].setVisibility(View.INVISIBLE);
                                }
                                // The border view is found by adding "border" to the tapped view's
                                // id name. Example: margin2imageView becomes
                                // margin2imageViewborder, the same ids filled into
                                // marginBorderImages above.
                                CatMemoConfig_s_v3.this.marginDialog.findViewById(CatMemoConfig_s_v3.this.getResources().getIdentifier(CatMemoConfig_s_v3.this.getResources().getResourceEntryName(view.getId()) + "border", "id", CatMemoConfig_s_v3.this.getPackageName())).setVisibility(View.VISIBLE);
                                String idName = CatMemoConfig_s_v3.this.getResources().getResourceEntryName(view.getId());
                                // This takes the number out of the view's id name. Example:
                                // "margin3imageView" split on "imageView" gives "margin3", and
                                // split on "margin" gives "3". The ids must keep the pattern
                                // margin<N>imageView with N from 1 to 4.
                                String selectedMarginText = idName.split("imageView")[0].split("margin")[1];
                                CatMemoConfig_s_v3.this.selectedMargin = Integer.parseInt(selectedMarginText.trim());

                                MaskedDrawable backDrawable = new MaskedDrawable();
                                backDrawable.setImage(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier(CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDID","background1") + "_s"+CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDIDSUFFIX","_tab1"), "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                                if (CatMemoConfig_s_v3.this.selectedMargin == 1) {
                                    backDrawable.setMask(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p1_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                                } else if (CatMemoConfig_s_v3.this.selectedMargin == 2) {
                                    backDrawable.setMask(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p2_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                                } else if (CatMemoConfig_s_v3.this.selectedMargin == 3) {
                                    backDrawable.setMask(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p3_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                                } else if (CatMemoConfig_s_v3.this.selectedMargin == 4) {
                                    backDrawable.setMask(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p4_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                                } else {
                                    // A number outside 1–4 leaves the preview as it was.
                                    // selectedMargin has already been set, though, and the set
                                    // button would store it.
                                    return;
                                }
                                CatMemoConfig_s_v3.this.marginPreviewBackground.setImageDrawable(backDrawable);
                            }
                        });
                    }
                    CatMemoConfig_s_v3.this.setMarginButton.setOnClickListener(new View.OnClickListener(){

                        public void onClick(View view) {
                            // MARGIN is committed first and the preview mask is then read back
                            // from preferences, so the main preview shows exactly the stored
                            // value.
                            CatMemoConfig_s_v3.this.globalPrefsEditor.putInt("MARGIN", CatMemoConfig_s_v3.this.selectedMargin);
                            CatMemoConfig_s_v3.this.globalPrefsEditor.commit();
                            MaskedDrawable backDrawable = new MaskedDrawable();
                            backDrawable.setImage(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier(CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDID","background1") + "_s"+CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDIDSUFFIX","_tab1"), "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                            if (CatMemoConfig_s_v3.this.globalPrefs.getInt("MARGIN",1)==1) {
                                backDrawable.setMask(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p1_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                            } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("MARGIN",1)==2) {
                                backDrawable.setMask(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p2_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                            } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("MARGIN",1)==3) {
                                backDrawable.setMask(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p3_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                            } else {
                                backDrawable.setMask(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p4_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                            }
                            CatMemoConfig_s_v3.this.previewBackgroundImage.setImageDrawable(backDrawable);
                            if (CatMemoConfig_s_v3.this.appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                                AppWidgetManager appWidgetManager = AppWidgetManager
                                        .getInstance(CatMemoConfig_s_v3.this);
                                if (CatMemoConfig_s_v3.this.widgetSize == 2) CatMemoAppWidgetProvider_2x2_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                                else if (CatMemoConfig_s_v3.this.widgetSize == 3) CatMemoAppWidgetProvider_3x3_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                                else CatMemoAppWidgetProvider_4x4_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                            }
                            // Toast duration 1 is Toast.LENGTH_LONG.
                            Toast.makeText(CatMemoConfig_s_v3.this.getApplicationContext(), CatMemoConfig_s_v3.this.getString(R.string.savedmessage), 1).show();
                            CatMemoConfig_s_v3.this.marginDialog.dismiss();
                        }
                    });
                    CatMemoConfig_s_v3.this.quitMarginButton.setOnClickListener(new View.OnClickListener(){

                        public void onClick(View view) {
                            // Quitting closes the dialog without saving; MARGIN and the main
                            // preview keep their old values.
                            CatMemoConfig_s_v3.this.marginDialog.dismiss();
                        }
                    });
                }
                else {
                    Dialog oneButtonMsgDialog = new Dialog(CatMemoConfig_s_v3.this);
                    oneButtonMsgDialog.requestWindowFeature(1);
                    oneButtonMsgDialog.setContentView(R.layout.one_button_dialog);
                    oneButtonMsgDialog.getWindow().setLayout(-1, -2);
                    oneButtonMsgDialog.show();
                    ImageView positiveButton = (ImageView)oneButtonMsgDialog.findViewById(R.id.positiveButtonimageView);
                    TextView twoButtonMsgText = (TextView)oneButtonMsgDialog.findViewById(R.id.onebuttonmsgtextView);
                    twoButtonMsgText.setText(CatMemoConfig_s_v3.this.getResources().getString(R.string.nomargin));
                    positiveButton.setOnClickListener(new View.OnClickListener(){

                        public void onClick(View view) {
                            oneButtonMsgDialog.dismiss();
                        }
                    });
                }
            }
        });
        this.storeButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.drawEnabled = false;
                // drawEnabled is cleared before the store dialog opens, as in the other handlers
                // that open a dialog or another screen.
                CatMemoConfig_s_v3.this.showAdDialogFragment();
            }
        });
        this.backgroundSettingButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                // Opens the background picker with the arguments 0, 0, "" and "".
                CatMemoConfig_s_v3.this.startSlidingTab(0, 0, "", "");
            }
        });
        this.textColorButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                // The picker starts from the stored text colour.
                int initialColor = CatMemoConfig_s_v3.this.globalPrefs.getInt("TEXTCOLOR", -16777216);
                new AmbilWarnaDialog(CatMemoConfig_s_v3.this, initialColor, new AmbilWarnaDialog.OnAmbilWarnaListener(){

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // The colour is stored, shown in the preview and pushed to the widget at
                        // once.
                        CatMemoConfig_s_v3.this.globalPrefsEditor.putInt("TEXTCOLOR", color);
                        CatMemoConfig_s_v3.this.memoText.setTextColor(color);
                        CatMemoConfig_s_v3.this.globalPrefsEditor.commit();
                        if (CatMemoConfig_s_v3.this.appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                            AppWidgetManager appWidgetManager = AppWidgetManager
                                    .getInstance(CatMemoConfig_s_v3.this);
                            if (CatMemoConfig_s_v3.this.widgetSize == 2) CatMemoAppWidgetProvider_2x2_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                            else if (CatMemoConfig_s_v3.this.widgetSize == 3) CatMemoAppWidgetProvider_3x3_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                            else CatMemoAppWidgetProvider_4x4_v3.updateWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                        }
                        Toast.makeText(CatMemoConfig_s_v3.this.getApplicationContext(), CatMemoConfig_s_v3.this.getString(R.string.savedmessage), 1).show();
                    }
                }).show();
            }
        });
        this.settingButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.appSettingDialog = new Dialog(CatMemoConfig_s_v3.this);
                // The cancel listener covers the back key and a touch outside the dialog. It puts
                // back the background saved when the dialog opened, undoing any swatch preview.
                // The cancel and save buttons use dismiss(), which does not run this listener.
                CatMemoConfig_s_v3.this.appSettingDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // restore the saved background when the dialog is cancelled
                        if (CatMemoConfig_s_v3.this.savedBackColor == 2) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back2", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 3) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back3", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 4) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back4", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 5) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back5", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 6) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back6", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 7) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back7", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 8) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back8", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 9) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back9", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 10) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back10", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 11) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back11", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 12) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back12", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 13) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back13", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 14) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back14", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 15) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back15", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 16) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back16", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 17) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back17", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 18) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back18", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 19) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back19", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 20) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back20", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 21) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back21", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 22) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back22", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 23) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back23", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 24) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back24", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back1", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        }
                    }

                });
                CatMemoConfig_s_v3.this.appSettingDialog.requestWindowFeature(1);
                CatMemoConfig_s_v3.this.appSettingDialog.setContentView(R.layout.app_setting_dialog_v3);
                CatMemoConfig_s_v3.this.appSettingDialog.getWindow().setLayout(-1, -2);
                CatMemoConfig_s_v3.this.backText = (TextView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backtextview);
                CatMemoConfig_s_v3.this.titleText = (TextView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.cancelimageViewtextView);
                CatMemoConfig_s_v3.this.saveText = (TextView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.savetextView);
                CatMemoConfig_s_v3.this.backColorSwatch1 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor1);
                CatMemoConfig_s_v3.this.backColorSwatch2 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor2);
                CatMemoConfig_s_v3.this.backColorSwatch3 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor3);
                CatMemoConfig_s_v3.this.backColorSwatch4 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor4);
                CatMemoConfig_s_v3.this.backColorSwatch5 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor5);
                CatMemoConfig_s_v3.this.backColorSwatch6 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor6);
                CatMemoConfig_s_v3.this.backColorSwatch7 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor7);
                CatMemoConfig_s_v3.this.backColorSwatch8 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor8);
                CatMemoConfig_s_v3.this.backColorSwatch9 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor9);
                CatMemoConfig_s_v3.this.backColorSwatch10 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor10);
                CatMemoConfig_s_v3.this.backColorSwatch11 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor11);
                CatMemoConfig_s_v3.this.backColorSwatch12 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor12);
                CatMemoConfig_s_v3.this.backColorSwatch13 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor13);
                CatMemoConfig_s_v3.this.backColorSwatch14 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor14);
                CatMemoConfig_s_v3.this.backColorSwatch15 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor15);
                CatMemoConfig_s_v3.this.backColorSwatch16 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor16);
                CatMemoConfig_s_v3.this.backColorSwatch17 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor17);
                CatMemoConfig_s_v3.this.backColorSwatch18 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor18);
                CatMemoConfig_s_v3.this.backColorSwatch19 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor19);
                CatMemoConfig_s_v3.this.backColorSwatch20 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor20);
                CatMemoConfig_s_v3.this.backColorSwatch21 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor21);
                CatMemoConfig_s_v3.this.backColorSwatch22 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor22);
                CatMemoConfig_s_v3.this.backColorSwatch23 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor23);
                CatMemoConfig_s_v3.this.backColorSwatch24 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor24);
                CatMemoConfig_s_v3.this.backColorBorder1 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor1border);
                CatMemoConfig_s_v3.this.backColorBorder2 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor2border);
                CatMemoConfig_s_v3.this.backColorBorder3 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor3border);
                CatMemoConfig_s_v3.this.backColorBorder4 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor4border);
                CatMemoConfig_s_v3.this.backColorBorder5 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor5border);
                CatMemoConfig_s_v3.this.backColorBorder6 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor6border);
                CatMemoConfig_s_v3.this.backColorBorder7 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor7border);
                CatMemoConfig_s_v3.this.backColorBorder8 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor8border);
                CatMemoConfig_s_v3.this.backColorBorder9 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor9border);
                CatMemoConfig_s_v3.this.backColorBorder10 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor10border);
                CatMemoConfig_s_v3.this.backColorBorder11 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor11border);
                CatMemoConfig_s_v3.this.backColorBorder12 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor12border);
                CatMemoConfig_s_v3.this.backColorBorder13 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor13border);
                CatMemoConfig_s_v3.this.backColorBorder14 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor14border);
                CatMemoConfig_s_v3.this.backColorBorder15 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor15border);
                CatMemoConfig_s_v3.this.backColorBorder16 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor16border);
                CatMemoConfig_s_v3.this.backColorBorder17 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor17border);
                CatMemoConfig_s_v3.this.backColorBorder18 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor18border);
                CatMemoConfig_s_v3.this.backColorBorder19 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor19border);
                CatMemoConfig_s_v3.this.backColorBorder20 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor20border);
                CatMemoConfig_s_v3.this.backColorBorder21 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor21border);
                CatMemoConfig_s_v3.this.backColorBorder22 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor22border);
                CatMemoConfig_s_v3.this.backColorBorder23 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor23border);
                CatMemoConfig_s_v3.this.backColorBorder24 = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.backcolor24border);
                // Each swatch shows app_backN_s loaded at 40 by 40.
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back1_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch1, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back2_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch2, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back3_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch3, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back4_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch4, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back5_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch5, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back6_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch6, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back7_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch7, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back8_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch8, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back9_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch9, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back10_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch10, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back11_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch11, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back12_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch12, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back13_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch13, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back14_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch14, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back15_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch15, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back16_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch16, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back17_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch17, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back18_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch18, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back19_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch19, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back20_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch20, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back21_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch21, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back22_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch22, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back23_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch23, 40, 40);
                CatMemoConfig_s_v3.this.loadImage(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back24_s","drawable",CatMemoConfig_s_v3.this.getPackageName()), CatMemoConfig_s_v3.this.backColorSwatch24, 40, 40);
                // languagePrefs is assigned from PREF_PREFS each time this dialog opens.
                CatMemoConfig_s_v3.this.languagePrefs = CatMemoConfig_s_v3.this.getSharedPreferences("PREF_PREFS", MODE_PRIVATE);
                CatMemoConfig_s_v3.this.appSettingDialog.show();
                // currentIndex starts at the stored value, so saving without tapping a swatch
                // writes the same value back.
                final int i = CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1);
                CatMemoConfig_s_v3.this.currentIndex = i;
                // Every border is hidden first so that only the stored choice is marked.
                CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                // savedBackColor records the stored choice for the restore on cancel. Values
                // outside 2 to 24 mark swatch 1 and record 1.
                if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 2) {
                    CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 2;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 3) {
                    CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 3;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 4) {
                    CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 4;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 5) {
                    CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 5;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 6) {
                    CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 6;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 7) {
                    CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 7;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 8) {
                    CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 8;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 9) {
                    CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 9;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 10) {
                    CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 10;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 11) {
                    CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 11;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 12) {
                    CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 12;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 13) {
                    CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 13;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 14) {
                    CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 14;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 15) {
                    CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 15;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 16) {
                    CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 16;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 17) {
                    CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 17;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 18) {
                    CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 18;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 19) {
                    CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 19;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 20) {
                    CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 20;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 21) {
                    CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 21;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 22) {
                    CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 22;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 23) {
                    CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 23;
                } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("BACKCOLOR", 1) == 24) {
                    CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 24;
                } else {
                    CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.VISIBLE);
                    CatMemoConfig_s_v3.this.savedBackColor = 1;
                }
                // Each swatch handler shows only its own border, previews app_backN on the screen
                // background and records N in currentIndex. Nothing is stored until the save
                // button.
                CatMemoConfig_s_v3.this.backColorSwatch1.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back1", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 1;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch2.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back2", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 2;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch3.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back3", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 3;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch4.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back4", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 4;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch5.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back5", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 5;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch6.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back6", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 6;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch7.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back7", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 7;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch8.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back8", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 8;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch9.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back9", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 9;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch10.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back10", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 10;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch11.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back11", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 11;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch12.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back12", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 12;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch13.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back13", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 13;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch14.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back14", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 14;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch15.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back15", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 15;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch16.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back16", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 16;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch17.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back17", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 17;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch18.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back18", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 18;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch19.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back19", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 19;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch20.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back20", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 20;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch21.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back21", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 21;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch22.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back22", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 22;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch23.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back23", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 23;
                    }

                });
                CatMemoConfig_s_v3.this.backColorSwatch24.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        CatMemoConfig_s_v3.this.backColorBorder1.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder2.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder3.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder4.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder5.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder6.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder7.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder8.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder9.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder10.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder11.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder12.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder13.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder14.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder15.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder16.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder17.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder18.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder19.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder20.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder21.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder22.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder23.setVisibility(View.INVISIBLE);
                        CatMemoConfig_s_v3.this.backColorBorder24.setVisibility(View.VISIBLE);
                        CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back24", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        CatMemoConfig_s_v3.this.currentIndex = 24;
                    }

                });
                CatMemoConfig_s_v3.this.appSettingCancelButton = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.cancelimageView);
                // The cancel button puts back the saved background itself, because dismiss() does
                // not reach the cancel listener above.
                CatMemoConfig_s_v3.this.appSettingCancelButton.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        if (CatMemoConfig_s_v3.this.savedBackColor == 2) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back2", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 3) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back3", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 4) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back4", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 5) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back5", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 6) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back6", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 7) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back7", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 8) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back8", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 9) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back9", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 10) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back10", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 11) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back11", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 12) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back12", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 13) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back13", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 14) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back14", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 15) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back15", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 16) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back16", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 17) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back17", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 18) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back18", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 19) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back19", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 20) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back20", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 21) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back21", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 22) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back22", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 23) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back23", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else if (CatMemoConfig_s_v3.this.savedBackColor == 24) {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back24", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        } else {
                            CatMemoConfig_s_v3.this.contentLayout.setBackgroundResource(CatMemoConfig_s_v3.this.getResources().getIdentifier("app_back1", "drawable", CatMemoConfig_s_v3.this.getPackageName()));
                        }
                        CatMemoConfig_s_v3.this.appSettingDialog.dismiss();
                    }
                });
                CatMemoConfig_s_v3.this.appSettingSaveButton = (ImageView)CatMemoConfig_s_v3.this.appSettingDialog.findViewById(R.id.saveimageView);
                CatMemoConfig_s_v3.this.appSettingSaveButton.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View v) {
                        // BACKCOLOR takes the last tapped swatch. contentLayout already shows it,
                        // and dismiss() skips the cancel listener, so the preview stays in place.
                        CatMemoConfig_s_v3.this.globalPrefsEditor.putInt("BACKCOLOR", CatMemoConfig_s_v3.this.currentIndex);
                        CatMemoConfig_s_v3.this.globalPrefsEditor.commit();
                        Toast.makeText(CatMemoConfig_s_v3.this.getApplicationContext(), CatMemoConfig_s_v3.this.getString(R.string.savedmessage), 1).show();
                        CatMemoConfig_s_v3.this.appSettingDialog.dismiss();
                    }
                });
            }
        });
    }

    void showLockAnimation() {
        ImageView viewLockStore = (ImageView) this.lockDialog.findViewById(R.id.lockstoreimageView);
        this.lockFingerImageAlt.setVisibility(View.VISIBLE);
        this.lockFingerImageAlt.setAnimation(this.lockFingerAltPulse);
        // Starts the pulse only when it is idle or finished, so repeated calls don't restart a
        // pulse that is already running.
        if (!this.lockFingerAltPulse.hasStarted() || this.lockFingerAltPulse.hasEnded()) {
            this.lockFingerImageAlt.startAnimation(this.lockFingerAltPulse);
        }
        viewLockStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CatMemoConfig_s_v3.this.lockDialog.dismiss();
                // Drawing is turned off before the ad dialog fragment is shown.
                CatMemoConfig_s_v3.this.drawEnabled = false;
                CatMemoConfig_s_v3.this.showAdDialogFragment();
            }
        });
    }

    @Override
    public int getStatus() {
        return this.countHelper.getTab3Status();
    }

    public boolean isFragmentAdded() {
        // False when no fragment has been created yet.
        return this.dialogFragment != null && this.dialogFragment.isAdded();
    }

    @Override
    public BillingManager getManager() {
        return this.adController;
    }

    @Override
    public int getCode() {
        return this.countHelper.getTab4Status();
    }

    @Override
    public int getMode() {
        return this.countHelper.getPremiumStatus();
    }

    public void loadImage(int id, ImageView v, int reqWidth, int reqHeight) {
        String strId = String.valueOf(id);
        // The placeholder stays in place until the background load delivers a bitmap, and also if
        // that load returns null.
        v.setImageResource(R.drawable.onepixel);
        new BitmapLoadTask(v, reqWidth, reqHeight).execute(id);
    }

    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * Held weakly so a pending task does not keep the view alive; if the view is gone when the
         * task finishes, the result is dropped.
         */
        private final WeakReference<ImageView> imageRef;
        private int sizeHint = 0;
        private int reqWidth = 0;
        private int reqHeight = 0;

        public BitmapLoadTask(ImageView imageView, int reqWidth, int reqHeight) {
            this.imageRef = new WeakReference<>(imageView);
            this.reqWidth = reqWidth;
            this.reqHeight = reqHeight;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // The cache key is the resource id in decimal, e.g. id 42 gives key "42".
            String key = String.valueOf(params[0]);
            // Checks the disk cache first and decodes from resources only on a miss.
            Bitmap bitmap = CatMemoConfig_s_v3.this.getThumbnail(key);
            if (bitmap == null) {
                bitmap = CatMemoConfig_s_v3.decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(), params[0].intValue(), this.reqWidth, this.reqHeight);
            }
            CatMemoConfig_s_v3.this.cacheBitmap(key, bitmap);
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            WeakReference<ImageView> weakReference = this.imageRef;
            if (weakReference != null && b != null) {
                ImageView imageView = weakReference.get();
                if (imageView != null) {
                    imageView.setImageBitmap(b);
                }
            }
        }
    }

    public class DiskBitmapCache {
        private Bitmap.CompressFormat compressFormat;
        private DiskLruCache diskCache;
        private int quality;

        public DiskBitmapCache(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat compressFormat, int quality) {
            // These defaults stay in effect when opening the cache throws IOException; the
            // caller's format and quality are applied only after a successful open.
            this.compressFormat = Bitmap.CompressFormat.PNG;
            this.quality = 70;
            try {
                // Resolves to <app cache dir>/<uniqueName>, e.g. ".../cache/thumbnails".
                File diskCacheDir = cacheFile(context, uniqueName);
                diskCacheDir.mkdirs();
                this.diskCache = DiskLruCache.open(diskCacheDir, 1, 1, diskCacheSize);
                this.compressFormat = compressFormat;
                this.quality = quality;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private File cacheFile(Context context, String uniqueName) {
            String cachePath = context.getCacheDir().getPath();
            return new File(cachePath + File.separator + uniqueName);
        }

        private boolean writeBitmap(Bitmap bitmap, DiskLruCache.Editor editor) throws IOException {
            OutputStream outputStream = null;
            boolean compressed;
            try {
                // Output is buffered in 8 KB blocks.
                outputStream = new BufferedOutputStream(editor.newOutputStream(0), 8192);
                compressed = bitmap.compress(this.compressFormat, this.quality, outputStream);
            } catch (Throwable th) {
                if (outputStream != null) {
                    outputStream.close();
                }
                throw th;
            }
            outputStream.close();
            return compressed;
        }

        public void close() {
            try {
                this.diskCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        public Bitmap getBitmap(String key) {
            Bitmap bitmap = null;
            DiskLruCache.Snapshot snapshot = null;
            try {
                // A null snapshot means no entry, so null is returned; the finally block still
                // runs.
                snapshot = this.diskCache.get(key);
                if (snapshot == null) {
                    return null;
                }
                InputStream in = snapshot.getInputStream(0);
                if (in != null) {
                    BufferedInputStream buffIn = new BufferedInputStream(in, 8192);
                    // Returns null when nothing can be decoded; IOExceptions are logged and also
                    // yield null.
                    bitmap = BitmapFactory.decodeStream(buffIn);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The snapshot is closed even when decoding fails.
                if (snapshot != null) {
                    snapshot.close();
                }
            }
            return bitmap;
        }

        public void putBitmap(String key, Bitmap data) {
            DiskLruCache.Editor editor = null;
            try {
                editor = this.diskCache.edit(key);
                if (editor == null) {
                    // With a null editor, nothing is written.
                    return;
                }
                // Only a successful compress takes the first path. A false result or an
                // IOException both end in editor.abort(), and errors are never passed to the caller.
                if (writeBitmap(data, editor)) {
                    this.diskCache.flush();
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

    // Opens the thumbnail disk cache in the background and wakes up waiting threads.
    class StartupTask extends AsyncTask<Context, Void, Void> {
        @Override
        protected Void doInBackground(Context... params) {
            // Runs under the shared lock: the old cache is closed before it is replaced.
            // thumbnailsLoading is cleared, and notifyAll wakes threads waiting on this same lock
            // object.
            synchronized (CatMemoConfig_s_v3.this.lock) {
                Context context = params[0];
                if (CatMemoConfig_s_v3.this.thumbnailCache != null) {
                    CatMemoConfig_s_v3.this.thumbnailCache.close();
                }
                // 10485760 bytes is 10 MiB (10 × 1024 × 1024). The quality of 70 has no effect,
                // because PNG is lossless.
                CatMemoConfig_s_v3.this.thumbnailCache = CatMemoConfig_s_v3.this.new DiskBitmapCache(context, "thumbnails", 10485760, Bitmap.CompressFormat.PNG, 70);
                CatMemoConfig_s_v3.this.thumbnailsLoading = false;
                CatMemoConfig_s_v3.this.lock.notifyAll();
                return null;
            }
        }
    }

    class MemoFetchTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... params) {
            // Returned on any exception. On success, only lines containing "MEMOUPDATE" are kept,
            // joined with no separators. The result is an empty string when no line matches.
            String strMemoUpdates = "Cannot connect to server.";
            InputStream streamGet = null;
            try {
                String strOrig = params[0];
                streamGet = new DefaultHttpClient().execute(new HttpGet(strOrig)).getEntity().getContent();
                BufferedReader brGet = new BufferedReader(new InputStreamReader(streamGet));
                // Pre-sized to 100000 characters to limit regrowth while lines are appended.
                StringBuilder htmlContent = new StringBuilder(100000);
                while (true) {
                    String line = brGet.readLine();
                    if (line == null) {
                        break;
                    }
                    if (line.contains("MEMOUPDATE")) {
                        htmlContent.append(line);
                    }
                }
                return htmlContent.toString();
            } catch (Exception e) {
            } finally {
                if (streamGet != null) {
                    try {
                        streamGet.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return strMemoUpdates;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

}
