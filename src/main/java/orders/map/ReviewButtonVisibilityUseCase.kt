/*
 * Shows the review button only for an order that can be reviewed, is not yet reviewed, and has the
 * feature flag on.
 */
package orders.map

import app.basket5.ReviewInfo
import app.features3.OrderHistoryReviewButtonFlag

/**
 * Decides whether the review button should be visible.
 */
class ReviewButtonVisibilityUseCase(
    private val orderHistoryReviewButtonFeature: OrderHistoryReviewButtonFlag
) {

    suspend fun isReviewButtonVisible(reviewInfo: ReviewInfo): Boolean =
        if (reviewInfo.canReview && !reviewInfo.isReviewed) {
            // The flag is queried only once both review conditions hold.
            orderHistoryReviewButtonFeature.isFeatureEnabledSafe()
        } else {
            false
        }
}
