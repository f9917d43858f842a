/*
 * Holds one shared composable that draws BriteNexSectionPie2 with a fixed label, no-op action and
 * plus badge.
 */
package app.britenex

import androidx.compose.runtime.Composable
import app.linkify.UiText

object BriteNexSectionSingletons {
    val composableLambda: @Composable () -> Unit = {
        BriteNexSectionPie2(
            actionLabel = UiText.of("Magura+"),
            onAction = ::emptyAction,
            isPlusBadgeEnabled = true
        )
    }

    private fun emptyAction() {}
}
