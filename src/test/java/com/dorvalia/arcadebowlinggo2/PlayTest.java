/*
 * Checks the Play Games and review calls that Unity makes on MainActivity by name through
 * GameTest.call. bestScore reads back the player's all-time public score, so a submission is
 * judged by what was kept.
 */
package com.dorvalia.arcadebowlinggo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PlayTest extends GameTest {
    private static final String COMMON = "CgkIiMeDjegMEAIQAA";
    private static final String BOSS_RUSH = "CgkIiMeDjegMEAIQAQ";

    private static Long bestScore(String leaderboardId) {
        // A one-slot array lets the lambda store the score; it stays null if no score comes back.
        Long[] score = new Long[1];
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(null, leaderboardId,
                LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC)
                .setResultCallback(result -> score[0] = result.getScore());
        // Lets a callback posted to the main looper run before the score is read.
        idle();
        return score[0];
    }

    @Test
    public void scoresAreKeptAndTheLeaderboardIsShown() throws Exception {
        MainActivity activity = start();
        call(activity, "sumbitScoreByCommon", "120");
        call(activity, "sumbitScoreByCommon", "90");
        // Submitting 90 after 120 keeps 120, so the kept score is the best, not the latest.
        assertEquals(Long.valueOf(120), bestScore(COMMON));
        assertNull(bestScore(BOSS_RUSH));

        call(activity, "showBossRushLeaderboards");
        ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
        // The leaderboard screen is expected to start for a result with request code 100.
        assertEquals(100, shown.requestCode);
        assertEquals(BOSS_RUSH, shown.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
    }

    @Test
    public void reviewFlowEndsWithRateUsClose() {
        start().ShowInAppReview();
        assertEquals(List.of(""), sent("RateUsClose"));
    }

    @Test
    public void reviewAskedBeforeItsGrantCameStillCloses() {
        // Only create runs here, not start or resume, and the review is still expected to end with
        // RateUsClose.
        Robolectric.buildActivity(MainActivity.class).create().get().ShowInAppReview();
        assertEquals(List.of(""), sent("RateUsClose"));
    }
}
