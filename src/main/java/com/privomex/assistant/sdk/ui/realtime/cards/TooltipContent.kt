package com.privomex.assistant.sdk.ui.realtime.cards

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Tooltip anchor that draws the row content across the full width.
 */
internal class TooltipContent(
    private val content: @Composable (Modifier) -> Unit,
) {
    /**
     * The tooltip box's interaction source is not passed on, and the content gets a fresh
     * modifier.
     */
    @Composable
    operator fun invoke(unused: MutableInteractionSource) {
        content(Modifier.fillMaxWidth())
    }
}
