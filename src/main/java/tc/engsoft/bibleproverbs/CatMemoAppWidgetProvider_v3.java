package tc.engsoft.bibleproverbs;

import android.appwidget.AppWidgetManager;
import android.content.Context;

/**
 * The 4x1 widget (size 6): the 4x4 one with its own layout, text sizes and backgrounds; a tap
 * opens CatMemoConfig_v3.
 */
public class CatMemoAppWidgetProvider_v3 extends CatMemoAppWidgetProvider_4x4_v3 {
	@Override
	int widgetSize() {
		return 6;
	}
	public static void updateWidget(Context context, AppWidgetManager manager,int appWidgetId) {
		updateWidget(context, manager, appWidgetId, 6);
	}
}
