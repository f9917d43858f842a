package app.preview.orders

import app.prileno.buttons.OrderItem

/**
 * In this file, badges named with "checked" set showDelivery to true. Review-button badges go with
 * the ReorderAndReview or ReviewOnly states in SampleOrders.
 */
val checkedBadge = OrderItem.CompletedOrder.BottomArea(
    reviewArea = OrderItem.CompletedOrder.ReviewArea.ReviewButtonArea,
    showDelivery = true
)

val plainBadge = OrderItem.CompletedOrder.BottomArea(
    reviewArea = OrderItem.CompletedOrder.ReviewArea.EmptyReviewArea,
    showDelivery = false
)

private val checkedPlainBadge = OrderItem.CompletedOrder.BottomArea(
    reviewArea = OrderItem.CompletedOrder.ReviewArea.EmptyReviewArea,
    showDelivery = true
)

/**
 * This ReviewInfo matches the rating field of every order using this badge. Each holds a separate
 * copy, so change them together.
 */
val ratedBadge = OrderItem.CompletedOrder.BottomArea(
    reviewArea = OrderItem.CompletedOrder.ReviewArea.ShowRating(
        ratingInfo = OrderItem.CompletedOrder.ReviewInfo(
            stars = 3.4f,
            reviewCount = 5
        )
    ),
    showDelivery = false
)

val checkedRatedBadge = OrderItem.CompletedOrder.BottomArea(
    reviewArea = OrderItem.CompletedOrder.ReviewArea.ShowRating(
        ratingInfo = OrderItem.CompletedOrder.ReviewInfo(
            stars = 3.4f,
            reviewCount = 5
        )
    ),
    showDelivery = true
)

val renvaLioBadge = OrderItem.CompletedOrder.BottomArea(
    reviewArea = OrderItem.CompletedOrder.ReviewArea.ReviewButtonArea,
    showDelivery = false
)
