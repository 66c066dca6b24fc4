// Stand-in for the Play billing library, a service not rebuilt here.
package com.android.billingclient.api;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
