/*
 * Tracks vertical velocity by feeding a running sum of deltas, timestamped by timeProvider, into a
 * Compose VelocityTracker; consumeVelocityY then clears the sum and samples.
 */
package app.swipe

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.util.VelocityTracker

public class SwipeVelocityTracker internal constructor(private val timeProvider: Benefit) {

  private var lastDelta: Float? = null

  private val velocityTracker = VelocityTracker()

  public fun addDelta(delta: Float) {
    // The sum is recorded as the position, so deltas 5 then 3 record y=5, then y=8.
    val total = (lastDelta ?: 0F) + delta
    velocityTracker.addPosition(timeProvider.time(), Offset(x = 0F, y = total))
    lastDelta = total
  }

  public fun consumeVelocityY(): Float {
    lastDelta = null
    return velocityTracker.calculateVelocity().y.also {
      velocityTracker.resetTracking()
    }
  }
}
