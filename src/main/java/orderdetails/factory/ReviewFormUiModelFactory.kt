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
 * The flag key for the review text limit. The default applies when the flag value is negative.
 */
private const val ORDERS_REVIEW_INPUT_LIMIT_KEY = "orders_review_input_limit"
private const val ORDERS_REVIEW_INPUT_LIMIT_DEFAULT = 500

class ReviewFormUiModelFactory(
    private val ordersReviewInputLimitFeature: OrdersReviewInputLimitFeature,
    private val ordersReviewDelcoOrdersEnabledFeature: OrdersReviewDelcoOrderFeature,
) {

    /**
     * Ratings, comments and the delco option are carried over from updatedUiModel. Title, flags,
     * limit, store type, order type and isDelcoReview are recomputed from the order and flags on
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
        val title = getReviewTitle(order.information.isDelivery)
        val comments = updatedUiModel.comments
        val delcoOption = updatedUiModel.delcoDeliveryOrder

        return ReviewFormUiModel(
            qualityRating = qualityRating,
            experienceRating = experienceRating,
            title = title,
            comments = comments,
            delcoDeliveryOrder = delcoOption,
            selectedReviewFlags = buildReviewFlags(order),
            isInProgress = if (updateType == FormEntryPoint.IN_PROGRESS_STATE) isInProgress else updatedUiModel.isInProgress,
            reviewInputLimit = getInputLimit(),
            onFormValueChanged = onFormValueChanged,
            onFieldValueChanged = onFieldValueChanged,
            onSubmitAction = onSubmitAction,
            showEmojiDeliveryRating = showEmojiDeliveryRating,
            restaurantName = order.restaurantInfo.name,
            storeType = StoreType.fromValue(order.restaurantInfo.storeTypeId),
            orderType = order.information.orderType,
            isDelcoReview = isDelcoReviewEnabled(order),
        )
    }

    private fun getReviewTitle(isDelivery: Boolean): Int = if (isDelivery) {
        OrdersStrings.orders_review_delivery
    } else {
        OrdersStrings.orders_review_order_collection_experience_title
    }

    /**
     * Any value of -1 or below falls back to 500, while 0 is kept. For example, -1 gives 500 and
     * 200 gives 200.
     */
    private fun getInputLimit(): Int {
        val featureLimit: Int? = ordersReviewInputLimitFeature
            .getFeatureInteger(ORDERS_REVIEW_INPUT_LIMIT_KEY)
            .takeIf { it > -1 }

        return featureLimit ?: ORDERS_REVIEW_INPUT_LIMIT_DEFAULT
    }

    /**
     * Needs both the flag and a delco order.
     */
    private fun isDelcoReviewEnabled(order: Order) = ordersReviewDelcoOrdersEnabledFeature.isFeatureEnabled() && order.information.isDelco

    /**
     * Every order type starts with no review flags selected.
     */
    private fun buildReviewFlags(order: Order): Map<String, Boolean> {
        val isDelivery = order.information.isDelivery
        return if (isDelivery) {
            mutableMapOf()
        } else {
            emptyMap()
        }
    }
}
