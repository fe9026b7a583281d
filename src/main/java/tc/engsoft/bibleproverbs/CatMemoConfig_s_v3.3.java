package tc.engsoft.bibleproverbs;

import static android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT;
import static android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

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

import java.util.Calendar;
import java.util.List;

import app.callback.BillingHost;
import app.callback.BillingManager;
import app.bible.Proverb;
import app.bible.ProverbDao;
import app.purchase.PurchaseFragment;

public class CatMemoConfig_s_v3 extends AppCompatActivity implements BillingHost {
    ImageView glowImage;
    private boolean bannerAdLoading;
    boolean adLoaded;
    private AdView adView;
    int appWidgetId;
    int widgetSize;
    private SharedPreferences languagePrefs;
    SharedPreferences textPrefs;
    SharedPreferences.Editor prefsEditor;
    TextView titleText;
    TextView captionText;
    TextView memoText;
    private BillingManager adController;

    private CountDownTimer adCountDownTimer;
    private ProverbDao verseRepository;
    private Proverb currentVerse;
    List<Proverb> verses;
    ImageView backColorSwatch2;
    ImageView backColorSwatch4;
    ImageView backColorSwatch6;
    ImageView backColorSwatch7;
    ImageView backColorSwatch8;
    ImageView backColorSwatch9;
    ImageView backColorSwatch10;
    ImageView backColorSwatch11;
    ImageView backColorSwatch13;
    ImageView backColorSwatch14;
    ImageView backColorSwatch15;
    ImageView backColorSwatch16;
    ImageView backColorSwatch21;
    Dialog adDialog;
    ImageView positiveButtonImage;
    ImageView starImage1;
    ImageView starImage2;
    ImageView starImage3;
    Dialog frequencyPickerDialog;
    Button frequencyButton;
    Button continueButton;
    private PurchaseFragment dialogFragment;
    private PurchaseManager countHelper;
    private ConsentInformation consentInformation;
    ImageView starNumImage;
    private List<String> verseTexts;
    private List<List<String>> verseTextGroups;
    private String logTag = "CatMemoConfig_s";
    private RewardedInterstitialAd interstitialAd;
    Dialog lockDialog;
    boolean drawEnabled;
    TextView messageText;
    private long secondsLeft;
    ImageView backColorSwatch24;
    private RewardedAd rewardedAdShower;
    int selectedOption = 1;
    int selectedMode = 1;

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
            rewardedAdShower = getRewardedAd();
            showLuckyDrawDialog();
        } else if (starNum == 2) {
            prefsEditor.putInt("STARNUM", 1);
            prefsEditor.commit();
            starImage1.setVisibility(VISIBLE);
            starImage2.setVisibility(INVISIBLE);
            starImage3.setVisibility(INVISIBLE);
            rewardedAdShower = getRewardedAd();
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
            rewardedAdShower = getRewardedAd();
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

                Long l = CatMemoConfig_s_v3.this.textPrefs.getLong("TEXTROWID", 1L);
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
                    CatMemoConfig_s_v3.this.textPrefs.edit().putLong("TEXTROWID", CatMemoConfig_s_v3.this.verses.get(i + 1).getRowId()).apply();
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
                    CatMemoConfig_s_v3.this.textPrefs.edit().putLong("TEXTROWID", CatMemoConfig_s_v3.this.verses.get(0).getRowId()).apply();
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

}
