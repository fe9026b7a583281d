/*
 * Robolectric tests of the in-app store, opened the way the help page opens it. Each test then
 * drives rows of the store's RecyclerView and checks the views and the PREF_SETTINGS preferences
 * the store leaves behind. openStore must run first in every test, because it fills the list field
 * that row reads. Rows are picked by adapter position: position 1 is tab 1 and position 2 is tab
 * 2.
 */
package tc.engsoft.bibleproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.purchase.PurchaseFragment;
import app.store.SkuViewHolder;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * After a click, this preferences file is read to see whether a purchase marker such as
     * isTab1Purchased was written.
     */
    private final SharedPreferences settings = app.getSharedPreferences("PREF_SETTINGS", 0);
    private RecyclerView list;

    // The store as the help page's store row opens it, its list laid out.
    private void openStore() {
        // The extras give the help page a widget size and a widget id to start from.
        Intent intent = new Intent(app, HelpPage.class).putExtra("EXTRA_APPWIDGET_SIZE", 4)
                .putExtra("EXTRA_APPWIDGET_ID", 3);
        HelpPage help = Robolectric.buildActivity(HelpPage.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        help.findViewById(R.id.helpRow1).performClick();
        help.findViewById(R.id.helpRow1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store is found as the fragment tagged dialog, so the help row's clicks must have
        // shown it before this lookup.
        PurchaseFragment store = (PurchaseFragment) help.getSupportFragmentManager().findFragmentByTag("dialog");
        list = store.requireView().findViewById(R.id.list);
        // Without an exact measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null. A height of 3000 pixels leaves room for
        // rows 1 and 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
    }

    /**
     * Returns null for a position that is not laid out, so a caller then fails with a
     * NullPointerException when it touches the row's views.
     */
    private SkuViewHolder row(int position) {
        return (SkuViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void aPurchaseAnsweredNotPaidLeavesThePackToBuy() {
        openStore();
        row(1).stateButton.performClick(); // tab1
        shadowOf(Looper.getMainLooper()).idle();

        // An unanswered purchase writes no marker, so the key keeps its default and the button
        // still offers to buy.
        assertEquals("", settings.getString("isTab1Purchased", ""));
        assertEquals(app.getString(R.string.button_buy), row(1).stateButton.getText().toString());
    }

    @Test
    public void aBackgroundPackShowsItsBackgroundsBeforeItIsBought() {
        openStore();
        row(2).layout.performClick(); // tab2
        // getLatestDialog returns the dialog shown most recently, here the background preview of
        // the clicked pack.
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        ImageView big = preview.findViewById(R.id.backgroundpic_previewFrontimageView);
        assertEquals(R.drawable.background1_tab2, shadowOf(big.getDrawable()).getCreatedFromResId());

        // Clicking the sixth thumbnail swaps the large image to the tab 2 drawable background5. It
        // also makes its own border visible and hides background2's border.
        preview.findViewById(R.id.background6imageView).performClick();
        assertEquals(R.drawable.background5_tab2, shadowOf(big.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.background6imageViewborder).getVisibility());
        assertEquals(View.INVISIBLE, preview.findViewById(R.id.background2imageViewborder).getVisibility());

        // The negative button dismisses the preview.
        preview.findViewById(R.id.negativeButtonimageView).performClick();
        assertFalse(preview.isShowing());
    }
}
