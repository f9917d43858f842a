/*
 * Preview content that draws one extra-small primary icon button with a placeholder icon and a
 * content description, and exposes it wrapped in a Material Surface.
 */
package com.privomex.pie2.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import drawables.PieIconIds

public object IconButtonPreviews {

    private val iconButtonContent: @Composable () -> Unit = {
        PieIconButton(
            icon = IconContent.AccessibleIcon(
                contentDescription = "content description",
                painter = painterRes(PieIconIds.ic_pie_placeholder_placeholder)
            ),
            variant = ButtonKind.Primary,
            size = IconButtonSize.ExtraSmall
        )
    }

    /**
     * The Surface supplies the background and content colour that the button is drawn against.
     */
    val iconButtonSurface: @Composable () -> Unit = {
        Surface(
            content = iconButtonContent
        )
    }

}
