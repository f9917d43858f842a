/*
 * Bundles a top-up order header's texts, an optional timer state and remaining time, and a
 * more-info callback.
 */
package app.order.model

import app.linkify.UiText
import ui.prompts.TimerState

data class TopUpOrderHeaderUiModel(
    val title: UiText,
    val subtitle: UiText,
    val timerUiModel: TimerState?,
    val formattedRemainingTime: UiText?,
    val contentDescription: UiText?,
    val moreInfoIconContentDescription: UiText?,
    val moreInfoAction: () -> Unit,
)
