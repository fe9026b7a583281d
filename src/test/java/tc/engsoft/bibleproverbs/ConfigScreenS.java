package tc.engsoft.bibleproverbs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import app.bible.Proverb;
import app.bible.ProverbDao;

/** Starts CatMemoConfig_s_v3 as the app does: from the launcher, or by a tap on a placed widget. */
final class ConfigScreenS {

    private ConfigScreenS() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences settings() {
        return app().getSharedPreferences("PREF_SETTINGS", 0);
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("PREF_PREFS", 0);
    }

    /** The daily update fetch goes to a closed port on this machine: no test reaches the internet. */
    static void noUpdateServer() {
        prefs().edit().putString("UPDATEINFOURL", "http://127.0.0.1:1/").commit();
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper until the condition holds (at most 5 s): a background task's result comes back through it. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The launcher's start: the manifest's MAIN/LAUNCHER intent, no widget id. */
    static ActivityController<CatMemoConfig_s_v3> fromLauncher() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return start(launch);
    }

    /** Places a widget of size 2, 3 or 4 (its configure activity loads the data) and returns its id. */
    static int placeWidget(int size) {
        Class<? extends android.app.Activity> configure = size == 2 ? AppWidgetConfigure_2x2.class
                : size == 3 ? AppWidgetConfigure_3x3.class : AppWidgetConfigure_4x4.class;
        Robolectric.buildActivity(configure).create();
        return widgets(app()).createWidget(provider(size), size == 2 ? R.layout.widget2x2_v3
                : size == 3 ? R.layout.widget3x3_v3 : R.layout.widget4x4_v3);
    }

    /** A tap on the placed widget: the intent its PendingIntent starts. */
    static Intent tap(int id, int size) {
        widgets(app()).getViewFor(id).findViewById(size == 2 ? R.id.widget2x2relativelayout
                : size == 3 ? R.id.widget3x3relativelayout : R.id.widget4x4relativelayout).performClick();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Places a widget of the size and opens its screen by a tap on it. */
    static ActivityController<CatMemoConfig_s_v3> fromWidget(int size) {
        return start(tap(placeWidget(size), size));
    }

    static ActivityController<CatMemoConfig_s_v3> start(Intent intent) {
        ActivityController<CatMemoConfig_s_v3> screen = Robolectric.buildActivity(CatMemoConfig_s_v3.class, intent);
        int id = intent.getIntExtra("EXTRA_APPWIDGET_ID", 0);
        if (id != 0) {
            // The screen's context follows the chosen language (a configuration context), and under
            // Robolectric every context has a widget manager of its own: bind the widget there too.
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(app(), provider(intent.getIntExtra("EXTRA_APPWIDGET_SIZE", 4)));
            widgets(screen.get()).addBoundWidget(id, info);
        }
        screen.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    static ShadowAppWidgetManager widgets(android.content.Context context) {
        return shadowOf(AppWidgetManager.getInstance(context));
    }

    /** The text the widget shows, as the screen last drew it. */
    static String widgetText(CatMemoConfig_s_v3 screen, int id) {
        return ((TextView) widgets(screen).getViewFor(id).findViewById(R.id.TexttextView)).getText().toString();
    }

    static Class<? extends android.appwidget.AppWidgetProvider> provider(int size) {
        return size == 2 ? CatMemoAppWidgetProvider_2x2_v3.class
                : size == 3 ? CatMemoAppWidgetProvider_3x3_v3.class : CatMemoAppWidgetProvider_4x4_v3.class;
    }

    static String preview(CatMemoConfig_s_v3 screen) {
        return ((TextView) screen.findViewById(R.id.previewTexttextView)).getText().toString();
    }

    static String verse(long rowId) {
        Proverb verse = new ProverbDao(app()).findById("data", rowId);
        return verse.getSubject() + "\n" + verse.getReference();
    }

    static void click(CatMemoConfig_s_v3 screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
