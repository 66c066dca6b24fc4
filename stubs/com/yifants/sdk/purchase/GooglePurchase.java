// Stand-in for the purchase SDK over Play billing, a service not rebuilt here.
package com.yifants.sdk.purchase;

public class GooglePurchase {
    private final String productId;

    public GooglePurchase(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
