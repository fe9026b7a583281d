// Stand-in for Google Play Billing's QueryPurchasesParams (not served): made by its Builder.
package com.android.billingclient.api;

public class QueryPurchasesParams {

    private QueryPurchasesParams() {
    }

    public static class Builder {
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
