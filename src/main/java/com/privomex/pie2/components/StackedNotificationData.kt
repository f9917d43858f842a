/*
 * Holds a stacked notification's inputs: required styled text, optional title and icon, and
 * defaults for alignment, emphasis and variant.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import app.ui.StyledString

@Immutable
data class StackedNotificationData(
    val text: StyledString,
    val alignment: ThumbnailAlignment = ThumbnailAlignment.Default,
    val emphasis: ButtonEmphasis = ButtonEmphasis.Strong,
    val icon: IconContent.DecorativeIcon? = null,
    val title: String? = null,
    val variant: StatusTone2 = StatusTone2.Neutral,
)
