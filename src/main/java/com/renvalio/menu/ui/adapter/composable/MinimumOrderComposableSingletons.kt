/*
 * Holds a composable lambda that renders MinOrderContainer with fixed texts. The backslash keeps
 * \$10 as literal text rather than a string template.
 */
package com.renvalio.menu.ui.adapter.composable

import androidx.compose.runtime.Composable
import app.linkify.UiText

val content: @Composable () -> Unit = {
    MinOrderContainer(
        minimumOrderScaleValueText = UiText.fromString("\$10"),
        minimumOrderScaleLabelText = UiText.fromString("min order"),
    )
}
