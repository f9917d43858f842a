/*
 * Describes one order-list entry as a sealed interface with two variants, LiveOrder and
 * CompletedOrder, so an exhaustive `when` must cover both. The interface holds the fields both
 * variants share: ids and status, restaurant and image data, a basket summary, display text and a
 * click callback taking a Context and an Int. Only CompletedOrder adds a reorder callback, legacy
 * button state, a bottom area, optional review details and a rating style.
 */
package app.prileno.buttons

import android.content.Context
import androidx.compose.runtime.Stable
import app.order.codes.OrderStatus

sealed interface OrderItem {

    val orderId: String
    val orderStatus: OrderStatus
    val orderType: OrderType
    val orderDisplayStatus: DisplayStatus
    val onOrderClickAction: (Context, Int) -> Unit
    val restaurantName: String
    val restaurantLogo: String?
    val foodImage: String?
    val basketInfo: BasketInfo
    enum class OrderType {
        JUST_EAT,
        TAKEAWAY,
    }

    /**
     * Text comes as a resource id plus at most one string argument, and stringArgs defaults to
     * null when the text needs none.
     */
    @Stable
    data class DisplayStatus(
        val resId: Int,
        val stringArgs: String? = null,
    )

    @Stable
    data class BasketInfo(
        val itemsCount: Int,
        val orderTotal: String,
    )

    @Stable
    data class LiveOrder(
        override val orderId: String,
        override val orderStatus: OrderStatus,
        override val orderType: OrderType,
        override val restaurantName: String,
        override val restaurantLogo: String?,
        override val foodImage: String?,
        override val basketInfo: BasketInfo,
        override val orderDisplayStatus: DisplayStatus,
        override val onOrderClickAction: (Context, Int) -> Unit,
        val orderTimestamp: String,
    ) : OrderItem

    @Stable
    data class CompletedOrder(
        override val orderId: String,
        override val orderStatus: OrderStatus,
        override val orderType: OrderType,
        override val restaurantName: String,
        override val restaurantLogo: String?,
        override val foodImage: String?,
        override val basketInfo: BasketInfo,
        override val orderDisplayStatus: DisplayStatus,
        override val onOrderClickAction: (Context, Int) -> Unit,
        val reorderAction: (Context, Int) -> Unit,
        val legacyButtonsConfig: OrderButtonsState,
        val bottomArea: BottomArea,
        val orderTimestamp: String,
        val reviewInfo: ReviewInfo?,
        val ratingDisplayStyle: RatingDisplayStyle,
    ) : OrderItem {

        data class BottomArea(
            val reviewArea: ReviewArea,
            val showReorderButton: Boolean,
        )

        /**
         * Exactly one of these three cases fills the review slot: ShowRating, ReviewButtonArea or
         * EmptyReviewArea.
         */
        sealed interface ReviewArea {
            data class ShowRating(val reviewInfo: ReviewInfo) : ReviewArea
            data object ReviewButtonArea : ReviewArea
            data object EmptyReviewArea : ReviewArea
        }

        /**
         * score is a Float measured against an Int maximum, so a fractional value such as 4.5 out
         * of 5 fits.
         */
        data class ReviewInfo(
            val score: Float,
            val maximumScore: Int,
        )
    }
}
