/*
 * Defines BottomArea values that pair a review area with a reorder-button flag. The review area is
 * either a review button, an empty area, or a ShowRating with score 3.4 of 5. Each completed-order
 * fixture in SampleOrders picks one of these as its bottomArea.
 */
package app.preview.orders

import app.prileno.buttons.OrderItem

/**
 * In this file, badges named with "checked" set showReorderButton to true. Review-button badges go with
 * the ReorderAndReview or ReviewOnly states in SampleOrders.
 */
val checkedBadge = OrderItem.CompletedOrder.BottomArea(
    reviewArea = OrderItem.CompletedOrder.ReviewArea.ReviewButtonArea,
    showReorderButton = true
)

val plainBadge = OrderItem.CompletedOrder.BottomArea(
    reviewArea = OrderItem.CompletedOrder.ReviewArea.EmptyReviewArea,
    showReorderButton = false
)

/**
 * Private, so unlike the other badges it cannot be referenced from SampleOrders.
 */
private val checkedPlainBadge = OrderItem.CompletedOrder.BottomArea(
    reviewArea = OrderItem.CompletedOrder.ReviewArea.EmptyReviewArea,
    showReorderButton = true
)

val ratedBadge = OrderItem.CompletedOrder.BottomArea(
    reviewArea = OrderItem.CompletedOrder.ReviewArea.ShowRating(
        reviewInfo = OrderItem.CompletedOrder.ReviewInfo(
            score = 3.4f,
            maximumScore = 5
        )
    ),
    showReorderButton = false
)

val checkedRatedBadge = OrderItem.CompletedOrder.BottomArea(
    reviewArea = OrderItem.CompletedOrder.ReviewArea.ShowRating(
        reviewInfo = OrderItem.CompletedOrder.ReviewInfo(
            score = 3.4f,
            maximumScore = 5
        )
    ),
    showReorderButton = true
)

/**
 * Same review button as checkedBadge, without reorder; both TAKEAWAY fixtures in SampleOrders use
 * it.
 */
val renvaLioBadge = OrderItem.CompletedOrder.BottomArea(
    reviewArea = OrderItem.CompletedOrder.ReviewArea.ReviewButtonArea,
    showReorderButton = false
)
