// Stand-in for Google Play Billing's SkuDetails (not served): made by the stand-in client from a
// requested id alone, which serves as its title and description; the price is a dash.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return sku;
    }

    public String getDescription() {
        return sku;
    }

    public String getPrice() {
        return "-";
    }
}
