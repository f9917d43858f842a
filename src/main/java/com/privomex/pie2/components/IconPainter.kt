/*
 * Supplies an icon both as a composable Painter, through invoke(), and as an Int resource id.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

public interface IconPainter {
    @Composable
    public operator fun invoke(): Painter

    public val iconResId: Int
}
