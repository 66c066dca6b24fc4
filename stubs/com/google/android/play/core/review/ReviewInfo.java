// Stand-in for the in-app review library, which needs the Play Store app.
package com.google.android.play.core.review;

/** The grant of one review flow. */
public class ReviewInfo {
}
