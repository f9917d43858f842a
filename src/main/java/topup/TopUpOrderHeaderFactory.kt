/*
 * Builds the top-up order header model: a free-delivery title, a minimum-order subtitle,
 * accessibility descriptions and an optional countdown timer. The timer text is formatted once and
 * shared by the header and the timer model from TopUpTimerFactory, so both show the same value.
 * When shouldShowTimer is false, the header's formatted time is null and the timer factory returns
 * no timer.
 */
package topup

import androidx.compose.runtime.internal.StabilityInferred
import app.datetime2.DateFormatter
import app.linkify.FormatArg
import app.linkify.UiText
import app.order.model.TopUpOrderHeaderUiModel
import app.order.ui.formatDuration
import app.resources.orders.OrdersStrings
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 1)
class TopUpOrderHeaderFactory(private val timerUiModelFactory: TopUpTimerFactory) {
    fun create(
        expiresAt: String,
        topUpMinimumOrderValue: String,
        shouldShowTimer: Boolean,
        remainingSeconds: Long,
        moreInfoAction: () -> Unit,
    ): TopUpOrderHeaderUiModel {
        // One description carries both the already formatted minimum order value and the expiry
        // time. It is reused as the header description and as the timer's ten-minute announcement.
        val timerContentDescription = UiText.fromResource(
            OrdersStrings.orders_top_up_component_accessibility,
            FormatArg.StringArg(topUpMinimumOrderValue),
            FormatArg.StringArg(DateFormatter.formatTime(expiresAt)),
        )
        val timerText = createTimerText(remainingSeconds, shouldShowTimer)
        val timerUiModel = timerUiModelFactory.createTimerModel(
            remainingSeconds = remainingSeconds,
            shouldShowTimer = shouldShowTimer,
            formattedRemainingTime = timerText ?: UiText.fromString(""),
            announcementContentDescription = timerContentDescription,
        )

        return TopUpOrderHeaderUiModel(
            title = UiText.fromResource(OrdersStrings.orders_top_up_header_title_free_delivery),
            subtitle = UiText.fromResource(
                OrdersStrings.orders_top_up_header_subtitle_mov_info,
                FormatArg.StringArg(topUpMinimumOrderValue),
            ),
            timerUiModel = timerUiModel,
            formattedRemainingTime = timerText,
            contentDescription = timerContentDescription,
            moreInfoIconContentDescription = UiText.fromResource(OrdersStrings.orders_top_up_header_subtitle_mov_info_label_action_accessibility),
            moreInfoAction = moreInfoAction,
        )
    }

    /**
     * Returns null when the timer is hidden; otherwise the remaining seconds are formatted through
     * formatDuration using TimeUnit.SECONDS.
     */
    private fun createTimerText(remainingSeconds: Long, shouldShowTimer: Boolean): UiText? {
        return if (shouldShowTimer) {
            UiText.fromString(formatDuration(remainingSeconds, TimeUnit.SECONDS))
        } else null
    }
}
