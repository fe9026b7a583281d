/*
 * Robolectric test of the store dialog. It shows PurchaseFragment over StoreHost with mode 1 and
 * connects it to the host's billing. It then checks the listed products, the first row's text, and
 * what a tap on an owned product does.
 */
package app.purchase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.callback.StoreHost;
import app.store.SkuViewHolder;
import tc.engsoft.bibleproverbs.R;

@RunWith(RobolectricTestRunner.class)
public class PurchaseFragmentTest {

    @Test
    public void theStoreListsTheProductsAndAnOwnedOneIsNotBoughtAgain() {
        StoreHost host = Robolectric.buildActivity(StoreHost.class).setup().get();
        // Mode 1 is read through getMode; here it makes the first product show as owned.
        host.premium = 1;
        PurchaseFragment store = new PurchaseFragment();
        store.show(host.getSupportFragmentManager(), "dialog");
        // Idling lets the dialog's fragment transaction commit, so its view exists before the
        // manager is set.
        shadowOf(Looper.getMainLooper()).idle();

        // The host is passed as the BillingHost; its queries are answered on the next idle.
        store.setBillingManager(host);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = store.requireView().findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        SkuAdapter adapter = (SkuAdapter) list.getAdapter();
        assertEquals(5, adapter.getItemCount());
        String[] titles = new String[5];
        for (int i = 0; i < 5; i++) {
            // create(i) returns the adapter's item at i, and its sku names the product.
            titles[i] = adapter.create(i).getSku();
        }
        assertEquals("ads tab1 tab2 tab3 tab4", String.join(" ", titles));

        // RecyclerView makes view holders only after measure and layout; 480 by 2000 px leaves
        // room for the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        SkuViewHolder premiumRow = (SkuViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Remove Ads", premiumRow.titleView.getText().toString());
        Button state = premiumRow.stateButton;
        assertEquals(host.getString(R.string.button_own), state.getText().toString());

        // A tap on an owned product shows the already-purchased toast.
        state.performClick();
        assertEquals(host.getString(R.string.alert_already_purchased), ShadowToast.getTextOfLatestToast());
    }
}
