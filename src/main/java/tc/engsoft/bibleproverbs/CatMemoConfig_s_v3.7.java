package tc.engsoft.bibleproverbs;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import app.callback.BillingHost;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import i6.f_2;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import mask.MaskedDrawable;
import app.bible.AssetKey;
import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.SwipeTouchListener;
import app.bible.TagFilterAdapter;
import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Configuration screen for the memo widget. It previews the current verse at the widget's size and
 * lets the user change background, margin, text colour, update rate, tag filter and language. It
 * also holds the reward offers, the lucky draw entry and the update announcement. appWidgetId and
 * widgetSize tie every change to one widget.
 */
public class CatMemoConfig_s_v3 extends AppCompatActivity
implements BillingHost {
    ImageView previewBackgroundImage;
    ImageView backColorSwatch14;
    ImageView textColorButton;
    ImageView backColorSwatch15;
    FrameLayout backgroundSettingFrame;
    ImageView backgroundSettingButton;
    ImageView backColorSwatch16;
    FrameLayout marginFrame;
    ImageView marginButton;
    ImageView backColorSwatch17;
    FrameLayout textColorFrame;
    ImageView setMarginButton;
    ImageView backColorSwatch18;
    RelativeLayout luckyDrawLayout;
    private i6.c_2 consentInformation;
    ImageView quitMarginButton;
    ImageView backColorSwatch19;
    ImageView helpButton;
    ImageView marginPreviewBackground;
    ImageView backColorSwatch20;
    TextView refreshTimeText;
    ImageView backColorSwatch21;
    ImageView luckyDrawButton;
    ImageView backColorSwatch22;
    ImageView boxIconButton;
    ImageView backColorSwatch23;
    ScrollView previewScrollView;
    ImageView starImage1;
    ImageView backColorSwatch24;
    /**
     * Width in pixels that the preview may take, derived from the widget's reported width.
     */
    int previewMaxWidth;
    ImageView backButton;
    ImageView starImage2;
    ImageView backColorBorder1;
    ImageView forwardButton;
    ImageView starImage3;
    ImageView backColorBorder2;
    ImageView notificationButton;
    ImageView languageButton;
    ImageView backColorBorder3;
    TextView notificationAppNameText;
    Dialog languageDialog;
    ImageView backColorBorder4;
    TextView notificationContentText;
    Dialog filterDialog;
    ImageView backColorBorder5;
    TextView notificationTitleText;
    private i4.a_2 interstitialAd;
    private ExpandableListView filterList;
    ImageView backColorBorder6;
    ImageView notificationIcon;
    boolean adLoaded;
    private List<String> groupNames;
    ImageView backColorBorder7;
    ImageView notificationAppIcon1;
    private List<List<String>> allTexts;
    ImageView backColorBorder8;
    ImageView notificationAppIcon2;
    private TagFilterAdapter filterAdapter;
    ImageView backColorBorder9;
    ImageView notificationAppIcon3;
    ImageView filterOkButton;
    ImageView backColorBorder10;
    ImageView notificationOkButton;
    ImageView selectAllButton;
    ImageView backColorBorder11;
    ImageView notificationCancelButton;
    ImageView unselectAllButton;
    ImageView refreshRateButton;
    ImageView backColorBorder12;
    ImageView noNetworkOkButton;
    List<Proverb> verses;
    ImageView filterButton;
    ImageView backColorBorder13;
    ImageView shareButton;
    ImageView backColorBorder14;
    /**
     * marginPreviewIndex, marginBorderIndex and borderResetIndex are fields used as loop counters
     * in the margin dialog, so their values after a loop are always 5.
     */
    int marginPreviewIndex;
    TextView memoText;
    ImageView backColorBorder15;
    int marginBorderIndex;
    TextView infoText;
    ImageView backColorBorder16;
    int borderResetIndex;
    ImageView backColorBorder17;
    ImageView backColorBorder18;
    private ProverbDao verseRepository;
    LinearLayout contentLayout;
    ImageView backColorBorder19;
    private Proverb currentVerse;
    ImageView appSettingCancelButton;
    ImageView backColorBorder20;
    ImageView marginButtonBorder;
    private SharedPreferences languagePrefs;
    ImageView appSettingSaveButton;
    ImageView backColorBorder21;
    ProgressBar progressBar;
    SharedPreferences.Editor prefsEditor;
    ImageView backColorBorder22;
    ImageView backColorBorder23;
    ImageView backColorBorder24;
    ImageView glowImage;
    Vibrator vibrator;
    ImageView starRewardOkButton;
    Dialog appSettingDialog;
    TextView backText;
    ImageView starRewardCancelButton;
    Dialog marginDialog;
    TextView titleText;
    TextView starRewardMessageText;
    TextView saveText;
    ImageView rewardedVideoButton;
    Dialog notificationDialog;
    ImageView backColorSwatch1;
    ImageView rewardedOkButton;
    Dialog starRewardDialog;
    ImageView backColorSwatch2;
    ImageView rewardedCancelButton;
    Dialog rewardedDialog;
    ImageView backColorSwatch3;
    TextView rewardedMessageText;
    Dialog updateRateDialog;
    ImageView backColorSwatch4;
    ImageView storeButton;
    Dialog timePickerDialog;
    ImageView backColorSwatch5;
    TextView invisiblePreviewText;
    private FrameLayout adContainer;
    Dialog frequencyPickerDialog;
    ImageView backColorSwatch6;
    TextView counterText;
    private AdView adView;
    Button continueButton;
    ImageView backColorSwatch7;
    int selectedMargin;
    private boolean bannerAdLoading;
    Button frequencyButton;
    ImageView backColorSwatch8;
    SharedPreferences globalPrefs;
    ImageView backColorSwatch9;
    SharedPreferences.Editor globalPrefsEditor;
    ImageView backColorSwatch10;
    private RewardedAd rewardedAd;
    int appWidgetId;
    ImageView backColorSwatch11;
    private RewardedAd rewardedAdShower;
    int widgetSize;
    ImageView backColorSwatch12;
    ImageView settingButton;
    ImageView backColorSwatch13;
    private String logTag = "CatMemoConfig_s";
    /**
     * currentIndex holds the swatch picked in the settings dialog, and savedBackColor the value to
     * restore on cancel; both use the BACKCOLOR range 1 to 24.
     */
    int currentIndex = 1;
    int savedBackColor = 1;
    /**
     * Four slots, one for each margin choice 1 to 4.
     */
    ImageView[] marginPreviewImages = new ImageView[4];
    ImageView[] marginBorderImages = new ImageView[4];
    /**
     * The three ScaleAnimation fields grow the view from 1.0 to 1.2 in both directions. Pivot type
     * 1 is Animation.RELATIVE_TO_SELF, so the pivot sits at 20% of the view's own width and
     * height. Duration and repeat settings are added later in setUpScreen.
     */
    final ScaleAnimation notificationAnimation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.2F, 1, 0.2F);
    final ScaleAnimation rewardAnimation1 = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.2F, 1, 0.2F);
    final ScaleAnimation rewardAnimation2 = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, 1, 0.2F, 1, 0.2F);
    /**
     * 0 means the widget width was not known; every resize branch checks this before using
     * previewMaxWidth.
     */
    float previewTextSizeDp = 0.0F;
    String updateInfoUrl = "https://app-updates.example/2020/12/recent-updates3.html";
    /**
     * Cleared before several dialogs and screen changes.
     */
    boolean drawEnabled;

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
                bitmap = BitmapFactory.decodeStream(new URL(url).openStream());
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
        // On SDK 21 and above, initAds runs straight away only when consentInformation.b() returns
        // true; the request-update callback goes to requestConsentUpdate and errors to
        // logConsentError. Below SDK 21, initAds always runs.
        if (Build.VERSION.SDK_INT >= 21) {
            i6.d_2 consentRequestParameters = new i6.d_2.a_2().b(false).a();
            this.consentInformation = f_2.a(this);
            Log.d(this.logTag, "consentInfo req update");
            this.consentInformation.a(this, consentRequestParameters, () -> this.requestConsentUpdate(), formError -> this.logConsentError(formError));
            if (this.consentInformation.b()) {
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
        this.adContainer = (FrameLayout)this.findViewById(R.id.ad_view_container);
        // The banner view is created in code and placed in ad_view_container. Its unit id comes
        // from the banner_ad_unit_id string resource.
        this.adView = new AdView(this);
        this.adView.setAdUnitId(this.getString(R.string.banner_ad_unit_id));
        this.adContainer.addView(this.adView);
        this.bannerAdLoading = false;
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
                        if (CatMemoConfig_s_v3.this.rewardedAdShower != null) {
                            CatMemoConfig_s_v3.this.rewardedAdShower.show(CatMemoConfig_s_v3.this, new OnUserEarnedRewardListener(){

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
                                    CatMemoConfig_s_v3.this.adView.setVisibility(4);
                                    // commit() writes synchronously, so REWARD2TIME is on disk
                                    // before the confirmation text is set.
                                    CatMemoConfig_s_v3.this.prefsEditor.putLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());
                                    CatMemoConfig_s_v3.this.prefsEditor.commit();
                                    textView.setText(CatMemoConfig_s_v3.this.getResources().getString(R.string.completereward2));
                                    CatMemoConfig_s_v3.this.rewardedVideoButton.clearAnimation();
                                    CatMemoConfig_s_v3.this.rewardedVideoButton.setVisibility(4);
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
                        // The star offer uses rewardedAd, while the other offer uses
                        // rewardedAdShower; the two ads are loaded and checked separately.
                        if (CatMemoConfig_s_v3.this.rewardedAd != null) {
                            CatMemoConfig_s_v3.this.rewardedAd.show(CatMemoConfig_s_v3.this, new OnUserEarnedRewardListener(){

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
                                        CatMemoConfig_s_v3.this.starImage1.setVisibility(0);
                                        CatMemoConfig_s_v3.this.starImage2.setVisibility(4);
                                        CatMemoConfig_s_v3.this.starImage3.setVisibility(4);
                                    } else if (n2 == 1) {
                                        CatMemoConfig_s_v3.this.prefsEditor.putInt("STARNUM", 2);
                                        CatMemoConfig_s_v3.this.prefsEditor.commit();
                                        CatMemoConfig_s_v3.this.starImage1.setVisibility(0);
                                        CatMemoConfig_s_v3.this.starImage2.setVisibility(0);
                                        CatMemoConfig_s_v3.this.starImage3.setVisibility(4);
                                    } else if (n2 == 2) {
                                        CatMemoConfig_s_v3.this.prefsEditor.putInt("STARNUM", 3);
                                        CatMemoConfig_s_v3.this.prefsEditor.commit();
                                        CatMemoConfig_s_v3.this.starImage1.setVisibility(0);
                                        CatMemoConfig_s_v3.this.starImage2.setVisibility(0);
                                        CatMemoConfig_s_v3.this.starImage3.setVisibility(0);
                                    }
                                    // REWARDTIME is written on every earned reward, including when
                                    // the star count is already at its maximum.
                                    CatMemoConfig_s_v3.this.prefsEditor.putLong("REWARDTIME", Calendar.getInstance().getTime().getTime());
                                    CatMemoConfig_s_v3.this.prefsEditor.commit();
                                    textView.setText(CatMemoConfig_s_v3.this.getResources().getString(R.string.completereward));
                                    CatMemoConfig_s_v3.this.glowImage.clearAnimation();
                                    CatMemoConfig_s_v3.this.glowImage.setVisibility(4);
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
            this.notificationButton.setVisibility(0);
            // The animation is started only if it has not started yet or has ended, so a second
            // setUpScreen does not restart a pulse that is already running.
            if (!this.notificationAnimation.hasStarted() || this.notificationAnimation.hasEnded()) {
                this.notificationButton.startAnimation(this.notificationAnimation);
            }
        } else {
            this.notificationButton.setVisibility(4);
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
                    CatMemoConfig_s_v3.this.notificationButton.setVisibility(4);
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
            try {
                // get() blocks until MemoFetchTask finishes, so the rest of setUpScreen waits for
                // the download. Any exception from here to the end of the try lands in the empty
                // catch, and every APPUPDATE key stays as it was. That covers a failed fetch, a
                // null result, a payload with fewer than 41 fields or a non-numeric announcement
                // number. split drops trailing empty strings, so a payload whose last fields are
                // empty also ends in the catch.
                String s = new MemoFetchTask().execute(new String[]{this.updateInfoUrl}).get();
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
                        this.notificationButton.setVisibility(4);
                    } else {
                        // Reached for a higher announcement number, or for the same number once
                        // APPUPDATETIME is 14 or more days old. The pulsing button is shown now,
                        // every field is stored, and APPUPDATETIME is set to now. That resets both
                        // the 24-hour fetch gate and the 14-day window.
                        this.notificationButton.setVisibility(0);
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
                    if (verse.getId()!=filteredVerse.getId()) {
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
        this.updateStarState();
        this.marginButtonBorder = (ImageView)this.findViewById(R.id.marginimageViewborder);
        this.refreshTimeText = (TextView)this.findViewById(R.id.refreshTimeTextView);
        this.showNextUpdateTime();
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
                CatMemoConfig_s_v3.this.animateToPreviousVerse();
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.animateToPreviousVerse();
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
                // The adapter and the group click check both use groupNames and allTexts, so
                // loadVerses has to run before the adapter is created.
                CatMemoConfig_s_v3.this.loadVerses();
                CatMemoConfig_s_v3.this.filterAdapter = new TagFilterAdapter(CatMemoConfig_s_v3.this, CatMemoConfig_s_v3.this.groupNames, CatMemoConfig_s_v3.this.allTexts);
                CatMemoConfig_s_v3.this.filterList.setAdapter(CatMemoConfig_s_v3.this.filterAdapter);
                CatMemoConfig_s_v3.this.filterList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        // Returning true consumes the click, so a group with an empty name never
                        // expands.
                        if (CatMemoConfig_s_v3.this.groupNames.get(groupPosition).isEmpty()) return true;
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
                        for (Map.Entry entry : CatMemoConfig_s_v3.this.filterAdapter.getCheckedMap().entrySet()) {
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
                                    if (filteredVerse.getId() == lSelectedTextId) {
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
                                        if (verse.getId()!=filteredVerse.getId()) {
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
                                long lSelectedTextIdTemp = filteredVerses.get(random.nextInt(filteredVerses.size())).getId();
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
                                    if (CatMemoConfig_s_v3.this.widgetSize == 2) CatMemoAppWidgetProvider_2x2_v3.updateAppWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                                    else if (CatMemoConfig_s_v3.this.widgetSize == 3) CatMemoAppWidgetProvider_3x3_v3.updateAppWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                                    else CatMemoAppWidgetProvider_4x4_v3.updateAppWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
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
                // applyLanguage runs.
                row1.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "en_kjv").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.applyLanguage("en_kjv");
                    }
                });
                row2.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "en_niv").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.applyLanguage("en_niv");
                    }
                });
                row3.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "zh").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.applyLanguage("zh");
                    }
                });
                row4.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "zh_CN").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.applyLanguage("zh_CN");
                    }
                });
                row5.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "ja").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.applyLanguage("ja");
                    }
                });
                row6.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "ko").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.applyLanguage("ko");
                    }
                });
                row7.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "fr").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.applyLanguage("fr");
                    }
                });
                en_kjv_textview.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "en_kjv").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.applyLanguage("en_kjv");
                    }
                });
                en_niv_textview.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "en_niv").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.applyLanguage("en_niv");
                    }
                });
                zh_textview.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "zh").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.applyLanguage("zh");
                    }
                });
                zh_cn_textview.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "zh_CN").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.applyLanguage("zh_CN");
                    }
                });
                ja_textview.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "ja").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.applyLanguage("ja");
                    }
                });
                ko_textview.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "ko").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.applyLanguage("ko");
                    }
                });
                fr_textview.setOnClickListener(new View.OnClickListener(){

                    public void onClick(View view) {
                        CatMemoConfig_s_v3.this.drawEnabled = false;
                        CatMemoConfig_s_v3.this.languagePrefs.edit().putString("language_key", "fr").commit();
                        CatMemoConfig_s_v3.this.languageDialog.dismiss();
                        CatMemoConfig_s_v3.this.applyLanguage("fr");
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
            lastTextId = filteredVerses.get(random.nextInt(filteredVerses.size())).getId();

            // The next time advances by one TEXTUPDATERATE from the stored scheduled time, not
            // from now. After a long gap the new value can still be in the past. Example: next
            // time 09:00, rate one hour, now 12:30. The verse changes, the next time becomes
            // 10:00, and the following launch changes the verse again. One launch always moves the
            // schedule by exactly one step.
            Long lNextUpdateTimeNewFlex = this.globalPrefs.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime());
            lNextUpdateTimeNewFlex = lNextUpdateTimeNewFlex + this.globalPrefs.getLong("TEXTUPDATERATE", 86400000L);
            this.globalPrefs.edit().putLong("TEXTUPNEXTUPDATETIME", lNextUpdateTimeNewFlex).apply();
            this.globalPrefs.edit().putLong("TEXTROWID", lastTextId).apply();

            this.showNextUpdateTime();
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
            if (this.widgetSize == 2) CatMemoAppWidgetProvider_2x2_v3.updateAppWidget(this, appWidgetManager, this.appWidgetId);
            else if (this.widgetSize == 3) CatMemoAppWidgetProvider_3x3_v3.updateAppWidget(this, appWidgetManager, this.appWidgetId);
            else CatMemoAppWidgetProvider_4x4_v3.updateAppWidget(this, appWidgetManager, this.appWidgetId);
        }

        if (this.previewTextSizeDp!=0) {
            // pre-shrink text and resize background
            this.previewBackgroundImage.setAdjustViewBounds(true);
            // With a known widget width, the background may grow up to that width and keeps its
            // aspect ratio through adjustViewBounds. -2 is WRAP_CONTENT.
            this.previewBackgroundImage.setMaxWidth(this.previewMaxWidth);
            this.previewBackgroundImage.getLayoutParams().width = -2;
            this.previewBackgroundImage.getLayoutParams().height = -2;
            // The size step depends on widgetSize: 3 subtracts 5, 4 subtracts 7, and every other
            // size subtracts 2. Runs only when getWidgetMinWidth returned a width; a zero width
            // leaves the layout's own text size.
            this.memoText.setTextSize((this.widgetSize == 3) ? this.memoText.getTextSize() - 5 : ((this.widgetSize == 4) ? this.memoText.getTextSize() - 7 : this.memoText.getTextSize() - 2));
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
                    this.memoText.setTextSize((this.widgetSize == 3) ? this.memoText.getTextSize() - 5 : ((this.widgetSize == 4) ? this.memoText.getTextSize() - 7 : this.memoText.getTextSize() - 2));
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
            backDrawable.setBackgroundBitmap(decodeSampledBitmapFromResource(this.getResources(),this.getResources().getIdentifier(this.globalPrefs.getString("BACKGROUNDID","background1") + "_s"+this.globalPrefs.getString("BACKGROUNDIDSUFFIX","_tab1"), "drawable",this.getPackageName()),320, 320));
            // MARGIN 1, 2 and 3 use mask_p1_s to mask_p3_s, and every other value, including 4,
            // uses mask_p4_s. The same choice is repeated in the margin dialog and its save
            // handler.
            if (this.globalPrefs.getInt("MARGIN",1)==1) {
                backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(this.getResources(),this.getResources().getIdentifier("mask_p1_s", "drawable",this.getPackageName()),320, 320));
            } else if (this.globalPrefs.getInt("MARGIN",1)==2) {
                backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(this.getResources(),this.getResources().getIdentifier("mask_p2_s", "drawable",this.getPackageName()),320, 320));
            } else if (this.globalPrefs.getInt("MARGIN",1)==3) {
                backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(this.getResources(),this.getResources().getIdentifier("mask_p3_s", "drawable",this.getPackageName()),320, 320));
            } else {
                backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(this.getResources(),this.getResources().getIdentifier("mask_p4_s", "drawable",this.getPackageName()),320, 320));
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
                CatMemoConfig_s_v3.this.openLuckyDraw();
            }
        });
        this.boxIconButton.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.openLuckyDraw();
            }
        });
        this.starImage1.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.openLuckyDraw();
            }
        });
        this.starImage2.setOnClickListener(new View.OnClickListener(){

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.openLuckyDraw();
            }
        });
        this.starImage3.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                CatMemoConfig_s_v3.this.openLuckyDraw();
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
                        CatMemoConfig_s_v3.this.showNextUpdateTime();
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
                    backDrawable2.setBackgroundBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(), getResources().getIdentifier("background"+globalPrefs.getInt("BACKGROUND", 1) + "_5x2"+CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDIDSUFFIX","_tab1"), "drawable", getPackageName()), 320, 128));
                    backDrawable2.setMaskBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(), getResources().getIdentifier("mask_p2_5x2", "drawable", getPackageName()), 320, 128));
                    CatMemoConfig_s_v3.this.marginPreviewImages[1].setImageDrawable(backDrawable2);

                    MaskedDrawable backDrawable3 = new MaskedDrawable();
                    backDrawable3.setBackgroundBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(), getResources().getIdentifier("background" + globalPrefs.getInt("BACKGROUND", 1) + "_5x2"+CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDIDSUFFIX","_tab1"), "drawable", getPackageName()), 320, 128));
                    backDrawable3.setMaskBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(), getResources().getIdentifier("mask_p3_5x2", "drawable", getPackageName()), 320, 128));
                    CatMemoConfig_s_v3.this.marginPreviewImages[2].setImageDrawable(backDrawable3);

                    MaskedDrawable backDrawable4 = new MaskedDrawable();
                    backDrawable4.setBackgroundBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(), getResources().getIdentifier("background" + globalPrefs.getInt("BACKGROUND", 1) + "_5x2"+CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDIDSUFFIX","_tab1"), "drawable", getPackageName()), 320, 128));
                    backDrawable4.setMaskBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(), getResources().getIdentifier("mask_p4_5x2", "drawable", getPackageName()), 320, 128));
                    CatMemoConfig_s_v3.this.marginPreviewImages[3].setImageDrawable(backDrawable4);

                    for (CatMemoConfig_s_v3.this.marginBorderIndex = 1; CatMemoConfig_s_v3.this.marginBorderIndex < 5; ++CatMemoConfig_s_v3.this.marginBorderIndex) {
                        CatMemoConfig_s_v3.this.marginBorderImages[CatMemoConfig_s_v3.this.marginBorderIndex - 1] = (ImageView)CatMemoConfig_s_v3.this.marginDialog.findViewById(CatMemoConfig_s_v3.this.getResources().getIdentifier("margin" + CatMemoConfig_s_v3.this.marginBorderIndex + "imageViewborder", "id", CatMemoConfig_s_v3.this.getPackageName()));
                    }
                    // Every border is hidden first, so only the stored margin's border is visible
                    // when the dialog opens.
                    for (CatMemoConfig_s_v3.this.borderResetIndex = 1; CatMemoConfig_s_v3.this.borderResetIndex < 5; ++CatMemoConfig_s_v3.this.borderResetIndex) {
                        CatMemoConfig_s_v3.this.marginBorderImages[CatMemoConfig_s_v3.this.borderResetIndex - 1].setVisibility(4);
                    }
                    // MARGIN indexes marginBorderImages with an offset of one. Any stored value
                    // outside 1–4 throws ArrayIndexOutOfBoundsException here, while the preview
                    // code elsewhere treats anything but 1–3 as mask 4.
                    CatMemoConfig_s_v3.this.selectedMargin = CatMemoConfig_s_v3.this.globalPrefs.getInt("MARGIN", 1);
                    CatMemoConfig_s_v3.this.marginBorderImages[CatMemoConfig_s_v3.this.selectedMargin - 1].setVisibility(0);
                    // The sample text repeats the main preview's current text and colour.
                    CatMemoConfig_s_v3.this.counterText.setText(CatMemoConfig_s_v3.this.memoText.getText());
                    CatMemoConfig_s_v3.this.counterText.setTextColor(CatMemoConfig_s_v3.this.globalPrefs.getInt("TEXTCOLOR", -16777216));
                    // Same size-based shrink as the main preview, so the sample matches it.
                    if (CatMemoConfig_s_v3.this.previewTextSizeDp!=0) {
                        CatMemoConfig_s_v3.this.marginPreviewBackground.setAdjustViewBounds(true);
                        CatMemoConfig_s_v3.this.marginPreviewBackground.setMaxWidth(CatMemoConfig_s_v3.this.previewMaxWidth);
                        CatMemoConfig_s_v3.this.marginPreviewBackground.getLayoutParams().width = -2;
                        CatMemoConfig_s_v3.this.marginPreviewBackground.getLayoutParams().height = -2;
                        CatMemoConfig_s_v3.this.counterText.setTextSize((CatMemoConfig_s_v3.this.widgetSize == 3) ? CatMemoConfig_s_v3.this.counterText.getTextSize() - 5 : ((CatMemoConfig_s_v3.this.widgetSize == 4) ? CatMemoConfig_s_v3.this.counterText.getTextSize() - 7 : CatMemoConfig_s_v3.this.counterText.getTextSize() - 2));
                    }
                    CatMemoConfig_s_v3.this.marginPreviewBackground.requestLayout();
                    CatMemoConfig_s_v3.this.counterText.requestLayout();
                    CatMemoConfig_s_v3.this.marginPreviewBackground.setAlpha((float)(255 - CatMemoConfig_s_v3.this.globalPrefs.getInt("ALPHA", 0)) / 255.0f);

                    // The large preview starts with the stored margin; tapping a choice redraws it
                    // without saving.
                    MaskedDrawable backDrawable = new MaskedDrawable();
                    backDrawable.setBackgroundBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier(CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDID","background1") + "_s"+CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDIDSUFFIX","_tab1"), "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                    if (CatMemoConfig_s_v3.this.globalPrefs.getInt("MARGIN",1)==1) {
                        backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p1_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                    } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("MARGIN",1)==2) {
                        backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p2_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                    } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("MARGIN",1)==3) {
                        backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p3_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                    } else {
                        backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p4_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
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
                                    CatMemoConfig_s_v3.this.marginBorderImages[CatMemoConfig_s_v3.this.borderResetIndex - 1].setVisibility(4);
                                }
                                // The border view is found by adding "border" to the tapped view's
                                // id name. Example: margin2imageView becomes
                                // margin2imageViewborder, the same ids filled into
                                // marginBorderImages above.
                                CatMemoConfig_s_v3.this.marginDialog.findViewById(CatMemoConfig_s_v3.this.getResources().getIdentifier(CatMemoConfig_s_v3.this.getResources().getResourceEntryName(view.getId()) + "border", "id", CatMemoConfig_s_v3.this.getPackageName())).setVisibility(0);
                                String idName = CatMemoConfig_s_v3.this.getResources().getResourceEntryName(view.getId());
                                // This takes the number out of the view's id name. Example:
                                // "margin3imageView" split on "imageView" gives "margin3", and
                                // split on "margin" gives "3". The ids must keep the pattern
                                // margin<N>imageView with N from 1 to 4.
                                String selectedMarginText = idName.split("imageView")[0].split("margin")[1];
                                CatMemoConfig_s_v3.this.selectedMargin = Integer.parseInt(selectedMarginText.trim());

                                MaskedDrawable backDrawable = new MaskedDrawable();
                                backDrawable.setBackgroundBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier(CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDID","background1") + "_s"+CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDIDSUFFIX","_tab1"), "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                                if (CatMemoConfig_s_v3.this.selectedMargin == 1) {
                                    backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p1_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                                } else if (CatMemoConfig_s_v3.this.selectedMargin == 2) {
                                    backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p2_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                                } else if (CatMemoConfig_s_v3.this.selectedMargin == 3) {
                                    backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p3_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                                } else if (CatMemoConfig_s_v3.this.selectedMargin == 4) {
                                    backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p4_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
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
                            backDrawable.setBackgroundBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier(CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDID","background1") + "_s"+CatMemoConfig_s_v3.this.globalPrefs.getString("BACKGROUNDIDSUFFIX","_tab1"), "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                            if (CatMemoConfig_s_v3.this.globalPrefs.getInt("MARGIN",1)==1) {
                                backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p1_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                            } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("MARGIN",1)==2) {
                                backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p2_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                            } else if (CatMemoConfig_s_v3.this.globalPrefs.getInt("MARGIN",1)==3) {
                                backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p3_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                            } else {
                                backDrawable.setMaskBitmap(decodeSampledBitmapFromResource(CatMemoConfig_s_v3.this.getResources(),CatMemoConfig_s_v3.this.getResources().getIdentifier("mask_p4_s", "drawable",CatMemoConfig_s_v3.this.getPackageName()),320, 320));
                            }
                            CatMemoConfig_s_v3.this.previewBackgroundImage.setImageDrawable(backDrawable);
                            if (CatMemoConfig_s_v3.this.appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                                AppWidgetManager appWidgetManager = AppWidgetManager
                                        .getInstance(CatMemoConfig_s_v3.this);
                                if (CatMemoConfig_s_v3.this.widgetSize == 2) CatMemoAppWidgetProvider_2x2_v3.updateAppWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                                else if (CatMemoConfig_s_v3.this.widgetSize == 3) CatMemoAppWidgetProvider_3x3_v3.updateAppWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                                else CatMemoAppWidgetProvider_4x4_v3.updateAppWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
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
                // Opens the background setting dialog with the arguments 0, 0, "" and "".
                CatMemoConfig_s_v3.this.showBackgroundSettingDialog(0, 0, "", "");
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
                            if (CatMemoConfig_s_v3.this.widgetSize == 2) CatMemoAppWidgetProvider_2x2_v3.updateAppWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                            else if (CatMemoConfig_s_v3.this.widgetSize == 3) CatMemoAppWidgetProvider_3x3_v3.updateAppWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
                            else CatMemoAppWidgetProvider_4x4_v3.updateAppWidget(CatMemoConfig_s_v3.this, appWidgetManager, CatMemoConfig_s_v3.this.appWidgetId);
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

}
