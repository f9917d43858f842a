/*
 * Two-step review contract: requestReviewFlow2 yields the ReviewInfo that launchReviewFlow2 then
 * needs along with an Activity.
 */
package app.review

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import result.Result as Result2

interface InAppReviewManager {

    suspend fun requestReviewFlow2(): Result2<Throwable, ReviewInfo>

    suspend fun launchReviewFlow2(activity: Activity, reviewInfo: ReviewInfo)
}
