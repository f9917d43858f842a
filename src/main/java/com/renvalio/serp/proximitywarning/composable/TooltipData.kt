/*
 * Configures one tooltip: its body text, optional title, action and dismiss icon, how it is
 * triggered and placed, its variant and width mode, and its persistence and haptic flags. With the
 * defaults you get a hidden, non-persistent, long-press, bottom-left tooltip with haptics.
 */
package com.renvalio.serp.proximitywarning.composable

import androidx.compose.runtime.Immutable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import app.ui.AccessibleAction

@Immutable
data class TooltipData(
    val body: AnnotatedString,
    val modifier: Modifier = Modifier,
    val action: AccessibleAction? = null,
    val dismissIcon: TooltipDismissIcon? = null,
    val isInitiallyVisible: Boolean = false,
    val isPersistent: Boolean = false,
    val preferredPosition: TooltipPlacement = TooltipPlacement.BottomLeft,
    val title: String? = null,
    val trigger: TooltipTrigger = TooltipTrigger.LongPress,
    val useHapticFeedback: Boolean = true,
    val variant: TooltipVariant = TooltipVariant.Default,
    var width: TooltipWidthMode = TooltipWidthMode.Default,
)
