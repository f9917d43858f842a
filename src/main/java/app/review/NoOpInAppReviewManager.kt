/*
 * Implementation that offers no review: requesting always returns an Error wrapping an
 * IllegalStateException, and launching returns at once without doing anything.
 */
package app.review

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import result.Result as Result2

class NoOpInAppReviewManager : InAppReviewManager {
    override suspend fun requestReviewFlow2(): Result2<Throwable, ReviewInfo> =
        Result2.Error(IllegalStateException("NOOP"))

    override suspend fun launchReviewFlow2(activity: Activity, reviewInfo: ReviewInfo) {}
}
