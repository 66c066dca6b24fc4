// Stand-in for the in-app review library, which needs the Play Store app.
// The store grants every flow, and a flow ends at once: like the real API, it never tells whether the user rated.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Objects;

public class ReviewManagerFactory {
    /**
     * The context is ignored here.
     */
    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Tasks.forResult(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                Objects.requireNonNull(reviewInfo, "reviewInfo");
                return Tasks.forResult(null);
            }
        };
    }
}
