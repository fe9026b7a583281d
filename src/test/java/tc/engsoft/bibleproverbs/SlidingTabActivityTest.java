/*
 * Exercises the background picker, opened for a freshly placed 4x4 widget with the extras its
 * configuration screen would send. A tab strip selects the pages of a ViewPager. Each page shows
 * the verse, a colour tile, and its tab's thumbnails, with locks on the locked ones. Applying,
 * quitting and picking a colour write PREF_SETTINGS, redraw the widget and start
 * CatMemoConfig_s_v3 again. Unlocks live in PREF_PREFS as BACKGROUNDNUM_ keys, so every test first
 * unlocks 1 to 4 of each tab and may unlock more before openPicker. back() consumes the next
 * started activity, so call it once, after the action that leaves the picker.
 */
package tc.engsoft.bibleproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaredrummler.android.colorpicker.ColorPickerView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import app.bible.ProverbDbHelper;
import app.callback.BillingManager;

@RunWith(RobolectricTestRunner.class)
public class SlidingTabActivityTest {

    /**
     * The four tab names used in the unlock keys; the strip also shows a fifth tab, at index 4,
     * that has no key here.
     */
    private static final String[] TABS = {"TAB1", "TAB2", "TAB3", "TAB4"};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * PREF_SETTINGS holds the widget's chosen background, colour, alpha and margin; PREF_PREFS
     * holds the unlock and new flags.
     */
    private final SharedPreferences settings = app.getSharedPreferences("PREF_SETTINGS", 0);
    private final SharedPreferences general = app.getSharedPreferences("PREF_PREFS", 0);
    /**
     * Set by openPicker; a test that builds the picker another way leaves them unset.
     */
    private ShadowAppWidgetManager widgets;
    private int widgetId;
    private ActivityController<SlidingTabActivity> controller;
    private SlidingTabActivity picker;

    // Backgrounds 1-4 of each tab are free: the configuration screens unlock them on every start.
    @Before
    public void unlockTheFreeBackgrounds() {
        unlock(1, 4);
    }

    @After
    public void closeDatabase() {
        ProverbDbHelper.getDatabase(app).close();
    }

    /**
     * Writes BACKGROUNDNUM_<tab>_<i> as true for every tab and every i from 'from' to 'to', in one
     * commit. For example, unlock(1, 4) writes 16 keys and unlock(5, 40) writes another 144.
     */
    private void unlock(int from, int to) {
        SharedPreferences.Editor editor = general.edit();
        for (int i = from; i <= to; i++) {
            for (String tab : TABS) {
                editor.putBoolean("BACKGROUNDNUM_" + tab + "_" + i, true);
            }
        }
        editor.commit();
    }

    // Places and binds a 4x4 widget, then opens the picker with the extras its screen's
    // startSlidingTab sends (from the lucky draw: fromLuckyDraw 1, background n of the suffix's tab).
    private void openPicker(int fromLuckyDraw, int n, String suffix) {
        // Created before the widget is placed, as in LauncherTest.
        Robolectric.buildActivity(AppWidgetConfigure_4x4.class).create();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Each call places a new widget, so a second openPicker in the same test works on a
        // different widgetId.
        widgetId = widgets.createWidget(CatMemoAppWidgetProvider_4x4_v3.class, R.layout.widget4x4_v3);
        // The values copy the stored settings, with fallbacks when a setting is unset.
        // EXTRA_LUCKYDRAWBACKGROUND is "background" + n only when fromLuckyDraw is 1, and empty
        // otherwise.
        Intent intent = new Intent(app, SlidingTabActivity.class)
                .putExtra("EXTRA_SETTINGTYPE", 0)
                .putExtra("EXTRA_TEXT", (CharSequence) "A soft answer turneth away wrath")
                .putExtra("EXTRA_TEXTSIZE", 14f)
                .putExtra("EXTRA_TEXTCOLOR", settings.getInt("TEXTCOLOR", -16777216))
                .putExtra("EXTRA_CHOSENBACKGROUND", settings.getInt("BACKGROUND", 1))
                .putExtra("EXTRA_APPWIDGET_ID", widgetId)
                .putExtra("EXTRA_MARGIN", settings.getInt("MARGIN", 1))
                .putExtra("EXTRA_BACKGROUNDID", settings.getString("BACKGROUNDID", "background1"))
                .putExtra("EXTRA_BACKGROUNDIDSUFFIX", settings.getString("BACKGROUNDIDSUFFIX", "_tab1"))
                .putExtra("EXTRA_APPWIDGET_SIZE", 4)
                .putExtra("EXTRA_CHOSENBACKGROUNDCOLOR", settings.getInt("BACKGROUNDCOLOR", -12480))
                .putExtra("EXTRA_FROMLUCKYDRAW", fromLuckyDraw)
                .putExtra("EXTRA_LUCKYDRAWBACKGROUNDID", n)
                .putExtra("EXTRA_LUCKYDRAWBACKGROUND", fromLuckyDraw == 1 ? "background" + n : "")
                .putExtra("EXTRA_LUCKYDRAWSUFFIX", suffix);
        // setup takes the picker through create, start and resume, and the idle lets its pages
        // attach.
        controller = Robolectric.buildActivity(SlidingTabActivity.class, intent).setup();
        picker = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openPicker() {
        // Opened as from the screen's background button, not from a draw.
        openPicker(0, 0, "");
    }

    private ViewGroup tab(int i) {
        // The first child of tl_3 holds the tab views in order. In each tab view, child 0 is the
        // title and child 1 is the new-background dot.
        return (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.tl_3)).getChildAt(0)).getChildAt(i);
    }

    private void selectTab(int i) {
        tab(i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The page now shown.
    private View page() {
        // Takes the fragment for the pager's current item from its adapter and returns that
        // fragment's view.
        ViewPager pager = picker.findViewById(R.id.vp);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    // Background n of the page's tab: its thumbnail is slot n + 1, after the colour tile.
    private View thumbnail(int n) {
        // For example, thumbnail(0) is background1imageView, the colour tile, and thumbnail(3) is
        // background4imageView, which holds background 3.
        return page().findViewById(app.getResources().getIdentifier("background" + (n + 1) + "imageView", "id",
                app.getPackageName()));
    }

    private int progress() {
        return ((ProgressBar) picker.findViewById(R.id.progressbar)).getProgress();
    }

    private void click(int id) {
        picker.findViewById(id).performClick();
    }

    private View widget(int id) {
        // A view inside the widget as the shadow manager last rendered it for widgetId.
        return widgets.getViewFor(widgetId).findViewById(id);
    }

    // The intent that takes the picker back to the widget's screen.
    private Intent back() {
        // Requires the screen to be started flagged as coming from the picker, for this widget at
        // size 4, with the picker finishing.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CatMemoConfig_s_v3.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("EXTRA_FROMSLIDING", 0));
        assertEquals(widgetId, intent.getIntExtra("EXTRA_APPWIDGET_ID", 0));
        assertEquals(4, intent.getIntExtra("EXTRA_APPWIDGET_SIZE", 0));
        assertTrue(picker.isFinishing());
        return intent;
    }

    @Test
    public void theTabsSelectTheirPagesAndADotMarksATabWithANewBackground() {
        // On top of 1 to 4, tab 3 gets background 9 unlocked and marked new.
        general.edit().putBoolean("BACKGROUNDNUM_TAB3_9", true).putBoolean("BACKGROUNDNUM_TAB3_9_NEW", true).commit();
        openPicker();
        ViewPager pager = picker.findViewById(R.id.vp);
        assertEquals(0, pager.getCurrentItem()); // the widget's background is in tab 1
        assertEquals(app.getString(R.string.tab3), ((TextView) tab(2).getChildAt(0)).getText().toString());
        for (int i = 0; i < 5; i++) {
            // Five tabs are checked, and only index 2, which is tab 3, shows its dot.
            assertEquals("dot " + i, i == 2 ? View.VISIBLE : View.GONE, tab(i).getChildAt(1).getVisibility());
        }

        selectTab(2);
        assertEquals(2, pager.getCurrentItem());
        // 5 of 40 is 12.5 percent, which the bar shows as 13.
        assertEquals(13, progress()); // 5 of its 40 backgrounds unlocked
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the thumbnails are told apart by their pixels
    public void aPageShowsTheVerseTheColourTileItsTabsThumbnailsAndALockOnTheLockedOnes() {
        openPicker();
        // Tab index 1 is tab 2, the page checked below.
        selectTab(1);
        TextView verse = page().findViewById(R.id.backgroundpic_previewTexttextView);
        assertEquals("A soft answer turneth away wrath", verse.getText().toString());
        // The screen's 14 sp, a step smaller on the 4x4 page.
        assertEquals(7 * app.getResources().getDisplayMetrics().scaledDensity, verse.getTextSize(), 0.01f);
        // Pixel (0,0) tells the thumbnails apart. Background 5 shows the lock image, since only 1
        // to 4 are unlocked.
        assertEquals(0xFFBDBDBD, thumbnailColour(0)); // backgroundcolor_s
        assertEquals(0xFFE55050, thumbnailColour(1)); // background1_s_tab2
        assertEquals(0xFF424242, thumbnailColour(5)); // lock_enabled
    }

    private int thumbnailColour(int n) {
        return ((BitmapDrawable) ((ImageView) thumbnail(n)).getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void theTransparencyChosenOnAPageIsKeptAcrossPagesAndApplied() {
        openPicker();
        SeekBar bar = page().findViewById(R.id.alphaSeekBar);
        bar.setProgress(100);
        // setProgress calls onProgressChanged but never onStopTrackingTouch, so the test calls it
        // directly; that is when SELECTEDALPHA gets stored.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(100, settings.getInt("SELECTEDALPHA", 0));

        selectTab(1);
        // Tab 2's bar starts at the stored 100, and applying copies that value to ALPHA.
        assertEquals(100, ((SeekBar) page().findViewById(R.id.alphaSeekBar)).getProgress());
        click(R.id.btn_set_backgroundpic);
        assertEquals(100, settings.getInt("ALPHA", 0));
    }

    @Test
    public void aLockedBackgroundIsNotAppliedButOffersTheWaysToUnlockIt() {
        openPicker();
        // Background 5 of tab 1 is locked, so its preview shows the lock image.
        thumbnail(5).performClick();
        assertEquals(View.VISIBLE, page().findViewById(R.id.backgroundpic_previewlockimageView).getVisibility());

        // Applying a locked background opens the lock dialog, keeps the picker open and leaves
        // BACKGROUND at 1.
        click(R.id.btn_set_backgroundpic);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        assertFalse(picker.isFinishing());
        assertEquals(1, settings.getInt("BACKGROUND", 1));

        // The lock dialog's store button closes the dialog and returns to the screen with
        // EXTRA_PURCHASE 1.
        lock.findViewById(R.id.lockstoreimageView).performClick();
        assertEquals(1, back().getIntExtra("EXTRA_PURCHASE", 0));
        assertFalse(lock.isShowing());
    }

    @Test
    public void theColourPickedForTheTileIsShownOnThePageAndAppliedToTheWidget() {
        openPicker();
        thumbnail(0).performClick();
        // The tile starts ColorPickerActivity for a result. Pausing and stopping the picker mimics
        // it going behind, and it must not finish while it waits.
        ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
        controller.pause().stop();
        assertFalse(picker.isFinishing()); // it waits for the colour

        // Built from the very intent the picker sent; its result goes back through receiveResult
        // before the picker resumes.
        ColorPickerActivity colours = Robolectric.buildActivity(ColorPickerActivity.class, request.intent).setup().get();
        ((ColorPickerView) colours.findViewById(R.id.cpv_color_picker_view)).setColor(Color.BLUE, true);
        colours.findViewById(R.id.okButton).performClick();
        shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(colours).getResultIntent());
        controller.start().resume();
        ImageView preview = page().findViewById(R.id.backgroundpic_previewBackgroundimageView);
        // The page preview now has a plain blue ColorDrawable background.
        assertEquals(Color.BLUE, ((ColorDrawable) preview.getBackground()).getColor());

        click(R.id.btn_set_backgroundpic);
        // BACKGROUND 0 means a plain colour, held in BACKGROUNDCOLOR, and the widget shows its
        // colour view in that colour.
        assertEquals(0, settings.getInt("BACKGROUND", -1));
        assertEquals(Color.BLUE, settings.getInt("BACKGROUNDCOLOR", 0));
        assertEquals(View.VISIBLE, widget(R.id.BackgroundimageViewColor).getVisibility());
        assertEquals(Color.BLUE, ((ColorDrawable) widget(R.id.BackgroundimageViewColor).getBackground()).getColor());
        back();
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void aColourPickedAgainForAPlacedWidgetKeepsThePreviewTextSize() {
        openPicker();
        // The host knows the placed widget's size.
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, CatMemoAppWidgetProvider_4x4_v3.class);
        info.minWidth = 250;
        info.minHeight = 250;
        // Registered through the picker's own AppWidgetManager, after the picker has opened.
        shadowOf(AppWidgetManager.getInstance(picker)).addBoundWidget(widgetId, info);
        // At xxhdpi scaledDensity is 3, so 7 sp is 21 px and 21 - 7 = 14 px is expected; taking
        // the 7 px off on both picks would give 7.
        TextView verse = page().findViewById(R.id.backgroundpic_previewTexttextView);
        // Two picks in a row, each going through the tile, ColorPickerActivity and receiveResult
        // without pausing the picker.
        for (int colour : new int[] {Color.BLUE, Color.GREEN}) {
            thumbnail(0).performClick();
            ShadowActivity.IntentForResult request = shadowOf(picker).getNextStartedActivityForResult();
            ColorPickerActivity colours = Robolectric.buildActivity(ColorPickerActivity.class, request.intent).setup().get();
            ((ColorPickerView) colours.findViewById(R.id.cpv_color_picker_view)).setColor(colour, true);
            colours.findViewById(R.id.okButton).performClick();
            shadowOf(picker).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(colours).getResultIntent());
        }
        // The screen's 14 sp, a step smaller on the 4x4 page, less 7 px in the widget's box: once, not once a pick.
        assertEquals(7 * app.getResources().getDisplayMetrics().scaledDensity - 7, verse.getTextSize(), 0.01f);
    }

    @Test
    public void applyingABackgroundRedrawsTheWidgetAndGoesBackToItsScreen() {
        settings.edit().putInt("BACKGROUND", 0).commit(); // the widget shows a plain colour
        openPicker();
        // Before applying, the widget shows its colour layer.
        assertEquals(View.VISIBLE, widget(R.id.BackgroundimageViewColor).getVisibility());
        selectTab(1);
        thumbnail(3).performClick();
        click(R.id.btn_set_backgroundpic);

        // Applying stores the number, the id and the tab suffix, shows the image layer and sets
        // the colour layer to INVISIBLE rather than GONE.
        assertEquals(3, settings.getInt("BACKGROUND", 0));
        assertEquals("background3", settings.getString("BACKGROUNDID", null));
        assertEquals("_tab2", settings.getString("BACKGROUNDIDSUFFIX", null));
        assertEquals(View.VISIBLE, widget(R.id.BackgroundimageView).getVisibility());
        assertEquals(View.INVISIBLE, widget(R.id.BackgroundimageViewColor).getVisibility());
        back();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the preview's background is told by its pixels
    public void fromTheLauncherSetReopensTheScreenShowingTheChosenBackground() {
        // The picker is opened from the launcher screen's background button, so openPicker,
        // widgets and widgetId go unused and back() is not called here.
        ConfigScreenS.click(ConfigScreenS.fromLauncher().get(), R.id.backgroundsettingimageView);
        controller = Robolectric.buildActivity(SlidingTabActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        picker = controller.get();
        selectTab(1);
        thumbnail(3).performClick();
        click(R.id.btn_set_backgroundpic);

        assertEquals(3, settings.getInt("BACKGROUND", 0));
        assertTrue(picker.isFinishing());
        // Applying started the screen again, and it is built from that intent so its preview can
        // be read.
        CatMemoConfig_s_v3 screen = ConfigScreenS.start(shadowOf(app).getNextStartedActivity()).get();
        Drawable preview = ((ImageView) screen.findViewById(R.id.previewBackgroundimageView)).getDrawable();
        // The preview drawable is drawn into a bitmap of its intrinsic size so that single pixels
        // can be compared.
        Bitmap shown = Bitmap.createBitmap(preview.getIntrinsicWidth(), preview.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        preview.setBounds(0, 0, shown.getWidth(), shown.getHeight());
        preview.draw(new Canvas(shown));
        // The centre of the drawn preview must match pixel (0,0) of the chosen art for tab 2,
        // background 3.
        int art = BitmapFactory.decodeResource(app.getResources(), R.drawable.background3_s_tab2).getPixel(0, 0);
        assertEquals(art, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void quittingKeepsTheWidgetsBackgroundAndTransparency() {
        // The widget's stored state: alpha 40 and background 2.
        settings.edit().putInt("ALPHA", 40).putInt("BACKGROUND", 2).putString("BACKGROUNDID", "background2").commit();
        openPicker();
        thumbnail(3).performClick();
        // A pending pick and a changed SELECTEDALPHA, both of which quitting must drop.
        settings.edit().putInt("SELECTEDALPHA", 90).commit();
        click(R.id.btn_quit_backgroundpic);

        // Quitting resets SELECTEDALPHA to the stored ALPHA, leaves BACKGROUNDID as it was, and
        // returns with EXTRA_LUCKYDRAW 0.
        assertEquals(40, settings.getInt("SELECTEDALPHA", 0));
        assertEquals("background2", settings.getString("BACKGROUNDID", null));
        assertEquals(0, back().getIntExtra("EXTRA_LUCKYDRAW", -1));
    }

    @Test
    public void theBonusPageOpensOnlyOnceEveryBackgroundIsUnlocked() {
        openPicker();
        // Tab index 4 is the bonus tab. With only 1 to 4 unlocked, applying shows the
        // bonusbackground message and the picker stays open.
        selectTab(4);
        click(R.id.btn_set_backgroundpic);
        Dialog closed = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.bonusbackground),
                ((TextView) closed.findViewById(R.id.onebuttonmsgtextView)).getText().toString());
        assertFalse(picker.isFinishing());

        // With 1 to 40 unlocked in all four tabs, the bonus bar reads 100 and its backgrounds
        // apply with the suffix _bonus.
        unlock(5, 40);
        openPicker();
        selectTab(4);
        assertEquals(100, progress());
        thumbnail(2).performClick();
        click(R.id.btn_set_backgroundpic);
        assertEquals("_bonus", settings.getString("BACKGROUNDIDSUFFIX", null));
        assertEquals(2, settings.getInt("BACKGROUND", 0));
        back();
    }

    @Test
    public void aDrawnBackgroundOpensOnItsPageAndIsNoLongerNewOnceApplied() {
        general.edit().putBoolean("BACKGROUNDNUM_TAB3_12", true).putBoolean("BACKGROUNDNUM_TAB3_12_NEW", true).commit();
        // Opened as from a draw of background 12 of tab 3, so the pager starts on index 2 with
        // slot 13, background 12, framed.
        openPicker(1, 12, "_tab3");
        assertEquals(2, ((ViewPager) picker.findViewById(R.id.vp)).getCurrentItem());
        assertEquals(View.VISIBLE, page().findViewById(R.id.background13imageViewborder).getVisibility());

        click(R.id.btn_set_backgroundpic);
        assertEquals("background12", settings.getString("BACKGROUNDID", null));
        assertEquals("_tab3", settings.getString("BACKGROUNDIDSUFFIX", null));
        // Applying writes the _NEW flag as false; the true default makes a missing key fail.
        assertFalse(general.getBoolean("BACKGROUNDNUM_TAB3_12_NEW", true));
        back();
    }

    // The flags BillingManager writes are read by PurchaseManager (the picker's status),
    // the picker's pages and the widget provider. Billing answers "not paid", so the test writes
    // the flag itself, as BillingManager does for a bought pack.
    @Test
    public void aPackBoughtThroughBillingIsUnlockedInThePickerAndKeptOnTheWidget() {
        openPicker(); // billing has answered: nothing bought
        // Written after the picker opened, so the tab 3 assertions below need the flag to be read
        // when the tab is selected.
        settings.edit().putString("isTab3Purchased", BillingManager.encrypt("You are Tab3!", "thisispassword")).commit();
        selectTab(2);
        assertEquals(100, progress());
        // Background 20 of tab 3 lies beyond the free 1 to 4, yet shows no lock once the pack is
        // bought.
        thumbnail(20).performClick();
        assertEquals(View.GONE, page().findViewById(R.id.backgroundpic_previewlockimageView).getVisibility());

        click(R.id.btn_set_backgroundpic);
        back();
        assertEquals(20, settings.getInt("BACKGROUND", 0)); // the widget did not fall back to background 1
        assertEquals("background20", settings.getString("BACKGROUNDID", null));
        assertEquals("_tab3", settings.getString("BACKGROUNDIDSUFFIX", null));
    }
}
