package com.renvalio.serp.proximitywarning.composable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Immutable

/**
 * Immutable configuration for the dismiss icon displayed in a tooltip.
 *
 * @param contentDescription The content description for the icon, required for accessibility.
 * @param interactionSource An optional interaction source to track the icon's interactions.
 * @param onClick The lambda to be called when the icon is clicked.
 */
@Immutable
data class TooltipDismissIcon(
    val contentDescription: String,
    val interactionSource: MutableInteractionSource? = null,
    val onClick: () -> Unit = {},
) {
    init {
        // Blank or whitespace-only descriptions throw IllegalArgumentException at construction, so
        // an icon without a spoken label cannot be built.
        require(contentDescription.isNotBlank()) {
            "contentDescription cannot be blank. The TooltipDismissIcon must be accessible!"
        }
    }
}
