// Stand-in for Google Play Games services, not rebuilt here.
// The signed-in player's best score on each leaderboard is kept on this device.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";

    public interface LoadPlayerScoreResult extends Result {
        /** The player's best score, or null when the player has none on that leaderboard. */
        Long getScore();
    }

    private final Map<String, Long> bestScores = new HashMap<>();

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        // The client is ignored and the higher of the stored and new score is kept whatever the
        // leaderboard's sort order, while the real call sends the score to the Games servers.
        bestScores.merge(leaderboardId, score, Math::max);
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection) {
        // The span and collection are ignored, so there is one best score per leaderboard, and the
        // status is always success.
        Long score = bestScores.get(leaderboardId);
        return new PendingResult<>(new LoadPlayerScoreResult() {
            @Override
            public Long getScore() {
                return score;
            }

            @Override
            public Status getStatus() {
                return Status.RESULT_SUCCESS;
            }
        });
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
    }
}
