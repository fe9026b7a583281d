/*
 * Configures the home-screen memo widget, shows a live preview of its current verse, and runs the
 * rewards, lucky draw, ads and update notices that surround it. onCreate opens PREF_SETTINGS
 * (widget text, colours, margin, filter, schedule), creates the verse tables on first use and then
 * calls setUpScreen, which builds every view and wires every button. The verse on show is whatever
 * row id TEXTROWID names; swipes, the filter dialog and the scheduled refresh each move it within
 * filteredVerses and then ask CatMemoAppWidgetProvider_v3 to redraw the widget. Stars in STARNUM
 * are spent one per draw and regained from elapsed time or rewarded ads. onPause finishes the
 * activity unless actionFlag was cleared by a deliberate action.
 */
package tc.engsoft.bibleproverbs;
import android.app.Activity;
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
import android.graphics.Color;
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
import android.view.ViewTreeObserver;
import android.view.Window;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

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
import mask.MaskedDrawable;
import yuku.ambilwarna.AmbilWarnaDialog;

// Configuration screen of the memo widget: preview, ads, rewards, backgrounds, margins and update notices.
/**
 * Preference keys used here: STARNUM, which the shown code keeps from 0 to 3; STARTIME, the start
 * of the current star period; and REWARDTIME and REWARD2TIME, the times of the two rewards.
 * Activity that runs the lucky-draw box. Owned backgrounds are recorded in SharedPreferences as
 * booleans keyed "BACKGROUNDNUM_<tab>_<n>".
 * Widget settings screen. PurchaseManager's purchase listener calls
 * refreshSettings() back when billing state changes.
 * Configuration screen. Preferences are bound in attachBaseContext, so they are already usable
 * when onCreate and the helpers below run.
 */
public class CatMemoConfig_v3 extends AppCompatActivity implements BillingHost {
    /**
     * Assigned in attachBaseContext each time an instance is created, so it always holds the
     * wrapper of the most recently attached activity; being static, every holder of the class sees
     * that latest one.
     */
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
    /**
     * Drawable-name suffix of the tab picked in the current lucky draw. The prize tap handler
     * reads this field when it is tapped, not when it is created, so the field must not change
     * between the draw and that tap.
     */
    String tabFile;
    /**
     * Consent state from the User Messaging Platform. setUpScreen assigns it only on API 21 and
     * above, and onConsentResult reads it, so it is null on older releases where that path never
     * runs.
     */
    private ConsentInformation consentForm;
    ImageView rewardedImageView;
    ImageView backColor6Border;
    ImageView posButton;
    ImageView lockFingerImage;
    ImageView backColor7Border;
    ImageView secondBackgroundImage;
    TextView mainText;
    ImageView star1Image;
    ImageView backColor8Border;
    /**
     * Widget width in pixels, converted from getWidgetWidth's dp value. It stays 0 when the widget
     * size is unknown, and every user first checks previewTextSizeValue against 0.
     */
    int maxPreviewWidth;
    ImageView lockBoxIcon;
    ScrollView previewScroll;
    ImageView star2Image;
    ImageView backColor9Border;
    ImageView lockStar1;
    ImageView textColorImage;
    ImageView star3Image;
    ImageView backColor10Border;
    ImageView lockStar2;
    ImageView textColorHint;
    ImageView shareImage;
    ImageView backColor11Border;
    /**
     * Hidden text view that loadVerses fills with one verse after another, so each layout pass
     * reports the text size for that verse.
     */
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
    /**
     * Currently loaded rewarded interstitial, or null. loadRewardedInterstitial's callback sets
     * it, and showRewardedInterstitial clears it after each show so that a fresh one is loaded;
     * showRewardedAdDialog offers nothing while it is null.
     */
    private RewardedInterstitialAd interstitialAd;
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
    /**
     * Five-second countdown before the rewarded interstitial. It is kept in a field so that the
     * dialog button, a newer countdown or onDestroy can cancel it before its finish opens an ad.
     */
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
    /**
     * Verses whose tags appear in the tagfilter preference, with no row id repeated, in the order
     * the tags are listed. The forward and back swipes walk this list, and both need it to be
     * non-empty.
     */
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
    int pageCount;
    TextView marginPreviewText;
    ImageView backColor24Border;
    /**
     * Number of the background won in the last lucky draw. The prize tap lambda reads it when
     * opening the settings tab, so a new draw before that tap replaces the value.
     */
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
    /**
     * PREF_PREFS handle holding language, stars, reward times and owned backgrounds; assigned in
     * attachBaseContext from the base context before any lifecycle method runs.
     */
    private SharedPreferences prefs;
    ImageView drawButton;
    ImageView backColor6Swatch;
    LinearLayout skuLayout;
    /**
     * The single editor kept for prefs. Values put on it stay staged until some commit on it, so a
     * commit in one method also writes anything another method put there earlier without
     * committing, such as the bonus keys from allBackgroundsUnlocked.
     */
    SharedPreferences.Editor prefsEditor;
    ImageView backColor7Swatch;
    ImageView reward2PositiveButton;
    ImageView backColor8Swatch;
    ImageView reward2NegativeButton;
    ImageView backColor9Swatch;
    ImageView starRewardPositiveButton;
    private DiskBitmapCache bitmapCache;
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
    private AdView adView;
    Dialog starRewardDialog;
    ImageView adPositiveButton;
    int borderIndex;
    /**
     * True once this AdView has its ad size. The Mobile Ads AdView accepts a size only once, so
     * loadBannerAd sets it on the first call only; initAds and setUpScreen reset the flag whenever
     * a new AdView or setup starts.
     */
    private boolean adBannerLoaded;
    Button frequencyButton;
    ImageView boxIconImage;
    Button paymentButton;
    ImageView leftImage;
    /**
     * PREF_SETTINGS handle holding widget text colour, background, margin, alpha, tag filter,
     * verse id and the update schedule; opened in onCreate before setUpScreen reads it.
     */
    SharedPreferences prefs2;
    ImageView rightImage;
    private RewardedAd rewardedAd;
    /**
     * Editor for prefs2, created once in setUpScreen and shared by the update notice, margin, text
     * colour and background colour handlers.
     */
    SharedPreferences.Editor secondaryEditor;
    ImageView luckyDrawImage;
    private RewardedAd rewardedAd2;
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
     * Makes initAds run only once. It can be reached from setUpScreen and again from the consent
     * callback, and getAndSet lets only the first of those calls through, even if both happen.
     */
    private final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    /**
     * Monitor guarding bitmapCache and cacheLoading. CacheInitTask notifies on it once the disk
     * cache is open, and onDestroy closes the cache while holding it.
     */
    private final Object cacheLock = new Object();
    /**
     * True until CacheInitTask has opened the disk cache. getCachedBitmap waits on cacheLock for
     * as long as it stays true.
     */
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
     * Pulse animations that scale from 1.0 to 1.2 about a pivot at 20% or 50% of the view's own
     * size, the 1 standing for RELATIVE_TO_SELF. The ones used here get their duration and
     * infinite reverse repeat in setUpScreen before they start.
     */
    final ScaleAnimation notificationAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.2f, 1, 0.2f),
                    luckyDrawPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f),
            resultPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.5f, 1, 0.5f),
            rewardAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.2f, 1, 0.2f),
            noAdsAnimation = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, 1, 0.2f, 1, 0.2f);
    float previewTextSize = 0.0f;
    /**
     * Default source for the update notice, used when PREF_PREFS has no UPDATEINFOURL entry.
     */
    String updateUrl = "https://app-updates.example/recent-updates3.html";
    private final int batchSize = 100;
    int loadOffset = 0;
    int loadCount = 0;
    AdRequest bannerRequest = new AdRequest.Builder().build();
    AdRequest interstitialRequest = new AdRequest.Builder().build();
    /**
     * Set to 1 by the star-reward load callback and to 2 by the no-ads load callback when their
     * icons are offered.
     */
    int rewardState = 1;
    /**
     * True while a rewarded-interstitial load is under way; both load callbacks set it back to
     * false.
     */
    boolean interstitialShown = false;
    /**
     * When true, onPause finishes the activity. Every action that deliberately leaves the screen
     * (an ad, the share sheet, the purchase dialog, a language change) clears it first, and
     * onResume sets it again.
     */
    boolean actionFlag = true;

    final TranslateAnimation shakeAnimation = new TranslateAnimation(-11.0f, 11.0f, 1.0f, 1.0f);

    /**
     * Shows the loaded rewarded interstitial, or returns at once when none is loaded. Whether the
     * ad is dismissed or fails to show, the reference is dropped and a new load begins, so each
     * loaded ad is shown at most once. Earning the reward adds one star and records REWARDTIME.
     */
    private void showRewardedInterstitial() {
        RewardedInterstitialAd ad = interstitialAd;
        if (ad == null) {
            return;
        }
        // The content callback is attached before show, so both dismissal and failure to show are
        // caught and the next ad is requested.
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                interstitialAd = null;
                loadRewardedInterstitial();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                interstitialAd = null;
                loadRewardedInterstitial();
            }

            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
        interstitialAd.show(this, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                // A one-button dialog confirms the reward. Its message is set only after the star
                // count below has been updated, and its button just closes it.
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
                // Reads the count through a fresh PREF_PREFS handle, and commit writes each step
                // synchronously. At 3 stars no branch matches, so the count stays 3 and only
                // REWARDTIME is updated.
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
                // REWARDTIME starts the one-minute wait that loadStarRewardAd checks before it
                // offers the star reward icon again.
                prefs.edit().putLong("REWARDTIME", Calendar.getInstance().getTime().getTime()).commit();
                messageText.setText(getResources().getString(R.string.completereward));
            }
        });
    }

    /**
     * Called from refreshSettings after billing changes, so a newly bought or restored status
     * shows or hides the banner straight away.
     */
    private void refreshBanner() {
        updateBannerVisibility();
    }

    /**
     * Chooses a power-of-two decode divisor for BitmapFactory. Starting from 1, it doubles while
     * half the raw height and half the raw width, each divided by it, both stay above the request.
     * Example: a raw 2400x600 image with a request of 600x150 has halves of 1200 and 300; at 1
     * both exceed the request, so it becomes 2; at 2, 150 is not above 150, so it returns 2 and
     * the bitmap decodes at 1200x300.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int rawHeight = options.outHeight;
        final int rawWidth = options.outWidth;
        int fitSize = 1;
        // When neither side is larger than the request, the image decodes at full size with the
        // divisor 1.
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
        // With no REWARD2TIME stored, the default "now" is taken after the first one, so the
        // difference is zero or slightly negative and counts as no active reward. 86400000 ms is
        // 24 hours, and a REWARD2TIME in the future also counts as no reward.
        Long timeDiff = Calendar.getInstance().getTime().getTime() - prefs.getLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
        // no banner in mode 1 or within a day of the remove-ads reward
        boolean shouldShowAd = !(getMode() == 1 || timeDiff < 86400000 && timeDiff > 0);
        if (shouldShowAd) {
            loadBannerAd();
            // The banner is requested again every time it is shown, so each refresh fetches a new
            // ad.
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * True when getMode is not 1 and no no-ads reward is active, meaning REWARD2TIME is missing,
     * at least 24 hours old, or in the future. The lucky draw uses it to decide whether to offer
     * the rewarded interstitial countdown. Example: a reward given 25 hours ago gives 90000000 ms,
     * which is at least 86400000, so the result is true.
     */
    private boolean isRewardExpired() {
        long timeDiff = Calendar.getInstance().getTime().getTime() - prefs.getLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
        return !(getMode() == 1) && (timeDiff >= 86400000 || timeDiff <= 0);
    }

    /**
     * Decodes a drawable resource scaled down by a power of two toward reqWidth by reqHeight. The
     * first pass only reads the bounds, so the full-size bitmap is never allocated; the second
     * pass decodes using the divisor from calculateInSampleSize. Returns whatever BitmapFactory
     * returns for that resource.
     */
    public static Bitmap generateImage(Resources resources, int resId,
                                       int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight and
        // returns no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds was cleared just above, so this pass allocates the scaled bitmap.
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * Deletes everything under the app cache directory, the directory included. Any exception is
     * swallowed, so a failure can leave the cache partly deleted. setUpScreen calls this right
     * before CacheInitTask, so the thumbnail cache always opens empty.
     */
    public static void clearCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteRecursively(dir);
        } catch (Exception e) {}
    }

    /**
     * Deletes depth-first: children first, then the directory itself. It stops and returns false
     * at the first child that cannot be deleted, and also returns false for null or for a path
     * that is neither a file nor a directory, such as one that does not exist.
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

    /**
     * Returns an anchored adaptive banner size for the full screen width in dp. Example: 1080 px
     * at density 2.75 is 392.7, which is truncated to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // The cast truncates, so the ad width never exceeds the real screen width.
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Builds the two lists that the filter dialog's TagFilterAdapter shows: bookNames holds one
     * title per tag category in the current language, and filterChildren holds one list per tag id
     * from 0 to 30, each entry being a verse's text and reference joined by a newline. Category
     * titles have no separate en_niv branch, so en_niv uses the default subtitle.
     */
    private void loadVerseData() {
        List<Proverb> temp = new ArrayList<>();
        // Category rows come from the tag table; each row carries a title for every supported
        // language in a different getter.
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

        // Children are indexed by tag id, the same 31 ids that the default tagfilter string lists,
        // so list i holds the verses of tag i.
        for (int filterItemCount = 0; filterItemCount < 31; filterItemCount++) {
            tempList = new ArrayList<>();
            // Reuses temp for each tag's query result; the empty list created at the top is never
            // read.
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
            // Added even when a tag has no verses, so the list positions keep lining up with the
            // tag ids.
            filterChildren.add(temp2);

        }
    }

    /**
     * Starts the Mobile Ads SDK, both rewarded ads and the banner. The atomic flag returns at once
     * on any call after the first. The rewarded interstitial is requested only in the SDK's
     * initialization callback, while the rewarded ads and the banner are requested immediately.
     */
    private void initAds() {
        // Prevent duplicate ad initialization
        if (adsInitialized.getAndSet(true)) {
            return;
        }
        // Initialize the Mobile Ads SDK only once
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Load the rewarded interstitial once initialization completes
                loadRewardedInterstitial();
            }
        });
        // Load reward ads
        rewardedAd = loadStarRewardAd();
        // Each assignment stores the value the loader returns before its load finishes, which is
        // the old field value; the load callbacks set the same fields once an ad arrives.
        rewardedAd2 = loadNoAdsRewardAd();
        // Reset so that the next loadBannerAd sets the ad size on this AdView.
        adBannerLoaded = false;
        updateBannerVisibility();
    }

    private void updateStarRating(){
        // Time since the current refill period began. With no STARTIME stored, the default "now"
        // is read later than the first one, so the value is zero or less, which falls to the last
        // branch and only redraws the stored count.
        Long loadTime2 = (Calendar.getInstance().getTime().getTime() - prefs.getLong("STARTIME", Calendar.getInstance().getTime().getTime()));
        // after 18 minutes max star
        if (loadTime2 >= 1080000) {
            // One star is regained per full 6 minutes (360000 ms), capped at 3; 12 and 18 minutes
            // are 720000 and 1080000. Reaching 3 removes STARTIME, and any smaller result restarts
            // it at now. Example: with 1 star after 7 minutes, the 6-minute branch raises it to 2
            // and restarts the clock.
            prefsEditor.putInt("STARNUM", 3);
            prefsEditor.remove("STARTIME");
            prefsEditor.commit();
            star1Image.setVisibility(View.VISIBLE);
            star2Image.setVisibility(View.VISIBLE);
            star3Image.setVisibility(View.VISIBLE);
            // after 12 minutes: max stars if any star, else 2 stars
        } else if (loadTime2 >= 720000) {
            // A count of 1 or more plus two periods reaches the cap; a count of 0 gets two stars
            // and a new period.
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
            // One period adds one star: 2 becomes 3, 1 becomes 2, and 0 becomes 1.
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
            // FIRSTRUN stays 1 until the lucky draw's non-losing path writes 0, so until then
            // every call that lands here tops the count up to 3.
            if (prefs.getInt("FIRSTRUN", 1) == 1) {
                // give 3 stars on first run
                prefsEditor.putInt("STARNUM", 3);
                prefsEditor.commit();
            }
            // Redraws the stored count; any value outside 1 to 3 hides all three stars.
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

    /**
     * Stores the picked date and writes it to actionButton as yyyy/MM/dd, the form that
     * onCreateDialog(1) parses back by fixed character positions. It then removes dialog 1, so the
     * next open rebuilds it from the button text.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            pickedYear = year;
            // The month is zero-based, as DatePicker reports it; SimpleDateFormat prints month 0
            // as 01.
            pickedMonth = month;
            pickedDay = day;
            String DateFormat = "yyyy/MM/dd";
            SimpleDateFormat sdf = new SimpleDateFormat(DateFormat);
            Calendar myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, day);
            String dateStr = sdf.format(myCalendar.getTime());
            actionButton.setText(dateStr);
            removeDialog(1);
        }
    };
    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            // Stores the picked time and writes it to timeButton as 24-hour HH:mm, the form that
            // onCreateDialog(2) reads back from positions 0 to 1 and 3 to 4, then removes dialog 2
            // so it is rebuilt next time.
            pickedHour = hourOfDay;
            pickedMinute = minute;
            String TimeFormat = "HH:mm";
            Calendar myCalendar = Calendar.getInstance();
            myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            myCalendar.set(Calendar.MINUTE, minute);
            SimpleDateFormat sdf = new SimpleDateFormat(TimeFormat);
            String dateStr = sdf.format(myCalendar.getTime());
            timeButton.setText(dateStr);
            removeDialog(2);
        }
    };

    ImageView dotImage;

    TextView titleText, infoText;
    Dialog dialogK;
    Button luckDrawButton;

    ImageView lockLuck, lockbox, imageStar1k, imageStar2k, imageStar3k, finger, finger2k, lockfinger, overlay;
    ImageView iconImage;
    TextView textTapk;
    int infoKNum;
    int drawMode = 1;
    ImageView bgImage;
    ImageView[] imageSlots = new ImageView[75];

    /**
     * Pulses shared by every draw. Each start first checks hasStarted and hasEnded, so a pulse
     * already running on repeat is not restarted by a second loss.
     */
    final ScaleAnimation hintPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
    final ScaleAnimation fingerPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
    final ScaleAnimation lockPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

    Button btn;

    /**
     * Opens the lucky-draw dialog and shakes the box (0 to 10 to -10 to 0 degrees over 1 second);
     * the end of the shake decides the result. If some backgrounds are still unowned, a losing
     * roll shows the lock panel leading to the store or another draw; otherwise a random tab is
     * chosen and its first unowned background, counting from a random start, is marked owned and
     * shown. Callers spend the star before calling.
     */
    private void showLuckyDrawDialog() {

        dialogK = new Dialog(CatMemoConfig_v3.this);
        dialogK.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogK.setContentView(R.layout.luckydraw_dialog);
        dialogK.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialogK.show();
        closeImage = dialogK.findViewById(R.id.luckydrawcloseimageView);
        leftImage = dialogK.findViewById(R.id.luckydrawleftimageView);
        rightImage = dialogK.findViewById(R.id.luckydrawrightimageView);
        boxImage = dialogK.findViewById(R.id.boximageView);
        resultText = dialogK.findViewById(R.id.luckydraw_result);
        //BG
        drawResultImage = dialogK.findViewById(R.id.drawresultimageView);
        drawResultBorder = dialogK.findViewById(R.id.drawresultViewborder);
        drawResultBackground = dialogK.findViewById(R.id.drawresultViewbackground);
        resultFrame = dialogK.findViewById(R.id.drawresultframelayout);
        lockLayout = dialogK.findViewById(R.id.lockluckydrawlayout);
        closeFrame = dialogK.findViewById(R.id.luckydrawcloseframelayout);
        leftFrame = dialogK.findViewById(R.id.luckydrawleftframelayout);
        rightFrame = dialogK.findViewById(R.id.luckydrawrightframelayout);
        skuLayout = dialogK.findViewById(R.id.skuLinartLayout);
        lockfinger = dialogK.findViewById(R.id.lock_fingerimageView2);
        textTapk = dialogK.findViewById(R.id.taptoview);

        finger = dialogK.findViewById(R.id.drawresult_fingerimageView);
        lockLuck = dialogK.findViewById(R.id.d_lockluckydrawimageView);
        lockbox = dialogK.findViewById(R.id.d_lockbox_iconimageView);
        imageStar1k = dialogK.findViewById(R.id.d_lockstar1imageView);
        imageStar2k = dialogK.findViewById(R.id.d_lockstar2imageView);
        imageStar3k = dialogK.findViewById(R.id.d_lockstar3imageView);
        finger2k = dialogK.findViewById(R.id.d_lock_fingerimageView);
        // The result, arrows and tap hint stay hidden until the shake ends, so nothing is revealed
        // early.
        closeFrame.setVisibility(View.INVISIBLE);
        leftFrame.setVisibility(View.INVISIBLE);
        rightFrame.setVisibility(View.INVISIBLE);
        drawResultImage.setVisibility(View.INVISIBLE);
        drawResultBorder.setVisibility(View.INVISIBLE);
        drawResultBackground.setVisibility(View.INVISIBLE);
        textTapk.setVisibility(View.INVISIBLE);
        finger.setVisibility(View.INVISIBLE);

        // The three rotations chain through their listeners, each end starting the next on the
        // box, and only the third one's end runs the draw.
        RotateAnimation rotate0 = new RotateAnimation(0, 10, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate0.setDuration(250);

        RotateAnimation rotate1 = new RotateAnimation(10, -10, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate1.setDuration(500);
        RotateAnimation rotate2 = new RotateAnimation(-10, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate2.setDuration(250);
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);

        // Shake the box, then open it and draw the result
        boxImage.startAnimation(rotate0);
        // The listener is set right after start; the first end callback comes on a later frame, so
        // it is still caught.
        rotate0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                boxImage.startAnimation(rotate1);
            }
        });
        rotate1.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        boxImage.startAnimation(rotate2);
                    }
                });
        rotate2.setAnimationListener(
                new Animation.AnimationListener() {
                    // This listener's own Random, which hides the class's static field of the same
                    // name inside these callbacks.
                    Random random = new Random();

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        boolean backgroundgetFlag = false;
                        // The box is shown open before any result view is changed.
                        boxImage.setImageResource(R.drawable.box_icon_open);

                        int x = 0;
                        String tab = "";
                        // When every tab's backgrounds are already owned, no roll happens at all;
                        // see the final else.
                        if (!allBackgroundsUnlocked()) {
                            String bgStr = "";
                            int tabSize = 0;
                            // A coin flip loses half the time, but never while FIRSTRUN is still
                            // 1, so the very first draw always reaches the prize path.
                            if (random.nextInt(2) != 0 && prefs.getInt("FIRSTRUN", 1) != 1) {

                                resultText.setVisibility(View.VISIBLE);
                                resultText.setText(getString(R.string.luckydraw_lose));
                                skuLayout.setVisibility(View.VISIBLE);

                                // Wires the store button on the lock panel and pulses its finger;
                                // it needs dialogK to be this dialog.
                                showLockDialog();

                                drawResultImage.setVisibility(View.GONE);
                                drawResultBorder.setVisibility(View.GONE);
                                drawResultBackground.setVisibility(View.GONE);
                                textTapk.setVisibility(View.GONE);
                                finger.setVisibility(View.GONE);

                                // The lock panel replaces the result: the draw, box and star icons
                                // on it each lead to another draw.
                                lockLayout.setVisibility(View.VISIBLE);

                                lockLuck.setVisibility(View.VISIBLE);
                                lockbox.setVisibility(View.VISIBLE);
                                imageStar1k.setVisibility(View.VISIBLE);
                                imageStar2k.setVisibility(View.VISIBLE);
                                imageStar3k.setVisibility(View.VISIBLE);
                                finger2k.setVisibility(View.VISIBLE);

                                int pause = 1000;
                                int repeatCount = Animation.INFINITE;
                                int mode = Animation.REVERSE;
                                lockPulse.setDuration(pause);
                                lockPulse.setRepeatCount(repeatCount);
                                lockPulse.setRepeatMode(mode);
                                finger2k.setAnimation(lockPulse);
                                if (!lockPulse.hasStarted() || lockPulse.hasEnded()) {
                                    finger2k.startAnimation(lockPulse);
                                }

                                hintPulse.setDuration(pause);
                                hintPulse.setRepeatCount(repeatCount);
                                hintPulse.setRepeatMode(mode);
                                lockfinger.setAnimation(hintPulse);
                                if (!hintPulse.hasStarted() || hintPulse.hasEnded()) {
                                    lockfinger.startAnimation(hintPulse);
                                }

                                dialogK.show();
                                // Cleared so that the rewarded interstitial or store opened from
                                // here does not make onPause finish the activity.
                                actionFlag = false;
                                // Offers the rewarded-interstitial countdown after a loss, unless
                                // getMode is 1 or a no-ads reward is still active.
                                if (isRewardExpired()) {
                                    showRewardedAdDialog();
                                }
                                // Every lock icon closes this dialog and calls updateStarRewards,
                                // which spends another star and opens a fresh draw, or offers a
                                // reward ad when no stars are left.
                                lockLuck.setOnClickListener(v -> {

                                    dialogK.dismiss();
                                    updateStarRewards();
                                });
                                lockbox.setOnClickListener(v -> {

                                    dialogK.dismiss();
                                    updateStarRewards();
                                });
                                imageStar1k.setOnClickListener(v -> {

                                    dialogK.dismiss();
                                    updateStarRewards();
                                });
                                imageStar2k.setOnClickListener(v -> {

                                    dialogK.dismiss();
                                    updateStarRewards();
                                });
                                imageStar3k.setOnClickListener(v -> {

                                    dialogK.dismiss();
                                    updateStarRewards();
                                });
                            } else {
                                // Clearing FIRSTRUN here means updateStarRating stops topping up
                                // to 3 and later draws can lose.
                                prefsEditor.putInt("FIRSTRUN", 0);
                                prefsEditor.commit();
                                // nextInt(10) above 7 matches 2 of the 10 values (8 and 9), so 20%
                                // of these rolls give no background even though one remains, and
                                // then fall to the losing branch below; the other 80% try a tab.
                                if (random.nextInt(10) > 7 || allBackgroundsUnlocked()) {
                                    x = 0;
                                } else {
                                    x = 1;

                                }

                                if (x == 1) {
                                    // Each of the four tabs is equally likely; the tab key, its
                                    // size, its file suffix and its message all come from
                                    // AssetKey.
                                    int rand = new Random().nextInt(4);

                                    if (rand == 0) {
                                        backgroundgetFlag = getFlags() == 1;
                                        tab = AssetKey.TAB1.getValue();
                                        tabSize = Integer.parseInt(AssetKey.TAB1SIZE.getValue());
                                        tabFile = AssetKey.TAB1FILE.getValue();
                                        bgStr = getString(R.string.luckydraw_background1);
                                    } else if (rand == 1) {
                                        backgroundgetFlag = getIndex() == 1;
                                        tab = AssetKey.TAB2.getValue();
                                        tabSize = Integer.parseInt(AssetKey.TAB2SIZE.getValue());
                                        tabFile = AssetKey.TAB2FILE.getValue();
                                        bgStr = getString(R.string.luckydraw_background2);
                                    } else if (rand == 2) {
                                        backgroundgetFlag = getStatus() == 1;
                                        tab = AssetKey.TAB3.getValue();
                                        tabSize = Integer.parseInt(AssetKey.TAB3SIZE.getValue());
                                        tabFile = AssetKey.TAB3FILE.getValue();
                                        bgStr = getString(R.string.luckydraw_background3);
                                    } else {
                                        backgroundgetFlag = getCode() == 1;
                                        tab = AssetKey.TAB4.getValue();
                                        tabSize = Integer.parseInt(AssetKey.TAB4SIZE.getValue());
                                        tabFile = AssetKey.TAB4FILE.getValue();
                                        bgStr = getString(R.string.luckydraw_background4);
                                    }


                                    int bgGet = 0;
                                    // When the chosen tab's status getter returns 1, nothing is
                                    // drawn, bgGet stays 0 and the result is handled like a miss
                                    // below.
                                    if (!backgroundgetFlag) {
                                        // Start at a random background and step on until one not yet owned is found
                                        backgroundNum = random.nextInt(tabSize - 1) + 2;
                                        // The start is in 2 to tabSize (nextInt(tabSize - 1) + 2,
                                        // which needs tabSize at least 2), so background 1 is
                                        // never drawn. The scan steps up by one and wraps from
                                        // tabSize + 1 back to 2. Example: tabSize 10, start 9,
                                        // with 9 and 10 owned: it tries 9, then 10, then 11 wraps
                                        // to 2.
                                        int startPos = 1;
                                        int endPos = tabSize + startPos;
                                        // At most tabSize checks are made; if none is free, bgGet
                                        // stays 0.
                                        for (int i = 0, n = tabSize; i < n; i++) {
                                            if (prefs.getBoolean("BACKGROUNDNUM_" + tab + "_" + Integer.toString(backgroundNum), false)) {
                                                backgroundNum = backgroundNum + 1;
                                                if (backgroundNum <= startPos || backgroundNum >= endPos) {
                                                    backgroundNum = startPos + 1;
                                                }
                                            } else {
                                                // The thumbnail drawable is named
                                                // background<n>_s<suffix> and looked up by name at
                                                // run time.
                                                drawResultImage.setImageResource(getResources().getIdentifier("background" + Integer.toString(backgroundNum) + "_s" + tabFile, "drawable", getPackageName()));
                                                // Ownership is staged here and committed a few lines
                                                // below together with the _NEW key.
                                                prefsEditor.putBoolean("BACKGROUNDNUM_" + tab + "_" + Integer.toString(backgroundNum), true);

                                                resultText.setVisibility(View.VISIBLE);
                                                drawResultImage.setVisibility(View.VISIBLE);
                                                drawResultBorder.setVisibility(View.VISIBLE);
                                                drawResultBackground.setVisibility(View.VISIBLE);
                                                textTapk.setVisibility(View.VISIBLE);
                                                finger.setVisibility(View.VISIBLE);

                                                skuLayout.setVisibility(View.GONE);
                                                lockLayout.setVisibility(View.INVISIBLE);
                                                lockLuck.setVisibility(View.GONE);
                                                lockbox.setVisibility(View.GONE);
                                                imageStar1k.setVisibility(View.GONE);
                                                imageStar2k.setVisibility(View.GONE);
                                                imageStar3k.setVisibility(View.GONE);
                                                finger2k.setVisibility(View.GONE);

                                                fingerPulse.setDuration(1000);
                                                fingerPulse.setRepeatCount(Animation.INFINITE);
                                                fingerPulse.setRepeatMode(Animation.REVERSE);
                                                finger.setAnimation(fingerPulse);
                                                if (!fingerPulse.hasStarted() || fingerPulse.hasEnded()) {
                                                    finger.startAnimation(fingerPulse);
                                                }

                                                resultText.setText(bgStr);
                                                // An extra key ending in _NEW is set beside the
                                                // ownership key, and the commit that follows writes
                                                // both.
                                                prefsEditor.putBoolean("BACKGROUNDNUM_" + tab + "_" + Integer.toString(backgroundNum) + "_NEW", true);
                                                prefsEditor.commit();
                                                // Tapping the prize opens the settings tabs with
                                                // this background preselected. backgroundNum and
                                                // tabFile are fields read at tap time, not values
                                                // captured now.
                                                drawResultBackground.setOnClickListener(v -> {
                                                    openSettingsTab(1, backgroundNum, "background" + backgroundNum, tabFile);
                                                    dialogK.dismiss();
                                                });
                                                bgGet = 1;
                                                // The loop stops at the first free background, so
                                                // one draw awards exactly one background.
                                                break;
                                            }
                                        }

                                        // GOTALLBACKGROUND records whether this tab's scan found
                                        // nothing free.
                                        if (bgGet == 0) {
                                            prefsEditor.putInt("GOTALLBACKGROUND", 1);
                                            prefsEditor.commit();
                                        } else {
                                            prefsEditor.putInt("GOTALLBACKGROUND", 0);
                                            prefsEditor.commit();
                                        }

                                    }
                                    // From here on x means "a background was won", not "a tab was
                                    // tried".
                                    x = bgGet;
                                }

                                // With a prize and at least one star left, the arrows for another
                                // draw replace the close button, and the method returns before the
                                // close button would be shown.
                                if (x == 1) {
                                    resultFrame.setVisibility(View.VISIBLE);
                                    resultFrame.startAnimation(scale);
                                    if (prefs.getInt("STARNUM", 0) > 0) {
                                        closeFrame.setVisibility(View.INVISIBLE);
                                        leftFrame.setVisibility(View.VISIBLE);
                                        rightFrame.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                } else if (allBackgroundsUnlocked()) {

                                    // No prize while everything is owned: GOTALL is set and the
                                    // all-owned message is shown in the result area.
                                    prefsEditor.putInt("GOTALL", 1);
                                    prefsEditor.commit();
                                    resultText.setVisibility(View.VISIBLE);
                                    drawResultImage.setVisibility(View.VISIBLE);
                                    drawResultBorder.setVisibility(View.VISIBLE);
                                    drawResultBackground.setVisibility(View.VISIBLE);
                                    textTapk.setVisibility(View.VISIBLE);
                                    finger.setVisibility(View.VISIBLE);

                                    skuLayout.setVisibility(View.GONE);
                                    lockLayout.setVisibility(View.INVISIBLE);
                                    lockLuck.setVisibility(View.GONE);
                                    lockbox.setVisibility(View.GONE);
                                    imageStar1k.setVisibility(View.GONE);
                                    imageStar2k.setVisibility(View.GONE);
                                    imageStar3k.setVisibility(View.GONE);
                                    finger2k.setVisibility(View.GONE);

                                    resultText.setText(getString(R.string.luckydraw_gotALL));


                                    actionFlag = false;
                                    if (isRewardExpired()) {
                                        showRewardedAdDialog();
                                    }

                                } else {

                                    resultText.setVisibility(View.VISIBLE);
                                    resultText.setText(getString(R.string.luckydraw_lose));
                                    skuLayout.setVisibility(View.VISIBLE);

                                    showLockDialog();

                                    drawResultImage.setVisibility(View.GONE);
                                    drawResultBorder.setVisibility(View.GONE);
                                    drawResultBackground.setVisibility(View.GONE);
                                    textTapk.setVisibility(View.GONE);
                                    finger.setVisibility(View.GONE);

                                    lockLayout.setVisibility(View.VISIBLE);

                                    lockLuck.setVisibility(View.VISIBLE);
                                    lockbox.setVisibility(View.VISIBLE);
                                    imageStar1k.setVisibility(View.VISIBLE);
                                    imageStar2k.setVisibility(View.VISIBLE);
                                    imageStar3k.setVisibility(View.VISIBLE);
                                    finger2k.setVisibility(View.VISIBLE);

                                    int pause = 1000;
                                    int repeatCount = Animation.INFINITE;
                                    int mode = Animation.REVERSE;
                                    lockPulse.setDuration(pause);
                                    lockPulse.setRepeatCount(repeatCount);
                                    lockPulse.setRepeatMode(mode);
                                    finger2k.setAnimation(lockPulse);
                                    if (!lockPulse.hasStarted() || lockPulse.hasEnded()) {
                                        finger2k.startAnimation(lockPulse);
                                    }

                                    hintPulse.setDuration(pause);
                                    hintPulse.setRepeatCount(repeatCount);
                                    hintPulse.setRepeatMode(mode);
                                    lockfinger.setAnimation(hintPulse);
                                    if (!hintPulse.hasStarted() || hintPulse.hasEnded()) {
                                        lockfinger.startAnimation(hintPulse);
                                    }

                                    dialogK.show();
                                    actionFlag = false;
                                    if (isRewardExpired()) {
                                        showRewardedAdDialog();
                                    }
                                    lockLuck.setOnClickListener(v -> {

                                        dialogK.dismiss();
                                        updateStarRewards();
                                    });
                                    lockbox.setOnClickListener(v -> {

                                        dialogK.dismiss();
                                        updateStarRewards();
                                    });
                                    imageStar1k.setOnClickListener(v -> {

                                        dialogK.dismiss();
                                        updateStarRewards();
                                    });
                                    imageStar2k.setOnClickListener(v -> {

                                        dialogK.dismiss();
                                        updateStarRewards();
                                    });
                                    imageStar3k.setOnClickListener(v -> {

                                        dialogK.dismiss();
                                        updateStarRewards();
                                    });
                                }
                            }
                        } else {
                            // Everything was owned before the roll, so only the message and the
                            // interstitial offer appear.
                            resultText.setVisibility(View.VISIBLE);
                            resultText.setText(getString(R.string.luckydraw_gotALL));
                            actionFlag = false;
                            if (isRewardExpired()) {
                                showRewardedAdDialog();
                            }
                        }
                        // Reached by every path except a prize with stars left; only the close
                        // button remains.
                        closeFrame.setVisibility(View.VISIBLE);
                        leftFrame.setVisibility(View.INVISIBLE);
                        rightFrame.setVisibility(View.INVISIBLE);

                    }
                });

        closeImage.setOnClickListener(v -> dialogK.dismiss());
        leftImage.setOnClickListener(v -> dialogK.dismiss());
        // The right arrow closes this dialog and immediately spends the next star on a new draw.
        rightImage.setOnClickListener(v -> {
            dialogK.dismiss();
            updateStarRewards();
        });

    }


    /**
     * Id of the widget being configured. onCreate overwrites it from EXTRA_APPWIDGET_ID with a
     * default of 0, which is the value of INVALID_APPWIDGET_ID, so widget redraws are skipped when
     * the screen is opened without an id.
     */
    int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    ImageView backColor10Swatch;
    ImageView backColor11Swatch;
    ImageView backColor12Swatch;
    ImageView backColor13Swatch;
    ImageView backColor15Swatch;
    ImageView backColor16Swatch;
    ImageView backColor17Swatch;
    ImageView backColor18Swatch;
    ImageView backColor23Swatch;
    ImageView backgroundImage;
    ImageView starNumImage;
    TextView adMessageView;



    /**
     * Hands this activity, acting as BillingHost, to the purchase fragment when one exists.
     */
    void showAd() {
        if (purchaseFragment != null) {
            purchaseFragment.setBillingManager(this);
        }
    }

    /**
     * Purchase status of the first background tab from PurchaseManager. Callers treat 1 as the
     * whole tab being available: its backgrounds are neither checked in allBackgroundsUnlocked nor
     * drawn in the lucky draw.
     */
    @Override
    public int getFlags() {
        return purchaseManager.getTab1Status();
    }

    /**
     * Shows a dialog with a five-second countdown and then the rewarded interstitial. Nothing is
     * shown while no interstitial is loaded, so the countdown never leads to an empty screen. The
     * dialog button cancels the countdown and closes it without the ad.
     */
    private void showRewardedAdDialog() {
        if (interstitialAd == null) {
            return;
        }
        adDialog = new Dialog(CatMemoConfig_v3.this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        adDialog.setContentView(R.layout.dialog_ad);
        adDialog.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        adDialog.show();
        adPositiveButton = (ImageView) adDialog.findViewById(R.id.positiveButtonimageView);
        adMessageView = (TextView) adDialog.findViewById(R.id.onebuttonmsgtextView);

        adMessageView.setText(getResources().getString(R.string.rewardedvideo));

        adPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click can only arrive after this method returns, by which time the countdown
                // below is assigned.
                adCountDownTimer.cancel();
                adDialog.dismiss();
            }
        });
        TextView timerView;
        timerView = (TextView) adDialog.findViewById(R.id.timer);
        // Any previous countdown is cancelled so that two timers never both open the ad.
        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
        }
        // Ticks every 50 ms so the label changes close to each whole second.
        adCountDownTimer = new CountDownTimer(5000, 50) {

            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 4999 ms left shows 5 and 950 ms shows 1.
                secondsRemaining = millisUntilFinished / 1000 + 1;
                timerView.setText(String.format(getString(R.string.video_starting_in_text), secondsRemaining));
            }

            public void onFinish() {
                adDialog.dismiss();
                showRewardedInterstitial();
            }

        };
        adCountDownTimer.start();
    }

    /**
     * Height of the widget in dp from its options: the max height when the launcher reported one
     * above 0, otherwise the provider's minHeight. Returns 0 when the id has no provider info, for
     * example INVALID_APPWIDGET_ID; callers then keep the default preview size.
     */
    private static float getWidgetHeight(Context context, int appWidgetId) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId);
        float heightDp = 0;
        if (info != null) {
            Bundle opts = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
            if (opts != null && opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT) > 0) {
                heightDp = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
            } else {
                heightDp = info.minHeight;
            }
        }
        return heightDp;
    }

    /**
     * Width of the widget from its options: the min width when reported above 0, otherwise the
     * provider's minWidth. Returns 0 when the id has no provider info; setUpScreen then skips
     * every width-based preview adjustment.
     */
    private static float getWidgetWidth(Context context, int appWidgetId) {
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(context).getAppWidgetInfo(appWidgetId);
        float widthDp = 0;
        if (info != null) {
            Bundle opts = AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId);
            if (opts != null && opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH) > 0) {
                widthDp = opts.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            } else {
                widthDp = info.minWidth;
            }
        }
        return widthDp;
    }

    /**
     * Callback of the consent form. An error is only logged; ads start whenever the stored consent
     * allows requests, even after an error.
     */
    private void onConsentResult(@Nullable FormError consentError) {
        if (consentError != null) {
            Log.d(TAG, "Consent gathering failed");
            Log.w(TAG, String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
        }
        if (consentForm.canRequestAds()) {
            Log.d(TAG, "Consent gathering success");
            initAds();
        }
    }

    /**
     * Spends a star and opens a draw, or, with no stars, offers a way to earn one. With 1 to 3
     * stars the count drops by one, a new star reward ad is requested and showLuckyDrawDialog
     * runs. Going from 3 to 2 also restarts STARTIME so the six-minute refill counts from this
     * draw, while from 2 or 1 the running clock is kept. Any other count does nothing.
     */
    private void updateStarRewards() {
        int startCount = prefs.getInt("STARNUM", 0);
        if (startCount == 0) {
            star1Image.setVisibility(View.INVISIBLE);
            star2Image.setVisibility(View.INVISIBLE);
            star3Image.setVisibility(View.INVISIBLE);
            dialogK = new Dialog(CatMemoConfig_v3.this);
            dialogK.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The reward icon is visible only after loadStarRewardAd's callback found an ad and
            // the one-minute REWARDTIME wait had passed, so visible means an ad is ready to show;
            // otherwise an information dialog appears.
            if (rewardedImageView.getVisibility() == View.VISIBLE) {
                dialogK.setContentView(R.layout.two_button_dialog);
                dialogK.getWindow().setLayout(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ImageView positiveButtonImageView = (ImageView) dialogK.findViewById(R.id.positiveButtonimageView);
                ImageView negativeButtonImageView = (ImageView) dialogK.findViewById(R.id.negativeButtonimageView);
                TextView negativeButtontextView = (TextView) dialogK.findViewById(R.id.negativeButtontextView);
                TextView positiveButtontextView = (TextView) dialogK.findViewById(R.id.positiveButtontextView);
                TextView startNumMessage = dialogK.findViewById(R.id.twobuttonmsgtextView);
                startNumMessage.setText(getResources().getString(R.string.starnummsgtextViewads));
                positiveButtontextView.setText(getResources().getString(R.string.starnummsgpositive));
                negativeButtontextView.setText(getResources().getString(R.string.starnummsgnegative));
                positiveButtonImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionFlag = false;
                        // With no ad loaded the tap only logs a message, and the offer dialog
                        // stays open.
                        if (rewardedAd != null) {
                            rewardedAd.show(CatMemoConfig_v3.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {

                                    final Dialog dialog = new Dialog(CatMemoConfig_v3.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.one_button_dialog);
                                    dialog.getWindow().setLayout(
                                            LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    dialog.show();

                                    ImageView positiveButtonImageView = (ImageView) dialog.findViewById(R.id.positiveButtonimageView);
                                    TextView startmsgtextView = (TextView) dialog.findViewById(R.id.onebuttonmsgtextView);
                                    // The same one-star step as the other reward handlers; a count
                                    // of 3 stays 3.
                                    int starNum = prefs.getInt("STARNUM", 0);
                                    if (starNum == 0) {
                                        prefsEditor.putInt("STARNUM", 1);
                                        prefsEditor.commit();
                                        star1Image.setVisibility(View.VISIBLE);
                                        star2Image.setVisibility(View.INVISIBLE);
                                        star3Image.setVisibility(View.INVISIBLE);
                                    } else if (starNum == 1) {
                                        prefsEditor.putInt("STARNUM", 2);
                                        prefsEditor.commit();
                                        star1Image.setVisibility(View.VISIBLE);
                                        star2Image.setVisibility(View.VISIBLE);
                                        star3Image.setVisibility(View.INVISIBLE);
                                    } else if (starNum == 2) {
                                        prefsEditor.putInt("STARNUM", 3);
                                        prefsEditor.commit();
                                        star1Image.setVisibility(View.VISIBLE);
                                        star2Image.setVisibility(View.VISIBLE);
                                        star3Image.setVisibility(View.VISIBLE);
                                    }
                                    Date rewardTime = Calendar.getInstance().getTime();
                                    prefsEditor.putLong("REWARDTIME", rewardTime.getTime());
                                    prefsEditor.commit();
                                    startmsgtextView.setText(getResources().getString(R.string.completereward));
                                    // The icon stays hidden until a later ad load decides again.
                                    rewardedImageView.clearAnimation();
                                    rewardedImageView.setVisibility(View.INVISIBLE);
                                    // dialogK is the offer dialog built above; closing it leaves
                                    // only the confirmation showing.
                                    dialogK.dismiss();
                                    positiveButtonImageView.setOnClickListener(new View.OnClickListener() {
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
                negativeButtonImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogK.dismiss();
                    }
                });
            } else {
                dialogK.setContentView(R.layout.dialog_starnum0);
                dialogK.getWindow().setLayout(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                starNumImage = (ImageView) dialogK.findViewById(R.id.starnumimageView);
                starNumImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogK.dismiss();
                    }
                });
            }
            // Shows whichever of the two layouts was set above.
            dialogK.show();
        } else if (startCount == 1) {
            prefsEditor.putInt("STARNUM", 0);
            prefsEditor.commit();
            star1Image.setVisibility(View.INVISIBLE);
            star2Image.setVisibility(View.INVISIBLE);
            star3Image.setVisibility(View.INVISIBLE);
            // The next star reward ad is requested now, so one may be ready by the time the stars
            // run out.
            rewardedAd = loadStarRewardAd();
            showLuckyDrawDialog();
        } else if (startCount == 2) {
            prefsEditor.putInt("STARNUM", 1);
            prefsEditor.commit();
            star1Image.setVisibility(View.VISIBLE);
            star2Image.setVisibility(View.INVISIBLE);
            star3Image.setVisibility(View.INVISIBLE);
            rewardedAd = loadStarRewardAd();
            showLuckyDrawDialog();
        } else if (startCount == 3) {
            // STARTIME restarts only when leaving the full count, because updateStarRating removed
            // it on reaching 3.
            prefsEditor.putInt("STARNUM", 2);
            prefsEditor.putLong("STARTIME", Calendar.getInstance().getTime().getTime());
            prefsEditor.commit();
            star1Image.setVisibility(View.VISIBLE);
            star2Image.setVisibility(View.VISIBLE);
            star3Image.setVisibility(View.INVISIBLE);
            rewardedAd = loadStarRewardAd();
            showLuckyDrawDialog();
        }
    }

    /**
     * Shows the consent form only if the User Messaging Platform says one is required, and
     * continues in onConsentResult in either case.
     */
    private void requestConsent() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, this::onConsentResult);
    }

    private void logConsentError(@NonNull FormError error) {
        Log.w(TAG, String.format("%s: %s", error.getErrorCode(), error.getMessage()));
    }

    /**
     * Requests a new banner on every call; the size comes from the current screen width but is
     * applied only the first time for this AdView.
     */
    private void loadBannerAd() {
        // Build the ad request; the ad size is only set once.
        AdRequest adRequest = new AdRequest.Builder().build();

        AdSize adSize = getAdSize();
        // Setting the size a second time on the same AdView is not allowed, hence the flag.
        if (!adBannerLoaded) {
            adView.setAdSize(adSize);
            adBannerLoaded = true;
        }

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Starts a load only when no interstitial is held. interstitialShown marks the load as in
     * progress until either callback runs.
     */
    private void loadRewardedInterstitial() {
        if (interstitialAd == null) {
            interstitialShown = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedInterstitialAd.load(
                    this,
                    getResources().getString(R.string.rewarded_interstitial_ad_unit_id),
                    adRequest,
                    new RewardedInterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load leaves the field null, so showRewardedAdDialog offers
                            // nothing until a later load succeeds.
                            interstitialAd = null;
                            interstitialShown = false;
                        }

                        @Override
                        public void onAdLoaded(RewardedInterstitialAd ad) {
                            interstitialAd = ad;
                            interstitialShown = false;
                        }
                    });
        }
    }

    /**
     * Slides the main text out and back in, moving to the next verse of the filtered list
     * and refreshing the widget when one is being configured.
     */
    void animateTextChange() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Moves out by the screen width plus 50 px, so the text fully clears the edge before the
        // new verse slides in from the right.
        final float width = dm.widthPixels + 50.0f;
        Animation outAnimation = new TranslateAnimation(0.0f, -width, 0.0f, 0.0f);
        outAnimation.setDuration(500);
        outAnimation.setFillAfter(false);
        final Animation inAnimation = new TranslateAnimation(width, 0.0f, 0.0f, 0.0f);
        inAnimation.setDuration(500);
        inAnimation.setFillAfter(false);
        mainText.startAnimation(outAnimation);

        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The incoming slide starts in the same callback that swaps the text, so the new
                // verse is set before the next frame is drawn.
                mainText.startAnimation(inAnimation);
                // Finds the stored TEXTROWID in filteredVerses by a linear search and moves to the
                // following entry, wrapping at the end. Example: ids [5, 9, 12] with 9 stored
                // gives index 1, so 12 is stored next; with 12 stored it wraps to 5.
                Long longId = prefs2.getLong("TEXTROWID", 1L);
                int counter = 0;
                // Needs a non-empty filteredVerses, since the wrap-around reads entry 0.
                while (counter < filteredVerses.size()) {
                    long id = filteredVerses.get(counter).getRowId();
                    if (id == longId) {
                        break;
                    }
                    counter++;
                }
                // An id that is not in the list counts as the first entry.
                if (counter >= filteredVerses.size()) {
                    counter = 0;
                }
                if (counter < filteredVerses.size() - 1) {
                    prefs2.edit().putLong("TEXTROWID", filteredVerses.get(counter + 1).getRowId()).apply();
                    // The full row is reloaded by id, not taken from the list entry.
                    currentVerse = sqlRunner.findById("data",filteredVerses.get(counter + 1).getRowId());
                } else {
                    prefs2.edit().putLong("TEXTROWID", filteredVerses.get(0).getRowId()).apply();
                    currentVerse = sqlRunner.findById("data",filteredVerses.get(0).getRowId());
                }
                // The mapping from language to fields used throughout this class: ja uses summary
                // and keywords, zh_CN translation and heading, zh tags and reference2, ko category
                // and language, fr author and link, en_niv source and reference, and anything else
                // subject and reference.
                if (prefs.getString("language_key","en_kjv").equals("ja")){
                    mainText.setText(currentVerse.getSummary() + "\n" + currentVerse.getKeywords());
                } else if (prefs.getString("language_key","en_kjv").equals("zh_CN")){
                    mainText.setText(currentVerse.getTranslation() + "\n" + currentVerse.getHeading());
                } else if (prefs.getString("language_key","en_kjv").equals("zh")){
                    mainText.setText(currentVerse.getTags() + "\n" + currentVerse.getReference2());
                } else if (prefs.getString("language_key","en_kjv").equals("ko")){
                    mainText.setText(currentVerse.getCategory() + "\n" + currentVerse.getLanguage());
                } else if (prefs.getString("language_key","en_kjv").equals("fr")){
                    mainText.setText(currentVerse.getAuthor() + "\n" + currentVerse.getLink());
                } else if (prefs.getString("language_key","en_kjv").equals("en_niv")){
                    mainText.setText(currentVerse.getSource() + "\n" + currentVerse.getReference());
                } else {
                    mainText.setText(currentVerse.getSubject() + "\n" + currentVerse.getReference());
                }
                // Redraws the configured widget after TEXTROWID changes; skipped when no widget id
                // was passed.
                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    CatMemoAppWidgetProvider_v3.updateWidget(CatMemoConfig_v3.this, AppWidgetManager.getInstance(CatMemoConfig_v3.this), appWidgetId);
                }
            }
        });
    }
    /**
     * Creates the purchase dialog once and then reuses it, showing it only if it is not already
     * visible; onCreate recovers the same instance by its "dialog" tag after the activity is
     * recreated.
     */
    public void showAdDialogFragment(){
        if (purchaseFragment == null) {
            purchaseFragment = new PurchaseFragment();
        }
        if (!isFragmentVisible()){
            // DialogFragment.show adds the fragment under the "dialog" tag so it can be found
            // again later.
            purchaseFragment.show(getSupportFragmentManager(), "dialog");
        // The billing manager is attached only after billingManager reports a response code of 0 or
        // above.
        if (billingManager != null && billingManager.getResponseCode() > -1) {
            purchaseFragment.setBillingManager(this);
                            }
        }
    }


	ImageView backColor19Swatch, backColor20Swatch, backColor21Swatch, 
			  backColor22Swatch;
    
	ImageView[] chapter_imageView = new ImageView[75];



	// Processing variables
	List<Proverb> all_scripture;
	/**
	 * Progress dialog of loadVerses; dismissed when the last verse has been measured, or in
	 * onDestroy.
	 */
	Dialog progressDialog;
	int current = 1;
	/**
	 * Index of the verse loadVerses is currently measuring; shared with its layout listener.
	 */
	int x;

    /*-------------------------------------------------------------------------------------------------------------------
	 * Slides the text out and shows the previous verse of the filtered list
	 *-------------------------------------------------------------------------------------------------------------------
	 */
	void slideToNextVerse() {
		// Get the screen width
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// The mirror of animateTextChange: the text leaves to the right and the previous verse
		// enters from the left.
		float mpixel = displayMetrics.widthPixels + 50.0f;

		// the move distance
		final TranslateAnimation animation1 = new TranslateAnimation(0, mpixel, 0, 0);
		animation1.setDuration(500);
		animation1.setFillAfter(false);

		final TranslateAnimation animation0 = new TranslateAnimation(-mpixel, 0, 0, 0);
		animation0.setDuration(500);
		animation0.setFillAfter(false);

		mainText.startAnimation(animation1);

		animation1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				mainText.startAnimation(animation0);
				// If the stored id is not in the list, i ends at the list size, which is above 0,
				// so the last entry is chosen; a match at index 0 also wraps to the last entry.
				// Example: ids [5, 9, 12] with 5 stored gives 12.
				Long textRowID = prefs2.getLong("TEXTROWID", 1L);
				int i = 0;
				for (i=0;i<filteredVerses.size();i++) {
					if (filteredVerses.get(i).getRowId()==textRowID) {
						break;
					}
				}

				if (i>0) {
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putLong("TEXTROWID", filteredVerses.get(i-1).getRowId());
					editText.apply();

					currentVerse = sqlRunner.findById("data", filteredVerses.get(i-1).getRowId());

				} else {
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putLong("TEXTROWID", filteredVerses.get(filteredVerses.size()-1).getRowId());
					editText.apply();

					currentVerse = sqlRunner.findById("data", filteredVerses.get(filteredVerses.size()-1).getRowId());
				}
                // Same language-to-field mapping as animateTextChange.
                if (prefs.getString("language_key", "en_kjv").equals("ja")) {
	            	mainText.setText(currentVerse.getSummary() + "\n" + currentVerse.getKeywords());
	            	
	            } else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
	            	mainText.setText(currentVerse.getTranslation() + "\n" + currentVerse.getHeading());
	            	
	            } else if (prefs.getString("language_key", "en_kjv").equals("zh")) {
	            	mainText.setText(currentVerse.getTags() + "\n" + currentVerse.getReference2());
	            	
	            } else if (prefs.getString("language_key", "en_kjv").equals("ko")) {
	            	mainText.setText(currentVerse.getCategory() + "\n" + currentVerse.getLanguage());
	            	
	            } else if (prefs.getString("language_key", "en_kjv").equals("fr")) {
	            	mainText.setText(currentVerse.getAuthor() + "\n" + currentVerse.getLink());
	            	
	            } else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) {
	            	mainText.setText(currentVerse.getSource() + "\n" + currentVerse.getReference());
	            	
	            } else {
	            	mainText.setText(currentVerse.getSubject() + "\n" + currentVerse.getReference());
	            	
				}			
				
				// Update Widget
				if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
					// Skipped when no widget id was passed in.
					AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_v3.this);
					CatMemoAppWidgetProvider_v3.updateWidget(CatMemoConfig_v3.this, appWidgetManager, appWidgetId);
				}
				
			}
		});
	}
	
	/*-------------------------------------------------------------------------------------------------------------------
	 * Measure the text size of all verses, unless already done for the language
	 *-------------------------------------------------------------------------------------------------------------------
	 */
	void loadVerses(String language) {
		
		// x restarts at 0 on every run and is the index the layout listener advances.
		x = 0;
		// Set to 1 when this language's final size key already holds a non-zero value, in which
		// case nothing is measured and the activity is only recreated.
		int textell_load = 0;

		// Check to see if text appearance has been calculated
		if (language.equals("ja")) {
			textell_load = prefs2.getFloat("TEXTSIZE_4x1_JA500", 0) == 0f ? 0 : 1;
		} else if (language.equals("zh_CN")) {
			textell_load = prefs2.getFloat("TEXTSIZE_4x1_CN500", 0) == 0f ? 0 : 1;
		} else if (language.equals("zh")) {
			textell_load = prefs2.getFloat("TEXTSIZE_4x1_ZH500", 0) == 0f ? 0 : 1;
		} else if (language.equals("ko")) {
			textell_load = prefs2.getFloat("TEXTSIZE_4x1_KO500", 0) == 0f ? 0 : 1;
		} else if (language.equals("fr")) {
			textell_load = prefs2.getFloat("TEXTSIZE_4x1_FR500", 0) == 0f ? 0 : 1;
		} else if (language.equals("en_niv")) {
			textell_load = prefs2.getFloat("TEXTSIZE_4x1_EN_NIV500", 0) == 0f ? 0 : 1;
		} else {
			textell_load = prefs2.getFloat("TEXTSIZE_4x1_EN_KJV500", 0) == 0f ? 0 : 1;
		}
		
		// Measures every verse once. The hidden text view is filled with a verse, and each global
		// layout pass records its text size and loads the next one, so the work advances one verse
		// per layout pass.
		if (textell_load == 0) {
			// Start progressbar in a dialog
			progressDialog = new Dialog(this);		
			// A plain dialog holding a message and a progress bar; it stays up until the last
			// verse is measured.
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.processing_dialog);
			progressDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			progressDialog.show();

			TextView tv = (TextView) progressDialog.findViewById(R.id.onebuttonmsgtextView);
				if (language.equals("ja")) {
		        	tv.setText("\u51e6\u7406\u4e2d \u2026");
		        } else if (language.equals("zh_CN")) {
		        	tv.setText("\u5904\u7406\u4e2d \u2026");
		        } else if (language.equals("zh")) {
		        	tv.setText("\u8655\u7406\u4e2d \u2026");
		        } else if (language.equals("ko")) {
		        	tv.setText("\ucc98\ub9ac \uc911 ...");
		        } else if (language.equals("fr")) {
		        	tv.setText("Chargement");
		        } else if (language.equals("en_niv")) {
		        	tv.setText("Processing \u2026");
				} else {
		        	tv.setText("Processing \u2026");
				}
			progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressbar);
			
			// Initialize all scriptures
			all_scripture = new ArrayList<>();
			// findAll replaces the empty list created just above; the listener later reads it by
			// index.
			all_scripture = sqlRunner.findAll("data");
			
			// Shows 0% before the first layout pass.
			progressBar.setProgress(Math.round(((float) x / all_scripture.size()) * 100));
			
			// Loads verse 0 into the hidden view using the language's fields.
			if (language.equals("ja")) {
				previewTextInvisible.setText(all_scripture.get(x).getSummary() + "\n" 
											+ all_scripture.get(x).getKeywords());
				
			} else if (language.equals("zh_CN")) {
				previewTextInvisible.setText(all_scripture.get(x).getTranslation() + "\n" 
											+ all_scripture.get(x).getHeading());
				
            } else if (language.equals("zh")) {
            	previewTextInvisible.setText(all_scripture.get(x).getTags() + "\n" 
						+ all_scripture.get(x).getReference2());
            	
            } else if (language.equals("ko")) {
            	previewTextInvisible.setText(all_scripture.get(x).getCategory() + "\n" 
						+ all_scripture.get(x).getLanguage());
            	
            } else if (language.equals("fr")) {
            	previewTextInvisible.setText(all_scripture.get(x).getAuthor() + "\n" 
						+ all_scripture.get(x).getLink());
            	
            } else if (language.equals("en_niv")) {
            	previewTextInvisible.setText(all_scripture.get(x).getSource() + "\n" 
						+ all_scripture.get(x).getReference());
            } else {
            	previewTextInvisible.setText(all_scripture.get(x).getSubject() + "\n" 
						+ all_scripture.get(x).getReference());
            	
			} 
			
			// requestLayout triggers the first global layout callback, which records verse 0.
			previewTextInvisible.requestLayout();
			
		} else {
			
			// Update Widget
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_v3.this);
				CatMemoAppWidgetProvider_v3.updateWidget(CatMemoConfig_v3.this, appWidgetManager, appWidgetId);
			}			
			
			// With sizes already stored, the widget is redrawn and the activity recreated, so
			// attachBaseContext and setUpScreen rebuild the screen in the new language.
			recreate();
			return;
		} 

		// The listener stays registered through every pass until all verses are measured, and then
		// removes itself.
		previewTextInvisible.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				
				// Converts px to sp by dividing by the scaled density. Example: 42 px at a
				// scaledDensity of 3.0 is 14 sp.
				final float textSize =  previewTextInvisible.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

				// Pre-increment: the size just measured belongs to verse loaded minus 1 and is
				// stored under suffix loaded, so the keys run from 1 to the list size; loaded then
				// indexes the next verse. Example: the first pass stores the _TMP1 key for verse 0
				// and loads verse 1.
				int loaded = ++x;
				
				// Example: 50 measured out of 200 shows 25%.
				progressBar.setProgress(Math.round(((float) loaded / all_scripture.size()) * 100));
				
				// Each language writes its own _TMP key family, so measurements for different
				// languages never overwrite each other.
				if (language.equals("ja")) {
					//Save text appearance
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putFloat("TEXTSIZE_4x1_JA_TMP" + loaded, textSize);
					editText.apply();
					
				} else if (language.equals("zh_CN")) {
					//Save text appearance
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putFloat("TEXTSIZE_4x1_CN_TMP" + loaded, textSize);
					editText.apply();
					
		        } else if (language.equals("zh")) {
		        	//Save text appearance	
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putFloat("TEXTSIZE_4x1_ZH_TMP" + loaded, textSize);
					editText.apply();
					
		        } else if (language.equals("ko")) {
		        	//Save text appearance	
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putFloat("TEXTSIZE_4x1_KO_TMP" + loaded, textSize);
					editText.apply();
					
		        } else if (language.equals("fr")) {
		        	//Save text appearance	
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putFloat("TEXTSIZE_4x1_FR_TMP" + loaded, textSize);
					editText.apply();
					
		        } else if (language.equals("en_niv")) {
		        	//Save text appearance	
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putFloat("TEXTSIZE_4x1_EN_NIV_TMP" + loaded, textSize);
					editText.apply();
				} else {
		        	//Save text appearance	
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putFloat("TEXTSIZE_4x1_EN_KJV_TMP" + loaded, textSize);
					editText.apply();
				} 
				
				// More verses remain: setting the new text triggers another layout and so the next
				// callback.
				if (loaded<all_scripture.size()) {
					if (language.equals("ja")) {
						previewTextInvisible.setText(all_scripture.get(loaded).getSummary() + "\n" 
													+ all_scripture.get(loaded).getKeywords());
						previewTextInvisible.requestLayout();
					} else if (language.equals("zh_CN")) {
						previewTextInvisible.setText(all_scripture.get(loaded).getTranslation() + "\n" 
													+ all_scripture.get(loaded).getHeading());
						previewTextInvisible.requestLayout();
						
		            } else if (language.equals("zh")) {
		            	previewTextInvisible.setText(all_scripture.get(loaded).getTags() + "\n" 
								+ all_scripture.get(loaded).getReference2());
		            	previewTextInvisible.requestLayout();
		            	
		            } else if (language.equals("ko")) {
		            	previewTextInvisible.setText(all_scripture.get(loaded).getCategory() + "\n" 
								+ all_scripture.get(loaded).getLanguage());
		            	previewTextInvisible.requestLayout();
		            	
		            } else if (language.equals("fr")) {
		            	previewTextInvisible.setText(all_scripture.get(loaded).getAuthor() + "\n" 
								+ all_scripture.get(loaded).getLink());
		            	previewTextInvisible.requestLayout();
		            	
		            } else if (language.equals("en_niv")) {
		            	previewTextInvisible.setText(all_scripture.get(loaded).getSource() + "\n" 
								+ all_scripture.get(loaded).getReference());
		            	previewTextInvisible.requestLayout();
		            } else {
		            	previewTextInvisible.setText(all_scripture.get(loaded).getSubject() + "\n" 
								+ all_scripture.get(loaded).getReference());
		            	previewTextInvisible.requestLayout();
					} 			
					
				} else {
					// removeOnGlobalLayoutListener exists from API 16; older releases use the
					// deprecated name.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						previewTextInvisible.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						previewTextInvisible.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
					

					// Update Widget
					if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
						AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_v3.this);
						CatMemoAppWidgetProvider_v3.updateWidget(CatMemoConfig_v3.this, appWidgetManager, appWidgetId);
					}				
					
					// The dialog is dismissed before recreate, so its window is not left attached
					// to the old instance.
					progressDialog.dismiss();

					recreate();
				} 
				
			}
		 });
	}
	
	/*-------------------------------------------------------------------------------------------------------------------
	 * Open the settings tabs and close this screen
	 *-------------------------------------------------------------------------------------------------------------------
	 */
	void openSettingsTab(int fromLuckyDraw, int luckyDrawBackgroundId,
			String luckyDrawBackground, String luckyDrawBackgroundIDSuffix) {
		// fromLuckyDraw is 1 after a won draw, together with the won background's number, drawable
		// name and tab suffix; the background settings button passes 0, 0 and two empty strings.
		Intent i = new Intent(CatMemoConfig_v3.this, SlidingTabActivity.class);
		i.putExtra("EXTRA_SETTINGTYPE", 0);
		// The preview text, colours, background, margin and widget id are passed along so the
		// settings screen can show the same preview.
		i.putExtra("EXTRA_TEXT", mainText.getText());
		// The picker shows the text at this size (sp), less a step for the larger widgets.
		i.putExtra("EXTRA_TEXTSIZE", mainText.getTextSize() / getResources().getDisplayMetrics().scaledDensity);
		i.putExtra("EXTRA_TEXTCOLOR", prefs2.getInt("TEXTCOLOR", Color.BLACK));
		i.putExtra("EXTRA_CHOSENBACKGROUND", prefs2.getInt("BACKGROUND", 1));
		i.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
		i.putExtra("EXTRA_MARGIN", prefs2.getInt("MARGIN", 1));
		// The defaults background1 and _tab1 match the names setUpScreen joins to build the
		// background drawable name.
		i.putExtra("EXTRA_BACKGROUNDID", prefs2.getString("BACKGROUNDID", "background" + 1));
		i.putExtra("EXTRA_BACKGROUNDIDSUFFIX", prefs2.getString("BACKGROUNDIDSUFFIX", "_tab" + 1));
		i.putExtra("EXTRA_APPWIDGET_SIZE", 6);
		i.putExtra("EXTRA_CHOSENBACKGROUNDCOLOR", prefs2.getInt("BACKGROUNDCOLOR", -12480));

		// Lucky Draw
		i.putExtra("EXTRA_FROMLUCKYDRAW", fromLuckyDraw);
		i.putExtra("EXTRA_LUCKYDRAWBACKGROUNDID", luckyDrawBackgroundId);
		i.putExtra("EXTRA_LUCKYDRAWBACKGROUND", luckyDrawBackground);
		i.putExtra("EXTRA_LUCKYDRAWSUFFIX", luckyDrawBackgroundIDSuffix);
		
 		startActivity(i);
		// This screen finishes once the settings screen has been started.
		finish();		
	}

    /*-------------------------------------------------------------------------------------------------------------------
	 * Refresh settings
	 *-------------------------------------------------------------------------------------------------------------------
	 */
	public void refreshSettings() {
        // Called from billing callbacks. purchaseFragment is null while no purchase dialog is shown, so
        // only the reward visibility is refreshed in that case.
        refreshBanner();
        if (purchaseFragment != null) {
            purchaseFragment.showLoading(false);
            purchaseFragment.refreshAdapter();
        }
    }


	int currentSection = 1;

	int pageState = 1;





	ImageView backColor24Swatch;





	Dialog dialogJ;

	Dialog dialogO;
	Dialog dialogP;
	Dialog dialogQ;





	/**
	 * Shows the next scheduled text change, TEXTUPNEXTUPDATETIME, under the refresh button in the
	 * chosen language's format: the Chinese, Japanese and Korean branches put the date before the
	 * time, French and NIV English put the time first, and the default English puts a line break
	 * before the time. A missing key shows the current time.
	 */
	void showRefreshTime(){

		Calendar c = Calendar.getInstance();
		long saved = prefs2.getLong(
				"TEXTUPNEXTUPDATETIME",
				Calendar.getInstance().getTime().getTime()
		);
		// Calendar is used only to turn the stored milliseconds into a Date for the formatters.
		c.setTimeInMillis(saved);

		// ⭐ ② 根据语言决定格式
		if (prefs.getString("language_key", "en_kjv").equals("ja")) {

			// Each branch builds both formatters with a matching Locale, so any month names and
			// digits follow that language.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.JAPANESE);
			SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日", Locale.JAPANESE);

			String timeText = sdf.format(c.getTime());     // 10:15
			String dateText = df.format(c.getTime());

			// ⭐ ③ 只修改 refreshTimeText
			refreshTimeText.setText(
					getResources().getString(R.string.refreshratesave) + " " + dateText+ " " + timeText
			);

		} else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);
			SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日", Locale.SIMPLIFIED_CHINESE);

			String timeText = sdf.format(c.getTime());     // 10:15
			String dateText = df.format(c.getTime());

			// ⭐ ③ 只修改 refreshTimeText
			refreshTimeText.setText(
					getResources().getString(R.string.refreshratesave) + " " + dateText+ " " + timeText
			);

		} else if (prefs.getString("language_key", "en_kjv").equals("zh")) {

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.TRADITIONAL_CHINESE);
			SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日", Locale.TRADITIONAL_CHINESE);

			String timeText = sdf.format(c.getTime());     // 10:15
			String dateText = df.format(c.getTime());

			// ⭐ ③ 只修改 refreshTimeText
			refreshTimeText.setText(
					getResources().getString(R.string.refreshratesave) + " " + dateText+ " " + timeText
			);



		} else if (prefs.getString("language_key", "en_kjv").equals("ko")) {

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.KOREAN);
			SimpleDateFormat df = new SimpleDateFormat("yyyy년MM월dd일", Locale.KOREAN);

			String timeText = sdf.format(c.getTime());     // 10:15
			String dateText = df.format(c.getTime());

			// ⭐ ③ 只修改 refreshTimeText
			refreshTimeText.setText(
					getResources().getString(R.string.refreshratesave) + " " + dateText+ " " + timeText
			);


		} else {

			// French uses day/month/year; the English branches below spell the month as a
			// three-letter abbreviation.
			if (prefs.getString("language_key", "en_kjv").equals("fr")) {

				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.FRENCH);
				SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH);

				String timeText = sdf.format(c.getTime());     // 10:15
				String dateText = df.format(c.getTime());

				// ⭐ ③ 只修改 refreshTimeText
				refreshTimeText.setText(
						getResources().getString(R.string.refreshratesave) + " " + timeText + " " + dateText
				);
			} else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) {

				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
				// Locale.ENGLISH keeps MMM in English whatever the device locale is.
				SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

				String timeText = sdf.format(c.getTime());     // 10:15
				String dateText = df.format(c.getTime());

				// ⭐ ③ 只修改 refreshTimeText
				refreshTimeText.setText(
						getResources().getString(R.string.refreshratesave) + " " + timeText + " " + dateText
				);
			} else {

				// Same formats as NIV; this branch differs only in the line break before the time.
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
				SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

				String timeText = sdf.format(c.getTime());     // 10:15
				String dateText = df.format(c.getTime());

				// ⭐ ③ 只修改 refreshTimeText
				refreshTimeText.setText(
						getResources().getString(R.string.refreshratesave) + "\n" + timeText + " " + dateText
				);
			}

		}

	}

	/**
	 * Runs before onCreate. It binds prefs and fixes the language before the context is wrapped.
	 * On the first run, with no language_key stored, the device locale picks one: ja, ko and fr
	 * map to themselves, zh maps to zh_CN for China and zh otherwise, and everything else to
	 * en_kjv. Example: zh_TW gives zh.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {

		// Uses newBase because this activity's own base context is not attached yet.
		prefs = newBase.getSharedPreferences("PREF_PREFS", MODE_PRIVATE);
		prefsEditor = prefs.edit();


		// 第一时间固定语言
		String lang = prefs.getString("language_key", "none");
		// Locale toString splits into language and country on underscores; any further parts are
		// ignored.
		String[] langArr = Locale.getDefault().toString().split("_");

		String appLang = langArr[0];
		// A locale with no country, such as plain ja, gives an empty country string.
		String appCountry = langArr.length > 1 ? langArr[1] : "";

		// Only the very first run chooses a language; afterwards the stored key, as set by the
		// language dialog, wins.
		if (lang.equals("none")) {

			if (appLang.equals("ja")) {
				prefs.edit().putString("language_key", "ja").commit();
			} else if (appLang.equals("zh")) {
				if (appCountry.equals("CN")) {
					prefs.edit().putString("language_key", "zh_CN").commit();
				} else {
					prefs.edit().putString("language_key", "zh").commit();
				}
			} else if (appLang.equals("ko")) {
				prefs.edit().putString("language_key", "ko").commit();
			} else if (appLang.equals("fr")) {
				prefs.edit().putString("language_key", "fr").commit();
			} else {
				prefs.edit().putString("language_key", "en_kjv").commit();
			}
		}


		// The context returned by wrap becomes this activity's base context, so every later
		// resource lookup goes through it.
		localeWrapper = new LocaleWrapper(newBase);


		super.attachBaseContext(
				localeWrapper.wrap(newBase)
		);

	}

	/**
	 * Stores a bitmap in the disk cache only when its key has no entry yet, so an existing
	 * thumbnail is never rewritten. Does nothing while the cache is not open. Runs under
	 * cacheLock, like every other cache access.
	 */
	public void cacheBitmap(String key, Bitmap bitmap) {
		synchronized (cacheLock) {
			// ⭐ 关键：已存在就不覆盖
			if (bitmapCache != null && bitmapCache.getBitmap(key) == null) {
				bitmapCache.putBitmap(key, bitmap);
			}
		}
	}

	/**
	 * True when every background in every tab is owned, where a tab whose status getter returns 1
	 * counts as owned without checking. Each tab is checked only if all earlier tabs passed. Keys
	 * BACKGROUNDNUM_<tab>_<n> run from 1 to the tab size. When the result is true, ten bonus keys
	 * are staged on prefsEditor and written by the next commit on it.
	 */
	boolean allBackgroundsUnlocked(){
		boolean allUnlocked=true;

		// The loop does not stop at the first unowned background, but one miss is enough to make
		// the result false.
		if(getFlags()!=1){
			allUnlocked=true;
			for(int i=0;i<Integer.parseInt(AssetKey.TAB1SIZE.getValue());i++){
				if(prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB1.getValue() + "_" + Integer.toString(i+1), false)==false){
					allUnlocked=false;
				}
			}

		}

		if(allUnlocked==true){


			if(getIndex()!=1){
				allUnlocked=true;
				for(int i=0;i<Integer.parseInt(AssetKey.TAB2SIZE.getValue());i++){
					if(prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB2.getValue() + "_" + Integer.toString(i+1), false)==false){
						allUnlocked=false;
					}
				}

			}


		}

		if(allUnlocked==true){

			if(getStatus()!=1){
				allUnlocked=true;
				for(int i=0;i<Integer.parseInt(AssetKey.TAB3SIZE.getValue());i++){
					if(prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB3.getValue() + "_" + Integer.toString(i+1), false)==false){
						allUnlocked=false;
					}
				}

			}

		}

		if(allUnlocked==true){

			if(getCode()!=1){
				allUnlocked=true;
				for(int i=0;i<Integer.parseInt(AssetKey.TAB4SIZE.getValue());i++){
					if(prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB4.getValue()+ "_" + Integer.toString(i+1), false)==false){
						allUnlocked=false;
					}
				}

			}

		}

		if(allUnlocked==true){

			// Stages bonus keys numbered 1 to 10.
			for(int i=1;i<11;i++) {
				prefsEditor.putBoolean("BACKGROUNDNUM_" + AssetKey.BONUS+ "_" + Integer.toString(i), true);
			}
		}
		return allUnlocked;
	}


	/**
	 * Starts loading the star reward ad and returns the field's current value, which is the
	 * previous ad or null; the callback sets rewardedAd itself when the load finishes. On load,
	 * the star icon shows only when there are fewer than 3 stars and REWARDTIME is at least a
	 * minute old or missing. Example: 2 stars, rewarded 30 seconds ago: the icon stays hidden
	 * until a later load.
	 */
	public RewardedAd loadStarRewardAd() {

		RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError adError) {
				rewardedAd = null;
			}

			@Override
			public void onAdLoaded(@NonNull RewardedAd r) {
				rewardedAd = r;

				boolean star=false;
				// Now is read before the default, so a missing REWARDTIME gives zero or less.
				long tmpAdTime=Calendar.getInstance().getTime().getTime()-prefs.getLong("REWARDTIME", Calendar.getInstance().getTime().getTime());
				// STARNUM defaults to 3 here, so a missing count never shows the icon; a missing
				// REWARDTIME gives zero or less and passes the time test.
				if((prefs.getInt("STARNUM", 3)<3)&&((tmpAdTime>=(60*1000))||(tmpAdTime<=0))){
					star=true;
					rewardState=1;
				}

				if(star){
					starVisible=true;
					rewardedImageView.setImageResource(R.drawable.rewardstar);
					rewardedImageView.setVisibility(View.VISIBLE);
					if (!rewardAnimation.hasStarted() || rewardAnimation.hasEnded()) {
						rewardedImageView.startAnimation(rewardAnimation);
					}
				} else {
					starVisible=false;
					rewardedImageView.setVisibility(View.INVISIBLE);
				}

			}
		};
		RewardedAd.load(this, this.getResources().getString(R.string.rewarded_ad_unit_id),
				new AdRequest.Builder().build(), adLoadCallback);

		// Returned before the asynchronous load above can have finished.
		return this.rewardedAd;
	}

	/**
	 * Loads the no-ads reward ad. On load, its icon shows only when getMode is 0 and no no-ads
	 * reward from the last 24 hours is active. The returned value is the field as it was before
	 * this load finishes.
	 */
	public RewardedAd loadNoAdsRewardAd() {

		RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(@NonNull LoadAdError adError) {
				rewardedAd2 = null;
			}

			@Override
			public void onAdLoaded(@NonNull RewardedAd r) {
				rewardedAd2 = r;

				boolean star=true;
				// Now is read before the default, so a missing REWARD2TIME gives zero or less.
				long tmpAdTime=Calendar.getInstance().getTime().getTime()-prefs.getLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
				// Example: a reward 2 hours ago gives 7200000 ms, inside the 86400000 ms window,
				// so the icon is hidden.
				if(((tmpAdTime<(24*60*60*1000))&&(tmpAdTime>0))||getMode()!=0){
					star=false;
				} else {star=true;
					// Set only when the icon is offered; a hidden icon leaves rewardState as it
					// was.
					rewardState=2; }

				if(star){
					reward2Image.setImageResource(R.drawable.rewardnoads);
					reward2Image.setVisibility(View.VISIBLE);
					if (!noAdsAnimation.hasStarted() || noAdsAnimation.hasEnded()) {
						reward2Image.startAnimation(noAdsAnimation);
					}
				} else {
					reward2Image.setVisibility(View.INVISIBLE);
				}

			}
		};
		RewardedAd.load(this, this.getResources().getString(R.string.rewarded2_ad_unit_id),
				new AdRequest.Builder().build(), adLoadCallback);

		return this.rewardedAd2;
	}


	/**
	 * Purchase status of the second background tab; callers treat 1 the same way as getFlags.
	 */
	@Override
	public int getIndex() {
		return purchaseManager.getTab2Status();
	}

	/**
	 * Blocks the calling thread until CacheInitTask has opened the disk cache, then reads the key.
	 * It is called from BitmapLoadTask's background thread, so the UI thread never waits here.
	 * Returns null for a missing key, or after onDestroy has closed the cache.
	 */
	public Bitmap getCachedBitmap(String key) {

		synchronized (cacheLock) {
			while (cacheLoading) {
				try {
					// wait releases cacheLock so CacheInitTask can enter and notify; the loop
					// checks the flag again after every wake-up, including spurious ones and
					// interrupts.
					cacheLock.wait();
				} catch (InterruptedException e) {
					// ignore
				}
			}
			if (bitmapCache != null) {
				return bitmapCache.getBitmap(key);
			}
		}
		return null;
	}

	/**
	 * Runs a raw resource as SQL through the DAO, one statement per line, so each line must hold a
	 * complete statement. Reading continues while the reader reports ready, and an IOException
	 * reaches the caller, which then removes the version key.
	 */
	public void executeSqlRaw(Context context, int resourceId) throws IOException {

		InputStream stream = context.getResources().openRawResource(resourceId);

		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

		String line = null;

		while (reader.ready()) {
			line = reader.readLine();
			sqlRunner.execute(line);
		}
		reader.close();
	}


	/**
	 * Order matters here: the billing objects exist before setUpScreen can open the purchase
	 * dialog, prefs2 and the DAO exist before setUpScreen reads them, and the verse tables are
	 * created from raw SQL only while DATA_LATEST_VER is below 1. On failure the key is removed so
	 * the next start tries again.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT !=26)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The theme is applied after super.onCreate and before setUpScreen sets the content view.
		ThemeManager.applyTheme(this);

		purchaseManager = new PurchaseManager(this);

		if (savedInstanceState != null) {
			// After recreation the system restores the purchase dialog itself; it is looked up by
			// its tag so showAdDialogFragment reuses it instead of stacking a second one.
			purchaseFragment = (PurchaseFragment) getSupportFragmentManager().findFragmentByTag("dialog");
		}

		// The billing manager reports to PurchaseManager's listener, which later calls
		// refreshSettings.
		billingManager = new BillingManager(this, purchaseManager.getConfigListener());


		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// 0 equals INVALID_APPWIDGET_ID and is kept when no id is passed.
		appWidgetId = 0;
		if (extras != null) {
			appWidgetId = extras.getInt(
					"EXTRA_APPWIDGET_ID",
					0
			);

			extras.getInt("EXTRA_FROMSLIDING", 0);

			extras.getInt("EXTRA_FROMNOTEWRITE", 0);

		}


		prefs2 = getSharedPreferences("PREF_SETTINGS", MODE_PRIVATE);
		sqlRunner = new ProverbDao(getApplicationContext());
		currentVerse = new Proverb();
		if(prefs2.getInt("DATA_LATEST_VER", 0)<1){
			int resourceId = getResources().getIdentifier("create_table_data", "raw", getPackageName());
			int resourceId2 = getResources().getIdentifier("create_table_tag", "raw", getPackageName());
			try {
				executeSqlRaw(getApplicationContext(), resourceId);
				executeSqlRaw(getApplicationContext(), resourceId2);
				// The version key is written only after both scripts ran without an IOException.
				prefs2.edit().putInt("DATA_LATEST_VER", 1).apply();
			} catch (IOException e) {
				prefs2.edit().remove("DATA_LATEST_VER").apply();
				e.printStackTrace();
			}
		}

		// Everything that draws the screen depends on prefs2, sqlRunner and appWidgetId being set
		// above.
		setUpScreen();

		if(extras != null){

			// Launch extras can go straight to a draw (EXTRA_LUCKYDRAW 1) or to the purchase
			// dialog (EXTRA_PURCHASE 1), after the screen is built; a missing extra reads as 0.
			if(extras.getInt("EXTRA_LUCKYDRAW")==1){
				updateStarRewards();
			} else if(extras.getInt("EXTRA_PURCHASE")==1){
				actionFlag=false;
				showAdDialogFragment();
			}

		}


	}

	/**
	 * Legacy managed dialogs: id 1 is a date picker and id 2 a time picker. Each is seeded by
	 * parsing its button's current text at fixed positions, so the buttons must hold yyyy/MM/dd
	 * and HH:mm. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int i) {
		switch (i) {
			case 1:
				int year1 = Integer.parseInt(
						actionButton.getText().toString().substring(0,4));
				// Characters 5 and 6 hold the month, reduced by one for the zero-based picker.
				int month = Integer.parseInt(
						actionButton.getText().toString().substring(5,7)) - 1;
				int day = Integer.parseInt(
						actionButton.getText().toString().substring(8,10));

				DatePickerDialog dialog = new DatePickerDialog(
						CatMemoConfig_v3.this,
						this.dateSetListener,
						year1, month, day);
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
					  @Override
						public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_NEGATIVE) {
							// removeDialog discards the managed instance, so the next showDialog
							// builds a new one from the button text.
							removeDialog(1);
						}
					}
				});

				// The dialog itself is passed as the positive listener; DatePickerDialog
				// implements OnClickListener and reports the picked date to dateSetListener.
				dialog.setButton(DialogInterface.BUTTON_POSITIVE,
						getResources().getString(R.string.OK),
						dialog);

				return dialog;

			case 2:
				// Example: "09:30" parses as hour 9 and minute 30.
				int hour =
						Integer.parseInt(timeButton.getText().toString()
								.substring(0,2));
				int minute =
						Integer.parseInt(timeButton.getText().toString()
								.substring(3,5));
				// The final true selects the 24-hour clock, matching the HH format.
				TimePickerDialog dialog2 = new TimePickerDialog(
						CatMemoConfig_v3.this,
						this.timeSetListener,
						hour, minute,
				true);
				dialog2.setButton(DialogInterface.BUTTON_NEGATIVE,
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
					  @Override
						public void onClick(DialogInterface dialog, int which) {
						if (which == DialogInterface.BUTTON_NEGATIVE) {
							removeDialog(2);
						}
					}
				});
				dialog2.setButton(DialogInterface.BUTTON_POSITIVE,
						getResources().getString(R.string.OK),
						dialog2);

				return dialog2;
		}
		return null;
	}



	/**
	 * Cancels the countdown first so its finish cannot show an ad after the activity is gone, ends
	 * the billing connection, dismisses every dialog that may still be showing so no window
	 * outlives the activity, and closes the disk cache under cacheLock so a running BitmapLoadTask
	 * then finds it null.
	 */
	@Override
	public void onDestroy() {
		if (adCountDownTimer != null) {
			adCountDownTimer.cancel();
			adCountDownTimer = null;
		}
		if (adDialog != null && adDialog.isShowing()) {
			adDialog.dismiss();
		}
		if (billingManager != null) {
			billingManager.endConnection();
		}
		if (dialogJ != null && dialogJ.isShowing()) {
			dialogJ.dismiss();
		}
		if (appSettingDialog != null && appSettingDialog.isShowing()) {
			appSettingDialog.dismiss();
		}
		if (dialogK != null && dialogK.isShowing()) {
			dialogK.dismiss();
		}
		if (dialogO != null && dialogO.isShowing()) {
			dialogO.dismiss();
		}
		if (dialogP != null && dialogP.isShowing()) {
			dialogP.dismiss();
		}
		if (dialogQ != null && dialogQ.isShowing()) {
			dialogQ.dismiss();
		}
		if (filterDialog != null && filterDialog.isShowing()) {
			filterDialog.dismiss();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Holding the lock means the close cannot overlap a cache read or write in progress.
		synchronized (cacheLock) {
			if (bitmapCache != null) {
				bitmapCache.close();
				bitmapCache = null;
			}
		}
		super.onDestroy();
	}

	/**
	 * Finishes the activity whenever it is paused, unless actionFlag was cleared by a deliberate
	 * action or the purchase or filter dialog is showing.
	 */
	@Override
	public void onPause() {

		super.onPause();

		if(isFragmentVisible()){
			actionFlag=false;
		}

		if(filterDialog!=null) {
			if(filterDialog.isShowing()) {
				actionFlag = false;
			}
		}

		// With the flag still true, leaving by Home or another app closes this screen entirely.
		if(actionFlag){
			this.finish();
		}

	}

	/**
	 * Sets actionFlag again, so the next pause finishes the activity unless another action clears
	 * it. Purchases are queried again only when billing reports response code 0.
	 */
	@Override
	public void onResume() {
		super.onResume();

		actionFlag=true;
		if (billingManager!=null) {
			// 0 means the billing connection is ready
			if (billingManager.getResponseCode() == 0) {
				billingManager.queryPurchases();
			}
		}

		// Hides any keyboard left over from a focused view.
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	@Override
	public void onStart() {
		super.onStart();

		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

	}

	@Override
	public void onStop() {
		super.onStop();
	}


    // main screen
    ImageView refreshRateImage;
    FrameLayout marginFrame;
    RelativeLayout contentLayout;

    // preview size
    float previewTextSizeValue = 0.0F;

    // languages
    Dialog languageDialog;

    // filter
    ImageView positiveButton;

    // refresh rate
    Button timeButton2;
    Dialog timePickerDialog, frequencyPickerDialog;

    // margin setting
    int marginPreviewIndex;
    int marginBorderIndex;
    int selectedMargin;
    /**
     * Selection frames of the four margin choices; the index is the margin number minus 1.
     */
    ImageView[] marginBorderImages = new ImageView[4];

    // app background colour setting
    ImageView saveImageButton;
    ImageView backColor14Swatch;
    // colour in use when the dialog was opened
    int selectedBackColor = 1;

    /**
     * Builds the whole main screen. It seeds missing schedule and filter settings, starts consent
     * and ads, reopens the thumbnail cache, wires the reward and notice icons, fetches the notice
     * at most daily, builds filteredVerses, changes the verse when its scheduled time has passed,
     * draws the preview with its background and margin, and wires every button. recreate runs it
     * again in a new instance.
     */
    void setUpScreen() {
        // The layout is set first, because every findViewById below needs it.
        setContentView(R.layout.memoconfig_v3);

        // Initialize the SharedPreferences if not yet initialized with default values
        if (!prefs2.contains("TEXTUPDATETIME")) {
            // Defaults: one change per day (TEXTUPDATERATE 86400000 ms, shown as 1 of unit 2,
            // which is days), with the first change at this time tomorrow.
            prefs2.edit().putLong("TEXTUPDATETIME", Calendar.getInstance().getTime().getTime()).apply();
        }
        if (!prefs2.contains("TEXTUPDATERATE")) {
            prefs2.edit().putLong("TEXTUPDATERATE",86400000).apply();
        }
        if (!prefs2.contains("TEXTUPDATENUM")) {
            prefs2.edit().putInt("TEXTUPDATENUM",1).apply();
        }
        if (!prefs2.contains("TEXTUPDATEUNIT")) {
            prefs2.edit().putInt("TEXTUPDATEUNIT",2).apply();
        }
        if (!prefs2.contains("TEXTUPNEXTUPDATETIME")) {
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DAY_OF_MONTH, 1);

            prefs2.edit().putLong("TEXTUPNEXTUPDATETIME",tomorrow.getTime().getTime()).apply();
        }
        // The default filter lists all 31 tag ids, each followed by a colon, from "0:" up to
        // "30:"; when split on ":", Java drops the trailing empty string.
        if (!prefs2.contains("tagfilter")) {
            String tagfilter = "";
            int k;
            for (k = 0; k < 31; k++) {
                tagfilter = tagfilter + Integer.toString(k) + ":";
            }
            // commit, not apply, so the filter is on disk before filteredVerses is built from it
            // further down.
            prefs2.edit().putString("tagfilter", tagfilter).commit();
        }

        // Create the adView.
        adContainer = findViewById(R.id.ad_view_container);
        // The AdView is created in code and added to its container; loadBannerAd gives it its size
        // later.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(adView);
        adBannerLoaded = false;

        // Consent gathering runs only on API 21 and above; older releases start the ads without
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(false)
                    .build();
            consentForm = UserMessagingPlatform.getConsentInformation(this);
            Log.d(TAG, "consentInfo req update");

            // The result of the update arrives later; requestConsent then shows the form if
            // needed, and onConsentResult starts the ads.
            consentForm.requestConsentInfoUpdate(this,
                    params, () -> {
                        // The consent information state was updated.
                        requestConsent();
                    },
                    formError -> {
                        // Handle the error.
                        logConsentError(formError);
                    });

            // Start the ads at once when the stored consent already allows it.
            if (consentForm.canRequestAds()) {
                initAds();
            }
        } else {
            // No consent step on these releases; initAds still runs only once.
            initAds();
        }

        if(interstitialAd != null && !interstitialShown){
            loadRewardedInterstitial();
        }

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;

        // Initialize the thumbnail cache, running disk IO on a background thread.
        clearCache(this.getApplicationContext());
        // The cache directory was just wiped, so the disk cache opens empty; until CacheInitTask
        // finishes, getCachedBitmap blocks its callers.
        new CacheInitTask().execute(this);

        // The one editor for prefs2 shared by the handlers wired below.
        secondaryEditor = prefs2.edit();

        // Infinite reverse pulse, one second in each direction, for the two reward icons.
        rewardAnimation.setDuration(1000);
        rewardAnimation.setRepeatCount(Animation.INFINITE);
        rewardAnimation.setRepeatMode(Animation.REVERSE);

        noAdsAnimation.setDuration(1000);
        noAdsAnimation.setRepeatCount(Animation.INFINITE);
        noAdsAnimation.setRepeatMode(Animation.REVERSE);

        rewardedImageView = findViewById(R.id.rewardedImageView);

        reward2Image = findViewById(R.id.rewardedImageView2);
        // The no-ads reward icon opens a confirm dialog. Accepting shows rewardedAd2, and on
        // reward the banner is hidden at once and REWARD2TIME is recorded, which keeps it hidden
        // for 24 hours through updateBannerVisibility.
        reward2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                reward2Dialog = new Dialog(CatMemoConfig_v3.this);
                reward2Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                reward2Dialog.setContentView(R.layout.two_button_dialog);
                reward2Dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                reward2Dialog.show();

                reward2PositiveButton = (ImageView) reward2Dialog.findViewById(R.id.positiveButtonimageView);
                reward2NegativeButton = (ImageView) reward2Dialog.findViewById(R.id.negativeButtonimageView);
                reward2MessageText = (TextView) reward2Dialog.findViewById(R.id.twobuttonmsgtextView);

                reward2MessageText.setText(getResources().getString(R.string.rewardedvideo2));

                reward2PositiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared so the ad's full-screen activity does not make onPause finish
                        // this one.
                        actionFlag = false;

                        // With no ad loaded, only a log line is written and the confirm dialog
                        // stays open.
                        if (rewardedAd2 != null) {

                            Activity activityContext = CatMemoConfig_v3.this;

                            rewardedAd2.show(activityContext, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {

                                    final Dialog dialog = new Dialog(CatMemoConfig_v3.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.one_button_dialog);
                                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    dialog.show();

                                    final ImageView positiveButton = (ImageView) dialog.findViewById(R.id.positiveButtonimageView);
                                    final TextView messageText = (TextView) dialog.findViewById(R.id.onebuttonmsgtextView);

                                    // Hidden directly, because updateBannerVisibility only takes
                                    // the new time into account on a later refresh.
                                    adView.setVisibility(View.INVISIBLE);
                                    prefsEditor.putLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());

                                    prefsEditor.commit();
                                    messageText.setText(getResources().getString(R.string.completereward2));

                                    // The icon stays hidden until a later ad load decides again.
                                    reward2Image.clearAnimation();
                                    reward2Image.setVisibility(View.INVISIBLE);

                                    reward2Dialog.dismiss();

                                    positiveButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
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

                reward2NegativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reward2Dialog.dismiss();
                    }
                });

            }
        });

        // Star reward icon: the same flow as the no-ads icon, except that the reward adds one star
        // (3 stays 3) and records REWARDTIME, which keeps the icon hidden until a load at least a
        // minute later.
        rewardedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                starRewardDialog = new Dialog(CatMemoConfig_v3.this);
                starRewardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                starRewardDialog.setContentView(R.layout.two_button_dialog);
                starRewardDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                starRewardDialog.show();

                starRewardPositiveButton = (ImageView) starRewardDialog.findViewById(R.id.positiveButtonimageView);
                starRewardNegativeButton = (ImageView) starRewardDialog.findViewById(R.id.negativeButtonimageView);
                starRewardMessageText = (TextView) starRewardDialog.findViewById(R.id.twobuttonmsgtextView);

                starRewardMessageText.setText(getResources().getString(R.string.rewardedvideo));

                starRewardPositiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared so the ad does not make onPause finish the activity.
                        actionFlag = false;

                        if (rewardedAd != null) {

                            Activity activityContext = CatMemoConfig_v3.this;

                            rewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {

                                    final Dialog dialog = new Dialog(CatMemoConfig_v3.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.one_button_dialog);
                                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    dialog.show();

                                    final ImageView positiveButton = (ImageView) dialog.findViewById(R.id.positiveButtonimageView);
                                    final TextView messageText = (TextView) dialog.findViewById(R.id.onebuttonmsgtextView);

                                    // Read through prefs, while the writes go through prefsEditor;
                                    // each commit makes the new count visible to the next read.
                                    int starNum = prefs.getInt("STARNUM",0);

                                    if (starNum == 0){

                                        prefsEditor.putInt("STARNUM", 1);
                                        prefsEditor.commit();

                                        star1Image.setVisibility(View.VISIBLE);
                                        star2Image.setVisibility(View.INVISIBLE);
                                        star3Image.setVisibility(View.INVISIBLE);
                                    }
                                    else if (starNum == 1){

                                        prefsEditor.putInt("STARNUM", 2);
                                        prefsEditor.commit();

                                        star1Image.setVisibility(View.VISIBLE);
                                        star2Image.setVisibility(View.VISIBLE);
                                        star3Image.setVisibility(View.INVISIBLE);

                                    }
                                    else if (starNum == 2){

                                        prefsEditor.putInt("STARNUM", 3);
                                        prefsEditor.commit();

                                        star1Image.setVisibility(View.VISIBLE);
                                        star2Image.setVisibility(View.VISIBLE);
                                        star3Image.setVisibility(View.VISIBLE);
                                    }

                                    prefsEditor.putLong("REWARDTIME", Calendar.getInstance().getTime().getTime());
                                    prefsEditor.commit();
                                    messageText.setText(getResources().getString(R.string.completereward));

                                    rewardedImageView.clearAnimation();
                                    rewardedImageView.setVisibility(View.INVISIBLE);

                                    starRewardDialog.dismiss();

                                    positiveButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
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

                starRewardNegativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        starRewardDialog.dismiss();
                    }
                });

            }
        });

        // The notice icon pulses from its pivot at 20% while a notice is pending.
        notificationAnimation.setDuration(1000);
        notificationAnimation.setRepeatCount(Animation.INFINITE);
        notificationAnimation.setRepeatMode(Animation.REVERSE);

        notificationImage = (ImageView) findViewById(R.id.notificationImageView);

        // APPUPDATEFLAG is set by the notice fetch below when a new notice arrives and cleared
        // when the user opens it.
        if (prefs2.getBoolean("APPUPDATEFLAG", false) == true) {
            notificationImage.setVisibility(View.VISIBLE);

            if (!notificationAnimation.hasStarted() || notificationAnimation.hasEnded()) {
                notificationImage.startAnimation(notificationAnimation);
            }
        }
        else {
            notificationImage.setVisibility(View.INVISIBLE);
        }

        // With no connection only an error dialog appears and the notice stays pending; otherwise
        // it is marked as seen first and then shown, with its images loaded from the network.
        notificationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Check first whether the user has an Internet connection
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo =
                        connectivityManager.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network is active, which counts as not
                // connected.
                boolean isConnected = networkInfo != null && networkInfo.isConnected();

                if (!isConnected) {
                    noNetworkDialog = new Dialog(CatMemoConfig_v3.this);
                    noNetworkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    noNetworkDialog.setContentView(R.layout.notification_nonetwork);
                    noNetworkDialog.show();

                    noNetworkOkButton = (ImageView) noNetworkDialog.findViewById(R.id.notification_Ok);
                    noNetworkOkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noNetworkDialog.dismiss();
                        }
                    });
                } else {

                    // APPUPDATENUM_CURRENT records the notice number the user has opened; the
                    // fetch compares new numbers against it.
                    secondaryEditor.putBoolean("APPUPDATEFLAG", false);
                    secondaryEditor.putInt("APPUPDATENUM_CURRENT", prefs2.getInt("APPUPDATENUM", 0));
                    secondaryEditor.commit();

                    notificationImage.clearAnimation();
                    notificationImage.setVisibility(View.INVISIBLE);

                    noNetworkDialog = new Dialog(CatMemoConfig_v3.this);
                    noNetworkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    noNetworkDialog.setContentView(R.layout.notification);
                    noNetworkDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    noNetworkDialog.show();

                    notificationTitle = noNetworkDialog.findViewById(R.id.notificationTitle);
                    notificationAppName = noNetworkDialog.findViewById(R.id.notificationAppName);
                    notificationContent = noNetworkDialog.findViewById(R.id.notificationContent);

                    notificationAppImage1 = (ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage1);
                    notificationAppImage2 = (ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage2);
                    notificationAppImage3 = (ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage3);
                    notificationIcon = (ImageView) noNetworkDialog.findViewById(R.id.notifiicationIcon);
                    notificationOkButton = (ImageView) noNetworkDialog.findViewById(R.id.notification_Ok);
                    notificationCancelButton = (ImageView) noNetworkDialog.findViewById(R.id.notification_Cancel);

                    // Each image loads on its own task and lands on its view once the network
                    // replies.
                    CatMemoConfig_v3.BitmapLoadTask2 bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notifiicationIcon));
                    bitmapLoadTask2.execute(prefs2.getString("APPUPDATEICON", ""));

                    // The integer string resource lang picks which stored variant to show: 6 uses
                    // the FR fields, 5 KO, 4 JPN, 3 CHN, 2 HK, and anything else ENG.
                    if (Integer.parseInt(getString(R.string.lang)) == 6) {

                        notificationTitle.setText(prefs2.getString("APPUPDATETITLEFR", ""));
                        notificationAppName.setText(prefs2.getString("APPUPDATENAMEFR", ""));
                        // The content text is wrapped in a link to APPUPDATEURL and made clickable
                        // through LinkMovementMethod.
                        String html = "<a href=" + prefs2.getString("APPUPDATEURL", "") + ">" + prefs2.getString("APPUPDATECONTENTFR", "") + "</a>";
                        notificationContent.setText(Html.fromHtml(html));
                        notificationContent.setMovementMethod(LinkMovementMethod.getInstance());

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage1));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE1FR", ""));

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage2));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE2FR", ""));

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage3));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE3FR", ""));

                    } else if (Integer.parseInt(getString(R.string.lang)) == 5) {

                        notificationTitle.setText(prefs2.getString("APPUPDATETITLEKO", ""));
                        notificationAppName.setText(prefs2.getString("APPUPDATENAMEKO", ""));
                        String html = "<a href=" + prefs2.getString("APPUPDATEURL", "") + ">" + prefs2.getString("APPUPDATECONTENTKO", "") + "</a>";
                        notificationContent.setText(Html.fromHtml(html));
                        notificationContent.setMovementMethod(LinkMovementMethod.getInstance());

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage1));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE1KO", ""));

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage2));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE2KO", ""));

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage3));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE3KO", ""));

                    } else if (Integer.parseInt(getString(R.string.lang)) == 4) {

                        notificationTitle.setText(prefs2.getString("APPUPDATETITLEJPN", ""));
                        notificationAppName.setText(prefs2.getString("APPUPDATENAMEJPN", ""));
                        String html = "<a href=" + prefs2.getString("APPUPDATEURL", "") + ">" + prefs2.getString("APPUPDATECONTENTJPN", "") + "</a>";
                        notificationContent.setText(Html.fromHtml(html));
                        notificationContent.setMovementMethod(LinkMovementMethod.getInstance());

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage1));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE1JPN", ""));

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage2));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE2JPN", ""));

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage3));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE3JPN", ""));

                    } else if (Integer.parseInt(getString(R.string.lang)) == 3) {

                        notificationTitle.setText(prefs2.getString("APPUPDATETITLECHN", ""));
                        notificationAppName.setText(prefs2.getString("APPUPDATENAMECHN", ""));
                        String html = "<a href=" + prefs2.getString("APPUPDATEURL", "") + ">" + prefs2.getString("APPUPDATECONTENTCHN", "") + "</a>";
                        notificationContent.setText(Html.fromHtml(html));
                        notificationContent.setMovementMethod(LinkMovementMethod.getInstance());

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage1));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE1CHN", ""));

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage2));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE2CHN", ""));

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage3));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE3CHN", ""));

                    } else if (Integer.parseInt(getString(R.string.lang)) == 2) {

                        notificationTitle.setText(prefs2.getString("APPUPDATETITLEHK", ""));
                        notificationAppName.setText(prefs2.getString("APPUPDATENAMEHK", ""));
                        String html = "<a href=" + prefs2.getString("APPUPDATEURL", "") + ">" + prefs2.getString("APPUPDATECONTENTHK", "") + "</a>";
                        notificationContent.setText(Html.fromHtml(html));
                        notificationContent.setMovementMethod(LinkMovementMethod.getInstance());

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage1));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE1HK", ""));

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage2));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE2HK", ""));

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage3));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE3HK", ""));
                    } else { //default to english

                        notificationTitle.setText(prefs2.getString("APPUPDATETITLEENG", ""));
                        notificationAppName.setText(prefs2.getString("APPUPDATENAMEENG", ""));
                        String html = "<a href=" + prefs2.getString("APPUPDATEURL", "") + ">" + prefs2.getString("APPUPDATECONTENTENG", "") + "</a>";
                        notificationContent.setText(Html.fromHtml(html));
                        notificationContent.setMovementMethod(LinkMovementMethod.getInstance());

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage1));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE1ENG", ""));

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage2));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE2ENG", ""));

                        bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notificationAppImage3));
                        bitmapLoadTask2.execute(prefs2.getString("APPUPDATEIMAGE3ENG", ""));
                    }

                    // Every image, the icon and OK open APPUPDATEURL in a viewer and close the
                    // dialog; only Cancel closes it without opening the link.
                    notificationAppImage1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent appLink1 = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs2.getString("APPUPDATEURL", "")));
                            startActivity(appLink1);
                            noNetworkDialog.dismiss();
                        }
                    });

                    notificationAppImage2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent appLink1 = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs2.getString("APPUPDATEURL", "")));
                            startActivity(appLink1);
                            noNetworkDialog.dismiss();
                        }
                    });

                    notificationAppImage3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent appLink1 = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs2.getString("APPUPDATEURL", "")));
                            startActivity(appLink1);
                            noNetworkDialog.dismiss();
                        }
                    });

                    notificationIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent appLink1 = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs2.getString("APPUPDATEURL", "")));
                            startActivity(appLink1);
                            noNetworkDialog.dismiss();
                        }
                    });

                    notificationOkButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            Intent appLink1 = new Intent(Intent.ACTION_VIEW, Uri.parse(prefs2.getString("APPUPDATEURL", "")));
                            startActivity(appLink1);
                            noNetworkDialog.dismiss();
                        }
                    });

                    notificationCancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            noNetworkDialog.dismiss();
                        }
                    });
                }
            }
        });

        // The notice is fetched when the stored notice time is a day old or older, or missing or
        // in the future; a missing key with the later default "now" gives zero or less.
        Long tsLong2 = Calendar.getInstance().getTime().getTime() - prefs2.getLong("APPUPDATETIME", Calendar.getInstance().getTime().getTime());

        if (tsLong2 >= 86400000 || tsLong2 <= 0) {
            String urlext;
            // PREF_PREFS may name a different source under UPDATEINFOURL; otherwise updateUrl is
            // used.
            urlext = prefs.getString("UPDATEINFOURL", updateUrl);
            // Subclassed inline so the result handling can reach this activity's views and editors
            // on the UI thread.
            MemoFetchTask fetchTask = new MemoFetchTask() {
            @Override
            protected void onPostExecute(String rawData) {
            try {
                // The reply is one "|"-separated record of at least 41 fields: a marker, an update
                // number, title, name and message in six languages, a link, an icon, three images
                // in six languages, and a final field. A shorter reply, including the failure text
                // from MemoFetchTask, throws on get and is swallowed by the catch, so nothing
                // changes.
                List<String> updateparam = Arrays.asList(rawData.split("\\|"));
                String version = updateparam.get(0);
                String updateval = updateparam.get(1);
                String updatetitle = updateparam.get(2);
                String updatename = updateparam.get(3);
                String updatemsg = updateparam.get(4);
                String updatetitle_hk = updateparam.get(5);
                String updatename_hk = updateparam.get(6);
                String updatemsg_hk = updateparam.get(7);
                String updatetitle_chn = updateparam.get(8);
                String updatename_chn = updateparam.get(9);
                String updatemsg_chn = updateparam.get(10);
                String updatetitle_jpn = updateparam.get(11);
                String updatename_jpn = updateparam.get(12);
                String updatemsg_jpn = updateparam.get(13);
                String updatetitle_kor = updateparam.get(14);
                String updatename_kor = updateparam.get(15);
                String updatemsg_kor = updateparam.get(16);
                String updatetitle_fre = updateparam.get(17);
                String updatename_fre = updateparam.get(18);
                String updatemsg_fre = updateparam.get(19);
                String linkappupdateapp = updateparam.get(20);
                String appiconimage = updateparam.get(21);
                String appimage1 = updateparam.get(22);
                String appimage2 = updateparam.get(23);
                String appimage3 = updateparam.get(24);
                String appimage1_hk = updateparam.get(25);
                String appimage2_hk = updateparam.get(26);
                String appimage3_hk = updateparam.get(27);
                String appimage1_chn = updateparam.get(28);
                String appimage2_chn = updateparam.get(29);
                String appimage3_chn = updateparam.get(30);
                String appimage1_jpn = updateparam.get(31);
                String appimage2_jpn = updateparam.get(32);
                String appimage3_jpn = updateparam.get(33);
                String appimage1_kor = updateparam.get(34);
                String appimage2_kor = updateparam.get(35);
                String appimage3_kor = updateparam.get(36);
                String appimage1_fre = updateparam.get(37);
                String appimage2_fre = updateparam.get(38);
                String appimage3_fre = updateparam.get(39);
                String lastField = updateparam.get(40);

                // the notice is skipped when the last field is "37"
                if (version.contains("MEMOUPDATE") && !lastField.equals("37"))
                {
                    // "C" clears every stored notice key, APPUPDATETIME included, so the next
                    // screen build fetches again.
                    if (updateval.equals("C")) {

                        secondaryEditor.remove("APPUPDATEFLAG");
                        secondaryEditor.remove("APPUPDATENUM");
                        secondaryEditor.remove("APPUPDATENUM_CURRENT");
                        secondaryEditor.remove("APPUPDATETITLEENG");
                        secondaryEditor.remove("APPUPDATENAMEENG");
                        secondaryEditor.remove("APPUPDATECONTENTENG");
                        secondaryEditor.remove("APPUPDATETITLEJPN");
                        secondaryEditor.remove("APPUPDATENAMEJPN");
                        secondaryEditor.remove("APPUPDATECONTENTJPN");
                        secondaryEditor.remove("APPUPDATETITLECHN");
                        secondaryEditor.remove("APPUPDATENAMECHN");
                        secondaryEditor.remove("APPUPDATECONTENTCHN");
                        secondaryEditor.remove("APPUPDATETITLEHK");
                        secondaryEditor.remove("APPUPDATENAMEHK");
                        secondaryEditor.remove("APPUPDATECONTENTHK");
                        secondaryEditor.remove("APPUPDATETITLEKO");
                        secondaryEditor.remove("APPUPDATENAMEKO");
                        secondaryEditor.remove("APPUPDATECONTENTKO");
                        secondaryEditor.remove("APPUPDATETITLEFR");
                        secondaryEditor.remove("APPUPDATENAMEFR");
                        secondaryEditor.remove("APPUPDATECONTENTFR");
                        secondaryEditor.remove("APPUPDATEURL");
                        secondaryEditor.remove("APPUPDATEICON");
                        secondaryEditor.remove("APPUPDATEIMAGE1ENG");
                        secondaryEditor.remove("APPUPDATEIMAGE2ENG");
                        secondaryEditor.remove("APPUPDATEIMAGE3ENG");
                        secondaryEditor.remove("APPUPDATEIMAGE1JPN");
                        secondaryEditor.remove("APPUPDATEIMAGE2JPN");
                        secondaryEditor.remove("APPUPDATEIMAGE3JPN");
                        secondaryEditor.remove("APPUPDATEIMAGE1CHN");
                        secondaryEditor.remove("APPUPDATEIMAGE2CHN");
                        secondaryEditor.remove("APPUPDATEIMAGE3CHN");
                        secondaryEditor.remove("APPUPDATEIMAGE1HK");
                        secondaryEditor.remove("APPUPDATEIMAGE2HK");
                        secondaryEditor.remove("APPUPDATEIMAGE3HK");
                        secondaryEditor.remove("APPUPDATEIMAGE1KO");
                        secondaryEditor.remove("APPUPDATEIMAGE2KO");
                        secondaryEditor.remove("APPUPDATEIMAGE3KO");
                        secondaryEditor.remove("APPUPDATEIMAGE1FR");
                        secondaryEditor.remove("APPUPDATEIMAGE2FR");
                        secondaryEditor.remove("APPUPDATEIMAGE3FR");
                        secondaryEditor.remove("APPUPDATETIME");
                        secondaryEditor.commit();

                    } else if (Integer.parseInt(updateval) <= prefs2.getInt("APPUPDATENUM_CURRENT", 0) && tsLong2 < 14 * 24 * 60 * 60 * 1000) {
                        // A number already opened, within 14 days of the last stored notice, keeps
                        // the notice hidden. An older stored time or a larger number shows it
                        // again. A value other than "C" that is not a number throws and is
                        // swallowed.
                        secondaryEditor.putBoolean("APPUPDATEFLAG", false);
                        secondaryEditor.commit();

                        notificationImage.clearAnimation();
                        notificationImage.setVisibility(View.INVISIBLE);

                    } else {

                        // New or stale notice: the icon pulses and every field is stored along
                        // with APPUPDATETIME, which also pushes the next fetch out by a day.
                        notificationImage.setVisibility(View.VISIBLE);

                        if (!notificationAnimation.hasStarted() || notificationAnimation.hasEnded()) {
                            notificationImage.startAnimation(notificationAnimation);
                        }
                        secondaryEditor.putBoolean("APPUPDATEFLAG", true);
                        secondaryEditor.putInt("APPUPDATENUM", Integer.parseInt(updateval));
                        secondaryEditor.putString("APPUPDATETITLEENG", updatetitle);
                        secondaryEditor.putString("APPUPDATENAMEENG", updatename);
                        secondaryEditor.putString("APPUPDATECONTENTENG", updatemsg);
                        secondaryEditor.putString("APPUPDATETITLEJPN", updatetitle_jpn);
                        secondaryEditor.putString("APPUPDATENAMEJPN", updatename_jpn);
                        secondaryEditor.putString("APPUPDATECONTENTJPN", updatemsg_jpn);
                        secondaryEditor.putString("APPUPDATETITLECHN", updatetitle_chn);
                        secondaryEditor.putString("APPUPDATENAMECHN", updatename_chn);
                        secondaryEditor.putString("APPUPDATECONTENTCHN", updatemsg_chn);
                        secondaryEditor.putString("APPUPDATETITLEHK", updatetitle_hk);
                        secondaryEditor.putString("APPUPDATENAMEHK", updatename_hk);
                        secondaryEditor.putString("APPUPDATECONTENTHK", updatemsg_hk);
                        secondaryEditor.putString("APPUPDATETITLEKO", updatetitle_kor);
                        secondaryEditor.putString("APPUPDATENAMEKO", updatename_kor);
                        secondaryEditor.putString("APPUPDATECONTENTKO", updatemsg_kor);
                        secondaryEditor.putString("APPUPDATETITLEFR", updatetitle_fre);
                        secondaryEditor.putString("APPUPDATENAMEFR", updatename_fre);
                        secondaryEditor.putString("APPUPDATECONTENTFR", updatemsg_fre);
                        secondaryEditor.putString("APPUPDATEURL", linkappupdateapp);
                        secondaryEditor.putString("APPUPDATEICON", appiconimage);
                        secondaryEditor.putString("APPUPDATEIMAGE1ENG", appimage1);
                        secondaryEditor.putString("APPUPDATEIMAGE2ENG", appimage2);
                        secondaryEditor.putString("APPUPDATEIMAGE3ENG", appimage3);
                        secondaryEditor.putString("APPUPDATEIMAGE1JPN", appimage1_jpn);
                        secondaryEditor.putString("APPUPDATEIMAGE2JPN", appimage2_jpn);
                        secondaryEditor.putString("APPUPDATEIMAGE3JPN", appimage3_jpn);
                        secondaryEditor.putString("APPUPDATEIMAGE1CHN", appimage1_chn);
                        secondaryEditor.putString("APPUPDATEIMAGE2CHN", appimage2_chn);
                        secondaryEditor.putString("APPUPDATEIMAGE3CHN", appimage3_chn);
                        secondaryEditor.putString("APPUPDATEIMAGE1HK", appimage1_hk);
                        secondaryEditor.putString("APPUPDATEIMAGE2HK", appimage2_hk);
                        secondaryEditor.putString("APPUPDATEIMAGE3HK", appimage3_hk);
                        secondaryEditor.putString("APPUPDATEIMAGE1KO", appimage1_kor);
                        secondaryEditor.putString("APPUPDATEIMAGE2KO", appimage2_kor);
                        secondaryEditor.putString("APPUPDATEIMAGE3KO", appimage3_kor);
                        secondaryEditor.putString("APPUPDATEIMAGE1FR", appimage1_fre);
                        secondaryEditor.putString("APPUPDATEIMAGE2FR", appimage2_fre);
                        secondaryEditor.putString("APPUPDATEIMAGE3FR", appimage3_fre);
                        secondaryEditor.putLong("APPUPDATETIME", Calendar.getInstance().getTime().getTime());
                        secondaryEditor.commit();
                    }

                }
            } catch (Exception e) {
            }
            }
            };
            // Runs the download on AsyncTask's background executor; the onPostExecute above runs
            // on the UI thread.
            fetchTask.execute(urlext);

        }

        // Backgrounds 1 to 4 of every tab are marked owned on every screen build.
        for (int k=1; k<5; k++) {
            prefsEditor.putBoolean("BACKGROUNDNUM_"+ AssetKey.TAB1.toString()+ "_" +Integer.toString(k), true);
            prefsEditor.putBoolean("BACKGROUNDNUM_"+ AssetKey.TAB2.toString()+ "_" +Integer.toString(k), true);
            prefsEditor.putBoolean("BACKGROUNDNUM_"+ AssetKey.TAB3.toString()+ "_" +Integer.toString(k), true);
            prefsEditor.putBoolean("BACKGROUNDNUM_"+ AssetKey.TAB4.toString()+ "_" +Integer.toString(k), true);
        }
        prefsEditor.commit();

        // Widget width in dp, or 0 when unknown; the name notwithstanding, it holds a width, not a
        // text size.
        previewTextSizeValue=getWidgetWidth(getApplicationContext(),appWidgetId);

        if (previewTextSizeValue!=0){
            // Converts dp to px. Example: 320 dp at density 2.0 is 640 px.
            maxPreviewWidth=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, previewTextSizeValue, getResources().getDisplayMetrics() );
        }

        // Rebuilds filteredVerses from the stored tag list. The inner scan drops verses already
        // added through an earlier tag and keeps first-seen order; the check is linear, so the
        // cost grows with the square of the list size.
        filteredVerses=new ArrayList<Proverb>();
        List<String> tagfilteritems = Arrays.asList(prefs2.getString("tagfilter","").split(":"));
        for (String q : tagfilteritems) {
            List<Proverb> selectedVerses=sqlRunner.findByTag("data",q);
            for (Proverb a : selectedVerses) {
                boolean match=false;
                for (Proverb b : filteredVerses){
                    if (b.getRowId()==a.getRowId()){
                        match=true;
                        break;
                    }
                }
                if (match==false) {
                    filteredVerses.add(a);
                }
            }
        }

        backgroundSettingFrame=(FrameLayout)findViewById(R.id.backgroundsettingframelayout);
        marginFrame=(FrameLayout)findViewById(R.id.marginframelayout);
        textColorFrame=(FrameLayout)findViewById(R.id.textcolorframelayout);

        luckyDrawLayout=(RelativeLayout)findViewById(R.id.luckydrawlayout);

        previewBackgroundImage=(ImageView)findViewById(R.id.previewBackgroundimageView);
        settingsImage=(ImageView)findViewById(R.id.settingimageView);
        refreshRateImage=(ImageView)findViewById(R.id.refreshrateimageView);
        filterImage=(ImageView)findViewById(R.id.filterimageView);
        shareImage=(ImageView)findViewById(R.id.shareimageView);

        mainText = (TextView) findViewById(R.id.previewTexttextView);
        previewTextInvisible = (TextView) findViewById(R.id.previewTexttextView_invisible);

        vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        textColorImage=(ImageView)findViewById(R.id.textcolorimageView);
        backgroundSettingImage=(ImageView)findViewById(R.id.backgroundsettingimageView);
        storeImage=(ImageView)findViewById(R.id.storeImageView);

        marginImageView = (ImageView) findViewById(R.id.marginimageView);
        bottomLayout = (LinearLayout) findViewById(R.id.memoconfig);

        luckyDrawImage = (ImageView) findViewById(R.id.luckydrawimageView);
        boxIconImage = (ImageView) findViewById(R.id.box_iconimageView);
        star1Image = (ImageView) findViewById(R.id.star1imageView);
        star2Image = (ImageView) findViewById(R.id.star2imageView);
        star3Image = (ImageView) findViewById(R.id.star3imageView);

        // Runs after the star views are found, since it sets their visibility.
        updateStarRating();

        marginBorderView = (ImageView) findViewById(R.id.marginimageViewborder);

        refreshTimeText = (TextView) findViewById(R.id.refreshTimeTextView);

        // Runs after refreshTimeText is found; it is called again below if the verse changes on
        // schedule.
        showRefreshTime();

        helpImageView=(ImageView)findViewById(R.id.helpImageView);

        languageImage=(ImageView)findViewById(R.id.languageImageView);

        backImage=(ImageView)findViewById(R.id.backImageView);
        forwardImage=(ImageView)findViewById(R.id.forwardImageView);

        previewScroll = (ScrollView)findViewById(R.id.previewBackgroundScrollView);
        // A left swipe shows the next verse and a right swipe the previous one, matching the
        // forward and back buttons.
        previewScroll.setOnTouchListener(new SwipeTouchListener(this){
            @Override
            public void onSwipeLeft() {
                animateTextChange();
            }
            @Override
            public void onSwipeRight() {
                slideToNextVerse();
            }
        });

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                slideToNextVerse();
            }
        });

        forwardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                animateTextChange();
            }
        });

        helpImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help page gets the widget id and size; this screen finishes after starting
                // it.
                Intent i = new Intent(CatMemoConfig_v3.this, HelpPage.class);
                i.putExtra("EXTRA_APPWIDGET_SIZE", 6);
                i.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                startActivity(i);
                finish();
            }
        });

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so onPause does not finish the activity while the share sheet is up.
                actionFlag = false;

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        new StringBuilder()
                                .append(mainText.getText().toString()+"\n\n")
                                .append(getResources().getText(R.string.share_from))
                                .toString());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent,null));
            }
        });

        filterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so the dialog and anything it opens do not trigger finish in onPause;
                // onPause also checks the dialog directly.
                actionFlag = false;

                prefs2.getString("tagfilter","");

                filterDialog = new Dialog(CatMemoConfig_v3.this);
                filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                filterDialog.setContentView(R.layout.filter_setting);
                filterDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                filterDialog.show();

                positiveButton = (ImageView) filterDialog.findViewById(R.id.positiveButtonimageView);
                selectAllButton = (ImageView) filterDialog.findViewById(R.id.selectAllButtonimageView);
                unselectAllButton = (ImageView) filterDialog.findViewById(R.id.unselectAllButtonimageView);

                expandableList = (ExpandableListView) filterDialog.findViewById(R.id.expendlist);
                expandableList.setGroupIndicator(null);

                // load the list data
                loadVerseData();

                // initialize the expandable list
                filterAdapter=new TagFilterAdapter(CatMemoConfig_v3.this,bookNames,filterChildren);
                expandableList.setAdapter(filterAdapter);

                expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                        // A group with an empty title cannot be expanded; returning true consumes
                        // the click.
                        String selected = bookNames.get(groupPosition);

                        if(selected.isEmpty()) { //no child
                            return true; //disable click
                        }
                        return false; //open when clicked
                    }
                });

                selectAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filterAdapter.setAllChecked(true);
                        filterAdapter.notifyDataSetChanged();
                    }
                });

                unselectAllButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        filterAdapter.setAllChecked(false);
                        filterAdapter.notifyDataSetChanged();
                    }
                });

                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // selectionMissmatch starts true and becomes false only if the current
                        // verse belongs to one of the newly checked tags.
                        boolean selectionMissmatch=true;
                        String itemstring="";
                        boolean dataerr=true;
                        // The adapter's checked states become the new tag list, each key followed
                        // by a colon, in the map's iteration order.
                        for (Map.Entry<String,Boolean> filteritem: filterAdapter.getCheckedStates().entrySet()){
                            if(filteritem.getValue()){
                                itemstring=itemstring+filteritem.getKey()+":";
                                dataerr=false;
                            }
                        }
                        // The filter is saved only when at least one tag is checked; with none, an
                        // error dialog appears and the old filter is kept.
                        if (dataerr==false) {
                            // user checked at least one filter;
                            // check whether the current TEXTROWID is still part of the selection
                            long TEXTROWID=prefs2.getLong("TEXTROWID",0);
                            // Searches every checked tag for the current row id; the break leaves
                            // only the inner loop, so the remaining tags are still queried.
                            List<String> tagfilteritems3=Arrays.asList(itemstring.split(":"));
                            for (String q : tagfilteritems3) {
                                List<Proverb> selectedVerses = sqlRunner.findByTag("data", q);
                                for (Proverb a : selectedVerses) {
                                    if (a.getRowId() == TEXTROWID) {
                                        selectionMissmatch = false;
                                        break;
                                    }
                                }
                            }

                            prefs2.edit().putString("tagfilter",itemstring).apply();
                            filterDialog.dismiss();

                            // filteredVerses is rebuilt the same way as in setUpScreen, so the
                            // swipes walk the new selection.
                            filteredVerses = new ArrayList<Proverb>();
                            List<String> tagfilteritems2 = Arrays.asList(prefs2.getString("tagfilter", "").split(":"));
                            for (String q : tagfilteritems2) {
                                List<Proverb> selectedVerses = sqlRunner.findByTag("data", q);
                                for (Proverb a : selectedVerses) {
                                    boolean match=false;
                                    for (Proverb b : filteredVerses){
                                        if (b.getRowId()==a.getRowId()){
                                            match=true;
                                            break;
                                        }
                                    }
                                    if (match==false) {
                                        filteredVerses.add(a);
                                    }
                                }
                            }

                            // The current verse is outside the new filter, so a new one is picked
                            // and shown at once instead of waiting for the schedule.
                            if(selectionMissmatch==true){
                                // the current verse is no longer in the filter: pick a new random one
                                List<String> tagfilterS1 = Arrays.asList(prefs2.getString("tagfilter", "").split(":"));
                                // Picks a random checked tag and then a random verse in it; the
                                // chosen tag needs at least one verse, or nextInt(0) throws.
                                Random rand = new Random();
                                String selectedTag = tagfilterS1.get(rand.nextInt(tagfilterS1.size()));
                                List<Proverb> verseTag = new ArrayList<Proverb>();
                                verseTag = sqlRunner.findByTag("data", selectedTag);
                                long verserowid = verseTag.get(rand.nextInt(verseTag.size())).getRowId();
                                prefs2.edit().putLong("TEXTROWID", verserowid).apply();

                                currentVerse = sqlRunner.findById("data", verserowid);
                                if (prefs.getString("language_key", "en_kjv").equals("ja")) { // japanese mode
                                    mainText.setText(currentVerse.getSummary() + "\n" + currentVerse.getKeywords());
                                }
                                else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) { // chinese (simplified) mode
                                    mainText.setText(currentVerse.getTranslation() + "\n" + currentVerse.getHeading());
                                }
                                else if (prefs.getString("language_key", "en_kjv").equals("zh")) { // chinese (traditional mode)
                                    mainText.setText(currentVerse.getTags() + "\n" + currentVerse.getReference2());
                                }
                                else if (prefs.getString("language_key", "en_kjv").equals("ko")) { // korean mode
                                    mainText.setText(currentVerse.getCategory() + "\n" + currentVerse.getLanguage());
                                }
                                else if (prefs.getString("language_key", "en_kjv").equals("fr")) { // french mode
                                    mainText.setText(currentVerse.getAuthor() + "\n" + currentVerse.getLink());
                                }
                                else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) { // english (NIV) mode
                                    mainText.setText(currentVerse.getSource() + "\n" + currentVerse.getReference());
                                }
                                else { // default to english mode
                                    mainText.setText(currentVerse.getSubject() + "\n" + currentVerse.getReference());
                                }

                                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) { // invalid widget
                                    CatMemoAppWidgetProvider_v3.updateWidget(CatMemoConfig_v3.this, AppWidgetManager.getInstance(CatMemoConfig_v3.this), appWidgetId);
                                }
                            }
                        }
                        else{
                            final Dialog dialog = new Dialog(CatMemoConfig_v3.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.one_button_dialog);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.show();

                            final ImageView positiveButton = (ImageView) dialog.findViewById(R.id.positiveButtonimageView);
                            final TextView messageText = (TextView) dialog.findViewById(R.id.onebuttonmsgtextView);

                            messageText.setText(getResources().getString(R.string.filtererr));

                            positiveButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });

            }
        });

        // Each of the seven rows and each label stores a language key with commit, so the key is
        // on disk before loadVerses, which may recreate the activity immediately.
        languageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                languageDialog = new Dialog(CatMemoConfig_v3.this);
                languageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                languageDialog.setContentView(R.layout.language_setting_dialog);
                languageDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout lang1Image = (RelativeLayout) languageDialog.findViewById(R.id.langRow1);
                RelativeLayout lang2Image = (RelativeLayout) languageDialog.findViewById(R.id.langRow2);
                RelativeLayout lang3Image = (RelativeLayout) languageDialog.findViewById(R.id.langRow3);
                RelativeLayout lang4Image = (RelativeLayout) languageDialog.findViewById(R.id.langRow4);
                RelativeLayout lang5Image = (RelativeLayout) languageDialog.findViewById(R.id.langRow5);
                RelativeLayout lang6Image = (RelativeLayout) languageDialog.findViewById(R.id.langRow6);
                RelativeLayout lang7Image = (RelativeLayout) languageDialog.findViewById(R.id.langRow7);

                TextView lang1TextView = (TextView) languageDialog.findViewById(R.id.lang1);
                TextView lang2TextView = (TextView) languageDialog.findViewById(R.id.lang2);
                TextView lang3TextView = (TextView) languageDialog.findViewById(R.id.lang3);
                TextView lang4TextView = (TextView) languageDialog.findViewById(R.id.lang4);
                TextView lang5TextView = (TextView) languageDialog.findViewById(R.id.lang5);
                TextView lang6TextView = (TextView) languageDialog.findViewById(R.id.lang6);
                TextView lang7TextView = (TextView) languageDialog.findViewById(R.id.lang7);

                lang1Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Cleared so the pause that recreate causes does not finish the activity
                        // in place of recreating it.
                        actionFlag = false;
                        prefs.edit().putString("language_key", "en_kjv").commit();
                        languageDialog.dismiss();
                        loadVerses("en_kjv");

                    }
                });

                lang2Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        actionFlag = false;
                        prefs.edit().putString("language_key", "en_niv").commit();
                        languageDialog.dismiss();
                        loadVerses("en_niv");

                    }
                });

                lang3Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        actionFlag = false;
                        prefs.edit().putString("language_key", "zh").commit();
                        languageDialog.dismiss();
                        loadVerses("zh");

                    }
                });

                lang4Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        actionFlag = false;
                        prefs.edit().putString("language_key", "zh_CN").commit();
                        languageDialog.dismiss();
                        loadVerses("zh_CN");

                    }
                });

                lang5Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        actionFlag = false;
                        prefs.edit().putString("language_key", "ja").commit();
                        languageDialog.dismiss();
                        loadVerses("ja");
                    }
                });

                lang6Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        actionFlag = false;
                        prefs.edit().putString("language_key", "ko").commit();
                        languageDialog.dismiss();
                        loadVerses("ko");
                    }
                });

                lang7Image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        actionFlag = false;
                        prefs.edit().putString("language_key", "fr").commit();
                        languageDialog.dismiss();
                        loadVerses("fr");
                    }
                });

                // The labels repeat their rows' actions, so a tap on either part of a row chooses
                // the same language.
                lang1TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        actionFlag = false;
                        prefs.edit().putString("language_key", "en_kjv").commit();
                        languageDialog.dismiss();
                        loadVerses("en_kjv");

                    }
                });

                lang2TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        actionFlag = false;
                        prefs.edit().putString("language_key", "en_niv").commit();
                        languageDialog.dismiss();
                        loadVerses("en_niv");

                    }
                });

                lang3TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        actionFlag = false;
                        prefs.edit().putString("language_key", "zh").commit();
                        languageDialog.dismiss();
                        loadVerses("zh");

                    }
                });

                lang4TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        actionFlag = false;
                        prefs.edit().putString("language_key", "zh_CN").commit();
                        languageDialog.dismiss();
                        loadVerses("zh_CN");

                    }
                });

                lang5TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        actionFlag = false;
                        prefs.edit().putString("language_key", "ja").commit();
                        languageDialog.dismiss();
                        loadVerses("ja");

                    }
                });

                lang6TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        actionFlag = false;
                        prefs.edit().putString("language_key", "ko").commit();
                        languageDialog.dismiss();
                        loadVerses("ko");

                    }
                });

                lang7TextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        actionFlag = false;
                        prefs.edit().putString("language_key", "fr").commit();
                        languageDialog.dismiss();
                        loadVerses("fr");

                    }
                });

                languageDialog.show();

            }
        });

        // hide the soft keyboard if a view has the focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // 0xff000000 is opaque black, the same default as the margin preview and the colour picker
        // use.
        mainText.setTextColor(prefs2.getInt("TEXTCOLOR",0xff000000));
        // ALPHA from 0 to 255 is stored as transparency: 0 gives full opacity and 255 makes the
        // image invisible. Example: 51 gives 204/255, which is 0.8.
        previewBackgroundImage.setAlpha((255-prefs2.getInt("ALPHA",0))/255f);

        // Zero or positive once the scheduled change time has passed; then a random verse from a
        // random checked tag replaces TEXTROWID and the schedule moves forward one period.
        Long tsLong = Calendar.getInstance().getTime().getTime() - prefs2.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime());
        Long TEXTROWID= prefs2.getLong("TEXTROWID",1);

        if (tsLong>=0){
            List<String> tagfilterS1=Arrays.asList(prefs2.getString("tagfilter","").split(":"));
            Random rand = new Random();
            // Needs the chosen tag to have at least one verse, or nextInt(0) throws.
            String selectedTag=tagfilterS1.get(rand.nextInt(tagfilterS1.size()));
            List<Proverb> verseTag=new ArrayList<Proverb>();
            verseTag=sqlRunner.findByTag("data",selectedTag);
            long verserowid = verseTag.get(rand.nextInt(verseTag.size())).getRowId();
            TEXTROWID=verserowid;

            // Increase the next update time
            long nextUpdate =prefs2.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime()) + prefs2.getLong("TEXTUPDATERATE",86400000);
            // The period is added to the old scheduled time, not to now, so after a long absence
            // the new time can still be in the past and the next build changes the verse again.
            // Example: scheduled at T with a one-day rate and opened at T plus two days, the new
            // time T plus one day is already past.
            prefs2.edit().putLong("TEXTUPNEXTUPDATETIME",nextUpdate).apply();

            // Now set it
            prefs2.edit().putLong("TEXTROWID",verserowid).apply();

            // Redraws the label now that the next time has moved.
            showRefreshTime();

        }

        // Row id 1 is used when no verse has ever been stored.
        currentVerse = sqlRunner.findById("data",TEXTROWID);
        if (prefs.getString("language_key", "en_kjv").equals("ja")) { // japanese mode
            mainText.setText(currentVerse.getSummary() + "\n" + currentVerse.getKeywords());
        }
        else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) { // chinese (simplified) mode
            mainText.setText(currentVerse.getTranslation() + "\n" + currentVerse.getHeading());
        }
        else if (prefs.getString("language_key", "en_kjv").equals("zh")) { // chinese (traditional mode)
            mainText.setText(currentVerse.getTags() + "\n" + currentVerse.getReference2());
        }
        else if (prefs.getString("language_key", "en_kjv").equals("ko")) { // korean mode
            mainText.setText(currentVerse.getCategory() + "\n" + currentVerse.getLanguage());
        }
        else if (prefs.getString("language_key", "en_kjv").equals("fr")) { // french mode
            mainText.setText(currentVerse.getAuthor() + "\n" + currentVerse.getLink());
        }
        else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) { // english (NIV) mode
            mainText.setText(currentVerse.getSource() + "\n" + currentVerse.getReference());
        }
        else { // default to english mode
            mainText.setText(currentVerse.getSubject() + "\n" + currentVerse.getReference());
        }

        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) { // invalid widget
            CatMemoAppWidgetProvider_v3.updateWidget(CatMemoConfig_v3.this, AppWidgetManager.getInstance(CatMemoConfig_v3.this), appWidgetId);
        }

        // Fit the preview to the widget width when it is known
        if (previewTextSizeValue != 0) {

            // Fits the preview image to the widget width with wrap_content sizing, then shrinks
            // the preview text by 2 px.
            previewBackgroundImage.setAdjustViewBounds(true);
            previewBackgroundImage.setMaxWidth(maxPreviewWidth);
            previewBackgroundImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            previewBackgroundImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // With a plain colour background and a known widget height, the text shrinks by
            // another 2 px below.
            mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainText.getTextSize()-2);
        }

        previewBackgroundImage.requestLayout();
        mainText.requestLayout();

        // plain colour background without an image
        if(prefs2.getInt("BACKGROUND", 1) == 0) {
            previewBackgroundImage.setAdjustViewBounds(false);

            // The widget4x1 dimensions go from px to dp, are truncated, and go back to px, so the
            // result is the resource size rounded down to whole dp. Example: 300 px at density
            // 2.75 gives 109 dp, which is 299 px.
            previewBackgroundImage.setMaxWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)((getResources().getDimension(R.dimen.widget4x1_width)/ getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics() ));

            previewBackgroundImage.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)((getResources().getDimension(R.dimen.widget4x1_width)/ getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics() );

            previewBackgroundImage.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)((getResources().getDimension(R.dimen.widget4x1_height)/ getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics() );

            // The text box is 2 dp narrower and 4 dp shorter than the background.
            mainText.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)((getResources().getDimension(R.dimen.widget4x1_width)/ getResources().getDisplayMetrics().density)-2), getResources().getDisplayMetrics() );

            mainText.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)((getResources().getDimension(R.dimen.widget4x1_height)/ getResources().getDisplayMetrics().density)-4), getResources().getDisplayMetrics() );

            // A known widget size overrides the resource width, and the reported height replaces
            // the resource height.
            if(previewTextSizeValue!=0) {

                previewBackgroundImage.getLayoutParams().width =  maxPreviewWidth;
                previewBackgroundImage.setMaxWidth(maxPreviewWidth);

                float scriptureHeightValue=getWidgetHeight(getApplicationContext(),appWidgetId);

                if (scriptureHeightValue != 0) {
                    int scriptureHeight=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scriptureHeightValue, getResources().getDisplayMetrics() );
                    previewBackgroundImage.getLayoutParams().height = scriptureHeight;

                    mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainText.getTextSize() - 2);
                }
            }

            // Plain colour: the image is cleared, BACKGROUNDCOLOR is painted behind it (default
            // 0xffffcf40), and the margin icon turns grey, since the margin button then shows only
            // the nomargin message.
            previewBackgroundImage.setImageResource(android.R.color.transparent);
            previewBackgroundImage.setBackgroundColor(prefs2.getInt("BACKGROUNDCOLOR", 0xffffcf40));

            marginImageView.setImageResource(R.drawable.margin3_grey);

            marginBorderView.setBackgroundColor(0xffcccccc);

        }
        else {
            previewBackgroundImage.setAdjustViewBounds(true);
            marginImageView.setImageResource(R.drawable.margin3);
            marginBorderView.setBackgroundColor(0xffff9933);

            previewBackgroundImage.setBackgroundColor(getResources().getColor(android.R.color.transparent) );

            // A picture background is drawn as a MaskedDrawable: the picture is decoded near
            // 600x150 and the mask of the stored margin is applied, mask_p1 to mask_p4, with any
            // value above 3 using mask_p4.
            MaskedDrawable background = new MaskedDrawable();

            // The drawable name is BACKGROUNDID followed by BACKGROUNDIDSUFFIX, background1_tab1
            // by default.
            background.setImage(generateImage(getResources(),getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));

            if (prefs2.getInt("MARGIN", 1) == 1) {
                background.setMask(generateImage(getResources(),getResources().getIdentifier("mask_p1", "drawable", getPackageName()), 600, 150));
            } else if (prefs2.getInt("MARGIN", 1) == 2) {
                background.setMask(generateImage(getResources(),getResources().getIdentifier("mask_p2", "drawable", getPackageName()), 600, 150));
            } else if (prefs2.getInt("MARGIN", 1) == 3) {
                background.setMask(generateImage(getResources(),getResources().getIdentifier("mask_p3", "drawable", getPackageName()), 600, 150));
            } else {
                background.setMask(generateImage(getResources(), getResources().getIdentifier("mask_p4", "drawable", getPackageName()), 600, 150));
            }

            previewBackgroundImage.setImageDrawable(background);

        }

        // for initialization of the background color
        if (prefs2.getInt("BACKCOLOR", 1) == 1) {
            // BACKCOLOR values 1 to 24 select app_back1 to app_back24 for the bottom layout; any
            // other value falls back to app_back1.
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 2) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back2", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 3) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back3", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 4) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back4", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 5) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back5", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 6) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back6", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 7) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back7", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 8) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back8", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 9) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back9", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 10) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back10", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 11) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back11", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 12) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back12", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 13) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back13", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 14) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back14", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 15) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back15", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 16) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back16", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 17) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back17", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 18) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back18", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 19) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back19", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 20) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back20", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 21) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back21", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 22) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back22", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 23) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back23", "drawable", getPackageName()));
        }
        else if (prefs2.getInt("BACKCOLOR", 1) == 24) {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back24", "drawable", getPackageName()));
        }
        else {
            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));

        }

        // lucky draw
        luckyDrawImage.setOnClickListener(new View.OnClickListener() {
            // The draw image, box icon and each star all call updateStarRewards, so tapping any of
            // them spends a star.
            @Override
            public void onClick(View view) {

                updateStarRewards();

            }
        });

        boxIconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateStarRewards();
            }
        });

        star1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateStarRewards();
            }
        });

        star2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateStarRewards();
            }
        });

        star3Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateStarRewards();
            }
        });

        refreshRateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dialog to control the set time and freq
                final Dialog dialog = new Dialog(CatMemoConfig_v3.this);
                // Edits the update schedule: the time button shows the next scheduled change as
                // HH:mm and the frequency button shows "number unit". Nothing is stored until this
                // dialog's positive button is pressed.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.update_rate_dialog);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();

                timeButton2 = (Button) dialog.findViewById(R.id.timeButton);
                frequencyButton = (Button) dialog.findViewById(R.id.frequencyButton);

                Calendar currentTime = Calendar.getInstance();
                currentTime.setTimeInMillis(prefs2.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime()));
                // Locale.ENGLISH keeps Western digits, which the picker and the fixed-position
                // parsing below rely on.
                String text = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(currentTime.getTime());

                timeButton2.setText(text);

                int num=prefs2.getInt("TEXTUPDATENUM", 1);
                int unit=prefs2.getInt("TEXTUPDATEUNIT", 2); // 0 minutes, 1 hours, 2 days
                String rateunit = "";

                if (unit == 0){
                    rateunit = getResources().getString(R.string.minutes);
                }
                else if (unit == 1){
                    rateunit = getResources().getString(R.string.hours);
                }
                else {
                    rateunit = getResources().getString(R.string.days);
                }

                // The frequency text must keep the form "number unit", because the save handler
                // splits it on a space.
                frequencyButton.setText(num + " " + rateunit);

                frequencyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // dialog to pick the update frequency
                        frequencyPickerDialog = new Dialog(CatMemoConfig_v3.this);
                        frequencyPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        frequencyPickerDialog.setContentView(R.layout.freq_picker_dialog);
                        frequencyPickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        frequencyPickerDialog.show();

                        final NumberPicker numberPicker = (NumberPicker) frequencyPickerDialog.findViewById(R.id.numberPicker);

                        // Frequencies from 1 to 60, but at least 30 when the unit is minutes, so
                        // the shortest period is 30 minutes.
                        numberPicker.setMinValue(1);
                        numberPicker.setMaxValue(60);
                        numberPicker.setValue(prefs2.getInt("TEXTUPDATENUM", 1));

                        final NumberPicker Picker = (NumberPicker) frequencyPickerDialog.findViewById(R.id.Picker);

                        String[] pickerVals = new String[] { getResources().getString(R.string.minutes), getResources().getString(R.string.hours), getResources().getString(R.string.days)};

                        Picker.setMinValue(0);
                        Picker.setMaxValue(pickerVals.length-1);

                        Picker.setDisplayedValues(pickerVals);

                        Picker.setValue(prefs2.getInt("TEXTUPDATEUNIT", 2));

                        // Applies the minute minimum to the stored value before the unit listener
                        // has had a chance to run.
                        if (Picker.getValue() == 0){
                            numberPicker.setMinValue(30);
                            numberPicker.setMaxValue(60);

                            if (numberPicker.getValue() < 30){
                                numberPicker.setValue(30);
                            }
                        }

                        Picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                            @Override
                            public void onValueChange(NumberPicker picker, int oldVal, int newVal){
                                // Switching to minutes raises any value below 30 to 30; switching
                                // away from minutes keeps the value and restores the lower bound
                                // of 1.
                                if(newVal == 0){
                                    numberPicker.setMinValue(30);
                                    numberPicker.setMaxValue(60);
                                    if (numberPicker.getValue() < 30){
                                        numberPicker.setValue(30);
                                    }
                                }
                                else {
                                    numberPicker.setMinValue(1);
                                    numberPicker.setMaxValue(60);
                                }
                            }
                        });

                        ImageView positiveButton = (ImageView) frequencyPickerDialog.findViewById(R.id.positiveButtonimageView);
                        ImageView negativeButton = (ImageView) frequencyPickerDialog.findViewById(R.id.negativeButtonimageView);

                        negativeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                frequencyPickerDialog.dismiss();
                            }
                        });

                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Writes back "value unit"; the outer positive button later splits
                                // this text on a space to store it.
                                String text = Integer.toString(numberPicker.getValue());

                                String rateunit = "";

                                if (Picker.getValue() == 0){
                                    rateunit = getResources().getString(R.string.minutes);
                                }
                                else if (Picker.getValue() == 1){
                                    rateunit = getResources().getString(R.string.hours);
                                }
                                else {
                                    rateunit = getResources().getString(R.string.days);
                                }

                                frequencyButton.setText(text + " " + rateunit);

                                frequencyPickerDialog.dismiss();

                            }
                        });
                    }
                });

                timeButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // dialog to pick the update time
                        timePickerDialog = new Dialog(CatMemoConfig_v3.this);
                        timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        timePickerDialog.setContentView(R.layout.time_picker_dialog);
                        timePickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        timePickerDialog.show();

                        // Parses the time as shown when the schedule dialog opened, which is the
                        // text captured above. Example: "09:05" gives hour 9 and minute 5.
                        String textvalues = text;
                        String textvalues0 = textvalues.split(":")[0];
                        if (textvalues0.startsWith("0")){
                            textvalues0 = textvalues0.substring(1);
                        }
                        String textvalues1 = textvalues.split(":")[1];
                        if (textvalues1.startsWith("0")){
                            textvalues1 = textvalues1.substring(1);
                        }

                        final NumberPicker hourPicker = (NumberPicker) timePickerDialog.findViewById(R.id.numberPicker);

                        hourPicker.setMinValue(0);
                        hourPicker.setMaxValue(23);
                        hourPicker.setValue(Integer.parseInt(textvalues0));

                        // Both pickers show two digits, so 5 appears as 05.
                        hourPicker.setFormatter(new NumberPicker.Formatter() {
                            @Override
                            public String format(int value) {
                                return String.format("%02d", value);
                            }
                        });

                        final NumberPicker Picker = (NumberPicker) timePickerDialog.findViewById(R.id.Picker);

                        Picker.setMinValue(0);
                        Picker.setMaxValue(59);
                        Picker.setValue(Integer.parseInt(textvalues1));

                        Picker.setFormatter(new NumberPicker.Formatter() {
                            @Override
                            public String format(int value) {
                                return String.format("%02d", value);
                            }
                        });

                        ImageView positiveButton = (ImageView) timePickerDialog.findViewById(R.id.positiveButtonimageView);
                        ImageView negativeButton = (ImageView) timePickerDialog.findViewById(R.id.negativeButtonimageView);

                        negativeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerDialog.dismiss();
                            }
                        });

                        positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String text1 = "";
                                String text2 = "";

                                // Zero-pads by hand so the button keeps the HH:mm form that the
                                // save handler reads by position.
                                if (hourPicker.getValue() < 10){
                                    text1 = "0" + Integer.toString(hourPicker.getValue());
                                }
                                else{
                                    text1 = Integer.toString(hourPicker.getValue());
                                }

                                if (Picker.getValue() < 10){
                                    text2 = "0" + Integer.toString(Picker.getValue());
                                }
                                else{
                                    text2 = Integer.toString(Picker.getValue());
                                }

                                timeButton2.setText(text1 + ":" + text2);

                                timePickerDialog.dismiss();

                            }
                        });

                    }
                });

                ImageView positiveButton = (ImageView) dialog.findViewById(R.id.positiveButtonimageView);
                ImageView negativeButton = (ImageView) dialog.findViewById(R.id.negativeButtonimageView);

                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();

                    }
                });

                // Saves the frequency and the time. The unit is recognised by comparing the
                // button's word with the localized strings, so the text must keep the "number
                // unit" form. TEXTUPDATERATE is the number times the unit in seconds times 1000.
                // Example: 30 minutes gives 30*60*1000 = 1800000 ms.
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String textvalues = timeButton2.getText().toString();
                        String frequencyvalues = frequencyButton.getText().toString();
                        String frequencyvalues0 = frequencyvalues.split(" ")[0];
                        String frequencyvalues1 = frequencyvalues.split(" ")[1];

                        int unitpara = 0;
                        long period = 0;

                        if (frequencyvalues1.equals(getResources().getString(R.string.minutes))){

                            period = 60;
                            unitpara = 0;

                        }
                        else if (frequencyvalues1.equals(getResources().getString(R.string.hours))){

                            period = 60*60;
                            unitpara = 1;

                        }
                        else{

                            period = 60*60*24;
                            unitpara = 2;
                        }

                        // store the update frequency
                        prefs2.edit().putInt("TEXTUPDATENUM", Integer.parseInt(frequencyvalues0)).apply();
                        prefs2.edit().putInt("TEXTUPDATEUNIT", unitpara).apply();
                        // period is a long, so the product is computed as a long and 60 days,
                        // 5184000000 ms, does not overflow.
                        prefs2.edit().putLong("TEXTUPDATERATE",Integer.parseInt(frequencyvalues0)*period*1000).apply();

                        // Hour and minute are read at positions 0 to 1 and 3 to 4 of HH:mm; the
                        // leading-zero removal does not change the parsed value.
                        String text1 = timeButton2.getText().toString().substring(0,2);
                        if (text1.startsWith("0")){
                            text1=text1.substring(1,2);
                        }
                        int hour = Integer.parseInt(text1);

                        String text2 = timeButton2.getText().toString().substring(3,5);
                        if (text2.startsWith("0")){
                            text2=text2.substring(1,2);
                        }
                        int minute = Integer.parseInt(text2);

                        // Seconds and milliseconds are kept from now; only the hour and minute are
                        // replaced.
                        Date now = new Date();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(now);
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);

                        Log.d("Debug", "gettime: "+ calendar.getTime() );
                        Log.d("Debug", "gettime timediff: "+(calendar.getTime().getTime() - Calendar.getInstance().getTime().getTime()));

                        // A time already past today moves to tomorrow, so the next change always
                        // lies in the future.
                        if (calendar.getTime().getTime() - Calendar.getInstance().getTime().getTime()<0){
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }

                        Log.d("Debug", "gettime after add day: "+ calendar.getTime() );

                        prefs2.edit().putLong("TEXTUPNEXTUPDATETIME",calendar.getTime().getTime()).apply();

                        // Shows the new time at once, since it was just written.
                        showRefreshTime();

                        dialog.dismiss();
                    }
                });

            }
        });

        // ==================
        // margin set
        marginImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Margins need a picture background; with BACKGROUND 0, a plain colour, only the
                // nomargin message appears.
                if(prefs2.getInt("BACKGROUND", 1) != 0) {

                    marginDialog = new Dialog(CatMemoConfig_v3.this);
                    marginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    marginDialog.setContentView(R.layout.margin_setting_v3);
                    marginDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    marginSetButton = (ImageView) marginDialog.findViewById(R.id.btn_set_margin);
                    marginQuitButton = (ImageView) marginDialog.findViewById(R.id.btn_quit_margin);
                    marginPreviewImage = (ImageView) marginDialog.findViewById(R.id.margin_previewBackgroundimageView);
                    marginPreviewText = (TextView) marginDialog.findViewById(R.id.margin_previewTexttextView);

                    // Finds margin1imageView to margin4imageView by name; the index is the margin
                    // number minus 1.
                    marginPreviewIndex = 1;
                    while (marginPreviewIndex < 5) {
                        marginPreviewImages[marginPreviewIndex - 1] = (ImageView) marginDialog.findViewById(getResources().getIdentifier("margin" + marginPreviewIndex
                                + "imageView", "id", getPackageName()));
                        marginPreviewIndex++;
                    }

                    // Choice 1 shows the picture unmasked, while choices 2 to 4 use mask_p2 to
                    // mask_p4.
                    marginPreviewImages[0].setImageBitmap(generateImage(getResources(),getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));

                    MaskedDrawable background = new MaskedDrawable();
                    background.setImage(generateImage(getResources(),getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));
                    background.setMask(generateImage(getResources(), getResources().getIdentifier("mask_p2", "drawable", getPackageName()), 600, 150));

                    marginPreviewImages[1].setImageDrawable(background);

                    background = new MaskedDrawable();
                    background.setImage(generateImage(getResources(), getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));
                    background.setMask(generateImage(getResources(), getResources().getIdentifier("mask_p3", "drawable", getPackageName()), 600, 150));

                    marginPreviewImages[2].setImageDrawable(background);

                    background = new MaskedDrawable();
                    background.setImage(generateImage(getResources(), getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));
                    background.setMask(generateImage(getResources(), getResources().getIdentifier("mask_p4", "drawable", getPackageName()), 600, 150));

                    marginPreviewImages[3].setImageDrawable(background);

                    marginBorderIndex = 1;
                    while (marginBorderIndex < 5) {
                        marginBorderImages[marginBorderIndex - 1] = (ImageView) marginDialog.findViewById(getResources().getIdentifier("margin" + marginBorderIndex
                                + "imageViewborder", "id", getPackageName()));

                        marginBorderIndex++;
                    }

                    borderIndex = 1;
                    while (borderIndex < 5) {
                        marginBorderImages[borderIndex - 1].setVisibility(View.INVISIBLE);
                        borderIndex++;
                    }

                    // The stored margin's frame is shown; MARGIN must be between 1 and 4 here to
                    // index the array.
                    selectedMargin = prefs2.getInt("MARGIN", 1);
                    marginBorderImages[selectedMargin - 1].setVisibility(View.VISIBLE);

                    marginPreviewText.setText(mainText.getText());
                    marginPreviewText.setTextColor(prefs2.getInt("TEXTCOLOR", 0xff000000));

                    if(previewTextSizeValue != 0) {

                        marginPreviewImage.setAdjustViewBounds(true);
                        marginPreviewImage.setMaxWidth(maxPreviewWidth);
                        marginPreviewImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        marginPreviewImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                        marginPreviewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, marginPreviewText.getTextSize() - 2);
                    }

                    marginPreviewImage.requestLayout();
                    marginPreviewText.requestLayout();

                    // Same alpha rule as the main preview, so the dialog shows the saved
                    // transparency.
                    marginPreviewImage.setAlpha((255-prefs2.getInt("ALPHA", 0))/255f);

                    background = new MaskedDrawable();
                    background.setImage(generateImage(getResources(), getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));

                    if (prefs2.getInt("MARGIN", 1) == 1) {
                        background.setMask(generateImage(getResources(), getResources().getIdentifier("mask_p1", "drawable", getPackageName()), 600, 150));
                    } else if (prefs2.getInt("MARGIN", 1) == 2) {
                        background.setMask(generateImage(getResources(), getResources().getIdentifier("mask_p2", "drawable", getPackageName()), 600, 150));
                    } else if (prefs2.getInt("MARGIN", 1) == 3) {
                        background.setMask(generateImage(getResources(), getResources().getIdentifier("mask_p3", "drawable", getPackageName()), 600, 150));
                    } else {
                        background.setMask(generateImage(getResources(), getResources().getIdentifier("mask_p4", "drawable", getPackageName()), 600, 150));

                    }

                    marginPreviewImage.setImageDrawable(background);

                    marginDialog.show();

                    marginBorderIndex = 1;
                    while (marginBorderIndex < 5) {
                        // One listener per choice; the chosen number is parsed from the clicked
                        // view's id name. Example: margin3imageView splits into "margin3", and
                        // then into "3".
                        marginPreviewImages[marginBorderIndex - 1].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                borderIndex = 1;
                                while (borderIndex < 5) {
                                    marginBorderImages[borderIndex - 1].setVisibility(View.INVISIBLE);
                                    borderIndex++;
                                }

                                // The frame view is found by appending "border" to the clicked id
                                // name, for example margin3imageViewborder.
                                marginDialog.findViewById(getResources().getIdentifier(getResources().getResourceEntryName(v.getId()) + "border", "id", getPackageName())).setVisibility(View.VISIBLE);

                                String current = getResources().getResourceEntryName(v.getId());
                                String[] current1 = current.split("imageView");
                                String[] current2 = current1[0].split("margin");
                                String current3 = current2[1].trim();

                                selectedMargin = Integer.parseInt(current3);

                                MaskedDrawable background = new MaskedDrawable();
                                background.setImage(generateImage(getResources(), getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));

                                if (selectedMargin == 1) {
                                    background.setMask(generateImage(getResources(), getResources().getIdentifier("mask_p1", "drawable", getPackageName()), 600, 150));
                                } else if (selectedMargin == 2) {
                                    background.setMask(generateImage(getResources(), getResources().getIdentifier("mask_p2", "drawable", getPackageName()), 600, 150));
                                } else if (selectedMargin == 3) {
                                    background.setMask(generateImage(getResources(), getResources().getIdentifier("mask_p3", "drawable", getPackageName()), 600, 150));
                                } else if (selectedMargin == 4) {
                                    background.setMask(generateImage(getResources(), getResources().getIdentifier("mask_p4", "drawable", getPackageName()), 600, 150));
                                } else {
                                    // An unknown number leaves the preview as it was.
                                    return;
                                }

                                marginPreviewImage.setImageDrawable(background);
                            }
                        });
                        marginBorderIndex++;
                    }

                    marginSetButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Only the set button stores the choice; quitting leaves MARGIN
                            // unchanged.
                            secondaryEditor.putInt("MARGIN", selectedMargin);

                            secondaryEditor.commit();

                            MaskedDrawable background = new MaskedDrawable();
                            background.setImage(generateImage(getResources(),getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));
                            // Reads MARGIN again after the commit, so the main preview shows the
                            // value just saved.
                            if (prefs2.getInt("MARGIN", 1) == 1) {
                                background.setMask(generateImage(getResources(),getResources().getIdentifier("mask_p1", "drawable", getPackageName()), 600, 150));
                            } else if (prefs2.getInt("MARGIN", 1) == 2) {
                                background.setMask(generateImage(getResources(),getResources().getIdentifier("mask_p2", "drawable", getPackageName()), 600, 150));
                            } else if (prefs2.getInt("MARGIN", 1) == 3) {
                                background.setMask(generateImage(getResources(),getResources().getIdentifier("mask_p3", "drawable", getPackageName()), 600, 150));
                            } else {
                                background.setMask(generateImage(getResources(),getResources().getIdentifier("mask_p4", "drawable", getPackageName()), 600, 150));
                            }

                            previewBackgroundImage.setImageDrawable(background);

                            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) { // invalid widget
                                CatMemoAppWidgetProvider_v3.updateWidget(CatMemoConfig_v3.this, AppWidgetManager.getInstance(CatMemoConfig_v3.this), appWidgetId);
                            }

                            Toast.makeText(getApplicationContext(), getString(R.string.savedmessage), Toast.LENGTH_LONG).show();

                            marginDialog.dismiss();
                        }
                    });

                    marginQuitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            marginDialog.dismiss();

                        }
                    });
                }
                else {

                    final Dialog dialog = new Dialog(CatMemoConfig_v3.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.one_button_dialog);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.show();

                    final ImageView positiveButton = (ImageView) dialog.findViewById(R.id.positiveButtonimageView);
                    final TextView messageText = (TextView) dialog.findViewById(R.id.onebuttonmsgtextView);

                    messageText.setText(getResources().getString(R.string.nomargin));

                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        storeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared so the purchase dialog does not lead onPause to finish the activity.
                actionFlag = false;

                showAdDialogFragment();

            }

        });

        backgroundSettingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Zeros and empty strings tell the settings screen this was not opened from a
                // draw.
                openSettingsTab(0, 0, "", "");
            }
        });

        // ===================
        // widget text color

        textColorImage.setOnClickListener(new View.OnClickListener() {
            // The colour picker starts at the stored colour. OK stores the new one, recolours the
            // preview and redraws the widget; Cancel changes nothing.
            @Override
            public void onClick(View v2) {

                int textColor = prefs2.getInt("TEXTCOLOR", 0xff000000);

                AmbilWarnaDialog dialog = new AmbilWarnaDialog(CatMemoConfig_v3.this, textColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {

                        secondaryEditor.putInt("TEXTCOLOR", color);
                        mainText.setTextColor(color);
                        secondaryEditor.commit();

                        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) { // invalid widget
                            CatMemoAppWidgetProvider_v3.updateWidget(CatMemoConfig_v3.this, AppWidgetManager.getInstance(CatMemoConfig_v3.this), appWidgetId);
                        }

                        Toast.makeText(getApplicationContext(), getString(R.string.savedmessage), Toast.LENGTH_LONG).show();

                    }
                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                        // cancel was selected by the user
                    }
                });

                dialog.show();

            } // end of onclick
        }); // end of text color on click listener

        // ===================
        // app background color
        settingsImage.setOnClickListener(new View.OnClickListener() {
            // Tapping a swatch previews its colour without saving: the number goes into
            // currentPage2 and is stored as BACKCOLOR only by Save. Cancel, back and outside taps
            // restore selectedBackColor, the colour in use when the dialog opened.
            @Override
            public void onClick(View v) {

                appSettingDialog = new Dialog(CatMemoConfig_v3.this);
                // Back or an outside tap cancels the dialog; this listener restores the colour the
                // same way the cancel button does.
                appSettingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                        // restore the colour in use
                        if (selectedBackColor == 1) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 2) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back2", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 3) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back3", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 4) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back4", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 5) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back5", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 6) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back6", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 7) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back7", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 8) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back8", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 9) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back9", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 10) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back10", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 11) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back11", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 12) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back12", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 13) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back13", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 14) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back14", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 15) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back15", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 16) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back16", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 17) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back17", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 18) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back18", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 19) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back19", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 20) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back20", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 21) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back21", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 22) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back22", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 23) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back23", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 24) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back24", "drawable", getPackageName()));
                        }
                        else {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));
                        }

                    }

                });

                appSettingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                appSettingDialog.setContentView(R.layout.app_setting_dialog_v3);
                appSettingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                backText = (TextView) appSettingDialog.findViewById(R.id.backtextview);
                cancelText=(TextView) appSettingDialog.findViewById(R.id.cancelimageViewtextView);
                saveText=(TextView) appSettingDialog.findViewById(R.id.savetextView);

                backColor1Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor1);
                backColor2Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor2);
                backColor3Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor3);
                backColor4Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor4);
                backColor5Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor5);
                backColor6Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor6);

                backColor7Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor7);
                backColor8Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor8);
                backColor9Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor9);
                backColor10Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor10);
                backColor11Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor11);
                backColor12Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor12);

                backColor13Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor13);
                backColor14Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor14);
                backColor15Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor15);
                backColor16Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor16);
                backColor17Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor17);
                backColor18Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor18);

                backColor19Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor19);
                backColor20Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor20);
                backColor21Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor21);
                backColor22Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor22);
                backColor23Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor23);
                backColor24Swatch=(ImageView) appSettingDialog.findViewById(R.id.backcolor24);

                backColor1Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor1border);
                backColor2Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor2border);
                backColor3Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor3border);
                backColor4Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor4border);
                backColor5Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor5border);
                backColor6Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor6border);

                backColor7Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor7border);
                backColor8Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor8border);
                backColor9Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor9border);
                backColor10Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor10border);
                backColor11Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor11border);
                backColor12Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor12border);

                backColor13Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor13border);
                backColor14Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor14border);
                backColor15Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor15border);
                backColor16Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor16border);
                backColor17Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor17border);
                backColor18Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor18border);

                backColor19Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor19border);
                backColor20Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor20border);
                backColor21Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor21border);
                backColor22Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor22border);
                backColor23Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor23border);
                backColor24Border = (ImageView) appSettingDialog.findViewById(R.id.backcolor24border);

                // Each swatch first gets a one-pixel placeholder, and then its 40x40 thumbnail
                // loads on a background task through the disk cache, keyed by resource id.
                loadImageAsync(getResources().getIdentifier("app_back1_s", "drawable", getPackageName()),backColor1Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back2_s", "drawable", getPackageName()),backColor2Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back3_s", "drawable", getPackageName()),backColor3Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back4_s", "drawable", getPackageName()),backColor4Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back5_s", "drawable", getPackageName()),backColor5Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back6_s", "drawable", getPackageName()),backColor6Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back7_s", "drawable", getPackageName()),backColor7Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back8_s", "drawable", getPackageName()),backColor8Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back9_s", "drawable", getPackageName()),backColor9Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back10_s", "drawable", getPackageName()),backColor10Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back11_s", "drawable", getPackageName()),backColor11Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back12_s", "drawable", getPackageName()),backColor12Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back13_s", "drawable", getPackageName()),backColor13Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back14_s", "drawable", getPackageName()),backColor14Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back15_s", "drawable", getPackageName()),backColor15Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back16_s", "drawable", getPackageName()),backColor16Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back17_s", "drawable", getPackageName()),backColor17Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back18_s", "drawable", getPackageName()),backColor18Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back19_s", "drawable", getPackageName()),backColor19Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back20_s", "drawable", getPackageName()),backColor20Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back21_s", "drawable", getPackageName()),backColor21Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back22_s", "drawable", getPackageName()),backColor22Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back23_s", "drawable", getPackageName()),backColor23Swatch,40,40);
                loadImageAsync(getResources().getIdentifier("app_back24_s", "drawable", getPackageName()),backColor24Swatch,40,40);

                // prefs is rebound to PREF_PREFS through the activity, the same file
                // attachBaseContext opened.
                prefs = getSharedPreferences("PREF_PREFS",Context.MODE_PRIVATE);

                appSettingDialog.show();

                // get the stored value
                currentPage2 = prefs2.getInt("BACKCOLOR",1);

                backColor1Border.setVisibility(View.INVISIBLE);
                backColor2Border.setVisibility(View.INVISIBLE);
                backColor3Border.setVisibility(View.INVISIBLE);
                backColor4Border.setVisibility(View.INVISIBLE);
                backColor5Border.setVisibility(View.INVISIBLE);
                backColor6Border.setVisibility(View.INVISIBLE);

                backColor7Border.setVisibility(View.INVISIBLE);
                backColor8Border.setVisibility(View.INVISIBLE);
                backColor9Border.setVisibility(View.INVISIBLE);
                backColor10Border.setVisibility(View.INVISIBLE);
                backColor11Border.setVisibility(View.INVISIBLE);
                backColor12Border.setVisibility(View.INVISIBLE);

                backColor13Border.setVisibility(View.INVISIBLE);
                backColor14Border.setVisibility(View.INVISIBLE);
                backColor15Border.setVisibility(View.INVISIBLE);
                backColor16Border.setVisibility(View.INVISIBLE);
                backColor17Border.setVisibility(View.INVISIBLE);
                backColor18Border.setVisibility(View.INVISIBLE);

                backColor19Border.setVisibility(View.INVISIBLE);
                backColor20Border.setVisibility(View.INVISIBLE);
                backColor21Border.setVisibility(View.INVISIBLE);
                backColor22Border.setVisibility(View.INVISIBLE);
                backColor23Border.setVisibility(View.INVISIBLE);
                backColor24Border.setVisibility(View.INVISIBLE);

                // put the indicator for the current selected background color
                if (prefs2.getInt("BACKCOLOR", 1) == 1) {
                    // Marks the stored colour and keeps it in selectedBackColor for cancelling; an
                    // unknown value marks colour 1.
                    backColor1Border.setVisibility(View.VISIBLE);
                    selectedBackColor=1;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 2) {
                    backColor2Border.setVisibility(View.VISIBLE);
                    selectedBackColor=2;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 3) {
                    backColor3Border.setVisibility(View.VISIBLE);
                    selectedBackColor=3;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 4) {
                    backColor4Border.setVisibility(View.VISIBLE);
                    selectedBackColor=4;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 5) {
                    backColor5Border.setVisibility(View.VISIBLE);
                    selectedBackColor=5;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 6) {
                    backColor6Border.setVisibility(View.VISIBLE);
                    selectedBackColor=6;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 7) {
                    backColor7Border.setVisibility(View.VISIBLE);
                    selectedBackColor=7;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 8) {
                    backColor8Border.setVisibility(View.VISIBLE);
                    selectedBackColor=8;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 9) {
                    backColor9Border.setVisibility(View.VISIBLE);
                    selectedBackColor=9;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 10) {
                    backColor10Border.setVisibility(View.VISIBLE);
                    selectedBackColor=10;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 11) {
                    backColor11Border.setVisibility(View.VISIBLE);
                    selectedBackColor=11;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 12) {
                    backColor12Border.setVisibility(View.VISIBLE);
                    selectedBackColor=12;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 13) {
                    backColor13Border.setVisibility(View.VISIBLE);
                    selectedBackColor=13;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 14) {
                    backColor14Border.setVisibility(View.VISIBLE);
                    selectedBackColor=14;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 15) {
                    backColor15Border.setVisibility(View.VISIBLE);
                    selectedBackColor=15;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 16) {
                    backColor16Border.setVisibility(View.VISIBLE);
                    selectedBackColor=16;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 17) {
                    backColor17Border.setVisibility(View.VISIBLE);
                    selectedBackColor=17;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 18) {
                    backColor18Border.setVisibility(View.VISIBLE);
                    selectedBackColor=18;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 19) {
                    backColor19Border.setVisibility(View.VISIBLE);
                    selectedBackColor=19;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 20) {
                    backColor20Border.setVisibility(View.VISIBLE);
                    selectedBackColor=20;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 21) {
                    backColor21Border.setVisibility(View.VISIBLE);
                    selectedBackColor=21;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 22) {
                    backColor22Border.setVisibility(View.VISIBLE);
                    selectedBackColor=22;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 23) {
                    backColor23Border.setVisibility(View.VISIBLE);
                    selectedBackColor=23;
                }
                else  if (prefs2.getInt("BACKCOLOR", 1) == 24) {
                    backColor24Border.setVisibility(View.VISIBLE);
                    selectedBackColor=24;
                }
                else {
                    backColor1Border.setVisibility(View.VISIBLE);
                    selectedBackColor=1;

                }

                backColor1Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Each swatch shows only its own frame, previews its colour on the bottom
                        // layout and records its number in currentPage2; the other 23 handlers
                        // follow the same pattern.
                        backColor1Border.setVisibility(View.VISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));

                        currentPage2=1;

                    }
                });

                backColor2Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.VISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back2", "drawable", getPackageName()));

                        currentPage2=2;

                    }
                });

                backColor3Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.VISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back3", "drawable", getPackageName()));

                        currentPage2=3;

                    }
                });

                backColor4Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.VISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back4", "drawable", getPackageName()));

                        currentPage2=4;

                    }
                });

                backColor5Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.VISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back5", "drawable", getPackageName()));

                        currentPage2=5;

                    }
                });

                backColor6Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.VISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back6", "drawable", getPackageName()));

                        currentPage2=6;

                    }
                });

                backColor7Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.VISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back7", "drawable", getPackageName()));

                        currentPage2=7;

                    }
                });

                backColor8Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.VISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back8", "drawable", getPackageName()));

                        currentPage2=8;

                    }
                });
                backColor9Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.VISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back9", "drawable", getPackageName()));

                        currentPage2=9;

                    }
                });
                backColor10Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.VISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back10", "drawable", getPackageName()));

                        currentPage2=10;

                    }
                });
                backColor11Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.VISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back11", "drawable", getPackageName()));

                        currentPage2=11;

                    }
                });
                backColor12Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.VISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back12", "drawable", getPackageName()));

                        currentPage2=12;

                    }
                });

                backColor13Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.VISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back13", "drawable", getPackageName()));

                        currentPage2=13;

                    }
                });

                backColor14Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.VISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back14", "drawable", getPackageName()));

                        currentPage2=14;

                    }
                });

                backColor15Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.VISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back15", "drawable", getPackageName()));

                        currentPage2=15;

                    }
                });

                backColor16Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.VISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back16", "drawable", getPackageName()));

                        currentPage2=16;

                    }
                });

                backColor17Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.VISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back17", "drawable", getPackageName()));

                        currentPage2=17;

                    }
                });

                backColor18Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.VISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back18", "drawable", getPackageName()));

                        currentPage2=18;

                    }
                });

                backColor19Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.VISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back19", "drawable", getPackageName()));

                        currentPage2=19;

                    }
                });

                backColor20Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.VISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back20", "drawable", getPackageName()));

                        currentPage2=20;

                    }
                });

                backColor21Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.VISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back21", "drawable", getPackageName()));

                        currentPage2=21;

                    }
                });

                backColor22Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.VISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back22", "drawable", getPackageName()));

                        currentPage2=22;

                    }
                });

                backColor23Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.VISIBLE);
                        backColor24Border.setVisibility(View.INVISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back23", "drawable", getPackageName()));

                        currentPage2=23;

                    }
                });

                backColor24Swatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        backColor1Border.setVisibility(View.INVISIBLE);

                        backColor2Border.setVisibility(View.INVISIBLE);
                        backColor3Border.setVisibility(View.INVISIBLE);
                        backColor4Border.setVisibility(View.INVISIBLE);
                        backColor5Border.setVisibility(View.INVISIBLE);
                        backColor6Border.setVisibility(View.INVISIBLE);

                        backColor7Border.setVisibility(View.INVISIBLE);
                        backColor8Border.setVisibility(View.INVISIBLE);
                        backColor9Border.setVisibility(View.INVISIBLE);
                        backColor10Border.setVisibility(View.INVISIBLE);
                        backColor11Border.setVisibility(View.INVISIBLE);
                        backColor12Border.setVisibility(View.INVISIBLE);

                        backColor13Border.setVisibility(View.INVISIBLE);
                        backColor14Border.setVisibility(View.INVISIBLE);
                        backColor15Border.setVisibility(View.INVISIBLE);
                        backColor16Border.setVisibility(View.INVISIBLE);
                        backColor17Border.setVisibility(View.INVISIBLE);
                        backColor18Border.setVisibility(View.INVISIBLE);

                        backColor19Border.setVisibility(View.INVISIBLE);
                        backColor20Border.setVisibility(View.INVISIBLE);
                        backColor21Border.setVisibility(View.INVISIBLE);
                        backColor22Border.setVisibility(View.INVISIBLE);
                        backColor23Border.setVisibility(View.INVISIBLE);
                        backColor24Border.setVisibility(View.VISIBLE);

                        bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back24", "drawable", getPackageName()));

                        currentPage2=24;

                    }
                });

                cancelImageButton = (ImageView) appSettingDialog.findViewById(R.id.cancelimageView);
                // Restores the colour in use when the dialog opened, then closes without saving.
                cancelImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // restore the colour in use
                        if (selectedBackColor == 1) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 2) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back2", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 3) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back3", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 4) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back4", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 5) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back5", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 6) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back6", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 7) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back7", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 8) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back8", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 9) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back9", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 10) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back10", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 11) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back11", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 12) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back12", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 13) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back13", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 14) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back14", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 15) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back15", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 16) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back16", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 17) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back17", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 18) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back18", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 19) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back19", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 20) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back20", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 21) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back21", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 22) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back22", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 23) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back23", "drawable", getPackageName()));
                        }
                        else if (selectedBackColor == 24) {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back24", "drawable", getPackageName()));
                        }
                        else {
                            bottomLayout.setBackgroundResource(getResources().getIdentifier("app_back1", "drawable", getPackageName()));
                        }

                        appSettingDialog.dismiss();

                    }
                });

                saveImageButton = (ImageView) appSettingDialog.findViewById(R.id.saveimageView);
                saveImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Stores the previewed number; selectedBackColor picks it up from
                        // BACKCOLOR the next time the dialog opens.
                        secondaryEditor.putInt("BACKCOLOR",currentPage2);
                        secondaryEditor.commit();

                        Toast.makeText(getApplicationContext(), getString(R.string.savedmessage), Toast.LENGTH_LONG).show();
                        appSettingDialog.dismiss();
                    }
                });
            }
        });
    }

    ImageView dialogImage, imageFive;


    /**
     * True only while the purchase dialog exists and is showing; onPause uses it to keep the
     * activity alive.
     */
    public boolean isFragmentVisible(){
        Fragment fragment = purchaseFragment;
        return (fragment != null && fragment.isVisible());
    }

    @Override
    public BillingManager getManager() { return billingManager; }

    /**
     * Needs dialogK to hold the lucky-draw layout, since it looks up the store button there.
     * Starts the hint pulse on the lock finger and makes the store button close the draw and open
     * the purchase dialog.
     */
    void showLockDialog(){
        ImageView storeLockImage = (ImageView)dialogK.findViewById(R.id.lockstoreimageView);
        lockfinger.setVisibility(View.VISIBLE);
        lockfinger.setAnimation(hintPulse);
        if (!hintPulse.hasStarted() || hintPulse.hasEnded()) {
            lockfinger.startAnimation(hintPulse);
        }

        storeLockImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogK.dismiss();
                actionFlag = false;
                showAdDialogFragment();
            }
        });
    }

    /**
     * Purchase status of the third background tab; callers treat 1 the same way as getFlags.
     */
    @Override
    public int getStatus() {
        return purchaseManager.getTab3Status();
    }

    /**
     * Purchase status of the fourth background tab; callers treat 1 the same way as getFlags.
     */
    @Override
    public int getCode() {
        return purchaseManager.getTab4Status();
    }

    /**
     * Premium status from PurchaseManager: 1 hides the banner and the interstitial offer, and any
     * value other than 0 hides the no-ads reward icon.
     */
    @Override
    public int getMode() {
        return purchaseManager.getPremiumStatus();
    }

    /**
     * Background Async task to load an image from url
     * */
    private class BitmapLoadTask2 extends AsyncTask<String, Void, Bitmap> {
        /**
         * Held by a strong reference until the task ends, unlike BitmapLoadTask, which uses a weak
         * reference.
         */
        ImageView imageView;

        public BitmapLoadTask2(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // An empty or invalid address throws inside the try and is printed; the task then
            // returns null, which clears the image view.
            String url = params[0];
            Bitmap mIcon11 = null;

            try {
                // try-with-resources closes the stream even when decoding fails.
                try (InputStream in = new URL(url).openStream()) {
                    mIcon11 = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mIcon11;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            imageView.setImageBitmap(result);
        }
    }

    /**
     * Background Async task to load memo data from url
     * */
    class MemoFetchTask extends AsyncTask<String, Integer, String> {

        /**
         * Downloads the notice source and keeps only the lines containing MEMOUPDATE, joined
         * without separators. Any failure returns the "Cannot connect to server." text instead;
         * the stream and connection manager are closed either way.
         */
        protected String doInBackground(String... path) {
            String result = "Cannot connect to server.";
            DefaultHttpClient client = new DefaultHttpClient();
            InputStream stream = null;
            try {
                final int bufferSize = 100000;
                stream = client.execute(new HttpGet(path[0])).getEntity().getContent();
                final BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                // Starts with room for 100000 characters, growing as needed.
                final StringBuilder responseStrBuilder = new StringBuilder(bufferSize);
                String inputStr;
                while ((inputStr = reader.readLine()) != null){
                    // Lines without the marker are dropped, so the parser in setUpScreen sees only
                    // the marked record.
                    if (inputStr.contains("MEMOUPDATE")) responseStrBuilder.append(inputStr);
                }
                return responseStrBuilder.toString();
            } catch (Exception e) {
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
                client.getConnectionManager().shutdown();
            }
            return result;
        }

        //This method is executed in UIThread
        //with access to current activity
        protected void onPostExecute(String result){
            super.onPostExecute(result);

        }
    }


    /**
     * Opens the disk thumbnail cache off the UI thread and then wakes any getCachedBitmap caller
     * waiting on cacheLock. The lock is held through the whole open, so no reader ever sees a
     * half-built cache.
     */
    class CacheInitTask extends AsyncTask<Context, Void, Void> {
        @Override
        protected Void doInBackground(Context... params) {
            synchronized (cacheLock) {
                Context context = params[0];
                // The previous cache is closed before it is replaced, so only one instance keeps
                // the cache directory open.
                if (bitmapCache != null)
                    bitmapCache.close();
                // A 10 MB cache named thumbnails under the app cache directory, stored as PNG; PNG
                // compression ignores the quality value 70.
                bitmapCache = new DiskBitmapCache(context, "thumbnails", 10 * 1024 * 1024, Bitmap.CompressFormat.PNG, 70);
                cacheLoading = false;
                // notifyAll wakes every waiting loader, and each one then finds cacheLoading
                // false.
                cacheLock.notifyAll();
                return null;
            }
        }
    }

    /**
     * Bitmap store backed by DiskLruCache with one value per entry at index 0: bitmaps are
     * compressed on put and decoded on get. Keys here are resource ids written as decimal strings.
     */
    public class DiskBitmapCache {
        private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
        private int quality = 70;
        private DiskLruCache cache;

        /**
         * If opening fails, the error is printed and cache stays null.
         */
        public DiskBitmapCache(Context context, String uniqueName, int diskCacheSize, Bitmap.CompressFormat compressFormat, int quality) {
            try {
                final File diskCacheDir = getCacheFile(context, uniqueName);
                diskCacheDir.mkdirs();
                // App version 1 with one value per entry; opening with a different version
                // discards the stored entries.
                cache = DiskLruCache.open(diskCacheDir, 1, 1, diskCacheSize);
                this.compressFormat = compressFormat;
                this.quality = quality;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        private File getCacheFile(Context context, String uniqueName) {
            final String cachePath = context.getCacheDir().getPath();
            return new File(cachePath + File.separator + uniqueName);
        }

        /**
         * Compresses into value 0 of the entry through an 8 KB buffer; the stream is closed even
         * on failure, and the result of compress decides whether the entry is committed or
         * aborted.
         */
        private boolean writeBitmap(Bitmap bitmap, DiskLruCache.Editor editor) throws IOException {
            OutputStream out = null;
            try {
                out = new BufferedOutputStream(editor.newOutputStream(0), 8192);
                return bitmap.compress(compressFormat, quality, out);
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }

        public void close() {
            try {
                cache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns null for a missing key or a read error; the snapshot is always closed so the
         * entry is not held open.
         */
        public Bitmap getBitmap(String url) {
            Bitmap bitmap = null;
            DiskLruCache.Snapshot snapshot = null;
            try {
                snapshot = this.cache.get(url);
                if (snapshot == null) return null;
                final InputStream in = snapshot.getInputStream(0);
                if (in != null) {
                    final BufferedInputStream buffIn = new BufferedInputStream(in, 8192);
                    bitmap = BitmapFactory.decodeStream(buffIn);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (snapshot != null) snapshot.close();
            }
            return bitmap;
        }

        /**
         * Writes one entry. edit returns null while another edit of the same key is open, and then
         * nothing is written. A failed compress or an I/O error aborts the edit, so no partial
         * entry is kept.
         */
        public void putBitmap(String url, Bitmap bitmap) {
            DiskLruCache.Editor editor = null;
            try {
                editor = this.cache.edit(url);
                if (editor == null) return;
                if (writeBitmap(bitmap, editor)) {
                    this.cache.flush();
                    editor.commit();
                } else
                    editor.abort();
            } catch (IOException e) {
                try {
                    if (editor != null) editor.abort();
                } catch (IOException ignored) { }
            }
        }
    }

    /**
     * Puts a one-pixel placeholder on the view immediately, then decodes the resource near
     * reqWidth by reqHeight on a background task that goes through the disk cache, using the
     * resource id as the key.
     */
    public void loadImageAsync(int resId, ImageView imageView, int reqWidth, int reqHeight) {
        String.valueOf(resId);
        imageView.setImageResource(R.drawable.onepixel);
        BitmapLoadTask task = new BitmapLoadTask(imageView, reqWidth, reqHeight);
        task.execute(resId);
    }

    class BitmapLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        /**
         * A weak reference, so a pending task does not keep a closed dialog's view alive;
         * onPostExecute skips a view that has been collected.
         */
        private final WeakReference<ImageView> imageViewRef;
        private int state = 0;
        private int width = 0;
        private int height = 0;

        public BitmapLoadTask(ImageView imageView, int cWidth, int cHeight) {
            this.imageViewRef = new WeakReference<ImageView>(imageView);
            this.width = cWidth;
            this.height = cHeight;
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            Bitmap map;
            String imageKey = String.valueOf(params[0]);
            // May block until the disk cache is open; this runs on the task's background thread.
            map = getCachedBitmap(imageKey);
            if (map == null) {
                map = generateImage(getResources(), params[0], this.width, this.height);
            }
            // cacheBitmap ignores keys that are already present, so a bitmap read from the cache
            // is not written back.
            cacheBitmap(imageKey, map);
            return map;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap leaves the one-pixel placeholder in place.
            if (imageViewRef != null && bitmap != null) {
                final ImageView imageView = imageViewRef.get();
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    }

    int colorTheme;
}
