/*
 * Opens HelpPage as the 5x2 screen of widget 7 would, then walks its index rows, its pages, the
 * store and the rewarded-video offer. It checks titles, visibility, started intents and the
 * REWARD2TIME kept in PREF_PREFS. Every tap idles the main looper so the click's posted work and
 * dialogs are in place before the assertions. Dialogs are read back with
 * ShadowDialog.getLatestDialog, so each check must directly follow the click that opened its
 * dialog.
 */
package tc.engsoft.bibleproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.callback.BillingManager;
import app.purchase.PurchaseFragment;

@RunWith(RobolectricTestRunner.class)
public class HelpPageTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store the reward timestamp is written to and read from.
     */
    private final SharedPreferences general = app.getSharedPreferences("PREF_PREFS", 0);
    private HelpPage help;

    // Opened from the 5x2 screen of widget 7, as its help button does.
    private void openHelp() {
        Intent intent = new Intent(app, HelpPage.class).putExtra("EXTRA_APPWIDGET_SIZE", 5)
                .putExtra("EXTRA_APPWIDGET_ID", 7);
        // setup runs create, start and resume, and the idle then drains what those posted.
        help = Robolectric.buildActivity(HelpPage.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) help.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        help.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void thePagesFollowTheirRowsAndBackReturnsToTheScreenWithTheWidget() {
        openHelp();
        assertEquals(help.getString(R.string.helptitle), text(R.id.helptitle));
        // The three rows are laid out with their height, on screen above the credits line.
        int[] credits = new int[2];
        help.findViewById(R.id.credits_bibles).getLocationInWindow(credits);
        for (int row : new int[] {R.id.helpRow1, R.id.helpRow2, R.id.helpRow3}) {
            View view = help.findViewById(row);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // Each row must have a height and end no lower than the top of the credits line, both
            // in window coordinates.
            assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= credits[1]);
        }

        // Row 2 shows the horizontal usage strip, with usage_4 visible and usage_5 gone.
        tap(R.id.helpRow2);
        assertEquals(View.VISIBLE, help.findViewById(R.id.horizontal_scroll).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.usage_4).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.usage_5).getVisibility());
        // Back on a page returns to the index title; back on the index, further down, leaves help.
        tap(R.id.backImageView);
        assertEquals(View.GONE, help.findViewById(R.id.horizontal_scroll).getVisibility());
        assertEquals(help.getString(R.string.helptitle), text(R.id.helptitle));

        // On the helpp1o3 page the same row ids carry other texts, and row 3 works as that page's
        // back.
        tap(R.id.helpRow3);
        assertEquals(help.getString(R.string.helpp1o3), text(R.id.helptitle));
        assertEquals(help.getString(R.string.helpp4o1), text(R.id.help1));
        tap(R.id.helpRow3); // "Back"
        assertEquals(help.getString(R.string.helptitle), text(R.id.helptitle));

        // Back on the index starts the 5x2 screen, chosen from size 5, with the extras help was
        // opened with, and help finishes.
        tap(R.id.backImageView);
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(CatMemoConfig_5x2_v3.class.getName(), back.getComponent().getClassName());
        assertEquals(5, back.getIntExtra("EXTRA_APPWIDGET_SIZE", 0));
        assertEquals(7, back.getIntExtra("EXTRA_APPWIDGET_ID", 0));
        assertTrue(help.isFinishing());
    }

    @Test
    public void theStoreRowShowsTheStoreWithItsProducts() {
        openHelp();
        // Row 1 opens the page that begins with helpp2o1. On that page row 1 again opens the store
        // fragment tagged "dialog", which lists five products.
        tap(R.id.helpRow1);
        assertEquals(help.getString(R.string.helpp2o1), text(R.id.help1));
        tap(R.id.helpRow1);

        PurchaseFragment store = (PurchaseFragment) help.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(store.isAdded());
        RecyclerView list = store.requireView().findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void aWatchedVideoHidesTheBannerForADay() {
        openHelp();
        ViewGroup banners = help.findViewById(R.id.ad_view_container);
        tap(R.id.helpRow1);
        // On page two, row 2 offers the video in a two-button dialog, and its OK completes the
        // reward at once here.
        tap(R.id.helpRow2);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(help.getString(R.string.helpp2o2dialog), ((TextView) offer.findViewById(R.id.twobuttonmsgtextView)).getText().toString());
        offer.findViewById(R.id.positiveButtonimageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals(help.getString(R.string.completereward2), ((TextView) thanks.findViewById(R.id.onebuttonmsgtextView)).getText().toString());
        // Completion stores a nonzero REWARD2TIME. After the thanks dialog is closed, none of the
        // banner slots is visible.
        assertNotEquals(0L, general.getLong("REWARD2TIME", 0L));
        thanks.findViewById(R.id.positiveButtonimageView).performClick();
        for (int i = 0; i < banners.getChildCount(); i++) {
            assertNotEquals(View.VISIBLE, banners.getChildAt(i).getVisibility());
        }
    }

    // The answer of the offer's OK, on page two.
    private String answerToTheOffer() {
        // Assumes page two is already open, and returns the one-button answer that the offer's OK
        // gives.
        tap(R.id.helpRow2);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButtonimageView).performClick();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.onebuttonmsgtextView)).getText().toString();
    }

    @Test
    public void theOfferIsDeclinedWhileTheBannerIsGoneOrWithoutNetwork() {
        openHelp();
        tap(R.id.helpRow1);
        // A reward taken an hour ago still counts, so the offer is refused with helpp2o2ans2.
        general.edit().putLong("REWARD2TIME", System.currentTimeMillis() - 3600000L).commit();
        assertEquals(help.getString(R.string.helpp2o2ans2), answerToTheOffer());

        general.edit().remove("REWARD2TIME").commit();
        // With no reward time and no active network, the answer is helpp2o2ans3.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(help.getString(R.string.helpp2o2ans3), answerToTheOffer());

        // Bought "ads" (billing answers not paid, so the flag is written here as BillingManager does).
        app.getSharedPreferences("PREF_SETTINGS", 0).edit()
                .putString("isPremiumPurchased", BillingManager.encrypt("You are Premium!", "thisispassword")).commit();
        // The network is still off here, yet the premium flag gives helpp2o2ans1, so the purchase
        // is checked before the network.
        assertEquals(help.getString(R.string.helpp2o2ans1), answerToTheOffer());
    }
}
