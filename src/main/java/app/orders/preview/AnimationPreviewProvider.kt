package app.orders.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.order.model.OrderTrackingUiModel.OrderStatusIllustrationUiModel

/**
 * One entry per illustration file. Only the cancelled animation sets isError, and only the
 * confirmed and delivered ones pass a contentDescription. The rest keep the model's defaults for
 * both.
 */
internal class AnimationPreviewProvider : PreviewParameterProvider<OrderStatusIllustrationUiModel> {
    override val values: Sequence<OrderStatusIllustrationUiModel>
        get() = sequenceOf(
            OrderStatusIllustrationUiModel(
                uri = "animation/order_confirmed.lottie",
                contentDescription = "Start of loop animation"
            ),
            OrderStatusIllustrationUiModel(
                uri = "animation/order_delivering.lottie"
            ),
            OrderStatusIllustrationUiModel(
                uri = "animation/order_delivered.lottie",
                contentDescription = "Start of looping animation"
            ),
            OrderStatusIllustrationUiModel(
                uri = "animation/order_preparing_food.lottie"
            ),
            OrderStatusIllustrationUiModel(
                uri = "animation/order_cancelled.lottie",
                isError = true
            ),
            OrderStatusIllustrationUiModel(
                uri = "animation/order_preparing_grocery.lottie"
            )
        )
}
