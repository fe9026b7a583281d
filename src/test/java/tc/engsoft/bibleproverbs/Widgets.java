package tc.engsoft.bibleproverbs;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The five widget sizes as a home screen binds them, and the preferences they are drawn from. */
final class Widgets {

    static final class Size {
        final Class<? extends AppWidgetProvider> provider;
        final int layout;
        final String cells; // as in the TEXTSIZE_<cells>_ keys
        final String art;   // the suffix of its backgrounds and masks

        Size(Class<? extends AppWidgetProvider> provider, int layout, String cells, String art) {
            this.provider = provider;
            this.layout = layout;
            this.cells = cells;
            this.art = art;
        }
    }

    static final Size[] SIZES = {
            new Size(CatMemoAppWidgetProvider_v3.class, R.layout.widget4x1_v3, "4x1", ""),
            new Size(CatMemoAppWidgetProvider_2x2_v3.class, R.layout.widget2x2_v3, "2x2", "_s"),
            new Size(CatMemoAppWidgetProvider_3x3_v3.class, R.layout.widget3x3_v3, "3x3", "_s"),
            new Size(CatMemoAppWidgetProvider_4x4_v3.class, R.layout.widget4x4_v3, "4x4", "_s"),
            new Size(CatMemoAppWidgetProvider_5x2_v3.class, R.layout.widget5x2_v3, "5x2", "_5x2"),
    };
    static final Size SIZE_4X4 = SIZES[3], SIZE_5X2 = SIZES[4];

    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREF_PREFS", Context.MODE_PRIVATE);
    }

    /** The first placement loads the verses (its onCreate), as in LauncherTest. */
    static void loadData() {
        Robolectric.buildActivity(AppWidgetConfigure_4x4.class).create();
    }

    /** Binds a new widget of this size and returns its applied views. */
    static View bind(Size size) {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        return shadowOf(manager).getViewFor(shadowOf(manager).createWidget(size.provider, size.layout));
    }

    private Widgets() {
    }
}
