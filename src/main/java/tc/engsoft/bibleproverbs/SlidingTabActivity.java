/*
 * Lets the user pick a background for a home-screen widget from five swipeable pages, then saves
 * the choice, redraws the widget and reopens the matching config screen. attachBaseContext runs
 * first and fixes the app language, and onCreate then reads the caller's extras and seeds the
 * working selection in the PREF_SETTINGS store. It builds one BackgroundPickerFragment per tab,
 * opens the page that matches the incoming suffix and marks tabs holding newly unlocked
 * backgrounds with a dot. Page changes reapply the stored selection to the new page and update the
 * progress bar. The set button either shows a lock dialog or commits the choice, and every exit
 * path starts a config activity and finishes this one. Per-tab unlock state comes from
 * PurchaseManager and is exposed through the BillingHost getters, which the local unlock checks
 * also use.
 */
package tc.engsoft.bibleproverbs;

import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.bible.AssetKey;
import app.bible.BackgroundPickerFragment;
import app.bible.LocaleWrapper;
import app.bible.ThemeManager;

import app.callback.BillingHost;
import app.callback.BillingManager;

import app.purchase.PurchaseFragment;

import tablistener.TabSelectionListener;

import viewutil.ViewFinder;

public class SlidingTabActivity extends AppCompatActivity implements TabSelectionListener, BillingHost {

    String tag = "SlidingTabActivity";
    ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private String[] tabTitles;
    /**
     * Holds the same five fragments as the fragments list, indexed by page number. Listeners read
     * page state through this array, while the pager adapter reads the list, so both must stay
     * filled in the same order.
     */
    private BackgroundPickerFragment[] tabs;
    /**
     * Backing list for TabPagerAdapter; it must be filled before the adapter is set on the pager,
     * because getCount reads its size.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int settingType;
    private String text;
    private float textSize;
    private int textColor;
    private boolean central;
    /**
     * Background number received from the caller; it seeds SELECTEDBACKGROUND unless the screen
     * was opened from the lucky draw.
     */
    private int chosenBackground;
    /**
     * Put on every intent that returns to a config screen, and used to redraw the widget when it
     * differs from AppWidgetManager.INVALID_APPWIDGET_ID.
     */
    private int appWidgetId;
    private int margin;
    private String backgroundId;
    /**
     * Suffix of the caller's current background; onCreate compares it with "_tab1" to "_tab3" to
     * choose the start page.
     */
    private String backgroundIdSuffix;
    /**
     * Chooses the target of every return intent (6, 5 or any other value) and, in
     * applyBackgroundAndFinish, which widget provider redraws (2, 3, 4, 5 or any other value).
     */
    private int appWidgetSize;
    private int chosenBackgroundColor;
    ImageView quitBackgroundPic;
    ImageView setBackgroundPic;
    /**
     * fromLuckyDraw == 1 makes the lucky-draw id and suffix replace the caller's background in the
     * working selection and in the start-page choice.
     */
    int fromLuckyDraw, luckyDrawBackgroundId;
    String luckyDrawBackground, luckyDrawSuffix;
    /**
     * PREF_SETTINGS store holding the working selection (SELECTEDBACKGROUND,
     * SELECTEDBACKGROUNDSUFFIX, SELECTEDBACKGROUNDCOLOR, SELECTEDALPHA) and the committed values
     * the widget reads.
     */
    SharedPreferences settingsPrefs;
    /**
     * A single editor is created in onCreate and shared by the quit button and
     * applyBackgroundAndFinish, so pending puts from one can be written by the other's commit or
     * apply.
     */
    SharedPreferences.Editor settingsEditor;
    ImageView lockFingerImage, lockFingerImage2;
    Dialog oneButtonDialog, lockDialog;
    ProgressBar progressBar;
    /**
     * One animation instance is created in onCreate and shared by both finger images in every lock
     * dialog, so the images pulse in step; the lock dialogs read it and must not open before
     * onCreate.
     */
    ScaleAnimation fingerAnimation;
    Vibrator vibrator;
    ImageView helpButton;
    private Context context = this;
    /**
     * PREF_PREFS store, assigned in attachBaseContext before onCreate runs; it holds language_key
     * and the BACKGROUNDNUM_ unlock and NEW flags.
     */
    private SharedPreferences prefs;
    /**
     * Static, so each instance that attaches a context replaces the wrapper set by the one before
     * it.
     */
    public static LocaleWrapper localeWrapper;
    /**
     * Supplies the four per-tab statuses and the premium status; a tab status of 1 makes the
     * unlock and progress checks treat that tab as complete without reading its flags.
     */
    private PurchaseManager tabUnlockState;
    /**
     * Set only when the activity is recreated and the fragment manager still holds a fragment
     * tagged "dialog"; otherwise it stays null and the two dialog-fragment methods do nothing.
     */
    private PurchaseFragment dialogFragment;
    /**
     * Built in onCreate with the PurchaseManager listener; onResume uses it to query purchases and
     * onDestroy ends its connection.
     */
    private BillingManager adManager;

    private void onSettingsChanged() {
    }

    /**
     * Shows a title-less, full-width message dialog with the bonusbackground string, and its only
     * button closes it. Storing it in oneButtonDialog lets onDestroy dismiss it if it is still
     * open.
     */
    void showBonusBackgroundDialog(final int settingType) {
        oneButtonDialog = new Dialog(this);
        oneButtonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        oneButtonDialog.setContentView(R.layout.one_button_dialog);
        // The window is sized after setContentView, so the dialog spans the screen width while its
        // height follows the content.
        oneButtonDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        oneButtonDialog.show();
        // The views come from the dialog's own content, so they are looked up on the dialog rather
        // than on the activity.
        ImageView positiveButton = (ImageView) oneButtonDialog.findViewById(R.id.positiveButtonimageView);
        TextView onebuttonmsgTextView = (TextView) oneButtonDialog.findViewById(R.id.onebuttonmsgtextView);
        String msg = getResources().getString(R.string.bonusbackground);
        onebuttonmsgTextView.setText(msg);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oneButtonDialog.dismiss();
            }
        });
    }

    /**
     * Opens the lock dialog and wires its icons. The lucky-draw image, the box and the three stars
     * all return to the config screen with EXTRA_LUCKYDRAW set to 1, the store icon returns with
     * EXTRA_PURCHASE set to 1, and the lock image only closes the dialog. Every route that leaves
     * also finishes this activity, so picking resumes from the config screen.
     */
    void showLockDialog() {
        lockDialog = new Dialog(this);
        lockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lockDialog.setContentView(R.layout.lock_background_dialog);
        lockDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lockDialog.show();
        ImageView lockImageView = (ImageView) lockDialog.findViewById(R.id.lockimageView);
        ImageView lockStarterImageView = (ImageView) lockDialog.findViewById(R.id.lockluckydrawimageView);
        ImageView lockBoxIcon = (ImageView) lockDialog.findViewById(R.id.lockbox_iconimageView);
        ImageView lockStar1Icon = (ImageView) lockDialog.findViewById(R.id.lockstar1imageView);
        ImageView lockStar2Icon = (ImageView) lockDialog.findViewById(R.id.lockstar2imageView);
        ImageView lockStar3Icon = (ImageView) lockDialog.findViewById(R.id.lockstar3imageView);
        ImageView lockStoreIcon = (ImageView) lockDialog.findViewById(R.id.lockstoreimageView);
        lockFingerImage = (ImageView) lockDialog.findViewById(R.id.lock_fingerimageView);
        lockFingerImage2 = (ImageView) lockDialog.findViewById(R.id.lock_fingerimageView2);

        // Each direction lasts 1000 ms and REVERSE with INFINITE repeats, so the fingers grow from
        // 1.0 to 1.3 and shrink back for as long as the dialog is shown.
        fingerAnimation.setDuration(1000);
        fingerAnimation.setRepeatCount(Animation.INFINITE);
        fingerAnimation.setRepeatMode(Animation.REVERSE);
        lockFingerImage.startAnimation(fingerAnimation);
        lockFingerImage2.startAnimation(fingerAnimation);

        lockStarterImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lockDialog.dismiss();
                Intent intent;
                // Widget size 6 routes to CatMemoConfig_v3, size 5 to CatMemoConfig_5x2_v3, and
                // any other size, 2 for example, to CatMemoConfig_s_v3; the same three-way choice
                // appears on every return path.
                if (appWidgetSize == 6) {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_v3.class);
                } else if (appWidgetSize == 5) {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_5x2_v3.class);
                } else {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_s_v3.class);
                }
                // EXTRA_FROMSLIDING = 1 tells the config screen that it was reached from this
                // picker; the widget id and size go back with it so the config screen knows which
                // widget it edits.
                intent.putExtra("EXTRA_FROMSLIDING", 1);
                intent.putExtra("EXTRA_LUCKYDRAW", 1);
                intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                intent.putExtra("EXTRA_APPWIDGET_SIZE", appWidgetSize);
                startActivity(intent);
                // Finishing here keeps this picker off the back stack, so back from the config
                // screen does not return to it.
                finish();
            }
        });

        lockBoxIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lockDialog.dismiss();
                Intent intent;
                if (appWidgetSize == 6) {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_v3.class);
                } else if (appWidgetSize == 5) {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_5x2_v3.class);
                } else {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_s_v3.class);
                }
                intent.putExtra("EXTRA_FROMSLIDING", 1);
                intent.putExtra("EXTRA_LUCKYDRAW", 1);
                intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                intent.putExtra("EXTRA_APPWIDGET_SIZE", appWidgetSize);
                startActivity(intent);
                finish();
            }
        });

        lockStar1Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lockDialog.dismiss();
                Intent intent;
                if (appWidgetSize == 6) {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_v3.class);
                } else if (appWidgetSize == 5) {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_5x2_v3.class);
                } else {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_s_v3.class);
                }
                intent.putExtra("EXTRA_FROMSLIDING", 1);
                intent.putExtra("EXTRA_LUCKYDRAW", 1);
                intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                intent.putExtra("EXTRA_APPWIDGET_SIZE", appWidgetSize);
                startActivity(intent);
                finish();
            }
        });

        lockStar2Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lockDialog.dismiss();
                Intent intent;
                if (appWidgetSize == 6) {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_v3.class);
                } else if (appWidgetSize == 5) {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_5x2_v3.class);
                } else {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_s_v3.class);
                }
                intent.putExtra("EXTRA_FROMSLIDING", 1);
                intent.putExtra("EXTRA_LUCKYDRAW", 1);
                intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                intent.putExtra("EXTRA_APPWIDGET_SIZE", appWidgetSize);
                startActivity(intent);
                finish();
            }
        });

        lockStar3Icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lockDialog.dismiss();
                Intent intent;
                if (appWidgetSize == 6) {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_v3.class);
                } else if (appWidgetSize == 5) {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_5x2_v3.class);
                } else {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_s_v3.class);
                }
                intent.putExtra("EXTRA_FROMSLIDING", 1);
                intent.putExtra("EXTRA_LUCKYDRAW", 1);
                intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                intent.putExtra("EXTRA_APPWIDGET_SIZE", appWidgetSize);
                startActivity(intent);
                finish();
            }
        });

        // The lock image is the only icon that keeps the user on this screen.
        lockImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lockDialog.dismiss();
            }
        });

        lockStoreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lockDialog.dismiss();
                Intent intent;
                if (appWidgetSize == 6) {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_v3.class);
                } else if (appWidgetSize == 5) {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_5x2_v3.class);
                } else {
                    intent = new Intent(SlidingTabActivity.this, CatMemoConfig_s_v3.class);
                }
                intent.putExtra("EXTRA_FROMSLIDING", 1);
                // The store route sends EXTRA_PURCHASE instead of EXTRA_LUCKYDRAW, which is the
                // only difference from the other routes.
                intent.putExtra("EXTRA_PURCHASE", 1);
                intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                intent.putExtra("EXTRA_APPWIDGET_SIZE", appWidgetSize);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Tab 1 unlock status from PurchaseManager; allBackgroundsUnlocked and updateProgress treat a
     * value of 1 as tab 1 being fully available.
     */
    @Override
    public int getFlags() {
        return tabUnlockState.getTab1Status();
    }

    @Override
    public void onTabSelected(int position) {
        Toast.makeText(context, "onTabSelect&position--->" + position, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs before onCreate, which is why prefs is already set when onCreate and the unlock checks
     * read it. On the first run it stores a language_key derived from the device locale; then it
     * wraps the base context through LocaleWrapper.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        prefs = newBase.getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
        // check application language
        String app_language = prefs.getString("language_key", "none");
        if (app_language.equals("none")) {
            // just entered for first time
            // save device language as app language
            String locale = Locale.getDefault().toString();
            // Locale.toString gives forms such as "zh_CN", which splits into language "zh" and
            // country "CN"; a bare "ja" has no second part, so country stays empty.
            String[] locale_splitted = locale.split("_");
            String language = locale_splitted[0];
            String country = "";
            if (locale_splitted.length > 1)
                country = locale_splitted[1];
            SharedPreferences.Editor editor = prefs.edit();
            // Worked cases: "ja_JP" stores "ja", "zh_CN" stores "zh_CN", "zh_TW" stores "zh", and
            // any other language, such as "fr_FR", stores "en_kjv".
            if (language.equals("ja")) {
                editor.putString("language_key", "ja");
            } else if (language.equals("zh")) {
                if (country.equals("CN")) {
                    editor.putString("language_key", "zh_CN");
                } else {
                    editor.putString("language_key", "zh");
                }
            } else {
                editor.putString("language_key", "en_kjv");
            }
            // commit writes the key synchronously, so it is on disk before the context is wrapped
            // and the activity starts.
            editor.commit();
        }
        // The wrapped context, not newBase, is passed to super, so the activity's resources
        // resolve through it from the start.
        localeWrapper = new LocaleWrapper(newBase);
        newBase = localeWrapper.wrap(newBase);
        super.attachBaseContext(newBase);
    }

    /**
     * Tab 2 unlock status; a value of 1 skips the tab 2 flag checks in allBackgroundsUnlocked and
     * updateProgress.
     */
    @Override
    public int getIndex() {
        return tabUnlockState.getTab2Status();
    }

    /**
     * Leaves without saving anything. It opens the size-matched config screen with EXTRA_LUCKYDRAW
     * set to 0 and finishes, and super is not called. The quit button also ends here, after it
     * resets SELECTEDALPHA.
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        if (appWidgetSize == 6) {
            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_v3.class);
        } else if (appWidgetSize == 5) {
            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_5x2_v3.class);
        } else {
            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_s_v3.class);
        }
        intent.putExtra("EXTRA_FROMSLIDING", 1);
        intent.putExtra("EXTRA_LUCKYDRAW", 0);
        intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
        intent.putExtra("EXTRA_APPWIDGET_SIZE", appWidgetSize);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested on every API level except Build.VERSION_CODES.O (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The theme is applied before setContentView, so the inflated layout picks it up.
        ThemeManager.applyTheme(this);
        setContentView(R.layout.activity_sliding_tab);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // PurchaseManager must exist before BillingManager, which takes its sliding listener, and
        // before the tabs are built, because allBackgroundsUnlocked calls getFlags.
        tabUnlockState = new PurchaseManager(this);
        if (savedInstanceState != null) {
            // After recreation the fragment manager restores the purchase dialog under the tag
            // "dialog", and this keeps a reference to it; a fresh start leaves the field null.
            dialogFragment = (PurchaseFragment) getSupportFragmentManager().findFragmentByTag("dialog");
        }
        adManager = new BillingManager(this, tabUnlockState.getSlidingListener());

        Bundle extras = getIntent().getExtras();
        settingsPrefs = getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        settingsEditor = settingsPrefs.edit();
        // Scales from 1.0 to 1.3 on both axes around the view's centre (pivot at 0.5 of its own
        // width and height).
        fingerAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Missing keys read as 0, 0f, false or null, so a caller must supply every extra that
        // later code reads.
        if (extras != null) {
            settingType = extras.getInt("EXTRA_SETTINGTYPE");
            text = extras.getString("EXTRA_TEXT");
            textSize = extras.getFloat("EXTRA_TEXTSIZE");
            textColor = extras.getInt("EXTRA_TEXTCOLOR");
            central = extras.getBoolean("EXTRA_CENTRAL");
            chosenBackground = extras.getInt("EXTRA_CHOSENBACKGROUND");
            appWidgetId = extras.getInt("EXTRA_APPWIDGET_ID");
            margin = extras.getInt("EXTRA_MARGIN");
            backgroundId = extras.getString("EXTRA_BACKGROUNDID");
            backgroundIdSuffix = extras.getString("EXTRA_BACKGROUNDIDSUFFIX");
            appWidgetSize = extras.getInt("EXTRA_APPWIDGET_SIZE");
            chosenBackgroundColor = extras.getInt("EXTRA_CHOSENBACKGROUNDCOLOR");
            fromLuckyDraw = extras.getInt("EXTRA_FROMLUCKYDRAW");
            luckyDrawBackgroundId = extras.getInt("EXTRA_LUCKYDRAWBACKGROUNDID");
            luckyDrawBackground = extras.getString("EXTRA_LUCKYDRAWBACKGROUND");
            luckyDrawSuffix = extras.getString("EXTRA_LUCKYDRAWSUFFIX");
        }
        // Seeds the working selection. A lucky-draw entry writes the drawn id and suffix and
        // leaves the stored colour unchanged; otherwise the caller's background, suffix and colour
        // are written. apply updates the in-memory values at once, so the later reads in this
        // activity already see them.
        if (fromLuckyDraw == 1) {
            settingsPrefs.edit().putInt("SELECTEDBACKGROUND", luckyDrawBackgroundId).apply();
            settingsPrefs.edit().putString("SELECTEDBACKGROUNDSUFFIX", luckyDrawSuffix).apply();
        } else {
            settingsPrefs.edit().putInt("SELECTEDBACKGROUND", chosenBackground).apply();
            settingsPrefs.edit().putString("SELECTEDBACKGROUNDSUFFIX", backgroundIdSuffix).apply();
            settingsPrefs.edit().putInt("SELECTEDBACKGROUNDCOLOR", chosenBackgroundColor).apply();
        }
        // Five pages in fixed order: tab1 to tab4, then bonustab at index 4; updateProgress and
        // onPageSelected depend on these indexes.
        tabs = new BackgroundPickerFragment[5];
        tabTitles = new String[]{
                getString(R.string.tab1),
                getString(R.string.tab2),
                getString(R.string.tab3),
                getString(R.string.tab4),
                getString(R.string.bonustab)};
        // i keeps tabs and fragments aligned with the title order.
        int i = 0;
        for (String title : tabTitles) {
            boolean allunlocked;
            // Only the bonus page is built with a different last argument: 3 when
            // allBackgroundsUnlocked returns true and 4 otherwise, while the other four pages get
            // 0. The unlock check can also write the bonus flags as a side effect.
            if (title.equals(getString(R.string.bonustab))) {
                allunlocked = allBackgroundsUnlocked();
                if (allunlocked) {
                    tabs[i] = BackgroundPickerFragment.newInstance(title, text, textSize, textColor, central, chosenBackground, appWidgetId, margin, backgroundId, appWidgetSize, chosenBackgroundColor, fromLuckyDraw, luckyDrawBackgroundId, luckyDrawBackground, luckyDrawSuffix, backgroundIdSuffix, 3);
                } else {
                    tabs[i] = BackgroundPickerFragment.newInstance(title, text, textSize, textColor, central, chosenBackground, appWidgetId, margin, backgroundId, appWidgetSize, chosenBackgroundColor, fromLuckyDraw, luckyDrawBackgroundId, luckyDrawBackground, luckyDrawSuffix, backgroundIdSuffix, 4);
                }
            } else {
                tabs[i] = BackgroundPickerFragment.newInstance(title, text, textSize, textColor, central, chosenBackground, appWidgetId, margin, backgroundId, appWidgetSize, chosenBackgroundColor, fromLuckyDraw, luckyDrawBackgroundId, luckyDrawBackground, luckyDrawSuffix, backgroundIdSuffix, 0);
            }
            fragments.add(tabs[i]);
            i++;
        }
        // The pager and the tab strip are found through ViewFinder, starting from the window's
        // decor view.
        View decorView = getWindow().getDecorView();
        viewPager = (ViewPager) ViewFinder.find(decorView, R.id.vp);
        // The adapter reads fragments and tabTitles, so both must be complete at this point.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        setBackgroundPic = (ImageView) findViewById(R.id.btn_set_backgroundpic);
        quitBackgroundPic = (ImageView) findViewById(R.id.btn_quit_backgroundpic);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        helpButton = (ImageView) findViewById(R.id.btn_help);
        final SlidingTabLayout tabLayout_3 = (SlidingTabLayout) ViewFinder.find(decorView, R.id.tl_3);
        // The tab strip is bound after the adapter is set, so it can read the page count and
        // titles from the adapter.
        tabLayout_3.setViewPager(viewPager);
        // Start page from the suffix: "_tab1" opens page 0, "_tab2" page 1, "_tab3" page 2, and
        // anything else, "_tab4" or "_bonus" included, opens page 3, so the bonus page is never
        // the first one shown.
        if (fromLuckyDraw == 1) {
            if (luckyDrawSuffix.equals("_tab1")) {
                viewPager.setCurrentItem(0);
            } else if (luckyDrawSuffix.equals("_tab2")) {
                viewPager.setCurrentItem(1);
            } else if (luckyDrawSuffix.equals("_tab3")) {
                viewPager.setCurrentItem(2);
            } else {
                viewPager.setCurrentItem(3);
            }
        } else {
            if (backgroundIdSuffix.equals("_tab1")) {
                viewPager.setCurrentItem(0);
            } else if (backgroundIdSuffix.equals("_tab2")) {
                viewPager.setCurrentItem(1);
            } else if (backgroundIdSuffix.equals("_tab3")) {
                viewPager.setCurrentItem(2);
            } else {
                viewPager.setCurrentItem(3);
            }
        }
        // newly unlocked background notification
        for (int k = 1; k <= Integer.parseInt(AssetKey.TAB1SIZE.getValue()); k++) {
            // The loops check keys of the form "BACKGROUNDNUM_<tab>_<k>_NEW" for k from 1 to that
            // tab's size. Each loop stops at the first set flag, so each tab index is passed to showDot
            // at most once.
            if (prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB1.getValue() + "_" + Integer.toString(k) + "_NEW", false)) {
                tabLayout_3.showDot(0);
                break;
            }
        }
        // Tab sizes are stored as strings in AssetKey and parsed on each loop; a non-numeric value
        // would throw NumberFormatException here.
        for (int k = 1; k <= Integer.parseInt(AssetKey.TAB2SIZE.getValue()); k++) {
            if (prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB2.getValue() + "_" + Integer.toString(k) + "_NEW", false)) {
                tabLayout_3.showDot(1);
                break;
            }
        }
        for (int k = 1; k <= Integer.parseInt(AssetKey.TAB3SIZE.getValue()); k++) {
            if (prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB3.getValue() + "_" + Integer.toString(k) + "_NEW", false)) {
                tabLayout_3.showDot(2);
                break;
            }
        }
        for (int k = 1; k <= Integer.parseInt(AssetKey.TAB4SIZE.getValue()); k++) {
            if (prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB4.getValue() + "_" + Integer.toString(k) + "_NEW", false)) {
                tabLayout_3.showDot(3);
                break;
            }
        }

        // The start page was chosen before the listener was attached, so onPageSelected does not
        // run for it, and progress is computed here once.
        updateProgress(viewPager, settingType);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Each page switch recomputes progress and then reapplies the stored selection to
                // the page now shown.
                updateProgress(viewPager, settingType);
                String suffix;
                // Page index to suffix: 0 is "_tab1", 1 "_tab2", 2 "_tab3", 3 "_tab4", and 4
                // "_bonus".
                if (viewPager.getCurrentItem() == 0) {
                    if (backgroundIdSuffix.equals("_tab1")) {
                    }
                    suffix = "_tab1";
                } else if (viewPager.getCurrentItem() == 1) {
                    if (backgroundIdSuffix.equals("_tab2")) {
                    }
                    suffix = "_tab2";
                } else if (viewPager.getCurrentItem() == 2) {
                    if (backgroundIdSuffix.equals("_tab3")) {
                    }
                    suffix = "_tab3";
                } else if (viewPager.getCurrentItem() == 3) {
                    if (backgroundIdSuffix.equals("_tab4")) {
                    }
                    suffix = "_tab4";
                } else {
                    if (backgroundIdSuffix.equals("_bonus")) {
                    }
                    suffix = "_bonus";
                }
                String sidePrefix;
                int background_edge_max_length, background_edge_min_length;
                // Per-size values: size 6 uses prefix "" with lengths 150 and 600, size 5 uses
                // "_5x2" with 128 and 320, and any other size uses "_s" with 320 for both.
                // applyBackground receives the min length before the max length.
                if (appWidgetSize == 6) {
                    sidePrefix = "";
                    background_edge_max_length = 150;
                    background_edge_min_length = 600;
                } else if (appWidgetSize == 5) {
                    sidePrefix = "_5x2";
                    background_edge_max_length = 128;
                    background_edge_min_length = 320;
                } else {
                    sidePrefix = "_s";
                    background_edge_max_length = 320;
                    background_edge_min_length = 320;
                }
                // Ordinary pages are always refreshed. The bonus page returns early when its
                // getPageType is 2 or 4 and is refreshed the same way otherwise. The defaults 1,
                // "_tab1" and -12480 match those in applyBackgroundAndFinish.
                if (!tabs[viewPager.getCurrentItem()].getTabName().equals(getString(R.string.bonustab))) {
                    tabs[viewPager.getCurrentItem()].applyBackground(settingsPrefs.getInt("SELECTEDBACKGROUND", 1), settingsPrefs.getString("SELECTEDBACKGROUNDSUFFIX", "_tab1"), settingsPrefs.getInt("SELECTEDBACKGROUNDCOLOR", -12480), sidePrefix, background_edge_min_length, background_edge_max_length);
                    // The border is drawn only on the page that owns the stored selection. For
                    // example, with the stored suffix "_tab2", moving to page 1 highlights the
                    // stored id, while moving to page 0 passes -1.
                    if (suffix.equals(settingsPrefs.getString("SELECTEDBACKGROUNDSUFFIX", "_tab1"))) {
                        tabs[viewPager.getCurrentItem()].highlightBorder(settingsPrefs.getInt("SELECTEDBACKGROUND", 1));
                    } else {
                        tabs[viewPager.getCurrentItem()].highlightBorder(-1);
                    }
                    // restoreAlpha runs after the background and border are set, on every
                    // refreshed page.
                    tabs[viewPager.getCurrentItem()].restoreAlpha();
                } else {
                    if ((tabs[viewPager.getCurrentItem()].getPageType() == 2) || (tabs[viewPager.getCurrentItem()].getPageType() == 4)) {
                        return;
                    }
                    tabs[viewPager.getCurrentItem()].applyBackground(settingsPrefs.getInt("SELECTEDBACKGROUND", 1), settingsPrefs.getString("SELECTEDBACKGROUNDSUFFIX", "_tab1"), settingsPrefs.getInt("SELECTEDBACKGROUNDCOLOR", -12480), sidePrefix, background_edge_min_length, background_edge_max_length);
                    if (suffix.equals(settingsPrefs.getString("SELECTEDBACKGROUNDSUFFIX", "_tab1"))) {
                        tabs[viewPager.getCurrentItem()].highlightBorder(settingsPrefs.getInt("SELECTEDBACKGROUND", 1));
                    } else {
                        tabs[viewPager.getCurrentItem()].highlightBorder(-1);
                    }
                    tabs[viewPager.getCurrentItem()].restoreAlpha();
                }
            }
        });
        // help button clicked
        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the same lock dialog as showLockDialog, with the same routes: lucky draw,
                // box and stars send EXTRA_LUCKYDRAW, the store sends EXTRA_PURCHASE, and the lock
                // image only closes it. It overwrites lockDialog, so onDestroy dismisses whichever
                // lock dialog opened last.
                lockDialog = new Dialog(SlidingTabActivity.this);
                lockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                lockDialog.setContentView(R.layout.lock_background_dialog);
                lockDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lockDialog.show();
                ImageView lockImageView = (ImageView) lockDialog.findViewById(R.id.lockimageView);
                ImageView lockStarterImageView = (ImageView) lockDialog.findViewById(R.id.lockluckydrawimageView);
                ImageView lockBoxIcon = (ImageView) lockDialog.findViewById(R.id.lockbox_iconimageView);
                ImageView lockStar1Icon = (ImageView) lockDialog.findViewById(R.id.lockstar1imageView);
                ImageView lockStar2Icon = (ImageView) lockDialog.findViewById(R.id.lockstar2imageView);
                ImageView lockStar3Icon = (ImageView) lockDialog.findViewById(R.id.lockstar3imageView);
                ImageView lockStoreIcon = (ImageView) lockDialog.findViewById(R.id.lockstoreimageView);
                lockFingerImage = (ImageView) lockDialog.findViewById(R.id.lock_fingerimageView);
                lockFingerImage2 = (ImageView) lockDialog.findViewById(R.id.lock_fingerimageView2);

                // Reusing the shared fingerAnimation restarts the pulse on the new dialog's
                // images.
                fingerAnimation.setDuration(1000);
                fingerAnimation.setRepeatCount(Animation.INFINITE);
                fingerAnimation.setRepeatMode(Animation.REVERSE);
                lockFingerImage.startAnimation(fingerAnimation);
                lockFingerImage2.startAnimation(fingerAnimation);

                lockStarterImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lockDialog.dismiss();
                        Intent intent;
                        if (appWidgetSize == 6) {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_v3.class);
                        } else if (appWidgetSize == 5) {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_5x2_v3.class);
                        } else {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_s_v3.class);
                        }
                        intent.putExtra("EXTRA_FROMSLIDING", 1);
                        intent.putExtra("EXTRA_LUCKYDRAW", 1);
                        intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                        intent.putExtra("EXTRA_APPWIDGET_SIZE", appWidgetSize);
                        startActivity(intent);
                        finish();
                    }
                });

                lockBoxIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lockDialog.dismiss();
                        Intent intent;
                        if (appWidgetSize == 6) {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_v3.class);
                        } else if (appWidgetSize == 5) {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_5x2_v3.class);
                        } else {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_s_v3.class);
                        }
                        intent.putExtra("EXTRA_FROMSLIDING", 1);
                        intent.putExtra("EXTRA_LUCKYDRAW", 1);
                        intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                        intent.putExtra("EXTRA_APPWIDGET_SIZE", appWidgetSize);
                        startActivity(intent);
                        finish();
                    }
                });

                lockStar1Icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lockDialog.dismiss();
                        Intent intent;
                        if (appWidgetSize == 6) {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_v3.class);
                        } else if (appWidgetSize == 5) {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_5x2_v3.class);
                        } else {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_s_v3.class);
                        }
                        intent.putExtra("EXTRA_FROMSLIDING", 1);
                        intent.putExtra("EXTRA_LUCKYDRAW", 1);
                        intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                        intent.putExtra("EXTRA_APPWIDGET_SIZE", appWidgetSize);
                        startActivity(intent);
                        finish();
                    }
                });

                lockStar2Icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lockDialog.dismiss();
                        Intent intent;
                        if (appWidgetSize == 6) {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_v3.class);
                        } else if (appWidgetSize == 5) {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_5x2_v3.class);
                        } else {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_s_v3.class);
                        }
                        intent.putExtra("EXTRA_FROMSLIDING", 1);
                        intent.putExtra("EXTRA_LUCKYDRAW", 1);
                        intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                        intent.putExtra("EXTRA_APPWIDGET_SIZE", appWidgetSize);
                        startActivity(intent);
                        finish();
                    }
                });

                lockStar3Icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lockDialog.dismiss();
                        Intent intent;
                        if (appWidgetSize == 6) {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_v3.class);
                        } else if (appWidgetSize == 5) {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_5x2_v3.class);
                        } else {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_s_v3.class);
                        }
                        intent.putExtra("EXTRA_FROMSLIDING", 1);
                        intent.putExtra("EXTRA_LUCKYDRAW", 1);
                        intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                        intent.putExtra("EXTRA_APPWIDGET_SIZE", appWidgetSize);
                        startActivity(intent);
                        finish();
                    }
                });

                lockImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lockDialog.dismiss();
                    }
                });

                lockStoreIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        lockDialog.dismiss();
                        Intent intent;
                        if (appWidgetSize == 6) {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_v3.class);
                        } else if (appWidgetSize == 5) {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_5x2_v3.class);
                        } else {
                            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_s_v3.class);
                        }
                        intent.putExtra("EXTRA_FROMSLIDING", 1);
                        intent.putExtra("EXTRA_PURCHASE", 1);
                        intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
                        intent.putExtra("EXTRA_APPWIDGET_SIZE", appWidgetSize);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
        // Decision for the set button on the current page. On the bonus page, page type 2 or 4
        // shows the bonus message; otherwise it applies the background when the lock is hidden and
        // shows the lock dialog when it is visible. On any other page, a visible lock shows the
        // lock dialog and anything else applies the background.
        setBackgroundPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tabs[viewPager.getCurrentItem()].getTabName().equals(getString(R.string.bonustab))) {
                    if ((tabs[viewPager.getCurrentItem()].getPageType() == 2) || (tabs[viewPager.getCurrentItem()].getPageType() == 4)) {
                        showBonusBackgroundDialog(settingType);
                    } else if (!tabs[viewPager.getCurrentItem()].isLockVisible()) {
                        applyBackgroundAndFinish();
                    } else {
                        showLockDialog();
                    }
                } else if (tabs[viewPager.getCurrentItem()].isLockVisible()) {
                    showLockDialog();
                } else {
                    applyBackgroundAndFinish();
                }
            }

        });
        // Resets SELECTEDALPHA to the saved ALPHA, the reverse of the copy in
        // applyBackgroundAndFinish, so an alpha change that was not applied is dropped before the
        // back path leaves.
        quitBackgroundPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int alpha = settingsPrefs.getInt("ALPHA", 0);
                settingsEditor.putInt("SELECTEDALPHA", alpha).apply();
                onBackPressed();
            }
        });
    }

    /**
     * Closes the billing connection and dismisses any open dialog before super.onDestroy, so no
     * dialog window is left attached to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        if (adManager != null) {
            adManager.endConnection();
        }
        if (lockDialog != null) {
            if (lockDialog.isShowing()) {
                lockDialog.dismiss();
            }
        }
        if (oneButtonDialog != null) {
            if (oneButtonDialog.isShowing()) {
                oneButtonDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Any pause finishes this screen unless the current page reports that it is picking a colour.
     * tabs and viewPager are set in onCreate, which always runs before onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!tabs[viewPager.getCurrentItem()].isColorPicking()) {
            finish();
        }
    }

    /**
     * Purchases are queried again on each resume, but only when the manager's last response code
     * is 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) {
            if (adManager.getResponseCode() == 0) {
                adManager.queryPurchases();
            }
        }
    }

    /**
     * Tab 3 unlock status; a value of 1 skips the tab 3 flag checks.
     */
    @Override
    public int getStatus() {
        return tabUnlockState.getTab3Status();
    }

    /**
     * Shows a short toast with the position of the tab tapped again.
     */
    @Override
    public void onTabReselected(int position) {
        Toast.makeText(context, "onTabReselect&position--->" + position, Toast.LENGTH_SHORT).show();
    }

    /**
     * Exposes the billing manager through BillingHost to whichever component asks for it.
     */
    @Override
    public BillingManager getManager() {
        return adManager;
    }

    /**
     * Returns true when each of the four tabs is complete, meaning its status is 1 or every flag
     * BACKGROUNDNUM_<tab>_<k> for k from 1 to that tab's size is true. Once a tab fails, the later
     * tabs are skipped. On success it also sets the bonus flags 1 to 10, so calling it can write
     * preferences. Example: tab 1 has status 0 and flag 17 is false, so the result is false and
     * nothing is written.
     */
    boolean allBackgroundsUnlocked() {
        boolean unlocked;
        // Tab 1 is checked without an "unlocked &&" guard because it is the first test and
        // unlocked has no earlier value to respect.
        if (getFlags() == 1) {
            unlocked = true;
        } else {
            unlocked = true;
            for (int k = 0; k < Integer.parseInt(AssetKey.TAB1SIZE.getValue()); k++) {
                unlocked &= prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB1.getValue() + "_" + Integer.toString(k + 1), false);
            }
        }
        if (unlocked && getIndex() != 1) {
            for (int k = 0; k < Integer.parseInt(AssetKey.TAB2SIZE.getValue()); k++) {
                unlocked &= prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB2.getValue() + "_" + Integer.toString(k + 1), false);
            }
        }
        if (unlocked && getStatus() != 1) {
            for (int k = 0; k < Integer.parseInt(AssetKey.TAB3SIZE.getValue()); k++) {
                unlocked &= prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB3.getValue() + "_" + Integer.toString(k + 1), false);
            }
        }
        if (unlocked && getCode() != 1) {
            for (int k = 0; k < Integer.parseInt(AssetKey.TAB4SIZE.getValue()); k++) {
                unlocked &= prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB4.getValue() + "_" + Integer.toString(k + 1), false);
            }
        }
        if (unlocked) {
            for (int k = 1; k < 11; k++) {
                // Each of the ten bonus flags is committed separately and synchronously.
                prefs.edit().putBoolean("BACKGROUNDNUM_" + AssetKey.BONUS + "_" + Integer.toString(k), true).commit();
            }
        }
        return unlocked;
    }

    /**
     * Tab 4 unlock status; a value of 1 skips the tab 4 flag checks.
     */
    @Override
    public int getCode() {
        return tabUnlockState.getTab4Status();
    }

    /**
     * For pages 0 to 3 it counts the true flags among keys 1 to 40 of that tab and shows the share
     * as a percentage, or 100 when the tab's status is 1. Examples: 10 of 40 gives 25, and 13 of
     * 40 gives 32.5, which Math.round makes 33. On page 4 it sets 100 only when
     * allBackgroundsUnlocked is true and otherwise leaves the bar's value as it was. The
     * settingType argument is not read.
     */
    void updateProgress(ViewPager viewPager, int settingType) {
        float counter = 0f;
        if (viewPager.getCurrentItem() == 0) {
            for (int i = 1; i < 41; i++) {
                if (prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB1.getValue() + "_" + Integer.toString(i), false)) {
                    counter++;
                }
            }
            if (getFlags() != 1) {
                progressBar.setProgress(Math.round(counter / 40.0f * 100.0f));
            } else {
                progressBar.setProgress(100);
            }

        } else if (viewPager.getCurrentItem() == 1) {
            for (int i = 1; i < 41; i++) {
                if (prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB2.getValue() + "_" + Integer.toString(i), false)) {
                    counter++;
                }
            }
            if (getIndex() != 1) {
                progressBar.setProgress(Math.round(counter / 40.0f * 100.0f));
            } else {
                progressBar.setProgress(100);
            }
        } else if (viewPager.getCurrentItem() == 2) {
            for (int i = 1; i < 41; i++) {
                if (prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB3.getValue() + "_" + Integer.toString(i), false)) {
                    counter++;
                }
            }
            if (getStatus() != 1) {
                progressBar.setProgress(Math.round(counter / 40.0f * 100.0f));
            } else {
                progressBar.setProgress(100);
            }
        } else if (viewPager.getCurrentItem() == 3) {
            for (int i = 1; i < 41; i++) {
                if (prefs.getBoolean("BACKGROUNDNUM_" + AssetKey.TAB4.getValue() + "_" + Integer.toString(i), false)) {
                    counter++;
                }
            }
            if (getCode() != 1) {
                progressBar.setProgress(Math.round(counter / 40.0f * 100.0f));
            } else {
                progressBar.setProgress(100);
            }
        } else if (viewPager.getCurrentItem() == 4) {
            if (allBackgroundsUnlocked()) {
                progressBar.setProgress(100);
            }
        }
    }

    /**
     * Premium status from PurchaseManager, exposed through BillingHost.
     */
    @Override
    public int getMode() {
        return tabUnlockState.getPremiumStatus();
    }

    /**
     * Passes this activity, as the BillingHost, to the restored purchase fragment through
     * setBillingManager; it does nothing when no fragment was restored.
     */
    void dismissDialogFragment() {
        if (null != dialogFragment) {
            dialogFragment.setBillingManager(this);
        }
    }

    /**
     * Stops the fragment's loading indicator and refreshes its list, after calling
     * onSettingsChanged; it does nothing when no fragment was restored.
     */
    public void hideDialogFragment() {
        onSettingsChanged();
        if (null != dialogFragment) {
            dialogFragment.showLoading(false);
            dialogFragment.refreshAdapter();
        }
    }

    /**
     * The editor is shared, so the ALPHA value put here is saved only by one of the commits
     * further down. A placed widget is redrawn before the config screen opens, so it already shows the
     * new background.
     */
    void applyBackgroundAndFinish() {
        Intent intent;
        if (appWidgetSize == 6) {
            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_v3.class);
        } else if (appWidgetSize == 5) {
            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_5x2_v3.class);
        } else {
            intent = new Intent(SlidingTabActivity.this, CatMemoConfig_s_v3.class);
        }
        // Reads the working selection with the same defaults used elsewhere: background 1, suffix
        // "_tab1", colour -12480 and alpha 0.
        int selectedBackground = settingsPrefs.getInt("SELECTEDBACKGROUND", 1);
        String selectedBackgroundSuffix = settingsPrefs.getString("SELECTEDBACKGROUNDSUFFIX", "_tab1");
        int selectedBackgroundColor = settingsPrefs.getInt("SELECTEDBACKGROUNDCOLOR", -12480);
        int selectedAlpha = settingsPrefs.getInt("SELECTEDALPHA", 0);
        intent.putExtra("EXTRA_FROMSLIDING", 1);
        intent.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
        intent.putExtra("EXTRA_APPWIDGET_SIZE", appWidgetSize);
        settingsEditor.putInt("ALPHA", selectedAlpha);
        intent.putExtra("EXTRA_BACKGROUNDIDSUFFIX", selectedBackgroundSuffix);
        final AppWidgetManager appWidgetManager;
        // Background 0 means a plain colour: the colour is stored and also sent as
        // EXTRA_BACKGROUNDCOLOR. Any other number is stored as an image id, for example 7 becomes
        // "background7".
        if (selectedBackground == 0) {
            intent.putExtra("EXTRA_BACKGROUNDCOLOR", selectedBackgroundColor);
            settingsEditor.putInt("BACKGROUND", selectedBackground);
            settingsEditor.putInt("BACKGROUNDCOLOR", selectedBackgroundColor);
            settingsEditor.putString("BACKGROUNDIDSUFFIX", selectedBackgroundSuffix);
            settingsEditor.commit();
            // The widget is redrawn only when a real widget id was passed. Provider choice: size 2
            // uses 2x2, 3 uses 3x3, 4 uses 4x4, 5 uses 5x2, and any other size the base provider.
            // The config screen uses a separate 6/5/other choice, so size 3 reaches the _s config
            // screen but the 3x3 provider.
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
                if (appWidgetSize == 2) {
                    CatMemoAppWidgetProvider_2x2_v3.updateWidget(getApplicationContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetSize == 3) {
                    CatMemoAppWidgetProvider_3x3_v3.updateWidget(getApplicationContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetSize == 4) {
                    CatMemoAppWidgetProvider_4x4_v3.updateWidget(getApplicationContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetSize == 5) {
                    CatMemoAppWidgetProvider_5x2_v3.updateWidget(getApplicationContext(), appWidgetManager, appWidgetId);
                } else {
                    CatMemoAppWidgetProvider_v3.updateWidget(getApplicationContext(), appWidgetManager, appWidgetId);
                }
            }
        } else {
            settingsEditor.putInt("BACKGROUND", selectedBackground);
            settingsEditor.putString("BACKGROUNDID", "background" + Integer.toString(selectedBackground));
            settingsEditor.putString("BACKGROUNDIDSUFFIX", selectedBackgroundSuffix);
            // After a lucky draw, the chosen background's NEW flag is cleared so its tab dot no
            // longer appears the next time onCreate runs. Example: suffix "_tab2" with background
            // 5 clears the key "BACKGROUNDNUM_" + TAB2 value + "_5_NEW".
            if (fromLuckyDraw == 1) {
                Map<String, String> mapSuffix = new HashMap<>();
                mapSuffix.put("_tab1", AssetKey.TAB1.getValue());
                mapSuffix.put("_tab2", AssetKey.TAB2.getValue());
                mapSuffix.put("_tab3", AssetKey.TAB3.getValue());
                mapSuffix.put("_tab4", AssetKey.TAB4.getValue());
                prefs.edit().putBoolean("BACKGROUNDNUM_" + mapSuffix.get(selectedBackgroundSuffix) + "_" + selectedBackground + "_NEW", false).commit();
            }
            // This commit writes every pending put on the shared editor, including ALPHA, before
            // the widget provider redraws.
            settingsEditor.commit();
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
                if (appWidgetSize == 2) {
                    CatMemoAppWidgetProvider_2x2_v3.updateWidget(getApplicationContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetSize == 3) {
                    CatMemoAppWidgetProvider_3x3_v3.updateWidget(getApplicationContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetSize == 4) {
                    CatMemoAppWidgetProvider_4x4_v3.updateWidget(getApplicationContext(), appWidgetManager, appWidgetId);
                } else if (appWidgetSize == 5) {
                    CatMemoAppWidgetProvider_5x2_v3.updateWidget(getApplicationContext(), appWidgetManager, appWidgetId);
                } else {
                    CatMemoAppWidgetProvider_v3.updateWidget(getApplicationContext(), appWidgetManager, appWidgetId);
                }
            }
        }
        // The config screen starts only after the settings are committed and the widget is
        // redrawn, so it reads the new values.
        startActivity(intent);
        finish();
    }

    /**
     * Serves the prebuilt fragments and titles by index, so page i shows fragments.get(i) under
     * tabTitles[i], and the page count follows the fragments list.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
