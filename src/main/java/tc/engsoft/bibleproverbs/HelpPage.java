/*
 * Shows a help screen reached from widget setup and runs its ads. Three clickable rows and a title
 * switch between a main page, two sub-pages and a horizontal strip of usage images. The text on
 * screen doubles as the page state that the click and back handlers compare against. On API 21 and
 * up, consent is requested first; initAds then starts the ads SDK once, loads a rewarded ad and
 * shows or hides an adaptive banner based on premium status and a 24-hour reward window kept in
 * shared preferences. Back navigation climbs through the help pages and finally opens a widget
 * configuration screen chosen by the incoming size extra.
 */
package tc.engsoft.bibleproverbs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.bible.LocaleWrapper;
import app.bible.ThemeManager;
import app.callback.BillingHost;
import app.callback.BillingManager;
import app.purchase.PurchaseFragment;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class HelpPage extends AppCompatActivity implements BillingHost {
    private String logTag = HelpPage.class.getSimpleName();
    /**
     * Opened in attachBaseContext, before onCreate, so every later method can read it. It holds
     * language_key and REWARD2TIME.
     */
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    public static LocaleWrapper localeHelper;
    /**
     * Records which image strip is open so goBackInHelp knows which text page to restore. The
     * shown handlers set only 1 or 3.
     */
    int helpStage;
    View dividerLine, dividerLine0, dividerLine1, dividerLine2, dividerLine3;
    TextView helpTitleText, help1Text, help2Text, help3Text;
    ImageView backImageView, usageImage1, usageImage2, usageImage3,
            usageImage4, usageImage5, usageImage6, usageImage7;
    RelativeLayout helpRow1, helpRow2, helpRow3, bottomPartBackground;
    TextView creditsBiblesText;
    HorizontalScrollView horizontalScroll;
    private PurchaseFragment rewardDialogFragment;
    private BillingManager adController;
    private PurchaseManager appSettings;
    /**
     * Copied from the launching intent's extras. Both stay 0 when the intent has none, and both
     * are passed on to the configuration screen on exit.
     */
    private int widgetSize, appWidgetId;
    /**
     * When true, onPause finishes the activity. The purchase-dialog path and the rewarded-ad path
     * set it to false so their own screens don't close the help page. The shown code never sets it
     * back to true.
     */
    boolean finishOnPause = true;
    private ConsentInformation consentInformation;
    private AdView adView;
    /**
     * Set by initAds on its first run. It stops a second SDK setup when both onCreate and a
     * consent callback reach initAds.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Tracks whether the adaptive size has been applied, so loadBannerAd sets the size only on the
     * first load.
     */
    private boolean adaptiveAdSet;
    /**
     * Written by the load callbacks in loadRewardedAd. It is null until an ad arrives, after a
     * failed load, and right after an ad is shown.
     */
    private RewardedAd rewardedAd;
    AdRequest adRequest = new AdRequest.Builder().build();
    AdRequest requestReward = new AdRequest.Builder().build();
    Dialog twoButtonDialog, oneButtonDialog;
    ImageView twoButtonPositiveImage, twoButtonNegativeImage, oneButtonPositiveImage;
    TextView twoButtonMessageText, oneButtonMessageText;
    private FrameLayout adContainerView;
    boolean rewardPending = false;

    private void updateAdVisibility() {
        // REWARD2TIME defaults to the current time, so with no stored reward the difference is 0
        // and the window test below fails. For example, a reward stored 3 hours ago gives
        // 10,800,000 ms, which is under 86,400,000 (24 hours) and hides the banner. A stored time
        // in the future gives a negative difference, which also counts as no reward.
        Long thisTime = Calendar.getInstance().getTime().getTime() - prefs.getLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
        // The banner is shown only to non-premium users without an active 24-hour reward
        if (!(getMode() == 1 || (thisTime < 86400000L && thisTime > 0))) {
            // The banner is loaded only when it will be shown, so premium users and rewarded users
            // never request one.
            loadBannerAd();
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Computes an anchored adaptive banner size from the screen width in density-independent
     * pixels. For example, 1080 px at density 2.625 gives an ad width of 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The cast drops the fraction, so the ad is never wider than the screen.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The first caller sets the flag and runs the setup. Any later call returns at once, so the
     * SDK init, the rewarded load and the banner load happen a single time per activity.
     */
    private void initAds() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // RewardedAd.load works asynchronously, so this assignment stores the field as it stood
        // when loading began. The loaded ad itself arrives later through the callback, which
        // writes the field directly.
        rewardedAd = loadRewardedAd();

        updateAdVisibility();
    }

    private void onConsentResult(FormError error) {
        if (error != null) {
            // Consent gathering failed.
            Log.d(logTag, "Consent gathering failed");
            Log.w(logTag, String.format("%s: %s",
                    error.getErrorCode(),
                    error.getMessage()));
        }

        // initAds runs only when consentInformation.canRequestAds() is true. A reported error is logged but
        // does not by itself stop it.
        if (consentInformation.canRequestAds()) {
            Log.d(logTag, "Consent gathering success");
            initAds();
        }
    }


    /**
     * Success callback of requestConsentInfoUpdate. The consent form is shown only if the platform
     * needs one, and in every case the result goes to onConsentResult.
     */
    private void requestConsent() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, this::onConsentResult);
    }

    /**
     * Failure callback of requestConsentInfoUpdate. It only logs, so on this path ads start only
     * if onCreate already found that ads could be requested.
     */
    private void onConsentFailed(FormError error) {
        Log.w(logTag, String.format("%s: %s",
                error.getErrorCode(),
                error.getMessage()));
    }

    /**
     * Builds a fresh request for each load. The AdView's size is set once, on the first call, from
     * getAdSize; later calls only ask for a new ad into the same view.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        if (!adaptiveAdSet) {
            adView.setAdSize(adSize);
            adaptiveAdSet = true;
        }
        adView.loadAd(adRequest);
    }
    private void resetRewardState() {
    }
    /**
     * Uses the same 24-hour test as updateAdVisibility. It is true only when REWARD2TIME lies
     * strictly between 0 and 86,400,000 ms in the past.
     */
    private boolean isRewardActive() {
        Long thisTime = Calendar.getInstance().getTime().getTime() - prefs.getLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
        return thisTime < 86400000L && thisTime > 0;
    }

    /**
     * Treats a missing active network, for example in airplane mode, as offline. Otherwise it
     * reports whether that network is connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * The callback keeps rewardedAd current: the loaded ad on success, null on failure. Callers
     * check the field when the user asks to watch an ad.
     */
    public RewardedAd loadRewardedAd() {
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
            }

            @Override
            public void onAdLoaded(RewardedAd loadedAd) {
                rewardedAd = loadedAd;
            }
        };
        RewardedAd.load(this,
                getResources().getString(R.string.rewarded2_ad_unit_id), new AdRequest.Builder().build(), adLoadCallback);
        return rewardedAd;
    }

    /**
     * BillingHost accessor. It returns PurchaseManager's first tab status unchanged, as getIndex,
     * getStatus and getCode do for the second to fourth.
     */
    @Override
    public int getFlags() {
        return this.appSettings.getTab1Status();
    }

    /**
     * Restores the main page labels. The row click handlers and onBackPressed identify this page
     * by these exact strings.
     */
    void showMainHelp() {
        horizontalScroll.setVisibility(View.GONE);
        dividerLine.setVisibility(View.VISIBLE);
        dividerLine0.setVisibility(View.VISIBLE);
        dividerLine1.setVisibility(View.VISIBLE);
        dividerLine2.setVisibility(View.VISIBLE);
        dividerLine3.setVisibility(View.VISIBLE);
        helpTitleText.setVisibility(View.VISIBLE);
        help1Text.setVisibility(View.VISIBLE);
        help2Text.setVisibility(View.VISIBLE);
        help3Text.setVisibility(View.VISIBLE);
        helpTitleText.setText(getResources().getString(R.string.helptitle));
        help1Text.setText(getResources().getString(R.string.helpp1o1));
        help2Text.setText(getResources().getString(R.string.helpp1o2));
        help3Text.setText(getResources().getString(R.string.helpp1o3));
        bottomPartBackground.setVisibility(View.VISIBLE);
        // The credit line follows language_key, falling back to en_kjv when the key is absent.
        // Only en_kjv and en_niv have their own texts; every other key shares the generic credits.
        if (prefs.getString("language_key", "en_kjv").equals("en_kjv"))
            creditsBiblesText.setText(getResources().getString(R.string.credits_bibles_kjv));
        else if (prefs.getString("language_key", "en_kjv").equals("en_niv"))
            creditsBiblesText.setText(getResources().getString(R.string.credits_bibles_niv));
        else
            creditsBiblesText.setText(getResources().getString(R.string.credits_bibles));
    }

    /**
     * Sub-page reached from row 1. Its title reuses the main page's first row label, which is how
     * onBackPressed and the row 3 handler recognise it, and row 3 becomes a back entry.
     */
    void showHelpPageTwo() {
        horizontalScroll.setVisibility(View.GONE);
        dividerLine.setVisibility(View.VISIBLE);
        dividerLine0.setVisibility(View.VISIBLE);
        dividerLine1.setVisibility(View.VISIBLE);
        dividerLine2.setVisibility(View.VISIBLE);
        dividerLine3.setVisibility(View.VISIBLE);
        helpTitleText.setVisibility(View.VISIBLE);
        help1Text.setVisibility(View.VISIBLE);
        help2Text.setVisibility(View.VISIBLE);
        help3Text.setVisibility(View.VISIBLE);
        helpTitleText.setText(getResources().getString(R.string.helpp1o1));
        help1Text.setText(getResources().getString(R.string.helpp2o1));
        help2Text.setText(getResources().getString(R.string.helpp2o2));
        help3Text.setText(getResources().getString(R.string.back));
    }

    /**
     * Sub-page reached from row 3. Its title reuses the main page's third row label, and row 2's
     * helpp4o2 text opens the second image set.
     */
    void showHelpPageThree() {
        horizontalScroll.setVisibility(View.GONE);
        dividerLine.setVisibility(View.VISIBLE);
        dividerLine0.setVisibility(View.VISIBLE);
        dividerLine1.setVisibility(View.VISIBLE);
        dividerLine2.setVisibility(View.VISIBLE);
        dividerLine3.setVisibility(View.VISIBLE);
        helpTitleText.setVisibility(View.VISIBLE);
        help1Text.setVisibility(View.VISIBLE);
        help2Text.setVisibility(View.VISIBLE);
        help3Text.setVisibility(View.VISIBLE);
        helpTitleText.setText(getResources().getString(R.string.helpp1o3));
        help1Text.setText(getResources().getString(R.string.helpp4o1));
        help2Text.setText(getResources().getString(R.string.helpp4o2));
        help3Text.setText(getResources().getString(R.string.back));
    }

    /**
     * Hides the text rows and shows the image strip. Set 1 shows four help images; any other value
     * shows six. The seventh slot is always hidden.
     */
    void showUsageImages(int whichOnes) {
        dividerLine.setVisibility(View.INVISIBLE);
        dividerLine0.setVisibility(View.INVISIBLE);
        dividerLine1.setVisibility(View.INVISIBLE);
        dividerLine2.setVisibility(View.INVISIBLE);
        dividerLine3.setVisibility(View.INVISIBLE);
        helpTitleText.setVisibility(View.INVISIBLE);
        help1Text.setVisibility(View.INVISIBLE);
        help2Text.setVisibility(View.INVISIBLE);
        help3Text.setVisibility(View.INVISIBLE);
        // Posted so the scroll runs after the strip is laid out, which starts each viewing at the
        // left edge.
        horizontalScroll.post(new Runnable() {
            public void run() {
                horizontalScroll.fullScroll(View.FOCUS_LEFT);
            }
        });
        if (whichOnes == 1) {
            usageImage1.setImageResource(R.drawable.help7);
            usageImage2.setImageResource(R.drawable.help8);
            usageImage3.setImageResource(R.drawable.help9);
            usageImage4.setImageResource(R.drawable.help10);
            // Unused slots get a one-pixel drawable and are hidden, so images from an earlier set
            // don't linger in them.
            usageImage5.setImageResource(R.drawable.onepixel);
            usageImage6.setImageResource(R.drawable.onepixel);
            usageImage7.setImageResource(R.drawable.onepixel);
            usageImage1.setVisibility(View.VISIBLE);
            usageImage2.setVisibility(View.VISIBLE);
            usageImage3.setVisibility(View.VISIBLE);
            usageImage4.setVisibility(View.VISIBLE);
            usageImage5.setVisibility(View.GONE);
            usageImage6.setVisibility(View.GONE);
        } else {
            usageImage1.setImageResource(R.drawable.help1);
            usageImage2.setImageResource(R.drawable.help2);
            usageImage3.setImageResource(R.drawable.help3);
            usageImage4.setImageResource(R.drawable.help4);
            usageImage5.setImageResource(R.drawable.help5);
            usageImage6.setImageResource(R.drawable.help6);
            usageImage7.setImageResource(R.drawable.onepixel);
            usageImage1.setVisibility(View.VISIBLE);
            usageImage2.setVisibility(View.VISIBLE);
            usageImage3.setVisibility(View.VISIBLE);
            usageImage4.setVisibility(View.VISIBLE);
            usageImage5.setVisibility(View.VISIBLE);
            usageImage6.setVisibility(View.VISIBLE);
        }
        usageImage7.setVisibility(View.GONE);
        horizontalScroll.setVisibility(View.VISIBLE);
        // Hiding the bottom area along with the text leaves the strip in its place. showMainHelp
        // brings the area back.
        bottomPartBackground.setVisibility(View.GONE);
    }

    /**
     * The fragment counts as showing only while it is added to the fragment manager, which is also
     * how a restored instance is detected after recreation.
     */
    public boolean isRewardDialogShowing() {
        return rewardDialogFragment != null && rewardDialogFragment.isAdded();
    }

    void detachRewardDialog() {
        if (rewardDialogFragment != null) {
            rewardDialogFragment.setBillingManager(this);
        }
    }

    /**
     * Reuses one fragment instance and skips show while it is already added, so repeated taps
     * don't stack dialogs. The activity is handed to it as billing manager only when adController
     * reports a response code above -1.
     */
    public void showRewardDialog() {
        if (rewardDialogFragment == null) {
            rewardDialogFragment = new PurchaseFragment();
        }
        if (!isRewardDialogShowing()) {
            rewardDialogFragment.show(getSupportFragmentManager(), "dialog");
            //noinspection ConstantConditions
            if (adController != null && adController.getResponseCode() > -1) {
                rewardDialogFragment.setBillingManager(this);
            }
        }
    }

    /**
     * Turns off the fragment's loading state and refreshes its list. It is a no-op on the fragment
     * when none has been created.
     */
    public void hideRewardDialog() {
        resetRewardState();
        if (rewardDialogFragment != null) {
            rewardDialogFragment.showLoading(false);
            rewardDialogFragment.refreshAdapter();
        }
    }

    @Override protected void attachBaseContext(Context baseContext) {
        // Preferences are read here, before super.attachBaseContext, because the wrapped context
        // depends on the chosen language.
        prefs = baseContext.getSharedPreferences("PREF_PREFS", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        String myLanguageKey = prefs.getString("language_key", "none");
        String lang = Locale.getDefault().toString();
        // Locale.toString gives forms like "zh_CN": the first part is the language and the
        // optional second part the country.
        String[] locale = lang.split("_");
        lang = locale[0];                                              //get language
        String country = "";
        if (locale.length > 1) country = locale[1];                    //get country
        // Runs only on first launch, when no language_key is stored. For example, zh_CN maps to
        // "zh_CN", zh_TW maps to "zh", and de_DE falls back to "en_kjv".
        if (myLanguageKey.equals("none")) {
            if (lang.equals("ja")) {
                // commit writes synchronously, so the key is stored before LocaleWrapper is built
                // below.
                prefs.edit().putString("language_key", "ja").commit();
            } else if (lang.equals("zh")) {
                if (country.equals("CN")) {
                    prefs.edit().putString("language_key", "zh_CN").commit();
                } else {
                    prefs.edit().putString("language_key", "zh").commit();
                }
            } else if (lang.equals("ko")) {
                prefs.edit().putString("language_key", "ko").commit();
            } else if (lang.equals("fr")) {
                prefs.edit().putString("language_key", "fr").commit();
            } else {
                prefs.edit().putString("language_key", "en_kjv").commit();
            }
        }
        localeHelper = new LocaleWrapper(baseContext);
        super.attachBaseContext(localeHelper.wrap(baseContext));
    }

    @Override
    public int getIndex() {
        return this.appSettings.getTab2Status();
    }

    @Override
    public void onBackPressed() {
        // With the image strip open, back returns to the text page it came from. With text
        // showing, the title decides between going to the main page and leaving the help screen.
        if (horizontalScroll.getVisibility() == View.VISIBLE)
            goBackInHelp();
        else {
            Intent intent;
            // A title equal to the main page's first or third row label means sub-page two or
            // three is showing, so back returns to the main page.
            if (helpTitleText.getText().equals(getResources().getString(R.string.helpp1o1)) || helpTitleText.getText().equals(getResources().getString(R.string.helpp1o3)))
                showMainHelp();
            else {
                // widgetSize 6 and 5 each pick their own configuration screen. Any other value,
                // including 0 when the intent had no extras, goes to CatMemoConfig_s_v3. Each
                // receives the size and widget id.
                if (widgetSize == 6) {
                    intent = new Intent(HelpPage.this, CatMemoConfig_v3.class);
                } else if (widgetSize == 5) {
                    intent = new Intent(HelpPage.this, CatMemoConfig_5x2_v3.class);
                } else {
                    intent = new Intent(HelpPage.this, CatMemoConfig_s_v3.class);
                }
                intent.putExtra("EXTRA_APPWIDGET_SIZE", widgetSize);
                intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                startActivity(intent);
                // finish removes the help page, so back from the configuration screen doesn't
                // return here.
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The portrait lock is skipped only on API 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ThemeManager.applyTheme(HelpPage.this);
        setContentView(R.layout.help_dialog);
        appSettings = new PurchaseManager(this);
        if (savedInstanceState != null) {
            // After recreation the fragment manager restores the dialog under the "dialog" tag.
            // Fetching it keeps isRewardDialogShowing and showRewardDialog working with that
            // instance instead of a new one.
            rewardDialogFragment = (PurchaseFragment) getSupportFragmentManager().findFragmentByTag("dialog");
        }
        adController = new BillingManager(this, appSettings.getHelpListener());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            widgetSize = extras.getInt("EXTRA_APPWIDGET_SIZE");
            appWidgetId = extras.getInt("EXTRA_APPWIDGET_ID");
        }
        // The one banner is made before consent is asked; initAds, reached from onCreate or from a
        // later consent callback, loads and shows it.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);
        adaptiveAdSet = false;
        // Below API 21 the consent flow is skipped and ads start at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ConsentRequestParameters params =
                    new ConsentRequestParameters
                            .Builder()
                            .setTagForUnderAgeOfConsent(false)
                            .build();

            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            Log.d(logTag, "consentInfo req update");
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    this::requestConsent,
                    this::onConsentFailed
            );

            //check if initialized
            //if it is, then initAds();
            if (consentInformation.canRequestAds()) {
                // When consentInformation.canRequestAds() already holds, ads start here without waiting for
                // the callbacks above. The guard in initAds keeps a later callback from repeating
                // the setup.
                initAds();
            }
        } else {
            initAds();
        }

        backImageView = findViewById(R.id.backImageView);
        helpTitleText = findViewById(R.id.helptitle);
        helpRow1 = findViewById(R.id.helpRow1);
        helpRow2 = findViewById(R.id.helpRow2);
        helpRow3 = findViewById(R.id.helpRow3);
        bottomPartBackground = findViewById(R.id.bottompartbackground);
        creditsBiblesText = findViewById(R.id.credits_bibles);
        dividerLine = findViewById(R.id.line);
        dividerLine0 = findViewById(R.id.line0);
        dividerLine1 = findViewById(R.id.line1);
        dividerLine2 = findViewById(R.id.line2);
        dividerLine3 = findViewById(R.id.line3);
        help1Text = findViewById(R.id.help1);
        help2Text = findViewById(R.id.help2);
        help3Text = findViewById(R.id.help3);
        horizontalScroll = findViewById(R.id.horizontal_scroll);
        usageImage1 = findViewById(R.id.usage_1);
        usageImage2 = findViewById(R.id.usage_2);
        usageImage3 = findViewById(R.id.usage_3);
        usageImage4 = findViewById(R.id.usage_4);
        usageImage5 = findViewById(R.id.usage_5);
        usageImage6 = findViewById(R.id.usage_6);
        usageImage7 = findViewById(R.id.usage_7);
        // initAds already ran updateAdVisibility if it was reached above. This repeats the check
        // once the views are found, and does nothing when ads have not been started yet.
        if (isMobileAdsInitializeCalled.get()) {
            updateAdVisibility();
        }

        // The main page must be set before the listeners run, because each handler branches on the
        // current row texts.
        showMainHelp();

        helpRow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the main page, row 1 opens sub-page two. On either sub-page, row 1 opens the
                // purchase dialog, and clearing finishOnPause keeps the activity alive while it
                // covers the screen.
                if (help1Text.getText().equals(getResources().getString(R.string.helpp1o1)))
                    showHelpPageTwo();
                else if (help1Text.getText().equals(getResources().getString(R.string.helpp2o1)) || help1Text.getText().equals(getResources().getString(R.string.helpp4o1))) {
                    finishOnPause = false;
                    showRewardDialog();
                }
            }
        });

        helpRow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the main page, row 2 opens image set 1. On sub-page three, it opens set 2. On
                // sub-page two, it opens the reward confirmation dialog. helpStage is set so back
                // returns to the right page.
                if (help2Text.getText().equals(getResources().getString(R.string.helpp1o2))) {
                    helpStage = 1;
                    showUsageImages(1);
                } else if (help2Text.getText().equals(getResources().getString(R.string.helpp4o2))) {
                    helpStage = 3;
                    showUsageImages(2);
                } else if (help2Text.getText().equals(getResources().getString(R.string.helpp2o2))) {
                    twoButtonDialog = new Dialog(HelpPage.this);
                    twoButtonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    twoButtonDialog.setContentView(R.layout.two_button_dialog);
                    twoButtonDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    twoButtonDialog.show();
                    twoButtonPositiveImage = twoButtonDialog.findViewById(R.id.positiveButtonimageView);
                    twoButtonNegativeImage = twoButtonDialog.findViewById(R.id.negativeButtonimageView);
                    twoButtonMessageText = twoButtonDialog.findViewById(R.id.twobuttonmsgtextView);
                    twoButtonMessageText.setText(getResources().getString(R.string.helpp2o2dialog));
                    twoButtonNegativeImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            twoButtonDialog.dismiss();
                        }
                    });
                    twoButtonPositiveImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Outcomes are checked in order: premium, reward still active,
                            // offline, ad loaded, ad not loaded. Each ends by dismissing the
                            // confirmation and giving its own message or the ad.
                            if (getMode() == 1) {
                                twoButtonDialog.dismiss();
                                oneButtonDialog = new Dialog(HelpPage.this);
                                oneButtonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                oneButtonDialog.setContentView(R.layout.one_button_dialog);
                                oneButtonDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                oneButtonMessageText = oneButtonDialog.findViewById(R.id.onebuttonmsgtextView);
                                oneButtonMessageText.setText(getResources().getString(R.string.helpp2o2ans1));
                                oneButtonPositiveImage = oneButtonDialog.findViewById(R.id.positiveButtonimageView);
                                oneButtonDialog.show();
                                oneButtonPositiveImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        oneButtonDialog.dismiss();
                                    }
                                });
                            } else if (isRewardActive()) {
                                twoButtonDialog.dismiss();
                                oneButtonDialog = new Dialog(HelpPage.this);
                                oneButtonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                oneButtonDialog.setContentView(R.layout.one_button_dialog);
                                oneButtonDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                oneButtonMessageText = oneButtonDialog.findViewById(R.id.onebuttonmsgtextView);
                                oneButtonMessageText.setText(getResources().getString(R.string.helpp2o2ans2));
                                oneButtonPositiveImage = oneButtonDialog.findViewById(R.id.positiveButtonimageView);
                                oneButtonDialog.show();
                                oneButtonPositiveImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        oneButtonDialog.dismiss();
                                    }
                                });
                            } else if (!isNetworkConnected()) {
                                twoButtonDialog.dismiss();
                                oneButtonDialog = new Dialog(HelpPage.this);
                                oneButtonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                oneButtonDialog.setContentView(R.layout.one_button_dialog);
                                oneButtonDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                oneButtonMessageText = oneButtonDialog.findViewById(R.id.onebuttonmsgtextView);
                                oneButtonMessageText.setText(getResources().getString(R.string.helpp2o2ans3));
                                oneButtonPositiveImage = oneButtonDialog.findViewById(R.id.positiveButtonimageView);
                                oneButtonDialog.show();
                                oneButtonPositiveImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        oneButtonDialog.dismiss();
                                    }
                                });
                            } else {
                                if (rewardedAd != null) {
                                    twoButtonDialog.dismiss();
                                    // Cleared before the ad is shown, because the ad's screen
                                    // pauses this activity and onPause would otherwise finish it.
                                    finishOnPause = false;
                                    if (rewardedAd != null) {
                                        rewardedAd.show(HelpPage.this, new OnUserEarnedRewardListener() {
                                            @Override
                                            public void onUserEarnedReward(RewardItem rewardItem) {
                                                Dialog oneButtonDialog;
                                                TextView oneButtonMessageText;
                                                ImageView oneButtonPositiveImage;

                                                oneButtonDialog = new Dialog(HelpPage.this);
                                                oneButtonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                oneButtonDialog.setContentView(R.layout.one_button_dialog);
                                                oneButtonDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                oneButtonDialog.show();
                                                oneButtonPositiveImage = oneButtonDialog.findViewById(R.id.positiveButtonimageView);
                                                oneButtonMessageText = oneButtonDialog.findViewById(R.id.onebuttonmsgtextView);
                                                // Storing the current time starts the 24-hour window
                                                // read by isRewardActive and updateAdVisibility.
                                                prefs.edit().putLong("REWARD2TIME", Calendar.getInstance().getTime().getTime()).commit();
                                                oneButtonMessageText.setText(getResources().getString(R.string.completereward2));
                                                oneButtonPositiveImage.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        oneButtonDialog.dismiss();
                                                        // Hides the banner right away. INVISIBLE keeps its
                                                        // space in the layout, while updateAdVisibility uses
                                                        // GONE.
                                                        adView.setVisibility(View.INVISIBLE);
                                                    }
                                                });
                                            }
                                        });
                                        // An ad is shown only once, so the field is cleared and a
                                        // new load started. The callback refills the field later.
                                        rewardedAd = null;
                                        loadRewardedAd();
                                    }
                                } else if (rewardedAd == null) {
                                    twoButtonDialog.dismiss();
                                    // A reload is attempted only after the SDK was started, so no
                                    // ad request goes out before consent allows it.
                                    if (isMobileAdsInitializeCalled.get()) {
                                        loadRewardedAd();
                                    }
                                    oneButtonDialog = new Dialog(HelpPage.this);
                                    oneButtonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    oneButtonDialog.setContentView(R.layout.one_button_dialog);
                                    oneButtonDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    oneButtonMessageText = oneButtonDialog.findViewById(R.id.onebuttonmsgtextView);
                                    oneButtonMessageText.setText(getResources().getString(R.string.helpp2o2ans4));
                                    oneButtonPositiveImage = oneButtonDialog.findViewById(R.id.positiveButtonimageView);
                                    oneButtonDialog.show();
                                    oneButtonPositiveImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            oneButtonDialog.dismiss();
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }
        });

        helpRow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On the main page, row 3 opens sub-page three. On a sub-page, its back entry
                // returns to the main page, but only when the title confirms the page.
                if (help3Text.getText().equals(getResources().getString(R.string.helpp1o3)))
                    showHelpPageThree();
                else if (help3Text.getText().equals(getResources().getString(R.string.back)) && (helpTitleText.getText().equals(getResources().getString(R.string.helpp1o1)) || helpTitleText.getText().equals(getResources().getString(R.string.helpp1o3))))
                    showMainHelp();
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back icon follows the same path as the system back button.
                onBackPressed();
            }
        });

    }

    @Override
    public void onDestroy() {
        // Closes the billing connection held by BillingManager when the activity is destroyed.
        if (adController != null) {
            adController.endConnection();
        }
        super.onDestroy();
    }

    @Override public void onPause() {
        super.onPause();
        // An added purchase dialog keeps the activity alive even if finishOnPause was never
        // cleared.
        if (isRewardDialogShowing()) {
            finishOnPause = false;
        }
        // Leaving the app, for example to the home screen, ends the help page unless one of the
        // flows above cleared the flag.
        if (finishOnPause) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //noinspection ConstantConditions
        if (adController != null && adController.getResponseCode() == 0) {
            adController.queryPurchases();
        }
    }
    /**
     * Chooses the text page from helpStage: 1 goes to the main page, 2 to sub-page two, and
     * anything else, including 3, to sub-page three. The strip is then scrolled back to the left
     * and hidden.
     */
    void goBackInHelp() {
        if (helpStage == 1)
            showMainHelp();
        else if (helpStage == 2)
            showHelpPageTwo();
        else
            showHelpPageThree();
        horizontalScroll.post(new Runnable() {
            public void run() {
                horizontalScroll.fullScroll(View.FOCUS_LEFT);
            }
        });
        horizontalScroll.setVisibility(View.GONE);
    }

    @Override
    public int getStatus() {
        return this.appSettings.getTab3Status();
    }

    @Override
    public BillingManager getManager() {
        return adController;
    }

    @Override
    public int getCode() {
        return this.appSettings.getTab4Status();
    }

    /**
     * Value 1 is treated as premium: it hides the banner and gives the premium answer in the
     * reward dialog.
     */
    @Override
    public int getMode() {
        return this.appSettings.getPremiumStatus();
    }

}
