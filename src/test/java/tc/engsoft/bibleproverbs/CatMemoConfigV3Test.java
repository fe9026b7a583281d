/*
 * Robolectric tests of CatMemoConfig_v3, the screen that opens when a placed 4x1 widget is tapped.
 * Before each test, a widget of CatMemoAppWidgetProvider_v3 is placed through
 * ShadowAppWidgetManager, its root view is clicked, and the intent it starts is kept as the tap.
 * Each test then starts the screen with that intent, drives clicks, swipes and dialogs, and
 * advances the paused main looper. It checks the values saved in PREF_SETTINGS and PREF_PREFS, the
 * preview text, and the text shown on the widget's own views. The fields set in setup are shared
 * by every helper, and the database is closed after each test.
 */
package tc.engsoft.bibleproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.bible.AssetKey;
import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.ProverbDbHelper;
import app.purchase.PurchaseFragment;

/** The 4x1 widget's screen, each job started from a tap on a placed widget. */
@RunWith(RobolectricTestRunner.class)
public class CatMemoConfigV3Test {

    /**
     * The Robolectric application that every preference file, DAO and shadow in these tests is
     * taken from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the screen's per-widget values that the tests read back: TEXTROWID, TEXTCOLOR, MARGIN,
     * BACKCOLOR, the update rate keys, the filter and the notice flags. Mode 0 is
     * Context.MODE_PRIVATE.
     */
    private final SharedPreferences settings = app.getSharedPreferences("PREF_SETTINGS", 0);
    /**
     * The same file LocaleWrapper reads language_key from; the tests also keep stars, reward
     * times, owned backgrounds and the notice address here.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("PREF_PREFS", 0);
    /**
     * Shadow of the application's AppWidgetManager, set in setup; it inflates the widget's views
     * so their text and colour can be read.
     */
    private ShadowAppWidgetManager widgets;
    private int widgetId;
    /**
     * The intent the placed widget started when clicked; every screen a test opens starts from it
     * or from a copy with extras added.
     */
    private Intent tap;

    /**
     * Runs before each test, so the widget, its id and the tap exist before any helper uses them.
     */
    @Before
    public void placeAndTapAWidget() {
        // The update notice was fetched a second ago, so no start fetches it (the notice test does).
        settings.edit().putLong("APPUPDATETIME", System.currentTimeMillis() - 1000).commit();
        // Only onCreate runs on this activity; the controller is not kept.
        Robolectric.buildActivity(AppWidgetConfigure.class).create();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // CatMemoAppWidgetProvider_v3 reports size 6, which the help and background tests expect
        // to find as EXTRA_APPWIDGET_SIZE.
        widgetId = widgets.createWidget(CatMemoAppWidgetProvider_v3.class, R.layout.widget4x1_v3);
        widgets.getViewFor(widgetId).findViewById(R.id.widget4x1relativelayout).performClick();
        // getNextStartedActivity removes the intent from the queue, so later calls to nextStarted
        // see only what the screen itself starts.
        tap = shadowOf(app).getNextStartedActivity();
        // Registered after the tap is taken, so it sees only activities the tests go on to start.
        app.registerActivityLifecycleCallbacks(new OneWidgetService(app));
    }

    /**
     * Runs after every test, passing or failing, so each test's database handle is closed before
     * the next one opens it again.
     */
    @After
    public void closeDatabase() {
        ProverbDbHelper.getDatabase(app).close();
    }

    /**
     * setup() runs the activity through create, start, resume and visible. The idle(0) that
     * follows runs the tasks already posted to the main looper, so work the screen posts at
     * startup is done before any assertion.
     */
    private ActivityController<CatMemoConfig_v3> start(Intent intent) {
        ActivityController<CatMemoConfig_v3> controller = Robolectric.buildActivity(CatMemoConfig_v3.class, intent).setup();
        idle(0);
        return controller;
    }

    /**
     * Each call builds a new activity instance from the same tap, so a test can open the screen
     * twice and see what the first one saved.
     */
    private CatMemoConfig_v3 open() {
        return start(tap).get();
    }

    /**
     * With Robolectric's paused looper, posted and delayed tasks run only when the test moves the
     * clock. Waits such as idle(1100) after an arrow or a draw are what let delayed work finish
     * before the asserts.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    // The latest dialog shown that holds the view id.
    private static Dialog shown(int id) {
        // Walks from the newest shown dialog back to the oldest. When a later dialog covers an
        // earlier one, as the video offer covers the draw result, it still finds the one holding
        // the id. It returns null when none does.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * Each click is followed by idle(0), so tasks the click handler posts have run before the
     * caller looks at the result.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle(0);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not found on the screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Reads the row from the "data" table and joins subject and reference with a newline, the text
     * the preview and widget show in the default English language.
     */
    private String verse(long row) {
        Proverb verse = new ProverbDao(app).findById("data", row);
        return verse.getSubject() + "\n" + verse.getReference();
    }

    /**
     * Reads the text from the widget's views as the shadow inflates them, so it shows what the
     * screen pushed to the placed widget.
     */
    private String widgetText() {
        return ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.TexttextView)).getText().toString();
    }

    /**
     * Returns null once no started intent is left in the queue.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Checks three places agree: the saved TEXTROWID, the screen's preview and the widget on the
     * home screen.
     */
    private void assertVerse(Activity screen, long row) {
        assertEquals(row, settings.getLong("TEXTROWID", 0));
        assertEquals(verse(row), text(screen, R.id.previewTexttextView));
        assertEquals(verse(row), widgetText());
    }

    // A horizontal fling of dx pixels across the preview.
    private static void swipe(Activity screen, float dx) {
        // The gesture goes down at x 200, moves halfway after 20 ms and lifts at 200 + dx after 40
        // ms, all at y 20. For dx -300 the points are 200, 50 and -100, a right-to-left fling that
        // the first test expects to move forward one verse.
        View preview = screen.findViewById(R.id.previewBackgroundScrollView);
        long t = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 20, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200 + dx / 2, 20, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200 + dx, 20, 0));
        idle(1100);
    }

    /**
     * The forward arrow and a leftward swipe each move from row 1 to row 2; the back arrow and a
     * rightward swipe each return to row 1.
     */
    @Test
    public void theArrowsAndSwipesOnThePreviewStepThroughTheVerses() {
        CatMemoConfig_v3 screen = open();
        assertEquals(verse(1), text(screen, R.id.previewTexttextView));

        click(screen, R.id.forwardImageView);
        idle(1100);
        assertVerse(screen, 2);
        click(screen, R.id.backImageView);
        idle(1100);
        assertVerse(screen, 1);

        swipe(screen, -300);
        assertVerse(screen, 2);
        swipe(screen, 300);
        assertVerse(screen, 1);
    }

    /**
     * Going back from the first verse lands on row 500, and going forward from there lands on row
     * 1, so the default filter's list runs from 1 to 500 with wrap-around.
     */
    @Test
    public void theVersesWrapAroundAtBothEndsOfTheFilteredList() {
        CatMemoConfig_v3 screen = open();
        click(screen, R.id.backImageView);
        idle(1100);
        assertVerse(screen, 500);
        click(screen, R.id.forwardImageView);
        idle(1100);
        assertVerse(screen, 1);
    }

    @Test
    public void theRateDialogSavesTheRateAndTheNextTime() {
        CatMemoConfig_v3 screen = open();
        // The rate dialog opens showing the default of "1 days".
        click(screen, R.id.refreshrateimageView);
        Dialog rate = latestDialog();
        assertEquals("1 days", text(rate, R.id.frequencyButton));

        // In the frequency picker, Picker holds the unit and numberPicker the count. A unit of 1
        // with a count of 6 reads "6 hours".
        click(rate, R.id.frequencyButton);
        Dialog frequency = latestDialog();
        ((NumberPicker) frequency.findViewById(R.id.Picker)).setValue(1);
        ((NumberPicker) frequency.findViewById(R.id.numberPicker)).setValue(6);
        click(frequency, R.id.positiveButtonimageView);
        assertEquals("6 hours", text(rate, R.id.frequencyButton));

        // In the time picker, numberPicker is the hour and Picker the minute, so 7 and 5 read
        // "07:05".
        click(rate, R.id.timeButton);
        Dialog time = latestDialog();
        ((NumberPicker) time.findViewById(R.id.numberPicker)).setValue(7);
        ((NumberPicker) time.findViewById(R.id.Picker)).setValue(5);
        click(time, R.id.positiveButtonimageView);
        assertEquals("07:05", text(rate, R.id.timeButton));

        // Taken just before saving, so the saved next time can be checked against the moment of
        // the click.
        long before = System.currentTimeMillis();
        click(rate, R.id.positiveButtonimageView);
        assertEquals(6, settings.getInt("TEXTUPDATENUM", 0));
        assertEquals(1, settings.getInt("TEXTUPDATEUNIT", 0));
        // Six hours in milliseconds: 6 × 3600 × 1000 = 21,600,000.
        assertEquals(6 * 3600 * 1000L, settings.getLong("TEXTUPDATERATE", 0));
        // The next change is at 07:05 within the coming day.
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(settings.getLong("TEXTUPNEXTUPDATETIME", 0));
        assertEquals(7, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, next.get(Calendar.MINUTE));
        // Accepts any time from one minute before the click up to 86,400,000 ms (one day) after
        // it, so the 07:05 found may fall today or tomorrow.
        assertTrue(next.getTimeInMillis() > before - 60000 && next.getTimeInMillis() < before + 86400000);
        assertTrue(text(screen, R.id.refreshTimeTextView).contains("07:05"));
        assertFalse(rate.isShowing());
    }

    @Test
    public void theFilterKeepsTheChosenTopicAndMovesTheVerseIntoIt() {
        CatMemoConfig_v3 screen = open();
        // Clearing every topic and then checking the group at child index 2 of the list saves the
        // filter string "2:".
        click(screen, R.id.filterimageView);
        Dialog filter = latestDialog();
        click(filter, R.id.unselectAllButtonimageView);
        ExpandableListView topics = filter.findViewById(R.id.expendlist);
        topics.getChildAt(2).findViewById(R.id.group_checkbox).performClick();
        click(filter, R.id.positiveButtonimageView);

        assertEquals("2:", settings.getString("tagfilter", ""));
        assertFalse(filter.isShowing());
        // The verse shown after the filter is applied must be one of those that findByTag returns
        // for tag "2".
        long row = settings.getLong("TEXTROWID", 0);
        assertTrue(new ProverbDao(app).findByTag("data", "2").stream().anyMatch(verse -> verse.getRowId() == row));
        assertVerse(screen, row);
    }

    @Test
    public void theFilterWithNoTopicChosenShowsItsErrorAndKeepsTheOldChoice() {
        // Confirming with no topic checked shows the filtererr message in a one-button dialog. The
        // filter dialog stays open and tagfilter keeps the value it had.
        CatMemoConfig_v3 screen = open();
        String before = settings.getString("tagfilter", "");
        click(screen, R.id.filterimageView);
        Dialog filter = latestDialog();
        click(filter, R.id.unselectAllButtonimageView);
        click(filter, R.id.positiveButtonimageView);

        Dialog error = latestDialog();
        assertEquals(app.getString(R.string.filtererr), text(error, R.id.onebuttonmsgtextView));
        assertTrue(filter.isShowing());
        assertEquals(before, settings.getString("tagfilter", ""));
    }

    @Test
    public void choosingALanguageMeasuresEveryVerseAndRecreatesTheScreenInIt() {
        // The fifth language row stores "ja", which LocaleWrapper maps to Locale.JAPANESE. The
        // second of idling gives the screen time to measure all 500 verses and be recreated.
        ActivityController<CatMemoConfig_v3> controller = start(tap);
        click(controller.get(), R.id.languageImageView);
        click(latestDialog(), R.id.langRow5);
        idle(1000);

        assertEquals("ja", prefs.getString("language_key", ""));
        // Each of the 500 rows needs its own positive TEXTSIZE_4x1_JA_TMP<row> value; one that is
        // missing reads as 0 and fails, naming the key.
        for (int row = 1; row <= 500; row++) {
            assertTrue("TEXTSIZE_4x1_JA_TMP" + row, settings.getFloat("TEXTSIZE_4x1_JA_TMP" + row, 0) > 0);
        }
        // In Japanese, both the preview and the widget show summary and keywords on two lines, in
        // place of the English subject and reference.
        Proverb first = new ProverbDao(app).findById("data", 1);
        assertEquals(first.getSummary() + "\n" + first.getKeywords(), text(controller.get(), R.id.previewTexttextView));
        assertEquals(first.getSummary() + "\n" + first.getKeywords(), widgetText());
    }

    @Test
    public void shareSendsTheVerseThroughAChooser() {
        // Share starts a chooser wrapping an ACTION_SEND of type text/plain. Its text is the
        // verse, a blank line and the share_from string.
        CatMemoConfig_v3 screen = open();
        click(screen, R.id.shareimageView);

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(verse(1) + "\n\n" + app.getString(R.string.share_from), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void helpOpensTheHelpPageForThisWidget() {
        // The help page gets the widget's size of 6 and its id, and the configuration screen
        // finishes behind it.
        CatMemoConfig_v3 screen = open();
        click(screen, R.id.helpImageView);

        Intent help = nextStarted();
        assertEquals(HelpPage.class.getName(), help.getComponent().getClassName());
        assertEquals(6, help.getIntExtra("EXTRA_APPWIDGET_SIZE", 0));
        assertEquals(widgetId, help.getIntExtra("EXTRA_APPWIDGET_ID", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theTextColourChosenIsSavedAndShownOnThePreviewAndTheWidget() {
        CatMemoConfig_v3 screen = open();
        // The colour picker is an ambilwarna AlertDialog. Touching its square at (width, 0) and
        // confirming saves opaque red, 0xffff0000, as TEXTCOLOR and also applies it to the preview
        // and the widget.
        click(screen, R.id.textcolorimageView);
        AlertDialog picker = (AlertDialog) latestDialog();
        // The top right corner of the saturation/brightness square: full red from black's hue 0.
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        square.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, square.getWidth(), 0, 0));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);

        assertEquals(0xffff0000, settings.getInt("TEXTCOLOR", 0));
        assertEquals(0xffff0000, ((TextView) screen.findViewById(R.id.previewTexttextView)).getCurrentTextColor());
        assertEquals(0xffff0000, ((TextView) widgets.getViewFor(widgetId).findViewById(R.id.TexttextView)).getCurrentTextColor());
        assertEquals(app.getString(R.string.savedmessage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackgroundIconOpensThePickerWithThisWidgetsSettings() {
        // A margin of 2 and a text colour are saved before opening, so the test can check that the
        // picker intent carries this widget's stored values.
        settings.edit().putInt("MARGIN", 2).putInt("TEXTCOLOR", 0xff112233).commit();
        CatMemoConfig_v3 screen = open();
        click(screen, R.id.backgroundsettingimageView);

        // SlidingTabActivity receives the widget's size and id, verse 1, the stored colour and
        // margin, the background id background1 with suffix _tab1, and a lucky-draw flag of 0.
        Intent picker = nextStarted();
        assertEquals(SlidingTabActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(6, picker.getIntExtra("EXTRA_APPWIDGET_SIZE", 0));
        assertEquals(widgetId, picker.getIntExtra("EXTRA_APPWIDGET_ID", 0));
        assertEquals(verse(1), picker.getExtras().getString("EXTRA_TEXT"));
        assertEquals(0xff112233, picker.getIntExtra("EXTRA_TEXTCOLOR", 0));
        assertEquals(2, picker.getIntExtra("EXTRA_MARGIN", 0));
        assertEquals("background1", picker.getStringExtra("EXTRA_BACKGROUNDID"));
        assertEquals("_tab1", picker.getStringExtra("EXTRA_BACKGROUNDIDSUFFIX"));
        // The default here is -1, so reading 0 proves that EXTRA_FROMLUCKYDRAW was put on the
        // intent.
        assertEquals(0, picker.getIntExtra("EXTRA_FROMLUCKYDRAW", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theMarginChosenIsSaved() {
        // Choosing the third margin shows the border on margin 3 and hides it on margin 1. Setting
        // it saves MARGIN 3, closes the dialog and toasts savedmessage.
        CatMemoConfig_v3 screen = open();
        click(screen, R.id.marginimageView);
        Dialog margins = latestDialog();
        click(margins, R.id.margin3imageView);
        assertEquals(View.VISIBLE, margins.findViewById(R.id.margin3imageViewborder).getVisibility());
        assertEquals(View.INVISIBLE, margins.findViewById(R.id.margin1imageViewborder).getVisibility());
        click(margins, R.id.btn_set_margin);

        assertEquals(3, settings.getInt("MARGIN", 0));
        assertFalse(margins.isShowing());
        assertEquals(app.getString(R.string.savedmessage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlainColourBackgroundHasNoMargins() {
        // With BACKGROUND saved as 0, the margin icon shows the nomargin message in a one-button
        // dialog.
        settings.edit().putInt("BACKGROUND", 0).commit();
        CatMemoConfig_v3 screen = open();
        click(screen, R.id.marginimageView);
        assertEquals(app.getString(R.string.nomargin), text(latestDialog(), R.id.onebuttonmsgtextView));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
    public void thePreviewFitsTheWidgetsBoxAndTheMarginPreviewIsTwoPixelsSmallerAtAnyDensity() {
        // The home screen knows the widget's provider and so its width.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        // Binding provider info with a minWidth of 250 lets the screen read the widget's width, as
        // it would on a real home screen.
        info.provider = new ComponentName(app, CatMemoAppWidgetProvider_v3.class);
        info.minWidth = 250;
        widgets.addBoundWidget(widgetId, info);
        CatMemoConfig_v3 screen = open();
        TextView preview = screen.findViewById(R.id.previewTexttextView);
        // At xhdpi, the preview's height must equal the widget4x1_height dimension in pixels, and
        // the laid-out text of verse 1 must be no taller than that.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.widget4x1_height), preview.getHeight());
        assertTrue(preview.getLayout().getHeight() <= preview.getHeight()); // verse 1 stays inside its box
        click(screen, R.id.marginimageView);
        // The layout is inflated with no parent to get the text size it declares, for comparison
        // with the size the margin dialog sets.
        float layoutSize = ((TextView) screen.getLayoutInflater().inflate(R.layout.margin_setting_v3, null)
                .findViewById(R.id.margin_previewTexttextView)).getTextSize();
        // The margin dialog's preview text must be exactly 2 pixels smaller than the declared
        // size, within 0.01.
        assertEquals(layoutSize - 2, ((TextView) latestDialog().findViewById(R.id.margin_previewTexttextView)).getTextSize(), 0.01f);
    }

    @Test
    public void theScreenColourChosenIsSavedAndShown() {
        CatMemoConfig_v3 screen = open();
        // Picking the fifth screen colour moves the border to backcolor5. Saving stores BACKCOLOR
        // 5, closes the dialog and sets the app_back5 drawable on the screen's root.
        click(screen, R.id.settingimageView);
        Dialog colours = latestDialog();
        click(colours, R.id.backcolor5);
        assertEquals(View.VISIBLE, colours.findViewById(R.id.backcolor5border).getVisibility());
        assertEquals(View.INVISIBLE, colours.findViewById(R.id.backcolor1border).getVisibility());
        click(colours, R.id.saveimageView);

        assertEquals(5, settings.getInt("BACKCOLOR", 0));
        assertFalse(colours.isShowing());
        assertEquals(R.drawable.app_back5, shadowOf(screen.findViewById(R.id.memoconfig).getBackground()).getCreatedFromResId());
    }

    // Every background of the four sets is owned.
    private void ownEveryBackground() {
        // Writes BACKGROUNDNUM_<tab value>_<n> as true for each of the four tabs and n from 1 to
        // 40, which makes 160 keys.
        SharedPreferences.Editor editor = prefs.edit();
        for (AssetKey tab : new AssetKey[] {AssetKey.TAB1, AssetKey.TAB2, AssetKey.TAB3, AssetKey.TAB4}) {
            for (int n = 1; n <= 40; n++) {
                editor.putBoolean("BACKGROUNDNUM_" + tab.getValue() + "_" + n, true);
            }
        }
        editor.commit();
    }

    @Test
    public void theLuckyDrawSpendsAStarAndShowsItsResult() {
        // A fresh install starts with three stars, so the third star icon is visible before the
        // draw.
        CatMemoConfig_v3 screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.star3imageView).getVisibility());
        click(screen, R.id.luckydrawimageView);
        idle(1100);
        Dialog draw = shown(R.id.luckydraw_result);

        // The draw spends a star, leaving 2; it records STARTIME and hides the third star icon.
        assertEquals(2, prefs.getInt("STARNUM", 0));
        assertTrue(prefs.contains("STARTIME"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.star3imageView).getVisibility());
        String result = text(draw, R.id.luckydraw_result);
        // The first draw never meets the coin flip; it wins a background unless the 1 in 5 miss.
        if (!result.equals(app.getString(R.string.luckydraw_lose))) {
            assertTrue(result, result.startsWith("You won a background from set "));
            assertEquals(View.VISIBLE, draw.findViewById(R.id.drawresultimageView).getVisibility());
        }
        assertTrue(draw.isShowing());
    }

    @Test
    public void starsRefillWithTime() {
        // FIRSTRUN 0 with no stars and STARTIME seven minutes ago gives one star back on opening.
        prefs.edit().putInt("FIRSTRUN", 0).putInt("STARNUM", 0)
                .putLong("STARTIME", System.currentTimeMillis() - 7 * 60000).commit();
        open();
        assertEquals(1, prefs.getInt("STARNUM", 0));

        // The second open starts from the 1 star the first open saved. With STARTIME thirteen
        // minutes ago, the count reaches the full 3 and STARTIME is removed.
        prefs.edit().putLong("STARTIME", System.currentTimeMillis() - 13 * 60000).commit();
        open();
        assertEquals(3, prefs.getInt("STARNUM", 0));
        assertFalse(prefs.contains("STARTIME"));
    }

    @Test
    public void withNoStarsLeftTheDrawOffersAVideoForAStar() {
        // With no stars, the draw shows the starnummsgtextViewads offer instead of drawing.
        // Accepting it gives 1 star, closes the offer and shows completereward.
        prefs.edit().putInt("FIRSTRUN", 0).putInt("STARNUM", 0).putLong("STARTIME", System.currentTimeMillis()).commit();
        CatMemoConfig_v3 screen = open();
        click(screen, R.id.luckydrawimageView);
        Dialog offer = latestDialog();
        assertEquals(app.getString(R.string.starnummsgtextViewads), text(offer, R.id.twobuttonmsgtextView));
        click(offer, R.id.positiveButtonimageView);

        assertEquals(1, prefs.getInt("STARNUM", 0));
        assertFalse(offer.isShowing());
        assertEquals(app.getString(R.string.completereward), text(latestDialog(), R.id.onebuttonmsgtextView));
    }

    @Test
    public void theStarOfferGivesAStarForAVideo() {
        // With one star, the reward icon is shown. Accepting its rewardedvideo offer raises the
        // count to 2, saves REWARDTIME, hides the icon and shows completereward.
        prefs.edit().putInt("FIRSTRUN", 0).putInt("STARNUM", 1).putLong("STARTIME", System.currentTimeMillis()).commit();
        CatMemoConfig_v3 screen = open();
        View star = screen.findViewById(R.id.rewardedImageView);
        assertEquals(View.VISIBLE, star.getVisibility());
        click(screen, R.id.rewardedImageView);
        Dialog offer = latestDialog();
        assertEquals(app.getString(R.string.rewardedvideo), text(offer, R.id.twobuttonmsgtextView));
        click(offer, R.id.positiveButtonimageView);

        assertEquals(2, prefs.getInt("STARNUM", 0));
        assertTrue(prefs.contains("REWARDTIME"));
        assertEquals(View.INVISIBLE, star.getVisibility());
        assertEquals(app.getString(R.string.completereward), text(latestDialog(), R.id.onebuttonmsgtextView));
    }

    @Test
    public void theNoAdsOfferHidesTheBannerForADay() {
        CatMemoConfig_v3 screen = open();
        // The banner is the first child of the ad container.
        View banner = ((ViewGroup) screen.findViewById(R.id.ad_view_container)).getChildAt(0);
        click(screen, R.id.rewardedImageView2);
        Dialog offer = latestDialog();
        assertEquals(app.getString(R.string.rewardedvideo2), text(offer, R.id.twobuttonmsgtextView));
        // Accepting the offer saves REWARD2TIME, hides both the banner and the offer icon, and
        // shows completereward2.
        click(offer, R.id.positiveButtonimageView);

        assertTrue(prefs.contains("REWARD2TIME"));
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rewardedImageView2).getVisibility());
        assertEquals(app.getString(R.string.completereward2), text(latestDialog(), R.id.onebuttonmsgtextView));

        // Opened again within the day: still no banner and no offer.
        CatMemoConfig_v3 again = open();
        assertEquals(View.INVISIBLE, ((ViewGroup) again.findViewById(R.id.ad_view_container)).getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.rewardedImageView2).getVisibility());
    }

    @Test
    public void aDrawThatWinsNothingOffersAVideoForAStar() {
        // With all 160 backgrounds owned, a draw has nothing left to win and shows
        // luckydraw_gotALL.
        ownEveryBackground();
        CatMemoConfig_v3 screen = open();
        click(screen, R.id.luckydrawimageView);
        idle(1100);
        assertEquals(app.getString(R.string.luckydraw_gotALL), text(shown(R.id.luckydraw_result), R.id.luckydraw_result));

        // A timed offer opens over the result. After 5.1 seconds it has closed itself. The star
        // count is back to 3: the draw spent one, leaving 2, and the video gave one.
        Dialog offer = shown(R.id.timer);
        assertEquals(app.getString(R.string.rewardedvideo), text(offer, R.id.onebuttonmsgtextView));
        idle(5100);
        assertFalse(offer.isShowing());
        assertEquals(3, prefs.getInt("STARNUM", 0));
        assertEquals(app.getString(R.string.completereward), text(latestDialog(), R.id.onebuttonmsgtextView));
    }

    @Test
    public void theBannerIsShownOnceConsentAllowsAds() {
        // The container must hold exactly one child, an AdView, and it must be visible.
        CatMemoConfig_v3 screen = open();
        ViewGroup container = screen.findViewById(R.id.ad_view_container);
        // One banner: the one initAds loads, not a second one left unloaded.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
    }

    /** Serves the body once `reply` is counted down (at most 10 s). */
    private HttpServer serve(String body, CountDownLatch reply) throws Exception {
        // Port 0 lets the system choose a free port on the loopback address. The port actually
        // bound is read back when the notice address is saved.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // await returns false after ten seconds without a countdown; the reply is still
                // sent then.
                reply.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, which is also the number of bytes written
            // next.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Pointing UPDATEINFOURL at this server and removing APPUPDATETIME undoes setup's recent
        // fetch time, so the next start fetches the notice.
        prefs.edit().putString("UPDATEINFOURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/notice").commit();
        settings.edit().remove("APPUPDATETIME").commit();
        return server;
    }

    // The notice's 41 fields: the marker, its number, English title, app name and message, ... .
    private static String notice(String number) {
        // Fields are separated by "|": the marker, the number, then title, app name and message,
        // followed by x5 through x40 to make 41 fields. The line sits between <html> lines.
        StringBuilder line = new StringBuilder("MEMOUPDATE|" + number + "|New app|Verses Two|Try it");
        for (int i = 5; i < 41; i++) {
            line.append("|x").append(i);
        }
        return "<html>\n" + line + "\n</html>\n";
    }

    @Test
    public void theUpdateNoticeFetchedFromItsAddressIsShown() throws Exception {
        // The latch starts at 1, so the server holds its reply until the test counts it down.
        CountDownLatch reply = new CountDownLatch(1);
        HttpServer server = serve(notice("5"), reply);
        try {
            CatMemoConfig_v3 screen = open();
            // The screen is up before the reply comes: the fetch does not hold up its start.
            assertFalse(settings.contains("APPUPDATEFLAG"));
            reply.countDown();
            // Waits through ConfigScreenS.idleUntil until the fetched result has written
            // APPUPDATEFLAG.
            ConfigScreenS.idleUntil(() -> settings.contains("APPUPDATEFLAG"));
            assertTrue(settings.getBoolean("APPUPDATEFLAG", false));
            assertEquals(5, settings.getInt("APPUPDATENUM", 0));
            assertEquals(View.VISIBLE, screen.findViewById(R.id.notificationImageView).getVisibility());

            // Opening the notice shows its title, app name and message, clears APPUPDATEFLAG and
            // records 5 as APPUPDATENUM_CURRENT.
            click(screen, R.id.notificationImageView);
            Dialog notice = latestDialog();
            assertEquals("New app", text(notice, R.id.notificationTitle));
            assertEquals("Verses Two", text(notice, R.id.notificationAppName));
            assertEquals("Try it", text(notice, R.id.notificationContent));
            assertFalse(settings.getBoolean("APPUPDATEFLAG", true));
            assertEquals(5, settings.getInt("APPUPDATENUM_CURRENT", 0));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void withoutANetworkTheNoticeSaysSo() throws Exception {
        // A latch already at 0 makes the server reply at once.
        HttpServer server = serve(notice("5"), new CountDownLatch(0));
        try {
            CatMemoConfig_v3 screen = open();
            ConfigScreenS.idleUntil(() -> settings.contains("APPUPDATEFLAG"));
            ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
            // With no active network info, tapping the notice shows a dialog holding
            // notification_Ok, and APPUPDATEFLAG stays true.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            click(screen, R.id.notificationImageView);
            assertNotNull(latestDialog().findViewById(R.id.notification_Ok));
            assertTrue(settings.getBoolean("APPUPDATEFLAG", false));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void theStoreOpensFromItsIconAndTheScreenStaysWhileItIsUp() {
        ActivityController<CatMemoConfig_v3> controller = start(tap);
        click(controller.get(), R.id.storeImageView);

        // The store is a PurchaseFragment added under the tag "dialog". Pausing while it is up
        // leaves the screen unfinished.
        PurchaseFragment store = (PurchaseFragment) controller.get().getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(store.isVisible());
        controller.pause();
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void thePickersStoreAndDrawIconsReopenTheScreenOnThem() {
        // EXTRA_PURCHASE 1 on the start intent shows the store straight away.
        CatMemoConfig_v3 store = start(new Intent(tap).putExtra("EXTRA_PURCHASE", 1)).get();
        assertTrue(store.getSupportFragmentManager().findFragmentByTag("dialog").isVisible());

        // EXTRA_LUCKYDRAW 1 runs a draw on start, spending one of the three stars and showing the
        // dialog that holds boximageView.
        start(new Intent(tap).putExtra("EXTRA_LUCKYDRAW", 1));
        assertEquals(2, prefs.getInt("STARNUM", 0));
        assertNotNull(shown(R.id.boximageView));
    }

    @Test
    public void leavingTheScreenOtherwiseFinishesIt() {
        // With no store or dialog keeping it, pausing the screen finishes it.
        ActivityController<CatMemoConfig_v3> controller = start(tap);
        controller.pause();
        assertTrue(controller.get().isFinishing());
    }
}
