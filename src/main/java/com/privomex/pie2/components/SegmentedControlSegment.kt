/*
 * Describes one segmented-control segment: a required label, with an optional decorative icon and
 * interaction source defaulting to null.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import androidx.compose.foundation.interaction.MutableInteractionSource

@Immutable
data class SegmentedControlSegment(
    val label: String,
    val icon: IconContent.DecorativeIcon? = null,
    // optional source of interactions for this segment
    val interactionSource: MutableInteractionSource? = null,
)
