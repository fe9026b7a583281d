/*
 * Robolectric tests of the 2x2 widget's configure screen, each started with a configure intent for
 * a given widget id. The first placement loads the proverb data, stores a measured text size for
 * each verse under PREF_SETTINGS, and finishes with RESULT_OK carrying the id and size 2. A second
 * placement reuses both. The other test runs onStart twice before the window is visible and checks
 * that only one processing dialog is up.
 */
package tc.engsoft.bibleproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.bible.ProverbDao;
import app.bible.ProverbDbHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppWidgetConfigureTest {

    // The helper caches one connection for the process; each test has a new app and database file.
    @After
    public void closeDatabase() {
        ProverbDbHelper.getDatabase(RuntimeEnvironment.getApplication()).close();
    }

    /**
     * Only builds the controller; each test drives the lifecycle steps itself.
     */
    private ActivityController<AppWidgetConfigure_2x2> place(int appWidgetId) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        return Robolectric.buildActivity(AppWidgetConfigure_2x2.class, intent);
    }

    @Test
    public void placingAWidgetLoadsTheDataOnceAndMeasuresEveryVerse() {
        ActivityController<AppWidgetConfigure_2x2> first = place(7).setup();
        // Measuring and finishing wait on posted work, which this idle runs.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("PREF_SETTINGS", 0);
        // The loaded data's version is recorded in PREF_SETTINGS.
        assertEquals(1, settings.getInt("DATA_LATEST_VER", 0));
        int rows = new ProverbDao(RuntimeEnvironment.getApplication()).findAll("data").size();
        // A loose lower bound keeps the test from depending on the exact verse count.
        assertTrue(rows >= 500);
        Set<Float> sizes = new HashSet<>();
        for (int i = 1; i <= rows; i++) {
            // Keys join widget size, language and the 1-based row id, so row 12 is
            // TEXTSIZE_2x2_EN_KJV12.
            float size = settings.getFloat("TEXTSIZE_2x2_EN_KJV" + i, 0f);
            // 0 is the default here, so a missing key fails the check.
            assertNotEquals("TEXTSIZE_2x2_EN_KJV" + i, 0f, size, 0f);
            sizes.add(size);
        }
        // The preview auto-sizes, so longer verses get smaller text.
        assertTrue(sizes.size() > 1);
        assertResult(first.get(), 7);

        // Placed again: the data is not loaded a second time and the stored sizes answer at once.
        ActivityController<AppWidgetConfigure_2x2> second = place(8).create().start();
        // The unchanged row count shows that the data was not added a second time.
        assertEquals(rows, new ProverbDao(RuntimeEnvironment.getApplication()).findAll("data").size());
        assertResult(second.get(), 8);
    }

    @Test
    public void leftAndReopenedBeforeMeasuringItShowsOneProcessingDialog() {
        // Started, then left and reopened before its window is shown: onStart runs twice.
        ActivityController<AppWidgetConfigure_2x2> screen = place(8).create().start().resume();
        screen.pause().stop().restart().resume();
        // Dialogs that were shown but have since been dismissed don't count; only those still
        // showing do.
        long showing = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count();
        assertEquals(1, showing);

        // visible() attaches the window, and the idle then lets measuring run and the screen
        // finish.
        screen.visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertResult(screen.get(), 8);
    }

    private static void assertResult(Activity activity, int appWidgetId) {
        ShadowActivity shadow = shadowOf(activity);
        // The screen must finish itself with RESULT_OK and the widget id, which the host takes as
        // a completed configuration.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(appWidgetId, shadow.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals(2, shadow.getResultIntent().getIntExtra("EXTRA_APPWIDGET_SIZE", 0));
    }
}
