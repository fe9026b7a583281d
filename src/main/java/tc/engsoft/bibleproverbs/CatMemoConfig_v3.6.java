package tc.engsoft.bibleproverbs;
import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import bible.BackgroundTab;
import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.SwipeTouchListener;
import app.bible.TagFilterAdapter;
import app.callback.BillingHost;
import graphics.MaskedDrawable;
import i6.f_2;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import m3.j_2;
import yuku.ambilwarna.AmbilWarnaDialog;

// Configuration screen of the memo widget: preview, ads, rewards, backgrounds, margins and update notices.
public class CatMemoConfig_v3 extends AppCompatActivity implements BillingHost {

    private String TAG = "CatMemoConfig";

    // preferences
    private SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs2;
    SharedPreferences.Editor secondaryEditor;

    int appWidgetId;
    boolean actionFlag;

    // main screen
    TextView mainText;
    TextView previewTextInvisible;
    ImageView previewBackgroundImage;
    ImageView settingsImage;
    ImageView refreshRateImage, filterImage, shareImage;
    ImageView textColorImage, backgroundSettingImage, storeImage;
    ImageView helpImageView;
    ImageView languageImage;
    ImageView backImage, forwardImage;
    ScrollView previewScroll;
    FrameLayout backgroundSettingFrame, marginFrame, textColorFrame;
    RelativeLayout contentLayout;
    LinearLayout bottomLayout;
    Vibrator vibrator;
    TextView refreshTimeText;
    Button actionButton;
    ImageView[] chapterIcons = new ImageView[75];

    // lucky draw
    RelativeLayout luckyDrawLayout;
    ImageView luckyDrawImage, boxIconImage, star1Image, star2Image, star3Image;

    // preview size
    int maxPreviewWidth;
    float previewTextSizeValue = 0.0F;

    // ads and consent
    private i6.c_2 consentForm;
    private j_2 adView;
    private FrameLayout adContainer;
    private boolean adBannerLoaded;
    private h4.c_2 rewardedAd;
    private h4.c_2 rewardedAd2;
    private i4.a_2 interstitialAd;
    boolean interstitialShown;

    // rewards
    ImageView rewardedImageView, reward2Image;
    Dialog starRewardDialog, reward2Dialog;
    ImageView starRewardPositiveButton, starRewardNegativeButton;
    ImageView reward2PositiveButton, reward2NegativeButton;
    TextView starRewardMessageText, reward2MessageText;

    // notification
    ImageView notificationImage;
    TextView notificationTitle, notificationAppName, notificationContent;
    ImageView notificationAppImage1, notificationAppImage2, notificationAppImage3, notificationIcon, notificationOkButton, notificationCancelButton;
    String updateUrl = "https://notices.example/2020/12/recent-updates3.html";
    Dialog noNetworkDialog;
    ImageView noNetworkOkButton;

    // animation for notification, reward & no ads
    final ScaleAnimation notificationAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0.2f);
    final ScaleAnimation rewardAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0.2f);
    final ScaleAnimation noAdsAnimation = new ScaleAnimation(1, 1.2f, 1, 1.2f, Animation.RELATIVE_TO_SELF, 0.2f, Animation.RELATIVE_TO_SELF, 0.2f);

    // languages
    Dialog languageDialog;

    // verses
    List<Proverb> filteredVerses;
    private Proverb currentVerse;
    private ProverbDao sqlRunner;

    // filter
    Dialog filterDialog;
    ImageView positiveButton, selectAllButton, unselectAllButton;
    private ExpandableListView expandableList;
    private TagFilterAdapter filterAdapter;
    private List<String> bookNames;
    private List<List<String>> filterChildren;

    // refresh rate
    Button timeButton2, frequencyButton;
    Dialog timePickerDialog, frequencyPickerDialog;

    // margin setting
    Dialog marginDialog;
    ImageView marginImageView;
    ImageView marginBorderView;
    ImageView marginSetButton;
    ImageView marginQuitButton;
    ImageView marginPreviewImage;
    TextView marginPreviewText;
    int marginPreviewIndex;
    int marginBorderIndex, borderIndex;
    int selectedMargin;
    ImageView[] marginPreviewImages = new ImageView[4];
    ImageView[] marginBorderImages = new ImageView[4];

    // app background colour setting
    Dialog appSettingDialog;
    TextView backText, cancelText, saveText;
    ImageView cancelImageButton, saveImageButton;
    ImageView backColor1Border, backColor2Border, backColor3Border, backColor4Border, backColor5Border, backColor6Border, backColor7Border, backColor8Border, backColor9Border, backColor10Border, backColor11Border, backColor12Border, backColor13Border, backColor14Border, backColor15Border, backColor16Border, backColor17Border, backColor18Border, backColor19Border, backColor20Border, backColor21Border, backColor22Border, backColor23Border, backColor24Border;
    ImageView backColor1Swatch, backColor2Swatch, backColor3Swatch, backColor4Swatch, backColor5Swatch, backColor6Swatch, backColor7Swatch, backColor8Swatch, backColor9Swatch, backColor10Swatch, backColor11Swatch, backColor12Swatch, backColor13Swatch, backColor14Swatch, backColor15Swatch, backColor16Swatch, backColor17Swatch, backColor18Swatch, backColor19Swatch, backColor20Swatch, backColor21Swatch, backColor22Swatch, backColor23Swatch, backColor24Swatch;
    // colour picked in the dialog, saved on confirm
    int currentPage2 = 1;
    // colour in use when the dialog was opened
    int selectedBackColor = 1;

    class CacheInitTask extends AsyncTask<Context, Void, Void> {
        @Override
        protected Void doInBackground(Context... params) {
            synchronized (cacheLock) {
                final Context context = params[0];
                if (bitmapCache != null) {
                    bitmapCache.close();
                }

                bitmapCache = new ConfigHolder(context, "thumbnails",
                        10 * 1024 * 1024, Bitmap.CompressFormat.PNG, 70); // 10MB
                cacheLoading = false;
                cacheLock.notifyAll();
                return null;
            }
        }
    }

    void setUpScreen() {
        setContentView(R.layout.memoconfig_v3);

        // Initialize the SharedPreferences if not yet initialized with default values
        if (!prefs2.contains("TEXTUPDATETIME")) {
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
        if (!prefs2.contains("tagfilter")) {
            String tagfilter = "";
            int k;
            for (k = 0; k < 31; k++) {
                tagfilter = tagfilter + Integer.toString(k) + ":";
            }
            prefs2.edit().putString("tagfilter", tagfilter).commit();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            i6.d_2 params = new i6.d_2.a_2()
                    .b(false)
                    .a();
            consentForm = f_2.a(this);
            Log.d(TAG, "consentInfo req update");

            consentForm.a(this,
                    params, () -> {
                        // The consent information state was updated.
                        requestConsent();
                    },
                    formError -> {
                        // Handle the error.
                        logConsentError(formError);
                    });

            // Start the ads at once when the stored consent already allows it.
            if (consentForm.b()) {
                initAds();
            }
        } else {
            initAds();
        }

        if(interstitialAd != null && !interstitialShown){
            loadRewardedInterstitial();
        }

        // Create the adView.
        adContainer = findViewById(R.id.ad_view_container);
        adView = new j_2(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(adView);
        adBannerLoaded = false;

        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;

        // Initialize the thumbnail cache, running disk IO on a background thread.
        clearCache(this.getApplicationContext());
        new CacheInitTask().execute(this);

        secondaryEditor = prefs2.edit();

        rewardAnimation.setDuration(1000);
        rewardAnimation.setRepeatCount(Animation.INFINITE);
        rewardAnimation.setRepeatMode(Animation.REVERSE);

        noAdsAnimation.setDuration(1000);
        noAdsAnimation.setRepeatCount(Animation.INFINITE);
        noAdsAnimation.setRepeatMode(Animation.REVERSE);

        rewardedImageView = findViewById(R.id.rewardedImageView);

        reward2Image = findViewById(R.id.rewardedImageView2);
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
                        actionFlag = false;

                        if (rewardedAd2 != null) {

                            Activity activityContext = CatMemoConfig_v3.this;

                            rewardedAd2.c(activityContext, new m3.r_2() {
                                @Override
                                public void a(h4.b_2 rewardItem) {

                                    final Dialog dialog = new Dialog(CatMemoConfig_v3.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.one_button_dialog);
                                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    dialog.show();

                                    final ImageView positiveButton = (ImageView) dialog.findViewById(R.id.positiveButtonimageView);
                                    final TextView messageText = (TextView) dialog.findViewById(R.id.onebuttonmsgtextView);

                                    adView.setVisibility(View.INVISIBLE);
                                    prefsEditor.putLong("REWARD2TIME", Calendar.getInstance().getTime().getTime());

                                    prefsEditor.commit();
                                    messageText.setText(getResources().getString(R.string.completereward2));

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
                        actionFlag = false;

                        if (rewardedAd != null) {

                            Activity activityContext = CatMemoConfig_v3.this;

                            rewardedAd.c(activityContext, new m3.r_2() {
                                @Override
                                public void a(h4.b_2 rewardItem) {

                                    final Dialog dialog = new Dialog(CatMemoConfig_v3.this);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setContentView(R.layout.one_button_dialog);
                                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    dialog.show();

                                    final ImageView positiveButton = (ImageView) dialog.findViewById(R.id.positiveButtonimageView);
                                    final TextView messageText = (TextView) dialog.findViewById(R.id.onebuttonmsgtextView);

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

        notificationAnimation.setDuration(1000);
        notificationAnimation.setRepeatCount(Animation.INFINITE);
        notificationAnimation.setRepeatMode(Animation.REVERSE);

        notificationImage = (ImageView) findViewById(R.id.notificationImageView);

        if (prefs2.getBoolean("APPUPDATEFLAG", false) == true) {
            notificationImage.setVisibility(View.VISIBLE);

            if (!notificationAnimation.hasStarted() || notificationAnimation.hasEnded()) {
                notificationImage.startAnimation(notificationAnimation);
            }
        }
        else {
            notificationImage.setVisibility(View.INVISIBLE);
        }

        notificationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Check first whether the user has an Internet connection
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo =
                        connectivityManager.getActiveNetworkInfo();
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

                    CatMemoConfig_v3.BitmapLoadTask2 bitmapLoadTask2 = new CatMemoConfig_v3.BitmapLoadTask2((ImageView) noNetworkDialog.findViewById(R.id.notifiicationIcon));
                    bitmapLoadTask2.execute(prefs2.getString("APPUPDATEICON", ""));

                    if (Integer.parseInt(getString(R.string.lang)) == 6) {

                        notificationTitle.setText(prefs2.getString("APPUPDATETITLEFR", ""));
                        notificationAppName.setText(prefs2.getString("APPUPDATENAMEFR", ""));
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

        Long tsLong2 = Calendar.getInstance().getTime().getTime() - prefs2.getLong("APPUPDATETIME", Calendar.getInstance().getTime().getTime());

        if (tsLong2 >= 86400000 || tsLong2 <= 0) {
            try {
                String urlext;
                urlext = updateUrl;
                MemoFetchTask fetchTask = new MemoFetchTask();
                String rawData = fetchTask.execute(urlext).get();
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
                        secondaryEditor.putBoolean("APPUPDATEFLAG", false);
                        secondaryEditor.commit();

                        notificationImage.clearAnimation();
                        notificationImage.setVisibility(View.INVISIBLE);

                    } else {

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

        for (int k=1; k<5; k++) {
            prefsEditor.putBoolean("BACKGROUNDNUM_"+ BackgroundTab.TAB1.toString()+ "_" +Integer.toString(k), true);
            prefsEditor.putBoolean("BACKGROUNDNUM_"+ BackgroundTab.TAB2.toString()+ "_" +Integer.toString(k), true);
            prefsEditor.putBoolean("BACKGROUNDNUM_"+ BackgroundTab.TAB3.toString()+ "_" +Integer.toString(k), true);
            prefsEditor.putBoolean("BACKGROUNDNUM_"+ BackgroundTab.TAB4.toString()+ "_" +Integer.toString(k), true);
        }
        prefsEditor.commit();

        previewTextSizeValue=getWidgetWidth(getApplicationContext(),appWidgetId);

        if (previewTextSizeValue!=0){
            maxPreviewWidth=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, previewTextSizeValue, getResources().getDisplayMetrics() );
        }

        filteredVerses=new ArrayList<Proverb>();
        List<String> tagfilteritems = Arrays.asList(prefs2.getString("tagfilter","").split(":"));
        for (String q : tagfilteritems) {
            List<Proverb> selectedVerses=sqlRunner.findByTag("data",q);
            for (Proverb a : selectedVerses) {
                boolean match=false;
                for (Proverb b : filteredVerses){
                    if (b.getId()==a.getId()){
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

        updateStarRewards();

        marginBorderView = (ImageView) findViewById(R.id.marginimageViewborder);

        refreshTimeText = (TextView) findViewById(R.id.refreshTimeTextView);

        showRefreshTime();

        helpImageView=(ImageView)findViewById(R.id.helpImageView);

        languageImage=(ImageView)findViewById(R.id.languageImageView);

        backImage=(ImageView)findViewById(R.id.backImageView);
        forwardImage=(ImageView)findViewById(R.id.forwardImageView);

        previewScroll = (ScrollView)findViewById(R.id.previewBackgroundScrollView);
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

                        boolean selectionMissmatch=true;
                        String itemstring="";
                        boolean dataerr=true;
                        for (Map.Entry<String,Boolean> filteritem: filterAdapter.getCheckedStates().entrySet()){
                            if(filteritem.getValue()){
                                itemstring=itemstring+filteritem.getKey()+":";
                                dataerr=false;
                            }
                        }
                        if (dataerr==false) {
                            // user checked at least one filter;
                            // check whether the current TEXTROWID is still part of the selection
                            long TEXTROWID=prefs2.getLong("TEXTROWID",0);
                            List<String> tagfilteritems3=Arrays.asList(itemstring.split(":"));
                            for (String q : tagfilteritems3) {
                                List<Proverb> selectedVerses = sqlRunner.findByTag("data", q);
                                for (Proverb a : selectedVerses) {
                                    if (a.getId() == TEXTROWID) {
                                        selectionMissmatch = false;
                                        break;
                                    }
                                }
                            }

                            prefs2.edit().putString("tagfilter",itemstring).apply();
                            filterDialog.dismiss();

                            filteredVerses = new ArrayList<Proverb>();
                            List<String> tagfilteritems2 = Arrays.asList(prefs2.getString("tagfilter", "").split(":"));
                            for (String q : tagfilteritems2) {
                                List<Proverb> selectedVerses = sqlRunner.findByTag("data", q);
                                for (Proverb a : selectedVerses) {
                                    boolean match=false;
                                    for (Proverb b : filteredVerses){
                                        if (b.getId()==a.getId()){
                                            match=true;
                                            break;
                                        }
                                    }
                                    if (match==false) {
                                        filteredVerses.add(a);
                                    }
                                }
                            }

                            if(selectionMissmatch==true){
                                // the current verse is no longer in the filter: pick a new random one
                                List<String> tagfilterS1 = Arrays.asList(prefs2.getString("tagfilter", "").split(":"));
                                Random rand = new Random();
                                String selectedTag = tagfilterS1.get(rand.nextInt(tagfilterS1.size()));
                                List<Proverb> verseTag = new ArrayList<Proverb>();
                                verseTag = sqlRunner.findByTag("data", selectedTag);
                                long verserowid = verseTag.get(rand.nextInt(verseTag.size())).getId();
                                prefs2.edit().putLong("TEXTROWID", verserowid).apply();

                                currentVerse = sqlRunner.findById("data", verserowid);
                                if (prefs.getString("language_key", "en_kjv").equals("ja")) { // japanese mode
                                    mainText.setText(currentVerse.getJapaneseText() + "\n" + currentVerse.getJapaneseReference());
                                }
                                else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) { // chinese (simplified) mode
                                    mainText.setText(currentVerse.getSimplifiedChineseText() + "\n" + currentVerse.getSimplifiedChineseReference());
                                }
                                else if (prefs.getString("language_key", "en_kjv").equals("zh")) { // chinese (traditional mode)
                                    mainText.setText(currentVerse.getTraditionalChineseText() + "\n" + currentVerse.getTraditionalChineseReference());
                                }
                                else if (prefs.getString("language_key", "en_kjv").equals("ko")) { // korean mode
                                    mainText.setText(currentVerse.getKoreanText() + "\n" + currentVerse.getKoreanReference());
                                }
                                else if (prefs.getString("language_key", "en_kjv").equals("fr")) { // french mode
                                    mainText.setText(currentVerse.getFrenchText() + "\n" + currentVerse.getFrenchReference());
                                }
                                else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) { // english (NIV) mode
                                    mainText.setText(currentVerse.getNivText() + "\n" + currentVerse.getEnglishReference());
                                }
                                else { // default to english mode
                                    mainText.setText(currentVerse.getKjvText() + "\n" + currentVerse.getEnglishReference());
                                }

                                if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) { // invalid widget
                                    CatMemoAppWidgetProvider_5x2_v3.updateWidget(CatMemoConfig_v3.this, AppWidgetManager.getInstance(CatMemoConfig_v3.this), appWidgetId);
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

        mainText.setTextColor(prefs2.getInt("TEXTCOLOR",0xff000000));
        previewBackgroundImage.setAlpha((255-prefs2.getInt("ALPHA",0))/255f);

        Long tsLong = Calendar.getInstance().getTime().getTime() - prefs2.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime());
        Long TEXTROWID= prefs2.getLong("TEXTROWID",1);

        if (tsLong>=0){
            List<String> tagfilterS1=Arrays.asList(prefs2.getString("tagfilter","").split(":"));
            Random rand = new Random();
            String selectedTag=tagfilterS1.get(rand.nextInt(tagfilterS1.size()));
            List<Proverb> verseTag=new ArrayList<Proverb>();
            verseTag=sqlRunner.findByTag("data",selectedTag);
            long verserowid = verseTag.get(rand.nextInt(verseTag.size())).getId();
            TEXTROWID=verserowid;

            // Increase the next update time
            long nextUpdate =prefs2.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime()) + prefs2.getLong("TEXTUPDATERATE",86400000);
            prefs2.edit().putLong("TEXTUPNEXTUPDATETIME",nextUpdate).apply();

            // Now set it
            prefs2.edit().putLong("TEXTROWID",verserowid).apply();

            showRefreshTime();

        }

        currentVerse = sqlRunner.findById("data",TEXTROWID);
        if (prefs.getString("language_key", "en_kjv").equals("ja")) { // japanese mode
            mainText.setText(currentVerse.getJapaneseText() + "\n" + currentVerse.getJapaneseReference());
        }
        else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) { // chinese (simplified) mode
            mainText.setText(currentVerse.getSimplifiedChineseText() + "\n" + currentVerse.getSimplifiedChineseReference());
        }
        else if (prefs.getString("language_key", "en_kjv").equals("zh")) { // chinese (traditional mode)
            mainText.setText(currentVerse.getTraditionalChineseText() + "\n" + currentVerse.getTraditionalChineseReference());
        }
        else if (prefs.getString("language_key", "en_kjv").equals("ko")) { // korean mode
            mainText.setText(currentVerse.getKoreanText() + "\n" + currentVerse.getKoreanReference());
        }
        else if (prefs.getString("language_key", "en_kjv").equals("fr")) { // french mode
            mainText.setText(currentVerse.getFrenchText() + "\n" + currentVerse.getFrenchReference());
        }
        else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) { // english (NIV) mode
            mainText.setText(currentVerse.getNivText() + "\n" + currentVerse.getEnglishReference());
        }
        else { // default to english mode
            mainText.setText(currentVerse.getKjvText() + "\n" + currentVerse.getEnglishReference());
        }

        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) { // invalid widget
            CatMemoAppWidgetProvider_v3.updateWidget(CatMemoConfig_v3.this, AppWidgetManager.getInstance(CatMemoConfig_v3.this), appWidgetId);
        }

        // Fit the preview to the widget width when it is known
        if (previewTextSizeValue != 0) {

            previewBackgroundImage.setAdjustViewBounds(true);
            previewBackgroundImage.setMaxWidth(maxPreviewWidth);
            previewBackgroundImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            previewBackgroundImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            mainText.setTextSize(mainText.getTextSize()-2);
        }

        previewBackgroundImage.requestLayout();
        mainText.requestLayout();

        // plain colour background without an image
        if(prefs2.getInt("BACKGROUND", 1) == 0) {
            previewBackgroundImage.setAdjustViewBounds(false);

            previewBackgroundImage.setMaxWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)((getResources().getDimension(R.dimen.widget4x1_width)/ getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics() ));

            previewBackgroundImage.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)((getResources().getDimension(R.dimen.widget4x1_width)/ getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics() );

            previewBackgroundImage.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)((getResources().getDimension(R.dimen.widget4x1_height)/ getResources().getDisplayMetrics().density)), getResources().getDisplayMetrics() );

            mainText.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)((getResources().getDimension(R.dimen.widget4x1_width)/ getResources().getDisplayMetrics().density)-2), getResources().getDisplayMetrics() );

            mainText.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int)((getResources().getDimension(R.dimen.widget4x1_height)/ getResources().getDisplayMetrics().density)-4), getResources().getDisplayMetrics() );

            if(previewTextSizeValue!=0) {

                previewBackgroundImage.getLayoutParams().width =  maxPreviewWidth;
                previewBackgroundImage.setMaxWidth(maxPreviewWidth);

                float scriptureHeightValue=getWidgetHeight(getApplicationContext(),appWidgetId);

                if (scriptureHeightValue != 0) {
                    int scriptureHeight=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, scriptureHeightValue, getResources().getDisplayMetrics() );
                    previewBackgroundImage.getLayoutParams().height = scriptureHeight;

                    mainText.setTextSize(mainText.getTextSize() - 2);
                }
            }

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

            MaskedDrawable background = new MaskedDrawable();

            background.setImage(decodeSampledBitmap(getResources(),getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));

            if (prefs2.getInt("MARGIN", 1) == 1) {
                background.setMask(decodeSampledBitmap(getResources(),getResources().getIdentifier("mask_p1", "drawable", getPackageName()), 600, 150));
            } else if (prefs2.getInt("MARGIN", 1) == 2) {
                background.setMask(decodeSampledBitmap(getResources(),getResources().getIdentifier("mask_p2", "drawable", getPackageName()), 600, 150));
            } else if (prefs2.getInt("MARGIN", 1) == 3) {
                background.setMask(decodeSampledBitmap(getResources(),getResources().getIdentifier("mask_p3", "drawable", getPackageName()), 600, 150));
            } else {
                background.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p4", "drawable", getPackageName()), 600, 150));
            }

            previewBackgroundImage.setImageDrawable(background);

        }

        // for initialization of the background color
        if (prefs2.getInt("BACKCOLOR", 1) == 1) {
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
            @Override
            public void onClick(View view) {

                showLuckyDraw();

            }
        });

        boxIconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLuckyDraw();
            }
        });

        star1Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLuckyDraw();
            }
        });

        star2Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLuckyDraw();
            }
        });

        star3Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLuckyDraw();
            }
        });

        refreshRateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // dialog to control the set time and freq
                final Dialog dialog = new Dialog(CatMemoConfig_v3.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.update_rate_dialog);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();

                timeButton2 = (Button) dialog.findViewById(R.id.timeButton);
                frequencyButton = (Button) dialog.findViewById(R.id.frequencyButton);

                Calendar currentTime = Calendar.getInstance();
                currentTime.setTimeInMillis(prefs2.getLong("TEXTUPNEXTUPDATETIME", Calendar.getInstance().getTime().getTime()));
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

                        numberPicker.setMinValue(1);
                        numberPicker.setMaxValue(60);
                        numberPicker.setValue(prefs2.getInt("TEXTUPDATENUM", 1));

                        final NumberPicker Picker = (NumberPicker) frequencyPickerDialog.findViewById(R.id.Picker);

                        String[] pickerVals = new String[] { getResources().getString(R.string.minutes), getResources().getString(R.string.hours), getResources().getString(R.string.days)};

                        Picker.setMinValue(0);
                        Picker.setMaxValue(pickerVals.length-1);

                        Picker.setDisplayedValues(pickerVals);

                        Picker.setValue(prefs2.getInt("TEXTUPDATEUNIT", 2));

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
                        prefs2.edit().putLong("TEXTUPDATERATE",Integer.parseInt(frequencyvalues0)*period*1000).apply();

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

                        Date now = new Date();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(now);
                        calendar.set(Calendar.HOUR_OF_DAY, hour);
                        calendar.set(Calendar.MINUTE, minute);

                        Log.d("Debug", "gettime: "+ calendar.getTime() );
                        Log.d("Debug", "gettime timediff: "+(calendar.getTime().getTime() - Calendar.getInstance().getTime().getTime()));

                        if (calendar.getTime().getTime() - Calendar.getInstance().getTime().getTime()<0){
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }

                        Log.d("Debug", "gettime after add day: "+ calendar.getTime() );

                        prefs2.edit().putLong("TEXTUPNEXTUPDATETIME",calendar.getTime().getTime()).apply();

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

                if(prefs2.getInt("BACKGROUND", 1) != 0) {

                    marginDialog = new Dialog(CatMemoConfig_v3.this);
                    marginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    marginDialog.setContentView(R.layout.margin_setting_v3);
                    marginDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    marginSetButton = (ImageView) marginDialog.findViewById(R.id.btn_set_margin);
                    marginQuitButton = (ImageView) marginDialog.findViewById(R.id.btn_quit_margin);
                    marginPreviewImage = (ImageView) marginDialog.findViewById(R.id.margin_previewBackgroundimageView);
                    marginPreviewText = (TextView) marginDialog.findViewById(R.id.margin_previewTexttextView);

                    marginPreviewIndex = 1;
                    while (marginPreviewIndex < 5) {
                        marginPreviewImages[marginPreviewIndex - 1] = (ImageView) marginDialog.findViewById(getResources().getIdentifier("margin" + marginPreviewIndex
                                + "imageView", "id", getPackageName()));
                        marginPreviewIndex++;
                    }

                    marginPreviewImages[0].setImageBitmap(decodeSampledBitmap(getResources(),getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));

                    MaskedDrawable background = new MaskedDrawable();
                    background.setImage(decodeSampledBitmap(getResources(),getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));
                    background.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p2", "drawable", getPackageName()), 600, 150));

                    marginPreviewImages[1].setImageDrawable(background);

                    background = new MaskedDrawable();
                    background.setImage(decodeSampledBitmap(getResources(), getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));
                    background.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p3", "drawable", getPackageName()), 600, 150));

                    marginPreviewImages[2].setImageDrawable(background);

                    background = new MaskedDrawable();
                    background.setImage(decodeSampledBitmap(getResources(), getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));
                    background.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p4", "drawable", getPackageName()), 600, 150));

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

                    selectedMargin = prefs2.getInt("MARGIN", 1);
                    marginBorderImages[selectedMargin - 1].setVisibility(View.VISIBLE);

                    marginPreviewText.setText(mainText.getText());
                    marginPreviewText.setTextColor(prefs2.getInt("TEXTCOLOR", 0xff000000));

                    if(previewTextSizeValue != 0) {

                        marginPreviewImage.setAdjustViewBounds(true);
                        marginPreviewImage.setMaxWidth(maxPreviewWidth);
                        marginPreviewImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        marginPreviewImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

                        marginPreviewText.setTextSize(marginPreviewText.getTextSize() - 2);
                    }

                    marginPreviewImage.requestLayout();
                    marginPreviewText.requestLayout();

                    marginPreviewImage.setAlpha((255-prefs2.getInt("ALPHA", 0))/255f);

                    background = new MaskedDrawable();
                    background.setImage(decodeSampledBitmap(getResources(), getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));

                    if (prefs2.getInt("MARGIN", 1) == 1) {
                        background.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p1", "drawable", getPackageName()), 600, 150));
                    } else if (prefs2.getInt("MARGIN", 1) == 2) {
                        background.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p2", "drawable", getPackageName()), 600, 150));
                    } else if (prefs2.getInt("MARGIN", 1) == 3) {
                        background.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p3", "drawable", getPackageName()), 600, 150));
                    } else {
                        background.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p4", "drawable", getPackageName()), 600, 150));

                    }

                    marginPreviewImage.setImageDrawable(background);

                    marginDialog.show();

                    marginBorderIndex = 1;
                    while (marginBorderIndex < 5) {
                        marginPreviewImages[marginBorderIndex - 1].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                borderIndex = 1;
                                while (borderIndex < 5) {
                                    marginBorderImages[borderIndex - 1].setVisibility(View.INVISIBLE);
                                    borderIndex++;
                                }

                                marginDialog.findViewById(getResources().getIdentifier(getResources().getResourceEntryName(v.getId()) + "border", "id", getPackageName())).setVisibility(View.VISIBLE);

                                String current = getResources().getResourceEntryName(v.getId());
                                String[] current1 = current.split("imageView");
                                String[] current2 = current1[0].split("margin");
                                String current3 = current2[1].trim();

                                selectedMargin = Integer.parseInt(current3);

                                MaskedDrawable background = new MaskedDrawable();
                                background.setImage(decodeSampledBitmap(getResources(), getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));

                                if (selectedMargin == 1) {
                                    background.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p1", "drawable", getPackageName()), 600, 150));
                                } else if (selectedMargin == 2) {
                                    background.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p2", "drawable", getPackageName()), 600, 150));
                                } else if (selectedMargin == 3) {
                                    background.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p3", "drawable", getPackageName()), 600, 150));
                                } else if (selectedMargin == 4) {
                                    background.setMask(decodeSampledBitmap(getResources(), getResources().getIdentifier("mask_p4", "drawable", getPackageName()), 600, 150));
                                } else {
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

                            secondaryEditor.putInt("MARGIN", selectedMargin);

                            secondaryEditor.commit();

                            MaskedDrawable background = new MaskedDrawable();
                            background.setImage(decodeSampledBitmap(getResources(),getResources().getIdentifier(prefs2.getString("BACKGROUNDID", "background1") + prefs2.getString("BACKGROUNDIDSUFFIX", "_tab1"), "drawable", getPackageName()), 600, 150));
                            if (prefs2.getInt("MARGIN", 1) == 1) {
                                background.setMask(decodeSampledBitmap(getResources(),getResources().getIdentifier("mask_p1", "drawable", getPackageName()), 600, 150));
                            } else if (prefs2.getInt("MARGIN", 1) == 2) {
                                background.setMask(decodeSampledBitmap(getResources(),getResources().getIdentifier("mask_p2", "drawable", getPackageName()), 600, 150));
                            } else if (prefs2.getInt("MARGIN", 1) == 3) {
                                background.setMask(decodeSampledBitmap(getResources(),getResources().getIdentifier("mask_p3", "drawable", getPackageName()), 600, 150));
                            } else {
                                background.setMask(decodeSampledBitmap(getResources(),getResources().getIdentifier("mask_p4", "drawable", getPackageName()), 600, 150));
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
                actionFlag = false;

                checkStore();

            }

        });

        backgroundSettingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openSettingsTab(0, 0, "", "");
            }
        });

        // ===================
        // widget text color

        textColorImage.setOnClickListener(new View.OnClickListener() {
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

                dialog.o();

            } // end of onclick
        }); // end of text color on click listener

        // ===================
        // app background color
        settingsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                appSettingDialog = new Dialog(CatMemoConfig_v3.this);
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

                        secondaryEditor.putInt("BACKCOLOR",currentPage2);
                        secondaryEditor.commit();

                        Toast.makeText(getApplicationContext(), getString(R.string.savedmessage), Toast.LENGTH_LONG).show();
                        appSettingDialog.dismiss();
                    }
                });
            }
        });
    }
}
