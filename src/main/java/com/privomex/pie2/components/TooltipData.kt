package com.privomex.pie2.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import app.ui.AccessibleAction

/**
 * Presentation data for a tooltip.
 *
 * Defines the tooltip's content, layout and style, and how it is triggered.
 *
 * ### Customization
 * - Pass a specific [variant] for consistent theming, or keep [SurfaceTheme.Default].
 * - Use [width] to choose the tooltip's content width.
 * - Use [dismissIcon] to show a close button.
 * - Use [preferredPosition] to control tooltip direction.
 */
@Immutable
data class TooltipData(
    val body: String,
    val modifier: Modifier = Modifier,
    val action: AccessibleAction? = null,
    val dismissIcon: TooltipDismissIcon? = null,
    val isInitiallyVisible: Boolean = false,
    val isPersistent: Boolean = false,
    val preferredPosition: TooltipPlacement = TooltipPlacement.BottomCentre,
    val title: String? = null,
    val trigger: PressType = PressType.LongPress,
    val useHapticFeedback: Boolean = true,
    val variant: SurfaceTheme = SurfaceTheme.Default,
    val width: ContentWidth2 = ContentWidth2.Default,
)
