package com.privomex.pie.utils

import androidx.compose.foundation.interaction.MutableInteractionSource
import app.ui.ElementMarker
import com.privomex.pie.components.ComponentSize
import com.privomex.pie.components.PieColorScheme

/**
 * The model of a tag element, what a tag view renders: its action, whether it is enabled, its
 * interaction source, size and colour.
 */
interface Tagged : ElementMarker {
    val action: Action?
    val enabled: Boolean
    val interactionSource: MutableInteractionSource
    val size: ComponentSize
    val variant: PieColorScheme.TagColor
}
