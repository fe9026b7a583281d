package tc.engsoft.bibleproverbs;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.bible.AssetKey;
import app.callback.BillingHost;
import java.util.List;
import java.util.Random;

/**
 * Activity hosting the lucky-draw dialog: a box wobbles, then opens to show a newly won background
 * for one of four tabs, a "got all" message or a locked "lose" panel.
 */
public class CatMemoConfig_s_v3 extends AppCompatActivity implements BillingHost {

    private List<String> entries;

	int currentIndex = 1;

	private SharedPreferences languagePrefs;

	SharedPreferences.Editor prefsEditor;
	
	SharedPreferences globalPrefs;

	SharedPreferences.Editor globalPrefsEditor;
	
	boolean drawEnabled;

	Dialog lockDialog;

	Dialog promptDialog;
	
	ImageView coverImage, boxImage, resultImage, resultBackground, resultBorder, resultFingerImage, lockBoxIcon, lockLuckyDrawImage, lockStar1, lockStar2, lockStar3, lockFingerImage, lockFingerImageAlt, closeImage, leftImage, rightImage, glowImage, backColorSwatch6, backColorSwatch5, backColorSwatch19, backColorBorder24;
	TextView tapToText, resultText, counterText;
	LinearLayout skuLayout, contentLayout;
	FrameLayout frameContainer, closeFrame, leftFrame, rightFrame;
	RelativeLayout lockLayout;
	
	/**
	 * Kept as fields rather than locals so the hasStarted/hasEnded checks below see the same
	 * animation on every draw. Each pulses from 1.0x to 1.2x about the view centre.
	 */
	final ScaleAnimation lockFingerPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	final ScaleAnimation lockFingerAltPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
	final ScaleAnimation resultFingerPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	
	String backgroundSuffix;
	int backgroundNum;

	/**
	 * Builds and shows the dialog, then plays the box wobble. All outcome logic runs when the last
	 * wobble step ends.
	 */
	private void showLuckyDrawDialog() {
		lockDialog = new Dialog(CatMemoConfig_s_v3.this);
		lockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//Dialog無Title
		lockDialog.setContentView(R.layout.luckydraw_dialog);//Dialog view
		lockDialog.getWindow().setLayout(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//Dialog Size		
		lockDialog.show();
		
		closeImage = (ImageView)lockDialog.findViewById(R.id.luckydrawcloseimageView);
		leftImage = (ImageView)lockDialog.findViewById(R.id.luckydrawleftimageView);
		rightImage = (ImageView)lockDialog.findViewById(R.id.luckydrawrightimageView);		
	
		boxImage = (ImageView)lockDialog.findViewById(R.id.boximageView);
		resultText = (TextView)lockDialog.findViewById(R.id.luckydraw_result);
		resultImage = (ImageView)lockDialog.findViewById(R.id.drawresultimageView);
		resultBorder = (ImageView)lockDialog.findViewById(R.id.drawresultViewborder);
		resultBackground = (ImageView)lockDialog.findViewById(R.id.drawresultViewbackground);
		frameContainer = (FrameLayout)lockDialog.findViewById(R.id.drawresultframelayout);
		lockLayout = (RelativeLayout)lockDialog.findViewById(R.id.lockluckydrawlayout);
		closeFrame = (FrameLayout)lockDialog.findViewById(R.id.luckydrawcloseframelayout);
		leftFrame = (FrameLayout)lockDialog.findViewById(R.id.luckydrawleftframelayout);
		rightFrame = (FrameLayout)lockDialog.findViewById(R.id.luckydrawrightframelayout);
		skuLayout = (LinearLayout)lockDialog.findViewById(R.id.skuLinartLayout);
		
		lockFingerImageAlt = (ImageView)lockDialog.findViewById(R.id.lock_fingerimageView2);
		tapToText = (TextView)lockDialog.findViewById(R.id.taptoview);
		resultFingerImage = (ImageView)lockDialog.findViewById(R.id.drawresult_fingerimageView);
		lockLuckyDrawImage = (ImageView)lockDialog.findViewById(R.id.d_lockluckydrawimageView);
		lockBoxIcon = (ImageView)lockDialog.findViewById(R.id.d_lockbox_iconimageView);
		lockStar1 = (ImageView)lockDialog.findViewById(R.id.d_lockstar1imageView);
		lockStar2 = (ImageView)lockDialog.findViewById(R.id.d_lockstar2imageView);
		lockStar3 = (ImageView)lockDialog.findViewById(R.id.d_lockstar3imageView);
		lockFingerImage = (ImageView)lockDialog.findViewById(R.id.d_lock_fingerimageView);
		
		//initial animation
		closeFrame.setVisibility(View.INVISIBLE);
		leftFrame.setVisibility(View.INVISIBLE);
		rightFrame.setVisibility(View.INVISIBLE);
		resultImage.setVisibility(View.INVISIBLE);
		resultBorder.setVisibility(View.INVISIBLE);
		resultBackground.setVisibility(View.INVISIBLE);
		tapToText.setVisibility(View.INVISIBLE);
		resultFingerImage.setVisibility(View.INVISIBLE);
		
		//add motion animation
		final RotateAnimation rotateAnim = new RotateAnimation(0.0f, 10.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(250);
		
		final RotateAnimation rotateAnim2 = new RotateAnimation(10.0f, -10.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);	
		rotateAnim2.setDuration(500);
		
		final RotateAnimation rotateAnim3 = new RotateAnimation(-10.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim3.setDuration(250);
		
		// The won background grows from nothing to full size about its centre in 500 ms.
		final ScaleAnimation scaleAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(500);
			
		boxImage.startAnimation(rotateAnim);
		
		// Registering the listener after startAnimation still works, because the end callback
		// arrives on a later frame on the same thread.
		rotateAnim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {					
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				boxImage.startAnimation(rotateAnim2);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {					
			}
			
		});
		
		rotateAnim2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {					
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				boxImage.startAnimation(rotateAnim3);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {					
			}
			
		});
		
		rotateAnim3.setAnimationListener(new Animation.AnimationListener() {
			Random random = new Random();
		

			@Override
			public void onAnimationStart(Animation animation) {					
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				boxImage.setImageResource(R.drawable.box_icon_open);
				boolean win = false;

				// When every background is already owned, no draw happens and further draws are
				// disabled.
				if (hasAllBackgrounds()) {
						resultText.setVisibility(View.VISIBLE);
						resultText.setText(getString(R.string.luckydraw_gotALL));
						drawEnabled = false;
						if (isRewardDue()) showRewardAdDialog();
				} else {

					// This is a 50% loss roll. FIRSTRUN defaults to 1 when absent, so the very
					// first draw can never lose here.
					if ((random.nextInt(2) != 0) && (languagePrefs.getInt("FIRSTRUN", 1) != 1)) {
						resultText.setVisibility(View.VISIBLE);
						resultText.setText(getString(R.string.luckydraw_lose));
						skuLayout.setVisibility(View.VISIBLE);
						
						showLockAnimation();

						resultImage.setVisibility(View.GONE);
						resultBorder.setVisibility(View.GONE);
						resultBackground.setVisibility(View.GONE);
						tapToText.setVisibility(View.GONE);
						resultFingerImage.setVisibility(View.GONE);
						
						lockLayout.setVisibility(View.VISIBLE);
						lockLuckyDrawImage.setVisibility(View.VISIBLE);
						lockBoxIcon.setVisibility(View.VISIBLE);
						lockStar1.setVisibility(View.VISIBLE);
						lockStar2.setVisibility(View.VISIBLE);
						lockStar3.setVisibility(View.VISIBLE);
						lockFingerImage.setVisibility(View.VISIBLE);
						
						lockFingerPulse.setDuration(1000);
						lockFingerPulse.setRepeatCount(Animation.INFINITE);
						lockFingerPulse.setRepeatMode(Animation.REVERSE);
						lockFingerImage.setAnimation(lockFingerPulse);
						if (lockFingerPulse.hasStarted()== false || lockFingerPulse.hasEnded()) {
							lockFingerImage.startAnimation(lockFingerPulse);
					    }
						
						lockFingerAltPulse.setDuration(1000);
						lockFingerAltPulse.setRepeatCount(Animation.INFINITE);
						lockFingerAltPulse.setRepeatMode(Animation.REVERSE);
						lockFingerImageAlt.setAnimation(lockFingerAltPulse);
						if (lockFingerAltPulse.hasStarted()== false || lockFingerAltPulse.hasEnded()) {
							lockFingerImageAlt.startAnimation(lockFingerAltPulse);
					    }
						lockDialog.show();
						drawEnabled = false;
						if (isRewardDue()) showRewardAdDialog();
						lockLuckyDrawImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								lockDialog.dismiss();
								updateStarState();
							}
						});
						lockBoxIcon.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								lockDialog.dismiss();
								updateStarState();
							}
						});
						lockStar1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								lockDialog.dismiss();
								updateStarState();
							}
						});
						lockStar2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								lockDialog.dismiss();
								updateStarState();
							}
						});
						lockStar3.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								lockDialog.dismiss();
								updateStarState();
							}
						});
					} else {
						// Clearing FIRSTRUN lets the 50% loss roll apply from the next draw
						// onward.
						prefsEditor.putInt("FIRSTRUN",0);
						prefsEditor.commit();
						
						// nextInt(10) <= 7 is true for 8 of 10 values, so a win is attempted 80%
						// of the time. Otherwise win stays false and the lose or got-all path
						// below runs.
						if (random.nextInt(10) <= 7 && hasAllBackgrounds() == false) {
							// Picks one of the four tabs uniformly.
							int OPTION = new Random().nextInt(4); // [0,...3]
							boolean gotALL;

							String drawTitle;
							String tab;
							int numOfBg;
							String dim;

							switch (OPTION) {
							case 0:
								drawTitle = getString(R.string.luckydraw_background1);
								// A result of 1 means this tab is already complete, and no
								// background is drawn from it.
								gotALL = (getFlags() == 1);
								tab = AssetKey.TAB1.getValue();
								// The size value must parse as an integer, or parseInt throws
								// NumberFormatException.
								numOfBg = Integer.parseInt(AssetKey.TAB1SIZE.getValue());
								dim = AssetKey.TAB1FILE.getValue();
								// Stored in a field because the result click listener reads
								// backgroundSuffix and backgroundNum when tapped, not when
								// created.
								backgroundSuffix = dim;

								break;
							case 1:
								gotALL = (getIndex() == 1);
								tab = AssetKey.TAB2.getValue();
								numOfBg = Integer.parseInt(AssetKey.TAB2SIZE.getValue());
								dim = AssetKey.TAB2FILE.getValue();
								backgroundSuffix = dim;
								drawTitle = getString(R.string.luckydraw_background2);
								break;
							case 2:
								gotALL = (getStatus() == 1);
								tab = AssetKey.TAB3.getValue();
								numOfBg = Integer.parseInt(AssetKey.TAB3SIZE.getValue());
								dim = AssetKey.TAB3FILE.getValue();
								backgroundSuffix = dim;
								drawTitle = getString(R.string.luckydraw_background3);
								break;
							default:
								gotALL = (getCode() == 1);
								tab = AssetKey.TAB4.getValue();
								numOfBg = Integer.parseInt(AssetKey.TAB4SIZE.getValue());
								dim = AssetKey.TAB4FILE.getValue();
								backgroundSuffix = dim;
								drawTitle = getString(R.string.luckydraw_background4);
								break;
							}

							if (gotALL == false) {
								// Gives a value in 2..numOfBg, so background 1 is never drawn. For
								// example, numOfBg = 10 gives 2..10. numOfBg must be at least 2,
								// since nextInt(0) throws.
								backgroundNum = random.nextInt(numOfBg - 1)+ 2;
								boolean isDuplicated = true;
								// look for the first background of this tab not yet won, wrapping back to 2
								for (int i = 0; i < numOfBg; i++) {
									if (languagePrefs.getBoolean("BACKGROUNDNUM_" + tab
											+ "_" + Integer.toString(backgroundNum), false)) {
										backgroundNum += 1;
										if ((backgroundNum <= 1) || (backgroundNum >= numOfBg + 1))
											backgroundNum = 2;
									} else {
										isDuplicated = false;
										break;
									}
								}
								// isDuplicated still true means every background 2..numOfBg of
								// this tab is already owned.
								if (isDuplicated == true) {
									prefsEditor.putInt("GOTALLBACKGROUND", 1);
									prefsEditor.commit();
								} else {
									globalPrefsEditor.putInt("GOTALLBACKGROUND", 0);
									globalPrefsEditor.commit();
								}

								if (isDuplicated == false) {
									// The drawable name is built as "background" + number + "_s" +
									// dim. For example, 7 gives "background7_s" followed by dim.
									// getIdentifier returns 0 when no such drawable exists.
									resultImage.setImageResource(getResources()
											.getIdentifier("background"
															+ Integer
																	.toString(backgroundNum)
															+ "_s" + dim,
													"drawable", getPackageName()));
									win = true;
									
									// The ownership mark and the NEW flag below are both saved by
									// the single commit that follows.
									prefsEditor.putBoolean("BACKGROUNDNUM_" + tab + "_"
											+ Integer.toString(backgroundNum), true);

									resultText.setVisibility(View.VISIBLE);
									resultImage.setVisibility(View.VISIBLE);
									resultBorder.setVisibility(View.VISIBLE);
									resultBackground.setVisibility(View.VISIBLE);
									tapToText.setVisibility(View.VISIBLE);
									resultFingerImage.setVisibility(View.VISIBLE);
									skuLayout.setVisibility(View.GONE);
									lockLayout.setVisibility(View.INVISIBLE);
									lockLuckyDrawImage.setVisibility(View.GONE);
									lockBoxIcon.setVisibility(View.GONE);
									lockStar1.setVisibility(View.GONE);
									lockStar2.setVisibility(View.GONE);
									lockStar3.setVisibility(View.GONE);
									lockFingerImage.setVisibility(View.GONE);
								
									resultFingerPulse.setDuration(1000);
									resultFingerPulse.setRepeatCount(Animation.INFINITE);
									resultFingerPulse.setRepeatMode(Animation.REVERSE);
									resultFingerImage.setAnimation(resultFingerPulse);
									if (resultFingerPulse.hasStarted()== false || resultFingerPulse.hasEnded()) {
										resultFingerImage.startAnimation(resultFingerPulse);
								    }
						
									resultText.setText(drawTitle);
									//reset NEW Flag to true
									prefsEditor.putBoolean("BACKGROUNDNUM_" + tab + "_"
											+ Integer.toString(backgroundNum)+"_NEW", true);
									prefsEditor.commit();
									// Tapping the won image applies that background and closes the
									// dialog.
									resultBackground.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											selectBackground(1, backgroundNum, "background"+ backgroundNum, backgroundSuffix);
											lockDialog.dismiss();
										}
									});
								}
							}
						}
						// A win shows the result frame with the scale-in. If STARNUM is above 0,
						// left/right navigation is shown and the return skips the close-button
						// setup at the end.
						if (win == true) {
							frameContainer.setVisibility(View.VISIBLE);
							frameContainer.startAnimation(scaleAnim);
							if (languagePrefs.getInt("STARNUM", 0) > 0){
								closeFrame.setVisibility(View.INVISIBLE);
								leftFrame.setVisibility(View.VISIBLE);
								rightFrame.setVisibility(View.VISIBLE);
								return;
							}
						} else {
							// Reached with no win: the 80% roll failed, the chosen tab was
							// complete, or no free background was found. It shows "got all" if
							// nothing is left, otherwise the locked lose panel.
							if (hasAllBackgrounds()){
							prefsEditor.putInt("GOTALL",1);
							prefsEditor.commit();						
							resultText.setVisibility(View.VISIBLE);
							resultImage.setVisibility(View.VISIBLE);
							resultBorder.setVisibility(View.VISIBLE);
							resultBackground.setVisibility(View.VISIBLE);
							tapToText.setVisibility(View.VISIBLE);
							resultFingerImage.setVisibility(View.VISIBLE);
							skuLayout.setVisibility(View.GONE);
							lockLayout.setVisibility(View.INVISIBLE);
							lockLuckyDrawImage.setVisibility(View.GONE);
							lockBoxIcon.setVisibility(View.GONE);
							lockStar1.setVisibility(View.GONE);
							lockStar2.setVisibility(View.GONE);
							lockStar3.setVisibility(View.GONE);
							lockFingerImage.setVisibility(View.GONE);
					
							resultText.setText(getString(R.string.luckydraw_gotALL));
							drawEnabled=false;
							if (isRewardDue()) showRewardAdDialog();
							}
							else {
							resultText.setVisibility(View.VISIBLE);
							resultText.setText(getString(R.string.luckydraw_lose));
							skuLayout.setVisibility(View.VISIBLE);
							
							showLockAnimation();


							resultImage.setVisibility(View.GONE);
							resultBorder.setVisibility(View.GONE);
							resultBackground.setVisibility(View.GONE);
							tapToText.setVisibility(View.GONE);
							resultFingerImage.setVisibility(View.GONE);
							
							
							lockLayout.setVisibility(View.VISIBLE);
							lockLuckyDrawImage.setVisibility(View.VISIBLE);
							lockBoxIcon.setVisibility(View.VISIBLE);
							lockStar1.setVisibility(View.VISIBLE);
							lockStar2.setVisibility(View.VISIBLE);
							lockStar3.setVisibility(View.VISIBLE);
							lockFingerImage.setVisibility(View.VISIBLE);
							
							lockFingerPulse.setDuration(1000);
							lockFingerPulse.setRepeatCount(Animation.INFINITE);
							lockFingerPulse.setRepeatMode(Animation.REVERSE);
							lockFingerImage.setAnimation(lockFingerPulse);
							// The pulse is started only when it is not already running, so a
							// repeated draw does not restart it.
							if (lockFingerPulse.hasStarted()== false || lockFingerPulse.hasEnded()) {
								lockFingerImage.startAnimation(lockFingerPulse);
						    }
							
							lockFingerAltPulse.setDuration(1000);
							lockFingerAltPulse.setRepeatCount(Animation.INFINITE);
							lockFingerAltPulse.setRepeatMode(Animation.REVERSE);
							lockFingerImageAlt.setAnimation(lockFingerAltPulse);
							if (lockFingerAltPulse.hasStarted()== false || lockFingerAltPulse.hasEnded()) {
								lockFingerImageAlt.startAnimation(lockFingerAltPulse);
						    }
							lockDialog.show();
							drawEnabled = false;
							if (isRewardDue()) showRewardAdDialog();
							lockLuckyDrawImage.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									lockDialog.dismiss();
									updateStarState();
								}
							});
							lockBoxIcon.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									lockDialog.dismiss();
									updateStarState();
								}
							});
							lockStar1.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									lockDialog.dismiss();
									updateStarState();
								}
							});
							lockStar2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									lockDialog.dismiss();
									updateStarState();
								}
							});
							lockStar3.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									lockDialog.dismiss();
									updateStarState();
								}
							});
						}
					}
				}
				}
				// Every path except the STARNUM win ends with only the close button visible.
				closeFrame.setVisibility(View.VISIBLE);
				leftFrame.setVisibility(View.INVISIBLE);
				rightFrame.setVisibility(View.INVISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {					
			}
			
		});//rotateAnim3.setAnimationListener
		
		closeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lockDialog.dismiss();
			}
		});
		
		leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lockDialog.dismiss();
			}
		});
		
		// Unlike close and left, the right button also calls updateStarState after dismissing.
		rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lockDialog.dismiss();
				updateStarState();
			}
		});
		
	}
}
