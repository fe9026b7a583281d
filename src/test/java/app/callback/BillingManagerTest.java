/*
 * Robolectric tests of BillingManager running inside StoreHost. They check that the connection's
 * response code and setup count change only after the main looper runs the queued billing
 * callbacks. They also check that no connection, purchase attempt or incoming purchase update
 * leaves any of the five purchase flags in PREF_SETTINGS set.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /**
     * The PREF_SETTINGS keys that hold the premium and per-tab purchase states.
     */
    private static final String[] FLAGS = {"isPremiumPurchased", "isTab1Purchased", "isTab2Purchased",
            "isTab3Purchased", "isTab4Purchased"};

    private static void assertUnpaid(Context context) {
        SharedPreferences settings = context.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        for (String flag : FLAGS) {
            // Each flag must read back as absent or empty; any stored encrypted value fails the
            // check.
            assertEquals(flag, "", settings.getString(flag, ""));
        }
    }

    private static StoreHost connectedHost() {
        StoreHost host = Robolectric.buildActivity(StoreHost.class).setup().get();
        // Running the looper delivers the billing setup callback, so the host is connected when it
        // is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void connectsAndItsPurchaseQueryLeavesEveryPurchaseUnpaid() {
        // Only create() runs, so the flags below are written before the looper lets the post-setup
        // purchase query run.
        StoreHost host = Robolectric.buildActivity(StoreHost.class).create().get();
        SharedPreferences.Editor editor = host.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE).edit();
        for (String flag : FLAGS) {
            // Each flag is preset to an encrypted paid value, so the later check shows that the
            // query replaced them.
            editor.putString(flag, BillingManager.encrypt("You are Premium!", "thisispassword"));
        }
        editor.commit();
        // Setup is reported later, on the main looper, not inside the constructor.
        assertEquals(0, host.setups);
        // -1 means no response has arrived yet.
        assertEquals(-1, host.manager.getResponseCode());

        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, host.setups);
        assertEquals(BillingClient.BillingResponseCode.OK, host.manager.getResponseCode());
        assertUnpaid(host);
    }

    @Test
    public void aPurchaseAttemptLeavesItUnpaid() throws Exception {
        StoreHost host = connectedHost();
        List<SkuDetails> details = new ArrayList<>();
        // The list is filled by the callback, which the idle below lets run; details.get(0) then
        // relies on at least one product coming back.
        host.manager.querySkuDetails("inapp", Collections.singletonList("ads"),
                (result, list) -> details.addAll(list));
        shadowOf(Looper.getMainLooper()).idle();

        host.manager.purchaseItem(details.get(0), "inapp");
        shadowOf(Looper.getMainLooper()).idle();
        // The attempt reports no purchases to the host and writes no flag.
        assertTrue(host.updates.isEmpty());
        assertUnpaid(host);

        // A purchase whose signature fails the check is not taken, whatever it says.
        Purchase claimed = new Purchase("{\"productId\":\"ads\",\"purchaseState\":1,\"purchaseToken\":\"t\"}", "c2lnbmF0dXJl");
        // Calls the update listener directly with an OK result, the way the billing library would.
        host.manager.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(claimed));
        // The host still gets one update, but its list is empty because the claimed purchase was
        // dropped.
        assertEquals(Collections.singletonList(Collections.emptyList()), host.updates);
        assertUnpaid(host);
    }
}
