/*
 * Chooses what a completed order's review area shows. An existing rating comes first, then a
 * review button, and otherwise the area is empty.
 */
package app.reorder3

import app.prileno.buttons.OrderItem.CompletedOrder.ReviewArea

class ReviewStateMapper {

    fun resolveReviewState(
        shouldReview: Boolean,
        reviewInfo: app.prileno.buttons.OrderItem.CompletedOrder.ReviewInfo?,
    ): app.prileno.buttons.OrderItem.CompletedOrder.ReviewArea {
        // Existing review info wins even when shouldReview is false.
        if (reviewInfo != null) {
            return app.prileno.buttons.OrderItem.CompletedOrder.ReviewArea.ShowRating(
                reviewInfo
            )
        }
        if (shouldReview) {
            return ReviewArea.ReviewButtonArea
        }
        return ReviewArea.EmptyReviewArea
    }
}
