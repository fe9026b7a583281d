package tc.engsoft.bibleproverbs;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * On a device every context reaches the one widget service; Robolectric gives each context its
 * own AppWidgetManager, so each screen's context is pointed at the one the widget is bound in.
 */
class OneWidgetService implements Application.ActivityLifecycleCallbacks {
    private final Application app;

    OneWidgetService(Application app) {
        this.app = app;
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle state) {
        Context base = activity.getBaseContext();
        while (base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        ((ShadowContextImpl) Shadow.extract(base)).setSystemService(Context.APPWIDGET_SERVICE,
                AppWidgetManager.getInstance(app));
    }
    @Override public void onActivityCreated(Activity a, Bundle b) { }
    @Override public void onActivityStarted(Activity a) { }
    @Override public void onActivityResumed(Activity a) { }
    @Override public void onActivityPaused(Activity a) { }
    @Override public void onActivityStopped(Activity a) { }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
    @Override public void onActivityDestroyed(Activity a) { }
}
