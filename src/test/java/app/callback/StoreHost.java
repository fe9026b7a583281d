/*
 * A test activity that plays the store's host. onCreate makes a BillingManager with the activity
 * itself as both host and purchase listener. The callbacks only record what they receive, so tests
 * can read it. getMode returns premium, which a test may set, and the other status getters return
 * 0.
 */
package app.callback;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * The store's host, as the app's screens are: it makes a BillingManager and reports the statuses
 * it is given.
 */
public class StoreHost extends AppCompatActivity implements BillingHost, BillingManager.PurchaseListener {

    public BillingManager manager;
    public int premium;
    public int setups;
    public final List<List<Purchase>> updates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = new BillingManager(this, this);
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Copied, so the record keeps the contents the list had when it was reported.
        updates.add(new ArrayList<>(purchases));
    }

    @Override
    public void onBillingClientSetupFinished() {
        setups++;
    }

    @Override
    public BillingManager getManager() {
        return manager;
    }

    @Override
    public int getMode() {
        return premium;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public int getIndex() {
        return 0;
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public int getCode() {
        return 0;
    }
}
