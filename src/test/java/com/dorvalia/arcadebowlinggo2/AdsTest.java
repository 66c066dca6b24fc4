/*
 * Checks how MainActivity drives the ad SDK, by reading what the SDKAgent stub logs under its tag
 * and what the game sends to Unity. In the stub, ads count as ready only after onLoadAds, and
 * offer coins are paid only when exeActiveTaskReward runs with coins owed.
 */
package com.dorvalia.arcadebowlinggo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

import com.dorvalia.one.SDKAgent;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends GameTest {
    @Test
    public void bannerShowsAtTheBottomAndHides() {
        MainActivity activity = start();
        activity.showBanner();
        activity.hideBanner();
        // Gravity 80 is Android's Gravity.BOTTOM, so the banner is expected at the foot of the
        // screen.
        assertTrue(logged("SDKAgent").containsAll(List.of("banner gravity 80", "banner hidden")));
    }

    @Test
    public void watchedVideoCallsBackWithItsMessage() {
        MainActivity activity = start();
        // The ready checks answer as strings. This one is "true" because the stub reports every
        // placement ready once ads have been loaded.
        assertEquals("true", activity.videoAdIsReady("main"));
        activity.showVideoAd("coins");
        activity.showVideoAdByRevive("revive");
        // Both shows are rewarded in the stub. Each call's own message, not its placement, is
        // expected to reach VideoCallBack, in call order.
        assertEquals(List.of("coins", "revive"), sent("VideoCallBack"));
        // The revive path is expected to play the placement named failed.
        assertTrue(logged("SDKAgent").containsAll(List.of("video main played to its end", "video failed played to its end")));
    }

    @Test
    public void interstitialIsAskedForItsPlacement() {
        start().showInterstitial("pause");
        assertTrue(logged("SDKAgent").contains("interstitial pause 1"));
    }

    @Test
    public void nativeAdIsPlacedForTheScreen() {
        MainActivity activity = start();
        assertEquals("true", activity.nativeAdIsReady());
        activity.showNative(); // 320 x 470 pixels
        activity.hideNative();
        // The expected position and size are exact pixel values for the default test screen, so
        // any change to the native layout math changes these strings.
        assertTrue(logged("SDKAgent").containsAll(List.of("native pause y=171 x=137 width=-1 height=235", "native hidden")));
    }

    @Test
    @Config(qualifiers = "w360dp-h480dp")
    public void nativeAdIsPlacedForA3To4Screen() {
        start().showNative();
        assertTrue(logged("SDKAgent").contains("native pause y=144 x=130 width=-1 height=228"));
    }

    @Test
    public void offerWallRewardIsPaidOnResumeOnce() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("true", controller.get().offerAdIsReady());
        controller.get().showOffer();
        controller.pause().resume();
        // A resume with nothing owed sends no OfferReward.
        assertEquals(List.of(), sent("OfferReward"));

        SDKAgent.creditTaskReward(30);
        controller.pause().resume();
        // The stub empties owedCoins before it pays, so this second resume finds nothing; exactly
        // one "30" is expected.
        controller.pause().resume();
        assertEquals("Get coins success", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("30"), sent("OfferReward"));
    }

    @Test
    public void exitDialogEndsTheGameOrKeepsIt() {
        MainActivity activity = start();
        activity.exitApp();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the button click posted to the main looper before the checks.
        idle();
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        activity.exitApp();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // Exit is expected both to finish the activity and to kill the game's own process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
