// Stand-in for the purchase SDK over Play billing, a service not rebuilt here.
// The store answers unpaid: a purchase is cancelled unless a test's own call makes the store take payment.
package com.yifants.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoogleBillingUtil {
    public static final int ITEM_UNAVAILABLE = 4;

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int code);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String itemType, List<SkuDetails> inventoryList);

        void onQueryFail(int code, String message, List<SkuDetails> skuDetails);

        void onQueryError();
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int responseCode, List<GooglePurchase> purchases);

        void onQueryUnConsumeFail(int code, String message);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseCompleted(int responseCode, Purchase purchase);

        void onPurchaseCanceled();

        void onPurchaseFailed(int responseCode);

        void onPurchaseError(String responseCode);

        void onPurchasePending(int responseCode, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String productId);

        void onConsumeFail(int code, String msg);

        void onRepeatConsume(String productId);
    }

    private static GoogleBillingUtil instance;
    private static final Set<Purchase> made = new HashSet<>();
    private static final List<Purchase> unconsumed = new ArrayList<>();
    private static boolean paymentTaken;
    private static boolean paymentAnswered;
    private List<String> inAppSkus = Collections.emptyList();
    private boolean autoConsume;
    private OnStartSetupFinishedListener setupListener;
    private OnQueryUnConsumeOrderListener unConsumeListener;
    private OnPurchaseFinishedListener purchaseListener;
    private OnConsumeFinishedListener consumeListener;

    public static GoogleBillingUtil getInstance() {
        if (instance == null) {
            instance = new GoogleBillingUtil();
        }
        return instance;
    }

    /**
     * A test's own call: the store takes payment from now on; when not answered, the app never hears of the
     * purchase (it was closed first), and the order stays paid but not consumed.
     */
    public static void setPaymentTaken(boolean taken, boolean answered) {
        paymentTaken = taken;
        paymentAnswered = answered;
    }

    static boolean madeByStore(Purchase purchase) {
        return made.contains(purchase);
    }

    public GoogleBillingUtil setDebugAble(boolean debugAble) {
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        inAppSkus = Arrays.asList(skus);
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean autoConsume) {
        this.autoConsume = autoConsume;
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        setupListener = listener;
        return this;
    }

    /**
     * The listener is dropped, so no query result ever reaches it, whereas the SDK reports its SKU
     * queries to it.
     */
    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        unConsumeListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        purchaseListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        consumeListener = listener;
        return this;
    }

    /**
     * Setup succeeds at once on the calling thread, with no connection to Play billing, which the
     * SDK sets up asynchronously.
     */
    public GoogleBillingUtil build(Activity activity) {
        setupListener.onSetupSuccess();
        List<GooglePurchase> orders = new ArrayList<>();
        for (Purchase purchase : unconsumed) {
            orders.add(new GooglePurchase(purchase.getSku()));
        }
        unConsumeListener.onQueryUnConsumeSuccess(0, orders);
        if (autoConsume) {
            for (Purchase purchase : new ArrayList<>(unconsumed)) {
                consume(purchase);
            }
        }
        return this;
    }

    public void purchaseInApp(Activity activity, String sku) {
        if (!inAppSkus.contains(sku)) {
            purchaseListener.onPurchaseFailed(ITEM_UNAVAILABLE);
            return;
        }
        if (!paymentTaken) {
            purchaseListener.onPurchaseCanceled();
            return;
        }
        Purchase purchase = new Purchase(sku);
        made.add(purchase);
        unconsumed.add(purchase);
        if (paymentAnswered) {
            purchaseListener.onPurchaseCompleted(0, purchase);
            if (autoConsume) {
                consume(purchase);
            }
        }
    }

    private void consume(Purchase purchase) {
        unconsumed.remove(purchase);
        consumeListener.onConsumeSuccess(purchase.getSku());
    }
}
