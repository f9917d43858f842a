/*
 * Immutable state for an order review form: two star ratings, a comment, an optional delivery-time
 * choice, enabled-field flags and partner details. The callbacks send changes back out.
 * onFormValueChanged takes a whole ReviewFormUiModel, so edits travel as full copies of the state.
 */
package app.order.model

import androidx.compose.runtime.Stable
import app.basket5.OrderType
import app.order.codes.StoreType
import app.resources.orders.OrdersStrings
import orders.tracking.feedback.DeliveryFeedback

@Stable
data class ReviewFormUiModel(
    val qualityRating: Float = 0f,
    val experienceRating: Float = 0f,
    val experienceRatingTitle: Int = OrdersStrings.orders_review_order_delivery_time,
    val comments: String = "",
    val marketplaceDeliveryTime: DeliveryTimeOption = DeliveryTimeOption.NO_OP,
    val enabledFields: Map<String, Boolean> = emptyMap(),
    val isInProgress: Boolean = false,
    val formInputLimit: Int = 500,
    val onFormValueChanged: (ReviewFormUiModel) -> Unit = {},
    val onFieldValueChanged: (DeliveryFeedback) -> Unit = {},
    val onSubmitAction: () -> Unit = {},
    val showEmojiDeliveryRating: Boolean = false,
    val partnerName: String = "",
    val partnerStorefrontType: StoreType = StoreType.UNKNOWN,
    val orderServiceType: OrderType = OrderType.DELIVERY,
    val delcoDeliveryOrder: Boolean = false,
) {
    // Both ratings must be set. A value of 0f counts as unrated, so quality 4 with experience 0
    // gives false.
    fun hasRatings(): Boolean {
        return qualityRating != 0f && experienceRating != 0f
    }

    // value is minutes, or null for NO_OP. posOnArrayRes is the entry's index in an array
    // resource. The indexes skip some positions, so TEN_MIN maps to 2 and FIFTY_MIN to 9.
    enum class DeliveryTimeOption(
        val value: Int?,
        val posOnArrayRes: Int,
    ) {
        NO_OP(value = null, posOnArrayRes = 0),
        TEN_MIN(value = 10, posOnArrayRes = 2),
        FIFTEEN_MIN(value = 15, posOnArrayRes = 3),
        TWENTY_MIN(value = 20, posOnArrayRes = 4),
        TWENTY_FIVE_MIN(value = 25, posOnArrayRes = 5),
        THIRTY_MIN(value = 30, posOnArrayRes = 6),
        FORTY_MIN(value = 40, posOnArrayRes = 7),
        FIFTY_MIN(value = 50, posOnArrayRes = 9),
        SIXTY_MIN(value = 60, posOnArrayRes = 10),
        SEVENTY_FIVE_MIN(value = 75, posOnArrayRes = 13),
        NINETY_MIN(value = 90, posOnArrayRes = 14),
    }
}
