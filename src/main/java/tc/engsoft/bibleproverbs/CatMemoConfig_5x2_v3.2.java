package tc.engsoft.bibleproverbs;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.callback.BillingHost;
import app.bible.AssetKey;
import common.DmControl;
import java.util.Random;

/**
 * Activity that runs the lucky draw dialog, which awards one unused background from one of four
 * tabs. The three finger pulse animations are fields, so their running state carries over between
 * draws.
 */
public class CatMemoConfig_5x2_v3 extends AppCompatActivity
        implements BillingHost {
    int backgroundNumber;
    ImageView boxImage;
    String imageSuffix;
    ImageView cardImage;
    ImageView lockLuckyDrawImage;
    ImageView lockBoxIconImage;
    ImageView lockStar1Image;
    ImageView lockStar2Image;
    ImageView lockStar3Image;
    ImageView lockFingerImage;
    ImageView closeImage;
    ImageView drawResultImage;
    ImageView drawResultBorderImage;
    ImageView drawResultBackgroundImage;
    ImageView drawResultFingerImage;
    ImageView leftImage;
    private DmControl dmControl;
    ImageView rightImage;
    TextView tapHintText;
    TextView resultText;
    FrameLayout contentFrame;
    RelativeLayout lockLayout;
    private SharedPreferences prefs;
    LinearLayout skuLayout;
    SharedPreferences.Editor prefsEditor;
    ImageView lockFingerImage2;
    TextView numberText;
    Button actionButton;
    TextView dayHeaderText;
    Dialog luckyDrawDialog;
    ImageView previewImage;
    Button okButton;
    ImageView iconImage;
    SharedPreferences.Editor settingsEditor;
    int backgroundChoice;
    FrameLayout closeFrame;
    FrameLayout leftFrame;
    FrameLayout rightFrame;
    int currentPage1 = 1;
    int dayIndex = 1;
    ImageView[] imageViews = new ImageView[75];
    /**
     * Pulses from full size to 1.2x around the view's centre. Each finger view gets its own
     * instance, so one view's running check never reads another's state.
     */
    final ScaleAnimation lockFingerAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    final ScaleAnimation lockFingerAnimTwo = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    final ScaleAnimation resultFingerAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    boolean adDismissed;

    /**
     * Builds a fresh dialog on every call and rebinds all view fields to it. Every later listener
     * and callback acts on whichever dialog the fields point to at that moment. The box shakes
     * first, and the draw is resolved only when the shake ends.
     */
    private void showLuckyDraw() {
        luckyDrawDialog = new Dialog(this);
        luckyDrawDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        luckyDrawDialog.setContentView(R.layout.luckydraw_dialog);
        luckyDrawDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        luckyDrawDialog.show(); // Show the dialog

        closeImage = (ImageView) luckyDrawDialog.findViewById(R.id.luckydrawcloseimageView);
        leftImage = (ImageView) luckyDrawDialog.findViewById(R.id.luckydrawleftimageView);
        rightImage = (ImageView) luckyDrawDialog.findViewById(R.id.luckydrawrightimageView);
        boxImage = (ImageView) luckyDrawDialog.findViewById(R.id.boximageView);
        resultText = (TextView) luckyDrawDialog.findViewById(R.id.luckydraw_result);
        drawResultImage = (ImageView) luckyDrawDialog.findViewById(R.id.drawresultimageView);
        drawResultBorderImage = (ImageView) luckyDrawDialog.findViewById(R.id.drawresultViewborder);
        drawResultBackgroundImage = (ImageView) luckyDrawDialog.findViewById(R.id.drawresultViewbackground);
        contentFrame = (FrameLayout) luckyDrawDialog.findViewById(R.id.drawresultframelayout);
        lockLayout = (RelativeLayout) luckyDrawDialog.findViewById(R.id.lockluckydrawlayout);
        closeFrame = (FrameLayout) luckyDrawDialog.findViewById(R.id.luckydrawcloseframelayout);
        leftFrame = (FrameLayout) luckyDrawDialog.findViewById(R.id.luckydrawleftframelayout);
        rightFrame = (FrameLayout) luckyDrawDialog.findViewById(R.id.luckydrawrightframelayout);
        skuLayout = (LinearLayout) luckyDrawDialog.findViewById(R.id.skuLinartLayout);
        lockFingerImage2 = (ImageView) luckyDrawDialog.findViewById(R.id.lock_fingerimageView2);

        tapHintText = (TextView) luckyDrawDialog.findViewById(R.id.taptoview);
        drawResultFingerImage = (ImageView) luckyDrawDialog.findViewById(R.id.drawresult_fingerimageView);

        lockLuckyDrawImage = (ImageView) luckyDrawDialog.findViewById(R.id.d_lockluckydrawimageView);
        lockBoxIconImage = (ImageView) luckyDrawDialog.findViewById(R.id.d_lockbox_iconimageView);

        lockStar1Image = (ImageView) luckyDrawDialog.findViewById(R.id.d_lockstar1imageView);
        lockStar2Image = (ImageView) luckyDrawDialog.findViewById(R.id.d_lockstar2imageView);
        lockStar3Image = (ImageView) luckyDrawDialog.findViewById(R.id.d_lockstar3imageView);

        lockFingerImage = (ImageView) luckyDrawDialog.findViewById(R.id.d_lock_fingerimageView);

        // Hides the result views and the navigation frames up front, so only the box shows until
        // the shake ends.
        closeFrame.setVisibility(View.INVISIBLE);
        leftFrame.setVisibility(View.INVISIBLE);
        rightFrame.setVisibility(View.INVISIBLE);
        drawResultImage.setVisibility(View.INVISIBLE);
        drawResultBorderImage.setVisibility(View.INVISIBLE);
        drawResultBackgroundImage.setVisibility(View.INVISIBLE);
        tapHintText.setVisibility(View.INVISIBLE);
        drawResultFingerImage.setVisibility(View.INVISIBLE);

        // Shake the box: rotate right, swing left, then back to the centre
        RotateAnimation rotate = new RotateAnimation(0, 10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(250);
        RotateAnimation rotate2 = new RotateAnimation(10, -10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate2.setDuration(500);

        RotateAnimation rotate3 = new RotateAnimation(-10, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate3.setDuration(250);

        // Grows the result frame from nothing to full size around its centre. It is only started
        // when a background is won.
        ScaleAnimation scaleAnimations = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimations.setDuration(500);

        // Starting before the listener is attached works because the animation runs on this
        // thread's later frames. The listener is always in place before the first leg can end.
        boxImage.startAnimation(rotate);

        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                boxImage.startAnimation(rotate2);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rotate2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                boxImage.startAnimation(rotate3);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        rotate3.setAnimationListener(new Animation.AnimationListener() {
            // One generator per shake listener. It serves the coin flip, the 20% skip and the
            // starting number.
            Random rand = new Random();

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                boxImage.setImageResource(R.drawable.box_icon_open);

                // With every background already owned, no draw takes place. The dialog shows the
                // "got all" text and may offer the rewarded ad.
                if (allBackgroundsUnlocked()) {
                    resultText.setVisibility(View.VISIBLE);
                    resultText.setText(getString(R.string.luckydraw_gotALL));
                    // The flag is cleared before the timer check so the ad dialog starts from a
                    // fresh dismissal state.
                    adDismissed = false; // Reset the adDismissed flag
                    // Check if the timer has elapsed
                    if (isRewardTimerElapsed()) {
                        showRewardedAdDialog();
                    }
                } else {
                    int setchance = rand.nextInt(2);
                    // FIRSTRUN defaults to 1, so the first draw ever always passes the coin flip.
                    // It is committed as 0 straight away, so every later draw needs nextInt(2) to
                    // return 0.
                    if (setchance == 0 || prefs.getInt("FIRSTRUN", 1) == 1) {
                        prefsEditor.putInt("FIRSTRUN", 0);
                        prefsEditor.commit();
                        boolean createdNew = false;
                        // nextInt(10) returns 8 or 9 with a 20% chance, which skips drawing even
                        // after the coin passes. A later draw therefore wins at most 0.5 x 0.8 =
                        // 40% of the time.
                        if (rand.nextInt(10) > 7 || allBackgroundsUnlocked()) {
                            createdNew = false;
                        } else {
                            Random random = new Random();
                            // Picks one of four tabs uniformly. Each tab has its own key, size,
                            // file suffix and result text.
                            int tabChoice = random.nextInt(4);

                            boolean isUsedKey = false;
                            String tabKey = "";
                            String tabFile = "";
                            String background = "";
                            // These defaults only survive if no branch runs, but the final else
                            // always assigns them.
                            int tabSize1 = 0;

                            if (tabChoice == 0) {
                                isUsedKey = getFlags() == 1;
                                tabKey = AssetKey.TAB1.getValue();
                                // The size comes from a string and is parsed with
                                // Integer.parseInt. A non-numeric value throws
                                // NumberFormatException.
                                tabSize1 = Integer.parseInt(AssetKey.TAB1SIZE.getValue());
                                tabFile = AssetKey.TAB1FILE.getValue();
                                background = getString(R.string.luckydraw_background1);
                            } else if (tabChoice == 1) {
                                isUsedKey = getIndex() == 1;
                                tabKey = AssetKey.TAB2.getValue();
                                tabSize1 = Integer.parseInt(AssetKey.TAB2SIZE.getValue());
                                tabFile = AssetKey.TAB2FILE.getValue();
                                background = getString(R.string.luckydraw_background2);
                            } else if (tabChoice == 2) {
                                isUsedKey = getStatus() == 1;
                                tabKey = AssetKey.TAB3.getValue();
                                tabSize1 = Integer.parseInt(AssetKey.TAB3SIZE.getValue());
                                tabFile = AssetKey.TAB3FILE.getValue();
                                background = getString(R.string.luckydraw_background3);
                            } else {
                                isUsedKey = getCode() == 1;
                                tabKey = AssetKey.TAB4.getValue();
                                tabSize1 = Integer.parseInt(AssetKey.TAB4SIZE.getValue());
                                tabFile = AssetKey.TAB4FILE.getValue();
                                background = getString(R.string.luckydraw_background4);
                            }

                            // Kept in a field because the click listener below reads it later, at
                            // click time, not at draw time.
                            imageSuffix = tabFile;

                            // When the chosen tab's check returns 1, nothing is drawn from it.
                            // createdNew stays false and the GOTALLBACKGROUND writes below are
                            // skipped.
                            if (!isUsedKey) {
                                // Range is 2..tabSize1, and number 1 is never drawn. For example,
                                // tabSize1 = 10 gives nextInt(9) = 0..8, plus 2, so 2..10.
                                // tabSize1 must be at least 2, otherwise nextInt throws
                                // IllegalArgumentException.
                                backgroundNumber = rand.nextInt(tabSize1 - 1) + 2; // Pick a random starting background number

                                // Check if the selected background is already in use (check if it's true in SharedPreferences)
                                for (int i = 0; i < tabSize1; i++) {
                                    // Key format is "BACKGROUNDNUM_" + tabKey + "_" + number, e.g.
                                    // number 5 gives "BACKGROUNDNUM_<tabKey>_5". A missing key
                                    // counts as not owned.
                                    if (prefs.getBoolean("BACKGROUNDNUM_" + tabKey + "_" + Integer.toString(backgroundNumber), false)) {
                                        // This background is already in use, try the next number
                                        backgroundNumber++;
                                        // Stepping past tabSize1 wraps back to 2. For example,
                                        // with tabSize1 = 10, an owned 10 steps to 11, which
                                        // becomes 2. The loop makes tabSize1 probes over tabSize1
                                        // - 1 candidates, so each number is tried at least once
                                        // before giving up.
                                        if (backgroundNumber <= 1 || backgroundNumber >= tabSize1 + 1) { // Wrap around to the first background
                                            backgroundNumber = 2;
                                        }
                                    } else {
                                        // Found an unused background
                                        createdNew = true;
                                        break;
                                    }
                                }

                                // A false value here means every number 2..tabSize1 in this tab is
                                // already owned.
                                if (createdNew) {
                                    // Resource name is "background" + number + "_s" + suffix.
                                    // getIdentifier returns 0 when no such drawable exists.
                                    int backgroundID = getResources().getIdentifier(
                                            "background" + Integer.toString(backgroundNumber) + "_s" + imageSuffix,
                                            "drawable",
                                            getPackageName()
                                    );
                                    drawResultImage.setImageResource(backgroundID);
                                    // Mark this background as used in SharedPreferences
                                    prefsEditor.putBoolean("BACKGROUNDNUM_" + tabKey + "_" + Integer.toString(backgroundNumber), true);
                                    // Update the UI elements
                                    resultText.setVisibility(View.VISIBLE);
                                    drawResultImage.setVisibility(View.VISIBLE);
                                    drawResultBorderImage.setVisibility(View.VISIBLE);
                                    drawResultBackgroundImage.setVisibility(View.VISIBLE);
                                    tapHintText.setVisibility(View.VISIBLE);
                                    drawResultFingerImage.setVisibility(View.VISIBLE);
                                    skuLayout.setVisibility(View.GONE);
                                    lockLayout.setVisibility(View.INVISIBLE);
                                    lockLuckyDrawImage.setVisibility(View.GONE);
                                    lockBoxIconImage.setVisibility(View.GONE);
                                    lockStar1Image.setVisibility(View.GONE);
                                    lockStar2Image.setVisibility(View.GONE);
                                    lockStar3Image.setVisibility(View.GONE);
                                    lockFingerImage.setVisibility(View.GONE);
                                    // One second each way with REVERSE repeat, so the finger grows
                                    // and shrinks on a two-second cycle indefinitely.
                                    resultFingerAnim.setDuration(1000);
                                    resultFingerAnim.setRepeatCount(ScaleAnimation.INFINITE);
                                    resultFingerAnim.setRepeatMode(Animation.REVERSE);

                                    // Apply the animation to the ImageView
                                    drawResultFingerImage.setAnimation(resultFingerAnim);

                                    // Start the animation unless it is already running
                                    if (!resultFingerAnim.hasStarted() || resultFingerAnim.hasEnded()) {
                                        drawResultFingerImage.startAnimation(resultFingerAnim);
                                    }
                                    resultText.setText(background);
                                    // Marks the won background as new as well as owned. Both
                                    // writes go out in the single commit that follows.
                                    prefsEditor.putBoolean("BACKGROUNDNUM_" + tabKey + "_" + Integer.toString(backgroundNumber) + "_NEW", true);
                                    prefsEditor.commit();
                                    drawResultBackgroundImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Reads backgroundNumber and imageSuffix from the
                                            // fields when clicked. A draw made in between would
                                            // change what this opens.
                                            openSlidingTab(1, backgroundNumber, "background" + backgroundNumber, imageSuffix);
                                            luckyDrawDialog.dismiss();
                                        }
                                    });
                                }

                                // A full scan with no free number records GOTALLBACKGROUND = 1. A
                                // win sets it back to 0 through settingsEditor.
                                if (!createdNew) {
                                    prefsEditor.putInt("GOTALLBACKGROUND", 1);
                                    prefsEditor.commit();
                                } else {
                                    settingsEditor.putInt("GOTALLBACKGROUND", 0);
                                    settingsEditor.commit();
                                }
                            }
                        }
                        // After a win, players with stars see the left and right frames instead of
                        // close. The early return matters because the code at the end of this
                        // callback would hide them again.
                        if (createdNew) {
                            contentFrame.setVisibility(View.VISIBLE);
                            contentFrame.startAnimation(scaleAnimations);
                            if (prefs.getInt("STARNUM", 0) > 0) {
                                closeFrame.setVisibility(View.INVISIBLE);
                                leftFrame.setVisibility(View.VISIBLE);
                                rightFrame.setVisibility(View.VISIBLE);
                                return;
                            }
                        } else {
                            // A miss can also mean no backgrounds are left. That case is checked
                            // again so it shows the "got all" state and records GOTALL instead of
                            // a loss.
                            if (allBackgroundsUnlocked()) {
                                prefsEditor.putInt("GOTALL", 1);
                                prefsEditor.commit();
                                resultText.setVisibility(View.VISIBLE);
                                drawResultImage.setVisibility(View.VISIBLE);
                                drawResultBorderImage.setVisibility(View.VISIBLE);
                                drawResultBackgroundImage.setVisibility(View.VISIBLE);
                                tapHintText.setVisibility(View.VISIBLE);
                                drawResultFingerImage.setVisibility(View.VISIBLE);
                                skuLayout.setVisibility(View.GONE);
                                lockLayout.setVisibility(View.INVISIBLE);
                                lockLuckyDrawImage.setVisibility(View.GONE);
                                lockBoxIconImage.setVisibility(View.GONE);
                                lockStar1Image.setVisibility(View.GONE);
                                lockStar2Image.setVisibility(View.GONE);
                                lockStar3Image.setVisibility(View.GONE);
                                lockFingerImage.setVisibility(View.GONE);
                                resultText.setText(getString(R.string.luckydraw_gotALL));
                                adDismissed = false; // Reset the adDismissed flag
                                // Check if the timer has elapsed
                                if (isRewardTimerElapsed()) {
                                    showRewardedAdDialog();
                                }
                            } else {
                                // Loss path. The store and the lock panel replace the result
                                // views, and both finger pulses start.
                                resultText.setVisibility(View.VISIBLE);
                                resultText.setText(getString(R.string.luckydraw_lose));
                                skuLayout.setVisibility(View.VISIBLE);
                                showLockStore(); // Show the lock store

                                drawResultImage.setVisibility(View.GONE);
                                drawResultBorderImage.setVisibility(View.GONE);
                                drawResultBackgroundImage.setVisibility(View.GONE);
                                tapHintText.setVisibility(View.GONE);
                                drawResultFingerImage.setVisibility(View.GONE);
                                lockLayout.setVisibility(View.VISIBLE);
                                lockLuckyDrawImage.setVisibility(View.VISIBLE);
                                lockBoxIconImage.setVisibility(View.VISIBLE);
                                lockStar1Image.setVisibility(View.VISIBLE);
                                lockStar2Image.setVisibility(View.VISIBLE);
                                lockStar3Image.setVisibility(View.VISIBLE);
                                lockFingerImage.setVisibility(View.VISIBLE);
                                lockFingerAnim.setDuration(1000);
                                lockFingerAnim.setRepeatCount(ScaleAnimation.INFINITE);
                                lockFingerAnim.setRepeatMode(Animation.REVERSE);

                                // Apply the animation to the ImageView
                                lockFingerImage.setAnimation(lockFingerAnim);

                                // Start the animation unless it is already running
                                if (!lockFingerAnim.hasStarted() || lockFingerAnim.hasEnded()) {
                                    lockFingerImage.startAnimation(lockFingerAnim);
                                }

                                lockFingerAnimTwo.setDuration(1000);
                                lockFingerAnimTwo.setRepeatCount(ScaleAnimation.INFINITE);
                                lockFingerAnimTwo.setRepeatMode(Animation.REVERSE);

                                // Apply the animation to the ImageView
                                lockFingerImage2.setAnimation(lockFingerAnimTwo);

                                // Start the animation unless it is already running
                                if (!lockFingerAnimTwo.hasStarted() || lockFingerAnimTwo.hasEnded()) {
                                    lockFingerImage2.startAnimation(lockFingerAnimTwo);
                                }

                                // The dialog is already showing from the start of the method. This
                                // call leaves it on screen.
                                luckyDrawDialog.show(); // Show the dialog
                                adDismissed = false; // Reset the adDismissed flag
                                // Check if the timer has elapsed
                                if (isRewardTimerElapsed()) {
                                    showRewardedAdDialog();
                                }
                                // Every lock graphic closes the dialog and then updates the star
                                // count, so any tap on the panel leads to the same place.
                                lockLuckyDrawImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        luckyDrawDialog.dismiss();
                                        updateStarNumber();
                                    }
                                });

                                lockBoxIconImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        luckyDrawDialog.dismiss();
                                        updateStarNumber();
                                    }
                                });

                                lockStar1Image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        luckyDrawDialog.dismiss();
                                        updateStarNumber();
                                    }
                                });

                                lockStar2Image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        luckyDrawDialog.dismiss();
                                        updateStarNumber();
                                    }
                                });

                                lockStar3Image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        luckyDrawDialog.dismiss();
                                        updateStarNumber();
                                    }
                                });
                            }
                        }
                    } else {
                        // The coin flip failed: same loss screen as when no background was
                        // created.
                        resultText.setVisibility(View.VISIBLE);
                        resultText.setText(getString(R.string.luckydraw_lose));
                        skuLayout.setVisibility(View.VISIBLE);
                        showLockStore(); // Show the lock store

                        drawResultImage.setVisibility(View.GONE);
                        drawResultBorderImage.setVisibility(View.GONE);
                        drawResultBackgroundImage.setVisibility(View.GONE);
                        tapHintText.setVisibility(View.GONE);
                        drawResultFingerImage.setVisibility(View.GONE);
                        lockLayout.setVisibility(View.VISIBLE);
                        lockLuckyDrawImage.setVisibility(View.VISIBLE);
                        lockBoxIconImage.setVisibility(View.VISIBLE);
                        lockStar1Image.setVisibility(View.VISIBLE);
                        lockStar2Image.setVisibility(View.VISIBLE);
                        lockStar3Image.setVisibility(View.VISIBLE);
                        lockFingerImage.setVisibility(View.VISIBLE);
                        lockFingerAnim.setDuration(1000);
                        lockFingerAnim.setRepeatCount(ScaleAnimation.INFINITE);
                        lockFingerAnim.setRepeatMode(Animation.REVERSE);

                        // Apply the animation to the ImageView
                        lockFingerImage.setAnimation(lockFingerAnim);

                        // Start the animation unless it is already running
                        if (!lockFingerAnim.hasStarted() || lockFingerAnim.hasEnded()) {
                            lockFingerImage.startAnimation(lockFingerAnim);
                        }

                        lockFingerAnimTwo.setDuration(1000);
                        lockFingerAnimTwo.setRepeatCount(ScaleAnimation.INFINITE);
                        lockFingerAnimTwo.setRepeatMode(Animation.REVERSE);

                        // Apply the animation to the ImageView
                        lockFingerImage2.setAnimation(lockFingerAnimTwo);

                        // Start the animation unless it is already running
                        if (!lockFingerAnimTwo.hasStarted() || lockFingerAnimTwo.hasEnded()) {
                            lockFingerImage2.startAnimation(lockFingerAnimTwo);
                        }

                        luckyDrawDialog.show(); // Show the dialog
                        adDismissed = false; // Reset the adDismissed flag
                        // Check if the timer has elapsed
                        if (isRewardTimerElapsed()) {
                            showRewardedAdDialog();
                        }
                        lockLuckyDrawImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                luckyDrawDialog.dismiss();
                                updateStarNumber();
                            }
                        });

                        lockBoxIconImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                luckyDrawDialog.dismiss();
                                updateStarNumber();
                            }
                        });

                        lockStar1Image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                luckyDrawDialog.dismiss();
                                updateStarNumber();
                            }
                        });

                        lockStar2Image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                luckyDrawDialog.dismiss();
                                updateStarNumber();
                            }
                        });

                        lockStar3Image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                luckyDrawDialog.dismiss();
                                updateStarNumber();
                            }
                        });
                    }
                }


                // Runs for every outcome except a win with stars. It shows close and hides the
                // left and right frames.
                closeFrame.setVisibility(View.VISIBLE);
                leftFrame.setVisibility(View.INVISIBLE);
                rightFrame.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }


        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                luckyDrawDialog.dismiss();
            }
        });

        // Left only closes the dialog. Right also updates the star count.
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                luckyDrawDialog.dismiss();
            }
        });

        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                luckyDrawDialog.dismiss();
                updateStarNumber();
            }
        });
    }

}
