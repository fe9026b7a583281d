package tc.engsoft.bibleproverbs;

import android.appwidget.AppWidgetManager;
import android.content.Context;

/**
 * The 2x2 widget (size 2): the 4x4 one with its own layout, text sizes and backgrounds.
 */
public class CatMemoAppWidgetProvider_2x2_v3 extends CatMemoAppWidgetProvider_4x4_v3 {
	@Override
	int widgetSize() {
		return 2;
	}
	public static void updateWidget(Context context, AppWidgetManager manager,int appWidgetId) {
		updateWidget(context, manager, appWidgetId, 2);
	}
}
