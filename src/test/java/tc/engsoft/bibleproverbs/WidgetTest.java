/*
 * Robolectric tests of the widgets' configure activities, providers, alarms and backup agent,
 * driven through the Widgets helpers and the Robolectric shadows of the widget manager, the alarm
 * manager and activities. Each test first writes the settings and preferences that choose the
 * language, row, text size or background. It then builds a configure activity with a placing
 * intent, fires a provider's scheduled alarm, or binds a size directly. Finally it reads back the
 * views, the result intent or the stored keys. Verse texts are compared with kjv for a row of the
 * data table. The database from ProverbDbHelper is closed after every test.
 */
package tc.engsoft.bibleproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tc.engsoft.bibleproverbs.Widgets.bind;
import static tc.engsoft.bibleproverbs.Widgets.prefs;
import static tc.engsoft.bibleproverbs.Widgets.settings;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.ProverbDbHelper;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        ProverbDbHelper.getDatabase(app).close();
    }

    /**
     * Builds the intent a host sends to a configure activity, carrying the new widget's id.
     */
    private static Intent placing(int appWidgetId) {
        return new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    }

    /**
     * A placement answers by finishing with RESULT_OK. Its result intent echoes the id and adds
     * EXTRA_APPWIDGET_SIZE. A missing size extra reads as 0, which is what the 4x1 row expects.
     */
    private static void assertPlaced(Activity activity, int appWidgetId, int size) {
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(appWidgetId, shadow.getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals(size, shadow.getResultIntent().getIntExtra("EXTRA_APPWIDGET_SIZE", 0));
    }

    /**
     * The expected widget text for a row: the verse's subject and reference on two lines, taken
     * from the data table.
     */
    private String kjv(long row) {
        Proverb verse = new ProverbDao(app).findById("data", row);
        return verse.getSubject() + "\n" + verse.getReference();
    }

    /**
     * The cast fails if the id does not name a TextView in the bound widget.
     */
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** The 2x2 is placed in AppWidgetConfigureTest; the 4x1 returns no size. */
    @Test
    public void placingAWidgetOfEachOtherSizeMeasuresItsVersesAndReturnsItsId() {
        // Each row holds the configure activity, the cells name used in text-size keys, the size
        // expected back, the language preference, and the key that language takes in text-size
        // keys.
        Object[][] places = {
                {AppWidgetConfigure.class, "4x1", 0, "ja", "JA"},
                {AppWidgetConfigure_3x3.class, "3x3", 3, "zh_CN", "CN"},
                {AppWidgetConfigure_4x4.class, "4x4", 4, "ko", "KO"},
                {AppWidgetConfigure_5x2.class, "5x2", 5, "fr", "FR"}};
        // Every build pre-increments, so the four rows use ids 11 to 18, two per row.
        int id = 10;
        for (Object[] place : places) {
            Class<? extends Activity> configure = ((Class<?>) place[0]).asSubclass(Activity.class);
            prefs().edit().putString("language_key", (String) place[3]).commit();
            // setup runs create, start and resume. Idling the main looper lets posted measuring
            // work finish before the result and keys are checked.
            Activity measuring = Robolectric.buildActivity(configure, placing(++id)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // For the 3x3 row, the key checked next is TEXTSIZE_3x3_CN500, which must hold a
            // non-zero float.
            assertPlaced(measuring, id, (int) place[2]);
            // The providers read these keys; the one for row 500 marks the language as measured.
            assertNotEquals(0f, settings().getFloat("TEXTSIZE_" + place[1] + "_" + place[4] + "500", 0f), 0f);

            // Placed again, it answers at once in onStart; a finished activity is never resumed.
            assertPlaced(Robolectric.buildActivity(configure, placing(++id)).create().start().get(), id, (int) place[2]);
        }
    }

    /** The alarm whose broadcast goes to this size's provider (a fired one is rescheduled anew). */
    private static ShadowAlarmManager.ScheduledAlarm alarm(ShadowAlarmManager alarms, Widgets.Size size) {
        // Matches by the class name in the PendingIntent's saved intent. It returns null when the
        // provider has no alarm, so callers then fail on .operation.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(size.provider.getName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void theAlarmChangesTheVerseWhenItsTimeIsDueWithinTheTagFilter() throws Exception {
        Widgets.loadData();
        // The filter 27: limits the verses the alarm may pick, and tagged collects the rows tagged
        // 27 to check the pick against.
        settings().edit().putString("tagfilter", "27:").commit();
        List<Long> tagged = new ArrayList<>();
        for (Proverb verse : new ProverbDao(app).findByTag("data", "27")) {
            tagged.add(verse.getRowId());
        }
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (Widgets.Size size : new Widgets.Size[] {Widgets.SIZE_4X4, Widgets.SIZE_5X2}) {
            // Each size starts at row 1 with no next-update time, so the first firing finds
            // nothing due.
            settings().edit().putLong("TEXTROWID", 1).remove("TEXTUPNEXTUPDATETIME").commit();
            // Registers a widget of this size with the shadow manager, so the provider has an id
            // to update and getViewFor can return its view.
            int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(size.provider, size.layout);
            // The host enables a provider when its first widget is placed.
            size.provider.newInstance().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
            // Enabling must schedule an alarm whose operation is a broadcast.
            assertTrue(shadowOf(alarm(alarms, size).operation).isBroadcast());

            // Not yet due: the verse stays.
            alarms.fireAlarm(alarm(alarms, size));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, settings().getLong("TEXTROWID", 0));

            // A time one second in the past makes the next firing due.
            long due = System.currentTimeMillis() - 1000;
            settings().edit().putLong("TEXTUPNEXTUPDATETIME", due).commit();
            alarms.fireAlarm(alarm(alarms, size));
            shadowOf(Looper.getMainLooper()).idle();
            long row = settings().getLong("TEXTROWID", 0);
            assertTrue(tagged.contains(row));
            assertEquals(kjv(row), text(shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id), R.id.TexttextView));
            // The next time is one day after the old due time, not after now: a due time of 1,000
            // ms gives 86,401,000.
            assertEquals(due + 24 * 60 * 60 * 1000, settings().getLong("TEXTUPNEXTUPDATETIME", 0));
        }
    }

    @Test
    public void theTextSizeIsReadUnderItsSizeAndLanguageFromTheTmpKeysUntilMeasured() {
        Widgets.loadData();
        // Language, key, and how much smaller the shown text is on a phone.
        Object[][] languages = {{"ja", "JA", 3.5f}, {"zh_CN", "CN", 3f}, {"zh", "ZH", 3f}, {"ko", "KO", 3f}, {"en_niv", "EN_NIV", 0f}};
        float density = app.getResources().getDisplayMetrics().scaledDensity;
        // Index i pairs each size with one language row, so the table needs at least as many rows
        // as SIZES has sizes.
        for (int i = 0; i < Widgets.SIZES.length; i++) {
            Widgets.Size size = Widgets.SIZES[i];
            // The key joins the size's cells and the language key. The _TMP1 suffix holds the size
            // used before measuring and the 1 suffix holds the measured size.
            String key = "TEXTSIZE_" + size.cells + "_" + languages[i][1];
            prefs().edit().putString("language_key", (String) languages[i][0]).commit();
            settings().edit().putFloat(key + "_TMP1", 20f).putFloat(key + "1", 16f).commit();
            TextView shown = bind(size).findViewById(R.id.TexttextView);
            // Dividing by scaledDensity turns pixels back into sp. For ja, the first bind shows 20
            // - 3.5 = 16.5 sp.
            assertEquals(size.cells, 20f - (float) languages[i][2], shown.getTextSize() / density, 0.01f);

            // Once the row 500 key exists, the 1 key is used instead and the 500 key's own value
            // of 12 is not what shows. For ja the bind then shows 16 - 3.5 = 12.5 sp.
            settings().edit().putFloat(key + "500", 12f).commit();
            shown = bind(size).findViewById(R.id.TexttextView);
            assertEquals(size.cells, 16f - (float) languages[i][2], shown.getTextSize() / density, 0.01f);
        }
    }

    @Test
    public void aPlainColourBackgroundShowsWithItsTransparencyBehindTheColourText() {
        Widgets.loadData();
        // BACKGROUND 0 selects a plain colour. With ALPHA 0x33, 0xFF336699 is expected back as
        // 0xCC336699: alpha 255 - 51 = 204, with red, green and blue unchanged.
        settings().edit().putInt("BACKGROUND", 0).putInt("BACKGROUNDCOLOR", 0xFF336699).putInt("ALPHA", 0x33).commit();
        for (Widgets.Size size : new Widgets.Size[] {Widgets.SIZE_4X4, Widgets.SIZE_5X2}) {
            View widget = bind(size);
            // The picture view and its text view are hidden, and the colour view and its own text
            // view take their place.
            assertEquals(View.INVISIBLE, widget.findViewById(R.id.BackgroundimageView).getVisibility());
            assertEquals(View.INVISIBLE, widget.findViewById(R.id.TexttextView).getVisibility());
            View colour = widget.findViewById(R.id.BackgroundimageViewColor);
            assertEquals(View.VISIBLE, colour.getVisibility());
            assertEquals(0xCC336699, ((ColorDrawable) colour.getBackground()).getColor());
            assertEquals(View.VISIBLE, widget.findViewById(R.id.TexttextViewColor).getVisibility());
            assertEquals(kjv(1), text(widget, R.id.TexttextViewColor));
        }
    }

    @Test
    public void afterABackupIsRestoredTheNextPlacementLoadsTheVersesAgain() {
        Widgets.loadData();
        // Both keys are written before the restore; afterwards BACKGROUND must survive while every
        // TEXTSIZE_ key is dropped.
        settings().edit().putInt("BACKGROUND", 3).putFloat("TEXTSIZE_3x3_EN_KJV1", 5f).commit();
        Robolectric.buildBackupAgent(TheAutoBackupAgent.class).create().get().onRestoreFinished();
        assertEquals(3, settings().getInt("BACKGROUND", 0));
        assertTrue(settings().getAll().keySet().stream().noneMatch(key -> key.startsWith("TEXTSIZE_")));

        // The scripts create the tables, so they load only because the restore dropped the old ones.
        Robolectric.buildActivity(AppWidgetConfigure_3x3.class, placing(5)).create();
        assertEquals(1, settings().getInt("DATA_LATEST_VER", 0));
        assertEquals(500, new ProverbDao(app).findAll("data").size());
        // A bind of the third size then shows the text for row 1.
        assertEquals(kjv(1), text(bind(Widgets.SIZES[2]), R.id.TexttextView));
    }
}
