package tc.engsoft.bibleproverbs;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import app.bible.Proverb;
import app.bible.ProverbDao;
import app.bible.TagFilterAdapter;
import app.callback.BillingHost;
import app.purchase.PurchaseFragment;

/**
 * Widget settings screen. It implements BillingHost so the purchase dialog can call
 * refreshSettings() back when billing state changes.
 */
public class CatMemoConfig_v3 extends AppCompatActivity implements BillingHost {

	ProgressBar progressBar;
	TextView mainText, previewTextInvisible, backText;
	ImageView backColor1Swatch, backColor1Border, backColor8Swatch, backColor19Swatch, backColor20Swatch, backColor21Swatch, 
			  backColor22Swatch;
	int appWidgetId;
	private ProverbDao bibleDB;
    SharedPreferences prefs2;
	private PurchaseFragment appDialog;
    
	ImageView[] chapter_imageView = new ImageView[75];
	private Proverb current_scripture;

    private SharedPreferences prefs;

	// Filtering
	private TagFilterAdapter tagFilterAdapter;
	Button actionButton;

	// Processing variables
	List<Proverb> all_scripture;
	List<Proverb> selected_scriptures_filter;
	Dialog progressDialog;
	int current = 1;
	/**
	 * Index of the entry whose text is in previewTextInvisible. loadVerses resets it to 0, and
	 * each layout callback advances it by one.
	 */
	int x;

    /*-------------------------------------------------------------------------------------------------------------------
	 * Slides the text out and shows the previous verse of the filtered list
	 *-------------------------------------------------------------------------------------------------------------------
	 */
	void slideToNextVerse() {
		// Get the screen width
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		// The extra 50 px lets the text clear the right edge completely before the incoming
		// animation starts from the left.
		float mpixel = displayMetrics.widthPixels + 50.0f;

		// the move distance
		final TranslateAnimation animation1 = new TranslateAnimation(0, mpixel, 0, 0);
		animation1.setDuration(500);
		animation1.setFillAfter(false);

		final TranslateAnimation animation0 = new TranslateAnimation(-mpixel, 0, 0, 0);
		animation0.setDuration(500);
		animation0.setFillAfter(false);

		mainText.startAnimation(animation1);

		// The listener is attached after startAnimation. This still works because the end callback
		// fires only after the 500 ms run finishes.
		animation1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Starts sliding the text back in from the left while the text and preferences are
				// updated underneath it.
				mainText.startAnimation(animation0);
				// Defaults to row 1 when no row has been stored yet.
				Long textRowID = prefs2.getLong("TEXTROWID", 1L);
				int i = 0;
				for (i=0;i<selected_scriptures_filter.size();i++) {
					if (selected_scriptures_filter.get(i).getRowId()==textRowID) {
						break;
					}
				}

				// Steps to the previous entry in the filtered list. If the stored row is the first
				// entry, it wraps to the last one. If the row is not in the list at all, the loop
				// ends with i equal to the size, which also selects the last entry. An empty
				// filter list would make get(-1) throw.
				if (i>0) {
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putLong("TEXTROWID", selected_scriptures_filter.get(i-1).getRowId());
					editText.apply();

					current_scripture = bibleDB.findById("data", selected_scriptures_filter.get(i-1).getRowId());

				} else {
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putLong("TEXTROWID", selected_scriptures_filter.get(selected_scriptures_filter.size()-1).getRowId());
					editText.apply();

					current_scripture = bibleDB.findById("data", selected_scriptures_filter.get(selected_scriptures_filter.size()-1).getRowId());
				}
                // The same fallback applies here: an unknown language or the default "en_kjv" uses
                // subject and reference.
                if (prefs.getString("language_key", "en_kjv").equals("ja")) {
	            	mainText.setText(current_scripture.getSummary() + "\n" + current_scripture.getKeywords());
	            	
	            } else if (prefs.getString("language_key", "en_kjv").equals("zh_CN")) {
	            	mainText.setText(current_scripture.getTranslation() + "\n" + current_scripture.getHeading());
	            	
	            } else if (prefs.getString("language_key", "en_kjv").equals("zh")) {
	            	mainText.setText(current_scripture.getTags() + "\n" + current_scripture.getReference2());
	            	
	            } else if (prefs.getString("language_key", "en_kjv").equals("ko")) {
	            	mainText.setText(current_scripture.getCategory() + "\n" + current_scripture.getLanguage());
	            	
	            } else if (prefs.getString("language_key", "en_kjv").equals("fr")) {
	            	mainText.setText(current_scripture.getAuthor() + "\n" + current_scripture.getLink());
	            	
	            } else if (prefs.getString("language_key", "en_kjv").equals("en_niv")) {
	            	mainText.setText(current_scripture.getSource() + "\n" + current_scripture.getReference());
	            	
	            } else {
	            	mainText.setText(current_scripture.getSubject() + "\n" + current_scripture.getReference());
	            	
				}			
				
				// Update Widget
				if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
					AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_v3.this);
					CatMemoAppWidgetProvider_v3.updateWidget(CatMemoConfig_v3.this, appWidgetManager, appWidgetId);
				}
				
			}
		});
	}
	
	/*-------------------------------------------------------------------------------------------------------------------
	 * Measure the text size of all verses, unless already done for the language
	 *-------------------------------------------------------------------------------------------------------------------
	 */
	void loadVerses(String language) {
		
		x = 0;
		int textell_load = 0;

		// Check to see if text appearance has been calculated
		if (language.equals("ja")) {
			// A stored value of 0 (the default when the key is missing) means the sizes for this
			// language have not been measured yet. Any other value skips measuring.
			textell_load = prefs2.getFloat("TEXTSIZE_4x1_JA500", 0) == 0f ? 0 : 1;
		} else if (language.equals("zh_CN")) {
			textell_load = prefs2.getFloat("TEXTSIZE_4x1_CN500", 0) == 0f ? 0 : 1;
		} else if (language.equals("zh")) {
			textell_load = prefs2.getFloat("TEXTSIZE_4x1_ZH500", 0) == 0f ? 0 : 1;
		} else if (language.equals("ko")) {
			textell_load = prefs2.getFloat("TEXTSIZE_4x1_KO500", 0) == 0f ? 0 : 1;
		} else if (language.equals("fr")) {
			textell_load = prefs2.getFloat("TEXTSIZE_4x1_FR500", 0) == 0f ? 0 : 1;
		} else if (language.equals("en_niv")) {
			textell_load = prefs2.getFloat("TEXTSIZE_4x1_EN_NIV500", 0) == 0f ? 0 : 1;
		} else {
			textell_load = prefs2.getFloat("TEXTSIZE_4x1_EN_KJV500", 0) == 0f ? 0 : 1;
		}
		
		if (textell_load == 0) {
			// Start progressbar in a dialog
			progressDialog = new Dialog(this);		
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.processing_dialog);
			progressDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			progressDialog.show();

			TextView tv = (TextView) progressDialog.findViewById(R.id.onebuttonmsgtextView);
				if (language.equals("ja")) {
		        	tv.setText("\u51e6\u7406\u4e2d \u2026");
		        } else if (language.equals("zh_CN")) {
		        	tv.setText("\u5904\u7406\u4e2d \u2026");
		        } else if (language.equals("zh")) {
		        	tv.setText("\u8655\u7406\u4e2d \u2026");
		        } else if (language.equals("ko")) {
		        	tv.setText("\ucc98\ub9ac \uc911 ...");
		        } else if (language.equals("fr")) {
		        	tv.setText("Chargement");
		        } else if (language.equals("en_niv")) {
		        	tv.setText("Processing \u2026");
				} else {
		        	tv.setText("Processing \u2026");
				}
			progressBar = (ProgressBar) progressDialog.findViewById(R.id.progressbar);
			
			// Initialize all scriptures
			all_scripture = new ArrayList<>();
			// findAll must return at least one entry, because get(x) with x = 0 below would throw
			// on an empty list.
			all_scripture = bibleDB.findAll("data");
			
			// Progress is a percentage rounded to the nearest whole number. For example, 150 of
			// 500 entries gives 30.
			progressBar.setProgress(Math.round(((float) x / all_scripture.size()) * 100));
			
			// Each language shows a different pair of Proverb fields joined by a newline. This
			// mapping must match the one in slideToNextVerse, or the measured sizes will not fit
			// the displayed text.
			if (language.equals("ja")) {
				previewTextInvisible.setText(all_scripture.get(x).getSummary() + "\n" 
											+ all_scripture.get(x).getKeywords());
				
			} else if (language.equals("zh_CN")) {
				previewTextInvisible.setText(all_scripture.get(x).getTranslation() + "\n" 
											+ all_scripture.get(x).getHeading());
				
            } else if (language.equals("zh")) {
            	previewTextInvisible.setText(all_scripture.get(x).getTags() + "\n" 
						+ all_scripture.get(x).getReference2());
            	
            } else if (language.equals("ko")) {
            	previewTextInvisible.setText(all_scripture.get(x).getCategory() + "\n" 
						+ all_scripture.get(x).getLanguage());
            	
            } else if (language.equals("fr")) {
            	previewTextInvisible.setText(all_scripture.get(x).getAuthor() + "\n" 
						+ all_scripture.get(x).getLink());
            	
            } else if (language.equals("en_niv")) {
            	previewTextInvisible.setText(all_scripture.get(x).getSource() + "\n" 
						+ all_scripture.get(x).getReference());
            } else {
            	previewTextInvisible.setText(all_scripture.get(x).getSubject() + "\n" 
						+ all_scripture.get(x).getReference());
            	
			} 
			
			previewTextInvisible.requestLayout();
			
		} else {
			
			// Update Widget
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_v3.this);
				CatMemoAppWidgetProvider_v3.updateWidget(CatMemoConfig_v3.this, appWidgetManager, appWidgetId);
			}			
			
			recreate();
		} 

		// The measuring loop runs on layout passes. Each pass records the size of the text just
		// laid out, then sets the next entry and requests layout, which triggers the next pass.
		// With 3 entries this callback runs three times and writes TMP1 to TMP3.
		previewTextInvisible.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				
				// Converts pixels to sp so the stored size does not depend on screen density. For
				// example, 42 px at a scaledDensity of 3.0 is stored as 14.
				final float textSize =  previewTextInvisible.getTextSize() / getResources().getDisplayMetrics().scaledDensity;

				// Keys are 1-based. The entry at index 0 is saved as "..._TMP1" and the last of n
				// entries as "..._TMPn".
				int loaded = ++x;
				
				progressBar.setProgress(Math.round(((float) loaded / all_scripture.size()) * 100));
				
				if (language.equals("ja")) {
					//Save text appearance
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putFloat("TEXTSIZE_4x1_JA_TMP" + loaded, textSize);
					editText.apply();
					
				} else if (language.equals("zh_CN")) {
					//Save text appearance
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putFloat("TEXTSIZE_4x1_CN_TMP" + loaded, textSize);
					editText.apply();
					
		        } else if (language.equals("zh")) {
		        	//Save text appearance	
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putFloat("TEXTSIZE_4x1_ZH_TMP" + loaded, textSize);
					editText.apply();
					
		        } else if (language.equals("ko")) {
		        	//Save text appearance	
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putFloat("TEXTSIZE_4x1_KO_TMP" + loaded, textSize);
					editText.apply();
					
		        } else if (language.equals("fr")) {
		        	//Save text appearance	
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putFloat("TEXTSIZE_4x1_FR_TMP" + loaded, textSize);
					editText.apply();
					
		        } else if (language.equals("en_niv")) {
		        	//Save text appearance	
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putFloat("TEXTSIZE_4x1_EN_NIV_TMP" + loaded, textSize);
					editText.apply();
				} else {
		        	//Save text appearance	
					SharedPreferences.Editor editText = prefs2.edit();
					editText.putFloat("TEXTSIZE_4x1_EN_KJV_TMP" + loaded, textSize);
					editText.apply();
				} 
				
				// Once loaded equals the list size, every entry has been measured and the loop has
				// to stop.
				if (loaded<all_scripture.size()) {
					if (language.equals("ja")) {
						previewTextInvisible.setText(all_scripture.get(loaded).getSummary() + "\n" 
													+ all_scripture.get(loaded).getKeywords());
						previewTextInvisible.requestLayout();
					} else if (language.equals("zh_CN")) {
						previewTextInvisible.setText(all_scripture.get(loaded).getTranslation() + "\n" 
													+ all_scripture.get(loaded).getHeading());
						previewTextInvisible.requestLayout();
						
		            } else if (language.equals("zh")) {
		            	previewTextInvisible.setText(all_scripture.get(loaded).getTags() + "\n" 
								+ all_scripture.get(loaded).getReference2());
		            	previewTextInvisible.requestLayout();
		            	
		            } else if (language.equals("ko")) {
		            	previewTextInvisible.setText(all_scripture.get(loaded).getCategory() + "\n" 
								+ all_scripture.get(loaded).getLanguage());
		            	previewTextInvisible.requestLayout();
		            	
		            } else if (language.equals("fr")) {
		            	previewTextInvisible.setText(all_scripture.get(loaded).getAuthor() + "\n" 
								+ all_scripture.get(loaded).getLink());
		            	previewTextInvisible.requestLayout();
		            	
		            } else if (language.equals("en_niv")) {
		            	previewTextInvisible.setText(all_scripture.get(loaded).getSource() + "\n" 
								+ all_scripture.get(loaded).getReference());
		            	previewTextInvisible.requestLayout();
		            } else {
		            	previewTextInvisible.setText(all_scripture.get(loaded).getSubject() + "\n" 
								+ all_scripture.get(loaded).getReference());
		            	previewTextInvisible.requestLayout();
					} 			
					
				} else {
					// removeOnGlobalLayoutListener exists only from API 16. Older devices need the
					// deprecated name, which is why the deprecation warning is suppressed.
					// Removing the listener stops further layout passes from writing more keys.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						previewTextInvisible.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						previewTextInvisible.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
					

					// Update Widget
					if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
						AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(CatMemoConfig_v3.this);
						CatMemoAppWidgetProvider_v3.updateWidget(CatMemoConfig_v3.this, appWidgetManager, appWidgetId);
					}				
					
					progressDialog.dismiss();

					// The screen is recreated only after the dialog is dismissed and the listener
					// is removed, so the measuring loop does not carry over.
					recreate();
				} 
				
			}
		 });
	}
	
	/*-------------------------------------------------------------------------------------------------------------------
	 * Open the settings tabs and close this screen
	 *-------------------------------------------------------------------------------------------------------------------
	 */
	void openSettingsTab(int fromLuckyDraw, int luckyDrawBackgroundId,
			String luckyDrawBackground, String luckyDrawBackgroundIDSuffix) {
		Intent i = new Intent(CatMemoConfig_v3.this, SlidingTabActivity.class);
		// Passes the current appearance, read from prefs2 with the same defaults, so the settings
		// tabs start from what the widget shows now.
		i.putExtra("EXTRA_SETTINGTYPE", 0);
		i.putExtra("EXTRA_TEXT", mainText.getText());
		i.putExtra("EXTRA_TEXTCOLOR", prefs2.getInt("TEXTCOLOR", Color.BLACK));
		i.putExtra("EXTRA_CHOSENBACKGROUND", prefs2.getInt("BACKGROUND", 1));
		i.putExtra("EXTRA_APPWIDGET_ID", appWidgetId);
		i.putExtra("EXTRA_MARGIN", prefs2.getInt("MARGIN", 1));
		i.putExtra("EXTRA_BACKGROUNDID", prefs2.getString("BACKGROUNDID", "background" + 1));
		i.putExtra("EXTRA_BACKGROUNDIDSUFFIX", prefs2.getString("BACKGROUNDIDSUFFIX", "_tab" + 1));
		i.putExtra("EXTRA_APPWIDGET_SIZE", 6);
		i.putExtra("EXTRA_CHOSENBACKGROUNDCOLOR", prefs2.getInt("BACKGROUNDCOLOR", -12480));

		// Lucky Draw
		i.putExtra("EXTRA_FROMLUCKYDRAW", fromLuckyDraw);
		i.putExtra("EXTRA_LUCKYDRAWBACKGROUNDID", luckyDrawBackgroundId);
		i.putExtra("EXTRA_LUCKYDRAWBACKGROUND", luckyDrawBackground);
		i.putExtra("EXTRA_LUCKYDRAWSUFFIX", luckyDrawBackgroundIDSuffix);
		
 		startActivity(i);
		// Finishing this screen keeps it out of the back stack after the settings tabs open.
		finish();		
	}

    /*-------------------------------------------------------------------------------------------------------------------
	 * Refresh settings
	 *-------------------------------------------------------------------------------------------------------------------
	 */
	@Override
	public void refreshSettings() {
        // Called from billing callbacks. appDialog is null while no purchase dialog is shown, so
        // only the reward visibility is refreshed in that case.
        refreshRewardVisibility();
        if (appDialog != null) {
            appDialog.showLoading(false);
            appDialog.refreshAdapter();
        }
    }

}
