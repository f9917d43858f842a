/*
 * Draw modifier node that mirrors its content horizontally when the layout direction is
 * right-to-left and draws it unchanged otherwise. The direction is read from the composition local
 * at draw time.
 */
package com.privomex.pie.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

internal class MirrorOnRtlNode :
  Modifier.Node(),
  CompositionLocalConsumerModifierNode,
  DrawModifierNode {
  override fun ContentDrawScope.draw() {
    val layoutDirection = currentValueOf(LocalLayoutDirection)
    if (layoutDirection == LayoutDirection.Rtl) {
      val center: Offset = this.center
      val drawTransform = this.drawContext
      val size = drawTransform.size
      drawTransform.canvas.save()
      try {
        // A scaleX of -1 about the center flips left and right, so a point 10 px right of the
        // center lands 10 px left of it.
        drawTransform.transform.scale(scaleX = -1f, scaleY = 1f, pivot = center)
        drawContent()
      } finally {
        // Restoring in finally undoes the flip even if drawing the content throws, so later draws
        // are not mirrored.
        drawTransform.canvas.restore()
        drawTransform.size = size
      }
    } else {
      drawContent()
    }
  }
}
