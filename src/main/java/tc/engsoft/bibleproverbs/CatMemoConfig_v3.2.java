package tc.engsoft.bibleproverbs;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import app.bible.AssetKey;
import app.bible.TagFilterAdapter;
import app.callback.BillingHost;
import java.util.Random;

/**
 * Activity that runs the lucky-draw box. Owned backgrounds are recorded in SharedPreferences as
 * booleans keyed "BACKGROUNDNUM_<tab>_<n>".
 */
public class CatMemoConfig_v3 extends AppCompatActivity implements BillingHost {
    private SharedPreferences prefs;
    SharedPreferences.Editor prefstEditor, prefstEditor1;
    ImageView dotImage;
    private TagFilterAdapter adapterK;

    TextView resultText;
    TextView titleText, infoText;
    Dialog dialogK;
    Button luckDrawButton;

    ImageView closeImage, leftImage, rightImage, boxImage, drawResultImage, drawResultBorder, drawResultBackground;
    RelativeLayout lockLayout;
    FrameLayout closeFrame, leftFrame, rightFrame, resultFrame;
    LinearLayout skuLayout;
    ImageView lockLuck, lockbox, imageStar1k, imageStar2k, imageStar3k, finger, finger2k, lockfinger, overlay;
    ImageView iconImage;
    TextView textTapk;
    int infoKNum;
    int drawMode = 1;
    ImageView bgImage;
    ImageView[] imageSlots = new ImageView[75];
    String tabFile;
    int backgroundNum;

    /**
     * These three scale animations grow a view to 1.2 times its size about its centre. Duration
     * and infinite reverse repeat are set only when a draw result is shown.
     */
    final ScaleAnimation hintPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
    final ScaleAnimation fingerPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
    final ScaleAnimation lockPulse = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

    Button btn;
    boolean actionFlag;

    /**
     * Opens the draw dialog and shakes the box for one second. When the shake ends, it either
     * awards one unowned background from a random tab or shows the no-prize or all-owned screen.
     */
    private void showLuckyDrawDialog() {

        dialogK = new Dialog(CatMemoConfig_v3.this);
        dialogK.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogK.setContentView(R.layout.luckydraw_dialog);
        dialogK.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        dialogK.show();
        closeImage = dialogK.findViewById(R.id.luckydrawcloseimageView);
        leftImage = dialogK.findViewById(R.id.luckydrawleftimageView);
        rightImage = dialogK.findViewById(R.id.luckydrawrightimageView);
        boxImage = dialogK.findViewById(R.id.boximageView);
        resultText = dialogK.findViewById(R.id.luckydraw_result);
        //BG
        drawResultImage = dialogK.findViewById(R.id.drawresultimageView);
        drawResultBorder = dialogK.findViewById(R.id.drawresultViewborder);
        drawResultBackground = dialogK.findViewById(R.id.drawresultViewbackground);
        resultFrame = dialogK.findViewById(R.id.drawresultframelayout);
        lockLayout = dialogK.findViewById(R.id.lockluckydrawlayout);
        closeFrame = dialogK.findViewById(R.id.luckydrawcloseframelayout);
        leftFrame = dialogK.findViewById(R.id.luckydrawleftframelayout);
        rightFrame = dialogK.findViewById(R.id.luckydrawrightframelayout);
        skuLayout = dialogK.findViewById(R.id.skuLinartLayout);
        lockfinger = dialogK.findViewById(R.id.lock_fingerimageView2);
        textTapk = dialogK.findViewById(R.id.taptoview);

        finger = dialogK.findViewById(R.id.drawresult_fingerimageView);
        lockLuck = dialogK.findViewById(R.id.d_lockluckydrawimageView);
        lockbox = dialogK.findViewById(R.id.d_lockbox_iconimageView);
        imageStar1k = dialogK.findViewById(R.id.d_lockstar1imageView);
        imageStar2k = dialogK.findViewById(R.id.d_lockstar2imageView);
        imageStar3k = dialogK.findViewById(R.id.d_lockstar3imageView);
        finger2k = dialogK.findViewById(R.id.d_lock_fingerimageView);
        // The close and arrow frames stay hidden during the shake, so they cannot be tapped before
        // a result exists.
        closeFrame.setVisibility(View.INVISIBLE);
        leftFrame.setVisibility(View.INVISIBLE);
        rightFrame.setVisibility(View.INVISIBLE);
        drawResultImage.setVisibility(View.INVISIBLE);
        drawResultBorder.setVisibility(View.INVISIBLE);
        drawResultBackground.setVisibility(View.INVISIBLE);
        textTapk.setVisibility(View.INVISIBLE);
        finger.setVisibility(View.INVISIBLE);

        // The shake is 0 to 10 degrees in 250 ms, 10 to -10 in 500 ms, then -10 to 0 in 250 ms. It
        // ends upright after one second in total.
        RotateAnimation rotate0 = new RotateAnimation(0, 10, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate0.setDuration(250);

        RotateAnimation rotate1 = new RotateAnimation(10, -10, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate1.setDuration(500);
        RotateAnimation rotate2 = new RotateAnimation(-10, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate2.setDuration(250);
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);

        // Shake the box, then open it and draw the result
        boxImage.startAnimation(rotate0);
        // Each rotation starts the next one from its end callback, and only the last one decides
        // the draw outcome.
        rotate0.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                boxImage.startAnimation(rotate1);
            }
        });
        rotate1.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        boxImage.startAnimation(rotate2);
                    }
                });
        rotate2.setAnimationListener(
                new Animation.AnimationListener() {
                    // One generator serves the loss coin flip, the win roll and the start
                    // background for this dialog.
                    Random random = new Random();

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        boolean backgroundgetFlag = false;
                        boxImage.setImageResource(R.drawable.box_icon_open);

                        // x is 1 for a background won and 0 for no prize. It is reassigned from
                        // bgGet once a tab has been tried.
                        int x = 0;
                        String tab = "";
                        if (!allBackgroundsUnlocked()) {
                            String bgStr = "";
                            int tabSize = 0;
                            // FIRSTRUN defaults to 1 when unset, so the first draw never takes
                            // this 50% loss branch. The else branch then clears the flag, so later
                            // draws face the coin flip.
                            if (random.nextInt(2) != 0 && prefs.getInt("FIRSTRUN", 1) != 1) {

                                resultText.setVisibility(View.VISIBLE);
                                resultText.setText(getString(R.string.luckydraw_lose));
                                skuLayout.setVisibility(View.VISIBLE);

                                showLockDialog();

                                drawResultImage.setVisibility(View.GONE);
                                drawResultBorder.setVisibility(View.GONE);
                                drawResultBackground.setVisibility(View.GONE);
                                textTapk.setVisibility(View.GONE);
                                finger.setVisibility(View.GONE);

                                lockLayout.setVisibility(View.VISIBLE);

                                lockLuck.setVisibility(View.VISIBLE);
                                lockbox.setVisibility(View.VISIBLE);
                                imageStar1k.setVisibility(View.VISIBLE);
                                imageStar2k.setVisibility(View.VISIBLE);
                                imageStar3k.setVisibility(View.VISIBLE);
                                finger2k.setVisibility(View.VISIBLE);

                                int pause = 1000;
                                int repeatCount = Animation.INFINITE;
                                int mode = Animation.REVERSE;
                                lockPulse.setDuration(pause);
                                lockPulse.setRepeatCount(repeatCount);
                                lockPulse.setRepeatMode(mode);
                                finger2k.setAnimation(lockPulse);
                                // The pulses are fields shared by every dialog this activity
                                // opens. An infinite pulse that has started never ends, so later
                                // draws only attach it with setAnimation and do not restart it.
                                if (!lockPulse.hasStarted() || lockPulse.hasEnded()) {
                                    finger2k.startAnimation(lockPulse);
                                }

                                hintPulse.setDuration(pause);
                                hintPulse.setRepeatCount(repeatCount);
                                hintPulse.setRepeatMode(mode);
                                lockfinger.setAnimation(hintPulse);
                                if (!hintPulse.hasStarted() || hintPulse.hasEnded()) {
                                    lockfinger.startAnimation(hintPulse);
                                }

                                dialogK.show();
                                actionFlag = false;
                                if (isRewardExpired()) {
                                    showRewardedAdDialog();
                                }
                                // Tapping any lock or star icon closes the dialog and calls
                                // updateStarRewards. The two pulsing fingers get no click handler
                                // here.
                                lockLuck.setOnClickListener(v -> {

                                    dialogK.dismiss();
                                    updateStarRewards();
                                });
                                lockbox.setOnClickListener(v -> {

                                    dialogK.dismiss();
                                    updateStarRewards();
                                });
                                imageStar1k.setOnClickListener(v -> {

                                    dialogK.dismiss();
                                    updateStarRewards();
                                });
                                imageStar2k.setOnClickListener(v -> {

                                    dialogK.dismiss();
                                    updateStarRewards();
                                });
                                imageStar3k.setOnClickListener(v -> {

                                    dialogK.dismiss();
                                    updateStarRewards();
                                });
                            } else {
                                prefstEditor.putInt("FIRSTRUN", 0);
                                prefstEditor.commit();
                                // nextInt(10) > 7 is true only for 8 or 9, so a draw past the
                                // first coin flip wins about 80% of the time. Counting the earlier
                                // 50% loss branch, a non-first draw yields a background about 40%
                                // of the time.
                                if (random.nextInt(10) > 7 || allBackgroundsUnlocked()) {
                                    x = 0;
                                } else {
                                    x = 1;

                                }

                                if (x == 1) {
                                    // Each of the four tabs is equally likely. Its getter
                                    // returning 1 sets backgroundgetFlag, which skips the draw for
                                    // that tab.
                                    int rand = new Random().nextInt(4);

                                    if (rand == 0) {
                                        backgroundgetFlag = getFlags() == 1;
                                        tab = AssetKey.TAB1.getValue();
                                        // The tab sizes are parsed from AssetKey strings, and
                                        // parseInt throws NumberFormatException if a value is not
                                        // an integer.
                                        tabSize = Integer.parseInt(AssetKey.TAB1SIZE.getValue());
                                        tabFile = AssetKey.TAB1FILE.getValue();
                                        bgStr = getString(R.string.luckydraw_background1);
                                    } else if (rand == 1) {
                                        backgroundgetFlag = getIndex() == 1;
                                        tab = AssetKey.TAB2.getValue();
                                        tabSize = Integer.parseInt(AssetKey.TAB2SIZE.getValue());
                                        tabFile = AssetKey.TAB2FILE.getValue();
                                        bgStr = getString(R.string.luckydraw_background2);
                                    } else if (rand == 2) {
                                        backgroundgetFlag = getStatus() == 1;
                                        tab = AssetKey.TAB3.getValue();
                                        tabSize = Integer.parseInt(AssetKey.TAB3SIZE.getValue());
                                        tabFile = AssetKey.TAB3FILE.getValue();
                                        bgStr = getString(R.string.luckydraw_background3);
                                    } else {
                                        backgroundgetFlag = getCode() == 1;
                                        tab = AssetKey.TAB4.getValue();
                                        tabSize = Integer.parseInt(AssetKey.TAB4SIZE.getValue());
                                        tabFile = AssetKey.TAB4FILE.getValue();
                                        bgStr = getString(R.string.luckydraw_background4);
                                    }


                                    int bgGet = 0;
                                    if (!backgroundgetFlag) {
                                        // Start at a random background and step on until one not yet owned is found
                                        backgroundNum = random.nextInt(tabSize - 1) + 2;
                                        int startPos = 1;
                                        int endPos = tabSize + startPos;
                                        // The loop makes tabSize passes over the tabSize-1
                                        // drawable numbers, so every one is checked at least once
                                        // before it gives up. For example, with tabSize 5, a start
                                        // of 4, and 4 and 5 owned, it goes 4, 5, then wraps to 2.
                                        for (int i = 0, n = tabSize; i < n; i++) {
                                            if (prefs.getBoolean("BACKGROUNDNUM_" + tab + "_" + Integer.toString(backgroundNum), false)) {
                                                backgroundNum = backgroundNum + 1;
                                                // After an increment the value is always above
                                                // startPos, so only the upper bound ever triggers.
                                                // Past tabSize it wraps back to 2, not 1.
                                                if (backgroundNum <= startPos || backgroundNum >= endPos) {
                                                    backgroundNum = startPos + 1;
                                                }
                                            } else {
                                                // The drawable name is "background", the number,
                                                // "_s", then tabFile; backgroundNum 3 gives
                                                // "background3_s" plus tabFile. getIdentifier
                                                // returns 0 when no such drawable exists.
                                                drawResultImage.setImageResource(getResources().getIdentifier("background" + Integer.toString(backgroundNum) + "_s" + tabFile, "drawable", getPackageName()));
                                                prefstEditor.putBoolean("BACKGROUNDNUM_" + tab + "_" + Integer.toString(backgroundNum), true);

                                                resultText.setVisibility(View.VISIBLE);
                                                drawResultImage.setVisibility(View.VISIBLE);
                                                drawResultBorder.setVisibility(View.VISIBLE);
                                                drawResultBackground.setVisibility(View.VISIBLE);
                                                textTapk.setVisibility(View.VISIBLE);
                                                finger.setVisibility(View.VISIBLE);

                                                skuLayout.setVisibility(View.GONE);
                                                lockLayout.setVisibility(View.INVISIBLE);
                                                lockLuck.setVisibility(View.GONE);
                                                lockbox.setVisibility(View.GONE);
                                                imageStar1k.setVisibility(View.GONE);
                                                imageStar2k.setVisibility(View.GONE);
                                                imageStar3k.setVisibility(View.GONE);
                                                finger2k.setVisibility(View.GONE);

                                                fingerPulse.setDuration(1000);
                                                fingerPulse.setRepeatCount(Animation.INFINITE);
                                                fingerPulse.setRepeatMode(Animation.REVERSE);
                                                finger.setAnimation(fingerPulse);
                                                if (!fingerPulse.hasStarted() || fingerPulse.hasEnded()) {
                                                    finger.startAnimation(fingerPulse);
                                                }

                                                resultText.setText(bgStr);
                                                // The "_NEW" key is written next to the ownership
                                                // key "BACKGROUNDNUM_<tab>_<n>". Both go to storage
                                                // in the single commit below, so the pair is saved
                                                // together.
                                                prefstEditor.putBoolean("BACKGROUNDNUM_" + tab + "_" + Integer.toString(backgroundNum) + "_NEW", true);
                                                prefstEditor.commit();
                                                drawResultBackground.setOnClickListener(v -> {
                                                    // backgroundNum and tabFile are fields, so the
                                                    // preview opens with their values at tap time, not
                                                    // at the time of the draw.
                                                    showBackgroundPreview(1, backgroundNum, "background" + backgroundNum, tabFile);
                                                    dialogK.dismiss();
                                                });
                                                bgGet = 1;
                                                break;
                                            }
                                        }

                                        // GOTALLBACKGROUND is set to 1 only when a full pass found
                                        // every background of the chosen tab owned, and to 0 after
                                        // a successful pick. It is left unchanged when the tab's
                                        // getter returned 1.
                                        if (bgGet == 0) {
                                            prefstEditor.putInt("GOTALLBACKGROUND", 1);
                                            prefstEditor.commit();
                                        } else {
                                            prefstEditor1.putInt("GOTALLBACKGROUND", 0);
                                            prefstEditor1.commit();
                                        }

                                    }
                                    // A tab whose getter returns 1, or whose backgrounds are all
                                    // owned, leaves bgGet at 0. The draw then falls into the
                                    // no-prize branches below instead of showing a result.
                                    x = bgGet;
                                }

                                // On a win the result frame grows from nothing to full size over
                                // 500 ms.
                                if (x == 1) {
                                    resultFrame.setVisibility(View.VISIBLE);
                                    resultFrame.startAnimation(scale);
                                    if (prefs.getInt("STARNUM", 0) > 0) {
                                        closeFrame.setVisibility(View.INVISIBLE);
                                        leftFrame.setVisibility(View.VISIBLE);
                                        rightFrame.setVisibility(View.VISIBLE);
                                        // Returning here skips the final block, which would
                                        // otherwise show close and hide the arrows. With stars
                                        // left, only the arrows end the dialog, and the right
                                        // arrow also calls updateStarRewards.
                                        return;
                                    }
                                } else if (allBackgroundsUnlocked()) {

                                    prefstEditor.putInt("GOTALL", 1);
                                    prefstEditor.commit();
                                    resultText.setVisibility(View.VISIBLE);
                                    drawResultImage.setVisibility(View.VISIBLE);
                                    drawResultBorder.setVisibility(View.VISIBLE);
                                    drawResultBackground.setVisibility(View.VISIBLE);
                                    textTapk.setVisibility(View.VISIBLE);
                                    finger.setVisibility(View.VISIBLE);

                                    skuLayout.setVisibility(View.GONE);
                                    lockLayout.setVisibility(View.INVISIBLE);
                                    lockLuck.setVisibility(View.GONE);
                                    lockbox.setVisibility(View.GONE);
                                    imageStar1k.setVisibility(View.GONE);
                                    imageStar2k.setVisibility(View.GONE);
                                    imageStar3k.setVisibility(View.GONE);
                                    finger2k.setVisibility(View.GONE);

                                    resultText.setText(getString(R.string.luckydraw_gotALL));


                                    actionFlag = false;
                                    if (isRewardExpired()) {
                                        showRewardedAdDialog();
                                    }

                                } else {

                                    resultText.setVisibility(View.VISIBLE);
                                    resultText.setText(getString(R.string.luckydraw_lose));
                                    skuLayout.setVisibility(View.VISIBLE);

                                    showLockDialog();

                                    drawResultImage.setVisibility(View.GONE);
                                    drawResultBorder.setVisibility(View.GONE);
                                    drawResultBackground.setVisibility(View.GONE);
                                    textTapk.setVisibility(View.GONE);
                                    finger.setVisibility(View.GONE);

                                    lockLayout.setVisibility(View.VISIBLE);

                                    lockLuck.setVisibility(View.VISIBLE);
                                    lockbox.setVisibility(View.VISIBLE);
                                    imageStar1k.setVisibility(View.VISIBLE);
                                    imageStar2k.setVisibility(View.VISIBLE);
                                    imageStar3k.setVisibility(View.VISIBLE);
                                    finger2k.setVisibility(View.VISIBLE);

                                    int pause = 1000;
                                    int repeatCount = Animation.INFINITE;
                                    int mode = Animation.REVERSE;
                                    lockPulse.setDuration(pause);
                                    lockPulse.setRepeatCount(repeatCount);
                                    lockPulse.setRepeatMode(mode);
                                    finger2k.setAnimation(lockPulse);
                                    if (!lockPulse.hasStarted() || lockPulse.hasEnded()) {
                                        finger2k.startAnimation(lockPulse);
                                    }

                                    hintPulse.setDuration(pause);
                                    hintPulse.setRepeatCount(repeatCount);
                                    hintPulse.setRepeatMode(mode);
                                    lockfinger.setAnimation(hintPulse);
                                    if (!hintPulse.hasStarted() || hintPulse.hasEnded()) {
                                        lockfinger.startAnimation(hintPulse);
                                    }

                                    dialogK.show();
                                    actionFlag = false;
                                    if (isRewardExpired()) {
                                        showRewardedAdDialog();
                                    }
                                    lockLuck.setOnClickListener(v -> {

                                        dialogK.dismiss();
                                        updateStarRewards();
                                    });
                                    lockbox.setOnClickListener(v -> {

                                        dialogK.dismiss();
                                        updateStarRewards();
                                    });
                                    imageStar1k.setOnClickListener(v -> {

                                        dialogK.dismiss();
                                        updateStarRewards();
                                    });
                                    imageStar2k.setOnClickListener(v -> {

                                        dialogK.dismiss();
                                        updateStarRewards();
                                    });
                                    imageStar3k.setOnClickListener(v -> {

                                        dialogK.dismiss();
                                        updateStarRewards();
                                    });
                                }
                            }
                        } else {
                            // Everything is already owned, so no draw is made and only the
                            // all-owned text is shown.
                            resultText.setVisibility(View.VISIBLE);
                            resultText.setText(getString(R.string.luckydraw_gotALL));
                            actionFlag = false;
                            if (isRewardExpired()) {
                                showRewardedAdDialog();
                            }
                        }
                        // Every path except a win with stars remaining ends here, leaving only the
                        // close button to leave the dialog.
                        closeFrame.setVisibility(View.VISIBLE);
                        leftFrame.setVisibility(View.INVISIBLE);
                        rightFrame.setVisibility(View.INVISIBLE);

                    }
                });

        // Close and left only dismiss; the right arrow also calls updateStarRewards.
        closeImage.setOnClickListener(v -> dialogK.dismiss());
        leftImage.setOnClickListener(v -> dialogK.dismiss());
        rightImage.setOnClickListener(v -> {
            dialogK.dismiss();
            updateStarRewards();
        });

    }

}
