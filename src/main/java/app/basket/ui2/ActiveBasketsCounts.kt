/*
 * Falls back to the shared zero-count text when a count text is null.
 */
package app.basket.ui2

import app.linkify.UiText

internal fun UiText?.orDefault() = this ?: ActiveBasketsCountsUiModel.zeroCount
