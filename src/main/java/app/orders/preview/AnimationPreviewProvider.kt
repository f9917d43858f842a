package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.OrderTrackingUiModel.OrderStatusIllustrationUiModel

/**
 * One entry per illustration file. Only the cancelled animation sets isOrderCancelled, and only the
 * confirmed and delivered ones pass an animationMarker. The rest keep the model's defaults for
 * both.
 */
internal class AnimationPreviewProvider : PreviewParameterProvider<OrderStatusIllustrationUiModel> {
    override val values: Sequence<OrderStatusIllustrationUiModel>
        get() = sequenceOf(
            OrderStatusIllustrationUiModel(
                animation = "animation/order_confirmed.lottie",
                animationMarker = "Start of loop animation"
            ),
            OrderStatusIllustrationUiModel(
                animation = "animation/order_delivering.lottie"
            ),
            OrderStatusIllustrationUiModel(
                animation = "animation/order_delivered.lottie",
                animationMarker = "Start of looping animation"
            ),
            OrderStatusIllustrationUiModel(
                animation = "animation/order_preparing_food.lottie"
            ),
            OrderStatusIllustrationUiModel(
                animation = "animation/order_cancelled.lottie",
                isOrderCancelled = true
            ),
            OrderStatusIllustrationUiModel(
                animation = "animation/order_preparing_grocery.lottie"
            )
        )
}
