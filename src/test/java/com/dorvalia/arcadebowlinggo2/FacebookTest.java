/*
 * Checks Facebook sign-in from MainActivity against the LoginManager stub, which starts a login
 * screen for a result and reads the user from the answer's extras. answerLogin plays that screen's
 * part, and the answer runs through the CallbackManager handler to the game's callback. Success is
 * expected to send "id|name" to Unity; cancel and error only log under PinBall.
 */
package com.dorvalia.arcadebowlinggo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class FacebookTest extends GameTest {
    private MainActivity activity;

    @Before
    public void startSignedOut() {
        // Token and profile are static in the stub, so clearing them here keeps a sign-in from
        // another test from carrying over.
        LoginManager.getInstance().logOut();
        activity = start();
    }

    /** Answers the login screen that the game started, as the user who signs in would. */
    private void answerLogin(int resultCode, String id, String name) {
        ShadowActivity shadow = shadowOf(activity);
        // Takes the intent the game started for a result; the assertion fails unless it is the
        // login action.
        Intent login = shadow.getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.ACTION_LOGIN, login.getAction());
        // receiveResult delivers the answer to the activity's onActivityResult with the request
        // code it was started with, as Android would.
        shadow.receiveResult(login, resultCode,
                new Intent().putExtra(LoginManager.EXTRA_USER_ID, id).putExtra(LoginManager.EXTRA_USER_NAME, name));
        // Runs work posted to the main looper, such as a GraphRequest answer, before the caller
        // checks.
        idle();
    }

    private void signIn() {
        activity.LoginFacebook();
        answerLogin(Activity.RESULT_OK, "1001", "Ann Lee");
    }

    @Test
    public void loginSendsTheUser() {
        // While signed out, isLogin is expected to open the login screen.
        activity.isLogin();
        answerLogin(Activity.RESULT_OK, "1001", "Ann Lee");
        assertEquals(List.of("1001|Ann Lee"), sent("FacebookLoginResult"));

        // Now signed in, isLogin starts no login screen and is expected to send the same user
        // again.
        activity.isLogin();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(List.of("1001|Ann Lee", "1001|Ann Lee"), sent("FacebookLoginResult"));
    }

    @Test
    public void cancelAndErrorOnlyLog() {
        activity.LoginFacebook();
        answerLogin(Activity.RESULT_CANCELED, null, null);
        activity.LoginFacebook();
        // A cancelled result reaches onCancel. An OK result with no user id reaches onError with
        // the stub's message.
        answerLogin(Activity.RESULT_OK, null, null);
        assertEquals(List.of(), sent("FacebookLoginResult"));
        assertTrue(logged("PinBall").containsAll(
                List.of("facebook login cancel", "facebook login error===>Login answered without a user")));
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void logoutButtonSignsOut() {
        signIn();
        activity.logout();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The positive button is the one labelled Logout, and clicking it is expected to clear the
        // token.
        assertEquals("Logout", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void friendListIsAnswered() {
        signIn();
        MainActivity.getFriendList();
        idle(); // the friends' ids are read, and handed on to nobody
    }
}
