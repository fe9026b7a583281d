/*
 * Starts the app the way a launcher or a placed widget would, and checks that both lead to
 * CatMemoConfig_s_v3 showing verse 1 of the data table. startLauncher resolves the launcher
 * activity from the manifest instead of naming a class, so it also checks which activity the
 * manifest declares as the entry point.
 */
package tc.engsoft.bibleproverbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.ProverbDbHelper;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabase() {
        // Closes the verse database after every test, including failed ones.
        ProverbDbHelper.getDatabase(app).close();
    }

    /** Starts the activity the manifest's MAIN/LAUNCHER intent resolves to, as a launcher does. */
    static Activity startLauncher(Application app) throws ClassNotFoundException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The screen's text for a verse: its subject and reference on two lines.
     */
    private String firstVerse() {
        Proverb verse = new ProverbDao(app).findById("data", 1);
        return verse.getSubject() + "\n" + verse.getReference();
    }

    @Test
    public void theLauncherShowsAVerseFromTheData() throws Exception {
        Activity launcher = startLauncher(app);

        assertEquals(CatMemoConfig_s_v3.class, launcher.getClass());
        TextView preview = launcher.findViewById(R.id.previewTexttextView);
        assertEquals(firstVerse(), preview.getText().toString());
    }

    @Test
    public void aPlacedWidgetShowsAVerseAndATapOpensItsScreen() {
        // The 4x4 configure activity is only created, not resumed, before the widget is placed;
        // SlidingTabActivityTest uses the same order.
        Robolectric.buildActivity(AppWidgetConfigure_4x4.class).create();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(CatMemoAppWidgetProvider_4x4_v3.class, R.layout.widget4x4_v3);

        View widget = widgets.getViewFor(id);
        assertEquals(firstVerse(), ((TextView) widget.findViewById(R.id.TexttextView)).getText().toString());

        // A click on the widget's root layout must start the configuration screen with the
        // widget's id and size 4.
        widget.findViewById(R.id.widget4x4relativelayout).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CatMemoConfig_s_v3.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getIntExtra("EXTRA_APPWIDGET_ID", 0));
        assertEquals(4, opened.getIntExtra("EXTRA_APPWIDGET_SIZE", 0));
    }
}
