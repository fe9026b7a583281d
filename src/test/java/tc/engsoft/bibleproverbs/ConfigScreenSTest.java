/*
 * Drives the configuration screen through Robolectric, started either from the launcher or from a
 * tap on a placed 2x2, 3x3 or 4x4 widget. Each test checks what a control writes to the settings,
 * what the preview shows and how the widget is redrawn. Screens, clicks, dialogs, idling and the
 * settings and preference stores all come from the statically imported ConfigScreenS helpers, so
 * each test is a run of taps followed by assertions. The tests rely on dialog() giving the dialog
 * opened by the click just before it, so the order of clicks and dialog() calls matters. Every
 * test runs after noUpdateServer and ends with the verse database closed.
 */
package tc.engsoft.bibleproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tc.engsoft.bibleproverbs.ConfigScreenS.*;

import android.app.Dialog;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.ProverbDbHelper;

/** The configuration screen of the 2x2, 3x3 and 4x4 widgets (and the launcher): its own settings. */
@RunWith(RobolectricTestRunner.class)
public class ConfigScreenSTest {

    @Before
    public void offline() {
        noUpdateServer();
    }

    @After
    public void closeDatabase() {
        ProverbDbHelper.getDatabase(app()).close();
    }

    /**
     * Turns a dimension resource into whole pixels with getDimensionPixelSize, the unit
     * LayoutParams.width holds, so widths compare exactly.
     */
    private static int px(int dimen) {
        return app().getResources().getDimensionPixelSize(dimen);
    }

    @Test
    public void theLauncherShowsTheStartDialogAndThe3x3Preview() {
        CatMemoConfig_s_v3 screen = fromLauncher().get();

        // From the launcher the start dialog is already showing once the screen is created, and
        // its close image dismisses it.
        Dialog start = dialog();
        assertTrue(start.isShowing());
        click(start, R.id.startcloseimageView);
        assertFalse(start.isShowing());
        // With no widget behind it, the preview takes the 3x3 width.
        assertEquals(px(R.dimen.widget3x3_width), screen.findViewById(R.id.previewTexttextView).getLayoutParams().width);
    }

    @Test
    public void aTapOnEachWidgetOpensItsScreenShowingTheWidgetVerse() {
        // Indexed by size - 2, so size 2 reads widget2x2_width and size 4 reads widget4x4_width.
        int[] widths = {R.dimen.widget2x2_width, R.dimen.widget3x3_width, R.dimen.widget4x4_width};
        for (int size = 2; size <= 4; size++) {
            int id = placeWidget(size);
            // Each pass places a new widget and starts the screen from the intent its tap sends,
            // so the screen gets that widget's id and size.
            CatMemoConfig_s_v3 screen = start(tap(id, size)).get();

            assertEquals(verse(1), preview(screen));
            assertEquals(verse(1), widgetText(screen, id));
            assertEquals(px(widths[size - 2]), screen.findViewById(R.id.previewTexttextView).getLayoutParams().width);
        }
        // Checked once, after all three starts: none of the widget-started screens brought up a
        // dialog, unlike the launcher case above.
        assertNull("no start dialog for a widget", dialog());
    }

    /**
     * Feeds a three-event gesture at height 50: down at fromX, a move to the midpoint, and up at
     * toX 100 ms later. For example, swipe(v, 250, 20) passes through x 135 and is a leftward
     * swipe. idle(1) then runs before the caller asserts, as after the button clicks.
     */
    private static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 50, 0));
        idle(1);
    }

    @Test
    public void nextAndPreviousVerseByTheButtonsAndBySwipes() {
        int id = placeWidget(4);
        CatMemoConfig_s_v3 screen = start(tap(id, 4)).get();

        // Forward only has to leave row 1; which row TEXTROWID lands on is not fixed, so it is
        // read back rather than expected.
        click(screen, R.id.forwardImageView);
        idle(1);
        long next = settings().getLong("TEXTROWID", 1);
        assertTrue(next != 1);
        assertEquals(verse(next), preview(screen));
        assertEquals(verse(next), widgetText(screen, id));
        // Back from there must return to row 1, so the two buttons undo each other here.
        click(screen, R.id.backImageView);
        idle(1);
        assertEquals(1, settings().getLong("TEXTROWID", 0));
        assertEquals(verse(1), widgetText(screen, id));

        View preview = screen.findViewById(R.id.previewBackgroundScrollView);
        // A leftward swipe must land on the same row as the forward button, and a rightward one
        // back on row 1.
        swipe(preview, 250, 20);
        assertEquals(verse(next), preview(screen));
        swipe(preview, 20, 250);
        assertEquals(verse(1), preview(screen));
    }

    @Test
    public void theChangeRateAndTimeAreSaved() {
        CatMemoConfig_s_v3 screen = fromWidget(3).get();

        click(screen, R.id.refreshrateimageView);
        Dialog rate = dialog();
        click(rate, R.id.frequencyButton);
        // In the frequency dialog, Picker holds the unit and numberPicker the count.
        Dialog frequency = dialog();
        ((NumberPicker) frequency.findViewById(R.id.Picker)).setValue(1);
        ((NumberPicker) frequency.findViewById(R.id.numberPicker)).setValue(2);
        click(frequency, R.id.positiveButtonimageView);
        click(rate, R.id.timeButton);
        // The time dialog swaps the two: numberPicker is the hour and Picker the minute.
        Dialog time = dialog();
        ((NumberPicker) time.findViewById(R.id.numberPicker)).setValue(7);
        ((NumberPicker) time.findViewById(R.id.Picker)).setValue(5);
        click(time, R.id.positiveButtonimageView);
        // Unit 1 with count 2 reads back as "2 hours" on the rate dialog, before the rate dialog
        // is confirmed.
        assertEquals("2 hours", text(rate, R.id.frequencyButton));
        // Nothing is asserted as saved until this positive click on the rate dialog.
        click(rate, R.id.positiveButtonimageView);

        assertFalse(rate.isShowing());
        assertEquals(2, settings().getInt("TEXTUPDATENUM", 0));
        assertEquals(1, settings().getInt("TEXTUPDATEUNIT", 0));
        // The rate in milliseconds is the count times the unit's length: 2 x 3,600,000 =
        // 7,200,000.
        assertEquals(2 * 3600000L, settings().getLong("TEXTUPDATERATE", 0));
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(settings().getLong("TEXTUPNEXTUPDATETIME", 0));
        assertEquals(7, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, next.get(Calendar.MINUTE));
        // The stored next update must lie in the future, so if today's 07:05 has already passed,
        // the stored time falls on a later day.
        assertTrue(next.getTimeInMillis() > System.currentTimeMillis());
        // The screen shows the time zero-padded, as 07:05.
        assertTrue(((TextView) screen.findViewById(R.id.refreshTimeTextView)).getText().toString().contains("07:05"));
    }

    /**
     * Opens the tag filter and unselects all, so each caller starts from no tag checked, whatever
     * tagfilter held.
     */
    private static Dialog openFilter(CatMemoConfig_s_v3 screen) {
        click(screen, R.id.filterimageView);
        Dialog filter = dialog();
        click(filter, R.id.unselectAllButtonimageView);
        return filter;
    }

    @Test
    public void theTagFilterSavesTheCheckedTagsAndKeepsTheVerseInThem() {
        int id = placeWidget(2);
        CatMemoConfig_s_v3 screen = start(tap(id, 2)).get();

        Dialog filter = openFilter(screen);
        ExpandableListView groups = filter.findViewById(R.id.expendlist);
        // The fourth child row of the list; its checkbox is saved as "3:", tag 3 with a trailing
        // colon.
        groups.getChildAt(3).findViewById(R.id.group_checkbox).performClick();
        click(filter, R.id.positiveButtonimageView);

        assertFalse(filter.isShowing());
        assertEquals("3:", settings().getString("tagfilter", ""));
        // The shown row is not fixed; it only has to be one of the verses tagged 3 in the data
        // table, which the loop checks by row id.
        long shown = settings().getLong("TEXTROWID", 0);
        boolean inTag = false;
        for (Proverb verse : new ProverbDao(app()).findByTag("data", "3")) {
            inTag |= verse.getRowId() == shown;
        }
        assertTrue(inTag);
        assertEquals(verse(shown), preview(screen));
        assertEquals(verse(shown), widgetText(screen, id));
    }

    @Test
    public void theTagFilterShowsItsErrorWhenNothingIsChosen() {
        CatMemoConfig_s_v3 screen = fromLauncher().get();
        // Read before the dialog opens, so the refusal can be shown to leave it untouched.
        String before = settings().getString("tagfilter", "");

        Dialog filter = openFilter(screen);
        // Confirming with no tag checked raises a one-button error dialog on top, keeps the filter
        // open and writes nothing.
        click(filter, R.id.positiveButtonimageView);

        assertEquals(app().getString(R.string.filtererr), text(dialog(), R.id.onebuttonmsgtextView));
        assertTrue(filter.isShowing());
        assertEquals(before, settings().getString("tagfilter", ""));
    }

    @Test
    public void aLanguageMeasuresItsTextsAndRebuildsTheScreen() {
        ActivityController<CatMemoConfig_s_v3> launcher = fromLauncher();
        CatMemoConfig_s_v3 screen = launcher.get();

        click(screen, R.id.languageImageView);
        // langRow5 is saved as "ja".
        click(dialog(), R.id.langRow5);
        // Thirty idle steps give the text measuring room to finish; the loop then needs a positive
        // TEXTSIZE_3x3_JA_TMP key for every verse, from 1 to the row count.
        idle(30);

        assertEquals("ja", prefs().getString("language_key", ""));
        int verses = new ProverbDao(app()).findAll("data").size();
        for (int i = 1; i <= verses; i++) {
            assertTrue(settings().getFloat("TEXTSIZE_3x3_JA_TMP" + i, 0) > 0);
        }
        // The controller now holds a new activity instance, so the screen was recreated rather
        // than updated in place.
        assertNotSame(screen, launcher.get());
        Proverb shown = new ProverbDao(app()).findById("data", settings().getLong("TEXTROWID", 1));
        // In this language the preview shows the current row's summary and keywords, not its
        // subject and reference.
        assertEquals(shown.getSummary() + "\n" + shown.getKeywords(), preview(launcher.get()));
    }

    @Test
    public void aLanguageMeasuredBeforeRebuildsTheScreenAtOnce() {
        // A stored French 3x3 size key counts as already measured, so no idle is needed before the
        // screen is rebuilt.
        settings().edit().putFloat("TEXTSIZE_3x3_FR500", 14f).commit();
        ActivityController<CatMemoConfig_s_v3> launcher = fromLauncher();
        CatMemoConfig_s_v3 screen = launcher.get();

        click(screen, R.id.languageImageView);
        click(dialog(), R.id.lang7);

        assertEquals("fr", prefs().getString("language_key", ""));
        assertNotSame(screen, launcher.get());
        // The absent TEXTSIZE_3x3_FR_TMP1 shows that no measuring pass ran.
        assertFalse(settings().contains("TEXTSIZE_3x3_FR_TMP1"));
    }

    @Test
    public void shareSendsThePreviewTextThroughAChooser() {
        CatMemoConfig_s_v3 screen = fromLauncher().get();

        click(screen, R.id.shareimageView);

        // The share button starts a chooser wrapping an ACTION_SEND intent, read from the
        // application shadow's started activities.
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the preview verse, a blank line, then the share_from string.
        assertEquals(verse(1) + "\n\n" + app().getString(R.string.share_from), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void helpOpensTheHelpPageForTheWidget() {
        int id = placeWidget(3);
        CatMemoConfig_s_v3 screen = start(tap(id, 3)).get();

        click(screen, R.id.helpImageView);

        Intent help = shadowOf(app()).getNextStartedActivity();
        assertEquals(HelpPage.class.getName(), help.getComponent().getClassName());
        // Help receives the widget's size and id, which its back button uses to reopen the
        // widget's screen.
        assertEquals(3, help.getIntExtra("EXTRA_APPWIDGET_SIZE", 0));
        assertEquals(id, help.getIntExtra("EXTRA_APPWIDGET_ID", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theTextColourIsSavedAndTheWidgetRedrawn() {
        int id = placeWidget(4);
        CatMemoConfig_s_v3 screen = start(tap(id, 4)).get();

        // The text colour control opens an ambilwarna AlertDialog.
        click(screen, R.id.textcolorimageView);
        android.app.AlertDialog picker = (android.app.AlertDialog) dialog();
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        long t = SystemClock.uptimeMillis();
        // The top right corner of the saturation/value square: full colour of hue 0, red.
        square.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, square.getWidth(), 0, 0));
        // A down and an up at the same point pick that colour, and the positive button confirms
        // it.
        square.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, square.getWidth(), 0, 0));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);

        // Opaque red is stored as the int 0xFFFF0000 and applied both to the preview and to the
        // placed widget's text view.
        assertEquals(0xFFFF0000, settings().getInt("TEXTCOLOR", 0));
        assertEquals(0xFFFF0000, ((TextView) screen.findViewById(R.id.previewTexttextView)).getCurrentTextColor());
        TextView widget = widgets(screen).getViewFor(id).findViewById(R.id.TexttextView);
        assertEquals(0xFFFF0000, widget.getCurrentTextColor());
        assertEquals(app().getString(R.string.savedmessage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackgroundPickerOpensWithTheWidgetExtras() {
        int id = placeWidget(2);
        CatMemoConfig_s_v3 screen = start(tap(id, 2)).get();

        // The background control hands over to SlidingTabActivity rather than opening a dialog,
        // and the screen finishes.
        click(screen, R.id.backgroundsettingimageView);

        Intent picker = shadowOf(app()).getNextStartedActivity();
        assertEquals(SlidingTabActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(id, picker.getIntExtra("EXTRA_APPWIDGET_ID", 0));
        assertEquals(2, picker.getIntExtra("EXTRA_APPWIDGET_SIZE", 0));
        assertEquals(verse(1), picker.getStringExtra("EXTRA_TEXT"));
        TextView preview = screen.findViewById(R.id.previewTexttextView);
        // The text size travels in sp: the preview's pixel size divided by scaledDensity, compared
        // within 0.01.
        assertEquals(preview.getTextSize() / screen.getResources().getDisplayMetrics().scaledDensity,
                picker.getFloatExtra("EXTRA_TEXTSIZE", 0f), 0.01f);
        // With no background chosen before, the id is background1 and the draw flag is 0; the -1
        // default makes a missing extra fail.
        assertEquals("background1", picker.getStringExtra("EXTRA_BACKGROUNDID"));
        assertEquals(0, picker.getIntExtra("EXTRA_FROMLUCKYDRAW", -1));
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void thePreviewTextShrinksInPixelsWhenTheWidgetWidthIsKnown() {
        int id = placeWidget(4);
        Intent tap = tap(id, 4);
        // The bound widget's info is registered before the screen starts, so minWidth 250 is
        // already there when the preview is built.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app(), CatMemoAppWidgetProvider_4x4_v3.class);
        info.minWidth = 250;
        widgets(app()).addBoundWidget(id, info);

        CatMemoConfig_s_v3 screen = start(tap).get();

        // 14sp is 42 px at density 3; the 4x4 preview takes 7 px off.
        assertEquals(42 - 7, ((TextView) screen.findViewById(R.id.previewTexttextView)).getTextSize(), 0.01f);
    }

    @Test
    public void theMarginIsSaved() {
        int id = placeWidget(3);
        CatMemoConfig_s_v3 screen = start(tap(id, 3)).get();

        click(screen, R.id.marginimageView);
        Dialog margins = dialog();
        // The dialog opens with margin 1 framed, and choosing 3 moves the frame from 1 to 3.
        assertTrue(shown(margins.findViewById(R.id.margin1imageViewborder)));
        click(margins, R.id.margin3imageView);
        assertTrue(shown(margins.findViewById(R.id.margin3imageViewborder)));
        assertFalse(shown(margins.findViewById(R.id.margin1imageViewborder)));
        // btn_set_margin closes the dialog, stores 3 and shows the saved toast.
        click(margins, R.id.btn_set_margin);

        assertFalse(margins.isShowing());
        assertEquals(3, settings().getInt("MARGIN", 0));
        assertEquals(app().getString(R.string.savedmessage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void marginsAreRefusedOnASolidColourBackground() {
        // BACKGROUND 0 is the solid colour case: the margin control answers with the nomargin
        // message instead of its dialog, and MARGIN stays unwritten.
        settings().edit().putInt("BACKGROUND", 0).commit();
        CatMemoConfig_s_v3 screen = fromLauncher().get();

        click(screen, R.id.marginimageView);

        assertEquals(app().getString(R.string.nomargin), text(dialog(), R.id.onebuttonmsgtextView));
        assertFalse(settings().contains("MARGIN"));
    }

    /**
     * Reads which drawable resource the root view's background was created from, through
     * Robolectric's drawable shadow.
     */
    private static int backgroundOf(CatMemoConfig_s_v3 screen) {
        return shadowOf(screen.findViewById(R.id.memoconfig).getBackground()).getCreatedFromResId();
    }

    @Test
    public void theScreenColourIsSavedAndACancelPutsItBack() {
        CatMemoConfig_s_v3 screen = fromLauncher().get();

        click(screen, R.id.settingimageView);
        Dialog colours = dialog();
        // Choosing colour 5 frames it. Saving stores BACKCOLOR 5 and sets the root background to
        // the drawable named app_back5, looked up by name.
        click(colours, R.id.backcolor5);
        assertTrue(shown(colours.findViewById(R.id.backcolor5border)));
        click(colours, R.id.saveimageView);
        assertEquals(5, settings().getInt("BACKCOLOR", 0));
        int app_back5 = app().getResources().getIdentifier("app_back5", "drawable", app().getPackageName());
        assertEquals(app_back5, backgroundOf(screen));

        click(screen, R.id.settingimageView);
        colours = dialog();
        // On reopening, the saved colour 5 is the one framed.
        assertTrue(shown(colours.findViewById(R.id.backcolor5border)));
        click(colours, R.id.backcolor24);
        // Colour 24 is picked but then cancelled: the dialog closes, and both the setting and the
        // root background stay at 5.
        click(colours, R.id.cancelimageView);
        assertFalse(colours.isShowing());
        assertEquals(5, settings().getInt("BACKCOLOR", 0));
        assertEquals(app_back5, backgroundOf(screen));
    }
}
