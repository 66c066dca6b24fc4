/*
 * Drives MainActivity.pay against GoogleBillingUtil's switchable store answer. It checks the
 * toast, the messages sent to Unity and the order kept in the PinBall preferences. Each case sets
 * the answer with setPaymentTaken before start, and the @After hook puts it back to unpaid so no
 * test inherits another's setting.
 */
package com.dorvalia.arcadebowlinggo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.yifants.sdk.purchase.GoogleBillingUtil;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BillingTest extends GameTest {
    private static final String SKU = "g7_tgba012001001.coin500.199";

    @After
    public void storeAnswersUnpaid() {
        GoogleBillingUtil.setPaymentTaken(false, false);
    }

    private static String savedOrder(MainActivity activity) {
        // Reads the order kept under Temp_sku; the tests expect null once a purchase has ended
        // either way.
        return activity.getSharedPreferences("PinBall", Context.MODE_PRIVATE).getString("Temp_sku", null);
    }

    @Test
    public void unpaidPurchaseIsCancelled() {
        MainActivity activity = start();
        activity.pay(SKU);
        idle();
        assertEquals("Buy Cancel!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Failed"), sent("PurchaseFailed"));
        assertNull(savedOrder(activity));
        // The progress dialog shown for the purchase is expected to be closed again after a
        // cancel.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unknownSkuFails() {
        MainActivity activity = start();
        activity.pay("g7_tgba012001001.coin1.001");
        idle();
        // An unknown SKU fails rather than cancels: the toast differs, but PurchaseFailed gets the
        // same message.
        assertEquals("Buy Failed!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Failed"), sent("PurchaseFailed"));
    }

    @Test
    public void paidPurchaseIsVerified() {
        GoogleBillingUtil.setPaymentTaken(true, true);
        MainActivity activity = start();
        activity.pay(SKU);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of(SKU), sent("PurchaseSuccess"));
        assertEquals(List.of(SKU), sent("PurchaseVerifySuccess"));
        // A normal purchase is not a restore, so nothing reaches ReStorePurchaseSuccess.
        assertEquals(List.of(), sent("ReStorePurchaseSuccess"));
        assertNull(savedOrder(activity));
    }

    @Test
    public void orderPaidButNotConsumedIsRestoredAtTheNextStart() {
        // The test name reads (true, false) as paid but not consumed; this first activity is
        // expected to send no success.
        GoogleBillingUtil.setPaymentTaken(true, false);
        start().pay(SKU);
        assertEquals(List.of(), sent("PurchaseSuccess"));

        // A second start, on a new activity in the same test, is expected to find the unfinished
        // order and restore it.
        start();
        assertEquals("Order reStore Success,coins have been added.", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(SKU), sent("ReStorePurchaseSuccess"));
    }
}
