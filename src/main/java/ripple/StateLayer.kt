/*
 * Draws a hover, focus or press highlight as a filled circle whose alpha is animated between zero
 * and a target from rippleAlpha. handleInteraction keeps a list of active enter interactions,
 * treats the newest as current, and launches an animation in the given scope whenever that
 * changes. drawStateLayer reads the animated value on each draw. An exit removes its matching
 * enter, so the layer falls back to the newest enter still active, or fades to zero.
 */
package ripple

import interaction.DragStop
import interaction.FocusEnter
import interaction.FocusExit
import interaction.HoverEnter
import interaction.HoverExit
import interaction.Interaction
import interaction.PressEnter
import interaction.PressExit
import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StateLayer(
  private val bounded: Boolean,
  private val rippleAlpha: () -> RippleAlpha
) {
  private var currentInteraction: Interaction? = null
  private val animatable = Animatable(0f)
  /**
   * Active enter interactions in arrival order, where the last one decides the target alpha.
   */
  private val interactions: MutableList<Interaction> = mutableListOf()

  fun drawStateLayer(drawScope: DrawScope, radius: Float, color: Color) {
    val alpha = animatable.value
    // While the alpha is zero, nothing is drawn.
    if (alpha > 0f) {
      val modulatedColor = color.copy(alpha = alpha)
      if (bounded) {
        // Bounded layers are clipped to the draw area
        val clipWidth = drawScope.size.width
        val clipHeight = drawScope.size.height
        val clipOperation = ClipOp.Intersect
        val drawContext = drawScope.drawContext
        val currentClipBounds = drawContext.size
        // Saving and restoring in try/finally keeps the clip from reaching later drawing, even if
        // drawCircle throws.
        drawContext.canvas.save()
        try {
          drawContext.transform.clipRect(
            0f, 0f,
            clipWidth, clipHeight,
            clipOperation
          )
          drawScope.drawCircle(color = modulatedColor, radius = radius)
        } finally {
          drawContext.canvas.restore()
          drawContext.size = currentClipBounds
        }
      } else {
        drawScope.drawCircle(color = modulatedColor, radius = radius)
      }
    }
  }

  fun handleInteraction(interaction: Interaction, scope: CoroutineScope) {
    when (interaction) {
      is HoverEnter -> interactions.add(interaction)
      is HoverExit -> interactions.remove(interaction.enter)
      is FocusEnter -> interactions.add(interaction)
      is FocusExit -> interactions.remove(interaction.enter)
      is PressEnter -> interactions.add(interaction)
      is PressExit -> interactions.remove(interaction.enter)
      is DragStop -> interactions.remove(interaction.enter)
      else -> return
    }
    val newInteraction = interactions.lastOrNull()
    if (currentInteraction != newInteraction) {
      if (newInteraction != null) {
        val targetAlpha = rippleAlpha()
        val alpha = when (newInteraction) {
          is HoverEnter -> targetAlpha.hoveredAlpha()
          is FocusEnter -> targetAlpha.focusedAlpha()
          is PressEnter -> targetAlpha.pressedAlpha()
          else -> 0f
        }
        val animationSpec = SponsoredPartner.enterSpec(newInteraction)
        scope.launch {
          animatable.animateTo(alpha, animationSpec)
        }
      } else {
        // The fade-out spec is picked from the interaction being left, not from the exit event.
        val animationSpec = SponsoredPartner.exitSpec(currentInteraction)
        scope.launch {
          animatable.animateTo(0f, animationSpec)
        }
      }
      currentInteraction = newInteraction
    }
  }
}
