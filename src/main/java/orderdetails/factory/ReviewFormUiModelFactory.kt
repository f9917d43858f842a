/*
 * Builds the review form model for an order by merging the previous form state with values derived
 * from the order and two feature flags. Both flags are read again on each call, so a flag change
 * shows up in the next model built. The change and submit callbacks pass through untouched for the
 * UI to invoke.
 */
package orderdetails.factory

import app.order.codes.StoreType
import app.basket5.Order
import app.features3.OrdersReviewDelcoOrderFeature
import app.features3.OrdersReviewInputLimitFeature
import orders.tracking.feedback.DeliveryFeedback
import app.resources.orders.OrdersStrings
import app.order.model.FormEntryPoint
import app.order.model.ReviewFormUiModel

/**
 * Key used to read the input limit from the flag; the default applies whenever the flag yields a
 * negative value.
 */
private const val ORDERS_REVIEW_INPUT_LIMIT_KEY = "orders_review_input_limit"
private const val ORDERS_REVIEW_INPUT_LIMIT_DEFAULT = 500

class ReviewFormUiModelFactory(
    private val ordersReviewInputLimitFeature: OrdersReviewInputLimitFeature,
    private val ordersReviewDelcoOrdersEnabledFeature: OrdersReviewDelcoOrderFeature,
) {

    /**
     * Ratings and comments are carried over from updatedUiModel. Title, flags,
     * limit, store type, order type and the delco option are recomputed from the order and flags on
     * every call.
     */
    fun createFormModel(
        updateType: FormEntryPoint,
        order: Order,
        updatedUiModel: ReviewFormUiModel,
        isInProgress: Boolean,
        onFormValueChanged: (ReviewFormUiModel) -> Unit,
        onFieldValueChanged: (DeliveryFeedback) -> Unit,
        onSubmitAction: () -> Unit,
        showEmojiDeliveryRating: Boolean,
    ): ReviewFormUiModel {
        val qualityRating = updatedUiModel.qualityRating
        val experienceRating = updatedUiModel.experienceRating
        val title = getReviewTitle(order.information.isForDelivery)
        val comments = updatedUiModel.comments

        return ReviewFormUiModel(
            qualityRating = qualityRating,
            experienceRating = experienceRating,
            experienceRatingTitle = title,
            comments = comments,
            enabledFields = buildReviewFlags(order),
            isInProgress = if (updateType == FormEntryPoint.IN_PROGRESS_STATE) isInProgress else updatedUiModel.isInProgress,
            formInputLimit = getInputLimit(),
            onFormValueChanged = onFormValueChanged,
            onFieldValueChanged = onFieldValueChanged,
            onSubmitAction = onSubmitAction,
            showEmojiDeliveryRating = showEmojiDeliveryRating,
            partnerName = order.restaurantInfo.name,
            partnerStorefrontType = StoreType.fromValue(order.restaurantInfo.storefrontType),
            orderServiceType = order.information.serviceType,
            delcoDeliveryOrder = isDelcoReviewEnabled(order),
        )
    }

    private fun getReviewTitle(isDelivery: Boolean): Int = if (isDelivery) {
        OrdersStrings.orders_review_delivery
    } else {
        OrdersStrings.orders_review_order_collection_experience_title
    }

    private fun getInputLimit(): Int {
        // Any value of 0 or more from the flag wins, so 0 is a valid limit. Example: a flag value
        // of -1 gives 500, and a value of 250 gives 250.
        val featureLimit: Int? = ordersReviewInputLimitFeature
            .getFeatureInteger(ORDERS_REVIEW_INPUT_LIMIT_KEY)
            .takeIf { it > -1 }

        return featureLimit ?: ORDERS_REVIEW_INPUT_LIMIT_DEFAULT
    }

    /**
     * Both the flag and the order's delco delivery marker must be true, and the flag is read on
     * every build.
     */
    private fun isDelcoReviewEnabled(order: Order) = ordersReviewDelcoOrdersEnabledFeature.isFeatureEnabled() && order.information.isDelcoDelivery

    private fun buildReviewFlags(order: Order): Map<String, Boolean> {
        val isDelivery = order.information.isForDelivery
        return if (isDelivery) {
            mutableMapOf()
        } else {
            emptyMap()
        }
    }
}
