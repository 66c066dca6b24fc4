/*
 * Launches the game the way the launcher would and checks what the first start does, then runs a
 * few small calls that Unity makes. The first test finds MainActivity through the manifest's
 * launch intent rather than naming it, so a change to the launcher entry fails here. It also
 * echoes every log line to standard output.
 */
package com.dorvalia.arcadebowlinggo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.dorvalia.one.SDKAgent;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the game from its launcher intent, as Android does, and prints its log: the README's start command. */
public class StartTest extends GameTest {
    @Test
    public void launcherStartsTheGame() throws Exception {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(MainActivity.class, launcher);

        SDKAgent.creditTaskReward(25); // earned on the offer wall before the game started
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Unity player is expected to be the content view's first child.
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // The first start is expected to ask for the home interstitial and to pay the 25 coins
        // owed, once.
        assertTrue(logged("SDKAgent").contains("interstitial home 1"));
        assertEquals(List.of("25"), sent("OfferReward"));
    }

    @Test
    public void smallCalls() {
        MainActivity activity = start();
        activity.ShowProgressDialog();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The progress text is checked word for word.
        assertEquals("Please waiting.....", shadowOf((android.app.AlertDialog) dialog).getMessage().toString());
        activity.CloseProgressDialog();
        idle();
        assertFalse(dialog.isShowing());

        activity.ChildProtection();
        activity.myLog("hello");
        // Exactly these two lines are expected under PinBall, so any other PinBall log during
        // start fails this test.
        assertEquals(List.of("Child", "hello"), logged("PinBall"));
    }
}
