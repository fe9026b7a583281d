package tc.engsoft.bibleproverbs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import androidx.appcompat.app.AppCompatActivity;

import app.bible.AssetKey;
import app.bible.LocaleWrapper;
import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.ThemeManager;
import app.callback.BillingHost;
import app.callback.BillingManager;
import m3.g_2;
import app.purchase.PurchaseFragment;

public class CatMemoConfig_s_v3 extends AppCompatActivity implements BillingHost {

    TextView memoText;

    SharedPreferences globalPrefs;
    int appWidgetId;
    int widgetSize;
    private SharedPreferences languagePrefs;
    private PurchaseFragment dialogFragment;
    FrameLayout frameContainer;
    // Billing
    private BillingManager adController;
    private final Object lock = new Object();
    LinearLayout contentLayout;
    TextView titleText;
    TextView saveText;
    ImageView startCloseImage;
    public static LocaleWrapper localeWrapper;
   ImageView cancelButton;

    private h4.c_2 rewardedAd;
    private h4.c_2 rewardedAdShower;
    ImageView rewardedVideoButton;
    ImageView glowImage;
    ImageView backColorSwatch1;
    ImageView backColorSwatch3;

    ImageView backColorSwatch6;
    ImageView backColorSwatch7;
    ImageView backColorSwatch16;
    ImageView backColorSwatch19;
    ImageView backColorSwatch20;
    ImageView backColorSwatch22;
    ImageView backColorSwatch23;
    Button actionButton;
    Dialog timePickerDialog;
    Dialog frequencyPickerDialog;
    Dialog filterDialog;
    Dialog appSettingDialog;
    Dialog lockDialog;
    Dialog updateRateDialog;
    Dialog adDialog;
    Dialog progressDialog;
    Dialog startDialog;
    Dialog marginDialog;
    TextView refreshTimeText;
    private CountDownTimer adCountDownTimer;
    private DiskBitmapCache thumbnailCache;
    private boolean thumbnailsLoading = true;
    int displayMode = 1;
    int sizeIndex = 1;
    int currentIndex = 1;
    private PurchaseManager countHelper;
    private List<String> tagTexts;
    private List<List<String>>allTexts;
    private ProverbDao verseRepository;
    private Proverb currentVerse;
    SharedPreferences.Editor prefsEditor;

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
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private TimePickerDialog.OnTimeSetListener timeSetListener;
    boolean drawEnabled;
    Button dateButton;
    int rewardType; // 1: star reward, 2: no-ads reward






    void startSlidingTab(int fromLuckyDraw, int luckyDrawBackgroundId, String luckyDrawBackground, String luckyDrawSuffix) {
        Intent intent = new Intent(this, SlidingTabActivity.class);
        intent.putExtra("EXTRA_SETTINGTYPE", 0);
        intent.putExtra("EXTRA_TEXT",  memoText.getText());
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
            // The loading state is cleared before refreshUi so the fragment redraws in its final
            // state.
            dialogFragment.setLoading(false);
            dialogFragment.refreshUi();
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



    public h4.c_2 loadRewardAd1() {
        h4.d_2 adLoadCallback = new h4.d_2() {
            @Override
            public void a(m3.n_2 adError) { rewardedAdShower = null;
            }

            @Override
            public void b(h4.c_2 ad) {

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
        h4.c_2.b(this,
                getResources().getString(R.string.rewarded_ad_unit_id),
                new g_2.a_2().g(), adLoadCallback);
        // The field is assigned only inside the callbacks, so this returns whatever they have
        // already stored when the method returns, possibly null.
        return(rewardedAdShower);
    }


    public h4.c_2 loadRewardAd2() {
        h4.d_2 adLoadCallback = new h4.d_2() {
            @Override
            public void a(m3.n_2 adError) { rewardedAd = null;
            }

            @Override
            public void b(h4.c_2 ad) {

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
        h4.c_2.b(this,
                getResources().getString(R.string.rewarded2_ad_unit_id),
                new g_2.a_2().g(), adLoadCallback);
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
            // not 1. setUpScreen runs a second time before the star state is updated.
            if (openLuckyDraw == 1) {
                setUpScreen();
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

}
