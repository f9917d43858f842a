/*
 * Provides a draw modifier node whose flip depends on the layout direction, read from composition
 * locals on each draw. Other directions draw the content untouched.
 */
package app.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

internal class RtlMirrorNode : Modifier.Node(), CompositionLocalConsumerModifierNode,
    DrawModifierNode {
    // Mirrors the content horizontally around its center in right-to-left layouts.
    override fun ContentDrawScope.draw() {
        if (currentValueOf(LocalLayoutDirection) == LayoutDirection.Rtl) {
            val originalCenter = center
            val originalSize = drawContext.size
            // Saving first lets restore undo the negative X scale, so later drawing is not
            // flipped.
            drawContext.canvas.save()
            try {
                drawContext.transform.scale(
                    scaleX = -1f,
                    scaleY = 1f,
                    pivot = originalCenter,
                )
                drawContent()
            } finally {
                // Runs in finally so the canvas is restored and the size reset even if drawing the
                // content throws.
                drawContext.canvas.restore()
                drawContext.size = originalSize
            }
        } else {
            drawContent()
        }
    }
}
