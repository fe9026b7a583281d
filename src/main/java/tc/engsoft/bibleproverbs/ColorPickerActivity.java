/*
 * A full-screen color chooser that starts from the saved BACKGROUNDCOLOR and returns the chosen
 * color to the activity that started it. The picker view drives the "new" panel as the user drags,
 * while the "old" panel keeps the starting color. OK returns the color together with the suffix
 * that was passed in, and Cancel or Back returns RESULT_CANCELED.
 */
package tc.engsoft.bibleproverbs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.android.colorpicker.ColorPickerView;

import app.bible.LocaleWrapper;

public class ColorPickerActivity extends AppCompatActivity implements ColorPickerView.OnColorChangedListener, View.OnClickListener {

    private ColorPickerView colorPicker;
    private ColorPanelView newColorPanel;
    SharedPreferences prefs;
    Vibrator vibrator;
    /**
     * Static, so each attachBaseContext call replaces the instance shared by all activities of
     * this class.
     */
    public static LocaleWrapper       localeManager;
    int widgetId;
    /**
     * Received from the caller and sent back unchanged with the OK result.
     */
    String suffix;

    @Override
    protected void attachBaseContext(Context newBase) {
	    localeManager = new LocaleWrapper(newBase);
	    super.attachBaseContext(localeManager.wrap(newBase));
	}
	
    @Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT != 26) {
            // keep portrait orientation except on API 26
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Window window = getWindow();
        // Requests a 32-bit window format so color gradients in the picker are drawn at full
        // precision.
        window.setFormat(PixelFormat.RGBA_8888);

        this.setContentView(R.layout.activity_color_picker);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// When no extras are supplied, the fields keep their defaults: 0 and null.
			widgetId = extras.getInt("EXTRA_APPWIDGET_ID");
			suffix = extras.getString("EXTRA_SUFFIX");
		}

		// init vibrator
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		prefs = this.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        // The default 0xFFFFCF40 is opaque, since its alpha byte is FF, and is used when no color
        // has been saved.
        int color = prefs.getInt("BACKGROUNDCOLOR", 0xFFFFCF40);

        colorPicker = (ColorPickerView) findViewById(R.id.cpv_color_picker_view);
        ColorPanelView oldColorPanel = (ColorPanelView) findViewById(R.id.cpv_color_panel_old);
        newColorPanel = (ColorPanelView) findViewById(R.id.cpv_color_panel_new);
        Button okButton = (Button) findViewById(R.id.okButton); 
		Button cancelButton = (Button) findViewById(R.id.cancelButton);

        ((LinearLayout) oldColorPanel.getParent()).setPadding(
                colorPicker.getPaddingLeft(), 0, colorPicker.getPaddingRight(), 0);

        colorPicker.setOnColorChangedListener(this);
        // The true flag makes the picker call onColorChanged, so the new panel starts with the
        // same color as the old one.
        colorPicker.setColor(color, true);
        oldColorPanel.setColor(color);

		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
    }

    @Override
    public void onColorChanged(int color) {
        // Reads the color back from the picker rather than using the argument.
        newColorPanel.setColor(colorPicker.getColor());
    }

	public void onClick(View v) {
		Bundle extras = getIntent().getExtras();
		Intent intent = new Intent();

	    // Perform action on click
	    switch(v.getId()) {
	      case R.id.okButton:
			  // The color is returned in the result only; this activity does not write it to
			  // preferences.
			  intent.putExtra("EXTRA_BACKGROUNDCOLOR", colorPicker.getColor());
		      intent.putExtra("EXTRA_SUFFIX", suffix);
			  setResult(RESULT_OK, intent);
			  break;
	      case R.id.cancelButton:
			  setResult(RESULT_CANCELED);
			  break;
	      default:
			  // A click from any other view returns without finishing.
			  return;
	    }
	    finish();
	}
	
}
