/*
 * Robolectric tests that drive the 5x2 widget's configuration screen as a user would. open()
 * places a 5x2 widget through the shadow AppWidgetManager, taps it to capture the intent its click
 * starts, binds it with the provider's size, and starts the screen from that intent. The tests
 * then click buttons and dialogs, idling the main looper after each step, and check the values
 * written to PREF_SETTINGS and PREF_PREFS, the preview text and the widget's own view. The fields
 * carry the widget id, tap intent and controller between open(), reopen() and the assertions; one
 * test serves the update notice from a local HTTP server.
 */
package tc.engsoft.bibleproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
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
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.ProverbDbHelper;
import app.purchase.PurchaseFragment;

/** The 5x2 widget's configuration screen, opened by a tap on a placed 5x2 widget. */
@RunWith(RobolectricTestRunner.class)
public class CatMemoConfig5x2Test {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences settings = app.getSharedPreferences("PREF_SETTINGS", 0);
    private final SharedPreferences prefs = app.getSharedPreferences("PREF_PREFS", 0);
    private ShadowAppWidgetManager widgets;
    private int widgetId;
    private Intent tap;
    private ActivityController<CatMemoConfig_5x2_v3> controller;
    private HttpServer server;

    @After
    public void tearDown() {
        ProverbDbHelper.getDatabase(app).close();
        if (server != null) {
            server.stop(0);
        }
    }

    /** Places and binds a 5x2 widget, taps it and starts the screen its tap starts. */
    private CatMemoConfig_5x2_v3 open() {
        // A test that has already set APPUPDATETIME keeps its own value.
        if (!settings.contains("APPUPDATETIME")) {
            // The update notice is fetched once a day; only the test of the notice fetches it.
            settings.edit().putLong("APPUPDATETIME", System.currentTimeMillis() - 1000).commit();
        }
        // As in the data tests, creating this screen loads the proverb data that the widget and
        // the screen read.
        Robolectric.buildActivity(AppWidgetConfigure_5x2.class).create();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget inflates the provider's layout and runs its update, so the widget's view
        // has text and a click intent.
        widgetId = widgets.createWidget(CatMemoAppWidgetProvider_5x2_v3.class, R.layout.widget5x2_v3);
        // Clicking the root fires its pending intent, and Robolectric records the activity it
        // starts.
        widgets.getViewFor(widgetId).findViewById(R.id.widget5x2relativelayout).performClick();
        // Kept so reopen() starts the screen with exactly the widget's extras.
        tap = shadowOf(app).getNextStartedActivity();
        // The host knows a bound widget's size from its provider's xml.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, CatMemoAppWidgetProvider_5x2_v3.class);
        // The minimum sizes come from the 5x2 dimens, in pixels for the test's density.
        info.minWidth = app.getResources().getDimensionPixelSize(R.dimen.widget5x2_width);
        info.minHeight = app.getResources().getDimensionPixelSize(R.dimen.widget5x2_height);
        widgets.addBoundWidget(widgetId, info);
        app.registerActivityLifecycleCallbacks(new OneWidgetService(app));
        return reopen();
    }

    /** Starts the screen again with the widget's tap intent. */
    private CatMemoConfig_5x2_v3 reopen() {
        // setup() runs create, start, resume and visible; the idle then runs the work they posted.
        controller = Robolectric.buildActivity(CatMemoConfig_5x2_v3.class, tap).setup();
        idle();
        return controller.get();
    }


    /**
     * Runs every task due now on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper clock, running the delayed tasks that fall due within it.
     */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void click(View view) {
        // performClick returns false when no listener is set, so a view left unwired fails the
        // test here.
        assertTrue(view.performClick());
        idle();
    }

    private static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    private static Dialog dialog() {
        // The last dialog shown, even if it has been dismissed since.
        return ShadowDialog.getLatestDialog();
    }

    /** The last dialog shown that holds the view with this id. */
    private static Dialog dialogWith(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest, so a later dialog holding the same id wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog holds " + id);
    }

    private static void clickIn(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Builds the text the screen shows for a row: the subject, a newline, then the reference.
     */
    private String verse(long row) {
        Proverb verse = new ProverbDao(app).findById("data", row);
        return verse.getSubject() + "\n" + verse.getReference();
    }

    private static String preview(Activity screen) {
        return ((TextView) screen.findViewById(R.id.previewTexttextView)).getText().toString();
    }

    private TextView widgetText() {
        return widgets.getViewFor(widgetId).findViewById(R.id.TexttextView);
    }

    private void assertShown(Activity screen, long row) {
        // With no stored row, the check treats row 1 as the current one.
        assertEquals(row, settings.getLong("TEXTROWID", 1));
        assertEquals(verse(row), preview(screen));
        // The placed widget's own view must match the preview, so the screen must also have
        // updated the widget.
        assertEquals(verse(row), widgetText().getText().toString());
    }

    /**
     * Sends down, move and up events to the preview's scroll view: dx -300 goes from x 400 to 100,
     * a leftward swipe. It then idles 2 seconds so the change settles.
     */
    private static void swipe(Activity screen, float dx) {
        View scroll = screen.findViewById(R.id.previewBackgroundScrollView);
        long t = SystemClock.uptimeMillis();
        // All three events share downTime t, so the view reads them as one gesture.
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 400 + dx / 2, 100, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400 + dx, 100, 0));
        idleFor(2);
    }

    @Test
    public void nextAndPreviousVerseByButtonsAndSwipes() {
        CatMemoConfig_5x2_v3 screen = open();
        // A new widget starts at row 1.
        assertShown(screen, 1);

        click(screen, R.id.forwardImageView);
        // The verse change finishes after a delay, so the looper clock is moved on 2 seconds.
        idleFor(2);
        assertShown(screen, 2);
        click(screen, R.id.backImageView);
        idleFor(2);
        assertShown(screen, 1);
        // A leftward swipe, with negative dx, moves forward like the forward button.
        swipe(screen, -300);
        assertShown(screen, 2);
        swipe(screen, 300);
        assertShown(screen, 1);
    }

    @Test
    public void theRateAndTimeChosenInThePickersAreSaved() {
        CatMemoConfig_5x2_v3 screen = open();
        click(screen, R.id.refreshrateimageView);
        Dialog rate = dialog();

        clickIn(rate, R.id.frequencyButton);
        // In this dialog Picker sets the unit and numberPicker the count; unit 1 with count 6 is
        // stored as a rate of 6 × 3600 × 1000 = 21,600,000 ms, which is 6 hours.
        Dialog frequency = dialog();
        ((NumberPicker) frequency.findViewById(R.id.Picker)).setValue(1);
        ((NumberPicker) frequency.findViewById(R.id.numberPicker)).setValue(6);
        clickIn(frequency, R.id.positiveButtonimageView);
        clickIn(rate, R.id.timeButton);
        // In the time dialog the roles swap: numberPicker is the hour and Picker the minute,
        // giving 07:05.
        Dialog time = dialog();
        ((NumberPicker) time.findViewById(R.id.numberPicker)).setValue(7);
        ((NumberPicker) time.findViewById(R.id.Picker)).setValue(5);
        clickIn(time, R.id.positiveButtonimageView);
        // The rate dialog's own OK comes last, after both sub-dialogs have closed.
        clickIn(rate, R.id.positiveButtonimageView);

        assertEquals(6, settings.getInt("TEXTUPDATENUM", 0));
        assertEquals(1, settings.getInt("TEXTUPDATEUNIT", 0));
        assertEquals(6 * 3600 * 1000L, settings.getLong("TEXTUPDATERATE", 0));
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(settings.getLong("TEXTUPNEXTUPDATETIME", 0));
        assertEquals(7, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, next.get(Calendar.MINUTE));
        // The next update is the coming 07:05, up to a day ahead; a minute of slack allows for a
        // time that has only just passed.
        long ahead = next.getTimeInMillis() - System.currentTimeMillis();
        assertTrue(ahead > -60000 && ahead <= 86400000L);
        assertTrue(((TextView) screen.findViewById(R.id.refreshTimeTextView)).getText().toString().contains("07:05"));
        assertFalse(rate.isShowing());
    }

    @Test
    public void theTagFilterKeepsTheChosenTagAndShowsOneOfItsVerses() {
        CatMemoConfig_5x2_v3 screen = open();
        click(screen, R.id.filterimageView);
        Dialog filter = dialog();
        clickIn(filter, R.id.unselectAllButtonimageView);
        ExpandableListView list = filter.findViewById(R.id.expendlist);
        // The fourth group is tag 3, which holds chapter 4, so the stored filter reads "3:".
        click(list.getChildAt(3).findViewById(R.id.group_checkbox));
        clickIn(filter, R.id.positiveButtonimageView);

        assertEquals("3:", settings.getString("tagfilter", ""));
        long row = settings.getLong("TEXTROWID", 0);
        // The row now shown is drawn from the chosen tag.
        assertTrue(verse(row).contains("Proverbs 4:"));
        assertShown(screen, row);
        assertFalse(filter.isShowing());
    }

    @Test
    public void withNoTagChosenTheFilterSaysSoAndKeepsTheOldChoice() {
        CatMemoConfig_5x2_v3 screen = open();
        String before = settings.getString("tagfilter", "");
        click(screen, R.id.filterimageView);
        Dialog filter = dialog();
        clickIn(filter, R.id.unselectAllButtonimageView);
        clickIn(filter, R.id.positiveButtonimageView);

        // A one-button message dialog opens over the filter, which stays showing.
        assertEquals(screen.getString(R.string.filtererr), text(dialog(), R.id.onebuttonmsgtextView));
        assertEquals(before, settings.getString("tagfilter", ""));
        assertTrue(filter.isShowing());
    }

    @Test
    public void anotherLanguageRemeasuresEveryVerseAndRedrawsTheScreen() {
        open();
        click(controller.get(), R.id.languageImageView);
        // langRow7 is the row that is stored as fr.
        clickIn(dialog(), R.id.langRow7);
        // A minute of looper time covers re-measuring every verse.
        idleFor(60);

        assertEquals("fr", prefs.getString("language_key", ""));
        int rows = new ProverbDao(app).findAll("data").size();
        for (int i = 1; i <= rows; i++) {
            // Keys for the new language use FR_TMP, so row 1 is TEXTSIZE_5x2_FR_TMP1.
            assertNotEquals("TEXTSIZE_5x2_FR_TMP" + i, 0f, settings.getFloat("TEXTSIZE_5x2_FR_TMP" + i, 0f), 0f);
        }
        // Taken again from the controller after the language change.
        CatMemoConfig_5x2_v3 redrawn = controller.get();
        assertTrue(preview(redrawn).endsWith("Proverbes 1:1"));
        assertTrue(widgetText().getText().toString().endsWith("Proverbes 1:1"));
    }

    @Test
    public void shareSendsTheVerseThroughAChooser() {
        CatMemoConfig_5x2_v3 screen = open();
        click(screen, R.id.shareimageView);

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the verse, a blank line, then the share_from string.
        assertEquals(verse(1) + "\n\n" + screen.getString(R.string.share_from), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void helpOpensTheHelpPageForThisWidget() {
        CatMemoConfig_5x2_v3 screen = open();
        click(screen, R.id.helpImageView);

        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpPage.class.getName(), help.getComponent().getClassName());
        assertEquals(5, help.getIntExtra("EXTRA_APPWIDGET_SIZE", 0));
        assertEquals(widgetId, help.getIntExtra("EXTRA_APPWIDGET_ID", 0));
        // Opening help also finishes the configuration screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theTextColourPickedIsSavedAndPaintsTheWidget() {
        CatMemoConfig_5x2_v3 screen = open();
        click(screen, R.id.textcolorimageView);
        AlertDialog picker = (AlertDialog) dialog();
        // Full saturation and brightness at hue 0: red.
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        long t = SystemClock.uptimeMillis();
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, square.getWidth(), 0, 0));
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, square.getWidth(), 0, 0));
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));

        // 0xFFFF0000 is opaque red.
        assertEquals(0xFFFF0000, settings.getInt("TEXTCOLOR", 0));
        assertEquals(0xFFFF0000, ((TextView) screen.findViewById(R.id.previewTexttextView)).getCurrentTextColor());
        assertEquals(0xFFFF0000, widgetText().getCurrentTextColor());
        assertEquals(screen.getString(R.string.savedmessage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackgroundButtonOpensThePickerWithTheWidgetsSettings() {
        CatMemoConfig_5x2_v3 screen = open();
        click(screen, R.id.backgroundsettingimageView);

        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(SlidingTabActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(widgetId, picker.getIntExtra("EXTRA_APPWIDGET_ID", 0));
        assertEquals(5, picker.getIntExtra("EXTRA_APPWIDGET_SIZE", 0));
        assertEquals(verse(1), picker.getStringExtra("EXTRA_TEXT"));
        // Outside a draw, the picker opens on background1 of tab 1, and the draw flag is 0.
        assertEquals("background1", picker.getStringExtra("EXTRA_BACKGROUNDID"));
        assertEquals("_tab1", picker.getStringExtra("EXTRA_BACKGROUNDIDSUFFIX"));
        assertEquals(0, picker.getIntExtra("EXTRA_FROMLUCKYDRAW", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theMarginChosenIsSavedAndThePreviewRedrawn() {
        CatMemoConfig_5x2_v3 screen = open();
        ImageView preview = screen.findViewById(R.id.previewBackgroundimageView);
        // Kept to check that a new drawable replaces it, not that the old one is reused.
        Drawable before = preview.getDrawable();
        click(screen, R.id.marginimageView);
        Dialog margins = dialog();
        click(margins.findViewById(R.id.margin3imageView));
        // Only the chosen margin's border shows.
        assertEquals(View.VISIBLE, margins.findViewById(R.id.margin3imageViewborder).getVisibility());
        assertEquals(View.INVISIBLE, margins.findViewById(R.id.margin1imageViewborder).getVisibility());
        clickIn(margins, R.id.btn_set_margin);

        assertEquals(3, settings.getInt("MARGIN", 0));
        assertNotSame(before, preview.getDrawable());
        assertFalse(margins.isShowing());
        assertEquals(screen.getString(R.string.savedmessage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aColourBackgroundHasNoMargins() {
        // Background 0 is a colour, which has no margin choices.
        settings.edit().putInt("BACKGROUND", 0).commit();
        CatMemoConfig_5x2_v3 screen = open();
        click(screen, R.id.marginimageView);

        assertEquals(screen.getString(R.string.nomargin), text(dialog(), R.id.onebuttonmsgtextView));
        // MARGIN stays unset, so the default of 1 is read back.
        assertEquals(1, settings.getInt("MARGIN", 1));
    }

    @Test
    public void theScreenColourChosenIsShownAndSaved() {
        CatMemoConfig_5x2_v3 screen = open();
        click(screen, R.id.settingimageView);
        Dialog colours = dialog();
        clickIn(colours, R.id.backcolor5);
        // getIdentifier finds app_back5's id at run time, to compare it with the resource the
        // background was made from.
        int back5 = screen.getResources().getIdentifier("app_back5", "drawable", screen.getPackageName());
        // The screen's root takes the colour as soon as it is tapped, before saving.
        assertEquals(back5, shadowOf(screen.findViewById(R.id.memoconfig).getBackground()).getCreatedFromResId());
        // Save writes BACKCOLOR and closes the dialog.
        clickIn(colours, R.id.saveimageView);

        assertEquals(5, settings.getInt("BACKCOLOR", 0));
        assertFalse(colours.isShowing());
    }

    /** Taps the lucky draw and lets the box's shake end; returns the draw's dialog. */
    private static Dialog draw(Activity screen) {
        click(screen, R.id.luckydrawimageView);
        idleFor(2);
        return dialogWith(R.id.luckydraw_result);
    }

    /** Draws with a full set of stars until a draw is won (or lost). */
    private static Dialog drawUntil(Activity screen, boolean won, SharedPreferences prefs) {
        // Outcomes are random, so the draw repeats up to 60 times; the stars are refilled to 3
        // each time, so one is always left to spend.
        for (int i = 0; i < 60; i++) {
            prefs.edit().putInt("STARNUM", 3).commit();
            Dialog draw = draw(screen);
            // A draw counts as lost when its text is luckydraw_lose; the loop returns once that
            // differs from won.
            if (text(draw, R.id.luckydraw_result).equals(screen.getString(R.string.luckydraw_lose)) != won) {
                return draw;
            }
            // Closed before the next draw.
            draw.dismiss();
        }
        throw new AssertionError("60 draws, none " + (won ? "won" : "lost"));
    }

    @Test
    public void aDrawSpendsAStarAndShowsItsOutcome() {
        CatMemoConfig_5x2_v3 screen = open();
        // A new install starts with three stars.
        assertEquals(3, prefs.getInt("STARNUM", 0));
        Dialog draw = draw(screen);

        assertEquals(2, prefs.getInt("STARNUM", 0));
        // The draw records STARTIME, which the stars refill from.
        assertTrue(prefs.contains("STARTIME"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.star2imageView).getVisibility());
        // The star images show the count: with 2 stars, star 2 is visible and star 3 hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.star3imageView).getVisibility());
        assertTrue(Arrays.asList(screen.getString(R.string.luckydraw_background1), screen.getString(R.string.luckydraw_background2),
                screen.getString(R.string.luckydraw_background3), screen.getString(R.string.luckydraw_background4),
                screen.getString(R.string.luckydraw_lose)).contains(text(draw, R.id.luckydraw_result)));
    }

    @Test
    public void aWonBackgroundIsMarkedNewAndOpensInThePicker() {
        CatMemoConfig_5x2_v3 screen = open();
        Dialog draw = drawUntil(screen, true, prefs);
        // Tapping the won background opens the picker on it.
        clickIn(draw, R.id.drawresultViewbackground);

        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(SlidingTabActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(1, picker.getIntExtra("EXTRA_FROMLUCKYDRAW", 0));
        int won = picker.getIntExtra("EXTRA_LUCKYDRAWBACKGROUNDID", 0);
        // The suffix has the _tab1 form; from index 4 on it gives the tab number, so "_tab2"
        // becomes TAB2.
        String tab = "TAB" + picker.getStringExtra("EXTRA_LUCKYDRAWSUFFIX").substring(4);
        assertEquals("background" + won, picker.getStringExtra("EXTRA_LUCKYDRAWBACKGROUND"));
        // The won background is unlocked and marked new under the same keys the picker reads.
        assertTrue(prefs.getBoolean("BACKGROUNDNUM_" + tab + "_" + won, false));
        assertTrue(prefs.getBoolean("BACKGROUNDNUM_" + tab + "_" + won + "_NEW", false));
    }

    @Test
    public void aLostDrawOffersTheStore() {
        CatMemoConfig_5x2_v3 screen = open();
        Dialog draw = drawUntil(screen, false, prefs);
        // A lost draw shows the lock layout, with a way into the store.
        assertEquals(View.VISIBLE, draw.findViewById(R.id.lockluckydrawlayout).getVisibility());
        clickIn(draw, R.id.lockstoreimageView);

        assertFalse(draw.isShowing());
        // The store opens as a PurchaseFragment under the tag "dialog".
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PurchaseFragment);
    }

    private void assertRefill(int stars, int minutesAgo, int refilled) {
        // Sets the stars and the time of the last draw, then reopens the screen and checks the
        // refilled count and the star images.
        prefs.edit().putInt("STARNUM", stars).putLong("STARTIME", System.currentTimeMillis() - minutesAgo * 60000L).commit();
        CatMemoConfig_5x2_v3 screen = reopen();
        assertEquals(refilled, prefs.getInt("STARNUM", -1));
        assertEquals(refilled >= 2 ? View.VISIBLE : View.INVISIBLE, screen.findViewById(R.id.star2imageView).getVisibility());
        assertEquals(refilled >= 3 ? View.VISIBLE : View.INVISIBLE, screen.findViewById(R.id.star3imageView).getVisibility());
    }

    @Test
    public void starsRefillSixTwelveAndEighteenMinutesAfterADraw() {
        prefs.edit().putInt("FIRSTRUN", 0).commit();
        open();
        // One star comes back for every six minutes since the draw, up to three: 1 star after 5
        // minutes stays 1, and after 7 it becomes 2; 0 stars after 13 minutes becomes 2, and after
        // 19 it becomes 3.
        assertRefill(1, 5, 1);
        assertRefill(1, 7, 2);
        assertRefill(0, 13, 2);
        assertRefill(0, 19, 3);
    }

    @Test
    public void withNoStarLeftTheDrawOffersAnAdOnlyWhileTheStarOfferIsUp() {
        // REWARDTIME 30 seconds ago means the star offer was just used.
        prefs.edit().putInt("FIRSTRUN", 0).putInt("STARNUM", 0)
                .putLong("REWARDTIME", System.currentTimeMillis() - 30000).commit();
        CatMemoConfig_5x2_v3 screen = open();
        // With the offer used, its icon is hidden.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rewardedImageView).getVisibility());
        click(screen, R.id.luckydrawimageView);
        // With no stars, the tap shows a dialog holding the star count instead of drawing.
        assertTrue(dialog().findViewById(R.id.starnumimageView) != null);

        // With REWARDTIME gone the offer is up again, and the same tap offers an ad.
        prefs.edit().remove("REWARDTIME").commit();
        screen = reopen();
        click(screen, R.id.luckydrawimageView);
        Dialog offer = dialog();
        assertEquals(screen.getString(R.string.starnummsgtextViewads), text(offer, R.id.twobuttonmsgtextView));
        clickIn(offer, R.id.positiveButtonimageView);
        // Accepting gives one star at once here, followed by the completereward message.
        assertEquals(1, prefs.getInt("STARNUM", 0));
        assertEquals(screen.getString(R.string.completereward), text(dialog(), R.id.onebuttonmsgtextView));
    }

    @Test
    public void theStarOfferGivesAStarForAWatchedAd() {
        // With one star left, the star offer icon shows.
        prefs.edit().putInt("FIRSTRUN", 0).putInt("STARNUM", 1).commit();
        CatMemoConfig_5x2_v3 screen = open();
        View offer = screen.findViewById(R.id.rewardedImageView);
        assertEquals(View.VISIBLE, offer.getVisibility());
        click(offer);
        Dialog ask = dialog();
        assertEquals(screen.getString(R.string.rewardedvideo), text(ask, R.id.twobuttonmsgtextView));
        clickIn(ask, R.id.positiveButtonimageView);

        assertEquals(2, prefs.getInt("STARNUM", 0));
        // REWARDTIME marks the offer as used, which hides its icon.
        assertTrue(prefs.contains("REWARDTIME"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.star2imageView).getVisibility());
        assertEquals(screen.getString(R.string.completereward), text(dialog(), R.id.onebuttonmsgtextView));
        assertEquals(View.INVISIBLE, offer.getVisibility());
    }

    private static boolean bannerShown(Activity screen) {
        ViewGroup ads = screen.findViewById(R.id.ad_view_container);
        for (int i = 0; i < ads.getChildCount(); i++) {
            // The container can hold other views; only a visible AdView counts as a banner.
            if (ads.getChildAt(i) instanceof AdView && ads.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theBannerShowsOnceConsentAllowsAds() {
        CatMemoConfig_5x2_v3 screen = open();
        assertTrue(bannerShown(screen));
    }

    @Test
    public void theNoBannerOfferHidesTheBannerForADay() {
        CatMemoConfig_5x2_v3 screen = open();
        View offer = screen.findViewById(R.id.rewardedImageView2);
        assertEquals(View.VISIBLE, offer.getVisibility());
        click(offer);
        Dialog ask = dialog();
        assertEquals(screen.getString(R.string.rewardedvideo2), text(ask, R.id.twobuttonmsgtextView));
        clickIn(ask, R.id.positiveButtonimageView);

        // REWARD2TIME is set to about now, within a minute.
        assertTrue(System.currentTimeMillis() - prefs.getLong("REWARD2TIME", 0) < 60000);
        assertEquals(screen.getString(R.string.completereward2), text(dialog(), R.id.onebuttonmsgtextView));
        assertFalse(bannerShown(screen));
        assertEquals(View.INVISIBLE, offer.getVisibility());
    }

    @Test
    public void theBannerAndItsOfferStayAwayForADayAfterTheReward() {
        // An hour after the reward is still within the day, so the banner and its offer stay
        // hidden.
        prefs.edit().putLong("REWARD2TIME", System.currentTimeMillis() - 3600000L).commit();
        CatMemoConfig_5x2_v3 screen = open();
        assertFalse(bannerShown(screen));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rewardedImageView2).getVisibility());

        // Twenty-five hours after the reward is past the day, so both return.
        prefs.edit().putLong("REWARD2TIME", System.currentTimeMillis() - 25 * 3600000L).commit();
        screen = reopen();
        assertTrue(bannerShown(screen));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rewardedImageView2).getVisibility());
    }

    @Test
    public void afterADrawAnAdOffersAStar() {
        SharedPreferences.Editor owned = prefs.edit();
        // Owns backgrounds 1 to 40 of all four tabs, so no background is left to win.
        for (int tab = 1; tab <= 4; tab++) {
            for (int n = 1; n <= 40; n++) {
                owned.putBoolean("BACKGROUNDNUM_TAB" + tab + "_" + n, true);
            }
        }
        owned.commit();
        CatMemoConfig_5x2_v3 screen = open();
        Dialog draw = draw(screen);
        // With everything owned the draw says so, and a timed ad-for-a-star dialog follows.
        assertEquals(screen.getString(R.string.luckydraw_gotALL), text(draw, R.id.luckydraw_result));
        Dialog offer = dialogWith(R.id.timer);
        assertEquals(screen.getString(R.string.rewardedvideo), text(offer, R.id.onebuttonmsgtextView));
        // Six seconds of looper time lets the timer run out.
        idleFor(6);

        assertFalse(offer.isShowing());
        // The star spent on the draw comes back: 3 before, 2 after drawing, 3 again.
        assertEquals(3, prefs.getInt("STARNUM", 0));
        assertEquals(screen.getString(R.string.completereward), text(dialog(), R.id.onebuttonmsgtextView));
    }

    @Test
    public void theUpdateNoticeComesFromTheSetAddressAndOpensItsLink() throws Exception {
        // The notice is one line of 41 fields joined by "|" inside <p> tags. Field 1 is the notice
        // number, field 2 the title and field 20 the link; fields 0 and 40 hold fixed values.
        String[] fields = new String[41];
        Arrays.fill(fields, "");
        fields[0] = "MEMOUPDATE";
        fields[1] = "5";
        fields[2] = "New verses";
        fields[40] = "0";
        // Port 0 lets the system pick a free port, which is read back for the address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        fields[20] = address + "app";
        byte[] reply = ("<p>\n" + String.join("|", fields) + "\n</p>\n").getBytes(StandardCharsets.UTF_8);
        // Every path gets the same reply.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // The screen fetches the notice from UPDATEINFOURL, here the local server.
        prefs.edit().putString("UPDATEINFOURL", address + "notice").commit();
        // Two days since the last fetch is past the daily limit, so opening the screen fetches.
        settings.edit().putLong("APPUPDATETIME", System.currentTimeMillis() - 2 * 86400000L).commit();
        CatMemoConfig_5x2_v3 screen = open();
        // idleUntil keeps idling until the fetched notice has been stored.
        ConfigScreenS.idleUntil(() -> settings.contains("APPUPDATEFLAG"));

        assertTrue(settings.getBoolean("APPUPDATEFLAG", false));
        assertEquals(5, settings.getInt("APPUPDATENUM", 0));
        click(screen, R.id.notificationImageView);
        Dialog notice = dialog();
        assertEquals("New verses", text(notice, R.id.notificationTitle));
        clickIn(notice, R.id.notification_Ok);

        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(address + "app", link.getDataString());
        // Reading the notice stores its number as current, which hides the notification icon.
        assertEquals(5, settings.getInt("APPUPDATENUM_CURRENT", 0));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.notificationImageView).getVisibility());
    }

    @Test
    public void theStoreButtonShowsTheStore() {
        CatMemoConfig_5x2_v3 screen = open();
        click(screen, R.id.storeImageView);

        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("dialog") instanceof PurchaseFragment);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("dialog").isAdded());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aKnownWidgetWidthMakesThePreviewTextsTwoPixelsSmaller() {
        CatMemoConfig_5x2_v3 screen = open();
        LayoutInflater inflater = LayoutInflater.from(screen);
        // A fresh inflation gives the layout's own text size to compare against.
        TextView asLaidOut = inflater.inflate(R.layout.memoconfig_5x2_v3, null).findViewById(R.id.previewTexttextView);
        // The size must be within 0.01 px of the layout size minus 2, at xhdpi.
        assertEquals(asLaidOut.getTextSize() - 2, ((TextView) screen.findViewById(R.id.previewTexttextView)).getTextSize(), 0.01f);

        click(screen, R.id.marginimageView);
        TextView marginAsLaidOut = inflater.inflate(R.layout.margin_setting_5x2_v3, null).findViewById(R.id.margin_previewTexttextView);
        assertEquals(marginAsLaidOut.getTextSize() - 2, ((TextView) dialog().findViewById(R.id.margin_previewTexttextView)).getTextSize(), 0.01f);
    }
}
