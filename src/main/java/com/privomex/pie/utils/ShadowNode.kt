/*
 * Draw modifier node that paints one shadow of the given shape behind the node's content. The
 * shadow is shifted by its offset and blurred by a mask filter when the blur radius is non-zero.
 * onAttach and updateShadow build the filter, and draw fills a rectangle, rounded rectangle or
 * path in the shadow colour before drawing the content. For shapes other than RectangleShape, the
 * last outline is cached together with its size, layout direction and shape.
 */
package com.privomex.pie.utils

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.unit.LayoutDirection

internal class ShadowNode(
  private var shadow: Shadow,
  var shape: Shape
) : Modifier.Node(), DrawModifierNode {

  private val paint = Paint()
  /**
   * Set in onAttach and updateShadow when the blur radius is non-zero. A draw before either throws.
   */
  private lateinit var maskFilter: BlurMaskFilter
  private var lastSize: Size? = null
  private var lastLayoutDirection: LayoutDirection? = null
  private var lastOutline: Outline? = null
  private var lastShape: Shape? = null

  /**
   * True when all four corners share one x radius and one y radius, which lets draw use a single
   * drawRoundRect instead of a path.
   */
  private fun hasUniformCorners(roundRect: RoundRect): Boolean =
    roundRect.bottomLeftCornerRadius.x == roundRect.bottomRightCornerRadius.x &&
    roundRect.bottomRightCornerRadius.x == roundRect.topRightCornerRadius.x &&
    roundRect.topRightCornerRadius.x == roundRect.topLeftCornerRadius.x &&
    roundRect.bottomLeftCornerRadius.y == roundRect.bottomRightCornerRadius.y &&
    roundRect.bottomRightCornerRadius.y == roundRect.topRightCornerRadius.y &&
    roundRect.topRightCornerRadius.y == roundRect.topLeftCornerRadius.y

  /**
   * Only a non-zero blur radius builds a filter; with zero, draw never reads the field.
   */
  private fun updateMaskFilter() {
    if (shadow.blurRadius != 0f) {
      maskFilter = BlurMaskFilter(shadow.blurRadius, BlurMaskFilter.Blur.NORMAL)
    }
  }

  override fun ContentDrawScope.draw() {
    val canvas = drawContext.canvas
    val frameworkPaint = paint.asFrameworkPaint()
    if (shadow.blurRadius != 0f) {
      frameworkPaint.maskFilter = maskFilter
    }
    frameworkPaint.color = shadow.color.toArgb()
    // The shadow rectangle is the node's size moved by the offset: size 100x50 with offset (4, 6)
    // gives left 4, top 6, right 104, bottom 56.
    val startPoint = shadow.offset.x
    val endPoint = shadow.offset.y
    val right = size.width + startPoint
    val bottom = size.height + endPoint
    if (shape == RectangleShape) {
      canvas.drawRect(startPoint, endPoint, right, bottom, paint)
    } else {
      // Reuse the cached outline while size, layout direction and shape are unchanged
      val newShape = if (size == lastSize && layoutDirection == lastLayoutDirection && lastShape == shape) {
        // Not null here: lastShape starts null, so this branch needs an earlier draw that stored
        // an outline.
        lastOutline!!
      } else {
        shape.createOutline(size, layoutDirection, this)
      }
      when (newShape) {
        is Outline.Rectangle -> {
          canvas.drawRect(startPoint, endPoint, right, bottom, paint)
        }
        is Outline.Rounded -> {
          if (hasUniformCorners(newShape.roundRect)) {
            val xOffset = newShape.roundRect.bottomLeftCornerRadius.x
            val yOffset = newShape.roundRect.bottomLeftCornerRadius.y
            canvas.drawRoundRect(
              startPoint,
              endPoint,
              right,
              bottom,
              xOffset,
              yOffset,
              paint
            )
          } else {
            val path = Path().apply { addRoundRect(newShape.roundRect) }
            // The path comes from the unshifted round rect, so it is moved by the offset to line
            // up with the rectangle cases.
            path.translate(shadow.offset)
            canvas.drawPath(path, paint)
          }
        }
        is Outline.Generic -> {
          // Copy so the cached outline's path is not translated again on every draw
          val path = Path().apply { addPath(newShape.path) }
          path.apply { translate(shadow.offset) }
          canvas.drawPath(path, paint)
        }
      }

      lastOutline = newShape
      lastSize = size
      lastLayoutDirection = layoutDirection
      lastShape = shape
    }
    // Content is drawn last so that it sits above the shadow.
    drawContent()
  }

  override fun onAttach() {
    updateMaskFilter()
  }

  /**
   * Updates the shadow and rebuilds its mask filter.
   */
  fun updateShadow(shadow: Shadow) {
    this.shadow = shadow
    updateMaskFilter()
  }
}
