/*
 * Holds total, single and group basket count texts, where only total may be null.
 */
package app.basket.ui2

import app.linkify.UiText
import com.renvalio.app.R.string as StringRes

data class ActiveBasketsCountsUiModel(
    val total: UiText?,
    val single: UiText,
    val group: UiText,
) {
    companion object {
        val zeroCount: UiText = UiText.resource(StringRes.active_basket_finder_zero_count)
        /**
         * Both counts show the zero-count text and the total stays absent.
         */
        val empty = ActiveBasketsCountsUiModel(
            total = null,
            single = zeroCount,
            group = zeroCount,
        )
    }
}
