// Stand-in for the purchase SDK over Play billing, a service not rebuilt here.
// A purchase is verified when the stand-in store made it; the answer comes later, on the main thread.
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

public class VerifyPurchaseUtil {
    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase purchase);

        void onVerifyError(int errCode, GooglePurchase purchase);
    }

    private static VerifyPurchaseUtil instance;
    private OnVerifyPurchaseListener listener;

    public static VerifyPurchaseUtil getInstance() {
        if (instance == null) {
            instance = new VerifyPurchaseUtil();
        }
        return instance;
    }

    /**
     * The seconds argument is ignored here, and the answer is posted with no time limit.
     */
    public VerifyPurchaseUtil setMaxVerifyTime(int seconds) {
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        this.listener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        return this;
    }

    public void verifyPurchase(int responseCode, Purchase purchase) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (GoogleBillingUtil.madeByStore(purchase)) {
                listener.onVerifyFinish(new GooglePurchase(purchase.getSku()));
            } else {
                listener.onVerifyError(responseCode, purchase == null ? null : new GooglePurchase(purchase.getSku()));
            }
        });
    }
}
